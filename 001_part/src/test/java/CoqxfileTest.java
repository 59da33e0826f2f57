/*
 * JUnit tests that parse question set XML with a Coqxfile SAX handler and check the resulting
 * tree, walked with get_sub into the first child and get_next to the next sibling. The helpers
 * nest markup strings as question set, question and question body. The last test builds a set in
 * code, writes it with get_xml(1) and parses it back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

/** The rules of the workbook parser that Open and Add rest on. */
public class CoqxfileTest {

	/**
	 * Each call gets a fresh handler, so no parse state carries from one test to the next.
	 */
	static Coqqtset parse(String xml) throws Exception {
		Coqxfile handler = new Coqxfile();
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);
		return handler.get_oq();
	}

	/**
	 * Every question gets a header that names it q.
	 */
	static String question(String body) {
		return "<question><question_header><data_name>q</data_name></question_header><question_body>"
			+ body + "</question_body></question>";
	}

	static String set(String questions) {
		return "<question_set><question_set_header><data_name>s</data_name></question_set_header>"
			+ questions + "</question_set>";
	}

	/**
	 * The headline comes before the inner markup, so a body can hold further bodies.
	 */
	static String sub(String headline, String inner) {
		return "<question_body><question_body_header><date>d</date></question_body_header><question_headline>"
			+ headline + "</question_headline>" + inner + "</question_body>";
	}

	@Test
	public void a_subquestion_nests_and_its_end_returns_to_the_parent() throws Exception {
		// The tree is a set holding a question whose body A holds A1 and has B as its sibling. The
		// second question has only a headline.
		Coqqtset s = parse(set(question(sub("A", sub("A1", "")) + sub("B", "")) + question("<question_headline>Q2</question_headline>")));
		Cxmlfond a = s.get_sub().get_sub();
		assertEquals("A", a.get_str(Coqsubqt.HEADLINE));
		assertEquals("A1", a.get_sub().get_str(Coqsubqt.HEADLINE));
		assertEquals("B", a.get_next().get_str(Coqsubqt.HEADLINE));
		assertEquals("Q2", s.get_sub().get_next().get_str(Coqquest.HEADLINE));
		// The second question's header carries no date, so DATE reads empty.
		assertEquals("", s.get_sub().get_next().get_str(Coqquest.DATE));
	}

	@Test
	public void answer_columns_read_items_in_order_and_flags_default_to_0() throws Exception {
		Coqqtset s = parse(set(question("<answer><ans_header><ans_order>random</ans_order><ans_cond>perfect</ans_cond></ans_header>"
			+ "<ans_select><ans_item>x</ans_item><ans_item><![CDATA[<y>]]></ans_item><ans_item>z</ans_item><ans_right>z</ans_right></ans_select>"
			+ "<ans_text><ans_right>t</ans_right></ans_text></answer>")));
		Cxmlfond group = s.get_sub().get_sub();
		assertEquals("random", group.get_str(Coqansset.ANS_ORDER));
		assertEquals("perfect", group.get_str(Coqansset.ANS_COND));
		Cxmlfond select = group.get_sub();
		// Each item is followed by a newline and CDATA is kept raw, so the three items give
		// x\n<y>\nz\n.
		assertEquals("x\n<y>\nz\n", select.get_str(Coqanscol.ANS_ITEM));
		assertEquals("0", select.get_str(Coqanscol.ANS_NONE));
		assertEquals("0", select.get_str(Coqanscol.ANS_REGEX));
		Cxmlfond text = select.get_next();
		// ans_text has no items, so its item list is empty.
		assertEquals("", text.get_str(Coqanscol.ANS_ITEM));
		assertEquals("t", text.get_str(Coqanscol.ANS_RIGHT));
	}

	@Test
	public void xml_lang_is_empty_where_the_element_has_none() throws Exception {
		Coqqtset s = parse(set(question("<question_headline xml:lang=\"en\">a</question_headline>")
			+ question("<question_headline>b</question_headline>")));
		assertEquals("en", s.get_sub().get_str(Coqquest.HEADLINE_LANG));
		assertEquals("", s.get_sub().get_next().get_str(Coqquest.HEADLINE_LANG));
		// The question_set element itself carries no xml:lang, so its language is empty.
		assertEquals("", s.get_str(Coqqtset.LANG));
	}

	@Test
	public void an_empty_answer_group_and_an_apostrophe_survive_a_round_trip() throws Exception {
		Coqqtset s = new Coqqtset();
		// The apostrophe checks that the author text comes back unchanged through get_xml and the
		// parser.
		s.write(Coqqtset.AUTHER, "O'Brien");
		// This builds a question with an empty answer group under it, and the answer group must
		// still be there after the round trip.
		s.add_sub(2).add_sub(4);
		Coqqtset back = parse(s.get_xml(1));
		assertEquals("O'Brien", back.get_str(Coqqtset.AUTHER));
		assertTrue(back.get_sub().get_sub() instanceof Coqansset);
		assertNull(back.get_sub().get_sub().get_sub());
	}
}
