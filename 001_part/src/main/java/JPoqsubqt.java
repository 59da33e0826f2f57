/*
 * A Swing panel that edits one subquestion node (a Cxmlfond) of the document tree. set_data copies
 * the node's string fields into date and subject fields, a difficulty combo box and four scrolling
 * text areas (memo, headline, text and explanation), and write() copies them back at the same
 * Coqsubqt indexes. The buttons add a child subquestion or answer group, add a sibling
 * subquestion, or delete the node; each add first calls write(), then hands the new node to the
 * owning JFoqprd through data_to_ui. Focus on any field is reported to JFoqprd as well, with a
 * language index and a mode for the three main text areas. Button clicks are ignored while m_event
 * is false, which set_data and actionPerformed set around their own work.
 */
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

// 設問GUI
public class JPoqsubqt extends JPanel implements ActionListener, FocusListener
{
	/**
	 * Node currently shown. It is null until set_data runs, so disp_gui, write and the button
	 * actions need set_data to have been called first.
	 */
	protected Cxmlfond		m_data;
	/**
	 * Owner that receives nodes to display through data_to_ui after an add, a delete or a focus
	 * change.
	 */
	protected JFoqprd		m_udl;
	protected Csettings		m_settings;

	/**
	 * When false, actionPerformed returns at once; it is cleared while set_data fills the widgets
	 * and while one button action runs.
	 */
	private boolean			m_event = true;

	///* 変数の作成

	private JLabel		jlab_form		= new JLabel();
	private JLabel		jlab_header		= new JLabel();

	private JLabel		jlab_date		= new JLabel();
	private JTextField	jtf_date		= new JTextField();
	private JLabel		jlab_class		= new JLabel();
	private JTextField	jtf_class		= new JTextField();
	private JLabel		jlab_diff		= new JLabel();
	private JComboBox	jcbox_diff		= new JComboBox();
	private JLabel		jlab_memo		= new JLabel();
	private Jscta		jst_memo		= new Jscta();

	private JLabel		jlab_subqt		= new JLabel();
	private JLabel		jlab_head		= new JLabel();
	private Jscta		jst_head		= new Jscta();
	private JLabel		jlab_text		= new JLabel();
	private Jscta		jst_text		= new Jscta();
	private JLabel		jlab_exp		= new JLabel();
	private Jscta		jst_exp			= new Jscta();

	// 操作ボタン
	private JButton		jbt_del			= new JButton();
	/**
	 * Holds the delete button and the two groups of add buttons in one left-aligned row with no
	 * gaps.
	 */
	private JPanel		jpn1			= new JPanel();
	/**
	 * Adds a subquestion as a child of this node; it is enabled in add modes 1 and 2.
	 */
	private JButton		jbt_as_subqt	= new JButton();
	/**
	 * Adds an answer group as a child; it is enabled only in add mode 1.
	 */
	private JButton		jbt_as_aset		= new JButton();
	/**
	 * Adds a subquestion as the next sibling; set_addmode never disables it.
	 */
	private JButton		jbt_an_subqt	= new JButton();

