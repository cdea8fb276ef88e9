package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The selection of a service level objective: which tasks it watches, by object name (wildcards
 * allowed), object type and archive keys. In XML an SLO_SELECTION element with the text children
 * ObjectName, ObjectType, ArchiveKey1 and ArchiveKey2, like {@link SloFulfillment}.
 * <p>
 * It offers nothing to change, so, like {@link Rollback} left unchanged, store() writes nothing
 * back.
 */
public class SloSelection {

	/**
	 * The fields start empty, so a selection without SLO_SELECTION reports no query.
	 */
	private String objectName = "";
	private String objectType = "";
	private String archiveKey1 = "";
	private String archiveKey2 = "";

	/**
	 * Reads the first SLO_SELECTION element; without one every criterion is empty.
	 */
	SloSelection(XMLDocument doc) {
		// Only the first SLO_SELECTION element of the document is read.
		Element sel = (Element) doc.getElementsByTagName("SLO_SELECTION").item(0);
		if (sel == null) {
			return;
		}
		objectName = doc.getNodeValue(sel, "ObjectName");
		objectType = doc.getNodeValue(sel, "ObjectType");
		archiveKey1 = doc.getNodeValue(sel, "ArchiveKey1");
		archiveKey2 = doc.getNodeValue(sel, "ArchiveKey2");
	}

	void store(XMLDocument doc, Element objectElement) {
		// Nothing can be changed, so there is nothing to write.
	}

	/**
	 * @return true if at least one criterion is set
	 */
	public boolean isQueryDefined() {
		// Any single criterion is enough; for example, only ArchiveKey2 set gives true.
		return !objectName.isEmpty() || !objectType.isEmpty() || !archiveKey1.isEmpty()
				|| !archiveKey2.isEmpty();
	}
}
