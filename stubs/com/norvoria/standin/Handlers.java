// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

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
	private final Map<String, List<Map.Entry<Predicate<Exchange>, Handler>>> claims = new HashMap<>();

	/** @return the registry with every area's handlers */
	public static Handlers standard() {
		Handlers h = new Handlers();
		SessionHandlers.register(h);
		SystemHandlers.register(h);
		AdminHandlers.register(h);
		NavigatorHandlers.register(h);
		LifecycleHandlers.register(h);
		AssignmentHandlers.register(h);
		QuarantineHandlers.register(h);
		ServiceLevelHandlers.register(h);
		FolderHandlers.register(h);
		UserHandlers.register(h);
		StorageHandlers.register(h);
		SearchHandlers.register(h);
		TransportHandlers.register(h);
		TaskHandlers.register(h);
		ExecuteHandlers.register(h);
		ObjectHandlers.register(h);
		ForecastHandlers.register(h);
		ReportHandlers.register(h);
		PromptHandlers.register(h);
		MonitorHandlers.register(h);
		WorkflowMonitorHandlers.register(h);
		return h;
	}

	/** Registers the handler of a request that needs a logged-in session. */
	public void register(String name, Handler handler) {
		byName.put(name, handler);
	}

	/**
	 * Registers the handler of a request name that several sources share (e.g. "getlist"): it answers
	 * the requests of that name whose {@code src} attribute is this source.
	 */
	public void register(String src, String name, Handler handler) {
		byName.put(src + "/" + name, handler);
	}

	/**
	 * Registers the handler of the requests of a name that several areas share (e.g. "deleteobject")
	 * which it claims: it answers those, the handler registered under the name answers the others.
	 */
	public void registerClaim(String name, Predicate<Exchange> claim, Handler handler) {
		claims.computeIfAbsent(name, k -> new ArrayList<>()).add(Map.entry(claim, handler));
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
		Handler handler = ex.request() == null ? null : byName.get(ex.request().getAttribute("src") + "/" + name);
		if (handler == null) {
			handler = byName.get(name);
		}
		for (Map.Entry<Predicate<Exchange>, Handler> claim : claims.getOrDefault(name, List.of())) {
			if (ex.session().isLoggedIn() && claim.getKey().test(ex)) {
				handler = claim.getValue();
			}
		}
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
