package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * The CockpitFrame class describes  a frame, that is a container for other controls.
 * 
 */
public class CockpitFrame extends CockpitControl implements Iterable<CockpitControl>
{
	private List <CockpitControl> controls;
	private static final int COCKPIT_FRAME = 99;
	
	/**
	 * Children are added afterwards by CockpitArrangement, not read from the element.
	 */
	protected CockpitFrame(XMLDocument doc, Element control)
	{
		super(doc, control);
		controls = new ArrayList<CockpitControl>();
	}
	
	@Override
	int getStyleId()
	{
		return COCKPIT_FRAME;
	}
	
	@Override
	void storeControlValues(XMLDocument doc, Element cpit)
	{
		// A frame always writes the threshold values that otherwise mark on/off, since it has no
		// value of its own.
		cpit.setAttribute("Min", "-1");
		cpit.setAttribute("Max1", "-1");
		cpit.setAttribute("Max2", "-1");
		cpit.setAttribute("Max3", "0");
	}
	
	@Override
	void loadControlValues(XMLDocument doc, Element control)
	{
	}
	
	/**
	 * A Iterator to iterate over all controls in this frame.
	 * 
	 */
	@Override
	public Iterator<CockpitControl> iterator()
	{
		return controls.iterator();
	}
	
	void addControl(CockpitControl c)
	{
		controls.add(c);
	}
	
	/**
	 * @return the number of controls in this frame
	 */
	public int size()
	{
		return controls.size();
	}
}
