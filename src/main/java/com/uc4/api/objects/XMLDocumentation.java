/*
 * Holds an XML documentation text as an editable node tree and also keeps a table of attribute
 * definitions for each element name, then writes both back as XML with an internal DTD. Loading
 * reads each ATTLIST from the DOCTYPE block into that table, parses the text, and wraps the
 * document element in an XMLDocuNode. That node's listener calls back here to mark changes and to
 * look up attribute definitions. Writing rebuilds a DOM from the tree, records which child names
 * occur under each parent, then emits the declaration, the DTD and the indented DOM, in that
 * order.
 */
package com.uc4.api.objects;

import com.uc4.util.Encoding;
import com.uc4.util.SecureXmlParser;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * <p>
 * Implementation of {@link AbstractDocumentation} using a XML Documentation structure.
 */
public class XMLDocumentation extends AbstractDocumentation {
	/**
	 * Built by load and read by createDocuString, so load must run before any serialization.
	 */
	private XMLDocuNode root;
	/**
	 * Attribute definitions keyed by element name, one set per element, matched by attribute name;
	 * filled from the DTD on load and changed through the public DTD methods.
	 */
	private Map<String, Set<XMLDocuAttribute>> attDefinitions;
	private boolean modified;
	/**
	 * Created in load and reused by createDOM to make the output document, so serializing requires
	 * a prior load.
	 */
	private DocumentBuilder builder;
	/**
	 * Maps each parent element name to its child names; createDOM rebuilds it on every call, and
	 * appendDTD reads it right after.
	 */
	private Map<String, Set<String>> elements;

	XMLDocumentation(Element docu, String type) {
		super(docu, type);
	}

	/**
	 * Root of this documentation
	 *
	 * @return XMLDocuNode instance
	 */
	public XMLDocuNode root() {
		return root;
	}

