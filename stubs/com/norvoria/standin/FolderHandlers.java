// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * Object management and folders: gettemplates (TemplateList), dupliobject and saveas (CreateObject,
 * DuplicateObject), newfolder (CreateFolder), renameobject (RenameObject, DCRename), deeprename
 * (DeepRename), moveobject_to (MoveObject), deleteobject (DeleteObject, DeleteFolder), restoreobject
 * (RestoreObject), linkobject_to (LinkTo), removeobject (DeleteLink), getfoldercontent (FolderList),
 * getfoldertree (FolderTree), activeobject (ActivateObject).
 * <p>
 * A client's folders are its {@code folders/folder} elements; the one without a parent is the root.
 * An object's folder is the {@code folder} attribute of its element in {@code objects}, absent for
 * the root. Links are {@code links/link} elements (object idnr, folder idnr); deleted objects move to
 * the client's {@code recyclebin}, shown as the folder with id {@value #RECYCLE_BIN}. Object and
 * folder names are unique in a client, the recycle bin included. Requests that the client sends
 * several of in one message (sibling request elements) are handled in order; the first refused one
 * ends the handling with its message box.
 */
public final class FolderHandlers {

	/** The id of the recycle bin in the folder tree and in restoreobject. */
	static final String RECYCLE_BIN = "1";

	/** Object types that can be executed (otypes "EXEC") and activated. */
	static final Set<String> EXECUTABLE = new HashSet<>(
			Arrays.asList("CALL", "CPIT", "EVNT", "JOBF", "JOBG", "JOBP", "JOBQ", "JOBS", "JSCH", "SCRI"));

	private FolderHandlers() {
	}

	static void register(Handlers h) {
		h.register("gettemplates", FolderHandlers::templates);
		h.register("dupliobject", FolderHandlers::duplicate);
		h.register("saveas", FolderHandlers::duplicate);
		h.register("newfolder", FolderHandlers::newFolder);
		h.register("renameobject", FolderHandlers::rename);
		h.register("deeprename", FolderHandlers::deepRename);
		h.register("moveobject_to", FolderHandlers::move);
		h.register("deleteobject", FolderHandlers::delete);
		h.register("restoreobject", FolderHandlers::restore);
		h.register("linkobject_to", FolderHandlers::link);
		h.register("removeobject", FolderHandlers::removeLink);
		h.register("getfoldercontent", FolderHandlers::folderContent);
		h.register("getfoldertree", FolderHandlers::folderTree);
		h.register("activeobject", FolderHandlers::activate);
	}

	/**
	 * One row per template of the data ({@code templates/template}): id = idnr, v0 = template name.
	 * The content id must be "000" (global templates) or a folder of the client.
	 */
	static void templates(Exchange ex) {
		String contentId = ex.request().getAttribute("contentid");
		if (!contentId.equals("000") && missingFolder(ex, contentId)) {
			return;
		}
		Element list = ex.add("templatelist");
		for (Element template : StandInData.children(StandInData.child(ex.data().root(), "templates"), "template")) {
			Element row = ex.add(list, "row");
			row.setAttribute("id", template.getAttribute("idnr"));
			row.setAttribute("v0", template.getAttribute("name"));
		}
	}

