// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The navigator trees of the system overview and the small data lists: gethosttree
 * (NavigatorAgentTree), getcatree (NavigatorCATree), getqueuetree (NavigatorQueueTree),
 * getstatustree (NavigatorStatusTree), getzdutree (NavigatorZDUTree); getlist of the sources clnt,
 * host, hosttypes and lic (QueryData) and cauagentversions (GetCAUAgentVersions);
 * getdeploymentproperties (GetDeploymentProperties).
 * <p>
 * A tree comes as {@code <node id name parent>} elements, each parent node before its children;
 * filterclient 0 shows all clients, another number only what belongs to that client (agents: those
 * that grant it a right).
 */
public final class NavigatorHandlers {

	private NavigatorHandlers() {
	}

	static void register(Handlers h) {
		h.register("gethosttree", NavigatorHandlers::agentTree);
		h.register("getcatree", NavigatorHandlers::customAttributeTree);
		h.register("getqueuetree", NavigatorHandlers::queueTree);
		h.register("getstatustree", NavigatorHandlers::statusTree);
		h.register("getzdutree", NavigatorHandlers::zduTree);
		h.register("clnt", "getlist", NavigatorHandlers::clientItems);
		h.register("host", "getlist", NavigatorHandlers::agentItems);
		h.register("hosttypes", "getlist", NavigatorHandlers::platformItems);
		h.register("lic", "getlist", NavigatorHandlers::licenceItems);
		h.register("cauagentversions", "getlist", NavigatorHandlers::agentVersions);
		h.register("getdeploymentproperties", NavigatorHandlers::deploymentProperties);
	}

	private static int filterClient(Exchange ex) {
		String client = ex.request().getAttribute("filterclient");
		return client.isEmpty() ? 0 : Integer.parseInt(client);
	}

	private static Element node(Exchange ex, Element tree, String id, String name, String parent) {
		Element node = ex.add(tree, "node");
		node.setAttribute("id", id);
		node.setAttribute("name", name);
		if (!parent.isEmpty()) {
			node.setAttribute("parent", parent);
		}
		return node;
	}

	/** @return the agents the filter client sees, grouped by a key in the order of first appearance */
	private static Map<String, List<Element>> agentsBy(Exchange ex, java.util.function.Function<Element, String> key) {
		int client = filterClient(ex);
		Map<String, List<Element>> groups = new LinkedHashMap<>();
		for (Element agent : ex.data().agents()) {
			String k = key.apply(agent);
			if (k != null && (client == 0 || SystemData.authorized(agent, client))) {
				groups.computeIfAbsent(k, x -> new ArrayList<>()).add(agent);
			}
		}
		return groups;
	}

	/**
	 * The agents by platform: a node per platform (id "PLATFORM_name"), below it a node per agent: id
	 * idnr, type "host_act" or "host_inact", client (the filter client), v25 "1" when linked to a
	 * service manager service.
	 */
	static void agentTree(Exchange ex) {
		Element tree = ex.add("hosttree");
		for (Map.Entry<String, List<Element>> platform : agentsBy(ex, a -> a.getAttribute("platform")).entrySet()) {
			String parent = "PLATFORM_" + platform.getKey();
			node(ex, tree, parent, platform.getKey(), "");
			for (Element agent : platform.getValue()) {
				Element node = node(ex, tree, agent.getAttribute("idnr"), agent.getAttribute("name"), parent);
				node.setAttribute("type", agent.getAttribute("active").equals("1") ? "host_act" : "host_inact");
				node.setAttribute("client", Integer.toString(filterClient(ex)));
				node.setAttribute("v25", agent.getAttribute("service").isEmpty() ? "0" : "1");
			}
		}
	}

	/**
	 * The agents by the value of a custom attribute (key; customattributes section): a node per value
	 * (id "CA_value"), below it a node per agent (id idnr, type the key).
	 */
	static void customAttributeTree(Exchange ex) {
		String key = ex.request().getAttribute("key");
		List<Element> values = SystemData.items(ex, "customattributes", "value");
		Element tree = ex.add("catree");
		for (Map.Entry<String, List<Element>> value : agentsBy(ex, a -> {
			for (Element v : values) {
				if (v.getAttribute("key").equalsIgnoreCase(key) && v.getAttribute("agent").equalsIgnoreCase(a.getAttribute("name"))) {
					return v.getAttribute("value");
				}
			}
			return null;
		}).entrySet()) {
			String parent = "CA_" + value.getKey();
			node(ex, tree, parent, value.getKey(), "");
			for (Element agent : value.getValue()) {
				node(ex, tree, agent.getAttribute("idnr"), agent.getAttribute("name"), parent).setAttribute("type", key);
			}
		}
	}

