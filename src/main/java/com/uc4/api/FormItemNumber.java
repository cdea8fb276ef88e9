package com.uc4.api;

import org.w3c.dom.Element;

/**
 * This class represents an numeric field of the form.
 * 
 * @see Form
 * 
 */
public class FormItemNumber extends AbstractFormItem
{

	private long minimum;
	private long maximum;
	private long value;
	private int length;

	public FormItemNumber(Element numberElement)
	{
		super(numberElement);
		try
		{
			// If either bound fails to parse, the bounds fall back to the full long range.
			minimum = Long.parseLong(numberElement.getAttribute("min"));
			maximum = Long.parseLong(numberElement.getAttribute("max"));
		}
		catch (NumberFormatException e)
		{
			minimum = Long.MIN_VALUE;
			maximum = Long.MAX_VALUE;
		}
		try
		{
			// Length is parsed on its own and stays 0 if len fails to parse.
			length = Integer.parseInt(numberElement.getAttribute("len"));
		}
		catch (NumberFormatException e)
		{
			length = 0;
		}
	}

	public boolean isNumber()
	{
		return true;
	}

	public long getMaximum()
	{
		return maximum;
	}

	public long getMinimum()
	{
		return minimum;
	}

	public int getMaxLength()
	{
		return length;
	}

	@Override
	public void setValue(String value)
	{
		// Strips leading zeros but keeps a lone zero: "007" becomes "7", "000" becomes "0". Null
		// is treated as "0".
		String actualValue = value == null ? "0" : value.replaceFirst("^0+(?!$)", "");
		// Length is checked after stripping zeros, so "0005" passes a limit of 1.
		if (actualValue.length() > length)
		{
			throw new IllegalArgumentException("Input too long (" + length + "):" + actualValue.length());
		}
		// Non-numeric input throws NumberFormatException here.
		long i = Long.parseLong(actualValue);
		if (i < minimum || i > maximum)
		{
			throw new IllegalArgumentException("Integer value out of range (" + minimum + " - " + maximum + "):" + actualValue);
		}
		this.value = i;
	}

	public String getValue()
	{
		return Long.toString(this.value);
	}

	public boolean isValid()
	{
		if (value < minimum || value > maximum)
		{
			return false;
		}
		return true;
	}
}
