// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The stand-in's data: the parsed data file, kept in memory as its DOM. Handlers read and change the
 * elements directly, so a change is seen by every later request. The format is described at the top
 * of {@code stubs/standin-data.xml}. Whitespace-only text is dropped on load, so an element copied
 * into a reply has no blank text around its children.
 * <p>
 * Requests are handled one at a time under the lock of this object.
 */
public final class StandInData {

	/** Times as the data and the client write them: YYYY-MM-DD hh:mm:ss. */
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final Document doc;
	private final List<Session> sessions = new ArrayList<>();

	private StandInData(Document doc) {
		this.doc = doc;
	}

	static StandInData load(Path file) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setIgnoringComments(true);
			Document doc = factory.newDocumentBuilder().parse(file.toFile());
			dropBlankText(doc.getDocumentElement());
			return new StandInData(doc);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Cannot read the stand-in data " + file + ": " + e.getMessage(), e);
		}
	}

	static void dropBlankText(Node node) {
		Node child = node.getFirstChild();
		while (child != null) {
			Node next = child.getNextSibling();
			if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
				node.removeChild(child);
			} else {
				dropBlankText(child);
			}
			child = next;
		}
	}

	/** @return the root element ({@code standin}) */
	public Element root() {
		return doc.getDocumentElement();
	}

	/** @return the system name */
	public String systemName() {
		return root().getAttribute("system");
	}

	/** @return the server name */
	public String serverName() {
		return root().getAttribute("server");
	}

	/** @return the server version sent to the client */
	public String serverVersion() {
		return root().getAttribute("version");
	}

	/** @return all clients */
	public List<Element> clients() {
		return children(child(root(), "clients"), "client");
	}

	/** @return the client with this number, or null */
	public Element client(int number) {
		for (Element client : clients()) {
			if (Integer.parseInt(client.getAttribute("number")) == number) {
				return client;
			}
		}
		return null;
	}

	/** @return the user of the client with this name and department, or null */
	public Element user(int client, String name, String department) {
		Element c = client(client);
		if (c == null) {
			return null;
		}
		for (Element user : children(c, "user")) {
			if (user.getAttribute("name").equalsIgnoreCase(name) && user.getAttribute("department").equalsIgnoreCase(department)) {
				return user;
			}
		}
		return null;
	}

	/** @return all agents */
	public List<Element> agents() {
		return children(child(root(), "agents"), "agent");
	}

	/** @return the DESKTOP element sent on getdesktop */
	public Element desktop() {
		return child(root(), "DESKTOP");
	}

	/** @return the TZ element sent on getsessiontz */
	public Element sessionTimeZone() {
		return child(root(), "TZ");
	}

	/** @return the next free object idnr: one above the highest numeric idnr attribute in the data */
	public String nextIdnr() {
		long max = 0;
		org.w3c.dom.NodeList all = doc.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			String idnr = ((Element) all.item(i)).getAttribute("idnr");
			if (idnr.matches("\\d{1,18}")) {
				max = Math.max(max, Long.parseLong(idnr));
			}
		}
		return Long.toString(max + 1);
	}

	/**
	 * @return the sessions logged in now, in login order: a login adds its session, the end of its
	 *         connection or a disconnect (DisconnectUser) takes it out
	 */
	public List<Session> sessions() {
		return sessions;
	}

	/** @return the tasks of the client (its tasks/task elements, deactivated ones too), empty for an unknown client */
	public List<Element> tasks(int client) {
		Element c = client(client);
		return c == null ? new ArrayList<>() : children(child(c, "tasks"), "task");
	}

	/** @return the task with this run id in the client, or null */
	public Element task(int client, int runId) {
		for (Element task : tasks(client)) {
			if (runId(task) == runId) {
				return task;
			}
		}
		return null;
	}

	/** @return the tasks of the client whose parent is this run id (the children of a workflow) */
	public List<Element> childTasks(int client, int runId) {
		List<Element> children = new ArrayList<>();
		for (Element task : tasks(client)) {
			if (task.getAttribute("parent").equals(Integer.toString(runId))) {
				children.add(task);
			}
		}
		return children;
	}

	/** @return the tasks below this task in the client: each child followed by its own descendants */
	public List<Element> descendantTasks(int client, Element task) {
		List<Element> all = new ArrayList<>();
		for (Element child : childTasks(client, runId(task))) {
			all.add(child);
			all.addAll(descendantTasks(client, child));
		}
		return all;
	}

	/** @return the next free run id: one above the highest run id of all clients */
	public int nextRunId() {
		int max = 0;
		for (Element client : clients()) {
			for (Element task : children(child(client, "tasks"), "task")) {
				max = Math.max(max, runId(task));
			}
		}
		return max + 1;
	}

	/** Adds a task with the next free run id to the client (parent 0 for none), activated now, and returns it. */
	public Element addTask(int client, String object, String type, int status, int parent) {
		Element c = client(client);
		Element tasks = child(c, "tasks");
		if (tasks == null) {
			tasks = (Element) c.appendChild(doc.createElement("tasks"));
		}
		Element task = doc.createElement("task");
		task.setAttribute("runid", Integer.toString(nextRunId()));
		task.setAttribute("object", object);
		task.setAttribute("type", type);
		task.setAttribute("status", Integer.toString(status));
		if (parent > 0) {
			task.setAttribute("parent", Integer.toString(parent));
		}
		task.setAttribute("activation", now(client));
		return (Element) tasks.appendChild(task);
	}

	/** Sets the task's status; an end status (1800 and above) stamps the end time, any other drops it. */
	public void setTaskStatus(Element task, int status) {
		task.setAttribute("status", Integer.toString(status));
		if (status >= 1800) {
			task.setAttribute("end", now(Integer.parseInt(((Element) task.getParentNode().getParentNode()).getAttribute("number"))));
		} else {
			task.removeAttribute("end");
		}
	}

	/** @return the current time in the client's time zone as the task store writes times (YYYY-MM-DD hh:mm:ss) */
	public String now(int client) {
		Element c = client(client);
		String zone = c == null || c.getAttribute("timezone").isEmpty() ? "UTC" : c.getAttribute("timezone");
		return LocalDateTime.now(ZoneId.of(zone)).format(STAMP);
	}

	/** @return the run id of a task element */
	public static int runId(Element task) {
		return Integer.parseInt(task.getAttribute("runid"));
	}

	/** @return the status number of a task element */
	public static int status(Element task) {
		return Integer.parseInt(task.getAttribute("status"));
	}

	/** @return the first child element of this name, or null */
	public static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	/** @return the child elements of this name, empty when the parent is null */
	public static List<Element> children(Element parent, String name) {
		List<Element> list = elements(parent);
		list.removeIf(e -> !e.getNodeName().equals(name));
		return list;
	}

	/** @return the child elements, empty when the parent is null */
	public static List<Element> elements(Element parent) {
		List<Element> list = new ArrayList<>();
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/** @return the first child element, or null (also when the parent is null) */
	public static Element first(Element parent) {
		List<Element> list = elements(parent);
		return list.isEmpty() ? null : list.get(0);
	}

	/** @return the child of this name, created empty (and appended) when the parent has none */
	public static Element section(Element parent, String name) {
		Element section = child(parent, name);
		if (section == null) {
			section = (Element) parent.appendChild(parent.getOwnerDocument().createElement(name));
		}
		return section;
	}

	/** @return the text of the parent's first child of this name, "" when either is absent */
	public static String text(Element parent, String name) {
		Element e = parent == null ? null : child(parent, name);
		return e == null ? "" : e.getTextContent();
	}

	/** @return the first element of this name below the parent (at any depth), or null (also when the parent is null) */
	public static Element below(Element parent, String name) {
		return parent == null ? null : (Element) parent.getElementsByTagName(name).item(0);
	}

	/** @return the text of the first element of this name below the parent (at any depth), "" when either is absent */
	public static String textBelow(Element parent, String name) {
		Element e = below(parent, name);
		return e == null ? "" : e.getTextContent();
	}

	/** @return the type of an object element: its name up to the first underscore (JOBS_UNIX gives JOBS) */
	public static String type(Element object) {
		String name = object.getNodeName();
		int underscore = name.indexOf('_');
		return underscore < 0 ? name : name.substring(0, underscore);
	}
}
