/*
 * Marks the selected text of a question or sub-question field and, for two of its three types,
 * builds a sub-question around it. Type 0 only marks the text. Type 1 adds a sub-question whose
 * headline comes from an editable template. Type 2 makes a fill-in blank whose right answer is the
 * marked text. set_function switches types and keeps each type's template edits in m_qttx.
 * set_data must run first to store the target component and data, and to lock the type where only
 * marking is allowed; a click then runs indicate_question, which writes the markup, adds the
 * sub-question and advances the index field.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class Ploqindqt
			extends	JPfnfnd 
			implements ActionListener
{
	private JComboBox jcbox_type = new JComboBox();
	private JComboBox		jcbox_ind = new JComboBox();
	private JTextField		jtf_ind;
	private Jscta jst_qt = new Jscta();
	private JButton			jbt_exe;
	/**
	 * Type currently in force, 0 to 2; it is also the m_qttx slot that set_function saves the
	 * template area into before switching.
	 */
	private int				m_fmode = 0;
	/**
	 * Headline templates, one per type; <!--ID--> in them is replaced by the index text when a
	 * sub-question is made.
	 */
	private String []		m_qttx = new String [3];
	/**
	 * Data object from the last set_data call, used to reset the index field only when the target
	 * changes.
	 */
	Cxmlfond				m_pr_data = null;
// constructer
	public Ploqindqt( JFoqprd p_udl, Csettings p_set )
	{
		super ( p_udl, p_set, p_set.get_rstr("functions.uline_question"), 4 );
		int line = 1;
		m_qttx[0] = "";
		m_qttx[1] = "<!--ID-->の問いに答えよ。";
		m_qttx[2] = "<!--ID-->を埋めよ。";
		m_settings.design_gui(jcbox_type);
		jcbox_type.addItem(m_settings.get_rstr("functions.uline_question.only_underline"));
		jcbox_type.addItem(m_settings.get_rstr("functions.uline_question.general"));
		jcbox_type.addItem(m_settings.get_rstr("functions.uline_question.full-in"));
		jcbox_type.addActionListener(this);
		GridBagConstraints wgc1 = new GridBagConstraints();
		wgc1.gridwidth = m_gridwidth;
		wgc1.gridheight = 1;
		wgc1.gridx = 0;
		wgc1.gridy = line;
		wgc1.fill = GridBagConstraints.HORIZONTAL;
		wgc1.weightx = 1.0;
		add(jcbox_type, wgc1);
		line += 1;
		JPline ltemp = new JPline(m_settings);
		ltemp.add_gui(new JLabel(m_settings.get_rstr("functions.uline_question.number")),0.0);
		jtf_ind = new JTextField(m_settings.get_rstr("functions.uline_question.first_id"));
		m_settings.design_gui(jtf_ind);
		m_settings.set_gui_lang(jtf_ind);
		ltemp.add_gui(jtf_ind, 1.0);
		GridBagConstraints ctemp = new GridBagConstraints();
		ctemp.gridwidth = m_gridwidth;
		ctemp.gridheight = 1;
		ctemp.gridx = 0;
		ctemp.gridy = line;
		ctemp.fill = GridBagConstraints.HORIZONTAL;
		ctemp.weightx = 1.0;
		add( ltemp, ctemp );
		line += 1;
		m_settings.design_gui(jcbox_ind);
		jcbox_ind.addItem("__ "+ m_settings.get_rstr("functions.uline_question.underline1"));
		jcbox_ind.addItem("... "+ m_settings.get_rstr("functions.uline_question.underline2"));
		GridBagConstraints wgc2 = new GridBagConstraints();
		wgc2.gridwidth = m_gridwidth;
		wgc2.gridheight = 1;
		wgc2.gridx = 0;
		wgc2.gridy = line;
		wgc2.fill = GridBagConstraints.HORIZONTAL;
		wgc2.weightx = 1.0;
		add(jcbox_ind, wgc2);
		line += 1;
		m_settings.design_Jscta(jst_qt);
		Dimension temp2 = jtf_ind.getMinimumSize();
		// The template area is given four times the index field's minimum height.
		temp2.height *= 4;
		jst_qt.setMinimumSize( temp2 );
		jst_qt.setPreferredSize( temp2 );
		GridBagConstraints wgc3 = new GridBagConstraints();
			wgc3.gridwidth = m_gridwidth;
			wgc3.gridheight = 1;
			wgc3.gridx = 0;
			wgc3.gridy = line;
			wgc3.fill = GridBagConstraints.BOTH;
			wgc3.weightx = 1.0;
			add(jst_qt, wgc3);
		line += 1;
		jbt_exe = new JButton(m_settings.get_rstr("common.symbol.v"));
		m_settings.design_gui(jbt_exe);
		jbt_exe.addActionListener(this);
		GridBagConstraints wgc4 = new GridBagConstraints();
		wgc4.gridwidth = m_gridwidth;
		wgc4.gridheight = 1;
		wgc4.gridx = 0;
		wgc4.gridy = line;
			wgc4.anchor = GridBagConstraints.EAST;
			wgc4.fill = GridBagConstraints.HORIZONTAL;
		wgc4.weightx = 1.0;
		add(jbt_exe, wgc4);
		line += 1;
			// Applies type 0 unlocked, which saves the still empty area text into slot 0 and
			// disables the template area.
			set_function( m_fmode, 0 );
	}
