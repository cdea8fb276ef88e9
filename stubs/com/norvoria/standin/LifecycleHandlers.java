// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Data lifecycle (ILM) and zero downtime upgrade (ZDU), kept in the {@code ilm} and {@code zdu}
 * sections of the data: getilm (ILMList), ilm_start (StartILM), ilm_stop (StopILM), ilm_switchout
 * (SwitchOutILM), getilm_check (CheckILMPartition), ilm_drop (DropILMPartition); getzducontrol
 * (ZDUControl), getzdu_step (ZduStep), zdu_wizard (ZduWizard), setzdu_step (SetZDUStep).
 * <p>
 * ILM is a matter of client 0: its requests are refused in other clients. A partition holds the
 * tasks of all clients whose run ids lie in its range; the newest partition is the current one.
 */
public final class LifecycleHandlers {

	/** A request only client 0 may send came from another client. Insert: request name. */
	static final int ONLY_CLIENT_ZERO = 4006920;
	/** Status text while ILM runs. */
	static final int ILM_ACTIVE = 4006921;
	/** Status text while ILM is stopped. */
	static final int ILM_STOPPED = 4006922;
	/** ilm_switchout while ILM is stopped. */
	static final int ILM_NOT_ACTIVE = 4006923;
	/** The partition named does not exist. Insert: partition number or id. */
	static final int NO_SUCH_PARTITION = 4006924;
	/** The current partition cannot be dropped. Insert: partition number. */
	static final int CURRENT_PARTITION = 4006925;
	/** A partition not checked free of active tasks cannot be dropped. Insert: partition number. */
	static final int PARTITION_NOT_CHECKED = 4006926;
	/** The user lacks the zero downtime upgrade privilege. */
	static final int NO_ZDU_PRIVILEGE = 4006927;
	/** A step other than BEGIN while no upgrade runs. */
	static final int NO_ZDU = 4006928;
	/** BEGIN while an upgrade runs. Insert: current step. */
	static final int ZDU_RUNNING = 4006929;
	/** The step name is not one of the upgrade's steps. Insert: step. */
	static final int UNKNOWN_ZDU_STEP = 4006930;

	/** The privilege bit of the zero downtime upgrade in the user's privilege mask. */
	private static final long ZDU_PRIVILEGE = 0x100;

	/** The steps of an upgrade, as the wizard names them. */
	private static final List<String> ZDU_STEPS = Arrays.asList("BEGIN", "CHECKDB", "CHECK_PROCESSES", "UPGRADE",
			"ROLLBACK", "CHECK_CONNECTIONS", "DELMQMEM", "CHECK_MQMEM", "FINALIZE", "FINALIZE_ROLLBACK", "END");

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private LifecycleHandlers() {
	}

	static void register(Handlers h) {
		h.register("getilm", LifecycleHandlers::ilmList);
		h.register("ilm_start", ex -> setIlmActive(ex, true));
		h.register("ilm_stop", ex -> setIlmActive(ex, false));
		h.register("ilm_switchout", LifecycleHandlers::switchOut);
		h.register("getilm_check", LifecycleHandlers::checkPartition);
		h.register("ilm_drop", LifecycleHandlers::dropPartition);
		h.register("getzducontrol", LifecycleHandlers::zduControl);
		h.register("getzdu_step", LifecycleHandlers::zduStep);
		h.register("zdu_wizard", ex -> zduAdvance(ex, ex.request().getAttribute("action")));
		h.register("setzdu_step", ex -> zduAdvance(ex, ex.request().getAttribute("step")));
	}

	/** @return whether the session is in client 0; else answers {@link #ONLY_CLIENT_ZERO} */
	static boolean clientZero(Exchange ex) {
		if (ex.session().getClient() == 0) {
			return true;
		}
		ex.messageBox(ONLY_CLIENT_ZERO, ex.name());
		return false;
	}

	/** @return whether the logged-in user's privilege mask has this bit */
	static boolean hasPrivilege(Exchange ex, long bit) {
		return (Long.decode(ex.session().getUser().getAttribute("privileges")) & bit) != 0;
	}

	/** @return the current time in UTC as the client reads times (YYYY-MM-DD hh:mm) */
	static String now() {
		return ZonedDateTime.now(ZoneOffset.UTC).format(TIME);
	}

	// ILM

	private static Element ilm(Exchange ex) {
		return StandInData.child(ex.data().root(), "ilm");
	}

	/** @return the partitions, ordered by number (the last is the current one) */
	private static List<Element> partitions(Exchange ex) {
		List<Element> list = StandInData.children(ilm(ex), "partition");
		list.sort((a, b) -> Integer.compare(number(a), number(b)));
		return list;
	}

	private static int number(Element partition) {
		return Integer.parseInt(partition.getAttribute("number"));
	}

