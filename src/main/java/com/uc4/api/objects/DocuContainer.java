/*
 * Collects the text and XML documentation parts of an object. It keeps them in per-type lists for
 * lookup by name and in one combined list that holds the order in which they were read. The
 * constructor finds the parts in the loaded document, and extractDocu sorts each one into the
 * lists. store writes all parts, in that combined order, into a single docucont element under a
 * new DOCU element.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DocuContainer {

	private List<TextDocumentation> textDocu = new LinkedList<>();
	private List<XMLDocumentation> xmlDocu = new LinkedList<>();
	private List<AbstractDocumentation> order = new LinkedList<>();

	
	DocuContainer(XMLDocument doc) {
		// When the first child of the document element carries a vc attribute, it is taken
		// directly as the documentation element. Otherwise the docucont tabs are read and then the
		// OBJECTDOCU element, so parts from both places are collected.
		Element objDocu = (Element) doc.getDocumentElement().getChildNodes().item(0);
		if (objDocu == null || objDocu.getAttributeNode("vc") == null) {
			final Element cont = (Element) doc.getElementsByTagName("docucont").item(0);
			if (cont != null) {
				final NodeList tabs = cont.getElementsByTagName("tab");
				int tabsLen = tabs.getLength();
				for (int i = 0; i < tabsLen; i++) {
					final Element tab = (Element) tabs.item(i);
					extractDocu(doc, tab);
				}
			}
			objDocu = (Element) doc.getElementsByTagName("OBJECTDOCU").item(0);
		}
		if (objDocu != null) {
			final NodeList ch = objDocu.getChildNodes();
			final int len = ch.getLength();
			for (int i = 0; i < len; i++) {
				final Node docuElement = ch.item(i);
				// Only children whose names start with DOCU_ are parts; other children are
				// skipped.
				if (docuElement.getNodeName().startsWith("DOCU_")) {
					extractDocu(doc, (Element) docuElement);
				}
			}
		}
	}

	private void extractDocu(XMLDocument doc, Element docu) {
		final String type = docu.getAttribute("type");
		AbstractDocumentation any = null;
		// A type other than text or xml leaves any null, so that element is neither loaded nor
		// stored.
		if (type.equals("text")) {
			TextDocumentation text = new TextDocumentation(docu, type);
			this.textDocu.add(text);
			any = text;
		}
		if (type.equals("xml")) {
			XMLDocumentation xml = new XMLDocumentation(docu, type);
			this.xmlDocu.add(xml);
			any = xml;
		}
		if (any != null) {
			any.load(doc.getNodeValue(docu, "DOC"));
			this.order.add(any);
		}
	}

	/**
	 * @param name the name of the text part of the documentation
	 * @return the docuentation part
	 */
	public TextDocumentation textDocumentation(String name) {
		// Returns the first part with a matching name, or null when none matches.
		for (final TextDocumentation text : this.textDocu) {
			if (text.getName().equals(name)) {
				return text;
			}
		}
		return null;
	}

	/**
	 * @param name the name of the xml part of documentation
	 * @return the documentation instance
	 */
	public XMLDocumentation xmlDocumentation(String name) {
		for (final XMLDocumentation xml : this.xmlDocu) {
			if (xml.getName().equals(name)) {
				return xml;
			}
		}
		return null;
	}

	/**
	 * @return all names of text documentations
	 */
	public String[] getTextDocuNames() {
		// Names come out in the load order of the text parts alone; getAllDocuNames mixes both
		// types in the combined order.
		final String[] ret = new String[this.textDocu.size()];
		int i = 0;
		for (final TextDocumentation text : this.textDocu) {
			ret[i] = text.getName();
			i++;
		}
		return ret;
	}

	/**
	 * @return all names of xml documentation
	 */
	public String[] getXmlDocuNames() {
		final String[] ret = new String[this.xmlDocu.size()];
		int i = 0;
		for (final XMLDocumentation xml : this.xmlDocu) {
			ret[i] = xml.getName();
			i++;
		}
		return ret;
	}

	/**
	 * @return all name of documentations
	 */
	public String[] getAllDocuNames() {
		final String[] ret = new String[this.order.size()];
		int i = 0;
		for (final AbstractDocumentation xml : this.order) {
			ret[i] = xml.getName();
			i++;
		}
		return ret;
	}

	void store(XMLDocument doc, Element objectElement) {
		final Element docu = doc.createElement("DOCU");
		objectElement.appendChild(docu);

		final Element cont = doc.createElement("docucont");
		docu.appendChild(cont);

		for (final AbstractDocumentation abstrDoc : this.order) {
			abstrDoc.store(doc, cont);
		}
	}
}
