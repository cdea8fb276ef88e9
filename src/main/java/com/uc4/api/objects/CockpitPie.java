package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The CockpitPie class describes how to display a value as an arc segment in a circle (part of a
 * pie chart).
 * 
 */
public class CockpitPie extends CockpitValueControl
{
	/**
	 * Style id 0, matching the case in CockpitDesign.
	 */
	private static final int COCKPIT_PIE = 0;

	protected CockpitPie(XMLDocument doc, Element control)
	{
		super(doc, control);
	}
	
	@Override
	int getStyleId()
	{
		return COCKPIT_PIE;
	}

	@Override
	boolean useThresholds()
	{
		// Thresholds apply unless the value is shown as TEXT.
		return getValueFormat() != ValueFormat.TEXT;
	}
}
