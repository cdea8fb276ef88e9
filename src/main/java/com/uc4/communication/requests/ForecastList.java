/*
 * Requests the forecast list for the session's system and client and collects one ForecastItem per
 * row element of the answer. size and iterator read that collected list.
 */
package com.uc4.communication.requests;

import com.uc4.api.ForecastItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request to receive the current forecast list of the Automation Engine
 *
 *
 */
public class ForecastList extends XMLRequest implements Iterable<ForecastItem>
{
	/**
	 * Never replaced, only appended to, so handling content twice keeps the earlier items and adds
	 * new ones.
	 */
	private List<ForecastItem> list = new ArrayList<>();

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "getforecast");
		request.setAttribute("param", "");
		request.setAttribute("system", sessionInfo.getSystemName());
		request.setAttribute("client", sessionInfo.getClient());
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		NodeList rows = doc.getElementsByTagName("row");
		int size = rows.getLength();
		// Items keep the document order of the row elements.
		for (int i = 0; i < size; i++)
		{
			Element row = (Element) rows.item(i);
			list.add(new ForecastItem(session, row));
		}
	}

	@Override
	public Iterator<ForecastItem> iterator()
	{
		return new NoRemoveIterator<>(list.iterator());
	}

	/**
	 * Returns the number of items
	 */
	public int size()
	{
		return list.size();
	}

	@Override
	protected String getSrc()
	{
		return "fh";
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}
}
