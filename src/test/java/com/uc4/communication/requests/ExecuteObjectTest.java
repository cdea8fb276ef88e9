package com.uc4.communication.requests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.uc4.api.DateTime;
import com.uc4.api.Form;
import com.uc4.api.FormItemList;
import com.uc4.api.IFormItem;
import com.uc4.api.Task;
import com.uc4.api.TaskFilter;
import com.uc4.api.UC4Alias;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.ExecuteRecurring;
import com.uc4.communication.Connection;
import com.uc4.communication.DefaultNotificationListener;
import com.uc4.communication.StandInConnections;

/**
 * Starting objects against the server stand-in: now, once and recurring, several at a time, a
 * workflow and a schedule with their tasks, and an object whose prompt set is asked at the start;
 * each start is seen in the next activity list. The library starts nothing in client 0, so the
 * starts go to client 100 as its operator.
 */
class ExecuteObjectTest {

	/**
	 * A thread-safe blocking queue, so form() can wait for a form that the listener has not
	 * received yet.
	 */
	private static final BlockingQueue<Form> FORMS = new LinkedBlockingQueue<>();

	private static StandInConnections server;
	private static Connection ops;

	@BeforeAll
	static void start() throws IOException {
		server = StandInConnections.start();
		ops = server.login(100, "OPERATOR", "OPS", "secret");
		ops.addNotificationListener(new DefaultNotificationListener() {
			@Override
			public void read(Form form) {
				FORMS.add(form);
			}
		});
	}

	@AfterAll
	static void stop() throws IOException {
		server.close();
	}

	/**
	 * Shorthand that sends on ops and returns the same request, now filled with its reply.
	 */
	private static <T extends XMLRequest> T send(T request) throws IOException {
		return StandInConnections.send(ops, request);
	}

	private static ExecuteObject execute(String name) throws IOException {
		return send(new ExecuteObject(new UC4ObjectName(name)));
	}

	/** The activity window by run id. */
	private static Map<Integer, Task> window() throws IOException {
		Map<Integer, Task> tasks = new HashMap<>();
		send(new TaskList(new TaskFilter())).forEach(t -> tasks.put(t.getRunID(), t));
		return tasks;
	}

	private static int status(int runId) throws IOException {
		// Throws a NullPointerException when the run id is not in a newly read activity list.
		return window().get(runId).getStatusCode();
	}

	/** The statuses of the tasks of a workflow or schedule, in run id order. */
	private static List<Integer> childStatuses(int parent) throws IOException {
		TaskFilter filter = new TaskFilter();
		filter.setParentRunID(parent);
		List<Integer> statuses = new ArrayList<>();
		send(new TaskList(filter)).forEach(t -> statuses.add(t.getStatusCode()));
		return statuses;
	}

	private static Form form() throws InterruptedException {
		// poll returns null after five seconds, and assertNotNull turns that into a failure with a
		// readable message.
		Form form = FORMS.poll(5, TimeUnit.SECONDS);
		assertNotNull(form, "no form asked");
		return form;
	}

	/**
	 * Finds a form item by id, and fails with an AssertionError naming the id when none matches.
	 */
	private static IFormItem item(Form form, String id) {
		for (IFormItem item : form) {
			if (id.equals(item.getId())) {
				return item;
			}
		}
		throw new AssertionError("no item " + id);
	}

