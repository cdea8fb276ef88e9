// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Starting objects: executeobject (ExecuteObject now; ExecuteObjects sends one request element per
 * name), setexecuteonce and setexecuteperiod from the explorer (ExecuteObject once and recurring),
 * setexecuteperiod from the activity window (ModifyRecurringTask), getexecuteonce,
 * getexecuteperiod, the prompt sets asked at the start (getdyncomponent for AddPromptSet, setread
 * for SubmitForm, cancelread for CancelForm, closeprompt for ClosePrompt), goimmonce and goimmjsch
 * (RunScheduledTask) and goimmtask (RunJobPlanTask).
 * <p>
 * A start adds a task with a new run id to the task store of the session's client, which the
 * activity window then lists, and answers {@code <quitt idnr="run id" msgNr msgInsert>}. A workflow
 * that starts adds a task per object of its structure: those after its START begin, the others wait
 * for their predecessor (1700). A schedule adds a task per object, waiting for its start time
 * (1698). A recurring execution is a C_PERIOD task that keeps the EXECUTEPERIOD sent.
 * <p>
 * An object with prompt sets attached waits for user input (1301) first: per prompt set the server
 * sends the client a form ({@code <ucread>}) before the answer, and keeps a {@code prompt} on the
 * task. Once every form is submitted the task takes the status of its start; a cancelled form
 * cancels the task; a closed one leaves it waiting.
 */
public final class ExecuteHandlers {

	private static final int WAITING_INPUT = 1301;
	private static final int ACTIVE = 1550;
	private static final int WAITING_RELEASE = 1682;
	private static final int WAITING_TIME = 1698;
	private static final int WAITING_PREDECESSOR = 1700;
	private static final int WAITING_PRECONDITION = 1703;
	private static final int CANCELLED = 1850;
	private static final int TIMED_OUT = 1940;

	private ExecuteHandlers() {
	}

	static void register(Handlers h) {
		h.register("executeobject", ExecuteHandlers::executeNow);
		h.register("oh", "setexecuteonce", ExecuteHandlers::executeOnce);
		h.register("oh", "setexecuteperiod", ExecuteHandlers::executeRecurring);
		h.register("eh", "setexecuteperiod", ExecuteHandlers::modifyRecurring);
		h.register("getexecuteonce", ExecuteHandlers::executeOnceSettings);
		h.register("getexecuteperiod", ExecuteHandlers::recurringSettings);
		h.register("getdyncomponent", ExecuteHandlers::promptSetDefinition);
		h.register("setread", ExecuteHandlers::submitForm);
		h.register("cancelread", ExecuteHandlers::cancelForm);
		h.register("closeprompt", ExecuteHandlers::closePrompt);
		h.register("goimmonce", ExecuteHandlers::runScheduled);
		h.register("goimmjsch", ExecuteHandlers::runScheduled);
		h.register("goimmtask", ExecuteHandlers::runWorkflowTask);
	}

	// ---- starts

	/** ExecuteObject and ExecuteObjects: each object named starts now. */
	static void executeNow(Exchange ex) {
		for (Element r : SystemData.requests(ex)) {
			Element object = executable(ex, r.getAttribute("objectName"));
			if (object != null) {
				Element task = newTask(ex, object, "", StandInData.type(object));
				launch(ex, task, object, ACTIVE);
				quitt(ex, task);
			}
		}
	}

