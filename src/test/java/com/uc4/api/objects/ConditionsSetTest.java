/*
 * The tests parse the TASK sample into a ConditionsSet and check the typed items it yields. They
 * then write the set into a fresh document and parse it again, expecting equal items. They also
 * check copying and that an unknown id fails.
 */
package com.uc4.api.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.uc4.communication.InternalException;
import com.uc4.util.XMLDocument;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Conditions and actions read from a task's PreCon block through ConditionFactory and written back.
 */
class ConditionsSetTest
{
	/** A STATUS condition with an ABORT action in "when" and a SKIP TASK in "else", then a BLOCK action. */
	private static final String TASK = "<task><PreCon><conditions>"
			+ "<condition id=\"STATUS\" active=\"1\" once=\"1\">"
			+ "<params><param name=\"XC_P01\" value=\"ENDED_OK\" type=\"V\" altview=\"0\"/></params>"
			+ "<when><action id=\"ABORT\" active=\"1\"><params/></action></when>"
			+ "<else><action id=\"SKIP TASK\" active=\"0\"><params/></action></else>"
			+ "</condition>"
			+ "<action id=\"BLOCK\" active=\"1\">"
			+ "<params><param name=\"XC_P01\" value=\"stop here\" type=\"V\" altview=\"0\"/></params>"
			+ "</action>"
			+ "</conditions></PreCon></task>";

	private static Element parse(String xml) throws Exception
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
		return doc.getDocumentElement();
	}

	/**
	 * Collects the top-level items the set iterates over; actions nested in when or else are
	 * reached only through their condition.
	 */
	private static List<ConditionOrAction> list(ConditionsSet set)
	{
		List<ConditionOrAction> list = new ArrayList<>();
		set.forEach(list::add);
		return list;
	}

	/**
	 * Writes the set under a new task root of an empty document and returns that root, so the
	 * result can be read back like a parsed task.
	 */
	private static Element store(ConditionsSet set) throws Exception
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element task = doc.createElement("task");
		doc.appendChild(task);
		set.store(new XMLDocument(doc), task, 0);
		return task;
	}

	@Test
	void conditionAndActionsAreWrittenBackAsRead() throws Exception
	{
		ConditionsSet read = new ConditionsSet(true, parse(TASK), "1234", "2");
		List<ConditionOrAction> items = list(read);
		// The top level holds the STATUS condition and the BLOCK action; ABORT and SKIP TASK sit
		// inside the condition.
		assertEquals(2, items.size());
		StatusCondition status = assertInstanceOf(StatusCondition.class, items.get(0));
		// The status and the block text both come from each item's XC_P01 parameter.
		assertEquals("ENDED_OK", status.getStatus().getName());
		Iterator<ConditionOrAction> when = status.whenIterator();
		assertInstanceOf(AbortAction.class, when.next());
		assertInstanceOf(SkipTaskAction.class, status.elseIterator().next());
		assertEquals("stop here", assertInstanceOf(BlockAction.class, items.get(1)).getText());

		Element written = store(read);
		Element condition = (Element) written.getElementsByTagName("condition").item(0);
		assertEquals("STATUS", condition.getAttribute("id"));
		assertEquals("1", condition.getAttribute("once"));
		// The cast takes the first child of else to be the action element, so store must write no
		// text node before it.
		Element skip = (Element) condition.getElementsByTagName("else").item(0).getFirstChild();
		assertEquals("SKIP TASK", skip.getAttribute("id"));
		// The inactive flag of the else action survives the write.
		assertEquals("0", skip.getAttribute("active"));

		ConditionsSet reread = new ConditionsSet(true, written, "1234", "2");
		// Items compare by content, so a second parse of the written XML must rebuild equal
		// conditions and actions.
		assertEquals(items, list(reread));
	}

	@Test
	void copyGoesThroughTheFactory() throws Exception
	{
		ConditionOrAction status = list(new ConditionsSet(true, parse(TASK), "1", "1")).get(0);
		assertEquals(status, status.copy());
	}

	@Test
	void unknownIdIsRejected() throws Exception
	{
		// The unknown id sits on an action nested in when, so nested ids are checked as well.
		String xml = TASK.replace("id=\"ABORT\"", "id=\"NO SUCH ACTION\"");
		assertThrows(InternalException.class, () -> new ConditionsSet(true, parse(xml), "1", "1"));
	}
}
