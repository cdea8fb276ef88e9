/*
 * Sends report, statistics, runtime and prompt requests as the operator of client 100 and checks
 * the replies against the task data the server holds. Where an expected value is not a literal,
 * the tests read it from server.data(). The send helper hands back the request typed as given, so
 * a getter can be chained on it; messageNumber reduces a reply to its message number. The first
 * two tests change server state: ResetLastRuntimes clears a history, and the submitted prompt lets
 * task 1020008 go on. The last two tests check refusals in the constructors and refusals returned
 * by the server.
 */
package com.uc4.communication.requests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.norvoria.standin.StandInData;
import com.uc4.api.StatisticSearchItem;
import com.uc4.api.TaskPromptSetName;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.PromptElement;
import com.uc4.communication.Connection;
import com.uc4.communication.StandInConnections;
import com.uc4.util.Maxim;

/**
 * Reports, statistics and last runtimes of the tasks of client 100, and the prompts of its task
 * MONTHLY.CLOSE waiting for input (1301), against the server stand-in. REPORT.DAILY ran three times
 * (1020012, 1020013 with a log of 23 lines, 1020014 ended not OK, activated by FILE.WATCH); the
 * workflow DAILY.FLOW (1020004) holds 1020005 and 1020006.
 */
class TaskReportsAndPromptsTest {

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

	/**
	 * Collects any iterator into a list in its order; it is used for report types and runtime
	 * values.
	 */
	private static <T> List<T> list(Iterator<T> items) {
		List<T> list = new ArrayList<>();
		items.forEachRemaining(list::add);
		return list;
	}

	private static List<Integer> runIds(Iterator<StatisticSearchItem> items) {
		List<Integer> ids = new ArrayList<>();
		items.forEachRemaining(item -> ids.add(item.getRunID()));
		return ids;
	}

	/**
	 * Keys each field by its variable name in the order the content yields it; LinkedHashMap keeps
	 * that order for the key-list check. The map holds the very elements forEach yields, and the
	 * test sets values on them before submitting the content.
	 */
	private static Map<String, PromptElement> fields(TaskPromptSetContent content) {
		Map<String, PromptElement> fields = new LinkedHashMap<>();
		content.forEach(field -> fields.put(field.getVariable(), field));
		return fields;
	}

	@Test
	void reportsPageByPageStatisticsAndLastRuntimes() throws IOException {
		ReportTypeList types = send(new ReportTypeList(1020013));
		assertEquals(List.of("REP", "LOG"), list(types.iterator()));
		assertEquals("Log", types.getCaption("LOG"));
		// The second report element of task 1020013 holds the log; split on newlines, it gives the
		// 23 lines the pages are compared against.
		List<String> log = Arrays.asList(StandInData.children(server.data().task(100, 1020013), "report").get(1).getTextContent().split("\n"));
		Report report = send(new Report(1020013, "LOG"));
		assertEquals(List.of(1, 3), List.of(report.getCurrentPage(), report.getNumberOfPages()));
		assertEquals(String.join("\n", log.subList(0, 10)), report.getReport());
		// nextPage is given the current page to move from; the same Report object is then sent
		// again and carries the new page.
		report.nextPage(report.getCurrentPage());
		assertEquals(String.join("\n", log.subList(10, 20)), send(report).getReport());
		report.lastPage();
		assertEquals(String.join("\n", log.subList(20, 23)), send(report).getReport());
		assertEquals(3, report.getCurrentPage());
		assertEquals(1020014, send(new LatestReport(new UC4ObjectName("REPORT.DAILY"))).latestRunID());

		// The second argument limits the count: 2 yields only the two newest runs, newest first.
		assertEquals(List.of(1020014, 1020013), runIds(send(new ObjectStatistics(new UC4ObjectName("REPORT.DAILY"), 2)).iterator()));
		StatisticSearchItem failed = send(new ObjectStatistics(new UC4ObjectName("REPORT.DAILY"))).iterator().next();
		assertEquals(List.of(1800, "00:03:12"), List.of(failed.getStatusCode(), failed.getRuntime()));
		assertEquals(List.of(1020004, 1020005, 1020006), runIds(send(new TaskStatistics(1020004)).iterator()));
		assertEquals(List.of(1020006), runIds(send(new TaskStatistics(1020004, 3)).iterator()));
		assertEquals(List.of(1020005, 1020006), runIds(send(new ChildStatistics(1020004)).iterator()));
		assertEquals(1020004, send(new ParentStatistics(1020006)).getResult().getRunID());
		assertEquals("FILE.WATCH", send(new ActivatorStatistics(1020014)).getResult().getName());
		GenericStatistics generic = new GenericStatistics();
		generic.setTypeJOBS(true);
		generic.setObjectName("report.*");
		generic.setStatus("1800");
		assertEquals(List.of(1020014, 1020003), runIds(send(generic).resultIterator()));
		// Adding a destination host narrows the same filter, leaving only 1020003.
		generic.setDestinationHost("win01");
		assertEquals(List.of(1020003), runIds(send(generic).resultIterator()));

		// in seconds, the latest run first
		GetLastRuntimes runtimes = send(new GetLastRuntimes(new UC4ObjectName("REPORT.DAILY")));
		// 192 seconds is 3 * 60 + 12, matching the 00:03:12 runtime of the latest run read above.
		assertEquals(List.of(192L, 1665L, 1450L), list(runtimes.lastRealRuntimes()));
		assertEquals(List.of(1545L, 1452L, 1500L), list(runtimes.lastEstimatedRuntimes()));
		// Resetting 100180 empties its history, so the next read yields no real runtimes.
		assertNull(send(new ResetLastRuntimes(100180)).getMessageBox());
		assertFalse(send(new GetLastRuntimes(100180)).lastRealRuntimes().hasNext());
	}

