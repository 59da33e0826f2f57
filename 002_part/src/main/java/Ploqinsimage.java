/*
 * Inserts an HTML image tag, for an image file picked in a file chooser, into the current question
 * or sub-question field. set_data shows the panel for the six headline, text and explanation modes
 * and stores the target component. A click on the button then opens the chooser and writes the tag
 * over the selection.
 */
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.text.JTextComponent;

public class Ploqinsimage
			extends	JPfnfnd 
			implements ActionListener
{
	private JButton			jbt_exe;
// constructer
	public Ploqinsimage( JFoqprd p_udl, Csettings p_set )
	{
		super ( p_udl, p_set, p_set.get_rstr("functions.insert_graphic"), 4 );
		int line = 1;
		jbt_exe = new JButton(m_settings.get_rstr("common.symbol.v"));
		m_settings.design_gui(jbt_exe);
		jbt_exe.addActionListener(this);
		GridBagConstraints wgc1 = new GridBagConstraints();
		wgc1.gridwidth = m_gridwidth;
		wgc1.gridheight = 1;
		wgc1.gridx = 0;
		wgc1.gridy = line;
		wgc1.fill = GridBagConstraints.HORIZONTAL;
		wgc1.weightx = 1.0;
		add(jbt_exe, wgc1);
		line += 1;
		return;
	}
// return 0:メニュー無効 1:メニュー有効
	public int set_data( Cxmlfond p_data, int p_lang_addr, JTextComponent p_jtc, int p_mode ) 
	{
		super.set_data(p_data, p_lang_addr, p_jtc, p_mode );
		m_event = false;
		if (	m_jtc == null ||
				((m_mode != QT_HEADLINE) &&
				 (m_mode != QT_TEXT) &&
				 (m_mode != QT_EXPLANATION) &&
				 (m_mode != SUBQT_HEADLINE) &&
				 (m_mode != SUBQT_TEXT) &&
				 (m_mode != SUBQT_EXPLANATION)) ){
			setVisible(false);
			// m_event is restored before returning, so the hidden panel still accepts events
			// later.
			m_event = true;
			return(0);
		} else if ( isVisible() == false ){
				setVisible(true);
			}
		m_event = true;
		return(1);
	}

	public void actionPerformed( ActionEvent p_e )
	{
		String []ext = { "png", "jpg", "gif", "bmp", null };
		File fdir;
		if ( m_event == false ){
			return;
			}
		if ( m_jtc == null )
			return;
		m_event = false;
		if ( p_e.getSource() == jbt_exe ){
			Cintfilec fc = new Cintfilec( "", "", ext, "Graphic Files", null );
			if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ){
				// The image path is made relative to the parent directory of the path held in
				// SET_QUEST_FILE.
				fdir = new File(m_settings.get_settings(Csettings.SET_QUEST_FILE));
				String fname = Cfilesys.relative_path( fc.getSelectedFile().getPath(), fdir.getParent());
				// Separators are turned into '/' for the src attribute, so a Windows result such
				// as img\a.png becomes img/a.png.
				fname = fname.replace( File.separator, "/" );
				// The newlines put the tag on its own line, and focus returns to the field so
				// typing can go on.
				m_jtc.replaceSelection("\n<img src=\"" + fname + "\" border=\"0\" alt=\"\">\n");
				m_jtc.requestFocusInWindow();
			}
		}
		m_udl.disp_form_gui();
		use();
		m_event = true;
	}
}
