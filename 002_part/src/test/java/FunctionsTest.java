/*
 * Swing tests of the functions panel beside the item forms, including plug-ins. The sample
 * workbook is copied into a folder of its own and opened, and a list row is selected. A function
 * is then chosen in the combo, which puts its panel first. A form field gets text, a selection and
 * a focus event, and the function's buttons are clicked. The asserts read back the field text, the
 * combo state or the workbook tree.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** The functions panel and the plug-ins, as JPfield loads them from Plugins/. */
public class FunctionsTest {

	JFoqprd m_frame = Ui.start();
	JPfield m_field = Ui.get(m_frame, "jp_field");
	JPform m_form = Ui.get(m_frame, "jp_form");
	File m_book;

	@After
	public void close() {
		Ui.edt(() -> m_frame.dispose());
	}

	/** Opens the sample saved in a folder of its own, and selects that list row. */
	void open(int row) throws Exception {
		// A folder of its own gives image and sound paths a known base.
		m_book = new File(Ui.folder(), "book.oqpd");
		Files.copy(WorkbookFileTest.SAMPLE.toPath(), m_book.toPath());
		Ui.edt(() -> m_frame.read_oqxml_body(0, m_book.getPath()));
		select(row);
	}

	void select(int row) {
		Ui.edt(() -> ((Jxmllist) Ui.get(m_frame, "jxli_quest")).setSelectedIndex(row));
	}

	Cxmlfond data() {
		return ((Jxmllist) Ui.get(m_frame, "jxli_quest")).get_data();
	}

	/** The function chosen in the combo: it moves to the top of the panel. */
	JPfnfnd choose(String name) {
		JComboBox<?> box = Ui.get(m_field, "jcbx_func");
		for (int i = 0; i < box.getItemCount(); i++) {
			// Items are matched by their text. An unlisted name leaves the selection as it was,
			// and the following assert then fails.
			if (box.getItemAt(i).equals(name)) {
				int index = i;
				Ui.edt(() -> box.setSelectedIndex(index));
			}
		}
		// The first entry of jpfn_disp is the panel shown on top.
		JPfnfnd top = ((JPfnfnd[]) Ui.get(m_field, "jpfn_disp"))[0];
		assertEquals(name, top.get_name());
		return top;
	}

	/** Focuses a field of the shown form, with that selection. */
	JTextArea focus(String panel, String area, String text, int from, int to) {
		Object form = Ui.get(m_form, panel);
		JTextArea jta = ((Jscta) Ui.get(form, area)).get_jta();
		Ui.edt(() -> {
			jta.setText(text);
			jta.select(from, to);
			((FocusListener) form).focusGained(new FocusEvent(jta, FocusEvent.FOCUS_GAINED));
		});
		return jta;
	}

	void click(JPfnfnd fn, String button) {
		Ui.edt(() -> ((JButton) Ui.get(fn, button)).doClick());
	}

	@Test
	public void the_chosen_function_goes_on_top_and_the_rest_follow_use() throws Exception {
		open(1);
		JPfnfnd table = choose("Insert table");
		focus("input_oqquest", "jst_text", "x", 0, 0);
		click(table, "jbt_exe");
		click(table, "jbt_exe");
		choose("Insert image");
		JPfnfnd[] shown = Ui.get(m_field, "jpfn_disp");
		// After image is chosen, the table panel comes second, so earlier choices follow in their
		// order of use.
		assertSame(table, shown[1]);
		assertTrue(shown[0].isVisible() && shown[1].isVisible());
		// the workbook name is no field for these functions
		select(0);
		JTextField name = Ui.get(Ui.get(m_form, "input_oqqtset"), "jtf_name");
		Ui.edt(() -> ((FocusListener) Ui.get(m_form, "input_oqqtset")).focusGained(new FocusEvent(name, FocusEvent.FOCUS_GAINED)));
		// With the name field focused, none of the first three panels is visible.
		for (int i = 0; i < 3; i++) assertFalse(shown[i].isVisible());
	}

