// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import com.uc4.util.WildcardMatcher;

/**
 * Service levels and the service manager: getservicelevelobjectivelist (ServiceLevelObjectiveList)
 * and getservicefulfillmentlist (ServiceFulfillmentList) from the SLO objects and the tasks of the
 * session's client; lookup_smgr (RefreshServiceManagerScan) from the {@code serviceManager} section.
 * <p>
 * An enabled SLO ({@code ATTR_SLO/Enabled}) watches the ended tasks its {@code SLO_SELECTION} selects
 * (object name with wildcards, object type); such a task fulfils it unless {@code SLO_FULFILLMENT}
 * considers the status and the task's status is not the one expected (a status name such as
 * ENDED_OK or its number, or ANY_OK, ANY_ABEND).
 */
public final class ServiceLevelHandlers {

	/** The reason of a violation by status. Inserts: the task's status, the status expected. */
	static final int STATUS_NOT_EXPECTED = 4006937;
	/** No agent or server with this id. Insert: id. */
	static final int NO_SUCH_PROCESS = 4006936;

	private static final int FULFILLED = 1997;
	private static final int VIOLATED = 1897;

	private ServiceLevelHandlers() {
	}

	static void register(Handlers h) {
		h.register("getservicelevelobjectivelist", ServiceLevelHandlers::objectiveList);
		h.register("getservicefulfillmentlist", ServiceLevelHandlers::fulfillmentList);
		h.register("lookup_smgr", ServiceLevelHandlers::lookup);
	}

	private static List<Element> objectives(Exchange ex) {
		return StandInData.children(StandInData.child(ex.data().client(ex.session().getClient()), "objects"), "SLO");
	}

	/**
	 * Whether the value passes the filter element of this name: absent passes, else the value must
	 * match its text (wildcards), or must not when exclude="1".
	 */
	private static boolean passes(Element filter, String name, String value) {
		Element f = filter == null ? null : StandInData.child(filter, name);
		if (f == null) {
			return true;
		}
		return new WildcardMatcher(f.getTextContent()).matches(value) != f.getAttribute("exclude").equals("1");
	}

	/** @return the texts of the rows of the filter's element of this name; empty means any */
	private static List<String> rowTexts(Element filter, String name) {
		List<String> list = new ArrayList<>();
		Element f = filter == null ? null : StandInData.child(filter, name);
		for (Element row : StandInData.children(f, "row")) {
			list.add(row.getTextContent());
		}
		return list;
	}

	/** One row per SLO object passing the filter: name, title, active, moddate, modcnt. */
	static void objectiveList(Exchange ex) {
		Element filter = StandInData.child(ex.request(), "filter");
		Element active = filter == null ? null : StandInData.child(filter, "ActiveFilter");
		Element list = ex.add("servicelevelobjectivelist");
		for (Element slo : objectives(ex)) {
			String enabled = MonitorHandlers.text(slo, "ATTR_SLO", "Enabled").equals("1") ? "1" : "0";
			String title = MonitorHandlers.text(slo, "HEADER", "Title");
			if (passes(filter, "ServiceLevelObjectiveFilter", slo.getAttribute("name")) && passes(filter, "TitleFilter", title)
					&& (active == null || active.getTextContent().equals(enabled))) {
				Element row = ex.add(list, "row");
				row.setAttribute("name", slo.getAttribute("name"));
				row.setAttribute("title", title);
				row.setAttribute("active", enabled);
				row.setAttribute("moddate", MonitorHandlers.text(slo, "HEADER", "Modified"));
				row.setAttribute("modcnt", slo.getAttribute("modcnt"));
			}
		}
	}

