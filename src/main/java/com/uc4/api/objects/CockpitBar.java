package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The CockpitBar class describes how to display a value as a horizontal bar.
 * 
 */
public class CockpitBar extends CockpitValueControl
{
	/**
	 * Style id 1, matching the case in CockpitDesign.
	 */
	private static final int COCKPIT_BAR = 1;
	
	protected CockpitBar(XMLDocument doc, Element control)
	{
		super(doc, control);
	}
	
	/** {@inheritDoc} */
	@Override
	int getStyleId()
	{
		return COCKPIT_BAR;
	}
	
	/** {@inheritDoc} */
	@Override
	boolean useThresholds()
	{
		return getValueFormat() != ValueFormat.TEXT;
	}
}