	@Test
	public void item_language_is_stored_and_saved() throws Exception {
		open(1);
		JPfnfnd lang = choose("Language of item");
		focus("input_oqquest", "jst_head", "Rome", 0, 0);
		Ui.edt(() -> ((JComboBox<?>) Ui.get(lang, "jcbx_lang")).setSelectedItem("Italian"));
		// Italian is stored as the headline language code "it", and get_xml writes it as xml:lang.
		assertEquals("it", data().get_str(Coqquest.HEADLINE_LANG));
		assertTrue(data().get_xml(1).contains("<question_headline xml:lang=\"it\">"));

		// the right answer of an answer column, twice: the function stays alive
		select(3);
		JPoqanscol col = Ui.get(m_form, "input_oqanscol");
		Component editor = Ui.get(col, "cbox_right_comp");
		// With the right-answer combo's editor as the focus source, the column's answer becomes
		// the target.
		Ui.edt(() -> col.focusGained(new FocusEvent(editor, FocusEvent.FOCUS_GAINED)));
		JComboBox<?> box = Ui.get(lang, "jcbx_lang");
		Ui.edt(() -> box.setSelectedItem("German"));
		Ui.edt(() -> box.setSelectedItem("Latin"));
		// Two changes in a row both take effect, and the last one, Latin, is stored as la.
		assertEquals("la", data().get_str(Coqanscol.ANS_RIGHTLANG));
	}

	@Test
	public void partial_language_wraps_the_selection() throws Exception {
		open(1);
		JPfnfnd plang = choose("Partial language");
		JTextArea jta = focus("input_oqquest", "jst_text", "say bonjour now", 4, 11);
		Ui.edt(() -> ((JComboBox<?>) Ui.get(plang, "jcbx_plang")).setSelectedItem("French"));
		click(plang, "jbt_exe");
		// The selection from 4 to 11 covers bonjour, which is wrapped in a span of class lang_fr.
		assertEquals("say <span class=\"lang_fr\">bonjour</span> now", jta.getText());
	}

	@Test
	public void answer_from_selection_makes_a_column_with_the_old_text() throws Exception {
		open(5);
		// This removes Q2's only child, so the function must build a new answer group and column
		// under it.
		Ui.edt(() -> data().get_sub().del());
		select(5);
		JPfnfnd cnt = choose("文字数カウント");
		// The selection from 15 to 21 covers Athens.
		JTextArea jta = focus("input_oqquest", "jst_text", "The capital is Athens.", 15, 21);
		Ui.edt(() -> ((JTextField) Ui.get(cnt, "jtf_except")).setText("____"));
		click(cnt, "jbt_exe");
		Cxmlfond quest = m_frame.m_oqxml.get_sub().get_next();
		// The selection is replaced by the text of jtf_except and becomes the right answer of a
		// new 2-point column, and that column is then selected.
		assertEquals("The capital is ____.", quest.get_str(Coqquest.TEXT));
		Cxmlfond col = quest.get_sub().get_sub();
		assertEquals("Athens", col.get_str(Coqanscol.ANS_RIGHT));
		assertEquals("2", col.get_str(Coqanscol.ANS_POINT));
		assertSame(col, data());
	}

