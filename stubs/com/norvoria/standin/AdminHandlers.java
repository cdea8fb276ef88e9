// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.List;

import org.w3c.dom.Element;

/**
 * System administration: the control requests and the properties of agents, agent groups and
 * server processes. Each changes the data so the lists of {@link SystemHandlers} and the trees of
 * {@link NavigatorHandlers} show it.
 * <ul>
 * <li>Agents: start_host (StartHost), terminate_host (TerminateHost), disconnect_host
 * (DisconnectHost), authenticate_host (AuthenticateAgent), sethostauthorizations
 * (SetHostAuthorizations), getproperties_host and setproperties_host (Get/SetAgentProperties),
 * caudeploy (CauDeploy), causkipwaiting (CauSkipWaiting).</li>
 * <li>Agent groups: terminate_hostg (TerminateAgentGroup), disconnect_hostg (DisconnectAgentGroup),
 * getproperties_hostg and setproperties_hostg (Get/SetAgentGroupProperties).</li>
 * <li>Servers: start_server (StartServer), terminate_server (TerminateServer), change2pwp,
 * change2dwp and change2wp (ChangeServerMode), getproperties_cp, setproperties_cp,
 * getproperties_wp and setproperties_wp (Get/SetCPProperties, Get/SetWPProperties), changelogging
 * (ChangeLogging), forcememtrace (ForceMemoryTrace).</li>
 * <li>Clients and users: sysstatestop (SuspendClient), sysstatego (ResumeClient), disconnect_user
 * (DisconnectUser), setsettings (ModifyUISettings).</li>
 * <li>Queues and MQ memory: getmodifyqueue and setmodifyqueue (GetModifyQueue, ModifyQueue),
 * getqueueswitch (ModifyQueueStatus to red) and setqueueswitch (to green), mqmem
 * (DeleteMQMemList).</li>
 * </ul>
 * A request for several items (e.g. TerminateServer of a list) comes as one request element per
 * item; each is done. A properties change is kept only when the client marked it dirty.
 */
public final class AdminHandlers {

	/** The trace flags of the agents: text and description, the rest unused. */
	private static final String[][] HOST_TRACE = {{"TCP/IP", "Traces the connection to the server."},
			{"Job", "Traces the start and end of jobs."}, {"File transfer", "Traces file transfers."},
			{"Event", "Traces the file and console events."}};
	/** The trace flags of the server processes. */
	private static final String[][] SERVER_TRACE = {{"Database", "Traces the database calls."},
			{"TCP/IP", "Traces the connections."}, {"Event", "Traces the events."},
			{"Memory", "Traces the memory use."}, {"Script", "Traces the script statements."}};
	/** The work process cache settings, the cache key (caches section) and the element of its current size. */
	private static final String[][] CACHES = {{"intScriptCache", "Script", "N_ScriptCacheAct"},
			{"intVaraCache", "Vara", "N_VarCacheAct"}, {"intMQMEMCache", "MQMEM", "N_MQMEMCacheAct"},
			{"intObjectCache", "Object", "N_ObjectCacheAct"}, {"intUserCache", "User", "N_UserCacheAct"}};
	/** The work process settings: element, server attribute, value when the data has none. */
	private static final String[][] WP_SETTINGS = {{"intTrcMaxSize", "trcMaxSize", "1000"},
			{"txtTrcTrigger", "trcTrigger", ""}, {"txtTrcType", "trcType", "FILE"}, {"intLogSize", "logSize", "20"},
			{"intLogDaySize", "logDays", "7"}, {"intAPIUser", "apiUsers", "0"}, {"intEventInterval", "eventInterval", "60"},
			{"intLastUsed", "lastUsed", "0"}, {"txtServerLanguage", "language", "E"}, {"txtSNMPInUse", "snmp", "0"}};
	/** The agent settings: element, agent attribute, value when the data has none. */
	private static final String[][] HOST_SETTINGS = {{"intMaxJobs", "maxJobs", "-1"}, {"intMaxFT", "maxFT", "-1"},
			{"intMaxReportBlocks", "maxReportBlocks", "-1"}, {"intCheckInterval", "checkInterval", "60"},
			{"intTrcMaxSize", "trcMaxSize", "1000"}, {"txtTrcTriggerType", "trcTriggerType", "SIMPLE"},
			{"txtTrcTrigger", "trcTrigger", ""}, {"txtTrcType", "trcType", "FILE"}};
	/** The agent group settings. */
	private static final String[][] HOSTG_SETTINGS = {{"intMaxJobs", "maxJobs", "-1"}, {"intMaxFT", "maxFT", "-1"},
			{"intMaxReportBlocks", "maxReportBlocks", "-1"}, {"intCheckInterval", "checkInterval", "60"}};

