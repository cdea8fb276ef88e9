package com.uc4.api.systemoverview;

import com.uc4.api.DateTime;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class represents a single ILM partition item.
 */
public class ILMPartitionItem
{
    private final int number;
    private final String parent;
    private final String fileGroupTableSpace;
    private final DateTime start;
    private final int minRunID;
    private final int maxRunID;
    private final int rowCount;
    private final boolean checked;
    private final String icon;
    private final String id;
    private final String dbType;
    private final String stageId;

    /**
     * @param doc the XMLDocument which represents the XML document in table form
     * @param row the XML row node
     * @param session the parameters
     */
    public ILMPartitionItem(XMLDocument doc, Element row, ConnectionAttributes session)
    {
        // The id comes from the row's "id" attribute rather than a vN column, and the icon from
        // "RowIcon".
        this.id = row.getAttribute("id");
        // All fields are final and there are no setters, so an item never changes after being
        // built from its row. An absent text attribute becomes an empty string.
        this.parent = row.getAttribute("v1");
        this.fileGroupTableSpace = row.getAttribute("v4");
        // -1 is passed as the fallback for the partition number, both run IDs and the row count.
        this.number = doc.getIntAttributeValue(row, "v2", -1);
        // The start time is read in the session's time zone.
        this.start = new DateTime(row.getAttribute("v3"), session.getSessionTimeZone());
        this.minRunID = doc.getIntAttributeValue(row, "v5", -1);
        this.maxRunID = doc.getIntAttributeValue(row, "v6", -1);
        this.rowCount = doc.getIntAttributeValue(row, "v7", -1);
        // The checked flag comes from v11, read through the document's boolean helper.
        this.checked = doc.getBooleanAttributeValue(row, "v11");
        this.dbType = row.getAttribute("v10");
        this.stageId = row.getAttribute("v13");
        this.icon = row.getAttribute("RowIcon");
    }

    /**
     * Returns the stage id
     * @return the stage id
     */
    public String getStageId()
    {
        return this.stageId;
    }

    /**
     * Returns the mdat id
     * @return the mdat id
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * Returns the database type
     * @return the database type
     */
    public String getDbType()
    {
        return this.dbType;
    }

    /**
     * Returns the icon to be displayed
     * @return the icon to be displayed
     */
    public String getIcon()
    {
        return this.icon;
    }

    /**
     * Returns the number of rows the partition item holds
     * @return the number of rows the partition item holds
     */
    public int getRowCount()
    {
        return this.rowCount;
    }

    /**
     * Returns whether the partition entry is checked or not
     * @return whether the partition entry is checked or not
     */
    public boolean isChecked()
    {
        return this.checked;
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
