/*
 * Fetches the client list through the base class's send and prints it. The no-argument
 * displayClientList fetches the list and then prints it, while the overload prints a list the
 * caller already has, so one fetch can be reused.
 */
package com.norvoria.objects;

import com.uc4.api.systemoverview.ClientListItem;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.ClientList;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Requests on the clients of the system.
 */
public class ClientRequests extends BrokerRequests {

	ClientRequests(Connection conn, boolean verbose) {
		super(conn, verbose);
	}

	/**
	 * Empty when the server refuses the request.
	 */
	public ArrayList<ClientListItem> getClientList() throws IOException {
		ArrayList<ClientListItem> list = new ArrayList<ClientListItem>();
		ClientList req = new ClientList();
		// Items are copied only on success, so a refused request gives an empty list.
		if (send(req)) {
			for (ClientListItem item : req) {
				list.add(item);
			}
		}
		return list;
	}

	public void displayClientList() throws IOException {
		displayClientList(getClientList());
	}

	public void displayClientList(ArrayList<ClientListItem> list) {
		// The count is the list's size, so a refused fetch prints 0 and no client lines.
		System.out.println(" %% => Number of Clients: " + list.size());
		for (ClientListItem item : list) {
			System.out.println("\t Client: [" + item.getClient() + "] | Title: " + item.getTitle() + " | Active: " + item.isClientActive()
					+ " | Users: " + item.getNumberOfUsers() + " | Objects: " + item.getNumberOfObjects() + " | Activities: " + item.getNumberOfActivities());
		}
	}
}
