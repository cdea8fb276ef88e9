package com.uc4.jgssapi;

import org.ietf.jgss.GSSException;

/**
 * Source of the keys a credential is built on.
 */
public interface KeyManagementCalls
{
	/**
	 * @return the default (anonymous) key of client mandant, department and user name, which needs no password
	 */
	byte[] getDefKeyGUI(String mandant, String department, String name) throws GSSException;

	/**
	 * @return the key of an external name
	 */
	byte[] getKeyEX(String name) throws GSSException;

	/**
	 * @return the key of client mandant, department and user name
	 */
	byte[] getKeyGUI(String mandant, String department, String name) throws GSSException;

	/**
	 * @return a new session key
	 */
	byte[] getNewSessionKey() throws GSSException;

	/**
	 * @return the hash of a plug-in
	 */
	byte[] getPIHash(String exName, String piName) throws GSSException;
}
