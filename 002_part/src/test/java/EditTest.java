/*
 * Swing tests of the item forms, the question list and the Edit menu of the main frame. The
 * helpers pick a list row by its data item, show an item's form the way a click in the list does,
 * press form buttons and read the list labels. Most tests start from the sample workbook opened
 * through read_oqxml_body, and each disposes its frame afterward.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Test;

/** The item forms, the question list and the Edit menu, as JFoqprd joins them. */
public class EditTest {

	JFoqprd m_frame = Ui.start();
	JPform m_form = Ui.get(m_frame, "jp_form");
	Jxmllist m_list = Ui.get(m_frame, "jxli_quest");

	@After
	public void close() {
		Ui.edt(() -> m_frame.dispose());
	}

	Cxmlfond data() {
		return m_list.get_data();
	}

	/**
	 * This walks the rows from the top until the list's data is that very item by identity. If no
	 * row matches, the last row stays selected.
	 */
	void select(Cxmlfond item) {
		for (int i = 0; i < m_list.getModel().getSize(); i++) {
			m_list.setSelectedIndex(i);
			if (m_list.get_data() == item) return;
		}
	}

	/** Shows the item's form through the list, as a click in the list does. */
	void show(Cxmlfond item) {
		// The select helper may pass over several rows. Going back to the old row and then
		// straight to the target makes the final change one move, as a single click gives.
		Ui.edt(() -> {
			int row = m_list.getSelectedIndex();
			select(item);
			int to = m_list.getSelectedIndex();
			m_list.setSelectedIndex(row);
			m_list.setSelectedIndex(to);
		});
	}

	/** Presses a button of a form and returns the item then selected. */
	Cxmlfond press(String panel, String button) {
		Ui.edt(() -> ((JButton) Ui.get(Ui.get(m_form, panel), button)).doClick());
		return data();
	}

	<T> T widget(String panel, String name) {
		return Ui.get(Ui.get(m_form, panel), name);
	}

	String[] labels() {
		ListModel<?> model = m_list.getModel();
		String[] labels = new String[model.getSize()];
		// The list model holds the display labels as strings.
		for (int i = 0; i < labels.length; i++) labels[i] = (String) model.getElementAt(i);
		return labels;
	}

	void open() {
		Ui.edt(() -> m_frame.read_oqxml_body(0, WorkbookFileTest.SAMPLE.getPath()));
	}

	@Test
	public void each_form_writes_its_fields_back_when_the_selection_moves() {
		open();
		Cxmlfond q1 = m_frame.m_oqxml.get_sub();
		Cxmlfond group = q1.get_sub(), col = group.get_sub(), sub = q1.get_next().get_sub();
		// The workbook name is edited before any show call, and moving to q1 writes it back.
		Ui.edt(() -> ((JTextField) widget("input_oqqtset", "jtf_name")).setText("Book 2"));
		show(q1);
		Ui.edt(() -> ((Jscta) widget("input_oqquest", "jst_head")).set_text("Rome 2"));
		show(group);
		Ui.edt(() -> ((JRadioButton) widget("input_oqansset", "jrbt_normal")).setSelected(true));
		show(col);
		Ui.edt(() -> ((JTextField) widget("input_oqanscol", "jtf_label")).setText("(z)"));
		show(sub);
		Ui.edt(() -> ((Jscta) widget("input_oqsubqt", "jst_head")).set_text("Zeus 2"));
		// Moving back to q1 writes the subquestion's edit. Every assert runs after this point.
		show(q1);
		assertEquals("Book 2", m_frame.m_oqxml.get_str(Coqqtset.DATA_NAME));
		assertEquals("Rome 2", q1.get_str(Coqquest.HEADLINE));
		assertEquals("normal", group.get_str(Coqansset.ANS_ORDER));
		assertEquals("(z)", col.get_str(Coqanscol.ANS_LABEL));
		assertEquals("Zeus 2", sub.get_str(Coqsubqt.HEADLINE));
	}

