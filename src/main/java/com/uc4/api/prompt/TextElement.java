package com.uc4.api.prompt;

import com.uc4.api.UC4ObjectName;

/**
 * Implementation of a text element.
 *
 * Element HTML Rendering:
 * 
 * <pre>
 * {@code <input class="field" type="text" name="xy" onkeyup="fire('xy');" onchange="fire('xy');"/>}
 * <p class="caption">test«caption»</p></pre>
 * 
 * 
 * Element XML Definition:
 * <pre>
 * {@code
 <text quotes='' uvt='PGREP_AC_S' var='Param1' tooltip='' min='' max='' len='' inputassistance='1' locked='0' upper='0'
     variable='PGREP_AC_C' focus='false' multiline="1" multiselect='0' separator=';' reference='PGREP_AC_H'
     required='1' text='Arbeitstag ID «required»' showaspassword='0' validmin="ABC" multilineIcon="1">
 <uvme/>
 <popup:popup hasprocessed="true">
   <command request="refresh" />
   <command request="dropdown" target="PGREP_AC_C" />
   <command request="setfocus" target="PGREP_AC_C" />
 </popup:popup>
 <uvl/>
 <ttvl><item value='' text=''/></ttvl>
</text>
}
 * </pre>
 */
public class TextElement extends OnChangeResetElement
implements 	PromptInterfaces.Caption, 
			PromptInterfaces.Focus,
			PromptInterfaces.MultiSelect,
			PromptInterfaces.XmlKey,
			PromptInterfaces.XPath,
			PromptInterfaces.ValueRequired,
			PromptInterfaces.QuoteCharacter,
			PromptInterfaces.Locked,
			PromptInterfaces.DataReference {
	
	/**
	 * Constructor which sets variable name and data reference
	 * to the prompt element.
	 * 
	 * @param variableName
	 * 			The variable name of the new prompt element
	 * @param reference
	 * 			The underlaying data reference (e.g. "${UC.SYS.VERSION}")
	 */
	public TextElement(String variableName, UC4ObjectName reference) {
		// The reference is checked before any property is written, so a missing reference leaves
		// no partly built element.
		if (reference.isEmpty())
			throw new IllegalArgumentException("Data reference is missing.");
		
		validateId(variableName);
		setDataReference(reference);
		setCaption("");
		setMultiSelect(false);
		// The separator is set to an empty string here, not null, so the ";" default in
		// setMultiSelectSeparator does not apply at construction.
		setMultiSelectSeparator("");
		// No setters exist for these bounds on this class; they are only initialised as empty.
		properties.put("validmin", "");
		properties.put("validmax", "");
		// -1 stores an empty "len", which getMaxLength reads back as -1 (unlimited).
		setMaxLength(-1);
		// Char 0 is a control character, so this stores an empty "quotes" value.
		setQuoteCharacter((char)0x00);
		setVariable(variableName);
		setInputAssistance(false);
		setLocked(false);
		setUpper(false);
		setFocus(false);
		setShowAsPassword(false);
		setTooltip("");
		setCustomField("");
		setXmlKey("");
		setXPath("");
		
		properties.put("modifiable", "1");
		
		setMultiline(false);
		
		// Initialised directly; this class has no setter for it.
		properties.put("multilineIcon", "0");
	}

	// XML Interfaces
	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.XmlKey#setXmlKey(java.lang.String)
	 */
	@Override
	public void setXmlKey(String key) {
		properties.put("xmlkey", key);
	}

	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.XmlKey#getXmlKey()
	 */
	@Override
	public String getXmlKey() {
		return properties.get("xmlkey");
	}

	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.XPath#setXPath(java.lang.String)
	 */
	@Override
	public void setXPath(String xpath) {
		properties.put("xmlpath", xpath);
	}

	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.XPath#getXPath()
	 */
	@Override
	public String getXPath() {
		return properties.get("xmlpath");
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.Locked#isLocked()
	 */
	@Override
	public boolean isLocked() {
		return super.isLocked();
	}

	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.QuoteCharacter#setQuoteCharacter(char)
	 */
	@Override
	public void setQuoteCharacter(char c) {
		if (Character.isISOControl(c)) {
			properties.put("quotes", "");
		}
		else {
			properties.put("quotes", Character.toString(c));
		}
	}

	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.QuoteCharacter#getQuoteCharacter()
	 */
	@Override
	public char getQuoteCharacter() {
		String quote = properties.get("quotes");
		if (quote.length() == 0) {
			return 0;
		}
		
		return quote.charAt(0);
	}

	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.Locked#setLocked(boolean)
	 */
	@Override
	public void setLocked(boolean locked) {
		super.setLocked(locked);
	}

	/**
	 * Set a regular expression which is used to check the input value.
	 * @param regex Regular expression
	 */
	public void setRegExp(String regex) {
		// Null is stored as an empty pattern, so getRegExp returns "" rather than null after any
		// set.
		if (regex == null) {
			properties.put("regex", "");
		}
		else {
			properties.put("regex", regex);
		}
	}
	
	/**
	 * Gets the regular expression pattern that's used for input validation. 
	 * @return The pattern.
	 */
	public String getRegExp() {
		return properties.get("regex");
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.Focus#hasFocus()
	 */
	@Override
	public boolean hasFocus() {
		return properties.get("focus").equals("1");
	}

	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.Focus#setFocus(boolean)
	 */
	@Override
	public void setFocus(boolean value) {
		properties.put("focus", (value ? "1" : "0"));
	}

	/**
	 * Returns whether the user input is automatically converted to uppercase or not.
	 * @return true - Automatically conversion is done.
	 */
	public boolean isUpper() {
		// The equals-on-property form needs "upper" to be present; the constructor sets it, as it
		// does "showaspassword", "inputassistance", "multiselect" and "focus".
		return properties.get("upper").equals("1");
	}

	/**
	 * Set whether the user input is automatically converted to uppercase or not.
	 * @param value true - Automatically conversion is done.
	 */
	public void setUpper(boolean value) {
		properties.put("upper", (value ? "1" : "0"));
	}

	/**
	 * If set to true, the value that the user types is shown as password protected.
	 * @return true - If the input value should be shown as password protected.
	 */
	public boolean isShowAsPassword() {
		return properties.get("showaspassword").equals("1");
	}

	/**
	 * If set to true, the value that the user types is shown as password protected.
	 * @param value true - If the input value should be shown as password protected.
	 */
	public void setShowAsPassword(boolean value) {
		properties.put("showaspassword", (value ? "1" : "0"));
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.ValueRequired#isValueRequired()
	 */
	@Override
	public boolean isValueRequired() {
		// "required" is not set by the constructor, so the constant comes first: a missing value
		// reads as false instead of failing.
		return "1".equals(properties.get("required"));
	}

	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.ValueRequired#setValueRequired(boolean)
	 */
	@Override
	public void setValueRequired(boolean value) {
		properties.put("required", (value ? "1" : "0"));
	}

	/**
	 * Returns whether the user is supported by typeahead or not.
	 * @return true - Typeahead is enabled.
	 */
	public boolean hasInputAssistance() {
		return properties.get("inputassistance").equals("1");
	}

	/**
	 * Sets the typeahead support.
	 * 
	 * If set true, the user gets a list of values while typing.
	 * @param value true - Typeahead is enabled.
	 */
	public void setInputAssistance(boolean value) {
		properties.put("inputassistance", (value ? "1" : "0"));
	}

	// PromptInterfaces.Caption interface
	@Override
	public String getCaption() {
		return properties.get("text");
	}
	
	@Override
	public void setCaption(String caption) {
		if (caption == null) {
			properties.put("text", "");
		}
		else {
			properties.put("text", caption);
		}
	}
	
	// PromptInterfaces.DataReference interface
	@Override
	public void setDataReference(UC4ObjectName reference) {
		properties.put("reference", reference.getName());
	}

	@Override
	public UC4ObjectName getDataReference() {
		return new UC4ObjectName(properties.get("reference"));
	}

	// PromptInterfaces.MultiSelect interface
	@Override
	public void setMultiSelect(boolean value) {
		properties.put("multiselect", (value ? "1" : "0"));
	}

	@Override
	public boolean hasMultiSelect() {
		return properties.get("multiselect").equals("1");
	}
	
	public void setMultiline(boolean value) {
		properties.put("multiline", (value ? "1" : "0"));
	}
	
	public boolean isMultiline() {
		// Compared constant-first, so a missing "multiline" value reads as false.
		return "1".equals(properties.get("multiline"));
	}

	@Override
	public void setMultiSelectSeparator(String sep) {
		// Unlike caption and regex, null here falls back to ";" and not to an empty string.
		if (sep == null) {
			properties.put("separator", ";");
		}
		else {
			properties.put("separator", sep);
		}
	}

	@Override
	public String getMultiSelectSeparator() {
		return properties.get("separator");
	}
	
	/**
	 * Sets the maximum length of the value that the user is allowed to type.
	 * @param length -1 unlimited length, otherwise the max length of the input value.
	 */
	public void setMaxLength(int length) {
		// -1 is the only sentinel. 0 and other negatives are rejected, so setMaxLength(0) throws,
		// while setMaxLength(20) stores "20".
		if (length == -1) {
			properties.put("len", "");
			return;
		}
		
		if (length < 1) throw new IllegalArgumentException("Invalid length:"+length);
		
		properties.put("len", Integer.toString(length));
	}
	
	/**
	 * Returns the maximum length of the value that the user is allowed to type.
	 * @return -1 unlimited length, otherwise the max length of the input value.
	 */
	public int getMaxLength() {
		// An empty or missing "len" makes parseInt throw NumberFormatException, which maps to -1.
		// Any other non-numeric text also reads as -1.
		try {
			return Integer.parseInt(properties.get("len"));
		} catch (NumberFormatException e) {}
		
		return -1;
	}

	@Override
	protected String getTagName() {
		return "text";
	}
}
