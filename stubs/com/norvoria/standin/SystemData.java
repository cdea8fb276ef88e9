// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.uc4.translate.MessageFactory;
import com.uc4.util.WildcardMatcher;

/**
 * What the system overview areas ({@link SystemHandlers}, {@link AdminHandlers},
 * {@link NavigatorHandlers}) share: their message numbers, the sections of the data they read and
 * change (format in {@code stubs/standin-data.xml}), lookups, wildcards and message texts.
 */
final class SystemData {

	/** No server of this name or idnr. Insert: name or idnr. */
	static final int SERVER_UNKNOWN = 4007230;
	/** No agent group of this name or idnr. Insert: name or idnr. */
	static final int AGENT_GROUP_UNKNOWN = 4007231;
	/** No queue of this name or idnr. Insert: name or idnr. */
	static final int QUEUE_UNKNOWN = 4007232;
	/** DisconnectUser for a session that is not logged in. Insert: session number. */
	static final int SESSION_UNKNOWN = 4007233;
	/** No task of this run id in the client. Insert: run id. */
	static final int TASK_UNKNOWN = 4007234;
	/** Message list entry of ForceMemoryTrace. Insert: user. */
	static final int MEMORY_TRACE_WRITTEN = 4007236;
	/** Message list entry of ChangeLogging. Inserts: process, user. */
	static final int LOG_SWITCHED = 4007237;
	/** CauSkipWaiting for an agent with no upgrade deployed. Insert: agent. */
	static final int NO_UPGRADE_WAITING = 4007238;
	/** CauDeploy of a version that is not there for the agent's platform. Inserts: version, agent, platform. */
	static final int VERSION_NOT_DEPLOYABLE = 4007239;

	/** Message list categories (20 to 24) and types (30 to 32), as the message list shows them. */
	static final String[] CATEGORIES = {"Message", "Object access", "Access to host", "Logon", "Privilege"};
	static final String[] TYPES = {"Information", "Warning", "Error"};

	private SystemData() {
	}

	/** @return the section of the data of this name, created empty when the data has none */
	static Element section(Exchange ex, String name) {
		return StandInData.section(ex.data().root(), name);
	}

	/** @return the items of a section, e.g. ("servers", "server") */
	static List<Element> items(Exchange ex, String section, String item) {
		return StandInData.children(StandInData.child(ex.data().root(), section), item);
	}

	/** @return the first element whose attribute equals the value (ignoring case), or null */
	static Element find(List<Element> list, String attribute, String value) {
		for (Element e : list) {
			if (e.getAttribute(attribute).equalsIgnoreCase(value)) {
				return e;
			}
		}
		return null;
	}

	/** @return the attribute, or the default when it is absent */
	static String attr(Element e, String name, String def) {
		return e.hasAttribute(name) ? e.getAttribute(name) : def;
	}

	/** @return the agent of this name, or null */
	static Element agent(Exchange ex, String name) {
		return find(ex.data().agents(), "name", name);
	}

	/** @return the server of this idnr, or null */
	static Element server(Exchange ex, String idnr) {
		return find(items(ex, "servers", "server"), "idnr", idnr);
	}

	/** @return whether the agent grants the client any right */
	static boolean authorized(Element agent, int client) {
		for (Element r : StandInData.children(agent, "authorization")) {
			if (Integer.parseInt(r.getAttribute("client")) == client) {
				return true;
			}
		}
		return false;
	}

	/** @return the agents of a group: its platform, a name its filter matches, in data order */
	static List<Element> members(Exchange ex, Element group) {
		List<Element> list = new ArrayList<>();
		for (Element agent : ex.data().agents()) {
			if (agent.getAttribute("platform").equals(group.getAttribute("platform"))
					&& wildcard(group.getAttribute("filter"), agent.getAttribute("name"))) {
				list.add(agent);
			}
		}
		return list;
	}

