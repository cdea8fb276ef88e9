// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The monitors of running workflows (JOBP) and schedules (JSCH) and their changes. A monitor joins
 * the structure of the run (the tasks of its object's JobpStruct or JschStruct, or the run's own
 * copy once it was changed) with the child tasks in the task store that run them (by lnr).
 * <p>
 * Workflows: getmodifyjobp (OpenProcessFlowModification) opens the run for modification by the
 * session's user, keeping a copy of its structure that modifyjobp (ModifyProcessFlowMonitor) changes:
 * tasks added (add_task), predecessors added or removed (mod_task); setmodifyjobp
 * (CloseProcessFlowModification) makes the copy the run's structure (COMMIT) or drops it (RESET);
 * setnewtask (AddJobPlanTask) gives the task an object would be in a workflow; holdtask and
 * unholdtask (breakpoints: after HoldFlg), skiptask and unskiptask (inactive: after ActFlg) change a
 * task of the run that has not started; rerunjobp (RerunWorkflow) runs an ended workflow again.
 * A task of the run that has not started shows in the monitor with the status it will take:
 * 1922 when inactive, 1682 when held at a breakpoint, none otherwise.
 * <p>
 * Schedules: a task's next start is the first time its start time (after ErlstStTime, ErlstStDays
 * days on) comes on a day its calendar conditions hold; setnewjtask (AddScheduleTask, or
 * AddScheduleMonitorTask with a parentIdnr: then added to the run) gives a schedule task;
 * jsch_resettask (ResetScheduleTask) plans the task anew for its next start (status 1698);
 * jsch_setreload (ReloadNextTurnaround) marks the object's running schedules to reload.
 */
public final class WorkflowMonitorHandlers {

	/** A modification request on a workflow run not open for modification. Inserts: workflow, run id. */
	static final int NOT_OPEN_FOR_MODIFICATION = 4007370;
	/** A workflow run open for modification by another user. Inserts: workflow, run id, user. */
	static final int MODIFIED_ELSEWHERE = 4007371;
	/** ReloadNextTurnaround for a schedule with no run that has not ended. Insert: schedule. */
	static final int SCHEDULE_NOT_RUNNING = 4007374;

	private static final int ACTIVE = 1550;
	private static final int WAITING_RELEASE = 1682;
	private static final int WAITING_TIME = 1698;
	private static final int MADE_INACTIVE = 1922;
	private static final String WORKFLOW = "JobpStruct";
	private static final String SCHEDULE = "JschStruct";

	private WorkflowMonitorHandlers() {
	}

	static void register(Handlers h) {
		h.register("getmodifyjobp", WorkflowMonitorHandlers::openModification);
		h.register("modifyjobp", WorkflowMonitorHandlers::modify);
		h.register("setmodifyjobp", WorkflowMonitorHandlers::closeModification);
		h.register("setnewtask", WorkflowMonitorHandlers::newWorkflowTask);
		h.register("holdtask", ex -> setFlag(ex, "HoldFlg", "1"));
		h.register("unholdtask", ex -> setFlag(ex, "HoldFlg", "0"));
		h.register("skiptask", ex -> setFlag(ex, "ActFlg", "0"));
		h.register("unskiptask", ex -> setFlag(ex, "ActFlg", "1"));
		h.register("rerunjobp", WorkflowMonitorHandlers::rerun);
		h.register("setnewjtask", WorkflowMonitorHandlers::newScheduleTask);
		h.register("jsch_resettask", WorkflowMonitorHandlers::resetScheduleTask);
		h.register("jsch_setreload", WorkflowMonitorHandlers::reload);
	}

	// ---- structures

	/** @return the structure element of this name in the task's object, or null */
	private static Element objectStruct(Exchange ex, Element task, String name) {
		Element object = SearchHandlers.object(ex, task.getAttribute("object"));
		return object == null ? null : (Element) object.getElementsByTagName(name).item(0);
	}

	/** @return the structure of the run: its own once changed, else its object's; null with neither */
	private static Element struct(Exchange ex, Element task, String name) {
		Element own = StandInData.child(task, name);
		return own != null ? own : objectStruct(ex, task, name);
	}

