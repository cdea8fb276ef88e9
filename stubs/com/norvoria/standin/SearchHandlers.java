// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Searching the objects of the session's client: setsearch (SearchObject), quickaccess
 * (QuickSearch), JSEARCH (FindReferencedObjects) and luceneSearch (SearchIndex). Also the helpers
 * on the object store that the export handlers share: an object's type, folder path and the
 * objects its XML names.
 */
public final class SearchHandlers {

	/** The elements holding script text; their text is only searched for uses when asked. */
	private static final Set<String> SCRIPTS = Set.of("SCRIPT", "PRE_SCRIPT", "POST_SCRIPT", "IPOST_SCRIPT");
	private static final String TITLE_PREFIX = "OBJECTTITLE:*";

	private SearchHandlers() {
	}

	static void register(Handlers h) {
		h.register("setsearch", SearchHandlers::search);
		h.register("quickaccess", SearchHandlers::quickSearch);
		h.register("JSEARCH", SearchHandlers::referenced);
		h.register("luceneSearch", SearchHandlers::indexSearch);
	}

	/**
	 * SearchObject: the objects (or with SearchType OBJECTS_APP the objects using them) whose name
	 * (or title, with the title prefix) matches SearchDef, of the ticked types, in the folder UC4Path
	 * (and below with IncludeSubFolder; with IncludeLinks also those linked there, v10 "OLNK"), in the
	 * date range of the ticked date, containing the text in the ticked places, each as a row of
	 * LIST_SEARCH. An unknown folder gives its message box.
	 */
	static void search(Exchange ex) {
		Element client = client(ex);
		Element search = StandInData.child(ex.request(), "SEARCH");
		Element tabObjects = StandInData.child(search, "TAB_OBJECTS");
		Element types = StandInData.child(tabObjects, "ChkLstObjSelection");
		Element dates = StandInData.child(search, "TAB_DATE");
		Element further = StandInData.child(search, "TAB_FURTHEROPTIONS");

		String def = StandInData.text(tabObjects, "SearchDef");
		boolean byTitle = def.startsWith(TITLE_PREFIX);
		Pattern name = glob(byTitle ? def.substring(TITLE_PREFIX.length()) : def);
		boolean uses = StandInData.text(tabObjects, "SearchType").equals("OBJECTS_APP");
		boolean includeScript = flag(tabObjects, "IncludeScript");
		String path = StandInData.text(tabObjects, "UC4Path");
		Element location = folderByPath(client, path);
		if (location == null) {
			ex.messageBox(Messages.FOLDER_NOT_FOUND, path);
			return;
		}
		boolean subFolders = flag(tabObjects, "IncludeSubFolder");
		boolean links = flag(tabObjects, "IncludeLinks");
		String dateField = flag(dates, "CrDate") ? "Created" : flag(dates, "ModDate") ? "Modified" : flag(dates, "LastDate") ? "LastUsed" : null;
		String from = (StandInData.text(dates, "FromDate") + " " + StandInData.text(dates, "FromTime")).trim();
		String to = (StandInData.text(dates, "ToDate") + " " + StandInData.text(dates, "ToTime")).trim();
		boolean textSearch = false;
		for (String place : new String[] {"SCRIPT", "DOCU", "OBJECT_TITLE", "ARCHIVE_KEY", "VAR_DEF", "VAR_VALUE_TEXT", "VAR_VALUE_TEXT_ALL"}) {
			textSearch |= flag(further, place);
		}
		Pattern containing = Pattern.compile(globRegex(StandInData.text(further, "ContainingText")), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Pattern keyword = glob(StandInData.text(further, "SearchDefCaleKey"));

		Element list = ex.add("LIST_SEARCH");
		for (Element o : objects(client)) {
			boolean here = inFolder(client, folderIdnr(client, o), location, subFolders);
			List<String> linkedIn = new ArrayList<>();
			for (Element link : StandInData.children(StandInData.child(client, "links"), "link")) {
				if (links && !uses && link.getAttribute("object").equals(o.getAttribute("idnr"))
						&& inFolder(client, link.getAttribute("folder"), location, subFolders)) {
					linkedIn.add(link.getAttribute("folder"));
				}
			}
			if (!flag(types, StandInData.type(o)) || !here && linkedIn.isEmpty() || !nameMatches(name, byTitle, o)) {
				continue;
			}
			if (dateField != null && !inRange(header(o, dateField), from, to)) {
				continue;
			}
			if (textSearch && !containsText(o, further, containing)) {
				continue;
			}
			if (StandInData.type(o).equals("CALE") && !hasKeyword(o, keyword)) {
				continue;
			}
			if (!uses) {
				if (here) {
					addRow(ex, list, client, o, folderIdnr(client, o), "");
				}
				for (String folder : linkedIn) {
					addRow(ex, list, client, o, folder, "").setAttribute("v10", "OLNK");
				}
				continue;
			}
			for (Element user : objects(client)) {
				if (references(client, user, includeScript).contains(o)) {
					addRow(ex, list, client, user, folderIdnr(client, user), o.getAttribute("name")).setAttribute("replaceable", "1");
				}
			}
		}
		if (flag(types, "FOLD") && !uses && dateField == null && !textSearch) {
			for (Element folder : folders(client)) {
				String parent = folder.getAttribute("parent");
				if (!parent.isEmpty() && inFolder(client, parent, location, subFolders)
						&& name.matcher(folder.getAttribute("name")).matches()) {
					Element row = ex.add(list, "row");
					row.setAttribute("id", folder.getAttribute("idnr"));
					row.setAttribute("contentid", parent);
					row.setAttribute("v0", folder.getAttribute("name"));
					row.setAttribute("v1", "FOLD");
					row.setAttribute("v2", folderPath(client, parent));
				}
			}
		}
	}

	private static Element addRow(Exchange ex, Element list, Element client, Element o, String folder, String use) {
		Element row = ex.add(list, "row");
		row.setAttribute("id", o.getAttribute("idnr"));
		row.setAttribute("contentid", folder);
		row.setAttribute("v0", o.getAttribute("name"));
		row.setAttribute("v1", StandInData.type(o));
		row.setAttribute("v2", folderPath(client, folder));
		row.setAttribute("v3", header(o, "Modified"));
		row.setAttribute("v4", "");
		row.setAttribute("v5", header(o, "Title"));
		row.setAttribute("v7", "");
		row.setAttribute("v8", use);
		row.setAttribute("v10", "");
		row.setAttribute("v13", subType(o));
		row.setAttribute("replaceable", "0");
		return row;
	}

	private static boolean nameMatches(Pattern name, boolean orTitle, Element o) {
		return name.matcher(o.getAttribute("name")).matches() || orTitle && name.matcher(header(o, "Title")).matches();
	}

	/** @return whether the date (YYYY-MM-DD hh:mm..) lies in the range; an empty bound is open */
	private static boolean inRange(String date, String from, String to) {
		if (date.isEmpty()) {
			return false;
		}
		String minute = date.length() > 16 ? date.substring(0, 16) : date;
		return (from.isEmpty() || minute.compareTo(from) >= 0) && (to.isEmpty() || minute.compareTo(to) <= 0);
	}

	/** @return whether the text pattern is found in one of the places ticked in TAB_FURTHEROPTIONS */
	private static boolean containsText(Element o, Element further, Pattern containing) {
		List<String> texts = new ArrayList<>();
		if (flag(further, "SCRIPT")) {
			for (String script : SCRIPTS) {
				for (Element e : descendants(o, script)) {
					texts.add(e.getTextContent());
				}
			}
		}
		if (flag(further, "DOCU")) {
			for (Element e : descendants(o, "DOCU")) {
				texts.add(e.getTextContent());
			}
			for (Element e : descendants(o, "OBJECTDOCU")) {
				texts.add(e.getTextContent());
			}
		}
		if (flag(further, "OBJECT_TITLE")) {
			texts.add(header(o, "Title"));
		}
		if (flag(further, "ARCHIVE_KEY")) {
			texts.add(header(o, "ArchiveKey1"));
			texts.add(header(o, "ArchiveKey2"));
		}
		boolean allValues = flag(further, "VAR_VALUE_TEXT_ALL");
		if (StandInData.type(o).equals("VARA")) {
			for (Element row : descendants(o, "row")) {
				if (flag(further, "VAR_DEF")) {
					texts.add(row.getAttribute("Name"));
				}
				if (flag(further, "VAR_VALUE_TEXT") || allValues) {
					texts.add(row.getAttribute("Value"));
				}
				for (int i = 1; allValues && i <= 4; i++) {
					texts.add(row.getAttribute("Value" + i));
				}
			}
		}
		for (String text : texts) {
			if (containing.matcher(text).find()) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasKeyword(Element calendar, Pattern keyword) {
		if (keyword.pattern().equals(globRegex("*"))) {
			return true;
		}
		for (Element k : descendants(calendar, "Keyword")) {
			if (keyword.matcher(k.getAttribute("name")).matches()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * QuickSearch: the objects whose name matches the pattern attribute, in which '%' stands for any
	 * text, '_' for one character and "\_" for an underscore. Rows: id, v0 name, v3 title, v5 type.
	 */
	static void quickSearch(Exchange ex) {
		Pattern pattern = Pattern.compile(sqlRegex(ex.request().getAttribute("pattern")), Pattern.CASE_INSENSITIVE);
		Element list = ex.add("quickaccess");
		for (Element o : objects(client(ex))) {
			if (pattern.matcher(o.getAttribute("name")).matches()) {
				Element row = ex.add(list, "row");
				row.setAttribute("id", o.getAttribute("idnr"));
				row.setAttribute("v0", o.getAttribute("name"));
				row.setAttribute("v3", header(o, "Title"));
				row.setAttribute("v5", StandInData.type(o));
			}
		}
	}

	/** FindReferencedObjects: one row (name) per object the named object's XML names. */
	static void referenced(Exchange ex) {
		Element client = client(ex);
		String name = ex.request().getAttribute("objectName");
		Element o = objectByName(client, name);
		if (o == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, name);
			return;
		}
		Element list = ex.add("list");
		for (Element ref : references(client, o, true)) {
			ex.add(list, "row").setAttribute("name", ref.getAttribute("name"));
		}
	}

	/**
	 * SearchIndex: a small part of the index query language. Terms are "value" (name, title or an
	 * archive key) or "field:value" (name, title, type, archiveKey1, archiveKey2), with * and ?
	 * wildcards, case-insensitive, matching a whole value or one of its words; terms are joined by
	 * OR unless AND stands between them. The list gives totalHits and at most maxResults rows.
	 */
	static void indexSearch(Exchange ex) {
		String[] tokens = ex.request().getAttribute("query").trim().split("\\s+");
		String max = ex.request().getAttribute("maxResults");
		int maxResults = max.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(max);
		Element list = ex.add("list");
		int hits = 0;
		for (Element o : objects(client(ex))) {
			if (!queryMatches(tokens, o)) {
				continue;
			}
			if (++hits <= maxResults) {
				Element row = ex.add(list, "row");
				row.setAttribute("id", o.getAttribute("idnr"));
				row.setAttribute("name", o.getAttribute("name"));
				row.setAttribute("title", header(o, "Title"));
				row.setAttribute("type", StandInData.type(o));
				row.setAttribute("archiveKey1", header(o, "ArchiveKey1"));
				row.setAttribute("archiveKey2", header(o, "ArchiveKey2"));
			}
		}
		list.setAttribute("totalHits", Integer.toString(hits));
	}

	private static boolean queryMatches(String[] tokens, Element o) {
		Boolean result = null;
		boolean and = false;
		for (String token : tokens) {
			if (token.equals("AND") || token.equals("OR")) {
				and = token.equals("AND");
				continue;
			}
			boolean term = termMatches(token, o);
			result = result == null ? term : and ? result && term : result || term;
			and = false;
		}
		return result != null && result;
	}

	private static boolean termMatches(String term, Element o) {
		int colon = term.indexOf(':');
		String field = colon < 0 ? "" : term.substring(0, colon).toLowerCase();
		Pattern value = glob(term.substring(colon + 1));
		List<String> values = new ArrayList<>();
		if (field.isEmpty() || field.equals("name")) {
			values.add(o.getAttribute("name"));
		}
		if (field.isEmpty() || field.equals("title")) {
			values.add(header(o, "Title"));
		}
		if (field.isEmpty() || field.equals("archivekey1")) {
			values.add(header(o, "ArchiveKey1"));
		}
		if (field.isEmpty() || field.equals("archivekey2")) {
			values.add(header(o, "ArchiveKey2"));
		}
		if (field.equals("type")) {
			values.add(StandInData.type(o));
		}
		for (String v : values) {
			if (value.matcher(v).matches()) {
				return true;
			}
			for (String word : v.split("\\s+")) {
				if (value.matcher(word).matches()) {
					return true;
				}
			}
		}
		return false;
	}

	// ---- the object store of the session's client, shared with the other areas ----

	/** @return the client of the session */
	static Element client(Exchange ex) {
		return ex.data().client(ex.session().getClient());
	}

	/** @return the objects of the client, in store order */
	static List<Element> objects(Element client) {
		return StandInData.elements(StandInData.child(client, "objects"));
	}

	/** @return the object of this name (case-insensitive) in the session's client, or null */
	static Element object(Exchange ex, String name) {
		return objectByName(client(ex), name);
	}

	/** @return the client's object of this name (case-insensitive), or null */
	static Element objectByName(Element client, String name) {
		return SystemData.find(objects(client), "name", name);
	}

	/** @return the client's object of this idnr, or null */
	static Element objectByIdnr(Element client, String idnr) {
		return SystemData.find(objects(client), "idnr", idnr);
	}

	/** @return the part of the element name after the first '_', "" when none */
	static String subType(Element o) {
		String type = o.getNodeName();
		int sep = type.indexOf('_');
		return sep < 0 ? "" : type.substring(sep + 1);
	}

	/** @return the text of HEADER/field of the object, "" when absent */
	static String header(Element o, String field) {
		return StandInData.text(StandInData.child(o, "HEADER"), field);
	}

	/** @return the client's folders */
	static List<Element> folders(Element client) {
		return StandInData.children(StandInData.child(client, "folders"), "folder");
	}

	/** @return the client's folder of this idnr, or null */
	static Element folder(Element client, String idnr) {
		return SystemData.find(folders(client), "idnr", idnr);
	}

	/** @return the idnr of the folder the object is in: its folder attribute, else the root folder */
	static String folderIdnr(Element client, Element o) {
		String folder = o.getAttribute("folder");
		if (!folder.isEmpty()) {
			return folder;
		}
		for (Element f : folders(client)) {
			if (f.getAttribute("parent").isEmpty()) {
				return f.getAttribute("idnr");
			}
		}
		return "";
	}

	/** @return the folder's path: "/" for the root, else "/A/B" */
	static String folderPath(Element client, String idnr) {
		Element f = folder(client, idnr);
		if (f == null || f.getAttribute("parent").isEmpty()) {
			return "/";
		}
		String parent = folderPath(client, f.getAttribute("parent"));
		return (parent.equals("/") ? "" : parent) + "/" + f.getAttribute("name");
	}

	/**
	 * @return the folder at this path ("/" is the root, names case-insensitive; a path without the
	 *         leading "/" may start with the root's own name, as IFolder.fullPath gives it:
	 *         "0000/A"), or null
	 */
	static Element folderByPath(Element client, String path) {
		Element current = null;
		for (Element f : folders(client)) {
			if (f.getAttribute("parent").isEmpty()) {
				current = f;
			}
		}
		String rootName = current == null ? "" : current.getAttribute("name");
		if (!rootName.isEmpty() && (path.equalsIgnoreCase(rootName) || path.toUpperCase().startsWith(rootName.toUpperCase() + "/"))) {
			path = path.substring(rootName.length());
		}
		for (String part : path.split("/")) {
			if (part.isEmpty() || current == null) {
				continue;
			}
			Element next = null;
			for (Element f : folders(client)) {
				if (f.getAttribute("parent").equals(current.getAttribute("idnr")) && f.getAttribute("name").equalsIgnoreCase(part)) {
					next = f;
				}
			}
			current = next;
		}
		return current;
	}

	/** @return whether the folder of this idnr is the location, or below it when subFolders */
	static boolean inFolder(Element client, String idnr, Element location, boolean subFolders) {
		String target = location.getAttribute("idnr");
		for (Element f = folder(client, idnr); f != null; f = subFolders ? folder(client, f.getAttribute("parent")) : null) {
			if (f.getAttribute("idnr").equals(target)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the other objects of the client the object's XML names: an attribute value or an
	 *         element text (or a part of it between '|') equal to an object name; script text is
	 *         searched word by word, and only when includeScript
	 */
	static List<Element> references(Element client, Element o, boolean includeScript) {
		Set<String> names = new LinkedHashSet<>();
		collectNames(o, names, includeScript, true);
		List<Element> refs = new ArrayList<>();
		for (String name : names) {
			Element ref = objectByName(client, name);
			if (ref != null && ref != o && !refs.contains(ref)) {
				refs.add(ref);
			}
		}
		return refs;
	}

	private static void collectNames(Element e, Set<String> names, boolean includeScript, boolean top) {
		if (SCRIPTS.contains(e.getNodeName())) {
			if (includeScript) {
				for (String word : e.getTextContent().split("[^A-Za-z0-9_.$@#-]+")) {
					names.add(word);
				}
			}
			return;
		}
		NamedNodeMap attributes = e.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			if (!top) {
				addParts(attributes.item(i).getNodeValue(), names);
			}
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				collectNames((Element) n, names, includeScript, false);
			} else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				addParts(n.getNodeValue(), names);
			}
		}
	}

	private static void addParts(String value, Set<String> names) {
		for (String part : value.split("\\|")) {
			if (!part.trim().isEmpty()) {
				names.add(part.trim());
			}
		}
	}

	/** @return the descendant elements of this name */
	static List<Element> descendants(Element e, String name) {
		List<Element> list = new ArrayList<>();
		org.w3c.dom.NodeList nodes = e.getElementsByTagName(name);
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	// ---- request values and patterns ----

	private static boolean flag(Element parent, String name) {
		return StandInData.text(parent, name).equals("1");
	}

	/** @return the pattern of a name with '*' (any text) and '?' (one character), case-insensitive */
	static Pattern glob(String pattern) {
		return Pattern.compile(globRegex(pattern), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	}

	private static String globRegex(String pattern) {
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.toCharArray()) {
			regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
		}
		return regex.toString();
	}

	private static String sqlRegex(String pattern) {
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c == '\\' && i + 1 < pattern.length()) {
				regex.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
			} else {
				regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
			}
		}
		return regex.toString();
	}
}
