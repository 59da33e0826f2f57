import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

//!
//! Base of the question set parser: keeps the open elements, the text of each element
//! (CDATA included, untrimmed) and the values that Coqxfile reads at each end tag.
//!
public class Cqxmlparse extends DefaultHandler {

	//! open elements, the innermost last
	private ArrayList<String> m_ele = new ArrayList<String>();
	//! text of each open element
	private ArrayList<StringBuilder> m_text = new ArrayList<StringBuilder>();
	//! latest text of each element name within the header being read
	private HashMap<String, String> m_inf = new HashMap<String, String>();
	//! xml:lang of 11 question_set, 20 question_headline, 21 question_text, 22 explanation, 23 ans_right
	private String m_str[] = new String[24];
	private String m_qheadline, m_qtext, m_explanation;
	//! the answer column being read
	private String m_label, m_backlabel, m_answer, m_none, m_regex, m_match, m_point;
	private ArrayList<String> m_item = new ArrayList<String>();

	@Override
	public void startDocument() {
		m_ele.clear();
		m_text.clear();
		m_inf.clear();
		for (int i = 0; i < m_str.length; i++) m_str[i] = "";
		m_qheadline = m_qtext = m_explanation = "";
		clear_column();
	}

	@Override
	public void startElement(String uri, String local, String name, Attributes atts) {
		m_ele.add(name);
		m_text.add(new StringBuilder());
		String lang = atts.getValue("xml:lang");
		if (lang == null) lang = "";

		if (name.endsWith("header")) {
			// question_set_header, question_header, question_body_header, ans_header
			m_inf.clear();
		} else if (name.equals("question_set")) {
			m_str[11] = lang;
		} else if (name.equals("question_headline")) {
			m_str[20] = lang;
		} else if (name.equals("question_text")) {
			m_str[21] = lang;
		} else if (name.equals("explanation")) {
			m_str[22] = lang;
		} else if (name.equals("ans_right")) {
			m_str[23] = lang;
		} else if (name.equals("ans_text") || name.equals("ans_select")) {
			clear_column();
		} else if (name.equals("ans_match")) {
			m_none = atts.getValue("none") == null ? "0" : atts.getValue("none");
			m_regex = atts.getValue("regex") == null ? "0" : atts.getValue("regex");
		}
	}

	@Override
	public void endElement(String uri, String local, String name) {
		int last = m_ele.size() - 1;
		String text = m_text.get(last).toString();
		m_ele.remove(last);
		m_text.remove(last);
		m_inf.put(name, text);

		if (name.equals("question_headline")) m_qheadline = text;
		else if (name.equals("question_text")) m_qtext = text;
		else if (name.equals("explanation")) m_explanation = text;
		else if (name.equals("ans_lab")) m_label = text;
		else if (name.equals("ans_item")) m_item.add(text);
		else if (name.equals("ans_backlab")) m_backlabel = text;
		else if (name.equals("ans_right")) m_answer = text;
		else if (name.equals("ans_match")) m_match = text;
		else if (name.equals("ans_pt")) m_point = text;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (!m_text.isEmpty()) m_text.get(m_text.size() - 1).append(ch, start, length);
	}

	private void clear_column() {
		m_label = m_backlabel = m_answer = m_match = m_point = "";
		m_none = m_regex = "0";
		m_item.clear();
	}

	//! name of the n-th open element from the innermost, "" past the root
	public String get_ele(int n) {
		int i = m_ele.size() - 1 - n;
		return i < 0 ? "" : m_ele.get(i);
	}

	public String get_inf(String name) {
		String text = m_inf.get(name);
		return text == null ? "" : text;
	}

	public String get_str(int n) { return m_str[n]; }
	public String get_qheadline() { return m_qheadline; }
	public String get_qtext() { return m_qtext; }
	public String get_explanation() { return m_explanation; }
	public int get_order() { return get_inf("ans_order").equals("normal") ? 1 : 0; }
	public int get_cond() { return get_inf("ans_cond").equals("independent") ? 1 : 0; }
	public String get_label() { return m_label; }
	//! the items in order, followed by one null
	public String[] get_item() {
		return m_item.toArray(new String[m_item.size() + 1]);
	}
	public String get_backlabel() { return m_backlabel; }
	public String get_answer() { return m_answer; }
	public String get_none() { return m_none; }
	public String get_regex() { return m_regex; }
	public String get_match() { return m_match; }
	public String get_point() { return m_point; }
}
