/*
 * Sends a "getmodifyjobp" request with opcode STOP_MODIFY for one run ID. The reply is handed to a
 * newly created JobPlanMonitor, which getMonitor then exposes.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class OpenProcessFlowModification extends XMLRequest {

	private final int runID;
	private JobPlanMonitor monitor;

	public OpenProcessFlowModification(int runID)
	{
		// The run ID is passed to checkID before it is stored.
		checkID(runID);
		this.runID = runID;
	}

	@Override
	protected String getSrc() {
		return "ah";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "getmodifyjobp");
		request.setAttribute("opcode", "STOP_MODIFY");
		request.setAttribute("mode", "");
		// "mode" is always sent, with an empty value.
		request.setAttribute("idnr", Integer.toString(this.runID));
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		// the response is parsed like a workflow monitor
		this.monitor = new JobPlanMonitor();

		this.monitor.handleContent(doc, session);
	}

	/**
	 * Returns null until a reply has been handled; each handled reply replaces the monitor.
	 */
	public JobPlanMonitor getMonitor()
	{
		return this.monitor;
	}

}
