/*
 * Sends a "holdtask" request to the "eh" source. The task is named either by run id alone or by
 * parent run id plus line number.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Sets the breakpoint at the job plan with the given id.
 *
 * @see SetJobPlanTaskInactive
 * @see SetJobPlanTaskActive
 */
public class SetJobPlanBreakPoint extends XMLRequest {

	private String idnr;

	public SetJobPlanBreakPoint(int runID) {
		checkID(runID);
		idnr = Integer.toString(runID);
	}

	public SetJobPlanBreakPoint(int parentRunID, int lnr) {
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
		request.setAttribute("name", "holdtask");
		request.setAttribute("idnr", idnr);

	}

}
