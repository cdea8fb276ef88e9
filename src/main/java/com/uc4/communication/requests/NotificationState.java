/*
 * Asks for the call operator state and reduces the reply text to one of four levels, which the
 * boolean getters test.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class NotificationState extends XMLRequest {

	/**
	 * NONE is protected while the other levels are private, so a subclass can compare state only
	 * against NONE.
	 */
	protected static final int NONE = 0;
	private static final int HIGH = 1;
	private static final int NORMAL = 2;
	private static final int LOW = 3;

	protected int state;

	@Override
	protected String getSrc() {
		return "eoi";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getcallopstate");
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		// Reads the text of the first child of the document element's first child. Any value other
		// than callp_1, callp_2 or callp_3 leaves state at NONE, so hasNotification then returns
		// false.
		String desc = doc.getDocumentElement().getFirstChild().getFirstChild().getNodeValue();
		state = NONE;
		if (desc.equals("callp_1")) {
			state = HIGH;
		} else if (desc.equals("callp_2")) {
			state = NORMAL;
		} else if (desc.equals("callp_3")) {
			state = LOW;
		}
	}

	public boolean isPriorityHigh() {
		return state == HIGH;
	}

	public boolean isPriorityMedium() {
		return state == NORMAL;
	}

	public boolean isPriorityLow() {
		return state == LOW;
	}

	public boolean hasNotification() {
		return state != NONE;
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
