//!
//! The data of a question for CC
//!
public class Coqquest extends Cxmlfond {

	//!
	//! The index of "data_name" on the Cxmlfond
	//!
	public static final int DATA_NAME	=	0;
	//!
	//! The index of "date" on the Cxmlfond
	//!
	public static final int	DATE		=	1;
	//!
	//! The index of "auther" on the Cxmlfond
	//!
	public static final int	AUTHER		=	2;
	//!
	//! The index of "copyright" on the Cxmlfond
	//!
	public static final int	COPYRIGHT	=	3;
	//!
	//! The index of "class" on the Cxmlfond
	//!
	public static final int	CLASS		=	4;
	//!
	//! The index of "diff" on the Cxmlfond
	//!
	public static final int	DIFF		=	5;
	//!
	//! The index of "point" on the Cxmlfond
	//!
	public static final int	POINT 		=	6;
	//!
	//! The index of "language" on the Cxmlfond
	//!
	public static final int	LANG		=	7;
	//!
	//! The index of "free memo" on the Cxmlfond
	//!
	public static final int	FREE_MEMO	= 	8;
	//!
	//! The index of "headline" on the Cxmlfond
	//!
	public static final int	HEADLINE	= 	9;
	//!
	//! The index of "text" on the Cxmlfond
	//!
	public static final int	TEXT		= 10;
	//!
	//! The index of "explanation" on the Cxmlfond
	//!
	public static final int	EXPLANATION	= 11;

	//!
	//! The index of "headline" for a language on the Cxmlfond
	//!
	public static final int	HEADLINE_LANG	= 15;
	//!
	//! The index of "text" for a language on the Cxmlfond
	//!
	public static final int	TEXT_LANG		= 16;
	//!
	//! The index of "explanation" for a language on the Cxmlfond
	//!
	public static final int	EXPLANATION_LANG	= 17;

	public Coqquest(Cxmlfond cxmlfond) {

		// The 18 slots let index 17 fit. Indices 12 to 14 have no name in this class.
		super(QUESTION, 18, cxmlfond);

	}

	//!
	//! Add an element at end or begin of next
	//!
	//! \param	nextdir values have no effect.
	//!

	public Cxmlfond add_next(int nextdir) {

		// With no next, the new question links straight after this one. Otherwise it is built
		// without a parent and inserted in front of the old next, so it lands directly after this
		// fond rather than at the chain's end. The result of insert is not checked.
		if (m_next == null) {
			m_next = new Coqquest(this);
			return m_next;
		} else {
			Coqquest question = new Coqquest(null);
			m_next.insert(question);
			return question;
		}

	}

	//!
	//! Add xml fund at the end of fond. Subelement will not be searched at last.
	//!
	//! \param	lastdir values have no effect.
	//!
	public Cxmlfond add_last(int lastdir) {

		if (m_next == null){

			m_next = new Coqquest(this);
			return m_next;

		} else {
			// nextdir is ignored by add_next, so the kind has no effect.
			return get_end().add_next(QUESTION);
		}

	}

	//!
	//! Add xml fond in witch is linked by sub variable
	//!
	//! \param	subdir selects the kind of fond created when there is no sub yet.
	//!
	public Cxmlfond add_sub(int subdir){

		// An unknown subdir leaves m_sub null and returns null, so callers must handle a null
		// result.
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
		}

		// Once a sub exists, that sub's own add_last decides what kind is added. A different
		// subdir cannot start a second kind of sub.
		return m_sub.add_last(subdir);

	}

	//!
	//! insert fond in itself
	//!
	//! \param cxmlfond needs to link to this fond. Now, support only Coqquest.
	//!
	public int insert(Cxmlfond cxmlfond) {

		// getName() gives the fully qualified name, so only a Coqquest in the default package
		// matches, never a subclass. A rejected fond returns 1 and nothing is linked.
		if (!cxmlfond.getClass().getName().equals("Coqquest")){
			return 1;
		}

		// HORIZON_DIR means the previous fond reaches this one through next. Otherwise this is the
		// head of a sub chain and the parent's sub link must be redirected.
		if (get_prevdir() == HORIZON_DIR){
			m_prev.connect_next(cxmlfond);
		} else {
			m_prev.connect_sub(cxmlfond);
		}

		cxmlfond.connect_prev(m_prev);
		cxmlfond.connect_next(this);

		// m_prev is read by every step above, so it must be reassigned last.
		m_prev = cxmlfond;
		return 0;

	}

	//!
	//! obtain a string serialized in xml
	//!
	//!\param	mode MASTER, EXAM and PUBLIC, which is specified modes of \ref Cxmlfond.
	//!
	public String get_xml(int mode) {

		String work = "<question>\n<question_header>\n";
		work += make_ele("data_name", DATA_NAME);

		if (mode == MASTER){

			work += make_ele("date", DATE);
			work += make_ele("author", AUTHER);
			work += make_ele("copyright", COPYRIGHT);

		} else {

			work += make_ele("date", "");
			work += make_ele("author", "");
			work += make_ele("copyright", "");

		}

		work += make_ele("class", CLASS);

		if (mode == MASTER){
			work += make_ele("diff", DIFF);
		} else {
			work += make_ele("diff", "");
		}

		work += make_ele("point", POINT);

		if (mode == MASTER){
			work += make_ele("free_memo", FREE_MEMO, 1);
		} else {
			work += make_ele("free_memo", "");
		}

		work += "</question_header>\n";

		work += "<question_body>";
		work += make_ele("question_headline", HEADLINE, 1, make_att("xml:lang", HEADLINE_LANG));
		work += make_ele("question_text", TEXT, 1, make_att("xml:lang", TEXT_LANG));

		// The sub (a subquestion chain or an answer set) goes between the text and the
		// explanation.
		if (m_sub != null){

			work += m_sub.get_xml(mode);

		}

		// The explanation is dropped only in EXAM. Coqsubqt keeps it only in MASTER.
		if (mode != EXAM){
			work += make_ele("explanation", EXPLANATION, 1, make_att("xml:lang", EXPLANATION_LANG));
		} else {
			work += "<explanation />";
		}

		work += "</question_body>";
		work += "</question>\n";

		// The following questions are emitted recursively after this closing tag, so the call
		// depth grows with the chain length.
		if (m_next != null){

			work += m_next.get_xml(mode);

		}

		return work;

	}

}
