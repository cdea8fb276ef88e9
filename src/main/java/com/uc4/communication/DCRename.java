/*
 * Builds a rename request for one repository object. The outer renameobject element and a nested
 * preprenameobject element both carry the session client, the content id and the object id. The
 * nested one also carries the source, the system name, and the new name and title.
 */
package com.uc4.communication;

import com.uc4.communication.requests.XMLRequest;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

class DCRename extends XMLRequest {

	private String contentID;
	private String id;
	private String name;
	private String title;

	@Override
	public String getSrc() {
		return "oh";
	}

	DCRename(String contentID, String id, String name, String title) {

		this.contentID = contentID;
		this.id = id;
		this.name = name;
		this.title = title;

	}

	@Override
	public void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {

		request.setAttribute("name", "renameobject");
		request.setAttribute("client", sessionInfo.getClient());
		request.setAttribute("contentid", contentID);
		request.setAttribute("idnr", id);

		Element preren = doc.createElement("preprenameobject");
		request.appendChild(preren);

		preren.setAttribute("client", sessionInfo.getClient());
		preren.setAttribute("contentid", contentID);
		preren.setAttribute("idnr", id);
		preren.setAttribute("src", "oh");
		preren.setAttribute("system", sessionInfo.getSystemName());

		// The new name and title become text children of rename, newname first and newtitle
		// second.
		Element rename = doc.createElement("rename");
		preren.appendChild(rename);

		doc.appendTextChild(rename, "newname", name);
		doc.appendTextChild(rename, "newtitle", title);

	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
