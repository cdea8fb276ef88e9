package com.uc4.communication.requests;

import com.uc4.api.UC4HostName;
import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Returns information about all agents matching the provided filter syntax.
 * <p>
 * Example: Get agents with platform <i>JOBS/*</i> and name <i>UC4.*</i>:<br>
 * <blockquote style="font-size: 8pt !important;"><pre>
 * AgentList al = new AgentList(new AgentList.Filter(){{setNameFilter("UC4.*");setPlatformFilter("JOBS");}}, "*");
 * Session.getCurrentSession().sendRequest(al);
 * for (AgentListItem agent : al) {
 *     System.out.println(agent.getName() + " - " + agent.getId());
 * }
 * </pre></blockquote></p>
 * 
 * <p>Agents can be filtered by main and subtypes using {@link Filter#setAgentTypesFilter(String...)}.</p>
 */
public class AgentList extends XMLRequest implements Iterable<AgentListItem> {

	/**
	 * Stays empty until a response is handled, so iteration and size before sending see zero
	 * agents instead of failing.
	 */
	private ArrayList<AgentListItem> list = new ArrayList<AgentListItem>(0);
	private boolean simpleList;
	/** <xReadForm>/@src */
	private String src;
	/**
	 * May be null: then only the selected columns and the generic-agent flag go into the filter
	 * element.
	 */
	private Filter agentListFilter;
	private String selectedCols;
    private boolean withGenericAgents = false;
    /**
     * Set from the executorlist "truncated" attribute; only the value "1" counts as truncated.
     */
    private boolean listTruncated = false;
	/** 
	 * This class represents all possible filter elements that can be passed to the EM if requesting an {@link AgentList} 
	 * with the default src=jwp
	 */
	public static class Filter {
		
		/**
		 * A null field means the criterion is left out of the request entirely, not sent as an
		 * empty value.
		 */
		private String
			nameFilter,
			agentVersionFilter,
			jclVariantFilter,
			hardwareFilter,
			softwareFilter,
			softwareVersionFilter,
			tcpIPAddressFilter,
			licenseClassFilter,
			licenseCategoryFilter,
			rolesFilter;
		private Boolean 
			authenticatedFilter,
			linkedToServiceManagerFilter,
			connectedFilter;
		private String netAreaFilter;
		private String mibFilter;
		private String zduVersionFilter;
		private String[] hostAttrTypes;
		private String raSolutionNameFilter;
		/**
		 * Zero until setMaxRows is called, and store always sends it, so an unset limit goes out
		 * as MaxResults "0".
		 */
		private int maxRows;
		
		/** Only valid after calling {@link #store(XMLDocument, Element)} once */
		private XMLDocument doc;
		/** Only valid after calling {@link #store(XMLDocument, Element)} once */
		private Element filter;
		
		/**
		 * Filter if the agent is connected at the moment returned list is generated.<br>
		 * <b>This method should only be called before {@link #store(XMLDocument, Element)} is called!</b>
		 */
		public void setConnectedFilter(Boolean connected) {
			connectedFilter = connected;
		}
		
		/* ##########################################################################################################
		 * 
		 * getters:
		 * 
		 * ##########################################################################################################*/
		public String getNameFilter() {
			return nameFilter;
		}
		public String getAgentVersionFilter() {
			return agentVersionFilter;
		}
		public String getHardwareFilter() {
			return hardwareFilter;
		}
		public String getSoftwareFilter() {
			return softwareFilter;
		}
		public String getSoftwareVersionFilter() {
			return softwareVersionFilter;
		}
		public String getTcpIPAddressFilter() {
			return tcpIPAddressFilter;
		}
		public String getLicenseClassFilter() {
			return licenseClassFilter;
		}
		public String getLicenseCategoryFilter() {
			return licenseCategoryFilter;
		}
		public String getRolesFilter() {
			return rolesFilter;
		}
		public Boolean getAuthenticatedFilter() {
			return authenticatedFilter;
		}
		public Boolean getLinkedToServiceManagerFilter() {
			return linkedToServiceManagerFilter;
		}
		public String getNetAreaFilter() {
			return netAreaFilter;
		}
		public String getMibFilter() {
			return mibFilter;
		}
		public Boolean getConnectedFilter() {
			return connectedFilter;
		}
		public String zduVersionFilter() {
			return zduVersionFilter;
		}
		
		/* ##########################################################################################################
		 * 
		 * setters:
		 * 
		 * ##########################################################################################################*/
		
