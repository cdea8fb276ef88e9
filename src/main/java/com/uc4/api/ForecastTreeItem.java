package com.uc4.api;

import com.uc4.communication.ConnectionAttributes;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents one line of the information in the component tree.
 */
public class ForecastTreeItem
{
    private final String id;
    private final String name;
    private final String objectType;
    private final String state;
    private final String statusText;
    private final DateTime estimatedEnd;
    private final String runtime;
    private final String host;
    private final String platform;
    private final DateTime logicalStart;
    private final ArrayList<ForecastTreeItem> childTasks;

    /**
     * @param session
     *            used to identify the timezone
     * @param row
     *            the row to get the information from
     */
    public ForecastTreeItem(ConnectionAttributes session, Element row)
    {
        this.id = row.getAttribute("id");
        this.name = row.getAttribute("v0");
        // The column numbering differs from ForecastItem: here v1 is the platform, v2 the object
        // type, v3/v4 the dates and v6 the host.
        this.objectType = row.getAttribute("v2");
        this.state = row.getAttribute("v7");
        this.statusText = row.getAttribute("v8");
        this.logicalStart = new DateTime(row.getAttribute("v3"), session.getSessionTimeZone());
        this.estimatedEnd = new DateTime(row.getAttribute("v4"), session.getSessionTimeZone());
        this.runtime = row.getAttribute("v5").trim();
        this.host = row.getAttribute("v6");
        this.platform = row.getAttribute("v1");

        this.childTasks = new ArrayList<>();

        // Children are built recursively from direct child elements named "row". Text and other
        // nodes are skipped, so nesting depth follows the XML.
        final NodeList rows = row.getChildNodes();
        int len = rows.getLength();
        for (int i = 0; i < len; ++i)
        {
            Node n = rows.item(i);
            if (!n.getNodeName().equals("row"))
                continue;
            childTasks.add(new ForecastTreeItem(session, (Element)n));
        }
    }

    /**
     * @return the child tasks
     */
    public List<ForecastTreeItem> getChildTasks()
    {
        // The internal list is returned, so changes made by the caller affect this item.
        return childTasks;
    }

    /**
     * @return the platformType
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
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return the objectType
     */
    public String getObjectType()
    {
        return objectType;
    }

    /**
     * @return the state
     */
    public String getState()
    {
        return state;
    }

    /**
     * @return the statusText
     */
    public String getStatusText()
    {
        return statusText;
    }

    /**
     * @return the estimatedEnd, which might return an empty date (see {@link DateTime#isEmpty()})
     */
    public DateTime getEstimatedEnd()
    {
        return estimatedEnd;
    }

    /**
     * @return the runtime
     */
    public String getRuntime()
    {
        return runtime;
    }

    /**
     * @return the agent
     */
    public String getHost()
    {
        return host;
    }

    /**
     * @return the logicalStart
     */
    public DateTime getLogicalStart()
    {
        return logicalStart;
    }

    @Override
    public String toString()
    {
        return "ForecastTreeItem [name=" + name + ", objectType=" + objectType + ", state=" + state + ", statusText=" + statusText + ", estimatedEnd=" + estimatedEnd
                + ", runtime=" + runtime + ", host=" + host + ", platform=" + platform + ", logicalStart=" + logicalStart + "]";
    }
}
