package com.uc4.api.objects;

/**
 * Callback from the nodes of a structured documentation to the documentation that holds them.
 */
public interface XMLDocuNodeListener {

	/**
	 * Called whenever a node is changed.
	 */
	void setModified();

	/**
	 * Returns the definition of an attribute of a node.
	 *
	 * @param nodeName the name of the node
	 * @param att the attribute name
	 * @param nodeValue the node's value
	 * @return the definition, or null if the node has no such attribute
	 */
	XMLDocuAttribute getAttributeDefinition(String nodeName, String att, String nodeValue);
}
