package com.uc4.communication.requests;

import static com.uc4.communication.StandInConnections.messageNumber;
import static com.uc4.communication.StandInConnections.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.uc4.api.ServiceLevelObjectiveListItem;
import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.AgentAssignment;
import com.uc4.api.servicefulfillment.ServiceFulfillmentItem;
import com.uc4.api.servicefulfillment.ServiceFulfillmentStatus;
import com.uc4.api.systemoverview.AgentAssignmentListItem;
import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.communication.Connection;
import com.uc4.communication.StandInConnections;

/**
 * Agent assignments, quarantined messages and service levels against the server stand-in.
 */
class AgentAssignmentQuarantineTest {

	/**
	 * Closed in stop, which also closes uc and ops, because they were opened through its login
	 * method.
	 */
	private static StandInConnections server;
	private static Connection uc;
	private static Connection ops;
	/** The agent assignment of the data, as listed before any test changes it. */
	private static AgentAssignmentListItem pool;

	@BeforeAll
	static void start() throws IOException {
		server = StandInConnections.start();
		uc = server.login(0, "UC", "UC", "UC");
		ops = server.login(100, "OPERATOR", "OPS", "secret");
		// The snapshot must be taken here, before any test runs. The assignment test deletes
		// HSTA.UNIX.POOL, after which find would return null. The move, save and delete requests
		// all reuse this item.
		pool = find(send(uc, new AgentAssignmentList()).inactiveAssignments(), "HSTA.UNIX.POOL");
	}

	@AfterAll
	static void stop() throws IOException {
		server.close();
	}

