/*
 * Sends "quittask" requests on the "eh" dataset for one run ID or for several. Each ID is passed
 * to checkID first. For several IDs, the first goes on the supplied request element and each
 * further ID gets its own sibling request element.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class QuitTask extends XMLRequest
{
	private String idnr;
	private List<Integer> idnrList;

	public QuitTask(int runID)
	{
		checkID(runID);
		this.idnr = Integer.toString(runID);
	}
	
	public QuitTask(int[] runIds)
	{
		if(runIds.length == 0)
			throw new IllegalArgumentException("At least one runId is required");

		idnrList = new ArrayList<Integer>();
		for(int runId : runIds)
		{
			checkID(runId);
			idnrList.add(runId);
		}
	}

	/**
	 * @see com.uc4.communication.requests.XMLRequest#getSrc()
	 */
	@Override
	protected String getSrc()
	{
		return "eh";
	}
	
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "quittask");
		if(idnrList == null)
			request.setAttribute("idnr", idnr);
		else
		{
			// Example {5, 6, 7}: 5 goes on the given element, and two new elements under the same
			// parent carry 6 and 7. Each new element sets its own name and src.
			request.setAttribute("idnr", Integer.toString(idnrList.get(0)));
			Element root = (Element)request.getParentNode();
			for(int i = 1; i < idnrList.size(); i++)
			{
				Element req = doc.createElement("request");
				root.appendChild(req);
				req.setAttribute("name", "quittask");
				req.setAttribute("src", getSrc());
				req.setAttribute("idnr",  Integer.toString(idnrList.get(i)));
			}
		}
	}
}