	private AdminHandlers() {
	}

	static void register(Handlers h) {
		h.register("start_host", ex -> agentsByName(ex, "1"));
		h.register("terminate_host", ex -> agentsByName(ex, "0"));
		h.register("disconnect_host", AdminHandlers::disconnectHost);
		h.register("authenticate_host", AdminHandlers::authenticateAgent);
		h.register("sethostauthorizations", AdminHandlers::setHostAuthorizations);
		h.register("getproperties_host", AdminHandlers::agentProperties);
		h.register("setproperties_host", AdminHandlers::setAgentProperties);
		h.register("caudeploy", AdminHandlers::cauDeploy);
		h.register("causkipwaiting", AdminHandlers::cauSkipWaiting);
		h.register("terminate_hostg", AdminHandlers::agentGroupsDown);
		h.register("disconnect_hostg", AdminHandlers::agentGroupsDown);
		h.register("getproperties_hostg", AdminHandlers::agentGroupProperties);
		h.register("setproperties_hostg", AdminHandlers::setAgentGroupProperties);
		h.register("start_server", AdminHandlers::startServer);
		h.register("terminate_server", AdminHandlers::terminateServer);
		h.register("change2pwp", ex -> changeServerMode(ex, "P"));
		h.register("change2dwp", ex -> changeServerMode(ex, "D"));
		h.register("change2wp", ex -> changeServerMode(ex, "W"));
		h.register("getproperties_cp", AdminHandlers::cpProperties);
		h.register("setproperties_cp", AdminHandlers::setCPProperties);
		h.register("getproperties_wp", AdminHandlers::wpProperties);
		h.register("setproperties_wp", AdminHandlers::setWPProperties);
		h.register("changelogging", AdminHandlers::changeLogging);
		h.register("forcememtrace", AdminHandlers::forceMemoryTrace);
		h.register("sysstatestop", ex -> clientState(ex, "0"));
		h.register("sysstatego", ex -> clientState(ex, "1"));
		h.register("disconnect_user", AdminHandlers::disconnectUser);
		h.register("setsettings", AdminHandlers::modifySettings);
		h.register("getmodifyqueue", AdminHandlers::getModifyQueue);
		h.register("setmodifyqueue", AdminHandlers::modifyQueue);
		h.register("getqueueswitch", ex -> queueStatus(ex, "red"));
		h.register("setqueueswitch", ex -> queueStatus(ex, "green"));
		h.register("mqmem", AdminHandlers::deleteMQMem);
	}

	// ---- agents ---------------------------------------------------------------------------------

	/**
	 * start_host and terminate_host: the agents named (objectName, one request each) become active
	 * (with the time of the start as last check) or ended. An unknown agent gives
	 * {@link Messages#AGENT_UNKNOWN} and changes nothing.
	 */
	static void agentsByName(Exchange ex, String active) {
		setAgentsActive(ex, "name", "objectName", active);
	}

	/**
	 * Sets the agent of each request (one each), found by its agentAttribute equal to the request's
	 * requestAttribute, active or not; an unknown agent gives {@link Messages#AGENT_UNKNOWN} and
	 * changes nothing.
	 */
	private static void setAgentsActive(Exchange ex, String agentAttribute, String requestAttribute, String active) {
		List<Element> requests = SystemData.requests(ex);
		for (Element r : requests) {
			if (SystemData.find(ex.data().agents(), agentAttribute, r.getAttribute(requestAttribute)) == null) {
				ex.messageBox(Messages.AGENT_UNKNOWN, r.getAttribute(requestAttribute));
				return;
			}
		}
		for (Element r : requests) {
			setActive(SystemData.find(ex.data().agents(), agentAttribute, r.getAttribute(requestAttribute)), active);
		}
	}

