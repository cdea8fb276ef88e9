/*
 * Demo entry point that logs in to an AE client with fixed UC login values, prints the client
 * list, then prints permissions for every agent the broker returns. Only the host and port list
 * can be overridden, through system properties; connection setup goes through ConnectionManager
 * and all queries go through one ObjectBroker.
 */
package com.norvoria;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.communication.Connection;

import java.io.IOException;
import java.util.ArrayList;

public class GoAutomic {

	public static void main(String[] argv) throws IOException {

		
		// The settings demo.host and demo.ports point the demo at another server.
		String AEHostnameOrIP = System.getProperty("demo.host", "192.168.1.179");
		int    AECPPrimaryPort = 2217;
		// Comma-separated port list handed to AECredentials, default 2217,2218.
		String Ports     = System.getProperty("demo.ports", "2217,2218");		
		int    AEClientNumber = 0;
		String AEUserLogin    = "UC";
		String AEUserDepartment  = "UC";
		String AEUserPassword    = "UC";
		char   AEMessageLanguage = 'E';
		
		AECredentials myClientTarget = new AECredentials(AEHostnameOrIP, Ports, AEClientNumber, AEUserDepartment, AEUserLogin, AEUserPassword, AEMessageLanguage);
		
		new ConnectionManager();
		Connection connSource = ConnectionManager.connectToClient(myClientTarget);
		// One broker over the single connection serves both the client listing and the agent
		// queries below.
		ObjectBroker Objbroker = new ObjectBroker(connSource, false);
		
		Objbroker.clients.displayClientList ();
		
		ArrayList<AgentListItem> agents = Objbroker.agents.getAgentList ();
		
		for(int i=0;i<agents.size();i++) {
			AgentListItem agent = agents.get(i);
			// The agent's toString() value is used as the name for the permission lookup.
			Objbroker.agents.displayPermissionsForAgent(agent.toString());
		}

	}

}
