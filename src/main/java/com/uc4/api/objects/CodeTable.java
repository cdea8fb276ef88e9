package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * A code table object (CODE): the character set definition that file transfers and agents use
 * to convert texts.
 * Besides the header it has one section, ATTR_CODE, which is written back as it was read.
 */
public class CodeTable extends UC4Object {

	private Header header;
	private Element codes;

	/**
	 * Creates an empty code table; its parts exist only after it was loaded.
	 */
	public CodeTable() {
	}

	/**
	 * Keeps a copy of the ATTR_CODE section, or null when the document has none.
	 */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session) {
		header = new Header(doc);
		Element section = (Element) doc.getElementsByTagName("ATTR_CODE").item(0);
		// The deep copy still belongs to the loaded document, which is why storeContent imports
		// it.
		codes = section == null ? null : (Element) section.cloneNode(true);
	}

	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		header.store(doc, objectElement);
		if (codes != null) {
			// importNode copies the section into the target document; appending a node owned by
			// another document throws a DOM exception.
			objectElement.appendChild(doc.importNode(codes, true));
		}
	}

	/**
	 * Returns the header of this code table.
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
