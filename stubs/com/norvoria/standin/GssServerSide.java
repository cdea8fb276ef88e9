// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.MessageProp;

import com.uc4.jgssapi.AES;
import com.uc4.jgssapi.CmnEnc;
import com.uc4.jgssapi.Credentials;
import com.uc4.jgssapi.GssHelper;
import com.uc4.jgssapi.InitToken;
import com.uc4.jgssapi.Manager;
import com.uc4.jgssapi.SecContext;
import com.uc4.keymgr.GUIKeyManager;
import com.uc4.keymgr.LogonParameter;

/**
 * The server side of the encrypted login for one connection: the initiator of the GSS context, with the
 * client as acceptor. It uses the client's own code: the transfer key comes from {@link GUIKeyManager}
 * through {@link Manager#createCredential} exactly as the client derives it, and the context is a
 * {@link SecContext} started with {@link SecContext#initSecContext(byte[], int, int)} over a
 * {@link Credentials} whose imported context is the init token built here.
 * <p>
 * Calls, in order:
 * <ol>
 * <li>{@link #initToken(LogonRecord, String)}, or {@link #initToken(LogonParameter, String, String, String, String)}
 * with the same values: the init token, to send in a GSS message whose header carries {@link #qop()}. With a
 * null password (unknown user) the token is built on a random key, so the client refuses it like a token
 * built on a wrong password.</li>
 * <li>{@link #accept(byte[])} with the client's GSS answer: null when the context is established. When the
 * client refused the init token (wrong password) it returns a second init token built on the default key,
 * which the client takes on its anonymous retry, so the login request goes through encrypted and is refused
 * there with its message box. Refused again, it returns an empty token, which makes the client give up at
 * once. A forged or damaged token throws GSSException.</li>
 * <li>{@link #wrap(byte[])} on every body sent and {@link #unwrap(byte[])} on every body received from then on
 * (QOP 3, privacy on; a changed message throws GSSException).</li>
 * </ol>
 * The init token asks for sequence checking and confidentiality, so the client refuses messages out of order
 * and messages with a QOP below 2.
 */
public class GssServerSide implements Encryption
{
	/** QOP of the server's messages */
	public static final int QOP = 3;

	// the flags the init token asks for: sequence check (8) and confidentiality (16)
	private static final int REQ_FLAGS = 8 | 16;
	private static final byte[] REFCODE = "CRY1".getBytes(StandardCharsets.ISO_8859_1);

	private SecContext context;
	private Manager manager;
	private GSSName name;
	private boolean retried;

	@Override
	public byte[] initToken(LogonRecord logon, String password) throws GSSException
	{
		LogonParameter par = new LogonParameter(logon.getServerName(), logon.getSystemName(), logon.getServerVersion(),
				logon.getServerType());
		par.setM_CodingSchema(logon.getCoding());
		par.setM_SystemTimestamp(logon.getTimestamp());
		return initToken(par, logon.getClient(), logon.getDepartment(), logon.getUser(), password);
	}

	/**
	 * @param par
	 *            the server data and the logon record's coding and timestamp
	 * @param client
	 *            4 digits
	 * @param password
	 *            the user's password in clear, null for an unknown user
	 * @return the init token
	 */
	public byte[] initToken(LogonParameter par, String client, String department, String user, String password)
			throws GSSException
	{
		Manager mgr = new Manager(new GUIKeyManager(password, par));
		GSSName name = mgr.createName("\\" + client + "\\" + department + "\\" + user, GSSName.NT_USER_NAME);
		byte[] transferKey;
		if (password == null)
		{
			transferKey = new byte[InitToken.KEY_SIZE];
			GssHelper.getRandom(transferKey);
		}
		else
		{
			Credentials userCred = (Credentials) mgr.createCredential(name, GSSCredential.DEFAULT_LIFETIME,
					GssHelper.STDMECH, GSSCredential.ACCEPT_ONLY);
			transferKey = userCred.getTransferKey();
		}
		manager = mgr;
		this.name = name;
		return start(transferKey);
	}

