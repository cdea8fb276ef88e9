package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * MVS console setting: optional system and OS names plus job/message filters, stored in list
 * order.
 */
public class ConsoleOS390 extends ConsoleEventSetting implements Iterable<ConsoleOS390.ConsoleOS390Filter>
{
	private String systemName;
	private String osName;
	private List<ConsoleOS390Filter> filter = new ArrayList<ConsoleOS390Filter>();
	
	@Override
  	protected void loadConsole(XMLDocument doc, Element consoleElement)
	{
		this.systemName = doc.getNodeValue(consoleElement, "MVS_SysName");
		this.osName = doc.getNodeValue(consoleElement, "MVS_OSName");
		// An MVS_Filter element is required. Rows are appended to the list, which is empty on a
		// fresh instance such as the one ConsoleEvent.create builds.
		Element filterElement = (Element) consoleElement.getElementsByTagName("MVS_Filter").item(0);
		NodeList rows = filterElement.getElementsByTagName("row");
		int len = rows.getLength();
		for (int i = 0; i < len; ++i)
		{
			Element row = (Element) rows.item(i);
			this.filter.add(new ConsoleOS390Filter(row));
		}
	}

	@Override
  	protected void storeConsole(XMLDocument doc, Element consoleElement)
	{
		doc.appendTextChild(consoleElement, "MVS_SysName", this.systemName);
		doc.appendTextChild(consoleElement, "MVS_OSName", this.osName);
		Element filterElement = doc.createElement("MVS_Filter");
		consoleElement.appendChild(filterElement);
		// rowCount always equals the number of row elements appended below.
		filterElement.setAttribute("rowCount", Integer.toString(this.filter.size()));
		for (int i = 0; i < this.filter.size(); ++i)
		{
			ConsoleOS390Filter f = this.filter.get(i);
			f.store(doc, filterElement);
		}
	}

	/**
	 * Removes all filters.
	 */
	public void clearFilters()
	{
		this.filter.clear();
	}
	
	/**
	 * Adds a new filter.
	 * @param f filter which is added to the current filter set.
	 */
	public void addFilter(ConsoleOS390Filter f)
	{
		this.filter.add(f);
	}
	
	/**
	 * Returns the iterator over the filter list.
	 * @return the {@link Iterator} over the filter list.
	 */
	@Override
	public Iterator<ConsoleOS390Filter> iterator()
	{
		return this.filter.iterator();
	}
	
	/**
	 * Returns the number of filters defined.
	 * @return the number of filter defined.
	 */
	public int size()
	{
		return this.filter.size();
	}
	
	/**
	 * Returns the System name used for the Query
	 * @return System name. <code>null</code> is possible, if the query does not specify a system name.
	 */
	public String getSystemName()
	{
		return this.systemName;
	}
	
	/**
	 * Sets the System name used for the Query
	 * @param systemName new system name. A string with a length > 8 is not allowed.
	 */
	public void setSystemName(String systemName)
	{
		// At most 8 chars, and a null name fails on length(). Values loaded from XML bypass this
		// check, as they do in setOsName.
		if (systemName.length() > 8) throw new IllegalArgumentException("Name too long (8):" + systemName.length());
		this.systemName = systemName;
	}
	
	/**
	 * Returns the operating system name used for the Query
	 * @return operating system name. <code>null</code> is possible, if the query does not specify an operating system name.
	 */
	public String getOsName()
	{
		return this.osName;
	}
	
	/**
	 * Sets the OS name used for the Query
	 * @param osName new operating system a string with a length > 8 is not allowed.
	 */
	public void setOsName(String osName)
	{
		if (osName.length() > 8) throw new IllegalArgumentException("Name too long (8):" + osName.length());
		this.osName = osName;
	}
	

	/**
	 * This class represents a single MVS console filter.
	 */
	public static class ConsoleOS390Filter
	{
		private final String jobName;
		private final String messageFilter;

		/**
		 * Creates a new MVS filter.
		 * 
		 * @param jobName the job name. The maximum length is 32 chars.
		 * @param messageFilter the message filter. The maximum length is 255 chars.
		 */
		public ConsoleOS390Filter(String jobName, String messageFilter)
		{
			// Lengths are checked before the job name is upper-cased, so "abc" is stored as "ABC".
			// Null arguments fail on length().
			if (jobName.length() > 32) throw new IllegalArgumentException("Too long (32):" + jobName.length());			
			if (messageFilter.length() > 255) throw new IllegalArgumentException("Too long (255):" + messageFilter.length());
			this.jobName = jobName.toUpperCase();
			this.messageFilter = messageFilter;
		}

		protected void store(XMLDocument doc, Element filterElement)
		{
			Element row = doc.createElement("row");
			filterElement.appendChild(row);
			row.setAttribute("MVS_Filter1", this.jobName);
			row.setAttribute("MVS_MsgFilter", this.messageFilter);
		}

		/**
		 * Rows from XML skip the length checks and the upper-casing. A missing attribute reads as
		 * an empty string.
		 */
		protected ConsoleOS390Filter(Element row)
		{
			this.jobName = row.getAttribute("MVS_Filter1");
			this.messageFilter = row.getAttribute("MVS_MsgFilter");
		}
		
		public String getJobName()
		{
			return this.jobName;
		}
		
		public String getMessageFilter()
		{
			return this.messageFilter;
		}

		@Override
		public String toString()
		{
			return this.jobName + "|" + this.messageFilter;
		}

	}

	
		@Override
		String hostType()
		{
			// Must equal the HostType string that ConsoleEvent.create compares against.
			return TYPE_OS390;
		}

		@Override
		String genericHost()
		{
			return "<OS/390>";
		}

	
}
