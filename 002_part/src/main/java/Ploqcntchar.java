/*
 * Turns the selected text of the current question's headline or text into a counted answer: the
 * selection is swapped for the text typed in the input field, and the old selection is kept as the
 * right answer of a new answer group. set_data decides whether the panel is shown and must run
 * before a click, because it stores the text component, mode and data that the click uses. m_event
 * is held false while work is in progress, so events raised during that work are ignored.
 */
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class Ploqcntchar
			extends	JPfnfnd 
			implements ActionListener
{
	private JTextField		jtf_num;
	private JButton			jbt_exe;
	/**
	 * Holds the text that replaces the selection in the edited component.
	 */
	private JTextField		jtf_except;
// constructer
	public Ploqcntchar( JFoqprd p_udl, Csettings p_set )
	{
		super ( p_udl, p_set, "文字数カウント", 2 );
		int line = 1;
		JLabel ltemp;
		ltemp = new JLabel("入力のラベル");
		m_settings.design_gui(ltemp);
		GridBagConstraints wgc1 = new GridBagConstraints();
		wgc1.gridwidth = 1;
		wgc1.gridheight = 1;
		wgc1.gridx = 0;
		wgc1.gridy = line;
		wgc1.weightx = 0.0;
		add(ltemp, wgc1);
		jtf_except = new JTextField();
		m_settings.design_gui(jtf_except);
		GridBagConstraints wgc2 = new GridBagConstraints();
		wgc2.gridwidth = 1;
		wgc2.gridheight = 1;
		wgc2.gridx = 1;
		wgc2.gridy = line;
		wgc2.fill = GridBagConstraints.HORIZONTAL;
		wgc2.weightx = 1.0;
		add(jtf_except, wgc2);
		line += 1;
		jbt_exe = new JButton();
		m_settings.design_restext(jbt_exe, "common.symbol.v");
		jbt_exe.addActionListener(this);
		GridBagConstraints wgc3 = new GridBagConstraints();
		wgc3.gridwidth = m_gridwidth;
		wgc3.gridheight = 1;
		wgc3.gridx = 0;
		wgc3.gridy = line;
		wgc3.fill = GridBagConstraints.HORIZONTAL;
		wgc3.weightx = 1.0;
		add(jbt_exe, wgc3);
	}
// return 0:メニュー無効 1:メニュー有効
	public int set_data( Cxmlfond p_data, int p_lang_addr, JTextComponent p_jtc, int p_mode )
	{
		super.set_data(p_data, p_lang_addr, p_jtc, p_mode );
		m_event = false;
		// Shown only for a question's headline or text, with a text component and no existing
		// sub-item.
		if (	m_jtc == null ||
				((m_mode != QT_HEADLINE) && (m_mode != QT_TEXT)) ||
				m_data.get_sub() != null ){
			setVisible(false);
			return(0);
		}
		if (isVisible()== false ){
			setVisible(true);
			}
		m_event = true;
		return(1);
	}

	public void make_question()
	{
		String temp = m_jtc.getSelectedText();
		if ( temp == null ){
			temp = "";
			}
		// The selection is replaced before ui_to_data, so m_data already holds the changed text
		// when the sub-item is added. For example, selecting "apple" with "____" typed stores
		// "____" in the text and "apple" as the right answer worth 2 points.
		m_jtc.replaceSelection(jtf_except.getText());
		m_udl.ui_to_data();
		Cxmlfond cdata = m_data.add_sub(Cxmlfond.ANSWER_SET);
		cdata = cdata.add_sub(Cxmlfond.ANSWER);
		cdata.write( Coqanscol.ANS_POINT, 2 );
		cdata.write( Coqanscol.ANS_RIGHT, temp );
		m_udl.data_to_ui(cdata);
	}

	public void actionPerformed( ActionEvent p_e )
	{
		if ( m_event == false ){
			return;
			}
		m_event = false;
		if ( m_jtc == null )
			return;
		if ( p_e.getSource() == jbt_exe ){
			make_question();
			}
		m_udl.disp_form_gui();
		use();
		m_event = true;
	}
}
