package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Host attributes of jobs running on a GCOS8 agent.
 */
public class AttributesGCOS8 implements IHostAttributes
{
	private boolean reportDatabase;
	private boolean reportFile;
	private boolean reportErrorOnly;
	private int urgency;
	private String snumb;
	private String ident;
	private String includeJob;
	/**
	 * Cleared by load and set by every setter. store writes nothing while it is false.
	 */
	private boolean dirty;

	/** {@inheritDoc} */
	public void load(XMLDocument doc, Element hostAttr)
	{
		// The report flags use the same "Output*" element names that store writes.
		this.reportDatabase        = doc.getBooleanValue(hostAttr, "OutputDb");
		this.reportErrorOnly       = doc.getBooleanValue(hostAttr, "OutputDbErr");
		this.reportFile            = doc.getBooleanValue(hostAttr, "OutputFile");
		
		this.urgency               = doc.getNodeValueInt(hostAttr, "Urgency");
		this.snumb                 = doc.getNodeValue(hostAttr, "Snumb");
		this.ident                 = doc.getNodeValue(hostAttr, "Ident");
		// The include job is stored under the element name "JclJob".
		this.includeJob            = doc.getNodeValue(hostAttr, "JclJob");
		this.dirty = false;
	}

	/** {@inheritDoc} */
	public void store(XMLDocument doc, Element objectElement)
	{
		if (!this.dirty)
			return;
		
		// Once any setter has run, all seven fields are written, not only the changed one.
		final Element hostAttr = doc.createElement(name());
		objectElement.appendChild(hostAttr);
				
		doc.appendTextChild(hostAttr, "OutputDb",       reportDatabase);
		doc.appendTextChild(hostAttr, "OutputDbErr",    reportErrorOnly);
		doc.appendTextChild(hostAttr, "OutputFile",     reportFile);
		
		doc.appendTextChild(hostAttr, "Urgency",        urgency);
		doc.appendTextChild(hostAttr, "Snumb",          snumb);
		doc.appendTextChild(hostAttr, "Ident",          ident);
		doc.appendTextChild(hostAttr, "JclJob",         includeJob);
	}
	
	/**
	 * true if the report should be logged to a UC4 database
	 * 
	 * @return the reportDatabase
	 */
	public boolean isReportDatabase()
	{
		return reportDatabase;
	}

	/**
	 * Set this flag to true to log the report to a UC4 database
	 * 
	 * @param reportDatabase the reportDatabase to set
	 */
	public void setReportDatabase(boolean reportDatabase)
	{
		this.reportDatabase = reportDatabase;
		dirty = true;
	}

	/**
	 * true if only jobs with an error RC should log their report
	 * 
	 * @return the reportErrorOnly
	 */
	public boolean isReportErrorOnly()
	{
		return reportErrorOnly;
	}

	/**
	 * Set this flag to true if only jobs with an error RC should log their report
	 * 
	 * @param reportErrorOnly the reportErrorOnly to set
	 */
	public void setReportErrorOnly(boolean reportErrorOnly)
	{
		this.reportErrorOnly = reportErrorOnly;
		dirty = true;
	}

	/**
	 * true if the report should be written to a file
	 * 
	 * @return the reportFile
	 */
	public boolean isReportFile()
	{
		return reportFile;
	}

	/**
	 * Set this flag to true to write the report to a file
	 * 
	 * @param reportFile the reportFile to set
	 */
	public void setReportFile(boolean reportFile)
	{
		this.reportFile = reportFile;
		dirty = true;
	}

	/**
	 * Return the IDENT.
	 * 
	 * @return the ident
	 */
	public String getIdent()
	{
		return ident;
	}

	/**
	 * Set the IDENT. The maximal length is 63 characters.
	 * 
	 * @param ident the ident to set
	 * @exception IllegalArgumentException if the value is longer than 63 characters
	 */
	public void setIdent(String ident)
	{
		// Unlike SNUMB, IDENT is stored without uppercasing. Null throws NullPointerException.
		if (ident.length() > 63)
			throw new IllegalArgumentException("IDENT too long (63):" + ident.length());
		this.ident = ident;
		dirty = true;
	}

	/**
	 * Identification of a file containing further JCL statements.
	 * 
	 * @return the includeJob
	 */
	public String getIncludeJob()
	{
		return includeJob;
	}

	/**
	 * Sets a dataset containing JCL statements. Maximum length is 255.
	 * 
	 * @param includeJob the includeJob to set
	 * @exception IllegalArgumentException if the value is longer than 255 characters
	 */
	public void setIncludeJob(String includeJob)
	{
		if (includeJob.length() > 255)
			throw new IllegalArgumentException("Include Job too long (255):" + includeJob.length());
		this.includeJob = includeJob;
		dirty = true;
	}

	/**
	 * Return SNUMB, an identifier of up to five characters.
	 * 
	 * @return the snumb
	 */
	public String getSnumb()
	{
		return snumb;
	}

	/**
	 * Set SNUMB, an identifier of up to five characters. The value will be coerced to uppercase.
	 * 
	 * @param snumb the snumb to set
	 * @exception IllegalArgumentException if the value is longer than 5 characters
	 */
	public void setSnumb(String snumb)
	{
		// Unlike the other setters, this message shows the value itself rather than its length.
		if (snumb.length() > 5)
			throw new IllegalArgumentException("SNUMB too long (5):" + snumb);
		this.snumb = snumb.toUpperCase();
		dirty = true;
	}

	/**
	 * Return the urgency. The value range is between 0 and 63.
	 * 
	 * @return the urgency
	 */
	public int getUrgency()
	{
		return urgency;
	}

	/**
	 * Set the urgency. The value range is between 0 and 63.
	 * 
	 * @param urgency the urgency to set
	 * @exception IllegalArgumentException if the value is outside legal range
	 */
	public void setUrgency(int urgency)
	{
		// The range 0 to 63 is inclusive. A rejected value changes neither the field nor dirty.
		if (urgency < 0 || urgency > 63)
			throw new IllegalArgumentException("Urgency out of range (0 - 63):" + urgency);
		this.urgency = urgency;
		dirty = true;
	}

	/**
	 * Return the number of fields
	 * 
	 * @return the number of fields
	 */
	public int fieldCount()
	{
		// Must equal the seven child elements written by store.
		return 7;
	}

	/** {@inheritDoc} */
	public String name()
	{
		return "ATTR_GCOS8";
	}
}
