/*
 * Edits one answer-column element of a Cxmlfond tree through a Swing form, and edits the tree
 * around it. set_data loads the element into the widgets and write copies them back. Both keep the
 * right-answer combo box in step with the choice text: choices typed one per line make it a fixed
 * pick list, and no choices leave it free for typing. Button clicks save the form, add a column or
 * group after this element or delete it, and then pass the element to show next to the JFoqprd
 * owner. Focus changes tell that owner which text widget, language slot and mode are active, if
 * any.
 */
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
  解答列の入力パネルです
*/
public class JPoqanscol extends JPanel implements ActionListener, FocusListener{
    /**
     * Element being edited. It is set by set_data, which must run before write, disp_gui or any
     * listener method reads it.
     */
    protected Cxmlfond m_data;
    /**
     * Owner that shows elements through data_to_ui after an add, a delete or a focus change.
     */
    JFoqprd m_udl;
    protected Csettings m_settings;
    /**
     * Event gate: while it is false, actionPerformed returns at once. set_data clears it while
     * loading values, and actionPerformed clears it while handling one event, so any action event
     * raised during that time is ignored.
     */
    private boolean m_event=true;

    private JLabel jlab_header = new JLabel();
    private JLabel jlab_label = new JLabel();
    private JTextField jtf_label  = new JTextField();
    private JLabel jla_backlab = new JLabel();
    private JTextField jtf_backlab = new JTextField();

    private JLabel jla_right = new JLabel();
    private JComboBox cbox_right = new JComboBox();
    /**
     * Text editor inside cbox_right. It has its own focus listener, and focusGained and write read
     * it as the typed value when the box is editable.
     */
    private Component cbox_right_comp;

    private JLabel jlab_selection = new JLabel();
    private Jscta jst_selection = new Jscta();

    private JLabel jlab_match = new JLabel();
    private JPanel jp_match = new JPanel();
    private JCheckBox jch_none = new JCheckBox();
    private JCheckBox jch_regex = new JCheckBox();
    private JTextField jtf_match = new JTextField();

    private JLabel jla_point = new JLabel();
    private JTextField jtf_point = new JTextField();

    private JButton jbt_del = new JButton();
    private JPanel jpn1 = new JPanel();
    private JButton jbt_an_acol = new JButton();
    private JButton jbt_an_aset = new JButton();