	@Test
	void promptsOfTheWaitingTaskAreSubmittedAndKept() throws IOException {
		TaskPromptSetNames names = send(new TaskPromptSetNames(1020008));
		TaskPromptSetName name = names.iterator().next();
		assertEquals(List.of(1, "PRPT.MONTHLY.CLOSE"), List.of(names.size(), name.getName().getName()));
		TaskPromptSetContent content = send(new TaskPromptSetContent(name, 1020008));
		assertEquals("Monthly close", content.getText());
		Map<String, PromptElement> fields = fields(content);
		assertEquals(List.of("PERIOD#", "APPROVAL#"), new ArrayList<>(fields.keySet()));

		// the period is required: without it the server asks for the prompt again
		fields.get("APPROVAL#").setValue("4711");
		// Only APPROVAL# is set at this point, so the reply asks for a resubmission and the task
		// stays at 1301.
		assertTrue(send(new SubmitPrompt(names, content)).isResubmitRequired());
		assertEquals(1301, send(new TaskStatistics(1020008)).iterator().next().getStatusCode());
		fields.get("PERIOD#").setValue("2024-02");
		// The same names and content objects are sent again, now with both values set; the reply
		// carries no message box.
		SubmitPrompt submit = send(new SubmitPrompt(names, content));
		assertNull(submit.getMessageBox());
		assertFalse(submit.isResubmitRequired());

		// kept plain; the task goes on, and the next read shows the values
		Element kept = StandInData.child(StandInData.child(server.data().task(100, 1020008), "prompt"), "PRPTBOX");
		assertEquals("4711", StandInData.child(kept, "APPROVALs.00").getTextContent());
		assertEquals(1550, send(new TaskStatistics(1020008)).iterator().next().getStatusCode());
		fields = fields(send(new TaskPromptSetContent(name, 1020008)));
		assertEquals("2024-02", fields.get("PERIOD#").getValue());
		// Unlike the period, the approval comes back from the API in a form that needs deMaxim
		// with this key to give the 4711 that was typed, while the stored PRPTBOX value above is
		// plain.
		assertEquals("4711", Maxim.deMaxim(fields.get("APPROVAL#").getValue(), "zP7Qn%9x"));
	}

	@Test
	@SuppressWarnings("deprecation")
	void badArgumentsAreRefusedByTheLibrary() {
		// a prompt set without a name
		assertThrows(IllegalArgumentException.class, () -> new TaskPromptSetContent(new UC4ObjectName(""), 1020008));
		// Run ID 0 and a negative run ID are refused in the constructors.
		assertThrows(IllegalArgumentException.class, () -> new ReportTypeList(0));
		assertThrows(IllegalArgumentException.class, () -> new Report(-1, "REP"));
		// A count of 5001 is refused in the constructor, and 0 is refused as a maximum result.
		assertThrows(IllegalArgumentException.class, () -> new ObjectStatistics(new UC4ObjectName("REPORT.DAILY"), 5001));
		assertThrows(IllegalArgumentException.class, () -> new TaskStatistics(1020004).setMaxResult(0));
		assertThrows(IllegalArgumentException.class, () -> new GetLastRuntimes(0));
		// every prompt set the task asks for needs its content
		assertThrows(IllegalArgumentException.class, () -> new SubmitPrompt(send(new TaskPromptSetNames(1020008))));
	}

	@Test
	@SuppressWarnings("deprecation")
	void theServerRefusesWhatItsDataDoesNotHold() throws IOException {
		// An unknown run, and a run without a LOG report, each give their own message number from
		// the server.
		assertEquals(4007140, messageNumber(new ReportTypeList(999)));
		assertEquals(4007350, messageNumber(new Report(1020012, "LOG")));
		assertEquals(4007351, messageNumber(new LatestReport(new UC4ObjectName("CALE.WORKDAYS"))));
		assertEquals(4006960, messageNumber(new GetLastRuntimes(new UC4ObjectName("NO.SUCH.JOB"))));
		// the active DB.BACKUP run waits for no input
		assertEquals(4007352, messageNumber(new SubmitPrompt(send(new TaskPromptSetNames(1020002)))));
		// Asking task 1020002 for a prompt set it does not ask for is also refused by the server.
		assertEquals(4007353, messageNumber(new TaskPromptSetContent(new UC4ObjectName("PRPT.MONTHLY.CLOSE"), 1020002)));
	}
}
