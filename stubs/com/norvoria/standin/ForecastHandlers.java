// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.Calendar;
import com.uc4.api.objects.CalendarKeyword;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.SecureXmlParser;
import com.uc4.util.WildcardMatcher;
import com.uc4.util.XMLDocument;

/**
 * Forecasts: setforecast_setup (CalculateForecast), getforecast (ForecastList), getforecast_list
 * (ForecastTree), deleteforecast (DeleteForecast) and renameobject from the forecast list
 * (RenameForecast); the auto forecast: getautoforecast (AutoForecastRange), setautoforecast
 * (QueryAutoforecast), autoforecast (RecalculateAutoForecast) and unlockforecast
 * (UnlockAutoForecast).
 * <p>
 * A forecast is computed from the client's objects: an object runs for its estimated runtime
 * ({@code RUNTIME/Ert}, or {@code ErtFix} when {@code ErtMethodFix} is set) and ends with its
 * forecast status ({@code RUNTIME/FcstStatus}); a schedule (JSCH) starts each active task at its
 * earliest start time on the days its calendar conditions hold (keywords of CALE objects, whose
 * dates the client's calendar model works out); a workflow (JOBP) runs its tasks one after the
 * other. Calculated forecasts are kept in the client's {@code forecasts} element, the auto forecast
 * in its {@code autoforecast} element.
 */
public final class ForecastHandlers {

	private static final Pattern OBJECT_NAME = Pattern.compile("[A-Z0-9.$_@#-]{1,200}");

	/** A start of a schedule's task. */
	private record Run(LocalDateTime at, Element task) {
	}

	private ForecastHandlers() {
	}

	static void register(Handlers h) {
		h.register("setforecast_setup", ForecastHandlers::calculate);
		h.register("getforecast", ForecastHandlers::list);
		h.register("getforecast_list", ForecastHandlers::tree);
		h.register("deleteforecast", ForecastHandlers::delete);
		h.register("fh", "renameobject", ForecastHandlers::rename);
		h.register("getautoforecast", ForecastHandlers::autoRange);
		h.register("setautoforecast", ForecastHandlers::autoQuery);
		h.register("autoforecast", ForecastHandlers::autoRecalculate);
		h.register("unlockforecast", ForecastHandlers::autoUnlock);
	}

	/**
	 * Forecasts the object named in {@code FORECAST_SETUP} (or the object of the task {@code intRunNr})
	 * from {@code LogigDate} and {@code StartTime} over {@code intPeriod} days (at least one), keeps it
	 * under {@code ForecastName} and answers with its list row. An unknown object or run id, or a
	 * name some forecast has already, gets a message box.
	 */
	static void calculate(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		Element setup = StandInData.child(ex.request(), "FORECAST_SETUP");
		String name = StandInData.textBelow(setup, "ForecastName").trim().toUpperCase();
		int runId = Integer.parseInt(StandInData.textBelow(setup, "intRunNr"));
		String objectName = setup.getAttribute("objectName");
		if (runId != 0) {
			Element task = ex.data().task(ex.session().getClient(), runId);
			if (task == null) {
				ex.messageBox(Messages.TASK_NOT_FOUND, Integer.toString(runId));
				return;
			}
			objectName = task.getAttribute("object");
		}
		Element object = SearchHandlers.objectByName(client, objectName);
		if (object == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, objectName);
			return;
		}
		if (forecastByName(client, name) != null) {
			ex.messageBox(Messages.NAME_TAKEN, name);
			return;
		}
		String date = StandInData.textBelow(setup, "LogigDate");
		LocalDateTime start = LocalDate.parse(date.substring(0, 10)).atTime(LocalTime.parse(StandInData.textBelow(setup, "StartTime")));
		int days = Math.max(1, Integer.parseInt(StandInData.textBelow(setup, "intPeriod")));