    /**
          @param udl   呼び出し元
          @param settings   設定
    */
    public JPoqanscol(JFoqprd udl, Csettings settings){
        this.m_udl= udl;
        this.m_settings=settings;
        // Every cell shares a 3-pixel margin. yy is the grid row, raised once per row.
        Insets is1=new Insets(3,3,3,3);
        int yy=0;
        m_settings.design_gui(this);

        this.setLayout(new GridBagLayout());
        jlab_header.setText(m_settings.get_rstr("area.anscolumn"));
        m_settings.design_gui1(jlab_header);
        GridBagConstraints gbc=new GridBagConstraints();
        // The header spans all four columns of row 0.
        gbc.gridwidth=4;gbc.gridx=0;gbc.gridy=yy;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbc.anchor=GridBagConstraints.WEST;
        this.add(jlab_header,gbc);
        gbc.gridwidth=1;yy++;

        // Button row on row 1: delete, then the buttons that add a column or a group after this
        // element.
        jpn1.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
        m_settings.design_gui(jpn1);
        GridBagConstraints gbc1=new GridBagConstraints();
        gbc1.gridwidth=4;gbc1.gridx=0;gbc1.gridy=yy;
        gbc1.anchor=GridBagConstraints.WEST;
        gbc1.insets=is1;this.add(jpn1,gbc1);
        m_settings.design_restext(jbt_del,"common.symbol.x");
        jpn1.add(jbt_del);
        jbt_del.addActionListener(this);
        JLabel jlb1 = m_settings.make_label_res("common.symbol.addnext");
        jlb1.setText("  " +jlb1.getText() + " ");
        jpn1.add(jlb1);
        m_settings.design_restext(jbt_an_acol,"area.anscolumn");
        jpn1.add(jbt_an_acol);
        jbt_an_acol.addActionListener(this);
        m_settings.design_restext(jbt_an_aset,"area.ansgroup");
        jpn1.add(jbt_an_aset);
        jbt_an_aset.addActionListener(this);

        yy++;

        m_settings.design_restext(jlab_label,"area.anscolumn.front_label");
        GridBagConstraints gbc_front_label=new GridBagConstraints();
        gbc_front_label.gridx=0;gbc_front_label.gridy=yy;
        gbc_front_label.anchor=GridBagConstraints.WEST;
        gbc_front_label.insets=is1;this.add(jlab_label,gbc_front_label);
        m_settings.design_textgui(jtf_label);
        jtf_label.setText("");
        jtf_label.addFocusListener(this);
        GridBagConstraints gbc_front_ans=new GridBagConstraints();
        gbc_front_ans.gridx=1;gbc_front_ans.gridy=yy;
        gbc_front_ans.fill=GridBagConstraints.HORIZONTAL;
        gbc_front_ans.weightx=1.0;
        gbc_front_ans.insets=is1;this.add(jtf_label,gbc_front_ans);

        yy++;

        m_settings.design_restext(jlab_selection,"area.anscolumn.choices");
        GridBagConstraints gbc_back_label=new GridBagConstraints();
        gbc_back_label.gridx=0;gbc_back_label.gridy=yy;
        gbc_back_label.anchor=GridBagConstraints.NORTHWEST;
        gbc_back_label.insets=is1;this.add(jlab_selection,gbc_back_label);
        m_settings.design_Jscta(jst_selection);
        // The listener goes on the text area inside Jscta because focusGained compares the event
        // source with get_jta().
        jst_selection.get_jta().addFocusListener(this);
        GridBagConstraints gbc_back_ans
            =new GridBagConstraints();gbc_back_ans.gridwidth=3;
        gbc_back_ans.gridx=1;gbc_back_ans.gridy=yy;
        gbc_back_ans.fill=GridBagConstraints.BOTH;
        gbc_back_ans.weightx=1.0;gbc_back_ans.weighty=1.0;
        gbc_back_ans.insets=is1;this.add(jst_selection,gbc_back_ans);

        yy++;

        m_settings.design_restext(jla_backlab,"area.anscolumn.back_label");
        GridBagConstraints gbc_qpl=new GridBagConstraints();
        gbc_qpl.gridx=0;gbc_qpl.gridy=yy;
        gbc_qpl.anchor=GridBagConstraints.WEST;
        gbc_qpl.insets=is1;
        this.add(jla_backlab,gbc_qpl);
        m_settings.design_textgui(jtf_backlab);
        jtf_backlab.addFocusListener(this);
        GridBagConstraints gbc_qpa=new GridBagConstraints();
        gbc_qpa.gridx=1;gbc_qpa.gridy=yy;
        gbc_qpa.fill=GridBagConstraints.HORIZONTAL;
        gbc_qpa.weightx=1.0;
        gbc_qpa.insets=is1;
        this.add(jtf_backlab,gbc_qpa);

        yy++;
        m_settings.design_restext(jla_right,"area.anscolumn.right_answer");
        GridBagConstraints gbc_ranl=new GridBagConstraints();
        gbc_ranl.gridx=0;gbc_ranl.gridy=yy;
        gbc_ranl.anchor=GridBagConstraints.WEST;
        gbc_ranl.insets=is1;
        this.add(jla_right,gbc_ranl);

        // Starts editable. set_right_cbox later makes it non-editable whenever choice text exists.
        cbox_right.setEditable(true);
        m_settings.design_gui(cbox_right);
        // Fetched once, so focusGained can tell focus on the editor apart from focus on the box
        // itself.
        cbox_right_comp=cbox_right.getEditor().getEditorComponent();
        cbox_right.addFocusListener(this);
        cbox_right_comp.addFocusListener(this);
        GridBagConstraints gbc_cbox_right = new GridBagConstraints();
        gbc_cbox_right.gridwidth=3;
        gbc_cbox_right.gridx=1;gbc_cbox_right.gridy=yy;
        gbc_cbox_right.fill=GridBagConstraints.HORIZONTAL;
        gbc_cbox_right.weightx=1.0;
        gbc_cbox_right.insets=is1;
        this.add(cbox_right,gbc_cbox_right);

        yy++;
        m_settings.design_restext(jlab_match,"area.anscolumn.judgement");
        GridBagConstraints gbc_quest_label=new GridBagConstraints();
        gbc_quest_label.gridx=0;gbc_quest_label.gridy=yy;
        gbc_quest_label.anchor=GridBagConstraints.WEST;
        gbc_quest_label.insets=is1;this.add(jlab_match,gbc_quest_label);

        jp_match.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
        // Both checkboxes send action events, which lead actionPerformed to set_mode so the match
        // row follows their state.
        m_settings.design_restext(jch_none,"area.anscolumn.no_judgement");
        jch_none.addFocusListener(this);
        jp_match.add(jch_none);
        jch_none.addActionListener(this);

        m_settings.design_restext(jch_regex,"area.anscolumn.regular_expression");
        jch_regex.addFocusListener(this);
        jp_match.add(jch_regex);
        jch_regex.addActionListener(this);

        GridBagConstraints gbc_jch_none=new GridBagConstraints();
        gbc_jch_none.gridwidth=3;gbc_jch_none.gridx=1;gbc_jch_none.gridy=yy;
        gbc_jch_none.anchor=GridBagConstraints.WEST;
        gbc_jch_none.insets=is1;this.add(jp_match,gbc_jch_none);

        yy++;
        // The match field sits on its own row under the checkboxes and spans three columns.
        m_settings.design_textgui(jtf_match);
        jtf_match.addFocusListener(this);
        GridBagConstraints gbc_jtf_quest=new GridBagConstraints();
        gbc_jtf_quest.gridwidth=3;
        gbc_jtf_quest.gridx=1;gbc_jtf_quest.gridy=yy;
        gbc_jtf_quest.fill=GridBagConstraints.HORIZONTAL;
        gbc_jtf_quest.weightx=1.0;
        gbc_jtf_quest.insets=is1;this.add(jtf_match,gbc_jtf_quest);

        yy++;
        m_settings.design_restext(jla_point,"area.anscolumn.point");
        GridBagConstraints gbc_point=new GridBagConstraints();
        gbc_point.gridx=0;gbc_point.gridy=yy;
        gbc_point.anchor=GridBagConstraints.WEST;
        gbc_point.insets=is1;
        this.add(jla_point,gbc_point);
        m_settings.design_textgui(jtf_point);
        jtf_point.addFocusListener(this);
        GridBagConstraints gbc_insert_q=new GridBagConstraints();
        gbc_insert_q.gridx=1;gbc_insert_q.gridy=yy;
        gbc_insert_q.fill=GridBagConstraints.HORIZONTAL;
        gbc_insert_q.weightx=1.0;
        gbc_insert_q.insets=is1;
        this.add(jtf_point,gbc_insert_q);

        yy++;
        // An empty label in the last cell takes a share of the spare width and height.
        GridBagConstraints gbc8 = new GridBagConstraints();
        gbc8.gridx = 3;gbc8.gridy = yy;
        gbc8.weightx = 1.0;gbc8.weighty = 1.0;
        this.add(new JLabel(), gbc8);

    }

