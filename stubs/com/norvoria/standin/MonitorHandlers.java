// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * The monitors of running tasks, from the task store and the objects of the session's client:
 * getmonitor answers by the type of the task its idnr names (a workflow or schedule through
 * {@link WorkflowMonitorHandlers}, a notification, a group, an agent group task, a cockpit; any
 * other type gets an empty {@code <TYPE_M>}, which the client reports as the wrong monitor).
 * Further: the group and agent group monitor options (getjobg_m_options, setjobg_m_options,
 * gethostg_m_options, sethostg_m_options), kept on the task; the answers to a notification
 * (acceptcallop, rejectcallop, quitcallop, abendcallop); the sync monitor (getsyncproperties,
 * setsyncproperties: state and value of a SYNC object; activesyncnames: the syncs of the tasks'
 * objects); refreshmonitor (the cockpit's values, read from the static VARA rows its controls name).
 * <p>
 * An unknown run id gets {@link Messages#TASK_NOT_FOUND}, a request its task's type or status does not
 * allow {@link Messages#TASK_ACTION_REFUSED}.
 */
public final class MonitorHandlers {

	/** SetSyncMonitor with a state the SYNC object does not define. Inserts: state, SYNC object. */
	static final int SYNC_STATE_UNKNOWN = 4007372;
	/** SetSyncMonitor without a right granting write access (W) to the SYNC object. Insert: SYNC object. */
	static final int NO_WRITE_ACCESS = 4007373;

	private static final int ENDED = 1800;
	/** The notification types by the CALL object's ATTR_CALL/Type: 0 request, 1 message, 2 alert. */
	private static final String[] CALL_TYPES = {"Request", "Message", "Alert"};
	/** The execution modes of an agent group and the flags the monitor options send for them. */
	private static final String[][] MODES = {{"ANY", "ModeA"}, {"FIRST", "ModeF"}, {"NEXT", "ModeN"},
			{"LOAD", "ModeL"}, {"ALL", "ModeX"}};

	private MonitorHandlers() {
	}

	static void register(Handlers h) {
		h.register("getmonitor", MonitorHandlers::monitor);
		h.register("getjobg_m_options", MonitorHandlers::groupOptions);
		h.register("setjobg_m_options", MonitorHandlers::setGroupOptions);
		h.register("gethostg_m_options", MonitorHandlers::agentGroupOptions);
		h.register("sethostg_m_options", MonitorHandlers::setAgentGroupOptions);
		h.register("acceptcallop", ex -> answer(ex, "ACCEPTED", 0));
		h.register("rejectcallop", ex -> answer(ex, "REJECTED", 0));
		h.register("quitcallop", ex -> answer(ex, "DONE", 1900));
		h.register("abendcallop", ex -> answer(ex, "NO", ENDED));
		h.register("getsyncproperties", MonitorHandlers::syncProperties);
		h.register("setsyncproperties", MonitorHandlers::setSyncProperties);
		h.register("activesyncnames", MonitorHandlers::activeSyncNames);
		h.register("refreshmonitor", MonitorHandlers::refreshCockpit);
	}

	// ---- shared with WorkflowMonitorHandlers

	/**
	 * @return the task of this run id in the session's client, or null after answering
	 *         TASK_NOT_FOUND; the active monitors (src eh) do not see deactivated tasks
	 */
	static Element task(Exchange ex, Element request, String idnr) {
		Element task = idnr.matches("\\d{1,9}") ? ex.data().task(ex.session().getClient(), Integer.parseInt(idnr)) : null;
		if (task == null || task.getAttribute("deactivated").equals("1") && request.getAttribute("src").equals("eh")) {
			ex.messageBox(Messages.TASK_NOT_FOUND, idnr);
			return null;
		}
		return task;
	}

	/** @return the child tasks of the task still in the activity window */
	static List<Element> children(Exchange ex, Element task) {
		List<Element> list = new ArrayList<>();
		for (Element child : ex.data().childTasks(ex.session().getClient(), StandInData.runId(task))) {
			if (!child.getAttribute("deactivated").equals("1")) {
				list.add(child);
			}
		}
		return list;
	}

	/** @return the element at this path of first children below the element, or null */
	static Element path(Element element, String... names) {
		Element e = element;
		for (int i = 0; i < names.length && e != null; i++) {
			e = StandInData.child(e, names[i]);
		}
		return e;
	}

	/** @return the text of section/name in the element, "" when absent */
	static String text(Element parent, String section, String name) {
		Element e = path(parent, section, name);
		return e == null ? "" : e.getTextContent();
	}

	// ---- getmonitor

	/** The monitor of the task of each request element (NotificationMonitor asks for several at once). */
	static void monitor(Exchange ex) {
		for (Element request : SystemData.requests(ex)) {
			Element task = task(ex, request, request.getAttribute("idnr"));
			if (task == null) {
				continue;
			}
			switch (task.getAttribute("type")) {
			case "JOBP" -> WorkflowMonitorHandlers.workflowMonitor(ex, task);
			case "JSCH" -> WorkflowMonitorHandlers.scheduleMonitor(ex, task);
			case "CALL" -> notificationMonitor(ex, task);
			case "JOBG" -> groupMonitor(ex, task);
			case "C_HOSTG" -> agentGroupMonitor(ex, task);
			case "CPIT" -> cockpitMonitor(ex, task);
			default -> ex.add(task.getAttribute("type") + "_M").setAttribute("idnr", task.getAttribute("runid"));
			}
		}
	}

	/**
	 * {@code <CALL_M_n><CALLM>} (n the CALL object's type, XX for others): type, priority, start,
	 * escalation (start plus ATTR_CALL/EscTime minutes), subject, message and a CallMonitor row per
	 * recipient (v0 name, v3 the notification's status text, v4 its answer or OPEN, v5 USER).
	 */
	private static void notificationMonitor(Exchange ex, Element task) {
		Element call = SearchHandlers.object(ex, task.getAttribute("object"));
		String kind = text(call, "ATTR_CALL", "Type");
		Element callm = ex.add(ex.add(kind.matches("[012]") ? "CALL_M_" + kind : "CALL_M_XX"), "CALLM");
		callm.setAttribute("idnr", task.getAttribute("runid"));
		callm.setAttribute("eoi_status", task.getAttribute("status"));
		callm.setAttribute("cmt", StandInData.children(task, "comment").isEmpty() ? "0" : "1");
		callm.setAttribute("parent", task.getAttribute("parent").isEmpty() ? "0" : task.getAttribute("parent"));
		ex.addText(callm, "Type", kind.matches("[012]") ? CALL_TYPES[Integer.parseInt(kind)] : "");
		ex.addText(callm, "Priority", task.getAttribute("callPriority"));
		ex.addText(callm, "StartTime", task.getAttribute("start"));
		String escalation = text(call, "ATTR_CALL", "EscTime");
		boolean escalates = escalation.matches("\\d+") && Integer.parseInt(escalation) > 0 && !task.getAttribute("start").isEmpty();
		ex.addText(callm, "Escalation", escalates
				? LocalDateTime.parse(task.getAttribute("start"), StandInData.STAMP).plusMinutes(Integer.parseInt(escalation))
						.format(StandInData.STAMP) : "");
		ex.addText(callm, "Subject", text(call, "NOTIFICATION", "Subject"));
		ex.addText(callm, "Message", task.hasAttribute("message") ? task.getAttribute("message") : text(call, "NOTIFICATION", "Text"));
		Element rows = ex.add(callm, "CallMonitor");
		String status = TaskHandlers.statusText(ex, StandInData.status(task));
		for (String recipient : recipients(call)) {
			Element row = ex.add(rows, "row");
			row.setAttribute("v0", recipient);
			row.setAttribute("v1", "");
			row.setAttribute("v2", "");
			row.setAttribute("v3", status);
			Element answer = answerOf(task, recipient);
			row.setAttribute("v4", answer == null ? "OPEN" : answer.getAttribute("action"));
			row.setAttribute("v5", "USER");
		}
	}

	/** @return the recipients of a CALL object (its OPERATOR rows), none without the object */
	private static List<String> recipients(Element call) {
		List<String> list = new ArrayList<>();
		for (Element row : StandInData.children(path(call, "OPERATOR"), "row")) {
			list.add(row.getAttribute("Name"));
		}
		return list;
	}

	private static Element answerOf(Element task, String user) {
		for (Element answer : StandInData.children(task, "answer")) {
			if (answer.getAttribute("user").equalsIgnoreCase(user)) {
				return answer;
			}
		}
		return null;
	}

	/**
	 * ModifyNotificationMonitor: the session's user, a recipient, answers the open notification; DONE
	 * ends it normally (1900), NO abnormally (1800). Refused for other tasks, ended ones and users who
	 * are no recipient.
	 */
	private static void answer(Exchange ex, String action, int endStatus) {
		for (Element request : SystemData.requests(ex)) {
			Element task = task(ex, request, request.getAttribute("idnr"));
			if (task == null) {
				continue;
			}
			String user = SystemData.userName(ex);
			if (!task.getAttribute("type").equals("CALL") || TaskHandlers.ended(task)
					|| !recipients(SearchHandlers.object(ex, task.getAttribute("object"))).stream().anyMatch(user::equalsIgnoreCase)) {
				TaskHandlers.refuse(ex, request, task);
				continue;
			}
			Element answer = answerOf(task, user);
			if (answer == null) {
				answer = (Element) task.appendChild(task.getOwnerDocument().createElement("answer"));
				answer.setAttribute("user", user);
			}
			answer.setAttribute("action", action);
			if (endStatus > 0) {
				ex.data().setTaskStatus(task, endStatus);
			}
		}
	}

	/**
	 * {@code <JOBG_M>}: MaxPar, client and the GroupMonitor (state, ah_idnr) with a task row per child
	 * task (the activity list's columns, the platform in v29 too).
	 */
	private static void groupMonitor(Exchange ex, Element task) {
		Element mon = ex.add("JOBG_M");
		mon.setAttribute("idnr", task.getAttribute("runid"));
		ex.addText(mon, "MaxPar", groupOption(ex, task, "maxParallel", "MaxParallel"));
		ex.addText(mon, "client", Integer.toString(ex.session().getClient()));
		Element group = ex.add(mon, "GroupMonitor");
		group.setAttribute("state", task.getAttribute("status"));
		group.setAttribute("ah_idnr", task.getAttribute("runid"));
		for (Element child : children(ex, task)) {
			TaskHandlers.row(ex, group, ex.session().getClient(), child).setAttribute("v29", child.getAttribute("platform"));
		}
	}

	/** @return the group run's option: the task's attribute once changed, else the JOBG object's ATTR_JOBG value */
	private static String groupOption(Exchange ex, Element task, String attribute, String element) {
		return task.hasAttribute(attribute) ? task.getAttribute(attribute)
				: text(SearchHandlers.object(ex, task.getAttribute("object")), "ATTR_JOBG", element);
	}

	/** GetGroupMonitorProperties: {@code <JOBG_M_OPTIONS>} with MaxParallel, TZ and ActAtRun of the group run. */
	static void groupOptions(Exchange ex) {
		Element task = task(ex, ex.request(), ex.request().getAttribute("idnr"));
		if (task == null) {
			return;
		}
		if (!task.getAttribute("type").equals("JOBG")) {
			TaskHandlers.refuse(ex, ex.request(), task);
			return;
		}
		Element options = ex.add("JOBG_M_OPTIONS");
		options.setAttribute("client", Integer.toString(ex.session().getClient()));
		options.setAttribute("idnr", task.getAttribute("runid"));
		ex.addText(options, "MaxParallel", groupOption(ex, task, "maxParallel", "MaxParallel"));
		ex.addText(options, "TZ", groupOption(ex, task, "tz", "TZ"));
		ex.addText(options, "ActAtRun", groupOption(ex, task, "actAtRun", "ActAtRun"));
	}

	/** SetGroupMonitorProperties: keeps the options sent (JOBG_M_OPTIONS/OPTIONS) on the group run, refused once it ended. */
	static void setGroupOptions(Exchange ex) {
		Element task = task(ex, ex.request(), ex.request().getAttribute("idnr"));
		if (task == null) {
			return;
		}
		if (!task.getAttribute("type").equals("JOBG") || TaskHandlers.ended(task)) {
			TaskHandlers.refuse(ex, ex.request(), task);
			return;
		}
		Element options = StandInData.child(ex.request(), "JOBG_M_OPTIONS");
		task.setAttribute("maxParallel", text(options, "OPTIONS", "MaxParallel"));
		task.setAttribute("tz", text(options, "OPTIONS", "TZ"));
		task.setAttribute("actAtRun", text(options, "OPTIONS", "ActAtRun"));
	}

	/** {@code <HOSTG_M>} with a task row per child task (the agent group's runs on its agents). */
	private static void agentGroupMonitor(Exchange ex, Element task) {
		Element mon = ex.add("HOSTG_M");
		mon.setAttribute("idnr", task.getAttribute("runid"));
		for (Element child : children(ex, task)) {
			TaskHandlers.row(ex, mon, ex.session().getClient(), child);
		}
	}

	/** @return the agent group of an agent group task, or null after answering refused or AGENT_GROUP_UNKNOWN */
	private static Element agentGroup(Exchange ex, Element task) {
		if (!task.getAttribute("type").equals("C_HOSTG")) {
			TaskHandlers.refuse(ex, ex.request(), task);
			return null;
		}
		Element group = SystemData.find(SystemData.items(ex, "agentgroups", "agentgroup"), "name", task.getAttribute("object"));
		if (group == null) {
			ex.messageBox(SystemData.AGENT_GROUP_UNKNOWN, task.getAttribute("object"));
		}
		return group;
	}

	/**
	 * GetAgentGroupMonitorProperties: {@code <HOSTG_M_OPTIONS>} with the group's platform, the run's
	 * mode (one of ModeA, ModeF, ModeN, ModeL, ModeX set) and maximum parallel runs: the task's once
	 * changed, else the agent group's.
	 */
	static void agentGroupOptions(Exchange ex) {
		Element task = task(ex, ex.request(), ex.request().getAttribute("idnr"));
		Element group = task == null ? null : agentGroup(ex, task);
		if (group == null) {
			return;
		}
		Element options = ex.add("HOSTG_M_OPTIONS");
		options.setAttribute("client", Integer.toString(ex.session().getClient()));
		options.setAttribute("idnr", task.getAttribute("runid"));
		ex.addText(options, "HostAttrType", group.getAttribute("platform"));
		ex.addText(options, "MaxParallel", SystemData.attr(task, "parallel", group.getAttribute("parallel")));
		String mode = SystemData.attr(task, "mode", group.getAttribute("mode"));
		for (String[] m : MODES) {
			ex.addText(options, m[1], m[0].equalsIgnoreCase(mode) ? "1" : "0");
		}
		ex.addText(options, "Enforced", group.getAttribute("enforced"));
	}

	/** SetAgentGroupMonitorProperties: keeps the mode flagged and the maximum parallel runs sent on the task, refused once it ended. */
	static void setAgentGroupOptions(Exchange ex) {
		Element task = task(ex, ex.request(), ex.request().getAttribute("idnr"));
		Element group = task == null ? null : agentGroup(ex, task);
		if (group == null) {
			return;
		}
		if (TaskHandlers.ended(task)) {
			TaskHandlers.refuse(ex, ex.request(), task);
			return;
		}
		Element options = StandInData.child(ex.request(), "HOSTG_M_OPTIONS");
		for (String[] m : MODES) {
			if (text(options, "OPTIONS", m[1]).equals("1")) {
				task.setAttribute("mode", m[0]);
				break;
			}
		}
		task.setAttribute("parallel", text(options, "OPTIONS", "MaxParallel"));
	}

	/** {@code <CPIT_M>} holding the cockpit object's Cockpit (its attributes and controls), mode active. */
	private static void cockpitMonitor(Exchange ex, Element task) {
		Element mon = ex.add("CPIT_M");
		mon.setAttribute("idnr", task.getAttribute("runid"));
		Element cockpit = ex.add(mon, "Cockpit");
		cockpit.setAttribute("mode", "active");
		for (Element part : cockpitParts(ex, task)) {
			cockpit.appendChild(ex.replyDocument().importNode(part, true));
		}
	}

	/** @return the children of the Cockpit of the task's CPIT object (attributes and controls), none without it */
	private static List<Element> cockpitParts(Exchange ex, Element task) {
		return StandInData.elements(path(SearchHandlers.object(ex, task.getAttribute("object")), "CPIT", "Cockpit"));
	}

	/**
	 * RefreshCockpitMonitor: {@code <controls>} with a {@code control Lnr value} per control of the
	 * cockpit: the Value of the row its source key (QName2) names in the static VARA its source
	 * (QName) names, "" when there is none.
	 */
	static void refreshCockpit(Exchange ex) {
		Element task = task(ex, ex.request(), ex.request().getAttribute("idnr"));
		if (task == null) {
			return;
		}
		if (!task.getAttribute("type").equals("CPIT")) {
			TaskHandlers.refuse(ex, ex.request(), task);
			return;
		}
		Element controls = ex.add("controls");
		for (Element part : cockpitParts(ex, task)) {
			if (part.getNodeName().equals("control")) {
				Element source = StandInData.child(part, "source");
				Element control = ex.add(controls, "control");
				control.setAttribute("Lnr", part.getAttribute("Lnr"));
				control.setAttribute("value", source == null ? "" : varaValue(ex, source.getAttribute("QName"), source.getAttribute("QName2")));
			}
		}
	}

	private static String varaValue(Exchange ex, String vara, String key) {
		for (Element row : StandInData.children(path(SearchHandlers.object(ex, vara), "VARA", "Variables"), "row")) {
			if (row.getAttribute("Name").equalsIgnoreCase(key)) {
				return row.getAttribute("Value");
			}
		}
		return "";
	}

	// ---- syncs

	/** @return the SYNC object the request's objectName names, or null after answering OBJECT_NOT_FOUND */
	private static Element sync(Exchange ex) {
		String name = ex.request().getAttribute("objectName");
		Element sync = SearchHandlers.object(ex, name);
		if (sync == null || !sync.getNodeName().equals("SYNC")) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, name);
			return null;
		}
		return sync;
	}

	/** @return whether a right of the session's user grants write access (W) to the SYNC object */
	private static boolean writable(Exchange ex, Element sync) {
		for (Element right : StandInData.children(ex.session().getUser(), "right")) {
			if ((right.getAttribute("type").equals("*") || right.getAttribute("type").equals("SYNC"))
					&& SystemData.wildcard(right.getAttribute("name"), sync.getAttribute("name"))
					&& right.getAttribute("access").indexOf('W') >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * GetSyncMonitor: {@code <SYNCPROPERTIES writePermission>} with ATTR_SYNC Value, CurrState and
	 * Modified (who set them last and when, empty when never set).
	 */
	static void syncProperties(Exchange ex) {
		Element sync = sync(ex);
		if (sync == null) {
			return;
		}
		Element properties = ex.add("SYNCPROPERTIES");
		properties.setAttribute("client", Integer.toString(ex.session().getClient()));
		properties.setAttribute("writePermission", writable(ex, sync) ? "1" : "0");
		Element attributes = ex.add(properties, "ATTR_SYNC");
		ex.addText(attributes, "Value", text(sync, "ATTR_SYNC", "Value"));
		ex.addText(attributes, "CurrState", text(sync, "ATTR_SYNC", "CurrState"));
		ex.addText(attributes, "Modified", sync.getAttribute("modified"));
	}

	/**
	 * SetSyncMonitor: sets the SYNC object's state and value and notes the user and time; refused
	 * without write access and for a state the object does not define.
	 */
	static void setSyncProperties(Exchange ex) {
		Element sync = sync(ex);
		if (sync == null) {
			return;
		}
		if (!writable(ex, sync)) {
			ex.messageBox(NO_WRITE_ACCESS, sync.getAttribute("name"));
			return;
		}
		Element sent = StandInData.child(ex.request(), "SYNCPROPERTIES");
		String state = text(sent, "ATTR_SYNC", "CurrState");
		boolean defined = false;
		for (Element row : StandInData.children(path(sync, "SYNC", "State"), "row")) {
			defined |= row.getAttribute("Status").equals(state);
		}
		if (!defined) {
			ex.messageBox(SYNC_STATE_UNKNOWN, state, sync.getAttribute("name"));
			return;
		}
		Element attributes = StandInData.child(sync, "ATTR_SYNC");
		StandInData.child(attributes, "CurrState").setTextContent(state);
		StandInData.child(attributes, "Value").setTextContent(text(sent, "ATTR_SYNC", "Value"));
		sync.setAttribute("modified", SystemData.userName(ex) + " " + ex.data().now(ex.session().getClient()));
	}

	/**
	 * GetSyncUsage: a {@code row name} per SYNC object the task's object uses (its SYNCREF rows); for
	 * run id 0 those of every task in the activity window that has not ended.
	 */
	static void activeSyncNames(Exchange ex) {
		String idnr = ex.request().getAttribute("idnr");
		List<Element> tasks = new ArrayList<>();
		if (idnr.equals("0")) {
			for (Element task : ex.data().tasks(ex.session().getClient())) {
				if (!TaskHandlers.ended(task) && !task.getAttribute("deactivated").equals("1")) {
					tasks.add(task);
				}
			}
		} else {
			Element task = task(ex, ex.request(), idnr);
			if (task == null) {
				return;
			}
			tasks.add(task);
		}
		Set<String> names = new LinkedHashSet<>();
		for (Element task : tasks) {
			for (Element row : StandInData.children(path(SearchHandlers.object(ex, task.getAttribute("object")), "SYNCREF", "Syncs"), "row")) {
				names.add(row.getAttribute("Name"));
			}
		}
		Element list = ex.add("syncnames");
		for (String name : names) {
			ex.add(list, "row").setAttribute("name", name);
		}
	}
}