	/** @return the run's own structure, copied from its object's (empty without one) on the first change */
	private static Element ownStruct(Exchange ex, Element task, String name) {
		Element own = StandInData.child(task, name);
		if (own == null) {
			Element design = objectStruct(ex, task, name);
			own = design == null ? task.getOwnerDocument().createElement(name) : (Element) design.cloneNode(true);
			task.appendChild(own);
		}
		return own;
	}

	/** @return the task of the structure at this lnr, or null */
	private static Element taskAt(Element struct, String lnr) {
		for (Element task : StandInData.children(struct, "task")) {
			if (task.getAttribute("Lnr").equals(lnr)) {
				return task;
			}
		}
		return null;
	}

	/** @return the run of this lnr among the child tasks, or null */
	private static Element runAt(List<Element> runs, String lnr) {
		for (Element run : runs) {
			if (run.getAttribute("lnr").equals(lnr)) {
				return run;
			}
		}
		return null;
	}

	/** @return one above the highest value of the numeric attribute among the structure's tasks */
	private static int next(Element struct, String attribute) {
		int max = 0;
		for (Element task : StandInData.children(struct, "task")) {
			max = Math.max(max, number(task.getAttribute(attribute)));
		}
		return max + 1;
	}

	private static int number(String text) {
		return text.matches("-?\\d{1,9}") ? Integer.parseInt(text) : 0;
	}

	/** @return the task's after element (start and flags), created active and without breakpoint when absent */
	private static Element after(Element task) {
		Element after = StandInData.child(task, "after");
		if (after == null) {
			after = task.getOwnerDocument().createElement("after");
			after.setAttribute("ActFlg", "1");
			after.setAttribute("HoldFlg", "0");
			task.insertBefore(after, task.getFirstChild());
		}
		return after;
	}

	private static String param(Element parent, String name) {
		Element e = MonitorHandlers.path(parent, name);
		return e == null ? "" : e.getTextContent();
	}

	private static String userIdnr(Exchange ex) {
		return ex.session().getUser().getAttribute("idnr");
	}

	/** @return the estimated runtime of the object of this name (RUNTIME/Ert), 0 when unknown */
	private static int ert(Exchange ex, String name) {
		return number(MonitorHandlers.text(SearchHandlers.object(ex, name), "RUNTIME", "Ert"));
	}

	// ---- workflows

	/**
	 * {@code <JOBP_M>} with the JobpStruct of the run (mode active until it ended, ert, state,
	 * EH_ModUserIdnr the user modifying it or 0): a task per task of its structure (the modification's
	 * copy for the user modifying it), with Idnr the run id of the child task running it, else
	 * "runid/lnr"; EJPP_Status and State, Text5 and startTimestamp (its start), ert.
	 */
	static void workflowMonitor(Exchange ex, Element workflow) {
		Element modify = StandInData.child(workflow, "modify");
		Element struct = modify != null && modify.getAttribute("user").equals(userIdnr(ex))
				? StandInData.child(modify, WORKFLOW) : struct(ex, workflow, WORKFLOW);
		Element mon = ex.add("JOBP_M");
		mon.setAttribute("idnr", workflow.getAttribute("runid"));
		mon.setAttribute("name", workflow.getAttribute("object"));
		Element monitor = ex.add(mon, WORKFLOW);
		monitor.setAttribute("mode", TaskHandlers.ended(workflow) ? "archive" : "active");
		monitor.setAttribute("subType", "");
		monitor.setAttribute("ert", Integer.toString(ert(ex, workflow.getAttribute("object"))));
		monitor.setAttribute("state", workflow.getAttribute("status"));
		monitor.setAttribute("EH_ModUserIdnr", modify == null ? "0" : modify.getAttribute("user"));
		List<Element> runs = MonitorHandlers.children(ex, workflow);
		if (struct == null) {
			for (Element run : runs) {
				Element task = ex.add(monitor, "task");
				task.setAttribute("Lnr", run.getAttribute("lnr"));
				task.setAttribute("OType", run.getAttribute("type"));
				task.setAttribute("Object", run.getAttribute("object"));
				task.setAttribute("Col", Integer.toString(number(run.getAttribute("lnr"))));
				task.setAttribute("Row", "1");
				ex.add(task, "predecessors");
				monitorTask(ex, task, workflow, run);
			}
			return;
		}
		for (Element design : StandInData.children(struct, "task")) {
			Element task = (Element) ex.replyDocument().importNode(design, true);
			monitor.appendChild(task);
			monitorTask(ex, task, workflow, runAt(runs, design.getAttribute("Lnr")));
		}
	}

