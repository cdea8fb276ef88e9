package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Header of an executable object: the common header plus the flag that tells whether the object
 * is active, i.e. may be executed.
 */
public class XHeader extends Header {

	private boolean active;

	/**
	 * Reads the header and its "Active" child. Only "0" reads as inactive, so a header without
	 * the child loads as active.
	 */
	protected XHeader(XMLDocument doc) {
		super(doc);
		Element header = (Element) doc.getElementsByTagName("HEADER").item(0);
		active = !doc.getNodeValue(header, "Active").equals("0");
	}

	/**
	 * @return true if the object is active
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Activates or deactivates the object.
	 *
	 * @param active true to activate the object
	 */
	public void setActive(boolean active) {
		this.active = active;
		// Header writes only after a setter ran; re-setting the title marks it changed.
		setTitle(getTitle());
	}

	/**
	 * Writes the common header and appends "Active" (1 or 0) to the HEADER element it wrote.
	 */
	@Override
	protected void store(XMLDocument doc, Element request) {
		super.store(doc, request);
		// This relies on the common header being the last child. When it writes nothing, the last
		// child is another element and Active is left out.
		Node header = request.getLastChild();
		if (header != null && header.getNodeName().equals("HEADER")) {
			doc.appendTextChild((Element) header, "Active", active);
		}
	}
}