    /**
    *  dataをセットしてGUIに反映します
    *  @param xml0   dataの要素のxml
    */
    public void set_data(Cxmlfond xml0) {
        m_data = xml0 ;
        // Cleared so actionPerformed ignores any event while the widgets are filled. It is set
        // true again at the end.
        m_event = false;
        disp_gui();

        jtf_label.setText(m_data.get_str(Coqanscol.ANS_LABEL));
        jst_selection.set_text(m_data.get_str(Coqanscol.ANS_ITEM));
        jtf_backlab.setText(m_data.get_str(Coqanscol.ANS_BACKLABEL));
        // The choice text must already be in jst_selection here, because set_right_cbox builds its
        // item list from that text.
        set_right_cbox(m_data.get_str(Coqanscol.ANS_RIGHT));
        // Only the stored integer 1 ticks the box. Any other value clears it. The regex flag below
        // follows the same rule.
        if (m_data.get_int(Coqanscol.ANS_NONE)==1) {
        jch_none.setSelected(true);
        }
        else {
        jch_none.setSelected(false);
        }
        if (m_data.get_int(Coqanscol.ANS_REGEX)==1) {
        jch_regex.setSelected(true);
        }
        else {
        jch_regex.setSelected(false);
        }
        jtf_match.setText(m_data.get_str(Coqanscol.ANS_MATCH));
        jtf_point.setText(m_data.get_str(Coqanscol.ANS_POINT));
        // Runs after both checkboxes are set because set_mode reads their state.
        set_mode();
        m_event = true;
	}


