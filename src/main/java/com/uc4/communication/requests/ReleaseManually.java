/*
 * Sends a "releasetask" request to the "eh" dataset for a single run ID. The ID is passed to
 * checkID at construction and later written as the idnr attribute.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ReleaseManually extends XMLRequest
{
	private final int runID;

	public ReleaseManually(final int runID)
	{
		checkID(runID);
		this.runID = runID;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "releasetask");
		request.setAttribute("idnr", Integer.toString(runID));
	}

	@Override
	protected String getSrc()
	{
		return "eh";
	}
}