	/**
	 * @return the request element and the ones after it in the same envelope: a request for several
	 *         items (e.g. TerminateServer of a list) sends one request element per item
	 */
	static List<Element> requests(Exchange ex) {
		List<Element> list = new ArrayList<>();
		for (Node n = ex.request(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals("request")) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/** @return whether the text matches the pattern, * and ? as wildcards, any case; an empty pattern matches all */
	static boolean wildcard(String pattern, String text) {
		return pattern.isEmpty() || new WildcardMatcher(pattern).matches(text);
	}

	/** @return now as YYYY-MM-DD hh:mm:ss, in the server's time zone */
	static String now() {
		return LocalDateTime.now().format(StandInData.STAMP);
	}

	/** @return the logged-in user as NAME/DEPARTMENT */
	static String userName(Exchange ex) {
		return userName(ex.session());
	}

	/** @return the session's user as NAME/DEPARTMENT */
	static String userName(Session session) {
		Element user = session.getUser();
		return user.getAttribute("name") + "/" + user.getAttribute("department");
	}

	/** @return the text of a message number with its inserts (|-separated), in the session's language */
	static String messageText(Exchange ex, String nr, String insert) {
		char language = ex.session().getLanguage().isEmpty() ? 'E' : ex.session().getLanguage().charAt(0);
		return MessageFactory.newMessage(language).messageWithoutType(Integer.parseInt(nr), insert);
	}

	/** Adds an unread information to the message list of the session's client, from the server, now. */
	static void addMessage(Exchange ex, int category, int nr, String... inserts) {
		Element message = ex.data().root().getOwnerDocument().createElement("message");
		message.setAttribute("client", Integer.toString(ex.session().getClient()));
		message.setAttribute("timestamp", now());
		message.setAttribute("source", ex.data().serverName());
		message.setAttribute("category", Integer.toString(category));
		message.setAttribute("type", "30");
		message.setAttribute("user", userName(ex));
		message.setAttribute("nr", Integer.toString(nr));
		message.setAttribute("insert", String.join("|", inserts));
		message.setAttribute("read", "0");
		section(ex, "messages").appendChild(message);
	}

	/** @return the tasks of a client, of all clients when the client is 0 */
	static List<Element> tasks(Exchange ex, int client) {
		List<Element> list = new ArrayList<>();
		for (Element c : ex.data().clients()) {
			if (client == 0 || Integer.parseInt(c.getAttribute("number")) == client) {
				list.addAll(StandInData.children(StandInData.child(c, "tasks"), "task"));
			}
		}
		return list;
	}

	/** @return the 16 trace flags of a comma-separated attribute (all 0 when absent) */
	static String[] traceFlags(Element e) {
		String[] flags = new String[16];
		String[] given = e.getAttribute("trace").isEmpty() ? new String[0] : e.getAttribute("trace").split(",");
		for (int i = 0; i < flags.length; i++) {
			flags[i] = i < given.length ? given[i].trim() : "0";
		}
		return flags;
	}

	/**
	 * Adds the trace flags element the properties requests read: one {@code <int value text>} per flag
	 * with its description as text.
	 */
	static void addTrace(Exchange ex, Element parent, String name, Element process, String[][] texts) {
		Element trace = ex.add(parent, name);
		String[] flags = traceFlags(process);
		for (int i = 0; i < flags.length; i++) {
			Element flag = ex.addText(trace, "int", i < texts.length ? texts[i][1] : "");
			flag.setAttribute("value", flags[i]);
			flag.setAttribute("text", i < texts.length ? texts[i][0] : "Unused");
		}
	}

	/** Keeps the trace flags a properties request sent ({@code <int value>} children of the element of this name). */
	static void keepTrace(Element properties, String name, Element process) {
		List<String> values = new ArrayList<>();
		for (Element flag : StandInData.children(StandInData.child(properties, name), "int")) {
			values.add(flag.getAttribute("value"));
		}
		if (!values.isEmpty()) {
			process.setAttribute("trace", String.join(",", values));
		}
	}

	/** @return the text of the properties element's child of this name, or null when it has none */
	static String value(Element properties, String name) {
		Element e = StandInData.child(properties, name);
		return e == null ? null : e.getTextContent();
	}

	/** Copies the text of the properties element's child to the attribute, when the child is there. */
	static void keep(Element properties, String name, Element target, String attribute) {
		String value = value(properties, name);
		if (value != null) {
			target.setAttribute(attribute, value);
		}
	}
}
