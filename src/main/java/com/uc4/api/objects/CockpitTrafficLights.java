package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The CockpitTrafficLights class describes how to display a value as traffic lights, switching
 * at the thresholds.
 */
public class CockpitTrafficLights extends CockpitValueControl
{
	/**
	 * Style id 3, matching the case in CockpitDesign.
	 */
	private static final int COCKPIT_TRAFFIC_LIGHTS = 3;

	protected CockpitTrafficLights(XMLDocument doc, Element control)
	{
		super(doc, control);
	}

	@Override
	int getStyleId()
	{
		// Any other control must return a different id, as CockpitDesign tells the styles apart by
		// it.
		return COCKPIT_TRAFFIC_LIGHTS;
	}

	@Override
	boolean useThresholds()
	{
		// A text value has no thresholds to compare with, so it is written with the -1 marker.
		return getValueFormat() != ValueFormat.TEXT;
	}
}
