// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.w3c.dom.Element;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.generated.BinData;
import com.norvoria.protocol.generated.BinGet;
import com.norvoria.protocol.generated.BinPut;
import com.norvoria.protocol.generated.Quitt;
import com.uc4.util.HexUtil;

/**
 * Binary storage in STORE objects: the native messages BIN_PUT (UploadBinary, answered with QUITT) and
 * BIN_GET (DownloadBinary, answered with BIN_DATA or QUITT), and the requests getlist of source oblob
 * (GetStorageItems) and deleteStoreItem (DeleteStorageEntry).
 * <p>
 * The entries of a STORE object of the session's client are the {@code row} elements of the
 * {@code resourceList} in its content element {@code STORE}, as OpenObject reads them; an uploaded
 * entry's content is kept with its row (user data {@value #CONTENT}), not in the data, a seeded entry's
 * content is the text of its row.
 */
public final class StorageHandlers {

	/** The key of an entry's content in the user data of its row. */
	static final String CONTENT = "content";

	private StorageHandlers() {
	}

	static void register(Handlers h) {
		h.register("oblob", "getlist", StorageHandlers::storageItems);
		h.register("deleteStoreItem", StorageHandlers::deleteEntry);
	}

	/**
	 * Answers a native request of a logged-in session.
	 *
	 * @return the reply message, null when the message is not one of storage
	 */
	static Message answerNative(Message request, Session session, StandInData data) {
		if (request instanceof BinPut) {
			return upload((BinPut) request, session, data);
		}
		if (request instanceof BinGet) {
			return download((BinGet) request, session, data);
		}
		return null;
	}

	/**
	 * Stores the content as the entry of this name and platform, software and hardware. An unknown
	 * STORE object gives {@link Messages#OBJECT_NOT_FOUND}, an existing entry without overwrite
	 * {@link Messages#ENTRY_EXISTS}; success the quittance "OK".
	 */
	private static Quitt upload(BinPut put, Session session, StandInData data) {
		Element store = store(data, session, "name", put.getName());
		if (store == null) {
			return quitt(Messages.OBJECT_NOT_FOUND, put.getName());
		}
		Element list = entries(store);
		if (list == null) {
			Element content = StandInData.child(store, "STORE");
			if (content == null) {
				content = (Element) store.appendChild(store.getOwnerDocument().createElement("STORE"));
			}
			list = (Element) content.appendChild(store.getOwnerDocument().createElement("resourceList"));
		}
		Element row = null;
		int id = 0;
		for (Element r : StandInData.children(list, "row")) {
			id = Math.max(id, Integer.parseInt(r.getAttribute("id")));
			if (r.getAttribute("name").equalsIgnoreCase(put.getSubname()) && r.getAttribute("platform").equals(put.getHostattrtype())
					&& r.getAttribute("sw").equals(put.getSw()) && r.getAttribute("hw").equals(put.getHw())) {
				row = r;
			}
		}
		if (row != null && !"Y".equals(put.getOverwrite())) {
			return quitt(Messages.ENTRY_EXISTS, put.getSubname(), put.getName());
		}
		if (row == null) {
			row = (Element) list.appendChild(list.getOwnerDocument().createElement("row"));
			row.setAttribute("id", Integer.toString(id + 1));
		}
		byte[] content = put.getContent();
		row.setAttribute("name", put.getSubname());
		row.setAttribute("filename", put.getFileName());
		row.setAttribute("platform", put.getHostattrtype());
		row.setAttribute("sw", put.getSw());
		row.setAttribute("hw", put.getHw());
		row.setAttribute("size", Integer.toString(content.length));
		row.setAttribute("fileType", "T".equals(put.getFileType()) ? "TEXT" : "BINARY");
		row.setAttribute("version", put.getVersion());
		row.setAttribute("checksum", checksum(content));
		row.setAttribute("modified", SystemData.now());
		row.setAttribute("replaceVar", Byte.toString(put.getReplaceVar()));
		row.setUserData(CONTENT, content, null);
		Quitt ok = new Quitt();
		ok.setQuitt("OK");
		return ok;
	}

