/*
 * Sets up a GSS context in memory between a client built the way a connection builds it and the
 * server side from GssServerSide, then checks that a reply altered after wrapping fails to unwrap.
 * establish needs both sides to use the same logon parameters and password. The server produces
 * the first token, the client accepts it and answers, and the server's accept of that answer must
 * return null. The server wraps its reply only after that exchange.
 */
package com.uc4.jgssapi;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.MessageProp;
import org.junit.jupiter.api.Test;

import com.norvoria.standin.GssServerSide;
import com.uc4.keymgr.GUIKeyManager;
import com.uc4.keymgr.LogonParameter;

/**
 * The encrypted session in process: the client's context set up as Connection does it, against the
 * server side of the stand-in. The login over a socket is in communication/LoginTest.
 */
class EncryptedSessionTest
{
	private static final String PASSWORD = "secret";

	/**
	 * The key manager and the server's init token each take a fresh instance built from the same
	 * values, so both sides start from identical parameters.
	 */
	private static LogonParameter logonParameter()
	{
		LogonParameter par = new LogonParameter("STANDIN", "TESTSYS", "12.2.0", "CP");
		par.setM_CodingSchema("F2");
		par.setM_SystemTimestamp("20240101120000");
		return par;
	}

	/** As Connection.encryptionInit: key manager, manager, credential and context of client 1, DEPT, USER. */
	private static GSSContext client(String password) throws GSSException
	{
		GSSManager mgr = Manager.getInstance(new GUIKeyManager(password, logonParameter()));
		// The credential is ACCEPT_ONLY because the client accepts a context that the server
		// initiates instead of starting one itself.
		GSSCredential cred = mgr.createCredential(mgr.createName("\\0001\\DEPT\\USER", GSSName.NT_USER_NAME),
				GSSCredential.DEFAULT_LIFETIME, GssHelper.STDMECH, GSSCredential.ACCEPT_ONLY);
		return mgr.createContext(cred);
	}

	private static byte[] initToken(GssServerSide server, String password) throws GSSException
	{
		return server.initToken(logonParameter(), "0001", "DEPT", "USER", password);
	}

	private static GSSContext establish(GssServerSide server) throws GSSException
	{
		GSSContext client = client(PASSWORD);
		byte[] init = initToken(server, PASSWORD);
		byte[] accept = client.acceptSecContext(init, 0, init.length);
		assertTrue(client.isEstablished());
		assertNull(server.accept(accept));
		return client;
	}

	private static byte[] unwrap(GSSContext client, byte[] token) throws GSSException
	{
		// The MessageProp asks for QOP 3 with privacy; unwrap overwrites it with what the token
		// actually carried.
		return client.unwrap(token, 0, token.length, new MessageProp(3, true));
	}

	@Test
	void messageChangedInTransitIsRejected() throws GSSException
	{
		GssServerSide server = new GssServerSide();
		GSSContext client = establish(server);

		byte[] wrapped = server.wrap("<reply/>".getBytes(StandardCharsets.ISO_8859_1));
		// Flipping the lowest bit of the last byte is the smallest possible change, and unwrap
		// must still reject the token.
		wrapped[wrapped.length - 1] ^= 1;
		assertThrows(GSSException.class, () -> unwrap(client, wrapped));
	}
}
