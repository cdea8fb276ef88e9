/*
 * Builds "restartjobd" requests that restart remote-operated workflow runs by run id. A single id
 * is kept in runID, while an array is copied into idnrList, and createRequest tells the two modes
 * apart by whether idnrList is null.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class RemoteRestart extends XMLRequest
{
	private int runID;
	private List<Integer> idnrList;

	/**
	 * Create a Request to restart a remote operated workflow. 
	 * @param runID The run id of the workflow to restart
	 */
	public RemoteRestart(int runID)
	{
		checkID(runID);
		this.runID = runID;
	}

	public RemoteRestart(int[] runIds)
	{
		if(runIds.length == 0)
			throw new IllegalArgumentException("At least one runId is required");
		
		idnrList = new ArrayList<>();
		for(int runId: runIds)
		{
			checkID(runId);
			idnrList.add(runId);
		}
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "restartjobd");
		// idnrList stays null only when the single-id constructor was used.
		if(idnrList == null)
			request.setAttribute("idnr", Integer.toString(runID));
		else
		{	
			request.setAttribute("idnr", Integer.toString(idnrList.get(0)));
			
			// Each extra id becomes a sibling request element under the same parent, so ids {5, 7,
			// 9} put 5 on the given request and 7 and 9 on two appended siblings.
			Element root = (Element) request.getParentNode();
			for(int i = 1; i < idnrList.size(); i++)
			{
				// Create additional requests
				Element req = doc.createElement("request");
				root.appendChild(req);
				req.setAttribute("name", "restartjobd");
				req.setAttribute("src", getSrc());
				req.setAttribute("idnr", Integer.toString(idnrList.get(i)));
			}
		}
	}

	@Override
	protected String getSrc()
	{
		return "eh";
	}
}
