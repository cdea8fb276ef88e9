/*
 * Holds four boolean attributes that are read from and written to an ATTR_PS XML element: three
 * report flags and a delete-process flag. load copies them from the element's children and clears
 * the dirty flag, and each setter sets it. store writes a new element only when the flag is set.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class AttributesPS implements IHostAttributes
{

	private boolean reportDatabase;
	private boolean reportFile;
	private boolean reportErrorOnly;
	private boolean deleteProcess;
	private boolean dirty;

	public int fieldCount()
	{
		return 4;
	}

	public void load(XMLDocument doc, Element hostAttr)
	{
		reportDatabase = doc.getBooleanValue(hostAttr, "OutputDb");
		reportErrorOnly = doc.getBooleanValue(hostAttr, "OutputDbErr");
		reportFile = doc.getBooleanValue(hostAttr, "OutputFile");
		deleteProcess = doc.getBooleanValue(hostAttr, "DeleteProcess");

		// A freshly loaded object counts as unchanged, so storing it right after load adds
		// nothing.
		dirty = false;
	}

	public String name()
	{
		return "ATTR_PS";
	}

	public void store(XMLDocument doc, Element objectElement)
	{
		// If no setter has run since load, the object element gets no ATTR_PS child.
		if (!dirty)
			return;
		Element hostAttr = doc.createElement(name());
		objectElement.appendChild(hostAttr);

		doc.appendTextChild(hostAttr, "OutputDb", reportDatabase);
		doc.appendTextChild(hostAttr, "OutputDbErr", reportErrorOnly);
		doc.appendTextChild(hostAttr, "OutputFile", reportFile);
		doc.appendTextChild(hostAttr, "DeleteProcess", deleteProcess);
	}

	public boolean isDeleteProcess()
	{
		return deleteProcess;
	}

	/**
	 * Setting the same value again still marks the object dirty.
	 */
	public void setDeleteProcess(boolean deleteProcess)
	{
		this.deleteProcess = deleteProcess;
		dirty = true;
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
