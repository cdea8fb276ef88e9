// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.w3c.dom.Element;

import com.uc4.util.C2;

/**
 * Login and session set-up: login (CreateSession), getdesktop (InitSessionSettings), getsessiontz
 * (GetSessionTZ).
 */
public final class SessionHandlers {

	private static final AtomicInteger SESSIONS = new AtomicInteger();

	private SessionHandlers() {
	}

	static void register(Handlers h) {
		h.registerBeforeLogin("login", SessionHandlers::login);
		h.register("getdesktop", SessionHandlers::desktop);
		h.register("getsessiontz", SessionHandlers::sessionTimeZone);
	}

	/**
	 * Checks client, user, department and password against the data. Success gives
	 * {@code <loginret session useridnr system>} with {@code encoding}, {@code token} and {@code user}
	 * ("NAME/DEPARTMENT"); a wrong user, department or password gives {@link Messages#LOGIN_REFUSED},
	 * an unknown client {@link Messages#NO_SUCH_CLIENT}.
	 */
	static void login(Exchange ex) {
		String clientText = ex.param("client").trim();
		String name = ex.param("name");
		String department = ex.param("department");
		int client = Integer.parseInt(clientText);
		if (ex.data().client(client) == null) {
			ex.messageBox(Messages.NO_SUCH_CLIENT, clientText);
			return;
		}
		Element user = ex.data().user(client, name, department);
		if (user == null || !passwordMatches(user.getAttribute("password"), ex.param("passw"), ex.param("passwordType"))) {
			ex.messageBox(Messages.LOGIN_REFUSED, name + "/" + department, clientText);
			return;
		}
		String id = String.format("%016d", SESSIONS.incrementAndGet());
		ex.session().loggedIn(id, client, user, ex.param("language"));
		ex.data().sessions().add(ex.session());

		Element ret = ex.add("loginret");
		ret.setAttribute("session", id);
		ret.setAttribute("useridnr", user.getAttribute("idnr"));
		ret.setAttribute("system", ex.data().systemName());
		ex.addText(ret, "encoding", ClientLink.XML_CHARSET.name());
		ex.addText(ret, "token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
		ex.addText(ret, "user", user.getAttribute("name") + "/" + user.getAttribute("department"));
	}

	/**
	 * A password and an exit token come blank-padded to 32 characters and coded as the client codes
	 * them; a token of type TK comes as it is.
	 */
	private static boolean passwordMatches(String password, String sent, String type) {
		if (type.equals("TK")) {
			return password.equals(sent);
		}
		return C2.encode(C2.fillString(password, " ", 32), true, null).equals(sent);
	}

	/** The DESKTOP element of the data, with the privileges of the logged-in user. */
	static void desktop(Exchange ex) {
		Element desktop = ex.copy(ex.data().desktop());
		desktop.setAttribute("privilege", Long.toString(Long.decode(ex.session().getUser().getAttribute("privileges"))));
	}

	/** The TZ element of the data. */
	static void sessionTimeZone(Exchange ex) {
		ex.copy(ex.data().sessionTimeZone());
	}
}