	/**
	 * Copies an object under a new name into the folder {@code contentid}. The source is the object
	 * named {@code objectName} (DuplicateObject), the object with {@code idnr} (saveas) or else the
	 * template with {@code idnr} (CreateObject). Answers {@code <quitt id name modcnt>} of the copy.
	 */
	static void duplicate(Exchange ex) {
		Element req = ex.request();
		Element client = SearchHandlers.client(ex);
		String folderId = req.getAttribute("contentid");
		if (missingFolder(ex, folderId)) {
			return;
		}
		Element source;
		String sourceKey;
		if (req.hasAttribute("objectName")) {
			sourceKey = req.getAttribute("objectName");
			source = SearchHandlers.objectByName(client, sourceKey);
		} else {
			sourceKey = req.getAttribute("idnr");
			source = ex.name().equals("saveas") ? ObjectHandlers.byIdnr(SearchHandlers.objects(client), sourceKey) : template(ex.data(), sourceKey);
		}
		if (source == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, sourceKey);
			return;
		}
		String newName = req.hasAttribute("dupliName") ? req.getAttribute("dupliName") : req.getAttribute("newname");
		if (nameTaken(client, newName)) {
			ex.messageBox(Messages.NAME_TAKEN, newName);
			return;
		}
		Element copy = (Element) source.cloneNode(true);
		copy.setAttribute("name", newName);
		copy.setAttribute("idnr", ex.data().nextIdnr());
		copy.setAttribute("modcnt", "0");
		copy.setAttribute("folder", folderId);
		String now = SystemData.now();
		setHeader(copy, "Created", now);
		setHeader(copy, "Modified", now);
		StandInData.section(client, "objects").appendChild(copy);

