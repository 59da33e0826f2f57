/*
 * A modal dialog that turns a loaded question set into the files a player page needs: an exam XML
 * file, an HTML page filled from a design template, copies of the design folder's support files,
 * and, when replies are on, a key file holding a key pair. The constructor loads the design named
 * by the stored setting, builds a GridBagLayout form seeded from the shared Csettings, and centres
 * itself on the parent within the screen. Widget events arrive in actionPerformed; the generate
 * button first copies the widget values into Csettings with set_settings, then calls generate,
 * which reads most flags back from those settings. load_design fills the template, stylesheet,
 * colour and font-size fields, and key_markfile fills the key fields, that generate later writes
 * into the page. The generate button disposes the dialog only when generate returns 0, so a
 * failure leaves it open for another try.
 */
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.security.KeyPair;
import java.util.regex.Matcher;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

////////////////////////////////////////////////////////////////////////////////
// oq-producer Generate Dialog Box
////////////////////////////////////////////////////////////////////////////////
public class JDgenerate extends JDialog implements ActionListener{
	/**
	 * Shared settings object: read to seed every widget, written by set_settings, and read again
	 * by generate, so its contents are the hand-off between the two.
	 */
	private Csettings m_settings;	//設定ファイル
	/**
	 * Question set being published: its DATA_NAME seeds the title, get_sub feeds the heading walk
	 * in get_qthtml, and get_xml supplies the exam and key file XML.
	 */
	Coqqtset m_oqx;					//問題集データ
	/**
	 * Path given to the constructor; key_markfile derives the .oqmk name from it, and
	 * delete_design uses its folder when the normal type is selected.
	 */
	private String m_fname;
	/**
	 * Title restored by the reset button and shown in the title field after pack.
	 */
	private String m_dname;
	/**
	 * Base64 text, filled by key_markfile either from an existing key file or from a newly
	 * generated pair.
	 */
	private String m_prvkey;		//受信アンサーファイル復号鍵
	/**
	 * Written into the page as the reskey parameter when replies are on.
	 */
	private String m_pblkey;		//受信アンサーファイル暗号化鍵
	/**
	 * Template text from the design's html element; null means no design is loaded and generate
	 * stops at its first check.
	 */
	private String m_html;
	/**
	 * Value of the design's cssfile element, placed in the CSSFILE marker and in the cssfile
	 * parameter.
	 */
	private String m_css;
	/**
	 * Also selects the font-size combo item whenever a design is loaded.
	 */
	private String m_ans_font_size;					//外観(GUI)設定XMLからのフォントサイズ
	/**
	 * Used only for the background-color applet parameter.
	 */
	private String m_ans_bg_color;					//外観(GUI)設定XMLからの背景色
	//コンポネント
	private JComboBox jcbox_type = new JComboBox();
	private JTextField jtf_title = new JTextField();
	private JButton jbut_tundo = new JButton();		//タイトルリセットボタン
	private JTextField jtf_css = new JTextField();
	private JButton jbut_css = new JButton("...");
	private JButton jbut_deldesign;
	private JComboBox jcbox_fsize = new JComboBox();
	/**
	 * Column header text, edited one item per line; it is stored and sent in the &nbsp; form made
	 * by trans_column.
	 */
	private Jscta jst_rescolumn = new Jscta();
	private JCheckBox jch_right = new JCheckBox();
	private JCheckBox jch_print = new JCheckBox();
	private JCheckBox jch_record = new JCheckBox();
	private JCheckBox jch_reply = new JCheckBox();
	private JTextField jtf_exam = new JTextField();
	private JButton jbut_exam = new JButton("...");
	private JButton jbut_generate = new JButton();
	private JButton jbut_cancel = new JButton();
	/**
	 * Reused for three panels in the constructor; after construction it refers to the last one,
	 * which holds the generate and cancel buttons.
	 */
	private JPanel jpn1;
	
