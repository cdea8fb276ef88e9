package com.uc4.api.prompt;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;

/**
 * Implementation of a timestamp element.
 *
 * Element XML Definition:
 * <pre>
 * {@code
 <timestamp statictext="" var='Param1' tooltip='' variable='PGREP_AC_C' timin='' timax='' seconds="1"
    outputformat='yyyy-MM-dd HH:mm' focus='false' reference='PGREP_AC_H' text='Arbeitstag Name «contains»' >
    <uvme/>
    <popup:popup hasprocessed="true">
      <command request="refresh" />
      <command request="dropdown" target="PGREP_AC_C" />
      <command request="setfocus" target="PGREP_AC_C" />
    </popup:popup>
    <uvl></uvl>
</timestamp>
}
 * </pre>
 * 
 */
public class TimeStampElement extends DateElement {
	
	/**
	 * Constructor which sets variable name and data reference
	 * to the prompt element.
	 * 
	 * @param variableName
	 * 			The variable name of the new prompt element
	 * @param reference
	 * 			The underlaying data reference (e.g. "${UC.SYS.VERSION}")
	 */
	public TimeStampElement(String variableName, UC4ObjectName reference) {
		super(variableName, reference);
	}
	
	@Override
	protected String getMode() {
		return "timestamp";
	}

	@Override
	protected String getTagName() {
		return "timestamp";
	}
	
	
	/**
	 * Sets the minimum time which is shown in the timestamp prompt element.
	 * 
	 * @param value Minimum time (null or empty indicates no minimum)
	 */
	@Override
	public void setMinimumValue(DateTime value) {
		// Timestamps use their own keys, "tsmin" and "tsmax", separate from the time bounds, and
		// alias them to "min" and "max".
		aliasMap.put("tsmin", "min");
		
		if (value != null && !value.isEmpty()) {
			// Stored as the date, a single space, then the time with seconds, so the seconds are
			// kept even if the output format omits them.
			properties.put("tsmin", value.getDate() + " " + value.getTimeWithSeconds());
		} else {
			properties.put("tsmin", "");
		}
	}
	
	/**
	 * Sets the maximum time which is shown in the timestamp prompt element.
	 * 
	 * @param value Maximum time (null or empty indicates no maximum)
	 */
	@Override
	public void setMaximumValue(DateTime value) {
		aliasMap.put("tsmax", "max");
		
		if (value != null && !value.isEmpty()) {
			properties.put("tsmax", value.getDate() + " " + value.getTimeWithSeconds());
		} else {
			properties.put("tsmax", "");
		}
	}

	/**
	 * Returns the minimum time which is shown in the timestamp prompt element.
	 * 
	 * @return minimum time
	 */
	@Override
	public DateTime getMinimumValue() {
		// Always builds a DateTime from the stored text, even when it is empty, so this never
		// returns null. Use isEmpty to detect an unset bound.
		return new DateTime(properties.get("tsmin"));
	}

	/**
	 * Returns the maximum time which is shown in the timestamp prompt element.
	 * 
	 * @return maximum time
	 */
	@Override
	public DateTime getMaximumValue() {
		return new DateTime(properties.get("tsmax"));
	}

	/**
	 * Returns the output format of the Timestamp, e.g. "yyyy-MM-dd HH:mm"
	 * @return Output format
	 */
	@Override
	public String getOutputFormat() {
		// Read from and written to "tsoutputformat", a key specific to this timestamp element.
		return properties.get("tsoutputformat");
	}

	/**
	 * Sets the output format (pattern like "yyyy-MM-dd HH:mm")
	 * @param outputformat Output format (Pattern)
	 */
	@Override
	public void setOutputFormat(String outputformat) {
		properties.put("tsoutputformat", outputformat);
	}

}
