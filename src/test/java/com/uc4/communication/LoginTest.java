package com.uc4.communication;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.norvoria.standin.Session;
import com.norvoria.standin.StandIn;
import com.uc4.communication.requests.ClientList;
import com.uc4.communication.requests.CreateSession;
import com.uc4.communication.requests.ModifyUISettings;
import com.uc4.util.ConnectionPool;

/**
 * The plain login (ENCRYPTION=NO) against the server stand-in, and the pools handing out logged-in
 * connections.
 */
class LoginTest {

	private static StandIn server;
	/**
	 * Properties that turn off encryption, passed to every plain open.
	 */
	private static Properties plain;

	@BeforeAll
	static void start() throws IOException {
		server = StandIn.start(0);
		plain = new Properties();
		plain.setProperty("ENCRYPTION", "NO");
	}

	@AfterAll
	static void stop() throws IOException {
		server.close();
	}

	private static Connection open() throws IOException {
		return Connection.open("localhost", server.getPort(), plain);
	}

	@Test
	void loginSetsUpTheSessionAndAnswersRequests() throws IOException {
		Connection con = open();
		try {
			CreateSession login = con.login(0, "UC", "UC", "UC", 'E');

			assertTrue(login.isLoginSuccessful());
			assertEquals(16, con.getSessionInfo().getSessionId().length());
			// getdesktop gave the system overview privilege that ClientList checks before sending
			ClientList clients = new ClientList();
			con.sendRequestAndWait(clients);
			assertEquals(2, clients.size());
		} finally {
			con.close();
		}
	}

	@Test
	void wrongPasswordIsRefusedWithItsMessageBox() throws IOException {
		Connection con = open();
		try {
			CreateSession login = con.login(0, "UC", "UC", "wrong", 'E');

			assertFalse(login.isLoginSuccessful());
			assertEquals(3212, login.getMessageBox().getNumber());
			// After a refused login the connection has no session and refuses further requests
			// with IllegalStateException.
			assertThrows(IllegalStateException.class, () -> con.sendRequestAndWait(new ClientList()));
		} finally {
			con.close();
		}
	}

	@Test
	void clearedConfirmationsAreReadAtTheNextLogin() throws IOException {
		Connection con = open();
		con.login(0, "UC", "UC", "UC", 'E');
		// Clearing the settings changes only the local copy. ModifyUISettings then sends them, and
		// it must go out before close for the next login to see them.
		con.getSessionInfo().settings().checkBack().clear();
		con.sendRequestAndWait(new ModifyUISettings(con));
		con.close();

		Connection again = open();
		try {
			again.login(0, "UC", "UC", "UC", 'E');
			CheckBackSettings checkBack = again.getSessionInfo().settings().checkBack();
			// Both confirmations come back off in the new session, so the server stored what was
			// sent.
			assertFalse(checkBack.isDeleteObject());
			assertFalse(checkBack.isRollbacktask());
		} finally {
			again.close();
		}
	}

	@Test
	void loadBalancingMovesToTheLeastLoadedServerUnlessDirect() throws IOException {
		Path data = Files.createTempFile("standin", ".xml");
		String seed = Files.readString(Path.of("stubs/standin-data.xml"));
		Files.writeString(data, seed.replaceFirst("<standin ", "<standin load=\"5\" cps=\"localhost:" + server.getPort() + "\" "));
		try (StandIn busy = StandIn.start(0, data)) {
			Connection balanced = Connection.open("localhost", busy.getPort(), plain);
			// Connection.open follows that redirect and ends up on the shared server's port, not
			// the busy one's.
			assertEquals(server.getPort(), balanced.getCpAddress().getPort());
			balanced.close();

			// plain becomes the defaults of direct, so getProperty still finds ENCRYPTION=NO while
			// DIRECT=YES is added; with it, the connection stays where it was opened.
			Properties direct = new Properties(plain);
			direct.setProperty("DIRECT", "YES");
			Connection stays = Connection.open("localhost", busy.getPort(), direct);
			assertEquals(busy.getPort(), stays.getCpAddress().getPort());
			stays.close();
		} finally {
			Files.delete(data);
		}
	}

