/*
 * Builds a "setjobg_m_options" request for a running job group. The run id, timezone and
 * runtime-generation flag come from the GetGroupMonitorProperties passed in, and only the maximum
 * parallel job count can be changed before sending. createRequest writes these values into a
 * JOBG_M_OPTIONS element with one OPTIONS child whose state is always "2".
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/*
<request src="eh" name="setjobg_m_options" idnr="3064506">
	<JOBG_M_OPTIONS client="ALL" idnr="3064506" mode="active">
		<OPTIONS state="2">
		   <MaxParallel>0</MaxParallel>
		   <TZ>GB</TZ>
		</OPTIONS>
	</JOBG_M_OPTIONS>
 </request>
 */


public class SetGroupMonitorProperties extends XMLRequest {
	
	private final GetGroupMonitorProperties mon;
	private int maxParallelJobs;

	public SetGroupMonitorProperties(GetGroupMonitorProperties mon) {
		checkID(mon.getRunId());
		this.mon=mon;
		// Starts from the current value, so a request sent without calling setMaxParallelJobs
		// writes back the limit it already has.
		maxParallelJobs=mon.getMaxParallelJobs();
	}
	
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "setjobg_m_options");
		request.setAttribute("idnr", String.valueOf(mon.getRunId()));
		
		Element group=doc.createElement("JOBG_M_OPTIONS");
		// The client attribute comes from the session in use, not from the monitored group.
		group.setAttribute("client", sessionInfo.getClient());
		group.setAttribute("idnr", String.valueOf(mon.getRunId()));
		group.setAttribute("mode", "active");
		
		Element options=doc.createElement("OPTIONS");
		options.setAttribute("state", "2");
		group.appendChild(options);
		
		doc.appendTextChild(options, "MaxParallel", maxParallelJobs);
		doc.appendTextChild(options, "TZ", mon.getTimezone());
		doc.appendTextChild(options, "ActAtRun", mon.isJobGroupGeneratedAtRuntime()?"1":"0");
		
		request.appendChild(group);
	}

	@Override
	protected String getSrc() {
		return "eh";
	}

	/**
	 * The value is not range-checked here; createRequest writes it unchanged as MaxParallel.
	 */
	public void setMaxParallelJobs(int maxParallelJobs) {
		this.maxParallelJobs = maxParallelJobs;
	}
}
