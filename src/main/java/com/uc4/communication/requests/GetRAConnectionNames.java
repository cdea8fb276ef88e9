package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request to obtain a list of connections having a certain type and subtype.
 *
 */
public class GetRAConnectionNames extends XMLRequest implements Iterable<UC4ObjectName> {
	private final String type;
	private final String subType;
	private final String pattern;
	private List<UC4ObjectName> result;

	/**
	 * Constructor of the request.
	 * 
	 * @param type The type of the connections
	 * @param subType The subtype of the connections
	 * @param pattern the filter pattern
	 */
	public GetRAConnectionNames(final String type, final String subType, final String pattern) {
		this.type = type;
		this.pattern = pattern;
		this.subType = subType;
		// The list starts empty, so size() is 0 until a reply arrives. Each reply appends to it
		// instead of replacing it.
		result = new ArrayList<UC4ObjectName>();
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(final XMLDocument doc, final Element request, ConnectionAttributes sessionInfo) {
		// The request name here is "getCitList", while the agent and job requests use
		// "getcitlist".
		request.setAttribute("name", "getCitList");
		request.setAttribute("type", type);
		request.setAttribute("subtype", subType);
		request.setAttribute("otype", "CONNECTION");
		request.setAttribute("pattern", pattern);
	}

	@Override
	protected void handleContent(final XMLDocument doc, ConnectionAttributes session) {
		final NodeList items = doc.getElementsByTagName("itm");
		final int len = items.getLength();
		for (int i = 0; i < len; i++) {
			final Element item = (Element) items.item(i);
			// The names come from the server without skipping the name check, so a name the
			// UC4ObjectName constructor rejects will make this step fail.
			result.add(new UC4ObjectName(item.getAttribute("value")));
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Get the number of results.
	 * 
	 * @return number of connections the is available
	 */
	public int size() {
		return result.size();
	}

	@Override
	public Iterator<UC4ObjectName> iterator() {
		return new NoRemoveIterator<UC4ObjectName>(result.iterator());
	}
}
