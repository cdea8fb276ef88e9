package com.uc4.communication.requests;

import com.uc4.api.UC4HostName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This request handles the authorizations concerning VMB and logical hosts (regardless of the respective node type)
 * just as AUT_BATCH_HOST_CENTRAL_MT does on AE-SIDE or UC4.BATCHHOSTSADL in our console
 * 
 *
 */
public class SetHostAuthorizations extends XMLRequest {
	
	private final int client;
	private final boolean read;
	private final boolean write;
	private final boolean execute;
	private final String hostnameFilter;
	private List<ModificationStatus> changedHosts=new ArrayList<ModificationStatus>();
	private List<ModificationStatus> failedModifications=new ArrayList<ModificationStatus>();

	/*
	<request src="oh" name="sethostauthorizations">
		<authorizations client="0" r="1" hostfilter="A*" x="0" w="0"/>
	</request>
	<response src="oh">
		<rows>
			<row v0="A_VMB" v1 = "1211021: 4002062 DB function call for executing AUT_BATCH_HOST_CENTRAL_MO returned with result 0. , DB message: , AEE message: EJB:4002062 DB function call for executing AUT_BATCH_HOST_CENTRAL_MO returned with result 0." /> 
			<row v0="ABC" v1 = "1211021: 4002062 DB function call for executing AUT_BATCH_HOST_CENTRAL_MO returned with result 0. , DB message: , AEE message: EJB:4002062 DB function call for executing AUT_BATCH_HOST_CENTRAL_MO returned with result 0." /> 
		</rows> 
	</response>
	 */
	
	/**
	 * create new set authorization request for hosts (regardless of the respective node type)
	 * @param hostnameFilter sql patterns (* and ?) are allowed!
	 * @param client the client to change the authorisations of the host(s)
	 * @param read
	 * @param write
	 * @param execute
	 */
	public SetHostAuthorizations (String hostnameFilter, int client, boolean read,boolean write,boolean execute) {
		// Client numbers must lie in the range 0 to 9999, both ends included.
		if (client <0 || client >9999) {
			throw new IllegalArgumentException("Client must be between 0 and 9999");
		}
		testHostame(hostnameFilter);
		this.hostnameFilter=hostnameFilter;
		this.client=client;
		this.read=read;
		this.write=write;
		this.execute=execute;
	}
	
	/**
	 * Validates only the shape of the filter; the UC4HostName constructor does the checking, and
	 * the isGenericHost result is ignored.
	 */
	private static void testHostame(String name) {
		// wildcards are replaced so that the name check of UC4HostName can run
		StringBuffer ret=new StringBuffer(name.length());
		for (int i = 0; i < name.length(); i++) {
			char c=name.charAt(i);
			if (c=='?' || c=='*') {
				// Each wildcard becomes a plain letter, so "A*" is checked as "AA" and passes the
				// name rules.
				ret.append('A');
			} else {
				ret.append(name.charAt(i));
			}
		}
		UC4HostName h=new UC4HostName(ret.toString());
		h.isGenericHost();
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "sethostauthorizations");
		Element authorizations=doc.createElement("authorizations");
		request.appendChild(authorizations);
		authorizations.setAttribute("hostfilter", hostnameFilter);
		authorizations.setAttribute("client", Integer.toString(client));
		authorizations.setAttribute("r", read?"1":"0");
		authorizations.setAttribute("w", write?"1":"0");
		authorizations.setAttribute("x", execute?"1":"0");
	}
	
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		NodeList rows=doc.getElementsByTagName("row");
		int rowsLen=rows.getLength();
		for (int i =0; i < rowsLen; i++) {
			Element row=(Element) rows.item(i);
			String name=row.getAttribute("v0");
			String message=row.getAttribute("v1");
			ModificationStatus st=new ModificationStatus(name, message);
			// Generic host rows, such as matches for the filter pattern itself, are counted
			// neither as changed nor as failed.
			if (st.getHostname().isGenericHost()) {
				continue;
			}
			if (st.isSuccessful()) {
				changedHosts.add(st);
			} else {
				failedModifications.add(st);
			}
		}
	}
	
	public int getUpdateCount() {
		return changedHosts.size();
	}

	public int getFailedCount() {
		return failedModifications.size();
	}
	
	public Iterator<ModificationStatus> changedIterator() {
		return new NoRemoveIterator<ModificationStatus>(changedHosts.iterator());
	}

	public Iterator<ModificationStatus> failedIterator() {
		return new NoRemoveIterator<ModificationStatus>(failedModifications.iterator());
	}
	
	public static final class ModificationStatus {
		private final UC4HostName hostname;
		private final String message;
		private final boolean successful;

		ModificationStatus(String hostname, String message) {
			// The name comes from the server and is prefixed so that UC4HostName accepts it
			// without the usual name check.
			this.hostname=new UC4HostName("SKIP_NAME_CHECK"+hostname);
			this.message=message;
			// A row counts as successful only when its message contains the code 4002062, as in
			// the sample response; any other message counts as failed.
			this.successful=message.contains("4002062");
		}

		public UC4HostName getHostname() {
			return hostname;
		}
		public String getMessage() {
			return message;
		}
		
		public boolean isSuccessful() {
			return successful;
		}
		
		@Override
		public boolean equals(Object obj) {
			if (obj==this) {
				return true;
			}
			if (!(obj instanceof ModificationStatus)) {
				return false;
			}
			ModificationStatus other=(ModificationStatus) obj;
			// Equality and hash code use only the host name, so two statuses for the same host are
			// equal whatever their messages.
			return other.hostname.equals(hostname);
		}
		
		@Override
		public int hashCode() {
			return hostname.hashCode();
		}
		
		@Override
		public String toString() {
			return hostname.getName();
		}
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
