package com.uc4.api.prompt;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.CalendarCondition;
import com.uc4.api.objects.PromptElement;

/***
 * Date element.
 *
 */
public class DateElement extends PromptElement implements PromptInterfaces.Caption, PromptInterfaces.Focus,
		PromptInterfaces.OutputFormat, PromptInterfaces.DataReference, PromptInterfaces.Locked,
		PromptInterfaces.Constraints<DateTime>
{

	/***
	 * Creates a new element with 
	 * Caption = ''
	 * min = max = null
	 * OutputFormat = null
	 * Custom field = empty
	 * 
	 * The value must be set with setValue() (if the default value when the prompt is started should not be today)
	 * 
	 * @param variableName Name of variable - must be unique in this prompt
	 * @param reference Data reference which is used in reference processing mode
	 */
	public DateElement(String variableName, UC4ObjectName reference)
	{
		// Checked first, so an empty reference fails before any property is written.
		if (reference.isEmpty())
		{
			throw new IllegalArgumentException("Data reference is missing.");
		}
		validateId(variableName);
		this.setDataReference(reference);
		// Clears calendar, key and output format before the caption and limits are set.
		this.setCalendarCondition(null);
		this.setCaption("");
		this.setMinimumValue(null);
		this.setMaximumValue(null);
		this.setOutputFormat(null);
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
		return "datefield";
	}

	@Override
	protected String listParam()
	{
		return "D";
	}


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
	 * @return Returns the reference.
	 */
	@Override
	public UC4ObjectName getDataReference()
	{
		return new UC4ObjectName(properties.get("reference"));
	}

	/***
	 * @param value the minimum value
	 * @deprecated Use the {@code CalendarCondition} as alternative
	 * @see #setCalendarCondition(CalendarCondition)
	 */
	@Deprecated
	public void setMinimumValue(DateTime value)
	{
		aliasMap.put("dmin", "min");
		// A null or empty date is stored as "" and means no minimum.
		if ((value == null) || (value.isEmpty()))
		{
			properties.put("dmin", "");
		}
		else
		{
			properties.put("dmin", value.getDate());
		}
	}

	/***
	 * @return Returns the minimum value.
	 * @deprecated Use the {@code CalendarCondition} as alternative
	 * @see #setCalendarCondition(CalendarCondition)
	 */
	@Deprecated
	public DateTime getMinimumValue()
	{
		// With no minimum set, this builds a DateTime from "".
		return new DateTime(properties.get("dmin"));
	}

	/***
	 * @param value the maximum value
	 * @deprecated Use the {@code CalendarCondition} as alternative
	 * @see #setCalendarCondition(CalendarCondition)
	 */
	@Deprecated
	public void setMaximumValue(DateTime value)
	{
		aliasMap.put("dmax", "max");
		// A null or empty date is stored as "" and means no maximum.
		if ((value == null) || (value.isEmpty()))
		{
			properties.put("dmax", "");
		}
		else
		{
			properties.put("dmax", value.getDate());
		}
	}

	/***
	 * @return Returns the maximum value.
	 * @deprecated Use the {@code CalendarCondition} as alternative
	 * @see #setCalendarCondition(CalendarCondition)
	 */
	@Deprecated
	public DateTime getMaximumValue()
	{
		return new DateTime(properties.get("dmax"));
	}

	/***
	 * Define the date format like "MM/dd/yyyy"
	 * 
	 * @return the format of the requested date.
	 */
	@Override
	public String getOutputFormat()
	{
		return properties.get("doutputformat");
	}

	/***
	 * Define the date format like "MM/dd/yyyy"
	 * @param outputformat - the format of the requested date
	 */
	@Override
	public void setOutputFormat(String outputformat)
	{
		properties.put("doutputformat", outputformat);
		
	}

	/**
	 * Limits the valid dates to be selectable on the UI
	 * If a previous CalendarCondition has already been set and 
	 * the new calendar condition has another calendar, the outputformat will be reset to null
	 * Note: This will only be taken into account on the UI
	 * @param cond by that the searchable dates are limited
	 */
	public void setCalendarCondition(CalendarCondition cond)
	{
		// A null condition clears calendar, keyword and output format together.
		if (cond == null)
		{
			properties.put("calendar", null);
			properties.put("key", null);
			properties.put("doutputformat", null);
		}
		else
		{
			UC4ObjectName name = cond.getName();
			// A condition without a name still keeps its keyword (set below) but drops the
			// calendar.
			if(name==null)
			{
				properties.put("calendar",  null);
				properties.put("doutputformat", null);
			}
			else
			{ 
				String oldCalendarName = properties.get("calendar");
				String newName = name.getName();
				properties.put("calendar", newName);
				// The output format is reset only when the calendar name actually changes. Setting
				// the same calendar again keeps it.
				if(oldCalendarName == null && newName!=null || (oldCalendarName!=null && !oldCalendarName.equals(newName)))
				{
					properties.put("doutputformat", null);
				}
			}
			properties.put("key", cond.getKeywordAsString());
		}
	}

	/**
	 * Returns the limiting CalendarCondition of the DateElement
	 * @return The Object set by {@link #setCalendarCondition(CalendarCondition)}, or null if neither calendar nor keyword is set
	 */
	public CalendarCondition getCalendarCondition() 
	{
		String cale = properties.get("calendar");
		String keyword = properties.get("key");
		// A calendar takes precedence. A keyword alone yields a condition with a null name, and
		// neither set yields null.
		if(cale!=null && !cale.isEmpty())
		{
			return new CalendarCondition(new UC4ObjectName(cale), keyword);
		}
		else
		if( keyword!=null &&  !keyword.isEmpty())
		{
			return new CalendarCondition((UC4ObjectName)null, keyword);
		}
		else
			return null;
	}

	public void setValue(DateTime dt)
	{
		// Checks the tag name because a subclass can override getTagName. Any other tag also gets
		// the time with seconds.
		if(getTagName().equals("datefield"))
		{
			setValue(dt.getDate());
		}
		else
		{

			setValue(dt.getDate()+" "+dt.getTimeWithSeconds());
		}
	}

	@Override
	public void setMaxValue(DateTime maxValue)
	{
		setMaximumValue(maxValue);
	}

	@Override
	public void setMinValue(DateTime minValue)
	{
		setMinimumValue(minValue);
	}

	@Override
	public DateTime getMaxValue()
	{
		return getMaximumValue();
	}

	@Override
	public DateTime getMinValue()
	{
		return getMinimumValue();
	}
}
