package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * OS/400 console setting: message type, severity and a list of message id/filter pairs.
 */
public class ConsoleOS400 extends ConsoleEventSetting implements Iterable<ConsoleOS400.ConsoleOS400Filter>
{
	private String messageType;
	private String severity;
	private List<ConsoleOS400Filter> filters = new ArrayList<ConsoleOS400Filter>();
	
		@Override
  	protected void loadConsole(XMLDocument doc, Element eventCons)
		{
			this.messageType = doc.getNodeValue(eventCons, "OS400_MsgType");
			this.severity = doc.getNodeValue(eventCons, "OS400_Severity");
			// An OS400_Filter element is required. Rows append to the list in document order, and
			// the list starts empty on a fresh instance.
			Element filterElement = (Element) eventCons.getElementsByTagName("OS400_Filter").item(0);
			NodeList filterRows = filterElement.getElementsByTagName("row");
			int len = filterRows.getLength();
			for (int i = 0; i < len; ++i)
			{
				Element row = (Element) filterRows.item(i);
				this.filters.add(new ConsoleOS400Filter(row));
			}
		}
	
	
		@Override
  	protected void storeConsole(XMLDocument doc, Element eventCons)
		{
			doc.appendTextChild(eventCons, "OS400_MsgType", this.messageType);
			doc.appendTextChild(eventCons, "OS400_Severity", this.severity);
			
			Element osfilter = doc.createElement("OS400_Filter");
			eventCons.appendChild(osfilter);
			// rowCount matches the number of rows appended below.
			osfilter.setAttribute("rowCount", Integer.toString(this.filters.size()));
			for (int i = 0; i < this.filters.size(); ++i)
			{
				ConsoleOS400Filter filter = this.filters.get(i);
				filter.store(doc, osfilter);			
			}
		}
	
	/**
	 * Removes all filters
	 * 
	 */
	public void clearFilters()
	{
		this.filters.clear();
	}
	
	/** Returns the number of filter 
	 * @return the number of filter 
	 */
	public int size()
	{
		return this.filters.size();
	}
	
	/**
	 * Returns an {@link Iterator} over filter 
	 * @return the {@link Iterator} over filter 
	 */
	@Override
	public Iterator<ConsoleOS400Filter> iterator()
	{
		return this.filters.iterator();
	}
	 
	/**
	 * Adds a new filter 
	 * @param filter new filter definition.
	 */
	public void add(ConsoleOS400Filter filter)
	{
		this.filters.add(filter);
	}
	 
	/**
	 * Returns the message type used for the Query
	 * @return message type.
	 */
	public String getMessageType()
	{
		return this.messageType;
	}
	
	/**
	 * Sets the message type used for the Query
	 * @param messageType new message type. A string with a length > 2 is not allowed.
	 */
	public void setMessageType(String messageType)
	{
		// At most 2 chars, and a null value fails on length(). setSeverity has no such check, and
		// values loaded from XML are never checked.
		if (messageType.length() > 2) throw new IllegalArgumentException("Too long (2):" + messageType.length());
		this.messageType = messageType;
	}
	
	/**
	 * Gets the IBM severity range. 
	 * @return severity range.
	 */
	public String getSeverity()
	{
		return this.severity;
	}
	
	/**
	 * Set the IBM severity range.
	 * @param severity new Severity range
	 */
	public void setSeverity(String severity)
	{
		this.severity = severity;
	}

	/**
	 * This class represents a single OS400 filter.
	 */
	public static class ConsoleOS400Filter
	{
		private final String messageID;
		private final String messageFilter;


		/**
		 * A missing attribute reads as an empty string, so loaded filters never hold null.
		 */
		protected ConsoleOS400Filter(Element row)
		{
			this.messageID = row.getAttribute("OS4_Filter1");
			this.messageFilter = row.getAttribute("OS4_MsgFilter");
		}

		protected void store(XMLDocument doc, Element eventCons)
		{
			Element row = doc.createElement("row");
			eventCons.appendChild(row);
			row.setAttribute("OS4_Filter1", this.messageID);
			row.setAttribute("OS4_MsgFilter", this.messageFilter);
		}
		
		/**
		 * Creates a new filter.
		 * @param messageID the message id.
		 * @param messageFilter the message filter.
		 */
		public ConsoleOS400Filter(String messageID, String messageFilter)
		{
			// Neither argument is checked for length or null.
			this.messageID = messageID;
			this.messageFilter = messageFilter;
		}

		public String getMessageID()
		{
			return this.messageID;
		}

		public String getMessageFilter()
		{
			return this.messageFilter;
		}

		@Override
		public String toString()
		{
			return this.messageID + "|" + this.messageFilter;
		}
	}


	
	@Override
	String hostType()
	{
		// Must equal the HostType string that ConsoleEvent.create compares against.
		return TYPE_OS400;
	}


	@Override
	String genericHost()
	{
		return "<OS/400>";
	}

	
}
