/*
 * Provides the base panel for palette functions: init builds a GridBagLayout with a title label on
 * row 0 and an empty filler on row 100, and subclasses add their own controls on the rows in
 * between, starting at row 1. set_data stores the edited data, the language address, the target
 * text component and the mode, and subclasses override it to decide whether they are visible.
 * write is an empty hook for subclasses. use increments a counter that get_point returns, and
 * m_event is the flag subclasses use to ignore listener calls that they triggered themselves.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

/**
 * <BR>[関数] 詳細設定パレット 基底クラス <I>JPfnfnd</I>
 * <BR>
 */
public class JPfnfnd extends JPanel {
	
	/**
	 * The mode codes fall in separate ranges that do not overlap: QTSET_ uses 0–14, QT_ uses
	 * 20–37, SUBQT_ uses 50–60, ANSSET_ uses 70–71, ANS_ uses 80–88, and QTSET_ETC is -1.
	 */
	public static final int  QTSET_DATA_NAME =  0;
	public static final int  QTSET_DATE      =  1;
	public static final int  QTSET_AUTHER    =  2;
	public static final int  QTSET_COPYRIGHT =  3;
	public static final int  QTSET_CLASS     =  4;
	public static final int  QTSET_DIFF      =  5;
	public static final int  QTSET_TIMELIMIT =  6;
	public static final int  QTSET_LANG      =  7;
	public static final int  QTSET_FREE_MEMO =  8;
	public static final int  QTSET_DATANAME_LANG  = 10;
	public static final int  QTSET_AUTHER_LANG    = 11;
	public static final int  QTSET_COPYRIGHT_LANG = 12;
	public static final int  QTSET_CLASS_LANG     = 13;
	public static final int  QTSET_MEMO_LANG      = 14;
	
	public static final int  QT_DATA_NAME =  20;
	public static final int  QT_DATE      =  21;
	public static final int  QT_AUTHER    =  22;
	public static final int  QT_COPYRIGHT =  23;
	public static final int  QT_CLASS     =  24;
	public static final int  QT_DIFF      =  25;
	public static final int  QT_POINT     =  26;
	public static final int  QT_LANG      =  27;
	public static final int  QT_FREE_MEMO =  28;
	public static final int  QT_HEADLINE  =  29;
	public static final int  QT_TEXT      =  30;
	public static final int  QT_EXPLANATION =  31;
	public static final int  QT_HEADLINE_LANG =  35;
	public static final int  QT_TEXT_LANG     =  36;
	public static final int  QT_EXPLANATION_LANG =  37;
	
	public static final int  SUBQT_DATE      =  50;
	public static final int  SUBQT_AUTHER    =  51;
	public static final int  SUBQT_CLASS     =  52;
	public static final int  SUBQT_DIFF      =  53;
	public static final int  SUBQT_FREE_MEMO =  54;
	public static final int  SUBQT_HEADLINE  =  55;
	public static final int  SUBQT_TEXT      =  56;
	public static final int  SUBQT_EXPLANATION =  57;
	public static final int  SUBQT_HEADLINE_LANG =  58;
	public static final int  SUBQT_TEXT_LANG     =  59;
	public static final int  SUBQT_EXPLANATION_LANG =  60;
	
	public static final int  ANSSET_1 = 70;
	public static final int  ANSSET_2 = 71;
	
	public static final int  ANS_LABEL = 80;
	public static final int  ANS_ITEM  = 81;
	public static final int  ANS_BACKLABEL     = 82;
	public static final int  ANS_RIGHT         = 83;
	public static final int  ANS_NONE          = 84;
	public static final int  ANS_REGEX         = 85;
	public static final int  ANS_MATCH         = 86;
	public static final int  ANS_POINT         = 87;
	public static final int  ANS_RIGHTLANG     = 88;
	
	public static final int  QTSET_ETC       = -1;
	
	protected  String  m_name; // コンポーネントの名前
	
	protected  Cxmlfond  m_data;
	
	protected  JTextComponent  m_jtc;   // GUIエディタ
	protected  JFoqprd  m_udl;      // UDLフォーム
	protected  Csettings  m_settings; // 設定
	
	/**
	 * When true, listeners act on events. Subclasses set it to false while they change their own
	 * controls from code, then back to true, so those changes are not written back as user input.
	 */
	protected  boolean  m_event = true;
	
