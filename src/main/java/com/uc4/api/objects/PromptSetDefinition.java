package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.prompt.LabelElement;
import com.uc4.util.PromptVariableEncoder;
import com.uc4.util.XMLDocument;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The values of one prompt set as an object or task holds them: a
 * <code>&lt;node type="PROMPTSET" id=… name=…&gt;</code> element whose PRPTBOX has one child per
 * prompt element. The child's tag is the encoded variable name; with <code>haslist="1"</code> it
 * holds <code>values/value</code> elements, otherwise its text is the value.
 */
public class PromptSetDefinition {

	/**
	 * The value of one prompt element: a single value, or a list when list is true.
	 */
	private static class Entry {
		private boolean list;
		private String value = "";
		private String[] values = new String[0];

		Entry copy() {
			Entry e = new Entry();
			e.list = list;
			e.value = value;
			e.values = Arrays.copyOf(values, values.length);
			return e;
		}
	}

	private UC4ObjectName name;
	private String idnr = "";
	/**
	 * Keyed by variable name; the sorted keys are what getElementIDs returns.
	 */
	private final Map<String, Entry> entries = new TreeMap<>();
	private boolean deleted;
	/**
	 * The node as read, written back unchanged unless the values were changed; null for a
	 * definition built from a prompt set object.
	 */
	private Element source;
	private boolean modified;

	/**
	 * Reads a prompt set definition.
	 * 
	 * @param node
	 *            the prompt set node, or an element that contains it (such as the answer to a
	 *            request for the prompt set)
	 */
	public PromptSetDefinition(Element node) {
		Element def = node;
		// A wrapper element is accepted: the first "node" below it is used. If there is none, the
		// given element itself is read.
		if (!"node".equals(node.getNodeName())) {
			Element inner = (Element) node.getElementsByTagName("node").item(0);
			if (inner != null) {
				def = inner;
			}
		}
		// The clone is taken before reading, so store can write the node back exactly as received,
		// independent of the caller's tree.
		source = (Element) def.cloneNode(true);
		Element box = (Element) def.getElementsByTagName("PRPTBOX").item(0);
		String setName = def.getAttribute("name");
		// The node's name attribute is preferred. If it is empty, the name falls back to PRPTBOX's
		// promptset attribute.
		if (setName.length() == 0 && box != null) {
			setName = box.getAttribute("promptset");
		}
		name = new UC4ObjectName(setName);
		// Without a PRPTBOX there are no entries and idnr stays "".
		if (box == null) {
			return;
		}
		// The idnr comes from the element directly around PRPTBOX.
		Element container = (Element) box.getParentNode();
		idnr = container.getAttribute("idnr");
		NodeList children = box.getChildNodes();
		for (int i = 0, len = children.getLength(); i < len; i++) {
			Node child = children.item(i);
			// Text and whitespace nodes between prompt elements are skipped.
			if (child instanceof Element) {
				readEntry((Element) child);
			}
		}
	}

	private void readEntry(Element element) {
		Entry entry = new Entry();
		// Only exactly "1" marks a list. A missing or other value means a single value.
		entry.list = "1".equals(element.getAttribute("haslist"));
		if (entry.list) {
			// This finds value elements at any depth, in document order. Their lnr attributes are
			// not read.
			NodeList valueElements = element.getElementsByTagName("value");
			entry.values = new String[valueElements.getLength()];
			for (int i = 0; i < entry.values.length; i++) {
				entry.values[i] = valueElements.item(i).getTextContent();
			}
		} else {
			entry.value = element.getTextContent();
		}
		// Two tags that decode to the same variable name keep only the later entry.
		entries.put(PromptVariableEncoder.decodeVariableName(element.getNodeName()), entry);
	}

	/**
	 * Builds a definition with the default values of a prompt set object.
	 * 
	 * @param set
	 *            the prompt set object
	 */
	PromptSetDefinition(PromptSet set) {
		name = new UC4ObjectName(set.getName());
		idnr = set.getIdnr();
		// This forces store to write the entries. Having no source, the definition could not be
		// written as read.
		modified = true;
		for (PromptElement element : set.designer()) {
			// Labels take no input and so have no value.
			if (element instanceof LabelElement) {
				continue;
			}
			Entry entry = new Entry();
			entry.list = element.hasList();
			if (entry.list) {
				String[] values = element.getValues();
				// The array from getValues is kept as returned, not copied. A null array becomes
				// an empty list.
				entry.values = values == null ? new String[0] : values;
			} else if (element.getValue() != null) {
				entry.value = element.getValue();
			}
			entries.put(element.getVariable(), entry);
		}
	}

	/**
	 * Creates a deep copy.
	 * 
	 * @param copy
	 *            the definition to copy
	 */
	PromptSetDefinition(PromptSetDefinition copy) {
		name = copy.name;
		idnr = copy.idnr;
		deleted = copy.deleted;
		modified = copy.modified;
		// The source is cloned, so the copies never share DOM nodes.
		source = copy.source == null ? null : (Element) copy.source.cloneNode(true);
		for (Map.Entry<String, Entry> e : copy.entries.entrySet()) {
			entries.put(e.getKey(), e.getValue().copy());
		}
	}

