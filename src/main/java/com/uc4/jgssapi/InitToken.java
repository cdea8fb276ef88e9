package com.uc4.jgssapi;

import java.util.Arrays;

import org.ietf.jgss.GSSException;

/**
 * The init token: the first token of a context, sent by the initiator (the server) and taken by
 * {@link SecContext#acceptSecContext(byte[], int, int)}.
 * <p>
 * Layout, 151 bytes (406 with delegation: a {@link CredToken} follows at 151); u32 values big-endian:
 * 
 * <pre>
 *   [0]        01 (token code)
 *   [1]        01 (version)
 *   [2,14)     DER of the mechanism OID (GssHelper.STDMECH)
 *   [14]       0
 *   [15]       0, or 1 when a CredToken follows
 *   [16,18)    0
 *   [18,34)    MD5 of [34,151)
 *   [34,38)    "CRY1"
 *   [38,42)    source context id: the initiator's context id
 *   [42,46)    requested flags: 1 delegation, 8 sequence check, 16 confidentiality
 *   [46,78)    session key, encrypted with the transfer key
 *   [78,110)   initiator name, ISO-8859-1, zero padded (all 0: none), encrypted with the transfer key
 *   [110,142)  plug-in name, zero padded, echoed in the accept token
 *   [142,151)  0
 * </pre>
 * 
 * Then [18,146) is encrypted as a whole with the 32-byte transfer key, AES ECB. parseToken reads the token
 * after that outer decryption; the session key and the name are still encrypted then.
 */
public class InitToken extends TokenBase
{
	/**
	 * 151 is 142 bytes of fields plus 9 zero bytes; a delegation token adds 255 bytes of
	 * CredToken, giving 406.
	 */
	public static final int TOKEN_SIZE = 151;
	public static final int DELEG_TOKEN_SIZE = 406;
	public static final byte TOKEN_CODE = 0x01;
	public static final byte VERSION = 0x01;
	public static final int OFF_TCODE = 0;
	public static final int OFF_VERSION = 1;
	public static final int OFF_MECH = 2;
	/**
	 * The byte here is 1 only when a CredToken follows at 151.
	 */
	public static final int OFF_DELEG = 15;
	public static final int OFF_HASH = 18;
	public static final int OFF_RCODE = 34;
	public static final int OFF_SRC_CTX_ID = 38;
	public static final int OFF_REQ_FLAGS = 42;
	public static final int OFF_SESSION_KEY = 46;
	public static final int OFF_NAME = 78;
	public static final int OFF_PLUGIN = 110;
	public static final int KEY_SIZE = 32;
	public static final int NAME_SIZE = 32;
	public static final int PLUGIN_SIZE = 32;
	/** start and size of the part encrypted with the transfer key */
	public static final int OFF_CRYPT = 18;
	/**
	 * 128 bytes, [18,146), is eight AES blocks of 16 bytes; the last 5 bytes of the 151 stay
	 * outside the outer encryption.
	 */
	public static final int CRYPT_SIZE = 128;
	/** size of the hashed part, which starts at OFF_RCODE */
	public static final int HASHED_SIZE = 117;

	byte[] m_pHashCode;
	byte[] m_pRefCode;
	byte[] m_pSessionKey;
	byte[] m_pCodName;
	byte[] m_pPlugInName;
	private long m_SrcCtxID;
	private long m_Req_Flags;
	private CredToken m_CredToken;

	/**
	 * Reads the fields of an outer-decrypted token.
	 */
	public void parseToken(byte[] buf, int off, int len) throws GSSException
	{
		// Only these two lengths pass, so every fixed offset read below stays within len.
		if (len != TOKEN_SIZE && len != DELEG_TOKEN_SIZE)
		{
			throw new GSSException(GSSException.DEFECTIVE_TOKEN, 1002, "wrong init token size");
		}
		byte[] mech = GssHelper.STDMECH.getDER();
		// The token code and the mechanism DER must both match; either mismatch is reported as
		// BAD_MECH, not as a defective token.
		if (buf[off + OFF_TCODE] != TOKEN_CODE || !GssHelper.compareBAry(buf, off + OFF_MECH, mech, 0, mech.length))
		{
			throw new GSSException(GSSException.BAD_MECH, 1002, "not an init token of this mechanism");
		}
		// 16 bytes, the size of an MD5 digest, filling [18,34).
		m_pHashCode = Arrays.copyOfRange(buf, off + OFF_HASH, off + OFF_HASH + 16);
		m_pRefCode = Arrays.copyOfRange(buf, off + OFF_RCODE, off + OFF_RCODE + REFCODE.length);
		// A u32 is kept in a long, so values above 2^31-1 do not turn negative.
		m_SrcCtxID = transToUInt32(buf, off + OFF_SRC_CTX_ID);
		m_Req_Flags = transToUInt32(buf, off + OFF_REQ_FLAGS);
		// Copied still encrypted; the session key and the name need the transfer key before use.
		m_pSessionKey = Arrays.copyOfRange(buf, off + OFF_SESSION_KEY, off + OFF_SESSION_KEY + KEY_SIZE);
		m_pCodName = Arrays.copyOfRange(buf, off + OFF_NAME, off + OFF_NAME + NAME_SIZE);
		m_pPlugInName = Arrays.copyOfRange(buf, off + OFF_PLUGIN, off + OFF_PLUGIN + PLUGIN_SIZE);
		// A reader is made only when the length is 406 and the flag byte is 1; a 406-byte token
		// with flag 0 gets null.
		m_CredToken = (len == DELEG_TOKEN_SIZE && buf[off + OFF_DELEG] == 1) ? new CredToken() : null;
	}

	public long getM_SrcCtxID()
	{
		return m_SrcCtxID;
	}

	public long getM_Req_Flags()
	{
		return m_Req_Flags;
	}

	/**
	 * @return the reader of the delegation part, null when the token has none
	 */
	public CredToken getM_CredToken()
	{
		return m_CredToken;
	}
}
