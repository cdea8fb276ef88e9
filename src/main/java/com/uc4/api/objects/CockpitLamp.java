package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The CockpitLamp class describes how to display a value as a lamp. The lamp can be used
 * as a simple ON/OFF display or with thresholds.
 * 
 */
public class CockpitLamp extends CockpitValueControl
{
	private boolean onOff;
	private static final int COCKPIT_LAMP = 2;
	
	protected CockpitLamp(XMLDocument doc, Element control)
	{
		super(doc, control);
		
		// Same on/off marker as CockpitBox: Min -1, both thresholds -1 and Max 0.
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
	 * @return is the lamp used as on off display
	 */
	public boolean isOnOff()
	{
		// A TEXT value is never reported as on/off.
		return onOff && valueFormat != ValueFormat.TEXT;
	}
	
	/**
	 * @param onOff use the lamp as on off display
	 */
	public void setOnOff(boolean onOff)
	{
		this.onOff = onOff;
	}
	
	@Override
	int getStyleId()
	{
		return COCKPIT_LAMP;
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