	private static void setActive(Element agent, String active) {
		agent.setAttribute("active", active);
		if (active.equals("1")) {
			agent.setAttribute("lastCheck", SystemData.now().substring(0, 16));
		}
	}

	/** disconnect_host: the agents of the idnrs (one request each) are no longer connected. */
	static void disconnectHost(Exchange ex) {
		setAgentsActive(ex, "idnr", "idnr", "0");
	}

	/** authenticate_host: the agent of the idnr counts as authenticated (AgentList v22). */
	static void authenticateAgent(Exchange ex) {
		Element agent = SystemData.find(ex.data().agents(), "idnr", ex.request().getAttribute("idnr"));
		if (agent == null) {
			ex.messageBox(Messages.AGENT_UNKNOWN, ex.request().getAttribute("idnr"));
			return;
		}
		agent.setAttribute("authenticated", "1");
	}

	/**
	 * sethostauthorizations: {@code <authorizations hostfilter client r w x>} gives every agent whose
	 * name matches the filter (wildcards) these rights for the client; no right at all takes the
	 * client's entry away. The reply has a row per agent changed: v0 name, v1 the result text with its
	 * message number (4002062, result 0).
	 */
	static void setHostAuthorizations(Exchange ex) {
		Element auth = StandInData.child(ex.request(), "authorizations");
		String client = Integer.toString(Integer.parseInt(auth.getAttribute("client")));
		boolean none = auth.getAttribute("r").equals("0") && auth.getAttribute("w").equals("0") && auth.getAttribute("x").equals("0");
		Element rows = ex.add("rows");
		for (Element agent : ex.data().agents()) {
			if (!SystemData.wildcard(auth.getAttribute("hostfilter"), agent.getAttribute("name"))) {
				continue;
			}
			Element entry = SystemData.find(StandInData.children(agent, "authorization"), "client", client);
			if (none) {
				if (entry != null) {
					agent.removeChild(entry);
				}
			} else {
				if (entry == null) {
					entry = agent.getOwnerDocument().createElement("authorization");
					entry.setAttribute("client", client);
					agent.insertBefore(entry, following(agent, Integer.parseInt(client)));
				}
				entry.setAttribute("read", auth.getAttribute("r"));
				entry.setAttribute("write", auth.getAttribute("w"));
				entry.setAttribute("execute", auth.getAttribute("x"));
			}
			Element row = ex.add(rows, "row");
			row.setAttribute("v0", agent.getAttribute("name"));
			row.setAttribute("v1", "4002062: " + SystemData.messageText(ex, "4002062", "SET_HOST_AUTHORIZATIONS|0"));
		}
	}

	/** @return the first authorization of a higher client, where a new one goes (null: at the end) */
	private static Element following(Element agent, int client) {
		for (Element r : StandInData.children(agent, "authorization")) {
			if (Integer.parseInt(r.getAttribute("client")) > client) {
				return r;
			}
		}
		return null;
	}

	/**
	 * getproperties_host: {@code <PROPERTIES_HOST HostAlive>} with HOSTTrace (16 flags), the settings
	 * (intMaxJobs ... txtTrcType), HostDetail (a row text/value per agent detail) and OPTIONS.
	 */
	static void agentProperties(Exchange ex) {
		Element agent = SystemData.agent(ex, ex.request().getAttribute("objectName"));
		if (agent == null) {
			ex.messageBox(Messages.AGENT_UNKNOWN, ex.request().getAttribute("objectName"));
			return;
		}
		Element properties = ex.add("PROPERTIES_HOST");
		properties.setAttribute("HostAlive", agent.getAttribute("active").equals("1") ? "1" : "0");
		SystemData.addTrace(ex, properties, "HOSTTrace", agent, HOST_TRACE);
		addSettings(ex, properties, agent, HOST_SETTINGS);
		Element detail = ex.add(properties, "HostDetail");
		String[][] details = {{"Name", "name"}, {"Version", "version"}, {"Platform", "platform"}, {"Hardware", "hardware"},
				{"Software", "software"}, {"Software version", "softwareVersion"}, {"Address", "address"}, {"Port", "port"},
				{"Last check", "lastCheck"}};
		for (String[] d : details) {
			Element row = ex.add(detail, "row");
			row.setAttribute("text", d[0]);
			row.setAttribute("value", agent.getAttribute(d[1]));
		}
		addOptions(ex, properties, agent.getAttribute("address"));
	}

