/*
 * Requests renewal of an agent's transfer key by sending "getauthenticate_host" with the agent's
 * id.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Renews the transfer key for the specified agent. Requires client 0 and
 * the system overview privilege.
 */
public class RenewTransferKey extends XMLRequest
{

	private final String id;

	public RenewTransferKey(AgentListItem agent)
	{
		this.id = agent.getId();
	}

	@Override
	protected String getSrc()
	{
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		// The privilege and client checks run before any attribute is written.
		checkSystemOverviewPrivilege(sessionInfo);
		assertClientZero(sessionInfo);		
		
		request.setAttribute("name", "getauthenticate_host");
		request.setAttribute("idnr", this.id);
		request.setAttribute("grp", "1");
	}
	
	/**
	 * Returning true permits sending from client 0, which the class documentation requires.
	 */
	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}
}
