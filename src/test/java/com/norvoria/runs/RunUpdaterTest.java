/*
 * Drives RunUpdater on single runs and checks each action through a fresh ActivityList read, a
 * printed report or the prompts shown next. The third constructor argument decides whether actions
 * are sent. With true they are sent; with false they are only printed, which the second test
 * proves with a TraceListener on the operator's connection. The tests share one server, so a run
 * keeps the state one test gave it. Where two tests use the same run, each asserts only what the
 * other leaves unchanged.
 */
package com.norvoria.runs;

import static com.norvoria.StdOut.printed;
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

import com.norvoria.AECredentials;
import com.norvoria.ConnectionManager;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.standin.StandIn;
import com.uc4.api.Task;
import com.uc4.api.TaskFilter;
import com.uc4.communication.Connection;
import com.uc4.communication.TraceListener;
import com.uc4.communication.requests.ActivityList;

/**
 * Run actions through RunUpdater on the tasks of client 100 of the server stand-in, each seen in
 * the next activity list, report or prompt read; the operator logs in through ConnectionManager,
 * and a shift lead holds the privilege to take tasks over.
 */
class RunUpdaterTest {

	private static StandIn server;
	private static Connection ops;
	private static ObjectBroker broker;
	/**
	 * A second broker on the shift lead's session, used only for the takeover the operator may not
	 * perform.
	 */
	private static ObjectBroker lead;
	private static Connection leadConn;

	@BeforeAll
	static void start() throws IOException {
		server = StandIn.start(0);
		String port = String.valueOf(server.getPort());
		ops = ConnectionManager.connectToClient(new AECredentials("localhost", port, 100, "OPS", "OPERATOR", "secret", 'E'));
		broker = new ObjectBroker(ops, false);
		leadConn = ConnectionManager.connectToClient(new AECredentials("localhost", port, 100, "OPS", "SHIFTLEAD", "secret", 'E'));
		lead = new ObjectBroker(leadConn, false);
	}

	@AfterAll
	static void stop() throws IOException {
		ops.close();
		leadConn.close();
		server.close();
	}

	/** The run in the activity window, null when it is not there. */
	private static Task task(int runId) throws IOException {
		// An empty TaskFilter lists every run in the window; a null result is how the tests see
		// that a deactivated run has left.
		ActivityList list = new ActivityList(new TaskFilter());
		ops.sendRequestAndWait(list);
		for (Task task : list) {
			if (task.getRunID() == runId) {
				return task;
			}
		}
		return null;
	}

	/** The runs of the object in the activity window. */
	private static List<Task> runs(String object) throws IOException {
		// Filters by object name and collects every run, so a restart that starts a new run shows
		// as a separate entry.
		TaskFilter filter = new TaskFilter();
		filter.setObjectName(object);
		ActivityList list = new ActivityList(filter);
		ops.sendRequestAndWait(list);
		List<Task> runs = new ArrayList<>();
		list.forEach(runs::add);
		return runs;
	}

	@Test
	void actionsShowInTheNextTaskListReportAndPrompts() throws Exception {
		RunUpdater backup = new RunUpdater(broker, 1020002, true);
		backup.AddComment("Checked by the night shift");
		assertTrue(task(1020002).hasComment());
		backup.StopTask();
		assertEquals(1563, task(1020002).getStatusCode());
		backup.CancelTask();
		assertEquals(1850, task(1020002).getStatusCode());

		RunUpdater flow = new RunUpdater(broker, 1020004, true);
		// The second argument is the status the run ends in, as the assertion below shows.
		flow.ModifyStatus(1560, 1900);
		new RunUpdater(broker, 1020006, true).ModifyStatus(1800, 1550);
		assertEquals(List.of(1900, 1550), List.of(task(1020004).getStatusCode(), task(1020006).getStatusCode()));
		// unforced, a workflow with an active child stays; forced, it leaves with its children
		String out = printed(() -> flow.DeactivateTask(false));
		// The refusal is printed with its code, and the run keeps 1900.
		assertTrue(out.contains(" -- Error: DeactivateTask [4007144]: "), out);
		assertEquals(1900, task(1020004).getStatusCode());
		flow.DeactivateTask(true);
		assertNull(task(1020004));
		assertNull(task(1020006));

		RunUpdater daily = new RunUpdater(broker, 1020013, true);
		out = printed(() -> {
			daily.ShowReportTypes();
			daily.ShowReports("LOG");
		});
		// the log has 23 lines, shown in pages of 10
		assertTrue(out.startsWith("%% => [REP, LOG]\n\t%% => Start of Page #1\n2024-03-01 05:59:58 Job REPORT.DAILY (RunID 1020013) activated"), out);
		assertTrue(out.contains("\t%% => Start of Page #3\n2024-03-01 06:27:20 Temporary files removed\n"), out);
		assertTrue(out.endsWith("ended with return code 0\n\t%% => End of Page #3\n"), out);

		RunUpdater export = new RunUpdater(broker, 1020003, true);
		// The restart keeps the original run, which the deactivation then removes. The single
		// REPORT.EXPORT run left, in 1550, must therefore be a new run started by the restart.
		export.RestartTask();
		export.DeactivateTask(false);
		assertNull(task(1020003));
		assertEquals(List.of(1550), runs("REPORT.EXPORT").stream().map(Task::getStatusCode).toList());

		// Sent through the lead's broker; afterwards the run belongs to SHIFTLEAD/OPS.
		new RunUpdater(lead, 1020011, true).TakeOverTask();
		assertEquals("SHIFTLEAD/OPS", task(1020011).getUser());

		RunUpdater close = new RunUpdater(broker, 1020008, true);
		out = printed(() -> {
			close.ShowPrompts();
			// 1301 is the status the run must be in, as the refusal text in the third test shows.
			// The variable is named in lower case and shows as PERIOD#.
			close.SubmitPrompts(1301, "PRPT.MONTHLY.CLOSE['period#':'2024-02']");
		});
		assertTrue(out.contains("Prompt Set: PRPT.MONTHLY.CLOSE\n\t Variable: PERIOD# | Value: \n"), out);
		// Once the prompt values are in, the run moves on to 1550.
		assertEquals(1550, task(1020008).getStatusCode());
		assertTrue(printed(close::ShowPrompts).contains("Variable: PERIOD# | Value: 2024-02\n"));
	}

