/*
 * Turns a flat list of cockpit controls into a top-level list. Each control whose container is
 * non-zero is attached to the frame whose id matches that container.
 */
package com.uc4.api.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Arranges cockpit controls hierarchically: controls placed inside a frame are added to that frame,
 * all others are returned as top-level controls.
 */
class CockpitArrangement
{

	static List<CockpitControl> arrangeCockpickControls(List<CockpitControl> controls)
	{
		List<CockpitControl> list = new ArrayList<CockpitControl>();
		for(CockpitControl c : controls)
		{
			int container = c.getContainer();
			// Container 0 means the control sits on the cockpit itself; a frame may come after its
			// children, since the lookup scans the whole list.
			if(container == 0)
			{
				list.add(c);
			}
			else
			{
				CockpitFrame frame = (CockpitFrame)getCockpitControl(controls, container);
				frame.addControl(c);
			}
		}
		return list;
	}

	private static CockpitControl getCockpitControl(List<CockpitControl> controls, int id)
	{
		CockpitControl frame = null;
		for(CockpitControl c : controls)
		{
			// When ids repeat, the first control with a matching id wins.
			if(c.getId() == id)
			{
				frame = c;
				break;
			}
		}
		
		// A missing id or a target that is not a frame throws, and this stops the whole
		// arrangement.
		if(frame == null)
		{
			throw new RuntimeException("CockpitControl with Id =  " + id + "doesn't exits!");
		}
		if(!(frame instanceof CockpitFrame))
		{
			throw new RuntimeException("CockpitControl with Id =  " + id + "must be an instance of CockpitFrame!");
		}
		return frame;
	}
}
