/*
 * Sends a start_host request whose objectName is the name of the host given to the constructor,
 * using source prm; the request is allowed in client zero.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4HostName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class StartHost extends XMLRequest
{
	private final UC4HostName host;

	public StartHost(UC4HostName host)
	{
		this.host = host;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("objectName", host.getName());
		request.setAttribute("name", "start_host");
	}

	@Override
	protected String getSrc()
	{
		return "prm";
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}
}
