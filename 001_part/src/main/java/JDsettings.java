/*
 * A modal settings dialog that edits the UI language and font size held in a Csettings object. The
 * constructor lays out a two-column grid of a title row, a language row and a font-size row, with
 * an OK/cancel button panel at the bottom, then centers itself on the parent frame. Current values
 * are read from Csettings when the dialog is built, and are written back only when OK is pressed;
 * cancel and window close just dispose.
 */
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

//
//		設定系 ダイアログ
//
////////////////////////////////////////////////////////////
public class JDsettings extends JDialog implements ActionListener {
private final	String		PLUGINS = "Plugins"+File.separator;
private 		Csettings	m_settings;
/**
 * Spinner limited to 6..64 in steps of 1, starting at 14 until the stored setting replaces it.
 */
private 		JSpinner	jspn_fontsize = new JSpinner( new SpinnerNumberModel(14,6,64,1));
private 		JComboBox	jcbox_lang;
private 		JComboBox	jcbox_fname = new JComboBox();
private			JComboBox	jcbox_fsize = new JComboBox();
private			JButton		jbut_ok = new JButton();
private			JButton		jbut_cancel = new JButton();

public	JDsettings( Frame parent_frame, Csettings settings) {
	super( parent_frame, settings.get_rstr("dialog.properties"), true);
	
	// Grid row counter; it is advanced only after the second column of a row is placed, so each
	// label and its control share a row.
	int row=0;
	Insets insets = new Insets( 3,3,3,3);
	m_settings=settings;

	// ウィンドウを作成してプロパティを設定
    setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE);
	m_settings.design_gui(this,"javax.swing.JDialog");
	setLayout(new GridBagLayout());

	// ダイアログに読み込むパネルを作成
	// 《Language Properties》
	JLabel jlb_title1 = new JLabel( "Language Properties (Need to Restart)");
	m_settings.design_gui1( jlb_title1);
	GridBagConstraints cst_title2 = new GridBagConstraints();
	cst_title2.gridwidth = 2;
	cst_title2.gridx = 0;
	cst_title2.gridy = row++;
	cst_title2.fill = GridBagConstraints.HORIZONTAL;
	cst_title2.anchor = GridBagConstraints.WEST;
	cst_title2.weightx = 1;
	getContentPane().add( jlb_title1, cst_title2);
	// [Language]
	JLabel jlb_lang = new JLabel( "Language");
	m_settings.design_gui(jlb_lang);					// フォント等設定
	m_settings.set_gui_syslang( jlb_lang);
	GridBagConstraints cst_lang1 = new GridBagConstraints();
	cst_lang1.gridx = 0;
	cst_lang1.gridy = row;
	cst_lang1.anchor = GridBagConstraints.WEST;
	cst_lang1.insets = insets;
	getContentPane().add( jlb_lang, cst_lang1);
	jcbox_lang =new JComboBox( m_settings.load_locale_list() );
	// Preselects the combo entry that matches the current locale id, converted to the same form as
	// the listed items.
	jcbox_lang.setSelectedItem( Cmlang.id_to_bname(m_settings.get_locale()) );
	m_settings.design_gui(jcbox_lang);
	m_settings.set_gui_lang( jcbox_lang, "en");		
	GridBagConstraints cst_lang2 = new GridBagConstraints();
	cst_lang2.gridx = 1;
	cst_lang2.gridy = row++;
	cst_lang2.anchor = GridBagConstraints.WEST;
	cst_lang2.insets = insets;
	getContentPane().add( jcbox_lang, cst_lang2);
	// [font-size]
	JLabel jlb_fontsize = new JLabel();
	m_settings.design_restext( jlb_fontsize, "dialog.properties.fontsize");
	GridBagConstraints cst_fsize1 = new GridBagConstraints();
	cst_fsize1.gridx = 0;
	cst_fsize1.gridy = row;
	cst_fsize1.anchor = GridBagConstraints.WEST;
	cst_fsize1.insets = insets;
	getContentPane().add( jlb_fontsize, cst_fsize1);
	// FONT_SIZE holds the font size as text. Text that is not a number makes parseInt throw.
	jspn_fontsize.setValue(Integer.parseInt(m_settings.get_settings(Csettings.FONT_SIZE)));
	m_settings.design_gui( jspn_fontsize);
	GridBagConstraints cst_fsize2 = new GridBagConstraints();
	cst_fsize2.gridx = 1;
	cst_fsize2.gridy = row++;
	cst_fsize2.fill = GridBagConstraints.HORIZONTAL;
	cst_fsize2.anchor = GridBagConstraints.WEST;
	cst_fsize2.insets = insets;
	getContentPane().add( jspn_fontsize, cst_fsize2);
	
	
	// ボタンの設置
	JPanel jp_but = new JPanel();
	m_settings.design_gui( jp_but);
	jp_but.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
	jbut_ok.setText( m_settings.get_rstr("common.symbol.o"));		// 〇
	m_settings.design_gui(jbut_ok);
	jp_but.add( jbut_ok);
	jbut_ok.addActionListener(this);
	jbut_cancel.setText( m_settings.get_rstr("common.symbol.x"));	// ×
	m_settings.design_gui(jbut_cancel);
	jp_but.add( jbut_cancel);
	jbut_cancel.addActionListener(this);

	GridBagConstraints cst_but = new GridBagConstraints();
	cst_but.gridx = 0;
	cst_but.gridy = row++;
	cst_but.gridwidth = 2;
	cst_but.anchor = GridBagConstraints.EAST;
	cst_but.insets = insets;
	getContentPane().add( jp_but, cst_but);
	
	// pack must run before the positioning below, since that code depends on the dialog's final
	// size.
	pack();
	setResizable(false);
	
	// ウィンドウの配置場所を調整
	int px=parent_frame.getLocation().x+(parent_frame.getSize().width-getSize().width)/2;
	if( px > Toolkit.getDefaultToolkit().getScreenSize().width-getSize().width){
		px=Toolkit.getDefaultToolkit().getScreenSize().width-getSize().width;}
	else if( px < 0) px=0;
	int py=parent_frame.getLocation().y+(parent_frame.getSize().height-getSize().height)/2;
	if( py > Toolkit.getDefaultToolkit().getScreenSize().height-getSize().height){
		py=Toolkit.getDefaultToolkit().getScreenSize().height-getSize().height;}
	else if( py < 0) py=0;
	setLocation(px, py);
}
/////////////////////////////////////////////////////////////
public	void actionPerformed( ActionEvent e) {
	Object obj;
	obj = e.getSource();
	if( obj==jbut_ok){									// 設定
		// The spinner value is stored as its decimal text, e.g. "14", which is the form the
		// constructor parses back.
		m_settings.set_settings(Csettings.FONT_SIZE, ""+jspn_fontsize.getValue());
		// The selected combo item string is stored as the locale; the title label says a restart
		// is needed before it takes effect.
		m_settings.set_locale( (String)jcbox_lang.getSelectedItem());		
		dispose();
	} else if( obj==jbut_cancel){						// 設定取り消し
		dispose();
	}
}

}
