package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Filter of the SAP job queue (the JOBQ_R3 element). It offers nothing to change, so, like
 * {@link Rollback} left unchanged, store() writes nothing back.
 */
public class SAPQueueManagerFilter {

	/**
	 * The document is not read; the filter keeps no state.
	 */
	SAPQueueManagerFilter(XMLDocument doc) {
	}

	void store(XMLDocument doc, Element objectElement) {
		// Nothing can be changed, so there is nothing to write.
	}
}
