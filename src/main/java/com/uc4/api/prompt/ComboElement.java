package com.uc4.api.prompt;

import com.uc4.api.UC4ObjectName;

import java.util.List;

/***
 * Selection group element with values as items.<br>
 * For non multiselect, preferably use this instead of CheckGroupElement.
 * 
 * 
 */
public class ComboElement extends OnChangeResetElement implements PromptInterfaces.Caption,
		PromptInterfaces.DataReference, PromptInterfaces.Focus, PromptInterfaces.XmlKey, PromptInterfaces.XPath,
		PromptInterfaces.QuoteCharacter, PromptInterfaces.ItemList, PromptInterfaces.Locked
{

	/***
	 * Creates a new element with 
	 * Caption = ''
	 * Quoted = false
	 * Focus = false
	 * InputField = empty
	 * Dynamic = false
	 * Custom field: Xml Key = empty
	 * 
	 * The list must be initialized with setValue() at the end.
	 * 
	 * @param variableName Name of variable - must be unique in this prompt
	 * @param reference Data reference which is used in reference processing mode
	 */
	public ComboElement(String variableName, UC4ObjectName reference)
	{
		// Checked first, so an empty reference fails before any property is written.
		if (reference.isEmpty())
		{
			throw new IllegalArgumentException("Data reference is missing.");
		}
		validateId(variableName);
		this.setDataReference(reference);
		this.setCaption("");
		// An empty string means no quoting.
		properties.put("quotes", "");
		this.setVariable(variableName);
		this.setLocked(false);
		this.setFocus(false);
		this.setTooltip("");
		this.setValue("");
		// Values are static by default; setDynamic(true) switches to reading them dynamically.
		this.setDynamic(false);
		this.setCustomField("");
		this.setXmlKey("");
		this.setXPath("");
		properties.put("modifiable", "1");
	}

	@Override
	protected String getTagName()
	{
		return "combo";
	}

	/***
	 * Defines the quote character the entries are quoted with when read from database.
	 * @param c set to '\0' or an isoControl character to set off quoting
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

	/***
	 * @param key The Xml-Key to set.
	 */
	@Override
	public void setXmlKey(String key)
	{
		properties.put("xmlkey", key);
	}

	/***
	 * @return The Xml-Key.
	 */
	@Override
	public String getXmlKey()
	{
		return properties.get("xmlkey");
	}

	/***
	 * @param xpath The XPath to set.
	 */
	@Override
	public void setXPath(String xpath)
	{
		properties.put("xmlpath", xpath);
	}

	/***
	 * @return The XPath.
	 */
	@Override
	public String getXPath()
	{
		return properties.get("xmlpath");
	}

	@Override
	public boolean hasFocus()
	{
		return (properties.get("focus").equals("1"));
	}

	@Override
	public List<String> getItemList()
	{
		return this.list;
	}

	/**
	 * @param value whether the field should initially have focus
	 */
	@Override
	public void setFocus(boolean value)
	{
		properties.put("focus", value ? "1" : "0");
	}

	@Override
	public boolean isLocked()
	{
		return super.isLocked();
	}

	@Override
	public void setLocked(boolean locked)
	{
		super.setLocked(locked);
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
	 * @param caption The caption to set.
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

	/***
	 * @return Returns whether the values are read dynamically.
	 */
	public boolean isDynamic()
	{
		// The constructor always sets "dynamic", so this reads "1" or "0".
		return (properties.get("dynamic").equals("1"));
	}

	/***
	 * @param value set to true if values should be read dynamically.
	 */
	public void setDynamic(boolean value)
	{
		properties.put("dynamic", value ? "1" : "0");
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

}
