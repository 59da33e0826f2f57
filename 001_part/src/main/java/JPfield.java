import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 *  JPfield.java 
 * oq_producer quest設定コンポーネントグループ 
 * 
 */
public class JPfield
extends JPanel
implements ActionListener{

	//定数
	private final String PLUGIN_PATH = "Plugins";
	private final int MAXFN = 50;

	//データ保管変数
	//	値コンテンツ格納先クラスオブジェクトポインタ
	private Cxmlfond m_data;
	//値コンテンツ格納先要素ID
	private int m_dataid;
	//コンポーネント表示幅（ピクセル）
	private int m_grwidth;
	//プラグイン関数数
	private int m_funcnum;
	
	//フィールド・値格納モード
	private int m_mode;
	//現在選択されているコンポーネント
	private JTextComponent m_jtc;

    //プロダクトコントロールクラスオブジェクトハンドラ
	private JFoqprd m_udl;
	//	システムステータスコントロールクラスオブジェクトアドレス
	private Csettings m_settings;

	//	イベントリスナ制御用
	private boolean m_event = true;
	
	//プラグイン関数配列
	private JPfnfnd[] jpfn_all = new JPfnfnd[MAXFN];
	//画面表示プラグイン関数配列（画面表示順）
	private JPfnfnd[] jpfn_disp = new JPfnfnd[MAXFN];
	//ディスプレイ表示関数数
	private int m_dispnum = 3;
	

	//関数名リストボックス
	private JComboBox jcbx_func = new JComboBox();
	//タイトル領域
	private JLabel jlab_title = new JLabel("\u6a5f\u80fd");
	//スペース領域
	private JLabel jlab_space = new JLabel();


	/********************
	Main Class definition
	********************/
	/**
	 * フィールド設定コンポーネントグループコンストラクタ 
	 */
	public JPfield(JFoqprd udl, Csettings settings){

		//コンストラクタの引数定義
		Class[] paramtype = { JFoqprd.class, Csettings.class };
		Object[] param = { udl, settings };
		JPfnfnd jpfn = null;
		JTextField jtf = new JTextField("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000");

		//プラグインパス取得
		File ppath = new File(PLUGIN_PATH);
		//プラグインファイル一覧取得
		File[] files = ppath.listFiles();
		if(files == null) files = new File[0];
		String clname;
	
	
		//自インスタンスのポインタ設定
		m_udl = udl;
		m_settings = settings;
		m_settings.design_gui(this);

		//グリッドバッグレイアウト設定
		setLayout(new GridBagLayout());
		GridBagConstraints g = new GridBagConstraints();
		

		// 共通規定の設定
		g.gridwidth = 1;
		g.gridheight = 1;
		g.gridx = 0;
		g.gridy = 0;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.anchor = GridBagConstraints.WEST;
		g.weightx = 1.0;
		g.insets = new Insets(0, 0, 0, 0);

		//	タイトル領域
		jlab_title.setText(m_settings.get_rstr("functions"));
		m_settings.design_gui1(jlab_title);
		add(jlab_title, g);
		g.gridy++;

		//	関数名リストボックス
		m_settings.design_gui(jcbx_func);
		// 24 pixels below the combo box separate it from the function panels, which are 6 apart.
		g.insets = new Insets(0, 0, 24, 0);
		add(jcbx_func, g);
		g.gridy++;
		g.insets = new Insets(0, 0, 6, 0);

		//	プラグインロード
		jpfn_all[0] = new JPfnlang(m_udl, m_settings);
		jpfn_all[1] = new JPfnplang(m_udl, m_settings);
		m_funcnum = 2;
		// Two built-in functions take indices 0 and 1. Then every file in the plugin folder whose
		// name starts with "Pl" and ends in .class or .CLASS is loaded, while a slot is free. Its
		// class needs a public (JFoqprd, Csettings) constructor and must be a JPfnfnd. Any failure
		// throws and aborts building the panel. A missing folder loads no plug-in.
		for(int i=0;i<files.length;i++){
			String fname = files[i].getName();
			if((fname.endsWith(".class")||fname.endsWith(".CLASS")) && fname.startsWith("Pl") && m_funcnum < MAXFN - 1){
				// Drops the 6-character extension, e.g. "PlFoo.class" becomes "PlFoo". The name is
				// used as a fully qualified class name, so the class must sit in the default
				// package on the classpath.
				clname = fname.substring(0, fname.length() - 6);
				Class cl;
				try {
					cl = Class.forName(clname);
				} catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
				System.out.println("Load plugin: " + cl.getName());
	
				Constructor con;
				try {
					con = cl.getConstructor(paramtype);
				} catch (SecurityException e) {
					throw new RuntimeException(e);
				} catch (NoSuchMethodException e) {
					throw new RuntimeException(e);
				}
				try {
					jpfn = (JPfnfnd) con.newInstance(param);
				} catch (IllegalArgumentException e) {
					throw new RuntimeException(e);
				} catch (InstantiationException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e);
				}
				jpfn_all[m_funcnum] = jpfn;
				m_funcnum++;
			}
		}
		// The null after the last entry needs m_funcnum below MAXFN. So jpfn_all holds at most 49
		// functions before this slot.
		jpfn_all[m_funcnum] = null;
		// With fewer functions than panels, each function gets one.
		if(m_dispnum > m_funcnum) m_dispnum = m_funcnum;
	
		//	機能リストボックスのアイテムセット、選択機能コンポーネントの張込
		for(int i=0;i<m_funcnum;i++){
			// Combo indices match jpfn_all indices, so getSelectedIndex can be passed straight to
			// arrange_disp. Only the first m_dispnum functions get a panel.
			jcbx_func.addItem(jpfn_all[i].get_name());
			if(i < m_dispnum){
				jpfn_disp[i] = jpfn_all[i];
				add(jpfn_disp[i], g);
				g.gridy++;
			}
		}
		jcbx_func.addActionListener(this);

	
		//	欄外スペース領域
		g.weighty = 1.0;
		add(jlab_space, g);
		g.gridy++;

		//	サイズ設定
		setPreferredSize(jtf.getPreferredSize());
		// A zero minimum lets the split pane shrink this panel freely.
		setMinimumSize(new Dimension(0, 0));
	}



	/**
	 * 設問設定値表示
	 * @param cdata 表示データコンポーネント 
	 * @param id コンポーネント固有ID 
	 * @param jtc 表示JTextComponent 
	 * @param mode 表示モード 
	 */
	public void disp(Cxmlfond cdata, int id, JTextComponent jtc, int mode){
		
		m_data = cdata;
		m_dataid = id;
		m_jtc = jtc;
		m_mode = mode;
		// Only the displayed functions are updated. The stored values let arrange_disp pass the
		// target on after a reorder.
		for(int i=0;i<m_dispnum;i++){
			jpfn_disp[i].set_data(m_data, m_dataid, m_jtc, m_mode);
		}
	}

	/**
	 * 選択関数を先頭にして、プラグインをソートする 
	 * @param findex 選択された機能の番号
	 */
	protected void sort_jpfn(int findex){
		JPfnfnd tp;
		int j = 0;
	
		// The selected function always takes slot 0. The rest fill slots 1 onward in their
		// original order, skipping findex. Example: all = [A,B,C,D] with findex 2 gives [C,A,B,D]
		// before sorting.
		jpfn_disp[0] = jpfn_all[findex];
	
		for(int i=1;i<m_funcnum;i++){
			if(j == findex){
				j++;
			}
			jpfn_disp[i] = jpfn_all[j];
			j++;
		}
	
		// Insertion sort of slots 1 onward by get_point, highest first. Slot 0 is left out so the
		// selected function stays on top. The >= test stops at an equal score, so equal scores
		// keep their earlier order. Slot 1 is trivially sorted, which is why this starts at 2.
		for(int i=2;i<m_funcnum;i++){
			tp = jpfn_disp[i];
			int p = jpfn_disp[i].get_point();
			int k;
			for(k=i-1;k>=1;k--){
				if(jpfn_disp[k].get_point() >= p){
					jpfn_disp[k+1] = tp;
					break;
				}
				jpfn_disp[k+1] = jpfn_disp[k];
				// tp outscored every earlier entry, so it lands in slot 1.
				if(k == 1){
					jpfn_disp[k] = tp;
				}
			}
		}
	
	}
	/**
	 * 変更後の機能の画面配置
	 * @param findex 選択された機能の番号 
	 */
	public void arrange_disp(int findex){
		JTextField jtf = new JTextField("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000");

		// Rebuilds the whole layout, because GridBagLayout rows are positional and the order
		// changes.
		removeAll();

		//グリッドバッグレイアウト設定
		GridBagConstraints g = new GridBagConstraints();
		

		// 共通規定の設定
		g.gridwidth = 1;
		g.gridheight = 1;
		g.gridx = 0;
		g.gridy = 0;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.anchor = GridBagConstraints.WEST;
		g.weightx = 1.0;
		g.insets = new Insets(0, 0, 0, 0);

		//	タイトル領域
		add(jlab_title, g);
		g.gridy++;
		//	関数名リストボックス
		g.insets = new Insets(0, 0, 24, 0);
		add(jcbx_func, g);
		g.gridy++;
		g.insets = new Insets(0, 0, 6, 0);
		//	選択機能を先頭にして機能コンポーネントを並べ替え、張込
		jpfn_disp[0] = jpfn_all[findex];
		sort_jpfn(findex);

		// Hidden while the panels are re-added, then shown again.
		setVisible(false);

		for(int i=0;i<m_dispnum;i++){
			add(jpfn_disp[i], g);
			g.gridy++;
			// Newly shown panels get the same target as the ones they replace.
			jpfn_disp[i].set_data(m_data, m_dataid, m_jtc, m_mode);
		}

		
		setVisible(true);

		//	欄外スペース領域
		g.weighty = 1.0;
		add(jlab_space, g);
		g.gridy++;

	}


	/**
	 * アクションイベントのリスナ 
	 */
	public void actionPerformed(ActionEvent e) {
	
		// Prevents re-entry while the panel is being rearranged.
		if(!m_event) return;
		m_event = false;
			
		arrange_disp(jcbx_func.getSelectedIndex());

		m_event = true;
	}

}
