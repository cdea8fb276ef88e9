/*
 * Sends a "resetopenedflg" request that identifies the object by name only, with source "oh" and
 * permission to run from client 0.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ResetOpenFlag extends XMLRequest
{

	private final UC4ObjectName name;

	/**
	 * Resets the 'Open' flag of the object, which marks it as being
	 * edited.
	 */
	public ResetOpenFlag(UC4ObjectName name)
	{
		// Validation happens here, once, before the final field is set, and createRequest then
		// sends the name unchanged.
		checkUC4ObjectName(name);
		this.name = name;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "resetopenedflg");
		request.setAttribute("objectName", name.getName());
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
}
