package com.uc4.api.systemoverview;

import com.uc4.api.DateTime;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class represents a single license item.
 */
public final class LicenseListItem
{
    private final String platform;
    private final char licenseClass;
    private final String category;
    private final DateTime date;
    private final int count;
    private final boolean event;
    private final int processors;
    private final String restriction;
    private final String used;

    /**
     * Creates a new LicenseListItem instance
     * @param doc the XMLDocument which represents the XML document in table form
     * @param row the XML row node
     * @param session the parameters
     */
    public LicenseListItem(XMLDocument doc, Element row, ConnectionAttributes session)
    {
        this.platform = row.getAttribute("v0");
        // Only the first character is kept. An empty or absent v1 makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        this.licenseClass = row.getAttribute("v1").charAt(0);
        this.category = row.getAttribute("v2");
        // The date text is trimmed before parsing, and parsed in the session's time zone.
        this.date = new DateTime(row.getAttribute("v3").trim(), session.getSessionTimeZone());
        // Count and processors fall back to 0, not -1 as in the partition lists.
        this.count = doc.getIntAttributeValue(row, "v4", 0);
        this.event = doc.getBooleanAttributeValue(row, "v5");
        this.processors = doc.getIntAttributeValue(row, "v6", 0);
        this.restriction = row.getAttribute("v7");
        // The usage text is trimmed, while platform, category and restriction are kept exactly as
        // delivered.
        this.used = row.getAttribute("v9").trim();
    }

    /**
     * Returns the platform of the license
     * @return the platform of the license
     */
    public String getPlatform()
    {
        return this.platform;
    }

    /**
     * Returns the class of the license
     * @return the class of the license
     */
    public char getLicenseClass()
    {
        return this.licenseClass;
    }

    /**
     * Returns the category of the license
     * @return the category of the license
     */
    public String getCategory()
    {
        return this.category;
    }

    /**
     * Returns the expire date of the license
     * @return the expire date of the license
     */
    public DateTime getExpireDate()
    {
        return this.date;
    }

    /**
     * Returns the count or events
     * @return the count or events
     */
    public int getCount()
    {
        return this.count;
    }

    /**
     * Returns whether or not the event-based license is used
     * @return whether or not the event-based license is used
     */
    public boolean isEvent()
    {
        return this.event;
    }

    /**
     * Returns the number of processors
     * @return the number of processors
     */
    public int getProcessors()
    {
        return this.processors;
    }

    /**
     * Returns the restriction of the license
     * @return the restriction of the license
     */
    public String getRestriction()
    {
        return this.restriction;
    }

    /**
     * Returns the usage of resource managers
     * @return the usage of resource managers
     */
    public String getUsage()
    {
        return this.used;
    }
}
