package com.uc4.jgssapi;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSName;

/**
 * The delegation part of a 406-byte {@link InitToken}: a credential with an imported context that the
 * initiator hands to the acceptor.
 * <p>
 * Layout, 255 bytes at offset 151 of the init token; u32 values big-endian:
 * 
 * <pre>
 *   [0,16)     MD5 of [16,255)
 *   [16,20)    "CRY1"
 *   [20,24)    context id of the delegated context
 *   [24,56)    its session key
 *   [56,207)   its init token (151 bytes)
 *   [207,239)  its user name, ISO-8859-1, zero padded
 *   [239,255)  0
 * </pre>
 * 
 * [0,240) is encrypted with the transfer key, AES ECB.
 */
public class CredToken extends TokenBase
{
	static final int TOKEN_SIZE = 255;
	static final int OFF_RCODE = 16;
	static final int OFF_CTX_ID = 20;
	static final int OFF_SESSION_KEY = 24;
	static final int OFF_CONT_TOKEN = 56;
	static final int OFF_NAME = 207;
	static final int NAME_SIZE = 32;
	static final int CRYPT_SIZE = 240;

	/**
	 * @return the delegated credential in buf[off, off + len)
	 */
	public GSSCredential getCredFromToken(byte[] transferKey, int keyLen, byte[] buf, int off, int len, Manager mgr) throws GSSException
	{
		// The size must be exactly 255; a longer buffer is refused as well.
		if (len != TOKEN_SIZE)
		{
			throw new GSSException(GSSException.DEFECTIVE_TOKEN, 1002, "wrong credential token size");
		}
		// Works on a copy, so the caller's buffer stays encrypted.
		byte[] t = Arrays.copyOfRange(buf, off, off + len);
		AES aes = new AES();
		aes.initializeEnc(transferKey, keyLen, AES.Mode.ECB);
		// 240 bytes is 15 blocks; [240,255) is not encrypted. In ECB the zero iv has no effect.
		aes.CMNDecrypt(t, 0, CRYPT_SIZE, new byte[SecContext.GSS_IV_SIZE]);
		aes.encFree();

		byte[] hash;
		try
		{
			// Hashes [16,255), which is 239 bytes, and compares the result with the stored hash at
			// [0,16).
			hash = CmnEnc.md5Generate(t, OFF_RCODE, TOKEN_SIZE - OFF_RCODE);
		}
		catch (NoSuchAlgorithmException ex)
		{
			throw new GSSException(GSSException.FAILURE, 1006, "cant MD5 hash");
		}
		// A wrong transfer key decrypts to noise, so either the refcode check or the hash check
		// fails.
		if (!GssHelper.compareBAry(t, OFF_RCODE, REFCODE, 0, REFCODE.length) || !GssHelper.compareBAry(t, 0, hash, 0, hash.length))
		{
			throw new GSSException(GSSException.DEFECTIVE_TOKEN, 1006, "wrong credential token");
		}
		// trim() also strips the zero padding, since it removes every char up to ' '.
		String name = new String(t, OFF_NAME, NAME_SIZE, StandardCharsets.ISO_8859_1).trim();
		// The delegated context becomes an initiate-only credential holding copies of its key and
		// init token.
		return new Credentials(mgr.createName(name, GSSName.NT_USER_NAME), mgr, transToUInt32(t, OFF_CTX_ID),
				Arrays.copyOfRange(t, OFF_SESSION_KEY, OFF_SESSION_KEY + SecContext.GSS_SESSION_KEYSIZE),
				Arrays.copyOfRange(t, OFF_CONT_TOKEN, OFF_CONT_TOKEN + InitToken.TOKEN_SIZE));
	}
}
