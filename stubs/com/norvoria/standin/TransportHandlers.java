// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Export, import and transport of the session client's objects: exportobject (ExportObject),
 * export_with_references (ExportWithReferences), importobject (ImportObject), moveobject
 * (TransportObject), untransportallobj (ClearTransportCase), getdocutab with tabid VersionControl
 * (VersionControlList), getkeypackage_host (ExportAuthenticationPackage) and keypackage_host
 * (ExportCompanyKey).
 * <p>
 * An export answers the objects' elements as they are stored, without the stand-in's
 * {@code folder} attribute; the client writes them to its file. The transport case is the folder
 * with id {@value #TRANSPORT_CASE}: an object put into it gets a link there ({@code links/link},
 * object idnr, folder idnr). Saved versions of an object are the client's {@code versions/version}
 * elements (format in {@code stubs/standin-data.xml}).
 */
public final class TransportHandlers {

	/** The id of the transport case in the folder tree and the target id of moveobject. */
	static final String TRANSPORT_CASE = "2";

	private TransportHandlers() {
	}

	static void register(Handlers h) {
		h.register("exportobject", TransportHandlers::export);
		h.register("export_with_references", TransportHandlers::exportWithReferences);
		h.register("importobject", TransportHandlers::importObjects);
		h.register("moveobject", TransportHandlers::transport);
		h.register("untransportallobj", TransportHandlers::clearTransportCase);
		h.register("getdocutab", TransportHandlers::versionList);
		h.register("getkeypackage_host", TransportHandlers::agentKeyPackage);
		h.register("keypackage_host", TransportHandlers::companyKeyPackage);
	}

	/**
	 * Each request element names an object (objectName) or a folder (idnr): the folder gives the
	 * objects in it and below it, with exportLinks="1" also those linked there. An unknown name or
	 * folder gives its message box and nothing is exported.
	 */
	static void export(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		List<Element> objects = new ArrayList<>();
		for (Element req : SystemData.requests(ex)) {
			if (req.hasAttribute("idnr")) {
				Element folder = SearchHandlers.folder(client, req.getAttribute("idnr"));
				if (folder == null) {
					ex.messageBox(Messages.FOLDER_NOT_FOUND, req.getAttribute("idnr"));
					return;
				}
				for (Element o : SearchHandlers.objects(client)) {
					if (SearchHandlers.inFolder(client, SearchHandlers.folderIdnr(client, o), folder, true)) {
						addOnce(objects, o);
					}
				}
				if (req.getAttribute("exportLinks").equals("1")) {
					for (Element link : StandInData.children(StandInData.child(client, "links"), "link")) {
						if (SearchHandlers.inFolder(client, link.getAttribute("folder"), folder, true)) {
							addOnce(objects, SearchHandlers.objectByIdnr(client, link.getAttribute("object")));
						}
					}
				}
			}
			if (req.hasAttribute("objectName")) {
				Element o = SearchHandlers.objectByName(client, req.getAttribute("objectName"));
				if (o == null) {
					ex.messageBox(Messages.OBJECT_NOT_FOUND, req.getAttribute("objectName"));
					return;
				}
				addOnce(objects, o);
			}
		}
		for (Element o : objects) {
			ex.copy(o).removeAttribute("folder");
		}
	}