	private static void monitorTask(Exchange ex, Element task, Element workflow, Element run) {
		task.setAttribute("Idnr", run != null ? run.getAttribute("runid") : workflow.getAttribute("runid") + "/" + task.getAttribute("Lnr"));
		task.setAttribute("ert", Integer.toString(ert(ex, task.getAttribute("Object"))));
		String start = run == null ? "" : run.getAttribute("start");
		task.setAttribute("Text5", start.length() > 11 ? start.substring(11) : "");
		task.setAttribute("startTimestamp", start);
		int status = -1;
		Element after = StandInData.child(task, "after");
		if (run != null) {
			status = StandInData.status(run);
			task.setAttribute("OTypeEH", run.getAttribute("type"));
			task.setAttribute("Cmt", StandInData.children(run, "comment").isEmpty() ? "0" : "1");
		} else if (after != null && after.getAttribute("ActFlg").equals("0")) {
			status = MADE_INACTIVE;
		} else if (after != null && after.getAttribute("HoldFlg").equals("1")) {
			status = WAITING_RELEASE;
		}
		task.setAttribute("EJPP_Status", status < 0 ? "" : Integer.toString(status));
		task.setAttribute("State", status < 0 ? "" : TaskHandlers.statusText(ex, status));
	}

	/**
	 * OpenProcessFlowModification: opens the workflow run (not ended) for modification by the
	 * session's user with a copy of its structure and answers its monitor; refused while another
	 * user modifies it.
	 */
	static void openModification(Exchange ex) {
		Element workflow = MonitorHandlers.task(ex, ex.request(), ex.request().getAttribute("idnr"));
		if (workflow == null) {
			return;
		}
		if (!workflow.getAttribute("type").equals("JOBP") || TaskHandlers.ended(workflow)) {
			TaskHandlers.refuse(ex, ex.request(), workflow);
			return;
		}
		Element modify = StandInData.child(workflow, "modify");
		if (modify != null && !modify.getAttribute("user").equals(userIdnr(ex))) {
			ex.messageBox(MODIFIED_ELSEWHERE, workflow.getAttribute("object"), workflow.getAttribute("runid"), modify.getAttribute("by"));
			return;
		}
		if (modify == null) {
			Document doc = workflow.getOwnerDocument();
			modify = doc.createElement("modify");
			modify.setAttribute("user", userIdnr(ex));
			modify.setAttribute("by", SystemData.userName(ex));
			Element struct = struct(ex, workflow, WORKFLOW);
			modify.appendChild(struct == null ? doc.createElement(WORKFLOW) : struct.cloneNode(true));
			workflow.appendChild(modify);
		}
		workflowMonitor(ex, workflow);
	}

	/** @return the workflow run the request names, open for modification by the session's user; else null after the answer */
	private static Element modification(Exchange ex) {
		Element workflow = MonitorHandlers.task(ex, ex.request(), ex.request().getAttribute("idnr"));
		if (workflow == null) {
			return null;
		}
		Element modify = StandInData.child(workflow, "modify");
		if (modify == null) {
			ex.messageBox(NOT_OPEN_FOR_MODIFICATION, workflow.getAttribute("object"), workflow.getAttribute("runid"));
			return null;
		}
		if (!modify.getAttribute("user").equals(userIdnr(ex))) {
			ex.messageBox(MODIFIED_ELSEWHERE, workflow.getAttribute("object"), workflow.getAttribute("runid"), modify.getAttribute("by"));
			return null;
		}
		return workflow;
	}