	// コンストラクタ
	public JPoqsubqt(JFoqprd udl,Csettings settings)
	{
		// Grid row for the next section; each section increments it, so inserting a section shifts
		// all rows below it.
		int cnty;
		// Shared 3-pixel margin; every cell that sets insets uses the same object.
		Insets insets	= new Insets(3,3,3,3);
		GridBagConstraints gbc;

		m_udl		= udl;
		m_settings	= settings;
		cnty		= 0;

		/// 画面を作成
		m_settings.design_gui(this);
		this.setLayout(new GridBagLayout());

		// 形式
		jlab_form.setText(m_settings.get_rstr("area.subquestion"));
		m_settings.design_gui1(jlab_form);
		gbc				= new GridBagConstraints();
		// Spans columns 0 to 3, the full width of the four-column grid used below (label, field,
		// difficulty label, combo box).
		gbc.gridwidth	= 4;
		gbc.gridx		= 0;
		gbc.gridy		= cnty;
		gbc.fill		= GridBagConstraints.HORIZONTAL;
		this.add(jlab_form,gbc);
		// The constraints were already passed to add(), and GridBagLayout keeps its own copy, so
		// this reset does not change the title's width.
		gbc.gridwidth	= 1;
		cnty++;

		// JPN
		jpn1.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		m_settings.design_gui(jpn1);
		gbc				= new GridBagConstraints();
		gbc.gridwidth	= 4;
		gbc.gridx		= 0;
		gbc.gridy		= cnty;
		gbc.weightx		= 1.0;
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.insets		= insets;
		this.add(jpn1,gbc);

			m_settings.design_restext(jbt_del,"common.symbol.x");
			jpn1.add(jbt_del);
			jbt_del.addActionListener(this);
			
			JLabel lbl = m_settings.make_label_res("common.symbol.addin");
			// Pads the symbol with spaces so it separates the button groups.
			lbl.setText("  "+lbl.getText()+" ");
			jpn1.add(lbl);

			m_settings.design_restext(jbt_as_aset,"area.ansgroup");
			jpn1.add(jbt_as_aset);
			jbt_as_aset.addActionListener(this);

			m_settings.design_restext(jbt_as_subqt,"area.subquestion");
			jpn1.add(jbt_as_subqt);
			jbt_as_subqt.addActionListener(this);

			lbl = m_settings.make_label_res("common.symbol.addnext");
			lbl.setText("  "+lbl.getText()+" ");
			jpn1.add(lbl);

			m_settings.design_restext(jbt_an_subqt,"area.subquestion");
			jpn1.add(jbt_an_subqt);
			jbt_an_subqt.addActionListener(this);

		cnty++;

		// ヘッダー
		m_settings.design_restext(jlab_header,"area.question.information");
		gbc				= new GridBagConstraints();
		gbc.gridx		= 0;
		gbc.gridy		= cnty;
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.insets		= insets;
		this.add(jlab_header,gbc);
		cnty++;

			// 日付
			m_settings.design_restext(jlab_date,"area.workbook.date");
			gbc				= new GridBagConstraints();
			gbc.gridx		= 0;
			gbc.gridy		= cnty;
			gbc.anchor		= GridBagConstraints.WEST;
			gbc.insets		= insets;
			this.add(jlab_date,gbc);
			m_settings.design_textgui(jtf_date);
			jtf_date.addFocusListener(this);
			gbc				= new GridBagConstraints();
			gbc.gridx		= 1;
			gbc.gridy		= cnty;
			gbc.fill		= GridBagConstraints.HORIZONTAL;
			gbc.weightx		= 1.0;
			gbc.insets		= insets;
			this.add(jtf_date,gbc);

			// The date has a row to itself; subject and difficulty share the next row.
			cnty++;

			// クラス
			m_settings.design_restext(jlab_class,"area.workbook.subject");
			gbc				= new GridBagConstraints();
			gbc.gridx		= 0;
			gbc.gridy		= cnty;
			gbc.anchor		= GridBagConstraints.WEST;
			gbc.insets		= insets;
			this.add(jlab_class,gbc);
			m_settings.design_textgui(jtf_class);
			jtf_class.addFocusListener(this);
			gbc				= new GridBagConstraints();
			gbc.gridx		= 1;
			gbc.gridy		= cnty;
			gbc.fill		= GridBagConstraints.HORIZONTAL;
			gbc.weightx		= 1.0;
			gbc.insets		= insets;
			this.add(jtf_class,gbc);

			// 難易度
			m_settings.design_restext(jlab_diff,"area.workbook.difficulty");
			gbc				= new GridBagConstraints();
			gbc.gridx		= 2;
			gbc.gridy		= cnty;
			gbc.anchor		= GridBagConstraints.WEST;
			gbc.insets		= insets;
			this.add(jlab_diff,gbc);
			m_settings.design_gui(jcbox_diff);
			gbc				= new GridBagConstraints();
			gbc.gridx		= 3;
			gbc.gridy		= cnty;
			gbc.anchor		= GridBagConstraints.WEST;
			gbc.weightx		= 1.0;
			gbc.insets		= insets;
			this.add(jcbox_diff,gbc);
			// Difficulty choices are 1 to 5, plus an empty item as the sixth entry.
			jcbox_diff.addItem("1");
			jcbox_diff.addItem("2");
			jcbox_diff.addItem("3");
			jcbox_diff.addItem("4");
			jcbox_diff.addItem("5");
			jcbox_diff.addItem("");
			jcbox_diff.addFocusListener(this);
			cnty++;

			// メモ
			m_settings.design_restext(jlab_memo,"area.workbook.memorandum");
			gbc				= new GridBagConstraints();
			gbc.gridx		= 0;
			gbc.gridy		= cnty;
			gbc.anchor		= GridBagConstraints.NORTHWEST;
			gbc.insets		= insets;
			this.add(jlab_memo,gbc);
			m_settings.design_Jscta(jst_memo);
			// Starts with two line breaks (three empty lines) until set_data puts in the node's
			// memo.
			jst_memo.set_text("\n\n");
			jst_memo.get_jta().addFocusListener(this);
			gbc				= new GridBagConstraints();
			gbc.gridwidth	= 3;
			gbc.gridx		= 1;
			gbc.gridy		= cnty;
			gbc.fill		= GridBagConstraints.BOTH;
			gbc.weightx		= 1.0;
			// Extra height is split by weighty: memo 1, headline 2, text 5, explanation 5. For
			// example, 130 spare pixels give 10, 20, 50 and 50.
			gbc.weighty		= 1.0;
			gbc.insets		= insets;
			this.add(jst_memo,gbc);
			cnty++;

		// 内容
		m_settings.design_restext(jlab_subqt,"area.question.question_body");
		gbc				= new GridBagConstraints();
		gbc.gridx		= 0;
		gbc.gridy		= cnty;
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.insets		= insets;
		this.add(jlab_subqt,gbc);
		cnty++;

			// 見出し
			m_settings.design_restext(jlab_head,"area.question.headline");
			gbc				= new GridBagConstraints();
			gbc.gridx		= 0;
			gbc.gridy		= cnty;
			gbc.anchor		= GridBagConstraints.NORTHWEST;
			gbc.insets		= insets;
			this.add(jlab_head,gbc);
			m_settings.design_Jscta(jst_head);
			jst_head.set_text("\n\n");
			jst_head.get_jta().addFocusListener(this);
			gbc				= new GridBagConstraints();
			gbc.gridwidth	= 3;
			gbc.gridx		= 1;
			gbc.gridy		= cnty;
			gbc.fill		= GridBagConstraints.BOTH;
			gbc.weightx		= 1.0;
			gbc.weighty		= 2.0;
			gbc.insets		= insets;
			this.add(jst_head,gbc);
			cnty++;

			// 本文
			m_settings.design_restext(jlab_text,"area.question.text");
			gbc				= new GridBagConstraints();
			gbc.gridx		= 0;
			gbc.gridy		= cnty;
			gbc.anchor		= GridBagConstraints.NORTHWEST;
			gbc.insets		= insets;
			this.add(jlab_text,gbc);
			m_settings.design_Jscta(jst_text);
			jst_text.set_text("");
			jst_text.get_jta().addFocusListener(this);
			gbc				= new GridBagConstraints();
			gbc.gridwidth	= 3;
			gbc.gridx		= 1;
			gbc.gridy		= cnty;
			gbc.fill		= GridBagConstraints.BOTH;
			gbc.weightx		= 1.0;
			gbc.weighty		= 5.0;
			gbc.insets		= insets;
			this.add(jst_text,gbc);
			cnty++;

			// 解説
			m_settings.design_restext(jlab_exp,"area.question.explanation");
			gbc				= new GridBagConstraints();
			gbc.gridx		= 0;
			gbc.gridy		= cnty;
			gbc.anchor		= GridBagConstraints.NORTHWEST;
			gbc.insets		= insets;
			this.add(jlab_exp,gbc);
			m_settings.design_Jscta(jst_exp);
			jst_exp.set_text("");
			jst_exp.get_jta().addFocusListener(this);
			gbc				= new GridBagConstraints();
			gbc.gridwidth	= 3;
			gbc.gridx		= 1;
			gbc.gridy		= cnty;
			gbc.fill		= GridBagConstraints.BOTH;
			gbc.weightx		= 1.0;
			gbc.weighty		= 5.0;
			gbc.insets		= insets;
			this.add(jst_exp,gbc);
			cnty++;
	}

