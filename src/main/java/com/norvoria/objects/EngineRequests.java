package com.norvoria.objects;

import com.uc4.communication.Connection;
import com.uc4.communication.requests.GetDatabaseInfo;
import com.uc4.communication.requests.ServerList;

import java.io.IOException;

/**
 * Requests on the engine itself: its processes, its database and its version.
 */
public class EngineRequests extends BrokerRequests {

	EngineRequests(Connection conn, boolean verbose) {
		super(conn, verbose);
	}

	/**
	 * The list of work and communication processes; empty when the server refuses the request.
	 */
	public ServerList showWPandCPList() throws IOException {
		ServerList req = new ServerList();
		send(req);
		return req;
	}

	/**
	 * The details of the central database; its fields stay unset when the server refuses the
	 * request.
	 */
	public GetDatabaseInfo getCentralDBInfo() throws IOException {
		GetDatabaseInfo req = new GetDatabaseInfo();
		// The request itself is returned, and the caller reads its result fields.
		send(req);
		return req;
	}

	/**
	 * The version the server reported when the connection was opened, e.g.
	 * "12.2.0+hf.1.build.10401".
	 */
	public String getServerVersion() {
		// No request is sent: the value comes from the session opened at login, so it cannot be
		// refused.
		return conn.getSessionInfo().getServerVersion();
	}
}
