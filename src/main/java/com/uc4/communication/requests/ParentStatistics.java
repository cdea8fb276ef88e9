/*
 * Requests the "getstatistics_p" statistics for one run ID and keeps only the first returned row,
 * wrapped as a StatisticSearchItem.
 */
package com.uc4.communication.requests;

import com.uc4.api.StatisticSearchItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ParentStatistics extends XMLRequest {

	private final int runID;
	private StatisticSearchItem result;

	public ParentStatistics(int runID)
	{
		// The ID is stored as given, with no checkID call.
		this.runID = runID;
	}

	@Override
	protected String getSrc() {
		return "ah";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "getstatistics_p");
		// "max" is always sent, with an empty value.
		request.setAttribute("max", "");
		request.setAttribute("idnr", Integer.toString(this.runID));
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		NodeList rows = doc.getElementsByTagName("row");
		int len = rows.getLength();
		// When the reply has no "row" elements, result is not assigned and getResult keeps
		// returning its earlier value, which is null on a fresh request. When there are several
		// rows, only the first is used.
		if (len > 0) {
			Element row = (Element) rows.item(0);
			this.result = new StatisticSearchItem(row, false, session, doc);
		}
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#isAllowedInClientZero()
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		// Overridden to return true.
		return true;
	}

	public StatisticSearchItem getResult()
	{
		return this.result;
	}
}
