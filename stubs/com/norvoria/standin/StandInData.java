// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.io.IOException;
import java.nio.file.Path;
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

	private final Document doc;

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

	private static void dropBlankText(Node node) {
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
		List<Element> list = new ArrayList<>();
		if (parent == null) {
			return list;
		}
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(name)) {
				list.add((Element) n);
			}
		}
		return list;
	}
}
