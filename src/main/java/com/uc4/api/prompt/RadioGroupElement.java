package com.uc4.api.prompt;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.PromptElement;

import java.util.List;

/**
 * Implementation of a dynamic radio group element.
 *
 * Element HTML Rendering:
 * 
 * <pre>
 * {@code <input type="radio" class="checkcontrol" onclick="fire('test');" onchange="fire('test');" onselect="fire('test');"/>}
 * <p class="caption">test«caption»</p></pre>
 * 
 * Element XML Definition: <pre>
 * {@code
 <dynradiogroup quotes='' uvt='PGREP_AC_S' orientation='horizontal' columns='' inputassistance='1' locked='0' variable='PGREP_AC_C'
 focus='false' tooltip='' reference='PGREP_AC_H'
 length='contains' text='Arbeitstag Name «contains»' >
 <uvme/>
 <popup:popup hasprocessed="true">
	 <command request="refresh" />
	 <command request="dropdown" target="PGREP_AC_C" />
	 <command request="setfocus" target="PGREP_AC_C" />
 </popup:popup>
 <uvi><item url='' value='' text='Arbeitstag Name «contains»'/></uvi>
 <ttvl><item value='test' text='test' /></ttvl>
</dynradiogroup>
}
 * </pre>
 * 
 */
public class RadioGroupElement extends PromptElement 
implements 	PromptInterfaces.Caption, 
			PromptInterfaces.DataReference, 
			PromptInterfaces.Focus, 
			PromptInterfaces.QuoteCharacter, 
			PromptInterfaces.ItemList,
			PromptInterfaces.Locked,
			PromptInterfaces.XPath,
			PromptInterfaces.XmlKey {
	
	/**
	 * Constructor which sets variable name and data reference
	 * to the prompt element.
	 * 
	 * @param variableName
	 * 			The variable name of the new prompt element
	 * @param reference
	 * 			The underlaying data reference (e.g. "${UC.SYS.VERSION}")
	 */
	public RadioGroupElement(String variableName, UC4ObjectName reference) {
		// The reference is checked before any property is written, so a missing reference leaves
		// no partly built element.
		if (reference.isEmpty())
			throw new IllegalArgumentException("Data reference is missing.");
		
		validateId(variableName);
		setDataReference(reference);
		setCaption("");
		// Written directly as an empty string, which getQuoteCharacter reads back as no quote
		// character (char 0).
		properties.put("quotes", "");
		setVariable(variableName);
		setLocked(false);
		setFocus(false);
		setTooltip("");
		setCustomField("");
		setValue("");
		
		properties.put("modifiable", "1");
	}

	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.QuoteCharacter#setQuoteCharacter(char)
	 */
	@Override
	public void setQuoteCharacter(char c) {
		// Control characters, including char 0, mean "no quote character" and are stored as an
		// empty string.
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
		// An empty stored value reads back as 0, so setQuoteCharacter((char)0) round-trips.
		if (quote.length() == 0) {
			return 0;
		}
		
		return quote.charAt(0);
	}

	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.Focus#hasFocus()
	 */
	@Override
	public boolean hasFocus() {
		// Relies on "focus" being present, which the constructor ensures. Only "1" counts as true,
		// so a value such as "false" reads as false.
		return properties.get("focus").equals("1");
	}

	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.Focus#setFocus(boolean)
	 */
	@Override
	public void setFocus(boolean value) {
		properties.put("focus", (value ? "1" : "0"));
	}

	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.ItemList#getItemList()
	 */
	@Override
	public List<String> getItemList() {
		// Returns the inherited list field itself, so changes made by the caller act on this
		// element's items.
		return list;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.Locked#isLocked()
	 */
	@Override
	public boolean isLocked() {
		return super.isLocked();
	}

	/* (non-Javadoc)
	 * @see com.uc4.api.prompt.PromptInterfaces.Locked#setLocked(boolean)
	 */
	@Override
	public void setLocked(boolean locked) {
		super.setLocked(locked);
	}

	// PromptInterfaces.Caption interface
	@Override
	public String getCaption() {
		return properties.get("text");
	}
	
	@Override
	public void setCaption(String caption) {
		// Null is stored as an empty caption, so after any set the stored text is never null.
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
		// Only the name is stored; getDataReference builds a new UC4ObjectName from it on every
		// call.
		properties.put("reference", reference.getName());
	}

	@Override
	public UC4ObjectName getDataReference() {
		return new UC4ObjectName(properties.get("reference"));
	}

	@Override
	protected String getTagName() {
		return "dynradiogroup";
	}

	@Override
	public void setXmlKey(String key) {
		// "xmlkey" and "xmlpath" are not set by this constructor, unlike TextElement, so they hold
		// nothing until the setters are called.
		properties.put("xmlkey", key);
	}

	@Override
	public String getXmlKey() {
		return properties.get("xmlkey");
	}

	@Override
	public void setXPath(String xpath) {
		properties.put("xmlpath", xpath);
	}

	@Override
	public String getXPath() {
		return properties.get("xmlpath");
	}
	
}
