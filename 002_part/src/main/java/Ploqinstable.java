/*
 * Builds a panel of four editable combo boxes and a button that inserts an empty HTML table at the
 * caret of a bound text component. Two boxes set the table width and height. The other two
 * optionally set a 1-based headline column and headline row. The constructor fills the boxes and
 * lays them out on a grid bag. set_data binds the component and mode, showing the panel for six
 * modes and hiding it for others. actionPerformed reads the boxes, builds the markup and replaces
 * the current selection with it, ignoring events while m_event is false.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

public class Ploqinstable extends JPfnfnd implements ActionListener {
  private JButton jbt_exe = new JButton("\u25BD");
  private JComboBox jcbox_row = new JComboBox();
  private JComboBox jcbox_rowhd = new JComboBox();
  private JComboBox jcbox_col = new JComboBox();
  private JComboBox jcbox_colhd = new JComboBox();

  public Ploqinstable(JFoqprd udl, Csettings settings) {
    super(udl, settings, settings.get_rstr("functions.insert_table"), 4);

    // lin is the grid row, raised before each line of controls, so width sits on row 1, height on
    // row 2 and the button on row 3.
    int lin = 0;
    // The empty first entry lets a headline box select no headline; it shifts every number up one
    // index, so index 1 in a headline box is "1" while index 1 in a size box is "2".
    jcbox_rowhd.addItem("");
    jcbox_colhd.addItem("");
    for (int i = 1; i <= 20; i++){
      jcbox_row.addItem("" + i);
      jcbox_rowhd.addItem("" + i);
      jcbox_col.addItem("" + i);
      jcbox_colhd.addItem("" + i);
    }

    // label of width
    lin++;
    JLabel jlb_width = new JLabel(m_settings.get_rstr("functions.insert_table.width"));
    m_settings.design_gui(jlb_width);
    GridBagConstraints gbc_jlb_width = new GridBagConstraints();
    gbc_jlb_width.gridwidth = 1;
    gbc_jlb_width.gridheight = 1;
    gbc_jlb_width.gridx = 0;
    gbc_jlb_width.gridy = lin;
    gbc_jlb_width.fill = GridBagConstraints.HORIZONTAL;
    gbc_jlb_width.anchor = GridBagConstraints.WEST;
    add(jlb_width, gbc_jlb_width);

    jcbox_col.setEditable(true);
    m_settings.design_gui(jcbox_col);
    Dimension dim = jcbox_col.getPreferredSize();
    // Zeroing the preferred width stops the longest entry from setting the box width; with weightx
    // 1.0 the spare horizontal space is shared among the boxes instead.
    dim.width = 0;
    jcbox_col.setPreferredSize(dim);  // limit width
    // Index 1 of a size box is "2", so the default table is two columns wide.
    jcbox_col.setSelectedIndex(1);
    GridBagConstraints gbc_jcbox_col = new GridBagConstraints();
    gbc_jcbox_col.gridwidth = 1;
    gbc_jcbox_col.gridheight = 1;
    gbc_jcbox_col.gridx = 1;
    gbc_jcbox_col.gridy = lin;
    gbc_jcbox_col.fill = GridBagConstraints.BOTH;
    gbc_jcbox_col.anchor = GridBagConstraints.WEST;
    gbc_jcbox_col.weightx = 1.0;
    add(jcbox_col, gbc_jcbox_col);

    // headline of each column
    JLabel jlb_headline = new JLabel(m_settings.get_rstr("functions.insert_table.headline"));
    m_settings.design_gui(jlb_headline);
    GridBagConstraints gbc_jlb_headline = new GridBagConstraints();
    gbc_jlb_headline.gridwidth = 1;
    gbc_jlb_headline.gridheight = 1;
    gbc_jlb_headline.gridx = 2;
    gbc_jlb_headline.gridy = lin;
    gbc_jlb_headline.fill = GridBagConstraints.HORIZONTAL;
    gbc_jlb_headline.anchor = GridBagConstraints.WEST;
    add(jlb_headline, gbc_jlb_headline);

    jcbox_colhd.setEditable(true);
    m_settings.design_gui(jcbox_colhd);
    dim = jcbox_colhd.getPreferredSize();
    dim.width = 0;
    jcbox_colhd.setPreferredSize(dim);  // limit width
    GridBagConstraints gbc_jcbox_colhd = new GridBagConstraints();
    gbc_jcbox_colhd.gridwidth = 1;
    gbc_jcbox_colhd.gridheight = 1;
    gbc_jcbox_colhd.gridx = 3;
    gbc_jcbox_colhd.gridy = lin;
    gbc_jcbox_colhd.fill = GridBagConstraints.BOTH;
    gbc_jcbox_colhd.anchor = GridBagConstraints.WEST;
    gbc_jcbox_colhd.weightx = 1.0;
    add(jcbox_colhd, gbc_jcbox_colhd);

    // label of height
    lin++;
    JLabel jlb_height = new JLabel(m_settings.get_rstr("functions.insert_table.height"));
    m_settings.design_gui(jlb_height);
    GridBagConstraints gbc_jlb_height = new GridBagConstraints();
    gbc_jlb_height.gridwidth = 1;
    gbc_jlb_height.gridheight = 1;
    gbc_jlb_height.gridx = 0;
    gbc_jlb_height.gridy = lin;
    gbc_jlb_height.fill = GridBagConstraints.HORIZONTAL;
    gbc_jlb_height.anchor = GridBagConstraints.WEST;
    add(jlb_height, gbc_jlb_height);

    jcbox_row.setEditable(true);
    m_settings.design_gui(jcbox_row);
    dim = jcbox_row.getPreferredSize();
    dim.width = 0;
    jcbox_row.setPreferredSize(dim);  // limit width
    // Index 2 is "3", giving three rows by default.
    jcbox_row.setSelectedIndex(2);
    GridBagConstraints gbc_jcbox_row = new GridBagConstraints();
    gbc_jcbox_row.gridwidth = 1;
    gbc_jcbox_row.gridheight = 1;
    gbc_jcbox_row.gridx = 1;
    gbc_jcbox_row.gridy = lin;
    gbc_jcbox_row.fill = GridBagConstraints.BOTH;
    gbc_jcbox_row.anchor = GridBagConstraints.WEST;
    gbc_jcbox_row.weightx = 1.0;
    add(jcbox_row, gbc_jcbox_row);

    // headline of each row
    JLabel jlb_headline_row = new JLabel();
    m_settings.design_restext(jlb_headline_row, "functions.insert_table.headline");
    GridBagConstraints gbc_jlb_headline_row = new GridBagConstraints();
    gbc_jlb_headline_row.gridwidth = 1;
    gbc_jlb_headline_row.gridheight = 1;
    gbc_jlb_headline_row.gridx = 2;
    gbc_jlb_headline_row.gridy = lin;
    gbc_jlb_headline_row.fill = GridBagConstraints.HORIZONTAL;
    gbc_jlb_headline_row.anchor = GridBagConstraints.WEST;
    add(jlb_headline_row, gbc_jlb_headline_row);

    jcbox_rowhd.setEditable(true);
    m_settings.design_gui(jcbox_rowhd);
    dim = jcbox_rowhd.getPreferredSize();
    dim.width = 0;
    jcbox_rowhd.setPreferredSize(dim);  // limit width
    // Index 1 of a headline box is "1", so the first row is a headline by default, while the
    // column headline box keeps its empty entry.
    jcbox_rowhd.setSelectedIndex(1);
    GridBagConstraints gbc_jcbox_rowhd = new GridBagConstraints();
    gbc_jcbox_rowhd.gridwidth = 1;
    gbc_jcbox_rowhd.gridheight = 1;
    gbc_jcbox_rowhd.gridx = 3;
    gbc_jcbox_rowhd.gridy = lin;
    gbc_jcbox_rowhd.fill = GridBagConstraints.BOTH;
    gbc_jcbox_rowhd.anchor = GridBagConstraints.WEST;
    gbc_jcbox_rowhd.weightx = 1.0;
    add(jcbox_rowhd, gbc_jcbox_rowhd);

    lin++;
    // exe
    m_settings.design_restext(jbt_exe, "common.symbol.v");
    jbt_exe.addActionListener(this);
    GridBagConstraints gbc_jbt_exe = new GridBagConstraints();
    // The button spans m_gridwidth columns, a value held by the superclass.
    gbc_jbt_exe.gridwidth = m_gridwidth;
    gbc_jbt_exe.gridheight = 1;
    gbc_jbt_exe.gridx = 0;
    gbc_jbt_exe.gridy = lin;
    gbc_jbt_exe.fill = GridBagConstraints.HORIZONTAL;
    gbc_jbt_exe.weightx = 1.0;
    add(jbt_exe, gbc_jbt_exe);

    lin++;
  }

  public int set_data(Cxmlfond data, int lang_addr, JTextComponent jtc, int mode) {
    super.set_data(data, lang_addr, jtc, mode);

    // Only with a bound text component and one of the six listed modes is the panel shown and 1
    // returned; otherwise it is hidden and 0 returned.
    if (m_jtc != null && (m_mode == QT_HEADLINE || m_mode == QT_TEXT || m_mode == QT_EXPLANATION ||
          m_mode == SUBQT_HEADLINE || m_mode == SUBQT_TEXT || m_mode == SUBQT_EXPLANATION)){
      if (!this.isVisible()) {
        this.setVisible(true);
      }
      m_event = false;

      m_event = true;
      return 1;
    }

    this.setVisible(false);
    return 0;
  }

  public void actionPerformed(ActionEvent e) {
    // Events with the flag cleared or no bound component are dropped; the flag stays cleared while
    // the handler works and is set again on both exit paths.
    if (m_event == false || m_jtc == null) return;
    m_event = false;

    // Only the button builds a table; any other source goes straight to the refresh after the try.
    if (e.getSource() == jbt_exe) try {
      String s = "<table border=\"1\">";

      // Reading the editor rather than the selected item picks up typed text; an empty string
      // means no headline and leaves the value at -1.
      String word = (String)jcbox_rowhd.getEditor().getItem();
      int rowhd = -1;
      if (!word.equals("")){
        rowhd = Integer.valueOf(word);
        // Writing the parsed value back normalizes the display, so typed "02" becomes "2".
        jcbox_rowhd.setSelectedItem("" + rowhd);
      }

      word = (String)jcbox_colhd.getEditor().getItem();
      int colhd = -1;
      if (!word.equals("")) {
        colhd = Integer.valueOf(word);
        jcbox_colhd.setSelectedItem("" + colhd);
      }

      // Unlike the headline boxes, empty text here is not treated as "none". Empty or
      // non-numeric text in any box ends in the catch below.
      int row = Integer.valueOf((String)jcbox_row.getEditor().getItem());
      int col = Integer.valueOf((String)jcbox_col.getEditor().getItem());

      // 1-based headline numbers to 0-based indexes
      rowhd--;
      // A missing headline becomes -2 here and never equals a loop index, so it marks no header
      // cells.
      colhd--;
      // A row or column count of zero or below skips the loops and inserts only the empty table
      // tags.
      for (int lin = 0; lin < row; lin++) {
        s += "\n  <tr>";
        for (int i = 0; i < col; i++) {
          // A cell becomes a header when it lies in the headline column or the headline row.
          // Example: 3 rows, 2 columns, row headline 1 and no column headline give rowhd 0 and
          // colhd -2, so the first row holds two th cells and each other row two td cells.
          if (i != colhd && lin != rowhd) {
            s += "<td></td>";
            continue;
          }
          s += "<th></th>";
        }
        s += "</tr>";
      }
      s += "\n</table>\n";

      // replaceSelection puts the markup at the caret, overwriting any selected text, and focus
      // then returns to the editor.
      m_jtc.replaceSelection(s);
      m_jtc.requestFocusInWindow();
    } catch (NumberFormatException ex) {
      // A size or headline that is no number inserts no table.
      m_event = true;
      return;
    }

    // Reached after a successful insertion or for any source other than the button.
    m_udl.disp_form_gui();
    use();

    m_event = true;
    return;
  }

}
