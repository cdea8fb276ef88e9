package com.uc4.communication;

/**
 * What {@link Connection#login(SSOConfiguration)} needs for a single sign-on login: the client,
 * language and kicks of the session, and either a ready SPNEGO token or the Kerberos service
 * name of the server (null to derive it from the server's address).
 */
public class SSOConfiguration {
	private final int client;
	/**
	 * Only 'E', 'D' or 'F' are expected; the value is not checked here.
	 */
	private final char language;
	/**
	 * Null means no kicks are given.
	 */
	private final String kicks;
	/**
	 * Ignored when a SPNEGO token is set, since no Kerberos ticket is then created.
	 */
	private final String serverPrincipal;
	private final String spnegoToken;
	private final boolean debug;

	/**
	 * @param client the client to log in to
	 * @param language the message language, 'E', 'D' or 'F'
	 * @param kicks the kicks to be performed, may be null
	 * @param serverPrincipal the Kerberos service name of the server, or null to derive it
	 * @param spnegoToken a SPNEGO token to log in with (no Kerberos ticket is then created), or
	 *            null
	 * @param debug true to print the steps of the sign-on to standard output
	 */
	public SSOConfiguration(int client, char language, String kicks, String serverPrincipal,
			String spnegoToken, boolean debug) {
		this.client = client;
		this.language = language;
		this.kicks = kicks;
		this.serverPrincipal = serverPrincipal;
		this.spnegoToken = spnegoToken;
		this.debug = debug;
	}

	public int getClient() {
		return client;
	}

	public char getLanguage() {
		return language;
	}

	public String getKicks() {
		return kicks;
	}

	/**
	 * @return the Kerberos service name of the server, or null to derive it
	 */
	public String getServerPrincipal() {
		return serverPrincipal;
	}

	/**
	 * @return a SPNEGO token to log in with (no Kerberos ticket is then created), or null
	 */
	public String getSpnegoToken() {
		return spnegoToken;
	}

	/**
	 * @return true to print the steps of the sign-on to standard output
	 */
	public boolean isDebug() {
		return debug;
	}
}