	/**
	 * @return the name of the prompt set
	 */
	public UC4ObjectName getName() {
		return name;
	}

	/**
	 * @return the variable names of the prompt elements, sorted so that they can be searched with
	 *         {@link Arrays#binarySearch(Object[], Object)}
	 */
	public String[] getElementIDs() {
		return entries.keySet().toArray(new String[0]);
	}

	/**
	 * @param id
	 *            the variable name of a prompt element
	 * @return true if the element holds a list of values
	 */
	public boolean hasList(String id) {
		Entry entry = entries.get(id);
		return entry != null && entry.list;
	}

	/**
	 * @param id
	 *            the variable name of a list element
	 * @return a copy of the values, or null if there is no such element
	 */
	public String[] getValues(String id) {
		Entry entry = entries.get(id);
		// A non-list entry gives an empty array. Likewise, getValue on a list entry gives "".
		return entry == null ? null : Arrays.copyOf(entry.values, entry.values.length);
	}

	/**
	 * @param id
	 *            the variable name of a prompt element
	 * @return the value, or null if there is no such element
	 */
	public String getValue(String id) {
		Entry entry = entries.get(id);
		return entry == null ? null : entry.value;
	}

	/**
	 * Marks this definition as removed; it is no longer stored.
	 */
	void delete() {
		deleted = true;
	}

	/**
	 * @return true after {@link #delete()}
	 */
	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * Takes over the values of the other definition for the elements both have. Elements only this
	 * definition has keep their values.
	 * 
	 * @param other
	 *            the definition whose values are kept
	 */
	void copyFrom(PromptSetDefinition other) {
		for (Map.Entry<String, Entry> e : entries.entrySet()) {
			Entry old = other.entries.get(e.getKey());
			if (old != null) {
				// Each value is a copy, so later changes to other do not reach this definition.
				// Entries only other has are ignored.
				e.setValue(old.copy());
			}
		}
		modified = true;
	}

	/**
	 * Appends the node of this definition to the tree; a deleted definition is not written.
	 * 
	 * @param doc
	 *            the document
	 * @param tree
	 *            the element that holds the prompt set nodes
	 */
	void store(XMLDocument doc, Element tree) {
		if (deleted) {
			return;
		}
		Element node;
		Element box;
		if (source != null) {
			// The node is imported because the source belongs to another document.
			node = (Element) doc.importNode(source, true);
			box = (Element) node.getElementsByTagName("PRPTBOX").item(0);
			// An unchanged definition, or one whose source has no PRPTBOX, is written as read.
			if (!modified || box == null) {
				tree.appendChild(node);
				return;
			}
			// Old children are removed first, so the entries below replace them instead of being
			// added to them.
			while (box.getFirstChild() != null) {
				box.removeChild(box.getFirstChild());
			}
		} else {
			node = doc.createElement("node");
			node.setAttribute("content", "1");
			node.setAttribute("id", name.getName());
			node.setAttribute("name", name.getName());
			node.setAttribute("type", "PROMPTSET");
			Element promptSet = doc.createElement("PROMPTSET");
			node.appendChild(promptSet);
			promptSet.setAttribute("idnr", idnr);
			promptSet.setAttribute("name", name.getName());
			box = doc.createElement("PRPTBOX");
			promptSet.appendChild(box);
			box.setAttribute("promptset", name.getName());
			box.setAttribute("prptmode", "0");
		}
		tree.appendChild(node);
		// The TreeMap writes the entries sorted by variable name, not in their original order.
		for (Map.Entry<String, Entry> e : entries.entrySet()) {
			storeEntry(doc, box, e.getKey(), e.getValue());
		}
	}

	private static void storeEntry(XMLDocument doc, Element box, String id, Entry entry) {
		// The encoded tag is used as both the element name and the promptname attribute.
		String tag = PromptVariableEncoder.encodeVariableName(id);
		Element element = doc.createElement(tag);
		box.appendChild(element);
		element.setAttribute("haslist", entry.list ? "1" : "0");
		element.setAttribute("msginsert", "");
		element.setAttribute("altview", "0");
		element.setAttribute("promptname", tag);
		element.setAttribute("msgnr", "-1");
		if (entry.list) {
			Element values = doc.createElement("values");
			element.appendChild(values);
			for (int i = 0; i < entry.values.length; i++) {
				Element value = doc.createElement("value");
				// lnr counts from 1.
				value.setAttribute("lnr", Integer.toString(i + 1));
				value.appendChild(doc.createTextNode(entry.values[i]));
				values.appendChild(value);
			}
		} else {
			// An empty value still gets an empty text node.
			element.appendChild(doc.createTextNode(entry.value));
		}
	}
}
