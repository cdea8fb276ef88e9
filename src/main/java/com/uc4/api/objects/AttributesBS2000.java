package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Host attributes of jobs running on a BS2000 agent.
 */
public class AttributesBS2000 implements IHostAttributes
{
	private boolean sysoutDatabase;
	private boolean sysoutFile;
	private boolean sysoutErrorOnly;
	private boolean syslstDatabase;
	private boolean syslstFile;
	private boolean syslstErrorOnly;
	private int priority;
	private int maxCPU;
	private boolean express;
	private String jobclass;
	private String orderName;
	private String enterParameter;
	/**
	 * Cleared by load and set by every setter. While false, store writes nothing at all.
	 */
	private boolean dirty;

	/** {@inheritDoc} */
	public void load(XMLDocument doc, Element hostAttr)
	{
		// Element names must match those in store. SYSOUT flags use the "Output*" names and SYSLST
		// flags use "Lst*".
		this.sysoutDatabase        = doc.getBooleanValue(hostAttr, "OutputDb");
		this.sysoutErrorOnly       = doc.getBooleanValue(hostAttr, "OutputDbErr");
		this.sysoutFile            = doc.getBooleanValue(hostAttr, "OutputFile");
		
		this.syslstDatabase        = doc.getBooleanValue(hostAttr, "LstDb");
		this.syslstErrorOnly       = doc.getBooleanValue(hostAttr, "LstDbErr");
		this.syslstFile            = doc.getBooleanValue(hostAttr, "LstFile");

		this.priority              = doc.getNodeValueInt(hostAttr, "Priority");
		this.express               = doc.getBooleanValue(hostAttr, "Express");
		this.maxCPU                = doc.getNodeValueInt(hostAttr, "MaxCPU");
		this.jobclass              = doc.getNodeValue(hostAttr, "JobClass");
		this.orderName             = doc.getNodeValue(hostAttr, "OrderName");
		this.enterParameter        = doc.getNodeValue(hostAttr, "EnterParameter");
		// Reset after reading, so loaded values alone are never written back.
		this.dirty = false;
	}

	/** {@inheritDoc} */
	public void store(XMLDocument doc, Element objectElement)
	{
		// An unmodified instance adds no ATTR_BS2000 element to the object.
		if (!this.dirty)
			return;
		
		final Element hostAttr = doc.createElement(name());
		objectElement.appendChild(hostAttr);
		
		// Once any setter has run, all twelve fields are written, including unchanged loaded
		// values.
		doc.appendTextChild(hostAttr, "OutputDb",       sysoutDatabase);
		doc.appendTextChild(hostAttr, "OutputDbErr",    sysoutErrorOnly);
		doc.appendTextChild(hostAttr, "OutputFile",     sysoutFile);
		
		doc.appendTextChild(hostAttr, "LstDb",          syslstDatabase);
		doc.appendTextChild(hostAttr, "LstDbErr",       syslstErrorOnly);
		doc.appendTextChild(hostAttr, "LstFile",        syslstFile);
		
		doc.appendTextChild(hostAttr, "Priority",       priority);
		doc.appendTextChild(hostAttr, "Express",        express);
		doc.appendTextChild(hostAttr, "MaxCPU",         maxCPU);
		doc.appendTextChild(hostAttr, "JobClass",       jobclass);
		doc.appendTextChild(hostAttr, "OrderName",      orderName);
		doc.appendTextChild(hostAttr, "EnterParameter", enterParameter);
	}
	
	/**
	 * true if the SYSLST should be logged to a UC4 database
	 * 
	 * @return the syslstDatabase
	 */
	public boolean isSyslstDatabase()
	{
		return syslstDatabase;
	}

	/**
	 * Set this flag to true to log SYSLST to a UC4 database
	 * 
	 * @param syslstDatabase the syslstDatabase to set
	 */
	public void setSyslstDatabase(boolean syslstDatabase)
	{
		this.syslstDatabase = syslstDatabase;
		dirty = true;
	}

	/**
	 * true if only jobs with an error RC should log their SYSLST
	 * 
	 * @return the syslstErrorOnly
	 */
	public boolean isSyslstErrorOnly()
	{
		return syslstErrorOnly;
	}

	/**
	 * Set this flag to true if only jobs with an error RC should log their SYSLST
	 * 
	 * @param syslstErrorOnly the syslstErrorOnly to set
	 */
	public void setSyslstErrorOnly(boolean syslstErrorOnly)
	{
		this.syslstErrorOnly = syslstErrorOnly;
		dirty = true;
	}

	/**
	 * true if the SYSLST should be written to a file
	 * 
	 * @return the syslstFile
	 */
	public boolean isSyslstFile()
	{
		return syslstFile;
	}

	/**
	 * Set this flag to true to write the SYSLST to a file
	 * 
	 * @param syslstFile the syslstFile to set
	 */
	public void setSyslstFile(boolean syslstFile)
	{
		this.syslstFile = syslstFile;
		dirty = true;
	}

	/**
	 * true if the SYSOUT should be logged to a UC4 database
	 * 
	 * @return the sysoutDatabase
	 */
	public boolean isSysoutDatabase()
	{
		return sysoutDatabase;
	}

	/**
	 * Set this flag to true to log SYSOUT to a UC4 database
	 * 
	 * @param sysoutDatabase the sysoutDatabase to set
	 */
	public void setSysoutDatabase(boolean sysoutDatabase)
	{
		this.sysoutDatabase = sysoutDatabase;
		dirty = true;
	}

