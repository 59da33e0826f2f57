/*
 * Inserts markup that plays a picked sound file into the current question or sub-question field.
 * set_data shows the panel for the six headline, text and explanation modes and stores the target
 * component. A click opens a file chooser for mp3 or wav files, makes the chosen path relative to
 * the question file's directory and writes an object element holding an embed element over the
 * selection.
 */
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.text.JTextComponent;

public class Ploqinssnd
			extends	JPfnfnd 
			implements ActionListener
{
	private JButton			jbt_exe;
// constructer
	public Ploqinssnd( JFoqprd p_udl, Csettings p_set )
	{
		super ( p_udl, p_set, "音声の挿入", 4 );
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
	}
// return 0:メニュー無効 1:メニュー有効
	public int set_data( Cxmlfond p_data, int p_lang_addr, JTextComponent p_jtc, int p_mode )
	{
		super.set_data(p_data, p_lang_addr, p_jtc, p_mode );
		// Unlike set_data in the image panel, this one does not clear m_event first; it only sets
		// m_event to true when the panel is shown.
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
		if (isVisible()== false ){
			setVisible(true);
			}
		m_event = true;
		return(1);
	}

	public void actionPerformed( ActionEvent p_e )
	{
		String ret = "";
		String []ext = { "mp3", "wav", null };
		File fdir;
		if ( m_event == false ){
			return;
			}
		if ( m_jtc == null )
			return;
		m_event = false;
		if ( p_e.getSource() == jbt_exe ){
			fdir = new File(m_settings.get_settings(Csettings.SET_QUEST_FILE));
			// The chooser opens in the parent directory of the path in SET_QUEST_FILE, the same
			// directory that the chosen path is made relative to below.
			Cintfilec fc = new Cintfilec( fdir.getParent(), "", ext, "Sound Files", null );
			if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION ){
				String fname = Cfilesys.relative_path(fc.getSelectedFile().getPath(), fdir.getParent());
				// Separators become '/', as in the image panel, so a result such as snd\a.mp3 is
				// written as snd/a.mp3.
				fname = fname.replace( File.separator, "/" );
				// The relative path appears twice, as mp3Fname=path in both the param's and the
				// embed's flashvars; the rest of the markup is fixed.
				ret = "<object classid=\"clsid:d27cdb6e-ae6d-11cf-96b8-444553540000\"\n" +
				"codebase=\"http://fpdownload.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=8,0,0,0\"\n" +
				"width=\"22px\" height=\"16px\" id=\"prototype04\" align=\"middle\">\n" +
				" <param name=\"allowScriptAccess\" value=\"sameDomain\" />\n" +
				" <param name=\"movie\" value=\"mp3BtnS.swf\" />\n" +
				" <param name=\"quality\" value=\"high\" />\n" +
				" <param name=\"scale\" value=\"exactfit\" />\n" +
				" <param name=\"salign\" value=\"lt\" />\n" +
				" <param name=\"bgcolor\" value=\"#FFFFFF\" />\n" +
				" <param name=\"flashvars\" value=\"mp3Fname=" + fname + "\" />\n" +
				" <embed src=\"mp3BtnS.swf\" quality=\"high\" scale=\"exactfit\"\n" +
				"salign=\"lt\" bgcolor=\"#FFFFFF\" width=\"22px\" height=\"16px\" name=\"prototype04\"\n" +
				"align=\"middle\" allowScriptAccess=\"sameDomain\"\n" +
				"type=\"application/x-shockwave-flash\"\n" +
				"pluginspage=\"http://www.macromedia.com/go/getflashplayer\"\n" +
				"flashvars=\"mp3Fname=" + fname + "\" />\n" +
				"</object>\n";
				m_jtc.replaceSelection(ret);
				m_jtc.requestFocusInWindow();
			}
		}
		// The form is redrawn and use() is called even when the chooser is cancelled.
		m_udl.disp_form_gui();
		use();
		m_event = true;
	}
}
