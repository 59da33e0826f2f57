/*
 * A JList that shows a Cxmlfond tree as indented, numbered rows. disp_list walks the tree
 * depth-first from the root kept in m_data[0] and stores each node and its label in parallel
 * arrays, so a selected row index maps back to its node. Question and subquestion rows get section
 * numbers from the Centnum counter m_secid, which goes down a level for children, back up
 * afterwards, and then on to the next sibling. set_depth limits how deep the walk goes. Key
 * presses sync the owning JFoqprd from its UI, then delete, cut, copy or paste the selected node,
 * then redraw from data.
 */
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;

import javax.swing.JList;

// 一覧の表示などをするクラス
public class Jxmllist extends JList implements KeyListener {
    /**
     * m_data and m_label are parallel arrays indexed by list row; they start with DATA_SIZE rows
     * and double whenever a rebuild fills them.
     */
    private final int DATA_SIZE = 2000;
    /**
     * Longest label kept before truncation; indentation spaces count toward it.
     */
    private final int LABEL_MAX = 30;

    private Csettings m_settings;
    private Cxmlfond[] m_data = new Cxmlfond[DATA_SIZE];
    private String[] m_label = new String[DATA_SIZE];
    /**
     * Number of rows filled by the last walk. It is reset to 0 at the start of each disp_list.
     */
    private int m_datanum;
    private Centnum m_secid = new Centnum();

    private Cxmlfond m_copy = null;
    /**
     * Nodes at this depth or deeper are not listed; the default of 1000000 is effectively no
     * limit.
     */
    private int m_depmax = 1000000;

    private JFoqprd m_cent;

    public Jxmllist(JFoqprd cent, Csettings settings) {
        super();
        m_datanum = 0;
        m_cent = cent;
        m_settings = settings;

        // A zero minimum size lets containers that respect minimum sizes shrink the list down to
        // nothing.
        this.setMinimumSize(new Dimension(0, 0));
        this.addKeyListener(this);
    }

    /**
     * A null root is ignored and the previous tree stays shown. Otherwise the tree is rebuilt and
     * the first row is selected.
     */
    public void set_xml(Cxmlfond data) {
        if (data == null) {
            return;
        }
        m_data[0] = data;
        disp();
        this.setSelectedIndex(0);
    }

    /**
     * A negative value restores no limit. With a depth of 1, only the root and its siblings at
     * depth 0 are listed, because children at depth 1 are cut off.
     */
    public void set_depth(int depmax) {
        m_depmax = depmax;
        if (m_depmax < 0) {
            m_depmax = 1000000;
        }
    }

    /**
     * Builds one row: one space per depth level (depth 2 gives two spaces), then text by node
     * type. Nodes with no child get the "common.symbol.x" prefix, and a node of any other type
     * gets only the indentation.
     */
    public String get_label(Cxmlfond data, String secid, int depth) {
        String bf = "";
        for (int cntx = 0; cntx < depth; cntx++) {
            bf = bf + " ";
        }

        switch (data.get_type()) {
            case Cxmlfond.QUESTION_SET: // 問題集
                bf = bf
                        + m_settings.get_rstr("list.workbook.bracket1")
                        + data.get_str(Coqqtset.DATA_NAME)
                        + m_settings.get_rstr("list.workbook.bracket2");
                break;

            case Cxmlfond.QUESTION: { // 問題
                if (data.get_sub() == null) {
                    bf = bf + m_settings.get_rstr("common.symbol.x") + m_settings.get_rstr("list.question");
                } else {
                    bf = bf + m_settings.get_rstr("list.question");
                }
                bf = bf + secid + " ";
                if (data.get_str(Coqquest.HEADLINE).equals("")) {
                    bf = bf + m_settings.get_rstr("area.question");
                } else {
                    bf = bf + data.get_str(Coqquest.HEADLINE);
                }
                break;
            }

            case Cxmlfond.SUBQUESTION: // 設問
                if (data.get_sub() == null) {
                    bf = bf + m_settings.get_rstr("common.symbol.x") + m_settings.get_rstr("list.subquestion");
                } else {
                    bf = bf + m_settings.get_rstr("list.subquestion");
                }
                bf = bf + secid + " ";
                if (data.get_str(Coqsubqt.HEADLINE).equals("")) {
                    bf = bf + m_settings.get_rstr("area.subquestion");
                } else {
                    bf = bf + data.get_str(Coqsubqt.HEADLINE);
                }
                break;

            case Cxmlfond.ANSWER_SET: // 解答群
                if (data.get_sub() == null) {
                    bf = bf + m_settings.get_rstr("common.symbol.x") + m_settings.get_rstr("list.columngroup");
                } else {
                    bf = bf + m_settings.get_rstr("list.columngroup");
                }
                if (data.get_str(Coqansset.ANS_ORDER).equals("random")) {
                    bf = bf + " " + m_settings.get_rstr("list.columngroup.random");
                } else {
                    bf = bf + " " + m_settings.get_rstr("list.columngroup.normal");
                }
                if (data.get_str(Coqansset.ANS_COND).equals("perfect")) {
                    bf = bf + " " + m_settings.get_rstr("list.columngroup.perfect");
                } else {
                    bf = bf + " " + m_settings.get_rstr("list.columngroup.imperfect");
                }
                break;
            case Cxmlfond.ANSWER: // 解答欄
                // The answer row shows the label, the right answer in brackets, the back label,
                // and "+" followed by the points.
                bf = bf + data.get_str(Coqanscol.ANS_LABEL)
                        + " " + m_settings.get_rstr("list.column.bracket1")
                        + data.get_str(Coqanscol.ANS_RIGHT)
                        + m_settings.get_rstr("list.column.bracket2")
                        + " " + data.get_str(Coqanscol.ANS_BACKLABEL)
                        + " +" + data.get_str(Coqanscol.ANS_POINT);
                break;
        }

        if (bf.length() > LABEL_MAX) {
            // A 35-character label becomes its first 30 characters plus "...", which is 33 in all.
            bf = bf.substring(0, LABEL_MAX) + "...";
        }
        return bf;
    }

