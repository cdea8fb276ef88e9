package com.uc4.api.objects;

import com.uc4.api.Time;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents a JobPlan Checkpoint
 */
@Deprecated
public class JobPlanCheckpoint
{	
	private boolean timeCheckpoint;
	private int daysAfterJobPlanActivation;
	private Time time;
	private UC4TimezoneName timezone;
	private UC4ObjectName execute;
	/**
	 * True only when the task element had no checkpoint child; store then writes nothing, so a
	 * missing checkpoint stays missing.
	 */
	private boolean doNotStore;
	
	/**
	 * Defaults to time "00:00" with an empty timezone and execute name; doNotStore stays false, so
	 * store writes it.
	 */
	protected JobPlanCheckpoint( )
	{
		time = new Time("00:00");
		timezone = new UC4TimezoneName("");
		execute = new UC4ObjectName("");
	}	
	
	protected JobPlanCheckpoint(XMLDocument doc, Element task) 
	{	
		Element checkpoint = (Element)task.getElementsByTagName("checkpoint").item( 0 );
		if(checkpoint == null) 
		{
			// Returns with time, timezone and execute left null, so their getters return null for
			// such a checkpoint.
			doNotStore = true;
			return;
		}
		timeCheckpoint = doc.getBooleanAttributeValue(checkpoint, "TcpOn");
		// 0 is passed as the default. The 0 to 99 range of the setter is not applied here.
		daysAfterJobPlanActivation = doc.getIntAttributeValue(checkpoint, "TcpADays", 0);
		time = new Time(checkpoint.getAttribute( "TcpATime" ));
		timezone = new UC4TimezoneName(checkpoint.getAttribute( "TcpATimeTZ" ));
		execute = new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK+checkpoint.getAttribute( "TcpExecute" ));
	}
	
	protected void store(XMLDocument doc, Element task)
	{
		if(doNotStore) return;
		Element checkpoint = doc.createElement( "checkpoint" );
		task.appendChild( checkpoint );
		// The flag is stored as "1" or "0", matching the boolean read in the constructor.
		checkpoint.setAttribute( "TcpOn", timeCheckpoint ? "1" : "0" );
		checkpoint.setAttribute( "TcpADays",  Integer.toString(daysAfterJobPlanActivation) );
		checkpoint.setAttribute( "TcpATime", time.toString() );
		checkpoint.setAttribute( "TcpATimeTZ", timezone.getName() );
		checkpoint.setAttribute( "TcpExecute", execute.getName());
	}	

	/**
	 * Returns if checkpoint is time checkpoint
	 * @return true if it is a time checkpoint
	 */
	public boolean isTimeCheckpoint()
	{
		return timeCheckpoint;
	}

	/**
	 * sets if checkpoint is time checkpoint
	 * @param timeCheckpoint true for time checkpoint
	 */
	public void setTimeCheckpoint( boolean timeCheckpoint )
	{
		this.timeCheckpoint = timeCheckpoint;
	}

	/**
	 * Sets the days after which the checkpoint should be set 
	 * @param aDays Value between 0 and 99 to indicate days, after how much days after JobPlan Activation checkpoint should be set
	 */
	public void setDaysAfterJobPlanActivation( int aDays )
	{
		// Accepts 0 to 99 inclusive; any other value leaves the field unchanged.
		if (aDays < 0 || aDays > 99) throw new IllegalArgumentException("Days after JobPlan activation: Permitted values: 0 - 99");
		this.daysAfterJobPlanActivation = aDays;
	}

	/**
	 * returns the time when the checkpoint should be set
	 * @return the time
	 */
	public Time getTime()
	{
		return time;
	}

	/**
	 * sets the time when the checkpoint should be set
	 * @param atime the time to set
	 */
	public void setTime( Time atime )
	{
		this.time = atime;
	}

	/**
	 * returns the timezone in which the given time should be calculated
	 * @return the timezone for the checkpoint expression
	 */
	public UC4TimezoneName getTimezone()
	{
		return timezone;
	}

	/**
	 * Sets the timezone in which the given time should be calculated
	 * @param timezone the timezone to set
	 */
	public void setTimezone( UC4TimezoneName timezone )
	{
		this.timezone = timezone;
	}

	/**
	 * Returns the amount of days after which the checkpoint should be set or 0
	 * @return the days after JobPlan activation
	 */
	public int getDaysAfterJobPlanActivation()
	{
		return daysAfterJobPlanActivation;
	}

	/**
	 * @return the execute
	 */
	public UC4ObjectName getExecute()
	{
		return execute;
	}

	/**
	 * @param execute the execute to set
	 */
	public void setExecute( UC4ObjectName execute )
	{
		this.execute = execute;
	}		
}