		Element forecast = client.getOwnerDocument().createElement("forecast");
		forecast.setAttribute("idnr", ex.data().nextIdnr());
		forecast.setAttribute("name", name);
		Element user = ex.session().getUser();
		forecast.setAttribute("user", user.getAttribute("name") + "/" + user.getAttribute("department"));
		forecast(client, forecast, object, start, days);
		StandInData.section(client, "forecasts").appendChild(forecast);
		listRow(ex, ex.add("forecastlist"), forecast);
	}

	/** One row per forecast of the client: v0 name, v1 user, v2 start, v3 end, v4 status text, v5 type, v6 status, v7 runtime, v9 platform. */
	static void list(Exchange ex) {
		Element list = ex.add("forecastlist");
		for (Element forecast : StandInData.children(StandInData.child(SearchHandlers.client(ex), "forecasts"), "forecast")) {
			listRow(ex, list, forecast);
		}
	}

	/**
	 * The forecast {@code idnr} as a row holding the row of its object, which holds the rows of the
	 * object's tasks: v0 name, v1 platform, v2 type, v3 start, v4 end, v5 runtime, v6 agent, v7 status,
	 * v8 status text.
	 */
	static void tree(Exchange ex) {
		Element forecast = forecast(ex, ex.request().getAttribute("idnr"));
		if (forecast == null) {
			return;
		}
		Element row = ex.add(ex.add("forecast"), "row");
		row.setAttribute("id", forecast.getAttribute("idnr"));
		row.setAttribute("v0", forecast.getAttribute("name"));
		treeRow(ex, row, StandInData.child(forecast, "item"));
	}

	/** Deletes the forecast of each request of the envelope (one, or a group of them); none when one is unknown. */
	static void delete(Exchange ex) {
		List<Element> doomed = new ArrayList<>();
		for (Element request : StandInData.children((Element) ex.request().getParentNode(), "request")) {
			Element forecast = forecast(ex, request.getAttribute("idnr"));
			if (forecast == null) {
				return;
			}
			doomed.add(forecast);
		}
		for (Element forecast : doomed) {
			forecast.getParentNode().removeChild(forecast);
		}
	}

	/** Renames the forecast {@code idnr} to {@code preprenameobject/rename/newname}, an object name no other forecast has. */
	static void rename(Exchange ex) {
		Element forecast = forecast(ex, ex.request().getAttribute("idnr"));
		if (forecast == null) {
			return;
		}
		Element rename = StandInData.child(StandInData.child(ex.request(), "preprenameobject"), "rename");
		String newName = StandInData.text(rename, "newname").trim().toUpperCase();
		if (!OBJECT_NAME.matcher(newName).matches()) {
			ex.messageBox(Messages.INVALID_NAME, newName);
			return;
		}
		Element other = forecastByName(SearchHandlers.client(ex), newName);
		if (other != null && other != forecast) {
			ex.messageBox(Messages.NAME_TAKEN, newName);
			return;
		}
		forecast.setAttribute("name", newName);
	}

	/**
	 * {@code CalcPeriod} with the period of the last calculation of the auto forecast, before the
	 * first one the period a calculation now would cover; {@code CalcLock} 1 while it is locked.
	 */
	static void autoRange(Exchange ex) {
		Element auto = StandInData.section(SearchHandlers.client(ex), "autoforecast");
		LocalDateTime[] period = period(ex, auto);
		Element calc = ex.add(ex.add("AUTOFORECAST"), "CalcPeriod");
		calc.setAttribute("CalcLock", auto.getAttribute("locked").equals("1") ? "1" : "0");
		ex.addText(calc, "PeriodStart", period[0].format(StandInData.STAMP));
		ex.addText(calc, "PeriodEnd", period[1].format(StandInData.STAMP));
	}

	/**
	 * The entries of the last auto forecast calculation that start within both the asked period
	 * ({@code CalcPeriod}) and the search window ({@code FromDate}/{@code ToDate}), of a selected type
	 * and platform, whose name, agent and login match the patterns: id object idnr, v1 start, v2 name,
	 * v3 type, v4 end, v5 runtime, v6 agent, v7 login, v8 source agent, v9 source login, v10 status,
	 * v11 platform.
	 */
	static void autoQuery(Exchange ex) {
		Element auto = StandInData.section(SearchHandlers.client(ex), "autoforecast");
		Element search = StandInData.child(StandInData.child(ex.request(), "AUTOFORECAST"), "TAB_Search");
		Element calc = StandInData.child(search, "CalcPeriod");
		LocalDateTime from = max(at(StandInData.text(calc, "PeriodStart")),
				at(StandInData.text(search, "FromDate") + "T" + StandInData.text(search, "FromTime")));
		LocalDateTime to = min(at(StandInData.text(calc, "PeriodEnd")),
				at(StandInData.text(search, "ToDate") + "T" + StandInData.text(search, "ToTime")));
		Element types = StandInData.child(search, "ChkLstObjSelection");
		Element platforms = StandInData.child(search, "PlatformList");
		Element list = ex.add("autoforecast");
		for (Element item : StandInData.children(auto, "item")) {
			LocalDateTime start = LocalDateTime.parse(item.getAttribute("start"), StandInData.STAMP);
			if (start.isBefore(from) || start.isAfter(to) || !StandInData.text(types, item.getAttribute("type")).equals("1")
					|| !item.getAttribute("platform").isEmpty() && !StandInData.text(platforms, item.getAttribute("platform")).equals("1")
					|| !matches(StandInData.text(search, "SearchDef"), item.getAttribute("name"))
					|| !matches(StandInData.text(search, "Host"), item.getAttribute("host"))
					|| !matches(StandInData.text(search, "Login"), item.getAttribute("login"))
					|| !matches(StandInData.text(search, "HostQ"), "") || !matches(StandInData.text(search, "LoginQ"), "")) {
				continue;
			}
			Element row = ex.add(list, "row");
			row.setAttribute("id", item.getAttribute("idnr"));
			row.setAttribute("v1", item.getAttribute("start"));
			row.setAttribute("v2", item.getAttribute("name"));
			row.setAttribute("v3", item.getAttribute("type"));
			row.setAttribute("v4", item.getAttribute("end"));
			row.setAttribute("v5", runtime(item));
			row.setAttribute("v6", item.getAttribute("host"));
			row.setAttribute("v7", item.getAttribute("login"));
			row.setAttribute("v8", "");
			row.setAttribute("v9", "");
			row.setAttribute("v10", item.getAttribute("state"));
			row.setAttribute("v11", item.getAttribute("platform"));
		}
	}

	/**
	 * Calculates the auto forecast anew, unless it is locked: the starts of the tasks of every schedule
	 * of the client from today 00:00 over {@code days} days.
	 */
	static void autoRecalculate(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		Element auto = StandInData.section(client, "autoforecast");
		if (auto.getAttribute("locked").equals("1")) {
			ex.messageBox(Messages.AUTO_FORECAST_LOCKED);
			return;
		}
		while (auto.getFirstChild() != null) {
			auto.removeChild(auto.getFirstChild());
		}
		auto.removeAttribute("from");
		LocalDateTime[] period = period(ex, auto);
		List<Run> runs = new ArrayList<>();
		for (Element object : SearchHandlers.objects(client)) {
			if (StandInData.type(object).equals("JSCH")) {
				runs.addAll(runs(client, object, period[0], period[1]));
			}
		}
		runs.sort(Comparator.comparing(Run::at));
		for (Run run : runs) {
			String taskObject = run.task().getAttribute("Object");
			forecast(client, auto, SearchHandlers.objectByName(client, taskObject), taskObject, run.at(), 1);
		}
		auto.setAttribute("from", period[0].format(StandInData.STAMP));
		auto.setAttribute("to", period[1].format(StandInData.STAMP));
	}

	/** Unlocks the auto forecast, so it can be calculated again. */
	static void autoUnlock(Exchange ex) {
		StandInData.section(SearchHandlers.client(ex), "autoforecast").setAttribute("locked", "0");
	}

	/** @return the period of the auto forecast: from/to of its last calculation, else today 00:00 over its days (one when not given) */
	private static LocalDateTime[] period(Exchange ex, Element auto) {
		if (auto.hasAttribute("from")) {
			return new LocalDateTime[] { LocalDateTime.parse(auto.getAttribute("from"), StandInData.STAMP),
					LocalDateTime.parse(auto.getAttribute("to"), StandInData.STAMP) };
		}
		String zone = SearchHandlers.client(ex).getAttribute("timezone");
		LocalDateTime start = LocalDate.now(ZoneId.of(zone.isEmpty() ? "UTC" : zone)).atStartOfDay();
		return new LocalDateTime[] { start, start.plusDays(auto.hasAttribute("days") ? Integer.parseInt(auto.getAttribute("days")) : 1).minusSeconds(1) };
	}

	/** Forecasts the object from start over days into a new {@code item} under parent and returns it. */
	private static Element forecast(Element client, Element parent, Element object, LocalDateTime start, int days) {
		return forecast(client, parent, object, object.getAttribute("name"), start, days);
	}

	/**
	 * Forecasts the object (null when no object of the name exists: it takes no time) from start into
	 * a new {@code item} under parent: name, idnr, type, start, end, state (forecast status), host,
	 * login, platform, holding an item per task it starts. Returns the item.
	 */
	private static Element forecast(Element client, Element parent, Element object, String name, LocalDateTime start, int days) {
		Element item = client.getOwnerDocument().createElement("item");
		parent.appendChild(item);
		item.setAttribute("name", name);
		item.setAttribute("idnr", object == null ? "0" : object.getAttribute("idnr"));
		item.setAttribute("type", object == null ? "" : StandInData.type(object));
		LocalDateTime end = start;
		if (object != null && StandInData.type(object).equals("JSCH")) {
			List<Run> runs = runs(client, object, start, start.toLocalDate().plusDays(days).atStartOfDay().minusSeconds(1));
			runs.sort(Comparator.comparing(Run::at));
			for (Run run : runs) {
				String taskObject = run.task().getAttribute("Object");
				LocalDateTime taskEnd = end(forecast(client, item, SearchHandlers.objectByName(client, taskObject), taskObject, run.at(), 1));
				end = taskEnd.isAfter(end) ? taskEnd : end;
			}
		} else if (object != null && StandInData.type(object).equals("JOBP")) {
			for (Element task : StandInData.children((Element) object.getElementsByTagName("JobpStruct").item(0), "task")) {
				String taskObject = task.getAttribute("Object");
				if (!task.getAttribute("OType").startsWith("<")) {
					end = end(forecast(client, item, SearchHandlers.objectByName(client, taskObject), taskObject, end, 1));
				}
			}
		} else if (object != null) {
			end = start.plusSeconds(ert(object));
		}
		Element attributes = object == null ? null : StandInData.child(object, "ATTR_JOBS");
		String host = StandInData.text(attributes, "HostDst");
		item.setAttribute("start", start.format(StandInData.STAMP));
		item.setAttribute("end", end.format(StandInData.STAMP));
		String state = object == null ? "" : StandInData.text(StandInData.child(object, "RUNTIME"), "FcstStatus").split("\\|")[0];
		item.setAttribute("state", state.isEmpty() ? "0" : state);
		item.setAttribute("host", host.contains("|") ? host.split("\\|")[1] : host);
		item.setAttribute("login", StandInData.text(attributes, "Login"));
		item.setAttribute("platform", StandInData.text(attributes, "HostATTR_Type"));
		return item;
	}

	/** @return the starts of the schedule's active tasks from from to to, on the days their calendar conditions hold */
	private static List<Run> runs(Element client, Element schedule, LocalDateTime from, LocalDateTime to) {
		List<Run> runs = new ArrayList<>();
		NodeList tasks = schedule.getElementsByTagName("task");
		for (LocalDate day = from.toLocalDate(); !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
			for (int i = 0; i < tasks.getLength(); i++) {
				Element task = (Element) tasks.item(i);
				Element after = (Element) task.getElementsByTagName("after").item(0);
				if (!after.getAttribute("ActFlg").equals("1") || !calendarsHold(client, task, day)) {
					continue;
				}
				LocalDateTime at = day.plusDays(Integer.parseInt(after.getAttribute("ErlstStDays"))).atTime(LocalTime.parse(after.getAttribute("ErlstStTime")));
				if (!at.isBefore(from) && !at.isAfter(to)) {
					runs.add(new Run(at, task));
				}
			}
		}
		return runs;
	}

	/** @return whether the task's calendar conditions hold on the day: all, none or one of them as its CCType says; true without conditions */
	static boolean calendarsHold(Element client, Element task, LocalDate day) {
		Element calendars = (Element) task.getElementsByTagName("calendars").item(0);
		if (calendars == null) {
			return true;
		}
		NodeList conditions = calendars.getElementsByTagName("cale");
		int held = 0;
		for (int i = 0; i < conditions.getLength(); i++) {
			Element cale = (Element) conditions.item(i);
			if (keywordHolds(SearchHandlers.objectByName(client, cale.getAttribute("CaleName")), cale.getAttribute("CaleKeyName"), day)) {
				held++;
			}
		}
		if (conditions.getLength() == 0) {
			return true;
		} else if (calendars.getAttribute("CCTypeAll").equals("1")) {
			return held == conditions.getLength();
		} else if (calendars.getAttribute("CCTypeNone").equals("1")) {
			return held == 0;
		}
		return held > 0;
	}

	/**
	 * @return whether the calendar's keyword holds on the day, as the client's calendar model works out
	 *         the keyword's dates from the CALE object; group and roll keywords, which depend on other
	 *         calendars, do not hold
	 */
	private static boolean keywordHolds(Element calendar, String keywordName, LocalDate day) {
		if (calendar == null || !StandInData.type(calendar).equals("CALE")) {
			return false;
		}
		Document doc = SecureXmlParser.newBuilder().newDocument();
		doc.appendChild(doc.createElement("uc-env")).appendChild(doc.importNode(calendar, true));
		Calendar model = new Calendar();
		model.load(new XMLDocument(doc), new ConnectionAttributes());
		CalendarKeyword keyword = model.getCalendarkeyword(new UC4ObjectName(keywordName));
		return keyword != null && !keyword.isGroup() && !keyword.isRoll() && keyword.getDates(day.getYear())
				.contains(new DateTime(day.getYear(), day.getMonthValue(), day.getDayOfMonth()));
	}

	/** @return the estimated runtime in seconds: ErtFix when ErtMethodFix is set, else Ert; 0 without RUNTIME */
	static long ert(Element object) {
		Element runtime = StandInData.child(object, "RUNTIME");
		String value = StandInData.text(runtime, StandInData.text(runtime, "ErtMethodFix").equals("1") ? "ErtFix" : "Ert").trim();
		return value.isEmpty() ? 0 : Long.parseLong(value);
	}

	private static void listRow(Exchange ex, Element parent, Element forecast) {
		Element item = StandInData.child(forecast, "item");
		Element row = ex.add(parent, "row");
		row.setAttribute("id", forecast.getAttribute("idnr"));
		row.setAttribute("v0", forecast.getAttribute("name"));
		row.setAttribute("v1", forecast.getAttribute("user"));
		row.setAttribute("v2", item.getAttribute("start"));
		row.setAttribute("v3", item.getAttribute("end"));
		row.setAttribute("v4", statusText(ex, item));
		row.setAttribute("v5", item.getAttribute("type"));
		row.setAttribute("v6", item.getAttribute("state"));
		row.setAttribute("v7", runtime(item));
		row.setAttribute("v8", "");
		row.setAttribute("v9", item.getAttribute("platform"));
	}

	private static void treeRow(Exchange ex, Element parent, Element item) {
		Element row = ex.add(parent, "row");
		row.setAttribute("id", item.getAttribute("idnr"));
		row.setAttribute("v0", item.getAttribute("name"));
		row.setAttribute("v1", item.getAttribute("platform"));
		row.setAttribute("v2", item.getAttribute("type"));
		row.setAttribute("v3", item.getAttribute("start"));
		row.setAttribute("v4", item.getAttribute("end"));
		row.setAttribute("v5", runtime(item));
		row.setAttribute("v6", item.getAttribute("host"));
		row.setAttribute("v7", item.getAttribute("state"));
		row.setAttribute("v8", statusText(ex, item));
		for (Element child : StandInData.children(item, "item")) {
			treeRow(ex, row, child);
		}
	}

	/** @return the runtime of the item as hh:mm:ss */
	private static String runtime(Element item) {
		long seconds = Duration.between(LocalDateTime.parse(item.getAttribute("start"), StandInData.STAMP), end(item)).getSeconds();
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	private static LocalDateTime end(Element item) {
		return LocalDateTime.parse(item.getAttribute("end"), StandInData.STAMP);
	}

	/** @return the text of the item's forecast status in the session's language, "" for none (0) */
	private static String statusText(Exchange ex, Element item) {
		int state = Integer.parseInt(item.getAttribute("state"));
		return state == 0 ? "" : TaskHandlers.statusText(ex, state);
	}

	/** @return the forecast of the client with this idnr; null after answering with a message box when there is none */
	private static Element forecast(Exchange ex, String idnr) {
		for (Element forecast : StandInData.children(StandInData.child(SearchHandlers.client(ex), "forecasts"), "forecast")) {
			if (forecast.getAttribute("idnr").equals(idnr)) {
				return forecast;
			}
		}
		ex.messageBox(Messages.FORECAST_NOT_FOUND, idnr);
		return null;
	}

	private static Element forecastByName(Element client, String name) {
		for (Element forecast : StandInData.children(StandInData.child(client, "forecasts"), "forecast")) {
			if (forecast.getAttribute("name").equals(name)) {
				return forecast;
			}
		}
		return null;
	}

	/** @return a date and time sent as "YYYY-MM-DDThh:mm" */
	private static LocalDateTime at(String value) {
		return LocalDate.parse(value.substring(0, 10)).atTime(LocalTime.parse(value.substring(11)));
	}

	private static LocalDateTime max(LocalDateTime a, LocalDateTime b) {
		return a.isAfter(b) ? a : b;
	}

	private static LocalDateTime min(LocalDateTime a, LocalDateTime b) {
		return a.isBefore(b) ? a : b;
	}

	/** @return whether the value matches the pattern, * and ? as wildcards, case ignored */
	private static boolean matches(String pattern, String value) {
		return new WildcardMatcher(pattern).matches(value);
	}
}