	/**
	 * The named object and every object it references, directly or through another one; MSGLOG has
	 * one row (v0) per exported object. An unknown name gives its message box.
	 */
	static void exportWithReferences(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		String name = ex.request().getAttribute("objectName");
		Element start = SearchHandlers.objectByName(client, name);
		if (start == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, name);
			return;
		}
		List<Element> objects = new ArrayList<>();
		objects.add(start);
		for (int i = 0; i < objects.size(); i++) {
			for (Element ref : SearchHandlers.references(client, objects.get(i), true)) {
				addOnce(objects, ref);
			}
		}
		Element log = ex.add("MSGLOG");
		for (Element o : objects) {
			ex.add(log, "row").setAttribute("v0", "Object '" + o.getAttribute("name") + "' (" + o.getNodeName() + ") exported.");
		}
		for (Element o : objects) {
			ex.copy(o).removeAttribute("folder");
		}
	}

	/**
	 * Adds the objects of the request's uc-export element to the folder contentid, each with a new
	 * idnr. A name already taken is replaced with overwriteObject="1" (the object keeps its idnr and
	 * folder), else left as it is. MSGLOG has one row (v0) per object telling what was done. An
	 * unknown folder or a document that is no export gives its message box.
	 */
	static void importObjects(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		Element req = ex.request();
		String folderId = req.getAttribute("contentid");
		Element folder = SearchHandlers.folder(client, folderId);
		if (folder == null) {
			ex.messageBox(Messages.FOLDER_NOT_FOUND, folderId);
			return;
		}
		Element export = StandInData.child(req, "uc-export");
		if (export == null) {
			Element first = StandInData.first(req);
			ex.messageBox(Messages.NOT_AN_EXPORT, first == null ? "" : first.getNodeName());
			return;
		}
		boolean overwrite = req.getAttribute("overwriteObject").equals("1");
		Element objects = StandInData.child(client, "objects");
		Element log = ex.add("MSGLOG");
		for (Node n = export.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element imported = (Element) client.getOwnerDocument().importNode(n, true);
			StandInData.dropBlankText(imported);
			String name = imported.getAttribute("name");
			Element existing = SearchHandlers.objectByName(client, name);
			String line;
			if (existing == null && nameTaken(client, name)) {
				line = "Object '" + name + "' not imported: the name is taken.";
			} else if (existing != null && !overwrite) {
				line = "Object '" + name + "' not imported: it exists already.";
			} else if (existing != null) {
				imported.setAttribute("idnr", existing.getAttribute("idnr"));
				imported.removeAttribute("folder");
				if (existing.hasAttribute("folder")) {
					imported.setAttribute("folder", existing.getAttribute("folder"));
				}
				objects.replaceChild(imported, existing);
				line = "Object '" + name + "' (" + imported.getNodeName() + ") replaced.";
			} else {
				imported.setAttribute("idnr", ex.data().nextIdnr());
				imported.removeAttribute("folder");
				if (folder.hasAttribute("parent")) {
					imported.setAttribute("folder", folderId);
				}
				objects.appendChild(imported);
				line = "Object '" + name + "' (" + imported.getNodeName() + ") imported.";
			}
			ex.add(log, "row").setAttribute("v0", line);
		}
	}

	/**
	 * Puts the object of each request element (idnr) into the transport case: a link to it there,
	 * once. An unknown idnr gives its message box and nothing is put in.
	 */
	static void transport(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		List<Element> objects = new ArrayList<>();
		for (Element req : SystemData.requests(ex)) {
			Element o = SearchHandlers.objectByIdnr(client, req.getAttribute("idnr"));
			if (o == null) {
				ex.messageBox(Messages.OBJECT_NOT_FOUND, req.getAttribute("idnr"));
				return;
			}
			objects.add(o);
		}
		Element links = StandInData.section(client, "links");
		for (Element o : objects) {
			if (FolderHandlers.findLink(client, o.getAttribute("idnr"), TRANSPORT_CASE) == null) {
				Element link = client.getOwnerDocument().createElement("link");
				link.setAttribute("object", o.getAttribute("idnr"));
				link.setAttribute("folder", TRANSPORT_CASE);
				links.appendChild(link);
			}
		}
	}

	/** Empties the transport case of the client. */
	static void clearTransportCase(Exchange ex) {
		Element client = SearchHandlers.client(ex);
		for (Element link : StandInData.children(StandInData.child(client, "links"), "link")) {
			if (link.getAttribute("folder").equals(TRANSPORT_CASE)) {
				link.getParentNode().removeChild(link);
			}
		}
	}

	/**
	 * The saved versions of the object given by objectName or idnr, oldest first: id (version
	 * idnr), v0 saved name, v2 saved by, v3 saved at, v4 title, v5 type, v6 version number. An
	 * unknown object gives its message box.
	 */
	static void versionList(Exchange ex) {
		Element req = ex.request();
		if (!req.getAttribute("tabid").equals("VersionControl")) {
			ex.messageBox(Messages.UNKNOWN_REQUEST, ex.name() + " " + req.getAttribute("tabid"));
			return;
		}
		Element client = SearchHandlers.client(ex);
		String key = req.hasAttribute("idnr") ? req.getAttribute("idnr") : req.getAttribute("objectName");
		Element o = req.hasAttribute("idnr") ? SearchHandlers.objectByIdnr(client, key) : SearchHandlers.objectByName(client, key);
		if (o == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, key);
			return;
		}
		Element list = ex.add("list");
		for (Element version : StandInData.children(StandInData.child(client, "versions"), "version")) {
			if (!version.getAttribute("object").equals(o.getAttribute("idnr"))) {
				continue;
			}
			Element saved = StandInData.first(version);
			Element row = ex.add(list, "row");
			row.setAttribute("id", version.getAttribute("idnr"));
			row.setAttribute("v0", version.getAttribute("name"));
			row.setAttribute("v2", version.getAttribute("user"));
			row.setAttribute("v3", version.getAttribute("saved"));
			row.setAttribute("v4", saved == null ? "" : SearchHandlers.header(saved, "Title"));
			row.setAttribute("v5", saved == null ? "" : StandInData.type(saved));
			row.setAttribute("v6", version.getAttribute("number"));
		}
	}

	/**
	 * One KeyPackage (HostName = agent name) per request element (agent idnr): the agent's
	 * authentication package, made of the system name, the agent name and its transfer key. An
	 * unknown idnr gives its message box.
	 */
	static void agentKeyPackage(Exchange ex) {
		List<Element> agents = new ArrayList<>();
		for (Element req : SystemData.requests(ex)) {
			Element agent = null;
			for (Element a : ex.data().agents()) {
				if (a.getAttribute("idnr").equals(req.getAttribute("idnr"))) {
					agent = a;
				}
			}
			if (agent == null) {
				ex.messageBox(Messages.AGENT_UNKNOWN, req.getAttribute("idnr"));
				return;
			}
			agents.add(agent);
		}
		for (Element agent : agents) {
			String name = agent.getAttribute("name");
			ex.addText(ex.reply(), "KeyPackage", keyPackage(ex.data().systemName(), name, agent.getAttribute("transferKey")))
					.setAttribute("HostName", name);
		}
	}

	/** The company key package: the system name and the company key of the data. */
	static void companyKeyPackage(Exchange ex) {
		ex.addText(ex.reply(), "KeyPackage", keyPackage(ex.data().systemName(), ex.data().root().getAttribute("companyKey")));
	}

	private static String keyPackage(String... parts) {
		return Base64.getEncoder().encodeToString(String.join("|", parts).getBytes(StandardCharsets.UTF_8));
	}

	// ---- helpers ----

	private static void addOnce(List<Element> list, Element e) {
		if (e != null && !list.contains(e)) {
			list.add(e);
		}
	}

	/** @return whether a folder or an object in the recycle bin has this name */
	private static boolean nameTaken(Element client, String name) {
		return SystemData.find(SearchHandlers.folders(client), "name", name) != null
				|| SystemData.find(StandInData.elements(StandInData.child(client, "recyclebin")), "name", name) != null;
	}
}
