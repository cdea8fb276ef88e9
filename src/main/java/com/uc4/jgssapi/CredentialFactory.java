package com.uc4.jgssapi;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSName;

/**
 * Makes the acceptor credentials of a {@link Manager}.
 * <p>
 * A name reads "&#92;client&#92;department&#92;user". Its transfer key comes from the manager's key manager:
 * {@link KeyManagementCalls#getKeyGUI} (password based) for {@link GSSName#NT_USER_NAME},
 * {@link KeyManagementCalls#getDefKeyGUI} (the default key, no password) for {@link GSSName#NT_ANONYMOUS}.
 * A null name is the anonymous one with no client, department or user.
 */
public class CredentialFactory
{
	private CredentialFactory()
	{
	}

	public static GSSCredential getInstance(GSSName name, int usage, Manager mgr) throws GSSException
	{
		// With no name given, the anonymous name is used.
		GSSName n = (name == null) ? mgr.createName((String) null, GSSName.NT_ANONYMOUS) : name;
		String[] parts = split(n.toString());
		byte[] key;
		if (GSSName.NT_USER_NAME.equals(n.getStringNameType()))
		{
			// A user name needs all three parts; split gives nulls for any other form.
			if (parts[2] == null)
				throw new GSSException(GSSException.BAD_NAME, 1002, "name is not \\client\\department\\user");
			key = mgr.getKmCalls().getKeyGUI(parts[0], parts[1], parts[2]);
		}
		else if (GSSName.NT_ANONYMOUS.equals(n.getStringNameType()))
		{
			// Anonymous names may pass null parts, for example when the name is null.
			key = mgr.getKmCalls().getDefKeyGUI(parts[0], parts[1], parts[2]);
		}
		else
		{
			throw new GSSException(GSSException.BAD_NAMETYPE);
		}
		return new Credentials(n, usage, mgr, key);
	}

	// backslash client backslash department backslash user -> {client, department, user}; nulls otherwise
	private static String[] split(String name)
	{
		if (name != null && name.startsWith("\\"))
		{
			String[] p = name.substring(1).split("\\\\", 3);
			if (p.length == 3)
				return p;
		}
		// Three nulls, not an empty array, so parts[0] to parts[2] can always be indexed.
		return new String[3];
	}
}
