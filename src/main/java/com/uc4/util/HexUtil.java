package com.uc4.util;

/**
 * Hex text of binary data: two digits per byte.
 */
public class HexUtil
{
	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * @param data bytes to convert
	 * @return two lower case hex digits per byte, e.g. {0x4F, 0x0A} gives "4f0a"
	 */
	public static String binToHexString(byte[] data)
	{
		char[] text = new char[data.length * 2];
		for (int i = 0; i < data.length; i++)
		{
			// The shift sign-extends a negative byte; the mask keeps only its high digit, e.g.
			// (byte) 0xF0 gives 'f'.
			text[2 * i] = DIGITS[(data[i] >> 4) & 0xF];
			text[2 * i + 1] = DIGITS[data[i] & 0xF];
		}
		return new String(text);
	}

	/**
	 * Reverse of {@link #binToHexString(byte[])}, upper or lower case digits.
	 * @param hex an even number of hex digits
	 * @return one byte per two digits
	 * @throws NumberFormatException if the text is not an even number of hex digits
	 */
	public static byte[] hexStringToBin(String hex)
	{
		// Checked first, so a trailing half byte is an error rather than dropped.
		if (hex.length() % 2 != 0)
		{
			throw new NumberFormatException("Odd number of hex digits: " + hex.length());
		}
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
		{
			// For example "4F" gives 4 << 4 | 15 = 0x4F; the cast stores values above 127 as
			// negative bytes.
			data[i] = (byte) ((digit(hex.charAt(2 * i)) << 4) | digit(hex.charAt(2 * i + 1)));
		}
		return data;
	}

	private static int digit(char c)
	{
		// Character.digit takes upper or lower case and returns -1 for a character that is not a
		// digit of radix 16.
		int d = Character.digit(c, 16);
		if (d < 0)
		{
			throw new NumberFormatException("Not a hex digit: '" + c + "'");
		}
		return d;
	}
}
