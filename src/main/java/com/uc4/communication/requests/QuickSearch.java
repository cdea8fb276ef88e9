/*
 * Builds a "quickaccess" request for the "oh" dataset from a user search pattern, which the
 * constructor rewrites once into wildcard form. After handleContent has run, the returned rows are
 * exposed through iteration and size.
 */
package com.uc4.communication.requests;

import com.uc4.api.QuickSearchItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QuickSearch extends XMLRequest implements Iterable<QuickSearchItem>
{
	private final String pat;
	private ArrayList<QuickSearchItem> list;

	/**
	 * pat must not be null, since toUpperCase is called on it. The 200-character limit is checked
	 * before translation, so escaping can make the stored pattern longer.
	 */
	public QuickSearch(String pat)
	{
		String pattern = pat.toUpperCase();
		if(pattern.length() > 200)
			throw new IllegalArgumentException("Pattern too long (200):" + pattern.length());
		StringBuilder st = new StringBuilder();
		// '*' becomes the '%' wildcard and '_' is escaped with a backslash so it matches
		// literally; all other characters are copied unchanged.
		for(int i = 0; i < pattern.length(); i++)
		{
			char c = pattern.charAt(i);
			if(c == '*')
			{
				st.append('%');
			} else if(c == '_') // special case for underscore which is a
								// wildcard in the search
			{
				st.append("\\_");
			} else
			{
				st.append(c);
			}
		}
		String temp = st.toString();
		// A pattern with no wildcard is wrapped to match anywhere: "ab_c" becomes "AB\_C" and then
		// "%AB\_C%", while "JOB*" becomes "JOB%" and stays anchored at the start.
		if(temp.indexOf('%') == -1)
			temp = '%' + temp + '%';
		this.pat = temp.toUpperCase();

	}

	/**
	 * @param doc
	 * @param request
	 * @param sessionInfo
	 * @see com.uc4.communication.requests.XMLRequest#createRequest(com.uc4.util.XMLDocument,
	 *      org.w3c.dom.Element,
	 *      com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "quickaccess");
		request.setAttribute("pattern", pat);
	}

	/**
	 * @param doc
	 * @param session
	 * @see com.uc4.communication.requests.XMLRequest#handleContent(com.uc4.util.XMLDocument,
	 *      com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		NodeList rows = doc.getElementsByTagName("row");
		int rowsLen = rows.getLength();
		list = new ArrayList<QuickSearchItem>(rowsLen);
		for(int i = 0; i < rowsLen; i++)
		{
			Element row = (Element)rows.item(i);
			list.add(new QuickSearchItem(row));
		}
	}

	/**
	 * @return oh dataset
	 * @see com.uc4.communication.requests.XMLRequest#getSrc()
	 */
	@Override
	protected String getSrc()
	{
		return "oh";
	}

	/**
	 * @return iterator over the search results that does not support removal
	 */
	@Override
	public Iterator<QuickSearchItem> iterator()
	{
		return new NoRemoveIterator<QuickSearchItem>(list.iterator());
	}

	/**
	 * @return true
	 * @see com.uc4.communication.requests.XMLRequest#isAllowedInClientZero()
	 */
	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

	public int size()
	{
		// -1 means no response has been handled yet, which is not the same as 0 for an empty
		// result.
		if(list == null)
			return -1;
		return list.size();
	}
}
