/*
 * Builds the XML an ActivityList request writes for a TaskFilter into an empty DOM document, with
 * no server involved, and checks the queue paths and the time frame fields it writes. The session
 * helper supplies the client and system name that every path is built from.
 */
package com.uc4.communication.requests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.uc4.api.TaskFilter;
import com.uc4.api.TaskFilter.TimeUnit;
import com.uc4.communication.ConnectionAttributes;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The TaskFilter as ActivityList sends it: queues and activation time frame.
 */
class ActivityListFilterTest {

	/**
	 * An anonymous subclass with an instance initializer lets the attributes be filled through
	 * their setters. Only the client and the system name are set.
	 */
	private static ConnectionAttributes session(String client) {
		return new ConnectionAttributes() {
			{
				setClient(client);
				setSystemName("SYS");
			}
		};
	}

	private static Document send(TaskFilter filter, String client) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		new ActivityList(filter).send(doc, session(client), "1");
		return doc;
	}

	/**
	 * Reads the first element with that tag anywhere in the document. If no such element exists,
	 * item(0) is null and the test fails with a NullPointerException.
	 */
	private static String text(Document doc, String tag) {
		return doc.getElementsByTagName(tag).item(0).getTextContent();
	}

	@Test
	void queuePathsFollowTheQueueFilter() throws Exception {
		// no queue selected: one path for all queues of the client, or the system in client 0
		assertEquals("SYS - 0100 - All Queues", text(send(new TaskFilter(), "0100"), "Path"));
		assertEquals("SYS", text(send(new TaskFilter(), "0000"), "Path"));

		TaskFilter filter = new TaskFilter();
		filter.getClientQueues().addQueueFilter("Q1", 5);
		filter.getClientQueues().addQueueFilter("Q2");
		// With queues selected, the paths go into row attributes instead of one Path element, one
		// row per queue in the order they were added. Client 5 is written as 0005 in the first
		// path.
		NodeList rows = send(filter, "0000").getElementsByTagName("row");
		assertEquals(2, rows.getLength());
		assertEquals("SYS\\ SYS - 0005 - All Queues\\ Q1", ((Element) rows.item(0)).getAttribute("Path"));
		assertEquals("SYS", ((Element) rows.item(1)).getAttribute("Path"));
	}

	@Test
	void timeFrameAndUnitAreNamedForTheServer() throws Exception {
		// An unmodified filter still sends a unit, although it sends no time frame.
		Document doc = send(new TaskFilter(), "0100");
		assertEquals("none", text(doc, "TimeFrame"));
		assertEquals("minutes", text(doc, "LastTimeUnit"));

		TaskFilter filter = new TaskFilter();
		filter.setTimeFrameLast(2, TimeUnit.DAYS);
		doc = send(filter, "0100");
		assertEquals("Last", text(doc, "TimeFrame"));
		assertEquals("2", text(doc, "LastTimeCnt"));
		assertEquals("days", text(doc, "LastTimeUnit"));
	}
}
