/*
 * Operates on running tasks through one client 100 session. Each change is checked by requesting a
 * fresh monitor rather than re-reading an older one. The helper send returns the request so its
 * results can be read. messageNumber returns the number of the message box the server sent back.
 * The tests share the server, so run state changed by one test, such as task 5 of workflow 1020004
 * made inactive, remains for the others.
 */
package com.uc4.communication.requests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.CockpitControl;
import com.uc4.api.objects.Schedule;
import com.uc4.api.objects.TaskState;
import com.uc4.communication.Connection;
import com.uc4.communication.StandInConnections;

/**
 * Monitors of running tasks against the server stand-in, as the operator of client 100 (the library
 * sends no task request in client 0): the daily workflow monitored and changed (breakpoint, inactive
 * task, a task added in a process flow modification), the report schedule, a notification, a group,
 * a sync, an agent group and a cockpit, each change seen in the next monitor.
 */
class MonitorsTest {

	private static StandInConnections server;
	private static Connection ops;

	@BeforeAll
	static void start() throws IOException {
		server = StandInConnections.start();
		ops = server.login(100, "OPERATOR", "OPS", "secret");
	}

	@AfterAll
	static void stop() throws IOException {
		server.close();
	}

	private static <T extends XMLRequest> T send(T request) throws IOException {
		return StandInConnections.send(ops, request);
	}

	private static int messageNumber(XMLRequest request) throws IOException {
		return StandInConnections.messageNumber(send(request));
	}

