package com.uc4.api.objects;

import com.uc4.util.NoRemoveIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A node of a structured documentation: an element name, its text, its attributes and its child
 * nodes. Every change is reported to the documentation, and every attribute set is registered
 * with the documentation's attribute definitions.
 */
public class XMLDocuNode implements Iterable<XMLDocuNode> {

	/**
	 * Stays fixed for the node's life; every node read from the same element tree gets the same
	 * listener.
	 */
	private final XMLDocuNodeListener listener;
	private final String nodeName;
	private String value;
	/**
	 * LinkedHashMap keeps the attributes in document order, and setAttribute on an existing name
	 * keeps its place.
	 */
	private final Map<String, String> attributes = new LinkedHashMap<>();
	private final List<XMLDocuNode> children = new ArrayList<>();

	/**
	 * Reads an element: the text is that of its own text and CDATA children, trimmed (the
	 * indentation around child elements is dropped).
	 */
	XMLDocuNode(XMLDocuNodeListener listener, Element element) {
		this.listener = listener;
		this.nodeName = element.getNodeName();
		StringBuilder text = new StringBuilder();
		NodeList nodes = element.getChildNodes();
		int len = nodes.getLength();
		for (int i = 0; i < len; i++) {
			Node n = nodes.item(i);
			if (n instanceof Element) {
				children.add(new XMLDocuNode(listener, (Element) n));
			} else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			}
		}
		this.value = text.toString().trim();
		NamedNodeMap atts = element.getAttributes();
		for (int i = 0; i < atts.getLength(); i++) {
			Node a = atts.item(i);
			attributes.put(a.getNodeName(), a.getNodeValue());
			// Called only to register the attribute with the definitions; the returned definition
			// is not needed here, and setModified is not called while reading.
			listener.getAttributeDefinition(nodeName, a.getNodeName(), a.getNodeValue());
		}
	}

	/**
	 * @return the element name
	 */
	public String getNodeName() {
		return nodeName;
	}

	/**
	 * @return the node's text, "" if it has none
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the node's new text; null is taken as ""
	 */
	public void setValue(String value) {
		this.value = value == null ? "" : value;
		listener.setModified();
	}

	/**
	 * @return the attributes by name, in document order (read only)
	 */
	public Map<String, String> getAttributes() {
		// This is a live read-only view, so later setAttribute calls show through it.
		return Collections.unmodifiableMap(attributes);
	}

	/**
	 * Sets an attribute and returns its definition; an attribute not defined yet for this node
	 * name is added to the definitions.
	 *
	 * @param name the attribute name
	 * @param attValue the value
	 * @return the definition carrying the value
	 */
	public XMLDocuAttribute setAttribute(String name, String attValue) {
		// Changes the node first, then reports it, then registers the attribute and returns its
		// definition.
		attributes.put(name, attValue);
		listener.setModified();
		return listener.getAttributeDefinition(nodeName, name, attValue);
	}

	/**
	 * @return true if the node has child nodes
	 */
	public boolean hasChildNodes() {
		return !children.isEmpty();
	}

	/**
	 * Iterates the child nodes in document order; the iterator does not support removing.
	 */
	@Override
	public Iterator<XMLDocuNode> iterator() {
		// The wrapper blocks remove, so children cannot be dropped through the iterator without
		// the change being reported.
		return new NoRemoveIterator<XMLDocuNode>(children.iterator());
	}
}