	@Test
	void loadBalancingSkipsAServerThatCannotBeReached() throws IOException {
		int closedPort;
		// Binding to port 0 yields a free port that is closed again when the try ends, so that
		// port is expected to have no listener.
		try (ServerSocket free = new ServerSocket(0)) {
			closedPort = free.getLocalPort();
		}
		Path data = Files.createTempFile("standin", ".xml");
		String seed = Files.readString(Path.of("stubs/standin-data.xml"));
		Files.writeString(data, seed.replaceFirst("<standin ", "<standin load=\"5\" cps=\"localhost:" + closedPort
				+ " localhost:" + server.getPort() + "\" "));
		try (StandIn busy = StandIn.start(0, data)) {
			Connection balanced = Connection.open("localhost", busy.getPort(), plain);
			assertEquals(server.getPort(), balanced.getCpAddress().getPort());
			balanced.close();
		} finally {
			Files.delete(data);
		}
	}

	@Test
	void encryptedLoginByDefault() throws IOException {
		Connection con = Connection.open("localhost", server.getPort());
		try {
			assertTrue(con.login(0, "UC", "UC", "UC", 'E').isLoginSuccessful());
			ClientList clients = new ClientList();
			con.sendRequestAndWait(clients);
			assertEquals(2, clients.size());
		} finally {
			con.close();
		}
	}

	@Test
	void encryptedLoginWithWrongPasswordIsRefusedWithItsMessageBox() throws IOException {
		Connection con = Connection.open("localhost", server.getPort());
		try {
			CreateSession login = con.login(0, "UC", "UC", "wrong", 'E');

			assertFalse(login.isLoginSuccessful());
			assertEquals(3212, login.getMessageBox().getNumber());
		} finally {
			con.close();
		}
	}

	@Test
	void connectionPoolReusesTheLoggedInConnection() throws Exception {
		AEConnectionPool pool = new AEConnectionPool(2);
		ConnectProperties user = new ConnectProperties(0, "UC", "UC", "UC");
		user.setCPConnection("localhost", server.getPort());
		List<Session> sessions = server.data().sessions();
		try {
			ClientList first = new ClientList();
			pool.sendRequestAndWait(user, first, plain);
			// The session made by the first request, which the later requests should reuse.
			Session session = sessions.get(sessions.size() - 1);
			// used every 0.8 s, the connection outlives its timeout of 2 s
			for (int i = 0; i < 5; i++) {
				Thread.sleep(800);
				pool.sendRequestAndWait(user, new ClientList(), plain);
			}

			assertEquals(2, first.size());
			// a second connection would have been added beside the first
			assertEquals(1, pool.size());
			assertSame(session, sessions.get(sessions.size() - 1));
		} finally {
			// shutdown runs in finally, so the pooled connection is released even when an
			// assertion fails.
			pool.shutdown();
		}
	}

	@Test
	void connectionPoolRefusesAWrongPassword() {
		// A timeout of 60 seconds, far longer than the test, so nothing can expire during it.
		AEConnectionPool pool = new AEConnectionPool(60);
		ConnectProperties user = new ConnectProperties(0, "UC", "UC", "wrong");
		user.setCPConnection("localhost", server.getPort());

		assertThrows(IOException.class, () -> pool.sendRequestAndWait(user, new ClientList(), plain));
		// A connection whose login failed is not kept in the pool.
		assertEquals(0, pool.size());
	}

	@Test
	void genericPoolHandsBackAndClosesLoggedInConnections() throws IOException {
		List<Connection> closed = new ArrayList<>();
		// The pool gets closed::add as its closer, so closing a connection only records it here.
		ConnectionPool<String, Connection> pool = new ConnectionPool<>(closed::add);
		Connection con = open();
		con.login(0, "UC", "UC", "UC", 'E');

		pool.addConnection("UC", con);
		Connection back = pool.getConnection("UC", 0);
		assertSame(con, back);
		back.sendRequestAndWait(new ClientList());

		// The connection goes back into the pool after use, so closeAll has it to close.
		pool.addConnection("UC", back);
		assertTrue(pool.closeAll());
		assertEquals(List.of(con), closed);
		// Because the closer only recorded the connection, it is closed here by hand.
		con.close();
	}
}
