// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.uc4.util.C1;
import com.uc4.util.C2;
import com.uc4.util.WildcardMatcher;

/**
 * Authorizations and users: checkauthorizations (CheckAuthorizations), checkprivileges
 * (CheckUserPrivileges), setchangepassword (ChangePassword), ldap and resetldap
 * (ActivateLDAPConnection, DeactivateLDAPConnection), syncldap (SynchronizeLDAP), setuser2client
 * (MoveUserToClient), getauthenticate_host (RenewTransferKey).
 * <p>
 * Users are the {@code user} elements of the session's client; a user's authorizations are its
 * {@code right} children, its directory entry its {@code directory} child.
 */
public final class UserHandlers {

	private UserHandlers() {
	}

	static void register(Handlers h) {
		h.register("checkauthorizations", UserHandlers::checkAuthorizations);
		h.register("checkprivileges", UserHandlers::checkPrivileges);
		h.register("setchangepassword", UserHandlers::changePassword);
		h.register("ldap", UserHandlers::activateLdap);
		h.register("resetldap", UserHandlers::deactivateLdap);
		h.register("syncldap", UserHandlers::synchronizeLdap);
		h.register("setuser2client", UserHandlers::moveUserToClient);
		h.register("getauthenticate_host", UserHandlers::renewTransferKey);
	}

	/**
	 * The candidates sent back, each row with {@code CheckResult} 1 when a right of the logged-in user
	 * matches the object's type and name and grants the access code. A candidate without a type takes
	 * the type of the object of that name in the client; an unknown object is matched by rights for all
	 * types only.
	 */
	static void checkAuthorizations(Exchange ex) {
		Element check = ex.copy(StandInData.child(ex.request(), "CHECKAUTHORIZATIONS"));
		for (Element row : StandInData.children(StandInData.child(check, "Candidates"), "row")) {
			String name = row.getAttribute("ObjectName");
			String type = row.getAttribute("ObjectType");
			Element object = type.isEmpty() ? SearchHandlers.object(ex, name) : null;
			type = object == null ? type : object.getNodeName();
			boolean granted = false;
			for (Element right : StandInData.children(ex.session().getUser(), "right")) {
				String rightType = right.getAttribute("type");
				boolean typeMatches = rightType.equals("*") || type.equals(rightType) || type.startsWith(rightType + "_");
				if (typeMatches && new WildcardMatcher(right.getAttribute("name")).matches(name)
						&& right.getAttribute("access").indexOf(row.getAttribute("AccessCode")) != -1) {
					granted = true;
				}
			}
			row.setAttribute("CheckResult", granted ? "1" : "0");
		}
	}

	/**
	 * The candidates sent back, each row with {@code CheckResult} 1 when the named user
	 * ("NAME/DEPARTMENT") of the session's client has the privilege bit {@code AccessCode} in its
	 * privilege mask. An unknown user gives {@link Messages#USER_UNKNOWN}.
	 */
	static void checkPrivileges(Exchange ex) {
		Element check = ex.copy(StandInData.child(ex.request(), "CHECKPRIVILEGES"));
		for (Element row : StandInData.children(StandInData.child(check, "Candidates"), "row")) {
			Element user = userByName(ex, row.getAttribute("UserName"));
			if (user == null) {
				ex.clearReply();
				ex.messageBox(Messages.USER_UNKNOWN, row.getAttribute("UserName"));
				return;
			}
			long mask = Long.decode(user.getAttribute("privileges"));
			row.setAttribute("CheckResult", (mask & Long.parseLong(row.getAttribute("AccessCode"))) != 0 ? "1" : "0");
		}
	}

	/**
	 * The passwords come coded with the user idnr and session id as key, blank-padded. A wrong old
	 * password gives {@link Messages#WRONG_OLD_PASSWORD}; otherwise the new one is kept for the next
	 * login.
	 */
	static void changePassword(Exchange ex) {
		Element user = ex.session().getUser();
		C1 coder = C1.getRC4Instance(C2.set8ByteString(user.getAttribute("idnr")) + C2.set8ByteString(ex.session().getId()));
		String old = decode(coder, ex.request(), "passwo");
		if (!old.equals(user.getAttribute("password"))) {
			ex.messageBox(Messages.WRONG_OLD_PASSWORD, user.getAttribute("name") + "/" + user.getAttribute("department"));
			return;
		}
		user.setAttribute("password", decode(coder, ex.request(), "passwn"));
	}

	private static String decode(C1 coder, Element request, String name) {
		String plain = coder.decrypt(request.getElementsByTagName(name).item(0).getTextContent(), true);
		int end = plain.length();
		while (end > 0 && plain.charAt(end - 1) == ' ') {
			end--;
		}
		return plain.substring(0, end);
	}

	/** Sets the directory connection ({@code ldap="1"}) of the users named by idnr, one per request element. */
	static void activateLdap(Exchange ex) {
		setLdap(ex, "1");
	}

	/** Clears the directory connection ({@code ldap="0"}) of the users named by idnr, one per request element. */
	static void deactivateLdap(Exchange ex) {
		setLdap(ex, "0");
	}

