/*
 * Parses one entry of a form field's valid list and tests strings against it. An entry is an exact
 * value, or a low-high range split at its first hyphen. Two integers give an inclusive numeric
 * range, and anything else gives an inclusive lexical range compared with String.compareTo.
 */
package com.uc4.api;

/**
 * 
 * This class represents a token of a valid entry on a quoted field in the form.
 * 
 */
class FormValidToken
{
	private String value;
	private boolean exactMatch;
	private String highValue;
	private int max;
	private int min;
	private boolean number;
	private boolean invalid;

	FormValidToken(String token, boolean exact)
	{
		this.exactMatch = exact;
		int sep = token.indexOf('-');
		if (sep == -1)
		{
			exactMatch = true; // we do not have a separator
		}
		if (exactMatch)
		{
			value = token;
			return;
		}
		String v1 = token.substring(0, sep);
		String v2 = token.substring(sep + 1);
		if (v1.length() == 0 || v2.length() == 0)
		{
			invalid = true;
			return;
		}
		try
		{
			int n1 = Integer.parseInt(v1);
			int n2 = Integer.parseInt(v2);
			// A numeric range whose low end is not below its high end, such as 5-3 or 4-4, marks
			// the token invalid, so it matches nothing.
			if (n1 >= n2)
			{
				invalid = true;
				return;
			}
			min = n1;
			max = n2;
			number = true;
		}
		catch (NumberFormatException e)
		{
			value = v1;
			highValue = v2;
		}
	}

	public boolean isValid(String test)
	{
		if (invalid)
		{
			return false;
		}
		if (exactMatch)
		{
			return value.equals(test);
		}
		if (number)
		{
			try
			{
				int x = Integer.parseInt(test);
				if (x < min || x > max)
				{
					return false;
				}
				return true;
			}
			catch (NumberFormatException e)
			{
				return false;
			}
		}
		else
		{
			if (test.compareTo(value) < 0)
			{
				return false;
			}
			if (test.compareTo(highValue) > 0)
			{
				return false;
			}
		}
		return true;
	}

}
