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

//=============================================================================================
//
//	クラス JPoqquest  問題枠のエディタ
//
//=============================================================================================
public class JPoqquest
	extends JPanel
	implements ActionListener, FocusListener
{
	/**
	 * Set only by set_data; write, disp_gui and every action handler read it, so set_data must run
	 * before any of them.
	 */
	protected Cxmlfond m_data;				//	参照しているデータ
	/**
	 * Receives the node to display after each button action and the focus report from focusGained.
	 */
	JFoqprd m_udl;
	protected Csettings m_settings;
	/**
	 * When false, actionPerformed returns at once. set_data and actionPerformed clear it while
	 * they work and set it again at their end. Focus events are not gated by it.
	 */
	private boolean m_event = true;			//	イベント制御変数
	/**
	 * Starts at 0, which matches none of the modes 1 to 3, so the first set_addmode call with any
	 * of those always applies its button states.
	 */
	private int m_addmode = 0;

	//=====================================================
	//	GUI変数
	//=====================================================
	//	見出し
	private	JLabel		jlab_form	= new JLabel();

	//	Ｗｂ情報
	private JLabel		jlab_header	= new JLabel();

	/**
	 * Each label in column 0 pairs with the field to its right; the label texts come from resource
	 * keys in the constructor.
	 */
	private JLabel		jlab_name	= new JLabel();
	private JTextField	jtf_name	= new JTextField();

	private JLabel		jlab_date	= new JLabel();
	private JTextField	jtf_date	= new JTextField();

	private JLabel		jlab_author	= new JLabel();
	private JTextField	jtf_author	= new JTextField();

	private JLabel		jlab_copyright	= new JLabel();
	private JTextField	jtf_copyright	= new JTextField();

	private JLabel		jlab_class	= new JLabel();
	private JTextField	jtf_class	= new JTextField();

	private JLabel		jlab_diff		= new JLabel();
	private JComboBox<String>	jcbox_diff	= new JComboBox<String>();

	private JLabel		jlab_point	= new JLabel();
	private JTextField	jtf_point	= new JTextField();

	private JLabel		jlab_memo	= new JLabel();
	/**
	 * Scrolling text wrapper; its inner JTextArea, reached through get_jta, is what gets focus and
	 * appears as the event source.
	 */
	private Jscta		jst_memo	= new Jscta();

	//	Ｗｂ問題
	private JLabel		jlab_subqt	= new JLabel();
	
	private JLabel		jlab_head	= new JLabel();
	private Jscta		jst_head	= new Jscta();

	private JLabel		jlab_text	= new JLabel();
	private Jscta		jst_text	= new Jscta();

	private JLabel		jlab_exp	= new JLabel();
	private Jscta		jst_exp		= new Jscta();

	private JButton		jbt_del		= new JButton();
	/**
	 * Holds the action buttons and the two symbol labels in one left-aligned row.
	 */
	private JPanel		jpn1		= new JPanel();
	private JButton		jbt_as_subqt		= new JButton();
	private JButton		jbt_as_aset		= new JButton();
	private JButton		jbt_an_quest		= new JButton();


	//=========================================================
	//	■コンストラクタ
	//=========================================================
	public JPoqquest( JFoqprd udl , Csettings pset )
	{
		m_udl		= udl;
		m_settings	= pset;
		Insets insets;
		insets = new Insets( 3,3,3,3 );
		// Grid row counter, raised after each row is placed, so rows stack from 0 in the order
		// they are added.
		int	rn;
		rn = 0;

		//-----------------------------------------------------
		//	表示する項目の種類あれこれ
		//-----------------------------------------------------
		m_settings.design_gui( this );
		// Four grid columns: labels in column 0, fields in columns 1 and 3, and paired labels in
		// column 2; wide fields span columns 1 to 3.
		this.setLayout( new GridBagLayout() );

		//	■見出し
		jlab_form.setText( m_settings.get_rstr( "area.question" ) );
		m_settings.design_gui1( jlab_form );
		GridBagConstraints aa;
		aa = new GridBagConstraints();
		// The heading spans all four columns of row 0.
		aa.gridwidth = 4;	aa.gridx = 0;		aa.gridy = rn;
		aa.fill = GridBagConstraints.HORIZONTAL;
		this.add( jlab_form, aa );
		aa.gridwidth = 1;
		rn = rn + 1;

		// Zero gaps between items; the symbol labels' padded text supplies the spacing. Order is
		// delete, the "add in" symbol with the two child buttons, then the "add next" symbol with
		// the question button.
		jpn1.setLayout( new FlowLayout( FlowLayout.LEFT ,0,0 ) );
		m_settings.design_gui( jpn1 );
		GridBagConstraints ag0b;
		ag0b = new GridBagConstraints();
		ag0b.gridwidth = 4;	ag0b.gridx = 0;	ag0b.gridy = rn;
		ag0b.anchor = GridBagConstraints.WEST;
		ag0b.insets = insets;
		this.add( jpn1, ag0b );

			m_settings.design_restext( jbt_del , "common.symbol.x" );
			jpn1.add( jbt_del );
			jbt_del.addActionListener( this );

			{
				JLabel jlab_symbol;
				jlab_symbol = m_settings.make_label_res( "common.symbol.addin" );
				// Pads the resource symbol with two spaces before and one after so it stands apart
				// from its neighbouring buttons.
				jlab_symbol.setText( "  " + jlab_symbol.getText() + " " );
				jpn1.add( jlab_symbol );
			}

			m_settings.design_restext( jbt_as_aset , "area.ansgroup" );
			jpn1.add( jbt_as_aset );
			jbt_as_aset.addActionListener( this );

			//	問題の階層を作ります
			m_settings.design_restext( jbt_as_subqt , "area.subquestion" );
			jpn1.add( jbt_as_subqt );
			jbt_as_subqt.addActionListener( this );

			{
				JLabel jlab_symbol;
				jlab_symbol = m_settings.make_label_res( "common.symbol.addnext" );
				jlab_symbol.setText( "  " + jlab_symbol.getText() + " " );
				jpn1.add( jlab_symbol );
			}

			m_settings.design_restext( jbt_an_quest , "area.question" );
			jpn1.add( jbt_an_quest );
			jbt_an_quest.addActionListener( this );


		rn = rn + 1;

		m_settings.design_restext( jlab_header , "area.workbook.information" );
		GridBagConstraints ag1b;
		ag1b = new GridBagConstraints();
		ag1b.gridx = 0;	ag1b.gridy = rn;
		ag1b.anchor = GridBagConstraints.WEST;
		ag1b.insets = insets;
		this.add( jlab_header , ag1b );

		rn = rn + 1;

		{
			m_settings.design_restext( jlab_name , "area.workbook.data_name" );
			GridBagConstraints aa1;
			aa1 = new GridBagConstraints();
			aa1.gridx = 0;	aa1.gridy = rn;
			aa1.anchor = GridBagConstraints.WEST;
			aa1.insets = insets;
			this.add( jlab_name , aa1 );

			m_settings.design_textgui( jtf_name );
			GridBagConstraints aa2;
			aa2 = new GridBagConstraints();
			aa2.gridwidth = 3;	aa2.gridx = 1;	aa2.gridy = rn;
			aa2.fill = GridBagConstraints.HORIZONTAL;
			aa2.insets = insets;
			this.add( jtf_name , aa2 );
			// Every text field registers this panel for focus, so focusGained reports the node
			// whenever any of them is entered.
			jtf_name.addFocusListener( this );
		}

		rn = rn + 1;

		{
			m_settings.design_restext( jlab_date , "area.workbook.date" );
			GridBagConstraints aa1;
			aa1 = new GridBagConstraints();
			aa1.gridx = 0;	aa1.gridy = rn;
			aa1.anchor = GridBagConstraints.WEST;
			aa1.insets = insets;
			this.add( jlab_date , aa1 );

			m_settings.design_textgui( jtf_date );
			jtf_date.addFocusListener( this );
			GridBagConstraints aa2;
			aa2 = new GridBagConstraints();
			aa2.gridx = 1;	aa2.gridy = rn;
			aa2.fill = GridBagConstraints.HORIZONTAL;
			aa2.insets = insets;
			this.add( jtf_date , aa2 );
		}

		rn = rn + 1;

		{
			m_settings.design_restext( jlab_author , "area.workbook.auther" );
			GridBagConstraints ag0;
			ag0 = new GridBagConstraints();
			ag0.gridx = 0;	ag0.gridy = rn;
			ag0.anchor = GridBagConstraints.WEST;
			ag0.insets = insets;
			this.add( jlab_author , ag0 );

			m_settings.design_textgui( jtf_author );
			jtf_author.addFocusListener( this );
			GridBagConstraints ag1;
			ag1 = new GridBagConstraints();
			ag1.gridx = 1;	ag1.gridy = rn;
			ag1.fill = GridBagConstraints.HORIZONTAL;
			ag1.weightx = 1.0;
			ag1.insets = insets;
			this.add( jtf_author , ag1 );

			m_settings.design_restext( jlab_copyright , "area.workbook.copyright" );
			GridBagConstraints ag0a;
			ag0a = new GridBagConstraints();
			ag0a.gridx = 2;	ag0a.gridy = rn;
			ag0a.anchor = GridBagConstraints.WEST;
			ag0a.insets = insets;
			this.add( jlab_copyright , ag0a );

			m_settings.design_textgui( jtf_copyright );
			jtf_copyright.addFocusListener( this );
			GridBagConstraints ag1a;
			ag1a = new GridBagConstraints();
			ag1a.gridx = 3;	ag1a.gridy = rn;
			ag1a.fill = GridBagConstraints.HORIZONTAL;
			ag1a.weightx = 1.0;
			ag1a.insets = insets;
			this.add( jtf_copyright , ag1a );
		}

		rn = rn + 1;

		{
			m_settings.design_restext( jlab_class , "area.workbook.subject" );
			GridBagConstraints ag0;
			ag0 = new GridBagConstraints();
			ag0.gridx = 0;	ag0.gridy = rn;
			ag0.anchor = GridBagConstraints.WEST;
			ag0.insets = insets;
			this.add( jlab_class , ag0 );

			m_settings.design_textgui( jtf_class );
			jtf_class.addFocusListener( this );
			GridBagConstraints ag1;
			ag1 = new GridBagConstraints();
			ag1.gridx = 1;	ag1.gridy = rn;
			ag1.fill = GridBagConstraints.HORIZONTAL;
			ag1.weightx = 1.0;
			ag1.insets = insets;
			this.add( jtf_class , ag1 );


			m_settings.design_restext( jlab_diff , "area.workbook.difficulty" );
			GridBagConstraints ag0a;
			ag0a = new GridBagConstraints();
			ag0a.gridx = 2;	ag0a.gridy = rn;
			ag0a.anchor = GridBagConstraints.WEST;
			ag0a.insets = insets;
			this.add( jlab_diff , ag0a );

			m_settings.design_gui( jcbox_diff );
			// The fixed choices are 1 to 5 plus an empty entry for no difficulty; set_data may
			// append a stored value that is not among them.
			jcbox_diff.addItem("1");
			jcbox_diff.addItem("2");
			jcbox_diff.addItem("3");
			jcbox_diff.addItem("4");
			jcbox_diff.addItem("5");
			jcbox_diff.addItem("");
			jcbox_diff.addFocusListener( this );
			GridBagConstraints ag1a;
			ag1a = new GridBagConstraints();
			ag1a.gridx = 3;	ag1a.gridy = rn;
			// Anchored without fill, so the combo box keeps its preferred width while its column
			// stretches.
			ag1a.anchor = GridBagConstraints.WEST;
			ag1a.weightx = 1.0;
			ag1a.insets = insets;
			this.add( jcbox_diff , ag1a );
		}

		rn = rn + 1;

		{
			m_settings.design_restext( jlab_point , "area.anscolumn.point" );
			GridBagConstraints ag0;
			ag0 = new GridBagConstraints();
			ag0.gridx = 0;	ag0.gridy = rn;
			ag0.anchor = GridBagConstraints.WEST;
			ag0.insets = insets;
			this.add ( jlab_point , ag0 );

			m_settings.design_textgui( jtf_point );
			jtf_point.addFocusListener( this );
			GridBagConstraints ag1;
			ag1 = new GridBagConstraints();
			ag1.gridx = 1;	ag1.gridy = rn;
			ag1.fill = GridBagConstraints.HORIZONTAL;
			ag1.weightx = 1.0;
			ag1.insets = insets;
			this.add( jtf_point , ag1 );
		}

		rn = rn + 1;

		{
			GridBagConstraints ag0;
			m_settings.design_restext( jlab_memo , "area.workbook.memorandum" );
			ag0 = new GridBagConstraints();
			ag0.gridx = 0;	ag0.gridy = rn;
			ag0.anchor  = GridBagConstraints.NORTHWEST;
			ag0.insets = insets;
			this.add( jlab_memo , ag0 );

			m_settings.design_Jscta( jst_memo );
			jst_memo.get_jta().addFocusListener(this);
			// Placeholder text only; set_data replaces it with the stored memo.
			jst_memo.set_text("\n\n");
			GridBagConstraints ag1;
			ag1 = new GridBagConstraints();
			ag1.gridwidth = 3;
			ag1.gridx = 1;	ag1.gridy = rn;
			ag1.fill = GridBagConstraints.BOTH;
			ag1.weightx = 3.0;
			// Extra height is shared by row weight 1:2:5:5 across memo, headline, text and
			// explanation; for example, 130 spare pixels give 10, 20, 50 and 50.
			ag1.weighty = 1.0;
			ag1.insets = insets;
			this.add( jst_memo	, ag1 );
		}
		rn = rn + 1;

		{
			GridBagConstraints ag0;
			// A section label alone on its row; the question fields follow on the next rows.
			m_settings.design_restext( jlab_subqt , "area.question.question_body" );
			ag0 = new GridBagConstraints();
			ag0.gridx = 0;	ag0.gridy = rn;
			ag0.anchor  = GridBagConstraints.WEST;
			ag0.insets = insets;
			this.add( jlab_subqt , ag0 );
		}
		rn = rn + 1;

		{
			GridBagConstraints ag0;
			m_settings.design_restext( jlab_head , "area.question.headline" );
			ag0 = new GridBagConstraints();
			ag0.gridx = 0;	ag0.gridy = rn;
			ag0.anchor  = GridBagConstraints.NORTHWEST;
			ag0.insets = insets;
			this.add( jlab_head , ag0 );

			m_settings.design_Jscta( jst_head );
			jst_head.get_jta().addFocusListener(this);
			jst_head.set_text("\n\n");
			GridBagConstraints ag1;
			ag1 = new GridBagConstraints();
			ag1.gridwidth = 3;
			ag1.gridx = 1;	ag1.gridy = rn;
			ag1.fill = GridBagConstraints.BOTH;
			ag1.weightx = 3.0;
			ag1.weighty = 2.0;
			ag1.insets = insets;
			this.add( jst_head	, ag1 );
		}

		rn = rn + 1;

		{
			GridBagConstraints ag0;
			m_settings.design_restext( jlab_text , "area.question.text" );
			ag0 = new GridBagConstraints();
			ag0.gridx = 0;	ag0.gridy = rn;
			ag0.anchor  = GridBagConstraints.NORTHWEST;
			ag0.insets = insets;
			this.add( jlab_text , ag0 );

			m_settings.design_Jscta( jst_text );
			jst_text.get_jta().addFocusListener(this);
			jst_text.set_text("\n\n\n\n");
			GridBagConstraints ag1;
			ag1 = new GridBagConstraints();
			ag1.gridwidth = 3;
			ag1.gridx = 1;	ag1.gridy = rn;
			ag1.fill = GridBagConstraints.BOTH;
			ag1.weightx = 3.0;
			ag1.weighty = 5.0;
			ag1.insets = insets;
			this.add( jst_text	, ag1 );
		}
		rn = rn + 1;


		{
			GridBagConstraints ag0;
			m_settings.design_restext( jlab_exp , "area.question.explanation" );
			ag0 = new GridBagConstraints();
			ag0.gridx = 0;	ag0.gridy = rn;
			ag0.anchor  = GridBagConstraints.NORTHWEST;
			ag0.insets = insets;
			this.add( jlab_exp , ag0 );

			m_settings.design_Jscta( jst_exp );
			jst_exp.get_jta().addFocusListener(this);
			jst_exp.set_text("\n\n\n\n");
			GridBagConstraints ag1;
			ag1 = new GridBagConstraints();
			ag1.gridwidth = 3;
			ag1.gridx = 1;	ag1.gridy = rn;
			ag1.fill = GridBagConstraints.BOTH;
			ag1.weightx = 3.0;
			ag1.weighty = 5.0;
			ag1.insets = insets;
			this.add( jst_exp	, ag1 );
		}
		rn = rn + 1;


	}

	//------------------------------------------------------------------
	//	データを読み込んで画面に表示する
	public void set_data( Cxmlfond pdata )
	{
		// The node is stored before disp_gui, which reads its language fields.
		m_data = pdata;
		// Cleared before any widget changes, so a click handled during loading is ignored.
		m_event = false;
		disp_gui();

		//	子の種類で、追加できるものを切り替える
		if( m_data.get_sub() == null )
		{
			// No child allows both kinds of child to be added. A first child of type SUBQUESTION
			// allows only a subquestion, and one of type ANSWER_SET allows neither. A first child
			// of any other type leaves the previous mode and button states as they were.
			set_addmode( 1 );
		}
		else if( m_data.get_sub().get_type() == Cxmlfond.SUBQUESTION )
		{
			set_addmode( 2 );
		}
		else if( m_data.get_sub().get_type() == Cxmlfond.ANSWER_SET )
		{
			set_addmode( 3 );
		}


		// The field indices here must match write() one for one. LANG and 12 to 14 are not
		// shown in this panel and are left untouched.
		jtf_name.setText(	m_data.get_str( Coqquest.DATA_NAME ) );
		jtf_date.setText(	m_data.get_str( Coqquest.DATE ) );
		jtf_author.setText(	m_data.get_str( Coqquest.AUTHER ) );
		jtf_copyright.setText(	m_data.get_str( Coqquest.COPYRIGHT ) );
		jtf_class.setText(	m_data.get_str( Coqquest.CLASS ) );
		// The list holds "1" to "5" and "". Any other stored value is added to it, so write()
		// stores it back unchanged.
		if( ((DefaultComboBoxModel<String>)jcbox_diff.getModel()).getIndexOf( m_data.get_str( Coqquest.DIFF ) ) < 0 ) jcbox_diff.addItem( m_data.get_str( Coqquest.DIFF ) );
		// Succeeds for any stored value, because the line above makes sure the value is in the
		// list.
		jcbox_diff.setSelectedItem(	m_data.get_str( Coqquest.DIFF ) );
		jtf_point.setText(	m_data.get_str( Coqquest.POINT ) );
		jst_memo.set_text(		m_data.get_str( Coqquest.FREE_MEMO ) );
		jst_head.set_text(		m_data.get_str( Coqquest.HEADLINE ) );
		jst_text.set_text(		m_data.get_str( Coqquest.TEXT ) );
		jst_exp.set_text(		m_data.get_str( Coqquest.EXPLANATION ) );
		// Only from here can button clicks act again.
		m_event = true;
	}

	//----------------------------------------------------------------
	//	データ追加等の処理のもろもろ
	protected void set_addmode( int pmode )
	{
		//	同じモードなら何もしない
		if( m_addmode == pmode )
		{
			return;
		}
		// The new mode is recorded before the switch, so a mode outside 1 to 3 is stored but
		// leaves both buttons as they were.
		m_addmode = pmode;

		switch( pmode )
		{
			case 1:
				// Mode 1, no child yet, allows either kind of child; mode 2 allows only another
				// subquestion; mode 3, for answer sets, allows neither.
				jbt_as_subqt.setEnabled( true );
				jbt_as_aset.setEnabled( true );
				break;
			case 2:
				jbt_as_subqt.setEnabled( true );
				jbt_as_aset.setEnabled( false );
				break;
			case 3:
				jbt_as_subqt.setEnabled( false );
				jbt_as_aset.setEnabled( false );
				break;
		}
	}


	public void disp_gui()
	{
		// Each language-aware area takes its language from the node's matching *_LANG field, the
		// same indices that focusGained reports.
		m_settings.set_docgui_lang( jst_head , m_data.get_str(Coqquest.HEADLINE_LANG) );
		m_settings.set_docgui_lang( jst_text , m_data.get_str(Coqquest.TEXT_LANG) );
		m_settings.set_docgui_lang( jst_exp , m_data.get_str(Coqquest.EXPLANATION_LANG) );
	}

	//	UIデータをＸＭＬに書き出し
	public void write()
	{
		// Writes eleven fields from the widgets; LANG, the three *_LANG fields and any others are
		// not written here.
		m_data.write( Coqquest.DATA_NAME , jtf_name.getText() );
		m_data.write( Coqquest.DATE , jtf_date.getText() );
		m_data.write( Coqquest.AUTHER , jtf_author.getText() );
		m_data.write( Coqquest.COPYRIGHT , jtf_copyright.getText() );
		m_data.write( Coqquest.CLASS , jtf_class.getText() );
		// The combo box only offers items added as strings, so the selected item is a String here.
		m_data.write( Coqquest.DIFF , (String)(jcbox_diff.getSelectedItem()) );
		m_data.write( Coqquest.POINT , jtf_point.getText() );
		m_data.write( Coqquest.FREE_MEMO , jst_memo.get_text() );
		m_data.write( Coqquest.HEADLINE , jst_head.get_text() );
		m_data.write( Coqquest.TEXT , jst_text.get_text() );
		m_data.write( Coqquest.EXPLANATION , jst_exp.get_text() );
	}

	//====================================================================================
	//	ボタンなどにアクションが起きた場合の処理
	//====================================================================================
	public void actionPerformed( ActionEvent e )
	{
		// Ignores clicks while set_data is loading or another click is being handled.
		if( m_event == false )
		{
			return;
		}
		// Stays false until the end of this handler, including through the data_to_ui call that
		// displays the new node.
		m_event = false;
		Object src;
		src = e.getSource();

		if( src ==  jbt_as_subqt )
		{
			// Saves the current edits into the node before a child is added and the display moves
			// to it.
			write();
			Cxmlfond added;
			// SUBQUESTION is the child kind that set_data maps to mode 2.
			added = m_data.add_sub( Cxmlfond.SUBQUESTION );
			// This stamps the date of the new child, index 0 of a subquestion. A new question
			// stamps its own DATE, index 1.
			added.write_date( Coqsubqt.DATE );
			m_udl.data_to_ui( added );
		}
		else if( src ==  jbt_as_aset )
		{
			write();
			Cxmlfond added;
			// Unlike a subquestion or a question, a new answer set gets no date stamp.
			added = m_data.add_sub( Cxmlfond.ANSWER_SET );
			m_udl.data_to_ui( added );
		}

		else if( src ==  jbt_del )
		{
			//削除後は次（なければ前）を選択する
			Cxmlfond to_set;
			// The neighbour is chosen before del, while the node's links can still be read; with
			// no next or previous node, null is passed on.
			if( m_data.get_next() == null )
			{
				to_set = m_data.get_prev();
			}
			else
			{
				to_set = m_data.get_next();
			}
			// Unlike the add actions, this does not call write first, so unsaved edits go with the
			// deleted node.
			m_data.del();
			m_udl.data_to_ui( to_set );
		}
		else if( src ==  jbt_an_quest )
		{
			write();
			//自分のすぐ下に並べます。
			Cxmlfond added;
			// Inserted right after this node as a sibling, not as a child.
			added = m_data.add_next( Cxmlfond.QUESTION );
			// A new question is named with the same resource text as this panel's heading.
			added.write( Coqquest.DATA_NAME , m_settings.get_rstr( "area.question" ) );
			added.write_date( Coqquest.DATE );
			m_udl.data_to_ui( added );
		}


		// Re-enabled here, after the new node has been handed to m_udl.
		m_event = true;
	}

	//	フォーカスを得た欄を画面側に通知する
	public void focusGained( FocusEvent ev )
	{
		// For the three language-aware areas, the area, its language field index (the same as in
		// disp_gui) and its function mode are passed on. Any other field sends -1, null and -1.
		JTextArea jta;
		jta = null;
		int lang_addr , mode;
		// These defaults of -1 and null remain for any source other than the three language-aware
		// text areas.
		lang_addr =-1;
		mode = -1;

		Object src;
		src = ev.getSource();

		if( src ==  jst_head.get_jta() )
		{
			lang_addr = Coqquest.HEADLINE_LANG;
			jta = jst_head.get_jta();
			mode = JPfnfnd.QT_HEADLINE;
		}
		else if( src ==  jst_text.get_jta() )
		{
			lang_addr = Coqquest.TEXT_LANG;
			jta = jst_text.get_jta();
			mode = JPfnfnd.QT_TEXT;
		}
		else if( src ==  jst_exp.get_jta() )
		{
			lang_addr = Coqquest.EXPLANATION_LANG;
			jta = jst_exp.get_jta();
			mode = JPfnfnd.QT_EXPLANATION;
		}
		// Called for every focused field, so entering any field also reports the current node.
		m_udl.data_to_ui( m_data , lang_addr , jta , mode  );
	}

	//	フォーカスを失った時。
	public void focusLost( FocusEvent ev )
	{
	}

}
