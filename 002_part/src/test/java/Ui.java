import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Test helper: starts the program's window and answers its dialogs as a user would. */
public class Ui {

	/** The main window as oqprd builds it, with a fresh settings file. */
	public static JFoqprd start(String... args) {
		new File("settings").delete();
		JFoqprd[] frame = new JFoqprd[1];
		edt(() -> frame[0] = new JFoqprd(args));
		return frame[0];
	}

	/** A new folder for a test's files, under the build output. */
	public static File folder() throws Exception {
		return Files.createTempDirectory(Paths.get("../002_part/target").toAbsolutePath().normalize(), "test").toFile();
	}

	/** Runs the action on the event thread and waits for it. */
	public static void edt(Runnable action) {
		try {
			SwingUtilities.invokeAndWait(action);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The showing components of that class in every window. */
	public static <T> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) collect(w, type, found);
		}
		return found;
	}

	private static <T> void collect(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c)) found.add(type.cast(c));
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) collect(child, type, found);
		}
	}

	/** Waits in the background for the next message box and answers it with option. */
	public static void reply(int option) {
		later(JOptionPane.class, pane -> pane.setValue(option));
	}

	/** Waits in the background for the next file chooser and picks that file. */
	public static void choose(File file) {
		later(JFileChooser.class, fc -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
	}

	public interface Act<T> {
		void run(T t);
	}

	/** Waits in the background for a showing component of that class, then acts on it. */
	public static <T> void later(Class<T> type, Act<T> act) {
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				List<T> found = find(type);
				if (!found.isEmpty()) {
					SwingUtilities.invokeLater(() -> act.run(found.get(0)));
					return;
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}
}