	/**
	 * A linear search that consumes the iterator and compares the plain name. It returns null when
	 * nothing matches, and the delete step relies on that to prove the assignment is gone.
	 */
	private static AgentAssignmentListItem find(Iterator<AgentAssignmentListItem> items, String name) {
		while (items.hasNext()) {
			AgentAssignmentListItem item = items.next();
			if (item.getName().getName().equals(name)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Reads a fresh AgentList on every call, so the rights reflect the latest execute or delete.
	 * If UNIX01 is missing, this throws a NullPointerException.
	 */
	private static String rightsOfUnix01() throws IOException {
		return send(uc, new AgentList()).getAgentByName(new UC4HostName("UNIX01")).getAuthorizations();
	}

	@Test
	void agentAssignmentsAreMovedPreviewedExecutedSavedAndDeleted() throws IOException {
		assertEquals("Unix agents", pool.getTitle());
		assertTrue(pool.isValid());
		assertTrue(pool.isAgentActive());
		UC4ObjectName name = new UC4ObjectName("HSTA.UNIX.POOL");
		// While the assignment is still inactive, executing it is refused with the number asserted
		// here. Once the move below has put it in the active list, the same execute passes with no
		// message box.
		assertEquals(4006933, messageNumber(send(uc, new ExecuteAgentAssignment(name))));

		MoveAgentAssignment move = send(uc, new MoveAgentAssignment(pool, true));
		assertEquals(pool.getID(), find(move.activeAssignments(), "HSTA.UNIX.POOL").getID());

		// the preview shows the agents the filter selects and the rights they would get
		OpenObject open = send(uc, new OpenObject(name));
		// The assignment has to be opened to get the AgentAssignment object that the preview
		// needs. It is closed again right after the preview.
		PreviewAssignment preview = send(uc, new PreviewAssignment((AgentAssignment) open.getUC4Object()));
		send(uc, new CloseObject(open.getUC4Object()));
		assertEquals(1, preview.size());
		// The columns are found by name, so the checks do not depend on column order.
		int agent = Arrays.asList(preview.getColumnNames()).indexOf("agent");
		int rights = Arrays.asList(preview.getColumnNames()).indexOf("rights");
		assertEquals("UNIX01", preview.getRow(0)[agent]);
		assertEquals("0100:R-X", preview.getRow(0)[rights]);
		// Before the execute, UNIX01 holds RWX in client 0100. After it, UNIX01 holds the R-X that
		// the preview showed.
		assertTrue(rightsOfUnix01().contains("0100:RWX"));
		assertNull(send(uc, new ExecuteAgentAssignment(name)).getMessageBox());
		assertTrue(rightsOfUnix01().contains("0100:R-X"));

		// Saving with no assignment empties the active list, and saving pool puts it back. This
		// way the delete below starts from exactly one active assignment.
		send(uc, new SaveAgentAssignment());
		assertEquals(0, send(uc, new AgentAssignmentList()).activeSize());
		send(uc, new SaveAgentAssignment(pool));
		assertEquals(1, send(uc, new AgentAssignmentList()).activeSize());

		// deleting asks first; the answer "yes" takes the rights it gave back
		DeleteAgentAssignment delete = new DeleteAgentAssignment(pool);
		// The first send is answered with a question box. The same request object is then sent
		// again, with deleteReferences set, as the answer to that question.
		assertEquals(4006932, messageNumber(send(uc, delete)));
		delete.deleteReferences(true);
		assertNull(send(uc, delete).getMessageBox());
		AgentAssignmentList after = send(uc, new AgentAssignmentList());
		assertEquals(0, after.activeSize());
		assertNull(find(after.inactiveAssignments(), "HSTA.UNIX.POOL"));
		assertFalse(rightsOfUnix01().contains("0100"));
	}

	@Test
	void quarantinedMessagesAreReleasedConfirmedAndDeleted() throws IOException {
		// Quarantined message 1 belongs to NIGHTLY.BACKUP and keeps the quarantine notification on
		// until it is confirmed.
		ShowQuarantineMessage show = send(uc, new ShowQuarantineMessage(1));
		assertTrue(show.getMessageDump().contains("NIGHTLY.BACKUP"));
		assertTrue(show.showQuarantineNotification());
		GetQuarantineMessage flags = send(uc, new GetQuarantineMessage(1));
		assertEquals(16, flags.getTraceFlags().size());
		assertEquals("Database", flags.getTraceFlags().get(0).getText());
		assertEquals(0, flags.getTraceFlags().get(0).getValue());

		// The array has one entry for each of the 16 trace flags. Only the first flag, Database,
		// is set to 3, and the read that follows reports that 3.
		int[] trace = new int[16];
		trace[0] = 3;
		assertNull(send(uc, new ReleaseQuarantineMessage(1, new UC4ObjectName("STANDIN#CP001"), trace)).getMessageBox());
		assertEquals(3, send(uc, new GetQuarantineMessage(1)).getTraceFlags().get(0).getValue());
		assertTrue(send(uc, new ShowQuarantineMessage(1)).getMessageDump().contains("released to STANDIN#CP001"));

		// confirming both lifts the quarantine notification
		send(uc, new ConfirmQuarantineMessage(new int[] {1, 2}));
		assertFalse(send(uc, new ShowQuarantineMessage(1)).showQuarantineNotification());
		// Once message 2 is deleted, showing it gets the same number as the unknown id 99 in the
		// last test.
		assertNull(send(uc, new DeleteQuarantineMessage(Arrays.asList(2))).getMessageBox());
		assertEquals(4006934, messageNumber(send(uc, new ShowQuarantineMessage(2))));
	}

	@Test
	void serviceLevelsAndServiceManagerLookup() throws IOException {
		ServiceLevelObjectiveList objectives = send(ops, new ServiceLevelObjectiveList());
		assertEquals(1, objectives.size());
		ServiceLevelObjectiveListItem slo = objectives.iterator().next();
		assertEquals("SLO.NIGHTLY", slo.getName());
		assertEquals("Nightly backup ends OK", slo.getTitle());
		assertTrue(slo.isActive());
		assertEquals(2, slo.getModCnt());
		ServiceLevelObjectiveList.Filter inactive = new ServiceLevelObjectiveList.Filter();
		inactive.setActiveFilter(false);
		// The only objective is active, so the inactive filter leaves nothing. Likewise, the only
		// fulfillment is Fulfilled, so the Violated filter below leaves nothing.
		assertEquals(0, send(ops, new ServiceLevelObjectiveList(inactive)).size());

		ServiceFulfillmentList fulfillment = send(ops, new ServiceFulfillmentList());
		assertEquals(1, fulfillment.size());
		ServiceFulfillmentItem item = fulfillment.iterator().next();
		assertEquals("SLO.NIGHTLY", item.getServiceLevelObjective());
		assertEquals("NIGHTLY.BACKUP", item.getServiceName());
		assertEquals(1000001, item.getRunID());
		assertEquals(ServiceFulfillmentStatus.Fulfilled, item.getServiceFulfillmentStatus());
		ServiceFulfillmentList.Filter violated = new ServiceFulfillmentList.Filter();
		violated.addServiceFulfillmentStatusFilter(ServiceFulfillmentStatus.Violated);
		assertEquals(0, send(ops, new ServiceFulfillmentList(violated)).size());

		AgentListItem agent = send(uc, new AgentList()).getAgentByName(new UC4HostName("UNIX01"));
		assertEquals("", agent.getService());
		// The refresh sets the service of UNIX01 from empty to "Agent UNIX01", and a new AgentList
		// shows the change.
		assertNull(send(uc, new RefreshServiceManagerScan(agent)).getMessageBox());
		assertEquals("Agent UNIX01", send(uc, new AgentList()).getAgentByName(new UC4HostName("UNIX01")).getService());
	}

	@Test
	void quarantineAndAssignmentsAreForClientZeroOnly() throws IOException {
		// These requests are rejected with an IllegalArgumentException on the client 100
		// connection. Because they fail before any reply, pool is only an argument here, whether
		// or not it was deleted earlier.
		assertThrows(IllegalArgumentException.class, () -> ops.sendRequestAndWait(new DeleteAgentAssignment(pool)));
		assertThrows(IllegalArgumentException.class, () -> ops.sendRequestAndWait(new AgentAssignmentList()));
		assertThrows(IllegalArgumentException.class, () -> ops.sendRequestAndWait(new ExecuteAgentAssignment(new UC4ObjectName("HSTA.ANY"))));
		// without the system overview privilege the library refuses, the server refuses the rest
		assertThrows(SecurityException.class, () -> ops.sendRequestAndWait(new ConfirmQuarantineMessage(1)));
		// ShowQuarantineMessage gets past the library, but the server answers it with 4006920.
		// This is the same number StartILM gets from client 100 in DataLifecycleTest.
		assertEquals(4006920, messageNumber(send(ops, new ShowQuarantineMessage(1))));
	}

	@Test
	void unknownMessagesServersAndAssignmentsAreRefused() throws IOException {
		// A list that mixes a known and an unknown id is answered like a single unknown id.
		// STANDIN#WP009 and HSTA.NONE get numbers of their own.
		assertEquals(4006934, messageNumber(send(uc, new ShowQuarantineMessage(99))));
		assertEquals(4006934, messageNumber(send(uc, new ConfirmQuarantineMessage(new int[] {1, 99}))));
		assertEquals(4006935, messageNumber(send(uc, new ReleaseQuarantineMessage(1, new UC4ObjectName("STANDIN#WP009"), new int[16]))));
		assertEquals(4006931, messageNumber(send(uc, new ExecuteAgentAssignment(new UC4ObjectName("HSTA.NONE")))));
	}
}
