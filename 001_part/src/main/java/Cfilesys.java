/*
 * Writes text to a file in a chosen encoding, asks first with a yes/no dialog when the file
 * already exists, copies files with overwrite, and turns a path into one relative to a base
 * folder. The instance methods return 0 on success and 1 on failure or a declined overwrite.
 */
import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/*
 *  Cfilesys
 *    ファイルの保存・コピー・相対パス
 *    戻り値 0=正常 1=失敗（上書き確認でいいえも1）
 */
public class Cfilesys {

	private String m_title;	// ダイアログのタイトル

	public Cfilesys(String title) {
		m_title = title;
	}

	// 文字コードを指定して保存
	public int save(String fname, String enc, String text) {
		// An encoding name the runtime lacks is thrown while the resources open, so it is also
		// caught and gives 1.
		try (Writer w = new OutputStreamWriter(new FileOutputStream(fname), enc)) {
			w.write(text);
		} catch (Exception e) {
			System.out.println(e.toString());
			return 1;
		}
		return 0;
	}

	// 既存ファイルなら上書きを確認してから保存
	public int check_save(Component parent, String fname, String enc, String text, JTextArea message) {
		// The dialog shows only when the file exists, and any answer but Yes, closing included,
		// returns 1 without writing.
		if (new File(fname).exists()
			&& JOptionPane.showConfirmDialog(parent, message, m_title, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return 1;
		}
		return save(fname, enc, text);
	}

	// ファイルのコピー（上書き）
	public int copy(String src, String dest) {
		try {
			Files.copy(Paths.get(src), Paths.get(dest), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			return 1;
		}
		return 0;
	}

	// baseフォルダから見たpathの相対パス。baseが空か、共通のルートがなければpathのまま
	public static String relative_path(String path, String base) {
		if (base == null || base.equals("")) return path;
		Path p = Paths.get(path).toAbsolutePath().normalize();
		Path b = Paths.get(base).toAbsolutePath().normalize();
		// Paths with different roots cannot be relativized, so the path comes back as given.
		if (p.getRoot() == null || !p.getRoot().equals(b.getRoot())) return path;
		// Both paths are made absolute first. For example, base /w/book and path /w/img/b.png give
		// ../img/b.png.
		return b.relativize(p).toString();
	}
}
