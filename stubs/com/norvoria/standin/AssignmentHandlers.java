// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Agent assignments: the HSTA objects of client 0, active in the order of the
 * {@code agentAssignments} section of the data, inactive otherwise. gethstalist
 * (AgentAssignmentList), sethstalist (SaveAgentAssignment), hstalist (MoveAgentAssignment),
 * gethstasim (PreviewAssignment), sethstasim (ExecuteAgentAssignment) and deleteobject of an HSTA
 * object (DeleteAgentAssignment).
 * <p>
 * An assignment's filter ({@code HSTA_FILTER} rows) selects agents: an agent is selected when a row
 * without {@code not} matches it and no row with {@code not} does; a row matches when each of its
 * non-empty fields matches the agent's value (wildcards * and ?, any case). Executing it gives the
 * selected agents the rights of its used {@code HSTA_HACL} rows.
 */
public final class AssignmentHandlers {

	/** No agent assignment of this name or id. Insert: name or id. */
	static final int NO_SUCH_ASSIGNMENT = 4006931;
	/** Question on deleting an assignment. Inserts: name, number of agents it gave rights to. */
	static final int TAKE_BACK_RIGHTS = 4006932;
	/** Only an active assignment can be executed. Insert: name. */
	static final int NOT_ACTIVE = 4006933;

	/** The filter row fields and the agent attributes they match. */
	private static final String[][] FIELDS = {{"name", "name"}, {"hosttype", "platform"}, {"hw", "hardware"},
			{"sw", "software"}, {"sw_version", "softwareVersion"}, {"version", "version"}, {"ip", "address"},
			{"lic_cat", "licenseCategory"}, {"rolle", "role"}};

	private AssignmentHandlers() {
	}

	static void register(Handlers h) {
		h.register("gethstalist", AssignmentHandlers::list);
		h.register("sethstalist", AssignmentHandlers::save);
		h.register("hstalist", AssignmentHandlers::move);
		h.register("gethstasim", AssignmentHandlers::preview);
		h.register("sethstasim", AssignmentHandlers::execute);
		h.registerClaim("deleteobject", AssignmentHandlers::isAssignment, AssignmentHandlers::delete);
	}

	/** @return the HSTA objects of client 0 */
	private static List<Element> assignments(Exchange ex) {
		return StandInData.children(StandInData.child(ex.data().client(0), "objects"), "HSTA");
	}

	private static Element byAttribute(Exchange ex, String attribute, String value) {
		return SystemData.find(assignments(ex), attribute, value);
	}

	/**
	 * @return the assignment of the request's idnr; null outside client 0, and for an unknown one
	 *         after {@link #NO_SUCH_ASSIGNMENT}
	 */
	private static Element requested(Exchange ex) {
		if (!LifecycleHandlers.clientZero(ex)) {
			return null;
		}
		Element hsta = byAttribute(ex, "idnr", ex.request().getAttribute("idnr"));
		if (hsta == null) {
			ex.messageBox(NO_SUCH_ASSIGNMENT, ex.request().getAttribute("idnr"));
		}
		return hsta;
	}

	/** @return the entries of the active list, in order ({@code <active idnr=".."/>}) */
	private static List<Element> activeEntries(Exchange ex) {
		return StandInData.children(StandInData.child(ex.data().root(), "agentAssignments"), "active");
	}

	private static boolean isActive(Exchange ex, Element hsta) {
		for (Element entry : activeEntries(ex)) {
			if (entry.getAttribute("idnr").equals(hsta.getAttribute("idnr"))) {
				return true;
			}
		}
		return false;
	}

	/** Takes the assignment off the active list, or puts it at its end. */
	private static void setActive(Exchange ex, Element hsta, boolean active) {
		Element section = StandInData.child(ex.data().root(), "agentAssignments");
		for (Element entry : activeEntries(ex)) {
			if (entry.getAttribute("idnr").equals(hsta.getAttribute("idnr"))) {
				section.removeChild(entry);
			}
		}
		if (active) {
			Element entry = section.getOwnerDocument().createElement("active");
			entry.setAttribute("idnr", hsta.getAttribute("idnr"));
			section.appendChild(entry);
		}
	}

	private static List<Element> rows(Element hsta, String section) {
		List<Element> list = new ArrayList<>();
		Element s = StandInData.child(hsta, section);
		if (s != null) {
			NodeList rows = s.getElementsByTagName("row");
			for (int i = 0; i < rows.getLength(); i++) {
				list.add((Element) rows.item(i));
			}
		}
		return list;
	}

	/** @return the used rights rows of the assignment */
	private static List<Element> rights(Element hsta) {
		List<Element> list = rows(hsta, "HSTA_HACL");
		list.removeIf(row -> !row.getAttribute("use").equals("1"));
		return list;
	}

