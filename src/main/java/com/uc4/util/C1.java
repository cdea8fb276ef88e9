package com.uc4.util;

import java.nio.charset.StandardCharsets;

/**
 * RC4 coding of strings with one key, e.g. passwords sent to the server and values it sends
 * back coded (see {@link CITEncryption}). The coding itself is {@link C2}'s; an instance only
 * holds the key.
 */
public class C1
{
	private final String key;

	/**
	 * Instances are made only through getRC4Instance.
	 */
	private C1(String key)
	{
		this.key = key;
	}

	/**
	 * @param key the key, 16 characters (user idnr and session id, each through
	 *            {@link C2#set8ByteString(String)})
	 * @return a coder with that key
	 */
	public static C1 getRC4Instance(String key)
	{
		return new C1(key);
	}

	/**
	 * @param plain text to code
	 * @param hex true to return the coded characters as upper case hex text, two digits each
	 * @return the coded text
	 */
	public String encrypt(String plain, boolean hex)
	{
		return C2.encode(plain, hex, key);
	}

	/**
	 * Reverse of {@link #encrypt(String, boolean)} with the same key.
	 * @param cipher coded text, as hex text if <code>hex</code> is true
	 * @param hex true if <code>cipher</code> is hex text
	 * @return the plain text
	 */
	public String decrypt(String cipher, boolean hex)
	{
		String coded = cipher;
		if (hex)
		{
			// Each pair of hex digits becomes one byte, and ISO-8859-1 maps each byte 0..255 to
			// one character, so the coded characters come back one to one.
			coded = new String(HexUtil.hexStringToBin(cipher), StandardCharsets.ISO_8859_1);
		}
		// RC4 coding is its own reverse, so coding again with the same key gives the plain text.
		return C2.code(coded, key);
	}
}
