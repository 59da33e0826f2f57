/*
 * Base class for the nodes of a linked tree that each hold a fixed array of string fields and
 * render themselves as XML. Each node links down to its first child through m_sub, sideways to its
 * next sibling through m_next, and back through m_prev, which points either to the parent (for a
 * first child) or to the previous sibling. The connect methods keep these back-pointers in step,
 * so links should be made through them rather than by assigning fields. A per-node change counter
 * is bumped by writes and relinking; check_changed and clear_changed walk the whole subtree and
 * the following siblings. Subclasses supply node creation, insertion and the XML body.
 */
import java.text.SimpleDateFormat;
import java.util.Date;

//
//			各クラスの基底クラス
//
////////////////////////////////////////////////////////////
public abstract class Cxmlfond{
/**
 * Number of slots in m_data; fixed at construction, and every index argument below must lie in
 * 0..m_datasize-1.
 */
protected 	int				m_datasize;				// データの容量
/**
 * Field values kept as text; numbers and booleans are stored as their string forms, and every slot
 * starts as "" rather than null.
 */
protected 	String			m_data[];				// データ
public static final String	XMLHEAD ="<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
private 	int				m_type;					// ノード種類
	public static final int	QUESTION_SET = 1;		// 種類 問題集
	public static final int	QUESTION     = 2;		// 種類 問題(文)
	public static final int	SUBQUESTION  = 3;		// 種類 副問題文
	public static final int	ANSWER_SET   = 4;		// 種類 回答集合
	public static final int	ANSWER       = 5;		// 種類 各回答
	public static final int	SUPER_DIR    = 1; 		// 上階層からの方向性 1=下方向(sub)でリンク
	public static final int	HORIZON_DIR  = 2; 		// 上階層からの方向性 2=横方向(next)でリンク
	public static final int	MASTER       = 1; 		// マスタ特性
	public static final int	EXAM         = 2; 		// 本番特性
	public static final int	PUBLIC       = 3; 		// 公開特性
/**
 * Counts edits since the last clear_changed; only whether it is zero matters to check_changed.
 */
protected 	int				m_changed=0;			// 保存比較用	なんかあったら1加算
/**
 * Parent when this node is a first child, otherwise the previous sibling; get_prevdir tells the
 * two apart.
 */
protected	Cxmlfond		m_prev;					// 上方向 へのポインタ
protected	Cxmlfond		m_next;					// 横方向	へのポインタ
protected	Cxmlfond		m_sub;					// 下方向 	へのポインタ
protected 	int				m_indent;				// インデントの深さ

/////////////////////////////////////////////////////////////
//
//		コンストラクタ
//
public Cxmlfond( int datasize, Cxmlfond prev){
	// Unlike the three-argument constructor, this one leaves m_type at 0 and marks the new node as
	// changed.
	m_datasize = datasize;
	m_data = new String[m_datasize];
	m_indent = 0;
	int ix;
	for( ix=0; ix<m_datasize; ix++) m_data[ix] = "";
	m_changed++;
	m_prev = prev;
}
public Cxmlfond( int type, int datasize, Cxmlfond prev){
	m_type = type;
	m_next = null;
	m_sub = null;
	m_datasize = datasize;
	m_data = new String[m_datasize];
	m_indent = 0;
	int ix;
	for( ix=0; ix<m_datasize; ix++) m_data[ix] = "";
	m_prev = prev;
}
/////////////////////////////////////////////////////////////
//
//		このノードの内容とリンクを消去
//
public void clear() {
	int ix;
	for( ix=0; ix< m_datasize; ix++){
		m_data[ix] = "";
		m_changed++;
	}
	m_sub = null;
	m_next = null;
}
/////////////////////////////////////////////////////////////
//
//		文字列を更新
//
public int write(int pt, String buf) {
	// Returns 1 only when the stored text actually differs, so callers can count real edits; a
	// null buf throws here.
	if( buf.equals(m_data[pt])) return 0;
	m_data[pt] = buf;
	m_changed++;
	return 1;
}
/////////////////////////////////////////////////////////////
//
//		数値を更新
//
public int write(int pt, int buf) {
	// An empty slot is always written; otherwise the slot must parse as an integer or
	// Integer.valueOf throws NumberFormatException.
	if( !m_data[pt].equals("") && buf == Integer.valueOf(m_data[pt])) return 0;
	m_data[pt] = Integer.toString(buf);
	m_changed++;
	return 1;
}
/////////////////////////////////////////////////////////////
//
//		判定を更新
//
public int write(int pt, boolean buf) {
	// Booleans are stored as "1" or "0"; any other stored text is treated as different and
	// overwritten.
	if( (buf && m_data[pt].equals("1")) || (!buf && m_data[pt].equals("0"))) return 0;
	if( buf ) m_data[pt] = "1"; else m_data[pt] = "0";
	m_changed++;
	return 1;
}

/////////////////////////////////////////////////////////////
//
//		変更を更新 再帰
//
public void clear_changed() {
	// Resets this node, then recurses into the child subtree and along the sibling chain, so
	// calling it on a first child clears that whole level and everything below it.
	m_changed = 0;
	if( m_sub != null) m_sub.clear_changed();
	if( m_next != null) m_next.clear_changed();
}
public void changed() {
	m_changed++;
}

public int check_changed() {
	int tmp=0;
	// Depth-first search: this node first, then the child subtree, then the later siblings; the
	// first nonzero counter found is returned, and 0 means nothing under or after this node
	// changed.
	if( m_changed > 0) return m_changed;

	if( m_sub != null){
		tmp = m_sub.check_changed();
		if( tmp > 0 ) return tmp;
	}
	if( m_next != null){
		tmp = m_next.check_changed();
		if( tmp > 0 ) return tmp;
	}
	return 0;
}

//////////////////////////////////////////////////////////////
//
//		ノードの追加
//
public abstract Cxmlfond add_next(int arg);
public abstract Cxmlfond add_last(int arg);
public abstract Cxmlfond add_sub(int arg);
//////////////////////////////////////////////////////////////
//
//		要素の生成
//
public String make_ele( String str, String data) {	
	// Empty data gives a self-closing tag, e.g. make_ele("name","") at indent 1 yields "  <name
	// />" plus a newline.
	if( data.equals("") ) return get_indent() + "<" +str+ " />\n";
	else return get_indent() + "<" +str+ ">" + replace_xml(data) + "</" +str+ ">\n";
}
public String make_ele( String str, int idx) {
	if( m_data[idx].equals("") ) return get_indent() + "<" +str+ " />\n";
	else return get_indent() + "<" +str+ ">" + replace_xml(m_data[idx]) + "</" +str+ ">\n";
}
/**
 * cdata 1 wraps the raw text in a CDATA section, 2 escapes only & and < inside it, and any other
 * value uses full entity escaping.
 */
public String make_ele( String str, int idx, int cdata) {	// cdata 1=cdata, 2=rep cdata
	if( m_data[idx].equals("") ) return get_indent() + "<" + str + " />\n";	
	else if( cdata==1 ) return get_indent() + "<" + str + "><![CDATA[" + m_data[idx] + "]]></" + str + ">\n";
	else if( cdata==2 ) return get_indent() + "<" + str + "><![CDATA[" + replace_html(m_data[idx]) + "]]></" + str + ">\n";
	else return get_indent() + "<" + str + ">" + replace_xml(m_data[idx]) + "</" + str + ">\n";	
}
/**
 * atr is inserted as given right after the tag name, so it must carry its own leading space, as
 * make_att produces.
 */
public String make_ele( String str, int idx, int cdata, String atr) {	// cdata 1=cdata, 2=rep cdata
	if( m_data[idx].equals("") ) return get_indent() + "<" + str + atr + " />\n";	
	else if( cdata==1 ) return get_indent() + "<" + str + atr + "><![CDATA[" + m_data[idx] + "]]></" + str + ">\n";
	else if( cdata==2 ) return get_indent() + "<" + str + atr + "><![CDATA[" + replace_html(m_data[idx]) + "]]></" + str + ">\n";
	else return get_indent() + "<" + str + atr + ">" + replace_xml(m_data[idx]) + "</" + str + ">\n";	

}
/**
 * adj_indent shifts the nesting level, e.g. m_indent 2 with adj_indent 1 gives six spaces.
 */
public String make_ele( String str, int idx, int cdata, int adj_indent) {	// cdata 1=cdata, 2=rep cdata
	if( m_data[idx].equals("") ) return get_indent(adj_indent) + "<" + str + " />\n";	
	else if( cdata==1 ) return get_indent(adj_indent) + "<" + str + "><![CDATA[" + m_data[idx] + "]]></" + str + ">\n";
	else if( cdata==2 ) return get_indent(adj_indent) + "<" + str + "><![CDATA[" + replace_html(m_data[idx]) + "]]></" + str + ">\n";
	else return get_indent(adj_indent) + "<" + str + ">" + replace_xml(m_data[idx]) + "</" + str + ">\n";	
}

public String make_att( String str, int data) {
	// Indexes below 1 return the literal text "Error", so slot 0 can never be emitted as an
	// attribute.
	if( data < 1 ) return "Error";
	if( m_data[data].equals("") ) return "";
	else return " " + str + "=\"" + m_data[data] + "\"";
}

/////////////////////////////////////////////////////////////
//
//		ノードの削除
//
public void del() { 
	// Unlinks this node by attaching its next sibling to the predecessor through the same kind of
	// link; this node's own links are left as they were.
	m_prev.changed();
	if( get_prevdir() == SUPER_DIR ) m_prev.connect_sub(m_next);
	else m_prev.connect_next(m_next); 
}

/////////////////////////////////////////////////////////////
//
//		下ノードへリンク
//
public void connect_sub(Cxmlfond next) {
	m_sub = next; 
	// Sets the back-pointer of the new child, which also bumps that child's change counter.
	if( next != null) next.connect_prev(this);
}

/////////////////////////////////////////////////////////////
//
//		次ノードへリンク
//
public void connect_next(Cxmlfond next) { 
	m_next = next; 
	if( next != null) next.connect_prev(this);
}

/////////////////////////////////////////////////////////////
//
//		前ノードへのリンク
//
public void connect_prev(Cxmlfond prev) { 
	m_prev = prev;
	m_changed++;
}
/////////////////////////////////////////////////////////////
//
//		挿入
//
public abstract int insert(Cxmlfond ptr);
/////////////////////////////////////////////////////////////
//
//		インデントを生成
//
public String get_indent() {
	String str = "";
	int ix;
	// Two spaces per nesting level, e.g. m_indent 3 gives six spaces.
	for(ix=0; ix<m_indent; ix++) str += "  ";
	return str;
}
public String get_indent(int adj) {
	String str="";
	int ix, limit;
	// A negative total leaves the loop unrun and yields an empty string.
	limit = m_indent + adj;
	for(ix=0; ix<limit; ix++) str += "  ";
	return str;
}
/////////////////////////////////////////////////////////////
//
//		文字置換 HTML用
//
public String replace_html(String str) {
	// & must be replaced first, or the & inside the new &lt; would be escaped again.
	str = str.replaceAll( "&", "&amp;");
	str = str.replaceAll( "<", "&lt;");
	return str;
}
/////////////////////////////////////////////////////////////
//
//		文字置換 XML用
//
public String replace_xml(String str) {
	// As in replace_html, & goes first so the entities made by the later steps are not escaped
	// again; none of these characters is special to replaceAll's regex.
	str = str.replaceAll( "&", "&amp;");
	str = str.replaceAll( "<", "&lt;");
	str = str.replaceAll( ">", "&gt;");
	str = str.replaceAll( "\"", "&quot;");
	str = str.replaceAll( "\'", "&apos;");
	return str;
}
/////////////////////////////////////////////////////////////
//
//		リンク先へのポインタを返す
//
public Cxmlfond get_prev() { return m_prev; }
public Cxmlfond get_sub() { return m_sub; }
public Cxmlfond get_next() { return m_next; }
public int get_prevdir() {
	// m_prev must not be null; any predecessor whose next link is not this node is taken to be the
	// parent.
	if( m_prev.get_next() == this) return HORIZON_DIR;
	else return SUPER_DIR;
}
public Cxmlfond get_sup() {
	Cxmlfond ptr;
	ptr = this;
	while( ptr.get_prevdir() != SUPER_DIR) ptr = ptr.get_prev();
	return ptr.get_prev();
}
public Cxmlfond get_end() {
	Cxmlfond ptr;
	ptr = this;
	while( ptr.get_next() != null) ptr = ptr.get_next();
	return ptr;
}
/**
 * Same walk as get_end() but starting from the given node instead of this one.
 */
public Cxmlfond get_end( Cxmlfond ptr) {
	Cxmlfond fp;
	fp = ptr;
	while( fp.get_next() != null) fp = fp.get_next();
	return fp;
}
/////////////////////////////////////////////////////////////
//
//		データを返す
//
public String get_str( int num) { return m_data[num]; }
/**
 * Throws NumberFormatException when the slot is empty or not an integer.
 */
public int get_int( int num) { return Integer.valueOf(m_data[num]); }
public int get_type() { return  m_type; }

public abstract String get_xml( int mode); 
/////////////////////////////////////////////////////////////
//
//		ノード複製 (子孫を再帰的に複製して返す)
//
public Cxmlfond make_copy(Cxmlfond prev) {
	Cxmlfond cfq;
	String as;
	as = this.getClass().getName();
	if( as.equals("Coqqtset")) cfq = new Coqqtset();
	else if( as.equals("Coqquest")) cfq = new Coqquest(prev);
	else if( as.equals("Coqsubqt")) cfq = new Coqsubqt(prev);
	else if( as.equals("Coqansset")) cfq = new Coqansset(prev);
	else cfq = new Coqanscol(prev);

	int ix;
	// Copies every slot through write, so each copied slot that differs from the new node's
	// initial value bumps its change counter.
	for( ix=0; ix < m_datasize; ix ++) cfq.write(ix, m_data[ix]);
	// Children and later siblings are copied recursively with the new node as their predecessor,
	// so the whole subtree and sibling chain from this node is duplicated.
	if( m_sub!=null) cfq.connect_sub(m_sub.make_copy(cfq));
	if( m_next!=null) cfq.connect_next(m_next.make_copy(cfq));
	return cfq;
}

public void write_date(int t_num) {
	Date dt1 = new Date();
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
	// Stores today's date as yyyy/MM/dd directly into the slot, without going through write or
	// touching the change counter.
	m_data[t_num] = sdf.format(dt1);
}

}
