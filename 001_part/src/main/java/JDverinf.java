/*
 * A modal, fixed 300 by 300 about box that shows a logo image loaded from the classpath, the given
 * version string in an HTML label, and a close button. The dialog is centered on the owner frame
 * and clamped to the screen before its contents are built. Any action event from the button
 * disposes it.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

//
//		バージョンをとりあえず表示して、閉じるのみのダイアログ
//
////////////////////////////////////////////////////////////
public class JDverinf extends JDialog implements ActionListener {
	private JButton jbt_exit;

	public JDverinf(Frame fm, String version_num) {
		super(fm, "oq-producer", true);

		//ウィンドウ作成
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(300,300);
		setResizable(false); // サイズ変更不可
		
		// ウィンドウの配置場所を調整
		int px=fm.getLocation().x+(fm.getSize().width - getSize().width)/2;
		if( px > Toolkit.getDefaultToolkit().getScreenSize().width-getSize().width){
				px=Toolkit.getDefaultToolkit().getScreenSize().width-getSize().width;}
		else if( px < 0) px=0;
		int py=fm.getLocation().y+(fm.getSize().height - getSize().height)/2;
		if(py>Toolkit.getDefaultToolkit().getScreenSize().height-getSize().height){
				py=Toolkit.getDefaultToolkit().getScreenSize().height-getSize().height;}
		else if( py < 0) py=0;
		setLocation(px, py);

		// パネルの作成とパラメータ設定
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints cs = new GridBagConstraints();
		JPanel pan = new JPanel();
		pan.setBackground(new Color(255,255,255));

		pan.setLayout(layout);

		// ロゴのラベル
		JLabel lbl_logo = new JLabel( new ImageIcon( getClass().getClassLoader().getResource("oqprd-logo.png")));
		cs.gridx=0; cs.gridy=0; cs.gridwidth=1; cs.gridheight=1;
		cs.fill = GridBagConstraints.NONE;
		cs.anchor = GridBagConstraints.CENTER;
		layout.setConstraints(lbl_logo, cs);
		pan.add(lbl_logo);

		// テキストのラベル
		StringBuffer sb = new StringBuffer();
		// HTML markup lets the JLabel center the text and break it over two lines.
		sb.append("<html><body>");
		sb.append("<center>");
		sb.append("Version "+version_num+"<br>2005-2013 Sample Institute");
		sb.append("</center></body></html>");

		JLabel lbl_1 = new JLabel(sb.toString());
		cs.gridy=1; cs.gridwidth=1;
		cs.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(lbl_1, cs);
		pan.add(lbl_1);

		// 閉じるボタン
		jbt_exit = new JButton("\u00D7");
		jbt_exit.setForeground(new Color(0,0,0));
		jbt_exit.setBackground(new Color(255,255,255));
		// REMAINDER makes the button the last cell in its row; the column stays 0, as for the rows
		// above.
		cs.gridy=2; cs.gridwidth=GridBagConstraints.REMAINDER;
		cs.fill = GridBagConstraints.NONE;
		layout.setConstraints(jbt_exit, cs);
		pan.add(jbt_exit);
		jbt_exit.addActionListener(this);

		this.getContentPane().add(pan);
	}
	///////////////////////////////////////////////////////////////
	public void actionPerformed(ActionEvent e){
		dispose();
	}

}
