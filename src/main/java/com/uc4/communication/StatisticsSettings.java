/*
 * Holds the per-object statistics row limit carried in a STATISTICS element. The constructor reads
 * its STATS child, and store appends an equivalent STATISTICS element under the given parent.
 */
package com.uc4.communication;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class StatisticsSettings {
	private int maxSingleObjectRecords;

	StatisticsSettings(final XMLDocument doc, final ConnectionAttributes info) {
		final Element stat = (Element) doc.getElementsByTagName("STATISTICS").item(0);
		// Passes 1 as the expected child count, which matches the single STATS value read below.
		info.checkChildElementCount(doc, stat, 1);

		this.maxSingleObjectRecords = doc.getNodeValueInt(stat, "STATS");
	}

	public int getMaxSingleObjectRecords() {
		return this.maxSingleObjectRecords;
	}

	public void setMaxSingleObjectRecords(final int maxSingleObjectRecords) {
		// Accepts 0 through 999 inclusive; a value such as -1 or 1000 throws and leaves the stored
		// limit unchanged.
		if (maxSingleObjectRecords < 0 || maxSingleObjectRecords > 999) {
			throw new IllegalArgumentException("Statistics row count for singe objects out of range (0-999):" + maxSingleObjectRecords);
		}

		this.maxSingleObjectRecords = maxSingleObjectRecords;
	}

	void store(final XMLDocument doc, final Element parent) {
		final Element stat = doc.createElement("STATISTICS");
		parent.appendChild(stat);

		doc.appendTextChild(stat, "STATS", this.maxSingleObjectRecords);
	}
}
