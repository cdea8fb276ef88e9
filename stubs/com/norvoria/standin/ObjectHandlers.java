// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Opening, changing and saving objects: getobject (OpenObject), setobject (SaveObject), closeobject
 * (CloseObject), resetopenedflg (ResetOpenFlag), getobjproperties and setobjproperties
 * (GetObjectProperties, SetObjectProperties), getobjectdocu (GetObjectDocu), getversion_control
 * (RestoreObjectVersion), getreplace and replace (GetReplaceList, ReplaceObject), getstaticvararows,
 * setstaticvararows and deleteStaticVaraRow (static VARA rows), getvarasim (PreviewVariable),
 * getpromptcombolist (GetDynamicComboList), getcitlist / getCitList (GetRAAgentNames,
 * GetRAConnectionNames, GetRAConnectionValues, GetRAJobNames), getoutputdir (GetOutputDirectory),
 * getlist from src oh (objects of a type, e.g. CalendarList) and okb (the keywords of a calendar).
 * <p>
 * Objects are the elements in the client's {@code objects}, each as it is sent on open. An agent
 * opened by name is the HOST_&lt;platform&gt; object built from its {@code agents/agent} element.
 * A save replaces each section (child element) the client sent and keeps the others (the client
 * sends only changed sections); documentation tabs are replaced one by one. The state before a save
 * is kept as a version in the client's {@code versions} (listed by TransportHandlers). Which session
 * has an object open is held here, per data; an open held by a session that has ended counts as
 * released.
 */
public final class ObjectHandlers {

	/** Per data: "client/idnr" of each object opened for writing, with the session holding it. */
	private static final Map<StandInData, Map<String, Opened>> OPEN = new WeakHashMap<>();

	private static final class Opened {
		final Session session;
		final String since;

		Opened(Session session, String since) {
			this.session = session;
			this.since = since;
		}
	}

	private ObjectHandlers() {
	}

	static void register(Handlers h) {
		h.register("getobject", ObjectHandlers::open);
		h.register("setobject", ObjectHandlers::save);
		h.register("closeobject", ObjectHandlers::close);
		h.register("resetopenedflg", ObjectHandlers::resetOpenFlag);
		h.register("getobjproperties", ObjectHandlers::properties);
		h.register("setobjproperties", ObjectHandlers::setProperties);
		h.register("getobjectdocu", ObjectHandlers::docu);
		h.register("getversion_control", ObjectHandlers::restoreVersion);
		h.register("getreplace", ObjectHandlers::replaceList);
		h.register("replace", ObjectHandlers::replace);
		h.register("getstaticvararows", ObjectHandlers::staticRows);
		h.register("setstaticvararows", ObjectHandlers::setStaticRows);
		h.register("deleteStaticVaraRow", ObjectHandlers::deleteStaticRows);
		h.register("getvarasim", ObjectHandlers::preview);
		h.register("getpromptcombolist", ObjectHandlers::comboList);
		h.register("getcitlist", ObjectHandlers::citList);
		h.register("getCitList", ObjectHandlers::citList);
		h.register("getoutputdir", ObjectHandlers::outputDirectory);
		h.register("oh", "getlist", ObjectHandlers::objectList);
		h.register("okb", "getlist", ObjectHandlers::calendarKeywords);
	}

	// ---- open, save, close

