package com.uc4.jgssapi;

/**
 * Byte helpers.
 */
public class Util
{
	private Util()
	{
	}

	/**
	 * @return b as an unsigned value 0..255
	 */
	public static int unSign(byte b)
	{
		// The mask turns e.g. (byte) 0xF0 into 240 rather than -16.
		return b & 0xFF;
	}
}
