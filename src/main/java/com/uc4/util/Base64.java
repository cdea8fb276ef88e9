package com.uc4.util;

/**
 * Base64 text of binary data, as the server sends and expects it; the work is done by
 * {@link java.util.Base64}.
 */
public class Base64
{
	/**
	 * @param text Base64 text; line breaks in it are skipped
	 * @return the decoded bytes
	 */
	public static byte[] decode(String text)
	{
		// The MIME decoder skips line breaks and any other character outside the Base64 alphabet
		// instead of failing.
		return java.util.Base64.getMimeDecoder().decode(text);
	}

	/**
	 * @param data bytes to encode
	 * @return the Base64 text in one line
	 */
	public static String encode(byte[] data)
	{
		// The basic encoder writes no line breaks, so the text stays in one line.
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
