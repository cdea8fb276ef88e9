package com.uc4.translate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Access to UC Message file.
*/
public final class Message
{
	private static final String UC_MSL = "uc.msl";
	private static final String MESSAGE_FILE = "/com/uc4/translate/"+UC_MSL;
	private static final String MSL_ENCODING = "ISO-8859-1";
	private static final Pattern insertPattern = Pattern.compile("((&|\\$)(\\d\\d))");

	protected static class MessageEntry
	{
		protected String message;
		char type;
		int number;
	}

	protected final ArrayList<MessageEntry> list;

	/**
	 * Constructor for loading the full UC.MSL
	 * @param language needed English/German/Installed default language, only text in this language is loaded
	 */
	protected Message(final char language)
	{
		checkLanguage(language);
		try
		{
			Reader inputReader=null;
			// With no security manager, a uc.msl in the working directory is used ahead of the
			// bundled resource. With a security manager installed, the file system is not probed.
			if (System.getSecurityManager() == null)
			{
				final File newerUCMSL = new File(UC_MSL);
				if (newerUCMSL.exists())
				{
					inputReader = new BufferedReader(new InputStreamReader(new FileInputStream(newerUCMSL), MSL_ENCODING));
				}
			}
			if (inputReader==null)
			{
				inputReader=new InputStreamReader(getClass().getResourceAsStream(MESSAGE_FILE),MSL_ENCODING);
			}
			BufferedReader lines=new BufferedReader(inputReader);
			list=new ArrayList<MessageEntry>();
			String line;
			while ((line=lines.readLine()) != null)
			{
				// Line layout: a 7- or 8-digit message number, one language character, one type
				// character, then the text. A digit at index 7 means the number has 8 digits. A
				// line shorter than 8 characters throws StringIndexOutOfBoundsException.
				int messageOffset=Character.isDigit(line.charAt(7)) ? 8 : 7;
				if(line.charAt(messageOffset)!=language)
				{
					continue;
				}
				MessageEntry entry=new MessageEntry();
				entry.number=Integer.parseInt(line.substring(0, messageOffset));
				entry.type=line.charAt(messageOffset+1);
				entry.message=adaptMessage(line.substring(messageOffset+2));
				list.add(entry);
			}
			lines.close();
		}
		catch (IOException e)
		{
			throw new RuntimeException("Could not load UC.MSL");
		}
	}

	/**
	 * Constructor for loading message components.<br>
	 * Loads Messages in <code>language</code> and in <code>fallbackLanguage</code> if not present in <code>language</code>.
	 * @param language      Primary language to load
	 * @param fallbackLanguage   Fallback language to load if not present in language
	 * @param inputStream 	InputStream with access to UC.MSL
	 * @param excludeCaption   If true, caption is not loaded
	 * @throws IOException If Message could not be loaded from file
	 */
	protected Message(final char language, final char fallbackLanguage, final InputStream inputStream, final boolean excludeCaption) throws IOException
	{
		checkLanguage(language);
		checkLanguage(fallbackLanguage);
		InputStreamReader inputReader=new InputStreamReader(inputStream,MSL_ENCODING);
		BufferedReader lines=new BufferedReader(inputReader);
		list=new ArrayList<MessageEntry>();
		String line;
		// secondNr holds one pending fallback-language entry. A primary-language line with the
		// same number discards it. Otherwise it is added once a line with a higher number is read.
		String secondMsg=null;
		char secondType='I';
		int secondNr=0;
		int loadedNr=0;

		while ((line=lines.readLine()) != null)
		{
			int messageOffset=Character.isDigit(line.charAt(7)) ? 8 : 7;
			if (excludeCaption && (line.charAt(messageOffset+1)=='C'))
			{
				continue;
			}
			int number=Integer.parseInt(line.substring(0, messageOffset));
			// The pending fallback is added before the current line so the list stays in ascending
			// number order, which the binary search in message() relies on.
			if (secondNr != 0 && secondNr<number)
			{
				MessageEntry entry=new MessageEntry();
				entry.number=secondNr;
				entry.type=secondType;
				entry.message=adaptMessage(secondMsg);
				list.add(entry);
				secondNr=0;
			}
			if (line.charAt(messageOffset)==language)
			{
				loadedNr=number;
				MessageEntry entry=new MessageEntry();
				entry.number=number;
				secondNr=0;
				entry.message=adaptMessage(line.substring(messageOffset+2));
				entry.type=line.charAt(messageOffset+1);
				list.add(entry);
			}
			else if (line.charAt(messageOffset)==fallbackLanguage && number != loadedNr)
			{
				secondNr=number;
				secondMsg=line.substring(messageOffset+2);
				secondType=line.charAt(messageOffset+1);
			}
		}
	}

	/** Replace backslashes in the loaded message with a NL
	 */
	private static String adaptMessage(String message)
	{
		if(message!=null && message.indexOf('\\')!=-1)
		{
			return message.replace('\\', '\n');
		}
		return message;
	}

	private static void checkLanguage(char lang)
	{
		// Only 'D', 'E' and 'F' are accepted.
		if("DEF".indexOf(lang)==-1)
		{
			throw new IllegalArgumentException("Invalid language: '"+lang+"'");
		}
	}

