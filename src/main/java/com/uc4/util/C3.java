package com.uc4.util;

/** RC4 encryption/decryption of byte data.
 */
public class C3
{
	/**
	 * The keystream position persists across RC4Cod calls; only RC4Gen or init restarts it.
	 */
	private int[] sBox;
	private int x;
	private int y;

	/**
	 * Initializes the encryption object
	 * @param keyBase Key to initialize the sBox with
	 */
	public void RC4Gen(byte keyBase[])
	{

		init();

		makeKey(keyBase);

	}

	/**
	 * Encode or Decode data depending on current state of encryption 
	 * @param data
	 * @return encoded data
	 */
	public byte[] RC4Cod(byte[] data)
	{

		// The result is a new array; data is left untouched.
		byte[] result = new byte[data.length];

		rc4(data, 0, data.length, result, 0);

		return result;

	}

	/**
	 * Initializes all needed variables
	 */
	public void init()
	{
		x = 0;
		y = 0;
		sBox = new int[256];
	}

	/**
	 *  Encode or Decode data depending on current state of encryption 
	 * @param input Data input field
	 * @param inputStart Starts converting input data at given index
	 * @param length Length of input field
	 * @param output Output field
	 * @param outputStart Starts writing converted data into output at given index
	 */
	private void rc4(byte input[], int inputStart, int length, byte output[], int outputStart)
	{
		int outOffset = outputStart;
		int inOffset = inputStart;

		for (int i = 0; i < length; i++)
		{
			// '&' binds looser than '+', so this is (x + 1) & 0xff, keeping indexes in 0..255.
			x = x + 1 & 0xff;
			y = sBox[x] + y & 0xff;

			// swap sbox entries
			int t = sBox[x];

			sBox[x] = sBox[y];
			sBox[y] = t;

			int xorIndex = sBox[x] + sBox[y] & 0xff;
			output[outOffset++] = (byte) (input[inOffset++] ^ sBox[xorIndex]);
		}

	}

	/**
	 * Generates a valid key in sBox for decrypting and encrypting data
	 */
	public void makeKey(byte userkey[])
	{
		// A null or empty key returns without key scheduling, leaving sBox as it was.
		if (userkey == null)
		{
			return;
		}

		int len = userkey.length;

		if (len == 0)
		{
			return;
		}

		y = 0;
		x = 0;

		for (int i = 0; i < 256; i++)
		{
			sBox[i] = i;
		}

		// key scheduling
		int keyIndex = 0;
		int swapIndex = 0;

		for (int i = 0; i < 256; i++)
		{

			// & 0xff maps bytes above 127 to 128..255 instead of negative values.
			swapIndex = (userkey[keyIndex] & 0xff) + sBox[i] + swapIndex & 0xff;

			// Swap
			int swap = sBox[i];

			sBox[i] = sBox[swapIndex];
			sBox[swapIndex] = swap;

			keyIndex = (keyIndex + 1) % len;

		}

	}

}
