/*
 * Holds the NSK job options (three output-reporting flags, a job type, priority, CPU number and
 * virtual terminal) and copies them to and from an ATTR_NSK XML element. load reads all seven
 * values and clears the dirty flag; setters validate, assign and set it; store appends the element
 * only while the flag is set. The type is kept as one of three int codes and is changed only
 * through the three argument-free setType methods.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 *
 * Host attributes for NSK jobs
 *
 */
public class AttributesNSK implements IHostAttributes {
    /**
     * These codes are stored in type and written as the Type element; an instance that was never
     * loaded or typed holds 0 and so reports TACL.
     */
    private static final int TYPE_TACL    = 0;
    private static final int TYPE_OSS     = 1;
    private static final int TYPE_NBEXEC  = 2;

    private boolean reportDatabase;
    private boolean reportFile;
    private boolean reportErrorOnly;
    private int type;
    private int priority;
    private int cpu;
    private String vhTerm;
    private boolean dirty;

    @Override
    public int fieldCount() {
        return  7;
    }

    @Override
    public void load(XMLDocument doc, Element hostAttr) {
        reportDatabase  = doc.getBooleanValue(hostAttr, "OutputDb");
        reportErrorOnly = doc.getBooleanValue(hostAttr, "OutputDbErr");
        reportFile      = doc.getBooleanValue(hostAttr, "OutputFile");

        type            = doc.getNodeValueInt(hostAttr, "Type");
        // The extra argument 1 for Priority equals the lowest value setPriority accepts; for Cpu
        // the extra argument is -1, a value setCpu does not reject.
        priority        = doc.getNodeValueInt(hostAttr, "Priority", 1);
        cpu             = doc.getNodeValueInt(hostAttr, "Cpu", -1);
        vhTerm          = doc.getNodeValue(hostAttr, "VhTerm");

        dirty = false;
    }

    @Override
    public String name() {
        return "ATTR_NSK";
    }

    @Override
    public void store(XMLDocument doc, Element objectElement) {
        if(!dirty) return;

        Element hostAttr =  doc.createElement(name());
        objectElement.appendChild(hostAttr);

        doc.appendTextChild(hostAttr, "OutputDb",     reportDatabase);
        doc.appendTextChild(hostAttr, "OutputDbErr",  reportErrorOnly);
        doc.appendTextChild(hostAttr, "OutputFile",   reportFile);

        doc.appendTextChild(hostAttr, "Priority",     priority);
        doc.appendTextChild(hostAttr, "VhTerm",       vhTerm);
        doc.appendTextChild(hostAttr, "Cpu",          cpu);
        doc.appendTextChild(hostAttr, "Type",         type);
    }

    public String getVhTerm() {
        return vhTerm;
    }

    public void setVhTerm(String vhTerm) {
        // The argument must be non-null and at most 26 characters; its content is not checked.
        if(vhTerm.length()>26)
            throw new IllegalArgumentException("Virtual Terminal too long (26):" + vhTerm.length());
        this.vhTerm = vhTerm;
        dirty = true;
    }

    public int getCpu() {
        return cpu;
    }

    public void setCpu(int cpu) {
        // There is no range check, so any int, including a negative one, is stored.
        this.cpu = cpu;
        dirty = true;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        // The range is inclusive: 1 and 199 pass, 0 and 200 throw.
        if(priority < 1 || priority > 199)
            throw new IllegalArgumentException("Priority out of range (1 - 199):" + priority);

        this.priority = priority;
        dirty = true;
    }

    /**
     * Each type test compares against one code, so exactly one of the three is true when type
     * holds 0, 1 or 2; a loaded Type outside that range makes all three false.
     */
    public boolean isTypeNBEXEC() { return type==TYPE_NBEXEC;}
    public void setTypeNBEXEC() {
        this.type = TYPE_NBEXEC;
        dirty = true;
    }

    public boolean isTypeOSS() { return type==TYPE_OSS;}
    public void setTypeOSS() {
        this.type = TYPE_OSS;
        dirty =true;
    }

    public void setTypeTACL() {
        this.type = TYPE_TACL;
        dirty = true;
    }
    public boolean isTypeTACL() {return type==TYPE_TACL;}

    public boolean isReportDatabase() { return reportDatabase; }
    public void setReportDatabase(boolean reportDatabase) {
        this.reportDatabase = reportDatabase;
        dirty = true;
    }

    public boolean isReportErrorOnly() {
        return reportErrorOnly;
    }

    public void setReportErrorOnly(boolean reportErrorOnly) {
        this.reportErrorOnly = reportErrorOnly;
        dirty = true;
    }

    public boolean isReportFile() {
        return reportFile;
    }

    public void setReportFile(boolean reportFile) {
        this.reportFile = reportFile;
        dirty = true;
    }
}