    /**
     * With no selection (index -1), row 0 is selected and its node returned.
     */
    public Cxmlfond get_data() {
        if (this.getSelectedIndex() < 0 || this.getSelectedIndex() >= m_data.length) {
            this.setSelectedIndex(0);
        }
        return m_data[this.getSelectedIndex()];
    }

    /**
     * Rebuilds the list and reselects the row holding this exact node object, found by identity.
     * If the node is absent, row 0 is selected.
     */
    public void disp(Cxmlfond data) {
        disp_list();

        int cnt = 0;
        while (cnt < m_datanum && m_data[cnt] != data) {
            cnt++;
        }
        if (cnt >= m_datanum) {
            cnt = 0;
        }
        this.setSelectedIndex(cnt);
    }

    /**
     * Keeps the selected index across a rebuild and clamps it to the new last row. For example, if
     * row 7 was selected and only 5 rows remain, row 4 is selected.
     */
    public void disp() {
        int num = this.getSelectedIndex();
        disp_list();
        if (num >= m_datanum) {
            num = m_datanum - 1;
        }
        this.setSelectedIndex(num);
    }

    /**
     * The row count and section counter are reset before each walk. The labels are then copied
     * into an array of exactly m_datanum entries, so rows left over from a larger earlier tree are
     * not shown.
     */
    protected void disp_list() {
        m_datanum = 0;
        m_secid.move_start();
        m_secid.move_down();
        disp_body(m_data[0], 0);

        String bf[] = new String[m_datanum];
        for (int cnt = 0; cnt < m_datanum; cnt++) {
            bf[cnt] = m_label[cnt];
        }
        this.setListData(bf);
    }

    /**
     * Pre-order walk: this node, then its children at depth + 1, then its next sibling at the same
     * depth.
     */
    protected void disp_body(Cxmlfond data, int depth) {
        String secid = "";
        boolean secid_need = false;

        if (data == null) {
            return;
        }
        if (depth >= m_depmax) {
            return;
        }

        // 問題と設問だけに番号を振る
        if (data.get_type() == Cxmlfond.QUESTION || data.get_type() == Cxmlfond.SUBQUESTION) {
            secid_need = true;
        }

        // Both arrays double when full. For example, the 2001st node grows them from 2000 to 4000,
        // and the larger size stays for later walks.
        if (m_datanum == m_data.length) {
            m_data = Arrays.copyOf(m_data, m_datanum * 2);
            m_label = Arrays.copyOf(m_label, m_datanum * 2);
        }
        m_data[m_datanum] = data;
        m_label[m_datanum] = get_label(data, m_secid.get_number(), depth);
        m_datanum++;

        // Only numbered nodes move the counter, so answer groups and answer rows use up no section
        // number and do not change their siblings' numbering.
        if (secid_need == true) {
            m_secid.move_down();
        }
        disp_body(data.get_sub(), depth + 1);

        if (secid_need == true) {
            m_secid.move_up();
        }

        if (secid_need == true) {
            m_secid.move_next();
        }
        disp_body(data.get_next(), depth);
    }

    /// KeyListener用

    @Override
    public void keyPressed(KeyEvent ke) {
        System.out.println("Press: " + KeyEvent.getKeyText(ke.getKeyCode()));
        // Edits in the UI are written to the data before the key action, and data_to_ui redraws
        // afterwards, so the action works on current values.
        m_cent.ui_to_data();

        if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
            get_data().del();
        } else if (ke.getKeyCode() == KeyEvent.VK_X && ke.isControlDown()) {
            // Ctrl+X copies through the owner first, then deletes the selected node.
            m_cent.copy_parts();
            get_data().del();
        } else if (ke.getKeyCode() == KeyEvent.VK_C && ke.isControlDown()) {
            m_cent.copy_parts();
        } else if (ke.getKeyCode() == KeyEvent.VK_V && ke.isControlDown()) {
            m_cent.paste_parts();
        }

        m_cent.data_to_ui();
    }

    @Override
    public void keyReleased(KeyEvent ke) {
        System.out.println("Release: " + KeyEvent.getKeyText(ke.getKeyCode()));
    }

    @Override
    public void keyTyped(KeyEvent ke) {
        System.out.println("Type: " + ke.getKeyChar());
    }
};
