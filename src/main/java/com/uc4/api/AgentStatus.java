package com.uc4.api;

/**
 * The status of an agent as shown in the agent tree of the navigator.
 */
public enum AgentStatus {
	/** The agent is connected and active. */
	ACTIVE,
	/** The agent is not active. */
	INACTIVE
}
