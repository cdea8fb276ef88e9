package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Implements the delete request for static variables.
 * <p>
 */
public class DeleteStaticVaraRow extends com.uc4.communication.requests.XMLRequest {

	/** The object from which the static variable rows are deleted. */
	private final com.uc4.api.UC4ObjectName objectName;

	/**
	 * Varargs: calling with no keys gives an empty array, and then no rows element is sent.
	 */
	private final String[] varaRows;

	/**
	 * Creates the request to delete the static variables from the given object.
	 * 
	 * @param objectName The variable will be deleted from this object
	 * @param keys Unique keys of the vara rows to be removed.
	 */
	public DeleteStaticVaraRow(UC4ObjectName objectName, String ... keys) {
		// The name must be present and non-empty; the row keys are not checked here.
		if (objectName == null || objectName.isEmpty()) {
			throw new IllegalArgumentException("Object name is missing!");
		}

		this.objectName = objectName;
		this.varaRows = keys;
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "deleteStaticVaraRow");
		request.setAttribute("objectName", objectName.getName());

		// The rows element is only added when at least one key is given.
		if (varaRows.length > 0) {
			Element rowsNode = request.getOwnerDocument().createElement("rows");

			if (rowsNode != null) {
				request.appendChild(rowsNode);

				for (String row : varaRows) {
					// A null key throws while the request is being built, after the earlier rows
					// have already been appended.
					if (row == null) {	throw new IllegalArgumentException("Object name is missing!"); }

					Element rowNode = request.getOwnerDocument().createElement("row");
					if (rowNode != null) {
						rowNode.setAttribute("key", row);
						rowsNode.appendChild(rowNode);
					}
				}
			}
		}
	}
}
