package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public abstract class ConsoleEventSetting
{
	/**
	 * This initialiser runs during superclass construction, before subclass fields are set.
	 * genericHost() must therefore return a constant and must not read instance state.
	 */
	private UC4HostName hostName = new UC4HostName(this.genericHost());

	/**
	 * Host where to run this object.
	 * 
	 * @return the event host name. 
	 */
	public UC4HostName getHostName()
	{
		return this.hostName;
	}

	/**
	 * This value is used to define the host, where this object is to run.
	 * 
	 * @param hostName the event hostname to be used. Must not be empty.
	 */
	public void setHostName(UC4HostName hostName)
	{
		// A null argument fails on isEmpty().
		if (hostName.isEmpty()) throw new IllegalArgumentException("Host name must be provided");
		this.hostName = hostName;
	}

	/* protected constants */
	protected static final String TYPE_R3 = "R3";
	protected static final String TYPE_BS2000 = "BS2000";
	protected static final String TYPE_OS390 = "MVS";
	protected static final String TYPE_OS400 = "OS400";
	protected static final String TYPE_WINDOWS = "WINDOWS";

	abstract String hostType();
	
	abstract String genericHost();
	
	final void load(XMLDocument doc, Element eventCons)
	{
		// HostDst is split on "|": the first token is dropped and the second, if any, becomes the
		// host name. For example, "A|B" gives host B, while "A" keeps the generic host.
		String hostString = doc.getNodeValue(eventCons, "HostDst");
		StringTokenizer st = new StringTokenizer(hostString, "|");
		st.nextToken();
		if (st.hasMoreTokens()) this.hostName = new UC4HostName(st.nextToken());
		loadConsole(doc, eventCons);
	}
	
	protected abstract void loadConsole(XMLDocument doc, Element consoleElement);
	
	final void store(XMLDocument doc, Element objectElement)
	{
		Element cons = doc.createElement("EVNT_CONS");
		objectElement.appendChild(cons);
		doc.appendTextChild(cons, "HostDst", this.hostName.getName());
		// HostType is written from the subclass so that ConsoleEvent.create can pick the same
		// class again on load.
		doc.appendTextChild(cons, "HostType", this.hostType());
		storeConsole(doc, cons);
	}
	
	protected abstract void storeConsole(XMLDocument doc, Element consoleElement);

}
