// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;

/**
 * System overview lists: getclientlist (ClientList), getexecutorlist and getexecutorlistsimple
 * (AgentList), getagentandgrouplist (AgentAndGroupList), gethostglist (AgentGroupList), gethostgsim
 * (AgentGroupSimulation), getserverlist (ServerList), getdbinfo (GetDatabaseInfo), getuserlist
 * (UserList), getqueuelist (QueueList), setmsglist (MessageList), getunreadmsg (GetUnreadMessages),
 * getlicencelist (LicenseList), getcachelist (CacheList), getpwdexitlist (ExitList), getmqmem
 * (MQMemList), getsrvbusychart (SystemWorkload) and getrestendpoints (GetRestEndpoints).
 * <p>
 * The control requests that change what these lists show are in {@link AdminHandlers}.
 */
public final class SystemHandlers {

	private SystemHandlers() {
	}

	static void register(Handlers h) {
		h.register("getclientlist", SystemHandlers::clientList);
		h.register("getexecutorlist", SystemHandlers::agentList);
		h.register("getexecutorlistsimple", SystemHandlers::agentList);
		h.register("getagentandgrouplist", SystemHandlers::agentAndGroupList);
		h.register("gethostglist", SystemHandlers::agentGroupList);
		h.register("gethostgsim", SystemHandlers::agentGroupSimulation);
		h.register("getserverlist", SystemHandlers::serverList);
		h.register("getdbinfo", SystemHandlers::databaseInfo);
		h.register("getuserlist", SystemHandlers::userList);
		h.register("getqueuelist", SystemHandlers::queueList);
		h.register("setmsglist", SystemHandlers::messageList);
		h.register("getunreadmsg", SystemHandlers::unreadMessages);
		h.register("getlicencelist", SystemHandlers::licenceList);
		h.register("getcachelist", SystemHandlers::cacheList);
		h.register("getpwdexitlist", SystemHandlers::exitList);
		h.register("getmqmem", SystemHandlers::mqMemList);
		h.register("getsrvbusychart", SystemHandlers::workload);
		h.register("getrestendpoints", SystemHandlers::restEndpoints);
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
	 * One row per agent in {@code <executorlist truncated>} (columns in {@link #agentColumns}). The
	 * filter of the request (src jwp) is applied: NameFilter, JclVariantFilter, AgentVersionFilter
	 * (wildcards), ConnectedFilter, AuthenticatedFilter (1 or 0) and MaxResults (0 for all; more
	 * agents than that set truncated="1").
	 */
	static void agentList(Exchange ex) {
		Element filter = StandInData.child(ex.request(), "filter");
		int max = filter == null ? 0 : Integer.parseInt(orZero(SystemData.value(filter, "MaxResults")));
		Element list = ex.add("executorlist");
		int n = 0;
		boolean truncated = false;
		for (Element agent : ex.data().agents()) {
			if (filter != null && !(matches(filter, "NameFilter", agent.getAttribute("name"))
					&& matches(filter, "JclVariantFilter", agent.getAttribute("platform"))
					&& matches(filter, "AgentVersionFilter", agent.getAttribute("version"))
					&& matches(filter, "ConnectedFilter", agent.getAttribute("active"))
					&& matches(filter, "AuthenticatedFilter", SystemData.attr(agent, "authenticated", "1")))) {
				continue;
			}
			if (max > 0 && n == max) {
				truncated = true;
				break;
			}
			Element row = ex.add(list, "row");
			row.setAttribute("id", agent.getAttribute("idnr"));
			agentColumns(ex, row, agent, 0);
			n++;
		}
		list.setAttribute("truncated", truncated ? "1" : "0");
	}

	private static boolean matches(Element filter, String name, String value) {
		String pattern = SystemData.value(filter, name);
		return pattern == null || SystemData.wildcard(pattern, value);
	}

	/**
	 * The agent columns: v0 name, v1 version, v2 platform, v3 hardware, v4 software, v5 software
	 * version, v6 last check, v7 server (v6 and v7 only when active), v9 address, v10 port, v11
	 * licence class and v16 licence category (of the licence of its platform), v13 the service manager
	 * service it is linked to (service attribute) and v25 "1" when linked, v14 "host_act" or
	 * "host_inact", v17 the authorizations as "client:RWX" entries (a dash for a right not given),
	 * v18 and v19 the most jobs and file transfers, v22 authenticated, v24 number of authorized
	 * clients, v28 version, v29 platform. The offset shifts v0 to v8 (the simulation list sends them
	 * one to the right).
	 */
	static void agentColumns(Exchange ex, Element row, Element agent, int offset) {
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
		Element licence = SystemData.find(SystemData.items(ex, "licences", "licence"), "platform", agent.getAttribute("platform"));
		String[] shifted = {agent.getAttribute("name"), agent.getAttribute("version"), agent.getAttribute("platform"),
				agent.getAttribute("hardware"), agent.getAttribute("software"), agent.getAttribute("softwareVersion"),
				active ? agent.getAttribute("lastCheck") : "", active ? ex.data().serverName() : "", ""};
		for (int i = 0; i < shifted.length; i++) {
			row.setAttribute("v" + (i + offset), shifted[i]);
		}
		row.setAttribute("v9", agent.getAttribute("address"));
		row.setAttribute("v10", agent.getAttribute("port"));
		row.setAttribute("v11", licence == null ? "" : licence.getAttribute("class"));
		row.setAttribute("v12", "");
		row.setAttribute("v13", agent.getAttribute("service"));
		row.setAttribute("v14", active ? "host_act" : "host_inact");
		row.setAttribute("v15", "");
		row.setAttribute("v16", licence == null ? "" : licence.getAttribute("category"));
		row.setAttribute("v17", auth.toString());
		row.setAttribute("v18", SystemData.attr(agent, "maxJobs", "-1"));
		row.setAttribute("v19", SystemData.attr(agent, "maxFT", "-1"));
		row.setAttribute("v22", SystemData.attr(agent, "authenticated", "1"));
		row.setAttribute("v23", "");
		row.setAttribute("v24", Integer.toString(rights.size()));
		row.setAttribute("v25", agent.getAttribute("service").isEmpty() ? "0" : "1");
		row.setAttribute("v28", agent.getAttribute("version"));
		row.setAttribute("v29", agent.getAttribute("platform"));
	}

	/**
	 * {@code <agentandgrouplist>}: one {@code <row name objectType agentType>} per agent (HOST) and
	 * agent group (HOSTG, when IncludeAgentGroups is 1) whose name matches Name (wildcards) and whose
	 * platform is among AgentTypes (comma-separated, empty for all); at most MaxResults (0 for all).
	 * The stand-in has no generic agents and no solutions: a Solution filter matches nothing.
	 */
	static void agentAndGroupList(Exchange ex) {
		Element filter = StandInData.child(ex.request(), "filter");
		String name = SystemData.value(filter, "Name");
		String types = SystemData.value(filter, "AgentTypes");
		int max = Integer.parseInt(orZero(SystemData.value(filter, "MaxResults")));
		boolean solution = !SystemData.value(filter, "Solution").isEmpty();
		List<String[]> rows = new ArrayList<>();
		for (Element agent : ex.data().agents()) {
			rows.add(new String[] {agent.getAttribute("name"), "HOST", agent.getAttribute("platform")});
		}
		if ("1".equals(SystemData.value(filter, "IncludeAgentGroups"))) {
			for (Element group : SystemData.items(ex, "agentgroups", "agentgroup")) {
				rows.add(new String[] {group.getAttribute("name"), "HOSTG", group.getAttribute("platform")});
			}
		}
		Element list = ex.add("agentandgrouplist");
		int n = 0;
		for (String[] r : rows) {
			if (solution || !SystemData.wildcard(name, r[0]) || !(types.isEmpty() || List.of(types.split(",")).contains(r[2]))) {
				continue;
			}
			if (max > 0 && n == max) {
				break;
			}
			Element row = ex.add(list, "row");
			row.setAttribute("name", r[0]);
			row.setAttribute("objectType", r[1]);
			row.setAttribute("agentType", r[2]);
			n++;
		}
	}

	/** One row per agent group: id idnr, v0 name, v1 client, v2 platform, v3 mode, v4 parallel tasks, v5 enforced. */
	static void agentGroupList(Exchange ex) {
		Element list = ex.add("hostglist");
		for (Element group : SystemData.items(ex, "agentgroups", "agentgroup")) {
			Element row = ex.add(list, "row");
			row.setAttribute("id", group.getAttribute("idnr"));
			row.setAttribute("v0", group.getAttribute("name"));
			row.setAttribute("v1", group.getAttribute("client"));
			row.setAttribute("v2", group.getAttribute("platform"));
			row.setAttribute("v3", group.getAttribute("mode"));
			row.setAttribute("v4", group.getAttribute("parallel"));
			row.setAttribute("v5", group.getAttribute("enforced"));
		}
	}

	/**
	 * The agents of a group (objectName), one row each with the agent columns shifted by one and sel
	 * "1" for the agents a start would use now: every active one (mode ALL), else the first active
	 * one. An unknown group gives {@link SystemData#AGENT_GROUP_UNKNOWN}.
	 */
	static void agentGroupSimulation(Exchange ex) {
		String name = ex.request().getAttribute("objectName");
		Element group = SystemData.find(SystemData.items(ex, "agentgroups", "agentgroup"), "name", name);
		if (group == null) {
			ex.messageBox(SystemData.AGENT_GROUP_UNKNOWN, name);
			return;
		}
		Element list = ex.add("hostgsim");
		boolean chosen = false;
		for (Element agent : SystemData.members(ex, group)) {
			boolean active = agent.getAttribute("active").equals("1");
			boolean selected = active && (!chosen || group.getAttribute("mode").equals("ALL"));
			chosen |= selected;
			Element row = ex.add(list, "row");
			row.setAttribute("id", agent.getAttribute("idnr"));
			row.setAttribute("sel", selected ? "1" : "0");
			row.setAttribute("v0", "");
			agentColumns(ex, row, agent, 1);
		}
	}

	/**
	 * One row per server process: id idnr, v0 name, v1 type, v2 version, v3 address (of the host the
	 * stand-in runs on), v4 port, v5 host, v6 to v8 the load over 1, 10 and 60 minutes, v9 process id,
	 * v10 time difference, v12 "srv_act" or "srv_inact", v13 server time, v14 connections (the logged-in
	 * sessions, on the communication process), v16 "1" when linked to a service manager service. An ended process shows no load, process id and time.
	 */
	static void serverList(Exchange ex) throws Exception {
		String address = InetAddress.getLoopbackAddress().getHostAddress();
		Element list = ex.add("serverlist");
		for (Element server : SystemData.items(ex, "servers", "server")) {
			boolean active = !server.getAttribute("active").equals("0");
			String[] load = SystemData.attr(server, "load", "0,0,0").split(",");
			Element row = ex.add(list, "row");
			row.setAttribute("id", server.getAttribute("idnr"));
			row.setAttribute("v0", server.getAttribute("name"));
			row.setAttribute("v1", server.getAttribute("type"));
			row.setAttribute("v2", server.getAttribute("version"));
			row.setAttribute("v3", address);
			row.setAttribute("v4", server.getAttribute("port"));
			row.setAttribute("v5", server.getAttribute("host"));
			for (int i = 0; i < 3; i++) {
				row.setAttribute("v" + (6 + i), active ? load[i].trim() : "0");
			}
			row.setAttribute("v9", active ? server.getAttribute("pid") : "");
			row.setAttribute("v10", active ? "0" : "");
			row.setAttribute("v11", "");
			row.setAttribute("v12", active ? "srv_act" : "srv_inact");
			row.setAttribute("v13", active ? SystemData.now() : "");
			row.setAttribute("v14", active && server.getAttribute("type").equals("C") ? Integer.toString(ex.data().sessions().size()) : "0");
			row.setAttribute("v15", "");
			row.setAttribute("v16", server.getAttribute("service").isEmpty() ? "0" : "1");
			row.setAttribute("v17", "");
			row.setAttribute("v18", "");
			row.setAttribute("v19", "");
		}
	}

	/** {@code <DBINFO>} with one child per attribute of the database section of the data (DbmsName ...). */
	static void databaseInfo(Exchange ex) {
		Element database = StandInData.child(ex.data().root(), "database");
		Element info = ex.add("DBINFO");
		String[][] fields = {{"DbmsName", "dbmsName"}, {"DbmsVersion", "dbmsVersion"}, {"DbName", "dbName"},
				{"DriverName", "driverName"}, {"DriverVersion", "driverVersion"},
				{"InitialDataVersion", "initialDataVersion"}, {"OdbcVersion", "odbcVersion"}};
		for (String[] field : fields) {
			if (database != null && database.hasAttribute(field[1])) {
				ex.addText(info, field[0], database.getAttribute(field[1]));
			}
		}
	}

	/**
	 * One row per user of the session's client (of every client in client 0), the inactive ones
	 * (active="0") only when the request's inactive is 1: v0 "client/NAME/DEPARTMENT", v1 last and
	 * v2 first name, v4 language, v5 and v6 the client's time zone, icon ("user_act:" while logged
	 * in, "cross" when inactive, "lock" when locked), v11 server, v12 session number (0 when not
	 * logged in), v13 directory user.
	 */
	static void userList(Exchange ex) {
		boolean inactive = ex.request().getAttribute("inactive").equals("1");
		int own = ex.session().getClient();
		Element list = ex.add("userlist");
		for (Element client : ex.data().clients()) {
			int number = Integer.parseInt(client.getAttribute("number"));
			if (own != 0 && number != own) {
				continue;
			}
			for (Element user : StandInData.children(client, "user")) {
				boolean active = !user.getAttribute("active").equals("0");
				if (!active && !inactive) {
					continue;
				}
				Session session = null;
				for (Session s : ex.data().sessions()) {
					if (s.getUser() == user) {
						session = s;
						break;
					}
				}
				String icon = (session != null ? "user_act:" : "user:") + (active ? "" : "cross") + (user.getAttribute("locked").equals("1") ? "lock" : "");
				Element row = ex.add(list, "row");
				row.setAttribute("id", user.getAttribute("idnr"));
				row.setAttribute("icon", icon);
				row.setAttribute("v0", String.format("%04d/%s/%s", number, user.getAttribute("name"), user.getAttribute("department")));
				row.setAttribute("v1", user.getAttribute("lastName"));
				row.setAttribute("v2", user.getAttribute("firstName"));
				row.setAttribute("v3", "");
				row.setAttribute("v4", session != null ? session.getLanguage() : "E");
				row.setAttribute("v5", client.getAttribute("timezone"));
				row.setAttribute("v6", client.getAttribute("timezone"));
				row.setAttribute("v7", "");
				row.setAttribute("v11", session != null ? ex.data().serverName() : "");
				row.setAttribute("v12", session != null ? Long.toString(Long.parseLong(session.getId())) : "0");
				row.setAttribute("v13", user.getAttribute("ldap").equals("1") ? "1" : "0");
			}
		}
	}

	/**
	 * One row per queue of the session's client: id idnr, v0 name, v2 priority, v3 most slots, v4 used
	 * slots (its tasks not ended, by their queue attribute, but those waiting for it), v5 held, v6
	 * waiting (its tasks in status 1684), v7 "queue_green" or "queue_red", v9 considers the expected
	 * run time.
	 */
	static void queueList(Exchange ex) {
		int client = ex.session().getClient();
		Element list = ex.add("queuelist");
		for (Element queue : SystemData.items(ex, "queues", "queue")) {
			if (Integer.parseInt(queue.getAttribute("client")) != client) {
				continue;
			}
			Element row = ex.add(list, "row");
			row.setAttribute("id", queue.getAttribute("idnr"));
			row.setAttribute("v0", queue.getAttribute("name"));
			row.setAttribute("v1", "");
			row.setAttribute("v2", queue.getAttribute("priority"));
			row.setAttribute("v3", queue.getAttribute("maxSlots"));
			row.setAttribute("v4", Integer.toString(queueTasks(ex, queue, false)));
			row.setAttribute("v5", "0");
			row.setAttribute("v6", Integer.toString(queueTasks(ex, queue, true)));
			row.setAttribute("v7", "queue_" + queue.getAttribute("status"));
			row.setAttribute("v8", "");
			row.setAttribute("v9", queue.getAttribute("considerERT").equals("1") ? "1" : "0");
		}
	}

	/**
	 * @return the tasks of the queue's client in it (queue attribute) that have not ended (status
	 *         below 1800): those waiting for it (status 1684), or else those that use a slot
	 */
	static int queueTasks(Exchange ex, Element queue, boolean waiting) {
		int count = 0;
		for (Element task : ex.data().tasks(Integer.parseInt(queue.getAttribute("client")))) {
			int status = Integer.parseInt(orZero(task.getAttribute("status")));
			if (task.getAttribute("queue").equals(queue.getAttribute("name")) && status < 1800 && (status == TaskHandlers.WAITING_QUEUE) == waiting) {
				count++;
			}
		}
		return count;
	}

	/**
	 * The messages of the session's client that match the msgSettings of the request: UserMeld (user,
	 * wildcards), MeldType and MeldCategory (0 for all), MeldNumber (0 for all), MeldInsert (wildcards),
	 * FromDate to ToDate, ordered by time (OrderBy asc or desc), at most MeldCount. Row: v0 time, v1
	 * source, v2 category, v3 type, v4 the message text, v5 icon.
	 */
	static void messageList(Exchange ex) {
		Element settings = StandInData.child(ex.request(), "msgSettings");
		String user = SystemData.value(settings, "UserMeld");
		String type = SystemData.value(settings, "MeldType");
		String category = SystemData.value(settings, "MeldCategory");
		String number = SystemData.value(settings, "MeldNumber");
		String insert = SystemData.value(settings, "MeldInsert");
		String from = SystemData.value(settings, "FromDate");
		String to = SystemData.value(settings, "ToDate");
		List<Element> found = new ArrayList<>();
		for (Element message : SystemData.items(ex, "messages", "message")) {
			String time = message.getAttribute("timestamp");
			if (Integer.parseInt(message.getAttribute("client")) == ex.session().getClient()
					&& SystemData.wildcard(user, message.getAttribute("user"))
					&& (type.equals("0") || type.equals(message.getAttribute("type")))
					&& (category.equals("0") || category.equals(message.getAttribute("category")))
					&& (number.equals("0") || Integer.parseInt(number) == Integer.parseInt(message.getAttribute("nr")))
					&& SystemData.wildcard(insert, message.getAttribute("insert"))
					&& time.compareTo(from) >= 0 && time.compareTo(to) <= 0) {
				found.add(message);
			}
		}
		found.sort((a, b) -> a.getAttribute("timestamp").compareTo(b.getAttribute("timestamp")));
		if (SystemData.value(settings, "OrderBy").equals("desc")) {
			Collections.reverse(found);
		}
		int max = Integer.parseInt(SystemData.value(settings, "MeldCount"));
		Element list = ex.add("msglist");
		for (Element message : found.subList(0, Math.min(max, found.size()))) {
			int t = Integer.parseInt(message.getAttribute("type")) - 30;
			Element row = ex.add(list, "row");
			row.setAttribute("v0", message.getAttribute("timestamp"));
			row.setAttribute("v1", message.getAttribute("source"));
			row.setAttribute("v2", SystemData.CATEGORIES[Integer.parseInt(message.getAttribute("category")) - 20]);
			row.setAttribute("v3", SystemData.TYPES[t]);
			row.setAttribute("v4", SystemData.messageText(ex, message.getAttribute("nr"), message.getAttribute("insert")));
			row.setAttribute("v5", new String[] {"msg_info", "msg_warning", "msg_error"}[t]);
		}
	}

	/**
	 * {@code <unreadmsglist>} with one {@code <unreadmsg nr insert>} per unread message of the client
	 * (request attribute client); they count as read after that.
	 */
	static void unreadMessages(Exchange ex) {
		int client = Integer.parseInt(ex.request().getAttribute("client"));
		Element list = ex.add("unreadmsglist");
		for (Element message : SystemData.items(ex, "messages", "message")) {
			if (Integer.parseInt(message.getAttribute("client")) == client && message.getAttribute("read").equals("0")) {
				Element unread = ex.add(list, "unreadmsg");
				unread.setAttribute("nr", message.getAttribute("nr"));
				unread.setAttribute("insert", message.getAttribute("insert"));
				message.setAttribute("read", "1");
			}
		}
	}

	/**
	 * One row per licence: v0 platform, v1 class, v2 category, v3 expiry date, v4 count, v5 event,
	 * v6 processors, v7 restriction, v9 used (the agents of its platform).
	 */
	static void licenceList(Exchange ex) {
		Element list = ex.add("licencelist");
		for (Element licence : SystemData.items(ex, "licences", "licence")) {
			int used = 0;
			for (Element agent : ex.data().agents()) {
				if (agent.getAttribute("platform").equals(licence.getAttribute("platform"))) {
					used++;
				}
			}
			Element row = ex.add(list, "row");
			row.setAttribute("v0", licence.getAttribute("platform"));
			row.setAttribute("v1", licence.getAttribute("class"));
			row.setAttribute("v2", licence.getAttribute("category"));
			row.setAttribute("v3", licence.getAttribute("expires"));
			row.setAttribute("v4", licence.getAttribute("count"));
			row.setAttribute("v5", licence.getAttribute("event"));
			row.setAttribute("v6", licence.getAttribute("processors"));
			row.setAttribute("v7", licence.getAttribute("restriction"));
			row.setAttribute("v8", "");
			row.setAttribute("v9", Integer.toString(used));
		}
	}

	/**
	 * One row per cache: v0 name, v1 threshold, v2 size, v3 items, v4 active, v5 calls, v6 hits, v7 hit
	 * ratio in percent (hits of calls), v8 time used.
	 */
	static void cacheList(Exchange ex) {
		Element list = ex.add("cachelist");
		for (Element cache : SystemData.items(ex, "caches", "cache")) {
			long calls = Long.parseLong(cache.getAttribute("calls"));
			long hits = Long.parseLong(cache.getAttribute("hits"));
			Element row = ex.add(list, "row");
			row.setAttribute("v0", cache.getAttribute("name"));
			row.setAttribute("v1", cache.getAttribute("threshold"));
			row.setAttribute("v2", cache.getAttribute("size"));
			row.setAttribute("v3", cache.getAttribute("items"));
			row.setAttribute("v4", cache.getAttribute("active"));
			row.setAttribute("v5", Long.toString(calls));
			row.setAttribute("v6", Long.toString(hits));
			row.setAttribute("v7", String.format(Locale.ROOT, "%.2f", calls == 0 ? 0.0 : 100.0 * hits / calls));
			row.setAttribute("v8", cache.getAttribute("time"));
		}
	}

	/** One row per exit: v0 key, v1 name, v2 file, v3 parameter. */
	static void exitList(Exchange ex) {
		Element list = ex.add("pwdexitlist");
		for (Element exit : SystemData.items(ex, "exits", "exit")) {
			Element row = ex.add(list, "row");
			row.setAttribute("v0", exit.getAttribute("key"));
			row.setAttribute("v1", exit.getAttribute("name"));
			row.setAttribute("v2", exit.getAttribute("file"));
			row.setAttribute("v3", exit.getAttribute("parameter"));
		}
	}

	/**
	 * One row per MQ memory entry: id key, v0 and v1 types, v2 client, v3 routine, v4 input, v5 output,
	 * v6 id type, v7 id, v8 task status, v9 version.
	 */
	static void mqMemList(Exchange ex) {
		String[] columns = {"type1", "type2", "client", "routine", "input", "output", "idType", "id", "taskStatus", "zduVersion"};
		Element list = ex.add("mqmemlist");
		for (Element entry : SystemData.items(ex, "mqmem", "entry")) {
			Element row = ex.add(list, "row");
			row.setAttribute("id", entry.getAttribute("key"));
			for (int i = 0; i < columns.length; i++) {
				row.setAttribute("v" + i, entry.getAttribute(columns[i]));
			}
		}
	}

	/**
	 * The load per client over the day, of one server (request idnr) or of all: one row per client,
	 * v0 client, v1 average, v2 to v25 the hours 1 to 24; a last row for client -1 with the totals.
	 */
	static void workload(Exchange ex) {
		String idnr = ex.request().getAttribute("idnr");
		if (!idnr.isEmpty() && SystemData.server(ex, idnr) == null) {
			ex.messageBox(SystemData.SERVER_UNKNOWN, idnr);
			return;
		}
		List<Integer> clients = new ArrayList<>();
		List<double[]> hours = new ArrayList<>();
		double[] total = new double[24];
		for (Element load : SystemData.items(ex, "workload", "load")) {
			if (!idnr.isEmpty() && !load.getAttribute("server").equals(idnr)) {
				continue;
			}
			int client = Integer.parseInt(load.getAttribute("client"));
			if (!clients.contains(client)) {
				clients.add(client);
				hours.add(new double[24]);
			}
			String[] values = load.getAttribute("hours").split(",");
			for (int h = 0; h < 24; h++) {
				double v = Double.parseDouble(values[h].trim());
				hours.get(clients.indexOf(client))[h] += v;
				total[h] += v;
			}
		}
		Element list = ex.add("srvbusychart");
		for (int i = 0; i < clients.size(); i++) {
			workloadRow(ex, list, clients.get(i), hours.get(i));
		}
		workloadRow(ex, list, -1, total);
	}

	private static void workloadRow(Exchange ex, Element list, int client, double[] hours) {
		double sum = 0;
		for (double h : hours) {
			sum += h;
		}
		Element row = ex.add(list, "row");
		row.setAttribute("v0", Integer.toString(client));
		row.setAttribute("v1", String.format(Locale.ROOT, "%.1f", sum / 24));
		for (int h = 0; h < 24; h++) {
			row.setAttribute("v" + (h + 2), String.format(Locale.ROOT, "%.1f", hours[h]));
		}
	}

	/** One row per active Java work process with a REST port: url "http://host:port/api/v1". */
	static void restEndpoints(Exchange ex) {
		Element list = ex.add("restendpoints");
		for (Element server : SystemData.items(ex, "servers", "server")) {
			if (server.getAttribute("type").equals("J") && !server.getAttribute("active").equals("0") && server.hasAttribute("restPort")) {
				Element row = ex.add(list, "row");
				row.setAttribute("url", "http://" + server.getAttribute("host") + ":" + server.getAttribute("restPort") + "/api/v1");
			}
		}
	}

	/** @return the number of child elements of this name (any name when null), as text */
	private static String count(Element parent, String name) {
		return Integer.toString((name == null ? StandInData.elements(parent) : StandInData.children(parent, name)).size());
	}

	static String orZero(String value) {
		return value == null || value.isEmpty() ? "0" : value;
	}
}
