/*
 * Hands out keys through KeyManagementCalls using a password and logon parameters that are fixed
 * when the object is built. Two methods pass their arguments, plus one stored value, on to
 * GssHelper. The other three always throw GSSException.UNAVAILABLE.
 */
package com.uc4.keymgr;

import com.uc4.jgssapi.GssHelper;
import com.uc4.jgssapi.KeyManagementCalls;

import org.ietf.jgss.GSSException;

public class GUIKeyManager implements KeyManagementCalls
{
	/**
	 * Only getKeyGUI uses this password; getDefKeyGUI uses parameter instead.
	 */
	private final String m_pw;
	private final LogonParameter parameter;

	public GUIKeyManager(String password, LogonParameter parameter)
	{
		m_pw=password;
		this.parameter=parameter;
	}

	public byte[] getDefKeyGUI(String mandant, String department, String name)
			throws GSSException
	{
		return GssHelper.defKeyConstuct(mandant, department, name, parameter);
	}

	public byte[] getKeyEX(String name) throws GSSException
	{
		// Callers must expect UNAVAILABLE here, because this manager has no key to return.
		throw new GSSException(GSSException.UNAVAILABLE);
	}

	public byte[] getKeyGUI(String mandant, String department, String name)
			throws GSSException
	{
		return GssHelper.gssConstructKey(mandant, department, name, m_pw);
	}

	public byte[] getNewSessionKey() throws GSSException
	{
		throw new GSSException(GSSException.UNAVAILABLE);
	}

	public byte[] getPIHash(String exName, String piName) throws GSSException
	{
		throw new GSSException(GSSException.UNAVAILABLE);
	}
}
