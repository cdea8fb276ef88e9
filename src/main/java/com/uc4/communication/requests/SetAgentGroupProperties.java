package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Set agent group properties for MaxJobs, etc.
 */
public class SetAgentGroupProperties extends XMLRequest {

    private String agentGroupName;
    private int maxJobs;
    private int maxFileTransfer;
    private int maxReportBlocks;
    private int checkInterval;
    private boolean dirty;

    public SetAgentGroupProperties(String agentGroupName) {
        this.agentGroupName = agentGroupName;
        this.dirty = false;
    }

    @Override
    protected String getSrc() {
        return "prm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // The privilege is checked before any part of the request is built.
        checkSystemOverviewPrivilege(sessionInfo);

        request.setAttribute("name", "setproperties_hostg");
        request.setAttribute("objectName", this.agentGroupName);

        Element eleAgentGroupProperties = doc.createElement("PROPERTIES_HOSTG");
        // The element is adopted into the request's own document so it can be appended. Its
        // children are created from that same document.
        request.getOwnerDocument().adoptNode(eleAgentGroupProperties);
        // dirty becomes true only after a setter call succeeds. Values that were never set are
        // still sent, as 0.
        if (this.dirty) {
            eleAgentGroupProperties.setAttribute("dirty", "1");
        }
        request.appendChild(eleAgentGroupProperties);

        Element eleMaxJB = request.getOwnerDocument().createElement("intMaxJobs");
        eleMaxJB.setTextContent(String.format("%d", this.maxJobs));
        eleAgentGroupProperties.appendChild(eleMaxJB);

        Element eleMaxFT = request.getOwnerDocument().createElement("intMaxFT");
        eleMaxFT.setTextContent(String.format("%d", this.maxFileTransfer));
        eleAgentGroupProperties.appendChild(eleMaxFT);

        Element eleMaxRB = request.getOwnerDocument().createElement("intMaxReportBlocks");
        eleMaxRB.setTextContent(String.format("%d", this.maxReportBlocks));
        eleAgentGroupProperties.appendChild(eleMaxRB);

        Element eleChkIN = request.getOwnerDocument().createElement("intCheckInterval");
        eleChkIN.setTextContent(String.format("%d", this.checkInterval));
        eleAgentGroupProperties.appendChild(eleChkIN);
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Set the new max jobs value.
     *
     * @param maxJobs
     *            new max jobs value (-1 is accepted)
     * @throws IllegalArgumentException
     *             if the max jobs value is out of the allowed range (0-100000)
     */
    public void setMaxJobs(int maxJobs) {
        // The accepted range is -1 to 100000 inclusive. For example, -2 or 100001 throws and
        // leaves the old value and dirty unchanged.
        if ((maxJobs >= -1) && (maxJobs <= 100000)) {
            this.maxJobs = maxJobs;
            this.dirty = true;
        } else {
            throw new IllegalArgumentException("Max jobs value out of range (0-100000):" + maxJobs);
        }
    }

    /**
     * Set the new max file transfer value.
     *
     * @param maxFileTransfer
     *            new max file transfer value (-1 is accepted)
     * @throws IllegalArgumentException
     *             if the max file transfer value is out of the allowed range
     *             (0-100000)
     */
    public void setMaxFileTransfer(int maxFileTransfer) {
        if ((maxFileTransfer >= -1) && (maxFileTransfer <= 100000)) {
            this.maxFileTransfer = maxFileTransfer;
            this.dirty = true;
        } else {
            throw new IllegalArgumentException("Max file transfer value out of range (0-100000):" + maxFileTransfer);
        }
    }

    /**
     * Set the new max report blocks value.
     *
     * @param maxReportBlocks
     *            new max report blocks value (-1 is accepted)
     * @throws IllegalArgumentException
     *             if the max report blocks value is out of the allowed range
     *             (0-10000)
     */
    public void setMaxReportBlocks(int maxReportBlocks) {
        // The accepted range here is narrower, -1 to 10000 inclusive.
        if ((maxReportBlocks >= -1) && (maxReportBlocks <= 10000)) {
            this.maxReportBlocks = maxReportBlocks;
            this.dirty = true;
        } else {
            throw new IllegalArgumentException("Max report blocks value out of range (0-10000):" + maxReportBlocks);
        }
    }

    /**
     * Set the new check interval value.
     *
     * @param checkInterval
     *            new check interval value (-1 is accepted)
     * @throws IllegalArgumentException
     *             if the check interval value is out of the allowed range
     *             (0-32767)
     */
    public void setCheckInterval(int checkInterval) {
        // The accepted range is -1 to 32767 inclusive. 32767 is the largest signed 16-bit value.
        if ((checkInterval >= -1) && (checkInterval <= 32767)) {
            this.checkInterval = checkInterval;
            this.dirty = true;
        } else {
            throw new IllegalArgumentException("check interval value out of range (0-32767):" + checkInterval);
        }
    }

}
