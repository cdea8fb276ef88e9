package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * SAP console setting. All three filter lists are loaded and stored together. The data source only
 * selects which subtype is written and which list size() counts.
 */
public class ConsoleSAP extends ConsoleEventSetting
{
	/**
	 * Each value is written as the digit in R3_EventSubType (S1, S2, S3) and mapped back on load,
	 * so the three numbers must stay 1, 2 and 3.
	 */
	private static final int DATASOURCE_EVENT_HISTORY = 1;
	private static final int DATASOURCE_XI_COMMUNICATION_CHANNELS = 2;
	private static final int DATASOURCE_JAVA_EVENT_HISTORY = 3;

	/**
	 * This default stays in place when R3_EventSubType is none of S1, S2 or S3.
	 */
	private int datasource = DATASOURCE_EVENT_HISTORY;

	private List<EventHistoryFilter> filterHistory = new ArrayList<EventHistoryFilter>();
	private List<XIChannelFilter> filterXIChannels = new ArrayList<XIChannelFilter>();
	private List<JavaEventHistoryFilter> filterJavaHistory = new ArrayList<JavaEventHistoryFilter>();

	private UC4ObjectName loginName = new UC4ObjectName("");

	
	@Override
	protected void loadConsole(XMLDocument doc, Element consoleElement)
	{
		String loginString = doc.getNodeValue(consoleElement, "LoginDst");
		// The loaded login is passed to UC4ObjectName with the SKIP_NAME_CHECK prefix.
		// setLoginName takes its argument as is.
		loginName = new UC4ObjectName("SKIP_NAME_CHECK" + loginString);
		// S1, S2 and S3 map to the data sources numbered 1, 2 and 3. Any other value leaves
		// datasource unchanged.
		if (doc.getNodeValue(consoleElement, "R3_EventSubType").equals("S1"))
		{
			this.datasource = DATASOURCE_EVENT_HISTORY;
		}
		else if (doc.getNodeValue(consoleElement, "R3_EventSubType").equals("S2"))
		{
			this.datasource = DATASOURCE_XI_COMMUNICATION_CHANNELS;
		}
		else if (doc.getNodeValue(consoleElement, "R3_EventSubType").equals("S3"))
		{
			this.datasource = DATASOURCE_JAVA_EVENT_HISTORY;
		}
		// All three filter elements must be present, since a missing one makes item(0) null and
		// the row lookup fails. Rows append to lists that start empty on a fresh instance.
		Element s1Filter = (Element) consoleElement.getElementsByTagName("R3_S1_Filter").item(0);
		NodeList rows = s1Filter.getElementsByTagName("row");
		int len = rows.getLength();
		for (int i = 0; i < len; ++i) {
			Element row = (Element) rows.item(i);
			this.filterHistory.add(new EventHistoryFilter(row));
		}

		Element s2Filter = (Element) consoleElement.getElementsByTagName("R3_S2_Filter").item(0);
		rows = s2Filter.getElementsByTagName("row");
		len = rows.getLength();
		for (int i = 0; i < len; ++i) {
			Element row = (Element) rows.item(i);
			this.filterXIChannels.add(new XIChannelFilter(row));
		}

		Element s3Filter = (Element) consoleElement.getElementsByTagName("R3_S3_Filter").item(0);
		rows = s3Filter.getElementsByTagName("row");
		len = rows.getLength();
		for (int i = 0; i < len; ++i) {
			Element row = (Element) rows.item(i);
			this.filterJavaHistory.add(new JavaEventHistoryFilter(row));
		}
	}

	
	@Override
	protected void storeConsole(XMLDocument doc, Element consoleElement)
	{
		doc.appendTextChild(consoleElement, "LoginDst", this.loginName.getName());
		// Uses the constant's value as the subtype digit. For example,
		// DATASOURCE_JAVA_EVENT_HISTORY = 3 gives "S3", which loadConsole maps back to the same
		// source.
		String subtype = "S" + this.datasource;
		doc.appendTextChild(consoleElement, "R3_EventSubType", subtype);
		Element s1Filter = doc.createElement("R3_S1_Filter");
		consoleElement.appendChild(s1Filter);
		// rowCount matches the rows appended for this list, and likewise for the other two lists.
		s1Filter.setAttribute("rowCount", Integer.toString(this.filterHistory.size()));
		for (int i = 0; i < this.filterHistory.size(); ++i) {
			EventHistoryFilter filter = this.filterHistory.get(i);
			filter.store(doc, s1Filter);
		}
		Element s2Filter = doc.createElement("R3_S2_Filter");
		consoleElement.appendChild(s2Filter);
		s2Filter.setAttribute("rowCount", Integer.toString(this.filterXIChannels.size()));
		for (int i = 0; i < this.filterXIChannels.size(); ++i) {
			XIChannelFilter filter = this.filterXIChannels.get(i);
			filter.store(doc, s2Filter);
		}

		Element s3Filter = doc.createElement("R3_S3_Filter");
		consoleElement.appendChild(s3Filter);
		s3Filter.setAttribute("rowCount", Integer.toString(this.filterJavaHistory.size()));
		for (int i = 0; i < this.filterJavaHistory.size(); ++i) {
			JavaEventHistoryFilter filter = this.filterJavaHistory.get(i);
			filter.store(doc, s3Filter);
		}
	}

