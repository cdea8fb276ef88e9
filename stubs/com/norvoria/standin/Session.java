// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import org.w3c.dom.Element;

/**
 * The state of one client connection: who is logged in, in which client.
 */
public final class Session {

	private String id;
	private int client;
	private Element user;
	private String language = "E";

	/** @return whether a login succeeded on this connection */
	public boolean isLoggedIn() {
		return id != null;
	}

	/** @return the session id (16 digits), null before login */
	public String getId() {
		return id;
	}

	/** @return the client number logged in to */
	public int getClient() {
		return client;
	}

	/** @return the user element of the data, null before login */
	public Element getUser() {
		return user;
	}

	/** @return the message language of the login (D, E or F) */
	public String getLanguage() {
		return language;
	}

	/** Ends the login (the session was disconnected): later requests need a new login. */
	void loggedOut() {
		this.id = null;
	}

	void loggedIn(String id, int client, Element user, String language) {
		this.id = id;
		this.client = client;
		this.user = user;
		this.language = language;
	}
}
