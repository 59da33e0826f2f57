/*
 * Main window of the workbook editor. It builds a list pane, a form panel and a function panel
 * (JPfield) inside nested split panes, then sends menu actions to the new, open, merge, save,
 * generate, clipboard, settings and exit handlers. The workbook tree m_oqxml is shared by all of
 * them: the list's selected node decides what the form and function panels show. Most steps that
 * read or replace the tree first call ui_to_data so that pending form edits reach it. The m_event
 * flag is cleared while the code redraws the list itself, so that valueChanged ignores the
 * selection events this causes.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 *  JFoqprd.java 
 *  oq_producerメインクラス 
 * 
 */

public class JFoqprd
extends JFrame
implements ActionListener, ListSelectionListener, FocusListener
{

	//バージョン
	private final String VERSION = "4.0";

    //イベントリスナ制御用
	private boolean m_event = true;
	//システム
    private Csettings m_settings = new Csettings();
    

    //oq_producerファイルのパス名
    private String m_fname = "";
    //oq_producer用XMLデータ
	Coqqtset m_oqxml = new Coqqtset();
    //XML構造の構造コピーバッファー
    Cxmlfond m_copy;
    
    //直前にエディタビューアで編集しているXML構造の種別
    private int m_target;

    
	//フィールド編集パネル
	private JPfield jp_field;
    //フォーム作成パネル
	private JPform jp_form;
	
	
	//スプリッタ式分割パネル
	private JSplitPane jspp_qlist = new JSplitPane();
	/**
	 * Nested inside the right side of jspp_qlist, with the form panel on its left and the function
	 * panel on its right.
	 */
	private JSplitPane jspp_qstruct = new JSplitPane();

    
	//最左バネル設置スクロールペイン・設問リスト
    private JPanel jpan_qlist = new JPanel();
    private JPanel jpan_qstruct = new JPanel();
    private JPanel jpan_input = new JPanel();
    /**
     * Its selected node is the one the form panel shows and the one that cut, copy and paste act
     * on.
     */
    private Jxmllist jxli_quest;
    private JScrollPane jsp_quest = new JScrollPane();
    
    //メニュー
    private JMenuBar jmb = new JMenuBar();
    //「ファイル」メニュー
    private JMenu jmn_file = new JMenu();
    //「編集」メニュー
    private JMenu jmn_edit = new JMenu();
    //「ツール」メニュー
    private JMenu jmn_tool = new JMenu();
    //「ヘルプ」メニュー
    private JMenu jmn_help = new JMenu();
    //「新規作成」メニューアイテム
    private JMenuItem jmi_new = new JMenuItem();
    //「開く」メニューアイテム
    private JMenuItem jmi_open = new JMenuItem();
    //「追加」メニューアイテム
    private JMenuItem jmi_adddata = new JMenuItem();
    //「上書き保存」メニューアイテム
    private JMenuItem jmi_overwrite = new JMenuItem();
    //「保存」メニューアイテム
    private JMenuItem jmi_save = new JMenuItem();
    //「生成」メニューアイテム
    private JMenuItem jmi_generate = new JMenuItem();
    //「終了」メニューアイテム
    private JMenuItem jmi_exit = new JMenuItem();
    //「コピー」メニューアイテム
    private JMenuItem jmi_copy = new JMenuItem();
    //「切り取り」メニューアイテム
    private JMenuItem jmi_cut = new JMenuItem();
    //「貼り付け」メニューアイテム
    private JMenuItem jmi_paste = new JMenuItem();
    //「検索」メニューアイテム
    private JMenuItem jmi_find = new JMenuItem();
    //「置換」メニューアイテム
    private JMenuItem jmi_replace = new JMenuItem();
    //「設定」メニューアイテム
    private JMenuItem jmi_settings = new JMenuItem();
    //「バージョン情報」メニューアイテム
    private JMenuItem jmi_version = new JMenuItem();

    /********************
     * コンストラクタ 
     * @param args　コマンドラインパラメーター
     */
    public JFoqprd(String[] args) 
    {
		Toolkit toolkit = getToolkit();
		Dimension d = new Dimension();
		// Never displayed; its preferred size only sets the preferred size of the list's scroll
		// pane below.
		JLabel jlab_layout = new JLabel("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000");

		// Settings are loaded before the panels are created, since both panels receive m_settings
		// in their constructors.
		m_settings.load_settings();
		m_settings.set_settings(Csettings.SET_VERSION, VERSION);
		m_settings.set_settings(Csettings.SET_EXAM_FILE, "");

		jp_field = new JPfield(this, m_settings);
		jp_form = new JPform(this, m_settings);

		//XMLデータの初期化
		m_oqxml.write(Coqqtset.DATA_NAME, m_settings.get_rstr("area.workbook"));
		// The fresh workbook gets a name, date, zero time limit and UI language. The changed mark
		// is then cleared so that save_dialog, which returns 0 when check_changed() is 0, does not
		// ask to save an untouched workbook.
		m_oqxml.write_date(Coqqtset.DATE);
		m_oqxml.write(Coqqtset.TIMELIMIT, "00:00:00");
		m_oqxml.write(Coqqtset.LANG, m_settings.get_settings(Csettings.SET_UI_LOCALE));
		m_oqxml.clear_changed();
		//リスト作成
		jxli_quest = new Jxmllist(this, m_settings);
		jxli_quest.set_xml(m_oqxml);
		jxli_quest.set_depth(-1);
		jxli_quest.disp();
		
		//最上パネルに 設問リスト・フォーム設定パネル・メイン編集パネルをスプリットペインで加える
		this.getContentPane().add(jspp_qlist);
		// Weight 0.0 gives all extra width to the right-hand split, and the inner split's weight
		// 1.0 passes it on to the form panel.
		jspp_qlist.setResizeWeight(0.0);
		jsp_quest.setPreferredSize(jlab_layout.getPreferredSize());
		jspp_qlist.setBorder(null);
		jspp_qlist.setLeftComponent(jsp_quest);
		jspp_qlist.setRightComponent(jspp_qstruct);
		jspp_qstruct.setLeftComponent(jp_form);
		jspp_qstruct.setRightComponent(jp_field);
		jspp_qstruct.setResizeWeight(1.0);

		// Starts the function panels with no node, id -1 and no text component.
		data_to_ui(m_oqxml, -1, null, -1);

		jp_form.disp(jxli_quest.get_data());

		//リストを表示・スクロールペインに入れる
		m_settings.design_gui(jxli_quest, "javax.swing.JList");
		jxli_quest.setBorder(null);
		jxli_quest.addListSelectionListener(this);
		jsp_quest.setViewportView(jxli_quest);
		m_settings.design_gui(jsp_quest);


		//oq-producerファイル名の初期化
		set_filename("");

		m_settings.design_gui(jmb);
		//ファイルメニューの設定
		m_settings.design_restext(jmn_file, "menu.file");
		//新規作成アイテム
		m_settings.design_restext(jmi_new, "menu.file.new");
		// Shortcuts are Ctrl+N for new, Ctrl+O for open, Ctrl+S for overwrite save and Ctrl+E for
		// generate; add, save-as and exit have none.
		jmi_new.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,InputEvent.CTRL_MASK));
		jmi_new.addActionListener(this);
		jmn_file.add(jmi_new);
		//開くアイテム
		m_settings.design_restext(jmi_open, "menu.file.open");
		jmi_open.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,InputEvent.CTRL_MASK));
		jmi_open.addActionListener(this);
		jmn_file.add(jmi_open);
		//追加アイテム
		m_settings.design_restext(jmi_adddata, "menu.file.add");
		jmi_adddata.addActionListener(this);
		jmn_file.add(jmi_adddata);
		//上書き保存アイテム
		m_settings.design_restext(jmi_overwrite, "menu.file.overwrite");
		jmi_overwrite.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.CTRL_MASK));
		jmi_overwrite.addActionListener(this);
		jmn_file.add(jmi_overwrite);
		//名前を付けて保存アイテム
		m_settings.design_restext(jmi_save, "menu.file.save_as");
		jmi_save.addActionListener(this);
		jmn_file.add(jmi_save);
		//------------
		JSeparator separator = new JSeparator();
		m_settings.design_gui(separator);
		jmn_file.add(separator);
		//ドキュメント生成
		jmi_generate.setText(m_settings.get_rstr("menu.file.generate"));
		m_settings.design_gui(jmi_generate);
		jmi_generate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,InputEvent.CTRL_MASK));
		jmi_generate.addActionListener(this);
		jmn_file.add(jmi_generate);
		//------------
		JSeparator separator1 = new JSeparator();
		m_settings.design_gui(separator1);
		jmn_file.add(separator1);
		m_settings.design_restext(jmi_exit, "menu.file.exit");
		jmi_exit.addActionListener(this);
		jmn_file.add(jmi_exit);

		jmb.add(jmn_file);

		//編集メニュー設定
		m_settings.design_restext(jmn_edit, "menu.edit");
		//アイテムの名前設定
		m_settings.design_restext(jmi_cut, "menu.edit.cut_parts");
		jmi_cut.addActionListener(this);
		jmn_edit.add(jmi_cut);
		//アイテムの名前設定
		m_settings.design_restext(jmi_copy, "menu.edit.copy_parts");
		jmi_copy.addActionListener(this);
		jmn_edit.add(jmi_copy);
		//アイテムの名前設定
		m_settings.design_restext(jmi_paste, "menu.edit.paste");
		jmi_paste.addActionListener(this);
		jmn_edit.add(jmi_paste);
    
		jmb.add(jmn_edit);
    
		//ツールメニュー設定
		m_settings.design_restext(jmn_tool, "menu.tool");
		//アイテムの名前設定
		m_settings.design_restext(jmi_settings, "menu.tool.properties");
		jmi_settings.addActionListener(this);
		jmn_tool.add(jmi_settings);
    
		jmb.add(jmn_tool);
    
		//ヘルプメニュー設定
		m_settings.design_restext(jmn_help, "menu.help");
		//アイテムの名前設定
		m_settings.design_restext(jmi_version, "menu.help.about");
		jmi_version.addActionListener(this);
		jmn_help.add(jmi_version);
    
		jmb.add(jmn_help);

		setJMenuBar(jmb);

		//クローズ処理の定義
		this.addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent e) {
		    	JFoqprd jfe = (JFoqprd)e.getWindow();
		    	jfe.end_proc();
		    }
		});
		//デフォルトの終了処理の定義
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	
	
		//アイコン設定
		setIconImage(Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource("oqprd-icon.png")));
		// ウィンドウサイズ設定
		// 横:90%（最小1024） 縦:90%
		d = toolkit.getScreenSize();
		// Example: a 1280x800 screen gives 1152x720, while a 1000-pixel-wide screen gives 900,
		// raised to 1024. The height has no minimum.
		d.width = d.width * 9 / 10;
		if (d.width < 1024){
			d.width = 1024;
		}
		d.height = d.height * 9 /10;
		setSize(d);

		System.out.println("Number of parameter: "+args.length);
		// A first command-line argument is opened as a replacing read, with its absolute path
		// becoming the file name; a parse error shows the same error dialog as a menu open.
		if (args.length > 0) {
			System.out.println("b " + (new File(args[0])).getAbsolutePath());
			read_oqxml_body(0, (new File(args[0])).getAbsolutePath());
			System.out.println("c");
		}
    }

    /********************
     * ローカルワークフォルダからXMLファイルを読み込む
     * oq-producerファイルを読み込み、解析する
     */
    public void read_oqxml(int rmode){
		JFileChooser jfch = new Cintfilec(m_fname, "", "oqpd", "xml", "Workbook files", null);
		m_settings.design_gui(jfch);

		// A cancelled or closed dialog reads nothing.
		if (jfch.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
		    return;
		}
		read_oqxml_body(rmode, jfch.getSelectedFile().getPath());
    }
    /**
     * Parses the file with SAX, using a Coqxfile handler. rmode 0 replaces the workbook object and
     * file name; any other value merges, writing pending form edits first and appending the parsed
     * chain after the last node of the current chain, or attaching it when the chain is empty. A
     * merge keeps the current file name. Both paths redraw through data_to_ui.
     */
    public void read_oqxml_body(int rmode, String fnametoread){
		//ファイル名の取得と処理
		Coqxfile oqxfile = new Coqxfile();

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();

			SAXParser parser = factory.newSAXParser();
			parser.parse(new File(fnametoread), oqxfile);

			if (rmode == 0) {
				set_filename(fnametoread);
				m_oqxml = oqxfile.get_oq();
				// The list must be pointed at the new object, because m_oqxml was replaced rather
				// than refilled.
				jxli_quest.set_xml(m_oqxml);
				m_oqxml.clear_changed();
			}
			else {
				ui_to_data();
				if (m_oqxml.get_sub() == null) {
					m_oqxml.connect_sub(oqxfile.get_oq().get_sub());
				}
				else {
					m_oqxml.get_sub().get_end().connect_next(oqxfile.get_oq().get_sub());
				}
			}
			data_to_ui();
		}
		catch (Exception e) {
			// The workbook and its file name stay as they were.
			JOptionPane.showMessageDialog(this, e.toString(), "oq-producer", JOptionPane.ERROR_MESSAGE);
			System.out.println(e.toString());
		}
    }

    /********************
     * アクションイベントのリスナ 
     * 各メニューアイテムのイベントを処理
     * @param e イベントオブジェクト 
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
		Object obj = e.getSource();

		// A nonzero result means the user cancelled or the save failed, so the current workbook
		// stays.
		if (obj == jmi_new) {
		    if (save_dialog() != 0) return;

		    //設問作成規則の新規ファイル作成
		    m_oqxml.clear();
			m_oqxml.write(Coqqtset.DATA_NAME, m_settings.get_rstr("area.workbook"));
			m_oqxml.write_date(Coqqtset.DATE);
			m_oqxml.write(Coqqtset.TIMELIMIT, "00:00:00");
			m_oqxml.write(Coqqtset.LANG, m_settings.get_settings(Csettings.SET_UI_LOCALE));
			m_oqxml.clear_changed();
	
		    set_filename("");
		    m_settings.set_settings(Csettings.SET_EXAM_FILE, "");
		    data_to_ui();
		}
		else if(obj == jmi_open){
			//クエスチョン設定ファイルの読み込み
			// A successful read clears the changed mark; a cancelled or failed one keeps it.
			if (save_dialog() != 0) return;
			read_oqxml(0);
		}
		else if(obj == jmi_adddata){
			//クエスチョン設定ファイルの読み込み（追加）
			read_oqxml(1);
		}
		else if(obj == jmi_overwrite){
			//クエスチョン設定ファイルの保存(上書き)
		    save_questions(1);
		}
		else if(obj == jmi_save){
		    //クエスチョン設定ファイルの保存
		    save_questions(0);
		}
		else if(obj == jmi_generate){
		    // Runs an overwrite save first, which opens a save-as dialog when there is no file
		    // name yet. A cancel (1) or any failure stops here, so JDgenerate is only given a
		    // workbook that has just been saved.
		    if (save_questions(1) != 0) return;
	
		    JDgenerate jdg = new JDgenerate(this, m_settings, m_oqxml, m_fname);
			jdg.setVisible(true);
		}
		else if(obj == jmi_exit){
			end_proc();
		}
		else if(obj == jmi_cut){
			// cut_parts writes the form edits and copies the node again, so the buffer ends up
			// holding the node as edited.
			copy_parts();
			cut_parts();
		}
		else if(obj == jmi_copy){
			copy_parts();
		}
		else if(obj == jmi_paste){
			paste_parts();
		}
		else if(obj == jmi_settings){
			JDsettings jdsetting = new JDsettings(this, m_settings);
			jdsetting.setVisible(true);
		}
		else if(obj == jmi_version){
			JDverinf jdver = new JDverinf(this, VERSION);
			jdver.setVisible(true);
		}
    }


    /********************
     * 設問リストの選択変更イベントのリスナ 
     * 設問リストを連動したフォーム設定コンポーネントの変更
     * @param e リストイベントオブジェクト
     */
    @Override
    public void valueChanged(ListSelectionEvent e){

		// Selection events that arrive while this method or a data_to_ui variant is redrawing the
		// list are dropped.
		if (!m_event) {
		    return;
		}
		m_event = false;

		Object obj = e.getSource();

		if (obj == jxli_quest) {
			// The form's pending edits are written back before the form is redrawn for the list's
			// current selection.
			jp_form.write();
		    jp_form.disp(jxli_quest.get_data());
			// The function panels get the selected node with id -1 and no text component.
			jp_field.disp(jxli_quest.get_data(), -1, null, -1);
			jxli_quest.disp();
		}
		m_event = true;
    }
    
    
    /********************
     * フォーカス移動イベントのリスナ 
     * 各エディットコンポーネントからのフォーカスロスト・ゲインイベント処理
     * @param e イベントオブジェクト
     */
    @Override
    public void focusGained(FocusEvent e){
    }
    @Override
    public void focusLost(FocusEvent e){
    }
    

    /********************
     * Design
     */

    public void data_to_ui() {
    	
		// Redraws the list, shows the selected node in the form and clears the function panels.
		// m_event is cleared so that list redraws do not reach valueChanged.
		m_event = false;
		jxli_quest.disp();
		jp_form.disp(jxli_quest.get_data());
		jp_field.disp(null, -1, null, -1);
		m_event = true;
    }

    /**
     * Only the function panel changes; JPfield.disp stores the four values and hands them to each
     * displayed function panel.
     */
    public void data_to_ui(Cxmlfond cdata, int id, JTextComponent jtc, int mode) {
		
		m_event = false;
		jp_field.disp(cdata, id, jtc, mode);
		m_event = true;
    }

    public void data_to_ui(Cxmlfond cdata) {
		
		m_event = false;
		// The list is redrawn with cdata, the form shows whatever the list then reports as its
		// data, and the function panels receive cdata.
		jxli_quest.disp(cdata);
		jp_form.disp(jxli_quest.get_data());
		jp_field.disp(cdata, -1, null, -1);
		m_event = true;
    }

    public void disp_form_gui() {
		m_event = false;
		jp_form.disp_gui();
		m_event = true;
    }
    
    /********************
     * UIのデータ転送（Jxml⇒Cxml）
     */
    public void ui_to_data() {
		jp_form.write();
    }

    /********************
     * コピー・カット・ペーストファンクション 
     * 現在の項目をカットバッファーに移動 
     */
    public void cut_parts(){
		// Form edits are written first so that the copy reflects them; the node is then deleted
		// and the list and form are redrawn.
		m_event = false;
		ui_to_data();
		m_copy = jxli_quest.get_data().make_copy(null);
		jxli_quest.get_data().del();
		jxli_quest.disp();
		jp_form.disp(jxli_quest.get_data());
		m_event = true;
    }
    public void copy_parts(){
		m_copy = jxli_quest.get_data().make_copy(null);
    }
    public void paste_parts(){
		// Nothing has been copied or cut yet.
		if (m_copy == null) return;
		m_event = false;
		ui_to_data();
		// A new copy of the buffer is inserted, never the buffer object itself, so the same buffer
		// can be pasted again.
		jxli_quest.get_data().insert(m_copy.make_copy(null));
		jxli_quest.disp();
		jp_form.disp(jxli_quest.get_data());
		m_event = true;
    }
	
    /********************
     * 終了処理
     */
    public void end_proc(){
		// Exit is abandoned if the save prompt is cancelled or the save fails; settings are saved
		// only on a completed exit.
		if (save_dialog() != 0) return;
		m_settings.save_settings();
		System.exit(0);
    }

    /********************
     *	表示コントロール
     */
    public void disp_list() {
		jxli_quest.disp();
    }

    
    /********************
     * 編集情報処理
     */
    /**
     * oq-producerファイル名を保管する
     * @param fname ファイル名
     */
    public void set_filename(String fname) {

    	String oqem;

    	m_fname = fname;
    	// Stored in the settings even when empty.
    	m_settings.set_settings(Csettings.SET_QUEST_FILE, m_fname);

    	// An empty name only resets the title and leaves SET_EXAM_FILE unchanged, so callers clear
    	// it themselves.
    	if (m_fname.equals("")) {
    		setTitle("oq-producer");
    		return;
    	}

    	File cfile = new File(m_fname);
    	// Example: "/a/q.oqpd" gives the title "q.oqpd  /a   oq-producer".
    	setTitle(cfile.getName() + "  " + cfile.getParent() + "   " + "oq-producer");

    	// Derives the companion .oqem path stored in SET_EXAM_FILE. "a/q.oqpd" and "a/q.xml" both
    	// give "a/q.oqem". Mixed-case extensions such as ".Xml" fall through and give
    	// "a/q.Xml.oqem".
    	if (m_fname.endsWith(".xml") || m_fname.endsWith(".XML")) {
    		oqem = m_fname.substring(0, m_fname.length() - 4) + ".oqem";
    	}
    	else if (m_fname.endsWith(".oqpd") || m_fname.endsWith(".OQPD")) {
    		oqem = m_fname.substring(0, m_fname.length() - 5) + ".oqem";
    	}
    	else {
    		oqem = m_fname + ".oqem";
    	}
    	System.out.println(">>" + oqem);
    	m_settings.set_settings(Csettings.SET_EXAM_FILE, oqem);
    }

    /********************
     * 変更保存(save)ダイアログ
     * @return 0=続行可、2=キャンセルまたは保存失敗
     */
    public int save_dialog(){
		int mt;
		JLabel mlab = new JLabel();
		
		ui_to_data();
		// Form edits are written first so that they count as changes; with nothing changed, it
		// returns 0 without asking.
		if (m_oqxml.check_changed() == 0) return 0;
	
		m_settings.design_restext(mlab, "dialog.save");
		mt = JOptionPane.showConfirmDialog(this, mlab, "oq-producer", JOptionPane.YES_NO_CANCEL_OPTION);
	
		// Yes saves through an overwrite save and returns 2 if that fails or is cancelled. No
		// discards the changes. Cancel, or closing the dialog, returns 2.
		if (mt == JOptionPane.YES_OPTION) {
		    if (save_questions(1) != 0) return 2;
		    return 0;
		}
		else if (mt == JOptionPane.NO_OPTION) {
	    	return 0;
		}
		return 2;
    }

    /********************
     * 設問ファイルセーブ
     * @param mode 0=名前を付けて保存、1=上書き保存
     * @return 0=保存完了、1=セーブキャンセル、その他=保存処理の戻り値
     */
    public int save_questions(int mode){
	
    	// An overwrite save with a known name writes directly, without any overwrite prompt; every
    	// other case goes through the save dialog.
    	if(!m_fname.equals("") && mode == 1){
    		return save_oqxml(0);
    	}
	
    	//セーブファイル選択
		Cintfilec jfch = new Cintfilec(m_fname, "questions.oqpd", "oqpd", "oq-producer files", null);

		if (jfch.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return 1;
		}
	
		// The new name is stored first, because save_oqxml writes to m_fname. It is put back when
		// the file is not written, so a later overwrite save does not replace a declined file.
		String oldname = m_fname;
		set_filename(jfch.getSelectedFile().getPath());
		int ret = save_oqxml(1);
		if (ret != 0) set_filename(oldname);
		return ret;
    }

    /******************
     * ファイルセーブタスク
     * @param mode 0=上書き保存、1=ダイアログ式保存
     * @return ファイル保存処理の戻り値
     */
    public int save_oqxml(int mode){
    	// Writes an XML declaration plus the MASTER form of the tree as UTF-8. Mode 0 saves
    	// directly; mode 1 uses check_save, which is given the window and the "dialog.overwrite"
    	// label.
    	int ret;
    	Cfilesys cfsys = new Cfilesys("oq-producer");

    	ui_to_data();

    	if (mode == 0) {
    		ret = cfsys.save(m_fname, "UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + m_oqxml.get_xml(Cxmlfond.MASTER));
    	}
    	else {
    		ret = cfsys.check_save(this, m_fname, "UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + m_oqxml.get_xml(Cxmlfond.MASTER), m_settings.make_mllabel_res("dialog.overwrite"));
    	}
    	// The changed mark is cleared only when the save returns 0, so a failed save still prompts
    	// on exit.
    	if (ret == 0) m_oqxml.clear_changed();
    	return ret;
    }
}