	/**
	 * The queues by client: a node per client (id "CLIENT_number", name the number), below it a node
	 * per queue: id idnr, type "queue_green" or "queue_red", abrw with its used slots as running.
	 */
	static void queueTree(Exchange ex) {
		int client = filterClient(ex);
		Element tree = ex.add("queuetree");
		for (Element c : ex.data().clients()) {
			int number = Integer.parseInt(c.getAttribute("number"));
			String parent = "CLIENT_" + number;
			boolean first = true;
			for (Element queue : SystemData.items(ex, "queues", "queue")) {
				if ((client != 0 && number != client) || Integer.parseInt(queue.getAttribute("client")) != number) {
					continue;
				}
				if (first) {
					node(ex, tree, parent, String.format("%04d", number), "");
					first = false;
				}
				Element node = node(ex, tree, queue.getAttribute("idnr"), queue.getAttribute("name"), parent);
				node.setAttribute("type", "queue_" + queue.getAttribute("status"));
				node.setAttribute("abrw", "0,0," + SystemHandlers.queueTasks(ex, queue, false) + ",0");
			}
		}
	}

	/**
	 * The tasks by status: {@code <statustree>} with a node per group that has tasks (active: below
	 * 1800, ended not OK: 1800 to 1899, ended OK: from 1900), below it a node per status (text
	 * "#status", the message of the number; id the status), each with abrw: aborted, blocked (1560),
	 * running (1500 to 1599) and waiting (the rest below 1800) tasks.
	 */
	static void statusTree(Exchange ex) {
		String[] groups = {"Active", "Ended not OK", "Ended OK"};
		Map<Integer, Integer> counts = new java.util.TreeMap<>();
		for (Element task : SystemData.tasks(ex, filterClient(ex))) {
			counts.merge(Integer.parseInt(task.getAttribute("status")), 1, Integer::sum);
		}
		Element tree = ex.add("statustree");
		for (int g = 0; g < groups.length; g++) {
			Element group = null;
			int[] sum = new int[4];
			for (Map.Entry<Integer, Integer> status : counts.entrySet()) {
				if (group(status.getKey()) != g) {
					continue;
				}
				if (group == null) {
					group = ex.add(tree, "node");
					group.setAttribute("text", groups[g]);
				}
				int[] light = light(status.getKey(), status.getValue());
				Element node = ex.add(group, "node");
				node.setAttribute("text", "#" + status.getKey());
				node.setAttribute("id", Integer.toString(status.getKey()));
				node.setAttribute("abrw", light[0] + "," + light[1] + "," + light[2] + "," + light[3]);
				for (int i = 0; i < 4; i++) {
					sum[i] += light[i];
				}
			}
			if (group != null) {
				group.setAttribute("abrw", sum[0] + "," + sum[1] + "," + sum[2] + "," + sum[3]);
			}
		}
	}

	private static int group(int status) {
		return status < 1800 ? 0 : status < 1900 ? 1 : 2;
	}

	private static int[] light(int status, int n) {
		int[] light = new int[4];
		if (status >= 1800 && status < 1900) {
			light[0] = n;
		} else if (status == 1560) {
			light[1] = n;
		} else if (status >= 1500 && status < 1600) {
			light[2] = n;
		} else if (status < 1800) {
			light[3] = n;
		}
		return light;
	}

