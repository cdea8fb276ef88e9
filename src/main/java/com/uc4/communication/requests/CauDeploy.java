/*
 * Builds an "adm" request named caudeploy that asks for a version or storage name to be deployed
 * to a list of named hosts, and reads back the run number from the reply. The constructor
 * validates every host. The optional setters fill fields that createRequest copies into
 * attributes. handleContent stores the reply's idnr for getRunID, so getRunID returns 0 until a
 * response has been handled.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;

public class CauDeploy extends XMLRequest
{
		private final List<UC4HostName> hosts;
		private String versionOrStoragename;
		private String customText;
		private boolean forced;
		private int runID;

		/**
		 * Rejects an empty list and any host that contains a variable, is empty or is generic; the
		 * first bad host stops construction and its name goes into the message.
		 */
		public CauDeploy(List<UC4HostName> hosts, String versionOrStoragename)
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
			this.versionOrStoragename = versionOrStoragename;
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
			request.setAttribute("name", "caudeploy");
			request.setAttribute("versionOrStoragename", versionOrStoragename);
			// forced is sent as "1" or "0", and stays "0" unless setForced(true) was called.
			request.setAttribute("forced", forced?"1":"0");
			if (customText != null)
				request.setAttribute("customText", customText);
			for (UC4HostName host : hosts)
				doc.appendTextChild(request, "agent", host.getName());
		}
		
		@Override
		protected void handleContent(XMLDocument doc, ConnectionAttributes session)
		{
			Element quitt = (Element)doc.getElementsByTagName("quitt").item(0);
			// Takes idnr from the first quitt element, with 0 passed as the fallback value.
			runID = doc.getIntAttributeValue(quitt,"idnr",0);
		}

		/**
		 * Null leaves any earlier text unchanged; text longer than 20 characters throws, otherwise
		 * the text is stored as returned by UC4ObjectName.getName().
		 */
		public void setCustomText(String customText)
		{
			if (customText != null)
			{
				if (customText.length() > 20)
					throw new IllegalArgumentException("Max length of custom text (20) has been exceeded: "
					+ customText.length());
				else
					this.customText = new UC4ObjectName(customText).getName();
			}
		}

		public void setForced(boolean forced)
		{
			this.forced = forced;
		}

		public int getRunID()
		{
			return runID;
		}
	}
