/*
 * Holds the MPE job options (three output-reporting flags, job name, queue, input priority, HIPRI
 * flag and a free text field) and moves them between fields and an XML host-attribute element.
 * load fills every field from the element and clears the dirty flag. Each setter validates its
 * argument, assigns it and sets the flag. store writes a new ATTR_MPE element under the given
 * object element only while the flag is set, so the expected order is load, then any setters, then
 * store. A setter that throws leaves both the field and the flag unchanged.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 *
 * Host attributes for MPE jobs
 *
 */
public class AttributesMPE implements IHostAttributes {
    private boolean reportDatabase;
    private boolean reportFile;
    private boolean reportErrorOnly;
    private String jobName;
    private String queue;
    private int inputPriority;
    private boolean hipri;
    private String other;
    /**
     * Set by every setter and cleared by load; it starts false, so store skips an instance that no
     * setter has touched.
     */
    private boolean dirty;

    @Override
    public int fieldCount() {
        // Matches the eight child elements that load reads and store writes.
        return  8;
    }

    @Override
    public void load(XMLDocument doc, Element hostAttr) {
        reportDatabase  = doc.getBooleanValue(hostAttr, "OutputDb");
        reportErrorOnly = doc.getBooleanValue(hostAttr, "OutputDbErr");
        reportFile      = doc.getBooleanValue(hostAttr, "OutputFile");

        jobName          = doc.getNodeValue(hostAttr, "JobName");
        queue            = doc.getNodeValue(hostAttr, "Queue");
        inputPriority    = doc.getNodeValueInt(hostAttr, "InputPriority");
        hipri            = doc.getBooleanValue(hostAttr, "HIPRI");
        other            = doc.getNodeValue(hostAttr, "Other");

        dirty = false;
    }

    @Override
    public String name() {
        return "ATTR_MPE";
    }

    @Override
    public void store(XMLDocument doc, Element objectElement) {
        // With no setter called since load, the object element receives no ATTR_MPE child at all.
        if(!dirty) return;

        Element hostAttr =  doc.createElement(name());
        objectElement.appendChild(hostAttr);

        doc.appendTextChild(hostAttr, "OutputDb",     reportDatabase);
        doc.appendTextChild(hostAttr, "OutputDbErr",  reportErrorOnly);
        doc.appendTextChild(hostAttr, "OutputFile",   reportFile);

        doc.appendTextChild(hostAttr, "JobName",      jobName);
        doc.appendTextChild(hostAttr, "Queue",        queue);
        doc.appendTextChild(hostAttr, "InputPriority",inputPriority);
        doc.appendTextChild(hostAttr, "HIPRI",        hipri);
        doc.appendTextChild(hostAttr, "Other",        other);
    }

    public String getOther() { return other; }

    public void setOther(String other) {
        // The argument must be non-null; 255 characters are accepted and 256 throw.
        if(other.length()>255)throw new IllegalArgumentException("Other too long (255):" + other.length());
        this.other = other;
        dirty = true;
    }

    public boolean isHipri() { return hipri; }
    public void setHipri(boolean hipri) {
        this.hipri = hipri;
        dirty = true;
    }

    public int getInputPriority() { return inputPriority; }

    public void setInputPriority(int inputPriority) {
        // Both ends are inclusive: 1 and 13 are accepted, 0 or 14 throw.
        if(inputPriority < 1 || inputPriority > 13)
            throw new IllegalArgumentException("Input priority out of range (1 - 13):" + inputPriority);
        this.inputPriority = inputPriority;
        dirty = true;
    }

    public String getQueue() { return queue; }

    public void setQueue(String queue) {
        if(queue.length()>8)throw new IllegalArgumentException("Job Queue too long (8):" + queue.length());
        this.queue = queue;
        dirty = true;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        // The argument must be non-null and at most 8 characters: "PAYROLL1" passes, "PAYROLL01"
        // throws.
        if(jobName.length()>8)
            throw new IllegalArgumentException("Job name too long (8):" + jobName.length());

        // An empty name has no first character and throws StringIndexOutOfBoundsException here;
        // "9JOB" is rejected because '9' is not a letter.
        if(!Character.isLetter(jobName.charAt(0)))
            throw new IllegalArgumentException("First character must be a letter");

        this.jobName = jobName;
        dirty = true;
    }


    public boolean isReportDatabase() {
        return reportDatabase;
    }

    public void setReportDatabase(boolean reportDatabase) {
        this.reportDatabase = reportDatabase;
        dirty =true;
    }

    public boolean isReportErrorOnly() {
        return reportErrorOnly;
    }

    public void setReportErrorOnly(boolean reportErrorOnly) {
        this.reportErrorOnly = reportErrorOnly;
        dirty =true;
    }

    public boolean isReportFile() {
        return reportFile;
    }

    public void setReportFile(boolean reportFile) {
        this.reportFile = reportFile;
        dirty =true;
    }
}