	@Override
	void load(String text) {
		String content = text;
		attDefinitions = new HashMap<String, Set<XMLDocuAttribute>>();
		// The DTD scan runs on the raw text, and an empty text is parsed as an empty Content
		// element so a root node always exists.
		extractAttListFromDTD(text);
		if (text.length() == 0)
			content = "<Content/>";

		try {
			builder = SecureXmlParser.newBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(content)));
			load(doc);
		} catch (Exception e) {
			// Parse and setup failures are rethrown unchecked, so callers handle no checked
			// exception.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Scans from <!DOCTYPE to the first ]> after it and passes the body of each <!ATTLIST
	 * declaration to evaluateAttribute, dropping the 10-character keyword and the closing >. For
	 * example, <!ATTLIST Node kind ( a | b ) "a" > passes Node kind ( a | b ) "a". If either the
	 * DOCTYPE or the ]> is absent, nothing is read.
	 */
	private void extractAttListFromDTD(String xml) {
		int start, end;
		start = xml.indexOf("<!DOCTYPE");
		end = xml.indexOf("]>", start + 1);
		if (start == -1 || end == -1)
			return;
		String text = xml.substring(start, end);

		int pos = 0, next = -1;
		do {
			next = text.indexOf("<!ATTLIST ", pos);
			if (next != -1) {
				end = text.indexOf(">", next + 1);
				evaluateAttribute(text.substring(next + 10, end));
				// Resumes one character past the match, so each declaration is processed once.
				pos = next + 1;
			}
		} while (next != -1);
	}

	/**
	 * Takes element name, attribute name and type as the first three whitespace tokens. In the
	 * example Node kind ( a | b ) "a", the type token is "(", so it is not CDATA and the values a
	 * and b are read from the parentheses; the default comes from the quotes. The definition joins
	 * the element's set, which is created on first use.
	 */
	private void evaluateAttribute(String attList) {
		Scanner sc = new Scanner(attList);

		String elementName = sc.next();
		String attName = sc.next();
		String attType = sc.next();
		sc.close();

		List<String> enumValues = null;
		if (!"CDATA".equals(attType)) {
			enumValues = getEnumValues(attList);
		}
		String defValue = getDefaultValue(attList);

		XMLDocuAttribute xAtt = new XMLDocuAttribute(attName);
		xAtt.setDefaultValue(defValue);
		if (enumValues != null)
			xAtt.setEnumValues(enumValues.toArray(new String[0]));
		Set<XMLDocuAttribute> existing = attDefinitions.get(elementName);
		if (existing == null) {
			existing = new java.util.HashSet<XMLDocuAttribute>();
			attDefinitions.put(elementName, existing);
		}
		existing.add(xAtt);
	}

	/**
	 * Returns the text between the first and last double quote, unescaped; with no quote at all
	 * the default is empty.
	 */
	private static String getDefaultValue(String att) {
		int start = att.indexOf('"');
		int end = att.lastIndexOf('"');
		if (start != -1 && end != -1) {
			return unescapeXml(att.substring(start + 1, end));
		} else
			return "";
	}

	/**
	 * Splits the text inside the first parentheses on |, then trims and unescapes each part, so "
	 * a | b " yields [a, b]. Returns null when there are no parentheses, which keeps the attribute
	 * free text.
	 */
	private static List<String> getEnumValues(String att) {
		int start = att.indexOf('(');
		int end = att.indexOf(')');
		if (start != -1 && end != -1) {
			String[] values = att.substring(start + 1, end).split("\\|");
			LinkedList<String> list = new LinkedList<String>();
			for (String s : values)
				list.add(unescapeXml(s.trim()));
			return list;
		} else
			return null;
	}

	/**
	 * The anonymous listener routes each node's edits and definition lookups to this instance, so
	 * node changes show up in hasChanged.
	 */
	private void load(Document doc) {
		root = new XMLDocuNode(new XMLDocuNodeListener() {
			@Override
			public void setModified() {
				XMLDocumentation.this.setModified();
			}

			@Override
			public XMLDocuAttribute getAttributeDefinition(String nodeName, String att, String nodeValue) {
				return XMLDocumentation.this.getAttributeDefinition(nodeName, att, nodeValue);
			}
		}, doc.getDocumentElement());
	}

	void setModified() {
		modified = true;
	}

	@Override
	boolean hasChanged() {
		return modified;
	}

	@Override
	String createDocuString() {
		// A root with no value, no children and no attributes is written as an empty string
		// instead of a document.
		if (root.getValue().isEmpty() && !root.hasChildNodes() && root.getAttributes().isEmpty())
			return "";

		StringWriter st = new StringWriter();
		st.write("<?xml version=\"1.0\" encoding=\"" + Encoding.getName() + "\" standalone=\"no\"?>\n");

		// createDOM must run before appendDTD because it fills the elements map that the DTD is
		// written from.
		Document doc = createDOM();
		appendDTD(st);
		appendDOM(st, doc);

		return st.toString();
	}

	/**
	 * Writes one ELEMENT line for each parent that has children, then one ATTLIST line for each
	 * stored definition. Definitions are written whether or not their element is still in the
	 * tree.
	 */
	private void appendDTD(StringWriter st) {
		st.write("<!DOCTYPE Content [\n");

		for (Map.Entry<String, Set<String>> entry : elements.entrySet()) {
			String name = entry.getKey();
			Set<String> childElements = entry.getValue();

			appendElementDTD(st, name, childElements);
		}

		for (Map.Entry<String, Set<XMLDocuAttribute>> entry : attDefinitions.entrySet()) {
			String nodeName = entry.getKey();
			Set<XMLDocuAttribute> attDefs = entry.getValue();

			for (XMLDocuAttribute att : attDefs) {
				appendAttListDTD(st, nodeName, att);
			}
		}
		st.write("]>\n");
	}

	/**
	 * Replaces the five XML special characters with named entities, so a<b&"c becomes
	 * a&lt;b&amp;&quot;c.
	 */
	private static String escapeXml(String input) {
		StringBuilder output = new StringBuilder();

		for (int i = 0; i < input.length(); i++) {
			char curChar = input.charAt(i);
			switch (curChar) {
			case '<':
				output.append("&lt;");
				break;
			case '>':
				output.append("&gt;");
				break;
			case '&':
				output.append("&amp;");
				break;
			case '"':
				output.append("&quot;");
				break;
			case '\'':
				output.append("&apos;");
				break;
			default:
				output.append(curChar);
				break;
			}
		}

		return output.toString();
	}

	/**
	 * Decimal references such as "&#65;" become that char. The five built-in names are replaced,
	 * and any other named entity is kept as written.
	 */
	private static String unescapeXml(String xml) {

		// Matches decimal character entities and named entities.
		final Pattern xmlEntityRegex = Pattern.compile("&(#?)([^;]+);");

		StringBuffer unescapedOutput = new StringBuffer(xml.length());

		Matcher m = xmlEntityRegex.matcher(xml);
		String ent;
		String hashmark;
		String entity;
		Map<String, String> builtinEntities = null;

		while (m.find()) {
			ent = m.group(2);
			hashmark = m.group(1);
			// Group 1 holds "#" only for numeric references; &#65; takes this branch and yields A.
			if ((hashmark != null) && (hashmark.length() > 0)) {
				// Decimal Char Entity.
				int code = Integer.parseInt(ent);
				// The cast to char keeps only the low 16 bits of the code.
				entity = Character.toString((char) code);
			}
			else {
				// Named Entity
				if (builtinEntities == null) {
					// The map is built lazily, only when a named entity appears.
					builtinEntities = buildXmlEntityMap();
				}
				entity = builtinEntities.get(ent);
				if (entity == null) {
					entity = '&' + ent + ';'; // Builtin Entity not found.
				}
			}
			// quoteReplacement keeps a literal $ or backslash in the entity from being read as a
			// group reference.
			m.appendReplacement(unescapedOutput, Matcher.quoteReplacement(entity));
		}
		m.appendTail(unescapedOutput);

		return unescapedOutput.toString();
	}

	private static Map<String, String> buildXmlEntityMap() {
		Map<String, String> entities = new HashMap<String, String>();
		entities.put("lt", "<");
		entities.put("gt", ">");
		entities.put("amp", "&");
		entities.put("apos", "'");
		entities.put("quot", "\"");
		return entities;
	}

	/**
	 * Writes a line in the same shape that evaluateAttribute reads back. Enum values a and b with
	 * default a give <!ATTLIST Node kind ( a | b ) "a" >, and a definition without enum values
	 * gets type CDATA.
	 */
	private static void appendAttListDTD(StringWriter st, String name, XMLDocuAttribute att) {
		st.write("<!ATTLIST ");
		st.write(escapeXml(name));
		st.write(" ");
		st.write(escapeXml(att.getName()));
		st.write(" ");
		if (att.getEnumValues() != null) {
			st.write("(");
			String[] valid = att.getEnumValues();
			for (int i = 0; i < valid.length; i++) {
				String v = valid[i];
				if (i != 0)
					st.write("|");
				st.write(" ");
				st.write(escapeXml(v));
				st.write(" ");
			}
			st.write(") \"");
			st.write(escapeXml(att.getDefaultValue()));
			st.write("\" ");
		} else {
			st.write("CDATA \"");
			st.write(escapeXml(att.getDefaultValue()));
			st.write("\" ");
		}
		st.write(">\n");
	}

	/**
	 * Declares mixed content of text plus every recorded child name, so children p and q give
	 * <!ELEMENT Content ( #PCDATA | p | q )* >.
	 */
	private static void appendElementDTD(StringWriter st, String name, Set<String> childElements) {
		st.write("<!ELEMENT ");
		st.write(escapeXml(name));
		st.write(" ( #PCDATA ");
		for (String child : childElements) {
			st.write("| ");
			st.write(escapeXml(child));
			st.write(" ");
		}
		st.write(")* >\n");
	}

	private static void appendDOM(StringWriter st, Document doc) {
		try {
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer tformer = factory.newTransformer();

			// The declaration is left out here because createDocuString has already written one
			// ahead of the DTD.
			tformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			tformer.setOutputProperty(OutputKeys.INDENT, "yes");
			tformer.setOutputProperty("encoding", Encoding.getName());
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(st);
			tformer.transform(source, result);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * Resetting elements before the walk means the DTD lists only parent-child pairs present in
	 * the current tree.
	 */
	private Document createDOM() {
		Document doc = builder.newDocument();
		Element rootDOM = toElement(doc, root);
		doc.appendChild(rootDOM);

		elements = new HashMap<String, Set<String>>();
		appendChildNodes(doc, rootDOM, root);

		return doc;
	}

	/**
	 * Depth-first copy of the node tree; each parent-child name pair is recorded before recursing
	 * into the child.
	 */
	private void appendChildNodes(Document doc, Element parent, XMLDocuNode node) {
		for (XMLDocuNode child : node) {
			addParentChild(parent.getNodeName(), child.getNodeName());
			Element el = toElement(doc, child);
			parent.appendChild(el);
			appendChildNodes(doc, el, child);
		}
	}

	private static Element toElement(Document doc, XMLDocuNode node) {
		Element el = doc.createElement(node.getNodeName());
		// Every element gets a text node, even when its value is empty.
		el.appendChild(doc.createTextNode(node.getValue()));

		Map<String, String> attributes = node.getAttributes();
		for (Map.Entry<String, String> entry : attributes.entrySet()) {
			el.setAttribute(entry.getKey(), entry.getValue());
		}
		return el;
	}

	/**
	 * A LinkedHashSet keeps each child name once per parent, in first-seen order.
	 */
	private void addParentChild(String parent, String child) {
		Set<String> childList = elements.get(parent);
		if (childList == null) {
			childList = new LinkedHashSet<String>();
			elements.put(parent, childList);
		}
		childList.add(child);
	}

	/**
	 * Remove a XML Attribute from the XMLDocumentation DTD.
	 * Please note that removing an XML Attribute will not remove the value from a node (till the tree is created again)
	 *
	 * @param elementName Name of the Node
	 * @param attributeName Name of the Attribute
	 * @return true if the removal was successful
	 */
	public boolean removeAttributeDTD(String elementName, String attributeName) {
		Set<XMLDocuAttribute> attributes = attDefinitions.get(elementName);
		if (attributes == null)
			return false;

		// Stops at the first name match; a removal marks the documentation modified, and a miss
		// does not.
		Iterator<XMLDocuAttribute> it = attributes.iterator();
		while (it.hasNext()) {
			XMLDocuAttribute att = it.next();
			if (att.getName().equals(attributeName)) {
				it.remove(); // Remove from Iterator will remove from Collection
				setModified();
				return true;
			}
		}
		return false;
	}

	/**
	 * Retrieve the possible Enum values of an XML Attribute as defined within the XMLDocumentation DTD
	 *
	 * @param elementName Name of the Node
	 * @param attributeName Name of the Attribute
	 * @return String[] of enum values or null;
	 */
	public String[] getAttributeEnumValues(String elementName, String attributeName) {
		Set<XMLDocuAttribute> attributes = attDefinitions.get(elementName);
		if (attributes == null)
			return null;

		for (XMLDocuAttribute existingAtt : attributes) {
			if (existingAtt.getName().equals(attributeName))
				return existingAtt.getEnumValues();
		}
		return null;
	}

	/**
	 * Retrieve the default Value of an Attribute from a Node.
	 *
	 * @param elementName Name of the Node
	 * @param attributeName Name of the Attribute
	 * @return String if found or empty String
	 */
	public String getAttributeDefaultValue(String elementName, String attributeName) {
		Set<XMLDocuAttribute> attributes = attDefinitions.get(elementName);
		if (attributes == null)
			return "";

		for (XMLDocuAttribute existingAtt : attributes) {
			if (existingAtt.getName().equals(attributeName))
				return existingAtt.getDefaultValue();
		}
		return "";
	}

	/**
	 * Modify the attribute value definition for an Attribute.
	 *
	 * @param elementName Name of the Node
	 * @param attributeName Name of the Attribute
	 * @param values valid values from a Enum or null if it should be a String
	 * @param defValue default Value
	 */
	public void modifyAttributeDTD(String elementName, String attributeName, String[] values, String defValue) {
		// Marks the documentation modified before any lookup, even when the new definition equals
		// the old one.
		setModified();
		Set<XMLDocuAttribute> attributes = attDefinitions.get(elementName);
		// An unknown element gets a new set holding only this definition.
		if (attributes == null) { // Create new Element and new Attribute
			XMLDocuAttribute attDef = new XMLDocuAttribute(attributeName);
			attDef.setEnumValues(values);
			attDef.setDefaultValue(defValue);

			Set<XMLDocuAttribute> set = new HashSet<XMLDocuAttribute>();
			set.add(attDef);
			attDefinitions.put(elementName, set);
			return;
		}
		// An existing definition with this name is updated in place.
		for (XMLDocuAttribute existingAtt : attributes) {
			if (existingAtt.getName().equals(attributeName)) {
				existingAtt.setEnumValues(values);
				existingAtt.setDefaultValue(defValue);
				return;
			}
		}
		// Not found in existing a new Attribute needs to get created.
		XMLDocuAttribute attDef = new XMLDocuAttribute(attributeName);
		attDef.setEnumValues(values);
		attDef.setDefaultValue(defValue);
		attributes.add(attDef);
	}

	/**
	 * Serves node lookups through the listener. A known definition is returned as a copy that
	 * carries the given value, so the stored definition holds no node's value. An unknown name is
	 * stored with that value, and the stored object itself is returned.
	 */
	XMLDocuAttribute getAttributeDefinition(String elementName, String attName, String attValue) {
		// Creates the table if it is absent, so a lookup never finds it null.
		if (attDefinitions == null)
			attDefinitions = new HashMap<String, Set<XMLDocuAttribute>>();

		Set<XMLDocuAttribute> existingSet = attDefinitions.get(elementName);
		if (existingSet == null) {
			existingSet = new HashSet<XMLDocuAttribute>();
			XMLDocuAttribute newXml = new XMLDocuAttribute(attName);
			newXml.setValue(attValue);
			existingSet.add(newXml);
			attDefinitions.put(elementName, existingSet);
			return newXml;
		}
		for (XMLDocuAttribute existingAtt : existingSet) {
			if (existingAtt.getName().equals(attName)) {
				XMLDocuAttribute copy = new XMLDocuAttribute(existingAtt);
				copy.setValue(attValue);
				return copy;
			}
		}
		XMLDocuAttribute newXml = new XMLDocuAttribute(attName);
		newXml.setValue(attValue);
		existingSet.add(newXml);
		return newXml;
	}
}
