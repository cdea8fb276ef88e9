package com.uc4.api.systemoverview;

import com.uc4.api.DateTime;
import com.uc4.communication.ConnectionAttributes;

import org.w3c.dom.Element;

/**
 * This class represents a single server item.
 */
public class ServerListItem
{
    private final String id;  
    private final String name;    
    private final char type;
    private final String version;
    private final String ipAddress;
    private final int port;
    private final String hostName;
    private final int b01;
    private final int b10;
    private final int b60;
    private final String processId;
    private final DateTime serverTime;
    private final int numberOfConnections;
    private final boolean active;
    private final String timeDifference;
    private final String role;
    private final boolean isLinked;
    private final String netArea;
    private final String mqSetOwn;
    private final String mqSetActive;
    
    /**
     * Creates a new ServerListItem instance
     * @param row the XMLElement which represents a table row
     * @param session the parameters
     */
    public ServerListItem(Element row, ConnectionAttributes session)
    {
         this.id = row.getAttribute("id");
         this.name = row.getAttribute("v0");
         // Only the first character is kept. An empty v1 makes charAt(0) throw
         // StringIndexOutOfBoundsException.
         this.type = row.getAttribute("v1").charAt(0);
         // Version, address, host name, process id and time difference are trimmed.
         this.version = row.getAttribute("v2").trim();
         this.ipAddress = row.getAttribute("v3").trim();
         // Port, the three b columns and the connection count are not trimmed before
         // Integer.parseInt, so they must be plain digits. Empty or padded text throws
         // NumberFormatException.
         this.port = Integer.parseInt(row.getAttribute("v4"));
         this.hostName = row.getAttribute("v5").trim();
         this.b01 = Integer.parseInt(row.getAttribute("v6"));
         this.b10 = Integer.parseInt(row.getAttribute("v7"));
         this.b60 = Integer.parseInt(row.getAttribute("v8"));
         this.processId = row.getAttribute("v9").trim();
         this.timeDifference = row.getAttribute("v10").trim();
         // Active only when v12 is exactly "srv_act". Any other icon name means inactive.
         this.active = row.getAttribute("v12").equals("srv_act");
         // The server time is read in the session's time zone.
         this.serverTime = new DateTime(row.getAttribute("v13"), session.getSessionTimeZone());
         this.numberOfConnections = Integer.parseInt(row.getAttribute("v14"));
         this.role = row.getAttribute("v15");
         // Linked only for the exact text "1".
         this.isLinked = row.getAttribute("v16").equals("1");
         // Net area and both MQ set names are stored untrimmed.
         this.netArea = row.getAttribute("v17");
         this.mqSetOwn = row.getAttribute("v18");
         this.mqSetActive = row.getAttribute("v19");
    }

    /**
     * Returns the server id
     * @return the server id
     */
    public String getId()
    {
        return this.id;
    }
    
    /**
     * Returns the net area
     * @return the net area
     */
    public String getNetArea()
    {
        return this.netArea;
    }
    
    /**
     * Returns whether or not the server is linked
     * @return whether or not the server is linked
     */
    public boolean isLinked()
    {
        return this.isLinked;
    }
    
    /**
     * Returns the role of the server
     * @return the role of the server
     */
    public String getRole()
    {
        return this.role;
    }
    
    /**
     * Returns the time difference of the server to the request server
     * @return the time difference of the server to the request server
     */
    public String getTimeDifference()
    {
        return this.timeDifference;
    }
    
    /**
     * Returns the b01 level of the server
     * @return the b01 level of the server
     */
    public int getB01()
    {
        return this.b01;
    }
    
    /**
     * Returns the b10 level of the server
     * @return the b10 level of the server
     */
    public int getB10()
    {
        return this.b10;
    }
    
    /**
     * Returns the b60 level of the server
     * @return the b60 level of the server
     */
    public int getB60()
    {
        return this.b60;
    }
    
    /**
     * Returns the host name of the server
     * @return the host name of the server
     */
    public String getHostName()
    {
        return this.hostName;
    }
    
    /**
     * Returns the ip address of the server
     * @return the ip address of the server
     */
    public String getIpAddress()
    {
        return this.ipAddress;
    }
    
    /**
     * Returns the name of the server
     * @return the name of the server
     */
    public String getName()
    {
        return this.name;
    }
    
    /**
     * Returns the number of connections of the server
     * @return the number of connections of the server
     */
    public int getConnections()
    {
        return this.numberOfConnections;
    }
    
    /**
     * Returns the port of the server
     * @return the port of the server
     */
    public int getPort()
    {
        return this.port;
    }
    
    /**
     * Returns the process id of the server
     * @return the process id of the server
     */
    public String getProcessId()
    {
        return this.processId;
    }
    
    /**
     * Returns the server time of the server
     * @return the server time of the server
     */
    public DateTime getServerTime()
    {
        return this.serverTime;
    }
    
    /**
     * Returns the type of the server
     * @return the type of the server
     */
    public char getType()
    {
        return this.type;
    }
    
    /**
     * Returns the version of the server
     * @return the version of the server
     */
    public String getVersion()
    {
        return this.version;
    }
    
    /**
     * Returns whether or not the server is active
     * @return whether or not the server is active
     */
    public boolean isActive()
    {
        return this.active;
    }

    /**
     * Returns the own MQ set of the server
     * @return the own MQ set of the server
     */
    public String getMqSetOwn()
    {
        return this.mqSetOwn;
    }
    
    /**
     * Returns the active MQ set of the server
     * @return the active MQ set of the server
     */
    public String getMqSetActive()
    {
        return this.mqSetActive;
    }

    /**
     * Equality uses only the name, so two rows with the same name but a different id, port or host
     * are equal.
     */
    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof ServerListItem))
        {
            return false;
        }
        ServerListItem otherEntry = (ServerListItem) other;
        return otherEntry.getName().equals(this.name);
    }
    
    @Override
    public int hashCode()
    {
        // Built from the name alone to stay consistent with equals.
        return this.name.hashCode();
    }
    
    @Override
    public String toString() 
    {
        return this.name;
    }
}
