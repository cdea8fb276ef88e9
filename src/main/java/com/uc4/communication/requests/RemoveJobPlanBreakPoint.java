/*
 * Sends an "unholdtask" request for a task, identified by its run id, by a parent run id plus lnr,
 * or by a monitored task's own task id.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class RemoveJobPlanBreakPoint extends XMLRequest
{
	private final String idnr;

	public RemoveJobPlanBreakPoint(int runID)
	{
		checkID(runID);
		this.idnr = Integer.toString(runID);
	}
	
	public RemoveJobPlanBreakPoint(int parentRunID, int lnr)
	{
		checkID(parentRunID);
		checkLnr(lnr);
		// The combined form joins the two numbers with a slash, so parent 100 and lnr 3 give
		// "100/3".
		this.idnr = Integer.toString(parentRunID) + "/" + Integer.toString(lnr);
	}
	
	public RemoveJobPlanBreakPoint(JobPlanMonitor.Task task)
	{
		this.idnr = task.getTaskID();
	}
	
	@Override
	protected String getSrc()
	{
		return "eh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "unholdtask");
		request.setAttribute("idnr", idnr);
	}
}
