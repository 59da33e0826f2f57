/*
 * Shows a language combo box whose index 0 is a standard entry, followed by every name in
 * Cmlang.name. set_data hides the panel when lang_addr is -1; otherwise it selects the entry that
 * matches the id stored at lang_addr. When the user picks an entry, the chosen id, or "" for the
 * standard entry, is written back to that address, focus returns to the editor, the form GUI is
 * refreshed and the use is counted.
 */
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * <BR>[関数] パレット言語設定指定機能 <I>JPfnlang</I>
 * <BR>
 */
public class JPfnlang extends JPfnfnd implements ActionListener {
	
	private JComboBox  jcbx_lang;
	
	/**
	 * [構築] コンストラクタ
	 *    @param foqprd : UDLフォーム
	 *    @param settings : 設定
	 */
	public JPfnlang(JFoqprd foqprd, Csettings settings) {
		super(foqprd, settings, settings.get_rstr("functions.lamguage_item"), 4);
		int y = 1;
		
		//--- ホワイトパレットの残りの中身 ---//
		jcbx_lang = new JComboBox();
		m_settings.design_gui(jcbx_lang);
		
		// 出題言語設定
		jcbx_lang.addItem(  m_settings.get_rstr("functions.lamguage_item.normal")  );
		// Cmlang.name[i] lands at combo index i + 1 because the standard entry occupies index 0.
		for(int i = 0; i < Cmlang.name.length; i++) {
			jcbx_lang.addItem(Cmlang.name[i]);
		}
		// The listener is attached after the items are added, so filling the list does not reach
		// actionPerformed.
		jcbx_lang.addActionListener(this);
		
		// 言語選択をパレットに追加
		GridBagConstraints gbc_lang = new GridBagConstraints();
		gbc_lang.gridwidth  = m_gridwidth;
		gbc_lang.gridheight = 1;
		gbc_lang.gridx = 0; gbc_lang.gridy = y;
		gbc_lang.fill  = GridBagConstraints.BOTH;
		gbc_lang.anchor = GridBagConstraints.WEST;
		gbc_lang.weightx = 1;
		add(jcbx_lang, gbc_lang);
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
		
		if(lang_addr == -1) {
			this.setVisible(false);
			return 0;
		} else {
			if(  this.isVisible() == false  ) this.setVisible(true);
			// Changing the selection from code fires an ActionEvent; with m_event false,
			// actionPerformed ignores it instead of writing the value back.
			m_event = false;
			String data_id = data.get_str(lang_addr);
			// A stored "" selects index 0; any other id is turned into its name through
			// Cmlang.id_to_name and selected by that name.
			if(  data_id.equals("")  ) {
				jcbx_lang.setSelectedIndex(0);
			} else {
				jcbx_lang.setSelectedItem(  Cmlang.id_to_name(data_id)  );
			}
			m_event = true;
			return 1;
		}
		
	}
	
	/**
	 * 言語設定の実行
	 */
	public void actionPerformed(ActionEvent e) {
		if(  m_event == true  &&  m_lang_addr != -1  ) {
			m_event = false;
			// Index 0 writes "", which set_data turns back into index 0, so the standard choice
			// survives a round trip.
			if(  jcbx_lang.getSelectedIndex() == 0  ) { // 標準設定
				m_data.write(m_lang_addr, "");
			} else {
				m_data.write(  m_lang_addr,
				               Cmlang.name_to_id(  (String)jcbx_lang.getSelectedItem()  )
				);
			}
			m_jtc.requestFocusInWindow(); // JTextComponentへフォーカス復帰
			m_udl.disp_form_gui();    // GUIエディタの更新
			use();                    // カウントアップ
			m_event = true;
		}
	}
	
}
