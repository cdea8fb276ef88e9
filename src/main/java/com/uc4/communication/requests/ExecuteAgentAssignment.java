package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Starts an agent assignment
 */
public class ExecuteAgentAssignment extends XMLRequest {

	private final UC4ObjectName name;

	/**
	 * Starts a given agent assignment.
	 *
	 * @param name
	 *            The name of the agent assignment
	 */
	public ExecuteAgentAssignment(UC4ObjectName name) {
		// An empty name is rejected at once; a null name ends in a NullPointerException.
		if (name.isEmpty()) {
			throw new IllegalArgumentException("Name cannot be empty");
		}
		this.name = name;
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		// The request fails outside client 0, even though isAllowedInClientZero permits it there.
		assertClientZero(sessionInfo);
		request.setAttribute("name", "sethstasim");
		request.setAttribute("objectName", name.getName());
	}

	/**
	 * Allows this request to be sent in client 0.
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
