/*
 * Builds a "setreleasecrashmsg" request on the "prm" dataset for one message idnr. A nested
 * RELEASECRASHMSG element names the target server and carries sixteen trace flag values. One
 * constructor takes a server item and the other takes a server name, so exactly one of server and
 * activeServerName is set.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.Arrays;

import org.w3c.dom.Element;

public class ReleaseQuarantineMessage extends XMLRequest
{
	private final int message;
	private final ServerListItem server;
	private final int[] traceFlags;
	private final UC4ObjectName activeServerName;

	/**
	 * @param message idnr of the message to release
	 * @param server the server to release/quarantine, must be active
	 * @param traceFlags 16 trace flag values (16 ints in range 0-9) 
	 */
	public ReleaseQuarantineMessage(final int message, final ServerListItem server, final int[] traceFlags)
	{
		// The server must be active, and there must be exactly sixteen trace flags, each from 0 to
		// 9. Otherwise construction fails.
		if(!server.isActive())
			throw new IllegalArgumentException("Server " + server.getName() + " is not active");
		if(traceFlags.length != 16)
			throw new IllegalArgumentException("Invalid trace flags: array length must be 16:" + traceFlags.length);
		for(int flag : traceFlags)
			if(flag < 0 || flag > 9 )
				throw new IllegalArgumentException("Trace flag value out of range (0-9):" + flag);
		
		this.message = message;
		this.server = server;
		this.activeServerName = null;
		// The flags are copied, so later changes to the caller's array do not alter the request.
		this.traceFlags = Arrays.copyOf(traceFlags, 16);
	}

	/**
	 * @param message idnr of the message to release
	 * @param activeServerName name of active server
	 * @param traceFlags 16 trace flag values (16 ints in range 0-9) 
	 */
	public ReleaseQuarantineMessage(final int message, final UC4ObjectName activeServerName, final int[] traceFlags)
	{
		// This form needs a non-null, non-empty name but does not check whether the server is
		// active.
		if(activeServerName == null || activeServerName.isEmpty())
			throw new IllegalArgumentException("Required active server name");
		if(traceFlags.length != 16)
			throw new IllegalArgumentException("Invalid trace flags: array length must be 16:" + traceFlags.length);
		for(int flag : traceFlags)
			if(flag < 0 || flag > 9 )
				throw new IllegalArgumentException("Trace flag value out of range (0-9):" + flag);

		this.message = message;
		this.server = null;
		this.activeServerName = activeServerName;
		this.traceFlags = Arrays.copyOf(traceFlags, 16);
	}

	@Override
	protected String getSrc()
	{
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		// The privilege check runs before anything is written to the request.
		checkSystemOverviewPrivilege(sessionInfo);

		request.setAttribute("name", "setreleasecrashmsg");
		request.setAttribute("idnr", Integer.toString(this.message));
		Element el = doc.createElement("RELEASECRASHMSG");
		request.appendChild(el);
		el.setAttribute("client", sessionInfo.getClient());
		el.setAttribute("system", sessionInfo.getSystemName());
		el.setAttribute("type", "DWP");
		el.setAttribute("dirty", "1");
		el.setAttribute("name", "1");
		el.setAttribute("list", "server_online");
		// Whichever constructor was used decides where the name comes from. The name is written as
		// the text of an SrvDst child.
		String serverName = server == null ? activeServerName.getName() :  server.getName();
		doc.appendTextChild(el, "SrvDst", serverName);
		Element trace = doc.createElement("RCMTrace");
		el.appendChild(trace);
		trace.setAttribute("nr_circle", "19010");
		// One int child per flag, in array order, so position in the array is position in the
		// request.
		for(int index = 0; index < this.traceFlags.length; index++) {
			Element flag = doc.createElement("int");
			flag.setAttribute("value", Integer.toString(this.traceFlags[index]));
			trace.appendChild(flag);
		}
	}

	@Override 
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