	@Test
	public void workbook_and_question_buttons_add_and_delete() {
		Cxmlfond q1 = press("input_oqqtset", "jbt_addsub");
		assertSame(q1, m_frame.m_oqxml.get_sub());
		assertEquals("Question", q1.get_str(Coqquest.DATA_NAME));
		Cxmlfond sub = press("input_oqquest", "jbt_as_subqt");
		assertTrue(sub instanceof Coqsubqt);
		assertSame(sub, q1.get_sub());
		show(q1);
		// a question that holds subquestions takes no answer group
		assertFalse(((JButton) widget("input_oqquest", "jbt_as_aset")).isEnabled());
		// This adds a sibling after q1, and the next press gives it an answer group.
		Cxmlfond q2 = press("input_oqquest", "jbt_an_quest");
		assertSame(q2, q1.get_next());
		Cxmlfond group = press("input_oqquest", "jbt_as_aset");
		assertSame(group, q2.get_sub());
		show(q2);
		// Deleting q2 selects q1, which is left with no next item.
		assertSame(q1, press("input_oqquest", "jbt_del"));
		assertNull(q1.get_next());
	}

	@Test
	public void subquestion_buttons_add_and_delete() {
		press("input_oqqtset", "jbt_addsub");
		Cxmlfond sub = press("input_oqquest", "jbt_as_subqt");
		Cxmlfond inner = press("input_oqsubqt", "jbt_as_subqt");
		assertSame(inner, sub.get_sub());
		Cxmlfond group = press("input_oqsubqt", "jbt_as_aset");
		assertSame(group, inner.get_sub());
		show(sub);
		Cxmlfond next = press("input_oqsubqt", "jbt_an_subqt");
		assertSame(next, sub.get_next());
		show(sub);
		// Deleting the first subquestion selects the next one, which becomes the question's first
		// child.
		assertSame(next, press("input_oqsubqt", "jbt_del"));
		assertSame(next, m_frame.m_oqxml.get_sub().get_sub());
	}

	@Test
	public void answer_group_and_column_buttons_add_and_delete() {
		press("input_oqqtset", "jbt_addsub");
		Cxmlfond group = press("input_oqquest", "jbt_as_aset");
		Cxmlfond col = press("input_oqansset", "jbt_as_acol");
		assertSame(col, group.get_sub());
		// A new column is worth 2 points.
		assertEquals("2", col.get_str(Coqanscol.ANS_POINT));
		show(group);
		// On a group, the add-group button keeps the group selected and puts a new inner group
		// after col.
		assertSame(group, press("input_oqansset", "jbt_as_aset"));
		Cxmlfond inner = col.get_next();
		assertTrue(inner instanceof Coqansset);
		show(inner);
		Cxmlfond after = press("input_oqansset", "jbt_an_acol");
		assertSame(after, inner.get_next());
		show(inner);
		// A group added after inner goes between inner and after.
		assertTrue(press("input_oqansset", "jbt_an_aset") instanceof Coqansset);
		assertSame(after, inner.get_next().get_next());

		show(col);
		Cxmlfond col2 = press("input_oqanscol", "jbt_an_acol");
		assertSame(col2, col.get_next());
		show(col);
		Cxmlfond group2 = press("input_oqanscol", "jbt_an_aset");
		// A group added after col lands in front of col2, so the order is col, group2, col2,
		// inner.
		assertSame(group2, col.get_next());
		assertSame(col2, group2.get_next());

		// the judgement boxes: regex takes the right answer as its pattern, none locks regex
		show(col);
		Ui.edt(() -> ((JTextField) ((JComboBox<?>) widget("input_oqanscol", "cbox_right")).getEditor().getEditorComponent()).setText("ok"));
		// Setting the typed text as the selected item commits the editor's text, so the regex box
		// can copy it.
		Ui.edt(() -> ((JComboBox) widget("input_oqanscol", "cbox_right")).setSelectedItem("ok"));
		Ui.edt(() -> ((JCheckBox) widget("input_oqanscol", "jch_regex")).doClick());
		assertEquals("ok", ((JTextField) widget("input_oqanscol", "jtf_match")).getText());
		Ui.edt(() -> ((JCheckBox) widget("input_oqanscol", "jch_none")).doClick());
		assertFalse(((JCheckBox) widget("input_oqanscol", "jch_regex")).isEnabled());
		// Moving to the group writes the column's two boxes back as "1".
		show(group);
		assertEquals("1", col.get_str(Coqanscol.ANS_NONE));
		assertEquals("1", col.get_str(Coqanscol.ANS_REGEX));

		show(col2);
		// Deleting col2 selects the item that followed it, inner.
		assertSame(inner, press("input_oqanscol", "jbt_del"));
		show(inner);
		Cxmlfond next = inner.get_next();
		// Deleting inner selects the group added after it, which now follows group2.
		assertSame(next, press("input_oqansset", "jbt_del"));
		assertSame(next, group2.get_next());
	}