// return 0:メニュー無効 1:メニュー有効
	public int set_data( Cxmlfond p_data, int p_lang_addr, JTextComponent p_jtc, int p_mode )
	{
		super.set_data(p_data, p_lang_addr, p_jtc, p_mode );
		int type;
		// Held false so that action events fired by set_function's combo box changes are ignored.
		m_event = false;
		if (	m_jtc == null ||
				((m_mode != QT_HEADLINE) &&
				 (m_mode != QT_TEXT) &&
				 (m_mode != QT_EXPLANATION) &&
				 (m_mode != SUBQT_HEADLINE) &&
				 (m_mode != SUBQT_TEXT) &&
				 (m_mode != SUBQT_EXPLANATION)) ){
			setVisible(false);
			return(0);
			}
		if ( isVisible() == false ){
			setVisible(true);
			}
		// The explanation modes, or an existing answer group sub-item, force type 0 and lock the
		// type box.
		if ( (m_mode == QT_EXPLANATION) || (m_mode == SUBQT_EXPLANATION) ){
			set_function( 0, 1 );
		}
		else if ( m_data.get_sub() != null ) {
			type = m_data.get_sub().get_type();
			if ( type == Cxmlfond.ANSWER_SET ){
				set_function( 0, 1 );
				}
			else {
				set_function( m_fmode, 0 );
			}
		}
		else {
			set_function( m_fmode, 0 );
			}
		// When set_data is called again for the same data object, the index keeps counting; for a
		// new object it restarts from the first id.
		if ( m_data == m_pr_data );
		else {
			jtf_ind.setText(m_settings.get_rstr( "functions.uline_question.first_id"));
			m_pr_data = m_data;
			}
		m_event = true;
		return(1);
	}

	public void set_function( int p_mode, int p_lock )
		{
			// The selection is changed only when it differs, so an event raised by the combo box
			// itself does not set it again.
			if ( p_mode != jcbox_type.getSelectedIndex() ){
				jcbox_type.setSelectedIndex(p_mode);
			}
			// Saves the area into the slot of the type being left, before the new type's text
			// overwrites it.
			m_qttx[m_fmode] = jst_qt.get_text();
			switch ( p_mode ) {
		case 0:
			jst_qt.set_text(m_qttx[0]);
			jst_qt.get_jta().setEnabled(false);
			jcbox_ind.setEnabled(true);
			break;
		case 1:
			jst_qt.set_text(m_qttx[1]);
			jst_qt.get_jta().setEnabled(true);
			jcbox_ind.setEnabled( true);
			break;
		case 2:
			jst_qt.set_text(m_qttx[2]);
			jst_qt.get_jta().setEnabled(true);
			// Type 2 shows its blank as brackets, so the underline style box plays no part and is
			// disabled.
			jcbox_ind.setEnabled( false);
			break;
		default:
			break;
			}
			if ( p_lock == 1 ){
				jcbox_type.setEnabled( false );
			}
			else {
				jcbox_type.setEnabled( true );
				}
			m_fmode = p_mode;
		}

	public void indicate_question()
		{
			String temp;
			String ind = "";
			temp = get_gui_text();
			if ( m_fmode == 2 ){
				// Type 2 replaces the selection with the index in brackets padded by full-width
				// spaces; the text from get_gui_text then becomes the right answer below.
				ind = "[　" + jtf_ind.getText() + "　]";
				}
			else {
				String head = "";
				if ( jtf_ind.getText().equals( "") );
				else {
					head = "<sub>" + jtf_ind.getText() + "</sub>";
				}
				// The other types keep the text and wrap it. With index "1", style 0 and text
				// "cat", the result is <sub>1</sub><span class="ind1">cat</span>; an empty index
				// leaves out the sub element.
				head = head + "<span class=\"";
				if ( jcbox_ind.getSelectedIndex() == 0 ) {
					head = head + "ind1";
				}
				else {
					head = head + "ind2";
				}
				ind = head + "\">" + temp + "</span>";
				}
			m_jtc.replaceSelection( ind );
		if ( m_fmode != 0 ){
			// The edited field is saved into m_data before the sub-question is attached, so the
			// data holds the new markup first.
			m_udl.ui_to_data();
			Cxmlfond ctemp = m_data.add_sub(Cxmlfond.SUBQUESTION);
			ctemp.write_date(Coqsubqt.DATE);
			ctemp.write( Coqsubqt.HEADLINE,
					jst_qt.get_text().replace("<!--ID-->",jtf_ind.getText()) );
			ctemp = ctemp.add_sub(Cxmlfond.ANSWER_SET);
			ctemp = ctemp.add_sub(Cxmlfond.ANSWER);
			ctemp.write( Coqanscol.ANS_POINT, 2);
			if ( m_fmode == 2 ){
				ctemp.write( Coqanscol.ANS_RIGHT, temp);
			}
			m_udl.data_to_ui(ctemp);
		}
		// The index advances after every insertion, type 0 included, through
		// Serialstr.get_next_long.
		jtf_ind.setText(Serialstr.get_next_long(jtf_ind.getText()));
	}

	public void actionPerformed( ActionEvent p_e )
	{
		if ( m_event == false ){
			return;
			}
		if ( m_jtc == null )
			return;
		m_event = false;
		Object source = p_e.getSource();
		if ( source == jbt_exe ){
			indicate_question();
			use();
			}
		else if ( source == jcbox_type ){
			// A type change made by the user unlocks the box and swaps the template text.
			set_function( jcbox_type.getSelectedIndex(), 0);
		}
		m_udl.disp_form_gui();
		m_event = true;
		return;
	}
}
