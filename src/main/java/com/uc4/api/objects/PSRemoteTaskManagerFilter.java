/*
 * Reads and writes the filter settings of a JOBQ_PS element. The constructor pulls operator ID,
 * process type, process name, server name and a process instance range out of filter elements
 * keyed by MsgNr. The setters check lengths and mark the object dirty. store then rebuilds the
 * whole JOBQ_PS block, and writes nothing unless a setter ran after loading.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PSRemoteTaskManagerFilter {

	/**
	 * Set by every setter and never by the constructor; one flag covers all fields, so changing
	 * any single value makes store write all five filters.
	 */
	private boolean dirty;
	private String operatorID;
	private String processType;
	private String processName;
	private String serverName;
	/**
	 * Null means no bound, whether nothing was loaded or null was passed to the setter.
	 */
	private Integer processInstanceFrom;
	private Integer processInstanceTo;

	PSRemoteTaskManagerFilter(XMLDocument doc) {
		// The document must contain a JOBQ_PS element; otherwise item(0) is null and the next line
		// throws NullPointerException.
		Element jobq = (Element) doc.getElementsByTagName("JOBQ_PS").item(0);
		NodeList filters = jobq.getElementsByTagName("filter");
		int filtersLen = filters.getLength();
		for (int i = 0; i < filtersLen; i++) {
			Element filter = (Element) filters.item(i);
			int msgNr = doc.getIntAttributeValue(filter, "MsgNr", 0);
			// Filters matching no case are skipped; a repeated MsgNr overwrites the earlier value.
			switch (msgNr) {
			case 6011: // operator ID
				operatorID = getValue(filter);
				break;
			case 6012: // process type
				processType = getValue(filter);
				break;
			case 6013: // process name
				processName = getValue(filter);
				break;
			case 6014: // process instance
				// The first operator holds the lower bound and the second the upper; a missing
				// second operator yields null, since item returns null past the list end.
				NodeList operatorList = filter.getElementsByTagName("operator");
				processInstanceFrom = getInstance(operatorList.item(0));
				processInstanceTo = getInstance(operatorList.item(1));
				break;
			case 6015: // server name
				serverName = getValue(filter);
				break;
			default:
				// ignore
				break;
			}
		}
	}

	void store(XMLDocument doc, Element objectElement) {
		// With no setter called, objectElement gets no JOBQ_PS child at all.
		if (!dirty) {
			return;
		}
		Element ps = doc.createElement("JOBQ_PS");
		objectElement.appendChild(ps);
		Element filters = doc.createElement("QmFilters");
		ps.appendChild(filters);
		filters.setAttribute("HOSTAttrType", "PS");
		filters.setAttribute("QTypeMsgNr", "6402");

		// MaxLen values match the setters' checkLen limits (30, 30, 12, 30), so any accepted value
		// fits its filter.
		Element filter = appendFilter(doc, filters, 30, 0, 0, 6011, "C");
		appendOperator(doc, filter, operatorID, "E");
		filter = appendFilter(doc, filters, 30, 0, 0, 6012, "C");
		appendOperator(doc, filter, processType, "E");
		filter = appendFilter(doc, filters, 12, 0, 0, 6013, "C");
		appendOperator(doc, filter, processName, "E");
		// Lower bound is written first, matching the order the constructor reads back.
		filter = appendFilter(doc, filters, 10, Integer.MAX_VALUE, 0, 6014, "L");
		appendOperator(doc, filter, processInstanceFrom, "G");
		appendOperator(doc, filter, processInstanceTo, "L");
		filter = appendFilter(doc, filters, 30, 0, 0, 6015, "C");
		appendOperator(doc, filter, serverName, "E");

	}

	private static void appendOperator(XMLDocument doc, Element filter, Object value, String operator) {
		Element op = doc.createElement("operator");
		filter.appendChild(op);
		op.setAttribute("Op", operator);
		op.setAttribute("Text", "");

		// A null value still gets an operator, just without a row, which getValue reads back as
		// null.
		if (value == null) {
			return;
		}

		Element row = doc.createElement("row");
		op.appendChild(row);
		row.setAttribute("Value", value.toString());
	}

	private static Element appendFilter(XMLDocument doc, Element parent, int maxlen, int maxValue, int minValue, int nr,
			String type) {
		Element filter = doc.createElement("filter");
		parent.appendChild(filter);
		filter.setAttribute("MaxLen", Integer.toString(maxlen));
		filter.setAttribute("MaxValue", Integer.toString(maxValue));
		filter.setAttribute("MinValue", Integer.toString(minValue));
		filter.setAttribute("MsgNr", Integer.toString(nr));
		filter.setAttribute("OR", "0");
		filter.setAttribute("Type", type);
		return filter;
	}

	private static Integer getInstance(Node item) {
		if (item == null) {
			return null;
		}
		String value = getValue((Element) item);
		if (value != null) {
			// Throws NumberFormatException for non-numeric text, including the empty string from a
			// row without a Value attribute.
			return Integer.valueOf(value);
		}
		return null;
	}

	private static String getValue(Element filter) {
		// Only the first row counts; a missing Value attribute gives an empty string, not null.
		Element row = (Element) filter.getElementsByTagName("row").item(0);
		if (row == null) {
			return null;
		}
		return row.getAttribute("Value");
	}

	private static void checkLen(String value, int maxLen) {
		// Null passes and clears the field; a 13-character process name against limit 12 throws
		// "Parameter too long (12)13".
		if (value != null && value.length() > maxLen) {
			throw new IllegalArgumentException("Parameter too long (" + maxLen + ")" + value.length());
		}
	}

	public String getOperatorID() {
		return operatorID;
	}

	public void setOperatorID(String operatorID) {
		checkLen(operatorID, 30);
		this.operatorID = operatorID;
		dirty = true;
	}

	public String getProcessType() {
		return processType;
	}

	public void setProcessType(String processType) {
		checkLen(processType, 30);
		this.processType = processType;
		dirty = true;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		checkLen(processName, 12);
		this.processName = processName;
		dirty = true;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		checkLen(serverName, 30);
		this.serverName = serverName;
		dirty = true;
	}

	public Integer getProcessInstanceFrom() {
		return processInstanceFrom;
	}

	public void setProcessInstanceFrom(Integer processInstanceFrom) {
		this.processInstanceFrom = processInstanceFrom;
		dirty = true;
	}

	public Integer getProcessInstanceTo() {
		return processInstanceTo;
	}

	public void setProcessInstanceTo(Integer processInstanceTo) {
		this.processInstanceTo = processInstanceTo;
		dirty = true;
	}

}