	/** @return the agents the assignment's filter selects */
	private static List<Element> selected(Exchange ex, Element hsta) {
		List<Element> list = new ArrayList<>();
		List<Element> filter = rows(hsta, "HSTA_FILTER");
		for (Element agent : ex.data().agents()) {
			boolean in = false;
			boolean out = false;
			for (Element row : filter) {
				if (matches(row, agent)) {
					if (row.getAttribute("not").equals("1")) {
						out = true;
					} else {
						in = true;
					}
				}
			}
			if (in && !out) {
				list.add(agent);
			}
		}
		return list;
	}

	private static boolean matches(Element row, Element agent) {
		for (String[] field : FIELDS) {
			String pattern = row.getAttribute(field[0]);
			if (!pattern.isEmpty() && !SystemData.wildcard(pattern, agent.getAttribute(field[1]))) {
				return false;
			}
		}
		return true;
	}

	private static String title(Element hsta) {
		Element header = StandInData.child(hsta, "HEADER");
		Element title = header == null ? null : StandInData.child(header, "Title");
		return title == null ? "" : title.getTextContent();
	}

	/**
	 * One row: Value (name), title, id, valid (1 when its filter selects by some row and it gives
	 * rights), state ("host_act" when an agent it selects is active).
	 */
	private static void row(Exchange ex, Element list, Element hsta) {
		boolean valid = !rights(hsta).isEmpty();
		boolean positive = false;
		for (Element row : rows(hsta, "HSTA_FILTER")) {
			positive |= !row.getAttribute("not").equals("1");
		}
		boolean agentActive = false;
		for (Element agent : selected(ex, hsta)) {
			agentActive |= agent.getAttribute("active").equals("1");
		}
		Element row = ex.add(list, "row");
		row.setAttribute("Value", hsta.getAttribute("name"));
		row.setAttribute("title", title(hsta));
		row.setAttribute("id", hsta.getAttribute("idnr"));
		row.setAttribute("valid", valid && positive ? "1" : "0");
		row.setAttribute("state", agentActive ? "host_act" : "");
	}

	/** Both lists: {@code <lsthsta_active>} in the active order, {@code <lsthsta_inactive>}. */
	private static void lists(Exchange ex) {
		Element active = ex.add("lsthsta_active");
		for (Element entry : activeEntries(ex)) {
			Element hsta = byAttribute(ex, "idnr", entry.getAttribute("idnr"));
			if (hsta != null) {
				row(ex, active, hsta);
			}
		}
		Element inactive = ex.add("lsthsta_inactive");
		for (Element hsta : assignments(ex)) {
			if (!isActive(ex, hsta)) {
				row(ex, inactive, hsta);
			}
		}
	}

	static void list(Exchange ex) {
		if (LifecycleHandlers.clientZero(ex)) {
			lists(ex);
		}
	}

	/** The rows of {@code lsthsta_active} (by id) become the active list, in their order. */
	static void save(Exchange ex) {
		if (!LifecycleHandlers.clientZero(ex)) {
			return;
		}
		List<Element> chosen = new ArrayList<>();
		for (Element row : StandInData.children(StandInData.child(ex.request(), "lsthsta_active"), "row")) {
			Element hsta = byAttribute(ex, "idnr", row.getAttribute("id"));
			if (hsta == null) {
				ex.messageBox(NO_SUCH_ASSIGNMENT, row.getAttribute("Value"));
				return;
			}
			chosen.add(hsta);
		}
		for (Element hsta : assignments(ex)) {
			setActive(ex, hsta, false);
		}
		for (Element hsta : chosen) {
			setActive(ex, hsta, true);
		}
	}

	/** Moves the assignment (idnr) to the list named by hstalisttype and answers both lists. */
	static void move(Exchange ex) {
		Element hsta = requested(ex);
		if (hsta == null) {
			return;
		}
		setActive(ex, hsta, ex.request().getAttribute("hstalisttype").equals("active"));
		lists(ex);
	}

	/**
	 * {@code <hstasim_list>}: one row per agent the assignment (idnr) selects: agent, platform,
	 * version, active, rights (the rights it would give, "client:RWX").
	 */
	static void preview(Exchange ex) {
		Element hsta = requested(ex);
		if (hsta == null) {
			return;
		}
		StringBuilder rights = new StringBuilder();
		for (Element r : rights(hsta)) {
			if (rights.length() > 0) {
				rights.append(' ');
			}
			rights.append(String.format("%04d", Integer.parseInt(r.getAttribute("client")))).append(':')
					.append(r.getAttribute("R").equals("1") ? 'R' : '-')
					.append(r.getAttribute("W").equals("1") ? 'W' : '-')
					.append(r.getAttribute("X").equals("1") ? 'X' : '-');
		}
		Element list = ex.add("hstasim_list");
		for (Element agent : selected(ex, hsta)) {
			Element row = ex.add(list, "row");
			row.setAttribute("agent", agent.getAttribute("name"));
			row.setAttribute("platform", agent.getAttribute("platform"));
			row.setAttribute("version", agent.getAttribute("version"));
			row.setAttribute("active", agent.getAttribute("active"));
			row.setAttribute("rights", rights.toString());
		}
	}