	/** setproperties_host: keeps the trace flags and settings of PROPERTIES_HOST when it is dirty. */
	static void setAgentProperties(Exchange ex) {
		Element agent = SystemData.agent(ex, ex.request().getAttribute("objectName"));
		if (agent == null) {
			ex.messageBox(Messages.AGENT_UNKNOWN, ex.request().getAttribute("objectName"));
			return;
		}
		Element properties = StandInData.child(ex.request(), "PROPERTIES_HOST");
		if (properties != null && properties.getAttribute("dirty").equals("1")) {
			SystemData.keepTrace(properties, "HOSTTrace", agent);
			keepSettings(properties, agent, HOST_SETTINGS);
		}
	}

	/**
	 * caudeploy: deploys versionOrStoragename to the agents (agent children): each waits for the upgrade
	 * (cauVersion, cauRunid) until CauSkipWaiting, or takes it at once when forced. The reply
	 * {@code <quitt idnr>} gives the run id of the deployment. An unknown agent, or a version that is
	 * not there for its platform, refuses the whole request.
	 */
	static void cauDeploy(Exchange ex) {
		String version = ex.request().getAttribute("versionOrStoragename");
		List<Element> agents = StandInData.children(ex.request(), "agent");
		for (Element a : agents) {
			Element agent = SystemData.agent(ex, a.getTextContent());
			if (agent == null) {
				ex.messageBox(Messages.AGENT_UNKNOWN, a.getTextContent());
				return;
			}
			boolean available = false;
			for (Element v : SystemData.items(ex, "agentversions", "version")) {
				available |= v.getAttribute("platform").equals(agent.getAttribute("platform")) && v.getAttribute("version").equals(version);
			}
			if (!available) {
				ex.messageBox(SystemData.VERSION_NOT_DEPLOYABLE, version, agent.getAttribute("name"), agent.getAttribute("platform"));
				return;
			}
		}
		long runid = 0;
		for (Element task : SystemData.tasks(ex, 0)) {
			runid = Math.max(runid, Long.parseLong(task.getAttribute("runid")));
		}
		for (Element agent : ex.data().agents()) {
			runid = Math.max(runid, Long.parseLong(SystemData.attr(agent, "cauRunid", "0")));
		}
		runid++;
		for (Element a : agents) {
			Element agent = SystemData.agent(ex, a.getTextContent());
			if (ex.request().getAttribute("forced").equals("1")) {
				agent.setAttribute("version", version);
			} else {
				agent.setAttribute("cauVersion", version);
				agent.setAttribute("cauRunid", Long.toString(runid));
			}
		}
		ex.add("quitt").setAttribute("idnr", Long.toString(runid));
	}

	/** causkipwaiting: the agents (agent children) take the upgrade deployed to them now. */
	static void cauSkipWaiting(Exchange ex) {
		List<Element> agents = StandInData.children(ex.request(), "agent");
		for (Element a : agents) {
			Element agent = SystemData.agent(ex, a.getTextContent());
			if (agent == null) {
				ex.messageBox(Messages.AGENT_UNKNOWN, a.getTextContent());
				return;
			}
			if (!agent.hasAttribute("cauVersion")) {
				ex.messageBox(SystemData.NO_UPGRADE_WAITING, agent.getAttribute("name"));
				return;
			}
		}
		for (Element a : agents) {
			Element agent = SystemData.agent(ex, a.getTextContent());
			agent.setAttribute("version", agent.getAttribute("cauVersion"));
			agent.removeAttribute("cauVersion");
			agent.removeAttribute("cauRunid");
		}
	}

	// ---- agent groups ---------------------------------------------------------------------------

