/*
 * Runs overview lists and control requests on one admin connection made once for the class, and
 * compares the lists with the server's data read through StandInData. send fails the test on any
 * message box, so it is used only where success is expected. The main test terminates or suspends
 * an agent, a server and a client, checks the next lists, and restarts all three at its end. The
 * other tests check privilege refusals, message boxes for unknown items, and argument checks made
 * before sending.
 */
package com.uc4.communication.requests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.norvoria.standin.StandInData;
import com.uc4.api.QueueStatus;
import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.api.systemoverview.ClientListItem;
import com.uc4.api.systemoverview.QueueListItem;
import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.Connection;
import com.uc4.communication.StandInConnections;

/**
 * System overview and administration against the server stand-in: the lists read from its data, and
 * the control requests changing what the next list shows.
 */
class SystemOverviewTest {

	private static StandInConnections server;
	private static Connection admin;

	@BeforeAll
	static void start() throws IOException {
		server = StandInConnections.start();
		admin = server.login(0, "UC", "UC", "UC");
	}

	@AfterAll
	static void stop() throws IOException {
		server.close();
	}

	/**
	 * Returns the request itself, so a list can be read in the same expression, as in send(new
	 * AgentList()).getAgentByName(...).
	 */
	private static <T extends XMLRequest> T send(T request) throws IOException {
		admin.sendRequestAndWait(request);
		assertNull(request.getMessageBox());
		return request;
	}

	private static List<Element> section(String name, String item) {
		// The children named item under the root's section name, e.g. each server under servers.
		return StandInData.children(StandInData.child(server.data().root(), name), item);
	}

	@Test
	void listsShowTheDataAndControlRequestsChangeIt() throws IOException {
		List<ClientListItem> clients = new ArrayList<>();
		send(new ClientList()).forEach(clients::add);
		assertEquals(server.data().clients().size(), clients.size());
		// get fails the test if client 100 is not listed.
		ClientListItem production = clients.stream().filter(c -> c.getClient() == 100).findFirst().get();
		assertEquals(server.data().client(100).getAttribute("title"), production.getTitle());

		List<ServerListItem> servers = new ArrayList<>();
		send(new ServerList()).forEach(servers::add);
		assertEquals(section("servers", "server").size(), servers.size());
		ServerListItem wp = servers.stream().filter(s -> s.getName().equals("STANDIN#WP002")).findFirst().get();
		assertTrue(wp.isActive());
		assertEquals("PostgreSQL", send(new GetDatabaseInfo()).getDbmsName());

		AgentListItem unix = send(new AgentList()).getAgentByName(new UC4HostName("UNIX01"));
		assertTrue(unix.isActive());
		assertEquals("0000:RWX 0100:RWX", unix.getAuthorizations());

		// each control request shows in the next list
		send(new TerminateHost(new UC4HostName("UNIX01")));
		send(new TerminateServer(wp));
		send(new SuspendClient(production));
		// For client 200 this grants read only on agents matching UNIX*, which shows as 0200:R--
		// after the existing entries.
		send(new SetHostAuthorizations("UNIX*", 200, true, false, false));
		assertFalse(send(new AgentList()).getAgentByName(new UC4HostName("UNIX01")).isActive());
		assertEquals("0000:RWX 0100:RWX 0200:R--", send(new AgentList()).getAgentByName(new UC4HostName("UNIX01")).getAuthorizations());
		for (ServerListItem s : send(new ServerList())) {
			// Only STANDIN#WP002 was terminated, so every other server must still be active.
			assertEquals(!s.getName().equals("STANDIN#WP002"), s.isActive(), s.getName());
		}
		for (ClientListItem c : send(new ClientList())) {
			// Only client 100 was suspended.
			assertEquals(c.getClient() != 100, c.isClientActive());
		}

		// properties: a change is read back, the settings not changed are kept
		GetWPProperties read = send(new GetWPProperties(new UC4ObjectName("STANDIN#WP001")));
		// Built from the read properties, so the settings not set here are sent as read; logging
		// days must therefore come back unchanged.
		SetWPProperties change = new SetWPProperties(read);
		change.setLastUse(3);
		send(change);
		GetWPProperties again = send(new GetWPProperties(new UC4ObjectName("STANDIN#WP001")));
		assertEquals(3, again.getLastUse());
		assertEquals(read.getLoggingDays(), again.getLoggingDays());
		// The second server element of the data is expected to be STANDIN#WP001, whose logDays
		// attribute must match the value read back.
		assertEquals(section("servers", "server").get(1).getAttribute("logDays"), Integer.toString(again.getLoggingDays()));

		// Agent, server and client are restarted for later lists; the authorization and last-use
		// changes are left in place.
		send(new StartHost(new UC4HostName("UNIX01")));
		send(new StartServer("STANDIN#WP002"));
		send(new ResumeClient(production));
	}

