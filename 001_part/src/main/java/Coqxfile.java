/*
 * Builds a Coqqtset tree from SAX events while a question set document is parsed. startDocument
 * creates the root and points the cursor m_now at it; startElement moves m_now down by adding a
 * question, subquestion, answer set or answer fond; endElement writes the collected values into
 * m_now and moves it back with get_sup. Each start and its matching end must move m_now by the
 * same step, or later writes land on the wrong fond. After parsing, get_oq hands back the root.
 */
import org.xml.sax.Attributes;

//!
//! parser for question set
//!
public class Coqxfile extends Cqxmlparse {

	//!
	//! Return value of a parser. The type is Coqqtset.
	//!
	Coqqtset	m_ret;

	//!
	//! point var to Cxmlfond to insert string when parsing
	//!
	Cxmlfond	m_now;

	@Override

	public void startDocument() {

		super.startDocument();
		
		// m_ret keeps the root for get_oq, while m_now moves as elements open and close; both
		// start on the same Coqqtset.
		m_ret = new Coqqtset();
		m_now = m_ret;
		
	}

	@Override
	
	public void startElement(String uri, String local, String name, Attributes atts) {
		
		super.startElement(uri, local, name, atts);
		
		if (name.equals("question")){

			// The cast requires m_now to be the Coqqtset when a question opens. add_sub on the set
			// creates the first Coqquest or appends one at the end of the question chain.
			m_now = ((Coqqtset) m_now).add_sub(Cxmlfond.QUESTION); // always add next to a set
		
		} else if (name.equals("question_header")){
			
			;

		} else if (name.equals("question_body")){

			// A question_body directly under a question is that Coqquest's own body, so only other
			// bodies become a Coqsubqt under m_now.
			if (!get_ele(1).equals("question")){
				m_now = m_now.add_sub(Cxmlfond.SUBQUESTION);
			}

		} else if (name.equals("answer")){

			// Each of these steps down one level; the matching endElement branch returns with
			// get_sup.
			m_now = m_now.add_sub(Cxmlfond.ANSWER_SET);

		} else if (name.equals("ans_text") || name.equals("ans_select")) {
			m_now = m_now.add_sub(Cxmlfond.ANSWER);
		}

	}

	@Override
	
