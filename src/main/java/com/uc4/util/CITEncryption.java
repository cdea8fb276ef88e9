package com.uc4.util;

import com.uc4.communication.ConnectionAttributes;

/**
 * Utitlity class to decode a message from the backend with the current connection info.
 */
public class CITEncryption
{
	/**
	 * Decodes the value from the backend.
	 * @param value The message to decode.
	 * @param sessioninfo The {@link ConnectionAttributes} of the current session (for key information).
	 * @return The decoded message.
	 */
	public static String decrypt(String value, final ConnectionAttributes sessioninfo)
	{
		// The key is 16 characters: user IDNR and session ID, each padded or cut to 8 by
		// set8ByteString.
		String key = C2.set8ByteString(sessioninfo.getUserIdnr()) + C2.set8ByteString(sessioninfo.getSessionId());
		C1 crypter = C1.getRC4Instance(key);
		String data = crypter.decrypt(value, true);
		String str = "";
		try
		{
			// The decrypted text starts with a 4-digit length. If it is missing, non-numeric or
			// longer than the data, the whole decrypted text is returned.
			String _sLen = data.substring(0, 4);
			str = data.substring(4, 4 + Integer.parseInt(_sLen));
		}
		catch (Exception e)
		{
			str = data;
		}
		return str;
	}
}
