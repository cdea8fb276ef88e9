/*
 * Holds the OA job options (three output-reporting flags plus a key and a short name) and copies
 * them to and from an ATTR_OA XML element. load reads the output flags and the RKey and RAppSName
 * elements, then clears the dirty flag; each setter validates, assigns and sets it. store appends
 * the element only while the flag is set.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 *
 * Host attributes for OA jobs
 *
 */
public class AttributesOA implements IHostAttributes {
    private boolean reportDatabase;
    private boolean reportFile;
    private boolean reportErrorOnly;
    private String key;
    private String shortName;
    private boolean dirty;

    @Override
    public int fieldCount() {
        // Matches the five child elements that load reads and store writes.
        return  5;
    }

    @Override
    public void load(XMLDocument doc, Element hostAttr) {
        reportDatabase  = doc.getBooleanValue(hostAttr, "OutputDb");
        reportErrorOnly = doc.getBooleanValue(hostAttr, "OutputDbErr");
        reportFile      = doc.getBooleanValue(hostAttr, "OutputFile");

        key         = doc.getNodeValue(hostAttr, "RKey");
        shortName   = doc.getNodeValue(hostAttr, "RAppSName");
        dirty       = false;
    }

    @Override
    public String name() {
        return "ATTR_OA";
    }

    @Override
    public void store(XMLDocument doc, Element objectElement) {
        if(!dirty) return;

        Element hostAttr =  doc.createElement(name());
        objectElement.appendChild(hostAttr);

        doc.appendTextChild(hostAttr, "OutputDb",    reportDatabase);
        doc.appendTextChild(hostAttr, "OutputDbErr", reportErrorOnly);
        doc.appendTextChild(hostAttr, "OutputFile",  reportFile);

        doc.appendTextChild(hostAttr, "RKey",        key);
        doc.appendTextChild(hostAttr, "RAppSName",   shortName);
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        // The argument must be non-null and at most 50 characters; a 51-character name throws, and
        // the previous value and the dirty flag stay as they were.
        if(shortName.length()>50)
            throw new IllegalArgumentException("Short name too long (50):" + shortName.length());
        this.shortName = shortName;
        dirty = true;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        // The argument must be non-null and up to 100 characters; the check runs before
        // assignment, so a rejected key leaves a clean object clean.
        if(key.length()>100)throw new IllegalArgumentException("Key too long (100):" + key.length());
        this.key = key;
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
