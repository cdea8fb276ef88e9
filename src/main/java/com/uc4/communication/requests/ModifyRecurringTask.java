package com.uc4.communication.requests;

import com.uc4.api.objects.ExecuteRecurring;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The modification request for the recurring start settings
 * 
 *
 */
public class ModifyRecurringTask extends XMLRequest{

	/**
	 * checkflag values: "1" allows an immediate start, "2" prevents it, "0" marks a first-time
	 * modification.
	 */
	private final static String NO_IMM_START = "2";
	
	private final static String YES_IMM_START = "1";
	
	private final static String MODIFY_FIRST_TIME_IMM_START = "0";
	
	private final int runID;
	
	private final ExecuteRecurring reccuring;
	
	/**
	 * Defaults to YES_IMM_START. Whichever of allowImmediateStart and modifyFirstTimeTask is
	 * called last decides the value.
	 */
	private String startImmediate = "1";

	/**
	 * Request for processing recurring tasks
	 * @param runID runID value of the recurring task
	 * @param reccuring the new recurring settings for the task 
	 */
	public ModifyRecurringTask(int runID, ExecuteRecurring reccuring) {
		checkID(runID);
		if(reccuring == null)
			throw new IllegalArgumentException("Parameter ExecuteRecurring cannot be null");
		this.runID = runID;
		this.reccuring = reccuring;
	}

	@Override
	protected String getSrc() {
		return "eh";				
	}

	/**
	 * This option defines if a start of a task should start in the case
	 * of an end time or number of iterations for the first time task is the same as the recurring task
	 * @param flag the flag to set
	 */
	public void allowImmediateStart(boolean flag) {
		this.startImmediate = flag ? ModifyRecurringTask.YES_IMM_START : ModifyRecurringTask.NO_IMM_START;		
	}


	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "setexecuteperiod");
		request.setAttribute("idnr",  Integer.toString(this.runID));


		Element exec = doc.createElement("EXECUTEPERIOD");
		request.appendChild(exec);
		exec.setAttribute("checkflag", this.startImmediate);
		exec.setAttribute("client", sessionInfo.getClient());
		exec.setAttribute("idnr", Integer.toString(this.runID));
		exec.setAttribute("src",getSrc());
		exec.setAttribute("system", sessionInfo.getSystemName());
		
		// The recurring settings are written into EXECUTEPERIOD after its attributes are set.
		reccuring.store(doc,exec);
	}

	/**
	 * Allows modification of recurring values of an execute at task
	 */
	public void modifyFirstTimeTask() {
		this.startImmediate = ModifyRecurringTask.MODIFY_FIRST_TIME_IMM_START;		
	}
}
