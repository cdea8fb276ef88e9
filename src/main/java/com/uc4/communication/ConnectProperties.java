/*
 * Bundles the login data for one connection (client number, user, department and secret) with the
 * target host and port, a language letter, optional kicks text and a trace listener. The defaults
 * are localhost, port 2217 and language E until the setters change them.
 */
package com.uc4.communication;

public class ConnectProperties {
	final int client;
	final String user;
	final String department;
	final String secret;
	String kicks;
	char language;
	String cpHost;
	int cpPort;
	TraceListener trace;
	
	/**
	 * A null department becomes an empty string. User and secret are kept as given and must not be
	 * null, since hashCode and equals call methods on them.
	 */
	public ConnectProperties(final int client, final String user, final String department, final String secret) {
		this.kicks = "";
		this.client = client;
		this.user = user;
		this.department = department == null ? "" : department;
		this.secret = secret;
		
		this.cpHost = "localhost";
		this.cpPort = 2217;
		this.language = 'E';
	}
	
	public void setTraceListener(TraceListener o) {
		trace = o;
	}
	
	public void setLanguage(final char language) {
		this.language = language;
	}
	
	public void setCPConnection(final String hostname, final int port) {
		this.cpHost = hostname;
		this.cpPort = port;
	}
	
	/**
	 * A null value becomes an empty string, so hashCode and equals can use kicks without a null
	 * check.
	 */
	protected void setKicks(final String kicks) {
		if (kicks == null) {
			this.kicks = "";
		}
		else {
			this.kicks = kicks;
		}
	}

	/**
	 * Combines every field except the trace listener, matching the fields that equals compares, so
	 * two equal instances give the same hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + this.client;
		result = prime * result + this.cpHost.hashCode();
		result = prime * result + this.cpPort;
		result = prime * result + this.department.hashCode();
		result = prime * result + this.language;
		result = prime * result + this.secret.hashCode();
		result = prime * result + this.user.hashCode();
		result = prime * result + this.kicks.hashCode();
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) { return true; }
		if (obj == null) { return false; }
		if (this.getClass() != obj.getClass()) { return false; }
		final ConnectProperties other = (ConnectProperties) obj;
		if (this.client != other.client) { return false; }
		if (!this.cpHost.equals(other.cpHost)) { return false; }
		if (this.cpPort != other.cpPort) { return false; }
		if (!this.department.equals(other.department)) { return false; }
		if (this.language != other.language) { return false; }
		if (!this.secret.equals(other.secret)) { return false; }
		if (!this.user.equals(other.user)) { return false; }
		if (!this.kicks.equals(other.kicks)) { return false; }
		return true;
	}

	@Override
	public String toString() {
		// Leaves out the secret, host, port and language.
		return "ConnectProperties [client=" + this.client + ", user=" + this.user + ", department=" + this.department + ", kicks=" + this.kicks + "]";
	}
	
}
