/*
 * Edits one answer-group element of the Cxmlfond tree. Two radio pairs set an order value, normal
 * or random, and a condition value, independent or perfect. set_data loads the element and write
 * stores the choices as those strings. Buttons save the form, add a column or group inside this
 * group or after it, or delete it, and then have the JFoqprd owner show the result. The add-after
 * buttons are disabled when the previous element is a question or subquestion.
 */
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class JPoqansset extends JPanel implements ActionListener{
    protected Cxmlfond m_data;
    JFoqprd m_udl;
    protected Csettings m_settings;
    /**
     * Event gate: while it is false, actionPerformed returns at once. set_data and actionPerformed
     * each clear it for their duration.
     */
    private boolean m_event=true;

    private JLabel jlab_header = new JLabel();
    /**
     * Holds the order pair first and is then reassigned to the condition pair. Each button keeps
     * the group it was added to, so each pair stays exclusive on its own.
     */
    private ButtonGroup btgr1;

    private JLabel jlab_order = new JLabel();
    private JRadioButton jrbt_normal = new JRadioButton();
    private JRadioButton jrbt_random = new JRadioButton();

    private JLabel jlab_perfect = new JLabel();
    private JRadioButton jrbt_independent = new JRadioButton();
    private JRadioButton jrbt_perfect = new JRadioButton();

    private JButton jbt_del = new JButton();
    private JPanel jpn1 = new JPanel();
    private JButton jbt_as_acol = new JButton();
    private JButton jbt_as_aset = new JButton();
    private JButton jbt_an_acol = new JButton();
    private JButton jbt_an_aset = new JButton();

    /**
          @param udl   呼び出し元
          @param settings   設定
        */
    public JPoqansset(JFoqprd udl, Csettings settings){
        this.m_udl= udl;
        this.m_settings=settings;
        Insets is1=new Insets(3,3,3,3);
        int yy=0;
        m_settings.design_gui(this);

        this.setLayout(new GridBagLayout());
        jlab_header.setText(m_settings.get_rstr("area.ansgroup"));
        m_settings.design_gui1(jlab_header);
        GridBagConstraints gbc=new GridBagConstraints();
        gbc.gridwidth=4;gbc.gridx=0;gbc.gridy=yy;
        gbc.weightx=1.0;gbc.fill=GridBagConstraints.HORIZONTAL;
        gbc.anchor=GridBagConstraints.WEST;
        this.add(jlab_header,gbc);
        yy++;


        // Button row: delete, then add-inside buttons for a column and a group, then add-after
        // buttons for the same two.
        jpn1.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
        m_settings.design_gui(jpn1);
        GridBagConstraints gbc1=new GridBagConstraints();
        gbc1.gridwidth=3;gbc1.gridheight=1;gbc1.gridx=0;gbc1.gridy=yy;
        gbc1.fill=GridBagConstraints.BOTH;gbc1.insets=is1;this.add(jpn1,gbc1);
        m_settings.design_restext(jbt_del,"common.symbol.x");
        jpn1.add(jbt_del);
        jbt_del.addActionListener(this);
        JLabel jlb1 = m_settings.make_label_res("common.symbol.addin");
        jlb1.setText("  " + jlb1.getText() + " ");
        jpn1.add(jlb1);
        m_settings.design_restext(jbt_as_acol,"area.anscolumn");
        jpn1.add(jbt_as_acol);
        jbt_as_acol.addActionListener(this);
        m_settings.design_restext(jbt_as_aset,"area.ansgroup");
        jpn1.add(jbt_as_aset);
        jbt_as_aset.addActionListener(this);
        JLabel jlb2 = m_settings.make_label_res("common.symbol.addnext");
        jlb2.setText("  " +jlb2.getText() + " ");
        jpn1.add(jlb2);
        m_settings.design_restext(jbt_an_acol,"area.anscolumn");
        jpn1.add(jbt_an_acol);
        jbt_an_acol.addActionListener(this);
        m_settings.design_restext(jbt_an_aset,"area.ansgroup");
        jpn1.add(jbt_an_aset);
        jbt_an_aset.addActionListener(this);
        yy++;

        m_settings.design_restext(jlab_order,"area.ansgroup.right_order");
        GridBagConstraints gbc_order=new GridBagConstraints();
        gbc_order.gridx=0;gbc_order.gridy=yy;
        gbc_order.anchor=GridBagConstraints.WEST;
        gbc_order.insets=is1;
        this.add(jlab_order,gbc_order);
        m_settings.design_restext(jrbt_normal,"area.ansgroup.directly");
        GridBagConstraints gbc_normal=new GridBagConstraints();
        gbc_normal.gridx=1;gbc_normal.gridy=yy;
        gbc_normal.anchor=GridBagConstraints.WEST;
        gbc_normal.insets=is1;
        this.add(jrbt_normal,gbc_normal);
        m_settings.design_restext(jrbt_random,"area.ansgroup.random");
        GridBagConstraints gbc_random=new GridBagConstraints();
        gbc_random.gridx=2;gbc_random.gridy=yy;
        gbc_random.anchor=GridBagConstraints.WEST;
        gbc_random.insets=is1;
        this.add(jrbt_random,gbc_random);
        btgr1 = new ButtonGroup();
        btgr1.add(jrbt_normal);
        btgr1.add(jrbt_random);
        yy++;

        m_settings.design_restext(jlab_perfect,"area.ansgroup.right_condition");
        GridBagConstraints gbc_perfect=new GridBagConstraints();
        gbc_perfect.gridx=0;gbc_perfect.gridy=yy;
        gbc_perfect.anchor=GridBagConstraints.WEST;
        gbc_perfect.insets=is1;
        this.add(jlab_perfect,gbc_perfect);
        m_settings.design_restext(jrbt_independent,"area.ansgroup.none");
        GridBagConstraints gbc_independent=new GridBagConstraints();
        gbc_independent.gridx=1;gbc_independent.gridy=yy;
        gbc_independent.anchor=GridBagConstraints.WEST;
        gbc_independent.insets=is1;
        this.add(jrbt_independent,gbc_independent);
        m_settings.design_restext(jrbt_perfect,"area.ansgroup.perfect");
        GridBagConstraints gbc_perfect1=new GridBagConstraints();
        gbc_perfect1.gridx=2;gbc_perfect1.gridy=yy;
        gbc_perfect1.anchor=GridBagConstraints.WEST;
        gbc_perfect1.insets=is1;this.add(jrbt_perfect,gbc_perfect1);
        btgr1 = new ButtonGroup();
        btgr1.add(jrbt_independent);
        btgr1.add(jrbt_perfect);
        yy++;
        // An empty label with vertical weight takes the spare height below the radio rows.
        GridBagConstraints gbc5 = new GridBagConstraints();
        gbc5.gridx = 1;gbc5.gridy = yy;
        gbc5.weighty = 1.0;this.add(new JLabel(), gbc5);

    }

	/**
	   dataをセットしてGUIに反映します
	  */
    public void set_data(Cxmlfond xml0) {
        m_data = xml0;// 自分を登録
        m_event = false;
        //前の要素の種類が2か3のとき後続追加ボタンを無効化
        jbt_an_acol.setEnabled(true);
        jbt_an_aset.setEnabled(true);
        // Assumes a previous element always exists. When it is a question or subquestion, adding
        // after this group is blocked.
        if(((m_data.get_prev()).get_type()==Cxmlfond.QUESTION) ||
           ((m_data.get_prev()).get_type()==Cxmlfond.SUBQUESTION) ){
            jbt_an_acol.setEnabled(false);
            jbt_an_aset.setEnabled(false);

        }
		// Only the exact string "normal" selects normal. Any other value shows random.
		if(m_data.get_str(Coqansset.ANS_ORDER).equals("normal")){
			jrbt_normal.setSelected(true);}
		else{
			jrbt_random.setSelected(true);
        }
		// Only "independent" selects independent. Any other value shows perfect.
		if(m_data.get_str(Coqansset.ANS_COND).equals("independent")){
            jrbt_independent.setSelected(true);}
		else{
			jrbt_perfect.setSelected(true);
        }
		m_event = true;
    }

	/**
	 dataに吐き出します
	 */
	public void write(){
		// If neither button of a pair is selected, the else branches store "random" and "perfect".
		if(jrbt_normal.isSelected()){
			m_data.write(Coqansset.ANS_ORDER,"normal");}
		else{
			m_data.write(Coqansset.ANS_ORDER,"random");
        }
		if(jrbt_independent.isSelected()){
            m_data.write(Coqansset.ANS_COND,"independent");}
		else{
			m_data.write(Coqansset.ANS_COND,"perfect");
        }
    }


    /**
        *アクションを分岐します.
        * @param arg0  アクション
        */

    public void actionPerformed(ActionEvent arg0) {
        if (!m_event) {return ;}
		m_event = false;

        Object tarobj = arg0.getSource();
		// Saves edits before each tree change. Adding a child group refreshes the owner with
		// data_to_ui() and no element, while every other branch passes the element to show.
		if (tarobj == jbt_as_aset) {
            this.write();

			m_data.add_sub(Cxmlfond.ANSWER_SET) ;
			m_udl.data_to_ui();
        }else if (tarobj == jbt_as_acol) {
            this.write();

			// Unlike the add-after buttons, this one stays enabled whatever the previous element
			// is.
			Cxmlfond t_xml=m_data.add_sub(Cxmlfond.ANSWER);// sub-anscolumnを追加
			// A new child column starts with 2 as its point value.
			t_xml.write(Coqanscol.ANS_POINT,2);
			m_udl.data_to_ui(t_xml);
        }else if (tarobj == jbt_an_aset) {
			this.write();
            // これ以降に項目を追加
			Cxmlfond t_xml = m_data.add_next(Cxmlfond.ANSWER_SET);
			m_udl.data_to_ui(t_xml);// 追加したものを表示
        }else if (tarobj == jbt_an_acol) {
			this.write();
			// これ以降に列を追加
			Cxmlfond t_xml=m_data.add_next(Cxmlfond.ANSWER);// anscolumnを追加
			t_xml.write(Coqanscol.ANS_POINT,2);
            m_udl.data_to_ui(t_xml);
        }else if (tarobj == jbt_del) {
			// Saves before deleting, then picks the next sibling, or the previous one when this
			// element is last, before del removes it.
			this.write();
            // このオブジェクトを削除
			Cxmlfond t_xml;
			if(m_data.get_next()==null){
				t_xml = m_data.get_prev();}
			else{
				t_xml = m_data.get_next();}
			m_data.del();
			m_udl.data_to_ui(t_xml);
        }
		// Reopens the gate for the next event.
		m_event = true;
    }

}
