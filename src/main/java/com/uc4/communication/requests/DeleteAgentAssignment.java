/*
 * Builds a "deleteobject" request for one agent assignment, in one of three shapes picked by
 * deleteReferences. The field starts at 0, which sends a plain request with src "*". Calling
 * deleteReferences then switches it to 1 (nested child request) or 2 (flags on the element
 * itself), both with src "oh". Both shapes also send the hsta_reorg and hsta_ignore values that
 * handleContent last copied from a reply, or null if it never ran.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentAssignmentListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Implements {@link IRequest} interface in order to delete an {@link AgentAssignmentListItem}.
 *
 */
public class DeleteAgentAssignment extends XMLRequest {
  
	private final int YES_OPTION = 1;
	private final int NO_OPTION = 2;
	
	private final AgentAssignmentListItem item;
	/**
	 * 0 until deleteReferences is called, then YES_OPTION or NO_OPTION.
	 */
	private int deleteReferences = 0;
	private String hsta_reorg;
	private String hsta_ignore;
	
	/**
	 * Creates the delete request for an assignment
	 * @param item	{@link AgentAssignmentListItem} which should be deleted
	 */
	public DeleteAgentAssignment(AgentAssignmentListItem item) {
		this.item = item;
	}

	@Override
	protected String getSrc() {
		// Only the untouched state 0 yields "*"; both explicit choices yield "oh".
		return deleteReferences == 0 ? "*" : "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		assertClientZero(sessionInfo);
		checkSystemOverviewPrivilege(sessionInfo);

		request.setAttribute("contentid", "");
		request.setAttribute("grp", "1");
		request.setAttribute("idnr", item.getID());
		request.setAttribute("name", "deleteobject");
		// The nested child repeats the parent's attributes and adds hsta_ignore; its src comes
		// from getSrc, which returns "oh" in this branch.
		if (deleteReferences == YES_OPTION) {
			request.setAttribute("hsta_reorg", hsta_reorg);
			Element childRequest = doc.createElement("request");
			childRequest.setAttribute("name", "deleteobject");
			childRequest.setAttribute("src", getSrc());
			childRequest.setAttribute("grp", "1");
			childRequest.setAttribute("idnr", item.getID());
			childRequest.setAttribute("contentid", "");
			childRequest.setAttribute("hsta_reorg", hsta_reorg);
			childRequest.setAttribute("hsta_ignore", hsta_ignore);
			request.appendChild(childRequest);
		}
		// Here nothing is nested: the confirmation flags and both stored values go on the request
		// element itself.
		if (deleteReferences == NO_OPTION) {
			request.setAttribute("DeleteOk", "true");
			request.setAttribute("searchuse", "0");
			request.setAttribute("hsta_ignore", hsta_ignore);
			request.setAttribute("hsta_reorg", hsta_reorg);
		}
	}
	
	
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
	
	@Override
	protected boolean ignoreMessageBox() {
		return true;
	}
	
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		// item(1) takes the second "request" element of the reply; a reply with fewer yields null,
		// which the check below skips.
		final Element request = (Element) doc.getElementsByTagName("request").item(1);
		if (request != null) {
			hsta_reorg = request.getAttribute("hsta_reorg");
			hsta_ignore = request.getAttribute("hsta_ignore");
			System.out.println("hsta_org"+hsta_reorg);
			System.out.println("hsta_ignore"+hsta_ignore);
		}
	}
	
	
	
	/**
	 * Changes the behavior of the deletion request
	 * @param delReference {@code true} to delete the references as well, {@code false} otherwise
	 */
	public void deleteReferences(boolean delReference) {
		// true maps to 1 and false to 2, so state 0 cannot come back.
		this.deleteReferences = delReference ? YES_OPTION : NO_OPTION;
	}
}