	/**
	 * terminate_hostg (idnr) and disconnect_hostg (objectName): the agents of the groups (one request
	 * each) are no longer connected.
	 */
	static void agentGroupsDown(Exchange ex) {
		List<Element> groups = SystemData.items(ex, "agentgroups", "agentgroup");
		List<Element> requests = SystemData.requests(ex);
		for (Element r : requests) {
			if (group(groups, r) == null) {
				ex.messageBox(SystemData.AGENT_GROUP_UNKNOWN, r.getAttribute("objectName") + r.getAttribute("idnr"));
				return;
			}
		}
		for (Element r : requests) {
			for (Element agent : SystemData.members(ex, group(groups, r))) {
				setActive(agent, "0");
			}
		}
	}

	private static Element group(List<Element> groups, Element request) {
		return request.hasAttribute("idnr") ? SystemData.find(groups, "idnr", request.getAttribute("idnr"))
				: SystemData.find(groups, "name", request.getAttribute("objectName"));
	}

	/** getproperties_hostg: {@code <PROPERTIES_HOSTG HostAlive>} (an agent of it active) with the settings. */
	static void agentGroupProperties(Exchange ex) {
		Element group = SystemData.find(SystemData.items(ex, "agentgroups", "agentgroup"), "name", ex.request().getAttribute("objectName"));
		if (group == null) {
			ex.messageBox(SystemData.AGENT_GROUP_UNKNOWN, ex.request().getAttribute("objectName"));
			return;
		}
		boolean alive = false;
		for (Element agent : SystemData.members(ex, group)) {
			alive |= agent.getAttribute("active").equals("1");
		}
		Element properties = ex.add("PROPERTIES_HOSTG");
		properties.setAttribute("HostAlive", alive ? "1" : "0");
		addSettings(ex, properties, group, HOSTG_SETTINGS);
	}

	/** setproperties_hostg: keeps the settings of PROPERTIES_HOSTG when it is dirty. */
	static void setAgentGroupProperties(Exchange ex) {
		Element group = SystemData.find(SystemData.items(ex, "agentgroups", "agentgroup"), "name", ex.request().getAttribute("objectName"));
		if (group == null) {
			ex.messageBox(SystemData.AGENT_GROUP_UNKNOWN, ex.request().getAttribute("objectName"));
			return;
		}
		Element properties = StandInData.child(ex.request(), "PROPERTIES_HOSTG");
		if (properties != null && properties.getAttribute("dirty").equals("1")) {
			keepSettings(properties, group, HOSTG_SETTINGS);
		}
	}

	// ---- servers --------------------------------------------------------------------------------

	/** start_server: the servers named (objectName, one request each) run again. */
	static void startServer(Exchange ex) {
		List<Element> servers = SystemData.items(ex, "servers", "server");
		List<Element> requests = SystemData.requests(ex);
		for (Element r : requests) {
			if (SystemData.find(servers, "name", r.getAttribute("objectName")) == null) {
				ex.messageBox(SystemData.SERVER_UNKNOWN, r.getAttribute("objectName"));
				return;
			}
		}
		for (Element r : requests) {
			SystemData.find(servers, "name", r.getAttribute("objectName")).setAttribute("active", "1");
		}
	}

	/** terminate_server: the servers of the idnrs (one request each) end. */
	static void terminateServer(Exchange ex) {
		List<Element> requests = SystemData.requests(ex);
		for (Element r : requests) {
			if (SystemData.server(ex, r.getAttribute("idnr")) == null) {
				ex.messageBox(SystemData.SERVER_UNKNOWN, r.getAttribute("idnr"));
				return;
			}
		}
		for (Element r : requests) {
			SystemData.server(ex, r.getAttribute("idnr")).setAttribute("active", "0");
		}
	}

	/**
	 * change2pwp, change2dwp, change2wp: the work process of the idnr becomes the primary (P), a dialog
	 * (D) or a plain (W) work process; the one that was primary before becomes a plain one.
	 */
	static void changeServerMode(Exchange ex, String type) {
		Element server = SystemData.server(ex, ex.request().getAttribute("idnr"));
		if (server == null) {
			ex.messageBox(SystemData.SERVER_UNKNOWN, ex.request().getAttribute("idnr"));
			return;
		}
		if (type.equals("P")) {
			for (Element other : SystemData.items(ex, "servers", "server")) {
				if (other.getAttribute("type").equals("P")) {
					other.setAttribute("type", "W");
				}
			}
		}
		server.setAttribute("type", type);
	}

