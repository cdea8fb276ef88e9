package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Request to set the properties for the monitor of an agent group. Given
 * properties of the agent group monitor are changed due to the given monitor.
 * The order properties can not be changed.
 */
public class SetAgentGroupMonitorProperties extends XMLRequest
{
	private final GetAgentGroupMonitorProperties mon;
	private int maxParallelJobs;
	
	public SetAgentGroupMonitorProperties(GetAgentGroupMonitorProperties mon)
	{
		// The run id is checked at construction, before any request can be built from this
		// monitor.
		checkID(mon.getRunId());
		this.mon = mon;
		maxParallelJobs = mon.getMaxParallelJobs();
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "sethostg_m_options");
		request.setAttribute("idnr", String.valueOf(mon.getRunId()));

		Element hostg = doc.createElement("HOSTG_M_OPTIONS");
		hostg.setAttribute("client", sessionInfo.getClient());
		hostg.setAttribute("idnr", String.valueOf(mon.getRunId()));
		// The values written below are read from mon when the request is built, not when this
		// object is constructed.
		hostg.setAttribute("mode", "active");

		Element otions = doc.createElement("OPTIONS");
		otions.setAttribute("state", "2");
		hostg.appendChild(otions);

		doc.appendTextChild(otions, "HostAttrType", mon.getHostGroupType());
		doc.appendTextChild(otions, "ModeA", mon.isExecuteOnAnyHost());
		doc.appendTextChild(otions, "ModeF", mon.isExecuteOnFirstHost());
		doc.appendTextChild(otions, "ModeN", mon.isExecuteOnNextHost());
		doc.appendTextChild(otions, "ModeL", mon.isExecuteLoadDependent());
		doc.appendTextChild(otions, "ModeX", mon.isExecuteOnAllHosts());
		// A parallel limit applies only to "execute on all hosts". Otherwise -1 is sent. If the
		// setter was never called, the monitor's current maximum is sent.
		doc.appendTextChild(otions, "MaxParallel", mon.isExecuteOnAllHosts() ? maxParallelJobs : -1);
		doc.appendTextChild(otions, "Enforced", "0");

		request.appendChild(hostg);
	}

	@Override
	protected String getSrc()
	{
		return "eh";
	}
	
	public void setMaxParallelJobs (int maxParallelJobs) {
		this.maxParallelJobs = maxParallelJobs; 
	}
}
