package com.uc4.communication.requests;

import static com.uc4.communication.StandInConnections.messageNumber;
import static com.uc4.communication.StandInConnections.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.uc4.api.systemoverview.CheckILMPartitionItem;
import com.uc4.api.systemoverview.ILMPartitionItem;
import com.uc4.communication.Connection;
import com.uc4.communication.StandInConnections;

/**
 * Data lifecycle (ILM partitions) and the zero downtime upgrade against the server stand-in.
 */
class DataLifecycleTest {

	private static StandInConnections server;
	private static Connection uc;

	@BeforeAll
	static void start() throws IOException {
		server = StandInConnections.start();
		uc = server.login(0, "UC", "UC", "UC");
	}

	@AfterAll
	static void stop() throws IOException {
		server.close();
	}

	/**
	 * Copies the iterator into a list so the partitions can be picked by index.
	 */
	private static List<ILMPartitionItem> partitions(ILMList ilm) {
		List<ILMPartitionItem> list = new ArrayList<>();
		ilm.partitions().forEachRemaining(list::add);
		return list;
	}

	@Test
	void partitionsAreCheckedDroppedAndSwitchedOut() throws IOException {
		ILMList ilm = send(uc, new ILMList());
		assertEquals("ILM is active.", ilm.getStatusText());
		assertEquals(3, ilm.getOnlinePartitions());
		assertEquals(1, ilm.historySize());
		ILMPartitionItem first = partitions(ilm).get(0);
		assertEquals(1, first.getNumber());
		assertEquals(1000000, first.getMinRunID());

		// the check lists the tasks of the partition's run ids; none is active, so it may be dropped
		CheckILMPartition check = send(uc, new CheckILMPartition(first));
		assertEquals(first.getRowCount(), check.size());
		CheckILMPartitionItem backup = null;
		for (CheckILMPartitionItem item : check) {
			if (item.getRunID() == 1000001) {
				backup = item;
			}
		}
		assertEquals("NIGHTLY.BACKUP", backup.getName().getName());
		assertEquals(100, backup.getClient());
		assertEquals(1900, backup.getStatusCode());
		// The list is read again because the item in hand was read before the check.
		first = partitions(send(uc, new ILMList())).get(0);
		assertTrue(first.isChecked());
		assertNull(send(uc, new DropILMPartition(first)).getMessageBox());

		send(uc, new StopILM());
		assertEquals("ILM is stopped.", send(uc, new ILMList()).getStatusText());
		send(uc, new StartILM());
		assertNull(send(uc, new SwitchOutILM()).getMessageBox());

		// a list sent again holds the new reply only
		send(uc, ilm);
		List<ILMPartitionItem> now = partitions(ilm);
		assertEquals(3, now.size());
		assertEquals(3, ilm.getOnlinePartitions());
		assertEquals(2, ilm.historySize());
		assertEquals(2, now.get(0).getNumber());
		assertEquals(4, now.get(2).getNumber());
		assertEquals(1030000, now.get(2).getMinRunID());
	}

	@Test
	void upgradeStepsAdvance() throws IOException {
		// The step is empty outside an upgrade. BEGIN sets it, SetZDUStep changes it, and END
		// empties it again.
		assertEquals("", send(uc, new ZduStep()).getZDUStep());
		send(uc, new ZduWizard(ZduWizard.Action.BEGIN));
		assertEquals("BEGIN", send(uc, new ZduStep()).getZDUStep());
		SetZDUStep step = new SetZDUStep();
		step.setZDUStep("CHECKDB");
		assertNull(send(uc, step).getMessageBox());
		assertEquals("CHECKDB", send(uc, new ZduStep()).getZDUStep());
		send(uc, new ZduWizard(ZduWizard.Action.END));
		assertEquals("", send(uc, new ZduStep()).getZDUStep());
	}

	@Test
	void clientZeroRequestsAreRefusedInOtherClients() throws IOException {
		// The partition is read through uc, because the same list request is rejected on the
		// client 100 connection.
		ILMPartitionItem partition = partitions(send(uc, new ILMList())).get(0);
		Connection ops = server.login(100, "OPERATOR", "OPS", "secret");
		try {
			// refused by the library before sending
			assertThrows(IllegalArgumentException.class, () -> ops.sendRequestAndWait(new DropILMPartition(partition)));
			assertThrows(IllegalArgumentException.class, () -> ops.sendRequestAndWait(new ILMList()));
			// refused by the server
			assertEquals(4006920, messageNumber(send(ops, new StartILM())));
			// the upgrade control data is read outside client 0 only; the upgrade needs its privilege
			assertNull(send(ops, new ZDUControl()).getMessageBox());
			assertThrows(IllegalStateException.class, () -> uc.sendRequestAndWait(new ZDUControl()));
			assertEquals(4006927, messageNumber(send(ops, new ZduWizard(ZduWizard.Action.BEGIN))));
		} finally {
			ops.close();
		}
	}

	@Test
	void partitionAndUpgradeChangesOutOfTurnAreRefused() throws IOException {
		List<ILMPartitionItem> list = partitions(send(uc, new ILMList()));
		// The last partition in the list is the current one, and the one before it has not been
		// checked. Before the partition test this means 3 and 2; after it, 4 and 3.
		ILMPartitionItem current = list.get(list.size() - 1);
		ILMPartitionItem unchecked = list.get(list.size() - 2);
		assertEquals(4006925, messageNumber(send(uc, new DropILMPartition(current))));
		assertEquals(4006926, messageNumber(send(uc, new DropILMPartition(unchecked))));
		send(uc, new StopILM());
		assertEquals(4006923, messageNumber(send(uc, new SwitchOutILM())));
		send(uc, new StartILM());

		// CHECKDB before BEGIN, an unknown step name and a second BEGIN are each refused with
		// their own number. The END at the end leaves no upgrade begun.
		assertEquals(4006928, messageNumber(send(uc, new ZduWizard(ZduWizard.Action.CHECKDB))));
		SetZDUStep unknown = new SetZDUStep();
		unknown.setZDUStep("UPGRADE_ALL");
		assertEquals(4006930, messageNumber(send(uc, unknown)));
		send(uc, new ZduWizard(ZduWizard.Action.BEGIN));
		assertEquals(4006929, messageNumber(send(uc, new ZduWizard(ZduWizard.Action.BEGIN))));
		send(uc, new ZduWizard(ZduWizard.Action.END));
	}
}