	/** @return the tasks of this client whose run id lies in the partition's range */
	private static List<Element> tasksIn(Element client, Element partition) {
		long min = Long.parseLong(partition.getAttribute("minRunID"));
		long max = Long.parseLong(partition.getAttribute("maxRunID"));
		List<Element> list = new ArrayList<>();
		for (Element task : StandInData.children(StandInData.child(client, "tasks"), "task")) {
			long runid = Long.parseLong(task.getAttribute("runid"));
			if (runid >= min && runid <= max) {
				list.add(task);
			}
		}
		return list;
	}

	/** @return the number of tasks of all clients in the partition */
	private static int rows(Exchange ex, Element partition) {
		int n = 0;
		for (Element client : ex.data().clients()) {
			n += tasksIn(client, partition).size();
		}
		return n;
	}

	/**
	 * {@code <ilm>} with ILM_Status and ILM_OnlinePartitions, {@code <history>} with one row per
	 * dropped partition (v0 parent, v5 number, v6 file group, v7/v8 run id range, v9 start, v10 end)
	 * and {@code <partitions>} with one row per partition (id, v1 parent, v2 number, v3 start, v4 file
	 * group, v5/v6 run id range, v7 rows (its tasks), v10 database type, v11 checked, v13 stage id).
	 */
	static void ilmList(Exchange ex) {
		if (!clientZero(ex)) {
			return;
		}
		Element data = ilm(ex);
		List<Element> partitions = partitions(ex);
		Element status = ex.add("ilm");
		ex.addText(status, "ILM_Status", TaskHandlers.statusText(ex, data.getAttribute("active").equals("1") ? ILM_ACTIVE : ILM_STOPPED));
		ex.addText(status, "ILM_OnlinePartitions", Integer.toString(partitions.size()));
		Element history = ex.add("history");
		for (Element h : StandInData.children(data, "history")) {
			Element row = ex.add(history, "row");
			row.setAttribute("v0", h.getAttribute("parent"));
			row.setAttribute("v5", h.getAttribute("number"));
			row.setAttribute("v6", h.getAttribute("fileGroup"));
			row.setAttribute("v7", h.getAttribute("minRunID"));
			row.setAttribute("v8", h.getAttribute("maxRunID"));
			row.setAttribute("v9", h.getAttribute("start"));
			row.setAttribute("v10", h.getAttribute("end"));
		}
		Element list = ex.add("partitions");
		for (Element p : partitions) {
			Element row = ex.add(list, "row");
			row.setAttribute("id", p.getAttribute("idnr"));
			row.setAttribute("v1", p.getAttribute("parent"));
			row.setAttribute("v2", p.getAttribute("number"));
			row.setAttribute("v3", p.getAttribute("start"));
			row.setAttribute("v4", p.getAttribute("fileGroup"));
			row.setAttribute("v5", p.getAttribute("minRunID"));
			row.setAttribute("v6", p.getAttribute("maxRunID"));
			row.setAttribute("v7", Integer.toString(rows(ex, p)));
			row.setAttribute("v10", p.getAttribute("dbType"));
			row.setAttribute("v11", p.getAttribute("checked").equals("1") ? "1" : "0");
			row.setAttribute("v13", p.getAttribute("stageId"));
		}
	}

	static void setIlmActive(Exchange ex, boolean active) {
		if (clientZero(ex)) {
			ilm(ex).setAttribute("active", active ? "1" : "0");
		}
	}

	/**
	 * Closes the current partition and opens the next one: its number follows, its run id range of
	 * the same size follows the current one's, it starts now. Refused while ILM is stopped.
	 */
	static void switchOut(Exchange ex) {
		if (!clientZero(ex)) {
			return;
		}
		Element data = ilm(ex);
		if (!data.getAttribute("active").equals("1")) {
			ex.messageBox(ILM_NOT_ACTIVE);
			return;
		}
		List<Element> partitions = partitions(ex);
		Element current = partitions.get(partitions.size() - 1);
		long min = Long.parseLong(current.getAttribute("maxRunID")) + 1;
		long size = min - Long.parseLong(current.getAttribute("minRunID"));
		int idnr = 0;
		for (Element p : partitions) {
			idnr = Math.max(idnr, Integer.parseInt(p.getAttribute("idnr")));
		}
		Element next = (Element) current.cloneNode(false);
		next.setAttribute("idnr", Integer.toString(idnr + 1));
		next.setAttribute("number", Integer.toString(number(current) + 1));
		next.setAttribute("fileGroup", current.getAttribute("fileGroup").replaceAll("\\d+$", "") + (number(current) + 1));
		next.setAttribute("start", now());
		next.setAttribute("minRunID", Long.toString(min));
		next.setAttribute("maxRunID", Long.toString(min + size - 1));
		next.setAttribute("checked", "0");
		data.appendChild(next);
	}