	/**
	 * The content of the entry of this name whose platform, software and hardware match the request's
	 * (each equal, or * on either side). An unknown STORE object gives {@link Messages#OBJECT_NOT_FOUND},
	 * a missing entry {@link Messages#ENTRY_NOT_FOUND}.
	 */
	private static Message download(BinGet get, Session session, StandInData data) {
		Element store = store(data, session, "name", get.getName());
		if (store == null) {
			return quitt(Messages.OBJECT_NOT_FOUND, get.getName());
		}
		for (Element row : StandInData.children(entries(store), "row")) {
			if (row.getAttribute("name").equalsIgnoreCase(get.getSubname()) && fits(row.getAttribute("platform"), get.getHostattrtype())
					&& fits(row.getAttribute("sw"), get.getSw()) && fits(row.getAttribute("hw"), get.getHw())) {
				byte[] content = (byte[]) row.getUserData(CONTENT);
				if (content == null) {
					content = row.getTextContent().getBytes(StandardCharsets.ISO_8859_1);
				}
				String type = row.getAttribute("fileType").equals("TEXT") ? "T" : "B";
				BinData reply = new BinData();
				reply.setType(type);
				reply.setName(row.getAttribute("name"));
				reply.setContentLen(content.length);
				reply.setContent(content);
				reply.setObjectName(store.getAttribute("name"));
				reply.setFileType(type);
				return reply;
			}
		}
		return quitt(Messages.ENTRY_NOT_FOUND, get.getSubname(), get.getName());
	}

	private static boolean fits(String stored, String asked) {
		return stored.equals(asked) || stored.equals("*") || asked.equals("*");
	}

	/**
	 * One {@code itm} per entry of the STORE object {@code storageName}. An unknown object gives
	 * {@link Messages#OBJECT_NOT_FOUND}.
	 */
	static void storageItems(Exchange ex) {
		String name = ex.request().getAttribute("storageName");
		Element store = store(ex.data(), ex.session(), "name", name);
		if (store == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, name);
			return;
		}
		Element list = ex.add("storage");
		list.setAttribute("name", store.getAttribute("name"));
		for (Element row : StandInData.children(entries(store), "row")) {
			Element itm = ex.add(list, "itm");
			itm.setAttribute("name", row.getAttribute("name"));
			itm.setAttribute("fileName", row.getAttribute("filename"));
			itm.setAttribute("length", row.getAttribute("size"));
			itm.setAttribute("usage", "C");
			itm.setAttribute("type", "0");
			itm.setAttribute("modified", row.getAttribute("modified"));
			itm.setAttribute("version", row.getAttribute("version"));
			itm.setAttribute("checksum", row.getAttribute("checksum"));
			itm.setAttribute("hostAttribute", row.getAttribute("platform"));
			itm.setAttribute("software", row.getAttribute("sw"));
			itm.setAttribute("hardware", row.getAttribute("hw"));
			itm.setAttribute("replaceVar", row.getAttribute("replaceVar").isEmpty() ? "0" : row.getAttribute("replaceVar"));
		}
	}

	/**
	 * Removes the entry {@code idnr} of the STORE object {@code parentIdnr}. An unknown object gives
	 * {@link Messages#OBJECT_NOT_FOUND}, an unknown entry {@link Messages#ENTRY_NOT_FOUND}.
	 */
	static void deleteEntry(Exchange ex) {
		String parent = ex.request().getAttribute("parentIdnr");
		Element store = store(ex.data(), ex.session(), "idnr", parent);
		if (store == null) {
			ex.messageBox(Messages.OBJECT_NOT_FOUND, parent);
			return;
		}
		String idnr = ex.request().getAttribute("idnr");
		for (Element row : StandInData.children(entries(store), "row")) {
			if (row.getAttribute("id").equals(idnr)) {
				row.getParentNode().removeChild(row);
				return;
			}
		}
		ex.messageBox(Messages.ENTRY_NOT_FOUND, idnr, store.getAttribute("name"));
	}

	/** @return the resourceList of the STORE object (in its content element STORE), null when it has none */
	private static Element entries(Element store) {
		return (Element) store.getElementsByTagName("resourceList").item(0);
	}

	/** @return the STORE object of the session's client whose attribute has this value (a name in any case), or null */
	private static Element store(StandInData data, Session session, String attribute, String value) {
		return SystemData.find(StandInData.children(StandInData.child(data.client(session.getClient()), "objects"), "STORE"), attribute, value);
	}

	private static Quitt quitt(int number, String... inserts) {
		Quitt quitt = new Quitt();
		quitt.setQuitt("NO");
		quitt.setMsgnr(number);
		quitt.setMsgInsert(String.join("|", inserts));
		return quitt;
	}

	/** @return the MD5 of the content as upper-case hex */
	private static String checksum(byte[] content) {
		try {
			return HexUtil.binToHexString(MessageDigest.getInstance("MD5").digest(content)).toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