	/** @return the server of the request's objectName if its type is one of these, else null after a message box */
	private static Element serverByName(Exchange ex, String types) {
		String name = ex.request().getAttribute("objectName");
		Element server = SystemData.find(SystemData.items(ex, "servers", "server"), "name", name);
		if (server == null || types.indexOf(server.getAttribute("type")) < 0) {
			ex.messageBox(SystemData.SERVER_UNKNOWN, name);
			return null;
		}
		return server;
	}

	/** getproperties_cp: {@code <PROPERTIES_CP ServerIsAlive>} with SRVTrace, intTrcMaxSize, txtTrcType and OPTIONS. */
	static void cpProperties(Exchange ex) {
		Element server = serverByName(ex, "C");
		if (server == null) {
			return;
		}
		Element properties = ex.add("PROPERTIES_CP");
		properties.setAttribute("ServerIsAlive", server.getAttribute("active").equals("0") ? "0" : "1");
		SystemData.addTrace(ex, properties, "SRVTrace", server, SERVER_TRACE);
		ex.addText(properties, "intTrcMaxSize", SystemData.attr(server, "trcMaxSize", "1000"));
		ex.addText(properties, "txtTrcType", SystemData.attr(server, "trcType", "FILE"));
		addOptions(ex, properties, server.getAttribute("host"));
	}

	/** setproperties_cp: keeps the trace flags, intTrcMaxSize and txtTrcType of a dirty PROPERTIES_CP. */
	static void setCPProperties(Exchange ex) {
		Element server = serverByName(ex, "C");
		if (server == null) {
			return;
		}
		Element properties = StandInData.child(ex.request(), "PROPERTIES_CP");
		if (properties != null && properties.getAttribute("dirty").equals("1")) {
			SystemData.keepTrace(properties, "SRVTrace", server);
			SystemData.keep(properties, "intTrcMaxSize", server, "trcMaxSize");
			SystemData.keep(properties, "txtTrcType", server, "trcType");
		}
	}

	/**
	 * getproperties_wp: {@code <PROPERTIES_WP ServerIsAlive>} with SRVTrace, the settings (intTrcMaxSize
	 * ... txtSNMPInUse), the cache settings with their current sizes (caches section), ServerDetail
	 * (a row text/value per detail) and OPTIONS.
	 */
	static void wpProperties(Exchange ex) {
		Element server = serverByName(ex, "PWD");
		if (server == null) {
			return;
		}
		Element properties = ex.add("PROPERTIES_WP");
		properties.setAttribute("ServerIsAlive", server.getAttribute("active").equals("0") ? "0" : "1");
		SystemData.addTrace(ex, properties, "SRVTrace", server, SERVER_TRACE);
		addSettings(ex, properties, server, WP_SETTINGS);
		for (String[] c : CACHES) {
			Element cache = SystemData.find(SystemData.items(ex, "caches", "cache"), "key", c[1]);
			ex.addText(properties, c[0], cache == null ? "0" : cache.getAttribute("threshold"));
			ex.addText(properties, c[2], cache == null ? "0" : cache.getAttribute("size"));
		}
		Element detail = ex.add(properties, "ServerDetail");
		String[][] details = {{"Name", "name"}, {"Type", "type"}, {"Version", "version"}, {"Host", "host"}, {"Port", "port"},
				{"Process id", "pid"}};
		for (String[] d : details) {
			Element row = ex.add(detail, "row");
			row.setAttribute("text", d[0]);
			row.setAttribute("value", server.getAttribute(d[1]));
		}
		addOptions(ex, properties, server.getAttribute("host"));
	}