	@Test
	public void underline_types_mark_the_text_and_add_subquestions() throws Exception {
		open(5);
		JPfnfnd ind = choose("Underline / blank question");
		JComboBox<?> type = Ui.get(ind, "jcbox_type");
		JTextField number = Ui.get(ind, "jtf_ind");

		JTextArea jta = focus("input_oqquest", "jst_text", "a bc d", 2, 4);
		click(ind, "jbt_exe");
		// Type 0 puts the number in a sub tag before the selection, wraps the selection in a span
		// of class ind1, and steps the number field to 2.
		assertEquals("a <sub>1</sub><span class=\"ind1\">bc</span> d", jta.getText());
		assertEquals("2", number.getText());

		// type 1 on a subquestion's text adds a subquestion inside it
		select(6);
		Cxmlfond subqt = data();
		subqt.get_sub().del();
		focus("input_oqsubqt", "jst_text", "x yz", 2, 4);
		Ui.edt(() -> type.setSelectedIndex(1));
		click(ind, "jbt_exe");
		Cxmlfond added = subqt.get_sub();
		assertEquals("1の問いに答えよ。", added.get_str(Coqsubqt.HEADLINE));
		assertTrue(added.get_sub().get_sub() instanceof Coqanscol);

		// type 2 blanks the selection, which becomes the right answer
		select(5);
		focus("input_oqquest", "jst_text", "Zeus rules", 0, 4);
		Ui.edt(() -> type.setSelectedIndex(2));
		Ui.edt(() -> number.setText("9"));
		click(ind, "jbt_exe");
		Cxmlfond quest = m_frame.m_oqxml.get_sub().get_next();
		// Type 2 replaces the selection with the number in brackets and adds a subquestion at the
		// end of Q2 whose right answer is the blanked word. The number field steps from 9 to 10.
		assertEquals("[\u30009\u3000] rules", quest.get_str(Coqquest.TEXT));
		Cxmlfond last = quest.get_sub().get_end();
		assertEquals("9を埋めよ。", last.get_str(Coqsubqt.HEADLINE));
		assertEquals("Zeus", last.get_sub().get_sub().get_str(Coqanscol.ANS_RIGHT));
		assertEquals("10", number.getText());
	}

	@Test
	public void image_and_sound_are_named_relative_to_the_workbook() throws Exception {
		open(1);
		File image = new File(m_book.getParentFile(), "pic/a.png");
		JPfnfnd img = choose("Insert image");
		JTextArea jta = focus("input_oqquest", "jst_text", "", 0, 0);
		Ui.choose(image);
		click(img, "jbt_exe");
		// The image path is written relative to the workbook folder as pic/a.png, with a newline
		// on each side of the tag.
		assertEquals("\n<img src=\"pic/a.png\" border=\"0\" alt=\"\">\n", jta.getText());

		JPfnfnd snd = choose("音声の挿入");
		focus("input_oqquest", "jst_text", "", 0, 0);
		Ui.choose(new File(m_book.getParentFile(), "snd/b.mp3"));
		click(snd, "jbt_exe");
		// The sound path appears twice, once in the param and once in the embed attribute.
		assertTrue(jta.getText().contains("<param name=\"flashvars\" value=\"mp3Fname=snd/b.mp3\" />"));
		assertTrue(jta.getText().contains("flashvars=\"mp3Fname=snd/b.mp3\" />"));
	}

	@Test
	public void table_has_the_chosen_size_and_headlines() throws Exception {
		open(1);
		JPfnfnd table = choose("Insert table");
		JTextArea jta = focus("input_oqquest", "jst_text", "", 0, 0);
		// a size that is no number inserts nothing, and the button keeps working
		JComboBox<?> rows = Ui.get(table, "jcbox_row");
		// x cannot be read as a row count, so the first click inserts nothing.
		Ui.edt(() -> rows.getEditor().setItem("x"));
		click(table, "jbt_exe");
		assertEquals("", jta.getText());
		Ui.edt(() -> rows.getEditor().setItem("3"));
		Ui.edt(() -> ((JComboBox<?>) Ui.get(table, "jcbox_colhd")).setSelectedItem("1"));
		// Three rows with one header column and the default two columns: the first row is all th
		// cells, and each later row starts with a th.
		click(table, "jbt_exe");
		assertEquals("<table border=\"1\">"
			+ "\n  <tr><th></th><th></th></tr>"
			+ "\n  <tr><th></th><td></td></tr>"
			+ "\n  <tr><th></th><td></td></tr>"
			+ "\n</table>\n", jta.getText());
	}
}
