package com.uc4.api.objects;

import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The attributes of a schedule (section ATTR_JSCH): internal account, priority and time zone.
 */
public class ScheduleAttributes
{
	private String intAccount;
	private int priority;
	private UC4TimezoneName timezone;
	/**
	 * False after loading. Any setter makes it true, even one that sets the value already held.
	 */
	private boolean dirty;

	protected ScheduleAttributes(XMLDocument doc)
	{
		Element attr = (Element) doc.getElementsByTagName("ATTR_JSCH").item(0);
		intAccount = doc.getNodeValue(attr, "IntAccount");
		priority = doc.getNodeValueInt(attr, "UC4Priority");
		timezone = new UC4TimezoneName(doc.getNodeValue(attr, "TZ"));
	}

	/**
	 * Writes the whole section once any value was set; an unchanged section is left out.
	 */
	protected void store(XMLDocument doc, Element request)
	{
		if (!dirty) return;
		Element attr = doc.createElement("ATTR_JSCH");
		request.appendChild(attr);
		// All three values are written, including those that were never set.
		doc.appendTextChild(attr, "IntAccount", intAccount);
		// Written as decimal text; for example, 200 becomes "200".
		doc.appendTextChild(attr, "UC4Priority", Integer.toString(priority));
		doc.appendTextChild(attr, "TZ", timezone.getName());
	}

	/**
	 * Returns the internal account
	 *
	 * @return the internal account
	 */
	public String getIntAccount()
	{
		return intAccount;
	}

	/**
	 * Sets the internal account
	 *
	 * @param intAccount the internal account, at most 16 characters
	 */
	public void setIntAccount(String intAccount)
	{
		// A null account throws NullPointerException here. The limit counts UTF-16 chars, so 16 is
		// accepted and 17 is rejected.
		if (intAccount.length() > 16)
		{
			throw new IllegalArgumentException("Int. Account too long. Only 16 characters are allowed.");
		}
		this.intAccount = intAccount;
		dirty = true;
	}

	/**
	 * Returns the priority
	 *
	 * @return the priority
	 */
	public int getPriority()
	{
		return priority;
	}

	/**
	 * Sets the priority
	 *
	 * @param priority the priority (0 - 255)
	 */
	public void setPriority(int priority)
	{
		// Both ends are allowed: 0 and 255 pass, while -1 and 256 throw.
		if (priority < 0 || priority > 255)
			throw new IllegalArgumentException("Priority " + priority + " out of range (0 - 255)");
		this.priority = priority;
		dirty = true;
	}

	/**
	 * Returns the time zone
	 *
	 * @return the time zone
	 */
	public UC4TimezoneName getTimezone()
	{
		return timezone;
	}

	/**
	 * Sets the time zone
	 *
	 * @param timezone the time zone
	 */
	public void setTimezone(UC4TimezoneName timezone)
	{
		this.timezone = timezone;
		dirty = true;
	}
}