	/**
	 * Starts at 0, which matches none of the modes 1 to 3, so the first set_addmode call from
	 * set_data always updates the buttons.
	 */
	private	int				m_addmode=0;

	///* データ編集用メソッド

	public void	set_data(Cxmlfond data)
	{
		// Loads a node into the panel; disp_gui first sets the language of the three text areas,
		// then the add buttons are enabled to match the node's first child.
		m_data	= data;

		// Blocks button handling until every widget has been filled.
		m_event	= false;
		disp_gui();
		// No child: both add-into buttons. First child a subquestion: only subquestion. First
		// child an answer group: neither. Any other child type leaves the previous mode in place.
		if(m_data.get_sub()==null		)	set_addmode(1);
		else if(m_data.get_sub().get_type()==Cxmlfond.SUBQUESTION)
													set_addmode(2);
		else if(m_data.get_sub().get_type()==Cxmlfond.ANSWER_SET)	
													set_addmode(3);

		// write() uses the same field indexes and must stay in step.
		jtf_date.setText(				m_data.get_str(Coqsubqt.DATE));
		jtf_class.setText(				m_data.get_str(Coqsubqt.CLASS));
		// A stored difficulty that is not in the list is appended so setSelectedItem can show it.
		// For example, "7" becomes a seventh item and stays in the list for later nodes. The cast
		// holds because the no-argument JComboBox uses a DefaultComboBoxModel.
		if( ((DefaultComboBoxModel)jcbox_diff.getModel()).getIndexOf( m_data.get_str(Coqsubqt.DIFF) ) < 0 ) jcbox_diff.addItem( m_data.get_str(Coqsubqt.DIFF) );
		jcbox_diff.setSelectedItem(		m_data.get_str(Coqsubqt.DIFF));
		jst_memo.set_text(				m_data.get_str(Coqsubqt.FREE_MEMO));
		jst_head.set_text(				m_data.get_str(Coqsubqt.HEADLINE));
		jst_text.set_text(				m_data.get_str(Coqsubqt.TEXT));
		jst_exp.set_text(				m_data.get_str(Coqsubqt.EXPLANATION));
		m_event	= true;
	}

