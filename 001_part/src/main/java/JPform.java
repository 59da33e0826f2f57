/*
 * Switches between five editor panels, one for each Cxmlfond type, using a CardLayout. disp stores
 * the data, shows the card for its type and passes the data to that panel's set_data. write and
 * disp_gui then dispatch on the stored data's type to the same panel, so disp must run before
 * either of them. A type outside the five cases leaves the visible card and the panels unchanged.
 */
import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * <B>doqquestの股，GUI入力機能 <I>JPform</I></B><BR>
 */
public class JPform extends JPanel {
//  フィールド -------------------------------------------------------------
    // カード名
    private final String QUESTION_SET = "QUESTION_SET";
    /**
     * Each name is both the constraint used to add a card in the constructor and the key passed to
     * cly.show in disp. If the two differ, show finds no card and nothing changes.
     */
    private final String QUESTION     = "QUESTION";
    private final String SUBQUESTION  = "SUBQUESTION";
    private final String ANSWER_SET   = "ANSWER_SET";
    private final String ANSWER       = "ANSWER";
    
    /**
     * Stays null until disp is called; write and disp_gui read its type.
     */
    Cxmlfond  m_data; // 編集対象データ
    JFoqprd     m_udl;
    Csettings m_settings; // 設定
    /**
     * The same instance is set as the layout and used in disp to switch cards, which is why show
     * is given this panel as the parent.
     */
    CardLayout cly = new CardLayout();
    JPoqqtset  input_oqqtset;
    JPoqquest  input_oqquest;
    JPoqsubqt  input_oqsubqt;
    JPoqansset input_oqansset;
    JPoqanscol input_oqanscol;
    
//  コンストラクタ ---------------------------------------------------------
    /**
     *    @param frm_udl : UDLフォーム
     *    @param s : 設定
     */
    public JPform(    JFoqprd frm_udl, Csettings s) {
        super();
        
        m_udl       = frm_udl;
        m_settings  = s;
        
        setLayout(cly);
        // All five panels are built once, here, share m_udl and m_settings, and are reused for
        // every disp call.
        input_oqqtset = new JPoqqtset(m_udl, m_settings);
        input_oqquest = new JPoqquest(m_udl, m_settings);
        input_oqsubqt = new JPoqsubqt(m_udl, m_settings);
        input_oqansset = new JPoqansset(m_udl, m_settings);
        input_oqanscol = new JPoqanscol(m_udl, m_settings);
        add(input_oqqtset, QUESTION_SET);
        add(input_oqquest, QUESTION);
        add(input_oqsubqt, SUBQUESTION);
        add(input_oqansset, ANSWER_SET);
        add(input_oqanscol, ANSWER);
        // A zero minimum size lets the surrounding layout shrink this panel to nothing, whatever
        // the cards' own minimum sizes are.
        setMinimumSize(new Dimension(0, 0));
        
    }
    
//  外部メソッド -----------------------------------------------------------
    /**
     * 情報のアップデート
     */
    public  void write() {
        
        // Any other type does nothing. This needs disp to have been called first, because m_data
        // is null until then.
        switch(m_data.get_type()) {
            // Each case calls the panel that disp showed for the same type, so write always goes
            // to the card on screen.
            case Cxmlfond.QUESTION_SET : // 問題セット
                input_oqqtset.write();
                break;
            case Cxmlfond.QUESTION : // 問題
                input_oqquest.write();
                break;
            case Cxmlfond.SUBQUESTION : // 小問
                input_oqsubqt.write();
                break;
            case Cxmlfond.ANSWER_SET : // 解答セット
                input_oqansset.write();
                break;
            case Cxmlfond.ANSWER : // 解答
                input_oqanscol.write();
                break;
        }
        
    }
    
    /**
     * 対象paragraphタグの表示
     *    @param data : 対象
     */
    public void disp(    Cxmlfond data
    ) {
        
        // This keeps the reference that write and disp_gui later switch on. It is replaced even
        // when the type matches no case below.
        m_data = data; // 表示対象をコピー
        
        switch(m_data.get_type()) {
            // The card is shown before set_data is called, so the panel is already visible when it
            // receives its data.
            case Cxmlfond.QUESTION_SET :
                cly.show(this, QUESTION_SET);
                input_oqqtset.set_data(data);
                break;
            case Cxmlfond.QUESTION :
                cly.show(this, QUESTION);
                input_oqquest.set_data(data);
                break;
            case Cxmlfond.SUBQUESTION :
                cly.show(this, SUBQUESTION);
                input_oqsubqt.set_data(data);
                break;
            case Cxmlfond.ANSWER_SET :
                cly.show(this, ANSWER_SET);
                input_oqansset.set_data(data);
                break;
            case Cxmlfond.ANSWER :
                cly.show(this, ANSWER);
                input_oqanscol.set_data(data);
                break;
        }
        
    }
    
    /**
     * 表示対象の変更を感知
     */
    public  void disp_gui() {
        
        // Only question, subquestion and answer panels have a disp_gui here. Question sets and
        // answer sets are ignored.
        switch(m_data.get_type()) {
            case Cxmlfond.QUESTION :
                input_oqquest.disp_gui();
                break;
            case Cxmlfond.SUBQUESTION :
                input_oqsubqt.disp_gui();
                break;
            case Cxmlfond.ANSWER :
                input_oqanscol.disp_gui();
                break;
        }
        
    }
    
}
