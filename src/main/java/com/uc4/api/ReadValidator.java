package com.uc4.api;

import com.uc4.util.StringTokenizer;

import java.util.ArrayList;

/**
 * 
 * This class represents the valid fields on a quoted field in the form.
 * 
 */
class ReadValidator
{

	private ArrayList<FormValidToken> tokens;

	ReadValidator(String quotedTokenText)
	{
		StringBuffer st = new StringBuffer(quotedTokenText);
		// Surrounding commas let every token, including the first and last, be found by the ",'"
		// and "'," patterns.
		st.insert(0, ',');
		st.append(',');

		tokens = new ArrayList<FormValidToken>();
		// Quoted tokens come out first, so commas inside quotes do not split them.
		while (removeQuotedToken(st))
		{
			// extract all quoted tokens before splitting the rest
		}

		StringTokenizer tn = new StringTokenizer(st.toString(), ",");
		while (tn.hasMoreTokens())
		{
			String token = tn.nextToken();
			// Empty pieces from adjacent commas are skipped.
			if (token.length() == 0)
			{
				continue;
			}
			tokens.add(new FormValidToken(token, false));
		}

	}

	/**
	 * Remove the first quoted string from the string and add it to tokens
	 * 
	 * @return true if it has found a quoted string
	 */
	private boolean removeQuotedToken(StringBuffer st)
	{
		char quoteChar = '\'';
		// Single quotes are searched first; double quotes are looked for only once no
		// single-quoted token is left.
		int start = st.indexOf(",'");
		if (start == -1)
		{
			quoteChar = '"';
			start = st.indexOf(",\"");
		}
		if (start == -1)
		{
			return false;
		}
		// The closing quote must be followed by a comma, so a quote inside a token does not end
		// it.
		int end = st.indexOf(Character.toString(quoteChar) + ',', start + 2);
		if (end == -1)
		{
			// ignore quote without end
			return false;
		}

		String token = st.substring(start + 2, end);
		// Removing through the closing quote leaves that quote's trailing comma, keeping the
		// commas for the remaining tokens.
		st.replace(start, end + 1, "");
		tokens.add(new FormValidToken(token, true));
		return true;
	}

	public boolean isValid(String test)
	{
		// Passes if any token accepts the value; with no tokens nothing passes.
		for (int i = 0; i < tokens.size(); i++)
		{
			FormValidToken vt = tokens.get(i);
			if (vt.isValid(test))
			{
				return true;
			}
		}
		return false;
	}
}
