/*
 * Fetches the currently active notifications with a getcallops request and turns each returned row
 * into an Entry. createRequest empties the list before handleContent fills it, so reusing one
 * instance keeps only the rows of the latest reply. Callers read the entries through size and
 * through iterator, which wraps the list's iterator in NoRemoveIterator.
 */
package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActiveNotifications extends XMLRequest implements Iterable<ActiveNotifications.Entry> {
	private List<Entry> list;

	public ActiveNotifications() {
		list = new ArrayList<>();
	}

	@Override
	protected String getSrc() {
		return "ini";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		list.clear();
		request.setAttribute("name", "getcallops");
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		NodeList rows = doc.getElementsByTagName("row");

		final int len = rows.getLength();
		for (int i = 0; i < len; i++) {
			Element row = (Element) rows.item(i);
			list.add(new Entry(doc, row, session));
		}
	}

	public int size() {
		return list.size();
	}

	@Override
	public Iterator<Entry> iterator() {
		return new NoRemoveIterator<Entry>(list.iterator());
	}

	/**
	 * One notification row; each field is taken from a row attribute named v0 to v10.
	 */
	public static class Entry {
		private final int runID;
		private final boolean comment;
		private final UC4ObjectName name;
		private final String type;
		private final String priority;
		private final String message;
		private final DateTime startTime;
		private final String statusText;
		private final int statusCode;
		private DateTime escalation;

		Entry(XMLDocument doc, final Element row, ConnectionAttributes session) {
			// -1 is the default passed for the run ID here and for the status code below when the
			// attribute gives no number.
			this.runID = doc.getIntAttributeValue(row, "v3", -1);
			// True only when v10 is exactly CMT1; any other value gives false, including an absent
			// attribute, for which DOM getAttribute returns an empty string.
			this.comment = row.getAttribute("v10").equals("CMT1");

			this.name = new UC4ObjectName(row.getAttribute("v0"));
			this.type = row.getAttribute("v1");
			this.priority = row.getAttribute("v2");
			this.message = row.getAttribute("v4");
			// Both the start time and the escalation time are read in the session's time zone.
			this.startTime = new DateTime(row.getAttribute("v9"), session.getSessionTimeZone());
			this.escalation = new DateTime(row.getAttribute("v5"), session.getSessionTimeZone());
			this.statusText = row.getAttribute("v6");
			this.statusCode = doc.getIntAttributeValue(row, "v8", -1);
		}

		public String getMessage() {
			return this.message;
		}

		public UC4ObjectName getName() {
			return this.name;
		}

		public DateTime getEscalation() {
			return this.escalation;
		}

		public final int getStatusCode() {
			return this.statusCode;
		}

		/**
		 * Get the status text.
		 *
		 * @return Status text
		 */
		public final String getStatusText() {
			return statusText;
		}

		public DateTime getStartTime() {
			return startTime;
		}

		public String getTypeText() {
			return this.type;
		}

		public String getPriority() {
			return this.priority;
		}

		public boolean hasComment() {
			return this.comment;
		}

		public int getRunID() {
			return this.runID;
		}
	}
}
