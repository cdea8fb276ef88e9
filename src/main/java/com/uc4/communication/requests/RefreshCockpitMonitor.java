package com.uc4.communication.requests;

import com.uc4.api.objects.CockpitControl;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RefreshCockpitMonitor extends XMLRequest
{
	private CockpitMonitorDefiniton def;
	private Map<Integer,String> values;

	public RefreshCockpitMonitor(CockpitMonitorDefiniton def)
	{
		// The definition is used when building the request and again in getValue, so it must not
		// be null.
		super();
		this.def = def;
	}

	@Override
	protected String getSrc()
	{
		return "eh";
	}
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "refreshmonitor");
		request.setAttribute("src", getSrc());
		// The same monitor id is sent both as ah_idnr and as idnr.
		request.setAttribute("ah_idnr", Integer.toString(def.getIdnr()));
		request.setAttribute("idnr", Integer.toString(def.getIdnr()));
	}
	/**
	 * Stores the control values returned by the server, keyed by Lnr
	 * 
	 * @param doc
	 * @param session
	 * @see com.uc4.communication.requests.XMLRequest#handleContent(com.uc4.util.XMLDocument,
	 *      com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		super.handleContent(doc, session);

		NodeList controls = doc.getElementsByTagName("control");
		int len = controls.getLength();
		values = new HashMap<>();
		for(int i = 0; i < len; i++){
			Element control = (Element)controls.item(i);
			// Controls without an Lnr attribute fall back to key 0; duplicate Lnr values keep the
			// last value.
			int lnr = doc.getIntAttributeValue(control, "Lnr", 0);
			String value = control.getAttribute("value");
			values.put(lnr, value);
		}
	}
	/**
	 * @param control control of the monitor design
	 * @return refreshed value of the control, <code>null</code> if the control is not part of the design
	 */
	public String getValue(CockpitControl control)
	{
		String value = null;
		
		// The control must equal the design's control with the same id; otherwise null is returned
		// even if the server sent a value.
		CockpitControl c = def.design().getControl(control.getId());
		if (control.equals(c)){
			// Fails if called before a response has been handled, because values is only created
			// in handleContent.
			value = values.get(control.getId());
		}
		return value;
	}

}
