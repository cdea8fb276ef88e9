package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * Represents the post host scripts of an object in the Automic Workload
 * Manager.
 * 
 */
class PostProcess extends Process {

	public PostProcess(XMLDocument doc) {
		super(doc);
	}

	protected String getScriptElementName() {
		return "POST_SCRIPT";
	}

	protected String getScriptChildElementName() {
		return "OSCRI";
	}

}
