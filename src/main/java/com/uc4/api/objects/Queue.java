package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * A queue object (QUEUE): limits how many tasks run at the same time and in which order they
 * start.
 * Besides the header it has one section, ATTR_QUEUE, which is written back as it was read.
 */
public class Queue extends UC4Object {

	private Header header;
	private Element settings;

	/**
	 * Creates an empty queue; its parts exist only after it was loaded.
	 */
	public Queue() {
	}

	/**
	 * Keeps a copy of the ATTR_QUEUE section, or null when the document has none.
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session) {
		header = new Header(doc);
		Element section = (Element) doc.getElementsByTagName("ATTR_QUEUE").item(0);
		// The section is deep-copied, so later changes to the loaded document do not alter what is
		// stored.
		settings = section == null ? null : (Element) section.cloneNode(true);
	}

	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		header.store(doc, objectElement);
		if (settings != null) {
			// The copy belongs to the loaded document, so it has to be imported before it can be
			// appended to an element of the request document.
			objectElement.appendChild(doc.importNode(settings, true));
		}
	}

	/**
	 * Returns the header of this queue.
	 *
	 * @return the header
	 * @see Header
	 */
	public Header header() {
		return header;
	}

	@Override
	public boolean isExecutable() {
		// A queue is never executed.
		return false;
	}
}
