//!
//! The data of question set for CC
//!
public class Coqqtset extends Cxmlfond {

	//!
	//! The version number of a DTD
	//!
	protected final String	VERSION		= "0.9";

	//!
	//! The index of "data_name" on the Cxmlfond
	//!
	public static final int	DATA_NAME	=  0;
	//!
	//! The index of "date" on the Cxmlfond
	//!
	public static final int	DATE		=  1;
	//!
	//! The index of "auther" on the Cxmlfond
	//!
	public static final int	AUTHER		=  2;
	//!
	//! The index of "copyright" on the Cxmlfond
	//!
	public static final int	COPYRIGHT	=  3;
	//!
	//! The index of "class" on the Cxmlfond
	//!
	public static final int	CLASS		=  4;
	//!
	//! The index of "diff" on the Cxmlfond
	//!
	public static final int	DIFF		=  5;
	//!
	//! The index of "timelimit" on the Cxmlfond
	//!
	public static final int	TIMELIMIT	=  6;
	//!
	//! The index of "lang" on the Cxmlfond
	//!
	public static final int	LANG		=  7;
	//!
	//! The index of "free_memo" on the Cxmlfond
	//!
	public static final int	FREE_MEMO	=  8;

	//!
	//! The index of "data_name" for a language on the Cxmlfond
	//!
	public static final int	DATANAME_LANG	= 10;
	//!
	//! The index of "auther" for a language on the Cxmlfond
	//!
	public static final int AUTHER_LANG		= 11;
	//!
	//! The index of "copyright" for a language on the Cxmlfond
	//!
	public static final int COPYRIGHT_LANG	= 12;
	//!
	//! The index of "class" for a language on the Cxmlfond
	//!
	public static final int CLASS_LANG		= 13;
	//!
	//! The index of "free_memo" for a language on the Cxmlfond
	//!
	public static final int MEMO_LANG		= 14;

	//!
	//! Constructor
	//!
	public Coqqtset() {

		// The 15 slots cover indices 0 to 14 above.
		super(QUESTION_SET, 15, null);

		// TIMELIMIT gets a default so the timelimit element has content even if nothing is
		// parsed; the parser's header write replaces it.
		write(TIMELIMIT, "00:00:00");

	}

	//!
	//! Dummy function. Not used
	//!
	public Cxmlfond add_next(int nextdir){

		return null;

	}

	//!
	//! Dummy function. Not used
	//!
	public Cxmlfond add_last(int lastdir) {

		return null;

	}

	//!
	//! add subelement from question set
	//!
	public Cxmlfond add_sub(int subdir){

		// The first question becomes the sub. Later ones are appended to the end of that question
		// chain. subdir is ignored, so a question is always added.
		if(m_sub == null) {

			m_sub = new Coqquest(this);
			return m_sub;

		} else {
			return m_sub.add_last(QUESTION);
		}

	}

	//!
	//! Dummy function. Not used
	//!
	public void del() {
	}

	//!
	//! Dummy function. not used
	//!
	public int insert(Cxmlfond cxmlfond) {

		return 1;

	}

	//!
	//! Return XML string which is parsed from internal data.
	//!
	//! \param	mode Specify one of MASTER, EXAM and PUBLIC.
	//!
	public String get_xml(int mode) {

		// The xml:lang attribute of the set comes from the LANG slot.
		String work = "<question_set xml:lang=\"" + get_str(LANG) + "\">\n<question_set_header>\n";
		work += make_ele("version", VERSION);
		work += make_ele("data_name", DATA_NAME);

		// Only MASTER writes the stored header values. Other modes still emit each element with an
		// empty value, so the element order is the same in every mode.
		if (mode == MASTER){

			work += make_ele("date", DATE);
			work += make_ele("author", AUTHER);
			work += make_ele("copyright", COPYRIGHT);
			work += make_ele("class", CLASS);
			work += make_ele("diff", DIFF);

		} else {

			work += make_ele("date", "");
			work += make_ele("author", "");
			work += make_ele("copyright", "");
			work += make_ele("class", "");
			work += make_ele("diff", "");

		}

		work += make_ele("timelimit", TIMELIMIT);

		if (mode == MASTER){
			work += make_ele("free_memo", FREE_MEMO, 1);
		} else {
			work += make_ele("free_memo", "");
		}

		work += "</question_set_header>\n";

		// The first question serializes the rest of its chain through m_next, so this one call
		// emits every question.
		if (m_sub != null){

			work += m_sub.get_xml(mode);

		}

		work += "</question_set>\n";

		return work;

	}

}
