package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * A host group object (HOSTG): a set of agents of one platform that tasks are distributed
 * over.
 * Besides the header it has one section, ATTR_HOSTG, which is written back as it was read.
 */
public class HostGroup extends UC4Object {

	private Header header;
	private Element hosts;

	/**
	 * Creates an empty host group; its parts exist only after it was loaded.
	 */
	public HostGroup() {
	}

	/**
	 * Keeps a copy of the ATTR_HOSTG section, or null when the document has none.
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session) {
		header = new Header(doc);
		// Only the first ATTR_HOSTG element counts. item(0) gives null when there is none.
		Element section = (Element) doc.getElementsByTagName("ATTR_HOSTG").item(0);
		// The deep clone keeps the section apart from doc, so it can later be imported into a
		// different request document.
		hosts = section == null ? null : (Element) section.cloneNode(true);
	}

	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		// Requires loadContent first, because header is only set there.
		header.store(doc, objectElement);
		if (hosts != null) {
			objectElement.appendChild(doc.importNode(hosts, true));
		}
	}

	/**
	 * Returns the header of this host group.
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