	/**
	 * setproperties_wp: keeps the trace flags and settings of a dirty PROPERTIES_WP; the cache settings
	 * become the thresholds of the caches (CacheList).
	 */
	static void setWPProperties(Exchange ex) {
		Element server = serverByName(ex, "PWD");
		if (server == null) {
			return;
		}
		Element properties = StandInData.child(ex.request(), "PROPERTIES_WP");
		if (properties != null && properties.getAttribute("dirty").equals("1")) {
			SystemData.keepTrace(properties, "SRVTrace", server);
			keepSettings(properties, server, WP_SETTINGS);
			for (String[] c : CACHES) {
				Element cache = SystemData.find(SystemData.items(ex, "caches", "cache"), "key", c[1]);
				if (cache != null) {
					SystemData.keep(properties, c[0], cache, "threshold");
				}
			}
		}
	}

	/**
	 * changelogging: the server, agent or agent group of each idnr switches its log to a new file; the
	 * message list of the session's client tells so ({@link SystemData#LOG_SWITCHED}).
	 */
	static void changeLogging(Exchange ex) {
		List<Element> requests = SystemData.requests(ex);
		for (Element r : requests) {
			if (process(ex, r.getAttribute("idnr")) == null) {
				ex.messageBox(SystemData.SERVER_UNKNOWN, r.getAttribute("idnr"));
				return;
			}
		}
		for (Element r : requests) {
			SystemData.addMessage(ex, 20, SystemData.LOG_SWITCHED, process(ex, r.getAttribute("idnr")).getAttribute("name"), SystemData.userName(ex));
		}
	}

	private static Element process(Exchange ex, String idnr) {
		Element e = SystemData.server(ex, idnr);
		if (e == null) {
			e = SystemData.find(ex.data().agents(), "idnr", idnr);
		}
		if (e == null) {
			e = SystemData.find(SystemData.items(ex, "agentgroups", "agentgroup"), "idnr", idnr);
		}
		return e;
	}

	/** forcememtrace: every process writes its memory trace; the message list tells so. */
	static void forceMemoryTrace(Exchange ex) {
		SystemData.addMessage(ex, 20, SystemData.MEMORY_TRACE_WRITTEN, SystemData.userName(ex));
	}

	// ---- clients and users ----------------------------------------------------------------------

	/**
	 * sysstatestop and sysstatego: the clients of the idnrs (one request each; the client number, or
	 * the session's user idnr for the session's own client) stop or go (ClientList v12).
	 */
	static void clientState(Exchange ex, String active) {
		List<Element> requests = SystemData.requests(ex);
		for (Element r : requests) {
			if (client(ex, r.getAttribute("idnr")) == null) {
				ex.messageBox(Messages.NO_SUCH_CLIENT, r.getAttribute("idnr"));
				return;
			}
		}
		for (Element r : requests) {
			client(ex, r.getAttribute("idnr")).setAttribute("active", active);
		}
	}

	private static Element client(Exchange ex, String idnr) {
		if (idnr.equals(ex.session().getUser().getAttribute("idnr"))) {
			return ex.data().client(ex.session().getClient());
		}
		return idnr.matches("\\d{1,4}") ? ex.data().client(Integer.parseInt(idnr)) : null;
	}

	/**
	 * disconnect_user: ends the logged-in sessions of the session numbers (one request each), so the
	 * user list shows them logged out and their connections need a new login.
	 */
	static void disconnectUser(Exchange ex) {
		List<Element> requests = SystemData.requests(ex);
		for (Element r : requests) {
			if (session(ex, r.getAttribute("idnr")) == null) {
				ex.messageBox(SystemData.SESSION_UNKNOWN, r.getAttribute("idnr"));
				return;
			}
		}
		for (Element r : requests) {
			Session s = session(ex, r.getAttribute("idnr"));
			ex.data().sessions().remove(s);
			s.loggedOut();
		}
	}

	private static Session session(Exchange ex, String number) {
		for (Session s : ex.data().sessions()) {
			if (number.matches("\\d{1,18}") && Long.parseLong(s.getId()) == Long.parseLong(number)) {
				return s;
			}
		}
		return null;
	}

	/** setsettings: the SETTINGS sent replace those of the DESKTOP, so the next login reads them. */
	static void modifySettings(Exchange ex) {
		Element sent = StandInData.child(ex.request(), "SETTINGS");
		Element desktop = ex.data().desktop();
		Element settings = (Element) desktop.getOwnerDocument().importNode(sent, true);
		settings.removeAttribute("client");
		settings.removeAttribute("src");
		settings.removeAttribute("system");
		Element old = StandInData.child(desktop, "SETTINGS");
		if (old == null) {
			desktop.appendChild(settings);
		} else {
			desktop.replaceChild(settings, old);
		}
	}

