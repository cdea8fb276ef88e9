package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists all objects referenced by the specified object
 * 
 */
public class FindReferencedObjects extends XMLRequest implements Iterable<UC4ObjectName>{

	private final UC4ObjectName object;
	private final ArrayList<UC4ObjectName> list;

	/**
	 * Initializes the object
	 * 
	 * @param object the object to check
	 * @throws IllegalArgumentException if object is empty
	 */
	public FindReferencedObjects(UC4ObjectName object) {
		// An empty name is rejected up front instead of being sent to the server.
		if (object.isEmpty()) {
			throw new IllegalArgumentException("Object name cannot be empty");
		}
		this.object = object;
		this.list = new ArrayList<UC4ObjectName>();
	}

	@Override
	protected String getSrc() {
		return "jwp";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "JSEARCH");
		request.setAttribute("objectName", object.getName());
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		// Every "row" element in the reply becomes one name; rows are not de-duplicated.
		NodeList rows = doc.getElementsByTagName("row");
		for (int i = 0, len = rows.getLength(); i < len; i++) {
			Element row = (Element)rows.item(i);
			// The prefix makes the name be taken without a name check
			list.add(new UC4ObjectName("SKIP_NAME_CHECK" + row.getAttribute("name")));
		}
	}

	/**
	 * Returns an iterator over the {@link UC4ObjectName}
	 */
	public Iterator<UC4ObjectName> iterator() {
		return new NoRemoveIterator<UC4ObjectName>(list.iterator());
	}

	/**
	 * Returns the size of the {@link #iterator()}
	 */
	public int size() {
		return list.size();
	}
}
