/*
 * Converts a reporting option to and from three XML flags, ExtRepDef, ExtRepAll and ExtRepNone;
 * store writes "1" for the chosen option and "0" for the others.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/*
 * Represents possible reporting options for individual elements.
 */
public enum ExtendedReports {

	ALL,
	DEFAULT,
	NONE;

	/**
	 * Flags are chosen by ordinal, so reordering the constants changes what is stored.
	 */
	void store(XMLDocument doc, Element parent) {
		doc.appendTextChild(parent, "ExtRepDef", ordinal() == 1 ? "1":"0");
		doc.appendTextChild(parent, "ExtRepAll", ordinal() == 0 ? "1":"0");
		doc.appendTextChild(parent, "ExtRepNone", ordinal() == 2 ? "1":"0");
	}
	
	/**
	 * ExtRepDef is checked first, so DEFAULT wins if both flags are "1"; ExtRepNone is never read,
	 * and any other combination yields NONE.
	 */
	static ExtendedReports load(XMLDocument doc, Element parent) {
		if ( doc.getNodeValue(parent, "ExtRepDef").equals("1")) {
			return DEFAULT;
		}
		if ( doc.getNodeValue(parent, "ExtRepAll").equals("1")) {
			return ALL;
		}
		return NONE;
	}
}