	/**
	 * Enables the two add-into buttons for modes 1 to 3. A repeated mode returns early, and any
	 * other value is stored without touching the buttons.
	 */
	protected void set_addmode(int mode)
	{
		if(m_addmode==mode)	return;
		m_addmode = mode;

		// 子の追加ボタンの有効/無効
		switch(m_addmode)
		{
			case	1:	jbt_as_subqt.setEnabled(true);	jbt_as_aset.setEnabled(true); 	break;
			case	2:	jbt_as_subqt.setEnabled(true);	jbt_as_aset.setEnabled(false); 	break;
			case	3:	jbt_as_subqt.setEnabled(false);	jbt_as_aset.setEnabled(false); 	break;
		}
	}

	/**
	 * Applies each stored language to its text area through Csettings; set_data calls it before
	 * filling the text.
	 */
	public void	disp_gui()
	{
		// The language indexes pair with headline, text and explanation, the same ones
		// focusGained sends.
		m_settings.set_docgui_lang(jst_head,m_data.get_str(Coqsubqt.HEADLINE_LANG));
		m_settings.set_docgui_lang(jst_text,m_data.get_str(Coqsubqt.TEXT_LANG));
		m_settings.set_docgui_lang(jst_exp,	m_data.get_str(Coqsubqt.EXPLANATION_LANG));
	}

