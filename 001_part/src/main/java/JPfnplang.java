/*
 * Lets the user wrap the selected text of the edited component in a language span. A combo box
 * lists Cmlang.name and a button runs the action. set_data shows the panel only for headline, text
 * and explanation modes of questions and subquestions, and only when there is a text component.
 * Pressing the button replaces the selection with the span, returns focus to the editor, refreshes
 * the form GUI and counts the use.
 */
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * <BR>[関数] パレット部分言語指定機能 <I>JPfnplang</I>
 * <BR>
 */
public class JPfnplang extends JPfnfnd implements ActionListener {
	
	private JComboBox   jcbx_plang;
	private JButton     jbt_exe;
	
	/**
	 * [構築] コンストラクタ
	 *    @param foqprd : UDLフォーム
	 *    @param settings : 設定
	 */
	public JPfnplang(JFoqprd foqprd, Csettings settings) {
		// This panel uses two grid columns instead of the usual four.
		super(foqprd, settings, settings.get_rstr("functions.lamguage_part"), 2);
		int y = 1;
		
		//--- ホワイトパレットの残りの中身 ---//
		
		// 言語選択の追加
		jcbx_plang = new JComboBox(  Cmlang.name  );
		m_settings.design_gui(jcbx_plang);
		
		GridBagConstraints gbc_comb = new GridBagConstraints();
		gbc_comb.gridwidth  = m_gridwidth;
		gbc_comb.gridheight = 1;
		gbc_comb.gridx = 0; gbc_comb.gridy = y;
		gbc_comb.fill  = GridBagConstraints.HORIZONTAL;
		gbc_comb.anchor = GridBagConstraints.WEST;
		gbc_comb.weightx = 1;
		add(jcbx_plang, gbc_comb);
		y++;
		
		// 実行ボタンの追加
		jbt_exe = new JButton(  m_settings.get_rstr("common.symbol.v")  );
		m_settings.design_gui(jbt_exe);
		jbt_exe.addActionListener(this);
		
		GridBagConstraints gbc_exe = new GridBagConstraints();
		gbc_exe.gridwidth  = m_gridwidth;
		gbc_exe.gridheight = 1;
		gbc_exe.gridx = 0; gbc_exe.gridy = y;
		gbc_exe.fill  = GridBagConstraints.HORIZONTAL;
		gbc_exe.weightx = 2;
		add(jbt_exe, gbc_exe);
		y++;
		
	}
	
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
		super.set_data(data, lang_addr, jtc, mode);
		
		// 見出し・本文・解説文のみ表示
		if(    jtc == null
		     ||
		       (   mode != QT_HEADLINE
		        && mode != QT_TEXT
		        && mode != QT_EXPLANATION
		        && mode != SUBQT_HEADLINE
		        && mode != SUBQT_TEXT
		        && mode != SUBQT_EXPLANATION
		       )
		) {
			this.setVisible(false);
			return 0;
		} else {
			if(  this.isVisible() == false  ) this.setVisible(true);
			m_event = false;
			m_event = true;
			return 1;
		}
		
	}
	
	
	public void actionPerformed(ActionEvent e) {
		
		String str_ins = ""; // 追加文字列
		
		if(    m_event == true
		    && m_jtc != null
		) {
			m_event = false;
			
			// In this class only jbt_exe registers this listener; the combo box changes nothing
			// until the button is pressed.
			if(  e.getSource() == jbt_exe  ) { // 実行ボタン
				
				// For example, selecting "Hello" with a name whose id is X builds <span
				// class="lang_X">Hello</span>. With no selection the placeholder from get_gui_text
				// is wrapped instead, and replaceSelection inserts the result at the caret.
				str_ins = "<span class=\"lang_" + Cmlang.name_to_id(  (String)jcbx_plang.getSelectedItem()  ) + "\">"
				        + get_gui_text()
				        + "</span>";
				
				m_jtc.replaceSelection(str_ins);
				m_jtc.requestFocusInWindow(); // 編集対象にフォーカス復帰
				
			}
			
			// These run for any event that passes the guard, even when its source is not the
			// button.
			m_udl.disp_form_gui();   // GUIエディタの更新
			use();                   // カウントアップ
			m_event = true;
		}
	}
}