	/**
	 * Returns the login name
	 * 
	 * @return the loginName.
	 */
	public UC4ObjectName getLoginName()
	{
		return this.loginName;
	}

	/**
	 * Sets the new login name
	 * 
	 * @param loginName
	 *            the loginName to set
	 */
	public void setLoginName(UC4ObjectName loginName)
	{
		this.loginName = loginName;
	}

	/**
	 * Adds a new event history filter
	 * 
	 * @param filter
	 *            the event history filter to add
	 */
	public void addFilter(EventHistoryFilter filter)
	{
		this.filterHistory.add(filter);
	}

	/**
	 * Adds a new JAVA event history filter
	 * 
	 * @param filter
	 *            the JAVA event history filter to add
	 */
	public void addFilter(JavaEventHistoryFilter filter)
	{
		this.filterJavaHistory.add(filter);
	}

	/**
	 * Adds a new XI channel filter
	 * 
	 * @param filter
	 *            the XI channel filter to add
	 */
	public void addFilter(XIChannelFilter filter)
	{
		this.filterXIChannels.add(filter);
	}

	/**
	 * Clears all filters
	 */
	public void clear()
	{
		// Clears all three lists, whichever data source is selected.
		this.filterHistory.clear();
		this.filterXIChannels.clear();
		this.filterJavaHistory.clear();
	}

	/**
	 * Returns an event history iterator
	 * 
	 * @return iterator
	 */
	public Iterator<EventHistoryFilter> eventHistoryIterator()
	{
		return this.filterHistory.iterator();
	}

	/**
	 * Returns a JAVA event history iterator
	 * 
	 * @return iterator
	 */
	public Iterator<JavaEventHistoryFilter> javaEventHistoryIterator()
	{
		return this.filterJavaHistory.iterator();
	}

	/**
	 * Returns an XI channel iterator
	 * 
	 * @return iterator
	 */
	public Iterator<XIChannelFilter> xiChannelIterator()
	{
		return this.filterXIChannels.iterator();
	}

	/**
	 * Returns the filter size of the selected data source
	 * 
	 * @return filter size
	 */
	public int size()
	{
		// Counts only the selected source's list. The final branch covers the XI channels,
		// datasource 2.
		if (isDataSourceEventHistory())
		{
			return this.filterHistory.size();
		}
		else if (isDataSourceJavaEventHistory())
		{
			return this.filterJavaHistory.size();
		}
		else
		{
			return this.filterXIChannels.size();
		}
	}

	/**
	 * Returns <code>true</code> if the data source is the event history
	 * 
	 * @return <code>true</code> if the event history is selected
	 */
	public boolean isDataSourceEventHistory()
	{
		return (this.datasource == DATASOURCE_EVENT_HISTORY);
	}

	/**
	 * Returns <code>true</code> if the data source is the JAVA event history
	 * 
	 * @return <code>true</code> if the JAVA event history is selected
	 */
	public boolean isDataSourceJavaEventHistory()
	{
		return (this.datasource == DATASOURCE_JAVA_EVENT_HISTORY);
	}

	/**
	 * Returns <code>true</code> if the data source is the XI channels
	 * 
	 * @return <code>true</code> if the XI channels are selected
	 */
	public boolean isDataSourceXIChannels()
	{
		return (this.datasource == DATASOURCE_XI_COMMUNICATION_CHANNELS);
	}

	/**
	 * Selects the event history as data source
	 */
	public void selectEventHistory()
	{
		this.datasource = DATASOURCE_EVENT_HISTORY;
	}

	/**
	 * Selects the JAVA event history as data source
	 */
	public void selectJavaEventHistory()
	{
		this.datasource = DATASOURCE_JAVA_EVENT_HISTORY;
	}

	/**
	 * Selects the XI channels as data source
	 */
	public void selectXIChannels()
	{
		this.datasource = DATASOURCE_XI_COMMUNICATION_CHANNELS;
	}

