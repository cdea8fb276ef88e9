package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds a number of {@link Item items}, through which {@link AgentGroup Agent groups} can be associated with hosts.
 */
public class AgentAssignmentFilter implements Iterable<AgentAssignmentFilter.Item>
{
	private List<Item> filter;
	
	AgentAssignmentFilter(XMLDocument doc)
	{
		// A document without HSTA_FILTER gives a null element, and the next line then throws
		// NullPointerException. getElementsByTagName collects all descendant rows in document
		// order.
		Element filterElement = (Element) doc.getElementsByTagName("HSTA_FILTER").item(0);
		NodeList rows         = filterElement.getElementsByTagName("row");
		int len               = rows.getLength();
		filter = new ArrayList<Item>(len);
		for (int i = 0; i < len; i++)
		{
			Element row = (Element) rows.item(i);
			Item item = new Item(doc, row);
			filter.add(item);
		}
	}
	
	void store(XMLDocument doc, Element objectElement)
	{
		// Writes HSTA_FILTER containing FILTER with rowCount equal to the current size, then one
		// row per item in list order. For example, three items give rowCount="3" and three rows.
		Element hsta = doc.createElement("HSTA_FILTER");
		objectElement.appendChild(hsta);
		
		Element filterEl = doc.createElement("FILTER");
		filterEl.setAttribute("rowCount", Integer.toString(filter.size()));
		hsta.appendChild(filterEl);
		for (Item item : filter)
			item.store(doc, filterEl);
	}
	
	/**
	 * Add another {@link Item} to the filter list.
	 * 
	 * @param item
	 *   an {@link Item} that will be added
	 */
	public void addFilter(Item item)
	{
		// Duplicates are kept and no null check is made. store calls item.store on every entry.
		filter.add(item);
	}

	/**
	 * Remove all filter items
	 */
	public void clear()
	{
		filter.clear();
	}
	
	/**
	 * The number of filter items in this filter
	 * 
	 * @return the number of filter items
	 */
	public int size()
	{
		return filter.size();
	}

	/** {@inheritDoc} */
	@Override
	public Iterator<Item> iterator()
	{
		// Returns the iterator of the live list, so its remove() deletes from this filter.
		return filter.iterator();
	}

	/**
	 * A single filter definition, used to associate {@link AgentGroup Agent groups} with hosts.
	 */
	public static class Item
	{
		private String name;
		private String hostType;
		private String version;
		private String hardware;
		private String software;
		private String softwareVersion;
		private String role;
		private String ipAddress;
		private String licenseCategory;
		private boolean not;
		private String id;
		private String lnr;
		
		/**
		 * Create a new filter item with any matching
		 * 
		 * @param name
		 *   the name of the agent group to which any matching hosts will be assigned. The maximal length is 32.
		 * @param hostType
		 *   the host type to match to
		 */
		public Item(String name, String hostType)
		{
			// Name and host type go through the setters, so they are length-checked and
			// uppercased. licenseCategory, lnr and id start empty, and not starts false.
			setName(name);
			setHostType(hostType);
			this.softwareVersion = "*";
			this.software = "*";
			this.role     = "*";
			this.hardware = "*";
			this.version  = "*";
			this.ipAddress = "*";
			this.licenseCategory = "";
			this.role = "";
			this.lnr = "";
			this.id  = "";
		}
		
		/**
		 * Reads attributes directly, bypassing setters, so loaded values are neither
		 * length-checked nor uppercased. A missing attribute yields an empty string from
		 * getAttribute.
		 */
		Item(XMLDocument doc, Element row)
		{
			this.hostType = row.getAttribute("hosttype");
			this.hardware = row.getAttribute("hw");
			this.software = row.getAttribute("sw");
			this.ipAddress = row.getAttribute("ip");
			this.licenseCategory = row.getAttribute("lic_cat");
			this.name        = row.getAttribute("name");
			this.id          = row.getAttribute("id");
			this.lnr         = row.getAttribute("lnr");
			this.role        = row.getAttribute("rolle");
			this.softwareVersion = row.getAttribute("sw_version");
			this.version     = row.getAttribute("version");
			this.not         = doc.getBooleanAttributeValue(row, "not");
		}
		
		/**
		 * Attribute names must match the ones the XML constructor reads; role is written as
		 * "rolle".
		 */
		void store(XMLDocument doc, Element filter)
		{
			Element row = doc.createElement("row");
			filter.appendChild(row);
			
			row.setAttribute("hosttype",     this.hostType);
			row.setAttribute("hw",           this.hardware);
			row.setAttribute("sw",           this.software);
			row.setAttribute("ip",           this.ipAddress);
			row.setAttribute("lic_cat",      this.licenseCategory);
			row.setAttribute("name",         this.name);
			row.setAttribute("rolle",        this.role);
			row.setAttribute("id",           this.id);
			row.setAttribute("lnr",          this.lnr);
			row.setAttribute("sw_version",   this.softwareVersion);
			row.setAttribute("version",      this.version);
			doc.setBooleanAttributeValue(row, "not", this.not);
		}
		
		/**
		 * The name of the agent group to which the host will be assigned if this filter item matches 
		 * 
		 * @return the name
		 */
		public String getName()
		{
			return name;
		}

