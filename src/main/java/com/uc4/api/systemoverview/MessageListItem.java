package com.uc4.api.systemoverview;

import com.uc4.api.DateTime;
import com.uc4.communication.ConnectionAttributes;

import org.w3c.dom.Element;

/**
 * This class represents a single message.
 */
public class MessageListItem
{
    private DateTime timestamp;
    private String source;
    private String category;
    private String messageType;
    private String message;
    private String icon;

    /**
     * Creates a new MessageListItem instance
     * @param row the XMLElement which represents a table row
     * @param session the parameters
     */
    public MessageListItem(Element row, ConnectionAttributes session)
    {
        // The timestamp in v0 is read in the session's time zone.
        this.timestamp = new DateTime(row.getAttribute("v0"), session.getSessionTimeZone());
        // Text columns are stored untrimmed; an absent attribute becomes an empty string.
        this.source = row.getAttribute("v1");
        this.category = row.getAttribute("v2");
        this.messageType = row.getAttribute("v3");
        this.message = row.getAttribute("v4");
        // The icon is an ordinary column here (v5), not a separate icon attribute.
        this.icon = row.getAttribute("v5");
    }

    /**
     * Returns the icon of the message
     * @return the icon of the message
     */
    public String getIcon()
    {
        return this.icon;
    }

    /**
     * Returns the date and time of the message
     * @return the date and time of the message
     */
    public DateTime getTimestamp()
    {
        return this.timestamp;
    }

    /**
     * Returns the source of the message
     * @return the source of the message
     */
    public String getSource()
    {
        return this.source;
    }

    /**
     * Returns the category of the message
     * @return the category of the message
     */
    public String getCategory()
    {
        return this.category;
    }

    /**
     * Returns the message type of the message
     * @return the message type of the message
     */
    public String getMessageType()
    {
        return this.messageType;
    }

    /**
     * Returns the text of the message
     * @return the text of the message
     */
    public String getMessage()
    {
        return this.message;
    }
}
