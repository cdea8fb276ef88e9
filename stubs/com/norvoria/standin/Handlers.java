// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The one place per request name: maps the name the client's request element carries (its
 * {@code name} attribute, e.g. "getclientlist") to the handler answering it.
 * <p>
 * Handlers are grouped in one class per area, each with a static {@code register(Handlers)};
 * {@link #standard()} calls them. A new area is a new class plus one line there.
 */
public final class Handlers {

	private final Map<String, Handler> byName = new HashMap<>();
	private final Set<String> beforeLogin = new HashSet<>();

	/** @return the registry with every area's handlers */
	public static Handlers standard() {
		Handlers h = new Handlers();
		SessionHandlers.register(h);
		SystemHandlers.register(h);
		return h;
	}

	/** Registers the handler of a request that needs a logged-in session. */
	public void register(String name, Handler handler) {
		byName.put(name, handler);
	}

	/** Registers the handler of a request that is answered before the login too. */
	public void registerBeforeLogin(String name, Handler handler) {
		register(name, handler);
		beforeLogin.add(name);
	}

	/**
	 * Answers the exchange with the handler of its name: unknown names, requests before the login
	 * and handler failures get a message box and are logged to stderr.
	 */
	void dispatch(Exchange ex) {
		String name = ex.name();
		Handler handler = byName.get(name);
		if (handler == null) {
			System.err.println("stand-in: unknown request '" + name + "'");
			ex.messageBox(Messages.UNKNOWN_REQUEST, name);
			return;
		}
		if (!ex.session().isLoggedIn() && !beforeLogin.contains(name)) {
			ex.messageBox(Messages.NOT_LOGGED_IN, name);
			return;
		}
		try {
			handler.handle(ex);
		} catch (Exception e) {
			System.err.println("stand-in: request '" + name + "' failed");
			e.printStackTrace();
			ex.clearReply();
			ex.messageBox(Messages.FAILED, name, String.valueOf(e));
		}
	}
}
