package com.uc4.api.systemoverview;

import com.uc4.api.DateTime;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class represents a single ILM history item.
 */
public final class ILMHistoryItem
{
    private final int number;
    private final String parent;
    private final String fileGroupTableSpace;
    private final DateTime start;
    private final DateTime end;
    private final int minRunID;
    private final int maxRunID;

    /**
     * Creates a new ILMHistoryItem instance
     * @param doc the XMLDocument which represents the XML document in table form
     * @param row the XML row node
     * @param session the parameters
     */
    public ILMHistoryItem(XMLDocument doc, Element row, ConnectionAttributes session)
    {
        // Columns v0 and v5 to v10 are read by name; a missing attribute comes back from the DOM
        // as an empty string.
        this.parent = row.getAttribute("v0");
        this.fileGroupTableSpace = row.getAttribute("v6");
        // -1 is passed as the fallback for the partition number and both run IDs.
        this.number = doc.getIntAttributeValue(row, "v5", -1);
        // Both timestamps are read in the session's time zone, not the server's.
        this.start = new DateTime(row.getAttribute("v9"), session.getSessionTimeZone());
        this.end = new DateTime(row.getAttribute("v10"), session.getSessionTimeZone());
        this.minRunID = doc.getIntAttributeValue(row, "v7", -1);
        this.maxRunID = doc.getIntAttributeValue(row, "v8", -1);
    }

    /**
     * Returns the partition number
     * @return the partition number
     */
    public int getNumber()
    {
        return this.number;
    }

    /**
     * Returns the parent table
     * @return the parent table
     */
    public String getParent()
    {
        return this.parent;
    }

    /**
     * Returns the file group/table space
     * @return the file group/table space
     */
    public String getFileGroupTableSpace()
    {
        return this.fileGroupTableSpace;
    }

    /**
     * Returns the date and time of life cycle start
     * @return the date and time of life cycle start
     */
    public DateTime getStart()
    {
        return this.start;
    }

    /**
     * Returns the date and time of life cycle end
     * @return the date and time of life cycle end
     */
    public DateTime getEnd()
    {
        return this.end;
    }

    /**
     * Returns the minimum run ID
     * @return the minimum run ID
     */
    public int getMinRunID()
    {
        return this.minRunID;
    }

    /**
     * Returns the maximum run ID
     * @return the maximum run ID
     */
    public int getMaxRunID()
    {
        return this.maxRunID;
    }
}
