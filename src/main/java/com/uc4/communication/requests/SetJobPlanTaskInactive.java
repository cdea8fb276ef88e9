/*
 * Sends a "skiptask" request to the "eh" source for a task named by run id or by parent run id
 * plus line number.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Sets a job plan/task to inactive.
 *
 * @see SetJobPlanTaskActive
 */
public class SetJobPlanTaskInactive extends XMLRequest {

	private String idnr;

	public SetJobPlanTaskInactive(int runID) {
		checkID(runID);
		idnr = Integer.toString(runID);
	}

	public SetJobPlanTaskInactive(int parentRunID, int lnr) {
		checkID(parentRunID);
		checkLnr(lnr);
		idnr = Integer.toString(parentRunID) + "/" + Integer.toString(lnr);
	}

	@Override
	protected String getSrc() {
		return "eh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "skiptask");
		request.setAttribute("idnr", idnr);
	}

}