	/**
	 * Copies every widget back into the node. Each add button calls it before changing the tree so
	 * unsaved edits are kept.
	 */
	public void	write()
	{
		// Mirrors the indexes read in set_data; AUTHER is neither read nor written here.
		m_data.write(Coqsubqt.DATE,jtf_date.getText());
		m_data.write(Coqsubqt.CLASS,jtf_class.getText());
		m_data.write(Coqsubqt.DIFF,(String)jcbox_diff.getSelectedItem());
		m_data.write(Coqsubqt.FREE_MEMO,jst_memo.get_text());
		m_data.write(Coqsubqt.HEADLINE,jst_head.get_text());
		m_data.write(Coqsubqt.TEXT,jst_text.get_text());
		m_data.write(Coqsubqt.EXPLANATION,jst_exp.get_text());
	}

	/// イベント処理
	public void actionPerformed(ActionEvent event)
	{
		// Drops a click that arrives while set_data or another action is still running.
		if(!m_event)		return;
		m_event	= false;

		Object src=event.getSource();
		Cxmlfond moved_data=null;
		if(src==jbt_as_subqt)
		{
			write();
			// SUBQUESTION adds a subquestion as a child; ANSWER_SET adds an answer group; add_next
			// adds a sibling subquestion.
			moved_data = m_data.add_sub(Cxmlfond.SUBQUESTION);
			// Only new subquestions (child or sibling) get a date in their DATE field; the
			// answer-group branch writes none.
			moved_data.write_date(Coqsubqt.DATE);
			m_udl.data_to_ui(moved_data);
		}
		else if(src==jbt_as_aset)
		{
			write();
			moved_data = m_data.add_sub(Cxmlfond.ANSWER_SET);
			m_udl.data_to_ui(moved_data);
		}
		else if(src==jbt_an_subqt){
			write();
			moved_data =m_data.add_next(Cxmlfond.SUBQUESTION);
			moved_data.write_date(Coqsubqt.DATE);
			m_udl.data_to_ui(moved_data);
		}
		else if(src==jbt_del)
		{
			Cxmlfond to_set=null;
			// The node that gets focus after the delete is found before del() runs: the next
			// sibling, or the previous one when this is the last. It is null when the node has
			// neither, and that null is still passed to data_to_ui.
			if(m_data.get_next()==null)	/* to above */	to_set=m_data.get_prev();
			else						/* to below */	to_set=m_data.get_next();
			m_data.del();
			m_udl.data_to_ui(to_set);
		}
		m_event	= true;
	}

	/**
	 * Reports each focus change to the owner. The date and subject fields, the combo box and the
	 * memo keep -1 and null, so the owner gets the node with no language index, area or mode.
	 */
	public void focusGained(FocusEvent e)
	{
		// Date, subject, difficulty and memo keep -1 and null; only the three text areas map to
		// a language index and a mode.
		int lang_addr	= -1;
		int mode	= -1;
		JTextArea jta	= null;

		Object src = e.getSource();
		if(src==jst_head.get_jta())	{	/* 見出し */	lang_addr = Coqsubqt.HEADLINE_LANG;	jta	= jst_head.get_jta();	mode = JPfnfnd.SUBQT_HEADLINE;}
		else if(src==jst_text.get_jta())		{	/* 本文 */	lang_addr = Coqsubqt.TEXT_LANG;	jta	= jst_text.get_jta();	mode = JPfnfnd.SUBQT_TEXT;}
		else if(src==jst_exp.get_jta())		{	/* 解説 */	lang_addr = Coqsubqt.EXPLANATION_LANG;	jta	= jst_exp.get_jta();	mode = JPfnfnd.SUBQT_EXPLANATION;}
		m_udl.data_to_ui(m_data,lang_addr,jta,mode);
	}
	/**
	 * Nothing is saved when focus leaves a field; in this class write() runs only before the add
	 * actions.
	 */
	public void focusLost(FocusEvent e) {}
}
