/*
 * Sends agent requests through the base class's send. getAgentList collects the agent list, and
 * displayPermissionsForAllAgents passes each item's string form to displayPermissionsForAgent,
 * which opens, prints and closes one agent object. A refused request leaves the list empty or
 * skips that agent, and send has already printed the server's message.
 */
package com.norvoria.objects;

import com.norvoria.utils.Utils;
import com.uc4.api.UC4HostName;
import com.uc4.api.objects.Authorizations;
import com.uc4.api.objects.Host;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.AgentList;
import com.uc4.communication.requests.CloseObject;
import com.uc4.communication.requests.OpenObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Requests on the agents of the system.
 */
public class AgentRequests extends BrokerRequests {

	AgentRequests(Connection conn, boolean verbose) {
		super(conn, verbose);
	}

	/**
	 * Empty when the server refuses the request.
	 */
	public ArrayList<AgentListItem> getAgentList() throws IOException {
		ArrayList<AgentListItem> list = new ArrayList<AgentListItem>();
		AgentList req = new AgentList();
		// The reply is copied only when send returns true, because the request's results are
		// filled in only then.
		if (send(req)) {
			for (AgentListItem item : req) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Opens the agent object, prints its client authorizations (one line per client with its
	 * read, write and execute rights) and closes it again.
	 */
	public void displayPermissionsForAgent(String agentName) throws IOException {
		OpenObject open = new OpenObject(new UC4HostName(agentName));
		if (!send(open)) {
			return;
		}
		UC4Object obj = open.getUC4Object();
		// An object that opens but is not a Host only gets a warning; it is still closed below.
		if (obj instanceof Host) {
			Authorizations auth = ((Host) obj).authorizations();
			System.out.println(" %% => Permissions for Agent: " + agentName);
			for (Authorizations.Entry entry : auth) {
				System.out.println("\t Client: [" + entry.getClient() + "] " + entry.getDescription() + " | Read: " + entry.isRead()
						+ " | Write: " + entry.isWrite() + " | Execute: " + entry.isExecute());
			}
		} else {
			System.out.println(Utils.getWarningString("Not an Agent: " + agentName));
		}
		// The close is sent for every object that opened, host or not, so none is left open.
		send(new CloseObject(obj));
	}

	public void displayPermissionsForAllAgents(ArrayList<AgentListItem> agents) throws IOException {
		for (AgentListItem agent : agents) {
			displayPermissionsForAgent(agent.toString());
		}
	}
}
