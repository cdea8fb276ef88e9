package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.HostTraceOptions;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class provides several methods to get host properties, like
 * a detailed description of the host, internal trace options for logging the
 * communication with the specific UC4 agent and checking intervals, which specifies
 * if the agent is alive or not.
 */

public class GetAgentProperties extends XMLRequest {

    //agent to get from
    /** The agent name. */
    private final UC4ObjectName agentName;

    //saving description and properties in a map
    /** The host details map. */
    private Map<String, String> details;

    //saving here if the agent is alive
    /** The host alive flag. */
    private boolean hostAlive;

    //here we save the maximum jobs of the agent
    /** The max jobs. */
    private int maxJobs;

    //here we save the maximum file transfer of the agent
    /** The max file transfer. */
    private int maxFileTransfer;

    //here we save the maximum report blocks of the agent
    /** The max report blocks. */
    private int maxReportBlocks;

    //here we save the check interval of the agent
    /** The check interval. */
    private int checkInterval;

    //here we save internal trace flags to enable trace logging
    /** The trace flags. */
    private int[] traceFlags = new int[16];

    //here we save the text descriptions of the trace options available
    /** The trace texts. */
    private String[] traceTexts = new String[16];

    //here we save the detailed texts of the trace options available
    /** The trace detail texts. */
    private String[] traceDetailTexts = new String[16];

    //save max size
    /** The max trace size. */
    private int maxTraceSize;

    //save trace trigger type
    /** The trigger type. */
    private String triggerType;

    //save trace trigger
    /** The trigger. */
    private String trigger;

    //save trace type
    /** The trace type. */
    private String traceType;

    //save the trace element
    /** The host trace element. */
    private Element eleHostTrace;

    //save the host detail element
    /** The host detail element. */
    private Element eleHostDetail;

    //save the host properties element
    /** The host properties element. */
    private Element eleHostProperties;

    //save the options element
    /** The options element. */
    private Element eleOptions;

    /**
     * Creates a new request for fetching agent properties.
     * @param agentName The name of the agent.
     */

    public GetAgentProperties(UC4ObjectName agentName) {
        checkUC4ObjectName(agentName);
        this.agentName = agentName;
    }

    /**
     * Returns the description for the specified key
     * of the properties description of the agent.
     *
     * @param key The key of the description to be returned.
     * @return The description for the specified key.
     */

    public String getAgentProperty(String key) {
        // Before handleContent has run, details is null, so this method and
        // getNumberOfAgentDetails throw a NullPointerException.
        return details.get(key);
    }

    /**
     * Returns the number of agent property details.
     *
     * @return The number of agent property details.
     */

    public int getNumberOfAgentDetails() {
        return details.size();
    }

    /**
     * Gets a boolean value, whether the agent is alive or not.
     * @return A boolean value, whether the agent is alive or not.
     */
    public boolean isHostAlive() {
        return hostAlive;
    }

    /**
     * Gets the name of the agent.
     * @return The name of the agent.
     */

    public UC4ObjectName getAgentName() {
        return agentName;
    }

    /**
     * Returns an iterator over the agent properties details.
     *
     * @return An iterator over the agent details.
     * @see Iterable
     */

    public Iterator<String> agentPropertyKeyIterator() {

        //we do not allow wrong handling
        return new NoRemoveIterator<String>(details.keySet().iterator());
    }

