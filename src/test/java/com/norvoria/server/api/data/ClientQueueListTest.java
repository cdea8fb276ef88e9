/*
 * runIds turns each queue name into a queue filter on a TaskFilter, sends a TaskList and returns
 * the run IDs. Along the way it asserts that every task belongs to client 100, the client logged
 * in. One queue selects only its task, two queues select at least their union, and an empty name
 * selects every task of the client. addQueueFilter with an explicit client refuses one outside 0
 * to 9999 and leaves the list empty.
 */
package com.norvoria.server.api.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvoria.AECredentials;
import com.norvoria.ConnectionManager;
import com.norvoria.standin.StandIn;
import com.uc4.api.Task;
import com.uc4.api.TaskFilter;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.TaskList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The queues of a TaskFilter, carried by the ActivityFilter of a TaskList, select the tasks of
 * client 100 of the stand-in.
 */
class ClientQueueListTest {

	private static StandIn server;
	private static Connection conn;

	@BeforeAll
	static void start() throws IOException {
		server = StandIn.start(0);
		conn = ConnectionManager.connectToClient(new AECredentials("localhost", Integer.toString(server.getPort()), 100, "OPS", "OPERATOR", "secret", 'E'));
	}

	@AfterAll
	static void stop() throws IOException {
		conn.close();
		server.close();
	}

	private static List<Integer> runIds(String... queues) throws IOException {
		TaskFilter filter = new TaskFilter();
		for (String queue : queues) {
			filter.getClientQueues().addQueueFilter(queue);
		}
		TaskList list = new TaskList(filter);
		conn.sendRequestAndWait(list);
		List<Integer> ids = new ArrayList<Integer>();
		for (Task task : list) {
			// Whatever queues are named, every task returned must belong to the logged-in client.
			assertEquals(100, task.getTaskClient());
			ids.add(task.getRunID());
		}
		return ids;
	}

	@Test
	void queuesOfTheCurrentClientSelectTheirTasks() throws IOException {
		assertEquals(List.of(1020011), runIds("Q.BATCH"));
		// With a second queue the result must grow beyond the single Q.BATCH task and still hold
		// it.
		List<Integer> named = runIds("CLIENT_QUEUE", "Q.BATCH");
		assertTrue(named.size() > 1 && named.contains(1020011), named.toString());
		// an empty queue name stands for all tasks of the client, those without a queue too
		List<Integer> all = runIds("");
		assertTrue(all.size() > named.size() && all.containsAll(named), all.toString());
	}

	@Test
	void aClientOutsideZeroTo9999IsRefused() {
		ClientQueueList queues = new TaskFilter().getClientQueues();
		// 10000 lies just above the range and -2 below it; both calls throw.
		assertThrows(IllegalArgumentException.class, () -> queues.addQueueFilter("Q.BATCH", 10000));
		assertThrows(IllegalArgumentException.class, () -> queues.addQueueFilter("Q.BATCH", -2));
		// The refused calls added no entry.
		assertEquals(0, queues.size());
	}
}
