package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents the host attributes for the host type vms
 * field count: 6
 */

public class AttributesVMS implements IHostAttributes{
    
    private boolean reportDatabase;
    private boolean reportFile;
    private boolean reportErrorOnly;

    private int     priority;     //0 - 255
    private String  jobName;      //bis zu 39 Zeichen.
    private String  queueName; //bis zu 31 Zeichen.
    private boolean dirty;

    /**
     * Six fields: three report flags, priority, job name and queue name.
     */
    public int fieldCount(){
        return 6;
    }
    
	public void load(XMLDocument doc, Element hostAttr) {
	    reportDatabase = doc.getBooleanValue(hostAttr, "OutputDb");
	    reportErrorOnly = doc.getBooleanValue(hostAttr, "OutputDbErr");
	    reportFile = doc.getBooleanValue(hostAttr, "OutputFile");

	    // Unlike the SQL widths, this read passes no default, and the 0 to 255 range is checked
	    // only in setPriority, not here.
	    priority = doc.getNodeValueInt(hostAttr, "Priority");
	    jobName = doc.getNodeValue(hostAttr, "JobName");
	    queueName = doc.getNodeValue(hostAttr, "QueueName");
        dirty = false;
	}

	public String name() {
		return "ATTR_VMS";
	}
	/**
	 * Skipped while no setter has run since load; priority is written as an int.
	 */
	public void store(XMLDocument doc, Element objectElement) {
		if( ! dirty){
			return;
		}
		Element hostAttr = doc.createElement(name());
		objectElement.appendChild(hostAttr);

		doc.appendTextChild(hostAttr, "OutputDb", reportDatabase);
		doc.appendTextChild(hostAttr, "OutputDbErr", reportErrorOnly);
		doc.appendTextChild(hostAttr, "OutputFile", reportFile);

		doc.appendTextChild(hostAttr, "Priority", priority);
		doc.appendTextChild(hostAttr, "JobName", jobName);
		doc.appendTextChild(hostAttr, "QueueName", queueName);

	}
	/**
	 * @return Returns the queueName.
	 */
	public String getQueueName() {
		return queueName;
	}

	/**
	 * @param queueName The queueName to set.
	 * 
	 * @throws IllegalArgumentException if queueName > 31 char
	 */
	public void setQueueName(String queueName) {
		// Limits are 31 characters for the queue name and 39 for the job name; an empty string
		// passes.
		if(queueName.length() > 31){
			throw new IllegalArgumentException("Queue name too long (31):"+queueName.length());
		}
		this.queueName = queueName;
		dirty = true;
	}

	/**
	 * @return Returns the jobName.
	 */
	public String getJobName() {
		return jobName;
	}

	/**
	 * @param jobName The jobName to set.
	 * 
	 * @throws IllegalArgumentException if JobName > 39 char
	 */
	public void setJobName(String jobName) {
		if(jobName.length() > 39){
			throw new IllegalArgumentException("Job name too long (39):"+jobName.length());
		}
		this.jobName = jobName;
		dirty = true;
	}
	/**
	 * @return Returns the priority.
	 */
	public int getPriority() {
		return priority;
	}
	/**
	 * @param priority The priority to set.
     * @throws IllegalArgumentException if value <0 or >255
	 */
	public void setPriority(int priority) {
		if( priority<0 || priority>255 ){
			throw new IllegalArgumentException("Priority out of range (0 - 255):"+priority);
		}
		this.priority = priority;
		dirty = true;
	}

    /**
     * @return Returns the reportDatabase.
     */
    public boolean isReportDatabase() {
        return reportDatabase;
    }
    /**
     * @param reportDatabase The reportDatabase to set.
     */
    public void setReportDatabase(boolean reportDatabase) {
        this.reportDatabase = reportDatabase;
        dirty = true;
    }
    /**
     * @return Returns the reportErrorOnly.
     */
    public boolean isReportErrorOnly() {
        return reportErrorOnly;
    }
    /**
     * @param reportErrorOnly The reportErrorOnly to set.
     */
    public void setReportErrorOnly(boolean reportErrorOnly) {
        this.reportErrorOnly = reportErrorOnly;
        dirty = true;
    }
    /**
     * @return Returns the reportFile.
     */
    public boolean isReportFile() {
        return reportFile;
    }
    /**
     * @param reportFile The reportFile to set.
     */
    public void setReportFile(boolean reportFile) {
        this.reportFile = reportFile;
        dirty = true;
    }
}