	/** An unknown idnr gives {@link Messages#USER_UNKNOWN} and changes no user. */
	private static void setLdap(Exchange ex, String value) {
		List<Element> users = new ArrayList<>();
		for (Element request : requests(ex)) {
			Element user = userById(ex, request.getAttribute("idnr"));
			if (user == null) {
				ex.messageBox(Messages.USER_UNKNOWN, request.getAttribute("idnr"));
				return;
			}
			users.add(user);
		}
		for (Element user : users) {
			user.setAttribute("ldap", value);
		}
	}

	/**
	 * The directory entry of the user (by idnr or by name) as {@code LdapFields}. An unknown user gives
	 * {@link Messages#USER_UNKNOWN}, a user not connected to the directory
	 * {@link Messages#NOT_IN_DIRECTORY}.
	 */
	static void synchronizeLdap(Exchange ex) {
		String key = ex.request().hasAttribute("idnr") ? ex.request().getAttribute("idnr") : ex.request().getAttribute("objectName");
		Element user = ex.request().hasAttribute("idnr") ? userById(ex, key) : userByName(ex, key);
		if (user == null) {
			ex.messageBox(Messages.USER_UNKNOWN, key);
			return;
		}
		Element entry = StandInData.child(user, "directory");
		if (!user.getAttribute("ldap").equals("1") || entry == null) {
			ex.messageBox(Messages.NOT_IN_DIRECTORY, user.getAttribute("name") + "/" + user.getAttribute("department"));
			return;
		}
		Element fields = ex.add("LdapFields");
		ex.addText(fields, "Active", entry.getAttribute("active"));
		ex.addText(fields, "Locked", entry.getAttribute("locked"));
		ex.addText(fields, "FirstName", entry.getAttribute("firstName"));
		ex.addText(fields, "LastName", entry.getAttribute("lastName"));
		ex.addText(fields, "EMail1", entry.getAttribute("email"));
		ex.addText(fields, "DstngshdName", entry.getAttribute("dn"));
	}

	/**
	 * Moves each named user ("NAME/DEPARTMENT") of the session's client to the client in
	 * {@code NewClient}. An unknown user gives {@link Messages#USER_UNKNOWN}, an unknown client
	 * {@link Messages#NO_SUCH_CLIENT}; then no user is moved.
	 */
	static void moveUserToClient(Exchange ex) {
		List<Element> users = new ArrayList<>();
		List<Element> targets = new ArrayList<>();
		for (Element request : requests(ex)) {
			Element user = userByName(ex, request.getAttribute("objectName"));
			if (user == null) {
				ex.messageBox(Messages.USER_UNKNOWN, request.getAttribute("objectName"));
				return;
			}
			String number = request.getElementsByTagName("NewClient").item(0).getTextContent().trim();
			Element target = ex.data().client(Integer.parseInt(number));
			if (target == null) {
				ex.messageBox(Messages.NO_SUCH_CLIENT, number);
				return;
			}
			users.add(user);
			targets.add(target);
		}
		for (int i = 0; i < users.size(); i++) {
			Element target = targets.get(i);
			Node first = target.getFirstChild();
			while (first != null && first.getNodeName().equals("user")) {
				first = first.getNextSibling();
			}
			target.insertBefore(users.get(i), first);
		}
	}

	/**
	 * Gives the agent of this idnr a new transfer key: it is no longer authenticated until it logs in
	 * with the new key. An unknown idnr gives {@link Messages#AGENT_UNKNOWN}.
	 */
	static void renewTransferKey(Exchange ex) {
		String idnr = ex.request().getAttribute("idnr");
		for (Element agent : ex.data().agents()) {
			if (agent.getAttribute("idnr").equals(idnr)) {
				agent.setAttribute("transferKey", UUID.randomUUID().toString().replace("-", "").toUpperCase());
				agent.setAttribute("authenticated", "0");
				return;
			}
		}
		ex.messageBox(Messages.AGENT_UNKNOWN, idnr);
	}

	/** @return the request elements of the envelope with the name of the first (the list forms send several) */
	private static List<Element> requests(Exchange ex) {
		List<Element> list = new ArrayList<>();
		for (Element request : StandInData.children((Element) ex.request().getParentNode(), "request")) {
			if (request.getAttribute("name").equals(ex.name())) {
				list.add(request);
			}
		}
		return list;
	}

	/** @return the user "NAME/DEPARTMENT" of the session's client, or null */
	private static Element userByName(Exchange ex, String name) {
		int slash = name.indexOf('/');
		if (slash == -1) {
			return null;
		}
		return ex.data().user(ex.session().getClient(), name.substring(0, slash), name.substring(slash + 1));
	}

	/** @return the user with this idnr in the session's client, or null */
	private static Element userById(Exchange ex, String idnr) {
		for (Element user : StandInData.children(ex.data().client(ex.session().getClient()), "user")) {
			if (user.getAttribute("idnr").equals(idnr)) {
				return user;
			}
		}
		return null;
	}
}