	/** Gives the agents the active assignment (objectName) selects the rights of its used rows. */
	static void execute(Exchange ex) {
		if (!LifecycleHandlers.clientZero(ex)) {
			return;
		}
		String name = ex.request().getAttribute("objectName");
		Element hsta = byAttribute(ex, "name", name);
		if (hsta == null) {
			ex.messageBox(NO_SUCH_ASSIGNMENT, name);
			return;
		}
		if (!isActive(ex, hsta)) {
			ex.messageBox(NOT_ACTIVE, hsta.getAttribute("name"));
			return;
		}
		for (Element agent : selected(ex, hsta)) {
			for (Element r : rights(hsta)) {
				Element auth = authorization(agent, r.getAttribute("client"));
				if (auth == null) {
					auth = agent.getOwnerDocument().createElement("authorization");
					auth.setAttribute("client", r.getAttribute("client"));
					agent.appendChild(auth);
				}
				auth.setAttribute("read", r.getAttribute("R").equals("1") ? "1" : "0");
				auth.setAttribute("write", r.getAttribute("W").equals("1") ? "1" : "0");
				auth.setAttribute("execute", r.getAttribute("X").equals("1") ? "1" : "0");
			}
		}
	}

	private static Element authorization(Element agent, String client) {
		for (Element auth : StandInData.children(agent, "authorization")) {
			if (Integer.parseInt(auth.getAttribute("client")) == Integer.parseInt(client)) {
				return auth;
			}
		}
		return null;
	}

	/** @return whether the deleteobject request names an HSTA object of client 0 by its idnr */
	static boolean isAssignment(Exchange ex) {
		return ex.session().getClient() == 0 && byAttribute(ex, "idnr", ex.request().getAttribute("idnr")) != null;
	}

	/**
	 * Deletes an assignment in two steps. The first request gets a question whose two requests (yes,
	 * no) carry hsta_reorg (the selected agents that have rights of its clients, comma-separated) and
	 * hsta_ignore (the agents among them that another active assignment also selects). Yes comes
	 * back with a child request and takes those rights back from the hsta_reorg agents; no comes back
	 * with DeleteOk="true" and leaves the rights. Both delete the object and take it off the lists.
	 */
	static void delete(Exchange ex) {
		Element request = ex.request();
		Element hsta = byAttribute(ex, "idnr", request.getAttribute("idnr"));
		Element yes = StandInData.child(request, "request");
		if (yes == null && !request.getAttribute("DeleteOk").equals("true")) {
			List<String> reorg = new ArrayList<>();
			List<String> ignore = new ArrayList<>();
			for (Element agent : selected(ex, hsta)) {
				boolean granted = false;
				for (Element r : rights(hsta)) {
					granted |= authorization(agent, r.getAttribute("client")) != null;
				}
				if (!granted) {
					continue;
				}
				boolean other = false;
				for (Element entry : activeEntries(ex)) {
					Element o = byAttribute(ex, "idnr", entry.getAttribute("idnr"));
					other |= o != null && o != hsta && selected(ex, o).contains(agent);
				}
				(other ? ignore : reorg).add(agent.getAttribute("name"));
			}
			ex.messageBox(TAKE_BACK_RIGHTS, hsta.getAttribute("name"), Integer.toString(reorg.size()));
			Element box = (Element) ex.reply().getLastChild();
			for (boolean answer : new boolean[] {true, false}) {
				Element option = ex.add(box, "request");
				option.setAttribute("name", "deleteobject");
				option.setAttribute("src", "oh");
				option.setAttribute("idnr", hsta.getAttribute("idnr"));
				if (!answer) {
					option.setAttribute("DeleteOk", "true");
				}
				option.setAttribute("hsta_reorg", String.join(",", reorg));
				option.setAttribute("hsta_ignore", String.join(",", ignore));
			}
			return;
		}
		if (yes != null) {
			List<String> reorg = Arrays.asList(yes.getAttribute("hsta_reorg").split(","));
			for (Element agent : ex.data().agents()) {
				if (reorg.contains(agent.getAttribute("name"))) {
					for (Element r : rights(hsta)) {
						Element auth = authorization(agent, r.getAttribute("client"));
						if (auth != null) {
							agent.removeChild(auth);
						}
					}
				}
			}
		}
		setActive(ex, hsta, false);
		hsta.getParentNode().removeChild(hsta);
	}
}
