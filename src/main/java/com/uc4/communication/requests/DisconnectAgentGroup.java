package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Implements the IRequest interface in order to disconnect an AgentGroup from the Server.
 */
public class DisconnectAgentGroup extends XMLRequest {

	/** Name of the agent group which should be disconnected */
	private UC4ObjectName agentGroup;
	/** List of agent group names which should be disconnected */
	private List<UC4ObjectName> agentGroupList;

	/**
	 * Creates a request to disconnect agent groups from the UC4 Server PRM Tasks Tab To disconnect an {@link AgentGroup} from the
	 * Server follow the steps below:
	 * <ol>
	 * <li>
	 * Search/get an instance of {@link AgentGroup}</li>
	 * <li>
	 * Instantiate this class with the name of the {@link AgentGroup} as parameter</li>
	 * <li>
	 * Send this request to server</li>
	 * <ol>
	 *
	 * @param agentGroups
	 *            list of names of agent groups that will be disconnected
	 */
	public DisconnectAgentGroup(List<UC4ObjectName> agentGroups) {
		// An empty list is rejected and a null list fails here. Each name is checked before it is
		// added. The list is copied, so later changes by the caller do not alter the request.
		if (agentGroups.size() == 0) {
			throw new IllegalArgumentException("At least one group is required");
		}
		agentGroupList = new ArrayList<UC4ObjectName>();
		for (UC4ObjectName agentGroupName : agentGroups) {
			checkUC4ObjectName(agentGroupName);
			agentGroupList.add(agentGroupName);
		}
	}

	/**
	 * Creates a request to disconnect agent group from the UC4 Server PRM Tasks Tab To disconnect an {@link AgentGroup} from the
	 * Server follow the steps below:
	 * <ol>
	 * <li>
	 * Search/get an instance of {@link AgentGroup}</li>
	 * <li>
	 * Instantiate this class with the name of the {@link AgentGroup} as parameter</li>
	 * <li>
	 * Send this request to server</li>
	 * <ol>
	 *
	 * @param agentGroup
	 *            name of group that will be disconnected
	 */
	public DisconnectAgentGroup(UC4ObjectName agentGroup) {
		// Single-group mode: agentGroupList stays null, and createRequest uses that to choose this
		// path.
		checkUC4ObjectName(agentGroup);
		this.agentGroup = agentGroup;
	}

	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		// The privilege is checked before any attribute is written.
		checkSystemOverviewPrivilege(sessionInfo);
		request.setAttribute("name", "disconnect_hostg");
		if (this.agentGroupList == null) {
			request.setAttribute("objectName", this.agentGroup.getName());
		} else {
			// The first group fills the supplied request. Every further group becomes a sibling in
			// group 1 with its own name and src.
			request.setAttribute("objectName", this.agentGroupList.get(0).getName());
			request.setAttribute("grp", "1");
			Element root = (Element) request.getParentNode();
			for (int i = 1; i < this.agentGroupList.size(); i++) {
				Element req = doc.createElement("request");
				root.appendChild(req);
				req.setAttribute("name", "disconnect_hostg");
				req.setAttribute("src", getSrc());
				req.setAttribute("grp", "1");
				req.setAttribute("objectName", this.agentGroupList.get(i).getName());
			}
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