    /**
      判定欄の有効化、無効化をします。
    */

	public void set_mode(){
        // Three cases. With no judgement, both regex and match are disabled. Otherwise regex is
        // enabled, and the match field is enabled only while regex is ticked.
        if (jch_none.isSelected()) {
            jch_regex.setEnabled(false);
            jtf_match.setEnabled(false);
            jtf_match.setEnabled(false);
		}
		else {
            jch_regex.setEnabled(true);
            if (jch_regex.isSelected()) {
                jtf_match.setEnabled(true);
            }
		    else {
                jtf_match.setEnabled(false);
            }
		}
	}
    /**
	   右答え欄にimtemをセットします
	*/

	public void set_right_cbox(String str){
        // Items are rebuilt from scratch on each call, then str is selected.
        cbox_right.removeAllItems();
        if(jst_selection.get_text().equals("")){
            cbox_right.setEditable(true);
        }
        else{
            cbox_right.setEditable(false);
            // 選択肢を足す
            String[] select = jst_selection.get_text().split("\n",50);
            for(int i=0,len=select.length;i<len;i++){
				if(!select[i].equals("")){
					cbox_right.addItem(select[i]);
				}
			}
		}
        // An empty item always comes last, so an empty answer can still be picked from a fixed
        // list.
        cbox_right.addItem("");
        // On a non-editable box, Swing ignores a value not in the list, so the selection stays on
        // the first item added.
        cbox_right.setSelectedItem(str);
	}
    /**
     * Reads m_data, so it works only after set_data has stored the element. set_data calls it
     * before filling the texts.
     */
    public void disp_gui(){
        // ANS_RIGHTLANG holds the language applied to the three answer-related text widgets.
        m_settings.set_docgui_lang(jst_selection,m_data.get_str(Coqanscol.ANS_RIGHTLANG));
        m_settings.set_docgui_lang(cbox_right,m_data.get_str(Coqanscol.ANS_RIGHTLANG));
        m_settings.set_docgui_lang(jtf_match,m_data.get_str(Coqanscol.ANS_RIGHTLANG));
	}

    /**
          データを書きこみます
    */

	public void write(){
        m_data.write(Coqanscol.ANS_LABEL,jtf_label.getText());
        m_data.write(Coqanscol.ANS_ITEM,jst_selection.get_text());
        m_data.write(Coqanscol.ANS_BACKLABEL,jtf_backlab.getText());
        // Tests the choice text just written. With no choices, the answer is the editor text when
        // the box is editable, or else the selected item.
        if(m_data.get_str(Coqanscol.ANS_ITEM).equals("")){
           if(cbox_right.isEditable()){
               m_data.write(Coqanscol.ANS_RIGHT,((String) cbox_right.getEditor().getItem()));
           }
           else{
               m_data.write(Coqanscol.ANS_RIGHT,(String)cbox_right.getSelectedItem());
           }
        }
        else{
			// With choices, the list is rebuilt from the current text before saving. The current
			// value, typed or selected, is kept if it is still a choice. Otherwise the answer
			// becomes whatever the rebuilt box selects.
			if(cbox_right.isEditable()){
				set_right_cbox((String) cbox_right.getEditor().getItem()) ;
			}
            else{
				set_right_cbox((String)cbox_right.getSelectedItem()) ;
            }
            m_data.write(Coqanscol.ANS_RIGHT,(String)cbox_right.getSelectedItem());
		}
		// Flags are stored as 1 or 0, matching the test in set_data.
		if (jch_none.isSelected()) {
            m_data.write(Coqanscol.ANS_NONE,1);
        }
		else {
            m_data.write(Coqanscol.ANS_NONE,0);
        }
		if (jch_regex.isSelected()) {
            m_data.write(Coqanscol.ANS_REGEX,1);
        }
		else {
            m_data.write(Coqanscol.ANS_REGEX,0);
        }
        m_data.write(Coqanscol.ANS_MATCH,jtf_match.getText());
        // The point is saved as raw text, without any number check.
        m_data.write(Coqanscol.ANS_POINT,jtf_point.getText());
    }

