package com.uc4.jgssapi;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES over javax.crypto, working in place on whole 16-byte blocks.
 * <p>
 * {@link #initializeEnc(byte[], int, Mode)} takes the first keyLen bytes (16, 24 or 32) of the key. In
 * {@link Mode#ECB}, the only mode, every block is enciphered on its own and the iv passed to
 * {@link #CMNEncrypt(byte[], int, int, byte[])} and {@link #CMNDecrypt(byte[], int, int, byte[])} has no
 * effect on the result: both partners of a context agree whatever iv each of them holds.
 */
public class AES
{
	/**
	 * Block cipher modes.
	 */
	public enum Mode
	{
		ECB
	}

	private Cipher m_Enc;
	private Cipher m_Dec;

	/**
	 * Prepares encryption and decryption with the first keyLen bytes of key.
	 */
	public void initializeEnc(byte[] key, int keyLen, Mode mode)
	{
		// Uses key bytes [0, keyLen) only. Any keyLen other than 16, 24 or 32 makes init fail, and
		// that shows up as IllegalStateException.
		SecretKeySpec spec = new SecretKeySpec(key, 0, keyLen, "AES");
		try
		{
			// Two separate Cipher objects, because one Cipher is set up for either encrypting or
			// decrypting.
			m_Enc = Cipher.getInstance("AES/" + mode.name() + "/NoPadding");
			m_Enc.init(Cipher.ENCRYPT_MODE, spec);
			m_Dec = Cipher.getInstance("AES/" + mode.name() + "/NoPadding");
			m_Dec.init(Cipher.DECRYPT_MODE, spec);
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Encrypts buf[off, off + len) in place; len is a multiple of 16.
	 */
	public void CMNEncrypt(byte[] buf, int off, int len, byte[] iv)
	{
		crypt(m_Enc, buf, off, len);
	}

	/**
	 * Decrypts buf[off, off + len) in place; len is a multiple of 16.
	 */
	public void CMNDecrypt(byte[] buf, int off, int len, byte[] iv)
	{
		crypt(m_Dec, buf, off, len);
	}

	/**
	 * Drops the key.
	 */
	public void encFree()
	{
		// After this, CMNEncrypt and CMNDecrypt fail until initializeEnc is called again.
		m_Enc = null;
		m_Dec = null;
	}

	private static void crypt(Cipher c, byte[] buf, int off, int len)
	{
		try
		{
			// Input and output share buffer and offset, which Cipher allows. A len that is not a
			// multiple of 16 throws IllegalBlockSizeException, and that shows up as
			// IllegalArgumentException.
			c.doFinal(buf, off, len, buf, off);
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalArgumentException(e);
		}
	}
}
