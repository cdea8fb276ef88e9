package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * With the JO CockpitDesign it is possible to read the design of a cockpit. It allows to loop over all 
 * cockpit controls. It is also possible to modify the design of the cockpit.
 * 
 */
public class CockpitDesign implements Iterable<CockpitControl>
{
	private List<CockpitControl> controlList = new ArrayList<CockpitControl>();
	private List<CockpitControl> controlsHierarchical = new ArrayList<CockpitControl>();
	private int formHeight;
	private int formWidth;
	private static final int MAGIC_FACTOR = 15;

	/**
	 * Without a Cockpit element both control lists stay empty and the form size stays 0.
	 */
	protected CockpitDesign(XMLDocument doc)
	{
		Element tab = (Element) doc.getElementsByTagName("Cockpit").item(0);
		if (tab == null)
			return;  // No cockpit defined

		Element attributes = (Element) doc.getElementsByTagName("attributes").item(0);
		formHeight = doc.getIntAttributeValue(attributes, "FrmHeight", 0);
		formWidth  = doc.getIntAttributeValue(attributes, "FrmWidth", 0);
		
		// Searches the whole document, not just the Cockpit element.
		NodeList controls = doc.getElementsByTagName("control");
		int len = controls.getLength();
		controlList = new ArrayList<CockpitControl>();
		for(int i = 0 ; i < len; i++)
		{
			Element contElement = (Element) controls.item(i);		
			CockpitControl control;
			int style = doc.getIntAttributeValue(contElement, "Style", -1);
			
			switch(style)
			{	
			case 0: //COCKPIT_PIE
				control = new CockpitPie(doc, contElement);
				break;
			case 1: //COCKPIT_BAR
				control = new CockpitBar(doc, contElement);
				break;
			case 2: //COCKPIT_LAMP
				control = new CockpitLamp(doc, contElement);
				break;
			case 3: // traffic lights
				control = new CockpitTrafficLights(doc, contElement);
				break;
			case 4: //COCKPIT_BOX
				control = new CockpitBox(doc, contElement);
				break;
			case 99: //COCKPIT_FRAME
				control = new CockpitFrame(doc, contElement);
				break;
			// Unknown or missing styles are skipped silently and are not stored again.
			default:
				continue;
			}
			controlList.add(control);
		}
		// Frames get their children here; iterator and size see only top-level controls, while
		// getControl searches all.
		controlsHierarchical = CockpitArrangement.arrangeCockpickControls(controlList);

	}
	
	protected void store(XMLDocument doc, Element request)
	{
		Element cpit = doc.createElement("CPIT");
		cpit.setAttribute("state", "2");
		request.appendChild(cpit);
		
		Element cockpit = doc.createElement("Cockpit");
		cockpit.setAttribute("mode", "design");
		
		
		// Stores the flat list, so nested controls are written once each, not through their frame.
		for(CockpitControl control : controlList)
		{
			control.store(doc, cockpit);
		}
		cpit.appendChild(cockpit);
		
	}

	@Override
	public Iterator<CockpitControl> iterator()
	{
		return controlsHierarchical.iterator();
	}
	
	/**
	 *  @return number of controls
	 */
	public int size()
	{
		return controlsHierarchical.size();
	}
	
	/**
	 * Gets specific control by Id
	 * @return CockpitControl or null if the control does not exists.
	 */
	public CockpitControl getControl(int id)
	{
		for(CockpitControl c : controlList)
		{
			if(c.getId() == id)
			{
				return c;
			}
		}
		return null;
	}
	
	/**
	 * @return height
	 */
	public int getHeight()
	{
		// Form size is scaled by 15: FrmHeight 900 reads as 60.
		return formHeight / MAGIC_FACTOR;
	}
	
	/**
	 * @return width
	 */
	public int getWidth()
	{
		return formWidth / MAGIC_FACTOR;
	}
}
