/*
 * Holds five boolean attributes that are read from and written to an ATTR_CIT XML element: three
 * report flags, an agent-log flag and a request-task-parameter flag. load copies them from the
 * element's children, and each setter sets the dirty flag. store writes a new element only when
 * that flag is set, using the same child names that load reads.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class AttributesRA implements IHostAttributes
{

	private boolean reportDatabase;
	private boolean reportFile;
	private boolean reportErrorOnly;
	private boolean agentLog;
	private boolean requestTaskParameter;
	private boolean dirty;

	public int fieldCount()
	{
		return 5;
	}

	public void load(XMLDocument doc, Element hostAttr)
	{
		reportDatabase = doc.getBooleanValue(hostAttr, "OutputDb");
		reportErrorOnly = doc.getBooleanValue(hostAttr, "OutputDbErr");
		reportFile = doc.getBooleanValue(hostAttr, "OutputFile");
		// The agentLog field is read from and written to the child named OptReportPLOG.
		agentLog = doc.getBooleanValue(hostAttr, "OptReportPLOG");
		requestTaskParameter = doc.getBooleanValue(hostAttr, "RequTaskParams");

	}

	public String name()
	{
		// store uses this string as the tag of the element it creates.
		return "ATTR_CIT";
	}

	public void store(XMLDocument doc, Element objectElement)
	{
		// Without a setter call the object element gets no ATTR_CIT child.
		if (!dirty)
			return;

		Element hostAttr = doc.createElement(name());
		objectElement.appendChild(hostAttr);

		doc.appendTextChild(hostAttr, "OutputDb", reportDatabase);
		doc.appendTextChild(hostAttr, "OutputDbErr", reportErrorOnly);
		doc.appendTextChild(hostAttr, "OutputFile", reportFile);
		doc.appendTextChild(hostAttr, "OptReportPLOG", agentLog);
		doc.appendTextChild(hostAttr, "RequTaskParams", requestTaskParameter);
	}

	public boolean isAgentLog()
	{
		return agentLog;
	}

	/**
	 * Sets dirty even if the value is unchanged, so the next store writes all five flags.
	 */
	public void setAgentLog(boolean agentLog)
	{
		this.agentLog = agentLog;
		dirty = true;
	}

	public boolean isReportDatabase()
	{
		return reportDatabase;
	}

	public boolean isRequestTaskParameter()
	{
		return requestTaskParameter;
	}

	public void setRequestTaskParameter(boolean requestTaskParameter)
	{
		this.requestTaskParameter = requestTaskParameter;
		dirty = true;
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
