package com.uc4.api.prompt;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.PromptElement;

/***
 * Number element.
 * 
 * 
 */
public class NumberElement extends PromptElement implements PromptInterfaces.Caption, PromptInterfaces.DataReference,
		PromptInterfaces.Focus, PromptInterfaces.QuoteCharacter, PromptInterfaces.Locked,
		PromptInterfaces.Constraints<Integer>
{

	/***
	 * Creates a new element with 
	 * Caption = ''
	 * min = max = null
	 * Quoted = false
	 * Focus = false
	 * Custom field = empty
	 *  
	 * The value must be set with setValue() (if the default value when the prompt is started should not be empty)
	 * 
	 * @param variableName
	 *            Name of variable - must be unique in this prompt
	 * @param reference
	 *            Data reference which is used in reference processing mode
	 */
	public NumberElement(String variableName, UC4ObjectName reference)
	{
		// Checked first, so an empty reference fails before any property is written.
		if (reference.isEmpty())
		{
			throw new IllegalArgumentException("Data reference is missing.");
		}
		validateId(variableName);
		this.setDataReference(reference);
		this.setCaption("");
		this.setMinValue(null);
		this.setMaxValue(null);
		// An empty string means no quoting.
		properties.put("quotes", "");
		this.setVariable(variableName);
		this.setLocked(false);
		this.setFocus(false);
		this.setTooltip("");		
		this.setCustomField("");
		properties.put("modifiable", "1");
	}

	@Override
	protected String getTagName()
	{
		return "integer";
	}

	/***
	 * Defines the quote character inserted around the value.<br>
	 * Can help to distinguish numbers from values (e.g. quote "alpha").
	 * 
	 * @param c
	 *            set to '\0' or an isoControl character to set off quoting
	 */
	@Override
	public void setQuoteCharacter(char c)
	{
		// Any ISO control character, '\0' included, turns quoting off.
		if (Character.isISOControl(c))
		{
			properties.put("quotes", "");
		}
		else
		{
			properties.put("quotes", Character.toString(c));
		}
	}

	/***
	 * @return Returns the quote character. '\0' Means no quoting.
	 */
	@Override
	public char getQuoteCharacter()
	{
		String quote = properties.get("quotes");
		// An empty entry reads back as '\0'.
		if (quote.length() == 0)
		{
			return 0;
		}
		return quote.charAt(0);
	}

	public String getTooltip()
	{
		return (properties.get("tooltip"));
	}

	public void setTooltip(String tooltip)
	{
		properties.put("tooltip", tooltip);
	}

	/***
	 * @param reference The reference to set.
	 */
	@Override
	public void setDataReference(UC4ObjectName reference)
	{
		properties.put("reference", reference.getName());
	}

	/***
	 * @return Returns the reference.
	 */
	@Override
	public UC4ObjectName getDataReference()
	{
		return new UC4ObjectName(properties.get("reference"));
	}

	/***
	 * @param min the min value
	 */
	@Override
	public void setMinValue(Integer min)
	{
		// A null minimum is stored as "", which getMinValue reads back as null.
		if(min==null)
		{
			properties.put("min", "");
		}
		else
		{
			properties.put("min", Integer.toString(min));
		}
		
	}

	/***
	 * @return the minimum
	 */
	@Override
	public Integer getMinValue()
	{
		// Both a missing entry and the "" stored for "no minimum" come back as null; "" fails to
		// parse.
		String str = properties.get("min");
		if (str == null)
		{
			return null;
		}
		try
		{
			return Integer.parseInt(str);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
		
	}

	/***
	 * @param min the min value. -1 no min value is set (not recommeded)
	 * @deprecated Use setMinValue 
	 */
	@Deprecated
	public void setMinimumValue(int min)
	{
		// -1 clears the minimum, so this method cannot set -1 itself as a limit.
		if (min == -1)
		{
			properties.put("min", "");
		}
		else
		{
			properties.put("min", Integer.toString(min));
		}

	}

	/***
	 * @return the minimum value. -1 meand no min value is set 
	 * @deprecated Use getMinValue (returns null if no min value is set )
	 */
	@Deprecated
	public int getMinimumValue()
	{
		// Returns -1 both when no minimum is set and when the stored value does not parse.
		String str = properties.get("min");
		if (str == null)
		{
			return -1;
		}
		try
		{
			return Integer.parseInt(str);
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}


	/***
	 * @return Returns the caption.
	 */
	@Override
	public String getCaption()
	{
		return properties.get("text");
	}

	/***
	 * @param caption
	 *            The caption to set.
	 */
	@Override
	public void setCaption(String caption)
	{
		if (caption == null)
		{
			properties.put("text", "");
		}
		else
		{
			properties.put("text", caption);
		}
	}

	public boolean isLocked()
	{
		return super.isLocked();
	}
	
	public void setLocked(boolean locked)
	{
		super.setLocked(locked);
	}
	
	/**
	 * @return Returns whether the field has focus.
	 */
	@Override
	public boolean hasFocus()
	{
		return (properties.get("focus").equals("1"));
	}

	/**
	 * @param value
	 *            whether the field should initially have focus
	 */
	@Override
	public void setFocus(boolean value)
	{
		properties.put("focus", value ? "1" : "0");
	}

	/**
	 * @param max the max value
	 */
	@Override
	public void setMaxValue(Integer max)
	{
		// A null maximum is stored as "", which getMaxValue reads back as null.
		if(max==null)
		{
			properties.put("max", "");
		}
		else
		{
			properties.put("max", Integer.toString(max));
		}
	}
	/**
	 * @param max the max value. -1 means no max value is set (not recommended)
	 * @deprecated Use setMaxValue
	 */
	@Deprecated
	public void setMaximumValue(int max) 
	{
		// -1 clears the maximum, so this method cannot set -1 itself as a limit.
		if (max == -1)
		{
			properties.put("max", "");
		}
		else
		{
			properties.put("max", Integer.toString(max));
		}
	}
	/**
	 * @return the max value. null means no max value is defined
	 */
	@Override
	public Integer getMaxValue()
	{
		// Both a missing entry and "" come back as null.
		String str = properties.get("max");
		if (str == null)
		{
			return null;
		}
		try
		{
			return Integer.parseInt(str);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}
	/**
	 * @return the max value. -1 means no max value is defined
	 * @deprecated Use getMaxValue instead (returns null if no max value is set)
	 */
	@Deprecated
	public int getMaximumValue()
	{
		// Returns -1 both when no maximum is set and when the stored value does not parse.
		String str = properties.get("max");
		if (str == null)
		{
			return -1;
		}
		try
		{
			return Integer.parseInt(str);
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}
	@Override
	protected String listParam()
	{
		return "N";
	}

}
