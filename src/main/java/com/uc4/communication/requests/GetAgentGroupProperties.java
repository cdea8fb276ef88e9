package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class provides several methods to get properties of an agent group. 
 * They represent the internal handling and the checking intervals.
 *
 */

public class GetAgentGroupProperties extends XMLRequest {

    /** agent group name to get from */
    private final UC4ObjectName agentGroupName;

    /** saving here if the agent is alive */
    private boolean hostAlive;

    /** here we save the maximum jobs of the agent group */
    private int maxJobs;

    /** here we save the maximum file transfer of the agent group */
    private int maxFileTransfer;

    /** here we save the maximum report blocks of the agent group */
    private int maxReportBlocks;

    /** here we save the check interval of the agent group */
    private int checkInterval;

    /** here we save the properties element */
    private Element eleHostgProperties;

    /**
     * Creates a new request for fetching agent group properties.
     * @param agentName The name of the agent group.
     */

    public GetAgentGroupProperties(UC4ObjectName agentName) {
        checkUC4ObjectName(agentName);
        agentGroupName = agentName;
    }

    /**
     * Gets a boolean value, whether the agent group is alive or not.
     * @return A boolean value, whether the agent group is alive or not.
     */
    public boolean isHostAlive() {
        return hostAlive;
    }

    /**
     * Gets the name of the agent group.
     * @return The name of the agent group.
     */

    public UC4ObjectName getAgentGroupName() {
        return agentGroupName;
    }

    @Override
    protected String getSrc() {
        return "prm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // The privilege check runs before any attribute is set, so a session without it fails
        // before the request is filled in.
        checkSystemOverviewPrivilege(sessionInfo);
        request.setAttribute("name", "getproperties_hostg");
        // The src attribute is set on the request element as well as being returned by getSrc.
        request.setAttribute("src", "prm");
        request.setAttribute("objectName", agentGroupName.getName());
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Only the first PROPERTIES_HOSTG element is used; if it is absent the attribute read on
        // the next line throws a NullPointerException.
        eleHostgProperties = (Element) doc.getElementsByTagName("PROPERTIES_HOSTG").item(0);
        // Only the exact string "1" counts as alive; a missing attribute reads as an empty string
        // and gives false.
        hostAlive = eleHostgProperties.getAttribute("HostAlive").equals("1");
        // Each limit falls back to -1 when its node cannot be read, so -1 means the value was not
        // delivered, not a real limit.
        maxJobs = doc.getNodeValueInt(eleHostgProperties, "intMaxJobs", -1);
        maxFileTransfer = doc.getNodeValueInt(eleHostgProperties, "intMaxFT", -1);
        maxReportBlocks = doc.getNodeValueInt(eleHostgProperties, "intMaxReportBlocks", -1);
        checkInterval = doc.getNodeValueInt(eleHostgProperties, "intCheckInterval", -1);
    }

    /**
     * Gets a boolean value, whether the agent group is alive or not.
     * @return A boolean value, whether the agent group is alive or not.
     */

    public boolean isAgentAlive() {
        return hostAlive;
    }

    /**
     * Returns the maximum jobs of a agent group.
     * @return The maximum jobs of a agent group.
     */
    public int getMaxJobs() {
        return maxJobs;
    }

    /**
     * Returns the maximum file transfer of a agent group.
     * @return The maximum file transfer of a agent group.
     */
    public int getMaxFileTransfer() {
        return maxFileTransfer;
    }

    /**
     * Returns the maximum report blocks of a agent group.
     * @return The maximum report blocks of a agent group.
     */
    public int getMaxReportBlocks() {
        return maxReportBlocks;
    }

    /**
     * Returns the check interval of a agent group.
     * @return The check interval of a agent group.
     */
    public int getCheckInterval() {
        return checkInterval;
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Returns the raw properties element of the response.
     * @return The XML document element.
     */
    public Element getHostgPropertiesElement() {
        return eleHostgProperties;
    }

}
