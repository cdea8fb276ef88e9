// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

/**
 * The server side of the encrypted login, one instance per connection; set with
 * {@link StandIn#setEncryption}. When a client sends its logon record, the server asks for the init
 * token and sends it in a GSS message; it passes each GSS token the client answers with to
 * {@link #accept}. Once the context is established, every native and XML body in both directions goes
 * through {@link #unwrap} and {@link #wrap}.
 */
public interface Encryption {

	/**
	 * @param logon the client's logon record
	 * @param password the password of the user the record names, null when the data has no such user
	 * @return the init token
	 */
	byte[] initToken(LogonRecord logon, String password) throws Exception;

	/** @return the QOP digit (0-9) the server sends in the header of its GSS messages */
	int qop();

	/**
	 * @param token a GSS token from the client
	 * @return the next token to send, or null when the context is now established
	 */
	byte[] accept(byte[] token) throws Exception;

	/** Wraps a body the server sends. */
	byte[] wrap(byte[] body) throws Exception;

	/** Unwraps a body the client sent. */
	byte[] unwrap(byte[] body) throws Exception;
}
