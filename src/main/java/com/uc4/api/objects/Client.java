package com.uc4.api.objects;

import com.uc4.api.UC4TimezoneName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The object class "*Client" represents the UC4 system settings.
 * 
 */
public class Client extends UC4Object
{
	/**
	 * Holds the client attributes and system settings loaded from ATTR_CLNT and the Variables
	 * rows.
	 */
	private Header header;
	private UC4TimezoneName timezone;
	private boolean mibMonitoring;
	private String mibInfo;

	private Map<String, String> allSettings;
	private boolean settingsChanged;

	/** {@inheritDoc} */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session)
	{
		header = new Header(doc);
		Element attr = (Element) doc.getElementsByTagName("ATTR_CLNT").item(0);
		timezone = new UC4TimezoneName(doc.getNodeValue(attr,"TZ"));
		mibMonitoring = doc.getBooleanValue(attr, "MibMonitor");
		mibInfo = doc.getNodeValue(attr, "MibInfo");

		// LinkedHashMap keeps the loaded row order, so stored rows come out in the same order; a
		// duplicate name keeps the last value.
		allSettings = new LinkedHashMap<String, String>();
		// Assumes a Variables element exists; without one the next line throws a
		// NullPointerException.
		Element settings = (Element) doc.getElementsByTagName("Variables").item(0);
		NodeList rows = settings.getElementsByTagName("row");
		int len = rows.getLength();
		for (int i = 0; i < len; i++)
		{
			Element row = (Element) rows.item(i);
			String name = row.getAttribute("Name");
			String value = row.getAttribute("Value");
			allSettings.put(name, value);
		}
	}

	/**
	 * @return access to the JO header values (for advanced use)
	 */
	public Header header()
	{
		return header;
	}

	/**
	 * @return timezone
	 */
	public UC4TimezoneName getTimezone()
	{
		return timezone;
	}

	/**
	 * Changes the time zone.
	 */
	public void setTimezone(UC4TimezoneName timezone)
	{
		// Null is refused because storeContent calls timezone.getName().
		if (timezone == null)
			throw new IllegalArgumentException("timzone parameter cannot be null, use an empty instance to clear the time zone field");
		this.timezone = timezone;
	}

	/**
	 * @return indicates whether the mib monitoring is turned on
	 */
	public boolean isMibMonitoring()
	{
		return mibMonitoring;
	}

	/**
	 * Turn on/off the mib monitoring.
	 */
	public void setMibMonitoring(boolean mibMonitoring)
	{
		this.mibMonitoring = mibMonitoring;
	}

	/**
	 * @return the mib information
	 */
	public String getMibInfo()
	{
		return mibInfo;
	}

	/**
	 * Sets the mib information.
	 */
	public void setMibInfo(String mibInfo)
	{
		this.mibInfo = mibInfo;
	}

	/**
	 * Returns a system setting
	 * 
	 * @param name name of the system setting
	 * @return valur of the system setting
	 */
	public String getSetting(String name)
	{
		return allSettings.get(name);
	}

	/**
	 * Change or add a system setting
	 * 
	 * @param name name of the system setting
	 * @param value new value of the system setting
	 */
	public void setSetting(String name, String value)
	{
		allSettings.put(name, value);
		settingsChanged = true;
	}

	/**
	 * Removes all system settings
	 */
	public void clearSettings()
	{
		allSettings.clear();
		settingsChanged = true;
	}

	/**
	 * @return the number of system settings
	 */
	public int getNumberOfSettings()
	{
		return allSettings.size();
	}

	/**
	 * @return an iterator over all system setting names
	 */
	public Iterator<String> settingNames()
	{
		return new NoRemoveIterator<String>(allSettings.keySet().iterator());
	}

	/** {@inheritDoc} */
	@Override
	public boolean isExecutable()
	{
		return false;
	}

	/** {@inheritDoc} */
	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo)
	{
		header.store(doc, objectElement);
		Element attr = doc.createElement("ATTR_CLNT");
		objectElement.appendChild(attr);
		doc.appendTextChild(attr, "MibMonitor", mibMonitoring);
		doc.appendTextChild(attr, "MibInfo", mibInfo);
		doc.appendTextChild(attr, "TZ", timezone.getName());
		
		// Settings are only sent when changed; an unchanged load writes no CLNTSETTINGS block.
		if (settingsChanged)
		{
			Element settings = doc.createElement("CLNTSETTINGS");
			objectElement.appendChild(settings);
			doc.appendTextChild(settings, "OpenedText", ".");
			Element variables = doc.createElement("Variables");
			// rowCount must equal the number of row elements appended below.
			variables.setAttribute("rowCount", Integer.toString(allSettings.size()));
			settings.appendChild(variables);
			for (Map.Entry<String, String> entry: allSettings.entrySet())
			{
				Element row = doc.createElement("row");
				variables.appendChild(row);
				row.setAttribute("Name", entry.getKey());
				row.setAttribute("Value", entry.getValue());
			}
		}
	}
}
