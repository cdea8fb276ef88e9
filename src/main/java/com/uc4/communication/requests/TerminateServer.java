package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Terminates a UC4 server. Can also be used to terminate a list of
 * servers.
 * <p>
 * <i>This class requires SYSPRIV_PERFORM system privilege.</i>
 */
public class TerminateServer extends XMLRequest {
	private String id;
	private List<String> ids;

	/**
	 * Use this constructor if you want to terminate a single server.
	 * 
	 * @param server server that shall be terminated
	 */
	public TerminateServer(ServerListItem server) {
		// Leaves ids null, which createRequest uses to choose the single-server form.
		this.id = server.getId();
	}

	/**
	 * Use this constructor if you want to terminate a list of servers.
	 * 
	 * @param serverIds list of one or more servers
	 */
	public TerminateServer(List<ServerListItem> serverIds) {
		ids = new ArrayList<String>();
		for (ServerListItem item : serverIds) {
			ids.add(item.getId());
		}
	}

	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		checkSystemOverviewPrivilege(sessionInfo);

		if (ids == null) {
			setRequestAttributes(request, this.id);
		}
		else {
			// The first id goes on the prepared request element. Further ids become sibling
			// request elements under the same parent, in list order.
			setRequestAttributes(request, ids.get(0));

			Element root = (Element) request.getParentNode();
			for (int i = 1; i < ids.size(); ++i) {
				Element req = doc.createElement("request");
				root.appendChild(req);
				req.setAttribute("src", getSrc());
				String id = ids.get(i);
				setRequestAttributes(req, id);
			}
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Shared so that the prepared element and the added siblings get the same name and id
	 * attributes.
	 */
	private void setRequestAttributes(Element request, String id) {
		request.setAttribute("name", "terminate_server");
		request.setAttribute("idnr", id);
	}
}
