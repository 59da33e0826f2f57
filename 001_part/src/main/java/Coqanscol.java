/*****************************************
 *    Coqanscol
 *      選択肢・選択肢ブロックを記述する。
 *
 *      対応する要素
 *       ans_select： 選択型（ans_itemに選択肢）
 *       ans_text：　 テキストボックス型（ans_matchにパターン情報）
 *      
 *    提供するメソッドは、相互参照エラー以外見ない。要素の削除はコントローラが行う。
 *    
 *
 */

public class Coqanscol extends Cxmlfond {
	
	/* 定数 */	
	public static final int  // データの番号
		ANS_LABEL = 0, ANS_ITEM = 1, ANS_BACKLABEL = 2,
		ANS_RIGHT = 3, 
		ANS_NONE = 4, ANS_REGEX = 5, ANS_MATCH = 6, // データ値
		ANS_POINT = 7,
		ANS_RIGHTLANG = 12   // 使う言語
		;
	/* コンストラクター */
	public Coqanscol( Cxmlfond m_prev ) {
		// ANSWER matches the fon_type that add_last maps to Coqanscol.
		super(ANSWER, 20, m_prev);
		// Sets the initial none flag, regex flag and point values. get_xml emits ans_match only
		// when either flag reads "1".
		write(ANS_NONE, 0);
		write(ANS_REGEX, 0);
		write(ANS_POINT, 2);
	}

	/* メソッド */
	// 0. 追加メソッド
	// (1) add系 : エラー = null
	@Override
	public Cxmlfond add_sub(int fon_type) {
		// Answer columns are leaves, so every request for a child returns null.
		return null; // 子要素は持たない
	}
	@Override
	public Cxmlfond add_next(int fon_type) {
		Cxmlfond re = null;
		if (m_next == null) {
			return add_last(fon_type);
		}
		else {
			// When a following node exists, the new node is created without a link and
			// m_next.insert splices it in just before m_next. Any type other than ANSWER_SET
			// becomes a Coqanscol.
			switch (fon_type) {
			case ANSWER_SET:
				re = new Coqansset(null);
				break;
			default:
				re = new Coqanscol(null);
				break;
			}
			m_next.insert(re);
		}
		return re;
	}
	
	@Override
	public Cxmlfond add_last(int fon_type) {
		// Types other than ANSWER_SET and ANSWER leave m_next null and return null. When a
		// successor exists, the request is forwarded to add_next on the node returned by
		// get_end().
		if (m_next == null) {
			switch (fon_type) {
			case ANSWER_SET:
				m_next = new Coqansset(this);
				break;
			case ANSWER:
				m_next = new Coqanscol(this);
				break;
			}
			return m_next; 
		}
		else
			return get_end().add_next(fon_type);
	}
	
	@Override
	public int insert(Cxmlfond next){
		// The class is identified by its getName string, which only equals the bare name for
		// classes in the default package. Any other class is rejected with 1 and nothing is
		// linked.
		String name = next.getClass().getName();
		if (name.equals("Coqanscol") || name.equals("Coqansset")) {} else
			return 1;
		// When get_prevdir() is HORIZON_DIR the new node takes m_prev's next slot, otherwise its
		// sub slot; it then sits between m_prev and this.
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
	
	public String make_dummy (String aitem) {
		String dummy = "";
		// The dummy gets 4 characters per started block of 8. A 10-character answer gives
		// 4*(10/8+1) = 8 'M's, and an empty answer still gives 4.
		int dd_size =(4 * ((aitem.length() / 8) + 1)); // 文字長さの約半分（繰り上げに調整）
		
		for (int ff = 0; ff < dd_size; ff++) {
			dummy +="M";
		}
		return dummy;
	}
	
	// オーバーライド
	/* XML部分処理 */
	@Override
	public String get_xml(int type) {  // 引数はターゲット
		
		String xml="";
		boolean is_text = false;
		m_indent = 2;
			
		// An empty item list makes this a text-box answer, so ans_item is skipped and the wrapper
		// element becomes ans_text.
		if (m_data[ANS_ITEM].equals("")) { // 空欄 : ベースをテキストボックス型にする。
			is_text = true;
		}
		
		// ans_select / ans_text
		if (is_text)
			xml += get_indent() + "<ans_text><!--\u25bc \u30c6\u30ad\u30b9\u30c8\u578b -->\n";
		else
			xml += get_indent() + "<ans_select><!--\u25bc \u9078\u629e\u578b -->\n";
		
		// ans_label
		xml+=make_ele("ans_lab", ANS_LABEL, 0);
		
		// ans_item
		if (!is_text) {
			int ll = m_data[ANS_ITEM].length();
			// ll is at least 1 here, because the empty case already took the text branch.
			String lastchar = m_data[ANS_ITEM].substring(ll - 1, ll);
			
			// The trailing newline is removed from m_data itself, not from a copy, so the stored
			// item text changes on the first call.
			if (lastchar.equals("\n"))
				m_data[ANS_ITEM] = m_data[ANS_ITEM].substring(0, ll - 1); // 最後の\nをカット
			// Each newline closes one ans_item and opens the next. For example, "A\nB" becomes two
			// ans_item elements with CDATA A and B.
			xml += (get_indent(1) + "<ans_item><![CDATA[" + m_data[ANS_ITEM].replaceAll("\n", "]]></ans_item>\n" + get_indent(1) + "<ans_item><![CDATA[") + "]]></ans_item>\n");
		}
		
		// ans_backlabel
		xml+=make_ele("ans_backlab", ANS_BACKLABEL, 1);
		
		// ans_right
		if (type == EXAM) {
			// For EXAM output the real answer is replaced by a run of M of similar length. This
			// element gets no indent and no language attribute.
			xml += ("<ans_right>" + make_dummy (m_data[ANS_RIGHT]) + "</ans_right>\n"); // 正解の代わりにダミー文字列を出力。言語無指定
		}
		else {
			xml += make_ele("ans_right", ANS_RIGHT, 1, make_att("xml:lang", ANS_RIGHTLANG)); // type!=EXAMではATTを処理。
		}
		
		// ans_matchはnone=1か、regex=1の時のみ出力する
		if (m_data[ANS_NONE].equals("1") || m_data[ANS_REGEX].equals("1"))
			xml +=  (get_indent(1) + "<ans_match none=\"" + m_data[ANS_NONE] + "\" regex=\"" + m_data[ANS_REGEX] + "\"><![CDATA[" + m_data[ANS_MATCH] + "]]></ans_match>\n");
			
		// ans_pt
		xml+=make_ele("ans_pt", ANS_POINT, 0);
						
		// ans_select / ans_text
		xml+=get_indent();
		if (is_text)
			xml +="</ans_text>\n";
		else
			xml +="</ans_select>\n\n";
		
		// Siblings are written by recursion through m_next, so the XML of the whole chain after
		// this node follows its own.
		if (m_next != null)
			xml += m_next.get_xml(type);// 同階層ノードについて
			
		return xml;
	}

}
