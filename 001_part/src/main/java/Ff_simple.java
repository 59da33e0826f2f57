/*
 * A file chooser filter that passes folders and any file whose lowercased name ends in a dot plus
 * a listed extension, also lowercased.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

/*
 *  Ff_simple
 *    拡張子によるファイルフィルタ。フォルダと、"."+拡張子で終わるファイル（大文字小文字は問わない）を通す。
 *    拡張子の配列はnullで終わってもよい。
 */
public class Ff_simple extends FileFilter {

	private String m_ext[];
	private String m_desc;

	public Ff_simple(String ext, String desc) {
		this(new String[] { ext }, desc);
	}

	public Ff_simple(String ext[], String desc) {
		m_ext = ext;
		m_desc = desc;
	}

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) return true;
		String name = f.getName().toLowerCase();
		// The loop stops at the array end or at the first null, so { "xml", null } checks only
		// xml.
		for (int i = 0; i < m_ext.length && m_ext[i] != null; i++) {
			if (name.endsWith("." + m_ext[i].toLowerCase())) return true;
		}
		return false;
	}

	@Override
	public String getDescription() {
		return m_desc;
	}
}
