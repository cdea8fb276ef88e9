package com.uc4.api.prompt;

import com.uc4.api.Time;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.PromptElement;

/**
 * Implementation of a Time element.
 *
 * Element HTML Rendering:
 * 
 * <pre>
 * {@code <input class="field" type="text" name="xy" onkeyup="fire('xy');" onchange="fire('xy');"/>}
 * <p class="caption">test«caption»</p>
 * </pre>
 * 
 * Element XML Definition:
 <pre>
 {@code
 <time timin='' timax='' variable='PGREP_AC_C' tooltip='' length='' text='Arbeitstag Name «contains»' seconds="1">
 <uvme/>
 <popup:popup hasprocessed="true">
   <command request="refresh" />
   <command request="dropdown" target="PGREP_AC_C" />
   <command request="setfocus" target="PGREP_AC_C" />
 </popup:popup>
 <uvl/>
</time>
}
</pre>
 * 
 */
public class TimeElement extends PromptElement 
implements 	PromptInterfaces.Caption, 
			PromptInterfaces.DataReference, 
			PromptInterfaces.Focus, 
			PromptInterfaces.Locked,
			PromptInterfaces.Constraints<com.uc4.api.Time> {
	
	/**
	 * Constructor which sets variable name and data reference
	 * to the prompt element.
	 * 
	 * @param variableName
	 * 			The variable name of the new prompt element
	 * @param reference
	 * 			The underlaying data reference (e.g. "${UC.SYS.VERSION}")
	 */
	public TimeElement(String variableName, UC4ObjectName reference) {
		// The reference is checked before any property is written, so a missing reference leaves
		// no partly built element.
		if (reference.isEmpty())
			throw new IllegalArgumentException("Data reference is missing.");
		
		validateId(variableName);
		setDataReference(reference);
		setCaption("");
		setMinimumValue("");
		setMaximumValue("");
		setVariable(variableName);
		setLocked(false);
		setFocus(false);
		setTooltip("");
		// The default value is midnight as "00:00"; validateForExecute parses values through Time.
		setValue("00:00");
		setCustomField("");
		
		properties.put("modifiable", "1");
	}
	
	@Override
	protected String listParam() {
		return "TI"; 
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

	/**
	 * Sets the minimum time which is accepted in the prompt element.
	 * 
	 * @param value Minimum time (null or empty string indicates no minimum)
	 */
	@Deprecated
	public void setMinimumValue(String value) {
		// The alias entry is put on every call. Because the constructor calls this setter, the
		// entry exists from construction on.
		aliasMap.put("timin", "min");
		
		// Null and empty are both stored as "", which means no bound throughout this class.
		if (value != null && !value.isEmpty()) {
			properties.put("timin", value);
		} else {
			properties.put("timin", "");
		}
	}

	/**
	 * Gets the minimum time which is accepted in the prompt element.
	 * 
	 * @return Minimum time (empty string indicates no minimum)
	 */
	@Deprecated
	public String getMinimumValue() {
		return properties.get("timin");
	}
	
	/**
	 * Sets the maximum time which is accepted in the prompt element.
	 * 
	 * @param value Maximum time (null or empty string indicates no maximum)
	 */
	@Deprecated
	public void setMaximumValue(String value) {
		aliasMap.put("timax", "max");
		
		if (value != null && !value.isEmpty()) {
			properties.put("timax", value);
		} else {
			properties.put("timax", "");
		}
	}

	/**
	 * Gets the maximum time which is accepted in the prompt element.
	 * 
	 * @return Maximum time (empty string indicates no maximum)
	 */
	@Deprecated
	public String getMaximumValue() {
		return properties.get("timax");
	}
	
	@Override
	protected void validateForExecute(String value) {
		// The value is parsed first, so a value that Time cannot parse fails even when no bounds
		// are set.
		Time thisTime = new Time(value);
		String timeMin = getMinimumValue();
		String timeMax = getMaximumValue();

		// An empty bound is skipped. Otherwise the value is rejected when the minimum lies after
		// it, or when it lies after the maximum.
		if (timeMin.length() > 0)
		{
			Time min = new Time(timeMin);
			if (min.after(thisTime))
				throw new IllegalArgumentException("Value " + value + " is not valid because of min. Time:" + min);
		}
		
		if (timeMax.length() > 0)
		{
			Time max = new Time(timeMax);
			if (thisTime.after(max))
				throw new IllegalArgumentException("Value " + value + " is not valid because of max. Time:" + max);
		}
	}


	@Override
	protected String getTagName() {
		return "time";
	}

	@Override
	public Time getMaxValue() {
		String maxValue = getMaximumValue();
		// An empty bound gives null, and setMaxValue(null) stores "", so null and "no bound"
		// round-trip.
		if (maxValue != null && maxValue.length() > 0) {
			return new Time(maxValue);
		}

		return null;
	}

	@Override
	public void setMaxValue(Time maxValue) {
		// The typed setter stores Time.toString() through the string setter, so both APIs share
		// the "timax" property.
		setMaximumValue(maxValue == null ? null : maxValue.toString());
	}

	@Override
	public Time getMinValue() {
		String minValue = getMinimumValue();
		if (minValue != null && minValue.length() > 0) {
			return new Time(minValue);
		}

		return null;
	}

	@Override
	public void setMinValue(Time minValue) {
		setMinimumValue(minValue == null ? null : minValue.toString());
	}

}
