package com.uc4.jgssapi;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.ietf.jgss.GSSException;

/**
 * The accept token: the acceptor's (the client's) answer to an {@link InitToken}.
 * <p>
 * Layout, 100 bytes; u32 values big-endian:
 * 
 * <pre>
 *   [0]       02 (token code)
 *   [1]       01 (version)
 *   [2]       1 accepted, 0 refused (NOK token)
 *   [3,19)    MD5 of [19,100)
 *   [19,23)   "CRY1"
 *   [23,27)   the acceptor's context id (0 in a NOK token)
 *   [27,59)   the acceptor's initial vector, encrypted with the session key (a NOK token: the iv as given)
 *   [59,91)   the plug-in name echoed from the init token (0 in a NOK token)
 *   [91]      conversion state
 *   [92,100)  0
 * </pre>
 * 
 * Then [3,99) is encrypted with the 32-byte session key, AES ECB. A NOK token is hashed and encrypted by
 * SecContext itself, with the key that failed, which the initiator does not have: {@link #splitAcceptToken}
 * refuses it by byte [2].
 */
public class AcceptToken extends TokenBase
{
	static final int TOKEN_SIZE = 100;
	static final byte TOKEN_CODE = 0x02;
	static final byte VERSION = 0x01;
	static final byte STATUS_OK = 1;
	static final byte STATUS_NOK = 0;
	static final int OFF_STATUS = 2;
	static final int OFF_HASH = 3;
	static final int OFF_RCODE = 19;
	static final int OFF_CTX_ID = 23;
	static final int OFF_IV = 27;
	static final int OFF_PLUGIN = 59;
	static final int OFF_CTX_STATE = 91;

	byte[] m_Hash;
	byte[] m_codIV;

	private static byte[] newToken(byte status, byte ctxState)
	{
		// Every byte not set below stays 0; this gives the zero fields of the layout, including
		// [92,100).
		byte[] out = new byte[TOKEN_SIZE];
		out[0] = TOKEN_CODE;
		out[1] = VERSION;
		out[OFF_STATUS] = status;
		System.arraycopy(REFCODE, 0, out, OFF_RCODE, REFCODE.length);
		out[OFF_CTX_STATE] = ctxState;
		return out;
	}

	/**
	 * @return the unhashed, unencrypted NOK token
	 */
	public byte[] buildNOKToken(byte[] iv, byte ctxState)
	{
		byte[] out = newToken(STATUS_NOK, ctxState);
		// In a NOK token the iv is copied as given, without encryption.
		System.arraycopy(iv, 0, out, OFF_IV, SecContext.GSS_IV_SIZE);
		return out;
	}

	/**
	 * @return the finished (hashed and encrypted) accept token of ctx
	 */
	public byte[] constructAcceptToken(SecContext ctx, byte[] plugInName) throws GSSException
	{
		byte[] out = newToken(STATUS_OK, ctx.m_CtxState);
		uInt32ToTrans(ctx.getM_CtxId(), out, OFF_CTX_ID);
		System.arraycopy(ctx.m_InitVect, 0, out, OFF_IV, SecContext.GSS_IV_SIZE);
		// Longer names are cut to PLUGIN_SIZE; shorter ones leave the rest of [59,91) zero.
		System.arraycopy(plugInName, 0, out, OFF_PLUGIN, Math.min(plugInName.length, InitToken.PLUGIN_SIZE));

		AES aes = new AES();
		aes.initializeEnc(ctx.m_SessionKey, SecContext.GSS_SESSION_KEYSIZE, AES.Mode.ECB);
		// [27,59) is two blocks. It is encrypted before hashing, so the hash covers the encrypted
		// iv, and it is encrypted again in the whole-token pass.
		aes.CMNEncrypt(out, OFF_IV, SecContext.GSS_IV_SIZE, ctx.m_InitVect);
		byte[] hash;
		try
		{
			// Hashes [19,100), which is 81 bytes, and places the result at [3,19).
			hash = CmnEnc.md5Generate(out, OFF_RCODE, TOKEN_SIZE - OFF_RCODE);
		}
		catch (NoSuchAlgorithmException ex)
		{
			throw new GSSException(GSSException.FAILURE, 1006, "cant MD5 hash");
		}
		System.arraycopy(hash, 0, out, OFF_HASH, hash.length);
		// 96 bytes is six blocks: [3,99). Byte 99 is left plain; it is always 0.
		aes.CMNEncrypt(out, OFF_HASH, 96, ctx.m_InitVect);
		aes.encFree();
		return out;
	}

	/**
	 * Reads the hash and the (still encrypted) iv of a token whose [3,99) is already decrypted.
	 * 
	 * @throws GSSException
	 *             when the token is too short or is a NOK token
	 */
	public void splitAcceptToken(byte[] buf, int off, int len) throws GSSException
	{
		if (len < TOKEN_SIZE)
		{
			throw new GSSException(GSSException.DEFECTIVE_TOKEN, 1002, "accept token too short");
		}
		// Checked before anything else is read, because a NOK token is encrypted with a key the
		// initiator does not have.
		if (buf[off + OFF_STATUS] != STATUS_OK)
		{
			throw new GSSException(GSSException.DEFECTIVE_CREDENTIAL, 1009, "context refused by the partner");
		}
		// 16 bytes is the length of an MD5 hash.
		m_Hash = Arrays.copyOfRange(buf, off + OFF_HASH, off + OFF_HASH + 16);
		// Still encrypted once with the session key; the caller decrypts and checks it.
		m_codIV = Arrays.copyOfRange(buf, off + OFF_IV, off + OFF_IV + SecContext.GSS_IV_SIZE);
	}
}