		/**
		 * Limits the number of returned rows; allowed range is 1-20000.
		 */
		public void setMaxRows(int maxRows) {
			// Rejects values outside 1-20000 before assigning, so an invalid call leaves the
			// previous limit in place.
			if ((maxRows <= 0) || (maxRows > 20000)) {
				throw new IllegalArgumentException("Max rows limit out of range (1-20000):" + maxRows);
			}
			this.maxRows = maxRows;
		}
		public void setNameFilter(String nameFilter) {
			this.nameFilter = nameFilter;
		}
		public void setAgentVersionFilter(String agentVersionFilter) {
			this.agentVersionFilter = agentVersionFilter;
		}
		public void setPlatformFilter(String platformFilter) {
			this.jclVariantFilter = platformFilter;
		}
		public String getPlatformFilter() {
			return jclVariantFilter;
		}
		public void setHardwareFilter(String hardwareFilter) {
			this.hardwareFilter = hardwareFilter;
		}
		public void setSoftwareFilter(String softwareFilter) {
			this.softwareFilter = softwareFilter;
		}
		public void setSoftwareVersionFilter(String softwareVersionFilter) {
			this.softwareVersionFilter = softwareVersionFilter;
		}
		public void setTcpIPAddressFilter(String tcpIPAddressFilter) {
			this.tcpIPAddressFilter = tcpIPAddressFilter;
		}
		public void setLicenseClassFilter(String filter) {
			this.licenseClassFilter = filter;
		}
		public void setLicenseCategoryFilter(String licenseCategoryFilter) {
			this.licenseCategoryFilter = licenseCategoryFilter;
		}
		public void setRolesFilter(String roles) {
			rolesFilter = roles;
		}
		public void setAuthenticatedFilter(Boolean value) {
			authenticatedFilter = value;
		}
		public void setLinkedToServiceManagerFilter(Boolean value) {
			linkedToServiceManagerFilter = value;
		}
		public void setNetAreaFilter(String netarea) {
			netAreaFilter = netarea;
		}
		public void setMibFilter(String mib) {
			mibFilter = mib;
		}
		public void setzduVersionFilter(String zdu) {
			zduVersionFilter = zdu;
		}
		public String[] getAgentTypesFilter() {
			return hostAttrTypes;
		}
		/**
		 * Main and Specific Type(s), sent as a comma separated list.
		 */
		public void setAgentTypesFilter(String ... types) {
			hostAttrTypes = types;
		}
		/**
		 * Only remote agents linked to this Remote Agent solution are listed.
		 */
		public String getRASolutionNameFilter() {
			return raSolutionNameFilter;
		}
		/**
		 * Only remote agents linked to this Remote Agent solution are listed.
		 */
		public void setRASolutionNameFilter(String raSolutionName) {
			this.raSolutionNameFilter = raSolutionName;
		}
		
		/**
		 * Remembers the document and element so the addFilter helpers can append to them; each
		 * call appends another full set of children.
		 */
		void store(XMLDocument document, Element filterElement) {
			doc = document;
			filter = filterElement;
			addFilter("MibFilter", mibFilter);
			addFilter("NetAreaFilter", netAreaFilter);
			addFilter("RolesFilter", rolesFilter);
			addFilter("LicenseCategoryFilter", licenseCategoryFilter);
			addFilter("LicenseClassFilter", licenseClassFilter);
			addFilter("TcpIPAddressFilter", tcpIPAddressFilter);
			addFilter("SoftwareVersionFilter", softwareVersionFilter);
			addFilter("SoftwareFilter", softwareFilter);
			addFilter("HardwareFilter", hardwareFilter);
			addFilter("JclVariantFilter", jclVariantFilter);
			addFilter("AgentVersionFilter", agentVersionFilter);
			addFilter("NameFilter", nameFilter);
			addFilter("LinkedToServiceManagerFilter", linkedToServiceManagerFilter);
			addFilter("AuthenticatedFilter", authenticatedFilter);
			addFilter("ConnectedFilter", connectedFilter);
			addFilter("ZDUVersionFilter", zduVersionFilter);
			addFilter("MaxResults", String.valueOf(maxRows));
			// Without a types array an empty HostAttrTypes element is still sent, unlike the other
			// filters, which are skipped when null.
			addFilter("HostAttrTypes", hostAttrTypes != null ? buildHostTypeFilterString(hostAttrTypes) : "");
			addFilter("RASolutionName", raSolutionNameFilter);
		}
		
