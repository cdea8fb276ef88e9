package com.uc4.api;

import com.uc4.communication.ConnectionAttributes;

import org.w3c.dom.Element;

/**
 * An item returned by a forecast query.
 */
public final class AutoForecastItem {

	/**
	 * All fields are read once from one result row and never change.
	 */
	private final int idnr;
	private final DateTime logicalStart, estimatedEnd;
	private final String name, objectType, runtime, agent, login, sourceHost, sourceLogin, state, platform;

	/**
	 * Creates a forecast item.
	 * 
	 * @param session The session to use
	 * @param row The row of the result set
	 */
	public AutoForecastItem(ConnectionAttributes session, Element row) {
		// The id attribute must be an integer, or construction throws NumberFormatException.
		this.idnr = Integer.valueOf(row.getAttribute("id")).intValue();
		// Both times are read in the session time zone so they match other session times.
		this.logicalStart = new DateTime(row.getAttribute("v1"), session.getSessionTimeZone());
		this.name = row.getAttribute("v2");
		this.objectType = row.getAttribute("v3");
		this.estimatedEnd = new DateTime(row.getAttribute("v4"), session.getSessionTimeZone());
		// Runtime is trimmed, unlike the other text columns.
		this.runtime = row.getAttribute("v5").trim();
		this.agent = row.getAttribute("v6");
		this.login = row.getAttribute("v7");
		this.sourceHost = row.getAttribute("v8");
		this.sourceLogin = row.getAttribute("v9");
		this.state = row.getAttribute("v10");
		this.platform = row.getAttribute("v11");
	}

	/**
	 * Gets the object idnr.
	 * 
	 * @return The object idnr
	 */
	public int getIdnr() {
		return idnr;
	}

	/**
	 * Gets the logical start.
	 * 
	 * @return The logical start
	 */
	public DateTime getLogicalStart() {
		return logicalStart;
	}

	/**
	 * Gets the name.
	 * 
	 * @return The name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the object type.
	 * 
	 * @return The object type
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 * Gets the estimated end.
	 * 
	 * @return The estimated end
	 */
	public DateTime getEstimatedEnd() {
		return estimatedEnd;
	}

	/**
	 * Gets the runtime.
	 * 
	 * @return The runtime
	 */
	public String getRuntime() {
		return runtime;
	}

	/**
	 * Gets the agent.
	 * 
	 * @return The agent
	 */
	public String getAgent() {
		return agent;
	}

	/**
	 * Gets the login.
	 * 
	 * @return The login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * Gets the source host.
	 * 
	 * @return The source host
	 */
	public String getSourceHost() {
		return sourceHost;
	}

	/**
	 * Gets the source login.
	 * 
	 * @return The source login
	 */
	public String getSourceLogin() {
		return sourceLogin;
	}

	/**
	 * Gets the state.
	 * 
	 * @return The state
	 */
	public String getState() {
		return state;
	}

	/**
	 * Gets the platform.
	 * 
	 * @return The platform
	 */
	public String getPlatform() {
		return platform;
	}

	@Override
	public String toString() {
		return name;
	}

}
