/*
 * Sends an "adm" request named causkipwaiting that lists each host as an agent child; it keeps no
 * reply state.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4HostName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;

public class CauSkipWaiting extends XMLRequest
{
		private final List<UC4HostName> hosts;
	
		/**
		 * Same host rules as for deployment: the list must be non-empty, and no host may contain a
		 * variable, be empty or be generic.
		 */
		public CauSkipWaiting(List<UC4HostName> hosts)
		{
			this.hosts = hosts;
			if (hosts.isEmpty())
				throw new IllegalArgumentException("HostList is empty!");
			for (UC4HostName host : hosts)
			{
				if (host.containsVariable()||
						host.isEmpty() ||
						host.isGenericHost()	
						)
					throw new IllegalArgumentException("Invalid host name!" + host.getName());
			}
		}

		@Override
		protected String getSrc()
		{
			return "adm";
		}

		@Override
		protected boolean isAllowedInClientZero()
		{
			return true;
		}

		@Override
		protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
		{
			request.setAttribute("name", "causkipwaiting");
			for (UC4HostName host : hosts)
				doc.appendTextChild(request, "agent", host.getName());
		}
	}
