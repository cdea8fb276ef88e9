/*
 * Holds one host script text read from and stored back to the XML document; subclasses supply the
 * outer and inner element names, and store writes the text as CDATA only after setText has run.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

class Process {

	private String text;

	private boolean dirty;

	protected Process(XMLDocument doc) {
		Element scri = (Element) doc.getElementsByTagName(getScriptElementName()).item(0);
		// Without the script element the text stays null.
		if (scri == null) {
			return;
		}
		text = doc.getNodeValue(scri, getScriptChildElementName());
		dirty = false;
	}

	public String getText() {
		return text;
	}

	public void setText(String script) {
		this.text = script;
		dirty = true;
	}

	public void store(XMLDocument doc, Element objectElement) {
		if (!dirty) {
			return;
		}
		Element scriptElement = doc.createElement(getScriptElementName());
		objectElement.appendChild(scriptElement);
		doc.appendCDataChild(scriptElement, getScriptChildElementName(), text);

	}

	protected String getScriptElementName() {
		return "SCRIPT";
	}

	protected String getScriptChildElementName() {
		return "MSCRI";
	}

}
