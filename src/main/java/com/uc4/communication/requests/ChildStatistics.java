/*
 * Fetches over "ah" the statistic rows for the children of one run number and exposes them as
 * StatisticSearchItem objects. Each handled reply replaces the stored list with a new one sized to
 * the row count.
 */
package com.uc4.communication.requests;

import com.uc4.api.StatisticSearchItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ChildStatistics extends XMLRequest implements Iterable<StatisticSearchItem>
{
	private final int runID;
private ArrayList<StatisticSearchItem> result = new ArrayList<StatisticSearchItem>();

	public ChildStatistics(int runID)
	{
		checkID(runID);
		this.runID = runID;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "getstatistics_c");
		request.setAttribute("max", "");
		request.setAttribute("idnr", Integer.toString(runID));
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		NodeList rows = doc.getElementsByTagName("row");
		int len = rows.getLength();
		
		// Replacing the list, rather than appending to it, keeps a resent request from repeating
		// rows.
		result = new ArrayList<StatisticSearchItem>(len);

		for (int i = 0; i < len; i++)
		{		
			Element row = (Element)rows.item(i);				
			result.add(new StatisticSearchItem(row, false, session, doc));
		}
	}

	@Override
	protected String getSrc()
	{
		return "ah";
	}
	
	/**
	 * Unlike iterator(), returns null instead of an empty iterator when there are no rows.
	 */
	@Deprecated
	public Iterator<StatisticSearchItem> resultIterator()
	{
		if (result.size() == 0)
			return null;
		else
			return result.iterator();
	}
	
	public int size()
	{
		return (result == null ? 0 : result.size());
	}
	
	@Override
	public Iterator<StatisticSearchItem> iterator()
	{
		return result.iterator();
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}
}
