/*
 * Sends an ilm_stop request that carries nothing besides its name, using source prm; the object
 * holds no state.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class StopILM extends XMLRequest
{
	public StopILM()
	{
		// nothing to do
	}

	@Override
	protected String getSrc()
	{
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "ilm_stop");
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}
}
