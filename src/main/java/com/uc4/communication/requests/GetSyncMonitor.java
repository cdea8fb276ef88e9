/*
 * Reads the properties of a synchronization object through a getsyncproperties request.
 * handleContent takes the value, current state and write permission from the response. It splits
 * the Modified text into a trailing timestamp and the part before it, which becomes modifiedBy.
 */
package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Retrieves the properties of a synchronization monitor.
 */
public class GetSyncMonitor extends XMLRequest {

    /**
     * Length of the timestamp expected at the end of the Modified text.
     */
    private static final int DATE_CHARS = 19;
    private final UC4ObjectName name;
    private int value;
    private String currentState;
    private DateTime modifiedDate;
    private String modifiedBy;
    private boolean writePermission;

    public GetSyncMonitor(UC4ObjectName name) {
        checkUC4ObjectName(name);
        this.name = name;
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "getsyncproperties");
        request.setAttribute("objectName", this.name.getName());
       
    }

    @Override
    protected String getSrc() {
        return "eh";
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        Element root = doc.getDocumentElement();
        this.value = doc.getNodeValueInt(root, "Value");
        this.currentState = doc.getNodeValue(root, "CurrState");
        Element element = (Element)root.getElementsByTagName("SYNCPROPERTIES").item(0);
        // Write permission comes from an attribute on the first SYNCPROPERTIES element, not from a
        // child node value.
        this.writePermission = doc.getBooleanAttributeValue(element, "writePermission");
        String mod = doc.getNodeValue(root, "Modified");
        // A Modified value shorter than a timestamp leaves modifiedDate and modifiedBy unset, null
        // on a first call.
        if (mod.length() < DATE_CHARS)
            return;
        int dateStart = mod.length() - DATE_CHARS;
        String date = mod.substring(dateStart); // 19 characters
        this.modifiedDate = new DateTime(date);
        // For a 26-character value, dateStart is 7: characters 7 to 25 form the date, characters 0
        // to 5 become modifiedBy, and the separator at 6 is dropped.
        this.modifiedBy = mod.substring(0, dateStart - 1);
    }

    /**
     * @return the value
     */
    public int getValue() {
        return this.value;
    }
    
    /**
     * @return the currentState
     */
    public String getCurrentState() {
        return this.currentState;
    }

    /**
     * @return the modifiedDate
     */
    public DateTime getModifiedDate() {
        return this.modifiedDate;
    }

    /**
     * @return the writePermission
     */
    public boolean hasWritePermission() {
        return this.writePermission;
    }

    /**
     * @return the modifiedBy
     */
    public String getModifiedBy() {
        return this.modifiedBy;
    }
    
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

}
