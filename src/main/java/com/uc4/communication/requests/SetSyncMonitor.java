/*
 * Sends new sync properties for a named object: the current state text and a numeric value. The
 * constructor validates both values and the name, so createRequest only serializes them. It names
 * the request setsyncproperties and nests a SYNCPROPERTIES element with client, source and system
 * attributes. Inside that is an ATTR_SYNC child holding CurrState and Value.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class SetSyncMonitor extends XMLRequest
{
	private final UC4ObjectName name;
	private final int			value;
	private final String		state;

	public SetSyncMonitor(UC4ObjectName name, String state, int value)
	{
		// Zero is accepted, and the message's upper bound is Integer.MAX_VALUE, so only negative
		// values need rejecting.
		if (value < 0)
			throw new IllegalArgumentException("Value out of range (0-2147483647):" + value);

		if (state.length() > 30)
			throw new IllegalArgumentException("State too long (30):" + state.length());

		checkUC4ObjectName(name);

		this.name = name;
		this.state = state;
		this.value = value;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "setsyncproperties");
		request.setAttribute("objectName", name.getName());

		Element prop = doc.createElement("SYNCPROPERTIES");
		request.appendChild(prop);

		prop.setAttribute("client", sessionInfo.getClient());
		prop.setAttribute("src", getSrc());
		prop.setAttribute("system", sessionInfo.getSystemName());
		Element attr = doc.createElement("ATTR_SYNC");
		prop.appendChild(attr);
		doc.appendTextChild(attr, "CurrState", state);
		doc.appendTextChild(attr, "Value", value);
	}

	@Override
	protected String getSrc()
	{
		return "eh";
	}

}