	/**
	 * ExecuteObject once (TAB_PARAMX): in the queue ExecQueue, under the alias AliasName; it waits
	 * for a manual release, or for the start time ExecDate ExecTime (a time passed starts it now,
	 * or times it out when immediate start is forbidden, checkflag 2), else starts now.
	 */
	static void executeOnce(Exchange ex) {
		Element r = ex.request();
		Element object = executable(ex, r.getAttribute("objectName"));
		Element p = StandInData.below(r, "TAB_PARAMX");
		if (object == null || !queueKnown(ex, StandInData.textBelow(p, "ExecQueue"))) {
			return;
		}
		int client = ex.session().getClient();
		String planned = "";
		int status = ACTIVE;
		if (StandInData.textBelow(p, "Chk_WaitForRelease").equals("1")) {
			status = WAITING_RELEASE;
		} else if (StandInData.textBelow(p, "ExecAt").equals("1")) {
			planned = StandInData.textBelow(p, "ExecDate") + " " + StandInData.textBelow(p, "ExecTime") + ":00";
			if (planned.compareTo(ex.data().now(client)) > 0) {
				status = WAITING_TIME;
			} else if (r.getAttribute("checkflag").equals("2")) {
				status = TIMED_OUT;
			}
		}
		Element task = newTask(ex, object, StandInData.textBelow(p, "AliasName"), StandInData.type(object));
		task.setAttribute("queue", StandInData.textBelow(p, "ExecQueue"));
		if (!planned.isEmpty()) {
			task.setAttribute("planned", planned);
		}
		if (StandInData.textBelow(p, "UseLDate").equals("1")) {
			task.setAttribute("logicalDate", StandInData.textBelow(p, "LogDate") + " " + StandInData.textBelow(p, "LogTime"));
			task.setAttribute("logicalTZ", StandInData.textBelow(p, "ExecLogTZ"));
		}
		launch(ex, task, object, status);
		quitt(ex, task);
	}

	/** ExecuteObject recurring: a C_PERIOD task of the object in the queue of the definition, keeping it. */
	static void executeRecurring(Exchange ex) {
		Element r = ex.request();
		Element object = executable(ex, r.getAttribute("objectName"));
		Element period = StandInData.below(r, "EXECUTEPERIOD");
		if (object == null || !queueKnown(ex, StandInData.textBelow(period, "Queue"))) {
			return;
		}
		Element task = newTask(ex, object, "", "C_PERIOD");
		task.setAttribute("queue", StandInData.textBelow(period, "Queue"));
		Element kept = (Element) task.appendChild(task.getOwnerDocument().importNode(period, true));
		kept.setAttribute("name", object.getAttribute("name"));
		launch(ex, task, object, ACTIVE);
		quitt(ex, task);
	}

	/** ModifyRecurringTask: the recurring execution of an unended C_PERIOD task keeps the definition sent. */
	static void modifyRecurring(Exchange ex) {
		Element r = ex.request();
		Element task = TaskHandlers.find(ex, r, false);
		if (task == null) {
			return;
		}
		Element kept = StandInData.child(task, "EXECUTEPERIOD");
		if (kept == null || TaskHandlers.ended(task)) {
			TaskHandlers.refuse(ex, r, task);
			return;
		}
		Element period = StandInData.below(r, "EXECUTEPERIOD");
		if (!queueKnown(ex, StandInData.textBelow(period, "Queue"))) {
			return;
		}
		Element changed = (Element) task.getOwnerDocument().importNode(period, true);
		changed.setAttribute("name", kept.getAttribute("name"));
		task.replaceChild(changed, kept);
		task.setAttribute("queue", StandInData.textBelow(period, "Queue"));
	}

	// ---- settings of a start

