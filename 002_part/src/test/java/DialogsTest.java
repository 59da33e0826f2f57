/*
 * Swing tests of the properties dialog, the settings file it leads to, and the About box. The
 * tests click the dialogs' fields and buttons, then check the stored settings and what a second
 * frame reads at start. Each test disposes its frame and deletes the settings file in the working
 * directory afterward.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;

import org.junit.After;
import org.junit.Test;

/** Tool > Properties with the settings file it leads to, and Help > About. */
public class DialogsTest {

	JFoqprd m_frame = Ui.start();

	@After
	public void close() {
		Ui.edt(() -> m_frame.dispose());
		// Deleting the file keeps one test's saved properties from reaching the next test.
		new File("settings").delete();
	}

	@Test
	public void properties_are_stored_at_exit_and_applied_at_the_next_start() {
		Csettings settings = Ui.get(m_frame, "m_settings");
		Ui.later(JDsettings.class, dialog -> {
			((JSpinner) Ui.get(dialog, "jspn_fontsize")).setValue(20);
			((JComboBox<?>) Ui.get(dialog, "jcbox_lang")).setSelectedItem("Japanese");
			((JButton) Ui.get(dialog, "jbut_ok")).doClick();
		});
		Ui.edt(() -> ((JMenuItem) Ui.get(m_frame, "jmi_settings")).doClick());
		// Choosing Japanese stores locale ja, and the spinner's 20 is stored as the string "20".
		assertEquals("ja", settings.get_locale());
		assertEquals("20", settings.get_settings(Csettings.FONT_SIZE));

		// what Exit does before it ends the program
		assertEquals(0, m_frame.save_dialog());
		assertEquals(1, settings.save_settings());

		// The one-element array lets the lambda hand the new frame back.
		JFoqprd[] next = new JFoqprd[1];
		// The second frame reads the file just saved, so its first menu shows Japanese text in a
		// 20-point font.
		Ui.edt(() -> next[0] = new JFoqprd(new String[0]));
		Csettings loaded = Ui.get(next[0], "m_settings");
		assertEquals("ファイル", next[0].getJMenuBar().getMenu(0).getText());
		assertEquals("20", loaded.get_settings(Csettings.FONT_SIZE));
		assertEquals(20, next[0].getJMenuBar().getMenu(0).getFont().getSize());
		Ui.edt(() -> next[0].dispose());
	}

	@Test
	public void a_short_settings_file_keeps_the_defaults_and_a_bad_one_gives_them_all() {
		JFoqprd[] next = new JFoqprd[1];
		// The file has only four lines. The asserts show that the font size 20 is read while later
		// entries, such as SET_REPLY_DATA, keep their default of 0.
		new Cfilesys("t").save("settings", "UTF-8", "oq-producer3.1\n4.0\nja\n20\n");
		Ui.edt(() -> next[0] = new JFoqprd(new String[0]));
		Ui.edt(() -> next[0].dispose());
		Csettings loaded = Ui.get(next[0], "m_settings");
		assertEquals("20", loaded.get_settings(Csettings.FONT_SIZE));
		assertEquals("0", loaded.get_settings(Csettings.SET_REPLY_DATA));

		// A font size that is not a number discards the whole file: the size falls back to 14 and
		// the menu to English.
		new Cfilesys("t").save("settings", "UTF-8", "oq-producer3.1\n4.0\nja\nbig\n");
		Ui.edt(() -> next[0] = new JFoqprd(new String[0]));
		Ui.edt(() -> next[0].dispose());
		assertEquals("14", ((Csettings) Ui.get(next[0], "m_settings")).get_settings(Csettings.FONT_SIZE));
		assertEquals("File", next[0].getJMenuBar().getMenu(0).getText());
	}

	@Test
	public void about_shows_the_version_and_the_logo() {
		Icon[] logo = new Icon[1];
		String[] text = new String[1];
		Ui.later(JDverinf.class, dialog -> {
			for (JLabel label : Ui.find(JLabel.class)) {
				if (label.getIcon() != null) logo[0] = label.getIcon();
				if (label.getText() != null && label.getText().contains("Version")) text[0] = label.getText();
			}
			((JButton) Ui.get(dialog, "jbt_exit")).doClick();
		});
		Ui.edt(() -> ((JMenuItem) Ui.get(m_frame, "jmi_version")).doClick());
		// The logo icon is 200 pixels wide, and a label carries the version text.
		assertEquals(200, logo[0].getIconWidth());
		assertEquals(true, text[0].contains("Version 4.0"));
	}
}
