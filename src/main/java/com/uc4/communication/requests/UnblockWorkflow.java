package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class establishes a Request to the UC4 Client: Removes the "blocked"
 * status from jobplans in a workflow. Accepts a job plan run ID as input. All
 * nodes in this workflow which are blocked will run, maybe removed from the
 * queue (when execution-time-based forecast) or started.
 * <p>
 * <i>This class requires VIEW_PROD, SYSPRIV_LOGBOARD or CANCEL_PROD privileges.
 * Depending on the workflow-engine setting, unblocking the workflow may
 * require CANCEL_PROD privilege.</i>
 */
public class UnblockWorkflow extends XMLRequest {
	private final int runID;
	private int releasedBlockings;

	/**
	 * Constructor for necessary parameter
	 * 
	 * @param runID The runID of the jobplan to unblock.
	 */
	public UnblockWorkflow(int runID) {
		checkID(runID);
		this.runID = runID;
	}

	@Override
	protected String getSrc() {
		return "eh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("idnr", Integer.toString(runID));
		request.setAttribute("name", "unblockjp");
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		// Only message number 4001781 is read for a count. Any other message leaves
		// releasedBlockings at 0.
		if (getMessageBox().getNumber() != 4001781) {
			return;
		}
		try {
			this.releasedBlockings = Integer.parseInt(getMessageBox().getInsert());
		}
		catch (NumberFormatException e) {
			// A missing or non-numeric insert counts as zero released blockings.
			releasedBlockings = 0;
		}
	}

	/**
	 * @return number of jobplans/nodes that restarted the execution phase
	 */
	public int getReleasedBlockings() {
		return releasedBlockings;
	}

	/**
	 * Sometimes no {@link XMLRequestException} shall be thrown if unblock doesn't
	 * cause any task to continue. Thus the message box is ignored.
	 */
	protected boolean ignoreMessageBox() {
		// With this, the message box raises no XMLRequestException, which lets handleContent read
		// it instead.
		return true;
	}
}