		Element quitt = ex.add("quitt");
		quitt.setAttribute("id", copy.getAttribute("idnr"));
		quitt.setAttribute("name", newName);
		quitt.setAttribute("modcnt", "0");
	}

	/**
	 * Creates a folder in the folder {@code contentid} under a provisional name, which the client
	 * renames next; answers {@code <quitt id>} of the new folder.
	 */
	static void newFolder(Exchange ex) {
		String parentId = ex.request().getAttribute("contentid");
		if (missingFolder(ex, parentId)) {
			return;
		}
		String idnr = ex.data().nextIdnr();
		Element folder = ex.data().root().getOwnerDocument().createElement("folder");
		folder.setAttribute("idnr", idnr);
		folder.setAttribute("name", "FOLDER." + idnr);
		folder.setAttribute("parent", parentId);
		StandInData.section(SearchHandlers.client(ex), "folders").appendChild(folder);
		ex.add("quitt").setAttribute("id", idnr);
	}

	/**
	 * Renames the folder or object with {@code idnr}, else the object named {@code objectName}, to
	 * {@code preprenameobject/rename/newname} and sets its title to {@code newtitle}. A new name
	 * already taken gives {@link Messages#NAME_TAKEN} and changes nothing.
	 */
	static void rename(Exchange ex) {
		Element req = ex.request();
		Element client = SearchHandlers.client(ex);
		Element target;
		String key;
		if (req.hasAttribute("idnr")) {
			key = req.getAttribute("idnr");
			target = ObjectHandlers.byIdnr(SearchHandlers.folders(client), key);
			if (target == null) {
				target = ObjectHandlers.byIdnr(SearchHandlers.objects(client), key);
			}
		} else {
			key = req.getAttribute("objectName");
			target = SearchHandlers.objectByName(client, key);
		}
		if (target == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, key);
			return;
		}
		Element rename = StandInData.child(StandInData.child(req, "preprenameobject"), "rename");
		String newName = StandInData.child(rename, "newname").getTextContent();
		String newTitle = StandInData.child(rename, "newtitle").getTextContent();
		if (!newName.equalsIgnoreCase(target.getAttribute("name")) && nameTaken(client, newName)) {
			ex.messageBox(Messages.NAME_TAKEN, newName);
			return;
		}
		target.setAttribute("name", newName);
		if (target.getNodeName().equals("folder")) {
			target.setAttribute("title", newTitle);
		} else {
			setHeader(target, "Title", newTitle);
		}
	}

	/**
	 * Renames throughout the client, from the root down: in every object name and in the folder
	 * names {@code includeFolderNames} selects, {@code cleanPattern} is replaced by
	 * {@code namePattern} (an empty clean pattern renames nothing). The first folders are those
	 * directly under the root: ALL renames every folder, NONE none, ONLY_FIRST and SET_FIRST the
	 * first folders, ALL_BUT_FIRST the others. A new name already taken aborts the whole rename with
	 * {@link Messages#NAME_TAKEN} when {@code abortIfNameExists} is ALWAYS, or FIRST_FOLDER and the
	 * name is a first folder's; otherwise that one is left as it is.
	 */
	static void deepRename(Exchange ex) {
		Element req = ex.request();
		Element client = SearchHandlers.client(ex);
		String clean = req.getAttribute("cleanPattern");
		String put = req.getAttribute("namePattern");
		String folderMode = req.getAttribute("includeFolderNames");
		String abortMode = req.getAttribute("abortIfNameExists");
		if (clean.isEmpty()) {
			return;
		}
		String rootId = root(client).getAttribute("idnr");
		List<Element> candidates = new ArrayList<>();
		for (Element folder : SearchHandlers.folders(client)) {
			if (!folder.hasAttribute("parent")) {
				continue;
			}
			boolean first = folder.getAttribute("parent").equals(rootId);
			if (folderMode.equals("ALL") || (first && (folderMode.equals("ONLY_FIRST") || folderMode.equals("SET_FIRST")))
					|| (!first && folderMode.equals("ALL_BUT_FIRST"))) {
				candidates.add(folder);
			}
		}
		candidates.addAll(SearchHandlers.objects(client));

		Set<String> names = names(client);
		List<Element> renamed = new ArrayList<>();
		List<String> newNames = new ArrayList<>();
		for (Element e : candidates) {
			String name = e.getAttribute("name");
			if (!name.contains(clean)) {
				continue;
			}
			String newName = name.replace(clean, put);
			if (names.contains(newName)) {
				boolean first = e.getNodeName().equals("folder") && e.getAttribute("parent").equals(rootId);
				if (abortMode.equals("ALWAYS") || (abortMode.equals("FIRST_FOLDER") && first)) {
					ex.messageBox(Messages.NAME_TAKEN, newName);
					return;
				}
				continue;
			}
			names.remove(name);
			names.add(newName);
			renamed.add(e);
			newNames.add(newName);
		}
		for (int i = 0; i < renamed.size(); i++) {
			renamed.get(i).setAttribute("name", newNames.get(i));
		}
	}

	/**
	 * Moves the object or folder {@code idnr} from the folder {@code contentid} to {@code toId}. A
	 * folder cannot go into itself or one of its subfolders ({@link Messages#MOVE_INTO_ITSELF}).
	 */
	static void move(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		for (Element req : SystemData.requests(ex)) {
			String target = req.getAttribute("toId");
			String idnr = req.getAttribute("idnr");
			if (missingFolder(ex, target)) {
				return;
			}
			Element folder = ObjectHandlers.byIdnr(SearchHandlers.folders(client), idnr);
			if (folder != null && folder.getAttribute("parent").equals(req.getAttribute("contentid"))) {
				for (String id = target; id.length() > 0; id = ObjectHandlers.byIdnr(SearchHandlers.folders(client), id).getAttribute("parent")) {
					if (id.equals(idnr)) {
						ex.messageBox(Messages.MOVE_INTO_ITSELF, folder.getAttribute("name"));
						return;
					}
				}
				folder.setAttribute("parent", target);
				continue;
			}
			Element object = ObjectHandlers.byIdnr(SearchHandlers.objects(client), idnr);
			if (object == null || !SearchHandlers.folderIdnr(client, object).equals(req.getAttribute("contentid"))) {
				ex.messageBox(Messages.OBJECT_NOT_FOUND, idnr);
				return;
			}
			object.setAttribute("folder", target);
		}
	}

	/**
	 * Deletes: an object named {@code objectName} (in the folder {@code contentid} when one is given)
	 * or with {@code idnr} goes to the recycle bin and loses its links; a folder with {@code idnr} is
	 * removed when it is empty, else {@link Messages#FOLDER_NOT_EMPTY}.
	 */
	static void delete(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		for (Element req : SystemData.requests(ex)) {
			String folderId = req.getAttribute("contentid");
			Element object;
			String key;
			if (req.hasAttribute("objectName")) {
				key = req.getAttribute("objectName");
				object = SearchHandlers.objectByName(client, key);
				if (object != null && !folderId.isEmpty() && !SearchHandlers.folderIdnr(client, object).equals(folderId)) {
					object = null;
				}
			} else {
				key = req.getAttribute("idnr");
				Element folder = ObjectHandlers.byIdnr(SearchHandlers.folders(client), key);
				if (folder != null && folder.hasAttribute("parent")) {
					if (!content(client, key).isEmpty() || hasLinks(client, key)) {
						ex.messageBox(Messages.FOLDER_NOT_EMPTY, folder.getAttribute("name"));
						return;
					}
					folder.getParentNode().removeChild(folder);
					continue;
				}
				object = ObjectHandlers.byIdnr(SearchHandlers.objects(client), key);
			}
			if (object == null) {
				ex.messageBox(Messages.OBJECT_NOT_FOUND, key);
				return;
			}
			object.setAttribute("folder", SearchHandlers.folderIdnr(client, object));
			for (Element link : StandInData.children(StandInData.section(client, "links"), "link")) {
				if (link.getAttribute("object").equals(object.getAttribute("idnr"))) {
					link.getParentNode().removeChild(link);
				}
			}
			StandInData.section(client, "recyclebin").appendChild(object);
		}
	}

	/**
	 * Brings the object {@code idnr} back from the recycle bin into its folder, or into the root
	 * when that folder is gone.
	 */
	static void restore(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		for (Element req : SystemData.requests(ex)) {
			Element object = ObjectHandlers.byIdnr(StandInData.elements(StandInData.section(client, "recyclebin")), req.getAttribute("idnr"));
			if (object == null) {
				ex.messageBox(Messages.OBJECT_NOT_FOUND, req.getAttribute("idnr"));
				return;
			}
			if (ObjectHandlers.byIdnr(SearchHandlers.folders(client), object.getAttribute("folder")) == null) {
				object.removeAttribute("folder");
			}
			StandInData.section(client, "objects").appendChild(object);
		}
	}

	/**
	 * Links the object {@code idnr} into the folder {@code toId}; an object already in that folder
	 * gives {@link Messages#ALREADY_IN_FOLDER}.
	 */
	static void link(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		for (Element req : SystemData.requests(ex)) {
			String target = req.getAttribute("toId");
			if (missingFolder(ex, target)) {
				return;
			}
			Element object = ObjectHandlers.byIdnr(SearchHandlers.objects(client), req.getAttribute("idnr"));
			if (object == null) {
				ex.messageBox(Messages.OBJECT_NOT_FOUND, req.getAttribute("idnr"));
				return;
			}
			if (SearchHandlers.folderIdnr(client, object).equals(target) || findLink(client, object.getAttribute("idnr"), target) != null) {
				ex.messageBox(Messages.ALREADY_IN_FOLDER, object.getAttribute("name"),
						ObjectHandlers.byIdnr(SearchHandlers.folders(client), target).getAttribute("name"));
				return;
			}
			Element link = client.getOwnerDocument().createElement("link");
			link.setAttribute("object", object.getAttribute("idnr"));
			link.setAttribute("folder", target);
			StandInData.section(client, "links").appendChild(link);
		}
	}

	/** Removes the link of the object {@code idnr} from the folder {@code contentid}. */
	static void removeLink(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		for (Element req : SystemData.requests(ex)) {
			Element link = findLink(client, req.getAttribute("idnr"), req.getAttribute("contentid"));
			if (link == null) {
				ex.messageBox(Messages.NO_LINK, req.getAttribute("idnr"), req.getAttribute("contentid"));
				return;
			}
			link.getParentNode().removeChild(link);
		}
	}

	/**
	 * One row per subfolder, object and link in the folder {@code contentid} (the recycle bin: its
	 * objects; the transport case: the links put into it), filtered by {@code otypes} ("EXEC" or a
	 * list like 'JOBS','CALL'): id, v0 name, v1 "OBJ", v2 title, v3 modified, v4 opened by, v5 object
	 * type, v6/v7 archive keys, v8 version (modcnt), v10 "OLNK" for a link, v13 platform, v15 sub
	 * type.
	 */
	static void folderContent(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		String folderId = ex.request().getAttribute("contentid");
		String types = ex.request().getAttribute("otypes");
		List<Element> items;
		if (folderId.equals(RECYCLE_BIN)) {
			items = StandInData.elements(StandInData.section(client, "recyclebin"));
		} else {
			if (!folderId.equals(TransportHandlers.TRANSPORT_CASE) && missingFolder(ex, folderId)) {
				return;
			}
			items = content(client, folderId);
		}
		Element list = ex.add("foldercontent");
		for (Element item : items) {
			addRow(ex, list, item, false, types);
		}
		if (!folderId.equals(RECYCLE_BIN)) {
			for (Element link : StandInData.children(StandInData.section(client, "links"), "link")) {
				if (link.getAttribute("folder").equals(folderId)) {
					addRow(ex, list, ObjectHandlers.byIdnr(SearchHandlers.objects(client), link.getAttribute("object")), true, types);
				}
			}
		}
	}

	private static void addRow(Exchange ex, Element list, Element item, boolean link, String types) {
		boolean folder = item.getNodeName().equals("folder");
		String type = folder ? "FOLD" : StandInData.type(item);
		if (types.equals("EXEC") ? !EXECUTABLE.contains(type) : !types.isEmpty() && !types.contains("'" + type + "'")) {
			return;
		}
		Element header = folder ? null : StandInData.child(item, "HEADER");
		String modified = StandInData.text(header, "Modified");
		String suffix = item.getNodeName().substring(type.length());
		Element row = ex.add(list, "row");
		row.setAttribute("id", item.getAttribute("idnr"));
		row.setAttribute("v0", item.getAttribute("name"));
		row.setAttribute("v1", "OBJ");
		row.setAttribute("v2", folder ? item.getAttribute("title") : StandInData.text(header, "Title"));
		row.setAttribute("v3", modified.matches("\\d{4}-\\d\\d-\\d\\d.*") ? modified : "");
		row.setAttribute("v4", "");
		row.setAttribute("v5", type);
		row.setAttribute("v6", StandInData.text(header, "ArchiveKey1"));
		row.setAttribute("v7", StandInData.text(header, "ArchiveKey2"));
		row.setAttribute("v8", folder ? "0" : Integer.toString(Integer.parseInt("0" + item.getAttribute("modcnt"))));
		row.setAttribute("v10", link ? "OLNK" : "");
		row.setAttribute("v13", (type.equals("JOBS") || type.equals("HOST")) && suffix.length() > 1 ? suffix.substring(1) : "");
		row.setAttribute("v15", StandInData.text(header, "OH_SubType"));
	}

	/**
	 * {@code <tree>} with one {@code node} (id, name, title, parent, type) per folder of the client,
	 * the root with an empty parent and type CLNT, plus the recycle bin and the transport case under
	 * the root.
	 */
	static void folderTree(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		Element tree = ex.add("tree");
		for (Element folder : SearchHandlers.folders(client)) {
			Element node = ex.add(tree, "node");
			node.setAttribute("id", folder.getAttribute("idnr"));
			node.setAttribute("name", folder.getAttribute("name"));
			node.setAttribute("title", folder.getAttribute("title"));
			node.setAttribute("parent", folder.getAttribute("parent"));
			node.setAttribute("type", folder.hasAttribute("parent") ? "FOLD" : "CLNT");
		}
		String[][] special = { { RECYCLE_BIN, "<RECYCLE BIN>", "RECYCLEBIN" }, { TransportHandlers.TRANSPORT_CASE, "<TRANSPORT CASE>", "TRANSPORT" } };
		for (String[] folder : special) {
			Element node = ex.add(tree, "node");
			node.setAttribute("id", folder[0]);
			node.setAttribute("name", folder[1]);
			node.setAttribute("title", "");
			node.setAttribute("parent", root(client).getAttribute("idnr"));
			node.setAttribute("type", folder[2]);
		}
	}

	/**
	 * Sets {@code HEADER/Active} of the executable object named {@code objectName} to the
	 * {@code active} attribute, or toggles it when that is absent (a missing Active counts as
	 * active). Other objects give {@link Messages#NOT_ACTIVATABLE}.
	 */
	static void activate(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		for (Element req : SystemData.requests(ex)) {
			Element object = SearchHandlers.objectByName(client, req.getAttribute("objectName"));
			if (object == null) {
				ex.messageBox(Messages.OBJECT_NOT_FOUND, req.getAttribute("objectName"));
				return;
			}
			if (!EXECUTABLE.contains(StandInData.type(object))) {
				ex.messageBox(Messages.NOT_ACTIVATABLE, object.getAttribute("name"), StandInData.type(object));
				return;
			}
			String active = req.hasAttribute("active") ? req.getAttribute("active")
					: StandInData.text(StandInData.child(object, "HEADER"), "Active").equals("0") ? "1" : "0";
			setHeader(object, "Active", active);
		}
	}

	// ---- the data of the logged-in client

	private static Element root(Element client) {
		for (Element folder : SearchHandlers.folders(client)) {
			if (!folder.hasAttribute("parent")) {
				return folder;
			}
		}
		throw new IllegalStateException("client without root folder");
	}

	/** @return the subfolders and objects directly in the folder */
	private static List<Element> content(Element client, String folderId) {
		List<Element> items = new ArrayList<>();
		for (Element folder : SearchHandlers.folders(client)) {
			if (folder.getAttribute("parent").equals(folderId)) {
				items.add(folder);
			}
		}
		for (Element object : SearchHandlers.objects(client)) {
			if (SearchHandlers.folderIdnr(client, object).equals(folderId)) {
				items.add(object);
			}
		}
		return items;
	}

	/** Gives {@link Messages#FOLDER_NOT_FOUND} when the client has no folder with this idnr. */
	private static boolean missingFolder(Exchange ex, String folderId) {
		if (ObjectHandlers.byIdnr(SearchHandlers.folders(SearchHandlers.client(ex)), folderId) == null) {
			ex.messageBox(Messages.FOLDER_NOT_FOUND, folderId);
			return true;
		}
		return false;
	}

	/** @return the element a new object of the template with this idnr starts as, or null */
	private static Element template(StandInData data, String idnr) {
		Element template = ObjectHandlers.byIdnr(StandInData.children(StandInData.child(data.root(), "templates"), "template"), idnr);
		return template == null ? null : StandInData.first(template);
	}

	private static boolean hasLinks(Element client, String folderId) {
		for (Element link : StandInData.children(StandInData.section(client, "links"), "link")) {
			if (link.getAttribute("folder").equals(folderId)) {
				return true;
			}
		}
		return false;
	}

	/** @return the client's link of the object into the folder, or null */
	static Element findLink(Element client, String objectIdnr, String folderId) {
		for (Element link : StandInData.children(StandInData.section(client, "links"), "link")) {
			if (link.getAttribute("object").equals(objectIdnr) && link.getAttribute("folder").equals(folderId)) {
				return link;
			}
		}
		return null;
	}

	/** @return the upper-case names of the client's folders and objects, the recycle bin included */
	private static Set<String> names(Element client) {
		Set<String> names = new HashSet<>();
		for (Element e : SearchHandlers.folders(client)) {
			names.add(e.getAttribute("name").toUpperCase());
		}
		for (Element e : SearchHandlers.objects(client)) {
			names.add(e.getAttribute("name").toUpperCase());
		}
		for (Element e : StandInData.elements(StandInData.section(client, "recyclebin"))) {
			names.add(e.getAttribute("name").toUpperCase());
		}
		return names;
	}

	private static boolean nameTaken(Element client, String name) {
		return names(client).contains(name.toUpperCase());
	}

	/** Sets the text of {@code HEADER/name}, creating what is missing. */
	private static void setHeader(Element object, String name, String value) {
		Element header = StandInData.child(object, "HEADER");
		if (header == null) {
			header = object.getOwnerDocument().createElement("HEADER");
			object.insertBefore(header, object.getFirstChild());
		}
		Element e = StandInData.child(header, name);
		if (e == null) {
			e = object.getOwnerDocument().createElement(name);
			header.appendChild(e);
		}
		e.setTextContent(value);
	}
}
