/*
 * Builds adm requests named ldap with action 1, using each user's ID as idnr, for either one user
 * or a list of users. With a list, the first ID goes on the request element supplied to
 * createRequest. Each further ID gets its own sibling request element under the same parent, with
 * the same attributes plus src.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class ActivateLDAPConnection extends XMLRequest {
	private String id;
	private List<String> idList;

	public ActivateLDAPConnection(UserListItem user) {
		id = user.getID();
	}

	public ActivateLDAPConnection(List<UserListItem> users) {
		// An empty list is rejected because createRequest always reads element 0.
		if (users.size() == 0) {
			throw new IllegalArgumentException("At least one user is required");
		}
		idList = new ArrayList<>();
		for (UserListItem user : users) {
			idList.add(user.getID());
		}
	}

	@Override
	protected String getSrc() {
		return "adm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "ldap");
		request.setAttribute("action", "1");

		// idList is null only when the single-user constructor was used; then id holds the one ID.
		if (idList == null) {
			request.setAttribute("idnr", id);
		} else {
			request.setAttribute("idnr", idList.get(0));

			// Every further user gets its own request next to the first one.
			Element root = (Element) request.getParentNode();
			for (int i = 1; i < idList.size(); i++) {
				Element req = doc.createElement("request");
				root.appendChild(req);

				req.setAttribute("name", "ldap");
				req.setAttribute("action", "1");
				req.setAttribute("src", getSrc());
				req.setAttribute("idnr", idList.get(i));
			}
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