	/**
	 * Sends the object (by {@code objectName}, or {@code idnr}) with its {@code access}: "r" when
	 * asked for reading, else "ow" and the object counts as open in this session. An object open in
	 * another session is sent for reading with {@link Messages#OPEN_ELSEWHERE}; an unknown one gives
	 * {@link Messages#OBJECT_NOT_FOUND}.
	 */
	static void open(Exchange ex) {
		Element request = ex.request();
		Element object = find(ex);
		if (object == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, requested(request));
			return;
		}
		String access = "r";
		if (!request.getAttribute("access").equals("r")) {
			Opened holder = holder(ex, object);
			if (holder != null && holder.session != ex.session()) {
				ex.messageBox(Messages.OPEN_ELSEWHERE, object.getAttribute("name"));
			} else {
				access = "ow";
				openMap(ex).put(key(ex, object), new Opened(ex.session(), SystemData.now()));
			}
		}
		Element sent = object.getNodeName().equals("agent") ? host(ex, object) : (Element) ex.replyDocument().importNode(object, true);
		ex.reply().insertBefore(sent, ex.reply().getFirstChild());
		sent.setAttribute("access", access);
		sent.removeAttribute("folder");
		Element rights = StandInData.child(sent, "Oacl");
		if (rights != null) {
			sent.removeChild(rights);
		}
	}

	/**
	 * @return the HOST_&lt;platform&gt; object of the agent: HEADER (as last saved), ATTR_HOST
	 *         (address and port) and HACL with one row per client authorization (Client title, No,
	 *         R, W, X)
	 */
	private static Element host(Exchange ex, Element agent) {
		Element host = ex.replyDocument().createElement("HOST_" + agent.getAttribute("platform"));
		host.setAttribute("name", agent.getAttribute("name"));
		host.setAttribute("idnr", agent.getAttribute("idnr"));
		host.setAttribute("modcnt", Integer.toString(Integer.parseInt("0" + agent.getAttribute("modcnt"))));
		Element header = ex.add(host, "HEADER");
		Element saved = StandInData.child(agent, "HEADER");
		for (String name : new String[] {"Title", "Created", "Modified", "LastUsed", "ArchiveKey1", "ArchiveKey2", "OH_SubType"}) {
			ex.addText(header, name, StandInData.text(saved, name));
		}
		Element attributes = ex.add(host, "ATTR_HOST");
		ex.addText(attributes, "LicCategory", "");
		ex.addText(attributes, "TrustedIPs", "");
		ex.addText(attributes, "phrase", "");
		ex.addText(attributes, "name", agent.getAttribute("address"));
		ex.addText(attributes, "port", agent.getAttribute("port"));
		ex.addText(attributes, "LinkedToServMgr", "0");
		Element rights = ex.add(ex.add(host, "HACL"), "Rights");
		List<Element> authorizations = StandInData.children(agent, "authorization");
		rights.setAttribute("rowCount", Integer.toString(authorizations.size()));
		for (Element authorization : authorizations) {
			Element client = ex.data().client(Integer.parseInt(authorization.getAttribute("client")));
			Element row = ex.add(rights, "row");
			row.setAttribute("Client", client == null ? "" : client.getAttribute("title"));
			row.setAttribute("No", authorization.getAttribute("client"));
			row.setAttribute("R", authorization.getAttribute("read"));
			row.setAttribute("W", authorization.getAttribute("write"));
			row.setAttribute("X", authorization.getAttribute("execute"));
		}
		ex.add(ex.add(host, "DOCU"), "docucont");
		return host;
	}

	/**
	 * Applies the object element the client sent to the stored object (found by the request's
	 * {@code idnr}, else {@code objectName}): its sections replace the stored ones, the modification
	 * count goes up by one and HEADER/Modified is set; the state before is kept as a version. A host
	 * keeps the HEADER sent and takes the client authorizations of its HACL. Answers
	 * {@code <quitt modCount>}.
	 */
	static void save(Exchange ex) {
		Element sent = StandInData.first(ex.request());
		Element object = find(ex);
		if (object == null || sent == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, requested(ex.request()));
			return;
		}
		String modCount;
		if (object.getNodeName().equals("agent")) {
			saveHost(object, sent);
			modCount = bumpModCount(object);
		} else {
			keepVersion(ex, object);
			merge(object, sent, ex.data().agents());
			setHeader(object, "Modified", SystemData.now());
			modCount = bumpModCount(object);
		}
		ex.add("quitt").setAttribute("modCount", modCount);
	}

	/** Releases the object (by {@code idnr}, else {@code objectName}) when this session holds it. */
	static void close(Exchange ex) {
		Element object = find(ex);
		if (object == null) {
			return;
		}
		Opened holder = holder(ex, object);
		if (holder != null && holder.session == ex.session()) {
			openMap(ex).remove(key(ex, object));
		}
	}

	/** Releases the object named {@code objectName} whoever holds it; unknown: {@link Messages#OBJECT_NOT_FOUND}. */
	static void resetOpenFlag(Exchange ex) {
		Element object = find(ex);
		if (object == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, requested(ex.request()));
			return;
		}
		openMap(ex).remove(key(ex, object));
	}

	// ---- properties, documentation, versions

	/**
	 * {@code <OBJPROPERTIES idnr>} with the object's type, name, title, home folder, dates, counts,
	 * archive keys, who has it open, its estimated runtime, subtype, platform and its access rights
	 * ({@code Oacl}).
	 */
	static void properties(Exchange ex) {
		Element object = find(ex);
		if (object == null || object.getNodeName().equals("agent")) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, requested(ex.request()));
			return;
		}
		Element header = StandInData.child(object, "HEADER");
		Element folder = folderOf(ex, object);
		Opened holder = holder(ex, object);
		Element p = ex.add("OBJPROPERTIES");
		p.setAttribute("idnr", object.getAttribute("idnr"));
		ex.addText(p, "OType", object.getNodeName());
		ex.addText(p, "Name", object.getAttribute("name"));
		ex.addText(p, "Title", StandInData.textBelow(header, "Title"));
		ex.addText(p, "HomeFolderPath", folder == null ? "" : folderPath(ex, folder));
		ex.addText(p, "HomeFolderPathId", folder == null ? "" : folder.getAttribute("idnr"));
		ex.addText(p, "CrDate", StandInData.textBelow(header, "Created"));
		ex.addText(p, "ModDate", StandInData.textBelow(header, "Modified"));
		ex.addText(p, "ModCnt", object.getAttribute("modcnt"));
		ex.addText(p, "LastDate", StandInData.textBelow(header, "LastUsed"));
		ex.addText(p, "ArchiveKey1", StandInData.textBelow(header, "ArchiveKey1"));
		ex.addText(p, "ArchiveKey2", StandInData.textBelow(header, "ArchiveKey2"));
		ex.addText(p, "OpenUser", holder == null ? "" : SystemData.userName(holder.session));
		ex.addText(p, "OpenDate", holder == null ? "" : holder.since);
		ex.addText(p, "Ert", StandInData.textBelow(StandInData.child(object, "RUNTIME"), "Ert"));
		if (object.getNodeName().equals("JOBP")) {
			ex.addText(p, "WFTypeN", "1");
		}
		ex.addText(p, "SubType", StandInData.textBelow(header, "OH_SubType"));
		ex.addText(p, "HOSTAttrTypeDst", StandInData.textBelow(StandInData.child(object, "ATTR_JOBS"), "HostATTR_Type"));
		Element rights = StandInData.child(object, "Oacl");
		p.appendChild(rights == null ? ex.replyDocument().createElement("Oacl") : ex.replyDocument().importNode(rights, true));
	}

	/** Keeps the {@code OBJPROPERTIES/Oacl} sent as the access rights of the object named {@code objectName}. */
	static void setProperties(Exchange ex) {
		Element object = find(ex);
		Element properties = StandInData.child(ex.request(), "OBJPROPERTIES");
		if (object == null || object.getNodeName().equals("agent") || properties == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, requested(ex.request()));
			return;
		}
		Element rights = StandInData.child(properties, "Oacl");
		Element old = StandInData.child(object, "Oacl");
		if (old != null) {
			object.removeChild(old);
		}
		if (rights != null) {
			object.appendChild(object.getOwnerDocument().importNode(rights, true));
		}
	}

	/** The object's DOCU element (documentation tabs in {@code docucont}). */
	static void docu(Exchange ex) {
		Element object = find(ex);
		if (object == null || object.getNodeName().equals("agent")) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, requested(ex.request()));
			return;
		}
		Element docu = StandInData.child(object, "DOCU");
		if (docu != null) {
			ex.copy(docu);
		} else {
			ex.add(ex.add("DOCU"), "docucont");
		}
	}

	/**
	 * Makes the version {@code idnr} the current state of its object (the state before is kept as a
	 * version). While the object is open somewhere it needs force: {@link Messages#FORCE_RESTORE}
	 * with the request to send back under YES.
	 */
	static void restoreVersion(Exchange ex) {
		String idnr = ex.request().getAttribute("idnr");
		Element version = byIdnr(StandInData.children(StandInData.child(SearchHandlers.client(ex), "versions"), "version"), idnr);
		Element object = version == null ? null : byIdnr(objects(ex), version.getAttribute("object"));
		if (object == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, idnr);
			return;
		}
		if (holder(ex, object) != null && !ex.request().getAttribute("force").equals("1")) {
			ex.messageBox(Messages.FORCE_RESTORE, object.getAttribute("name"));
			Element yes = ex.add(StandInData.child(ex.reply(), "messagebox"), "YES");
			Element again = ex.add(yes, "request");
			again.setAttribute("src", "oh");
			again.setAttribute("name", "getversion_control");
			again.setAttribute("idnr", idnr);
			again.setAttribute("force", "1");
			return;
		}
		keepVersion(ex, object);
		while (object.getFirstChild() != null) {
			object.removeChild(object.getFirstChild());
		}
		for (Node n = StandInData.first(version).getFirstChild(); n != null; n = n.getNextSibling()) {
			object.appendChild(n.cloneNode(true));
		}
		bumpModCount(object);
	}

	// ---- replace

	/**
	 * The objects referring to the object (or agent) named {@code objectName}: a REPLACE_OBJ
	 * (REPLACE_CALE for a calendar, REPLACE_HOST for an agent) with the name in FieldName00, the
	 * count in CountOfItems and one LIST_SEARCH row per referring object (id, v0 name, v1 type, v2
	 * folder, v3 modified, v4 open by, v5 title, v6 1, v9 folder idnr).
	 */
	static void replaceList(Exchange ex) {
		Element object = find(ex);
		if (object == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, requested(ex.request()));
			return;
		}
		boolean agent = object.getNodeName().equals("agent");
		String name = object.getAttribute("name");
		String type = agent ? "HOST" : StandInData.type(object);
		Element replace = ex.add(agent ? "REPLACE_HOST" : type.equals("CALE") ? "REPLACE_CALE" : "REPLACE_OBJ");
		replace.setAttribute("idnr", object.getAttribute("idnr"));
		replace.setAttribute("otype", type);
		Element split = ex.add(ex.add(replace, "PanelBase"), "split");
		Element box = ex.add(ex.add(split, "PanelDynControl"), "box_Obj");
		ex.addText(box, "FieldName00", agent ? object.getAttribute("platform") + "|" + name : name);
		ex.addText(box, "FieldDef00", "");
		Element result = ex.add(split, "PanelResult");
		Element count = ex.add(result, "CountOfItems");
		Element list = ex.add(result, "LIST_SEARCH");
		int n = 0;
		for (Element user : objects(ex)) {
			if (user == object || !refersTo(user, name)) {
				continue;
			}
			Element folder = folderOf(ex, user);
			Opened holder = holder(ex, user);
			Element row = ex.add(list, "row");
			row.setAttribute("id", user.getAttribute("idnr"));
			row.setAttribute("v0", user.getAttribute("name"));
			row.setAttribute("v1", StandInData.type(user));
			row.setAttribute("v2", folder == null ? "" : folderPath(ex, folder));
			row.setAttribute("v3", StandInData.textBelow(StandInData.child(user, "HEADER"), "Modified"));
			row.setAttribute("v4", holder == null ? "" : SystemData.userName(holder.session));
			row.setAttribute("v5", StandInData.textBelow(StandInData.child(user, "HEADER"), "Title"));
			row.setAttribute("v6", "1");
			row.setAttribute("v7", "");
			row.setAttribute("v8", "");
			row.setAttribute("v9", folder == null ? "" : folder.getAttribute("idnr"));
			n++;
		}
		count.setAttribute("CountOfItems", Integer.toString(n));
		count.setTextContent(n + " object(s) found");
	}

	/**
	 * Replaces the name in FieldName00 by the one in FieldDef00 in every object whose LIST_SEARCH row
	 * has v6 1; each changed object's modification count goes up. A new name that names no object or
	 * agent gives {@link Messages#OBJECT_NOT_FOUND}.
	 */
	static void replace(Exchange ex) {
		Element request = ex.request();
		String oldName = lastToken(StandInData.textBelow(request, "FieldName00"));
		String newName = lastToken(StandInData.textBelow(request, "FieldDef00"));
		if (findByName(ex, newName) == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, newName);
			return;
		}
		org.w3c.dom.NodeList rows = request.getElementsByTagName("row");
		for (int i = 0; i < rows.getLength(); i++) {
			Element row = (Element) rows.item(i);
			Element user = row.getAttribute("v6").equals("1") ? byIdnr(objects(ex), row.getAttribute("id")) : null;
			if (user != null && replaceName(user, oldName, newName)) {
				bumpModCount(user);
			}
		}
	}

	// ---- static VARA rows, preview, prompt combo lists

	/**
	 * Rows of the static VARA named {@code objectName}: those asked for in {@code rows/row key}, all
	 * when none; each as {@code <row key value1..value5>}.
	 */
	static void staticRows(Exchange ex) {
		Element values = staticValues(ex);
		if (values == null) {
			return;
		}
		List<String> keys = keys(ex);
		Element list = ex.add("rows");
		for (Element row : StandInData.children(values, "row")) {
			if (keys.isEmpty() || keys.contains(row.getAttribute("Name"))) {
				Element out = ex.add(list, "row");
				out.setAttribute("key", row.getAttribute("Name"));
				out.setAttribute("value1", row.getAttribute("Value"));
				for (int v = 1; v <= 4; v++) {
					out.setAttribute("value" + (v + 1), row.getAttribute("Value" + v));
				}
			}
		}
	}

	/** Sets the values sent ({@code rows/row key} with {@code value1..value5}) in the static VARA, adding new keys. */
	static void setStaticRows(Exchange ex) {
		Element values = staticValues(ex);
		if (values == null) {
			return;
		}
		for (Element sent : StandInData.children(StandInData.child(ex.request(), "rows"), "row")) {
			String key = sent.getAttribute("key");
			Element row = null;
			for (Element r : StandInData.children(values, "row")) {
				if (r.getAttribute("Name").equals(key)) {
					row = r;
				}
			}
			if (row == null) {
				row = values.getOwnerDocument().createElement("row");
				row.setAttribute("Name", key);
				for (String a : new String[] {"Value", "Value1", "Value2", "Value3", "Value4"}) {
					row.setAttribute(a, "");
				}
				values.appendChild(row);
			}
			for (int v = 1; v <= 5; v++) {
				Element value = StandInData.child(sent, "value" + v);
				if (value != null) {
					row.setAttribute(v == 1 ? "Value" : "Value" + (v - 1), value.getTextContent());
				}
			}
		}
		values.setAttribute("rowCount", Integer.toString(StandInData.children(values, "row").size()));
		bumpModCount((Element) values.getParentNode().getParentNode());
	}

	/** Removes the rows of the keys sent ({@code rows/row key}) from the static VARA. */
	static void deleteStaticRows(Exchange ex) {
		Element values = staticValues(ex);
		if (values == null) {
			return;
		}
		List<String> keys = keys(ex);
		for (Element row : StandInData.children(values, "row")) {
			if (keys.contains(row.getAttribute("Name"))) {
				values.removeChild(row);
			}
		}
		values.setAttribute("rowCount", Integer.toString(StandInData.children(values, "row").size()));
		bumpModCount((Element) values.getParentNode().getParentNode());
	}

	/**
	 * The values of the static VARA (by {@code objectName} or {@code idnr}) as {@code <VARASIM type>}
	 * with a {@code dynvar} whose attributes c1.. are the column names and one row per key.
	 */
	static void preview(Exchange ex) {
		Element values = staticValues(ex);
		if (values == null) {
			return;
		}
		Element sim = ex.add("VARASIM");
		sim.setAttribute("type", "STATIC");
		Element dynvar = ex.add(sim, "dynvar");
		String[] columns = {"Name", "Value", "Value1", "Value2", "Value3", "Value4"};
		dynvar.setAttribute("c1", "Key");
		for (int c = 2; c <= columns.length; c++) {
			dynvar.setAttribute("c" + c, "Value " + (c - 1));
		}
		for (Element row : StandInData.children(values, "row")) {
			Element out = ex.add(dynvar, "row");
			for (int c = 1; c <= columns.length; c++) {
				out.setAttribute("c" + c, row.getAttribute(columns[c - 1]));
			}
		}
	}

	/**
	 * The list of the prompt {@code promptname} of the PRPT object named {@code promptset}: the keys
	 * of the static VARA its {@code reference} property names, one {@code itm value} each.
	 */
	static void comboList(Exchange ex) throws Exception {
		String promptSet = ex.request().getAttribute("promptset");
		Element prpt = findByName(ex, promptSet);
		if (prpt == null || !prpt.getNodeName().equals("PRPT")) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, promptSet);
			return;
		}
		String reference = "";
		Document dialog = PromptHandlers.parse(prpt, "XUIEDITOR");
		org.w3c.dom.NodeList all = dialog.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element prompt = (Element) all.item(i);
			if (prompt.getAttribute("id").equals(ex.request().getAttribute("promptname"))) {
				for (Element entry : StandInData.children(StandInData.child(prompt, "properties"), "entry")) {
					if (entry.getAttribute("name").equals("reference")) {
						reference = entry.getTextContent();
					}
				}
			}
		}
		Element list = ex.add("list");
		Element vara = reference.isEmpty() ? null : findByName(ex, reference);
		if (vara != null) {
			for (Element row : StandInData.children(StandInData.child(StandInData.child(vara, "VARA"), "Variables"), "row")) {
				ex.add(list, "itm").setAttribute("value", row.getAttribute("Name"));
			}
		}
	}

	// ---- RA lists, output directory, object lists

	/**
	 * By {@code otype}: AGENT the agents whose platform is {@code type}; CONNECTION the CONN_CIT
	 * objects of solution {@code type} (and {@code subtype} when given); CONNECTIONDATA the components
	 * of the CONN_CIT object named {@code type}; JOBNAME the jobs running on agent {@code type} (of
	 * platform {@code subtype} when given). Names match {@code pattern} (* and ?, empty for all); one
	 * {@code itm value} each, components as they are stored.
	 */
	static void citList(Exchange ex) {
		Element request = ex.request();
		String otype = request.getAttribute("otype");
		String type = request.getAttribute("type");
		String subType = request.getAttribute("subtype");
		String pattern = request.getAttribute("pattern");
		Element list = ex.add("list");
		if (otype.equals("CONNECTIONDATA")) {
			Element conn = findByName(ex, type);
			if (conn == null || !conn.getNodeName().equals("CONN_CIT")) {
				ex.clearReply();
				ex.messageBox(Messages.OBJECT_NOT_FOUND, type);
				return;
			}
			org.w3c.dom.NodeList components = conn.getElementsByTagName("component");
			for (int i = 0; i < components.getLength(); i++) {
				list.appendChild(ex.replyDocument().importNode(components.item(i), true));
			}
			return;
		}
		List<String> names = new ArrayList<>();
		if (otype.equals("AGENT")) {
			for (Element agent : ex.data().agents()) {
				if (agent.getAttribute("platform").equalsIgnoreCase(type)) {
					names.add(agent.getAttribute("name"));
				}
			}
		} else {
			for (Element object : objects(ex)) {
				if (otype.equals("CONNECTION") && object.getNodeName().equals("CONN_CIT")) {
					Element cont = (Element) object.getElementsByTagName("citcont").item(0);
					Element cit = (Element) object.getElementsByTagName("cit").item(0);
					if (cont != null && cont.getAttribute("jobtype").equalsIgnoreCase(type)
							&& (subType.isEmpty() || cit != null && cit.getAttribute("subtype").equalsIgnoreCase(subType))) {
						names.add(object.getAttribute("name"));
					}
				} else if (otype.equals("JOBNAME") && StandInData.type(object).equals("JOBS")) {
					Element attr = StandInData.child(object, "ATTR_JOBS");
					String[] host = StandInData.textBelow(attr, "HostDst").split("\\|");
					if (host.length > 1 && host[1].equalsIgnoreCase(type)
							&& (subType.isEmpty() || StandInData.textBelow(attr, "HostATTR_Type").equalsIgnoreCase(subType))) {
						names.add(object.getAttribute("name"));
					}
				}
			}
		}
		for (String name : names) {
			if (SystemData.wildcard(pattern, name)) {
				ex.add(list, "itm").setAttribute("value", name);
			}
		}
	}

	/**
	 * The output of the task with RunID {@code idnr}: one row per report kept in the database (v1
	 * file, v2 display type, v3 report id, v4 on the agent, v5 in the database, v7 needs a login).
	 */
	static void outputDirectory(Exchange ex) {
		String runId = ex.request().getAttribute("idnr");
		Element task = SystemData.find(StandInData.children(StandInData.child(SearchHandlers.client(ex), "tasks"), "task"), "runid", runId);
		if (task == null) {
			ex.messageBox(Messages.TASK_NOT_FOUND, runId);
			return;
		}
		Element table = ex.add("outputdir");
		for (Element report : StandInData.children(task, "report")) {
			Element row = ex.add(table, "row");
			row.setAttribute("id", report.getAttribute("type"));
			row.setAttribute("v1", report.getAttribute("type"));
			row.setAttribute("v2", "DB");
			row.setAttribute("v3", report.getAttribute("type"));
			row.setAttribute("v4", "0");
			row.setAttribute("v5", "1");
			row.setAttribute("v7", "0");
		}
	}

	/** The objects of {@code type} (the element name or its part before "_"; "*" for all): {@code itm id value}. */
	static void objectList(Exchange ex) {
		String type = ex.request().getAttribute("type");
		Element list = ex.add("list");
		for (Element object : objects(ex)) {
			if (type.equals("*") || type.equals(object.getNodeName()) || type.equals(StandInData.type(object))) {
				Element itm = ex.add(list, "itm");
				itm.setAttribute("id", object.getAttribute("idnr"));
				itm.setAttribute("value", object.getAttribute("name"));
			}
		}
	}

	/** The keywords of the calendar with {@code idnr}: {@code itm id value} with the keyword name. */
	static void calendarKeywords(Exchange ex) {
		Element calendar = byIdnr(objects(ex), ex.request().getAttribute("idnr"));
		if (calendar == null || !calendar.getNodeName().equals("CALE")) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, ex.request().getAttribute("idnr"));
			return;
		}
		Element list = ex.add("list");
		for (Element keyword : StandInData.children(StandInData.child(calendar, "KEYWORDS"), "Keyword")) {
			Element itm = ex.add(list, "itm");
			itm.setAttribute("id", keyword.getAttribute("name"));
			itm.setAttribute("value", keyword.getAttribute("name"));
		}
	}

	// ---- the data of the logged-in client

	private static List<Element> objects(Exchange ex) {
		return SearchHandlers.objects(SearchHandlers.client(ex));
	}

	/**
	 * @return the object the request names ({@code idnr}, else {@code objectName}), else the agent
	 *         of that idnr or name, else null
	 */
	private static Element find(Exchange ex) {
		Element request = ex.request();
		if (request.hasAttribute("idnr") && !request.getAttribute("idnr").isEmpty()) {
			Element object = byIdnr(objects(ex), request.getAttribute("idnr"));
			return object != null ? object : byIdnr(ex.data().agents(), request.getAttribute("idnr"));
		}
		return findByName(ex, request.getAttribute("objectName"));
	}

	private static Element findByName(Exchange ex, String name) {
		Element object = SystemData.find(objects(ex), "name", name);
		return object != null ? object : SystemData.find(ex.data().agents(), "name", name);
	}

	private static String requested(Element request) {
		return request.hasAttribute("objectName") ? request.getAttribute("objectName") : request.getAttribute("idnr");
	}

	/** @return the element whose idnr is this one as a number ("0042" is 42), or null */
	static Element byIdnr(List<Element> elements, String idnr) {
		for (Element e : elements) {
			if (sameIdnr(e.getAttribute("idnr"), idnr)) {
				return e;
			}
		}
		return null;
	}

	private static boolean sameIdnr(String a, String b) {
		return a.matches("\\d{1,18}") && b.matches("\\d{1,18}") && Long.parseLong(a) == Long.parseLong(b);
	}

	/** Raises the {@code modcnt} attribute (absent counts as 0) and returns the new count. */
	private static String bumpModCount(Element element) {
		String count = Integer.toString(Integer.parseInt("0" + element.getAttribute("modcnt")) + 1);
		element.setAttribute("modcnt", count);
		return count;
	}

	/** Sets the text of {@code HEADER/name} when the object has a HEADER. */
	private static void setHeader(Element object, String name, String value) {
		Element header = StandInData.child(object, "HEADER");
		Element e = header == null ? null : StandInData.child(header, name);
		if (e != null) {
			e.setTextContent(value);
		}
	}

	/** @return the object's folder: its {@code folder} attribute, else the client's root folder */
	private static Element folderOf(Exchange ex, Element object) {
		Element client = SearchHandlers.client(ex);
		return byIdnr(SearchHandlers.folders(client), SearchHandlers.folderIdnr(client, object));
	}

	/** @return the folder names from the root down to this folder, separated by '/' */
	private static String folderPath(Exchange ex, Element folder) {
		List<Element> folders = SearchHandlers.folders(SearchHandlers.client(ex));
		StringBuilder path = new StringBuilder(folder.getAttribute("name"));
		for (Element f = byIdnr(folders, folder.getAttribute("parent")); f != null; f = byIdnr(folders, f.getAttribute("parent"))) {
			path.insert(0, f.getAttribute("name") + "/");
		}
		return path.toString();
	}

	// ---- open objects

	/** The map of the exchange's data; callers hold the data's lock, the stand-ins of a JVM share OPEN. */
	private static Map<String, Opened> openMap(Exchange ex) {
		synchronized (OPEN) {
			return OPEN.computeIfAbsent(ex.data(), d -> new HashMap<>());
		}
	}

	private static String key(Exchange ex, Element object) {
		return ex.session().getClient() + "/" + Long.parseLong(object.getAttribute("idnr"));
	}

	/** @return who has the object open, null when nobody or when that session has ended */
	private static Opened holder(Exchange ex, Element object) {
		Opened holder = openMap(ex).get(key(ex, object));
		return holder != null && ex.data().sessions().contains(holder.session) ? holder : null;
	}

	// ---- saving

	/**
	 * Replaces each section of the stored object by the one of the same name sent; DOCU tabs are
	 * replaced by their id, the other tabs are kept.
	 */
	private static void merge(Element object, Element sent, List<Element> agents) {
		Document doc = object.getOwnerDocument();
		for (Node n = sent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element section = (Element) doc.importNode(n, true);
			joinHostType(section, agents);
			// a variable's validity keyword is sent as its id and kept as "id|", the form it is sent in on open
			Element keyword = StandInData.child(section, "VRName");
			if (keyword != null && !keyword.getTextContent().contains("|")) {
				keyword.setTextContent(keyword.getTextContent() + "|");
			}
			Element old = StandInData.child(object, section.getNodeName());
			if (old != null && section.getNodeName().equals("DOCU")) {
				mergeDocu(old, section);
			} else if (old != null) {
				object.replaceChild(section, old);
			} else {
				object.insertBefore(section, StandInData.child(object, "DOCU"));
			}
		}
	}

	/**
	 * A section that sends its host without the type beside it (HostDst next to HostType or
	 * HostAttrType, as file and console events and queue managers do) is kept as "type|host", the
	 * form it is sent in on open; so are the hosts of a file transfer, with the platform of the agent.
	 */
	private static void joinHostType(Element section, List<Element> agents) {
		Element host = StandInData.child(section, "HostDst");
		Element type = StandInData.child(section, "HostType") != null ? StandInData.child(section, "HostType") : StandInData.child(section, "HostAttrType");
		if (host != null && type != null && !type.getTextContent().isEmpty() && !host.getTextContent().contains("|")) {
			host.setTextContent(type.getTextContent() + "|" + host.getTextContent());
		}
		if (section.getNodeName().equals("JOBF")) {
			for (Element end : new Element[] { StandInData.child(section, "HostSrc"), host }) {
				Element agent = end == null ? null : SystemData.find(agents, "name", end.getTextContent());
				if (agent != null) {
					end.setTextContent(agent.getAttribute("platform") + "|" + end.getTextContent());
				}
			}
		}
	}

	private static void mergeDocu(Element docu, Element sent) {
		Element cont = StandInData.child(docu, "docucont");
		if (cont == null) {
			cont = docu.getOwnerDocument().createElement("docucont");
			docu.appendChild(cont);
		}
		for (Element tab : StandInData.children(StandInData.child(sent, "docucont"), "tab")) {
			Element old = SystemData.find(StandInData.children(cont, "tab"), "id", tab.getAttribute("id"));
			if (old != null) {
				Element kept = (Element) tab.cloneNode(true);
				if (!kept.hasAttribute("text") && old.hasAttribute("text")) {
					kept.setAttribute("text", old.getAttribute("text"));
				}
				cont.replaceChild(kept, old);
			} else {
				cont.appendChild(tab.cloneNode(true));
			}
		}
	}

	/** Keeps a copy of the object as it is now in the client's {@code versions}. */
	private static void keepVersion(Exchange ex, Element object) {
		Element client = SearchHandlers.client(ex);
		Element versions = StandInData.child(client, "versions");
		if (versions == null) {
			versions = client.getOwnerDocument().createElement("versions");
			client.appendChild(versions);
		}
		int number = 1;
		for (Element v : StandInData.children(versions, "version")) {
			if (sameIdnr(v.getAttribute("object"), object.getAttribute("idnr"))) {
				number++;
			}
		}
		Element version = client.getOwnerDocument().createElement("version");
		version.setAttribute("idnr", ex.data().nextIdnr());
		version.setAttribute("object", object.getAttribute("idnr"));
		version.setAttribute("number", Integer.toString(number));
		version.setAttribute("name", object.getAttribute("name"));
		version.setAttribute("user", SystemData.userName(ex.session()));
		version.setAttribute("saved", SystemData.now());
		Element copy = (Element) object.cloneNode(true);
		copy.removeAttribute("folder");
		version.appendChild(copy);
		versions.appendChild(version);
	}

	/**
	 * Keeps the HEADER of a saved host and takes its client authorizations: HACL rows (No, R, W, X)
	 * become its authorization entries.
	 */
	private static void saveHost(Element agent, Element sent) {
		Element header = StandInData.child(sent, "HEADER");
		if (header != null) {
			Element old = StandInData.child(agent, "HEADER");
			if (old != null) {
				agent.removeChild(old);
			}
			agent.appendChild(agent.getOwnerDocument().importNode(header, true));
		}
		Element hacl = StandInData.child(sent, "HACL");
		if (hacl == null) {
			return;
		}
		for (Element old : StandInData.children(agent, "authorization")) {
			agent.removeChild(old);
		}
		org.w3c.dom.NodeList rows = hacl.getElementsByTagName("row");
		for (int i = 0; i < rows.getLength(); i++) {
			Element row = (Element) rows.item(i);
			Element entry = agent.getOwnerDocument().createElement("authorization");
			entry.setAttribute("client", Integer.toString(Integer.parseInt("0" + row.getAttribute("No"))));
			entry.setAttribute("read", row.getAttribute("R").equals("1") ? "1" : "0");
			entry.setAttribute("write", row.getAttribute("W").equals("1") ? "1" : "0");
			entry.setAttribute("execute", row.getAttribute("X").equals("1") ? "1" : "0");
			agent.appendChild(entry);
		}
	}

	// ---- references

	/** @return whether a text or attribute value of the object (its own name aside) is the name or has it as a '|' part */
	private static boolean refersTo(Element object, String name) {
		boolean[] found = {false};
		visitValues(object, object, value -> {
			if (hasToken(value, name)) {
				found[0] = true;
			}
			return value;
		});
		return found[0];
	}

	/** Replaces the name where it is a whole value or a '|' part; @return whether anything changed */
	private static boolean replaceName(Element object, String oldName, String newName) {
		boolean[] changed = {false};
		visitValues(object, object, value -> {
			if (!hasToken(value, oldName)) {
				return value;
			}
			changed[0] = true;
			String[] parts = value.split("\\|", -1);
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].equalsIgnoreCase(oldName)) {
					parts[i] = newName;
				}
			}
			return String.join("|", parts);
		});
		return changed[0];
	}

	private static boolean hasToken(String value, String name) {
		for (String part : value.split("\\|")) {
			if (part.trim().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/** Passes each text and attribute value below the object (not the object's own attributes) through the function. */
	private static void visitValues(Element object, Node node, java.util.function.UnaryOperator<String> f) {
		if (node instanceof Element && node != object) {
			NamedNodeMap attributes = node.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				Node a = attributes.item(i);
				a.setNodeValue(f.apply(a.getNodeValue()));
			}
		}
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				n.setNodeValue(f.apply(n.getNodeValue()));
			} else {
				visitValues(object, n, f);
			}
		}
	}

	private static String lastToken(String value) {
		String[] parts = value.split("\\|");
		return parts.length == 0 ? "" : parts[parts.length - 1];
	}

	// ---- VARA rows

	/**
	 * @return the {@code VARA/Variables} section of the static VARA the request names, created when absent; null
	 *         after a message box when there is none
	 */
	private static Element staticValues(Exchange ex) {
		Element vara = find(ex);
		String source = vara == null ? "" : StandInData.textBelow(StandInData.child(vara, "ATTR_VARA"), "source");
		if (vara == null || !vara.getNodeName().equals("VARA") || !(source.isEmpty() || source.equals("STATIC"))) {
			ex.messageBox(vara == null ? Messages.OBJECT_NOT_FOUND : Messages.NOT_STATIC_VARA, requested(ex.request()));
			return null;
		}
		Element section = StandInData.child(vara, "VARA");
		if (section == null) {
			section = vara.getOwnerDocument().createElement("VARA");
			vara.insertBefore(section, StandInData.child(vara, "DOCU"));
		}
		Element values = StandInData.child(section, "Variables");
		if (values == null) {
			values = vara.getOwnerDocument().createElement("Variables");
			section.appendChild(values);
		}
		return values;
	}

	private static List<String> keys(Exchange ex) {
		List<String> keys = new ArrayList<>();
		for (Element row : StandInData.children(StandInData.child(ex.request(), "rows"), "row")) {
			keys.add(row.getAttribute("key"));
		}
		return keys;
	}
}