	public void endElement(String uri, String local, String name) {

		super.endElement(uri, local, name);

		if(name.equals("question_set_header")){

			// question_set_header
			m_now.write(Coqqtset.DATA_NAME, get_inf("data_name"));
			m_now.write(Coqqtset.DATE, get_inf("date"));
			m_now.write(Coqqtset.AUTHER, get_inf("author"));
			m_now.write(Coqqtset.COPYRIGHT, get_inf("copyright"));
			m_now.write(Coqqtset.CLASS, get_inf("class"));
			m_now.write(Coqqtset.DIFF, get_inf("diff"));
			m_now.write(Coqqtset.TIMELIMIT, get_inf("timelimit"));

			// LANG takes get_str(11) when it is non-empty, else the language value; if both are
			// empty, LANG is left unwritten.
			if (!get_str(11).equals("")){
				m_now.write(Coqqtset.LANG, get_str(11));
			} else if (!get_inf("language").equals("")){
				m_now.write(Coqqtset.LANG, get_inf("language"));
			}
			m_now.write(Coqqtset.FREE_MEMO, get_inf("free_memo"));

		} else if (name.equals("question")){

			// Returning to the set lets the next question be appended through the set's add_sub.
			m_now = m_now.get_sup();

		} else if (name.equals("question_header")){

			// question_header
			m_now.write(Coqquest.DATA_NAME, get_inf("data_name"));
			m_now.write(Coqquest.DATE, get_inf("date"));
			m_now.write(Coqquest.AUTHER, get_inf("author"));
			m_now.write(Coqquest.COPYRIGHT, get_inf("copyright"));
			m_now.write(Coqquest.CLASS, get_inf("class"));
			m_now.write(Coqquest.DIFF, get_inf("diff"));
			m_now.write(Coqquest.POINT, get_inf("point"));
			m_now.write(Coqquest.FREE_MEMO, get_inf("free_memo"));

		} else if (name.equals("question_body")){

			// This test must pair with the one in startElement, so only a subquestion body moves
			// m_now back up.
			if (!get_ele(0).equals("question")){

				m_now = m_now.get_sup();

			}

 		} else if (name.equals("question_body_header")){

	 		// question_body_header
	 		m_now.write(Coqsubqt.DATE, get_inf("date"));
	 		m_now.write(Coqsubqt.AUTHER, get_inf("author"));
	 		m_now.write(Coqsubqt.CLASS, get_inf("class"));
	 		m_now.write(Coqsubqt.DIFF, get_inf("diff"));
	 		m_now.write(Coqsubqt.FREE_MEMO, get_inf("free_memo"));

	 	} else if (name.equals("question_headline")){

	 		// Coqquest and Coqsubqt use different slot numbers for the same field (HEADLINE is 9
	 		// or 5), so the enclosing element decides which constant is used.
	 		if (get_ele(1).equals("question")){
	 			m_now.write(Coqquest.HEADLINE, get_qheadline());
	 			m_now.write(Coqquest.HEADLINE_LANG, get_str(20));
	 		} else {
	 			m_now.write(Coqsubqt.HEADLINE, get_qheadline());
	 			m_now.write(Coqsubqt.HEADLINE_LANG, get_str(20));
	 		}
	 		
	 	} else if (name.equals("question_text")){

	 		if (get_ele(1).equals("question")){
	 			m_now.write(Coqquest.TEXT, get_qtext());
	 			m_now.write(Coqquest.TEXT_LANG, get_str(21));
	 		} else {
	 			m_now.write(Coqsubqt.TEXT, get_qtext());
	 			m_now.write(Coqsubqt.TEXT_LANG, get_str(21));
	 		}

	 	} else if (name.equals("answer")){

	 		m_now = m_now.get_sup();

	 	} else if (name.equals("ans_header")){

	 		// A value of 1 gives "normal" and any other gives "random"; below, 1 gives
	 		// "independent" and any other gives "perfect".
	 		if (get_order() == 1) {
	 			m_now.write(Coqansset.ANS_ORDER, "normal");
	 		} else {
	 			m_now.write(Coqansset.ANS_ORDER, "random");
	 		}

	 		if (get_cond() == 1) {
	 			m_now.write(Coqansset.ANS_COND, "independent");
	 		} else {
	 			m_now.write(Coqansset.ANS_COND, "perfect");
	 		}

	 	} else if (name.equals("ans_text") || name.equals("ans_select")){

	 		// ans_text and ans_select
	 		m_now.write(Coqanscol.ANS_LABEL, get_label());
	 		String work = "";
	 		if (name.equals("ans_select")){
	 			// get_item() must hold a null after the last item. Items are each followed by a
	 			// newline: "a" and "b" give "a\nb\n". ans_text writes no ANS_ITEM.
	 			for(int i=0; get_item()[i]!=null; i++){
	 				work += get_item()[i] + "\n";
	 			}
	 			m_now.write(Coqanscol.ANS_ITEM, work);
	 		}
	 		m_now.write(Coqanscol.ANS_BACKLABEL, get_backlabel());
	 		m_now.write(Coqanscol.ANS_RIGHT, get_answer());
	 		m_now.write(Coqanscol.ANS_NONE, get_none());
	 		m_now.write(Coqanscol.ANS_REGEX, get_regex());
	 		m_now.write(Coqanscol.ANS_MATCH, get_match());
	 		m_now.write(Coqanscol.ANS_POINT, get_point());
	 		m_now.write(Coqanscol.ANS_RIGHTLANG, get_str(23));

	 		// With the answer's fields written, m_now goes back to the answer set that holds it.
	 		m_now = m_now.get_sup();

	 	} else if (name.equals("explanation")){

	 		if (get_ele(1).equals("question")){
	 			m_now.write(Coqquest.EXPLANATION, get_explanation());
	 			m_now.write(Coqquest.EXPLANATION_LANG, get_str(22));
	 		} else {
	 			m_now.write(Coqsubqt.EXPLANATION, get_explanation());
	 			m_now.write(Coqsubqt.EXPLANATION_LANG, get_str(22));
	 		}

	 	}

	}

	/**
	 * Returns the tree built by the latest parse, or null if startDocument has not yet run.
	 */
	public Coqqtset get_oq(){

		return m_ret;

	}

}
