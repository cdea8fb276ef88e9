package com.uc4.communication.requests;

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

import com.uc4.api.DateTime;
import com.uc4.api.Task;
import com.uc4.api.TaskFilter;
import com.uc4.communication.Connection;
import com.uc4.communication.StandInConnections;

/**
 * The activity window against the server stand-in: tasks listed through a TaskFilter, actions on
 * them seen in the next list, and the refusals of the library and of the server. The library sends
 * no task action in client 0, so the actions go to client 100 as its operator; client 0 lists the
 * tasks of other clients by their queues.
 */
class TaskControlTest {

	private static StandInConnections server;
	private static Connection uc;
	private static Connection ops;

	@BeforeAll
	static void start() throws IOException {
		server = StandInConnections.start();
		uc = server.login(0, "UC", "UC", "UC");
		ops = server.login(100, "OPERATOR", "OPS", "secret");
	}

	@AfterAll
	static void stop() throws IOException {
		server.close();
	}

	/**
	 * Every task action goes through the operator of client 100, because the library sends none in
	 * client 0.
	 */
	private static <T extends XMLRequest> T send(T request) throws IOException {
		return StandInConnections.send(ops, request);
	}

	private static List<Integer> runIds(Iterable<Task> tasks) {
		List<Integer> ids = new ArrayList<>();
		tasks.forEach(t -> ids.add(t.getRunID()));
		return ids;
	}

	/** The one task of the object in the activity window. */
	private static Task task(String object) throws IOException {
		TaskFilter filter = new TaskFilter();
		filter.setObjectName(object);
		ActivityList list = send(new ActivityList(filter));
		assertEquals(1, list.size());
		return list.iterator().next();
	}

	@Test
	void tasksAreListedByFilterAndActionsShowInTheNextList() throws IOException {
		// jobs on platforms other than WINDOWS activated in the half hour of the daily workflow
		TaskFilter jobs = new TaskFilter();
		jobs.unselectAllObjects();
		jobs.setTypeJOBS(true);
		// Only WINDOWS is deselected; every other platform stays in the filter.
		jobs.setPlatform("WINDOWS", false);
		jobs.setTimeFrameBetween(new DateTime("2024-03-04 04:00"), new DateTime("2024-03-04 04:30"));
		assertEquals(List.of(1020005, 1020006), runIds(send(new TaskList(jobs))));

		send(new SuspendTask(1020002, false));
		assertEquals(1563, task("DB.BACKUP").getStatusCode());
		send(new ResumeTask(1020002, false));
		assertEquals(1550, task("DB.BACKUP").getStatusCode());

		send(new AddComment(1020002, "Checked by operator"));
		assertTrue(task("DB.BACKUP").hasComment());
		assertNull(send(new CancelTask(1020002, false)).getMessageBox());
		Task cancelled = task("DB.BACKUP");
		assertEquals(1850, cancelled.getStatusCode());
		// After the cancel, the task has an end time.
		assertTrue(!cancelled.getEndTime().isEmpty());
		// the restart dialog of a run shows the options of the restart that started it
		RestartTask restart = new RestartTask(1020002);
		restart.setWaitForManualRelease(true);
		// The restart information is read for the new run started by the restart, not for 1020002;
		// its wait for release comes from setWaitForManualRelease above.
		GetRestartInformation info = send(new GetRestartInformation(send(restart).getRestartedRunID()));
		assertTrue(info.isWaitForRelease());

		send(new ModifyTaskState(1020006, 1800, 1900));
		assertEquals(1900, task("DAILY.LOAD").getStatusCode());
		TaskDetails details = send(new TaskDetails(1020006));
		assertEquals("DAILY.LOAD", details.findByName("Object name"));
		assertEquals("UNIX01", details.findByName("Host"));

		// from client 0, the queue of another client
		TaskFilter queued = new TaskFilter();
		// From client 0, tasks of client 100 are listed by naming the queue together with the
		// client it belongs to.
		queued.getClientQueues().addQueueFilter("Q.BATCH", 100);
		TaskList inQueue = new TaskList(queued);
		uc.sendRequestAndWait(inQueue);
		assertEquals(List.of(1020011), runIds(inQueue));
		// The task keeps its own client, 100, even though it was listed from client 0.
		assertEquals(100, inQueue.iterator().next().getTaskClient());
	}

	@Test
	void runIdZeroIsRefusedByTheLibrary() {
		assertThrows(IllegalArgumentException.class, () -> new CancelTask(0, false));
		assertThrows(IllegalArgumentException.class, () -> new SuspendTask(0, true));
		assertThrows(IllegalArgumentException.class, () -> new AddComment(0, "x"));
		// A single zero among several run IDs refuses the whole request.
		assertThrows(IllegalArgumentException.class, () -> new QuitTask(new int[] { 1020003, 0 }));
		assertThrows(IllegalArgumentException.class, () -> new TaskDetails(0));
	}

	@Test
	void otherBadArgumentsAreRefusedBeforeSending() {
		// An empty array of run IDs is refused as well.
		assertThrows(IllegalArgumentException.class, () -> new CancelTask(new int[0], false));
		assertThrows(IllegalArgumentException.class, () -> new ModifyTaskState(1020003, 1800, 2100));
		assertThrows(IllegalArgumentException.class, () -> new ModifyTaskPriority(1020002, 256));
		assertThrows(IllegalArgumentException.class, () -> new RollbackTo("1020004"));
		assertThrows(IllegalArgumentException.class, () -> new UnblockJobPlanTask(1020004, 0));
		// TaskList accepts a null filter; the refusal comes from setMaxRows.
		assertThrows(IllegalArgumentException.class, () -> new TaskList(null).setMaxRows(20001));
		assertThrows(IllegalArgumentException.class, () -> new RestartTask(1020003).setRestartPoint("POINT_NR_11"));

		// task actions are not sent in client 0; adopting needs a privilege the operator lacks
		assertThrows(IllegalStateException.class, () -> uc.sendRequestAndWait(new CancelTask(1020002, false)));
		assertThrows(SecurityException.class, () -> send(new AdoptTask(1020011)));
	}

	@Test
	void theServerRefusesWhatTheTaskStatusDoesNotAllow() throws IOException {
		assertEquals(4007141, send(new CancelTask(1020003, false)).getMessageBox().getNumber());
		// An unknown run ID gets a message number of its own.
		assertEquals(4007140, send(new SuspendTask(999, false)).getMessageBox().getNumber());
		assertEquals(4007142, send(new ModifyTaskState(1020003, 1900, 1850)).getMessageBox().getNumber());
		// After the refusals above, the task still has status 1800.
		assertEquals(1800, task("REPORT.EXPORT").getStatusCode());
	}
}
