package com.uc4.util;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.atomic.AtomicReference;

public class Encoding
{
	private final static String FAIL_SAVE_ENCODING="ISO-8859-1";
	private final static Encoding encoding=new Encoding();
	/**
	 * A process-wide setting that starts as ISO-8859-1. The AtomicReference lets threads see the
	 * latest set value without locking.
	 */
	private final AtomicReference<Charset> usedEncoding=new AtomicReference<Charset>(Charset.forName(FAIL_SAVE_ENCODING));

	private Encoding()
	{
	}

	/**
	 * The current encoding used for all communication.
	 * @return Encoding used
	 */
	public static String getName()
	{
		return encoding.usedEncoding.get().name();
	}

	public static Charset getCharset()
	{
		return encoding.usedEncoding.get();
	}

	/**
	 * Set the encoding; if it does not exist, the current one is kept.
	 * @param preferredEncoding The desired/preferred encoding
	 * @return True if encoding was set, false if the preferred encoding is not supported
	 */
	public static boolean set(String preferredEncoding)
	{
		// Charset.forName would throw IllegalArgumentException for null, which the catches below
		// do not cover.
		if (preferredEncoding == null)
		{
			return false;
		}
		try
		{
			Charset ch = Charset.forName(preferredEncoding);
			encoding.usedEncoding.set(ch);
			return true;
		}
		catch (IllegalCharsetNameException e1)
		{
			return false;
		}
		catch (UnsupportedCharsetException e2)
		{
			return false;
		}
	}
}