	@Test
	void objectsStartNowOnceAndRecurringAndShowInTheNextActivityList() throws Exception {
		ExecuteObject now = execute("REPORT.DAILY");
		// The activation text carries the run id of the new task.
		assertEquals("Object 'REPORT.DAILY' activated with RunID " + now.getRunID() + ".", now.getMessageText());
		assertEquals(1550, status(now.getRunID()));

		// once, the day after tomorrow at six in the batch queue, under an alias; then started at once
		ExecuteObject once = new ExecuteObject(new UC4ObjectName("REPORT.DAILY"));
		once.executeOnce(new DateTime(LocalDate.now().plusDays(2) + " 06:00"), null, null, false, null,
				new UC4ObjectName("Q.BATCH"), new UC4Alias("REPORT.EXTRA"));
		send(once);
		// The run id of the new task is larger than that of the earlier start.
		assertTrue(once.getRunID() > now.getRunID());
		Task waiting = window().get(once.getRunID());
		assertEquals("REPORT.EXTRA", waiting.getName());
		assertEquals(1698, waiting.getStatusCode());
		GetExecuteOnce settings = send(new GetExecuteOnce(once.getRunID()));
		assertEquals("Q.BATCH", settings.getQueue().getName());
		assertEquals("REPORT.EXTRA", settings.getAlias().getName());
		assertTrue(settings.isExecuteAt());
		assertEquals(LocalDate.now().plusDays(2).toString(), settings.getExecutionDateTime().getDate());
		// Starting the waiting task at once gives it the same status as the task started with no
		// options.
		send(new RunScheduledTask(once.getRunID()));
		assertEquals(1550, status(once.getRunID()));

		// recurring every hour on workdays, then every two hours
		ExecuteRecurring hourly = new ExecuteRecurring();
		hourly.setExecutionInterval(60);
		// The weekday flags run from Monday: the fifth flag is Friday and the sixth is Saturday,
		// as the check on kept confirms.
		hourly.setWeekDays(true, true, true, true, true, false, false);
		ExecuteObject recurring = new ExecuteObject(new UC4ObjectName("REPORT.DAILY"));
		recurring.executeRecurring(hourly);
		send(recurring);
		assertEquals("C_PERIOD", window().get(recurring.getRunID()).getType());
		assertEquals(60, send(new GetExecutePeriod(recurring.getRunID())).getExecuteRecurring().getExecutionInterval());
		// The same ExecuteRecurring object is changed to 120 and sent for the task. Reading the
		// period back by object name returns the 120.
		hourly.setExecutionInterval(120);
		send(new ModifyRecurringTask(recurring.getRunID(), hourly));
		ExecuteRecurring kept = send(new GetExecutePeriod(new UC4ObjectName("REPORT.DAILY"))).getExecuteRecurring();
		assertEquals(120, kept.getExecutionInterval());
		assertTrue(kept.isFriday() && !kept.isSaturday());

		// a workflow and a schedule together: the workflow's second task waits for its first
		ExecuteObjects both = send(new ExecuteObjects(List.of(new UC4ObjectName("REPORT.FLOW"), new UC4ObjectName("JSCH.REPORTS"))));
		// The answers arrive in the order the names were given: the workflow first, then the
		// schedule.
		Iterator<ExecuteObjects.ExecuteObjectsResponse> answers = both.reponseIterator();
		int flow = answers.next().getRunID();
		int schedule = answers.next().getRunID();
		assertEquals(List.of(1550, 1700), childStatuses(flow));
		assertEquals(List.of(1698), childStatuses(schedule));
		// Starting the waiting workflow task makes both tasks report the same status.
		send(new RunJobPlanTask(flow, 3));
		assertEquals(List.of(1550, 1550), childStatuses(flow));

		// the prompt set attached to REPORT.ADHOC is asked at the start, with the object's values
		assertEquals("sales-leads", send(new AddPromptSet(new UC4ObjectName("PRPT.REPORT.OPTIONS"))).getPromptSet().getValue("RECIPIENT"));
		ExecuteObject adhoc = execute("REPORT.ADHOC");
		// The task keeps this status while its prompt is open, and changes once the form is
		// submitted.
		assertEquals(1301, status(adhoc.getRunID()));
		Form form = form();
		assertEquals("Report options", form.getFormTitle());
		assertEquals("ops-desk", item(form, "RECIPIENT").getValue());
		FormItemList format = (FormItemList) item(form, "FORMAT");
		List<String> formats = new ArrayList<>();
		format.forEach(formats::add);
		assertEquals(List.of("PDF", "CSV"), formats);
		assertEquals("CSV", format.getValue());
		item(form, "RECIPIENT").setValue("sales-leads");
		format.setValue("PDF");
		assertNull(send(new SubmitForm(form)).getMessageBox());
		assertEquals(1550, status(adhoc.getRunID()));
	}

	@Test
	void emptyUnknownAndUnstartableObjectsAreRefused() throws IOException {
		// An empty object name is rejected by both constructors, before anything is sent.
		assertThrows(IllegalArgumentException.class, () -> new ExecuteObject(new UC4ObjectName("")));
		assertThrows(IllegalArgumentException.class, () -> new ExecuteObjects(List.of(new UC4ObjectName(""))));
		ExecuteObject unknown = execute("REPORT.WEEKLY");
		assertEquals(4006960, unknown.getMessageBox().getNumber());
		// A refused start carries a message box and run id 0.
		assertEquals(0, unknown.getRunID());
		assertEquals(4006967, execute("CALE.WORKDAYS").getMessageBox().getNumber());
		ExecuteObject elsewhere = new ExecuteObject(new UC4ObjectName("REPORT.DAILY"));
		// A start that names queue Q.NIGHT is refused with 4007232.
		elsewhere.executeOnce(null, null, null, false, null, new UC4ObjectName("Q.NIGHT"));
		assertEquals(4007232, send(elsewhere).getMessageBox().getNumber());
		assertEquals(4007302, send(new GetExecutePeriod(new UC4ObjectName("REPORT.CLEANUP"))).getMessageBox().getNumber());

		// the library starts nothing in client 0
		Connection uc = server.login(0, "UC", "UC", "UC");
		assertThrows(IllegalStateException.class, () -> uc.sendRequestAndWait(new ExecuteObject(new UC4ObjectName("JOBS.UNIX.BACKUP"))));
		uc.close();
	}

	@Test
	void aCancelledPromptCancelsTheTaskAClosedOneLeavesItWaiting() throws Exception {
		// Cancelling the form sets the task to 1850.
		ExecuteObject first = execute("REPORT.ADHOC");
		send(new CancelForm(form()));
		assertEquals(1850, status(first.getRunID()));

		ExecuteObject second = execute("REPORT.ADHOC");
		Form form = form();
		// Once the prompt is closed, both submitting its form and closing it again are answered
		// with 4007301, and the task keeps status 1301.
		send(new ClosePrompt(second.getRunID()));
		assertEquals(4007301, send(new SubmitForm(form)).getMessageBox().getNumber());
		assertEquals(4007301, send(new ClosePrompt(second.getRunID())).getMessageBox().getNumber());
		assertEquals(1301, status(second.getRunID()));

		// only tasks that wait start at once
		assertEquals(4007141, send(new RunScheduledTask(first.getRunID())).getMessageBox().getNumber());
		assertEquals(4007141, send(new RunJobPlanTask(second.getRunID())).getMessageBox().getNumber());
	}
}
