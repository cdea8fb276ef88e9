package com.uc4.communication.requests;

import com.uc4.api.UC4HostName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request to obtain agents of a certain type.
 *
 */
public class GetRAAgentNames extends XMLRequest implements Iterable<UC4HostName> {
	private final String type;
	private final String pattern;
	private List<UC4HostName> result;

	/**
	 * Creates a new request. Use a pattern to specify the name of the agent, for example C*
	 * to get all agent with names starting with C.
	 * 
	 * @param type The agent type
	 * @param pattern The pattern
	 */
	public GetRAAgentNames(final String type, final String pattern) {
		this.type = type;
		this.pattern = pattern;
		// The list is created in the constructor, so size() and iterator() work before a reply,
		// returning 0 and an empty iterator.
		result = new ArrayList<UC4HostName>();
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(final XMLDocument doc, final Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getcitlist");
		// The agent type and pattern are sent as given; a null from the caller is not replaced
		// here.
		request.setAttribute("type", type);
		request.setAttribute("otype", "AGENT");
		request.setAttribute("pattern", pattern);
	}

	@Override
	protected void handleContent(final XMLDocument doc, ConnectionAttributes session) {
		final NodeList items = doc.getElementsByTagName("itm");
		final int len = items.getLength();
		// Each "itm" element's value attribute becomes one host name. The results are appended, so
		// handling a second reply adds to the earlier results.
		for (int i = 0; i < len; i++) {
			final Element item = (Element) items.item(i);
			result.add(new UC4HostName(item.getAttribute("value")));
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Get the number of results.
	 * @return size of this list
	 */
	public int size() {
		return result.size();
	}

	@Override
	public Iterator<UC4HostName> iterator() {
		return new NoRemoveIterator<UC4HostName>(result.iterator());
	}
}