	/**
	 * One row per task in the partition (number in idnr, parent in v): v0 client, v1 object, v2 type,
	 * v3 run id, v4 status text, v5 start, v6 end, v7 ACTIVE or ENDED, v8 user, v9 parent run id. A
	 * partition without active tasks is marked as checked, so it may be dropped.
	 */
	static void checkPartition(Exchange ex) {
		if (!clientZero(ex)) {
			return;
		}
		String number = ex.request().getAttribute("idnr");
		Element partition = null;
		for (Element p : partitions(ex)) {
			if (p.getAttribute("number").equals(number) && p.getAttribute("parent").equals(ex.request().getAttribute("v"))) {
				partition = p;
			}
		}
		if (partition == null) {
			ex.messageBox(NO_SUCH_PARTITION, number);
			return;
		}
		boolean free = true;
		Element list = ex.add("ilm_check");
		for (Element client : ex.data().clients()) {
			for (Element task : tasksIn(client, partition)) {
				int status = Integer.parseInt(task.getAttribute("status"));
				boolean active = status < 1800;
				free &= !active;
				Element row = ex.add(list, "row");
				row.setAttribute("v0", client.getAttribute("number"));
				row.setAttribute("v1", task.getAttribute("object"));
				row.setAttribute("v2", task.getAttribute("type"));
				row.setAttribute("v3", task.getAttribute("runid"));
				row.setAttribute("v4", TaskHandlers.statusText(ex, status));
				row.setAttribute("v5", task.getAttribute("start"));
				row.setAttribute("v6", task.getAttribute("end"));
				row.setAttribute("v7", active ? "ACTIVE" : "ENDED");
				row.setAttribute("v8", task.getAttribute("user"));
				row.setAttribute("v9", task.getAttribute("parent"));
			}
		}
		partition.setAttribute("checked", free ? "1" : "0");
	}

	/**
	 * Drops the partition with the id sent (idnr): it leaves the list and is added to the history,
	 * ended now. The current partition and one not checked free of active tasks are refused.
	 */
	static void dropPartition(Exchange ex) {
		if (!clientZero(ex)) {
			return;
		}
		String id = ex.request().getAttribute("idnr");
		List<Element> partitions = partitions(ex);
		Element partition = null;
		for (Element p : partitions) {
			if (p.getAttribute("idnr").equals(id)) {
				partition = p;
			}
		}
		if (partition == null) {
			ex.messageBox(NO_SUCH_PARTITION, id);
		} else if (partition == partitions.get(partitions.size() - 1)) {
			ex.messageBox(CURRENT_PARTITION, partition.getAttribute("number"));
		} else if (!partition.getAttribute("checked").equals("1")) {
			ex.messageBox(PARTITION_NOT_CHECKED, partition.getAttribute("number"));
		} else {
			Element history = partition.getOwnerDocument().createElement("history");
			for (String name : new String[] {"number", "parent", "fileGroup", "minRunID", "maxRunID", "start"}) {
				history.setAttribute(name, partition.getAttribute(name));
			}
			history.setAttribute("end", now());
			ilm(ex).replaceChild(history, partition);
		}
	}

	// ZDU

	private static Element zdu(Exchange ex) {
		return StandInData.child(ex.data().root(), "zdu");
	}

	/** {@code <zducontrol step baseVersion targetVersion/>} (the client reads nothing of it). */
	static void zduControl(Exchange ex) {
		Element zdu = zdu(ex);
		Element control = ex.add("zducontrol");
		control.setAttribute("step", zdu.getAttribute("step"));
		control.setAttribute("baseVersion", zdu.getAttribute("baseVersion"));
		control.setAttribute("targetVersion", zdu.getAttribute("targetVersion"));
	}

	/** {@code <quitt step=".."/>}: the current step, empty while no upgrade runs. */
	static void zduStep(Exchange ex) {
		ex.add("quitt").setAttribute("step", zdu(ex).getAttribute("step"));
	}

	/**
	 * Moves the upgrade to this step, for users with the upgrade privilege: BEGIN starts an upgrade
	 * (refused while one runs), END finishes it (the step becomes empty), every other step needs a
	 * running upgrade.
	 */
	static void zduAdvance(Exchange ex, String step) {
		Element zdu = zdu(ex);
		String current = zdu.getAttribute("step");
		if (!hasPrivilege(ex, ZDU_PRIVILEGE)) {
			ex.messageBox(NO_ZDU_PRIVILEGE);
		} else if (!ZDU_STEPS.contains(step)) {
			ex.messageBox(UNKNOWN_ZDU_STEP, step);
		} else if (step.equals("BEGIN") && !current.isEmpty()) {
			ex.messageBox(ZDU_RUNNING, current);
		} else if (!step.equals("BEGIN") && current.isEmpty()) {
			ex.messageBox(NO_ZDU);
		} else {
			zdu.setAttribute("step", step.equals("END") ? "" : step);
		}
	}
}
