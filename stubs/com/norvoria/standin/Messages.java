// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

/**
 * The message numbers the stand-in answers with; their texts are in com/uc4/translate/uc.msl. The
 * inserts are given in the order of the {@code &01}, {@code &02} ... placeholders.
 */
public final class Messages {

	/** Login refused: user or department unknown in the client, or the password wrong. Inserts: user/department, client. */
	public static final int LOGIN_REFUSED = 3212;
	/** Login refused: the client does not exist. Insert: client. */
	public static final int NO_SUCH_CLIENT = 3213;
	/** A request that needs a session came before the login. Insert: request name. */
	public static final int NOT_LOGGED_IN = 3214;
	/** The request name is not known to the server. Insert: request name. */
	public static final int UNKNOWN_REQUEST = 4006990;
	/** The server failed while answering. Inserts: request name, reason. */
	public static final int FAILED = 4006991;

	private Messages() {
	}
}