	/**
	 * The number of grid columns the title spans; subclasses reuse it as the width of each row
	 * they add.
	 */
	protected  int  m_gridwidth;
	/**
	 * The address that JPfnlang reads and writes through m_data; the value -1 makes JPfnlang hide
	 * itself.
	 */
	protected  int  m_lang_addr;
	protected  int  m_mode;
	/**
	 * Starts at 0 and is only ever incremented, by use, so it counts completed actions for
	 * get_point.
	 */
	private    int  m_pt = 0;
	
	/**
	 * [構築] コンストラクタ
	 *    @param foqprd : UDLフォーム
	 *    @param settings : 設定
	 *    @param name : コンポーネント名
	 *    @param gridwidth : gridwidth
	 */
	public JPfnfnd(  JFoqprd foqprd, Csettings settings,
	                 String name,  int gridwidth
	) {
		super();
		
		// Both constructors go through init, so the layout is the same; the short form passes an
		// empty name and a gridwidth of 4.
		init(foqprd, settings, name, gridwidth);
		
	}
	
	public JPfnfnd(  JFoqprd foqprd, Csettings settings
	) {
		super();
		
		init(foqprd, settings, "", 4);
		
	}
	
	/**
	 * 初期化
	 */
	protected void init
	(  JFoqprd foqprd, Csettings settings,
	   String name, int gridwidth
	) {
		m_udl   = foqprd;
		m_settings  = settings;
		m_name      = name;
		m_gridwidth = gridwidth;
		m_settings.design_gui(this);
		
		//====== パレットの設定 ======//
		setLayout(new GridBagLayout());
		
		//--- ホワイトパレットの中身 ---//
		// [タイトル区切り]
		JLabel jl_title = new JLabel(" ");
		jl_title.setText(name);
		m_settings.design_gui(Csettings.DESIGN_TOOL_H1, jl_title);
		jl_title.setHorizontalAlignment(SwingConstants.LEFT);
		
		// タイトル区切りをパレットに追加
		GridBagConstraints gbc_title = new GridBagConstraints();
		// The title spans every column on row 0, which is why subclasses start their own rows at y
		// = 1.
		gbc_title.gridwidth  = gridwidth;
		gbc_title.gridheight = 1;
		gbc_title.gridx = 0; gbc_title.gridy = 0;
		gbc_title.fill  = GridBagConstraints.BOTH;
		gbc_title.anchor = GridBagConstraints.WEST;
		add(jl_title, gbc_title);
		
		// 無加工ダミーコンポーネント（下詰め用）
		GridBagConstraints gbc_appendix = new GridBagConstraints();
		// This filler sits on row 100 with weighty 1 and takes up all spare vertical space, so the
		// rows above stay packed at the top. Subclass rows must stay below 100 to appear above it.
		gbc_appendix.gridx = 0; gbc_appendix.gridy = 100;
		gbc_appendix.fill  = GridBagConstraints.HORIZONTAL;
		gbc_appendix.weighty = 1;
		add(  new JLabel(), gbc_appendix  );
		
	}
	
	/**
	 * アップデート（派生クラスでオーバーライド）
	 */
	public void write() {}
	
	/**
	 * データのセット
	 *    @param data : 対象問題
	 *    @param lang_addr : 適用する言語設定アドレス
	 *    @param jtc : 編集対象オブジェクト
	 *    @param mode : JFOQPD_TABBEDPANEのMODEクラスID
	 */
	public int set_data(  Cxmlfond data, int lang_addr,
	                      JTextComponent jtc,  int mode
	) {
		// This only stores the values and returns 1. Subclasses call it first, then return 0 when
		// they hide themselves and 1 when they stay shown.
		m_data      = data;
		m_lang_addr = lang_addr;
		m_jtc       = jtc;
		m_mode      = mode;
		return 1;
	}
	
	/**
	 * 使用カウント更新
	 */
	protected  void use() {
		m_pt += 1;
	}
	
	/**
	 * 編集対象のテキストを取得
	 */
	public String get_gui_text() {
		
		// There are three outcomes: "Error" when there is no component, a placeholder when nothing
		// is selected, and otherwise the selected text (selecting "abc" returns "abc"). JPfnplang
		// inserts whatever this returns, so the placeholder is inserted when there is no
		// selection.
		if(m_jtc == null) {
			return "Error";
		} else if(m_jtc.getSelectedText() == null) {
			return "- - - "; // 選択なし
		} else {
			return m_jtc.getSelectedText();
		}
	}
	
	/**
	 * コンポーネント名の入手
	 */
	public String get_name() {
		return m_name;
	}
	
	public int get_point() {
		return m_pt;
	}
	
}
