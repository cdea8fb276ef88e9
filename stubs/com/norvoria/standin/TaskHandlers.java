// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.uc4.translate.MessageFactory;

/**
 * Activity window and task control over the task store of {@link StandInData}: apitasklist
 * (TaskList), getactivities (ActivityList), getactivities_setup (GetActivitiesFilter), getehdetails
 * and getahdetails (TaskDetails), getrestarttask (GetRestartInformation), getcallops
 * (ActiveNotifications), getcallopstate (NotificationState), kick_on (ActivityNotificationOn: taken
 * without an answer; the stand-in sends no kicks) and the task actions, each changing the task in
 * the store so the next list shows it.
 * <p>
 * A task is in the activity window until it is deactivated. An action on an unknown run id gets
 * {@link Messages#TASK_NOT_FOUND}, one on a task whose status does not allow it
 * {@link Messages#TASK_ACTION_REFUSED}. Actions given for several run ids come as several request
 * elements in one envelope; each is answered.
 */
public final class TaskHandlers {

	private static final int ACTIVE = 1550;
	private static final int BLOCKED = 1560;
	private static final int STOPPED = 1563;
	private static final int WAITING_RELEASE = 1682;
	static final int WAITING_QUEUE = 1684;
	private static final int WAITING_SYNC = 1697;
	private static final int WAITING_TIME = 1698;
	private static final int WAITING_PRECONDITION = 1703;
	private static final int ENDED = 1800;
	private static final int CANCELLED = 1850;
	private static final int CANCELLED_BY_PARENT = 1851;
	private static final int ROLLED_BACK = 1904;
	private static final int TIMED_OUT = 1940;

