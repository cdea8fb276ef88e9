/*
 * Builds the XML of a TaskList for a range of TaskFilter settings without any connection, then
 * reads single elements back by tag name. The session attributes fix the time zone at UTC, so each
 * expected timestamp is the epoch milliseconds of the given wall time read as UTC. send creates a
 * fresh document on each call. text returns the first element with a tag, or null when the tag is
 * absent, which is how the tests tell an element that was left out from one sent with a default
 * value.
 */
package com.uc4.communication.requests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.uc4.api.DateTime;
import com.uc4.api.TaskFilter;
import com.uc4.api.TaskFilter.TimeFrame;
import com.uc4.api.TaskFilter.TimeUnit;
import com.uc4.communication.ConnectionAttributes;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The TaskFilter as TaskList sends it: the activity filter inside the request XML.
 */
class TaskListFilterTest {

	/**
	 * The instance initializer of this anonymous subclass sets only the zone; all other attributes
	 * keep their defaults, and every test shares this one instance.
	 */
	private static final ConnectionAttributes SESSION = new ConnectionAttributes() {
		{
			setSessionTimeZone(TimeZone.getTimeZone("UTC"));
		}
	};

	/**
	 * Each call gets its own empty document, so elements from an earlier filter never mix into the
	 * next check.
	 */
	private static Document send(TaskFilter filter) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		new TaskList(filter).send(doc, SESSION, "1");
		return doc;
	}

	private static List<String> texts(Document doc, String tag) {
		NodeList nodes = doc.getElementsByTagName(tag);
		List<String> result = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			result.add(nodes.item(i).getTextContent());
		}
		return result;
	}

	private static String text(Document doc, String tag) {
		List<String> all = texts(doc, tag);
		return all.isEmpty() ? null : all.get(0);
	}

	/**
	 * Gives the expected value for a timestamp element: the same wall time read as UTC, in epoch
	 * milliseconds, which matches what the filter sends under the UTC session zone.
	 */
	private static long millisUtc(int y, int mo, int d, int h, int mi) {
		return LocalDateTime.of(y, mo, d, h, mi).toInstant(ZoneOffset.UTC).toEpochMilli();
	}

	@Test
	void defaultFilterSelectsEverything() throws Exception {
		Document doc = send(new TaskFilter());
		// the default status and all platforms are not sent at all
		assertNull(text(doc, "status"));
		assertNull(text(doc, "hostAttrSet"));
		assertNull(text(doc, "zduVersion"));
		assertEquals("0", text(doc, "msgNumber"));
		assertEquals("0", text(doc, "timeFrame"));
		assertEquals("0", text(doc, "timestampFrom"));
		assertEquals("0", text(doc, "timestampTo"));
		assertEquals("*", text(doc, "objectName"));
		Set<String> types = new HashSet<>(texts(doc, "objectTypeSet"));
		// Uses containsAll rather than equality because the default filter sends more types than
		// these six; EVNT and !EVNT are separate entries.
		assertTrue(types.containsAll(Arrays.asList("JOBS", "JOBP", "EVNT", "!EVNT", "SCRI", "DEPLOY")), types.toString());
	}

	@Test
	void chosenTypesPlatformsAndStatusAreSent() throws Exception {
		TaskFilter filter = new TaskFilter();
		filter.unselectAllObjects();
		filter.setTypeJOBS(true);
		filter.setTypePostEvnt(true);
		// Passing false removes UNIX from the platform list, which is then sent in full: 16
		// entries, WINDOWS among them.
		filter.setPlatform("UNIX", false);
		filter.setStatus("1900");
		filter.setMessageNumber(5);
		// With the base selection off, zduVersion is sent with the value T, while the default
		// filter leaves that element out.
		filter.setZduBaseSelect(false);
		Document doc = send(filter);
		assertEquals(new HashSet<>(Arrays.asList("JOBS", "!EVNT")), new HashSet<>(texts(doc, "objectTypeSet")));
		assertEquals("true", text(doc, "postEvntSelection"));
		List<String> platforms = texts(doc, "hostAttrSet");
		assertEquals(16, platforms.size());
		assertTrue(platforms.contains("WINDOWS") && !platforms.contains("UNIX"), platforms.toString());
		assertEquals("1900", text(doc, "status"));
		assertEquals("5", text(doc, "msgNumber"));
		assertEquals("T", text(doc, "zduVersion"));
	}

	@Test
	void fixedTimeFramesSendTheirTimestampsInTheSessionZone() throws Exception {
		DateTime from = new DateTime(2024, 1, 2, 3, 4);
		DateTime to = new DateTime(2024, 2, 3, 4, 5);

		TaskFilter between = new TaskFilter();
		between.setTimeFrameBetween(from, to);
		Document doc = send(between);
		// A fixed frame is sent as timeFrame 1; as the after and before cases show, a missing
		// bound is sent as 0.
		assertEquals("1", text(doc, "timeFrame"));
		assertEquals(Long.toString(millisUtc(2024, 1, 2, 3, 4)), text(doc, "timestampFrom"));
		assertEquals(Long.toString(millisUtc(2024, 2, 3, 4, 5)), text(doc, "timestampTo"));

		TaskFilter after = new TaskFilter();
		after.setTimeFrameAfter(from);
		doc = send(after);
		assertEquals(Long.toString(millisUtc(2024, 1, 2, 3, 4)), text(doc, "timestampFrom"));
		assertEquals("0", text(doc, "timestampTo"));

		TaskFilter before = new TaskFilter();
		before.setTimeFrameBefore(to);
		doc = send(before);
		assertEquals("0", text(doc, "timestampFrom"));
		assertEquals(Long.toString(millisUtc(2024, 2, 3, 4, 5)), text(doc, "timestampTo"));

		// an empty date is refused and leaves the filter as it was
		TaskFilter refused = new TaskFilter();
		assertThrows(IllegalArgumentException.class, () -> refused.setTimeFrameBetween(from, new DateTime("")));
		assertEquals(TimeFrame.ALL, refused.getTimeFrame());
	}

	@Test
	void relativeTimeFramesCountBackFromNow() throws Exception {
		TaskFilter last = new TaskFilter();
		last.setTimeFrameLast(3, TimeUnit.HOURS);
		// Three hours is 3 * 3600000 = 10800000 ms, so the sent start must lie that far before the
		// moment of sending.
		assertStartsBeforeNow(last, 3 * 3600_000L);

		TaskFilter fixed = new TaskFilter();
		fixed.setTimeFrame(TimeFrame.LASTHOUR);
		assertStartsBeforeNow(fixed, 3600_000L);
		fixed.setTimeFrame(TimeFrame.LAST24HOURS);
		assertStartsBeforeNow(fixed, 24 * 3600_000L);
		fixed.setTimeFrame(TimeFrame.LAST7DAYS);
		assertStartsBeforeNow(fixed, 7 * 24 * 3600_000L);
	}

	private static void assertStartsBeforeNow(TaskFilter filter, long span) throws Exception {
		// DateTime drops the milliseconds, so the start may lie up to a second before the window.
		long earliest = System.currentTimeMillis() - span - 1000;
		Document doc = send(filter);
		// The bounds bracket the send. The start must lie between now-before minus span minus 1000
		// and now-after minus span; for a one-hour span, that is 3601000 ms before the first
		// reading to 3600000 ms before the second.
		long latest = System.currentTimeMillis() - span;
		long from = Long.parseLong(text(doc, "timestampFrom"));
		assertTrue(from >= earliest && from <= latest, filter.getTimeFrame() + ": " + from);
		assertEquals("0", text(doc, "timestampTo"));
		// Relative frames are sent as the same frame kind 1 as a fixed between frame, with an open
		// end of 0.
		assertEquals("1", text(doc, "timeFrame"));
	}

	@Test
	void messageAndHostSetOnTheRequestAreSent() throws Exception {
		TaskList request = new TaskList(new TaskFilter());
		// Values set on the request itself go into msgNumber and host, even though the filter is
		// left at its defaults.
		request.setMsgNumber(7);
		request.setHost("WIN01");
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		request.send(doc, SESSION, "1");
		assertEquals("7", text(doc, "msgNumber"));
		assertEquals("WIN01", text(doc, "host"));
	}
}
