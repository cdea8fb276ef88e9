/*
 * Sends a "getzducontrol" request under source "adm"; only the base class's message box and
 * quarantine flag are kept from the reply.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This request queries the ZDU control data.
 */
public class ZDUControl extends XMLRequest
{
	
	@Override
	protected String getSrc()
	{
		return "adm";
	}

	@Override
	protected void createRequest( XMLDocument doc, Element request, ConnectionAttributes sessionInfo )
	{
		request.setAttribute("name", "getzducontrol");
	}
}
