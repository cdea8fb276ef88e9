package com.uc4.jgssapi;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.ietf.jgss.GSSException;

/**
 * Digests and key generation.
 * <p>
 * {@link #generateKeyFromBytes(byte[], byte[])} derives a 32-byte key as SHA-256 over
 * len(a) | a | len(b) | b, each length a 4-byte big-endian count, so that no two different pairs give the
 * same input.
 */
public class CmnEnc
{
	private CmnEnc()
	{
	}

	/**
	 * @return the 32-byte key derived from both buffers
	 */
	public static byte[] generateKeyFromBytes(byte[] a, byte[] b) throws GSSException
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			// The length prefixes keep pairs apart: a={1,2}, b={3} and a={1}, b={2,3} would both
			// hash 01 02 03 without them.
			md.update(ByteBuffer.allocate(4).putInt(a.length).array());
			md.update(a);
			md.update(ByteBuffer.allocate(4).putInt(b.length).array());
			md.update(b);
			return md.digest();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new GSSException(GSSException.FAILURE, 1002, "no SHA-256");
		}
	}

	/**
	 * @return the 16-byte MD5 of data
	 */
	public static byte[] md5Generate(byte[] data) throws NoSuchAlgorithmException
	{
		return md5Generate(data, 0, data.length);
	}

	/**
	 * @return the 16-byte MD5 of buf[off, off + len)
	 */
	public static byte[] md5Generate(byte[] buf, int off, int len) throws NoSuchAlgorithmException
	{
		// A new MessageDigest on each call, so concurrent callers never share one digest's state.
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(buf, off, len);
		return md.digest();
	}
}
