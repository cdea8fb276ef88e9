package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * An include object (JOBI): a script text that other objects pull into their own scripts. It is
 * not executable by itself.
 */
public class Include extends UC4Object {

	private Header header;
	private Process process;

	/**
	 * Creates an empty include; its parts exist only after it was loaded.
	 */
	public Include() {
	}

	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session) {
		// Both parts read their own sections from the same document.
		header = new Header(doc);
		process = new Process(doc);
	}

	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		// The header is written before the script section, the order in which they were read.
		header.store(doc, objectElement);
		process.store(doc, objectElement);
	}

	/**
	 * Returns the header of this include.
	 *
	 * @return the header
	 * @see Header
	 */
	public Header header() {
		return header;
	}

	/**
	 * Returns the script text.
	 *
	 * @return the script text
	 */
	public String getProcess() {
		// Valid only after loading, because process stays null until loadContent runs.
		return process.getText();
	}

	/**
	 * Sets the script text.
	 *
	 * @param script the script text
	 */
	public void setProcess(String script) {
		process.setText(script);
	}

	@Override
	public boolean isExecutable() {
		return false;
	}
}