	/**
	 * parent must not be null, since its location and size place the dialog; dfname is kept as
	 * m_fname for key and design-deletion paths.
	 */
	public JDgenerate(Frame parent, Csettings ds, Coqqtset dx, String dfname){
		super(parent, ds.get_rstr("dialog.generate"),true);
		// One 3-pixel margin shared by every cell of the form.
		Insets save_insets = new Insets(3,3,3,3);
		// Current grid row; it is increased after each row so the rows stack top to bottom in the
		// order they are built.
		int y=0;
		//読み込み
		m_settings = ds;
		m_oqx = dx;
		m_dname = m_oqx.get_str(Coqqtset.DATA_NAME);
		m_fname = dfname;
		// The design is loaded before the widgets are built because the font-size combo is seeded
		// from m_ans_font_size; the result is ignored, so a failed load only shows later when
		// generate returns 1.
		load_design(correct_oqlf_fname(""));
		//このクラス
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		m_settings.design_gui(this,"javax.swing.JDialog");
		setLayout(new GridBagLayout());
		//問題集種類
		JLabel jlb_type = new JLabel();
		m_settings.design_restext(jlb_type,"dialog.generate.type");
		GridBagConstraints jlb_type_con = new GridBagConstraints();
		jlb_type_con.gridx = 0; jlb_type_con.gridy = y;
		jlb_type_con.anchor = GridBagConstraints.WEST;
		jlb_type_con.insets = save_insets;
		getContentPane().add(jlb_type,jlb_type_con);
		jcbox_type.addItem(m_settings.get_rstr("dialog.generate.type.normal"));
		jcbox_type.addItem(m_settings.get_rstr("dialog.generate.type.examination"));
		// "0" selects the normal type at index 0; any other stored value selects the examination
		// type.
		if(m_settings.get_settings(Csettings.SET_EXAM).equals("0")){
			jcbox_type.setSelectedIndex(0);
		} else {
			jcbox_type.setSelectedIndex(1);
		}
		m_settings.design_gui(jcbox_type);
		GridBagConstraints jcbox_type_con = new GridBagConstraints();
		jcbox_type_con.gridx = 1; jcbox_type_con.gridy = y;
		jcbox_type_con.anchor = GridBagConstraints.WEST;
		jcbox_type_con.insets = save_insets;
		getContentPane().add(jcbox_type,jcbox_type_con);
		// The listener is added after the initial selection so setting it does not fire
		// change_gui; change_gui is called once explicitly near the end.
		jcbox_type.addActionListener(this);
		y++;
		//問題集名
		JLabel jlb_title = new JLabel();
		m_settings.design_restext(jlb_title,"dialog.generate.title");
		GridBagConstraints jlb_title_con = new GridBagConstraints();
		jlb_title_con.gridx = 0; jlb_title_con.gridy = y;
		jlb_title_con.anchor = GridBagConstraints.WEST;
		jlb_title_con.insets = save_insets;
		getContentPane().add(jlb_title,jlb_title_con);
		// Fifty spaces give the field its width before pack; the real title replaces them only
		// after pack, so a long title does not widen the dialog.
		jtf_title.setText("                                                  ");
		m_settings.design_gui(jtf_title);
		GridBagConstraints jtf_title_con = new GridBagConstraints();
		jtf_title_con.gridx = 1; jtf_title_con.gridy = y;
		jtf_title_con.gridwidth = 2;
		jtf_title_con.fill = GridBagConstraints.HORIZONTAL;
		jtf_title_con.anchor = GridBagConstraints.WEST;
		jtf_title_con.insets = save_insets;
		getContentPane().add(jtf_title,jtf_title_con);
		//問題集名復元ボタン
		m_settings.design_restext(jbut_tundo,"dialog.generate.reset");
		GridBagConstraints jbut_tundo_con = new GridBagConstraints();
		jbut_tundo_con.gridx = 3; jbut_tundo_con.gridy = y;
		jbut_tundo_con.anchor = GridBagConstraints.WEST;
		jbut_tundo_con.insets = save_insets;
		jbut_tundo.addActionListener(this);
		getContentPane().add(jbut_tundo,jbut_tundo_con);
		y++;
		//意匠設計
		JLabel jlb_design = new JLabel();
		m_settings.design_restext(jlb_design,"dialog.generate.design");
		GridBagConstraints jlb_design_con = new GridBagConstraints();
		jlb_design_con.gridx = 0; jlb_design_con.gridy = y;
		jlb_design_con.anchor = GridBagConstraints.WEST;
		jlb_design_con.insets = save_insets;
		getContentPane().add(jlb_design,jlb_design_con);
		jtf_css.setText(m_settings.get_settings(Csettings.SET_DESIGN_FILE));
		// Not editable, so the design path changes only through the chooser button.
		jtf_css.setEditable(false);
		m_settings.design_textgui(jtf_css);
		m_settings.set_gui_syslang(jtf_css);
		GridBagConstraints jtf_css_con = new GridBagConstraints();
		jtf_css_con.gridx = 1; jtf_css_con.gridy = y;
		jtf_css_con.gridwidth = 2;
		jtf_css_con.fill = GridBagConstraints.HORIZONTAL;
		jtf_css_con.anchor = GridBagConstraints.WEST;
		jtf_css_con.weightx = 1.0;
		jtf_css_con.insets = save_insets;
		getContentPane().add(jtf_css,jtf_css_con);
		//意匠ファイル選択ボタン
		jpn1 = new JPanel();
		m_settings.design_gui(jpn1);
		// Zero gaps keep the chooser and delete buttons packed tightly in one cell.
		jpn1.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));		//FlowLayout
		m_settings.design_gui(jbut_css);
		jbut_css.addActionListener(this);
		jpn1.add(jbut_css);
		//デザイン削除ボタン
		jbut_deldesign = new JButton();
		m_settings.design_restext(jbut_deldesign,"common.symbol.x");
		jbut_deldesign.addActionListener(this);
		jpn1.add(jbut_deldesign);
		//ボタンパネルの貼り付け
		GridBagConstraints jpn1_con = new GridBagConstraints();
		jpn1_con.gridx = 3; jpn1_con.gridy = y;
		jpn1_con.anchor = GridBagConstraints.WEST;
		jpn1_con.insets = save_insets;
		getContentPane().add(jpn1,jpn1_con);
		y++;
		//フォントサイズ
		JLabel jlb_fsize = new JLabel();
		m_settings.design_restext(jlb_fsize,"dialog.generate.fontsize");
		GridBagConstraints jlb_fsize_con = new GridBagConstraints();
		jlb_fsize_con.gridx = 0; jlb_fsize_con.gridy = y;
		jlb_fsize_con.anchor = GridBagConstraints.WEST;
		jlb_fsize_con.insets = save_insets;
		getContentPane().add(jlb_fsize,jlb_fsize_con);
		// Sizes 6 to 36 are offered; the combo is editable, and generate reads the editor text, so
		// a typed value outside the list is still used.
		for(int j=6; j<=36; j++){jcbox_fsize.addItem(""+j);}
		jcbox_fsize.setEditable(true);
		m_settings.design_gui(jcbox_fsize);
		// Because the combo is editable, a design size missing from the list is still shown.
		jcbox_fsize.setSelectedItem(m_ans_font_size);
		GridBagConstraints jcbox_fsize_con = new GridBagConstraints();
		jcbox_fsize_con.gridx = 1; jcbox_fsize_con.gridy = y;
		jcbox_fsize_con.anchor = GridBagConstraints.WEST;
		jcbox_fsize_con.insets = save_insets;
		getContentPane().add(jcbox_fsize,jcbox_fsize_con);
		y++;
		//表示
		JLabel jlb_display = new JLabel();
		m_settings.design_restext(jlb_display,"dialog.generate.display");
		GridBagConstraints jlb_display_con = new GridBagConstraints();
		jlb_display_con.gridx = 0; jlb_display_con.gridy = y;
		jlb_display_con.anchor = GridBagConstraints.WEST;
		jlb_display_con.insets = save_insets;
		getContentPane().add(jlb_display,jlb_display_con);
		//表示(ボタン)
		jpn1 = new JPanel();
		m_settings.design_gui(jpn1);
		jpn1.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));		//FlowLayout
		m_settings.design_restext(jch_right,"dialog.generate.display.right");
		// Only "1" checks the box; any other stored value leaves it unchecked, and the next three
		// checkboxes follow the same rule.
		if(m_settings.get_settings(Csettings.SET_DISP_RIGHT).equals("1")){
			jch_right.setSelected(true);
		} else {
			jch_right.setSelected(false);
		}
		jpn1.add(jch_right);
		m_settings.design_restext(jch_record,"dialog.generate.display.record");
		if(m_settings.get_settings(Csettings.SET_RECORD_DATA).equals("1")){
			jch_record.setSelected(true);
		} else {
			jch_record.setSelected(false);
		}
		jch_record.addActionListener(this);
		jpn1.add(jch_record);
		m_settings.design_restext(jch_reply,"dialog.generate.display.reply");
		if(m_settings.get_settings(Csettings.SET_REPLY_DATA).equals("1")){
			jch_reply.setSelected(true);
		} else {
			jch_reply.setSelected(false);
		}
		jch_reply.addActionListener(this);
		jpn1.add(jch_reply);
		m_settings.design_restext(jch_print,"dialog.generate.display.print");
		if(m_settings.get_settings(Csettings.SET_PRINT).equals("1")){
			jch_print.setSelected(true);
		} else {
			jch_print.setSelected(false);
		}
		jch_print.addActionListener(this);
		jpn1.add(jch_print);
		//表示ボタンパネルの貼り付け
		GridBagConstraints jpn1_con2 = new GridBagConstraints();
		jpn1_con2.gridx = 1; jpn1_con2.gridy = y;
		jpn1_con2.gridwidth = 3;
		jpn1_con2.anchor = GridBagConstraints.WEST;
		jpn1_con2.insets = save_insets;
		getContentPane().add(jpn1,jpn1_con2);
		y++;
		//表の列テキスト
		JLabel jlb_column = new JLabel();
		m_settings.design_restext(jlb_column,"dialog.generate.column");
		GridBagConstraints jlb_column_con = new GridBagConstraints();
		jlb_column_con.gridx = 0; jlb_column_con.gridy = y;
		jlb_column_con.anchor = GridBagConstraints.NORTHWEST;
		jlb_column_con.insets = save_insets;
		getContentPane().add(jlb_column,jlb_column_con);
		// Four newlines give the text area four rows of height before pack; the stored column text
		// replaces them afterwards.
		jst_rescolumn.set_text("\n\n\n\n");		//4行
		m_settings.design_Jscta(jst_rescolumn);
		//表示ボタンと連動
		if(jch_print.isSelected()){
			jst_rescolumn.get_jta().setEnabled(true);
		} else {
			jst_rescolumn.get_jta().setEnabled(false);
		}
		GridBagConstraints jst_rescolumn_con = new GridBagConstraints();
		jst_rescolumn_con.gridx = 1; jst_rescolumn_con.gridy = y;
		jst_rescolumn_con.fill = GridBagConstraints.BOTH;
		jst_rescolumn_con.gridwidth = 2;
		jst_rescolumn_con.anchor = GridBagConstraints.WEST;
		// The only row with vertical weight, so the column area takes any extra height.
		jst_rescolumn_con.weighty = 1.0;
		jst_rescolumn_con.insets = save_insets;
		getContentPane().add(jst_rescolumn,jst_rescolumn_con);
		y++;
		//試験ファイル表示
		JLabel jlb_exam = new JLabel();
		m_settings.design_restext(jlb_exam,"dialog.generate.examinationfile");
		GridBagConstraints jlb_exam_con = new GridBagConstraints();
		jlb_exam_con.gridx = 0; jlb_exam_con.gridy = y;
		jlb_exam_con.anchor = GridBagConstraints.WEST;
		jlb_exam_con.insets = save_insets;
		getContentPane().add(jlb_exam,jlb_exam_con);
		m_settings.design_textgui(jtf_exam);
		m_settings.set_gui_syslang(jtf_exam);
		GridBagConstraints jtf_exam_con = new GridBagConstraints();
		jtf_exam_con.gridx = 1; jtf_exam_con.gridy = y;
		jtf_exam_con.gridwidth = 2;
		jtf_exam_con.fill = GridBagConstraints.HORIZONTAL;
		jtf_exam_con.anchor = GridBagConstraints.WEST;
		jtf_exam_con.weightx = 1.0;
		jtf_exam_con.insets = save_insets;
		getContentPane().add(jtf_exam,jtf_exam_con);
		jbut_exam.setText("...");
		m_settings.design_gui(jbut_exam);
		GridBagConstraints jbut_exam_con = new GridBagConstraints();
		jbut_exam_con.gridx = 3; jbut_exam_con.gridy = y;
		jbut_exam_con.anchor = GridBagConstraints.WEST;
		jbut_exam_con.insets = save_insets;
		jbut_exam.addActionListener(this);
		getContentPane().add(jbut_exam,jbut_exam_con);
		y++;
		//生成・キャンセルボタン
		jpn1 = new JPanel();
		m_settings.design_gui(jpn1);
		jpn1.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));		//FlowLayout
		m_settings.design_restext(jbut_generate,"common.symbol.v");
		jpn1.add(jbut_generate);
		jbut_generate.addActionListener(this);
		m_settings.design_restext(jbut_cancel,"common.symbol.x");
		jpn1.add(jbut_cancel);
		jbut_cancel.addActionListener(this);
		//ボタンパネルの貼り付け
		GridBagConstraints jpn1_con3 = new GridBagConstraints();
		jpn1_con3.gridx = 1; jpn1_con3.gridy = y;
		jpn1_con3.gridwidth = 3;
		jpn1_con3.anchor = GridBagConstraints.EAST;
		jpn1_con3.insets = save_insets;
		getContentPane().add(jpn1,jpn1_con3);
		y++;
		//システム設定読み込み
		jtf_exam.setText(m_settings.get_settings(Csettings.SET_EXAM_FILE));
		// For the examination type this forces right off and record and reply on, overriding the
		// stored checkbox values.
		change_gui();
		//ダイアログサイズ指定
		pack();
		setResizable(false);
		//設定読み込み
		jtf_title.setText(m_dname);
		// Stored columns use &nbsp; between items; mode 1 turns them back into lines for editing.
		jst_rescolumn.set_text(trans_column(m_settings.get_settings(Csettings.RES_COLUMS),1));
		//ダイアログ表示位置指定
		int pos_x = parent.getLocation().x +
			(parent.getSize().width - this.getSize().width) / 2 ;
		if(pos_x > Toolkit.getDefaultToolkit().getScreenSize().width - this.getSize().width){
			pos_x = Toolkit.getDefaultToolkit().getScreenSize().width - this.getSize().width;
		} else if(pos_x < 0){
			pos_x = 0;
		}
		// Same centring and limits for the vertical position against the screen height.
		int pos_y = parent.getLocation().y +
			(parent.getSize().height - this.getSize().height) / 2 ;
		if(pos_y > Toolkit.getDefaultToolkit().getScreenSize().height - this.getSize().height){
			pos_y = Toolkit.getDefaultToolkit().getScreenSize().height - this.getSize().height;
		} else if(pos_y < 0){
			pos_y = 0;
		}
		setLocation(pos_x, pos_y);
	}
	////////////////////////////////////////////////////////////////////////////////
	//アクションリスナ
	////////////////////////////////////////////////////////////////////////////////
	public void actionPerformed(ActionEvent e){
		// Sources are compared by identity against the dialog's own widgets; an unmatched source
		// does nothing.
		Object s = e.getSource();
		if(s == jbut_tundo){
			jtf_title.setText(m_dname);					//タイトルリセット
		} else if(s == jcbox_type){
			change_gui();
		} else if(s == jbut_css){
			// The chooser is given the current path and the field; once it returns, the field text
			// is made relative to the working directory and the design is reloaded from it.
			Cintfilec fc = new Cintfilec(jtf_css.getText(),jtf_css.getText(),
				"oqlf","oq-player Frame Files",jtf_css);
			fc.showSaveDialog(JDgenerate.this);
			jtf_css.setText(Cfilesys.relative_path(jtf_css.getText(),System.getProperty("user.dir")));
			// A failed reload clears m_html, so generate refuses until a valid design is chosen.
			load_design(jtf_css.getText());
			jcbox_fsize.setSelectedItem(m_ans_font_size);
		} else if(s == jbut_deldesign){
			// For the normal type the design files near the question set file are removed; for the
			// examination type those next to the exam file.
			if(jcbox_type.getSelectedIndex() == 0){
				delete_design(m_fname);
			} else {
				delete_design(jtf_exam.getText());
			}
		} else if((s == jch_record) || (s == jch_reply) || (s == jch_print)){
			change_gui();
		} else if(s == jbut_exam){
			// The exam file chooser is limited to .oqem files and is given the exam path field.
			Cintfilec fc = new Cintfilec(jtf_exam.getText(),jtf_exam.getText(),
				"oqem","Examination oqXML Files",jtf_exam);
			fc.showSaveDialog(JDgenerate.this);
		} else if(s == jbut_generate){
			// Settings are saved before generate because generate reads its flags from them; they
			// stay saved even when generate fails and the dialog stays open.
			set_settings();
			if(generate() == 0) dispose();
		} else if(s == jbut_cancel){
			dispose();
		}
	}
	////////////////////////////////////////////////////////////////////////////////
	//意匠読込
	//		正常=0
	//		異常=1
	////////////////////////////////////////////////////////////////////////////////
	public int load_design(String designfile){
		// Returns 0 on success and 1 on any failure, including a missing element. The fields are
		// assigned in order, so a failure part way through leaves the earlier ones updated and the
		// rest unchanged, but the template is cleared, so generate refuses until a design loads.
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			//外部エンティティを読み込まない
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// A relative name is resolved against the working directory; a missing or malformed
			// file throws and ends in the catch below.
			Document doc = db.parse(new File(designfile));
			Element qlf = doc.getDocumentElement();
			//HTMLテンプレート
			m_html = qlf.getElementsByTagName("html").item(0).getFirstChild().getNodeValue();
			//意匠
			m_css = qlf.getElementsByTagName("cssfile").item(0).getFirstChild().getNodeValue();
			// getElementsByTagName searches all descendants, so each value comes from the first
			// matching element in document order; an element with no child leaves
			// item(0).getFirstChild() null and lands in the catch.
			m_ans_bg_color = qlf.getElementsByTagName("background-color").item(0).getFirstChild().getNodeValue();
			m_ans_font_size = qlf.getElementsByTagName("font-size").item(0).getFirstChild().getNodeValue();
		} catch(Exception e){
			// Only the template is cleared; the stylesheet, colour and size keep whatever was last
			// assigned.
			m_html = null;
			return 1;
		}
		return 0;
	}
	////////////////////////////////////////////////////////////////////////////////
	//意匠ファイル名の補正
	////////////////////////////////////////////////////////////////////////////////
	public String correct_oqlf_fname(String t){
		// The lookup order is the given path if it is a file, then SET_DESIGN_FILE if it names a
		// file, then its default. The constructor passes an empty name so the lookup starts at
		// the stored setting.
		String r = "";
		//指定ファイル
		if(new File(t).isFile()){
			return t;
		}
		r = m_settings.get_settings(Csettings.SET_DESIGN_FILE);
		// The stored name is used only if it names an existing file; otherwise the value returned
		// by set_default is used without a file check.
		if(!r.equals("") && new File(r).isFile()){
			return r;		//システム設定
		}
		//デフォルト設定
		return m_settings.set_default(Csettings.SET_DESIGN_FILE);
	}
	////////////////////////////////////////////////////////////////////////////////
	//生成ボタンの設定値をセット
	////////////////////////////////////////////////////////////////////////////////
	public void set_settings(){
		//システム設定
		m_settings.set_settings(Csettings.SET_DESIGN_FILE,jtf_css.getText());
		// Columns are stored in mode 0, one line with &nbsp; between the items.
		m_settings.set_settings(Csettings.RES_COLUMS,trans_column(jst_rescolumn.get_text(),0));
		if(jcbox_type.getSelectedIndex() == 0){
			m_settings.set_settings(Csettings.SET_EXAM,"0");
		} else {
			m_settings.set_settings(Csettings.SET_EXAM,"1");
		}
		//メニュー
		if(jch_right.isSelected()){
			m_settings.set_settings(Csettings.SET_DISP_RIGHT,"1");
		} else {
			m_settings.set_settings(Csettings.SET_DISP_RIGHT,"0");
		}
		if(jch_reply.isSelected()){
			m_settings.set_settings(Csettings.SET_REPLY_DATA,"1");
		} else {
			m_settings.set_settings(Csettings.SET_REPLY_DATA,"0");
		}
		if(jch_record.isSelected()){
			m_settings.set_settings(Csettings.SET_RECORD_DATA,"1");
		} else {
			m_settings.set_settings(Csettings.SET_RECORD_DATA,"0");
		}
		if(jch_print.isSelected()){
			m_settings.set_settings(Csettings.SET_PRINT,"1");
		} else {
			m_settings.set_settings(Csettings.SET_PRINT,"0");
		}
		// The exam path is stored even when empty; generate then tries to save to it and fails.
		m_settings.set_settings(Csettings.SET_EXAM_FILE,jtf_exam.getText());
	}
	////////////////////////////////////////////////////////////////////////////////
	//問題のHTML生成
	////////////////////////////////////////////////////////////////////////////////
	public String get_qthtml(){
		// move_down runs once before the walk, matching the move_down that get_qthtml_body does
		// before each list of children.
		Centnum cn = new Centnum();
		cn.move_down();
		return get_qthtml_body(m_oqx.get_sub(), cn);
	}
	/**
	 * Recursive walk: a node emits its heading and text, then its children one level deeper, then
	 * its next sibling at the same level. The class name is compared exactly, so only Coqsubqt and
	 * Coqquest nodes render; any other node ends the walk for itself, its children and its later
	 * siblings.
	 */
	public String get_qthtml_body(Cxmlfond hd, Centnum cn){
		String d = "";
		String cname = hd.getClass().getName();
		//自分の処理
		if( cname.equals("Coqsubqt") ){
			// The heading tag follows the counter level, so level 2 gives <h2>…</h2>; the number
			// and headline are separated by a full-width space, and the headline and text are
			// inserted as is, keeping any markup.
			d = d + "<h"+cn.get_level()+">"+cn.get_number()+"　"+
				hd.get_str(Coqsubqt.HEADLINE)+"</h"+cn.get_level()+">\n"+
				hd.get_str(Coqsubqt.TEXT)+"\n";
		} else if( cname.equals("Coqquest") ){
			d = d + "<h"+cn.get_level()+">"+cn.get_number()+"　"+
				hd.get_str(Coqquest.HEADLINE)+"</h"+cn.get_level()+">\n"+
				hd.get_str(Coqquest.TEXT)+"\n";
		} else return d;
		//下位があれば・・
		if(hd.get_sub() != null){
			// move_up after the children restores the level, so the next sibling is numbered at
			// this node's level.
			cn.move_down();
			d = d + get_qthtml_body(hd.get_sub(), cn);
			cn.move_up();
		}
		//同じ位があれば・・
		if(hd.get_next() != null){
			// Each sibling advances the counter and adds one level of recursion, so a long list of
			// siblings gives a deep call chain.
			cn.move_next();
			d = d + get_qthtml_body(hd.get_next(), cn);
		}
		return d;
	}
	////////////////////////////////////////////////////////////////////////////////
	//オーキートファイルと同じ名前の.oqmkがある場合公開鍵を開く
	//		実在しない→鍵生成
	//		実在する→yes到達で公開鍵を開く/no到達で鍵生成
	////////////////////////////////////////////////////////////////////////////////
	public int key_markfile(String oqxfname){
		// The key file name follows the source name: "quiz.xml" and "quiz.oqpd" both become
		// "quiz.oqmk", and "quiz" becomes "quiz.oqmk". Extensions are matched only in all lower or
		// all upper case. i starts at 1, so a new pair is generated when no key file exists.
		// showConfirmDialog returns 0 for yes and 1 for no. Closing the prompt returns -1, which
		// leaves the key file as it is and returns 1. Returns 1 if the key file cannot be read,
		// otherwise the save result.
		KeyPair kp;				//鍵ペア
		// The same helper type is used for saving and copying in generate and copy_design.
		Cfilesys cfc = new Cfilesys("oq-producer");
		int i;
		String f_name = oqxfname;
		DocumentBuilderFactory dbf;
		DocumentBuilder db;
		Document doc;
		//
		i = 1;
		if(f_name.endsWith(".xml") || f_name.endsWith(".XML")){
			f_name = f_name.substring(0,f_name.length()-4) + ".oqmk";
		} else if(f_name.endsWith(".oqpd") || f_name.endsWith(".OQPD")){
			f_name = f_name.substring(0,f_name.length()-5) + ".oqmk";
		} else {
			f_name += ".oqmk";
		}
		if(new File(f_name).isFile()){
			// The prompt asks whether to keep the existing key; only an existing key file brings
			// it up.
			i = JOptionPane.showConfirmDialog(JDgenerate.this,
				"鍵を引き継ぎますか？", "oq-producer",
				JOptionPane.YES_NO_OPTION);
		}
		//
		if(i == 0){
			//.oqmkファイルから開く
			try {
				dbf = DocumentBuilderFactory.newInstance();
				//外部エンティティを読み込まない
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				db = dbf.newDocumentBuilder();
				doc = db.parse(new File(f_name));
				Element mark = doc.getDocumentElement();
				// The private key is assigned before the public key is read, so a file missing
				// publickey leaves the old public key with a new private key and returns 1.
				m_prvkey = mark.getElementsByTagName("privatekey").item(0).getFirstChild().getNodeValue();
				m_pblkey = mark.getElementsByTagName("publickey").item(0).getFirstChild().getNodeValue();
			} catch(Exception e){
				return 1;
			}
		} else if(i == 1){
			//鍵生成
			kp = Simcipher.generate_keypair();
			m_prvkey = Transdata.bin_to_base64(kp.getPrivate().getEncoded());
			m_pblkey = Transdata.bin_to_base64(kp.getPublic().getEncoded());
		} else {
			return 1;
		}
		// The key file is rewritten on every call. It keeps the private key, which decrypts
		// received answers, next to the public key sent in the page, together with the MASTER XML
		// of the question set.
		String d = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
			"\n<oqmark>\n<privatekey>"+m_prvkey+
			"</privatekey>\n<publickey>"+m_pblkey+
			"</publickey>\n";
		// The MASTER XML of the question set sits inside the oqmark root after the two key
		// elements.
		d += m_oqx.get_xml(Cxmlfond.MASTER);
		//
		d += "\n</oqmark>";
		return cfc.save(f_name,"UTF-8",d);
	}
	////////////////////////////////////////////////////////////////////////////////
	//GUIを変化させる
	////////////////////////////////////////////////////////////////////////////////
	public void change_gui(){
		// Normal type re-enables right, record and reply but keeps their current ticks;
		// examination type fixes them and locks them, while print stays free in both.
		if(jcbox_type.getSelectedIndex() == 0){
			jch_right.setEnabled(true);
			jch_record.setEnabled(true);
			jch_reply.setEnabled(true);
		} else {
			jch_right.setSelected(false);
			jch_record.setSelected(true);
			jch_reply.setSelected(true);
			jch_right.setEnabled(false);
			jch_record.setEnabled(false);
			jch_reply.setEnabled(false);
		}
		//表示ボタンと列テキスト
		if(jch_record.isSelected() || jch_reply.isSelected() || jch_print.isSelected()){
			jst_rescolumn.get_jta().setEnabled(true);
		} else {
			jst_rescolumn.get_jta().setEnabled(false);
		}
	}
	////////////////////////////////////////////////////////////////////////////////
	//問題集オーキートファイルから問題集試験使用ファイルを作成
	//		処理を行う前に設定を保存すること
	//		正常=0
	//		異常=1
	////////////////////////////////////////////////////////////////////////////////
	public int generate(){
		// Type and display flags are read back from m_settings, not from the widgets, so
		// set_settings() must run first. Returns 0 on success and 1 when no design is loaded, or
		// when the exam file, the key file, the HTML page or the design copy fails.
		Cfilesys cfc = new Cfilesys("oq-producer");
		// Nothing is written when no design is loaded.
		if(m_html == null) return 1;
		//とりあえずXML作成
		if(m_settings.get_settings(Csettings.SET_EXAM).equals("0")){
			// SET_EXAM set to "0" (normal type) writes the PUBLIC XML; any other value writes the
			// EXAM XML. On a failed save the exam path is cleared, so the user has to choose it
			// again.
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + m_oqx.get_xml(Cxmlfond.PUBLIC);
			if(cfc.save(jtf_exam.getText(),"UTF-8",xml) == 1){
				jtf_exam.setText("");
				return 1;
			}
		} else {
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + m_oqx.get_xml(Cxmlfond.EXAM);
			if(cfc.save(jtf_exam.getText(),"UTF-8",xml) == 1){
				jtf_exam.setText("");
				return 1;
			}
		}
		//html
		String mark = "";	//受信公開キーパラメータ
		String appl = "";	//アプレットパラメータ
		String info = "";	//情報
		//-----------------------------------------------------------------
		//マップ作成
		//-----------------------------------------------------------------
		String oqq_name = jtf_exam.getText();
		// Made absolute so getName and getParent work for a bare name: "quiz.oqem" gives the name
		// "quiz.oqem" and the working directory as parent.
		File oqf = new File(oqq_name).getAbsoluteFile();
		// Flags come from the settings just saved, not from the checkboxes.
		String oqq_right = m_settings.get_settings(Csettings.SET_DISP_RIGHT);
		String oqq_exam = m_settings.get_settings(Csettings.SET_EXAM);
		String oqq_record = m_settings.get_settings(Csettings.SET_RECORD_DATA);
		String oqq_reply = m_settings.get_settings(Csettings.SET_REPLY_DATA);
		String oqq_print = m_settings.get_settings(Csettings.SET_PRINT);
		//受信公開キー
		if(m_settings.get_settings(Csettings.SET_REPLY_DATA).equals("1")){
			oqq_reply = "1";
			if(key_markfile(m_fname) != 0) return 1;					//鍵設定
			mark = "  <PARAM NAME=\"reskey\" VALUE=\""+m_pblkey+"\">\n";	//キー
		} else {
			oqq_reply = "0";
		}
		//表テキスト
		String column = "";		//カラムテキスト
		// Column text is taken from the widget in mode 0; with no record, reply or print the
		// parameter is still written with an empty value.
		if(oqq_record.equals("1") || oqq_reply.equals("1") || oqq_print.equals("1")){
			column = "  <PARAM NAME=\"rescolumn\" VALUE=\""+
				trans_column(jst_rescolumn.get_text(),0)+"\">\n";
		} else {
			column = "  <PARAM NAME=\"rescolumn\" VALUE=\"\">\n";
		}
		//情報部
		info = "<div style=\"display:none;\">\n"+
			"問題集名"+"\t"+jtf_title.getText()+"\n"+
			"日付"+"\t"+m_oqx.get_str(Coqqtset.DATE)+"\n"+
			"科目"+"\t"+m_oqx.get_str(Coqqtset.CLASS)+"\n"+
			"制限時間"+"\t"+m_oqx.get_str(Coqqtset.TIMELIMIT)+"\n"+
			"問題集ファイル"+"\t"+
			"<a href=\""+oqf.getName()+"\">"+
			oqf.getName()+"</a>"+
			"\n"+
			"作成ソフトウェア"+"\t"+
			"oq-producer Version "+m_settings.get_settings(Csettings.SET_VERSION)+"\n"+
			"</div>";
		//アプレットパラメータ
		appl = "<APPLET ARCHIVE=\"oqplay.jar\" code=\"oqplay.class\" width=\"100%\" height=\"100%\" MAYSCRIPT>\n"+
			"  <PARAM NAME=\"questionfile\" VALUE=\""+oqf.getName()+"\">\n"+
			"  <PARAM NAME=\"title\" VALUE=\""+jtf_title.getText()+"\">\n"+
			"  <PARAM NAME=\"cssfile\" VALUE=\""+m_css+"\">\n"+
			"  <PARAM NAME=\"font-size\" VALUE=\""+jcbox_fsize.getEditor().getItem()+"\">\n"+
			"  <PARAM NAME=\"background-color\" VALUE=\""+m_ans_bg_color+"\">\n"+
			"  <PARAM NAME=\"exam\" VALUE=\""+oqq_exam+"\">\n"+
			"  <PARAM NAME=\"right\" VALUE=\""+oqq_right+"\">\n"+
			"  <PARAM NAME=\"resrecord\" VALUE=\""+oqq_record+"\">\n"+
			"  <PARAM NAME=\"resreply\" VALUE=\""+oqq_reply+"\">\n"+
			"  <PARAM NAME=\"resprint\" VALUE=\""+oqq_print+"\">\n"+
			column+
			mark+
			"Java6.0以降をインストールして下さい。<br>\n"+
			"問題集の表示のみを行っています。<br>\n"+
			"<div class=\"title\">"+jtf_title.getText()+"</div>\n"+
			get_qthtml()+
			"</APPLET>";
		//-----------------------------------------------------------------
		//置換処理
		//-----------------------------------------------------------------
		System.out.println("m_html\n------"+m_html+"\nm_css------\n"+m_css);
		// Each marker is matched as a regular expression, so "\\^" is needed for the literal caret
		// in markers such as <!--OQ^TITLE-->. replaceAll fills every copy of a marker. m_html keeps
		// the markers, so a later generate fills them again.
		String html = replace(m_html,"<!--OQ\\^CSSFILE-->",m_css);
		// The title, information block and applet block follow the stylesheet, each marker
		// replaced by its own value.
		html = replace(html,"<!--OQ\\^TITLE-->",jtf_title.getText());
		html = replace(html,"<!--OQ\\^INFORMATION-->",info);
		html = replace(html,"<!--OQ\\^APPLET-->",appl);
		
		System.out.println("A:"+oqq_name);
		// The page name follows the exam name: "exam.oqem" and "exam.xml" become "exam.html", and
		// "exam" becomes "exam.html"; other casings are not stripped.
		if(oqq_name.endsWith(".xml") || oqq_name.endsWith(".XML")){
			oqq_name = oqq_name.substring(0,oqq_name.length()-4) + ".html";
		} else if(oqq_name.endsWith(".oqem") || oqq_name.endsWith(".OQEM")){
			oqq_name = oqq_name.substring(0,oqq_name.length()-5) + ".html";
		} else {
			oqq_name += ".html";
		}
		System.out.println("H:"+oqq_name);
		// A failed page save returns 1 after the exam XML and any key file are already written.
		if(cfc.save(oqq_name,"UTF-8",html) == 1) return 1;
		//コンテンツコピー
		if(copy_design(jtf_css.getText(), oqf.getParent()) == 1){
			jtf_css.setText(correct_oqlf_fname(jtf_css.getText()));
			return 1;
		}
		// The copy target oqplay.jar matches the ARCHIVE name in the applet tag; its result is not
		// checked, so success is reported even if this copy fails.
		cfc.copy("player",oqf.getParent()+File.separator+"oqplay.jar");
		return 0;
	}
	////////////////////////////////////////////////////////////////////////////////
	//意匠設計ファイルコピー(.oqlf以外)
	////////////////////////////////////////////////////////////////////////////////
	private int copy_design(String frame_fname, String dest_dir){
		// Every entry in the design file's folder except .oqlf frame files is copied into
		// dest_dir. A relative name is taken from the working directory.
		File csscd = new File(frame_fname).getAbsoluteFile();
		// The folder listing is taken before the file check; folder entries are copied the same
		// way as files.
		File[] css_dir = new File(csscd.getParent()).listFiles();
		Cfilesys cfc = new Cfilesys("oq-producer");
		if(!csscd.isFile()) return 1;
		for(int k=0; k<css_dir.length; k++){
			// Only all-lower or all-upper extensions are excluded, so a mixed-case frame file is
			// copied.
			if(!(css_dir[k].getName().endsWith(".oqlf") || css_dir[k].getName().endsWith(".OQLF"))){
				cfc.copy(css_dir[k].getAbsolutePath(),dest_dir+File.separator+css_dir[k].getName());
			}
		}
		return 0;
	}
	////////////////////////////////////////////////////////////////////////////////
	//意匠設計ファイル削除
	////////////////////////////////////////////////////////////////////////////////
	private int delete_design(String frame_fname){
		// Only entries starting with "oq^" or "oq_" in that folder are deleted. Returns 1 if any
		// deletion fails, otherwise 0, which is also the result when no file is named or the user
		// does not answer yes. A relative name is taken from the working directory.
		int i;
		File csscd = new File(frame_fname).getAbsoluteFile();
		// The listing is taken before the confirmation prompt, from the folder of the named file.
		File[] css_dir = new File(csscd.getParent()).listFiles();
		//確認
		if(frame_fname.equals("") || JOptionPane.showConfirmDialog(JDgenerate.this,
			"デザイン指定によって置かれたCSSファイルなどを削除しますか？",
			"oq-producer",JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION){
			return 0;
		}
		//削除
		i = 0;
		for(int k=0; k<css_dir.length; k++){
			if(css_dir[k].getName().startsWith("oq^") || css_dir[k].getName().startsWith("oq_")){
				// A failed delete does not stop the loop; the rest are still tried and the result
				// becomes 1.
				if(!css_dir[k].delete()){
					i = 1;
				}
			}
		}
		return i;
	}
	////////////////////////////////////////////////////////////////////////////////
	//表列テキスト
	////////////////////////////////////////////////////////////////////////////////
	private String trans_column(String d, int mode){
		String e;
		if(mode == 0){
			// Mode 0 turns each newline into "&nbsp;" so the text fits one attribute value and one
			// setting, for example "No\nName" becomes "No&nbsp;Name". Mode 1 reverses this, so an
			// "&nbsp;" typed by the user comes back as a newline.
			e = d.replaceAll("\n","&nbsp;");
		} else {
			// Any mode other than 0 takes this branch.
			e = d.replaceAll("&nbsp;","\n");
		}
		return e;
	}
	////////////////////////////////////////////////////////////////////////////////
	//置換文字列をそのまま埋め込む正規表現置換
	////////////////////////////////////////////////////////////////////////////////
	private String replace(String a, String regex, String by){
		// The pattern stays a regular expression, while quoteReplacement makes $ and \ in the
		// value literal, so a title "Cost $5" is inserted unchanged instead of being read as a
		// group reference.
		return a.replaceAll(regex,Matcher.quoteReplacement(by));
	}
}