	@Test
	void systemOverviewNeedsItsPrivilege() throws IOException {
		// A client 100 user without the system overview privilege.
		Connection operator = server.login(100, "OPERATOR", "OPS", "secret");
		try {
			assertFalse(operator.getSessionInfo().hasSystemOverviewPrivilege());
			// sendRequestAndWait throws SecurityException here rather than returning a message
			// box.
			assertThrows(SecurityException.class, () -> operator.sendRequestAndWait(new ClientList()));
			assertThrows(SecurityException.class, () -> operator.sendRequestAndWait(new AgentList()));
			assertThrows(SecurityException.class, () -> operator.sendRequestAndWait(new DisconnectHost(List.of("1001"))));
			// a list without that check is answered
			QueueList queues = new QueueList();
			operator.sendRequestAndWait(queues);
			// Only the queues of client 100 in the data are expected in the answer.
			assertEquals(section("queues", "queue").stream().filter(q -> q.getAttribute("client").equals("100")).count(), queues.size());
			// the task waiting for the queue counts as waiting, not as using a slot
			List<String> counts = new ArrayList<>();
			queues.forEach(q -> counts.add(q.getName() + " " + q.getUsedCount() + " " + q.getWaitingCount()));
			assertTrue(counts.contains("Q.BATCH 0 1"), counts.toString());
		} finally {
			operator.close();
		}
	}

	@Test
	void unknownItemsGetTheServersMessageBox() throws IOException {
		// Each pair holds the expected number and text for the request at the same index.
		String[][] expected = {{"4007123", "Agent NOSUCH does not exist."}, {"4007230", "Server 'STANDIN#WP001' does not exist."},
				{"4007231", "Agent group 'HOSTG.NOSUCH' does not exist."}, {"4007238", "No upgrade of agent 'WIN01' is waiting."},
				{"4007239", "Version '9.9.9' cannot be deployed to agent 'UNIX01' (UNIX)."}};
		XMLRequest[] requests = {new GetAgentProperties(new UC4ObjectName("NOSUCH")),
				new GetCPProperties(new UC4ObjectName("STANDIN#WP001")),
				new AgentGroupSimulation(new UC4ObjectName("HOSTG.NOSUCH")),
				new CauSkipWaiting(List.of(new UC4HostName("WIN01"))),
				new CauDeploy(List.of(new UC4HostName("UNIX01")), "9.9.9")};
		for (int i = 0; i < requests.length; i++) {
			admin.sendRequestAndWait(requests[i]);
			assertEquals(Integer.parseInt(expected[i][0]), requests[i].getMessageBox().getNumber());
			assertEquals(expected[i][1], requests[i].getMessageBox().getText());
		}
	}

	@Test
	void wrongArgumentsAreRefusedBeforeSending() throws IOException {
		ClientListItem system = null;
		ServerListItem cp = null;
		QueueListItem queue = null;
		// Client 0, the last server of type C and the last queue are taken from fresh lists, then
		// copied into effectively final locals so the lambdas can use them.
		for (ClientListItem c : send(new ClientList())) {
			system = c.getClient() == 0 ? c : system;
		}
		for (ServerListItem s : send(new ServerList())) {
			cp = s.getType() == 'C' ? s : cp;
		}
		for (QueueListItem q : send(new QueueList())) {
			queue = q;
		}
		ClientListItem clientZero = system;
		ServerListItem communication = cp;
		QueueListItem clientQueue = queue;
		// Each of these is refused in its constructor; the SuspendClient built without an argument
		// is refused only when sent.
		assertThrows(IllegalArgumentException.class, () -> new SuspendClient(clientZero));
		assertThrows(IllegalArgumentException.class, () -> new ChangeServerMode(communication, 'W'));
		assertThrows(IllegalArgumentException.class, () -> new ModifyQueueStatus(clientQueue, QueueStatus.YELLOW));
		assertThrows(IllegalArgumentException.class, () -> new ModifyQueue(clientQueue, 100_001, 0));
		assertThrows(IllegalArgumentException.class, () -> admin.sendRequestAndWait(new SuspendClient()));
	}
}