	/** Starts a new context whose init token is encrypted with the given transfer key. */
	private byte[] start(byte[] transferKey) throws GSSException
	{
		byte[] sessionKey = new byte[InitToken.KEY_SIZE];
		GssHelper.getRandom(sessionKey);
		int ctxId = GssHelper.getRandomInt();

		context = new SecContext(new Credentials(name, manager, ctxId, sessionKey, buildInitToken(transferKey, sessionKey, ctxId)));
		return context.initSecContext(null, 0, 0);
	}

	/** Builds the init token as InitToken.parseToken and SecContext.acceptSecContext read it. */
	private static byte[] buildInitToken(byte[] transferKey, byte[] sessionKey, int ctxId) throws GSSException
	{
		byte[] t = new byte[InitToken.TOKEN_SIZE];
		t[InitToken.OFF_TCODE] = InitToken.TOKEN_CODE;
		t[InitToken.OFF_VERSION] = InitToken.VERSION;
		byte[] mech = GssHelper.STDMECH.getDER();
		System.arraycopy(mech, 0, t, InitToken.OFF_MECH, mech.length);
		System.arraycopy(REFCODE, 0, t, InitToken.OFF_RCODE, REFCODE.length);
		putU32(ctxId, t, InitToken.OFF_SRC_CTX_ID);
		putU32(REQ_FLAGS, t, InitToken.OFF_REQ_FLAGS);
		System.arraycopy(sessionKey, 0, t, InitToken.OFF_SESSION_KEY, InitToken.KEY_SIZE);
		// no initiator name, no plug-in: those fields stay 0

		AES aes = new AES();
		aes.initializeEnc(transferKey, InitToken.KEY_SIZE, AES.Mode.ECB);
		byte[] iv = new byte[32];
		aes.CMNEncrypt(t, InitToken.OFF_SESSION_KEY, InitToken.KEY_SIZE, iv);
		aes.CMNEncrypt(t, InitToken.OFF_NAME, InitToken.NAME_SIZE, iv);
		byte[] hash;
		try
		{
			hash = CmnEnc.md5Generate(t, InitToken.OFF_RCODE, InitToken.HASHED_SIZE);
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new GSSException(GSSException.FAILURE, 1006, "cant MD5 hash");
		}
		System.arraycopy(hash, 0, t, InitToken.OFF_HASH, hash.length);
		aes.CMNEncrypt(t, InitToken.OFF_CRYPT, InitToken.CRYPT_SIZE, iv);
		aes.encFree();
		return t;
	}

	private static void putU32(int v, byte[] buf, int pos)
	{
		buf[pos] = (byte) (v >>> 24);
		buf[pos + 1] = (byte) (v >>> 16);
		buf[pos + 2] = (byte) (v >>> 8);
		buf[pos + 3] = (byte) v;
	}

	@Override
	public int qop()
	{
		return QOP;
	}

	@Override
	public byte[] accept(byte[] token) throws GSSException
	{
		// byte 2 of the accept token: 1 accepted, 0 refused
		if (token.length > 2 && token[2] == 0)
		{
			if (retried)
			{
				return new byte[0];
			}
			retried = true;
			GSSName anonymous = manager.createName(name.toString(), GSSName.NT_ANONYMOUS);
			Credentials defaultCred = (Credentials) manager.createCredential(anonymous, GSSCredential.DEFAULT_LIFETIME,
					GssHelper.STDMECH, GSSCredential.ACCEPT_ONLY);
			return start(defaultCred.getTransferKey());
		}
		context.initSecContext(token, 0, token.length);
		return null;
	}

	@Override
	public byte[] wrap(byte[] body) throws GSSException
	{
		return context.wrap(body, 0, body.length, new MessageProp(QOP, true));
	}

	@Override
	public byte[] unwrap(byte[] body) throws GSSException
	{
		return context.unwrap(body, 0, body.length, new MessageProp(0, true));
	}
}