    @Override
    protected String getSrc() {
        return "prm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        checkSystemOverviewPrivilege(sessionInfo);
        request.setAttribute("name", "getproperties_host");
        request.setAttribute("objectName", agentName.getName());
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {

        //reading the host detail rows
        Element detail = (Element) doc.getElementsByTagName("HostDetail").item(0);
        // Only the first HostDetail element is read, and every "row" descendant in it becomes one
        // map entry keyed by its text attribute.
        NodeList rows = detail.getElementsByTagName("row");
        int rowsLen = rows.getLength();

        // A LinkedHashMap keeps the rows in response order for agentPropertyKeyIterator; a
        // repeated text key keeps its first position but takes the last value.
        details = new LinkedHashMap<String, String>(rowsLen);

        //setting map for description
        for (int i = 0; i < rowsLen; i++) {
            Element row = (Element) rows.item(i);
            String key = row.getAttribute("text");
            String value = row.getAttribute("value");
            details.put(key, value);
        }

        eleHostProperties = (Element) doc.getElementsByTagName("PROPERTIES_HOST").item(0);

        // Only the exact string "1" counts as alive; -1 in the integer fields below means the node
        // was not delivered.
        hostAlive = eleHostProperties.getAttribute("HostAlive").equals("1");
        maxJobs = doc.getNodeValueInt(eleHostProperties, "intMaxJobs", -1);
        maxFileTransfer = doc.getNodeValueInt(eleHostProperties, "intMaxFT", -1);
        maxReportBlocks = doc.getNodeValueInt(eleHostProperties, "intMaxReportBlocks", -1);
        checkInterval = doc.getNodeValueInt(eleHostProperties, "intCheckInterval", -1);

        maxTraceSize = doc.getNodeValueInt(eleHostProperties, "intTrcMaxSize", -1);
        triggerType = doc.getNodeValue(eleHostProperties, "txtTrcTriggerType");
        trigger = doc.getNodeValue(eleHostProperties, "txtTrcTrigger");
        traceType = doc.getNodeValue(eleHostProperties, "txtTrcType");

        eleHostTrace = (Element) doc.getElementsByTagName("HOSTTrace").item(0);
        // Every "int" descendant of the first HOSTTrace element is taken as one trace flag, in
        // document order, at the same index in all three arrays.
        NodeList flags = eleHostTrace.getElementsByTagName("int");
        int flagsLen = flags.getLength();

        //setting trace flags
        for (int i = 0; i < flagsLen; i++) {
            Element flag = (Element) flags.item(i);
            traceFlags[i] = doc.getIntAttributeValue(flag, "value", 0);
            traceTexts[i] = flag.getAttribute("text");
            // The detail text is the value of the first child node, so it is only the full text if
            // that child is a single text node; a flag without children gets an empty string.
            traceDetailTexts[i] = flag.hasChildNodes() ? flag.getFirstChild().getNodeValue() : "";
        }

        // This is the same first HostDetail element that was read at the start of this method.
        eleHostDetail = (Element) doc.getElementsByTagName("HostDetail").item(0);
        eleOptions = (Element) doc.getElementsByTagName("OPTIONS").item(0);
    }

    /**
     * Returns the description for the sets of trace flags, which are available for the agent.
     *
     * @param index The index of the trace flag selection (0-15).
     * @return The description for the sets of trace flags.
     * @throws IllegalArgumentException If index is out of range (0-15).
     */

    public String getTraceFlagText(int index) {
        checkRange(index);
        return traceTexts[index];
    }

    private static void checkRange(int index) {

        // The bound 15 matches the fixed array size of 16; the check rejects indexes the arrays
        // cannot hold, but a valid index can still return 0 or null if the response sent fewer
        // flags.
        if (index < 0 || index > 15) {
            throw new IllegalArgumentException("Trace out of range (0-15)" + index);
        }

    }

    /**
     * Gets a value, if the selected trace flag for this {@code index} is set.
     *
     * @param index The index of the trace flag selection (0-15).
     * @return The trace flag value.
     * @throws IllegalArgumentException If index is out of range (0-15).
     */
    public int getTraceFlag(int index) {
        checkRange(index);
        return traceFlags[index];
    }

    /**
     * Returns the description for the sets of trace flags, which are available for the agent.
     *
     * @param index The index of the trace flag selection (0-15).
     * @return The further details of the description for the sets of trace flags.
     * @throws IllegalArgumentException If index is out of range (0-15).
     */
    public String getTraceFlagDescription(int index) {
        checkRange(index);
        return traceDetailTexts[index];
    }

    /**
     * Gets a boolean value, whether the agent is alive or not.
     * @return A boolean value, whether the agent is alive or not.
     */

    public boolean isAgentAlive() {
        return hostAlive;
    }

    /**
     * Returns the maximum jobs of a agent.
     * @return The maximum jobs of a agent.
     */
    public int getMaxJobs() {
        return maxJobs;
    }

    /**
     * Returns the maximum file transfer of a agent.
     * @return The maximum file transfer of a agent.
     */
    public int getMaxFileTransfer() {
        return maxFileTransfer;
    }

    /**
     * Returns the maximum report blocks of a agent.
     * @return The maximum report blocks of a agent.
     */
    public int getMaxReportBlocks() {
        return maxReportBlocks;
    }

    /**
     * Returns the check interval of a agent.
     * @return The check interval of a agent.
     */
    public int getCheckInterval() {
        return checkInterval;
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Returns the raw trace element of the response.
     * @return The XML document element.
     */
    public Element getHostTraceElement() {
        return eleHostTrace;
    }

    /**
     * Returns the raw host detail element of the response.
     * @return The XML document element.
     */
    public Element getHostDetailElement() {
        return eleHostDetail;
    }

    /**
     * Returns the raw options element of the response.
     * @return The XML document element.
     */
    public Element getOptionsElement() {
        return eleOptions;
    }

    /**
     * Returns the raw host properties element of the response.
     * @return The XML document element.
     */
    public Element getHostPropertiesElement() {

        return eleHostProperties;
    }

    /**
     * Returns the host trace options as a {@link HostTraceOptions} object.
     * @return The host trace options.
     */
    public HostTraceOptions getHostTraceOptions() {
        // The options object is built from this request, so it should be requested only after the
        // response has been handled.
        return new HostTraceOptions(this);
    }

    /**
     * Returns the number of internal defined trace options.
     * @return The number of references.
     */
    public int getTraceFlagsSize() {
        // This is always 16, the array capacity, not the number of flags the response contained.
        return traceFlags.length;
    }

    /**
     * Returns the maximal trace size.
     * @return The maximal trace size.
     */
    public int getMaxTraceSize() {
        return maxTraceSize;
    }

    /**
     * Returns the trigger type.
     * @return The trigger type.
     */
    public String getTriggerType() {
        return triggerType;
    }

    /**
     * Returns the trace type.
     * @return The trace type.
     */
    public String getTraceType() {
        return traceType;
    }

    /**
     * Returns the trigger.
     * @return The trigger.
     */
    public String getTrigger() {
        return trigger;
    }

}
