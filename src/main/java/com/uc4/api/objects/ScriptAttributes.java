/*
 * Keeps the ATTR_SCRI section of a script: queue, start type, internal account, parallel limit,
 * priority, time zone, generate-at-runtime flag, extended reports and deactivation condition. The
 * constructor reads the first ATTR_SCRI element of the document, and setters validate input and
 * mark the section changed. store writes a complete new ATTR_SCRI element only when this object or
 * its MaxParallel part reports a change, and otherwise writes nothing.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ScriptAttributes {
    private UC4ObjectName queue;

    private UC4ObjectName startType;

    private String intAccount;

    private MaxParallel maxParallel;

    private int priority;

    private UC4TimezoneName timezone;

    private boolean generateAtRuntime;

    /**
     * Set by the setters that record a change; store checks it together with
     * maxParallel.isDirty().
     */
    private boolean dirty;

    private DeactivateCondition deactivate;
    
    private ExtendedReports extendedReports;
    
    protected ScriptAttributes(XMLDocument doc) {
        Element attr = (Element) doc.getElementsByTagName("ATTR_SCRI").item(0);

        // Start type, account and time zone go through their setters, so the 16-character account
        // limit also applies to loaded data.
        setStartType(new UC4ObjectName(doc.getNodeValue(attr, "StartType")));
        setIntAccount(doc.getNodeValue(attr, "IntAccount"));
        maxParallel = new MaxParallel(doc, attr);
        // Parsed without the 0 to 255 check of setPriority; non-numeric text throws
        // NumberFormatException.
        priority = Integer.parseInt(doc.getNodeValue(attr, "UC4Priority"));
        generateAtRuntime = doc.getBooleanValue(attr, "ActAtRun");

        setTimezone(new UC4TimezoneName(doc.getNodeValue(attr, "TZ")));
        queue = new UC4ObjectName(doc.getNodeValue(attr, "Queue"));
        extendedReports = ExtendedReports.load(doc, attr);
        deactivate = new DeactivateCondition(doc, attr);
    }

    public UC4ObjectName getQueue() {
        return queue;
    }

    public void setQueue(UC4ObjectName queue) {
        if (queue == null)
            throw new IllegalArgumentException("Parameter queue cannot be null");

        this.queue = queue;
        dirty = true;
    }

    public UC4ObjectName getStartType() {
        return startType;
    }

    public void setStartType(UC4ObjectName startType) {
        this.startType = startType;
        dirty = true;
    }

    public String getIntAccount() {
        return intAccount;
    }

    public void setIntAccount(String intAccount) {
        // More than 16 characters is rejected; a null argument throws NullPointerException from
        // length().
        if (intAccount.length() > 16)
            throw new IllegalArgumentException("Int. Account too long. Only 16 characters are allowed.");

        this.intAccount = intAccount;
        dirty = true;
    }

    public MaxParallel maxParallel() {
        return maxParallel;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * The range is 0 to 255 inclusive, so 255 is accepted and 256 throws.
     */
    public void setPriority(int priority) {
        if (priority < 0 || priority > 255)
            throw new IllegalArgumentException("Priority " + priority + " out of range (0 - 255)");

        this.priority = priority;
        dirty = true;
    }

    public UC4TimezoneName getTimezone() {
        return timezone;
    }

    public void setTimezone(UC4TimezoneName timezone) {
        this.timezone = timezone;
        dirty = true;
    }

    public boolean isGenerateAtRuntime() {
        return generateAtRuntime;
    }

    public void setGenerateAtRuntime(boolean value) {
        generateAtRuntime = value;
        dirty = true;
    }

    /**
     * Skipping the section when nothing changed leaves the stored values as they are. When
     * written, children appear as Queue, StartType, IntAccount, ActAtRun, UC4Priority, the
     * MaxParallel children, TZ, then the extended reports and deactivation parts.
     */
    protected void store(XMLDocument doc, Element request) {
        if (!dirty && !maxParallel.isDirty())
            return;

        Element attr = doc.createElement("ATTR_SCRI");
        request.appendChild(attr);

        doc.appendTextChild(attr, "Queue", queue.getName());
        doc.appendTextChild(attr, "StartType", startType.getName());
        doc.appendTextChild(attr, "IntAccount", intAccount);
        doc.appendTextChild(attr, "ActAtRun", generateAtRuntime);
        doc.appendTextChild(attr, "UC4Priority", Integer.toString(priority));
        maxParallel.store(doc, attr);
        doc.appendTextChild(attr, "TZ", timezone.getName());
        extendedReports.store(doc, attr);
        deactivate.store(doc, attr);
    }
    
    public DeactivateCondition getDeactivate() {
        return deactivate;
    }

    public void setDeactivate(DeactivateCondition deactivate) {
        if (deactivate == null)
            throw new IllegalArgumentException("DeactivateCondition cannot be null");

        this.deactivate = deactivate;
        dirty = true;
    }

    public ExtendedReports getExtendedReports() {
        return extendedReports;
    }

    public void setExtendedReports(ExtendedReports extendedReports) {
        if (extendedReports == null)
            throw new IllegalArgumentException("Extended Reports cannot be set to null"); 

        this.extendedReports = extendedReports;
    }
}
