package com.uc4.api;

import com.uc4.communication.ConnectionAttributes;

import org.w3c.dom.Element;

/**
 * Represents one row in the FolderList.
 * <p>
 * Instances of this class are immutable.
 */
public final class FolderListItem implements ITransportable
{
    private final String name;
    private final String type;
    private final String id;
    private final String folderID;
    private final String title;
    private final boolean open;
    private final String openedBy;
    private final String archive1;
    private final String archive2;
    private final int version;
    private final String objectType;
    private final DateTime dateModified;
    /**
     * This field is not final, but it is assigned only in the constructor.
     */
    private boolean link;
    private final String platform;
    private final String subType;

    /**
     * Constructs a FolderListItem, which is a row in the FolderList.
     * 
     * @param session
     *            used to identify the timezone
     * @param row
     *            the XML data
     * @param folderID
     *            see {@link FolderListItem#getFolderID()}
     */
    public FolderListItem(ConnectionAttributes session, Element row, String folderID)
    {
        // Each column is read from a positional attribute "vN". A missing attribute reads as the
        // empty string, so text fields are never null.
        this.folderID = folderID;
        this.id = row.getAttribute("id");
        this.name = row.getAttribute("v0");
        this.type = row.getAttribute("v1");
        this.title = row.getAttribute("v2");
        // An empty or zero v3 gives an empty DateTime in the session timezone. A malformed value
        // throws IllegalArgumentException.
        this.dateModified = new DateTime(row.getAttribute("v3"), session.getSessionTimeZone());
        this.openedBy = row.getAttribute("v4");
        this.objectType = row.getAttribute("v5");
        // "Open" is derived only from a non-empty openedBy.
        this.open = openedBy.length() > 0;
        this.archive1 = row.getAttribute("v6");
        this.archive2 = row.getAttribute("v7");
        // v8 must be an integer. A missing or non-numeric value throws NumberFormatException and
        // no item is built.
        this.version = Integer.parseInt(row.getAttribute("v8"));
        // An item is a link when "OLNK" appears anywhere in v10.
        this.link = row.getAttribute("v10").indexOf("OLNK") != -1;
        this.platform = row.getAttribute("v13");
        this.subType = row.getAttribute("v15");
    }

    /**
     * @return true, if it is a link to another object, false, if it is a standard object.
     */
    public boolean isLink()
    {
        return link;
    }

    /**
     * @return The sub type of the object or the empty string, depending on the value in the object details.
     */
    public String getSubType()
    {
        return subType;
    }

    /**
     * @return The platform of the object or the empty string, depending on the value in the object details.
     */
    public String getPlatform()
    {
        return platform;
    }

    /**
     * @return Date of last modification or {@link DateTime#isEmpty()}
     */
    public DateTime getDateModified()
    {
        return dateModified;
    }

    /**
     * @return First classification value in the details view, or the empty string.
     */
    public String getArchive1()
    {
        return archive1;
    }

    /**
     * @return The object type, for example "FM" for events.
     */
    @Override
    public String getObjectType()
    {
        return objectType;
    }

    /**
     * @return Second classification value in the details view, or the empty string.
     */
    public String getArchive2()
    {
        return archive2;
    }

    /**
     * Returns the ID, which is a Number as string.
     * 
     * @return the ID
     */
    @Override
    public String getId()
    {
        return id;
    }

    /**
     * @return the name
     */
    @Override
    public String getName()
    {
        return name;
    }

    /**
     * Returns true, when the entry has been opened.
     * 
     * @return the open
     */
    public boolean isOpen()
    {
        return open;
    }

    /**
     * @return the user who opened the entry. This will be the empty string, when not set.
     */
    public String getOpenedBy()
    {
        return openedBy;
    }

    /**
     * Returns the Title
     * 
     * @return the title or the empty string.
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * @return the type, which is for example "OBJ" or "DOC"
     */
    public String getType()
    {
        return type;
    }

    /**
     * @return This number represents the internal version this item is currently used.
     */
    public int getVersion()
    {
        return version;
    }

    /**
     * Two RowEntries are equal, when their IDs are identical.
     */
    @Override
    public boolean equals(Object obj)
    {
        // instanceof also returns false for null.
        if (!(obj instanceof FolderListItem))
            return false;

        FolderListItem other = (FolderListItem)obj;
        return other.id.equals(this.id);
    }

    /**
     * @return the ID
     */
    @Override
    public int hashCode()
    {
        // This agrees with equals because equal id strings parse to the same number. A non-numeric
        // id throws NumberFormatException.
        return Integer.parseInt(this.id);
    }

    /**
     * Returns the name
     * 
     * @return the name
     */
    @Override
    public String toString()
    {
        return name;
    }

    /**
     * @return the ID of the containing folder this entry originated from
     */
    @Override
    public String getFolderID()
    {
        return folderID;
    }
}