	/**
	 * A filter for an R/3 event history query.
	 */
	public final static class EventHistoryFilter
	{
		private final String id;
		private final String parameter;
		private final String server;

		/**
		 * Creates a new Filter
		 * 
		 * @param id
		 *            the filter id. The length is limited to 32 chars.
		 * @param parameter
		 *            filter parameter. The length is limited to 255 chars.
		 * @param server
		 *            the server name. The server name is limited to 40 chars.
		 * 
		 */
		public EventHistoryFilter(String id, String parameter, String server)
		{
			// Limits are 32, 255 and 40 chars. Null arguments fail on length().
			if (id.length() > 32) throw new IllegalArgumentException("Too long (32):" + id.length());
			if (parameter.length() > 255) throw new IllegalArgumentException("Too long (255):" + parameter.length());
			if (server.length() > 40) throw new IllegalArgumentException("Too long (40):" + server.length());
			this.id = id;
			this.parameter = parameter;
			this.server = server;
		}

		protected void store(XMLDocument doc, Element filter)
		{
			Element row = doc.createElement("row");
			filter.appendChild(row);
			row.setAttribute("R3_S1_Filter1", this.id);
			row.setAttribute("R3_S1_Filter2", this.parameter);
			row.setAttribute("R3_S1_Filter3", this.server);
		}

		/**
		 * XML rows skip the length checks. DOM getAttribute returns "" for a missing attribute,
		 * which keeps the getters non-null for loaded filters.
		 */
		protected EventHistoryFilter(Element row)
		{
			this.id = row.getAttribute("R3_S1_Filter1");
			this.parameter = row.getAttribute("R3_S1_Filter2");
			this.server = row.getAttribute("R3_S1_Filter3");
		}

		/**
		 * Returns the filter id
		 * 
		 * @return the filter id. Never <code>null</code>
		 */
		public String getId()
		{
			return this.id;
		}

		/**
		 * Returns the filter parameter.
		 * 
		 * @return filter parameter, never <code>null</code>.
		 */
		public String getParameter()
		{
			return this.parameter;
		}

		/**
		 * Returns the server name
		 * 
		 * @return the server name. Never <code>null</code>.
		 */
		public String getServer()
		{
			return this.server;
		}

		@Override
		public String toString()
		{
			return this.id + "|" + this.parameter + "|" + this.server;
		}
	}

	/**
	 * A filter for an R/3 JAVA event history query
	 */
	public final static class JavaEventHistoryFilter
	{
		private final String eventType;
		private final String parameter;
		private final String additionalParamter;

		/**
		 * Creates a new Filter
		 * 
		 * @param eventType
		 *            the event type
		 * @param parameter
		 *            filter parameter. The length is limited to 255 chars.
		 * @param additionalParameter
		 *            additional filter parameter. The length is limited to 255
		 *            chars.
		 * 
		 */
		public JavaEventHistoryFilter(String eventType, String parameter, String additionalParameter)
		{
			// Only the two parameters are length-checked; eventType has no check.
			if (parameter.length() > 255) throw new IllegalArgumentException("Too long (255):" + parameter.length());
			if (additionalParameter.length() > 255) throw new IllegalArgumentException("Too long (255):" + additionalParameter.length());
			this.eventType = eventType;
			this.parameter = parameter;
			this.additionalParamter = additionalParameter;
		}

		protected void store(XMLDocument doc, Element filter)
		{
			Element row = doc.createElement("row");
			filter.appendChild(row);
			row.setAttribute("R3_S3_Filter1", this.eventType);
			row.setAttribute("R3_S3_Filter2", this.parameter);
			row.setAttribute("R3_S3_Filter3", this.additionalParamter);
		}

		/**
		 * A missing attribute reads as an empty string.
		 */
		protected JavaEventHistoryFilter(Element row)
		{
			this.eventType = row.getAttribute("R3_S3_Filter1");
			this.parameter = row.getAttribute("R3_S3_Filter2");
			this.additionalParamter = row.getAttribute("R3_S3_Filter3");
		}

		/**
		 * Returns the event type
		 * 
		 * @return the event type.
		 */
		public String getEventType()
		{
			return this.eventType;
		}

		/**
		 * Returns the filter parameter.
		 * 
		 * @return filter parameter.
		 */
		public String getParameter()
		{
			return this.parameter;
		}

		/**
		 * Returns the additional filter parameter
		 * 
		 * @return the additional filter parameter.
		 */
		public String getAdditonalParamter()
		{
			return this.additionalParamter;
		}

