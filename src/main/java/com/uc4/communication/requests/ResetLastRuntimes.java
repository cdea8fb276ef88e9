/*
 * Sends a "resetlastruns" request that names the target object either by its name or by its
 * numeric id.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ResetLastRuntimes extends XMLRequest
{

	private int oh_idnr;
	private UC4ObjectName name;

	public ResetLastRuntimes(UC4ObjectName name)
	{
		checkUC4ObjectName(name);
		this.name = name;
	}

	public ResetLastRuntimes(int oh_idnr)
	{
		checkID(oh_idnr);
		this.oh_idnr = oh_idnr;
		this.name = null;
	}

	@Override
	protected String getSrc()
	{
		return "oh";
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "resetlastruns");
		// A null name marks the id constructor, so the id goes out as idnr; otherwise only
		// objectName is sent, and oh_idnr, left at 0, is ignored.
		if (name == null)
		{
			request.setAttribute("idnr", Integer.toString(oh_idnr));
		}
		else
		{
			request.setAttribute("objectName", name.getName());
		}
	}
}
