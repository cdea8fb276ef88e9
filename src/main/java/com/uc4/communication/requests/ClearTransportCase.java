/*
 * Sends an "oh" request named untransportallobj with id UNTRANSPORT_ALL; it takes no parameters
 * and reads nothing from the reply.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ClearTransportCase extends XMLRequest
{	
	@Override
	protected String getSrc()
	{
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "untransportallobj");
		request.setAttribute("id", "UNTRANSPORT_ALL");
	}
}