		/**
		 * Counts UTF-16 chars. A null text throws NullPointerException, so setters without their
		 * own null branch reject null this way.
		 */
		private static void checkLen(String text, int max)
		{
			if (text.length() > max)
				throw new IllegalArgumentException("Parameter value ('" + text + "') too long, limit:" + max);
		}
		/**
		 * Sets the the name of the agent group to which the host will be assigned if this filter item matches.
		 * The name will be coerced to uppercase.
		 * 
		 * @param name
		 *   the name of the agent group to which any matching hosts will be assigned. The maximal length is 32. a null value sets an empty (unset) value
		 */
		public void setName(String name)
		{
			// Null maps to an empty name without a check. The length is checked before
			// toUpperCase(), which uses the default locale; "ß" becomes "SS", so the stored name
			// can be longer than the checked one.
			if (name == null)
				this.name = "";
			else
			{
				checkLen(name, 32);
				this.name = name.toUpperCase();
			}
		}
		
		/**
		 * The hosttype to match to, * (asterisk) is the wildcard.
		 * 
		 * @return the hostType
		 */
		public String getHostType()
		{
			return hostType;
		}

		/**
		 * Sets the hosttype to match to, * (asterisk) is the wildcard. The hostType will be coerced to uppercase.
		 * 
		 * @param hostType
		 *   the hostType to set. A null value sets an empty (unset) value.
		 */
		public void setHostType(String hostType)
		{
			if (hostType == null)
				this.hostType = "";
			else
			{
				// Host type is limited to 8 characters, stricter than the other fields.
				checkLen(hostType, 8);
				this.hostType = hostType.toUpperCase();
			}
		}

		/**
		 * The version to match to, * (asterisk) is the wildcard. The maximal length is 255.
		 * 
		 * @return the version
		 */
		public String getVersion()
		{
			return version;
		}

		/**
		 * Sets the version to match to, * (asterisk) is the wildcard. The maximal length is 255.
		 * 
		 * @param version
		 *   the version to set
		 */
		public void setVersion(String version)
		{
			// No null branch here; null throws NullPointerException from checkLen. The value is
			// stored as given, not uppercased.
			checkLen(version, 255);
			this.version = version;
		}

		/**
		 * The hardware to match to, * (asterisk) is the wildcard. The maximal length is 32.
		 * 
		 * @return the hardware
		 */
		public String getHardware()
		{
			return hardware;
		}

		/**
		 * Sets the hardware to match to, * (asterisk) is the wildcard. The maximal length is 32.
		 * 
		 * @param hardware
		 *   the hardware to set
		 */
		public void setHardware(String hardware)
		{
			checkLen(hardware, 32);
			this.hardware = hardware;
		}

		/**
		 * The software to match to, * (asterisk) is the wildcard. The maximal length is 32.
		 * 
		 * @return the software
		 */
		public String getSoftware()
		{
			return software;
		}

		/**
		 * Sets the sofware to match to, * (asterisk) is the wildcard. The maximal length is 32.
		 * 
		 * @param software
		 *   the software to set
		 */
		public void setSoftware(String software)
		{
			checkLen(software, 32);
			this.software = software;
		}

		/**
		 * Return the software version to match to, * (asterisk) is the wildcard. The maximal length is 32.
		 * 
		 * @return the softwareVersion
		 */
		public String getSoftwareVersion()
		{
			return softwareVersion;
		}

		/**
		 * Sets the software version to match to, * (asterisk) is the wildcard. The maximal length is 32.
		 * 
		 * @param softwareVersion
		 *   the softwareVersion to set
		 */
		public void setSoftwareVersion(String softwareVersion)
		{
			checkLen(softwareVersion, 32);
			this.softwareVersion = softwareVersion;
		}

		/**
		 * Return the role to match to. This is a free form field. The maximal length is 255.
		 * 
		 * @return the role
		 */
		public String getRole()
		{
			return role;
		}

		/**
		 * Sets the role to match to, this is a free form field. The maximal length is 255.
		 * 
		 * @param role
		 *   the role to set
		 */
		public void setRole(String role)
		{
			checkLen(role, 255);
			this.role = role;
		}

		/**
		 * Return the ipAddress to match to, this is a free form field.
		 * 
		 * @return the ipAddress
		 */
		public String getIpAddress()
		{
			return ipAddress;
		}

		/**
		 * Sets the ip address to match to, this is a free form field. The maximal length is 64.
		 * The asterisk (*) is used for any match. 
		 * 
		 * @param ipAddress
		 *   the ipAddress to set
		 */
		public void setIpAddress(String ipAddress)
		{
			// Null skips the check and is stored as null, unlike name, host type and license
			// category, which store an empty string.
			if (ipAddress != null)
				checkLen(ipAddress, 64);
			this.ipAddress = ipAddress;
		}

		/**
		 * Return the license category to match to.
		 * 
		 * @return the licenseCategory
		 */
		public String getLicenseCategory()
		{
			return licenseCategory;
		}

		/**
		 * Set the licenseCategory to match to. The maximal length is 32.
		 * 
		 * @param licenseCategory the licenseCategory to set. A null values sets an empty (unset) value.
		 */
		public void setLicenseCategory(String licenseCategory)
		{
			// Null becomes an empty string. Unlike name and host type, the value is not
			// uppercased.
			if (licenseCategory == null)
				this.licenseCategory = "";
			else
			{
				checkLen(licenseCategory, 32);
				this.licenseCategory = licenseCategory;
			}
		}

		/**
		 * Returns the not flag (exclude or include).
		 * 
		 * @return the not parameter.
		 */
		public boolean isNot()
		{
			return not;
		}

		/**
		 * A flag that defines if this filter item should be applied for excluding or including a host.
		 * 
		 * @param not If true the host is not included to the agent group, false the host is included in the agent group if all other values of the filter item match
		 */
		public void setNot(boolean not)
		{
			this.not = not;
		}
	}
}