	@Test
	void withoutCommitActionsArePrintedAndNothingIsSent() throws Exception {
		StringBuilder sent = new StringBuilder();
		// Records every outgoing message on the operator's connection and ignores incoming ones.
		ops.setTraceListener(new TraceListener() {
			@Override
			public void messageOut(String msg) {
				sent.append(msg);
			}

			@Override
			public void messageIn(String msg) {
			}
		});
		RunUpdater watch = new RunUpdater(broker, 1020007, false);
		String out;
		try {
			out = printed(() -> {
				watch.AddComment("Looked at");
				watch.StopTask();
				watch.CancelTask();
				watch.RestartTask();
				watch.DeactivateTask(false);
				watch.ModifyStatus(1550, 1900);
				watch.TakeOverTask();
			});
			// None of the seven actions sent anything.
			assertEquals("", sent.toString());
			// the prompt sets are read, the values are not submitted
			new RunUpdater(broker, 1020008, false).SubmitPrompts(1301, "PRPT.MONTHLY.CLOSE['PERIOD#':'2024-03']");
			assertTrue(sent.toString().contains("name=\"getprompt\""), sent.toString());
			assertFalse(sent.toString().contains("setprompt"), sent.toString());
		} finally {
			// Removed in finally, so later requests are not traced into this builder.
			ops.setTraceListener(null);
		}
		assertEquals(6, out.split("\n").length, out);
		assertTrue(out.contains("Activity Marked for Comment: [ 1020007 ] => Looked at"), out);
		assertTrue(out.contains("Taking Over Task: [ 1020007 ]"), out);
		Task task = task(1020007);
		// The run keeps its status and its user, and has no comment.
		assertEquals(List.of(1550, false, "OPERATOR/OPS"), List.of(task.getStatusCode(), task.hasComment(), task.getUser()));
		// The value 2024-03 was never submitted, so the prompts do not show it.
		assertFalse(printed(new RunUpdater(broker, 1020008, false)::ShowPrompts).contains("2024-03"));
	}

	@Test
	void refusedAndMistakenActionsPrintWhyAndChangeNothing() throws Exception {
		String out = printed(() -> {
			// Each call fails on its own and prints why; none throws.
			new RunUpdater(broker, 1000001, true).CancelTask();
			new RunUpdater(broker, 999, true).AddComment("No such run");
			new RunUpdater(broker, 1000001, true).ShowReports("LOG");
			new RunUpdater(broker, 1020007, true).SubmitPrompts(1550, "PRPT.MONTHLY.CLOSE['PERIOD#':'2024-03']");
		});
		assertTrue(out.contains(" -- Error: CancelTask [4007141]: Action 'cancel_all' is not possible for task 'NIGHTLY.BACKUP' (RunID 1000001) in status 1900."), out);
		assertTrue(out.contains(" -- Error: AddComment [4007140]: Task with RunID 999 does not exist."), out);
		assertTrue(out.contains(" -- Error: Report [4007350]: Task 'NIGHTLY.BACKUP' (RunID 1000001) has no report 'LOG'."), out);
		// Run 1020007 is in 1550, not 1301, so the submission is skipped.
		assertTrue(out.contains("[1020007] is not in \"Waiting for User Input\" Status (Code 1301), Skipping Prompt Submission."), out);
		// The failed report prints no pages.
		assertFalse(out.contains("Start of Page"), out);
		assertEquals(1900, task(1000001).getStatusCode());
		assertEquals(1550, task(1020007).getStatusCode());

		// taking over needs a privilege the operator lacks: the library refuses to send it
		assertThrows(SecurityException.class, () -> new RunUpdater(broker, 1020009, true).TakeOverTask());
		// The user stays the operator.
		assertEquals("OPERATOR/OPS", task(1020009).getUser());
	}
}
