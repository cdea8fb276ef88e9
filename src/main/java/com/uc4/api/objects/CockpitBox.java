package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The CockpitBox class describes how to display a value in a rectangular box. This can be a
 * simple OnOff value or a regular value with thresholds.
 * 
 */
public class CockpitBox extends CockpitValueControl
{
	private boolean onOff;
	private static final int COCKPIT_BOX = 4;
	
	protected CockpitBox(XMLDocument doc, Element control)
	{
		super(doc, control);
		
		// Min -1, Threshold1 -1, Threshold2 -1 and Max 0 together mark an on/off box; any other
		// combination uses thresholds.
		if(thresholds.getMin() == -1
				&& thresholds.getThreshold1() == -1
				&& thresholds.getThreshold2() == -1
				&& thresholds.getMax() == 0)
		{
			onOff = true;
		}
		else
		{
			onOff = false;
		}
	}
	
	/**
	 * @return is the box used as on off display
	 */
	public boolean isOnOff()
	{
		// A TEXT value is never reported as on/off, even when the flag is set.
		return onOff && valueFormat != ValueFormat.TEXT;
	}
	
	/**
	 * @param onOff use the box as on off display
	 */
	public void setOnOff(boolean onOff)
	{
		this.onOff = onOff;
	}
	
	@Override
	int getStyleId()
	{
		return COCKPIT_BOX;
	}
	
	@Override
	boolean useThresholds()
	{
		if(!valueFormat.equals(ValueFormat.TEXT) && !onOff)
		{
			return true;
		}
		return false;
	}
}
