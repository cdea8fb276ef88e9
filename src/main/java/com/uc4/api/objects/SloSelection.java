package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The selection of a service level objective: which tasks it watches, by object name (wildcards
 * allowed), object type and archive keys. In XML an SLO_SELECTION element with the text children
 * ObjectName, ObjectType, ArchiveKey1 and ArchiveKey2, like {@link SloFulfillment}.
 * <p>
 * Like the other parts, the element is written only after a change.
 */
public class SloSelection {

	private static final String FRAGMENT = "SLO_SELECTION";

	private String objectName = "";
	private String objectType = "";
	private String archiveKey1 = "";
	private String archiveKey2 = "";
	private boolean dirty;

	/**
	 * Reads the first SLO_SELECTION element; without one every criterion is empty.
	 */
	SloSelection(XMLDocument doc) {
		Element sel = (Element) doc.getElementsByTagName(FRAGMENT).item(0);
		if (sel == null) {
			return;
		}
		objectName = doc.getNodeValue(sel, "ObjectName");
		objectType = doc.getNodeValue(sel, "ObjectType");
		archiveKey1 = doc.getNodeValue(sel, "ArchiveKey1");
		archiveKey2 = doc.getNodeValue(sel, "ArchiveKey2");
	}

	void store(XMLDocument doc, Element objectElement) {
		if (!dirty) {
			return;
		}
		Element sel = doc.createElement(FRAGMENT);
		objectElement.appendChild(sel);
		doc.appendTextChild(sel, "ObjectName", objectName);
		doc.appendTextChild(sel, "ObjectType", objectType);
		doc.appendTextChild(sel, "ArchiveKey1", archiveKey1);
		doc.appendTextChild(sel, "ArchiveKey2", archiveKey2);
	}

	/**
	 * @return true if at least one criterion is set
	 */
	public boolean isQueryDefined() {
		return !objectName.isEmpty() || !objectType.isEmpty() || !archiveKey1.isEmpty()
				|| !archiveKey2.isEmpty();
	}

	public String getObjectName() {
		return objectName;
	}

	/**
	 * @param objectName the object name to select, wildcards allowed; null is taken as ""
	 */
	public void setObjectName(String objectName) {
		this.objectName = objectName == null ? "" : objectName;
		dirty = true;
	}

	public String getObjectType() {
		return objectType;
	}

	/**
	 * @param objectType the object type to select, for example "JOBS"; null is taken as ""
	 */
	public void setObjectType(String objectType) {
		this.objectType = objectType == null ? "" : objectType;
		dirty = true;
	}

	public String getArchiveKey1() {
		return archiveKey1;
	}

	/**
	 * @param archiveKey1 the archive key 1 to select; null is taken as ""
	 */
	public void setArchiveKey1(String archiveKey1) {
		this.archiveKey1 = archiveKey1 == null ? "" : archiveKey1;
		dirty = true;
	}

	public String getArchiveKey2() {
		return archiveKey2;
	}

	/**
	 * @param archiveKey2 the archive key 2 to select; null is taken as ""
	 */
	public void setArchiveKey2(String archiveKey2) {
		this.archiveKey2 = archiveKey2 == null ? "" : archiveKey2;
		dirty = true;
	}
}