	/**
	 * GetExecuteOnce: the TAB_PARAMX of a task (idnr) as it was started, or the defaults of an
	 * object (objectName): now, its queue and time zone.
	 */
	static void executeOnceSettings(Exchange ex) {
		Element r = ex.request();
		if (r.hasAttribute("idnr")) {
			Element task = TaskHandlers.find(ex, r, false);
			if (task == null) {
				return;
			}
			String planned = task.getAttribute("planned");
			String logical = task.getAttribute("logicalDate");
			boolean release = StandInData.status(task) == WAITING_RELEASE;
			onceSettings(ex, planned.isEmpty() && !release, planned.isEmpty() ? task.getAttribute("activation") : planned,
					logical.isEmpty() ? task.getAttribute("activation") : logical, !logical.isEmpty(),
					task.getAttribute("logicalTZ"), task.getAttribute("queue"), release,
					task.hasAttribute("aliasOf") ? task.getAttribute("object") : "");
			return;
		}
		Element object = SearchHandlers.object(ex, r.getAttribute("objectName"));
		if (object == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, r.getAttribute("objectName"));
			return;
		}
		String now = ex.data().now(ex.session().getClient());
		onceSettings(ex, true, now, now, false, StandInData.textBelow(object, "TZ"), queue(object), false, "");
	}

	private static void onceSettings(Exchange ex, boolean now, String exec, String logical, boolean useLogical, String tz,
			String queue, boolean release, String alias) {
		Element p = ex.add("TAB_PARAMX");
		ex.addText(p, "ExecImm", now ? "1" : "0");
		ex.addText(p, "ExecAt", now || release ? "0" : "1");
		ex.addText(p, "ExecDate", exec.substring(0, 10));
		ex.addText(p, "ExecTime", exec.substring(11, 16));
		ex.addText(p, "UseLDate", useLogical ? "1" : "0");
		ex.addText(p, "LogDate", logical.substring(0, 10));
		ex.addText(p, "LogTime", logical.substring(11, 16));
		ex.addText(p, "ExecLogTZ", tz);
		ex.addText(p, "ExecQueue", queue);
		ex.addText(p, "Chk_WaitForRelease", release ? "1" : "0");
		ex.addText(p, "AliasName", alias);
	}

	/**
	 * GetExecutePeriod: the EXECUTEPERIOD of a recurring task by idnr (src ah: also one out of the
	 * window), or of the latest unended recurring task of an object by objectName.
	 */
	static void recurringSettings(Exchange ex) {
		Element r = ex.request();
		Element task = null;
		if (r.hasAttribute("objectName")) {
			String name = r.getAttribute("objectName");
			if (SearchHandlers.object(ex, name) == null) {
				ex.messageBox(Messages.OBJECT_NOT_FOUND, name);
				return;
			}
			for (Element t : ex.data().tasks(ex.session().getClient())) {
				if (t.getAttribute("type").equals("C_PERIOD") && t.getAttribute("object").equalsIgnoreCase(name)
						&& !t.getAttribute("deactivated").equals("1") && !TaskHandlers.ended(t)) {
					task = t;
				}
			}
			if (task == null) {
				ex.messageBox(Messages.NO_RECURRING, name);
				return;
			}
		} else {
			task = TaskHandlers.find(ex, r, r.getAttribute("src").equals("ah"));
			if (task == null) {
				return;
			}
			if (StandInData.child(task, "EXECUTEPERIOD") == null) {
				TaskHandlers.refuse(ex, r, task);
				return;
			}
		}
		ex.copy(StandInData.child(task, "EXECUTEPERIOD"));
	}

	// ---- prompt sets

	/**
	 * AddPromptSet: the prompt set named {@code component} as an object holds it, its values the
	 * PRPT object's defaults: {@code <node type="PROMPTSET"><PROMPTSET idnr name><PRPTBOX>}.
	 */
	static void promptSetDefinition(Exchange ex) throws Exception {
		String name = ex.request().getAttribute("component");
		Element prpt = SearchHandlers.object(ex, name);
		if (prpt == null || !prpt.getNodeName().equals("PRPT")) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, name);
			return;
		}
		Element node = ex.add("node");
		node.setAttribute("content", "1");
		node.setAttribute("id", prpt.getAttribute("name"));
		node.setAttribute("name", prpt.getAttribute("name"));
		node.setAttribute("type", "PROMPTSET");
		Element set = ex.add(node, "PROMPTSET");
		set.setAttribute("idnr", prpt.getAttribute("idnr"));
		set.setAttribute("name", prpt.getAttribute("name"));
		Element box = ex.add(set, "PRPTBOX");
		box.setAttribute("promptset", prpt.getAttribute("name"));
		box.setAttribute("prptmode", "0");
		for (Element value : StandInData.elements(defaults(prpt))) {
			box.appendChild(ex.replyDocument().importNode(value, true));
		}
	}

	/**
	 * SubmitForm: the values of the form (xread/read) answer the prompt of that acv; the task takes
	 * the status of its start once no prompt asked at the start is left unanswered.
	 */
	static void submitForm(Exchange ex) {
		Element r = ex.request();
		Element xread = StandInData.below(r, "xread");
		Element task = TaskHandlers.find(ex, xread, false);
		Element prompt = task == null ? null : openPrompt(ex, task, r.getAttribute("acv"));
		if (prompt == null) {
			return;
		}
		Element box = (Element) prompt.appendChild(task.getOwnerDocument().createElement("PRPTBOX"));
		for (Element value : StandInData.elements(StandInData.below(xread, "read"))) {
			Element kept = (Element) box.appendChild(task.getOwnerDocument().createElement(value.getNodeName()));
			kept.setAttribute("promptname", value.getNodeName());
			kept.setAttribute("msgnr", "-1");
			kept.setAttribute("msginsert", "");
			kept.setAttribute("altview", "0");
			kept.setAttribute("haslist", "0");
			kept.setTextContent(value.getTextContent());
		}
		for (Element other : StandInData.children(task, "prompt")) {
			if (other.hasAttribute("acv") && StandInData.child(other, "PRPTBOX") == null) {
				return;
			}
		}
		become(ex, task, Integer.parseInt(prompt.getAttribute("after")));
	}

	/** CancelForm: the task whose form is cancelled is cancelled (1850). */
	static void cancelForm(Exchange ex) {
		for (Element r : SystemData.requests(ex)) {
			Element task = TaskHandlers.find(ex, StandInData.below(r, "xread"), false);
			if (task != null && openPrompt(ex, task, r.getAttribute("acv")) != null) {
				ex.data().setTaskStatus(task, CANCELLED);
			}
		}
	}

	/** ClosePrompt: the open prompts of the task are closed unanswered; the task still waits for input. */
	static void closePrompt(Exchange ex) {
		for (Element r : SystemData.requests(ex)) {
			Element task = TaskHandlers.find(ex, r, false);
			if (task != null && openPrompt(ex, task, null) != null) {
				for (Element prompt : StandInData.children(task, "prompt")) {
					if (prompt.hasAttribute("acv") && StandInData.child(prompt, "PRPTBOX") == null) {
						prompt.setAttribute("closed", "1");
					}
				}
			}
		}
	}

	/**
	 * @return the prompt of the task waiting for input that was asked with this acv (any, when null)
	 *         and is neither answered nor closed; null (and NO_OPEN_PROMPT) when there is none
	 */
	private static Element openPrompt(Exchange ex, Element task, String acv) {
		if (StandInData.status(task) == WAITING_INPUT) {
			for (Element prompt : StandInData.children(task, "prompt")) {
				if (prompt.hasAttribute("acv") && (acv == null || prompt.getAttribute("acv").equals(acv))
						&& StandInData.child(prompt, "PRPTBOX") == null && !prompt.getAttribute("closed").equals("1")) {
					return prompt;
				}
			}
		}
		ex.messageBox(Messages.NO_OPEN_PROMPT, task.getAttribute("object"), task.getAttribute("runid"));
		return null;
	}

	/**
	 * Asks for the prompt sets attached to the object (DYNVALUES nodes of type PROMPTSET): per
	 * prompt set a {@code prompt} on the task and a form to the client.
	 *
	 * @return whether any was asked
	 */
	private static boolean ask(Exchange ex, Element task, Element object, int after) throws Exception {
		boolean asked = false;
		NodeList nodes = object.getElementsByTagName("node");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element node = (Element) nodes.item(i);
			Element prpt = SearchHandlers.object(ex, node.getAttribute("name"));
			if (!node.getAttribute("type").equals("PROMPTSET") || node.getAttribute("content").equals("0") || prpt == null
					|| !prpt.getNodeName().equals("PRPT")) {
				continue;
			}
			Element prompt = (Element) task.appendChild(task.getOwnerDocument().createElement("prompt"));
			prompt.setAttribute("set", prpt.getAttribute("name"));
			prompt.setAttribute("acv", task.getAttribute("runid") + "." + StandInData.children(task, "prompt").size());
			prompt.setAttribute("after", Integer.toString(after));
			Element box = StandInData.below(node, "PRPTBOX");
			form(ex, task, prompt, prpt, box != null ? box : defaults(prpt));
			asked = true;
		}
		return asked;
	}

	/**
	 * Sends the form of a prompt set, as the client reads it:
	 * {@code <ucread><xread acv idnr><read>presets</read></xread><dialog text><readpanel>items}. The
	 * PRPT object's text (pass when shown as password), integer, combo (the keys of the static
	 * VARA it refers to) and label elements become the items.
	 */
	private static void form(Exchange ex, Element task, Element prompt, Element prpt, Element presets) throws Exception {
		Element read = ex.add(ex.notice(), "ucread");
		Element xread = ex.add(read, "xread");
		xread.setAttribute("acv", prompt.getAttribute("acv"));
		xread.setAttribute("idnr", task.getAttribute("runid"));
		xread.setAttribute("src", "eh");
		Element values = ex.add(xread, "read");
		Element panel = StandInData.below(PromptHandlers.parse(prpt, "XUIEDITOR").getDocumentElement(), "readpanel");
		Element dialog = ex.add(read, "dialog");
		dialog.setAttribute("text", panel.getAttribute("text"));
		Element items = ex.add(dialog, "readpanel");
		for (Element element : StandInData.elements(panel)) {
			String kind = element.getNodeName();
			String id = element.getAttribute("id");
			Element item;
			if (kind.equals("text")) {
				item = ex.add(items, property(element, "showaspassword").equals("1") ? "pass" : "text");
				item.setAttribute("len", or(property(element, "len"), "255"));
			} else if (kind.equals("integer")) {
				item = ex.add(items, "integer");
				item.setAttribute("min", or(property(element, "min"), "-999999999"));
				item.setAttribute("max", or(property(element, "max"), "999999999"));
				item.setAttribute("len", or(property(element, "len"), "10"));
			} else if (kind.equals("combo")) {
				item = ex.add(items, "combo");
				Element vara = SearchHandlers.object(ex, property(element, "reference"));
				for (Element row : StandInData.children(StandInData.below(vara, "Variables"), "row")) {
					ex.add(item, "itm").setAttribute("value", row.getAttribute("Name"));
				}
			} else if (kind.equals("label")) {
				item = ex.add(items, "label");
			} else {
				continue;
			}
			item.setAttribute("id", id);
			item.setAttribute("text", property(element, "text"));
			for (String flag : new String[] { "required", "upper" }) {
				if (property(element, flag).equals("1")) {
					item.setAttribute(flag, "1");
				}
			}
			Element preset = StandInData.below(presets, id);
			if (!kind.equals("label") && preset != null) {
				ex.addText(values, id, preset.getTextContent());
			}
		}
	}

	/** @return the PRPTBOX of the PRPT object's default values (PROMPTSETDATA) */
	private static Element defaults(Element prpt) throws Exception {
		return StandInData.below(PromptHandlers.parse(prpt, "DATAEDITOR").getDocumentElement(), "PRPTBOX");
	}

	/** @return a property of a PRPT dialog element: its attribute, else its properties/entry of that name; "" when neither */
	private static String property(Element element, String name) {
		if (element.hasAttribute(name)) {
			return element.getAttribute(name);
		}
		for (Element entry : StandInData.children(StandInData.child(element, "properties"), "entry")) {
			if (entry.getAttribute("name").equals(name)) {
				return entry.getTextContent();
			}
		}
		return "";
	}

	// ---- starting waiting tasks

	/** RunScheduledTask: a task waiting for its start time (by run id, or "schedule run id/position") starts now. */
	static void runScheduled(Exchange ex) {
		Element r = ex.request();
		Element task = TaskHandlers.find(ex, r, false);
		if (task == null) {
			return;
		}
		if (StandInData.status(task) != WAITING_TIME) {
			TaskHandlers.refuse(ex, r, task);
			return;
		}
		begin(ex, task);
	}

	/**
	 * RunJobPlanTask: a task of a workflow (by run id, or "workflow run id/lnr") waiting for its
	 * predecessor starts now; with force also one waiting for its preconditions.
	 */
	static void runWorkflowTask(Exchange ex) {
		Element r = ex.request();
		Element task = TaskHandlers.find(ex, r, false);
		if (task == null) {
			return;
		}
		String parent = task.getAttribute("parent");
		Element flow = parent.isEmpty() ? null : ex.data().task(ex.session().getClient(), Integer.parseInt(parent));
		int status = StandInData.status(task);
		if (flow == null || !flow.getAttribute("type").equals("JOBP")
				|| status != WAITING_PREDECESSOR && !(status == WAITING_PRECONDITION && r.getAttribute("force").equals("1"))) {
			TaskHandlers.refuse(ex, r, task);
			return;
		}
		begin(ex, task);
	}

	// ---- tasks

	/** @return a new task of the object (under the alias when one is given), with the agent, queue, user, priority and archive keys of the object */
	private static Element newTask(Exchange ex, Element object, String alias, String type) {
		String name = object.getAttribute("name");
		Element task = ex.data().addTask(ex.session().getClient(), alias.isEmpty() ? name : alias, type, WAITING_INPUT, 0);
		if (!alias.isEmpty()) {
			task.setAttribute("aliasOf", name);
		}
		describe(ex, task, object);
		return task;
	}

	private static void describe(Exchange ex, Element task, Element object) {
		String[] host = StandInData.textBelow(object, "HostDst").split("\\|");
		if (host.length > 1) {
			task.setAttribute("host", host[1]);
			task.setAttribute("platform", or(StandInData.textBelow(object, "HostATTR_Type"), host[0]));
		}
		task.setAttribute("queue", queue(object));
		task.setAttribute("user", SystemData.userName(ex));
		task.setAttribute("priority", or(StandInData.textBelow(object, "UC4Priority"), "0"));
		for (int key = 1; key <= 2; key++) {
			if (!StandInData.textBelow(object, "ArchiveKey" + key).isEmpty()) {
				task.setAttribute("archive" + key, StandInData.textBelow(object, "ArchiveKey" + key));
			}
		}
	}

	/** Asks the object's prompt sets, if any; else the task takes the status of its start at once. */
	private static void launch(Exchange ex, Element task, Element object, int status) {
		try {
			if (ask(ex, task, object, status)) {
				return;
			}
		} catch (Exception e) {
			throw new IllegalStateException("prompt set of " + object.getAttribute("name") + " not readable", e);
		}
		become(ex, task, status);
	}

	private static void become(Exchange ex, Element task, int status) {
		if (status == ACTIVE) {
			begin(ex, task);
		} else {
			ex.data().setTaskStatus(task, status);
		}
	}

	/** Starts the task now: status 1550, the start time, and the tasks of a workflow or schedule. */
	private static void begin(Exchange ex, Element task) {
		int client = ex.session().getClient();
		ex.data().setTaskStatus(task, ACTIVE);
		task.setAttribute("start", ex.data().now(client));
		Element object = SearchHandlers.object(ex, task.hasAttribute("aliasOf") ? task.getAttribute("aliasOf") : task.getAttribute("object"));
		if (object == null || !ex.data().childTasks(client, StandInData.runId(task)).isEmpty()) {
			return;
		}
		if (task.getAttribute("type").equals("JOBP")) {
			for (Element t : StandInData.children(StandInData.below(object, "JobpStruct"), "task")) {
				if (!t.getAttribute("OType").startsWith("<")) {
					Element child = child(ex, task, object, t, WAITING_PREDECESSOR);
					if (afterStart(object, t)) {
						begin(ex, child);
					}
				}
			}
		} else if (task.getAttribute("type").equals("JSCH")) {
			LocalDateTime now = LocalDateTime.parse(ex.data().now(client), StandInData.STAMP);
			for (Element t : StandInData.children(StandInData.below(object, "JschStruct"), "task")) {
				Element child = child(ex, task, object, t, WAITING_TIME);
				Element after = StandInData.child(t, "after");
				LocalDateTime at = now.toLocalDate().plusDays(after == null ? 0 : Integer.parseInt(or(after.getAttribute("ErlstStDays"), "0")))
						.atTime(LocalTime.parse(after == null ? "00:00" : or(after.getAttribute("ErlstStTime"), "00:00")));
				child.setAttribute("planned", (at.isAfter(now) ? at : at.plusDays(1)).format(StandInData.STAMP));
			}
		}
	}

	/** @return the new task of a structure's task (its Object, OType, Lnr) under the parent, in the workflow's child queue unless *OWN */
	private static Element child(Exchange ex, Element parent, Element object, Element t, int status) {
		Element child = ex.data().addTask(ex.session().getClient(), t.getAttribute("Object"), t.getAttribute("OType"), status,
				StandInData.runId(parent));
		child.setAttribute("lnr", t.getAttribute("Lnr"));
		Element childObject = SearchHandlers.object(ex, t.getAttribute("Object"));
		if (childObject != null) {
			describe(ex, child, childObject);
		} else {
			child.setAttribute("user", SystemData.userName(ex));
		}
		String queue = StandInData.textBelow(object, "ChildQueue");
		if (!queue.isEmpty() && !queue.equals("*OWN")) {
			child.setAttribute("queue", queue);
		}
		return child;
	}

	/** @return whether every predecessor of the structure's task is the START of the workflow */
	private static boolean afterStart(Element object, Element t) {
		List<String> starts = new ArrayList<>();
		for (Element other : StandInData.children(StandInData.below(object, "JobpStruct"), "task")) {
			if (other.getAttribute("OType").equals("<START>")) {
				starts.add(other.getAttribute("Lnr"));
			}
		}
		for (Element pre : StandInData.children(StandInData.child(t, "predecessors"), "pre")) {
			if (!starts.contains(pre.hasAttribute("PreLnr") ? pre.getAttribute("PreLnr") : pre.getAttribute("Lnr"))) {
				return false;
			}
		}
		return true;
	}

	private static void quitt(Exchange ex, Element task) {
		Element quitt = ex.add("quitt");
		quitt.setAttribute("idnr", task.getAttribute("runid"));
		quitt.setAttribute("msgNr", Integer.toString(Messages.ACTIVATED));
		quitt.setAttribute("msgInsert", task.getAttribute("object") + "|" + task.getAttribute("runid"));
	}

	// ---- objects

	/** @return the object of this name in the session's client if it can be executed; else null, with its message box */
	private static Element executable(Exchange ex, String name) {
		Element object = SearchHandlers.object(ex, name);
		if (object == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, name);
		} else if (!FolderHandlers.EXECUTABLE.contains(StandInData.type(object))) {
			ex.messageBox(Messages.NOT_ACTIVATABLE, name, StandInData.type(object));
			return null;
		}
		return object;
	}

	/** @return whether the queue exists in the session's client; else false, with its message box */
	private static boolean queueKnown(Exchange ex, String name) {
		for (Element queue : SystemData.items(ex, "queues", "queue")) {
			if (queue.getAttribute("name").equalsIgnoreCase(name)
					&& Integer.parseInt(queue.getAttribute("client")) == ex.session().getClient()) {
				return true;
			}
		}
		ex.messageBox(SystemData.QUEUE_UNKNOWN, name);
		return false;
	}

	/** @return the object's queue, CLIENT_QUEUE when it names none */
	private static String queue(Element object) {
		return or(StandInData.textBelow(object, "Queue"), "CLIENT_QUEUE");
	}

	private static String or(String value, String otherwise) {
		return value.isEmpty() ? otherwise : value;
	}
}
