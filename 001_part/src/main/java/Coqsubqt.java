//!
//! The data of a subquestion for CC
//!
public class Coqsubqt extends Cxmlfond {

	//!
	//! The index of "date" on the Cxmlfond
	//!
	public static final int	DATE		=   0;
	//!
	//! The index of "auther" on the Cxmlfond
	//!
	public static final int	AUTHER		=   1;
	//!
	//! The index of "class" on the Cxmlfond
	//!
	public static final int	CLASS		=   2;
	//!
	//! The index of "diff" on the Cxmlfond
	//!
	public static final int	DIFF		=   3;
	//!
	//! The index of "free_memo" on the Cxmlfond
	//!
	public static final int	FREE_MEMO	=   4;
	//!
	//! The index of "headline" on the Cxmlfond
	//!
	public static final int	HEADLINE	=   5;
	//!
	//! The index of "text" on the Cxmlfond
	//!
	public static final int	TEXT		=   6;
	//!
	//! The index of "explanation" on the Cxmlfond
	//!
	public static final int	EXPLANATION	= 	7;

	//!
	//! The index of "headline" for a language on the Cxmlfond
	//!
	public static final int	HEADLINE_LANG	= 	8;
	//!
	//! The index of "text" for a language on the Cxmlfond
	//!
	public static final int	TEXT_LANG		= 	9;
	//!
	//! The index of "explanation" for a language on the Cxmlfond
	//!
	public static final int	EXPLANATION_LANG	= 10;

	public Coqsubqt(Cxmlfond cxmlfond) {

		// The 11 slots cover indices 0 to 10 above.
		super(SUBQUESTION, 11, cxmlfond);

	}

	//!
	//! Add xml fond in witch is linked by sub variable
	//!
	//! \param	subdir values you can specify SUBQUESTION or ANSWER_SET.
	//!
	public Cxmlfond add_sub(int subdir){

		if(m_sub == null) {

			switch(subdir) {
				case SUBQUESTION:
					m_sub = new Coqsubqt(this);
					break;
				case ANSWER_SET:
					m_sub = new Coqansset(this);
					break;
				default:
					break;
			}

			return m_sub;

		} else {
			// Unlike Coqquest, this goes to the end of the sub chain through get_end(m_sub).
			// subdir is passed on but ignored by add_next.
			return get_end(m_sub).add_next(subdir);
		}

	}

	//!
	//! Add an element at end or begin of next
	//!
	//! \param	nextdir values have no effect.
	//!
	public Cxmlfond add_next(int nextdir) {

		if (m_next == null){

			m_next = new Coqsubqt(this);
			return m_next;

		} else {

			// This is built without a parent and insert links it directly after this fond, not at
			// the chain's end.
			Coqsubqt subquestion = new Coqsubqt(null);
			m_next.insert(subquestion);
			return subquestion;

		}

	}

	//!
	//! Add xml fond at the end of fond. Subelement will not be searched at last.
	//!
	//! \param	lastdir is passed on to add_next of the fond at the end.
	//!
	public Cxmlfond add_last(int lastdir) {

		if(m_next == null) {

			m_next = new Coqsubqt(this);
			return m_next;

		} else {

			return get_end().add_next(lastdir);

		}

	}

	//!
	//! insert fond in itself
	//!
	//! \param cxmlfond needs to link to this fond. Now, support only Coqsubqt.
	//!
	public int insert(Cxmlfond cxmlfond) {

		// This matches only a Coqsubqt in the default package; anything else returns 1 unlinked.
		if (!cxmlfond.getClass().getName().equals("Coqsubqt")){
			return 1;
		}

		if (get_prevdir() == HORIZON_DIR){
			m_prev.connect_next(cxmlfond);
		} else {
			m_prev.connect_sub(cxmlfond);
		}

		cxmlfond.connect_prev(m_prev);
		cxmlfond.connect_next(this);

		// m_prev is reassigned last because the rewiring above reads it.
		m_prev = cxmlfond;
		return 0;

	}

	//!
	//! obtain a string serialized in xml
	//!
	//!\param	mode MASTER, EXAM and PUBLIC, which is specified modes of \ref Cxmlfond.
	//!
	public String get_xml(int mode) {

		String work = get_indent() + "<question_body><!--▼ 小問 ■■■-->\n" + get_indent(1) + "<question_body_header>\n";
		// Unlike Coqquest, the header fields are written in every mode.
		work += make_ele("date", DATE, 0);
		work += make_ele("author", AUTHER, 0);
		work += make_ele("class", CLASS, 0);
		work += make_ele("diff", DIFF, 0);
		work += make_ele("free_memo", FREE_MEMO, 1);
		work += "</question_body_header>\n\n";

		work += make_ele("question_headline", HEADLINE, 1, make_att("xml:lang", HEADLINE_LANG));
		work += make_ele("question_text", TEXT, 1, make_att("xml:lang", TEXT_LANG));

		if (m_sub != null){

			work += m_sub.get_xml(mode);

		}

		// The explanation is written only in MASTER.
		if (mode == MASTER){
			work += make_ele("explanation", EXPLANATION, 1, make_att("xml:lang", EXPLANATION_LANG));
		} else {
			work += "<explanation />";
		}

		work += get_indent() + "</question_body>\n\n";

		if (m_next != null){

			work += m_next.get_xml(mode);

		}

		return work;

	}

}