	@Test
	void runningTasksAreMonitoredAndChangesShowInTheNextMonitor() throws IOException {
		// the blocked daily workflow: its runs, the external dependency, a task not started yet
		JobPlanMonitor flow = send(new JobPlanMonitor(1020004, true));
		assertEquals(6, flow.size());
		assertEquals(1900, flow.getTaskByRunID(1020005).getStatusCode());
		assertEquals(1800, flow.getTaskByLnr("3").getStatusCode());
		assertEquals("ANY_OK", flow.getTaskByLnr("4").external().getExpectedStatus().getName());
		// Task 5 has not started, so it has no run yet and its run id is -1.
		assertEquals(-1, flow.getTaskByLnr("5").getRunID());

		// The breakpoint is set by run id and task number and shows as status 1682. It is removed
		// through the task object from the earlier monitor. Then the task is made inactive, status
		// 1922.
		send(new SetJobPlanBreakPoint(1020004, 5));
		assertEquals(1682, send(new JobPlanMonitor(1020004, true)).getTaskByLnr("5").getStatusCode());
		send(new RemoveJobPlanBreakPoint(flow.getTaskByLnr("5")));
		send(new SetJobPlanTaskInactive(1020004, 5));
		assertEquals(1922, send(new JobPlanMonitor(1020004, true)).getTaskByLnr("5").getStatusCode());

		// a report added after the publishing task, committed
		JobPlanMonitor open = send(new OpenProcessFlowModification(1020004)).getMonitor();
		assertTrue(open.isModificationMode());
		// AddJobPlanTask only fetches a task for the object. The task joins the workflow through
		// ModifyProcessFlowMonitor, where it gets number 7, the next one after the six tasks.
		AddJobPlanTask report = send(new AddJobPlanTask(new UC4ObjectName("REPORT.DAILY")));
		JobPlanMonitor added = send(new ModifyProcessFlowMonitor(open, report.getJobPlanTask())).getMonitor();
		JobPlanMonitor.Task task = added.getFirstTaskByName("REPORT.DAILY");
		assertEquals("7", task.getLnr());
		// The predecessor is set on the local task object and takes effect when that task is sent
		// in a second modification.
		task.addPredecessor(added.getTaskByLnr("5"), TaskState.ANY_OK);
		JobPlanMonitor linked = send(new ModifyProcessFlowMonitor(added, task)).getMonitor();
		// Passing true commits the modification; afterwards the workflow monitor is no longer in
		// modification mode.
		send(new CloseProcessFlowModification(linked, true));
		JobPlanMonitor changed = send(new JobPlanMonitor(1020004, true));
		assertFalse(changed.isModificationMode());
		// assertSame: the predecessor iterator yields the same Task object the monitor holds for
		// number 5, so links resolve within one monitor.
		assertSame(changed.getTaskByLnr("5"), changed.getFirstTaskByName("REPORT.DAILY").predecessors().next());
		// The inactive state set on task 5 before the modification survives the commit.
		assertEquals(1922, changed.getTaskByLnr("5").getStatusCode());

		// the report schedule: its task planned anew, a task added, reloaded at the next turnaround
		ScheduleMonitor.Task daily = send(new ScheduleMonitor(1020170)).iterator().next();
		assertEquals("REPORT.DAILY", daily.getName());
		assertFalse(daily.isNextStartNotDefined());
		// Resetting plans the task anew: the next monitor shows status 1698 and a new run id above
		// 1020176.
		send(new ResetScheduleTask(daily));
		ScheduleMonitor.Task planned = send(new ScheduleMonitor(1020170)).iterator().next();
		assertEquals(1698, planned.getStatusCode());
		assertTrue(planned.getRunID() > 1020176);
		// The added task takes position 2, after REPORT.DAILY, so the schedule then lists two
		// tasks.
		assertEquals("2", send(new AddScheduleMonitorTask(new UC4ObjectName("DAILY.FLOW"), 1020170)).getScheduleMonitorTask().getTaskPosition());
		// The schedule object is opened first, because ReloadNextTurnaround takes the Schedule
		// itself rather than its run id.
		send(new ReloadNextTurnaround((Schedule) send(new OpenObject(new UC4ObjectName("JSCH.REPORTS"))).getUC4Object()));
		ScheduleMonitor schedule = send(new ScheduleMonitor(1020170));
		assertTrue(schedule.isReloadNextTurnaround());
		assertEquals(2, schedule.size());

		// the operators' alert, answered
		NotificationMonitor alert = send(new NotificationMonitor(1020010));
		assertEquals(NotificationMonitor.Type.ALERT, alert.getNotificationType());
		assertEquals("Daily flow is blocked.", alert.getMessage());
		// Answered with DONE, the notification's call then records the operator as recipient, with
		// status DONE and code 1900.
		send(new ModifyNotificationMonitor(1020010, ModifyNotificationMonitor.Action.DONE));
		NotificationMonitor.CallStatus answer = send(new NotificationMonitor(1020010)).iterator().next();
		assertEquals(List.of("OPERATOR/OPS", "DONE", 1900), List.of(answer.getRecipient(), answer.getStatus(), answer.getStatusCode()));

		// a group allowed a third parallel task, a sync freed, an agent group limited
		assertEquals(2, send(new GroupMonitor(1020171)).size());
		// The set request is built from the current properties, so only the maximum changed here
		// differs from them.
		SetGroupMonitorProperties group = new SetGroupMonitorProperties(send(new GetGroupMonitorProperties(1020171)));
		group.setMaxParallelJobs(3);
		send(group);
		assertEquals(3, send(new GroupMonitor(1020171)).getMaxParallelTasks());

		UC4ObjectName syncName = new UC4ObjectName("SYNC.DAILY");
		assertEquals("BUSY", send(new GetSyncMonitor(syncName)).getCurrentState());
		assertEquals("SYNC.DAILY", send(new GetSyncUsage(1020004)).iterator().next().getName());
		// Freeing the sync with value 0 records the operator as the last modifier.
		send(new SetSyncMonitor(syncName, "FREE", 0));
		GetSyncMonitor sync = send(new GetSyncMonitor(syncName));
		assertEquals(List.of("FREE", 0, "OPERATOR/OPS"), List.of(sync.getCurrentState(), sync.getValue(), sync.getModifiedBy()));

		assertEquals(1020175, send(new AgentGroupMonitor(1020174)).iterator().next().getRunID());
		GetAgentGroupMonitorProperties agents = send(new GetAgentGroupMonitorProperties(1020174));
		assertTrue(agents.isExecuteOnAllHosts());
		SetAgentGroupMonitorProperties limit = new SetAgentGroupMonitorProperties(agents);
		limit.setMaxParallelJobs(1);
		send(limit);
		assertEquals(1, send(new GetAgentGroupMonitorProperties(1020174)).getMaxParallelJobs());
		// Sending back properties read unchanged keeps the limit at 1: a set built from a get
		// changes nothing.
		send(new SetAgentGroupMonitorProperties(send(new GetAgentGroupMonitorProperties(1020174))));
		assertEquals(1, send(new GetAgentGroupMonitorProperties(1020174)).getMaxParallelJobs());

		// the cockpit: its controls and their values from the backlog variable
		CockpitMonitorDefiniton cockpit = send(new CockpitMonitorDefiniton(1020176));
		// Control 2 of the cockpit design; the refresh returns each control's current value.
		CockpitControl late = cockpit.design().getControl(2);
		assertEquals("Late orders", late.getCaption());
		assertEquals("3", send(new RefreshCockpitMonitor(cockpit)).getValue(late));
	}

