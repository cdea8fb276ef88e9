package com.uc4.api.prompt;

import com.uc4.api.UC4ObjectName;

import java.util.List;

/***
 * Checkgroup element (with multiselect and values as items).<br>
 * For non multiselect, use preferably a ComboElement instead with the dynamic attribute set.
 * 
 * 
 */
public class CheckGroupElement extends OnChangeResetElement implements PromptInterfaces.Caption,
		PromptInterfaces.DataReference, PromptInterfaces.Focus, PromptInterfaces.MultiSelect, PromptInterfaces.XmlKey,
		PromptInterfaces.XPath, PromptInterfaces.ValueRequired, PromptInterfaces.QuoteCharacter,
		PromptInterfaces.ItemList, PromptInterfaces.Locked
{

	/***
	 * Creates a new element with 
	 * Caption = ''
	 * MultiSelect = false
	 * MultiSeparator = ';'
	 * MultiSelectedListArray = false
	 * Quoted = false
	 * Focus = false
	 * InputField = empty
	 * Tooltip = empty
	 * Custom field: Xml Key = empty
	 * 
	 * The list must be initialized with setValue() at the end
	 * 
	 * @param variableName Name of variable - must be unique in this prompt
	 * @param reference Data reference which is used in reference processing mode
	 */
	public CheckGroupElement(String variableName, UC4ObjectName reference)
	{
		// Checked before anything else, so an empty reference never leaves a half-initialised
		// element.
		if (reference.isEmpty())
		{
			throw new IllegalArgumentException("Data reference is missing.");
		}
		validateId(variableName);
		this.setDataReference(reference);
		this.setCaption("");
		this.setMultiSelect(false);
		this.setMultiSelectSeparator(";");
		this.setMultiSelectArray(false);
		// An empty string means no quoting; it is written directly because there is no char for
		// "none".
		properties.put("quotes", "");
		this.setVariable(variableName);
		this.setLocked(false);
		this.setFocus(false);
		this.setTooltip("");
		this.setCustomField("");
		// Starts with an empty value; callers set the real list with setValue() afterwards.
		this.setValue("");
		this.setXmlKey("");
		this.setXPath("");
		properties.put("modifiable", "1");
	}

	@Override
	protected String getTagName()
	{
		return "dyncheckgroup";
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
	 * @return Returns the quote character. '\0' Means no quoting
	 */
	@Override
	public char getQuoteCharacter()
	{
		String quote = properties.get("quotes");
		// An empty entry reads back as '\0', matching what setQuoteCharacter accepts to turn
		// quoting off.
		if (quote.length() == 0)
		{
			return 0;
		}
		return quote.charAt(0);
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
	 * @param value
	 *            whether the field should initially have focus
	 */
	@Override
	public void setFocus(boolean value)
	{
		properties.put("focus", value ? "1" : "0");
	}

	public boolean isLocked()
	{
		return super.isLocked();
	}
	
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

	/***
	 * @param reference
	 *            The reference to set.
	 */
	@Override
	public void setDataReference(UC4ObjectName reference)
	{
		properties.put("reference", reference.getName());
	}

	/***
	 * @param key
	 *            The Xml-Key to set.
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
	 * @param xpath
	 *            The XPath to set.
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

	/***
	 * @return Returns the reference.
	 */
	@Override
	public UC4ObjectName getDataReference()
	{
		return new UC4ObjectName(properties.get("reference"));
	}

	/***
	 * @param value
	 *            set to true to activate multi select.
	 */
	@Override
	public void setMultiSelect(boolean value)
	{
		// The stored key is prefixed with "cg" and mapped to the plain name "multiselect" through
		// aliasMap. The mapping is registered again on every call.
		aliasMap.put("cgmultiselect", "multiselect");
		properties.put("cgmultiselect", value ? "1" : "0");
	}

	/***
	 * @return Returns whether multi select is activated.
	 */
	@Override
	public boolean hasMultiSelect()
	{
		return (properties.get("cgmultiselect").equals("1"));
	}

	/***
	 * sets the multi select separator character 
	 * @param sep if null defaulted to ';'
	 */
	@Override
	public void setMultiSelectSeparator(String sep)
	{
		// Same alias scheme as multiselect: the stored key "cgseparator" maps to "separator".
		aliasMap.put("cgseparator", "separator");
		if (sep == null)
		{
			properties.put("cgseparator", ";");
		}
		else
		{
			properties.put("cgseparator", sep);
		}
	}

	/***
	 * @return Returns the multi select separator
	 */
	@Override
	public String getMultiSelectSeparator()
	{
		return (properties.get("cgseparator"));
	}

	/***
	 * @return Returns whether an array containing all selected values is generated
	 */
	public boolean isMultiSelectArray()
	{
		return (properties.get("cghaslist").equals("1"));
	}

	/***
	 * Should a generic array (e.g. "/list") be generated containing all selected values
	 * @param value
	 *            set to true when so should be done.
	 */
	public void setMultiSelectArray(boolean value)
	{
		// The stored key "cghaslist" maps to "haslist".
		aliasMap.put("cghaslist", "haslist");
		properties.put("cghaslist", value ? "1" : "0");
	}

	/***
	 * @return Returns whether a value must be selected.
	 */
	@Override
	public boolean isValueRequired()
	{
		// The constructor never sets "required", so calling this before setValueRequired depends
		// on what the inherited properties hold.
		return (properties.get("required").equals("1"));
	}

	/***
	 * @param value
	 *            set to true to activate required.
	 */
	@Override
	public void setValueRequired(boolean value)
	{
		properties.put("required", value ? "1" : "0");
	}

}
