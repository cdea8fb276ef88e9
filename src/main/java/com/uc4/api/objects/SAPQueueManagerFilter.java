package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Filter of the SAP job queue, read from and written back to the JOBQ_R3 element in the same
 * layout as {@link PSRemoteTaskManagerFilter}: a QmFilters element holding one "filter" per
 * criterion, identified by its MsgNr, each with "operator" children whose "row" carries the value.
 * <p>
 * The criteria are the ones the server sent; they are kept with all their attributes and only
 * their values can be changed. Nothing is written unless a value was set.
 */
public class SAPQueueManagerFilter {

	private final Map<String, String> filtersAttributes = new LinkedHashMap<>();
	/** The filter elements by MsgNr, detached copies of the loaded ones. */
	private final Map<Integer, Element> filters = new LinkedHashMap<>();
	private boolean dirty;

	/**
	 * Reads the QmFilters element inside JOBQ_R3; a later filter with the same MsgNr replaces an
	 * earlier one. Without one the filter has no criteria.
	 */
	SAPQueueManagerFilter(XMLDocument doc) {
		Element jobq = (Element) doc.getElementsByTagName("JOBQ_R3").item(0);
		Element qm = jobq == null ? null : (Element) jobq.getElementsByTagName("QmFilters").item(0);
		if (qm == null) {
			return;
		}
		NamedNodeMap atts = qm.getAttributes();
		for (int i = 0; i < atts.getLength(); i++) {
			filtersAttributes.put(atts.item(i).getNodeName(), atts.item(i).getNodeValue());
		}
		NodeList list = qm.getElementsByTagName("filter");
		for (int i = 0; i < list.getLength(); i++) {
			Element filter = (Element) list.item(i);
			filters.put(doc.getIntAttributeValue(filter, "MsgNr", 0), (Element) filter.cloneNode(true));
		}
	}

	void store(XMLDocument doc, Element objectElement) {
		if (!dirty) {
			return;
		}
		Element jobq = doc.createElement("JOBQ_R3");
		objectElement.appendChild(jobq);
		Element qm = doc.createElement("QmFilters");
		jobq.appendChild(qm);
		for (Map.Entry<String, String> a : filtersAttributes.entrySet()) {
			qm.setAttribute(a.getKey(), a.getValue());
		}
		for (Element filter : filters.values()) {
			qm.appendChild(doc.importNode(filter, true));
		}
	}

	/**
	 * @return the MsgNr of every criterion, in document order
	 */
	public Set<Integer> getFilterNumbers() {
		return Collections.unmodifiableSet(filters.keySet());
	}

	/**
	 * Returns the value of a criterion: that of the first "row" below its first operator.
	 *
	 * @param msgNr the criterion's MsgNr
	 * @return the value, or null if the criterion has no value
	 * @throws IllegalArgumentException if there is no such criterion
	 */
	public String getValue(int msgNr) {
		Element row = (Element) operator(msgNr).getElementsByTagName("row").item(0);
		return row == null ? null : row.getAttribute("Value");
	}

	/**
	 * Sets the value of a criterion, the first "row" below its first operator; null removes the
	 * row, leaving the operator without a value.
	 *
	 * @param msgNr the criterion's MsgNr
	 * @param value the new value, or null
	 * @throws IllegalArgumentException if there is no such criterion, or the value is longer than
	 *             the criterion's MaxLen (when that is above 0)
	 */
	public void setValue(int msgNr, String value) {
		Element operator = operator(msgNr);
		Element filter = filters.get(msgNr);
		int maxLen = Integer.parseInt("0" + filter.getAttribute("MaxLen"));
		if (value != null && maxLen > 0 && value.length() > maxLen) {
			throw new IllegalArgumentException("Parameter too long (" + maxLen + ")" + value.length());
		}
		Element row = (Element) operator.getElementsByTagName("row").item(0);
		if (value == null) {
			if (row != null) {
				operator.removeChild(row);
			}
		} else {
			if (row == null) {
				row = operator.getOwnerDocument().createElement("row");
				operator.appendChild(row);
			}
			row.setAttribute("Value", value);
		}
		dirty = true;
	}

	private Element operator(int msgNr) {
		Element filter = filters.get(msgNr);
		if (filter == null) {
			throw new IllegalArgumentException("No filter criterion " + msgNr);
		}
		Node operator = filter.getElementsByTagName("operator").item(0);
		if (operator == null) {
			operator = filter.getOwnerDocument().createElement("operator");
			((Element) operator).setAttribute("Op", "E");
			((Element) operator).setAttribute("Text", "");
			filter.appendChild(operator);
		}
		return (Element) operator;
	}
}