    /**
    * アクションを分岐します.
    * @param arg0  アクション
    */
    public void actionPerformed(ActionEvent arg0) {
		if (!m_event) {
			return;
        }
		// Closes the gate until this event is handled. It reopens at the end.
		m_event= false;
        Object tarobj = arg0.getSource();
		if (tarobj==jbt_an_acol) {
			// Saves pending edits first, because the owner is then given the new element to show
			// instead of this one.
			this.write();
			// これ以降に列を追加
		    Cxmlfond t_xml = m_data.add_next(Cxmlfond.ANSWER);// anscolumnを追加
		    // A new column starts with 2 as its point value.
		    t_xml.write(Coqanscol.ANS_POINT,2);
			m_udl.data_to_ui(t_xml);
        }
		else if (tarobj==jbt_an_aset) {
			this.write();
            // これ以降に項目を追加
            Cxmlfond t_xml = m_data.add_next(Cxmlfond.ANSWER_SET);
			m_udl.data_to_ui(t_xml);// 追加したものを表示
        }
		else if (tarobj==jbt_del) {
			// The element to show next is chosen before del: the next sibling, or the previous one
			// when this element is last. Unlike the add branches, this one does not call write,
			// because the element is discarded.
			Cxmlfond t_xml;
			if(m_data.get_next()==null){
				t_xml = m_data.get_prev();}
			else{
				t_xml = m_data.get_next();}
			m_data.del();
			m_udl.data_to_ui(t_xml);
        }
		else if (tarobj==jch_none) {
            // Only re-enables or disables widgets. The flag itself is saved later by write.
            set_mode();
        }
		else if (tarobj==jch_regex) {
			set_mode();
			// Turning regex on while the match field is empty seeds it with the current right
			// answer. For example, answer "cat" gives the pattern "cat". A pattern that is already
			// there is kept.
			if(jch_regex.isSelected()&&jtf_match.getText().equals("")){
				jtf_match.setText((String)cbox_right.getSelectedItem());
			}
        }
		m_event = true;
	}

    /**
    *  必要なキャプチャ設定を行います
    */
	public void focusGained(FocusEvent arg0){
		Object tarobj = arg0.getSource();
		// -1 and null mean no capture target. They stay that way for focus on the label, back
		// label, checkboxes and point field, and data_to_ui is still called with them.
		int lang_addr = -1;
		int mode = -1;
		JTextComponent captarget = null;
		if(tarobj==jst_selection.get_jta()){
			lang_addr = Coqanscol.ANS_RIGHTLANG;
			captarget = jst_selection.get_jta();
			mode = JPfnfnd.ANS_ITEM;
		}
		else if((tarobj==cbox_right)){
			lang_addr=Coqanscol.ANS_RIGHTLANG;
			mode=JPfnfnd.ANS_RIGHT;
			captarget=(JTextComponent)cbox_right_comp;
			set_right_cbox((String)cbox_right.getSelectedItem());
		}
		else if((tarobj== cbox_right_comp)){
			lang_addr=Coqanscol.ANS_RIGHTLANG;
			mode=JPfnfnd.ANS_RIGHT;
			captarget=(JTextComponent)cbox_right_comp;
			set_right_cbox((String) cbox_right.getEditor().getItem());
		}
	    else if(tarobj==jtf_match){
	        lang_addr=Coqanscol.ANS_RIGHTLANG;
			captarget=jtf_match;
			mode=JPfnfnd.ANS_MATCH;
		}

		// Always reports to the owner, passing this element, the language slot, the text component
		// and the mode.
		m_udl.data_to_ui(m_data,lang_addr,captarget,mode);

	}
		/**
			 文書編集オブジェクトでフォーカスがはずれた時の処理
		  */
	public void focusLost(FocusEvent arg0) {
    }
}