	@Test
	void theLibraryRefusesBadArguments() throws IOException {
		// Each of these is thrown by a constructor, before any request is sent. The empty name, 0
		// as task number and as run id, and -1 as sync value are all refused.
		assertThrows(IllegalArgumentException.class, () -> new AddJobPlanTask(new UC4ObjectName("")));
		assertThrows(IllegalArgumentException.class, () -> new SetJobPlanBreakPoint(1020004, 0));
		assertThrows(IllegalArgumentException.class, () -> new JobPlanMonitor(0, true));
		assertThrows(IllegalArgumentException.class, () -> new SetSyncMonitor(new UC4ObjectName("SYNC.DAILY"), "FREE", -1));
		JobPlanMonitor notOpen = send(new JobPlanMonitor(1020004, true));
		// A monitor not in modification mode can be neither closed nor modified.
		assertThrows(IllegalArgumentException.class, () -> new CloseProcessFlowModification(notOpen, true));
		assertThrows(IllegalArgumentException.class, () -> new ModifyProcessFlowMonitor(notOpen, notOpen.getTaskByLnr("5")));
		// a job has no workflow monitor
		JobPlanMonitor job = send(new JobPlanMonitor(1020002, true));
		// The reply for a job's run flags the wrong monitor, and iterating its tasks throws.
		assertTrue(job.isWrongMonitor());
		assertThrows(RuntimeException.class, job::iterator);
	}

	@Test
	void theServerRefusesWhatTheRunDoesNotAllow() throws IOException {
		// 4007141 refuses an action the run's current state does not allow. 4007140 answers task
		// 9, which the workflow does not have, as it answers an unknown run in the forecast test.
		assertEquals(4007141, messageNumber(new SetJobPlanBreakPoint(1020004, 3)));
		assertEquals(4007141, messageNumber(new SetJobPlanTaskInactive(1020006)));
		assertEquals(4007140, messageNumber(new SetJobPlanTaskActive(1020004, 9)));
		assertEquals(4007141, messageNumber(new RerunWorkflow(1020004)));
		// An unknown object gives 4006960, as in the export and folder tests.
		assertEquals(4006960, messageNumber(new AddJobPlanTask(new UC4ObjectName("NO.SUCH.JOB"))));
		// LOCKED is refused as a sync state, while FREE is accepted in the first test.
		assertEquals(4007372, messageNumber(new SetSyncMonitor(new UC4ObjectName("SYNC.DAILY"), "LOCKED", 0)));

		// closing a modification twice: the second finds none open
		JobPlanMonitor open = send(new OpenProcessFlowModification(1020004)).getMonitor();
		send(new CloseProcessFlowModification(open, false));
		// The second close finds no open modification and gets 4007370.
		assertEquals(4007370, messageNumber(new CloseProcessFlowModification(open, false)));
	}
}
