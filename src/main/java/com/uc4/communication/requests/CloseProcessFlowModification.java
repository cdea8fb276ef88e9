package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Closes a ProcessFlow execution that was opened for modification.
 *
 */
public class CloseProcessFlowModification extends XMLRequest {

	private final int runID;
	private final boolean commit;

	/**
	 * @param mon		The monitoring object, opened in modification mode
	 * @param commit	'true' to commit all changes, 'false' to discard them and reset the modification mode
	 */
	public CloseProcessFlowModification(JobPlanMonitor mon, boolean commit) {
		// Only a monitor already in modification mode can be closed, so the check fails early
		// instead of on the server.
		if (!mon.isModificationMode())
			throw new IllegalArgumentException("ProcessFlow is not opened for modification");
		checkID(mon.getRunID());
		runID = mon.getRunID();
		this.commit = commit;
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.Request#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, java.lang.String)
	 */
	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "setmodifyjobp");
		request.setAttribute("idnr", Integer.toString(runID));
		// Always sent as forced; commit decides only between COMMIT and RESET of the pending
		// changes.
		request.setAttribute("forced", "FORCED");
		request.setAttribute("action", commit ? "COMMIT" : "RESET");
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.ExtendedRequest#getSrc()
	 */
	@Override
	protected String getSrc() {
		return "ah";
	}

}
