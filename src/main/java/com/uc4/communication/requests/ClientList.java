package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ClientListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Returns a list of all clients
 *
 */
public class ClientList extends XMLRequest implements Iterable<ClientListItem> {

	/**
	 * Starts empty so iterator() and size() work before a response arrives: an unsent request
	 * iterates nothing and reports size 0.
	 */
	private ArrayList<ClientListItem> list = new ArrayList<ClientListItem>(0);

	@Override
	protected String getSrc() {
		return "prm";
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.XMLRequest#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		checkSystemOverviewPrivilege(sessionInfo);
		request.setAttribute("name", "getclientlist");
	}

	/**
	 * {@inheritDoc}
	 * @see com.uc4.communication.requests.XMLRequest#handleContent(com.uc4.util.XMLDocument, com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		NodeList rows = doc.getElementsByTagName("row");

		// Replaced rather than cleared, so handling a second response never appends to rows of an
		// earlier one.
		list = new ArrayList<ClientListItem>();
		int listLen = rows.getLength();
		for (int i = 0; i < listLen; i++) {
			// Every "row" element anywhere in the response becomes one item, in document order; an
			// empty result leaves the list empty.
			Element row = (Element)rows.item(i);
			list.add(new ClientListItem(row));
		}
	}

    /**
     * {@inheritDoc}
     * <br>
     * Returns a ClientListItem
     * @see java.lang.Iterable#iterator()
     * @see ClientListItem
     */
    @Override
	public Iterator<ClientListItem> iterator() {
		return list.iterator();
	}

	/**
	 * The client list may also be requested while logged in to client zero.
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

    /**
     * The amount of items in the list
     * @return The amount of items in the list
     */
    public int size() { return list.size(); }
}
