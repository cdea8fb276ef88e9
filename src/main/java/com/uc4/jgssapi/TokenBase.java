package com.uc4.jgssapi;

/**
 * Base class of the tokens.
 */
@SuppressWarnings("boxing")
public abstract class TokenBase
{
	/**
	 * definitions
	 */
	public static final String ENCODING = "ISO-8859-1";
	static final byte REFCODE[] = new byte[]
	{ 'C', 'R', 'Y', '1' };

	/**
	 * Translation
	 * 
	 * @param buf
	 * @param pos
	 * @return
	 */
	public static long transToUInt32(byte[] buf, int pos)
	{
		// Reads 4 bytes big-endian into a long so that values above 0x7FFFFFFF stay positive; for
		// example, FF FF FF FF gives 4294967295.
		long v = 0x00000000;
		int i = 1;

		for (i = 0; i < 3; i++)
		{
			v += 0xFF & buf[pos + i];
			v <<= 8;
		}
		v += 0xFF & buf[pos + i];

		return v;
	}

	/**
	 * Translation
	 * 
	 * @param x
	 * @param buf
	 * @param pos
	 */
	protected void uInt32ToTrans(long x, byte[] buf, int pos)
	{
		// Translation into big-endian format
		long n = x;
		int i = 1;

		// Writes pos+3 down to pos, so 0x01020304 becomes 01 02 03 04. Bits above 32 are dropped.
		for (i = 3; i >= 0; i--)
		{
			buf[pos + i] = (byte) (n & 0xFF);
			n >>= 8;
		}
	}
}
