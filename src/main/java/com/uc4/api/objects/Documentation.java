/*
 * Object documentation whose only content is its header, read on load and written back on store;
 * it is marked as not executable.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * An Object Documentation
 */
public class Documentation extends UC4Object {

	private Header header;

	@Override
	void loadContent(final XMLDocument doc, final ConnectionAttributes session) {
		// storeContent uses this header, so it relies on loadContent having run first.
		this.header = new Header(doc);
	}

	@Override
	void storeContent(final XMLDocument doc, final Element objectElement, final ConnectionAttributes sessionInfo) {
		this.header.store(doc, objectElement);
	}

	public Header header() {
		return this.header;
	}

	@Override
	public boolean isExecutable() {
		return false;
	}

}
