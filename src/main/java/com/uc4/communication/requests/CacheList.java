/*
 * Requests the cache list from the "prm" source after the system-overview privilege check, and
 * turns each returned row element into a CacheListItem held in memory. The items can be read
 * through iteration or size once the reply has been handled.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.CacheListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CacheList extends XMLRequest implements Iterable<CacheListItem> {

	private ArrayList<CacheListItem> list;
	
	public CacheList() {
		// Starts with an empty list, so size returns 0 and iteration yields nothing before any
		// reply arrives.
		list = new ArrayList<CacheListItem>(0);
	}

	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		checkSystemOverviewPrivilege(sessionInfo);
		request.setAttribute("name", "getcachelist");
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		NodeList rows = doc.getElementsByTagName("row");
		// Replaces the list rather than appending, so handling a second reply leaves only that
		// reply's rows.
		list = new ArrayList<CacheListItem>();
		int len = rows.getLength();
		for (int i = 0; i < len; i++) {
			Element row = (Element) rows.item(i);
			list.add(new CacheListItem(row));
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	@Override
	public Iterator<CacheListItem> iterator() {
		return new NoRemoveIterator<CacheListItem> (list.iterator());
	}

	public int size() {
		return list.size();
	}

}
