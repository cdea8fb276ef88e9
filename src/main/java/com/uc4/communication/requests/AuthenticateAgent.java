package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Starts the self authentication process for a given agent<br>
 * Actually the authentication status has to be checked via subscription. Reading the authentication state
 * of the AgentListItem-object has no effect (since AgentListItem is a read-only object)!
 */
public class AuthenticateAgent extends XMLRequest {

	private final String id;
	
	public AuthenticateAgent(AgentListItem agent) {
		// Only the id is kept; later changes to the AgentListItem object do not affect the
		// request.
		id = agent.getId();
	}
	
	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		checkSystemOverviewPrivilege(sessionInfo);
		// Checks the privilege first and then requires a client-zero session, which is why
		// isAllowedInClientZero returns true.
		assertClientZero(sessionInfo);
		
		request.setAttribute("name", "authenticate_host");
		request.setAttribute("idnr", id);
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
