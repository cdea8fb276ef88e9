/*
 * Sends a deleteobject request for one object, given by its id and its content id, with fixed grp
 * and searchuse values. The constructor takes the object id before the content id.
 */
package com.uc4.communication;

import com.uc4.communication.requests.XMLRequest;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

class DeleteFolder extends XMLRequest {

	private String id;
	private String contentID;

	public DeleteFolder(String id, String contentID) {
		this.id = id;
		this.contentID = contentID;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {

		request.setAttribute("name", "deleteobject");
		request.setAttribute("grp", "1");
		request.setAttribute("searchuse", "0");
		request.setAttribute("contentid", contentID);
		request.setAttribute("idnr", id);

	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
