/*
 * Asks the ah source, with getstatistics_a, for the statistics of one activation run identified by
 * its run ID. handleContent turns the first returned row into the result that getResult exposes.
 */
package com.uc4.communication.requests;

import com.uc4.api.StatisticSearchItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActivatorStatistics extends XMLRequest {
	private final int runID;
	private StatisticSearchItem result;

	public ActivatorStatistics(int runID) {
		this.runID = runID;
	}

	@Override
	protected String getSrc() {
		return "ah";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getstatistics_a");
		request.setAttribute("max", "");
		request.setAttribute("idnr", Integer.toString(runID));
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		NodeList rows = doc.getElementsByTagName("row");

		final int len = rows.getLength();
		// With no row in the reply, result stays null and getResult returns null; rows after the
		// first are ignored.
		if (len > 0) {
			Element row = (Element) rows.item(0);
			result = new StatisticSearchItem(row, false, session, doc);
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Get the result of the search request.
	 *
	 * @return Statistic result.
	 */
	public StatisticSearchItem getResult() {
		return result;
	}
}
