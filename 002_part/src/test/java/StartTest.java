/*
 * Checks start-up of the main window: Ui.start builds it on the event thread after deleting the
 * settings file, and the tests read its private components by field name to check menus, list,
 * form and functions. One test opens a workbook passed as an argument, and one runs the program as
 * its own JVM in an empty folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.swing.JComboBox;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import org.junit.Test;

public class StartTest {

	@Test
	public void the_window_holds_menus_list_form_and_functions() {
		JFoqprd frame = Ui.start();
		Ui.edt(() -> frame.setVisible(true));
		JMenuBar jmb = frame.getJMenuBar();
		assertEquals(4, jmb.getMenuCount());
		assertEquals("File", jmb.getMenu(0).getText());
		Jxmllist list = Ui.get(frame, "jxli_quest");
		assertEquals("[Workbook]", list.getModel().getElementAt(0));
		assertTrue(((JPanel) Ui.get(frame, "jp_form")).isShowing());
		JComboBox<?> functions = Ui.get(Ui.get(frame, "jp_field"), "jcbx_func");
		// the two built-in functions and the five plug-ins loaded from Plugins/
		assertEquals(7, functions.getItemCount());
		assertEquals("Insert table", itemNamed(functions, "Insert table"));
		Ui.edt(() -> frame.dispose());
	}

	@Test
	public void a_file_argument_is_opened() throws Exception {
		File f = new File(Ui.folder(), "start.oqpd");
		new Cfilesys("t").save(f.getPath(), "UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<question_set><question_set_header><data_name>Opened</data_name></question_set_header>"
			+ "<question><question_header/><question_body><question_headline>H</question_headline>"
			+ "</question_body></question></question_set>");
		JFoqprd frame = Ui.start(f.getPath());
		// The title is the file name, two spaces, the parent folder, three spaces, then the
		// program name.
		assertEquals(f.getName() + "  " + f.getParent() + "   oq-producer", frame.getTitle());
		Jxmllist list = Ui.get(frame, "jxli_quest");
		// There are two rows: the workbook row, named from data_name, and the one question.
		assertEquals(2, list.getModel().getSize());
		assertEquals("[Opened]", list.getModel().getElementAt(0));
		Ui.edt(() -> frame.dispose());
	}

	@Test
	public void it_starts_in_a_folder_without_plugins() throws Exception {
		String cp = new File("target/classes").getAbsolutePath() + File.pathSeparator + new File("Plugins").getAbsolutePath();
		// The classpath holds the compiled classes and Plugins, but the working folder is a fresh
		// empty one; errors are merged into the output that is read.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.language=en", "-cp", cp, "oqprd")
			.directory(Ui.folder()).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line;
		boolean started = false;
		// This reads until a line starting "Number of parameter" appears, or until the stream
		// ends, which leaves started false.
		while (!started && (line = out.readLine()) != null) {
			started = line.startsWith("Number of parameter");
		}
		p.destroy();
		assertTrue(started);
	}

	/**
	 * Returns null when no item matches, so a failing assertEquals shows null.
	 */
	private static String itemNamed(JComboBox<?> box, String name) {
		for (int i = 0; i < box.getItemCount(); i++) {
			if (name.equals(box.getItemAt(i))) return name;
		}
		return null;
	}
}
