/*
 * A JTextArea inside a scroll pane, with shortcuts to get the area and to set or read its text.
 */
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/*
 *  Jscta
 *    スクロールペインに入れたJTextArea (Csettingsはクラス名Jsctaで判別する)
 */
public class Jscta extends JScrollPane {

	private JTextArea m_jta = new JTextArea();

	public Jscta() {
		super();
		setViewportView(m_jta);
	}

	public JTextArea get_jta() {
		return m_jta;
	}

	public void set_text(String str) {
		m_jta.setText(str);
	}

	public String get_text() {
		return m_jta.getText();
	}
}
