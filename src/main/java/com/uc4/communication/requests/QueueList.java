package com.uc4.communication.requests;

import com.uc4.api.systemoverview.QueueListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * returns the list of Queues
 */
public class QueueList extends XMLRequest implements Iterable<QueueListItem>
{
	/**
	 * Stays null until a response is handled, and is set back to null when a test row fails
	 * validation.
	 */
	private ArrayList<QueueListItem> list;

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
		request.setAttribute("name", "getqueuelist");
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
		list = new ArrayList<QueueListItem>();

		int rowsLen = rows.getLength();
		for(int i = 0; i < rowsLen; i++)
		{
			Element row = (Element)rows.item(i);
			// The row is added before validation, so a failing row ends the loop with the list
			// discarded as a whole.
			list.add(new QueueListItem(row));
			
			// Validation runs only in request-test mode; otherwise every row is accepted as it is.
			if(session.isRequestTest())
			{
				if(!isValidRow(row, session.getTranslator()))
				{
					list = null; // set list to null to not to use empty elements
					return;
				}
			}
		}
	}
	
	private boolean isValidRow(Element row, Message translator)
	{
		// Removing items changes the row element itself; this is safe only because the item was
		// already built from it.
		NamedNodeMap attributeMap = row.getAttributes();
		/* remove all expected attributes */
		attributeMap.removeNamedItem("id");
		attributeMap.removeNamedItem("v0");
		attributeMap.removeNamedItem("v1");
		attributeMap.removeNamedItem("v2");
		attributeMap.removeNamedItem("v3");
		attributeMap.removeNamedItem("v4");
		attributeMap.removeNamedItem("v5");
		attributeMap.removeNamedItem("v6");
		attributeMap.removeNamedItem("v7");
		attributeMap.removeNamedItem("v8");
		attributeMap.removeNamedItem("v9");
		
		return emptyAttributes(attributeMap, translator);
	}

	/**
	 * @return "prm"
	 * @see com.uc4.communication.requests.XMLRequest#getSrc()
	 */
	@Override
	protected String getSrc()
	{
		return "prm";
	}

	/**
	 * @return iterator over the queues, <code>null</code> if no list is available
	 */
	@Override
	public Iterator<QueueListItem> iterator()
	{
		// Callers must check for null, since a for-each loop over this object would fail before
		// the response arrives or after a failed test.
		if(list == null)
			return null;
		return list.iterator();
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
		// Returns 0 both when no response has arrived and when the list was discarded.
		if(list == null)
			return 0;
		return list.size();
	}
}
