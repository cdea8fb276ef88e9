package com.uc4.api;

import com.uc4.communication.ConnectionAttributes;

import org.w3c.dom.Element;

/**
 * Represents one line of the forecast list.
 * <p>
 * Instances of this class are immutable.
 */
public final class ForecastItem
{

    private final DateTime logicalStart;
    private final String id;
    private final DateTime estimatedEnd;
    private final String objectType;
    private final String lastMessage;
    private final String runtime;
    private final String state;
    private final String statusText;
    private final String user;
    private final String name;
    private final String platform;

    /**
     * Constructs an item of the forecast list.
     * 
     * @param session
     *            the session, to identify the timezone
     * @param row
     *            the row to get the information from
     */
    public ForecastItem(ConnectionAttributes session, Element row)
    {
        // The column numbering differs from ForecastTreeItem (for example, v1 is the user here but
        // the platform there).
        this.id = row.getAttribute("id");
        this.name = row.getAttribute("v0");
        this.user = row.getAttribute("v1");
        // Both dates are read in the session timezone. An empty attribute yields an empty
        // DateTime, and a malformed one throws IllegalArgumentException.
        this.logicalStart = new DateTime(row.getAttribute("v2"), session.getSessionTimeZone());
        this.estimatedEnd = new DateTime(row.getAttribute("v3"), session.getSessionTimeZone());
        this.statusText = row.getAttribute("v4");
        this.objectType = row.getAttribute("v5");
        this.state = row.getAttribute("v6");
        // Only runtime and lastMessage are trimmed; all other columns are kept as received.
        this.runtime = row.getAttribute("v7").trim();
        this.lastMessage = row.getAttribute("v8").trim();
        this.platform = row.getAttribute("v9");
    }

    /**
     * @return the platform
     */
    public String getPlatform()
    {
        return platform;
    }

    /**
     * @return the id
     */
    public String getId()
    {
        return id;
    }

    /**
     * Start time (logical start). It might be in the past.
     * 
     * @return the logicalStart
     */
    public DateTime getLogicalStart()
    {
        return logicalStart;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the user
     */
    public String getUser()
    {
        return user;
    }

    /**
     * @return the estimatedEnd, which might return an empty date (see {@link DateTime#isEmpty()})
     */
    public DateTime getEstimatedEnd()
    {
        return estimatedEnd;
    }

    /**
     * @return the statusText
     */
    public String getStatusText()
    {
        return statusText;
    }

    /**
     * @return the state
     */
    public String getState()
    {
        return state;
    }

    /**
     * @return the objectType
     */
    public String getObjectType()
    {
        return objectType;
    }

    /**
     * @return the runtime
     */
    public String getRuntime()
    {
        return runtime;
    }

    /**
     * @return the lastMessage
     */
    public String getLastMessage()
    {
        return lastMessage;
    }

    @Override
    public String toString()
    {
        // The DateTime fields print through DateTime.toString, so an empty date appears as "
        // 00:00:00".
        return "ForecastItem [logicalStart=" + logicalStart + ", name=" + name + ", user=" + user + ", estimatedEnd=" + estimatedEnd + ", statusText=" + statusText
                + ", state=" + state + ", objectType=" + objectType + ", runtime=" + runtime + ", lastMessage=" + lastMessage + ", platform=" + platform + "]";
    }

}