	/* return the index just after the nth occurrence of what, searching from start
	*/
	private int nthIndexOf(String str, String what, int nth, int start)
	{
		int n=nth;
		int startIndex=start;
		while (n>0)
		{
			// If no further separator exists, indexOf gives -1 and the result restarts at 0.
			// Example: ("a|b|c", "|", 2, 0) finds '|' at 1 and then at 3, and returns 4, which
			// points at "c".
			startIndex=str.indexOf(what, startIndex)+1;
			n--;
		}
		return startIndex;
	}

	private String fillInsert(String message, String insert)
	{
		// With an empty insert, every placeholder stays in the text unchanged.
		if (insert.length()==0)
		{
			return message;
		}
		// The limit -1 keeps trailing empty parts, so "a||" gives three inserts.
		String[] inserts=insert.split("\\|",-1);
		StringBuilder builder=new StringBuilder();
		int index=0;
		for (int i=0; i<inserts.length; i++)
		{
			// "##<nr>" is replaced by the text of message nr without its type character. A
			// non-numeric rest is left as it is.
			if(inserts[i].startsWith("##"))
			{
				try
				{
					int messageNr=Integer.parseInt(inserts[i].substring(2));
					inserts[i]=messageWithoutType(messageNr);
				}
				catch(NumberFormatException e)
				{
					// Don't replace
				}
			}
		}
		Matcher m=insertPattern.matcher(message);
		while (m.find())
		{
			int insertNumber=Integer.parseInt(m.group(3));

			builder.append(message.subSequence(index, m.start()));
			// $nn appends the raw insert from part nn to the end, separators included: for insert
			// "a|b|c", $02 gives "b|c". It does not see the ## replacements.
			if (m.group(1).startsWith("$"))
			{
				if (insertNumber<=1)
				{
					builder.append(insert);
				}
				else
				{
					builder.append(insert.substring(nthIndexOf(insert, "|", insertNumber-1, 0)));
				}
			}
			else
			{
				// &nn appends only part nn. An out-of-range nn keeps the placeholder text
				// literally.
				if (insertNumber-1>=0 && insertNumber-1<inserts.length)
				{
					builder.append(inserts[insertNumber-1]);
				}
				else
				{
					builder.append(m.group());
				}
			}
			index=m.end();
		}
		builder.append(message.substring(index));
		return builder.toString();
	}

	/**
	 * Translate <code>messageNr</code> to message text.<br>
	 * If no message is available, message E&lt;messageNr&gt;? insert is returned.<br>
	 * @param messageNr Message id to translate. Must be valid
	 * @param insert Inserts to substitute in message
	 * @return Translated message
	 */
	public String message(int messageNr, String insert)
	{
		int left=0;
		int right=list.size()-1;
		while (left<=right)
		{
			// Binary search; this requires the list to be sorted by number, which the constructors
			// keep.
			int middle=(left+right)/2;
			MessageEntry entry=list.get(middle);
			if (entry.number == messageNr)
			{
				// The result starts with the type character; messageWithoutType removes it. The
				// not-found text starts with 'E' for the same reason.
				return entry.type+fillInsert(entry.message, insert);
			}
			else if (messageNr < entry.number)
			{
				right=middle-1;
			}
			else
			{
				left=middle+1;
			}
		}
		return "E"+messageNr+"? "+insert;
	}

	/**
	 * Translate <code>messageNr</code> to message text. No type character is added.<br>
	 * If no message is available, "&lt;messageNr&gt;? insert" is returned.
	 * Inserts are filled in place: ##&lt;messageNr&gt; references to other messageNs<br>
	 * {@link #messageWithoutType(int)} is called to get the message for ##&lt;nr&gt;
	 * @param messageNr Message id to translate. Must be valid
	 * @param insert Inserts to substitute in message
	 * @return Translated message
	 */
	public String messageWithoutType(int messageNr, String insert)
	{
		return message(messageNr, insert).substring(1);
	}

	/**
	 * Translate <code>messageNr</code> to message text. Empty inserts.
	 * @param messageNr
	 * @return Translated message
	 */
	public String messageWithoutType(int messageNr)
	{
		return message(messageNr, "").substring(1);
	}

	/**
	 * Methode, um ein Rueckuebersetzung der Message Nummer zu bekommen
	 * @param transmsg: String der ueberegsetzten Message
	 * @return int der Messagenummer
	 */
	public int reverse(String transmsg, int forigin, int ftarget)
	{
		int start=0;
		start=findIndex(forigin);
		int to=list.size();
		// If ftarget lies beyond the last number, the search runs to the end of the list.
		// Otherwise the entry for ftarget itself is excluded.
		if (to > 0 && ftarget <= list.get(to-1).number)
		{
			to=findIndex(ftarget);
		}
		for (int i=start; i<to; i++)
		{
			MessageEntry e=list.get(i);
			// Compared with the stored text, in which backslashes are already newlines.
			if (e.message.equals(transmsg))
			{
				return e.number;
			}
		}
		return-1;
	}

	private int findIndex(int forigin)
	{
		MessageEntry key=new MessageEntry();

		key.number=forigin;
		int result=Collections.binarySearch(list, key, new Comparator<MessageEntry>()
		{
			@Override
			public int compare(MessageEntry o1, MessageEntry o2)
			{
				return Integer.valueOf(o1.number).compareTo(o2.number);
			}
		});
		// not found: use the insertion point
		if (result<0)
		{
			// Insertion point: a result of -3 becomes 2, the first entry with a higher number.
			result=-result-1;
		}
		return result;
	}
}
