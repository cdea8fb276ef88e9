/*
 * Drives forecast requests through one client 100 session. The helper calculate requests a
 * forecast for an object from midnight of a given day over seven days, asserts success and returns
 * the first listed item. The first test takes one forecast through calculation, tree, rename and
 * deletion, then unlocks, recalculates and queries the auto forecast. The second checks which
 * mistakes the library refuses and which the server refuses. Each test deletes the forecasts it
 * makes, because names() lists all of the client's forecasts and both tests expect to see only
 * their own.
 */
package com.uc4.communication.requests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.uc4.api.AutoForecastItem;
import com.uc4.api.DateTime;
import com.uc4.api.ForecastItem;
import com.uc4.api.ForecastTreeItem;
import com.uc4.api.Time;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.Connection;
import com.uc4.communication.StandInConnections;

/**
 * Forecasts against the server stand-in, computed from the schedule JSCH.REPORTS of client 100: it
 * starts REPORT.DAILY (estimated runtime 25 minutes) at 06:00 on the working days of CALE.WORKDAYS.
 * The library sends no forecast request but the list in client 0, so they go to client 100 as its
 * operator.
 */
class ForecastTest {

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

	private static List<String> names() throws IOException {
		List<String> names = new ArrayList<>();
		send(new ForecastList()).forEach(f -> names.add(f.getName()));
		return names;
	}

	private static ForecastItem calculate(String object, String name, LocalDate day) throws IOException {
		CalculateForecast calc = new CalculateForecast(new UC4ObjectName(object), new UC4ObjectName(name),
				new DateTime(day.getYear(), day.getMonthValue(), day.getDayOfMonth()), new Time("00:00"));
		// A seven-day window: starting on a Monday it reaches Sunday, so it covers one full
		// working week.
		calc.setPeriodicDayCount(7);
		send(calc);
		assertNull(calc.getMessageBox());
		// The reply's first item is returned as the forecast just calculated.
		return calc.iterator().next();
	}

	@Test
	void forecastsAreCalculatedKeptAndChanged() throws IOException {
		// TemporalAdjusters.next is strictly after today, so the window starts on a coming Monday
		// even when the test runs on a Monday.
		LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
		ForecastItem week = calculate("JSCH.REPORTS", "FC.REPORTS", monday);

		assertEquals("JSCH", week.getObjectType());
		assertEquals("OPERATOR/OPS", week.getUser());
		// The last start falls on Friday, which is monday plus 4. It starts at 06:00 and adds the
		// 25-minute runtime, which gives 06:25.
		assertEquals(monday.plusDays(4) + " 06:25", week.getEstimatedEnd().getDate() + " " + week.getEstimatedEnd().getTime());
		ForecastTreeItem schedule = send(new ForecastTree(week)).getTreeItem();
		assertEquals("JSCH.REPORTS", schedule.getName());
		// Five child tasks, one per start in the window.
		assertEquals(5, schedule.getChildTasks().size());
		ForecastTreeItem first = schedule.getChildTasks().get(0);
		// The runtime is formatted as hh:mm:ss, so 25 minutes reads 00:25:00.
		assertEquals(List.of("REPORT.DAILY", monday.toString(), "06:00", "00:25:00", "UNIX01", "1900"),
				List.of(first.getName(), first.getLogicalStart().getDate(), first.getLogicalStart().getTime(), first.getRuntime(), first.getHost(), first.getState()));

		assertEquals(List.of("FC.REPORTS"), names());
		// The same item stays usable after the rename: the delete below still finds the forecast.
		assertNull(send(new RenameForecast(week, "FC.WEEK")).getMessageBox());
		assertEquals(List.of("FC.WEEK"), names());
		assertNull(send(new DeleteForecast(week)).getMessageBox());
		assertEquals(List.of(), names());

		// the auto forecast is seeded locked: it covers seven days from today (in the client's time zone,
		// UTC) once unlocked and recalculated
		AutoForecastRange range = send(new AutoForecastRange());
		// The date is taken in UTC to match the client; LocalDate.now() in the JVM's zone could be
		// a different day near midnight.
		LocalDate today = LocalDate.now(ZoneOffset.UTC);
		assertEquals(today.toString(), range.getCalculatedFrom().getDate());
		// Seven days inclusive: today through today plus 6.
		assertEquals(today.plusDays(6).toString(), range.getCalculatedTo().getDate());
		// Recalculating while locked is refused; the same request succeeds once unlocked.
		assertEquals(4007281, send(new RecalculateAutoForecast()).getMessageBox().getNumber());
		assertNull(send(new UnlockAutoForecast()).getMessageBox());
		assertNull(send(new RecalculateAutoForecast()).getMessageBox());
		QueryAutoforecast query = new QueryAutoforecast(range);
		// The query covers exactly the range the server reports as calculated.
		query.setDateFrom(range.getCalculatedFrom());
		query.setDateTo(range.getCalculatedTo());
		send(query);
		assertEquals(5, query.size());
		AutoForecastItem start = query.iterator().next();
		assertEquals(List.of("REPORT.DAILY", "JOBS", "06:00", "UNIX01", "LOGIN.REPORTS", 100180),
				List.of(start.getName(), start.getObjectType(), start.getLogicalStart().getTime(), start.getAgent(), start.getLogin(), start.getIdnr()));
		// A name filter that matches no task gives an empty result when the same query is sent
		// again.
		query.setName("OTHER.*");
		assertEquals(0, send(query).size());
	}

	@Test
	void mistakesAreRefused() throws IOException {
		// by the library: a run forecast needs a run id, and every forecast a name
		assertThrows(IllegalArgumentException.class, () -> new CalculateForecast(0, new UC4ObjectName("FC.RUN")));
		assertThrows(IllegalArgumentException.class, () -> new CalculateForecast(1020001, new UC4ObjectName("")));

		// by the server: what to forecast must exist, and the name must be free
		assertEquals(4007140, send(new CalculateForecast(999, new UC4ObjectName("FC.RUN"))).getMessageBox().getNumber());
		// The start date and time are null; the missing object is refused first.
		CalculateForecast noObject = new CalculateForecast(new UC4ObjectName("NO.SUCH.JOB"), new UC4ObjectName("FC.NONE"), null, null);
		assertEquals(4006960, send(noObject).getMessageBox().getNumber());
		// LocalDate.now() suffices here, because only the name clashes are checked.
		ForecastItem job = calculate("REPORT.DAILY", "FC.JOB", LocalDate.now());
		ForecastItem other = calculate("REPORT.DAILY", "FC.OTHER", LocalDate.now());
		CalculateForecast again = new CalculateForecast(new UC4ObjectName("REPORT.DAILY"), new UC4ObjectName("FC.JOB"), null, null);
		// FC.JOB is taken, so a new forecast under that name is refused even for the same object.
		assertEquals(4006962, send(again).getMessageBox().getNumber());

		// renaming needs a valid, free name; a deleted forecast is gone for every request
		assertEquals(4007282, send(new RenameForecast(job, "")).getMessageBox().getNumber());
		assertEquals(4006962, send(new RenameForecast(job, "FC.OTHER")).getMessageBox().getNumber());
		// Both forecasts are deleted in one request; job then names a forecast that is gone, and
		// each later request gives 4007280.
		send(new DeleteForecast(List.of(job, other), false));
		assertEquals(4007280, send(new ForecastTree(job)).getMessageBox().getNumber());
		assertEquals(4007280, send(new RenameForecast(job, "FC.GONE")).getMessageBox().getNumber());
		assertEquals(4007280, send(new DeleteForecast(job)).getMessageBox().getNumber());
		assertEquals(List.of(), names());
	}
}