	/**
	 * ModifyProcessFlowMonitor: changes the modification's copy (the predecessors marked action add or
	 * remove of each mod_task by its Lnr; each add_task appended with the next Lnr, in the next column
	 * when it has none) and answers the monitor.
	 */
	static void modify(Exchange ex) {
		Element workflow = modification(ex);
		if (workflow == null) {
			return;
		}
		Element pending = MonitorHandlers.path(workflow, "modify", WORKFLOW);
		Element sent = StandInData.child(ex.request(), WORKFLOW);
		for (Element changed : StandInData.children(MonitorHandlers.path(sent, "mod_task"), "task")) {
			Element task = taskAt(pending, changed.getAttribute("Lnr"));
			if (task == null) {
				ex.messageBox(Messages.TASK_NOT_FOUND, workflow.getAttribute("runid") + "/" + changed.getAttribute("Lnr"));
				return;
			}
			changePredecessors(task, changed);
		}
		for (Element added : StandInData.children(MonitorHandlers.path(sent, "add_task"), "task")) {
			Element task = (Element) pending.getOwnerDocument().importNode(added, true);
			task.setAttribute("Lnr", Integer.toString(next(pending, "Lnr")));
			if (number(task.getAttribute("Col")) <= 0) {
				task.setAttribute("Col", Integer.toString(next(pending, "Col")));
				task.setAttribute("Row", "1");
			}
			pending.appendChild(task);
		}
		workflowMonitor(ex, workflow);
	}

	private static void changePredecessors(Element task, Element changed) {
		Element predecessors = StandInData.child(task, "predecessors");
		if (predecessors == null) {
			predecessors = (Element) task.appendChild(task.getOwnerDocument().createElement("predecessors"));
		}
		for (Element pre : StandInData.children(StandInData.child(changed, "predecessors"), "pre")) {
			Element existing = null;
			for (Element p : StandInData.children(predecessors, "pre")) {
				if (p.getAttribute("PreLnr").equals(pre.getAttribute("PreLnr"))) {
					existing = p;
				}
			}
			if (pre.getAttribute("action").equals("add") && existing == null) {
				Element added = (Element) predecessors.appendChild(task.getOwnerDocument().createElement("pre"));
				added.setAttribute("BranchType", "0");
				added.setAttribute("PreLnr", pre.getAttribute("PreLnr"));
				added.setAttribute("When", pre.getAttribute("When"));
			} else if (pre.getAttribute("action").equals("remove") && existing != null) {
				predecessors.removeChild(existing);
			}
		}
	}

	/** CloseProcessFlowModification: COMMIT makes the modification's copy the run's structure, RESET drops it. */
	static void closeModification(Exchange ex) {
		Element workflow = modification(ex);
		if (workflow == null) {
			return;
		}
		Element modify = StandInData.child(workflow, "modify");
		if (ex.request().getAttribute("action").equals("COMMIT")) {
			Element own = StandInData.child(workflow, WORKFLOW);
			if (own != null) {
				workflow.removeChild(own);
			}
			workflow.appendChild(StandInData.child(modify, WORKFLOW));
		}
		workflow.removeChild(modify);
	}