		/**
		 * Joins the types with commas, e.g. {"A","B"} gives "A,B". An empty array makes the buffer
		 * empty, and removing the trailing comma then throws.
		 */
		private final static String buildHostTypeFilterString(String[] hostAttrTypes) {
			StringBuffer sb = new StringBuffer();
			for (String s : hostAttrTypes) {
				sb.append(s);
				sb.append(",");
			}
			
			return sb.substring(0, sb.length() - 1); // remove last ","
		}
		
		/**
		 * Booleans go through the boolean overload of appendTextChild; null means no element is
		 * written.
		 */
		private void addFilter(String name, Boolean value) {
			if (value == null) {
				// No filter set...
				return;
			}
			doc.appendTextChild(filter, name, value.booleanValue());
		}
		void addFilter(String name, String value) {
			if (value == null) {
				// No filter set...
				return;
			}
			doc.appendTextChild(filter, name, value);
		}
		
	}
	
	/**Retrieves the list of all agents matching the given filter, with the given columns*/
	public AgentList(Filter agentListFilter, String ... selectedColumns) {
		// This constructor always uses src "jwp", so createRequest builds the filter element.
		src = "jwp";
		this.agentListFilter = agentListFilter;
		// Arrays.toString gives "[a, b]"; dropping the brackets leaves "a, b", with ", " between
		// columns. No columns gives "[]" and then "".
		selectedCols = Arrays.toString(selectedColumns);
		selectedCols = selectedCols.substring(1, selectedCols.length()-1);
	}
	
	/**
	 * Retrieves a SIMPLE list of ALL agents, connected or not
	 */
	public AgentList() {
		// The "prm" source sends no filter element at all, and agentListFilter stays null.
		src = "prm";
	}
	
	@Override
	protected String getSrc() {
		return src;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		checkSystemOverviewPrivilege(sessionInfo);
		// Only "jwp" requests carry a filter; setSimpleList(true) switches src to "prm" and so
		// drops any filter already configured.
		if (src.equals("jwp")) {
			createFilter(doc, request);
		}
		if (simpleList) {
			request.setAttribute("name", "getexecutorlistsimple");
		} else {
			request.setAttribute("name", "getexecutorlist");
		}
	}
	
	private void createFilter(XMLDocument doc, Element request) {
		Element filter = doc.createElement("filter");
		request.appendChild(filter);
		filter.setAttribute("selectedColumns", selectedCols);
        if (withGenericAgents) {
            filter.setAttribute("withGenericAgents", "1");
        }
		if (agentListFilter != null) {
			agentListFilter.store(doc, filter);
		}
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Assumes the response holds an executorlist element; without one, item(0) is null and the
        // cast call throws.
        listTruncated = (((Element)doc.getElementsByTagName("executorlist").item(0)).getAttribute("truncated").equals("1"));
		NodeList rows = doc.getElementsByTagName("row");
		// Replaces the previous result, so handling a second response does not accumulate agents.
		list = new ArrayList<AgentListItem>();
		int listLen = rows.getLength();
		for (int i = 0; i < listLen; i++) {
			Element row = (Element) rows.item(i);
			list.add(new AgentListItem(doc, row, 0, session));
		}
	}
	
	/**
	 * Returns the first occurence exactly matching the given name or null if not found.
	 * @param name name of the agent to search for
	 * @return The first occurence exactly matching the given name or null if not found
	 */
	public AgentListItem getAgentByName(UC4HostName name) {
		for (AgentListItem a : list) {
			// Compares the item's name with the UC4HostName argument using equals, so the match
			// depends on how those types define equality.
			if (a.getName().equals(name)) {
				return a;
			}
		}
		return null;
	}
	
	@Override
	public Iterator<AgentListItem> iterator() {
		// Unlike the other lists, this iterator is not wrapped, so remove() works on the internal
		// list.
		return list.iterator();
	}
	
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
	
	public int size() {
		return list.size();
	}
	
	/**
	 * Checks if the list of agent was truncated during retrieval (see XML attribute truncated in executorlist).
	 * Returns {@code true} if the list was truncated.
	 */
	public boolean isListTruncated() {
	    return listTruncated;
	}
    
    /**
     * Defines, if the resulting agent list is to contain generic agents as well.
     */
    public void withGenericAgents(boolean with) {
        this.withGenericAgents = with;
    }
    
	@Deprecated
	public void setSimpleList(boolean simpleList) {
		this.simpleList = simpleList;
		// Setting false keeps the current src, so a list once switched to "prm" stays unfiltered.
		if (simpleList) {
			src = "prm";
		}
	}

}