	// ---- queues and MQ memory -------------------------------------------------------------------

	/** getmodifyqueue: {@code <MODIFYQUEUE idnr><QUEUE_TAB>} with CurrMaxSlots and CurrPriority of the queue (idnr). */
	static void getModifyQueue(Exchange ex) {
		Element queue = SystemData.find(SystemData.items(ex, "queues", "queue"), "idnr", ex.request().getAttribute("idnr"));
		if (queue == null) {
			ex.messageBox(SystemData.QUEUE_UNKNOWN, ex.request().getAttribute("idnr"));
			return;
		}
		Element modify = ex.add("MODIFYQUEUE");
		modify.setAttribute("idnr", queue.getAttribute("idnr"));
		Element tab = ex.add(modify, "QUEUE_TAB");
		ex.addText(tab, "CurrMaxSlots", queue.getAttribute("maxSlots"));
		ex.addText(tab, "CurrPriority", queue.getAttribute("priority"));
	}

	/** setmodifyqueue: the queue (idnr) takes CurrMaxSlots and CurrPriority of MODIFYQUEUE/QUEUE_TAB. */
	static void modifyQueue(Exchange ex) {
		Element queue = SystemData.find(SystemData.items(ex, "queues", "queue"), "idnr", ex.request().getAttribute("idnr"));
		if (queue == null) {
			ex.messageBox(SystemData.QUEUE_UNKNOWN, ex.request().getAttribute("idnr"));
			return;
		}
		Element tab = StandInData.child(StandInData.child(ex.request(), "MODIFYQUEUE"), "QUEUE_TAB");
		SystemData.keep(tab, "CurrMaxSlots", queue, "maxSlots");
		SystemData.keep(tab, "CurrPriority", queue, "priority");
	}

	/** getqueueswitch (red) and setqueueswitch (green): the queue (idnr, or objectName in the session's client) stops or starts. */
	static void queueStatus(Exchange ex, String status) {
		String idnr = ex.request().getAttribute("idnr");
		String name = ex.request().getAttribute("objectName");
		Element queue = null;
		for (Element q : SystemData.items(ex, "queues", "queue")) {
			if (idnr.isEmpty() ? q.getAttribute("name").equalsIgnoreCase(name) && Integer.parseInt(q.getAttribute("client")) == ex.session().getClient()
					: q.getAttribute("idnr").equals(idnr)) {
				queue = q;
			}
		}
		if (queue == null) {
			ex.messageBox(SystemData.QUEUE_UNKNOWN, idnr.isEmpty() ? name : idnr);
			return;
		}
		queue.setAttribute("status", status);
	}

	/** mqmem: deletes the MQ memory entries of the keys (mqmem_pk, one request each; the first request carries none). */
	static void deleteMQMem(Exchange ex) {
		Element section = SystemData.section(ex, "mqmem");
		for (Element r : SystemData.requests(ex)) {
			Element entry = SystemData.find(StandInData.children(section, "entry"), "key", r.getAttribute("mqmem_pk"));
			if (r.hasAttribute("mqmem_pk") && entry != null) {
				section.removeChild(entry);
			}
		}
	}

	// ---- properties helpers ---------------------------------------------------------------------

	private static void addSettings(Exchange ex, Element properties, Element source, String[][] settings) {
		for (String[] s : settings) {
			ex.addText(properties, s[0], SystemData.attr(source, s[1], s[2]));
		}
	}

	private static void keepSettings(Element properties, Element target, String[][] settings) {
		for (String[] s : settings) {
			SystemData.keep(properties, s[0], target, s[1]);
		}
	}

	/** The options part of the properties: {@code <OBJ_OPTIONS><OPTIONS>} with time zone and address. */
	private static void addOptions(Exchange ex, Element properties, String address) {
		Element options = ex.add(ex.add(properties, "OBJ_OPTIONS"), "OPTIONS");
		ex.addText(options, "TZ", "UTC");
		ex.addText(options, "Address", address);
	}
}
