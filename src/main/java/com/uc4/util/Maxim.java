package com.uc4.util;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Coding of passwords and password-like values, so they need not be written or sent in plain.
 * <p>
 * The coded form is <code>{MX}</code> followed by upper case hex text, two digits per byte: the
 * UTF-8 bytes of the value, RC4-coded ({@link C3}) with the UTF-8 bytes of the key. For example
 * <code>enMaxim("secret", key)</code> gives <code>{MX}</code> and 12 hex digits. Any text not of
 * that form is plain and is left as it is by the de-coding methods, so plain and coded values
 * can be given in the same place.
 */
public class Maxim
{
	private static final String PREFIX = "{MX}";
	/**
	 * Only {MX} followed by whole hex pairs counts as coded; "{MX}ABC" is plain and returned
	 * unchanged, so hexStringToBin never sees an odd count.
	 */
	private static final Pattern CODED = Pattern.compile(Pattern.quote(PREFIX) + "([0-9A-Fa-f]{2})*");

	/** Key of the login passwords, see {@link #deMaxim(String)}. */
	static final String LOGIN_KEY = "login.password";

	/**
	 * De-codes a login password.
	 * @param value a plain password or one coded with <code>enMaxim(value, "login.password")</code>
	 * @return the plain password; a plain (or null) value is returned unchanged
	 */
	public static String deMaxim(String value)
	{
		return deMaxim(value, LOGIN_KEY);
	}

	/**
	 * Codes a value with a key.
	 * @param value the plain value
	 * @param key the key
	 * @return the coded form
	 */
	public static String enMaxim(String value, String key)
	{
		// value must not be null. UTF-8 for value and key keeps the coded form the same on every
		// platform.
		byte[] coded = rc4(value.getBytes(StandardCharsets.UTF_8), key);
		// Upper case is what this method writes; deMaxim accepts either case.
		return PREFIX + HexUtil.binToHexString(coded).toUpperCase();
	}

	/**
	 * Reverse of {@link #enMaxim(String, String)} with the same key.
	 * @param value a coded value, or a plain one
	 * @param key the key
	 * @return the plain value; a plain (or null) value is returned unchanged
	 */
	public static String deMaxim(String value, String key)
	{
		if (value == null || !CODED.matcher(value).matches())
		{
			return value;
		}
		byte[] coded = HexUtil.hexStringToBin(value.substring(PREFIX.length()));
		return new String(rc4(coded, key), StandardCharsets.UTF_8);
	}

	private static byte[] rc4(byte[] data, String key)
	{
		// A new RC4 state on each call starts the keystream from the key every time, so a value
		// coded once decodes with a fresh call.
		C3 rc4 = new C3();
		rc4.RC4Gen(key.getBytes(StandardCharsets.UTF_8));
		return rc4.RC4Cod(data);
	}
}
