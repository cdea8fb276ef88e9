// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

/**
 * The logon record a client sends before the encrypted login (native field 'B', 440 characters):
 * client (4, blank for agents), user (200), department (200), coding (8), timestamp (14), 14 reserved.
 * Values are trimmed. It also carries what the server told the client about itself, since the keys of
 * the encrypted login are built from both.
 */
public final class LogonRecord {

	private final String client;
	private final String user;
	private final String department;
	private final String coding;
	private final String timestamp;
	private final String serverName;
	private final String systemName;
	private final String serverVersion;
	private final String serverType;

	LogonRecord(String record, StandInData data) {
		this.client = record.substring(0, 4).trim();
		this.user = record.substring(4, 204).trim();
		this.department = record.substring(204, 404).trim();
		this.coding = record.substring(404, 412).trim();
		this.timestamp = record.substring(412, 426).trim();
		this.serverName = data.serverName();
		this.systemName = data.systemName();
		this.serverVersion = data.serverVersion();
		this.serverType = ClientLink.SERVER_TYPE;
	}

	/** @return the client as 4 digits, "" for an agent */
	public String getClient() {
		return client;
	}

	public String getUser() {
		return user;
	}

	public String getDepartment() {
		return department;
	}

	/** @return the password coding: "F2", "F2u" or "F2h" */
	public String getCoding() {
		return coding;
	}

	/** @return the client's time of logon, yyyyMMddHHmmss */
	public String getTimestamp() {
		return timestamp;
	}

	public String getServerName() {
		return serverName;
	}

	public String getSystemName() {
		return systemName;
	}

	public String getServerVersion() {
		return serverVersion;
	}

	/** @return "CP" */
	public String getServerType() {
		return serverType;
	}
}
