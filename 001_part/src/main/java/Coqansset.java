/*****************************************
 *    Coqansset
 *      解答（選択肢ブロックの組）を記述した要素。
 *
 *      以下の要素を出力できる。
 *       answer / ans_header (ans_order, ans_cond)
 *
 */

public class Coqansset extends Cxmlfond {
  /* I. 定数 */
  public static final int 
	 ANS_ORDER = 0, ANS_COND = 1;

  /* III. コンストラクタ */
  public Coqansset( Cxmlfond m_prev ) { // タイプは子供の種類に依存
    // ANSWER_SET matches the fon_type mapped to Coqansset; the two data slots hold order and
    // condition, defaulting to "normal" and "independent".
    super(ANSWER_SET, 2, m_prev);
    m_data[ANS_ORDER] = "normal";
    m_data[ANS_COND] = "independent";
  }

  /* IV. メソッド */
  @Override
  public Cxmlfond add_sub(int fon_type) {
	  // The first child becomes m_sub, and later ones are appended after the end of that chain.
	  // Types other than ANSWER_SET and ANSWER return null.
	  if (m_sub == null) {
		  switch(fon_type){
		  case ANSWER_SET:
			  m_sub = new Coqansset(this); break; 
		  case ANSWER:
			  m_sub = new Coqanscol(this); break;
		  default:
			  return null;
		  }
		  return m_sub;
	  }
	  else 
		  return get_end(m_sub).add_next(fon_type);
	  
  }
  @Override
  public Cxmlfond add_next(int fon_type) {
	  Cxmlfond re;
	  if (m_next == null)
		  return add_last(fon_type);
	  // Any type but ANSWER yields a Coqansset here, while add_last returns null for unknown types.
	  switch (fon_type) {
	  case ANSWER:
		  re = new Coqanscol(this);
		 break;
	  default:
		  re = new Coqansset(this);
	  }
	  m_next.insert(re);
	  return re;
  }
  
  @Override
  public Cxmlfond add_last(int fon_type) {
	  if (m_next == null) {
		  switch(fon_type){
		  case ANSWER_SET:
			  m_next = new Coqansset(this); break; 
		  case ANSWER:
			  m_next = new Coqanscol(this); break;
		  default:
			  return null;
		  }
		  return m_next;
	  }
	  else 
		  return get_end().add_next(fon_type);
  }
  
  @Override
  public int insert(Cxmlfond next){
	  String name = next.getClass().getName();
	  if (name.equals("Coqanscol") || name.equals("Coqansset")) {} else
		  return 1;
	  name = this.m_prev.getClass().getName();
	  // Insertion is also refused when this answer's predecessor is a Coqquest or Coqsubqt, so
	  // nothing goes in front of it there.
	  if (name.equals("Coqquest") || name.equals("Coqsubqt")) {
		return 1;
	  }
	  if (get_prevdir() == HORIZON_DIR) {
		m_prev.connect_next(next);
	  }
	  else {
		m_prev.connect_sub(next);
	  }
	  next.connect_prev(m_prev);
	  next.connect_next(this);
	  m_prev = next;
	  return 0;
  }
  
  /* XML部分処理 */
  @Override
  public String get_xml(int type) {  // 引数はターゲット
  
  	String xml = get_indent();
  	xml += "<answer>\n";
  	    
  	xml += get_indent() + "<ans_header>"+"\n";
  	
   	xml += make_ele("ans_order", ANS_ORDER);
  	xml +=make_ele("ans_cond", ANS_COND);
  	
  	xml +=get_indent() + "</ans_header>\n";
  	
  	// subがある場合。
  	if (m_sub != null) {
  		xml += m_sub.get_xml(type);
  	}
  	xml += (get_indent() + "</answer>\n\n");
  	if (m_next != null)
  		xml += m_next.get_xml(type);// 同階層ノードについて
  		
	  return xml;
  }

}
