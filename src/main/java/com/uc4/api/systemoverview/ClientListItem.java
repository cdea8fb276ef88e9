package com.uc4.api.systemoverview;

import com.uc4.api.UC4TimezoneName;

import org.w3c.dom.Element;

/**
 * Contains information about a client.
 */
public class ClientListItem
{
	private String id;
	private String title;
	private int client;
	private UC4TimezoneName timezone;
	private boolean clientActive;
	private int numberOfObjects;
	private int numberOfActivities;
	private int numberOfUsers;
	private String mibMonitor;
	private String mibInfo;
	private int priority;
	private int taskPriority;
	
	/**
	 * Columns v0 and v4 to v10 except v7 and v8 are parsed as integers and throw
	 * NumberFormatException if missing or not numeric.
	 */
	public ClientListItem(Element row)
	{
		this.id = row.getAttribute("id");
		this.client = Integer.parseInt(row.getAttribute("v0"));
		this.title = row.getAttribute("v1");
		this.timezone = new UC4TimezoneName(row.getAttribute("v2"));
		
		// Active when the v12 state contains "go" anywhere, not only when it is equal to it; v3
		// and v11 are not read.
		this.clientActive = row.getAttribute("v12").indexOf("go") != -1;
		
		this.numberOfObjects = Integer.parseInt(row.getAttribute("v4"));
		this.numberOfActivities = Integer.parseInt(row.getAttribute("v5"));
		this.numberOfUsers = Integer.parseInt(row.getAttribute("v6"));
		this.mibMonitor = row.getAttribute("v7");
		this.mibInfo = row.getAttribute("v8");
		this.priority = Integer.parseInt(row.getAttribute("v9"));
		this.taskPriority = Integer.parseInt(row.getAttribute("v10"));
	}
	
	/**
	 * Indicates whether a client is active or not.
	 */
	public boolean isClientActive()
	{
		return clientActive;
	}
	
	
	public int getClient()
	{
		return client;
	}
	
	/**
	 * Returns the MIB info.
	 * @return MIB info
	 */
	public String getMibInfo()
	{
		return mibInfo;
	}
	
	
	/**
	 * Returns the number of the connected Monitor.
	 * @return Monitor
	 */
	public String getMibMonitor()
	{
		return mibMonitor;
	}
	
	
	/**
	 * Returns the number of the assigned priority.
	 * @return Priority
	 */
	public int getPriority()
	{
		return priority;
	}
	
	
	/**
	 * Returns the number of the assigned priority for Job.
	 * @return TaskPriority
	 */
	public int getTaskPriority()
	{
		return taskPriority;
	}

	
	/**
	 * Returns the number of Activities.
	 * @return Activities
	 */
	public int getNumberOfActivities()
	{
		return numberOfActivities;
	}
	
	/**
	 * Returns the number of Objects.
	 * @return Objects
	 */
	public int getNumberOfObjects()
	{
		return numberOfObjects;
	}
	
	
	/**
	 * Returns the number of users with access to the client.
	 * @return users
	 */
	public int getNumberOfUsers()
	{
		return numberOfUsers;
	}
	

	/**
	 * Returns the timezone of the client.
	 * @return Timezone
	 */
	public UC4TimezoneName getTimezone()
	{
		return timezone;
	}

	
	/**
	 * Returns the title of the client.
	 * @return Title
	 */
	public String getTitle()
	{
		return title;
	}
	
	/**
	 * Returns id that identifies the client on server.
	 * @return Id
	 */
	public String getId()
	{
		return id;
	}
	
	/**
	 * Title, not client number, is the display string.
	 */
	@Override
	public String toString()
	{
		return title;
	}

}