	@Test
	public void the_list_numbers_and_indents_and_delete_removes() {
		open();
		// Labels indent one space per depth and number questions Qn and subquestions SQn.m. A long
		// label is cut and ends in dots.
		assertEquals("[Sample book]| Q1 Rome|  Answers any order all right|   (a) [Nero] was first +4|"
			+ "   (b) [64] year +6| Q2 Greece|  SQ2.1 Zeus|   Answers in order independen...|    Name [Zeus]  +2",
			String.join("|", labels()));
		Ui.edt(() -> {
			m_list.setSelectedIndex(1);
			// The Delete key on row 1 removes Q1, so Greece renumbers to Q1 and its subquestion to
			// SQ1.1.
			m_list.keyPressed(new KeyEvent(m_list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
		});
		assertEquals(" Q1 Greece", labels()[1]);
		assertEquals("  SQ1.1 Zeus", labels()[2]);
	}

	@Test
	public void copy_cut_and_paste_put_the_item_in_front_of_the_selected_one() {
		open();
		// nothing copied yet: Paste does nothing
		Ui.edt(() -> ((JMenuItem) Ui.get(m_frame, "jmi_paste")).doClick());
		// The tree still has nine rows.
		assertEquals(9, labels().length);
		Cxmlfond q1 = m_frame.m_oqxml.get_sub(), q2 = q1.get_next();
		show(q1);
		Ui.edt(() -> ((JMenuItem) Ui.get(m_frame, "jmi_copy")).doClick());
		show(q2);
		// Paste puts a copy of q1 and its children in front of q2. Rows 5 to 8 hold the copy, now
		// Q2.
		Ui.edt(() -> ((JMenuItem) Ui.get(m_frame, "jmi_paste")).doClick());
		Cxmlfond copy = q1.get_next();
		assertSame(q2, copy.get_next());
		assertEquals("Rome", copy.get_str(Coqquest.HEADLINE));
		assertEquals("Caesar\nNero\nTrajan\n", copy.get_sub().get_sub().get_str(Coqanscol.ANS_ITEM));
		assertEquals(" Q2 Rome", labels()[5]);

		show(q1);
		// Cut removes q1 and leaves the copy first. The later paste puts q1 back in front of q2,
		// so the rows run copy 1 to 4, q1 5 to 8, and q2 at row 9 as Q3.
		Ui.edt(() -> ((JMenuItem) Ui.get(m_frame, "jmi_cut")).doClick());
		assertSame(copy, m_frame.m_oqxml.get_sub());
		show(q2);
		Ui.edt(() -> ((JMenuItem) Ui.get(m_frame, "jmi_paste")).doClick());
		assertSame(q2, copy.get_next().get_next());
		assertEquals(" Q3 Greece", labels()[9]);
	}
}
