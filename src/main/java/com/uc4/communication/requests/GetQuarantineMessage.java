package com.uc4.communication.requests;

import com.uc4.api.TraceOptions;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request to get the trace flags of a particular quarantine message.
 */
public class GetQuarantineMessage extends XMLRequest {
	private final int messageNumber;
	private List<TraceOptions.TraceFlag> traceFlags;

	/**
	 * Generates the request.
	 * 
	 * @param messageNumber Message number of the requested message.
	 */
	public GetQuarantineMessage(final int messageNumber) {
		this.messageNumber = messageNumber;
	}

	/**
	 * Returns the list of trace flags.
	 * @return list of trace flags.
	 */
	public List<TraceOptions.TraceFlag> getTraceFlags() {
		return traceFlags;
	}

	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(final XMLDocument doc, final Element request, ConnectionAttributes sessionInfo) {
		// The privilege check runs while the request is being built, so a session without it fails
		// before anything is sent.
		checkSystemOverviewPrivilege(sessionInfo);
		request.setAttribute("name", "getreleasecrashmsg");
		request.setAttribute("idnr", Integer.toString(messageNumber));
	}

	@Override
	protected void handleContent(final XMLDocument doc, ConnectionAttributes session) {
		// This expects a RELEASECRASHMSG element that contains an RCMTrace element; if either is
		// missing, it throws NullPointerException. Each flag gets its position among the "int"
		// children as its index.
		traceFlags = new LinkedList<TraceOptions.TraceFlag>();
		final NodeList items = doc.getElementsByTagName("RELEASECRASHMSG");
		final Element el = (Element) items.item(0);
		NodeList trace = el.getElementsByTagName("RCMTrace");
		NodeList traceNodes = ((Element)trace.item(0)).getElementsByTagName("int");
		for (int i = 0; i < traceNodes.getLength(); i++) {
			traceFlags.add(new TraceOptions.TraceFlag((Element) traceNodes.item(i), i));
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