	/**
	 * AddJobPlanTask: the {@code <task>} the object (newtask/newTask) would be in a workflow, Lnr 0;
	 * an external dependency ({@code <XTRNL>}) when AllowExternal is 1. An unknown object gives
	 * OBJECT_NOT_FOUND.
	 */
	static void newWorkflowTask(Exchange ex) {
		Element sent = StandInData.child(ex.request(), "newtask");
		String name = param(sent, "newTask");
		Element object = SearchHandlers.object(ex, name);
		if (object == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, name);
			return;
		}
		boolean external = param(sent, "AllowExternal").equals("1");
		Element task = ex.add("task");
		for (String attribute : new String[] {"BranchType", "Col", "Lnr", "Row"}) {
			task.setAttribute(attribute, "0");
		}
		task.setAttribute("Idnr", object.getAttribute("idnr"));
		task.setAttribute("OType", external ? "<XTRNL>" : StandInData.type(object));
		task.setAttribute("Object", object.getAttribute("name"));
		task.setAttribute("ParentObject", "");
		task.setAttribute("OH_TITLE", MonitorHandlers.text(object, "HEADER", "Title"));
		task.setAttribute("Alias", param(sent, "Alias"));
		for (String attribute : new String[] {"State", "Text1", "Text2", "Text3", "Text4", "Text5", "Text6", "subType"}) {
			task.setAttribute(attribute, "");
		}
		if (external) {
			Element dependency = ex.add(task, "external");
			dependency.setAttribute("AfterJobPlanStart", "0");
			dependency.setAttribute("ExpectedState", "");
		} else {
			Element after = ex.add(task, "after");
			after.setAttribute("ActFlg", "1");
			after.setAttribute("AtimOn", "0");
			after.setAttribute("ErlstStDays", "0");
			after.setAttribute("ErlstStTime", "00:00");
			after.setAttribute("ErlstStTimeTZ", "");
			after.setAttribute("HoldFlg", "0");
			Element when = ex.add(task, "when");
			for (String attribute : new String[] {"ChkWhenExec", "LtstEndDays", "LtstSt", "LtstStDays", "WCTypeOR", "WElseA",
					"WElseS", "WElseX", "WtimOn"}) {
				when.setAttribute(attribute, "0");
			}
			for (String attribute : new String[] {"LtstEndTime", "LtstStTime", "LtstTimeTZ", "WhenExecute"}) {
				when.setAttribute(attribute, "");
			}
			when.setAttribute("WCTypeAND", "1");
			when.setAttribute("WElseH", "1");
			ex.add(task, "predecessors").setAttribute("CaleOn", "1");
		}
		Element calendars = ex.add(task, "calendars");
		calendars.setAttribute("CCTypeOne", "1");
		calendars.setAttribute("CaleOn", "0");
	}

	/**
	 * SetJobPlanBreakPoint, RemoveJobPlanBreakPoint, SetJobPlanTaskInactive, SetJobPlanTaskActive:
	 * sets the flag of the after element of a task of a workflow run (idnr "runid/lnr", or the run
	 * id of its child task) in the run's structure and in an open modification's copy. Refused for
	 * a workflow that ended, for START, END and external dependencies, and for a task that started.
	 */
	private static void setFlag(Exchange ex, String flag, String value) {
		for (Element request : SystemData.requests(ex)) {
			String idnr = request.getAttribute("idnr");
			int slash = idnr.indexOf('/');
			Element workflow;
			String lnr;
			if (slash < 0) {
				Element child = MonitorHandlers.task(ex, request, idnr);
				if (child == null) {
					continue;
				}
				if (child.getAttribute("parent").isEmpty()) {
					TaskHandlers.refuse(ex, request, child);
					continue;
				}
				workflow = ex.data().task(ex.session().getClient(), Integer.parseInt(child.getAttribute("parent")));
				lnr = child.getAttribute("lnr");
			} else {
				workflow = MonitorHandlers.task(ex, request, idnr.substring(0, slash));
				lnr = idnr.substring(slash + 1);
			}
			if (workflow == null) {
				continue;
			}
			if (!workflow.getAttribute("type").equals("JOBP") || TaskHandlers.ended(workflow)) {
				TaskHandlers.refuse(ex, request, workflow);
				continue;
			}
			Element design = taskAt(struct(ex, workflow, WORKFLOW), lnr);
			if (design == null) {
				ex.messageBox(Messages.TASK_NOT_FOUND, idnr);
				continue;
			}
			Element run = runAt(MonitorHandlers.children(ex, workflow), lnr);
			if (design.getAttribute("OType").startsWith("<")) {
				TaskHandlers.refuse(ex, request, workflow);
				continue;
			}
			if (run != null && (run.hasAttribute("start") || TaskHandlers.ended(run))) {
				TaskHandlers.refuse(ex, request, run);
				continue;
			}
			after(taskAt(ownStruct(ex, workflow, WORKFLOW), lnr)).setAttribute(flag, value);
			Element pending = taskAt(MonitorHandlers.path(workflow, "modify", WORKFLOW), lnr);
			if (pending != null) {
				after(pending).setAttribute(flag, value);
			}
		}
	}

	/** RerunWorkflow: an ended workflow runs again (status 1550, started now); the child tasks of its last pass leave the window. */
	static void rerun(Exchange ex) {
		Element workflow = MonitorHandlers.task(ex, ex.request(), ex.request().getAttribute("idnr"));
		if (workflow == null) {
			return;
		}
		if (!workflow.getAttribute("type").equals("JOBP") || !TaskHandlers.ended(workflow)) {
			TaskHandlers.refuse(ex, ex.request(), workflow);
			return;
		}
		for (Element run : MonitorHandlers.children(ex, workflow)) {
			run.setAttribute("deactivated", "1");
		}
		ex.data().setTaskStatus(workflow, ACTIVE);
		workflow.setAttribute("start", ex.data().now(ex.session().getClient()));
	}

	// ---- schedules

	/**
	 * {@code <JSCH_M>} with the JschStruct of the run (mode, state, Reload, StartTime): a task per task
	 * of its structure, with Idnr the run id of its child task (empty without one), State its status
	 * text and Text6 its status, Text7 and Text8 its planned start, or the next start without a run.
	 */
	static void scheduleMonitor(Exchange ex, Element schedule) {
		Element mon = ex.add("JSCH_M");
		mon.setAttribute("idnr", schedule.getAttribute("runid"));
		mon.setAttribute("name", schedule.getAttribute("object"));
		Element monitor = ex.add(mon, SCHEDULE);
		monitor.setAttribute("mode", TaskHandlers.ended(schedule) ? "archive" : "active");
		monitor.setAttribute("state", schedule.getAttribute("status"));
		monitor.setAttribute("Reload", schedule.getAttribute("reload").equals("1") ? "1" : "0");
		monitor.setAttribute("StartTime", schedule.getAttribute("start"));
		List<Element> runs = MonitorHandlers.children(ex, schedule);
		for (Element design : StandInData.children(struct(ex, schedule, SCHEDULE), "task")) {
			scheduleTask(ex, monitor, design, runAt(runs, design.getAttribute("Lnr")));
		}
	}

	private static void scheduleTask(Exchange ex, Element parent, Element design, Element run) {
		Element task = (Element) ex.replyDocument().importNode(design, true);
		parent.appendChild(task);
		task.setAttribute("Idnr", run == null ? "" : run.getAttribute("runid"));
		String next = run == null ? nextStart(ex, design) : run.getAttribute("planned");
		task.setAttribute("Text7", next);
		task.setAttribute("Text8", next);
		task.setAttribute("Text6", run == null ? "" : run.getAttribute("status"));
		task.setAttribute("State", run == null ? "" : TaskHandlers.statusText(ex, StandInData.status(run)));
		task.setAttribute("v19", run == null || StandInData.children(run, "comment").isEmpty() ? "CMT0" : "CMT1");
	}

	/** @return the next start of the schedule task after now (client time), "" when inactive or none within a year */
	private static String nextStart(Exchange ex, Element design) {
		Element after = StandInData.child(design, "after");
		if (after == null || !after.getAttribute("ActFlg").equals("1")) {
			return "";
		}
		int client = ex.session().getClient();
		LocalDateTime now = LocalDateTime.parse(ex.data().now(client), StandInData.STAMP);
		String time = after.getAttribute("ErlstStTime");
		LocalTime at = time.isEmpty() ? LocalTime.MIDNIGHT : LocalTime.parse(time);
		int days = number(after.getAttribute("ErlstStDays"));
		for (LocalDate day = now.toLocalDate().minusDays(days); day.isBefore(now.toLocalDate().plusDays(367)); day = day.plusDays(1)) {
			LocalDateTime start = day.plusDays(days).atTime(at);
			if (start.isAfter(now) && ForecastHandlers.calendarsHold(ex.data().client(client), design, day)) {
				return start.format(StandInData.STAMP);
			}
		}
		return "";
	}

	/**
	 * AddScheduleTask: the {@code <task>} the object (newjtask/newTask) would be in a schedule, active,
	 * start 00:00. AddScheduleMonitorTask (parentIdnr, a schedule run that has not ended): the task
	 * is added to the run's structure with the next Lnr and answered as its monitor shows it.
	 */
	static void newScheduleTask(Exchange ex) {
		Element sent = StandInData.child(ex.request(), "newjtask");
		String name = param(sent, "newTask");
		Element object = SearchHandlers.object(ex, name);
		if (object == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, name);
			return;
		}
		Document doc = ex.data().root().getOwnerDocument();
		Element design = doc.createElement("task");
		design.setAttribute("Idnr", object.getAttribute("idnr"));
		design.setAttribute("Lnr", "");
		design.setAttribute("OType", StandInData.type(object));
		design.setAttribute("Object", object.getAttribute("name"));
		for (String attribute : new String[] {"Text1", "Text2", "Text3", "Text4", "Text5"}) {
			design.setAttribute(attribute, "");
		}
		Element after = (Element) design.appendChild(doc.createElement("after"));
		after.setAttribute("ActFlg", "1");
		after.setAttribute("AtimBox", "");
		after.setAttribute("ErlstStDays", "0");
		after.setAttribute("ErlstStTime", "00:00");
		Element calendars = (Element) design.appendChild(doc.createElement("calendars"));
		for (String attribute : new String[] {"CCTypeAll", "CCTypeExt", "CCTypeNone", "CaleOn"}) {
			calendars.setAttribute(attribute, "0");
		}
		calendars.setAttribute("CCTypeOne", "1");
		String parent = sent == null ? "" : sent.getAttribute("parentIdnr");
		if (parent.isEmpty()) {
			ex.copy(design);
			return;
		}
		Element schedule = MonitorHandlers.task(ex, ex.request(), parent);
		if (schedule == null) {
			return;
		}
		if (!schedule.getAttribute("type").equals("JSCH") || TaskHandlers.ended(schedule)) {
			TaskHandlers.refuse(ex, ex.request(), schedule);
			return;
		}
		Element struct = ownStruct(ex, schedule, SCHEDULE);
		design.setAttribute("Lnr", Integer.toString(next(struct, "Lnr")));
		struct.appendChild(design);
		scheduleTask(ex, ex.reply(), design, null);
	}

	/**
	 * ResetScheduleTask (idnr "runid/lnr" per request): the task's run leaves the window and a new
	 * run waits for its next start (1698). Refused for a schedule that ended, a task whose run has
	 * started and not ended, and a task with no next start.
	 */
	static void resetScheduleTask(Exchange ex) {
		for (Element request : SystemData.requests(ex)) {
			String idnr = request.getAttribute("idnr");
			int slash = idnr.indexOf('/');
			Element schedule = MonitorHandlers.task(ex, request, slash < 0 ? idnr : idnr.substring(0, slash));
			if (schedule == null) {
				continue;
			}
			if (!schedule.getAttribute("type").equals("JSCH") || TaskHandlers.ended(schedule)) {
				TaskHandlers.refuse(ex, request, schedule);
				continue;
			}
			String lnr = slash < 0 ? "" : idnr.substring(slash + 1);
			Element design = taskAt(struct(ex, schedule, SCHEDULE), lnr);
			if (design == null) {
				ex.messageBox(Messages.TASK_NOT_FOUND, idnr);
				continue;
			}
			Element run = runAt(MonitorHandlers.children(ex, schedule), lnr);
			String next = nextStart(ex, design);
			if (run != null && run.hasAttribute("start") && !TaskHandlers.ended(run) || next.isEmpty()) {
				TaskHandlers.refuse(ex, request, run != null ? run : schedule);
				continue;
			}
			if (run != null) {
				run.setAttribute("deactivated", "1");
			}
			Element planned = ex.data().addTask(ex.session().getClient(), design.getAttribute("Object"), design.getAttribute("OType"),
					WAITING_TIME, StandInData.runId(schedule));
			planned.setAttribute("lnr", lnr);
			planned.setAttribute("queue", schedule.getAttribute("queue"));
			planned.setAttribute("user", SystemData.userName(ex));
			planned.setAttribute("planned", next);
		}
	}

	/**
	 * ReloadNextTurnaround: the schedule object (by idnr, else objectName) reloads at the next
	 * turnaround in each of its runs that has not ended; SCHEDULE_NOT_RUNNING without one.
	 */
	static void reload(Exchange ex) {
		String idnr = ex.request().getAttribute("idnr");
		String name = ex.request().getAttribute("objectName");
		Element object = idnr.isEmpty() ? SearchHandlers.object(ex, name) : SearchHandlers.objectByIdnr(SearchHandlers.client(ex), idnr);
		if (object == null || !object.getNodeName().equals("JSCH")) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, idnr.isEmpty() ? name : idnr);
			return;
		}
		boolean running = false;
		for (Element task : ex.data().tasks(ex.session().getClient())) {
			if (task.getAttribute("type").equals("JSCH") && task.getAttribute("object").equals(object.getAttribute("name"))
					&& !TaskHandlers.ended(task) && !task.getAttribute("deactivated").equals("1")) {
				task.setAttribute("reload", "1");
				running = true;
			}
		}
		if (!running) {
			ex.messageBox(SCHEDULE_NOT_RUNNING, object.getAttribute("name"));
		}
	}
}
