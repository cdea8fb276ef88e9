package com.uc4.api;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The name and type of one prompt set of a waiting task, as listed by
 * {@link com.uc4.communication.requests.TaskPromptSetNames}.
 */
public class TaskPromptSetName {

	private final UC4ObjectName name;
	private final String type;

	/**
	 * Reads a prompt set entry from a node of the response.
	 * 
	 * @param doc
	 *            the response document
	 * @param node
	 *            the node with the attributes "name" and "type"
	 */
	public TaskPromptSetName(XMLDocument doc, Element node) {
		// A missing attribute comes back from DOM's getAttribute as an empty string, not null,
		// which the length test below relies on for the type as well.
		name = new UC4ObjectName(node.getAttribute("name"));
		String nodeType = node.getAttribute("type");
		// A node without a type is a plain prompt set, the default type of TaskPromptSetContent.
		type = nodeType.length() == 0 ? "PROMPTSET" : nodeType;
	}

	/**
	 * @return the name of the prompt set
	 */
	public UC4ObjectName getName() {
		return name;
	}

	/**
	 * @return the type of the prompt set, for example "PROMPTSET" or "RA"
	 */
	public String getType() {
		return type;
	}
}