	/**
	 * The processes by version (the part before "+"): a node per version (id "VERSION_version"), below
	 * it a node per server and per agent the filter client sees, id its idnr.
	 */
	static void zduTree(Exchange ex) {
		Map<String, List<Element>> versions = new LinkedHashMap<>();
		for (Element server : SystemData.items(ex, "servers", "server")) {
			versions.computeIfAbsent(server.getAttribute("version").split("\\+")[0], v -> new ArrayList<>()).add(server);
		}
		for (Map.Entry<String, List<Element>> agents : agentsBy(ex, a -> a.getAttribute("version").split("\\+")[0]).entrySet()) {
			versions.computeIfAbsent(agents.getKey(), v -> new ArrayList<>()).addAll(agents.getValue());
		}
		Element tree = ex.add("zdutree");
		for (Map.Entry<String, List<Element>> version : versions.entrySet()) {
			String parent = "VERSION_" + version.getKey();
			node(ex, tree, parent, version.getKey(), "");
			for (Element process : version.getValue()) {
				node(ex, tree, process.getAttribute("idnr"), process.getAttribute("name"), parent);
			}
		}
	}

	/** getlist of clnt: an {@code <itm id value>} per client, id the number (4 digits), value the title. */
	static void clientItems(Exchange ex) {
		Element list = ex.add("list");
		for (Element client : ex.data().clients()) {
			item(ex, list, String.format("%04d", Integer.parseInt(client.getAttribute("number"))), client.getAttribute("title"));
		}
	}

	/** getlist of host: an item per agent of the platform (type, "*" for all), id the name, value the platform. */
	static void agentItems(Exchange ex) {
		String type = ex.request().getAttribute("type");
		Element list = ex.add("list");
		for (Element agent : ex.data().agents()) {
			if (SystemData.wildcard(type, agent.getAttribute("platform"))) {
				item(ex, list, agent.getAttribute("name"), agent.getAttribute("platform"));
			}
		}
	}

	/** getlist of hosttypes: an item per platform of the agents (matching param, wildcards), id and value the platform. */
	static void platformItems(Exchange ex) {
		Element list = ex.add("list");
		for (String platform : agentsBy(ex, a -> a.getAttribute("platform")).keySet()) {
			if (SystemData.wildcard(ex.request().getAttribute("param"), platform)) {
				item(ex, list, platform, platform);
			}
		}
	}

	/** getlist of lic: an item per licence, id the platform, value the licence class. */
	static void licenceItems(Exchange ex) {
		Element list = ex.add("list");
		for (Element licence : SystemData.items(ex, "licences", "licence")) {
			item(ex, list, licence.getAttribute("platform"), licence.getAttribute("class"));
		}
	}

	private static void item(Exchange ex, Element list, String id, String value) {
		Element itm = ex.add(list, "itm");
		itm.setAttribute("id", id);
		itm.setAttribute("value", value);
	}

	/** getlist of cauagentversions: an {@code <itm version>} per agent version of the platform. */
	static void agentVersions(Exchange ex) {
		Element list = ex.add("list");
		for (Element version : SystemData.items(ex, "agentversions", "version")) {
			if (version.getAttribute("platform").equalsIgnoreCase(ex.request().getAttribute("platform"))) {
				ex.add(list, "itm").setAttribute("version", version.getAttribute("version"));
			}
		}
	}

	/**
	 * The deployment properties of a task (idnr, in the client of the request): DeploymentFlag 1 for a
	 * deployment workflow, then WFTypeA with AppName and WFName (application workflow) or WFTypeC with
	 * AppName and ComponentName (component workflow). An unknown task gives {@link SystemData#TASK_UNKNOWN}.
	 */
	static void deploymentProperties(Exchange ex) {
		String runid = ex.request().getAttribute("idnr");
		Element task = SystemData.find(SystemData.tasks(ex, Integer.parseInt(ex.request().getAttribute("client"))), "runid", runid);
		if (task == null) {
			ex.messageBox(SystemData.TASK_UNKNOWN, runid);
			return;
		}
		boolean application = task.hasAttribute("deployWorkflow");
		boolean component = task.hasAttribute("deployComponent");
		ex.addText(ex.reply(), "DeploymentFlag", application || component ? "1" : "0");
		ex.addText(ex.reply(), "WFTypeA", application ? "1" : "0");
		ex.addText(ex.reply(), "WFTypeC", component ? "1" : "0");
		ex.addText(ex.reply(), "AppName", task.getAttribute("deployApplication"));
		ex.addText(ex.reply(), "WFName", task.getAttribute("deployWorkflow"));
		ex.addText(ex.reply(), "ComponentName", task.getAttribute("deployComponent"));
	}
}
