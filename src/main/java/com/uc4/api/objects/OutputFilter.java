package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * An output filter object (FILTER_OUTPUT): the patterns an output scan looks for in a task's
 * output.
 * Besides the header it has one section, ATTR_FILTER, which is written back as it was read.
 */
public class OutputFilter extends UC4Object {

	private Header header;
	private Element filter;

	/**
	 * Creates an empty output filter; its parts exist only after it was loaded.
	 */
	public OutputFilter() {
	}

	/**
	 * Keeps a copy of the ATTR_FILTER section, or null when the document has none.
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session) {
		header = new Header(doc);
		// Only the first ATTR_FILTER element counts. item(0) gives null when there is none, and
		// then nothing is written back.
		Element section = (Element) doc.getElementsByTagName("ATTR_FILTER").item(0);
		// The deep clone keeps the section apart from doc, so it can be imported into a different
		// request document.
		filter = section == null ? null : (Element) section.cloneNode(true);
	}

	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		// Requires loadContent first, because header is only set there.
		header.store(doc, objectElement);
		if (filter != null) {
			objectElement.appendChild(doc.importNode(filter, true));
		}
	}

	/**
	 * Returns the header of this output filter.
	 *
	 * @return the header
	 * @see Header
	 */
	public Header header() {
		return header;
	}

	@Override
	public boolean isExecutable() {
		return false;
	}
}
