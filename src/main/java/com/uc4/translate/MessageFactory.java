/*
 * Keeps one Message for each language character in a static map. It builds that Message on the
 * first request and returns the same instance after that. Both overloads share the map and lock on
 * the class, so two first requests that run at once still build only one.
 */
package com.uc4.translate;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates and caches loaded Message
 *
 */
public class MessageFactory
{
	private static final Map<Character, Message> cache =new LinkedHashMap<Character, Message>(3);

	public static synchronized Message newMessage(final char language)
	{
		Message existing = cache.get(language);
		if (existing!=null)
		{
			return existing;
		}
		// Message rejects any language other than 'D', 'E' or 'F', so nothing is cached then.
		Message msg = new Message(language);
		cache.put(language, msg);
		return msg;
	}

	public static synchronized Message newMessage(final char language, final char fallbackLanguage, final boolean excludeCaption, final InputStream inputStream) throws IOException
	{
		// The map is keyed by language alone, so a hit ignores fallbackLanguage, excludeCaption
		// and the stream.
		Message existing = cache.get(language);
		if (existing!=null)
		{
			return existing;
		}
		Message msg = new Message(language, fallbackLanguage, inputStream, excludeCaption);
		cache.put(language, msg);
		return msg;
	}
}
