/*
 * Wraps a DOM Document and supplies helpers that build child elements with text or CDATA content
 * and read values back from the first matching descendant. Booleans are encoded as "1"/"0" and
 * numbers are parsed with fallbacks. Every creation method uses the wrapped document as owner, so
 * parents passed in must belong to it. The read helpers all go through getNodeValue, which turns a
 * missing element into an empty string.
 */
package com.uc4.util;

import org.w3c.dom.CDATASection;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

import java.util.Objects;

public class XMLDocument {

    private final Document doc;

    public XMLDocument(Document doc) {
        this.doc = doc;
    }

    public Element appendTextChild(Element parent, String nodeName, String nodeValue) {
        // A null value becomes an empty text node, so the new element always has exactly one text
        // child.
        String value = nodeValue;
        if (value == null) {
            value = "";
        }
        Element t = doc.createElement(nodeName);
        t.appendChild(doc.createTextNode(value));
        parent.appendChild(t);
        return t;
    }

    public void appendTextChild(Element parent, String nodeName, boolean value) {
        Element t = doc.createElement(nodeName);
        t.appendChild(doc.createTextNode(value?"1":"0"));
        parent.appendChild(t);
    }

    public String getNodeValue(Element parent, String nodeName) {
        // getElementsByTagName searches all descendants in document order, not only direct
        // children, so a nested element with the same name can be the one read.
        Node n = parent.getElementsByTagName(nodeName).item(0);
        if (n == null) {
            return "";
        }
        Node firstChild = n.getFirstChild();
        if (firstChild != null) {
            // For CDATA, getWholeText joins it with adjacent text and CDATA siblings; for other
            // node kinds only the first child's value is returned.
            if (firstChild.getNodeType() == Node.CDATA_SECTION_NODE) {
                CDATASection cd = (CDATASection)firstChild;
                return cd.getWholeText();
            }
            return firstChild.getNodeValue();
        }
        return "";
    }

    public <T> T setIfInitial(boolean condition, T targetValue, T existing) {
        if (condition) {
            return targetValue;
        }
        return existing;
    }

    public <T> boolean compare(T existingValue, T expectedValue) {
        return Objects.equals(existingValue, expectedValue);
    }

    public boolean getBooleanValue(Element attrJobs, String nodeName) {
        String value = getNodeValue(attrJobs, nodeName);
        // Only the exact text "1" counts as true; "true", "0" or an empty or missing element give
        // false.
        if (value.equals("1")) {
            return true;
        };
        return false;
    }

    public boolean getBooleanAttributeValue(Element element, String attribute) {
        if (element == null) {
            return false;
        }
        // DOM returns an empty string for a missing attribute, which also yields false.
        String att = element.getAttribute(attribute);
        if (att != null && att.equals("1")) {
            return true;
        }
        return false;
    }
    
    public void setBooleanAttributeValue(Element element, String name, boolean value) {
        element.setAttribute(name, value?"1":"0");
    }

    public void setAttribute(Element element, String name, Object value) {
        // A null value leaves any existing attribute untouched rather than removing it.
        if (value == null) {
            return;
        }
        element.setAttribute(name, value.toString());
    }

    public int getIntAttributeValue(Element element, String attribute, int def) {
        if (element == null) {
            return def;
        }
        String att = element.getAttribute(attribute);
        // Example: "12" gives 12, while a missing attribute, "" or "x" gives def.
        if (att.length() == 0) {
            return def;
        }
        try {
            return Integer.parseInt(att, 10);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public NodeList getElementsByTagName(String name) {
        return doc.getElementsByTagName(name);
    }

    public long getNodeValueLong(Element element, String nodeName) {
        return getNodeValueLong(element, nodeName, 0);
    }

    public long getNodeValueLong(Element element, String nodeName, int defValue) {
        String nodeValue = getNodeValue(element, nodeName);
        // Only a blank value falls back to the default. Other text goes straight to parseLong, so
        // "abc" or " 5" throws NumberFormatException, unlike getNodeValueInt.
        if (nodeValue.trim().length() == 0) {
            return defValue;
        }
        return Long.parseLong(nodeValue);
    }

    public Element createElement(String name) throws DOMException {
        return doc.createElement(name);
    }

    public Text createTextNode(String name) {
        if (name == null) {
            return doc.createTextNode("");
        }
        return doc.createTextNode(name);
    }

    public Element getDocumentElement() {
        return doc.getDocumentElement();
    }

    public CDATASection createCDATASection(String name) throws DOMException {
        return doc.createCDATASection(name);
    }

    public int countChildElements(Element element) {
        int elements = 0;
        // Counts direct children only, skipping text, comment and other non-element nodes.
        NodeList childNodes = element.getChildNodes();
        int len = childNodes.getLength();
        for(int i = 0;i < len;i++) {
            Node node = childNodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                elements++;
            }
        }
        return elements;
    }

    public int getNodeValueInt(Element element, String nodeName) {
        return getNodeValueInt(element, nodeName, 0);
    }

    public void appendTextChild(Element parent, String nodeName, int integer) {
        appendTextChild(parent, nodeName, Integer.toString(integer));
    }

    public int getNodeValueInt(Element element, String nodeName, int defValue) {
        String nodeValue = getNodeValue(element, nodeName);
        if (nodeValue.trim().length() == 0) {
            return defValue;
        }
        try {
            return Integer.parseInt(nodeValue, 10);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * importNode copies the node into this document and leaves the source in place; adoptNode
     * below moves it instead.
     */
    public Node importNode(Node importedNode, boolean deep) {
        return doc.importNode(importedNode, deep);
    }

    public Document document() {
        return doc;
    }

    public Node adoptNode(Element el) {
        return doc.adoptNode(el);
    }

    public Element appendCDataChild(Element parentElement, String subElementName, String cdataContent) {
        String content = cdataContent;
        // A null content becomes an empty CDATA section.
        if (content == null) {
            content = "";
        }
        Element t = doc.createElement(subElementName);
        t.appendChild(doc.createCDATASection(content));
        parentElement.appendChild(t);
        return t;
    }

}