	/** The object types of the activity window, as its filter lists them. */
	private static final List<String> ACTIVITY_TYPES = Arrays.asList("CALL", "CPIT", "EVNT", "C_HOSTG", "JOBF",
			"JOBG", "JOBP", "JOBS", "JSCH", "SCRI", "C_PERIOD", "REPORT", "JOBQ", "JOBD", "API", "CAU", "DEPLOY");
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss]");
	private static final Pattern QUEUE_PATH = Pattern.compile(".* - (\\d{4}) - All Queues");
	/** The restart options a restarted run keeps (attributes of the same name), with their values for a run without them. */
	private static final String[][] RESTART_OPTIONS = { { "Chk_HoldExecutePoint", "0" }, { "Chk_WaitForRelease", "0" },
			{ "Chk_AbortedOnly", "0" }, { "Opt_ReTransferAll", "1" }, { "Opt_ReTransferLPos", "0" } };

	private TaskHandlers() {
	}

	static void register(Handlers h) {
		h.register("apitasklist", TaskHandlers::taskList);
		h.register("getactivities", TaskHandlers::activityList);
		h.register("getactivities_setup", TaskHandlers::activitiesSetup);
		h.register("getehdetails", TaskHandlers::details);
		h.register("getahdetails", TaskHandlers::details);
		h.register("getrestarttask", TaskHandlers::restartInformation);
		h.register("getcallops", TaskHandlers::notifications);
		h.register("getcallopstate", TaskHandlers::notificationState);
		h.register("kick_on", ex -> { });
		h.register("canceltask", TaskHandlers::cancel);
		h.register("cancel_all", TaskHandlers::cancel);
		h.register("stoptask", TaskHandlers::suspend);
		h.register("stoptask_all", TaskHandlers::suspend);
		h.register("gotask", TaskHandlers::resume);
		h.register("gotask_all", TaskHandlers::resume);
		h.register("quittask", TaskHandlers::quit);
		h.register("deacttask", TaskHandlers::deactivate);
		h.register("deact_all", TaskHandlers::deactivate);
		h.register("adopttask", TaskHandlers::adopt);
		h.register("setstatemodify", TaskHandlers::modifyState);
		h.register("modifypriority", TaskHandlers::modifyPriority);
		h.register("setexecuteonce", TaskHandlers::modifyStartTime);
		h.register("setcomments", TaskHandlers::addComment);
		h.register("rollbacktask", TaskHandlers::rollback);
		h.register("rollbackto", TaskHandlers::rollback);
		h.register("unblocktask", TaskHandlers::unblockTask);
		h.register("unblockjp", TaskHandlers::unblockWorkflow);
		h.register("ignoreconditions", ex -> startWaiting(ex, WAITING_PRECONDITION));
		h.register("ignorequeue", ex -> startWaiting(ex, WAITING_QUEUE));
		h.register("ignoresync", ex -> startWaiting(ex, WAITING_SYNC));
		h.register("releasetask", ex -> startWaiting(ex, WAITING_RELEASE));
		h.register("checkconditions", TaskHandlers::checkConditions);
		h.register("deleteentry", TaskHandlers::unregister);
		h.register("restartjobd", TaskHandlers::remoteRestart);
		h.register("setrestarttask", TaskHandlers::restart);
	}

	// ---- lists

	/** What a list selects: read from the TaskList's activityFilter or the ActivityList's setup. */
	private static final class Filter {
		Set<String> types;
		String name = "*";
		boolean notName;
		String status = "";
		String host = "*";
		boolean notHost;
		Set<String> platforms;
		String user = "*";
		boolean notUser;
		String key1 = "*";
		String key2 = "*";
		boolean notKey1;
		boolean notKey2;
		boolean keysAnd = true;
		/** 0 none, 1 activation, 2 start, 3 end, 4 running (the ordinals of TaskList.DateRange) */
		int timeFrame;
		long from;
		long to;
		int parent;
		int top;
		boolean tree;
		Set<Integer> expanded = new HashSet<>();
		int client;
		/** client (-1 the session's) to its queues (null: all queues); empty: the client's tasks in all queues */
		Map<Integer, Set<String>> queues = new LinkedHashMap<>();
		Set<Integer> runIds;
		boolean commented;
		boolean historical;
		int max;
	}

	private record Found(int client, Element task) {
	}

	/**
	 * TaskList: {@code <list limitReached=..>} with one row per selected task, with the statistic
	 * columns too (isStatistic "1" for a deactivated task, given with includeHistoricalData).
	 */
	static void taskList(Exchange ex) {
		Element af = StandInData.child(ex.request(), "activityFilter");
		Filter f = new Filter();
		f.types = new HashSet<>(texts(af, "objectTypeSet"));
		f.name = field(af, "objectName", "*");
		f.notName = isTrue(af, "excludeObjectName");
		f.status = field(af, "status", "");
		f.host = field(af, "host", "*");
		f.notHost = isTrue(af, "excludeHost");
		if (!texts(af, "hostAttrSet").isEmpty()) {
			f.platforms = new HashSet<>(texts(af, "hostAttrSet"));
		}
		f.user = field(af, "user", "*");
		f.notUser = isTrue(af, "excludeUser");
		f.key1 = field(af, "archiveKey1", "*");
		f.key2 = field(af, "archiveKey2", "*");
		f.notKey1 = isTrue(af, "excludeArchiveKey1");
		f.notKey2 = isTrue(af, "excludeArchiveKey2");
		f.keysAnd = isTrue(af, "archiveKeyAndRelation");
		f.timeFrame = number(field(af, "timeFrame", "0"));
		f.from = Long.parseLong(field(af, "timestampFrom", "0"));
		f.to = Long.parseLong(field(af, "timestampTo", "0"));
		f.parent = number(field(af, "parentRunId", "0"));
		f.top = number(field(af, "topRunId", "0"));
		f.tree = isTrue(af, "treeMode");
		for (String id : texts(af, "expandRunIds")) {
			f.expanded.add(number(id));
		}
		f.client = number(field(af, "client", "0"));
		Element cq = StandInData.child(af, "clientQueues");
		for (Element entry : StandInData.children(cq, "list")) {
			addQueue(f, number(field(entry, "client", "-1")), field(entry, "queue", ""));
		}
		if (!texts(af, "runIDs").isEmpty()) {
			f.runIds = new HashSet<>();
			for (String id : texts(af, "runIDs")) {
				f.runIds.add(number(id));
			}
		} else if (number(field(af, "runID", "0")) > 0) {
			f.runIds = Set.of(number(field(af, "runID", "0")));
		}
		f.commented = field(af, "commentFlag", "0").equals("1");
		f.historical = isTrue(af, "includeHistoricalData");
		f.max = number(field(af, "maxResults", "0"));

		List<Found> found = select(ex, f);
		Element list = ex.add("list");
		list.setAttribute("limitReached", Boolean.toString(f.max > 0 && found.size() > f.max));
		for (int i = 0; i < found.size() && (f.max == 0 || i < f.max); i++) {
			Element row = row(ex, list, found.get(i));
			Element task = found.get(i).task();
			row.setAttribute("isStatistic", deactivated(task) ? "1" : "0");
			row.setAttribute("status", task.getAttribute("status"));
			row.setAttribute("actTime", task.getAttribute("activation"));
			row.setAttribute("statusParent", "");
			row.setAttribute("remoteStatusNr", "");
		}
	}

	/** ActivityList: {@code <LIST>} with one row per selected task in the activity window. */
	static void activityList(Exchange ex) {
		Element setup = StandInData.child(ex.request(), "ACTIVITIES_SETUP");
		Filter f = new Filter();
		f.types = ReportHandlers.checked(StandInData.below(setup, "ChkLstObjSelection"));
		f.name = text(setup, "ObjNameFilter", "*");
		f.notName = flag(setup, "notFilterObject");
		f.status = text(setup, "Status", "");
		f.host = text(setup, "HostSelection", "*");
		f.notHost = flag(setup, "notFilterHost");
		Element platformList = StandInData.below(setup, "PlatformList");
		Set<String> platforms = new HashSet<>();
		int all = 0;
		for (Node n = platformList == null ? null : platformList.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				all++;
				if (n.getTextContent().equals("1")) {
					platforms.add(n.getNodeName());
				}
			}
		}
		if (platforms.size() < all) {
			f.platforms = platforms;
		}
		f.user = text(setup, "UserSelection", "*");
		f.notUser = flag(setup, "notFilterUser");
		f.key1 = text(setup, "ArchiveKey1", "*");
		f.key2 = text(setup, "ArchiveKey2", "*");
		f.notKey1 = flag(setup, "notFilterArchieve1");
		f.notKey2 = flag(setup, "notFilterArchieve2");
		f.keysAnd = flag(setup, "AndRelation");
		activation(ex, f, StandInData.below(setup, "ACTIVATION"));
		f.tree = flag(setup, "modeTree");
		for (String id : text(setup, "expanded", "").split(",")) {
			if (!id.isEmpty()) {
				f.expanded.add(number(id));
			}
		}
		f.client = number(text(setup, "FilterClient", "0"));
		f.top = number(text(setup, "TopRunId", "0"));
		f.parent = number(text(setup, "ParentRunId", "0"));
		Element queues = StandInData.below(setup, "QUEUES");
		if (queues != null) {
			NodeList paths = queues.getElementsByTagName("Path");
			for (int i = 0; i < paths.getLength(); i++) {
				queuePath(f, paths.item(i).getTextContent());
			}
			NodeList rows = queues.getElementsByTagName("row");
			for (int i = 0; i < rows.getLength(); i++) {
				queuePath(f, ((Element) rows.item(i)).getAttribute("Path"));
			}
		}

		Element list = ex.add("LIST");
		for (Found found : select(ex, f)) {
			row(ex, list, found);
		}
	}

	/** The ACTIVATION part of the activity setup: a time frame on the activation time. */
	private static void activation(Exchange ex, Filter f, Element activation) {
		if (activation == null) {
			return;
		}
		int client = ex.session().getClient();
		String frame = text(activation, "TimeFrame", "none");
		long now = System.currentTimeMillis();
		long from = millis(ex.data(), client, text(activation, "TimestampFrom", ""));
		long to = millis(ex.data(), client, text(activation, "TimestampTo", ""));
		switch (frame) {
		case "Before":
			f.to = to;
			break;
		case "After":
			f.from = from;
			break;
		case "Between":
			f.from = from;
			f.to = to;
			break;
		case "Last":
			long unit = text(activation, "LastTimeUnit", "minutes").equals("days") ? 86_400_000L
					: text(activation, "LastTimeUnit", "minutes").equals("hours") ? 3_600_000L : 60_000L;
			f.from = now - number(text(activation, "LastTimeCnt", "0")) * unit;
			break;
		case "Last7D":
			f.from = now - 7 * 86_400_000L;
			break;
		case "Last24H":
			f.from = now - 86_400_000L;
			break;
		case "LastH":
			f.from = now - 3_600_000L;
			break;
		default:
			return;
		}
		f.timeFrame = 1;
	}

	/**
	 * A queue path of the activity setup: "SYSTEM - 0100 - All Queues", optionally followed by
	 * "\ QUEUE", and in client 0 preceded by "SYSTEM\ "; the system name alone selects no queue.
	 */
	private static void queuePath(Filter f, String path) {
		String[] parts = path.split("\\\\ ");
		for (int i = 0; i < parts.length; i++) {
			java.util.regex.Matcher m = QUEUE_PATH.matcher(parts[i]);
			if (m.matches()) {
				addQueue(f, Integer.parseInt(m.group(1)), i + 1 < parts.length ? parts[i + 1] : "");
			}
		}
	}

	private static void addQueue(Filter f, int client, String queue) {
		if (queue.isEmpty()) {
			f.queues.put(client, null);
		} else if (!f.queues.containsKey(client) || f.queues.get(client) != null) {
			f.queues.computeIfAbsent(client, c -> new HashSet<>()).add(queue.toUpperCase());
		}
	}

	/**
	 * The tasks the filter selects, in store order. A session in client 0 sees the clients its queue
	 * entries name (or the filter client); any other session sees only its own client.
	 */
	private static List<Found> select(Exchange ex, Filter f) {
		int own = ex.session().getClient();
		Map<Integer, Set<String>> clients = new LinkedHashMap<>();
		for (Map.Entry<Integer, Set<String>> e : f.queues.entrySet()) {
			int client = e.getKey() < 0 ? own : e.getKey();
			if (own == 0 || client == own) {
				clients.put(client, e.getValue());
			}
		}
		if (clients.isEmpty()) {
			clients.put(own == 0 && f.client > 0 ? f.client : own, null);
		}
		List<Found> found = new ArrayList<>();
		for (Map.Entry<Integer, Set<String>> e : clients.entrySet()) {
			for (Element task : ex.data().tasks(e.getKey())) {
				if (matches(ex.data(), e.getKey(), task, f) && (e.getValue() == null || e.getValue().contains(task.getAttribute("queue").toUpperCase()))) {
					found.add(new Found(e.getKey(), task));
				}
			}
		}
		return found;
	}

	private static boolean matches(StandInData data, int client, Element task, Filter f) {
		int runId = StandInData.runId(task);
		int parent = number(task.getAttribute("parent"));
		if (deactivated(task) && !f.historical || f.runIds != null && !f.runIds.contains(runId)
				|| !f.types.contains(task.getAttribute("type"))
				|| like(f.name, task.getAttribute("object")) == f.notName
				|| !statusIn(f.status, StandInData.status(task))
				|| like(f.host, task.getAttribute("host")) == f.notHost
				|| f.platforms != null && !f.platforms.contains(task.getAttribute("platform"))
				|| like(f.user, task.getAttribute("user")) == f.notUser
				|| f.commented && StandInData.children(task, "comment").isEmpty()
				|| f.parent > 0 && parent != f.parent
				|| f.parent == 0 && f.tree && parent > 0 && !f.expanded.contains(parent)) {
			return false;
		}
		boolean key1 = like(f.key1, task.getAttribute("archive1")) != f.notKey1;
		boolean key2 = like(f.key2, task.getAttribute("archive2")) != f.notKey2;
		if (f.keysAnd ? !(key1 && key2) : !(key1 || key2)) {
			return false;
		}
		if (f.top > 0) {
			Element t = task;
			while (t != null && StandInData.runId(t) != f.top) {
				int p = number(t.getAttribute("parent"));
				t = p > 0 ? data.task(client, p) : null;
			}
			if (t == null) {
				return false;
			}
		}
		return inTimeFrame(data, client, task, f);
	}

	private static boolean inTimeFrame(StandInData data, int client, Element task, Filter f) {
		if (f.timeFrame == 0 || f.timeFrame > 4 || f.from == 0 && f.to == 0) {
			return true;
		}
		if (f.timeFrame == 4) {
			long started = millis(data, client, task.getAttribute("start"));
			long ended = millis(data, client, task.getAttribute("end"));
			return started > 0 && (f.to == 0 || started <= f.to) && (ended == 0 || ended >= f.from);
		}
		long t = millis(data, client, task.getAttribute(new String[] { "", "activation", "start", "end" }[f.timeFrame]));
		return t > 0 && (f.from == 0 || t >= f.from) && (f.to == 0 || t <= f.to);
	}

	/**
	 * One task row: v0 object, v1 type, v2 status, v3 run id, v4 parent, v5 client/user, v6 start,
	 * v7 priority, v8 status text, v9 host, v15/v16 archive keys, v19 CMT1 with comments, v25 end,
	 * v28 platform, v30 queue, v32 1 when rolled back, prnt the parent in the tree.
	 */
	static Element row(Exchange ex, Element list, int client, Element task) {
		return row(ex, list, new Found(client, task));
	}

	private static Element row(Exchange ex, Element list, Found found) {
		Element task = found.task();
		Element row = ex.add(list, "row");
		String parent = task.getAttribute("parent").isEmpty() ? "0" : task.getAttribute("parent");
		row.setAttribute("id", task.getAttribute("runid"));
		row.setAttribute("v0", task.getAttribute("object"));
		row.setAttribute("v1", task.getAttribute("type"));
		row.setAttribute("v2", task.getAttribute("status"));
		row.setAttribute("v3", task.getAttribute("runid"));
		row.setAttribute("v4", parent);
		row.setAttribute("v5", String.format("%04d", found.client()) + "/" + task.getAttribute("user"));
		row.setAttribute("v6", task.getAttribute("start"));
		row.setAttribute("v7", task.getAttribute("priority").isEmpty() ? "0" : task.getAttribute("priority"));
		row.setAttribute("v8", statusText(ex, StandInData.status(task)));
		row.setAttribute("v9", task.getAttribute("host"));
		row.setAttribute("v15", task.getAttribute("archive1"));
		row.setAttribute("v16", task.getAttribute("archive2"));
		row.setAttribute("v19", StandInData.children(task, "comment").isEmpty() ? "CMT0" : "CMT1");
		row.setAttribute("v25", task.getAttribute("end"));
		row.setAttribute("v28", task.getAttribute("platform"));
		row.setAttribute("v30", task.getAttribute("queue"));
		row.setAttribute("v32", StandInData.status(task) == ROLLED_BACK ? "1" : "0");
		row.setAttribute("prnt", parent);
		return row;
	}

	/** GetActivitiesFilter: the object types of the activity window in {@code ChkLstObjSelection}. */
	static void activitiesSetup(Exchange ex) {
		Element setup = ex.add("ACTIVITIES_SETUP");
		Element types = ex.add(ex.add(setup, "OBJECTS"), "ChkLstObjSelection");
		for (String type : ACTIVITY_TYPES) {
			ex.addText(types, type, "1");
		}
	}

	/**
	 * TaskDetails: {@code <ehdetails>} (or ahdetails) with one tab of groups of text/value rows:
	 * General, Times, and Comments when the task has any. getehdetails finds only tasks in the
	 * activity window, getahdetails deactivated ones too.
	 */
	static void details(Exchange ex) {
		String src = ex.request().getAttribute("src");
		Element task = find(ex, ex.request(), !src.equals("eh"));
		if (task == null) {
			return;
		}
		Element details = ex.add(src.equals("eh") ? "ehdetails" : "ahdetails");
		details.setAttribute("tabSync", "0");
		Element tab = ex.add(details, "DETAIL");
		tab.setAttribute("text", "Details");
		Element general = group(ex, tab, "General");
		detail(ex, general, "Object name", task.getAttribute("object"));
		detail(ex, general, "Object type", task.getAttribute("type"));
		detail(ex, general, "RunID", task.getAttribute("runid"));
		detail(ex, general, "Parent", task.getAttribute("parent"));
		detail(ex, general, "Status", task.getAttribute("status"));
		detail(ex, general, "Status text", statusText(ex, StandInData.status(task)));
		detail(ex, general, "Host", task.getAttribute("host"));
		detail(ex, general, "Platform", task.getAttribute("platform"));
		detail(ex, general, "Queue", task.getAttribute("queue"));
		detail(ex, general, "User", task.getAttribute("user"));
		detail(ex, general, "Priority", task.getAttribute("priority"));
		detail(ex, general, "Archive key 1", task.getAttribute("archive1"));
		detail(ex, general, "Archive key 2", task.getAttribute("archive2"));
		detail(ex, general, "Restart of", task.getAttribute("restartOf"));
		Element times = group(ex, tab, "Times");
		detail(ex, times, "Activation", task.getAttribute("activation"));
		detail(ex, times, "Planned start", task.getAttribute("planned"));
		detail(ex, times, "Start", task.getAttribute("start"));
		detail(ex, times, "End", task.getAttribute("end"));
		List<Element> comments = StandInData.children(task, "comment");
		if (!comments.isEmpty()) {
			Element group = group(ex, tab, "Comments");
			for (Element comment : comments) {
				detail(ex, group, comment.getAttribute("time") + " " + comment.getAttribute("user"), comment.getTextContent());
			}
		}
	}

	private static Element group(Exchange ex, Element tab, String text) {
		Element group = ex.add(tab, "group");
		group.setAttribute("text", text);
		group.setAttribute("visible", "1");
		return group;
	}

	private static void detail(Exchange ex, Element group, String text, String value) {
		Element row = ex.add(group, "row");
		row.setAttribute("text", text);
		row.setAttribute("value", value);
	}

	/**
	 * GetRestartInformation: the restart dialog of a run (by run id) or of the latest run of an
	 * object (by object idnr or name): {@code <RESTARTTASK>} with TAB_PARAM (the options its restart
	 * kept) and TAB_TESTOPTIONS.
	 */
	static void restartInformation(Exchange ex) {
		Element r = ex.request();
		Element task;
		if (r.getAttribute("src").equals("ah")) {
			task = find(ex, r, true);
			if (task == null) {
				return;
			}
		} else {
			String name = r.getAttribute("objectName");
			if (name.isEmpty()) {
				name = objectName(ex, r.getAttribute("idnr"));
				if (name == null) {
					ex.messageBox(Messages.OBJECT_NOT_FOUND, r.getAttribute("idnr"));
					return;
				}
			}
			task = latestRun(ex, name, false);
		}
		Element info = ex.add("RESTARTTASK");
		Element param = ex.add(info, "TAB_PARAM");
		ex.addText(param, "Txt_RefRunNr", task == null ? "0" : task.getAttribute("runid"));
		ex.addText(param, "Txt_RestartPoint", task == null ? "" : task.getAttribute("restartPoint"));
		ex.addText(param, "Cbo_Queue", task == null || task.getAttribute("queue").isEmpty() ? "CLIENT_QUEUE" : task.getAttribute("queue"));
		for (String[] option : RESTART_OPTIONS) {
			ex.addText(param, option[0], task != null && task.hasAttribute(option[0]) ? task.getAttribute(option[0]) : option[1]);
		}
		Element test = ex.add(info, "TAB_TESTOPTIONS");
		for (String option : new String[] { "Chk_GeneratedJCL", "Chk_OriginalScript", "Chk_ChangeVars", "Chk_ChangeAttr", "Chk_AktivateAttrDialog" }) {
			ex.addText(test, option, "0");
		}
	}

	/**
	 * ActiveNotifications: one row per notification (CALL task) in the window that has not ended:
	 * v0 object, v1 type, v2 notification priority, v3 run id, v4 message, v5 escalation, v6 status
	 * text, v8 status, v9 start, v10 CMT1 with comments.
	 */
	static void notifications(Exchange ex) {
		Element list = ex.add("callops");
		for (Element task : openNotifications(ex)) {
			Element row = ex.add(list, "row");
			row.setAttribute("v0", task.getAttribute("object"));
			row.setAttribute("v1", task.getAttribute("type"));
			row.setAttribute("v2", task.getAttribute("callPriority"));
			row.setAttribute("v3", task.getAttribute("runid"));
			row.setAttribute("v4", task.getAttribute("message"));
			row.setAttribute("v5", "");
			row.setAttribute("v6", statusText(ex, StandInData.status(task)));
			row.setAttribute("v8", task.getAttribute("status"));
			row.setAttribute("v9", task.getAttribute("start"));
			row.setAttribute("v10", StandInData.children(task, "comment").isEmpty() ? "CMT0" : "CMT1");
		}
	}

	/** NotificationState: the highest priority of the open notifications, callp_1 (high) to callp_3 (low), callp_0 for none. */
	static void notificationState(Exchange ex) {
		int best = 0;
		for (Element task : openNotifications(ex)) {
			int p = Arrays.asList("", "high", "normal", "low").indexOf(task.getAttribute("callPriority").toLowerCase());
			if (p > 0 && (best == 0 || p < best)) {
				best = p;
			}
		}
		ex.addText(ex.reply(), "callopstate", "callp_" + best);
	}

	private static List<Element> openNotifications(Exchange ex) {
		List<Element> open = new ArrayList<>();
		for (Element task : ex.data().tasks(ex.session().getClient())) {
			if (task.getAttribute("type").equals("CALL") && !deactivated(task) && StandInData.status(task) < ENDED) {
				open.add(task);
			}
		}
		return open;
	}

	// ---- actions

	/** Applies an action to the task of one request element (found, in the activity window). */
	private interface Action {
		void apply(Exchange ex, Element request, Element task);
	}

	/** Runs the action for the task of each request element of the envelope; unknown run ids get TASK_NOT_FOUND. */
	private static void each(Exchange ex, boolean archiveToo, Action action) {
		for (Element request : SystemData.requests(ex)) {
			Element task = find(ex, request, archiveToo);
			if (task != null) {
				action.apply(ex, request, task);
			}
		}
	}

	/**
	 * The task the request's idnr names in the session's client: a run id, or "parent/lnr" for the
	 * task at that position of a workflow; null (and TASK_NOT_FOUND) when there is none.
	 */
	static Element find(Exchange ex, Element request, boolean archiveToo) {
		String idnr = request.getAttribute("idnr");
		int client = ex.session().getClient();
		Element task = null;
		int slash = idnr.indexOf('/');
		if (slash < 0) {
			task = idnr.matches("\\d{1,9}") ? ex.data().task(client, Integer.parseInt(idnr)) : null;
		} else if (idnr.substring(0, slash).matches("\\d{1,9}")) {
			for (Element child : ex.data().childTasks(client, Integer.parseInt(idnr.substring(0, slash)))) {
				if (child.getAttribute("lnr").equals(idnr.substring(slash + 1))) {
					task = child;
				}
			}
		}
		if (task == null || deactivated(task) && !archiveToo) {
			ex.messageBox(Messages.TASK_NOT_FOUND, idnr);
			return null;
		}
		return task;
	}

	static void refuse(Exchange ex, Element request, Element task) {
		ex.messageBox(Messages.TASK_ACTION_REFUSED, request.getAttribute("name"), task.getAttribute("object"),
				task.getAttribute("runid"), task.getAttribute("status"));
	}

	/** CancelTask: an unended task goes to 1850 (cancelled); cancel_all cancels its unended descendants too (1851). */
	static void cancel(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			if (ended(task)) {
				refuse(e, r, task);
				return;
			}
			e.data().setTaskStatus(task, CANCELLED);
			if (r.getAttribute("name").equals("cancel_all")) {
				for (Element child : descendants(e, task)) {
					if (!ended(child)) {
						e.data().setTaskStatus(child, CANCELLED_BY_PARENT);
					}
				}
			}
		});
	}

	/** SuspendTask: an unended, unstopped task goes to 1563 (stopped), keeping its status in held; stoptask_all also stops its descendants. */
	static void suspend(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			List<Element> tasks = new ArrayList<>(List.of(task));
			if (r.getAttribute("name").equals("stoptask_all")) {
				tasks.addAll(descendants(e, task));
			}
			int changed = 0;
			for (Element t : tasks) {
				if (!ended(t) && !stopped(t)) {
					t.setAttribute("held", t.getAttribute("status"));
					e.data().setTaskStatus(t, STOPPED);
					changed++;
				}
			}
			if (changed == 0) {
				refuse(e, r, task);
			}
		});
	}

	/** ResumeTask: a stopped task goes back to its held status (1550 without one); gotask_all also resumes its descendants. */
	static void resume(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			List<Element> tasks = new ArrayList<>(List.of(task));
			if (r.getAttribute("name").equals("gotask_all")) {
				tasks.addAll(descendants(e, task));
			}
			int changed = 0;
			for (Element t : tasks) {
				if (stopped(t)) {
					e.data().setTaskStatus(t, t.hasAttribute("held") ? number(t.getAttribute("held")) : ACTIVE);
					t.removeAttribute("held");
					changed++;
				}
			}
			if (changed == 0) {
				refuse(e, r, task);
			}
		});
	}

	/** QuitTask: a task that ended abnormally (1800-1899) is acknowledged and leaves the activity window. */
	static void quit(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			int status = StandInData.status(task);
			if (status < ENDED || status >= 1900) {
				refuse(e, r, task);
				return;
			}
			task.setAttribute("deactivated", "1");
		});
	}

	/**
	 * DeactivateTask: an ended task leaves the activity window with its descendants; deacttask
	 * refuses while a descendant has not ended (TASK_CHILDREN_ACTIVE), deact_all (forced) does not.
	 */
	static void deactivate(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			if (!ended(task)) {
				refuse(e, r, task);
				return;
			}
			List<Element> children = descendants(e, task);
			if (r.getAttribute("name").equals("deacttask")) {
				for (Element child : children) {
					if (!ended(child) && !deactivated(child)) {
						e.messageBox(Messages.TASK_CHILDREN_ACTIVE, task.getAttribute("object"), task.getAttribute("runid"));
						return;
					}
				}
			}
			task.setAttribute("deactivated", "1");
			for (Element child : children) {
				child.setAttribute("deactivated", "1");
			}
		});
	}

	/** AdoptTask: the session's user takes over an unended task. */
	static void adopt(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			if (ended(task)) {
				refuse(e, r, task);
				return;
			}
			Element user = e.session().getUser();
			task.setAttribute("user", user.getAttribute("name") + "/" + user.getAttribute("department"));
		});
	}

	/** ModifyTaskState: sets the new status when the task still has the old one the client saw, else TASK_STATUS_CHANGED. */
	static void modifyState(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			Element modify = StandInData.child(r, "STATEMODIFY");
			if (!modify.getAttribute("OldState").equals(task.getAttribute("status"))) {
				e.messageBox(Messages.TASK_STATUS_CHANGED, task.getAttribute("object"), task.getAttribute("runid"), task.getAttribute("status"));
				return;
			}
			e.data().setTaskStatus(task, number(text(modify, "Status", "0")));
		});
	}

	/** ModifyTaskPriority: the priority of an unended task. */
	static void modifyPriority(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			if (ended(task)) {
				refuse(e, r, task);
				return;
			}
			task.setAttribute("priority", Integer.toString(number(text(r, "intPriority", "0"))));
		});
	}

	/**
	 * ModifyStartTime: a task waiting for its start time (1698) gets the new planned start and
	 * logical date (with its time zone, or none when UseLDate is 0); one already past starts now,
	 * or times out (1940) when the client asked so (checkflag 2).
	 */
	static void modifyStartTime(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			if (StandInData.status(task) != WAITING_TIME) {
				refuse(e, r, task);
				return;
			}
			Element exec = StandInData.child(r, "EXECUTEONCE");
			String planned = text(exec, "ExecDate", "") + " " + text(exec, "ExecTime", "") + ":00";
			task.setAttribute("planned", planned);
			if (flag(exec, "UseLDate")) {
				task.setAttribute("logicalDate", text(exec, "LogDate", "") + " " + text(exec, "LogTime", ""));
				task.setAttribute("logicalTZ", text(exec, "ExecLogTZ", ""));
			} else {
				task.removeAttribute("logicalDate");
				task.removeAttribute("logicalTZ");
			}
			int client = e.session().getClient();
			if (millis(e.data(), client, planned) <= System.currentTimeMillis()) {
				if (exec.getAttribute("checkflag").equals("2")) {
					e.data().setTaskStatus(task, TIMED_OUT);
				} else {
					start(e, task);
				}
			}
		});
	}

	/** AddComment: appends {@code <comment user time>text</comment>} to the task, in the window or deactivated. */
	static void addComment(Exchange ex) {
		each(ex, true, (e, r, task) -> {
			Element comment = task.getOwnerDocument().createElement("comment");
			Element user = e.session().getUser();
			comment.setAttribute("user", user.getAttribute("name") + "/" + user.getAttribute("department"));
			comment.setAttribute("time", e.data().now(e.session().getClient()));
			comment.setTextContent(text(r, "AddComment", ""));
			task.appendChild(comment);
		});
	}

	/** RollbackTask and RollbackTo: an ended task is rolled back (1904). */
	static void rollback(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			if (!ended(task)) {
				refuse(e, r, task);
				return;
			}
			e.data().setTaskStatus(task, ROLLED_BACK);
		});
	}

	/** UnblockJobPlanTask: a blocked task (1560) goes on (1550). */
	static void unblockTask(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			if (StandInData.status(task) != BLOCKED) {
				refuse(e, r, task);
				return;
			}
			e.data().setTaskStatus(task, ACTIVE);
		});
	}

	/** UnblockWorkflow: the workflow and its blocked descendants go on; answers BLOCKINGS_RELEASED with their number. */
	static void unblockWorkflow(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			List<Element> tasks = new ArrayList<>(List.of(task));
			tasks.addAll(descendants(e, task));
			int released = 0;
			for (Element t : tasks) {
				if (StandInData.status(t) == BLOCKED) {
					e.data().setTaskStatus(t, ACTIVE);
					released++;
				}
			}
			e.messageBox(Messages.BLOCKINGS_RELEASED, Integer.toString(released));
		});
	}

	/** IgnoreConditions, IgnoreQueueLimit, IgnoreTaskSyncCondition, ReleaseManually: a task waiting in this status starts. */
	private static void startWaiting(Exchange ex, int waiting) {
		each(ex, false, (e, r, task) -> {
			if (StandInData.status(task) != waiting) {
				refuse(e, r, task);
				return;
			}
			start(e, task);
		});
	}

	/** EnforcePreConditionEvaluation: a task waiting for its preconditions (1703) starts when they are met (conditionsMet). */
	static void checkConditions(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			if (StandInData.status(task) != WAITING_PRECONDITION) {
				refuse(e, r, task);
			} else if (task.getAttribute("conditionsMet").equals("1")) {
				start(e, task);
			}
		});
	}

	/** UnregisterTask: removes the run and its descendants from the store, whatever their status. */
	static void unregister(Exchange ex) {
		each(ex, true, (e, r, task) -> {
			for (Element child : descendants(e, task)) {
				child.getParentNode().removeChild(child);
			}
			task.getParentNode().removeChild(task);
		});
	}

	/** RemoteRestart: an ended task starts again under its run id, counting the restart. */
	static void remoteRestart(Exchange ex) {
		each(ex, false, (e, r, task) -> {
			if (!ended(task)) {
				refuse(e, r, task);
				return;
			}
			task.setAttribute("restarts", Integer.toString(number(task.getAttribute("restarts")) + 1));
			start(e, task);
		});
	}

	/**
	 * RestartTask: a new run of an ended task (by run id, or the latest ended run of the object
	 * name) with a new run id, in the queue Cbo_Queue, owned by the session's user; it waits for a
	 * manual release (1682) when asked, else starts; it keeps the restart options. Answers
	 * {@code <quitt idnr="new run id"/>}.
	 */
	static void restart(Exchange ex) {
		Element r = ex.request();
		Element old;
		if (r.hasAttribute("objectName")) {
			old = latestRun(ex, r.getAttribute("objectName"), true);
			if (old == null) {
				ex.messageBox(Messages.NO_RUN_TO_RESTART, r.getAttribute("objectName"));
				return;
			}
		} else {
			old = find(ex, r, true);
			if (old == null) {
				return;
			}
		}
		if (!ended(old)) {
			refuse(ex, r, old);
			return;
		}
		Element param = StandInData.below(r, "TAB_PARAM");
		int client = ex.session().getClient();
		Element run = ex.data().addTask(client, old.getAttribute("object"), old.getAttribute("type"), ACTIVE, 0);
		for (String copied : new String[] { "host", "platform", "priority", "archive1", "archive2" }) {
			if (old.hasAttribute(copied)) {
				run.setAttribute(copied, old.getAttribute(copied));
			}
		}
		run.setAttribute("queue", text(param, "Cbo_Queue", "CLIENT_QUEUE"));
		Element user = ex.session().getUser();
		run.setAttribute("user", user.getAttribute("name") + "/" + user.getAttribute("department"));
		run.setAttribute("restartOf", old.getAttribute("runid"));
		run.setAttribute("restarts", Integer.toString(number(old.getAttribute("restarts")) + 1));
		if (!text(param, "Txt_RestartPoint", "").isEmpty()) {
			run.setAttribute("restartPoint", text(param, "Txt_RestartPoint", ""));
		}
		for (String[] option : RESTART_OPTIONS) {
			run.setAttribute(option[0], flag(param, option[0]) ? "1" : "0");
		}
		if (text(param, "Chk_WaitForRelease", "0").equals("1")) {
			ex.data().setTaskStatus(run, WAITING_RELEASE);
		} else {
			run.setAttribute("start", run.getAttribute("activation"));
		}
		ex.add("quitt").setAttribute("idnr", run.getAttribute("runid"));
	}

	// ---- helpers

	/** Starts a task now: status 1550 and the start time. */
	private static void start(Exchange ex, Element task) {
		ex.data().setTaskStatus(task, ACTIVE);
		task.setAttribute("start", ex.data().now(ex.session().getClient()));
	}

	/** @return the latest run (highest run id) of the object in the session's client, only ended ones if asked; null if none */
	private static Element latestRun(Exchange ex, String object, boolean endedOnly) {
		Element latest = null;
		for (Element task : ex.data().tasks(ex.session().getClient())) {
			if (task.getAttribute("object").equalsIgnoreCase(object) && (!endedOnly || ended(task))) {
				latest = latest == null || StandInData.runId(task) > StandInData.runId(latest) ? task : latest;
			}
		}
		return latest;
	}

	/** @return the name of the object of this idnr in the session's client, or null */
	private static String objectName(Exchange ex, String idnr) {
		Element object = SearchHandlers.objectByIdnr(SearchHandlers.client(ex), idnr);
		return object == null ? null : object.getAttribute("name");
	}

	private static List<Element> descendants(Exchange ex, Element task) {
		return ex.data().descendantTasks(ex.session().getClient(), task);
	}

	static boolean ended(Element task) {
		return StandInData.status(task) >= ENDED;
	}

	private static boolean stopped(Element task) {
		int status = StandInData.status(task);
		return status >= 1561 && status <= 1564;
	}

	private static boolean deactivated(Element task) {
		return task.getAttribute("deactivated").equals("1");
	}

	/** @return the text of the status number in the session's language, without its type */
	static String statusText(Exchange ex, int status) {
		return MessageFactory.newMessage(ex.session().getLanguage().charAt(0)).messageWithoutType(status);
	}

	/** @return whether the status lies in the list of ranges and numbers ("1300-1599,1900"); an empty list takes all */
	static boolean statusIn(String list, int status) {
		if (list.isBlank()) {
			return true;
		}
		for (String part : list.split(",")) {
			String[] range = part.trim().split("-");
			if (range[0].isEmpty()) {
				continue;
			}
			int low = Integer.parseInt(range[0].trim());
			int high = range.length > 1 ? Integer.parseInt(range[1].trim()) : low;
			if (status >= low && status <= high) {
				return true;
			}
		}
		return false;
	}

	/** @return whether the value matches the pattern with * and ?, ignoring case; an empty pattern matches all */
	private static boolean like(String pattern, String value) {
		return pattern.isEmpty() || SearchHandlers.glob(pattern).matcher(value).matches();
	}

	/** @return the store time (YYYY-MM-DD hh:mm[:ss], in the client's time zone) in milliseconds, 0 when empty */
	private static long millis(StandInData data, int client, String time) {
		if (time.isBlank()) {
			return 0;
		}
		String zone = data.client(client) == null ? "" : data.client(client).getAttribute("timezone");
		return LocalDateTime.parse(time.trim(), TIME).atZone(ZoneId.of(zone.isEmpty() ? "UTC" : zone)).toInstant().toEpochMilli();
	}

	private static int number(String text) {
		return text.isBlank() ? 0 : Integer.parseInt(text.trim());
	}

	/** @return the text of the first element of this name below the parent, the default when absent */
	private static String text(Element parent, String name, String absent) {
		Element e = StandInData.below(parent, name);
		return e == null ? absent : e.getTextContent();
	}

	/** @return whether the first element of this name below the parent says true or 1 */
	private static boolean flag(Element parent, String name) {
		String value = text(parent, name, "");
		return value.equals("true") || value.equals("1");
	}

	/** @return the text of the direct child element of this name, the default when absent */
	private static String field(Element parent, String name, String absent) {
		Element e = StandInData.child(parent, name);
		return e == null ? absent : e.getTextContent();
	}

	/** @return whether the direct child element of this name says true */
	private static boolean isTrue(Element parent, String name) {
		return field(parent, name, "").equals("true");
	}

	/** @return the texts of the direct child elements of this name */
	private static List<String> texts(Element parent, String name) {
		List<String> texts = new ArrayList<>();
		for (Element e : StandInData.children(parent, name)) {
			texts.add(e.getTextContent());
		}
		return texts;
	}
}
