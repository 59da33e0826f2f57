/*
 * Lays out components in a single horizontal row. add_gui styles each component through Csettings,
 * places it in the next column, and stretches it horizontally only when its weight is positive.
 * For example, add_gui(a, 0) then add_gui(b, 1) puts a at x = 0 at its natural width and gives b
 * at x = 1 all the extra width.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * <BR>行入力コンポーネント <I>JPline</I>
 * <BR>
 */
public class JPline extends JPanel {
	
	Csettings  m_settings; // 設定
	/**
	 * Starts at 0 as an int field, and each add_gui call increases it by one.
	 */
	int        m_x;        // 現在の挿入x座標

//  コンストラクタ ---------------------------------------------------------
    /**
     * [構築] コンストラクタ
     *    @param s : 設定
     */
    public JPline(    Csettings s) {
        super();
        
        m_settings = s;
        
        // 自身の基本設定(背景色指定)
        s.design_gui(this);
        setLayout(new GridBagLayout());
        
    }
    
//  メソッド --------------------------------------------------------------
    /**
     * コンポーネントの追加
     * <BR>
     *    @param com : 対象コンポーネント
     *    @param w : xweight
     */
    public void add_gui(    JComponent com,
                            double w
    ) {
        
        m_settings.design_gui(com);
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = 1; c.gridheight = 1;
        c.gridx = m_x;
        // A weight of 0 or less leaves fill at its default, so the component keeps its preferred
        // width.
        if(w > 0) {
            c.fill  = GridBagConstraints.HORIZONTAL;
        }
        c.weightx = w;
        add(com, c);
        
        m_x++;
        
    }
    
}
