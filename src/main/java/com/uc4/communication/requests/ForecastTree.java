/*
 * Requests the forecast tree of one forecast item by its id and client. It keeps the first row
 * nested inside the first row of the answer as the tree's top item.
 */
package com.uc4.communication.requests;

import com.uc4.api.ForecastItem;
import com.uc4.api.ForecastTreeItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Request to read the forecast tree of a forecast item.
 *
 *
 */
public class ForecastTree extends XMLRequest
{
	/**
	 * Not checked on construction; a null item fails with NullPointerException only when
	 * createRequest reads its id.
	 */
	private final ForecastItem item;
	private ForecastTreeItem tree;

	public ForecastTree(ForecastItem item)
	{
		this.item = item;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "getforecast_list");
		request.setAttribute("idnr", item.getId());
		request.setAttribute("client", sessionInfo.getClient());
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		// getElementsByTagName searches all descendants, so the second lookup finds the first row
		// nested inside the outer row. If either row is absent, item(0) is null and a
		// NullPointerException follows.
		Element root = (Element) doc.getElementsByTagName("row").item(0);
		Element first = (Element) root.getElementsByTagName("row").item(0);
		tree = new ForecastTreeItem(session, first);
	}

	/**
	 * Null until handleContent has run.
	 */
	public ForecastTreeItem getTreeItem()
	{
		return tree;
	}

	@Override
	protected String getSrc()
	{
		return "fe";
	}
}
