package com.uc4.communication.requests;

import com.uc4.api.systemoverview.LicenseListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request for the list of licenses
 *
 */
public class LicenseList extends XMLRequest implements Iterable<LicenseListItem>
{
	private List<LicenseListItem> list;
	
	public LicenseList()
	{
		list = new ArrayList<>();
	}
	
    @Override
	protected String getSrc()
	{
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "getlicencelist");
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		// Collects every row element in the response, at any depth, in document order. Rows are
		// appended to the list created in the constructor, so a second response adds to the first.
		NodeList rows = doc.getElementsByTagName("row");
		int len = rows.getLength();
		for (int i = 0; i < len; i++)
		{
			Element row = (Element) rows.item(i);
			list.add(new LicenseListItem(doc, row, session));
		}
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

	/**
	 * Get an iterator to loop through the list of licenses
	 * @return the iterator
	 */
	@Override
	public Iterator<LicenseListItem> iterator()
	{
		// Wrapped so that callers cannot remove items.
		return new NoRemoveIterator<>(list.iterator());
	}

	/**
	 * Get the number of elements in the list
	 * @return the number of elements
	 */
	public int size()
	{
		return list.size();
	}

}
