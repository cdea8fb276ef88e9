package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Delete the quarantined message.
 * 
 */
public class DeleteQuarantineMessage extends XMLRequest {

	/** ID of the message to be deleted. */
	private int message;

	/** List of messages to be deleted. */
	private List<Integer> messages;

	/**
	 * Creates the delete request for crash message.
	 * 
	 * @param message
	 *            the message to delete
	 */
	public DeleteQuarantineMessage(int message) {
		this.message = message;
		this.messages = null;
	}

	/**
	 * Creates the delete request for crash messages.
	 * 
	 * @param messages
	 *            the messages to delete
	 */
	public DeleteQuarantineMessage(List<Integer> messages) {

		// An empty list is rejected and a null list fails here. Unboxing in the copy loop throws
		// on a null element.
		if (messages.isEmpty()) {
			throw new IllegalArgumentException("At least one message is required");
		}

		this.messages = new ArrayList<>();
		for (int messageid : messages) {
			this.messages.add(messageid);
		}
	}

	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		checkSystemOverviewPrivilege(sessionInfo);
		request.setAttribute("name", "deletecrashmsg");
		// A null messages list means the single-ID constructor was used.
		if (this.messages == null) {
			request.setAttribute("idnr", Integer.toString(this.message));
		} else {
			// The first ID fills the supplied request; every further ID becomes a sibling in group
			// 1 with an explicit src.
			request.setAttribute("idnr", Integer.toString(this.messages.get(0)));
			request.setAttribute("grp", "1");
			Element root = (Element) request.getParentNode();
			for (int i = 1; i < this.messages.size(); i++) {
				Element req = doc.createElement("request");
				root.appendChild(req);
				req.setAttribute("name", "deletecrashmsg");
				req.setAttribute("src", getSrc());
				req.setAttribute("idnr", Integer.toString(this.messages.get(i)));
				req.setAttribute("grp", "1");
			}
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
