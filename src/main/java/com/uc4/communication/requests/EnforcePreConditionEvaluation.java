package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Waits for all preconditions at the client.
 */
public class EnforcePreConditionEvaluation extends XMLRequest {

	private final int runID;

	/**
	 * Creates a new request to wait for the preconditions of the run with
	 * activation id <code>runID</code>
	 *
	 * @param runID
	 *            The activation id of the run
	 */
	public EnforcePreConditionEvaluation(int runID) {
		// The run ID goes through checkID before it is stored, so a rejected ID fails here and not
		// when the request is sent.
		checkID(runID);
		this.runID = runID;
	}

	@Override
	protected String getSrc() {
		return "eh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "checkconditions");
		request.setAttribute("idnr", Integer.toString(runID));
	}
}