		@Override
		public String toString()
		{
			return this.eventType + "|" + this.parameter + "|" + this.additionalParamter;
		}
	}

	/**
	 * A filter for R/3 XI channel events.
	 */
	public final static class XIChannelFilter
	{
		private final String channel;
		private final String partner;
		private final String service;
		private final String state;
		private final String activationState;
		/**
		 * Instance field initialisers run before the constructor body, so these arrays are filled
		 * when the checks below use them.
		 */
		private final String[] validStates = new String[] { "ERROR", "OK", "INACTIVE", "UNKNOWN", "UNREGISTERED" };
		private final String[] validActivationStates = new String[] { "STARTED", "STOPPED" };

		/**
		 * Creates a new XI channel filter.
		 * 
		 * @param channel
		 *            the xi channel
		 * @param partner
		 *            the communication partner of a xi channel
		 * @param service
		 *            the service of a xi channel
		 * @param state
		 *            the state of a xi channel
		 * @param activationState
		 *            the activationState of a xi channel
		 */
		public XIChannelFilter(String channel, String partner, String service, String state, String activationState)
		{

			// Each of the three names is limited to 255 chars. Null arguments fail on length().
			if (channel.length() > 255) throw new IllegalArgumentException("Channel too long (255):" + channel.length());

			if (partner.length() > 255) throw new IllegalArgumentException("Partner too long (255):" + partner.length());

			if (service.length() > 255) throw new IllegalArgumentException("Service too long (255):" + service.length());

			// activationState must be STARTED, STOPPED or empty. The comparison is case-sensitive,
			// so "started" is rejected. A null value fails on equals.
			boolean valid = false;
			for (int i = 0; i < this.validActivationStates.length; ++i)
			{
				if (activationState.equals(this.validActivationStates[i]))
				{
					valid = true;
					break;
				}
			}
			String emptyString = "";
			if (!valid && !emptyString.equals(activationState)) throw new IllegalArgumentException("Invalid activation state:" + activationState);

			// state must be one of validStates or empty, with the same case-sensitive rule.
			valid = false;
			for (int i = 0; i < this.validStates.length; ++i)
			{
				if (state.equals(this.validStates[i]))
				{
					valid = true;
					break;
				}
			}
			if (!valid && !emptyString.equals(state)) throw new IllegalArgumentException("Invalid state:" + state);

			this.channel = channel;
			this.partner = partner;
			this.service = service;
			this.state = state;
			this.activationState = activationState;
		}

		/**
		 * Rows from XML bypass the length and state checks. Missing attributes read as empty
		 * strings.
		 */
		protected XIChannelFilter(Element row)
		{
			this.channel = row.getAttribute("R3_S2_Filter1");
			this.partner = row.getAttribute("R3_S2_Filter2");
			this.service = row.getAttribute("R3_S2_Filter3");
			this.state = row.getAttribute("R3_S2_Filter4");
			this.activationState = row.getAttribute("R3_S2_Filter5");

		}

		protected void store(XMLDocument doc, Element filter)
		{
			Element row = doc.createElement("row");
			filter.appendChild(row);
			row.setAttribute("R3_S2_Filter1", this.channel);
			row.setAttribute("R3_S2_Filter2", this.partner);
			row.setAttribute("R3_S2_Filter3", this.service);
			row.setAttribute("R3_S2_Filter4", this.state);
			row.setAttribute("R3_S2_Filter5", this.activationState);
		}

		/**
		 * Returns the xi channel
		 * 
		 * @return the xi channel
		 */
		public String getChannel()
		{
			return this.channel;
		}

		/**
		 * Returns the communication partner of a xi channel
		 * 
		 * @return the partner
		 */
		public String getPartner()
		{
			return this.partner;
		}

		/**
		 * Returns the service of a xi channel
		 * 
		 * @return the service
		 */
		public String getService()
		{
			return this.service;
		}

		/**
		 * Returns the state of a xi channel
		 * 
		 * @return the state
		 */
		public String getState()
		{
			return this.state;
		}

		/**
		 * Returns the activationState of a xi channel
		 * 
		 * @return the activationState
		 */
		public String getActivationState()
		{
			return this.activationState;
		}

		@Override
		public String toString()
		{
			return "Channel=" + this.channel + ",Partner=" + this.partner + ",Service=" + this.service + ",state=" + this.state + ",activationState=" + this.activationState;
		}
	}

	
	
	@Override
	String hostType()
	{
		// Must equal the HostType string that ConsoleEvent.create compares against.
		return TYPE_R3;
	}

	
	@Override
	String genericHost()
	{
		return "<R3>";
	}

	

}
