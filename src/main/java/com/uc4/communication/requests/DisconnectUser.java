package com.uc4.communication.requests;

import com.uc4.api.systemoverview.CheckILMPartitionItem;
import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * This request disconnects user from server
 * 
 */
public class DisconnectUser extends XMLRequest {

	/** ID of user, which should be disconnected */
	private final String id;
	private final List<String> idnrList;

	/**
	 * Creates a request to disconnect a user from server. The supplied {@code UserListItem} has to have the field {@code sessionId} set.
	 * 
	 * @param user
	 *            the item which should be disconnected from server
	 */
	public DisconnectUser(final UserListItem user) {
		// The session ID is sent as a decimal string, e.g. 42 becomes "42".
		this.id = Integer.toString(user.getSessionId());
		this.idnrList = null;
	}

	/**
	 * Creates a request to disconnect multiple users from server. The supplied {@code UserListItem} has to have the field {@code sessionId} set.
	 * 
	 * @param users
	 *            the items which should be disconnected from server
	 */
	public DisconnectUser(final List<UserListItem> users) {
		// An empty list is rejected and a null list fails here. Session IDs are converted now, so
		// later changes to the items do not alter the request.
		if (users.isEmpty()) {
			throw new IllegalArgumentException("At least one userListItem is required");
		}

		this.id = null;
		this.idnrList = new ArrayList<>();
		for (UserListItem userListItem : users) {
			this.idnrList.add(Integer.toString(userListItem.getSessionId()));
		}
	}

	/**
	 * Disconnect the user, which produces the defined {@code CheckILMPartitionItem}.
	 * 
	 * @param item The item for identifying the user.
	 */
	public DisconnectUser(CheckILMPartitionItem item) {
		// The run ID is sent as idnr in the same way as a session ID.
		this.id = Integer.toString(item.getRunID());
		this.idnrList = null;
	}

	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		// The privilege is checked before any attribute is written.
		checkSystemOverviewPrivilege(sessionInfo);

		if (this.idnrList == null) {
			DisconnectUser.setRequestParameters(request, this.id);
		} else {
			// The first session fills the supplied request; every further session becomes a
			// sibling in group 1 with an explicit src.
			DisconnectUser.setRequestParameters(request, this.idnrList.get(0));
			request.setAttribute("grp", "1");
			final Element root = (Element) request.getParentNode();
			for (int i = 1; i < this.idnrList.size(); i++) {
				final Element req = doc.createElement("request");
				root.appendChild(req);
				req.setAttribute("src", getSrc());
				req.setAttribute("grp", "1");
				DisconnectUser.setRequestParameters(req, this.idnrList.get(i));
			}
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Sets the parameter in the XML request, which are needed for the disconnect request
	 * 
	 * @param request
	 *            the request to modify
	 * @param idnr
	 *            the id of the session to disconnect
	 */
	private static void setRequestParameters(Element request, final String idnr) {
		request.setAttribute("name", "disconnect_user");
		request.setAttribute("idnr", idnr);
	}

}
