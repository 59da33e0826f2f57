/*
 * Wraps JFileChooser so that each constructor opens in a given directory, installs one extension
 * filter as both a choosable filter and the active one, and preselects a file when a name is
 * given. The overridden open and save dialogs work together with the optional text component. When
 * one was passed in and the user approves, the component's text is replaced with the chosen file's
 * full path. The dialog's return code is passed back unchanged in every case.
 */
import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.JTextComponent;

/*
 *  Cintfilec  /Cintfilec
 *    (インターフェイスファイルコントローラー= Interface file controller
 *
 *   ＜使い方＞
 *    
 *    I. 概要・機能
 *      ・ JFileChooserクラスを拡張し、文字列他によるファイルチューザの生成、null登録への対応。
 *      
 *    II. 変数
 *    III. コンストラクタ
 *      ＝ 以下の3つあり。
 *    IV. メソッド
 *
 */

public class Cintfilec extends JFileChooser {
	
	/**
	 * Receives the chosen path after an approved dialog; when it is null the dialogs only return
	 * their result.
	 */
	JTextComponent m_tc = null;

	/* III. コンストラクタ */
	
	// (1) 単拡張子のFF_simpleバージョン
	// a. 拡張子の指定があるとき。JTextFieldに直接セット
	public Cintfilec( 
			String cur_dir,  // 最初に表示されるディレクトリ 
			String cur_file,  // 既に選択されているファイル（なければnull)
			String ext_name,
			String ext_desc,
			JTextComponent tc ) {

		super( cur_dir );
		
		m_tc = tc;

		Ff_simple fileFilter = new Ff_simple(ext_name, ext_desc);
		
		this.addChoosableFileFilter(fileFilter);
		this.setFileFilter(fileFilter);
		
		// A null cur_file leaves the chooser with no preselected file.
		if (cur_file != null)
			this.setSelectedFile(new File(cur_file));
	}
	
	// (2) 2拡張子のFileNameExtensionFilterバージョン
	// a. 拡張子の指定があるとき。JTextFieldに直接セット
	public Cintfilec( 
			String cur_dir, 
			String cur_file,
			String ext_name1,
			String ext_name2,
			String ext_desc,
			JTextComponent tc ) {

		super( cur_dir );
		
		m_tc = tc;

		// FileNameExtensionFilter takes the description first and the extensions after it, which
		// is the reverse of this constructor's argument order.
		FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(ext_desc, ext_name1, ext_name2);
		this.addChoosableFileFilter(fileFilter);
		this.setFileFilter(fileFilter);
		
		if (cur_file != null)
			this.setSelectedFile(new File(cur_file));
	}
	
	// (3) 複数拡張子のFf_simpleバージョン
	// a. 拡張子の指定があるとき。JTextFieldに直接セット
	public Cintfilec( 
			String cur_dir, 
			String cur_file,
			String []extname,
			String ext_desc,
			JTextComponent tc ) {

		super( cur_dir );
		
		m_tc = tc;

		Ff_simple fileFilter = new Ff_simple(extname, ext_desc);
		this.addChoosableFileFilter(fileFilter);
		this.setFileFilter(fileFilter);

		if (cur_file != null)
			this.setSelectedFile(new File(cur_file));
	}
	
	/* IV. メソッド */
	// (1) オープン
	@Override
	public int showOpenDialog(Component parent) {
		
		int re = super.showOpenDialog(parent);
		
		if (m_tc != null)
			if (re == JFileChooser.APPROVE_OPTION) {
				// Only APPROVE_OPTION writes to m_tc; cancel or error results leave its current
				// text as it was.
				m_tc.setText(this.getSelectedFile().getPath());
			}
		
		return re;
	}

	// (2) セーブ
	@Override
	public int showSaveDialog(Component parent) {
		
		int re = super.showSaveDialog(parent);
		
		if (m_tc != null)
			if (re == JFileChooser.APPROVE_OPTION) {
				m_tc.setText(this.getSelectedFile().getPath());
			}
		
		return re;		
	}
}
