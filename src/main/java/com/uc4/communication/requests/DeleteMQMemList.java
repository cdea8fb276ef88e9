/*
 * Builds an "mqmem" request with src "prm". The given element receives only its name. Each key
 * then gets a separate sibling "request" carrying it as mqmem_pk.
 */
package com.uc4.communication.requests;

import com.uc4.api.objects.User;
import com.uc4.api.objects.UserPrivileges;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;

public class DeleteMQMemList extends XMLRequest {

	/** Keys of the mqmem objects located inside the mqmem list */
	private List<String> itemKeys;

	/**
	 * Constructor of DeleteMQMemList request.
	 * 
	 * @param keys
	 *            keys of the mqmem objects to delete.
	 */
	public DeleteMQMemList(final List<String> keys) {
		this.itemKeys = keys;
	}

	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {

		request.setAttribute("name", "mqmem");

		Element root = (Element) request.getParentNode();
		// With a null or empty key list, only the bare named request is produced.
		if (this.itemKeys != null) {

			for (int i = 0; i < this.itemKeys.size(); i++) {

				Element req = doc.createElement("request");
				req.setAttribute("src", getSrc());
				req.setAttribute("name", "mqmem");
				req.setAttribute("mqmem_pk", this.itemKeys.get(i));
				root.appendChild(req);
			}
		}
	}

	/**
	 * Grants access only when the user holds the EXECUTE_ZERO_DOWNTIME_UPGRADE privilege.
	 */
	protected boolean userhasPrivilege(User user) {
		return user.privileges().isPrivilegeSet(UserPrivileges.Privilege.EXECUTE_ZERO_DOWNTIME_UPGRADE);
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
