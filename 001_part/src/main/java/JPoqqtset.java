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
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class JPoqqtset extends JPanel implements ActionListener, FocusListener
{
	/**
	 * Node currently shown. It is set only by set_data, and write, actionPerformed and focusGained
	 * all use it.
	 */
	protected Cxmlfond m_data;
	/**
	 * Owner that receives the focus reports and the newly added question entry through its
	 * data_to_ui overloads.
	 */
	JFoqprd m_udl;
	protected Csettings   m_settings;

	/**
	 * While false, actionPerformed returns at once. set_data clears it while filling the widgets,
	 * and actionPerformed clears it for the length of its own work, so an action fired from inside
	 * data_to_ui is ignored.
	 */
	private boolean m_event = true;

	private JLabel  jlab_header = new JLabel();
	private JLabel  jlab_drinf  = new JLabel();
	private JLabel  jlab_name  = new JLabel();
	private JTextField  jtf_name = new JTextField();
	private JLabel  jlab_date  = new JLabel();
	private JTextField  jtf_date = new JTextField();
	private JLabel  jlab_author  = new JLabel();
	private JTextField  jtf_author = new JTextField();
	private JLabel  jlab_copyright  = new JLabel();
	private JTextField  jtf_copyright = new JTextField();
	private JLabel  jlab_class = new JLabel();
	private JTextField  jtf_class = new JTextField();
	private JLabel  jlab_diff  = new JLabel();
	private JComboBox jcbox_diff = new JComboBox();
	private JLabel  jlab_time  = new JLabel();
	private JTextField  jtf_time = new JTextField();
	private JLabel  jlab_lang  = new JLabel();
	private JComboBox jcbx_lang   = new JComboBox();
	private JLabel  jlab_memo = new JLabel();
	private Jscta jst_memo   = new Jscta();
	private JPanel jpn1 = new JPanel();
	private JButton jbt_addsub = new JButton();




	public JPoqqtset(JFoqprd uidl,Csettings settings){
		m_udl = uidl;
		m_settings = settings;
		GridBagConstraints gbc;
		Insets insets = new Insets(3, 3, 3, 3);
		int head_y=0;

		m_settings.design_gui(this);

		setLayout( new GridBagLayout() );

		//  HEADER
		jlab_header.setText( m_settings.get_rstr("area.workbook") );
		m_settings.design_gui1(jlab_header);
		gbc = new GridBagConstraints();
			gbc.gridwidth=4; gbc.gridx=0; gbc.gridy=head_y;
			gbc.fill=GridBagConstraints.HORIZONTAL;
		this.add(jlab_header, gbc );


		/*  ----- ADD SUB -------  */
		gbc.gridwidth=1;gbc.gridy=++head_y;
		jpn1.setLayout(new FlowLayout( FlowLayout.LEFT, 0, 0 ));
		m_settings.design_gui(jpn1);
		// The line above still advances head_y to 1, but the constraints it set are discarded here
		// because a new object replaces them.
		gbc = new GridBagConstraints();
			gbc.gridwidth=4;  gbc.gridx = 0;  gbc.gridy = head_y;
			gbc.anchor = GridBagConstraints.WEST;  gbc.insets = insets;
		add( jpn1, gbc );
		 JLabel jlab_addin;
		jlab_addin = m_settings.make_label_res("common.symbol.addin");
		jlab_addin.setText( jlab_addin.getText()+" " );
		gbc=new GridBagConstraints();
			gbc.gridx = 0;    gbc.gridy = head_y;
			gbc.anchor = GridBagConstraints.WEST;  gbc.insets = insets;
		// jpn1 uses FlowLayout, which ignores constraint objects, so these GridBagConstraints have
		// no effect. The label and button simply sit left to right in the order they are added.
		jpn1.add( jlab_addin, gbc );
		m_settings.design_restext( jbt_addsub , "area.question");
		gbc=new GridBagConstraints();
			gbc.gridx = 1;    gbc.gridy = head_y;
			gbc.anchor = GridBagConstraints.WEST;  gbc.weightx=1;  gbc.insets = insets;
		jpn1.add( jbt_addsub, gbc );
		// This button is the only source actionPerformed reacts to.
		jbt_addsub.addActionListener(this);


		//  DATA INFO
		gbc = new GridBagConstraints();
		gbc.gridwidth=1;gbc.gridy=++head_y;
		m_settings.design_restext( jlab_drinf  , "area.workbook.information");
		gbc.gridx=0;gbc.anchor=GridBagConstraints.WEST;gbc.insets = insets;
		add(jlab_drinf,gbc);

		gbc = new GridBagConstraints();
		gbc.gridwidth=1;gbc.gridy=++head_y;
		m_settings.design_restext( jlab_name  , "area.workbook.data_name");
		gbc.gridx=0;gbc.anchor=GridBagConstraints.WEST;gbc.insets = insets;
		add(jlab_name,gbc);
		m_settings.design_textgui( jtf_name  );
		jtf_name.addFocusListener(this);
		gbc = new GridBagConstraints();
		gbc.gridy=head_y;
		gbc.gridx=1;gbc.gridwidth=3;gbc.fill=GridBagConstraints.HORIZONTAL;
				gbc.weightx=1.0;gbc.insets = insets;
		// Spans columns 1 to 3, because the name row has no second label and field pair.
		add(jtf_name,gbc);
		jtf_name.addFocusListener(this);

		gbc = new GridBagConstraints();
		gbc.gridwidth=1;gbc.gridx=0;gbc.gridy=++head_y;
		m_settings.design_restext(  jlab_date  , "area.workbook.date");
		gbc.gridwidth=1;gbc.anchor=GridBagConstraints.WEST;gbc.insets = insets;
		add( jlab_date , gbc );
			m_settings.design_textgui( jtf_date );
			m_settings.set_gui_syslang( jtf_date );
			jtf_date.addFocusListener(this);
		gbc = new GridBagConstraints();
		gbc.gridx=1;gbc.gridy=head_y;gbc.fill=GridBagConstraints.HORIZONTAL;
				gbc.weightx=1.0;gbc.insets=insets;
		add(jtf_date,gbc);
		jtf_date.addFocusListener(this);

		gbc = new GridBagConstraints();
		gbc.gridwidth=1;gbc.gridx=0;gbc.gridy=++head_y;
		m_settings.design_restext(  jlab_author  , "area.workbook.auther");
		gbc.gridwidth=1;gbc.anchor=GridBagConstraints.WEST;gbc.insets = insets;
		add( jlab_author , gbc );
			m_settings.design_textgui( jtf_author );
			jtf_author.addFocusListener(this);
		gbc = new GridBagConstraints();
		gbc.gridx=1;gbc.gridy=head_y;gbc.fill=GridBagConstraints.HORIZONTAL;
				gbc.weightx=1.0;gbc.insets=insets;
		add(jtf_author,gbc);
		jtf_author.addFocusListener(this);
		
		m_settings.design_restext(  jlab_copyright  , "area.workbook.copyright");
		gbc = new GridBagConstraints();
		gbc.gridy=head_y;
		gbc.gridx=2;gbc.anchor=GridBagConstraints.WEST;gbc.insets = insets;
		add( jlab_copyright , gbc );
			m_settings.design_textgui( jtf_copyright );
			jtf_copyright.addFocusListener(this);
		gbc = new GridBagConstraints();
		gbc.gridy=head_y;
		gbc.gridx=3;gbc.fill=GridBagConstraints.HORIZONTAL;
				gbc.weightx=1.0;gbc.insets=insets;
		add(jtf_copyright,gbc);
		jtf_copyright.addFocusListener(this);


		gbc = new GridBagConstraints();
		gbc.gridwidth=1;gbc.gridx=0;gbc.gridy=++head_y;
		m_settings.design_restext(  jlab_class , "area.workbook.subject");
		gbc.gridwidth=1;gbc.anchor=GridBagConstraints.WEST;gbc.insets = insets;
		add( jlab_class,gbc );
			m_settings.design_textgui( jtf_class );
			jtf_class.addFocusListener(this);
		gbc = new GridBagConstraints();
		gbc.gridx=1;gbc.gridy=head_y;gbc.fill=GridBagConstraints.HORIZONTAL;
				gbc.weightx=1.0;gbc.insets=insets;
		add(jtf_class,gbc);
		jtf_class.addFocusListener(this);

		m_settings.design_restext(  jlab_diff , "area.workbook.difficulty");
		gbc = new GridBagConstraints();
		gbc.gridy=head_y;
		gbc.gridx=2;gbc.anchor=GridBagConstraints.WEST;gbc.insets = insets;
		add( jlab_diff, gbc );
		m_settings.design_gui( jcbox_diff );
		jcbox_diff.addFocusListener(this);
		// Reuses the difficulty label's constraints, so the combo stays on the same row. Only the
		// column, anchor and weight change.
		gbc.gridx=3;gbc.anchor=GridBagConstraints.WEST;gbc.weightx=1;gbc.insets = insets;
		add( jcbox_diff, gbc );
		jcbox_diff.addItem("1");jcbox_diff.addItem("2");jcbox_diff.addItem("3");
		// The empty item lets the difficulty be left unset and stored as an empty string.
		jcbox_diff.addItem("4");jcbox_diff.addItem("5");jcbox_diff.addItem("");
		jcbox_diff.addFocusListener(this);

		
		gbc = new GridBagConstraints();
		gbc.gridwidth=1;gbc.gridx=0;gbc.gridy=++head_y;
		m_settings.design_restext(  jlab_time  , "area.workbook.timelimit");
		gbc.gridwidth=1;gbc.anchor=GridBagConstraints.WEST;gbc.insets = insets;
		add( jlab_time  , gbc );
			m_settings.design_textgui( jtf_time );
			m_settings.set_gui_syslang(jtf_time);
			jtf_time.addFocusListener(this);
		gbc = new GridBagConstraints();
		gbc.gridx=1;gbc.gridy=head_y;gbc.fill=GridBagConstraints.HORIZONTAL;
				gbc.weightx=1.0;gbc.insets=insets;
		add(jtf_time,gbc);
		jtf_time.addFocusListener(this);

		m_settings.design_restext(  jlab_lang  , "area.workbook.language");
		gbc = new GridBagConstraints();
		gbc.gridy=head_y;
		gbc.gridx=2;gbc.anchor=GridBagConstraints.WEST;gbc.insets = insets;
		add( jlab_lang ,  gbc );
		m_settings.design_gui( jcbx_lang );
		jcbx_lang.addFocusListener(this);
		// Display names are added in Cmlang index order. The bound comes from LANGLIST, so name
		// needs at least that many entries.
		for(int i=0;i<Cmlang.LANGLIST.length;i++){
			jcbx_lang.addItem(Cmlang.name[i]);
		}

		// Preselects the language last stored in settings. A name that is not in the list leaves
		// the selection unchanged, because the combo is not editable.
		jcbx_lang.setSelectedItem(Cmlang.id_to_name(m_settings.get_settings(Csettings.SET_DOC_LOCALE)));
		
		gbc.gridx=3;gbc.anchor=GridBagConstraints.WEST;gbc.insets = insets;
		add( jcbx_lang ,  gbc );
			jcbx_lang.addFocusListener(this);
		
		gbc = new GridBagConstraints();
		gbc.gridwidth=1;gbc.gridx=0;gbc.gridy=++head_y;
		m_settings.design_restext(  jlab_memo  , "area.workbook.memorandum");
		gbc.gridwidth=1;gbc.anchor=GridBagConstraints.NORTHWEST;gbc.insets = insets;
		add( jlab_memo , gbc);
			m_settings.design_Jscta( jst_memo );
			jst_memo.addFocusListener(this);
		gbc = new GridBagConstraints();
		gbc.gridy=head_y;
		gbc.gridx=1;gbc.gridwidth=3;gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx=1.0;gbc.weighty=1.0;gbc.insets=insets;
		add(jst_memo,gbc);
		// Focus lands on the inner text area, not on the Jscta wrapper. focusGained compares the
		// source against get_jta(), so this registration is the one that yields the memo mode.
		jst_memo.get_jta().addFocusListener(this);
		
		// filler taking up the remaining vertical space
		gbc = new GridBagConstraints();
		// The memo row and this filler both carry weighty 1.0, so they share any extra height
		// equally and the rows above keep their preferred size.
		gbc.gridx=1; gbc.gridy=++head_y; gbc.weighty=1.0;
		add( new JLabel() ,  gbc );

	}

	/**
	 * Loads every field from data and keeps the node for later writes. m_event is false only
	 * between the first and last steps.
	 */
	public void set_data( Cxmlfond data ){
		m_data = data;
		m_event = false;
		jtf_name.setText( m_data.get_str(Coqqtset.DATA_NAME) );
		jtf_date.setText( m_data.get_str(Coqqtset.DATE) );
		jtf_author.setText( m_data.get_str(Coqqtset.AUTHER) );
		jtf_copyright.setText( m_data.get_str(Coqqtset.COPYRIGHT) );
		jtf_class.setText( m_data.get_str(Coqqtset.CLASS) );
		// The combo is not editable, so a stored value other than 1 to 5 or an empty string is
		// added to it; write() then stores it back unchanged.
		if( ((DefaultComboBoxModel)jcbox_diff.getModel()).getIndexOf( m_data.get_str(Coqqtset.DIFF) ) < 0 ) jcbox_diff.addItem( m_data.get_str(Coqqtset.DIFF) );
		jcbox_diff.setSelectedItem( m_data.get_str(Coqqtset.DIFF) );
		jtf_time.setText( m_data.get_str(Coqqtset.TIMELIMIT) );
		String tlang = m_data.get_str(Coqqtset.LANG);
		// If no language is stored, this falls back to the language last saved in settings
		// SET_DOC_LOCALE.
		if(tlang.equals("") ){
			jcbx_lang.setSelectedItem(Cmlang.id_to_name(m_settings.get_settings(Csettings.SET_DOC_LOCALE)));
		} else {
			// LANG holds a language id, which is turned back into the display name that the combo
			// lists.
			jcbx_lang.setSelectedItem(Cmlang.id_to_name(tlang));
		}
		jst_memo.set_text(  m_data.get_str(Coqqtset.FREE_MEMO) );
		m_event = true;
	}
	public void disp_gui(){
		
	}
	/**
	 * Copies every widget into the node kept by set_data, using the same Coqqtset slots that
	 * set_data reads from. Nothing else saves edits: focusLost does nothing, so changes stay only
	 * in the widgets until this runs.
	 */
	public void write(){
		m_data.write(Coqqtset.DATA_NAME, jtf_name.getText());
		m_data.write(Coqqtset.DATE, jtf_date.getText());
		m_data.write(Coqqtset.AUTHER, jtf_author.getText());
		m_data.write(Coqqtset.COPYRIGHT, jtf_copyright.getText());
		m_data.write(Coqqtset.CLASS, jtf_class.getText());
		m_data.write(Coqqtset.DIFF, (String)jcbox_diff.getSelectedItem());
		// An empty time limit is stored as "00:00:00", so TIMELIMIT is never written as an empty
		// string.
		if(jtf_time.getText().equals("") ){
			m_data.write(Coqqtset.TIMELIMIT,"00:00:00");
		} else {
			m_data.write(Coqqtset.TIMELIMIT, jtf_time.getText());
		}
		// The display name is turned back into an id, the reverse of the conversion set_data does.
		m_data.write(Coqqtset.LANG, Cmlang.name_to_id((String)jcbx_lang.getSelectedItem()));
		// This must run after LANG is written. It remembers the chosen language as the default
		// for entries that have none.
		m_settings.set_settings(Csettings.SET_DOC_LOCALE,m_data.get_str(Coqqtset.LANG));
		m_data.write(Coqqtset.FREE_MEMO, jst_memo.get_text());

	}

	//  ACTION LISTENER
	public void actionPerformed(ActionEvent ae)
	{
		// Also stops re-entry: if data_to_ui below fires another action, that action returns here.
		if ( !m_event ) return;
		m_event = false;
		if ( ae.getSource() == jbt_addsub ){
			write();
			// Edits in this panel are written back first so they are not lost when the view
			// switches to the new entry.
			Cxmlfond temp = m_data.add_sub(Cxmlfond.QUESTION);
			temp.write(Coqquest.DATA_NAME, m_settings.get_rstr("area.question"));
			// The new entry gets the question label as its name and a date, matching the slot
			// layout used in set_data and write.
			temp.write_date( Coqquest.DATE );
			// Hands the new entry to the owner to display. m_event stays false until this returns.
			m_udl.data_to_ui( temp );
		}
		// Restored on every path, including events from other sources.
		m_event = true;
	}

	
	//  FOCUS LISTENER
	public void focusGained( FocusEvent e ){
		// lang_addr is never changed and is passed as -1.
		int lang_addr=-1;
		int mode=-1;
		JTextComponent jc=null;
		// Only the free-text fields map to a mode. Date, time, difficulty and language focus
		// leaves jc null and mode at -1.
		Object src = e.getSource();
		// Sources are compared by identity against the widgets this panel registered, so only
		// those widgets can map to a mode.
		if(src==jtf_name){
			jc = jtf_name;
			mode = JPfnfnd.QTSET_DATA_NAME;
		} else if(src==jtf_author){
			jc = jtf_author;
			mode = JPfnfnd.QTSET_AUTHER;
		}else if(src==jtf_copyright){
			jc = jtf_copyright;
			mode = JPfnfnd.QTSET_COPYRIGHT;
		}else if(src==jtf_class){
			jc = jtf_class;
			mode = JPfnfnd.QTSET_CLASS;
		}else if(src==jst_memo.get_jta()){
			jc = jst_memo.get_jta();
			mode = JPfnfnd.QTSET_FREE_MEMO;
		}
		// For date, time, difficulty and language this sends a null component and mode -1.
		m_udl.data_to_ui( m_data, lang_addr, jc, mode );
	}
	/**
	 * Nothing is saved when focus leaves a field; edits reach the node only through write.
	 */
	public void focusLost( FocusEvent e ){}
	
	
}
