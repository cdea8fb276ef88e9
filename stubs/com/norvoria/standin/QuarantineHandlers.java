// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Quarantined messages, kept in the {@code quarantine} section of the data; a matter of client 0:
 * getcrashmsg (ShowQuarantineMessage), getreleasecrashmsg (GetQuarantineMessage), quitcrashalert
 * (ConfirmQuarantineMessage), deletecrashmsg (DeleteQuarantineMessage), setreleasecrashmsg
 * (ReleaseQuarantineMessage). While a message is not confirmed, each of these replies carries
 * {@code redlight="1"}.
 */
public final class QuarantineHandlers {

	/** No quarantined message with this number. Insert: number. */
	static final int NO_SUCH_MESSAGE = 4006934;
	/** The server to release a message to is not an active server. Insert: server name. */
	static final int SERVER_NOT_ACTIVE = 4006935;

	private QuarantineHandlers() {
	}

	static void register(Handlers h) {
		h.register("getcrashmsg", ex -> answer(ex, QuarantineHandlers::show));
		h.register("getreleasecrashmsg", ex -> answer(ex, QuarantineHandlers::traceFlags));
		h.register("quitcrashalert", ex -> answer(ex, QuarantineHandlers::confirm));
		h.register("deletecrashmsg", ex -> answer(ex, QuarantineHandlers::delete));
		h.register("setreleasecrashmsg", ex -> answer(ex, QuarantineHandlers::release));
	}

	/** Answers in client 0 only, and sets the reply's redlight while a message is not confirmed. */
	private static void answer(Exchange ex, Handler handler) throws Exception {
		if (!LifecycleHandlers.clientZero(ex)) {
			return;
		}
		handler.handle(ex);
		for (Element message : messages(ex)) {
			if (!message.getAttribute("confirmed").equals("1")) {
				ex.reply().setAttribute("redlight", "1");
			}
		}
	}

	private static Element section(Exchange ex) {
		return StandInData.child(ex.data().root(), "quarantine");
	}

	private static List<Element> messages(Exchange ex) {
		return StandInData.children(section(ex), "message");
	}

	private static Element message(Exchange ex, String idnr) {
		return SystemData.find(messages(ex), "idnr", idnr);
	}

	/**
	 * @return the messages named by the request and its sibling requests of the same name, or null
	 *         after answering {@link #NO_SUCH_MESSAGE} for the first unknown one
	 */
	private static List<Element> named(Exchange ex) {
		List<Element> list = new ArrayList<>();
		for (Element request : StandInData.children((Element) ex.request().getParentNode(), "request")) {
			if (request.getAttribute("name").equals(ex.name())) {
				Element message = message(ex, request.getAttribute("idnr"));
				if (message == null) {
					ex.messageBox(NO_SUCH_MESSAGE, request.getAttribute("idnr"));
					return null;
				}
				list.add(message);
			}
		}
		return list;
	}

	/** {@code <formatedmsg>}: a header (number, server, client, time, state) and the message dump. */
	static void show(Exchange ex) {
		String idnr = ex.request().getAttribute("idnr");
		Element message = message(ex, idnr);
		if (message == null) {
			ex.messageBox(NO_SUCH_MESSAGE, idnr);
			return;
		}
		String state = !message.getAttribute("released").isEmpty() ? "released to " + message.getAttribute("released")
				: message.getAttribute("confirmed").equals("1") ? "confirmed" : "quarantined";
		ex.addText(ex.reply(), "formatedmsg", "Message " + idnr + " (" + message.getAttribute("type") + ") from "
				+ message.getAttribute("server") + ", client " + message.getAttribute("client") + ", "
				+ message.getAttribute("time") + "\nState: " + state + "\n" + message.getTextContent());
	}

	/**
	 * {@code <RELEASECRASHMSG><RCMTrace>} with one {@code <int value min max text/>} per trace flag
	 * (the names in the section's traceFlags), its value the message's trace digit.
	 */
	static void traceFlags(Exchange ex) {
		String idnr = ex.request().getAttribute("idnr");
		Element message = message(ex, idnr);
		if (message == null) {
			ex.messageBox(NO_SUCH_MESSAGE, idnr);
			return;
		}
		Element release = ex.add("RELEASECRASHMSG");
		release.setAttribute("idnr", idnr);
		ex.addText(release, "SrvDst", message.getAttribute("released"));
		Element trace = ex.add(release, "RCMTrace");
		String[] names = section(ex).getAttribute("traceFlags").split("\\|");
		String digits = message.getAttribute("trace");
		for (int i = 0; i < names.length; i++) {
			Element flag = ex.add(trace, "int");
			flag.setAttribute("value", i < digits.length() ? String.valueOf(digits.charAt(i)) : "0");
			flag.setAttribute("min", "0");
			flag.setAttribute("max", "9");
			flag.setAttribute("text", names[i]);
		}
	}

	static void confirm(Exchange ex) {
		List<Element> list = named(ex);
		if (list != null) {
			for (Element message : list) {
				message.setAttribute("confirmed", "1");
			}
		}
	}

	static void delete(Exchange ex) {
		List<Element> list = named(ex);
		if (list != null) {
			for (Element message : list) {
				section(ex).removeChild(message);
			}
		}
	}

	/**
	 * Releases the message (idnr) to the server in SrvDst, which must be active (the stand-in's own
	 * server or an active {@code servers/server} of the data), with the trace flags sent; both are
	 * kept with the message.
	 */
	static void release(Exchange ex) {
		String idnr = ex.request().getAttribute("idnr");
		Element message = message(ex, idnr);
		if (message == null) {
			ex.messageBox(NO_SUCH_MESSAGE, idnr);
			return;
		}
		Element release = StandInData.child(ex.request(), "RELEASECRASHMSG");
		String server = StandInData.child(release, "SrvDst").getTextContent();
		if (!activeServer(ex, server)) {
			ex.messageBox(SERVER_NOT_ACTIVE, server);
			return;
		}
		StringBuilder digits = new StringBuilder();
		for (Element flag : StandInData.children(StandInData.child(release, "RCMTrace"), "int")) {
			digits.append(flag.getAttribute("value"));
		}
		message.setAttribute("released", server);
		message.setAttribute("trace", digits.toString());
	}

	private static boolean activeServer(Exchange ex, String name) {
		if (name.equalsIgnoreCase(ex.data().serverName())) {
			return true;
		}
		for (Element server : StandInData.children(StandInData.child(ex.data().root(), "servers"), "server")) {
			if (server.getAttribute("name").equalsIgnoreCase(name) && !server.getAttribute("active").equals("0")) {
				return true;
			}
		}
		return false;
	}
}
