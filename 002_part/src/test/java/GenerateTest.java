/*
 * Swing tests of the generate dialog. The sample workbook is copied into a new folder and opened,
 * and a JDgenerate is built on the frame's settings and workbook. Generate then runs after
 * set_settings and returns 0 on success and 1 on failure. The asserts read the exam file, the HTML
 * page, the key file and the design files written beside the workbook.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/** File > Generate: the dialog as the program builds it, after the workbook is saved. */
public class GenerateTest {

	JFoqprd m_frame = Ui.start();
	File m_dir;
	File m_book;
	JDgenerate m_jdg;

	@After
	public void close() {
		Ui.edt(() -> m_frame.dispose());
	}

	JDgenerate dialog() throws Exception {
		m_dir = Ui.folder();
		m_book = new File(m_dir, "book.oqpd");
		Files.copy(WorkbookFileTest.SAMPLE.toPath(), m_book.toPath());
		Ui.edt(() -> m_frame.read_oqxml_body(0, m_book.getPath()));
		Ui.edt(() -> m_jdg = new JDgenerate(m_frame, Ui.get(m_frame, "m_settings"), Ui.get(m_frame, "m_oqxml"), m_book.getPath()));
		return m_jdg;
	}

	/**
	 * set_settings runs first on each call, so the dialog's current fields are used.
	 */
	int generate(JDgenerate jdg) {
		int[] ret = new int[1];
		Ui.edt(() -> {
			jdg.set_settings();
			ret[0] = jdg.generate();
		});
		return ret[0];
	}

	String read(String name) throws Exception {
		return WorkbookFileTest.text(new File(m_dir, name));
	}

	@Test
	public void normal_type_writes_the_exam_the_page_and_the_design() throws Exception {
		JDgenerate jdg = dialog();
		assertEquals(0, generate(jdg));
		Coqqtset book = Ui.get(m_frame, "m_oqxml");
		// The exam file holds the XML header, a newline and the workbook's get_xml(3).
		assertEquals(Cxmlfond.XMLHEAD + "\n" + book.get_xml(3), read("book.oqem"));
		String html = read("book.html");
		// No <!--OQ^ marker is left unreplaced in the page.
		assertFalse(html.contains("<!--OQ^"));
		assertTrue(html.contains("href=\"oq_blue-stripes.css\""));
		assertTrue(html.contains("<title>Sample book</title>"));
		assertTrue(html.contains("<a href=\"book.oqem\">book.oqem</a>"));
		assertTrue(html.contains("<PARAM NAME=\"questionfile\" VALUE=\"book.oqem\">"));
		assertTrue(html.contains("<h1>1\u3000Rome</h1>"));
		assertTrue(html.contains("<h2>2.1\u3000Zeus</h2>"));
		assertFalse(html.contains("reskey"));
		assertTrue(new File(m_dir, "oq_blue-stripes.css").isFile());
		// Only the design's stylesheet lands beside the workbook, not the design file.
		assertFalse(new File(m_dir, "blue-stripes.oqlf").exists());

		// a second generate fills the design's markers anew
		Ui.edt(() -> ((JTextField) Ui.get(jdg, "jtf_title")).setText("Again"));
		assertEquals(0, generate(jdg));
		assertTrue(read("book.html").contains("<title>Again</title>"));
	}

	@Test
	public void a_design_that_does_not_load_stops_generate() throws Exception {
		File bad = new File(Ui.folder(), "bad.oqlf");
		// This design file fails to load, so generate returns 1 and no page is written.
		new Cfilesys("t").save(bad.getPath(), "UTF-8", "<oqlf><cssfile>x.css</cssfile></oqlf>");
		((Csettings) Ui.get(m_frame, "m_settings")).set_settings(Csettings.SET_DESIGN_FILE, bad.getPath());
		JDgenerate jdg = dialog();
		assertEquals(1, generate(jdg));
		assertFalse(new File(m_dir, "book.html").exists());

		// a design picked in the working directory is copied from there
		File here = new File("here.oqlf");
		// The design sits in the working directory, so the field shows just its name.
		Files.copy(new File("Frame/blue-stripes/blue-stripes.oqlf").toPath(), here.toPath());
		try {
			Ui.choose(here.getAbsoluteFile());
			Ui.edt(() -> ((JButton) Ui.get(jdg, "jbut_css")).doClick());
			assertEquals("here.oqlf", ((JTextField) Ui.get(jdg, "jtf_css")).getText());
			assertEquals(0, generate(jdg));
			// pom.xml, a file of the working directory, is copied beside the workbook with the
			// design.
			assertTrue(new File(m_dir, "pom.xml").isFile());
		} finally {
			here.delete();
		}
	}

