/*
 * Tests the main window's workbook file commands: Open, Save As, overwrite, New, Add and Exit,
 * including the question asked before unsaved edits are replaced. JUnit builds a new instance for
 * each test, so each test gets its own frame, which @After disposes. Menu items are clicked on the
 * event thread and read through reflection. Dialogs those clicks raise are answered by Ui.choose,
 * Ui.reply or Ui.later, which must be queued before the click. Their background threads poll for
 * about ten seconds for the showing chooser or message pane.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class WorkbookFileTest {

	static final File SAMPLE = new File("../002_part/src/test/resources/sample.oqpd");
	/**
	 * The field initializer runs once per test instance, so the settings file is deleted and a new
	 * window is built before every test.
	 */
	JFoqprd m_frame = Ui.start();

	@After
	public void close() {
		Ui.edt(() -> m_frame.dispose());
	}

	void click(String item) {
		// invokeAndWait returns only after the menu handler finishes, including any modal dialogs
		// it opened, so the assertions after click see the final state.
		Ui.edt(() -> ((JMenuItem) Ui.get(m_frame, item)).doClick());
	}

	Coqqtset book() {
		return Ui.get(m_frame, "m_oqxml");
	}

	Jxmllist list() {
		return Ui.get(m_frame, "jxli_quest");
	}

	static String text(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	static File temp(String suffix) throws Exception {
		return new File(Ui.folder(), "book" + suffix);
	}

	@Test
	public void open_shows_every_field_and_a_saved_copy_opens_equal() throws Exception {
		Ui.choose(SAMPLE);
		click("jmi_open");
		Coqqtset book = book();
		assertEquals("Sample book", book.get_str(Coqqtset.DATA_NAME));
		assertEquals("ja", book.get_str(Coqqtset.LANG));
		// Nine rows means the workbook row plus the sample's entries.
		assertEquals(9, list().getModel().getSize());

		// the answer column's form shows its fields
		Ui.edt(() -> list().setSelectedIndex(3));
		JPoqanscol col = Ui.get(Ui.get(m_frame, "jp_form"), "input_oqanscol");
		assertEquals("(a)", ((JTextField) Ui.get(col, "jtf_label")).getText());
		assertEquals("Caesar\nNero\nTrajan\n", ((Jscta) Ui.get(col, "jst_selection")).get_text());
		assertEquals("Nero", ((JComboBox<?>) Ui.get(col, "cbox_right")).getSelectedItem());
		assertTrue(((JCheckBox) Ui.get(col, "jch_regex")).isSelected());
		assertEquals("N.*", ((JTextField) Ui.get(col, "jtf_match")).getText());

		// an edit in the workbook form is saved with Save As and opens again equal
		Ui.edt(() -> list().setSelectedIndex(0));
		JPoqqtset form = Ui.get(Ui.get(m_frame, "jp_form"), "input_oqqtset");
		// The quote, ampersand and angle brackets check that the author survives being written to
		// XML and read back.
		Ui.edt(() -> ((JTextField) Ui.get(form, "jtf_author")).setText("O'Brien & <Co>"));
		File copy = temp(".oqpd");
		Ui.choose(copy);
		click("jmi_save");
		assertEquals(0, book().check_changed());
		// This snapshot of the saved book is compared with the book reread from the copy in a
		// second window, which is disposed before the asserts.
		String saved = book().get_xml(1);

		JFoqprd again = Ui.start(copy.getPath());
		Coqqtset reread = Ui.get(again, "m_oqxml");
		Ui.edt(() -> again.dispose());
		assertEquals("O'Brien & <Co>", reread.get_str(Coqqtset.AUTHER));
		assertEquals(saved, reread.get_xml(1));
	}

	@Test
	public void save_as_asks_before_replacing_and_no_keeps_the_file() throws Exception {
		File existing = temp(".oqpd");
		new Cfilesys("t").save(existing.getPath(), "UTF-8", "old");
		// Marking the book changed gives Save unsaved edits to write over the existing file.
		book().changed();

		Ui.choose(existing);
		// The first chooser picks an existing file, so a replace question follows; No must leave
		// the file's text as "old".
		Ui.later(JOptionPane.class, pane -> {
			assertTrue(pane.getMessage().toString().length() > 0);
			pane.setValue(JOptionPane.NO_OPTION);
		});
		click("jmi_save");
		assertEquals("old", text(existing));
		// the edits are still unsaved, so Exit would ask, and Save keeps no name to overwrite
		assertNotEquals(0, book().check_changed());
		// The default title shows no file name was kept after the refused replace.
		assertEquals("oq-producer", m_frame.getTitle());

		Ui.choose(existing);
		Ui.reply(JOptionPane.YES_OPTION);
		click("jmi_save");
		assertTrue(text(existing).contains("<question_set"));
		assertEquals(0, book().check_changed());
	}

	@Test
	public void new_forgets_the_file_so_save_asks_for_a_name() throws Exception {
		File old = temp(".oqpd");
		// The sample is copied so that a wrong overwrite after New would change only the copy, not
		// the sample.
		Files.copy(SAMPLE.toPath(), old.toPath());
		Ui.edt(() -> m_frame.read_oqxml_body(0, old.getPath()));
		click("jmi_new");
		assertEquals("oq-producer", m_frame.getTitle());
		assertEquals(1, list().getModel().getSize());
		// New fills the date with today's date in yyyy/MM/dd form.
		assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()), book().get_str(Coqqtset.DATE));

		File fresh = temp(".oqpd");
		Ui.choose(fresh);
		click("jmi_overwrite");
		// The old copy keeps the sample's length, so overwrite after New asked for a name instead
		// of reusing the old path.
		assertEquals(text(SAMPLE).length(), text(old).length());
		assertTrue(text(fresh).contains("<data_name>Workbook</data_name>"));
	}

	@Test
	public void an_open_that_is_cancelled_or_fails_keeps_the_workbook() throws Exception {
		Ui.edt(() -> m_frame.read_oqxml_body(0, SAMPLE.getPath()));
		String title = m_frame.getTitle();
		File broken = temp(".oqpd");
		new Cfilesys("t").save(broken.getPath(), "UTF-8", "not a workbook");
		String[] message = new String[1];
		Ui.choose(broken);
		Ui.later(JOptionPane.class, pane -> {
			message[0] = pane.getMessage().toString();
			pane.setValue(JOptionPane.OK_OPTION);
		});
		click("jmi_open");
		// The error pane shows the parse exception's text; OK closes it, and the title and m_fname
		// still name the sample.
		assertTrue(message[0].contains("SAXParseException"));
		assertEquals(title, m_frame.getTitle());
		assertEquals(SAMPLE.getPath(), Ui.get(m_frame, "m_fname"));

		// No to the save question, then Cancel in the file chooser: the edits stay unsaved
		book().changed();
		// The save question comes first (No), then the file chooser is cancelled, so nothing is
		// opened and the edits stay marked unsaved.
		Ui.reply(JOptionPane.NO_OPTION);
		Ui.later(JFileChooser.class, fc -> fc.cancelSelection());
		click("jmi_open");
		assertNotEquals(0, book().check_changed());
	}

	@Test
	public void a_workbook_of_over_2000_items_is_listed_whole() throws Exception {
		StringBuilder xml = new StringBuilder("<question_set><question_set_header><data_name>Big</data_name></question_set_header>");
		for (int i = 0; i < 2500; i++) {
			xml.append("<question><question_header/><question_body><question_headline>H</question_headline></question_body></question>");
		}
		File big = temp(".oqpd");
		new Cfilesys("t").save(big.getPath(), "UTF-8", xml.append("</question_set>").toString());
		Ui.edt(() -> m_frame.read_oqxml_body(0, big.getPath()));
		assertEquals(2501, list().getModel().getSize());
		// Index 2500 is the last of the 2500 questions plus the workbook row, with headline H.
		assertEquals(" \u00d7Q2500 H", list().getModel().getElementAt(2500));
	}

	@Test
	public void add_appends_the_questions_and_keeps_the_name() throws Exception {
		Ui.edt(() -> m_frame.read_oqxml_body(0, SAMPLE.getPath()));
		String title = m_frame.getTitle();
		Ui.choose(SAMPLE);
		click("jmi_adddata");
		assertEquals(title, m_frame.getTitle());
		// Adding the sample a second time gives 17 rows: the one workbook row plus the sample's
		// eight other rows twice, while the title still names the first file.
		assertEquals(17, list().getModel().getSize());
		// Four steps along the sub chain reach the added item named Second, and nothing follows
		// it.
		Cxmlfond fourth = book().get_sub().get_next().get_next().get_next();
		assertEquals("Second", fourth.get_str(Coqquest.DATA_NAME));
		assertEquals(null, fourth.get_next());
	}

	@Test
	public void cancel_in_the_save_question_keeps_the_workbook() {
		Ui.edt(() -> m_frame.read_oqxml_body(0, SAMPLE.getPath()));
		book().get_sub().write(Coqquest.HEADLINE, "edited");
		// Cancel in the save question aborts New, so the list keeps its nine rows.
		Ui.reply(JOptionPane.CANCEL_OPTION);
		click("jmi_new");
		assertEquals(9, list().getModel().getSize());
		// Exit asks the same question; Cancel keeps the window
		Ui.reply(JOptionPane.CANCEL_OPTION);
		// end_proc asks the same question; after Cancel, the edited headline is still in the book.
		Ui.edt(() -> m_frame.end_proc());
		assertEquals("edited", book().get_sub().get_str(Coqquest.HEADLINE));
	}
}
