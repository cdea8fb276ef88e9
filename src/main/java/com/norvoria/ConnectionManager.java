package com.norvoria;

import com.uc4.communication.Connection;
import com.uc4.communication.requests.CreateSession;

import java.io.IOException;

/**
 * Opens a connection and logs in to a client.
 */
public class ConnectionManager {

	public ConnectionManager() {
	}

	/**
	 * Tries each port of the comma-separated list in turn and keeps the first connection that
	 * opens; then logs in. A port list that opens nowhere throws the last port's IOException. A
	 * refused login closes the connection and throws an IOException carrying the server's message.
	 */
	public static Connection connectToClient(AECredentials creds) throws IOException {
		Connection conn = null;
		IOException LastError = null;
		for (String Port : creds.getPorts().split(",")) {
			try {
				// A malformed port makes parseInt throw NumberFormatException here, which the
				// IOException catch does not handle.
				conn = Connection.open(creds.getHost(), Integer.parseInt(Port.trim()));
				break;
			} catch (IOException e) {
				LastError = e;
			}
		}
		// Split always gives at least one entry, so conn is null only after every port failed, and
		// LastError is then set.
		if (conn == null) {
			throw LastError;
		}

		CreateSession session = conn.login(creds.getClient(), creds.getLogin(), creds.getDepartment(), creds.getPassword(), creds.getLanguage());
		if (!session.isLoginSuccessful()) {
			// Closed before throwing, so a refused login leaves no open connection behind.
			conn.close();
			throw new IOException(session.getMessageBox().getText());
		}
		return conn;
	}
}
