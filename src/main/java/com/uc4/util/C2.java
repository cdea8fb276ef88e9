package com.uc4.util;

/**
 * Class used for crypting and decrypting strings. Used for crypting the 
 * session and user IDNRs for contacting the UC4 Server (CIT).
 *
 */
public class C2
{

	/**
	 * Hex text, turned into characters once by the static block below.
	 */
	private static String firstKey = "5448455F5543345F574F4C465041434B";
	private final static int MAX_CHAR_NUM = 256;

	static
	{
		firstKey = getTextFromHexText(firstKey);
	}

	private static String getFirstKey()
	{
		return firstKey;
	}

	static int CHAR_LEN = 8;

	public static String set8ByteString(String value)
	{
		/*
		 * The result always has 8 characters: shorter values are padded
		 * with '0' at the end, longer values keep their last 8 characters.
		 */
		String result = value;

		if (result == null)
		{
			result = "";
		}

		int resultLen = result.length();

		// Examples: "123" becomes "12300000"; "1234567890" becomes "34567890".
		if (resultLen < CHAR_LEN)
		{
			result = fillString(result, "0", CHAR_LEN);
		}
		else if (resultLen > CHAR_LEN)
		{
			result = result.substring(resultLen - CHAR_LEN);
		}

		return result;

	}

	/**
	 * Appends <code>indent</code> to <code>s</code> until it reaches <code>len</code> characters.
	 */
	public static String fillString(String s, String indent, int len)
	{

		StringBuilder ret = new StringBuilder(s);

		int count = len - s.length();

		for (int i = 0; i < count; i++)
		{
			ret.append(indent);
		}

		return ret.toString();
	}

	/**
	 * Encodes given value.
	 * Performs: 1st key initialization
	 *           2nd key generation
	 *           3rd RC4 algorithm
	 */
	protected static String code(String orig, String inputKey)
	{
		// Plaintext
		char[] cText = orig.toCharArray();
		int len = cText.length;

		// Generate Key
		RC4Key sRC4Key = null;
		// A fresh key for every call, so each call starts the keystream from the beginning.
		sRC4Key = new RC4Key();

		char[] key = null;

		if (inputKey != null && inputKey.length() > 0)
		{
			key = inputKey.toCharArray();
		}
		else
		{
			key = getFirstKey().toCharArray();
		}

		// Key characters 0 to 15 are used cyclically. Longer keys use only the first 16
		// characters, and shorter ones throw ArrayIndexOutOfBoundsException in RC4KeyGenerator.
		// The CITEncryption key is 8+8 characters.
		int keyLength = 16;

		RC4KeyGenerator(key, keyLength, sRC4Key);
		RC4Coder(cText, len, sRC4Key);
		// Coding XORs with the keystream, so applying code again with the same key restores the
		// input.
		String ret = new String(cText);

		return ret;

	}

	public static String encode(String orig, boolean hex, String inputKey)
	{

		String ret = null;

		ret = code(orig, inputKey);

		if (hex)
		{

			ret = createHexText(ret);

		}

		return ret;

	}

	private static String createHexText(String text)
	{
		// Output is upper case. A character below 256 yields exactly two digits; larger values
		// give more and cannot be read back pair by pair.
		return createHexText(text.toCharArray()).toUpperCase();
	}

	/**
	 * Converts text to hex text.
	 * text will be converted in a two digit hex number.
	 * <p>
	 * 'A' -> "41"
	 */
	private static String createHexText(char[] text)
	{
		int len = text.length;
		StringBuffer ret = new StringBuffer("");
		for (int i = 0; i < len; i++)
		{
			String hex = Integer.toHexString((int) text[i]);
			if (hex.length() < 2)
			{
				hex = "0" + hex;
			}
			ret.append(hex);
		}
		return ret.toString();
	}

	/**
	 * Converts valid hex-strings to text.
	 * <p>
	 * 'X' = "58" -> 'X'
	 * 
	 * @return String with converted text. Conversion stops at the first invalid hex pair.
	 */
	private static String getTextFromHexText(String hexText)
	{
		int ptr = 0, bitmask;
		int len = hexText.length();
		StringBuffer ret = new StringBuffer("");
		char c;

		try
		{
			while (ptr < len)
			{
				bitmask = Integer.parseInt(hexText.substring(ptr, ptr + 2), 16);
				c = (char) bitmask;
				ret.append(c);
				ptr += 2;
			}
		}
		catch (java.lang.NumberFormatException e)
		{
			// keep what was converted so far
		}

		return ret.toString();

	}

	/**
	 * Generates RC4 Key for given key
	 * 
	 * @param key key
	 * @param keyLength key length
	 * @param rc4Key RC4 object
	 */
	private static void RC4KeyGenerator(char[] key, int keyLength, RC4Key rc4Key)
	{

		int counter;
		char index1, index2;
		char[] state = rc4Key.state;

		for (counter = 0; counter < MAX_CHAR_NUM; counter++)
		{
			state[counter] = (char) counter;
		}

		rc4Key.x = 0;
		rc4Key.y = 0;
		index1 = 0;
		index2 = 0;

		for (counter = 0; counter < MAX_CHAR_NUM; counter++)
		{

			// 2nd key
			index2 = (char) ((key[index1] + state[counter] + index2) % MAX_CHAR_NUM);

			// state swap
			char swapByte;

			swapByte = state[counter];
			state[counter] = state[index2];
			state[index2] = swapByte;

			// index1 cycles through 0..keyLength-1.
			index1 = (char) ((index1 + 1) % keyLength);

		}

	}

	/**
	 * Performs decoding/encoding 
	 * @param data  Encoded/Decoded Text
	 * @param dataLength Data length
	 * @param rc4Key RC4 object
	 */
	private static void RC4Coder(char[] data, int dataLength, RC4Key rc4Key)
	{
		int counter;
		char x, y;
		x = rc4Key.x;
		y = rc4Key.y;
		char[] state = rc4Key.state;
		char xorIndex;

		for (counter = 0; counter < dataLength; counter++)
		{
			// Calculate S-Array
			x = (char) ((x + 1) % MAX_CHAR_NUM);
			y = (char) ((state[x] + y) % MAX_CHAR_NUM);

			char swapByte;
			swapByte = state[x];
			state[x] = state[y];
			state[y] = swapByte;

			// Encode/decode data
			xorIndex = (char) ((state[x] + state[y]) % MAX_CHAR_NUM);
			data[counter] ^= state[xorIndex];

		}

		// x and y are stored back so a further call on the same key would continue the keystream.
		rc4Key.x = x;
		rc4Key.y = y;

	}

}