	/**
	 * true if only jobs with an error RC should log their SYSOUT
	 * 
	 * @return the sysoutErrorOnly
	 */
	public boolean isSysoutErrorOnly()
	{
		return sysoutErrorOnly;
	}

	/**
	 * Set this flag to true if only jobs with an error RC should log their SYSOUT
	 * 
	 * @param sysoutErrorOnly the sysoutErrorOnly to set
	 */
	public void setSysoutErrorOnly(boolean sysoutErrorOnly)
	{
		this.sysoutErrorOnly = sysoutErrorOnly;
		dirty = true;
	}

	/**
	 * true if the SYSOUT should be written to a file
	 * 
	 * @return the sysoutFile
	 */
	public boolean isSysoutFile()
	{
		return sysoutFile;
	}

	/**
	 * Set this flag to true to write the SYSOUT to a file
	 * 
	 * @param sysoutFile the sysoutFile to set
	 */
	public void setSysoutFile(boolean sysoutFile)
	{
		this.sysoutFile = sysoutFile;
		dirty = true;
	}

	/**
	 * Enter parameter (up to 255 Unicode characters) 
	 * 
	 * @return the enterParameter
	 */
	public String getEnterParameter()
	{
		return enterParameter;
	}

	/**
	 * Sets the enter parameter (up to 255 Unicode characters). The value will be coerced to uppercase.
	 * 
	 * @param enterParameter the enterParameter to set
	 * @exception IllegalArgumentException if the value is longer than 255 characters
	 */
	public void setEnterParameter(String enterParameter)
	{
		// Null throws NullPointerException. The limit is checked before uppercasing in the default
		// locale.
		if (enterParameter.length() > 255)
			throw new IllegalArgumentException("Enter parameter too long (255):" + enterParameter.length());
		this.enterParameter = enterParameter.toUpperCase();
		dirty = true;
	}

	/**
	 * Return the express flag.
	 * 
	 * @return the express
	 */
	public boolean isExpress()
	{
		return express;
	}

	/**
	 * Set the express flag.
	 * 
	 * @param express the express to set
	 */
	public void setExpress(boolean express)
	{
		this.express = express;
		dirty = true;
	}

	/**
	 * Identification of the job class.
	 * 
	 * @return the jobclass
	 */
	public String getJobclass()
	{
		return jobclass;
	}

	/**
	 * Sets the identification of the job class. The value will be coerced to uppercase.
	 * 
	 * @param jobclass the jobclass to set
	 * @exception IllegalArgumentException if the value is longer than 8 characters
	 */
	public void setJobclass(String jobclass)
	{
		// The 8-character limit applies to the value before uppercasing.
		if (jobclass.length() > 8)
			throw new IllegalArgumentException("Job class too long (8):" + jobclass.length());
		this.jobclass = jobclass.toUpperCase();
		dirty = true;
	}

	/**
	 * The maximum CPU time. The legal range is between 0 and 32767 (dec).
	 * 
	 * @return the maxCPU
	 */
	public int getMaxCPU()
	{
		return maxCPU;
	}

	/**
	 * Sets the maximum CPU time. The legal range is between 0 and 32767 (dec).
	 * 
	 * @param maxCPU the maxCPU to set
	 * @exception IllegalArgumentException if the value is outside of the legal range. 
	 */
	public void setMaxCPU(int maxCPU)
	{
		// The range 0 to 32767 is inclusive. On rejection, the value and the dirty flag are left
		// unchanged because the throw comes first.
		if (maxCPU < 0 || maxCPU > 32767)
			throw new IllegalArgumentException("CPU time out of range (0 - 32767):" + maxCPU);
		this.maxCPU = maxCPU;
		dirty = true;
	}

	/**
	 * Return the order name.
	 * 
	 * @return the orderName
	 */
	public String getOrderName()
	{
		return orderName;
	}

	/**
	 * Set the order name (up to 8 characters). The value will be coerced to uppercase.
	 * 
	 * @param orderName the orderName to set
	 * @exception IllegalArgumentException if the value is longer than 8 characters
	 */
	public void setOrderName(String orderName)
	{
		// Same as the job class: at most 8 characters, checked before uppercasing.
		if (orderName.length() > 8)
			throw new IllegalArgumentException("Order name too long (8):" + orderName.length());
		this.orderName = orderName.toUpperCase();
		dirty = true;
	}

	/**
	 * Return the priority. The legal range is between 0 and 255.
	 * 
	 * @return the priority
	 */
	public int getPriority()
	{
		return priority;
	}

	/**
	 * Set the priority. The legal range is between 0 and 255.
	 * 
	 * @param priority the priority to set
	 * @exception IllegalArgumentException if the value is outside of the legal range. 
	 */
	public void setPriority(int priority)
	{
		// The range 0 to 255 is inclusive. A rejected value changes neither the field nor dirty.
		if (priority < 0 || priority > 255)
			throw new IllegalArgumentException("Priority out of range (0-255):" + priority);
		this.priority = priority;
		dirty = true;
	}

	/**
	 * Return the number of fields
	 * 
	 * @return the number of fields
	 */
	public int fieldCount()
	{
		// Must equal the twelve child elements written by store; update both when adding a field.
		return 12;
	}

	/** {@inheritDoc} */
	public String name()
	{
		return "ATTR_BS2000";
	}
}
