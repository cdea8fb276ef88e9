package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * Represents the pre host scripts of an object in the Automic Workload Manager.
 * 
 */
class PreProcess extends Process {

	public PreProcess(XMLDocument doc) {
		super(doc);
	}

	protected String getScriptElementName() {
		return "PRE_SCRIPT";
	}

	protected String getScriptChildElementName() {
		return "PSCRI";
	}

}
