// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reports and statistics of the tasks in the task store of {@link StandInData}: guidescription
 * (ReportTypeList: a tab per report of the task), report (Report, page by page), getreport
 * (LatestReport), getstatistics (ObjectStatistics by object name or user idnr, TaskStatistics by run
 * id), getstatistics_c, _p, _a and _s (ChildStatistics, ParentStatistics, ActivatorStatistics,
 * GenericStatistics), getertchart (GetLastRuntimes) and resetlastruns (ResetLastRuntimes).
 * <p>
 * A report is sent in pages of {@value #PAGE_LINES} lines. The statistics of an object or a user
 * are its ended runs, newest first; those of a run id are the run and the runs below it, the
 * generic statistics every task the filter selects, newest first. The last runtimes of an object
 * are those of its ended runs, oldest first: the real one (end - start) and the estimated one it
 * was activated with (the task's {@code ert}, else the object's). A reset leaves the runs ended
 * so far out of them. Tasks are found by run id in the session's client, deactivated ones too.
 */
public final class ReportHandlers {

	/** Lines of a report page. */
	static final int PAGE_LINES = 10;

	private static final Map<String, String> CAPTIONS = Map.of("ACT", "Activation", "REP", "Report", "LOG", "Log",
			"POST", "Post process");
	private static final String[] NAVIGATION = { "REP_FIRST", "REP_PREVIOUS", "REP_NEXT", "REP_LAST" };

	private ReportHandlers() {
	}

	static void register(Handlers h) {
		h.register("guidescription", ReportHandlers::reportTypes);
		h.register("report", ReportHandlers::report);
		h.register("getreport", ReportHandlers::latestReport);
		h.register("getstatistics", ReportHandlers::statistics);
		h.register("getstatistics_c", ReportHandlers::childStatistics);
		h.register("getstatistics_p", ex -> relatedStatistics(ex, "parent"));
		h.register("getstatistics_a", ex -> relatedStatistics(ex, "activator"));
		h.register("getstatistics_s", ReportHandlers::genericStatistics);
		h.register("getertchart", ReportHandlers::lastRuntimes);
		h.register("resetlastruns", ReportHandlers::resetLastRuntimes);
	}

	/**
	 * ReportTypeList: {@code <guidescription id="REPORT_<runid>">} with a tab (id = report type,
	 * text = caption) per report of the task, and the OUTPUTDIR tab for a task run on an agent.
	 */
	static void reportTypes(Exchange ex) {
		String id = ex.request().getAttribute("id");
		Element task = task(ex, id.startsWith("REPORT_") ? id.substring("REPORT_".length()) : id);
		if (task == null) {
			return;
		}
		Element description = ex.add("guidescription");
		description.setAttribute("id", id);
		Element tabs = ex.add(description, "tabs");
		for (Element report : StandInData.children(task, "report")) {
			String type = report.getAttribute("type");
			Element tab = ex.add(tabs, "tab");
			tab.setAttribute("id", type);
			tab.setAttribute("text", CAPTIONS.getOrDefault(type, type));
		}
		if (!task.getAttribute("host").isEmpty()) {
			Element tab = ex.add(tabs, "tab");
			tab.setAttribute("id", "OUTPUTDIR");
			tab.setAttribute("text", "Directory");
		}
	}

	/**
	 * Report: one page of a report of the task. The page is the request's pageIndex when it names the
	 * report by its fragment attribute; with a navigation element (REP_FIRST, REP_PREVIOUS, REP_NEXT,
	 * REP_LAST: CurrPage, RTSource = report type) the page it leads to from CurrPage. Answer:
	 * {@code <report>} with the four navigation elements (CurrPage = the page sent), PageNav (index,
	 * maxIndex = the number of pages) and {@code txt_<type>} with the page's text.
	 */
	static void report(Exchange ex) {
		Element request = ex.request();
		Element task = task(ex, request.getAttribute("idnr"));
		if (task == null) {
			return;
		}
		Element nav = StandInData.first(request);
		String type = nav == null ? request.getAttribute("fragment") : nav.getAttribute("RTSource");
		Element report = null;
		for (Element r : StandInData.children(task, "report")) {
			if (report == null && r.getAttribute("type").equalsIgnoreCase(type)) {
				report = r;
			}
		}
		if (report == null) {
			ex.messageBox(Messages.NO_SUCH_REPORT, task.getAttribute("object"), task.getAttribute("runid"), type);
			return;
		}
		List<String> pages = pages(report.getTextContent());
		int page;
		if (nav == null) {
			page = number(request.getAttribute("pageIndex"), 1);
		} else if (nav.getNodeName().equals("REP_FIRST")) {
			page = 1;
		} else if (nav.getNodeName().equals("REP_LAST")) {
			page = pages.size();
		} else {
			page = number(nav.getAttribute("CurrPage"), 1) + (nav.getNodeName().equals("REP_NEXT") ? 1 : -1);
		}
		page = Math.max(1, Math.min(page, pages.size()));
		Element answer = ex.add("report");
		answer.setAttribute("idnr", task.getAttribute("runid"));
		answer.setAttribute("fragment", type);
		for (String name : NAVIGATION) {
			ex.add(answer, name).setAttribute("CurrPage", Integer.toString(page));
		}
		Element pageNav = ex.add(answer, "PageNav");
		pageNav.setAttribute("index", Integer.toString(page));
		pageNav.setAttribute("maxIndex", Integer.toString(pages.size()));
		ex.addText(answer, "txt_" + type, pages.get(page - 1));
	}

	/** @return the report text in pages of {@link #PAGE_LINES} lines; one empty page for an empty report */
	private static List<String> pages(String text) {
		String[] lines = text.split("\r?\n", -1);
		List<String> pages = new ArrayList<>();
		for (int i = 0; i < lines.length; i += PAGE_LINES) {
			pages.add(String.join("\n", Arrays.copyOfRange(lines, i, Math.min(i + PAGE_LINES, lines.length))));
		}
		return pages;
	}

	/**
	 * LatestReport: {@code <report idnr="<runid>">} of the latest run (highest run id) of the object
	 * (by objectName or object idnr) that has a report.
	 */
	static void latestReport(Exchange ex) {
		String name = objectName(ex);
		if (name == null) {
			return;
		}
		Element latest = null;
		boolean ran = false;
		for (Element task : ex.data().tasks(ex.session().getClient())) {
			if (task.getAttribute("object").equalsIgnoreCase(name)) {
				ran = true;
				if (!StandInData.children(task, "report").isEmpty()
						&& (latest == null || StandInData.runId(task) > StandInData.runId(latest))) {
					latest = task;
				}
			}
		}
		if (latest == null) {
			if (ran || object(ex, name, null) != null) {
				ex.messageBox(Messages.NO_REPORT, name);
			} else {
				ex.messageBox(Messages.OBJECT_NOT_FOUND, name);
			}
			return;
		}
		Element report = ex.add("report");
		report.setAttribute("idnr", latest.getAttribute("runid"));
		report.setAttribute("objectName", latest.getAttribute("object"));
	}

	/**
	 * getstatistics: from TaskStatistics (src eh) the run of idnr and the runs below it, or the run
	 * "parent/lnr" alone; from ObjectStatistics the ended runs of the object named objectName, or of
	 * the user of idnr (src *), newest first. maxNumber limits the rows.
	 */
	static void statistics(Exchange ex) {
		Element request = ex.request();
		int client = ex.session().getClient();
		String idnr = request.getAttribute("idnr");
		List<Element> runs = new ArrayList<>();
		if (request.getAttribute("src").equals("eh")) {
			int slash = idnr.indexOf('/');
			Element task = task(ex, slash < 0 ? idnr : idnr.substring(0, slash));
			if (task == null) {
				return;
			}
			if (slash < 0) {
				runs.add(task);
				runs.addAll(ex.data().descendantTasks(client, task));
			} else {
				for (Element child : ex.data().childTasks(client, StandInData.runId(task))) {
					if (child.getAttribute("lnr").equals(idnr.substring(slash + 1))) {
						runs.add(child);
					}
				}
				if (runs.isEmpty()) {
					ex.messageBox(Messages.TASK_NOT_FOUND, idnr);
					return;
				}
			}
		} else if (request.hasAttribute("objectName")) {
			String name = request.getAttribute("objectName");
			boolean known = object(ex, name, null) != null;
			for (Element task : ex.data().tasks(client)) {
				if (task.getAttribute("object").equalsIgnoreCase(name)) {
					known = true;
					if (TaskHandlers.ended(task)) {
						runs.add(task);
					}
				}
			}
			if (!known) {
				ex.messageBox(Messages.OBJECT_NOT_FOUND, name);
				return;
			}
			runs.sort(NEWEST_FIRST);
		} else {
			Element user = null;
			for (Element c : ex.data().clients()) {
				int number = Integer.parseInt(c.getAttribute("number"));
				for (Element u : StandInData.children(c, "user")) {
					if ((client == 0 || number == client) && u.getAttribute("idnr").equals(idnr)) {
						user = u;
						client = number;
					}
				}
			}
			if (user == null) {
				ex.messageBox(Messages.USER_UNKNOWN, idnr);
				return;
			}
			String userName = user.getAttribute("name") + "/" + user.getAttribute("department");
			for (Element task : ex.data().tasks(client)) {
				if (task.getAttribute("user").equalsIgnoreCase(userName) && TaskHandlers.ended(task)) {
					runs.add(task);
				}
			}
			runs.sort(NEWEST_FIRST);
		}
		int max = number(request.getAttribute("maxNumber"), Integer.MAX_VALUE);
		Element list = ex.add("statistics");
		for (Element task : runs.subList(0, Math.min(max, runs.size()))) {
			row(ex, list, client, task);
		}
	}

	/** ChildStatistics: the runs of the tasks of the workflow run idnr, by their position in it. */
	static void childStatistics(Exchange ex) {
		Element task = task(ex, ex.request().getAttribute("idnr"));
		if (task == null) {
			return;
		}
		int client = ex.session().getClient();
		List<Element> children = ex.data().childTasks(client, StandInData.runId(task));
		children.sort(Comparator.comparingInt(child -> number(child.getAttribute("lnr"), 0)));
		Element list = ex.add("statistics");
		for (Element child : children) {
			row(ex, list, client, child);
		}
	}

	/**
	 * ParentStatistics (the task's parent) and ActivatorStatistics (the task that activated it: its
	 * activator, else its parent): one row, none when the task has no such task.
	 */
	static void relatedStatistics(Exchange ex, String relation) {
		Element task = task(ex, ex.request().getAttribute("idnr"));
		if (task == null) {
			return;
		}
		String related = task.getAttribute(relation);
		if (related.isEmpty()) {
			related = task.getAttribute("parent");
		}
		int client = ex.session().getClient();
		Element list = ex.add("statistics");
		Element other = related.matches("\\d{1,9}") ? ex.data().task(client, Integer.parseInt(related)) : null;
		if (other != null) {
			row(ex, list, client, other);
		}
	}

	/**
	 * GenericStatistics: every task of the selected client(s) that the STATISTICS_PERIOD filter
	 * selects, newest first. GENERAL: Client (a client 0 session only: "*" for all, else the number),
	 * Queue, TopRunId (the run and the runs below it); PERIOD: Activation, Start or End between
	 * FromDate/FromTime and ToDate/ToTime (an empty date is open); OBJECTS: the types checked in
	 * ChkLstObjSelection, ObjNameFilter, ObjNameAlias (matched against the object name); STATUS:
	 * Status (numbers and ranges, e.g. "1800-1899,1900"), RunNumber; ARCHIVE: ArchiveKey1/2 with
	 * AndRelation or OrRelation; HOST: HostDst (the agent the task ran on), PlatformList.
	 */
	static void genericStatistics(Exchange ex) {
		Element filter = (Element) ex.request().getElementsByTagName("STATISTICS_PERIOD").item(0);
		int own = ex.session().getClient();
		String clientText = StandInData.textBelow(filter, "Client");
		List<Integer> clients = new ArrayList<>();
		for (Element c : ex.data().clients()) {
			int number = Integer.parseInt(c.getAttribute("number"));
			if (own == 0 ? clientText.equals("*") || number == number(clientText, 0) : number == own) {
				clients.add(number);
			}
		}
		String column = flag(filter, "Activation") ? "activation" : flag(filter, "Start") ? "start" : flag(filter, "End") ? "end" : null;
		String from = bound(filter, "FromDate", "FromTime");
		String to = bound(filter, "ToDate", "ToTime");
		Set<String> types = checked((Element) filter.getElementsByTagName("ChkLstObjSelection").item(0));
		Set<String> platforms = checked((Element) filter.getElementsByTagName("PlatformList").item(0));
		boolean and = flag(filter, "AndRelation");
		Element list = ex.add("statistics");
		for (int client : clients) {
			Set<Element> top = null;
			if (!StandInData.textBelow(filter, "TopRunId").isEmpty()) {
				top = new HashSet<>();
				Element run = ex.data().task(client, number(StandInData.textBelow(filter, "TopRunId"), 0));
				if (run != null) {
					top.add(run);
					top.addAll(ex.data().descendantTasks(client, run));
				}
			}
			List<Element> runs = new ArrayList<>();
			for (Element task : ex.data().tasks(client)) {
				String time = column == null ? "" : task.getAttribute(column);
				boolean key1 = SystemData.wildcard(StandInData.textBelow(filter, "ArchiveKey1"), task.getAttribute("archive1"));
				boolean key2 = SystemData.wildcard(StandInData.textBelow(filter, "ArchiveKey2"), task.getAttribute("archive2"));
				if ((top == null || top.contains(task))
						&& SystemData.wildcard(StandInData.textBelow(filter, "Queue"), task.getAttribute("queue"))
						&& (column == null || !time.isEmpty() && (from == null || time.compareTo(from) >= 0)
								&& (to == null || time.substring(0, Math.min(16, time.length())).compareTo(to) <= 0))
						&& types.contains(task.getAttribute("type"))
						&& SystemData.wildcard(StandInData.textBelow(filter, "ObjNameFilter"), task.getAttribute("object"))
						&& SystemData.wildcard(StandInData.textBelow(filter, "ObjNameAlias"), task.getAttribute("object"))
						&& TaskHandlers.statusIn(StandInData.textBelow(filter, "Status"), StandInData.status(task))
						&& (StandInData.textBelow(filter, "RunNumber").isEmpty()
								|| StandInData.textBelow(filter, "RunNumber").equals(task.getAttribute("runid")))
						&& (and ? key1 && key2 : key1 || key2)
						&& SystemData.wildcard(StandInData.textBelow(filter, "HostDst"), task.getAttribute("host"))
						&& (task.getAttribute("platform").isEmpty() || platforms.contains(task.getAttribute("platform")))) {
					runs.add(task);
				}
			}
			runs.sort(NEWEST_FIRST);
			for (Element task : runs) {
				row(ex, list, client, task);
			}
		}
	}

	/**
	 * GetLastRuntimes: {@code <ertchart>} with two rows, v1..vN the runs oldest first: the real
	 * runtimes and the estimated ones, in seconds.
	 */
	static void lastRuntimes(Exchange ex) {
		Element object = object(ex);
		if (object == null) {
			return;
		}
		Element chart = ex.add("ertchart");
		Element real = ex.add(chart, "row");
		Element estimated = ex.add(chart, "row");
		int v = 1;
		for (Element run : lastRuns(ex, object)) {
			long seconds = Duration.between(LocalDateTime.parse(run.getAttribute("start"), StandInData.STAMP),
					LocalDateTime.parse(run.getAttribute("end"), StandInData.STAMP)).getSeconds();
			real.setAttribute("v" + v, Long.toString(seconds));
			estimated.setAttribute("v" + v,
					run.getAttribute("ert").isEmpty() ? Long.toString(ForecastHandlers.ert(object)) : run.getAttribute("ert"));
			v++;
		}
	}

	/** ResetLastRuntimes: the runs of the object ended so far are left out of its last runtimes. */
	static void resetLastRuntimes(Exchange ex) {
		Element object = object(ex);
		if (object != null) {
			for (Element run : lastRuns(ex, object)) {
				run.setAttribute("runtimeReset", "1");
			}
		}
	}

	/** @return the ended runs of the object with start and end, oldest first, without those reset */
	private static List<Element> lastRuns(Exchange ex, Element object) {
		List<Element> runs = new ArrayList<>();
		for (Element task : ex.data().tasks(ex.session().getClient())) {
			if (task.getAttribute("object").equalsIgnoreCase(object.getAttribute("name")) && TaskHandlers.ended(task)
					&& !task.getAttribute("start").isEmpty() && !task.getAttribute("end").isEmpty()
					&& !task.getAttribute("runtimeReset").equals("1")) {
				runs.add(task);
			}
		}
		runs.sort(Comparator.comparingInt(StandInData::runId));
		return runs;
	}

	/**
	 * One statistics row: v0 object, v1 type, v2 run id, v3 parent (0 for none), v4
	 * client/NAME/DEPARTMENT, v5 activation, v6 start, v7 end, v8 status text, v9 host, v12/v13
	 * archive keys, v14 runtime (hh:mm:ss, ended runs), v15 status, v18 CMT1 with comments, v21
	 * platform, v23 queue.
	 */
	private static void row(Exchange ex, Element list, int client, Element task) {
		Element row = ex.add(list, "row");
		String user = task.getAttribute("user");
		row.setAttribute("id", task.getAttribute("runid"));
		row.setAttribute("v0", task.getAttribute("object"));
		row.setAttribute("v1", task.getAttribute("type"));
		row.setAttribute("v2", task.getAttribute("runid"));
		row.setAttribute("v3", task.getAttribute("parent").isEmpty() ? "0" : task.getAttribute("parent"));
		row.setAttribute("v4", user.isEmpty() ? "<unknown/unknown>" : String.format("%04d/%s", client, user));
		row.setAttribute("v5", task.getAttribute("activation"));
		row.setAttribute("v6", task.getAttribute("start"));
		row.setAttribute("v7", task.getAttribute("end"));
		row.setAttribute("v8", TaskHandlers.statusText(ex, StandInData.status(task)));
		row.setAttribute("v9", task.getAttribute("host"));
		row.setAttribute("v12", task.getAttribute("archive1"));
		row.setAttribute("v13", task.getAttribute("archive2"));
		String runtime = "";
		if (TaskHandlers.ended(task) && !task.getAttribute("start").isEmpty() && !task.getAttribute("end").isEmpty()) {
			long seconds = Duration.between(LocalDateTime.parse(task.getAttribute("start"), StandInData.STAMP),
					LocalDateTime.parse(task.getAttribute("end"), StandInData.STAMP)).getSeconds();
			runtime = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
		row.setAttribute("v14", runtime);
		row.setAttribute("v15", task.getAttribute("status"));
		row.setAttribute("v18", StandInData.children(task, "comment").isEmpty() ? "CMT0" : "CMT1");
		row.setAttribute("v21", task.getAttribute("platform"));
		row.setAttribute("v23", task.getAttribute("queue"));
	}

	private static final Comparator<Element> NEWEST_FIRST = Comparator.comparingInt(StandInData::runId).reversed();

	/** @return the task of this run id in the session's client (deactivated ones too); null and TASK_NOT_FOUND when there is none */
	static Element task(Exchange ex, String runId) {
		Element task = runId.matches("\\d{1,9}") ? ex.data().task(ex.session().getClient(), Integer.parseInt(runId)) : null;
		if (task == null) {
			ex.messageBox(Messages.TASK_NOT_FOUND, runId);
		}
		return task;
	}

	/** @return the object of the session's client of this name (or, name null, this idnr), or null */
	static Element object(Exchange ex, String name, String idnr) {
		Element client = SearchHandlers.client(ex);
		return name != null ? SearchHandlers.objectByName(client, name) : SearchHandlers.objectByIdnr(client, idnr);
	}

	/** @return the object the request names by objectName or idnr; null and OBJECT_NOT_FOUND when there is none */
	private static Element object(Exchange ex) {
		Element request = ex.request();
		boolean byName = request.hasAttribute("objectName");
		Element object = byName ? object(ex, request.getAttribute("objectName"), null) : object(ex, null, request.getAttribute("idnr"));
		if (object == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, request.getAttribute(byName ? "objectName" : "idnr"));
		}
		return object;
	}

	/** @return the object name the request gives (objectName, or the name of the object of idnr); null and OBJECT_NOT_FOUND for an unknown idnr */
	private static String objectName(Exchange ex) {
		if (ex.request().hasAttribute("objectName")) {
			return ex.request().getAttribute("objectName");
		}
		Element object = object(ex);
		return object == null ? null : object.getAttribute("name");
	}

	/** @return the "YYYY-MM-DD hh:mm" of a date ("YYYY-MM-DDT00:00") and time element, null when the date is empty */
	private static String bound(Element filter, String date, String time) {
		String day = StandInData.textBelow(filter, date);
		int t = day.indexOf('T');
		day = t < 0 ? day : day.substring(0, t);
		return day.isEmpty() ? null : day + " " + StandInData.textBelow(filter, time);
	}

	/** @return the names of the child elements that say 1 */
	static Set<String> checked(Element parent) {
		Set<String> names = new HashSet<>();
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getTextContent().equals("1")) {
				names.add(n.getNodeName());
			}
		}
		return names;
	}

	private static boolean flag(Element parent, String name) {
		return StandInData.textBelow(parent, name).equals("1");
	}

	private static int number(String text, int absent) {
		return text.matches("\\s*\\d{1,9}\\s*") ? Integer.parseInt(text.trim()) : absent;
	}
}
