/*
 * Holds a set of host attributes that is read from and written to an ATTR_OS400 XML element:
 * report flags, a spool mode, one of three script types, and job name, priority, description,
 * queue and routing data. load fills every field from the element's children and clears the dirty
 * flag. Each setter checks its input, upper-cases strings and sets the flag. store appends a new
 * element only when the flag is set.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class AttributesOS400 implements IHostAttributes
{

	/**
	 * The three script types that type can take; store writes each one as its own boolean child
	 * (CMD, ILECL, REXX).
	 */
	private static final int TYPE_CMD = 0;
	private static final int TYPE_ILE_CL = 1;
	private static final int TYPE_REXX = 2;

	private boolean reportDatabase;
	private boolean reportFile;
	private boolean reportErrorOnly;
	/**
	 * True selects QPJOBLOG spooling and false means spool all, so one boolean holds both modes.
	 */
	private boolean qpjoblog;
	private int type;
	private String jobName;
	private int priority;
	private String jobDescription;
	private String jobQueue;
	private String routingData;

	/**
	 * Every setter sets it and load clears it; store writes nothing while it is false.
	 */
	private boolean dirty;

	public int fieldCount()
	{
		return 13;
	}

	public void load(XMLDocument doc, Element hostAttr)
	{
		reportDatabase = doc.getBooleanValue(hostAttr, "OutputDb");
		reportErrorOnly = doc.getBooleanValue(hostAttr, "OutputDbErr");
		reportFile = doc.getBooleanValue(hostAttr, "OutputFile");
		qpjoblog = doc.getBooleanValue(hostAttr, "QPJOBLOG");
		// Starts from TYPE_CMD, then passes each flag, its constant and the current type to
		// setIfInitial in CMD, ILECL, REXX order, keeping each result.
		type = TYPE_CMD;
		type = doc.setIfInitial(doc.getBooleanValue(hostAttr, "CMD"), TYPE_CMD, type);
		type = doc.setIfInitial(doc.getBooleanValue(hostAttr, "ILECL"), TYPE_ILE_CL, type);
		type = doc.setIfInitial(doc.getBooleanValue(hostAttr, "REXX"), TYPE_REXX, type);
		jobName = doc.getNodeValue(hostAttr, "JobName");
		// 99 is passed as the third argument, the top of the range setPriority accepts.
		priority = doc.getNodeValueInt(hostAttr, "Priority", 99);
		jobDescription = doc.getNodeValue(hostAttr, "JobDescription");
		jobQueue = doc.getNodeValue(hostAttr, "JobQueue");
		routingData = doc.getNodeValue(hostAttr, "RootingData");

		dirty = false;

	}

	public String name()
	{
		return "ATTR_OS400";
	}

	public void store(XMLDocument doc, Element objectElement)
	{
		// Unchanged attributes produce no element at all, not even an empty one.
		if (!dirty)
			return;

		Element hostAttr = doc.createElement(name());
		objectElement.appendChild(hostAttr);

		doc.appendTextChild(hostAttr, "OutputDb", reportDatabase);
		doc.appendTextChild(hostAttr, "OutputDbErr", reportErrorOnly);
		doc.appendTextChild(hostAttr, "OutputFile", reportFile);
		doc.appendTextChild(hostAttr, "QPJOBLOG", qpjoblog);
		// ALL is written as the negation of QPJOBLOG, e.g. qpjoblog false gives QPJOBLOG false and
		// ALL true.
		doc.appendTextChild(hostAttr, "ALL", !qpjoblog);
		doc.appendTextChild(hostAttr, "CMD", doc.compare(type, TYPE_CMD));
		doc.appendTextChild(hostAttr, "ILECL", doc.compare(type, TYPE_ILE_CL));
		doc.appendTextChild(hostAttr, "REXX", doc.compare(type, TYPE_REXX));

		doc.appendTextChild(hostAttr, "JobName", jobName);
		doc.appendTextChild(hostAttr, "Priority", priority);
		doc.appendTextChild(hostAttr, "JobDescription", jobDescription);
		doc.appendTextChild(hostAttr, "JobQueue", jobQueue);
		doc.appendTextChild(hostAttr, "RootingData", routingData);

	}

	public String getRoutingData()
	{
		return routingData;
	}

	public void setRoutingData(String rootingData)
	{
		// The length check runs before any assignment, so a rejected value leaves routingData and
		// dirty as they were; a null argument fails at length().
		if (rootingData.length() > 255)
		{
			throw new IllegalArgumentException("Rooting data too long (255):" + rootingData.length());
		}
		this.routingData = rootingData.toUpperCase();
		dirty = true;
	}

	public String getJobQueue()
	{
		return jobQueue;
	}

	public void setJobQueue(String jobQueue)
	{
		if (jobQueue.length() > 21)
		{
			throw new IllegalArgumentException("Job queue too long (21):" + jobQueue.length());
		}
		this.jobQueue = jobQueue.toUpperCase();
		dirty = true;
	}

	public String getJobDescription()
	{
		return jobDescription;
	}

	public void setJobDescription(String jobDescription)
	{
		if (jobDescription.length() > 21)
		{
			throw new IllegalArgumentException("Job description too long (21):" + jobDescription.length());
		}
		this.jobDescription = jobDescription.toUpperCase();
		dirty = true;
	}

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(int priority)
	{
		// Accepts 1 to 99 inclusive; 0 or 100 throws and leaves priority and dirty unchanged.
		if (priority < 1 || priority > 99)
		{
			throw new IllegalArgumentException("Priority out of range (1 - 99):" + priority);
		}
		this.priority = priority;
		dirty = true;
	}

	public String getJobName()
	{
		return jobName;
	}

	public void setJobName(String jobName)
	{
		// A name of up to 10 characters passes, e.g. "payroll" is stored as "PAYROLL"; an
		// 11-character name throws.
		if (jobName.length() > 10)
		{
			throw new IllegalArgumentException("Job name too long (10):" + jobName.length());
		}
		this.jobName = jobName.toUpperCase();
		dirty = true;
	}

	public boolean isTypeREXX()
	{
		return type == TYPE_REXX;
	}

	/**
	 * Each type setter overwrites the single type field, so setting one type drops the previous
	 * one.
	 */
	public void setTypeREXX()
	{
		this.type = TYPE_REXX;
		dirty = true;
	}

	public boolean isTypeILE_CL()
	{
		return type == TYPE_ILE_CL;
	}

	public void setTypeILE_CL()
	{
		this.type = TYPE_ILE_CL;
		dirty = true;
	}

	public boolean isTypeCMD()
	{
		return type == TYPE_CMD;
	}

	public void setTypeCMD()
	{
		this.type = TYPE_CMD;
		dirty = true;
	}

	public boolean isSpoolAll()
	{
		return !qpjoblog;
	}

	public void setSpoolAll()
	{
		this.qpjoblog = false;
		dirty = true;
	}

	public void setSpoolQPJOBLOG()
	{
		this.qpjoblog = true;
		dirty = true;
	}

	public boolean isSpoolQPJOBLOG()
	{
		return qpjoblog;
	}

	public boolean isReportDatabase()
	{
		return reportDatabase;
	}

	public void setReportDatabase(boolean reportDatabase)
	{
		this.reportDatabase = reportDatabase;
		dirty = true;
	}

	public boolean isReportErrorOnly()
	{
		return reportErrorOnly;
	}

	public void setReportErrorOnly(boolean reportErrorOnly)
	{
		this.reportErrorOnly = reportErrorOnly;
		dirty = true;
	}

	public boolean isReportFile()
	{
		return reportFile;
	}

	public void setReportFile(boolean reportFile)
	{
		this.reportFile = reportFile;
		dirty = true;
	}

}