	/**
	 * One row per ended task an enabled SLO watches, passing the filter (SLO name, service name,
	 * service types, statuses, reasons): idnr and servRunId (the run id), sloName, servName,
	 * servOType, servFStatus (1997 fulfilled, 1897 violated), detectTime (the task's end),
	 * servMsgNr and servMsgIns (the reason of a violation).
	 */
	static void fulfillmentList(Exchange ex) {
		Element filter = StandInData.child(ex.request(), "filter");
		List<String> types = rowTexts(filter, "ServiceTypeFilter");
		List<String> statuses = rowTexts(filter, "ServiceFulfillmentStatus");
		List<String> reasons = new ArrayList<>();
		for (Element reason : StandInData.children(filter, "ReasonFilter")) {
			reasons.add(reason.getAttribute("msg"));
		}
		Element tasks = StandInData.child(ex.data().client(ex.session().getClient()), "tasks");
		Element list = ex.add("servicefulfillmentlist");
		for (Element slo : objectives(ex)) {
			if (!MonitorHandlers.text(slo, "ATTR_SLO", "Enabled").equals("1")
					|| !passes(filter, "ServiceLevelObjectiveFilter", slo.getAttribute("name"))) {
				continue;
			}
			String objectName = MonitorHandlers.text(slo, "SLO_SELECTION", "ObjectName");
			String objectType = MonitorHandlers.text(slo, "SLO_SELECTION", "ObjectType");
			boolean considerStatus = MonitorHandlers.text(slo, "SLO_FULFILLMENT", "ConsiderStat").equals("1");
			String expected = MonitorHandlers.text(slo, "SLO_FULFILLMENT", "ExpectStatus").toUpperCase();
			for (Element task : StandInData.children(tasks, "task")) {
				int status = Integer.parseInt(task.getAttribute("status"));
				String type = task.getAttribute("type");
				if (status < 1800 || !SystemData.wildcard(objectName, task.getAttribute("object"))
						|| !objectType.isEmpty() && !objectType.equalsIgnoreCase(type)) {
					continue;
				}
				String statusName = TaskHandlers.statusText(ex, status).split(" ")[0];
				boolean violated = considerStatus && !(expected.equals("ANY_OK") ? status >= 1900
						: expected.equals("ANY_ABEND") ? status < 1900
						: expected.equals(statusName) || expected.equals(Integer.toString(status)));
				int fStatus = violated ? VIOLATED : FULFILLED;
				String reason = violated ? Integer.toString(STATUS_NOT_EXPECTED) : "0";
				if (!passes(filter, "ServiceNameFilter", task.getAttribute("object"))
						|| !types.isEmpty() && !types.contains(type)
						|| !statuses.isEmpty() && !statuses.contains(Integer.toString(fStatus))
						|| !reasons.isEmpty() && !reasons.contains(reason)) {
					continue;
				}
				Element row = ex.add(list, "row");
				row.setAttribute("idnr", task.getAttribute("runid"));
				row.setAttribute("sloName", slo.getAttribute("name"));
				row.setAttribute("servName", task.getAttribute("object"));
				row.setAttribute("servOType", type);
				row.setAttribute("servRunId", task.getAttribute("runid"));
				row.setAttribute("servFStatus", Integer.toString(fStatus));
				row.setAttribute("detectTime", task.getAttribute("end"));
				row.setAttribute("servMsgNr", reason);
				row.setAttribute("servMsgIns", violated ? statusName + "|" + expected : "");
			}
		}
	}

	/**
	 * Looks each agent or server (idnr, of this request and its sibling requests) up in the service
	 * manager: the name of the service that runs it, "" when none, is kept in its {@code service}
	 * attribute (v13 of the agent list).
	 */
	static void lookup(Exchange ex) {
		List<Element> processes = new ArrayList<>();
		for (Element request : StandInData.children((Element) ex.request().getParentNode(), "request")) {
			if (!request.getAttribute("name").equals(ex.name())) {
				continue;
			}
			Element process = null;
			List<Element> candidates = new ArrayList<>(ex.data().agents());
			candidates.addAll(StandInData.children(StandInData.child(ex.data().root(), "servers"), "server"));
			for (Element c : candidates) {
				if (c.getAttribute("idnr").equals(request.getAttribute("idnr"))) {
					process = c;
				}
			}
			if (process == null) {
				ex.messageBox(NO_SUCH_PROCESS, request.getAttribute("idnr"));
				return;
			}
			processes.add(process);
		}
		for (Element process : processes) {
			String service = "";
			for (Element s : StandInData.children(StandInData.child(ex.data().root(), "serviceManager"), "service")) {
				if (s.getAttribute("process").equalsIgnoreCase(process.getAttribute("name"))) {
					service = s.getAttribute("name");
				}
			}
			process.setAttribute("service", service);
		}
	}
}