	@Test
	public void examination_type_hides_the_right_answers() throws Exception {
		JDgenerate jdg = dialog();
		Ui.edt(() -> ((JComboBox<?>) Ui.get(jdg, "jcbox_type")).setSelectedIndex(1));
		// Choosing the examination type ticks the reply box.
		assertTrue(((JCheckBox) Ui.get(jdg, "jch_reply")).isSelected());
		assertEquals(0, generate(jdg));
		String exam = read("book.oqem");
		// Right answers are written as MMMM, and explanations are left out.
		assertTrue(exam.contains("<ans_right>MMMM</ans_right>"));
		assertFalse(exam.contains("<![CDATA[Nero]]></ans_right>"));
		assertFalse(exam.contains("Because."));
		assertTrue(read("book.html").contains("<PARAM NAME=\"exam\" VALUE=\"1\">"));
	}

	@Test
	public void reply_writes_a_key_file_and_keeps_its_keys_on_request() throws Exception {
		JDgenerate jdg = dialog();
		Ui.edt(() -> ((JCheckBox) Ui.get(jdg, "jch_reply")).setSelected(true));
		assertEquals(0, generate(jdg));
		String mark = read("book.oqmk");
		// The public key is taken from the key file to check that the page carries the same value.
		String pbl = mark.replaceAll("(?s).*<publickey>(.*)</publickey>.*", "$1");
		assertTrue(mark.contains("<privatekey>") && mark.contains("<question_set"));
		assertTrue(read("book.html").contains("<PARAM NAME=\"reskey\" VALUE=\"" + pbl + "\">"));

		// Answering Yes keeps the existing keys, so the key file is unchanged.
		Ui.reply(JOptionPane.YES_OPTION);
		assertEquals(0, generate(jdg));
		assertEquals(mark, read("book.oqmk"));

		// closing the question, or a key file that does not read, stops generate
		Ui.reply(JOptionPane.CLOSED_OPTION);
		// Closing the question returns 1 and leaves the key file as it was.
		assertEquals(1, generate(jdg));
		assertEquals(mark, read("book.oqmk"));
		new Cfilesys("t").save(new File(m_dir, "book.oqmk").getPath(), "UTF-8", "broken");
		Ui.reply(JOptionPane.YES_OPTION);
		// A key file that does not read also returns 1.
		assertEquals(1, generate(jdg));
	}

	@Test
	public void the_dialog_buttons_reset_the_title_pick_files_and_delete_the_design() throws Exception {
		JDgenerate jdg = dialog();
		JTextField title = Ui.get(jdg, "jtf_title");
		Ui.edt(() -> title.setText("changed"));
		Ui.edt(() -> ((JButton) Ui.get(jdg, "jbut_tundo")).doClick());
		// The undo button restores the workbook's name as the title.
		assertEquals("Sample book", title.getText());

		File exam = new File(m_dir, "other.oqem");
		Ui.choose(exam);
		Ui.edt(() -> ((JButton) Ui.get(jdg, "jbut_exam")).doClick());
		assertEquals(exam.getPath(), ((JTextField) Ui.get(jdg, "jtf_exam")).getText());

		Ui.choose(new File("Frame/blue-stripes/blue-stripes.oqlf").getAbsoluteFile());
		Ui.edt(() -> ((JButton) Ui.get(jdg, "jbut_css")).doClick());
		// A design under the working directory is shown relative to it, and the font size combo
		// reads 14.
		assertEquals("Frame/blue-stripes/blue-stripes.oqlf", ((JTextField) Ui.get(jdg, "jtf_css")).getText());
		assertEquals("14", ((JComboBox<?>) Ui.get(jdg, "jcbox_fsize")).getSelectedItem());

		assertEquals(0, generate(jdg));
		// The chosen exam file other.oqem names the page other.html.
		assertTrue(new File(m_dir, "other.html").isFile());
		// closing the question deletes nothing
		Ui.reply(JOptionPane.CLOSED_OPTION);
		// Closing the confirmation keeps the stylesheet. Yes deletes it but leaves the exam file.
		Ui.edt(() -> ((JButton) Ui.get(jdg, "jbut_deldesign")).doClick());
		assertTrue(new File(m_dir, "oq_blue-stripes.css").exists());
		Ui.reply(JOptionPane.YES_OPTION);
		Ui.edt(() -> ((JButton) Ui.get(jdg, "jbut_deldesign")).doClick());
		assertFalse(new File(m_dir, "oq_blue-stripes.css").exists());
		assertTrue(exam.isFile());

		// the examination type with no exam file has no folder to clear
		Ui.edt(() -> {
			((JComboBox<?>) Ui.get(jdg, "jcbox_type")).setSelectedIndex(1);
			((JTextField) Ui.get(jdg, "jtf_exam")).setText("");
			((JButton) Ui.get(jdg, "jbut_deldesign")).doClick();
		});
	}
}
