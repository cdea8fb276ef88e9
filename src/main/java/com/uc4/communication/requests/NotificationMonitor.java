/*
 * Fetches monitor data for one or several notification runs and exposes the parsed header fields
 * and the per-recipient call rows. The single-ID constructor fills this object directly. The list
 * constructor sends one grouped request per ID and, on reply, builds a separate
 * NotificationMonitor for each CALLM element, reachable through getNotificationMonitors.
 * handleSingleContent copies type, status, dates, subject and message from a CALLM element into
 * its target monitor, then setStatusList appends a CallStatus for each row. A runID of 0 marks
 * that the list constructor was used.
 */
package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.CalendarCondition;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotificationMonitor extends XMLRequest implements Iterable<NotificationMonitor.CallStatus> {

	public enum Type {
		ALERT, REQUEST, MESSAGE, MAIL

	}

	public static final class CallStatus {
		private final CalendarCondition calendar;
		private final String recipient;
		private final String statusText;
		private final String state;
		private final String type;
		private final int statusCode;

		/**
		 * Maps row attributes v0 to v5 onto fields. v1 and v2 form the calendar condition, with
		 * the name prefixed by SKIP_NAME_CHECK. The status code is obtained by reverse-translating
		 * the status text with the arguments 1000 and 2000.
		 */
		CallStatus(Element row, Message translator) {
			this.statusText = row.getAttribute("v3");
			this.state = row.getAttribute("v4");
			this.type = row.getAttribute("v5");
			this.recipient = row.getAttribute("v0");
			this.calendar = new CalendarCondition(new UC4ObjectName("SKIP_NAME_CHECK" + row.getAttribute("v1")),
					row.getAttribute("v2"));
			this.statusCode = translator.reverse(getStatusText(), 1000, 2000);
		}

		public final String getStatus() {
			return state;
		}

		public final String getStatusText() {
			return statusText;
		}

		public final int getStatusCode() {
			return statusCode;
		}

		public CalendarCondition getCalendar() {
			return calendar;
		}

		public String getRecipient() {
			return recipient;
		}

		public String getIcon() {
			return type;
		}
	}

	private int runID;

	private String type;

	private String priority;

	private DateTime startTime;
	private DateTime escalation;
	private String subject;

	private String message;

	/**
	 * Created only by the single-ID constructor and appended to by setStatusList.
	 */
	private List<CallStatus> statusList;

	private boolean comment;

	private Type notificationType;

	private int statusCode;

	private int parentRunID;
	
	private List<Integer> idnrList;
	
	/**
	 * Created only by the list constructor and filled by handleContent, one monitor per CALLM
	 * element.
	 */
	private ArrayList<NotificationMonitor> notificationMonitorList;

	public NotificationMonitor(int runID) {
		super();
		checkID(runID);
		this.runID = runID;
		statusList = new LinkedList<>();
	}

	/**
	 * runID is set to 0, which handleContent uses to choose the multi-monitor path. Each ID is
	 * checked before it is stored, and their order is kept, so the first ID goes into the main
	 * request element.
	 */
	public NotificationMonitor(List<Integer> runIDs) {
		super();
		this.runID = 0;

		this.idnrList = new ArrayList<>();
		for (int runID : runIDs) {
			checkID(runID);
			this.idnrList.add(runID);
		}

		notificationMonitorList = new ArrayList<>();

	}

	public int getRunID() {
		return runID;
	}

	public int getParentRunID() {
		return parentRunID;
	}

	@Override
	protected String getSrc() {
		return "eh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		// idnrList is null only when the single-ID constructor was used.
		if (idnrList == null) {
			setRequestParameters(request, runID);
		} else {
			// The first ID reuses the supplied request element, and each further ID gets a sibling
			// request element appended to the same parent, all carrying grp=1 and the same src.
			// Example: IDs [5, 7, 9] produce three getmonitor requests with idnr 5, 7 and 9.
			setRequestParameters(request, idnrList.get(0));
			request.setAttribute("grp", "1");
			Element root = (Element)request.getParentNode();
			for (int i = 1; i < idnrList.size(); i++) {
				Element req = doc.createElement("request");
				root.appendChild(req);
				req.setAttribute("src", this.getSrc());
				req.setAttribute("grp", "1");
				setRequestParameters(req, idnrList.get(i));
			}
		}
	}

	private void setRequestParameters(Element request, int runID) {
		request.setAttribute("name", "getmonitor");
		request.setAttribute("idnr", Integer.toString(runID));
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		NodeList callmElements = doc.getElementsByTagName("CALLM");
		int numberOfElements = callmElements.getLength();
		
		// In the multi-ID case a new monitor is built for each CALLM element, using its idnr
		// attribute with -1 passed as the fallback, and collected in document order.
		if (runID == 0) {
			for (int index = 0; index < numberOfElements; index++) {
				Element callm = (Element) callmElements.item(index);
				NotificationMonitor notificationMonitor = new NotificationMonitor(doc.getIntAttributeValue(callm, "idnr", -1));
				handleSingleContent(doc, session, callm, notificationMonitor);
				notificationMonitorList.add(notificationMonitor);
			}
		} else {
			// single callm
			handleSingleContent(doc, session, (Element) callmElements.item(0), this);
		}
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Type getNotificationType() {
		return notificationType;
	}

	public boolean hasComment() {
		return comment;
	}

	public DateTime getEscalation() {
		return escalation;
	}

	public String getTypeText() {
		return type;
	}

	public String getPriority() {
		return priority;
	}

	public DateTime getStartTime() {
		return startTime;
	}

	public String getSubject() {
		return subject;
	}

	public String getMessage() {
		return message;
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	@Override
	public Iterator<CallStatus> iterator() {
		return new NoRemoveIterator<>(statusList.iterator());
	}

	public int size() {
		return statusList.size();
	}

	public List<NotificationMonitor> getNotificationMonitors() {
		return notificationMonitorList;
	}

	private void handleSingleContent(XMLDocument doc, ConnectionAttributes session, Element callm, NotificationMonitor notificationMonitor) {
		// The notification type comes from the tag name of the CALLM element's parent; a tag
		// missing from the map yields a null type.
		String tagName = callm.getParentNode().getNodeName();

		Map<String, Type> typeMap = new HashMap<>();
		typeMap.put("CALL_M_0", Type.REQUEST);
		typeMap.put("CALL_M_1", Type.MESSAGE);
		typeMap.put("CALL_M_2", Type.ALERT);
		typeMap.put("CALL_M_XX", Type.MAIL);

		notificationMonitor.setNotificationType(typeMap.get(tagName));
		// eoi_status and parent are read with -1 passed as the fallback value.
		notificationMonitor.setStatusCode(doc.getIntAttributeValue(callm, "eoi_status", -1));
		notificationMonitor.setComment(doc.getBooleanAttributeValue(callm, "cmt"));
		notificationMonitor.setType(doc.getNodeValue(callm, "Type"));
		notificationMonitor.setPriority(doc.getNodeValue(callm, "Priority"));
		// Both dates are interpreted in the session time zone.
		notificationMonitor.setStartTime(new DateTime(doc.getNodeValue(callm, "StartTime"), session.getSessionTimeZone()));
		notificationMonitor.setEscalation(new DateTime(doc.getNodeValue(callm, "Escalation"), session.getSessionTimeZone()));
		notificationMonitor.setParentRunID(doc.getIntAttributeValue(callm, "parent", -1));
		notificationMonitor.setSubject(doc.getNodeValue(callm, "Subject"));
		notificationMonitor.setMessage(doc.getNodeValue(callm, "Message"));
		// Runs on the target monitor because it appends to that monitor's statusList; the per-ID
		// monitors get their list from the single-ID constructor.
		notificationMonitor.setStatusList(session, callm);

	}

	private void setNotificationType(Type notificationType) {
		this.notificationType = notificationType;
	}

	private void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	private void setComment(boolean comment) {
		this.comment = comment;
	}

	private void setType(String type) {
		this.type = type;
	}

	private void setPriority(String priority) {
		this.priority = priority;
	}

	private void setStartTime(DateTime startTime) {
		this.startTime = startTime;
	}

	private void setEscalation(DateTime escalation) {
		this.escalation = escalation;
	}

	private void setParentRunID(int parentRunID) {
		this.parentRunID = parentRunID;
	}

	private void setSubject(String subject) {
		this.subject = subject;
	}

	private void setMessage(String message) {
		this.message = message;
	}

	private void setStatusList(ConnectionAttributes session, Element callm) {
		// Only the first CallMonitor element is read. Its rows are appended in document order,
		// each translated with the session's translator.
		Element status = (Element) callm.getElementsByTagName("CallMonitor").item(0);
		NodeList rows = status.getElementsByTagName("row");

		int len = rows.getLength();
		for (int i = 0; i < len; i++) {
			Element row = (Element) rows.item(i);
			statusList.add(new CallStatus(row, session.getTranslator()));
		}
	}
}
