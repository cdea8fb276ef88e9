/*
 * Sends a "rerunjobp" request carrying the run id, as a decimal string, of the workflow to run
 * again.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Create a request to rerun Workflow.
 */
public class RerunWorkflow extends XMLRequest
{
	private String idnr;

	public RerunWorkflow(int runID)
	{
		checkID(runID);
		// The id is validated once here and stored as the string that createRequest sends
		// unchanged.
		this.idnr = Integer.toString(runID);
	}

	@Override
	protected String getSrc()
	{
		return "eh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "rerunjobp");
		request.setAttribute("idnr", idnr);
	}
}
