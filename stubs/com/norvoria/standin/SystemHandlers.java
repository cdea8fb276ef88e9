// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.List;

import org.w3c.dom.Element;

/**
 * System overview lists: getclientlist (ClientList), getexecutorlist and getexecutorlistsimple
 * (AgentList).
 */
public final class SystemHandlers {

	private SystemHandlers() {
	}

	static void register(Handlers h) {
		h.register("getclientlist", SystemHandlers::clientList);
		h.register("getexecutorlist", SystemHandlers::agentList);
		h.register("getexecutorlistsimple", SystemHandlers::agentList);
	}

	/**
	 * One row per client: v0 number, v1 title, v2 time zone, v4 objects, v5 tasks, v6 users,
	 * v9 priority, v10 task priority, v12 state ("go" when running, else "stop").
	 */
	static void clientList(Exchange ex) {
		Element list = ex.add("clientlist");
		for (Element client : ex.data().clients()) {
			Element row = ex.add(list, "row");
			row.setAttribute("id", client.getAttribute("number"));
			row.setAttribute("v0", client.getAttribute("number"));
			row.setAttribute("v1", client.getAttribute("title"));
			row.setAttribute("v2", client.getAttribute("timezone"));
			row.setAttribute("v3", "");
			row.setAttribute("v4", count(StandInData.child(client, "objects"), null));
			row.setAttribute("v5", count(StandInData.child(client, "tasks"), "task"));
			row.setAttribute("v6", count(client, "user"));
			row.setAttribute("v7", "");
			row.setAttribute("v8", "");
			row.setAttribute("v9", orZero(client.getAttribute("priority")));
			row.setAttribute("v10", orZero(client.getAttribute("taskPriority")));
			row.setAttribute("v11", "");
			row.setAttribute("v12", client.getAttribute("active").equals("1") ? "go" : "stop");
		}
	}

	/**
	 * One row per agent in {@code <executorlist truncated="0">}: v0 name, v1 version, v2 platform,
	 * v3 hardware, v4 software, v5 software version, v6 last check, v7 server, v9 address, v10 port,
	 * v14 "host_act" when active, v17 the authorizations as "client:RWX" entries (a dash for a right
	 * not given), v22 authenticated, v24 number of authorized clients.
	 */
	static void agentList(Exchange ex) {
		Element list = ex.add("executorlist");
		list.setAttribute("truncated", "0");
		for (Element agent : ex.data().agents()) {
			boolean active = agent.getAttribute("active").equals("1");
			List<Element> rights = StandInData.children(agent, "authorization");
			StringBuilder auth = new StringBuilder();
			for (Element r : rights) {
				if (auth.length() > 0) {
					auth.append(' ');
				}
				auth.append(String.format("%04d", Integer.parseInt(r.getAttribute("client")))).append(':')
						.append(r.getAttribute("read").equals("1") ? 'R' : '-')
						.append(r.getAttribute("write").equals("1") ? 'W' : '-')
						.append(r.getAttribute("execute").equals("1") ? 'X' : '-');
			}
			Element row = ex.add(list, "row");
			row.setAttribute("id", agent.getAttribute("idnr"));
			row.setAttribute("v0", agent.getAttribute("name"));
			row.setAttribute("v1", agent.getAttribute("version"));
			row.setAttribute("v2", agent.getAttribute("platform"));
			row.setAttribute("v3", agent.getAttribute("hardware"));
			row.setAttribute("v4", agent.getAttribute("software"));
			row.setAttribute("v5", agent.getAttribute("softwareVersion"));
			row.setAttribute("v6", active ? agent.getAttribute("lastCheck") : "");
			row.setAttribute("v7", active ? ex.data().serverName() : "");
			row.setAttribute("v8", "");
			row.setAttribute("v9", agent.getAttribute("address"));
			row.setAttribute("v10", agent.getAttribute("port"));
			row.setAttribute("v11", "");
			row.setAttribute("v12", "");
			row.setAttribute("v13", "");
			row.setAttribute("v14", active ? "host_act" : "");
			row.setAttribute("v17", auth.toString());
			row.setAttribute("v22", "1");
			row.setAttribute("v23", "");
			row.setAttribute("v24", Integer.toString(rights.size()));
			row.setAttribute("v29", agent.getAttribute("platform"));
		}
	}

	/** @return the number of child elements of this name (any name when null), as text */
	private static String count(Element parent, String name) {
		int n = 0;
		if (parent != null) {
			for (org.w3c.dom.Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
				if (c instanceof Element && (name == null || c.getNodeName().equals(name))) {
					n++;
				}
			}
		}
		return Integer.toString(n);
	}

	private static String orZero(String value) {
		return value.isEmpty() ? "0" : value;
	}
}
