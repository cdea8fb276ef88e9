package com.uc4.communication;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.norvoria.standin.StandIn;
import com.norvoria.standin.StandInData;
import com.uc4.communication.requests.XMLRequest;

/**
 * A server stand-in started on a free port for a test class, and the connections logged in to it;
 * closing it closes those connections and the stand-in.
 */
public final class StandInConnections implements Closeable {

	private final StandIn server;
	private final List<Connection> connections = new ArrayList<>();

	private StandInConnections(StandIn server) {
		this.server = server;
	}

	/** Starts a stand-in with the standard data on a free port. */
	public static StandInConnections start() throws IOException {
		// Port 0 lets the system pick a free port; getPort gives the one bound.
		return new StandInConnections(StandIn.start(0));
	}

	/** @return the data the stand-in answers from */
	public StandInData data() {
		return server.data();
	}

	/**
	 * Opens a connection to the stand-in and logs in (language E).
	 *
	 * @throws IOException also when the login is refused; the connection is closed then
	 */
	public Connection login(int client, String user, String department, String password) throws IOException {
		Connection con = Connection.open("localhost", server.getPort());
		// A refused connection is closed here and never recorded, so close() only sees logged-in
		// connections.
		if (!con.login(client, user, department, password, 'E').isLoginSuccessful()) {
			con.close();
			throw new IOException("login refused");
		}
		connections.add(con);
		return con;
	}

	/** Closes the connections opened by {@link #login} (again, where a test closed one) and the stand-in. */
	@Override
	public void close() throws IOException {
		// Connections are closed before the server they talk to.
		for (Connection con : connections) {
			con.close();
		}
		server.close();
	}

	/** Sends the request on the connection and waits for the answer. */
	public static <T extends XMLRequest> T send(Connection con, T request) throws IOException {
		con.sendRequestAndWait(request);
		// Returning the request lets callers read its answer in the same expression.
		return request;
	}

	/** @return the number of the message box the request was answered with, 0 for none */
	public static int messageNumber(XMLRequest request) {
		// A request answered without a message box counts as 0, so a plain success compares equal
		// to 0.
		return request.getMessageBox() == null ? 0 : request.getMessageBox().getNumber();
	}
}
