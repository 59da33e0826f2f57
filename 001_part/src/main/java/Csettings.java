/*
 * Holds the program's settings as strings in an array indexed by the SET_ constants. Defaults come
 * from the system locale and colors, and the first SAVE_NUMBER entries are loaded from and saved
 * to a UTF-8 text file named settings. The UI locale is turned into a resource bundle plus UI and
 * editor fonts. The constructor fills defaults and scans the Plugins directory for lang_ property
 * files; load_settings then reads the file and calls set_locale, which must run before anything
 * reads m_rsb. The design_ and set_gui_lang methods share the color and font fields and pick a
 * styling branch by a component's exact class name.
 */
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Font;
import java.awt.SystemColor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class Csettings {
 private final String SAVE_FILE = "settings";
 private final String LOCALE_PATH = "Plugins";
 private ResourceBundle m_rsb;
 /**
  * Ids 0 to 12 exist, but only ids below SAVE_NUMBER (0 to 9) are written and read back, so
  * SET_EXAM_FILE, SET_DOC_LOCALE and SET_QUEST_FILE are never persisted.
  */
 private final int SETTINGS_NUMBER = 13;
 private final int SAVE_NUMBER = 10;

 // Settings id

 /** Version*/
 public final static int SET_VERSION = 0;
 /** Locale code for UI.*/
 public final static int SET_UI_LOCALE = 1;
 /**
  * Stored as a decimal string; set_locale, set_gui_lang and the tool designs parse it with
  * Integer.parseInt, which throws on non-numeric text.
  */
 public final static int FONT_SIZE = 2;
 public final static int SET_DESIGN_FILE = 3;
 /** Mode of examination.*/
 public final static int SET_EXAM = 4;
 /** Mode to display output on the right-hand of the screen.*/
 public final static int SET_DISP_RIGHT = 5;
 /** Colums of result list.*/
 public final static int RES_COLUMS = 6;
 /** Mode of printing.*/
 public final static int SET_PRINT = 7;
 /** Mode of recording student name and number.*/
 public final static int SET_RECORD_DATA = 8;
 /** Mode of replying student name and number to server.*/
 public final static int SET_REPLY_DATA =9;
 /** Default Examination file path.*/
 public final static int SET_EXAM_FILE = 10;
 /** Locale code for document language.*/
 public final static int SET_DOC_LOCALE =11;
 /** Default quest file path.*/
 public final static int SET_QUEST_FILE =12;

 /**
  * Ids taken by design_gui(int, JComponent); DESIGN_NORMAL matches no case there, so it applies
  * only set_gui_lang.
  */
 public final static int DESIGN_NORMAL = 0;
 public final static int DESIGN_EM = 2;
 public final static int DESIGN_H1 = 5;
 public final static int DESIGN_TOOL_NORMAL = 10;
 public final static int DESIGN_TOOL_H1 = 15;

 private String[] m_locale_list;
 private String[] m_locname_list;

 /**
  * Both arrays are indexed by the SET_ constants; m_set is what callers read and write, m_def is
  * what set_default restores.
  */
 private String m_set[] = new String[SETTINGS_NUMBER]; // Current settings
 private String m_def[] = new String[SETTINGS_NUMBER]; // Default settings（derived from system status)

// GUI colors
 private Color m_thcol1 = SystemColor.activeCaption;
 private Color m_txcol1;

 private Color m_thcol2;
 private Color m_txcol2;

 private Color m_thcol3;
 private Color m_txcol3;

 private Color m_bgcol = SystemColor.control;

 private Color m_txbgcol= SystemColor.text;
 private Color m_frcol = SystemColor.controlText;
 private Color m_seltxtcol = SystemColor.textHighlightText;
 private Color m_selcol = SystemColor.textHighlight;
 /**
  * Set once in the constructor from the caption and background colors, and used for every
  * LineBorder drawn here.
  */
 private Color m_bdcol;

 private int m_bd_width =1;

 /**
  * Initial fonts only; set_locale replaces both with fonts chosen for the UI and document locales.
  */
 private Font m_sfont = new Font("Dialog", Font.PLAIN, 14);
 private Font m_editfont = new Font("Monospaced", Font.PLAIN, 14);


 public Csettings(){
  m_def[SET_VERSION] = "";
  // The default UI locale is the JVM default language code, for example "ja" on a Japanese system.
  m_def[SET_UI_LOCALE] = Locale.getDefault().getLanguage();
  m_def[FONT_SIZE] = "14";
  m_def[SET_DESIGN_FILE] = "Frame" + File.separator+"blue-stripes"+File.separator+"blue-stripes.oqlf";
  m_def[SET_EXAM] = "0";
  m_def[SET_DISP_RIGHT] = "1";
  // The default column names are joined by "&nbsp;".
  m_def[RES_COLUMS] = "学籍番号&nbsp;氏名";
  m_def[SET_PRINT] = "0";
  m_def[SET_RECORD_DATA] = "0";
  m_def[SET_REPLY_DATA] = "0";
  m_def[SET_EXAM_FILE] = "";
  m_def[SET_DOC_LOCALE] = m_def[SET_UI_LOCALE];
  m_def[SET_QUEST_FILE] = "";

  // Current settings start as a copy of the defaults, so any entry the settings file lacks keeps
  // its default.
  for(int i=0; i<SETTINGS_NUMBER; i++){
   m_set[i]=m_def[i];
  }

  // Must run before the search below, because it fills m_locale_list.
  load_locale_list();
  int i;
  // After the loop i equals the list length when no lang_ file matches the document locale; only
  // the default then becomes "en", while m_set keeps the copy made above.
  for(i=0; i < this.m_locale_list.length; i++){
   if(m_def[SET_DOC_LOCALE].equals(this.m_locale_list[i])) break;
  }
  if(i>=m_locale_list.length){
   m_def[SET_DOC_LOCALE] = "en";
  }
  // When Colorprc.distSq between the caption and control colors is below 768, a fixed color
  // replaces the caption color, so headings tinted from it differ from the background.
  if(Colorprc.distSq(this.m_thcol1, m_bgcol) < 768 ){
   m_thcol1 = new Color(234,165,55);
  }
  m_bdcol =  Colorprc.mix(m_thcol1, m_bgcol, 500);
 }

 /**
 設定ファイルを読み込んで設定値を変更し，地域設定を行う．
 */
 public void load_settings(){
  String str;
  BufferedReader rerd;
  System.out.println("Load Settings.");
  System.out.println("Locale: " + m_set[SET_UI_LOCALE]);
  // Any failure jumps to the catch, which restores defaults for ids 0 to 9: a missing file, a read
  // error, or an exception thrown inside set_locale. For example, a FONT_SIZE line of "abc" makes
  // parseInt throw there.
  try(FileInputStream fis = new FileInputStream(SAVE_FILE)){
   InputStreamReader insr = new InputStreamReader(fis, "UTF-8");
   rerd = new BufferedReader(insr);
   // Lines are read in id order, so line n+2 of the file becomes m_set[n]. A missing line keeps
   // the default.
   str=rerd.readLine(); // skip version

   for(int i=0; i<SAVE_NUMBER; i++){
    str = rerd.readLine();
    if(str != null) m_set[i] = str;
   }

   fis.close();
   insr.close();
   fis.close();
   // The document locale is not saved, so after each load it is reset to follow the UI locale.
   m_set[SET_DOC_LOCALE] = m_set[SET_UI_LOCALE]; // set doc locale
   set_locale();// and set local settings on UI.
  }catch( Exception e){
   // if failed, set default.
   for(int i=0; i<SAVE_NUMBER; i++) set_default(i);
   m_set[SET_DOC_LOCALE] = m_set[SET_UI_LOCALE];
   set_locale();
   return;
  }
 }

 public String[] load_locale_list(){

  int kount = 0;
  // Turns each Plugins/lang_xx.properties file into the code xx. It fills two parallel arrays,
  // codes in m_locale_list and display names from Cmlang.id_to_bname at the same index, and
  // returns the names.
  File locale_dir = new File(LOCALE_PATH);
  // listFiles returns null when the Plugins directory does not exist; the list is then empty.
  File[] locale_files = locale_dir.listFiles();
  if(locale_files == null) locale_files = new File[0];
  // Sized for every file in the directory, then trimmed to the kount matching names below.
  String[] t_locale_list = new String[locale_files.length];
  for (int i = 0; i < locale_files.length; i++) {
   String fname = locale_files[i].getName();
   // The prefix check is case-sensitive, but either case of the extension is accepted; both
   // extensions are 11 characters long, so the substring works for either.
   if ((fname.endsWith(".properties") || fname.endsWith(".PROPERTIES"))
    && fname.startsWith("lang_")
    ) {
    // Drops the 5-character "lang_" prefix and the 11-character extension, so "lang_ja.properties"
    // gives "ja".
    t_locale_list[kount++] = fname.substring(5,fname.length() -11);
   }
  }
  m_locale_list = new String[kount];
  m_locname_list = new String[kount];
  for(int i=0;i<kount;i++){
   m_locale_list[i] = t_locale_list[i];
   m_locname_list[i] =  Cmlang.id_to_bname(t_locale_list[i]);
  }
  return m_locname_list;
 }

 /**
 現在の設定値に応じた地域設定を行う．
 */
 protected void set_locale(){
  int f_size = Integer.parseInt(m_set[FONT_SIZE]);
  // Sizes outside 1 to 128 fall back to 14; a non-numeric size throws before this check.
  if( f_size < 1 || f_size > 128 ) f_size = 14;

  // The bundle base name is "lang"; m_rsb stays null until this line runs, and every getString
  // call on it depends on that.
  m_rsb = ResourceBundle.getBundle("lang", new Locale(m_set[SET_UI_LOCALE]));
  System.out.println("UI Locale: " + m_set[SET_UI_LOCALE]);
  int llen = Cmlang.LANGLIST.length;
  for(int i = 0; i < llen; i++){
   // Fills Cmlang.name with each language's name in the UI language; a missing locale.* key throws
   // MissingResourceException.
   Cmlang.name[i] = m_rsb.getString("locale."+Cmlang.LANGLIST[i][Cmlang.LOCALE_ID]);
  }
  // An empty font name from Cmlang means no locale-specific font, so the logical fonts Dialog (UI)
  // and SansSerif (editor) are used.
  String fname = Cmlang.get_fontname(m_set[SET_UI_LOCALE]);
  if(fname.equals("")) fname = "Dialog";
  System.out.println("UI Font: " + fname);
  m_sfont = new Font(fname, Font.PLAIN, f_size);
  String efname = Cmlang.get_fontname(m_set[SET_DOC_LOCALE]);
  if(efname.equals("")) efname = "SansSerif";
  m_editfont = new Font(efname, Font.PLAIN, f_size);

 }

 /**
 指定列の設定の値を指定する．
 @param numb 列 Id
 @param str 値
 */
 public void set_settings(int numb, String str){
  // No bounds check: an id outside 0 to 12 throws ArrayIndexOutOfBoundsException.
  m_set[numb]=str;
 }

 /**
  * Maps a display name from m_locname_list back to its locale code, and uses "en" when no name
  * matches. It changes only the setting; set_locale() must run afterwards to reload the bundle and
  * fonts.
  */
 public void set_locale(String blang){
  for(int i=0;i<m_locname_list.length;i++){
   if( m_locname_list[i].equals(blang) ){
    m_set[SET_UI_LOCALE] = m_locale_list[i];
    return;
   }
  }
  m_set[SET_UI_LOCALE] = "en";
 }
 /**
 指定列の設定の値をデフォルト値にする．
 @param numb 列
 @return デフォルト値
 */
 public String set_default( int numb){
  m_set[numb] = m_def[numb];
  return m_set[numb];
 }

 /**
 指定列の設定の値を返す．
 @param numb 列
 @return 指定列の値
 */
 public String get_settings(int numb){
  return m_set[numb];
 }

 /**
  * Throws if called before set_locale has loaded m_rsb, or if the key is missing.
  */
 public String get_rstr(String str){
  return m_rsb.getString(str);
 }

 /**
  * Returns the internal array itself, so changes made by a caller affect this object.
  */
 public String[] get_locale_list(){
  return this.m_locale_list;
 }

 public String get_locale(){
  return m_set[SET_UI_LOCALE];
 }
 /**
 設定ファイルに設定値を保存する．
 @return 正常に終了すれば1, それ以外は0を返す．
 */
 public int save_settings(){
  // Opening the stream truncates any existing file; it returns 1 on success and 0 after printing
  // the exception.
  try(FileOutputStream fos = new FileOutputStream(SAVE_FILE)){
   OutputStreamWriter outw = new OutputStreamWriter(fos, "UTF-8");
   BufferedWriter buff =
     new BufferedWriter(outw);
   buff.write(make_savetext());
   buff.close();
   outw.close();
   fos.close();
  }catch(Exception e){
   e.printStackTrace();
   return 0; //err
  }
  return 1; //ok
 }

 /**
  * Writes a header line, then ids 0 to 9, one per line. A value containing a newline would shift
  * every later line when load_settings reads it back.
  */
 public String make_savetext(){
  String text = "oq-producer3.1\n";
  for(int i=0;i<SAVE_NUMBER;i++){
   text += m_set[i] + "\n";
  }
  return text;
 }

 /**
 地域に対応したJTextAreaオブジェクトを生成する．
 @param id 取得する文字列のリソースバンドルのid
 @return 生成したJTextAreaオブジェクト
 */
 public JTextArea make_mllabel_res(String id){
  // Builds a read-only, unfocusable text area for multi-line resource text. set_gui_lang runs
  // before setFont, so m_sfont replaces the editor font that set_gui_lang picks for JTextArea.
  JTextArea label = new JTextArea();
  label.setForeground(m_frcol);
  label.setBackground(m_bgcol);
  set_gui_lang(label);
  label.setFont(m_sfont);
  label.setText(m_rsb.getString( id ));
  label.setEditable(false);
  label.setFocusable(false);
  return label;
 }

 /**
 地域に対応したJLabelオブジェクトを生成する．
 @param id 取得する文字列のリソースバンドルのid
 @return 生成したJLabelオブジェクト
 */
 public JLabel make_label_res(String id){
  // design_gui gives a plain JLabel m_sfont, then set_gui_lang sets the locale's label font and
  // orientation, so the label ends with the latter.
  JLabel label = new JLabel();
  design_gui(label);
  set_gui_lang(label);

  label.setText(m_rsb.getString( id ));
  return label;
 }

 /**
 テキストfieldをデザインする．
 @param comp デザインするテキストfield
 */
 public void design_textgui(JTextComponent comp){
  comp.setForeground(m_frcol);
  comp.setBackground(m_txbgcol);
  comp.setSelectionColor( m_selcol );
  comp.setSelectedTextColor( m_seltxtcol );
  comp.setBorder( new LineBorder(m_bdcol, m_bd_width) );
  // For exact JTextField or JTextArea classes, the following set_gui_lang replaces m_editfont with
  // the locale's text font; other text components keep m_editfont.
  comp.setFont(m_editfont);
  set_gui_lang(comp);
 }
 /**
  * Unlike design_textgui, this leaves the font and selection colors unchanged and uses the control
  * background.
  */
 public void design_textgui_noedit(JTextComponent comp){
  comp.setForeground(m_frcol);
  comp.setBackground(m_bgcol);
  comp.setBorder( new LineBorder( m_bdcol, m_bd_width));
  comp.setEditable( false );
 }

 /**
  * The outer Jscta gets the border, and its inner text area's border is cleared, so only one
  * border is drawn.
  */
 public void design_Jscta(Jscta comp){
  comp.setForeground(m_frcol);
  comp.setBackground(m_bgcol);
  comp.setBorder( new LineBorder( m_bdcol, m_bd_width ));

  design_textgui( comp.get_jta() );
  comp.get_jta().setBorder(null);
  set_gui_lang(comp.get_jta());
 }

 public void design_restext(Container comp, String id){
  design_gui(comp, comp.getClass().getName());
  set_gui_lang(comp);
  String cname = comp.getClass().getName();
  // Text is set only for these six exact classes; any other container, including subclasses, is
  // styled but gets no text.
  if(cname.equals("javax.swing.JLabel")){
   ((JLabel)comp).setText( m_rsb.getString( id ) );
  }else if(cname.equals("javax.swing.JButton")){
   ((JButton)comp).setText( m_rsb.getString( id ) );
  }else if(cname.equals("javax.swing.JCheckBox")){
   ((JCheckBox)comp).setText( m_rsb.getString( id ) );
  }else if(cname.equals("javax.swing.JRadioButton")){
   ((JRadioButton)comp).setText( m_rsb.getString( id ) );
  }else if(cname.equals("javax.swing.JMenuItem")){
   ((JMenuItem)comp).setText( m_rsb.getString( id ) );
  }else if(cname.equals("javax.swing.JMenu")){
   ((JMenu)comp).setText( m_rsb.getString( id ) );
  }
 }

 /**
 機器やパレットといった，基本的な機器をデザインする．
 @param comp デザインするもの
 */
 public void design_gui(Container comp){
  design_gui(comp, comp.getClass().getName());
 }
 /**
  * cname is compared by exact string, so a subclass of a listed class falls to the final else
  * branch.
  */
 public void design_gui(Container comp, String cname){
  set_gui_lang(comp);

  if(cname.equals("javax.swing.JComboBox")){
   JComboBox wcomp = (JComboBox)comp;
   wcomp.setForeground(m_frcol);
   wcomp.setBackground(m_txbgcol);
   wcomp.setFont(m_sfont);
   if(wcomp.isEditable()){
    // An editable combo box draws its text in the editor component, which needs the text
    // background separately.
    wcomp.getEditor().getEditorComponent().setBackground(m_txbgcol);
   }

  }else if(cname.equals("javax.swing.JList")){
   JList wcomp = (JList)comp;
   wcomp.setOpaque(true);
   wcomp.setForeground(m_frcol);
   wcomp.setBackground(m_txbgcol);
   wcomp.setSelectionForeground(this.m_seltxtcol);
   wcomp.setSelectionBackground(this.m_selcol);
   wcomp.setFont(m_sfont);

  }else if(cname.equals("javax.swing.JSpinner")){
   JSpinner wcomp = (JSpinner)comp;
   // The cast assumes the spinner's editor is a JSpinner.DefaultEditor; any other editor type
   // throws ClassCastException.
   JTextField tf = ((JSpinner.DefaultEditor)wcomp.getEditor()).getTextField();
   tf.setForeground(m_frcol);
   tf.setBackground(m_txbgcol);
   tf.setFont(m_sfont);
   wcomp.setBorder(new LineBorder(m_bdcol, m_bd_width));

  }else if(cname.equals("javax.swing.JScrollPane")){
   JScrollPane wcomp = (JScrollPane)comp;
   wcomp.setBorder(new LineBorder(m_bdcol, m_bd_width));

  }else if(cname.equals("javax.swing.JTextField") ||
    cname.equals("javax.swing.JTextArea") ){
   JTextComponent wcomp =  (JTextComponent)comp;
   wcomp.setForeground(m_frcol);
   wcomp.setBackground(m_txbgcol);
   wcomp.setSelectionColor(this.m_selcol);
   wcomp.setSelectedTextColor(this.m_seltxtcol);
   wcomp.setBorder( new LineBorder(m_bdcol, m_bd_width));
   wcomp.setFont(m_editfont);

  }else if(cname.equals("javax.swing.JMenuItem")){
   JMenuItem wcomp = (JMenuItem)comp;
   wcomp.setOpaque(true);
   wcomp.setForeground(m_frcol);
   wcomp.setBackground(m_bgcol);
   wcomp.setFont(m_sfont);

  }else if(cname.equals("javax.swing.JDialog") ){
   JDialog wcomp = (JDialog)comp;
   wcomp.getContentPane().setForeground(m_frcol);
   wcomp.getContentPane().setBackground(m_bgcol);
   wcomp.getContentPane().setFont(m_sfont);
   wcomp.setFont(m_sfont);

  }else{
   // Branch for every unlisted class name, including panels and subclasses of the listed types.
   comp.setForeground(m_frcol);
   comp.setBackground(m_bgcol);
   comp.setFont(m_sfont);
  }
 }

 /**
 地域に対応したフォントをセットする
 @param comp フォントをセットするContainer
 */
 public void set_gui_lang(Container comp) {
  set_gui_lang(comp, comp.getClass().getName(), m_set[SET_UI_LOCALE]);
 }

 /**
 システム言語・地域に対応したフォントをセットする.
 @param comp フォントをセットするContainer
 */
 public void set_gui_syslang(Container comp) {
  set_gui_lang(comp, comp.getClass().getName(), Cmlang.id_to_sysid(m_set[SET_UI_LOCALE]));
 }

 /**
 地域に対応したフォントをセットする. ユーザが指定した言語と異なる場合
 @param comp フォントをセットするContainer
 @param str フォントを地域設定
 */
 public void set_gui_lang(Container comp, String str) {
  set_gui_lang(comp, comp.getClass().getName(), str);
 }

 /**
 文書の地域に対応したフォントをセットする. strが空なら文書の地域設定を使う.
 @param comp フォントをセットするContainer
 @param str フォントを地域設定
 */
 public void set_docgui_lang(Container comp, String str) {
  // An empty str means the document locale, so callers can pass "" to style document text.
  if(str.equals("")) str = m_set[SET_DOC_LOCALE];
  set_gui_lang(comp, comp.getClass().getName(), str);
 }
 public void set_gui_lang(Container comp, String cname,  String str) {
  // With an empty str, orientation comes from the UI locale, but the font is still looked up for
  // "". rfont is used for labels and tfont for editable text. Both are rebuilt from FONT_SIZE on
  // every call. JList, JScrollPane, JMenuItem, JDialog and JOptionPane are matched so that nothing
  // is changed for them.
  int dir;
  if(str.equals("")){
   dir = Cmlang.id_to_dir(m_set[SET_UI_LOCALE]);
  }else{
   dir = Cmlang.id_to_dir(str);
  }
  String fontname = Cmlang.get_fontname(str);
  Font tfont;
  Font rfont;

  if(fontname.equals("")){
   tfont = new java.awt.Font("SansSerif", Font.PLAIN, Integer.parseInt(m_set[FONT_SIZE]));
   rfont = new java.awt.Font("Dialog", Font.PLAIN, Integer.parseInt(m_set[FONT_SIZE]));
  }else{
   tfont = new java.awt.Font(fontname, Font.PLAIN, Integer.parseInt(m_set[FONT_SIZE]));
   rfont = new java.awt.Font(fontname, Font.PLAIN, Integer.parseInt(m_set[FONT_SIZE]));
  }
  // dir 0 means left-to-right
  if(cname.equals("javax.swing.JLabel") ){
   JLabel wcomp = (JLabel)comp;
   if(dir==0){
    wcomp.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
   }else{
    wcomp.setComponentOrientation((ComponentOrientation.RIGHT_TO_LEFT));
   }
   wcomp.setFont(rfont);

  }else if(cname.equals("javax.swing.JComboBox") ){
   JComboBox wcomp = (JComboBox)comp;
   if(dir==0){
    wcomp.getEditor().getEditorComponent().setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
   }else{
    wcomp.getEditor().getEditorComponent().setComponentOrientation((ComponentOrientation.RIGHT_TO_LEFT));
   }
   wcomp.getEditor().getEditorComponent().setFont(tfont);
   wcomp.setFont(tfont);
  }else if(cname.equals("javax.swing.JList") ||
   cname.equals("javax.swing.JScrollPane") ){
  }else if(cname.equals("javax.swing.JTextField") ||
   cname.equals("javax.swing.JTextArea") ){
   JTextComponent wcomp = (JTextComponent)comp;
   if(dir==0){
    wcomp.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
   }else{
    wcomp.setComponentOrientation((ComponentOrientation.RIGHT_TO_LEFT));
   }
   wcomp.setFont(tfont);

  }else if(cname.equals("javax.swing.JMenuItem")){
  }else if(cname.equals("javax.swing.JDialog") ){

  }else if(cname.equals("javax.swing.JOptionPane") ){
  }else if(cname.equals("Jscta") ){
   // Matches only the class named exactly "Jscta". Its inner text area gets the font, and both the
   // area and the wrapper get the orientation.
   Jscta wcomp = (Jscta)comp;
   wcomp.get_jta().setFont(tfont);
   if(dir==0){
    wcomp.get_jta().setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    wcomp.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
   }else{
    wcomp.get_jta().setComponentOrientation((ComponentOrientation.RIGHT_TO_LEFT));
    wcomp.setComponentOrientation((ComponentOrientation.RIGHT_TO_LEFT));
   }
  }

 }

 /**
  * Same look as DESIGN_H1 in design_gui(int, JComponent), but without the set_gui_lang call.
  */
 public void design_gui1(JComponent comp){
  comp.setForeground(SystemColor.activeCaptionText);
  comp.setOpaque(true);
  comp.setBackground( Colorprc.mix(this.m_thcol1, m_bgcol, 750) );
  comp.setFont(m_sfont);
 }

 /**
  * Same look as DESIGN_EM in design_gui(int, JComponent), but without the set_gui_lang call.
  */
 public void design_gui2(JComponent comp){
  comp.setForeground(SystemColor.activeCaptionText);
  comp.setOpaque(true);
  comp.setBackground( Colorprc.mix(this.m_thcol1, m_bgcol, 250) );
  comp.setFont(m_sfont);
 }

 public void design_gui(int id, JComponent comp){
  // Locale font and orientation come first, so each case below can override the font.
  set_gui_lang(comp);
  switch(id){
   case DESIGN_EM:
    comp.setForeground(SystemColor.activeCaptionText);
    comp.setOpaque(true);
    comp.setBackground( Colorprc.mix(m_thcol1, m_bgcol, 250) );
    comp.setFont(m_sfont);
    break;

   case DESIGN_H1:
    comp.setForeground(SystemColor.activeCaptionText);
    comp.setOpaque(true);
    comp.setBackground(  Colorprc.mix(m_thcol1, m_bgcol, 750) );
    comp.setFont(m_sfont);
    break;
   case DESIGN_TOOL_NORMAL:
    comp.setOpaque(true);
    comp.setForeground(m_frcol);
    comp.setBackground(m_bgcol);
    // Tool fonts are 7/8 of FONT_SIZE, truncated by the int cast: 14 gives 12.25, then 12.
    comp.setFont(new java.awt.Font(m_sfont.getFontName(),Font.PLAIN,
     (int)(Integer.parseInt(m_set[FONT_SIZE]) * 0.875)));
      break;
   case DESIGN_TOOL_H1:
    comp.setOpaque(true);
    comp.setForeground(SystemColor.activeCaptionText);
    comp.setBackground(Colorprc.mix(m_thcol1, m_bgcol, 750) );
    comp.setFont(new java.awt.Font(m_sfont.getFontName(),Font.PLAIN,
     (int)(Integer.parseInt(m_set[FONT_SIZE]) * 0.875)));
    break;
   default: break;
  }

 }

}
