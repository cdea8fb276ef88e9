// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One request and its reply. The reply is a document whose root ({@code uc-env}) carries the
 * request id of the request, so the client matches it; handlers add the reply elements under it.
 */
public final class Exchange {

	private final Element request;
	private final Session session;
	private final StandInData data;
	private final Document reply;
	private final List<Document> notices = new ArrayList<>();

	Exchange(Element envelope, Session session, StandInData data) {
		this.request = StandInData.child(envelope, "request");
		this.session = session;
		this.data = data;
		try {
			this.reply = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		Element root = reply.createElement("uc-env");
		root.setAttribute("request", envelope.getAttribute("request"));
		reply.appendChild(root);
	}

	/** @return the request name: the {@code name} attribute of the request element, else its first child's name */
	public String name() {
		return nameOf(request);
	}

	static String nameOf(Element request) {
		if (request == null) {
			return "";
		}
		if (request.hasAttribute("name")) {
			return request.getAttribute("name");
		}
		Element first = StandInData.first(request);
		return first == null ? "" : first.getNodeName();
	}

	/** @return the request element the client sent ({@code <request src=.. name=..>}) */
	public Element request() {
		return request;
	}

	/** @return the text of the request's first child element of this name, "" when absent */
	public String param(String childName) {
		Element e = StandInData.child(request, childName);
		return e == null ? "" : e.getTextContent();
	}

	/** @return the connection's session */
	public Session session() {
		return session;
	}

	/** @return the server's data */
	public StandInData data() {
		return data;
	}

	/** @return the reply document */
	public Document replyDocument() {
		return reply;
	}

	/** @return the root of the reply */
	public Element reply() {
		return reply.getDocumentElement();
	}

	/** Appends a new element to the reply root and returns it. */
	public Element add(String name) {
		return add(reply(), name);
	}

	/** Appends a new element to the parent and returns it. */
	public Element add(Element parent, String name) {
		Element e = parent.getOwnerDocument().createElement(name);
		parent.appendChild(e);
		return e;
	}

	/** Appends a new element with this text to the parent and returns it. */
	public Element addText(Element parent, String name, String text) {
		Element e = add(parent, name);
		e.setTextContent(text);
		return e;
	}

	/** Appends a deep copy of an element of the data (or of any document) to the reply root and returns it. */
	public Element copy(Element element) {
		Element e = (Element) reply.importNode(element, true);
		reply().appendChild(e);
		return e;
	}

	void clearReply() {
		while (reply().getFirstChild() != null) {
			reply().removeChild(reply().getFirstChild());
		}
		notices.clear();
	}

	/**
	 * Starts a document the server sends on its own, before the reply: one the client hands to its
	 * notification listeners (e.g. a prompt, {@code <ucread>}). Its elements are added with
	 * {@link #add(Element, String)} and {@link #addText(Element, String, String)}.
	 *
	 * @return the root of the new document ({@code uc-env})
	 */
	public Element notice() {
		try {
			Document notice = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			notice.appendChild(notice.createElement("uc-env"));
			notices.add(notice);
			return notice.getDocumentElement();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** @return the documents started with {@link #notice()}, in order */
	List<Document> notices() {
		return notices;
	}

	/**
	 * Answers with a message box, as the client reads it:
	 * {@code <messagebox><message nr=".." insert="a|b"/></messagebox>}.
	 */
	public void messageBox(int nr, String... inserts) {
		Element message = add(add("messagebox"), "message");
		message.setAttribute("nr", Integer.toString(nr));
		message.setAttribute("insert", String.join("|", inserts));
	}
}
