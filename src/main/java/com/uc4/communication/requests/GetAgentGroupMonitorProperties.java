package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This monitor properties request class provides methods to get agent group monitor 
 * related options.
 *
 */
public class GetAgentGroupMonitorProperties extends XMLRequest {

    /** The internally used constant for the {@code "Execute on all hosts"} execution type. */
    private static final int EXECUTE_ON_ALL = 1;

    /** The internally used constant for the {@code "Execute on first host"} execution type. */
    private static final int EXECUTE_ON_FIRST = 2;

    /** The internally used constant for the {@code "Execute on next host"} execution type. */
    private static final int EXECUTE_ON_NEXT = 3;

    /** The internally used constant for the {@code "Execute load dependent"} execution type. */
    private static final int EXECUTE_LOAD_DEP = 4;

    /** The internally used constant for the {@code "Execute on any host"} execution type. */
    private static final int EXECUTE_ON_ANY = 5;

    /** The agent group monitor run ID. */
    private int idnr;

    /** The host group type for the monitor. */
    private String platform;

    /** The maximum parallel jobs for the monitor. */
    private int maxParallelJobs;

    /** The execution type for the monitor. */
    private int executeType;

    /**
     * Gets monitor run properties for an agent group monitor.
     * @param runID The monitor run ID.
     */
    public GetAgentGroupMonitorProperties(int runID) {
        // The run ID is validated here, before any request is built, so an invalid ID fails at
        // construction.
        checkID(runID);
        this.idnr = runID;
    }

    @Override
    protected boolean isAllowedInClientZero() {

        //we allow this
        return true;
    }

    @Override
    protected String getSrc() {
        return "eh";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "gethostg_m_options");
        request.setAttribute("idnr", String.valueOf(idnr));
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Only the first HOSTG_M_OPTIONS element is read; if it is missing, the reads below get a
        // null parent element.
        Element hostg = (Element) doc.getElementsByTagName("HOSTG_M_OPTIONS").item(0);
        platform = doc.getNodeValue(hostg, "HostAttrType");
        maxParallelJobs = doc.getNodeValueInt(hostg, "MaxParallel");
        // The flags are tested in the order ModeA, ModeF, ModeN, ModeL, ModeX and the first true
        // one wins, so a response with both ModeA and ModeX set reports "any host" only.
        if (doc.getBooleanValue(hostg, "ModeA")) {
            executeType = EXECUTE_ON_ANY;
        } else if (doc.getBooleanValue(hostg, "ModeF")) {
            executeType = EXECUTE_ON_FIRST;
        } else if (doc.getBooleanValue(hostg, "ModeN")) {
            executeType = EXECUTE_ON_NEXT;
        } else if (doc.getBooleanValue(hostg, "ModeL")) {
            executeType = EXECUTE_LOAD_DEP;
        } else if (doc.getBooleanValue(hostg, "ModeX")) {
            // If none of the mode flags is set, executeType keeps its default 0 and every
            // isExecute... method returns false.
            executeType = EXECUTE_ON_ALL;
        }
    }

    /**
     * Returns the monitor run ID.
     * @return The monitor run ID.
     */
    public int getRunId() {
        return idnr;
    }

    /**
     * Returns the monitor host group type.
     * @return The monitor host group type.
     */
    public String getHostGroupType() {
        return platform;
    }

    /**
     * Returns the maximum parallel jobs of the monitor.
     * @return The maximum parallel jobs of the monitor.
     */
    public int getMaxParallelJobs() {
        return maxParallelJobs;
    }

    /**
     * Returns the execution type.
     * @return {@code true} if the execution type is {@code "Execute on all hosts"}, {@code false} otherwise.
     */
    public boolean isExecuteOnAllHosts() {
        return executeType == EXECUTE_ON_ALL;
    }

    /**
     * Returns the execution type.
     * @return {@code true} if the execution type is {@code "Execute on first host"}, {@code false} otherwise.
     */
    public boolean isExecuteOnFirstHost() {
        return executeType == EXECUTE_ON_FIRST;
    }

    /**
     * Returns the execution type.
     * @return {@code true} if the execution type is {@code "Execute on next host"}, {@code false} otherwise.
     */
    public boolean isExecuteOnNextHost() {
        return executeType == EXECUTE_ON_NEXT;
    }

    /**
     * Returns the execution type.
     * @return {@code true} if the execution type is {@code "Execute load dependent"}, {@code false} otherwise.
     */
    public boolean isExecuteLoadDependent() {
        return executeType == EXECUTE_LOAD_DEP;
    }

    /**
     * Returns the execution type.
     * @return {@code true} if the execution type is {@code "Execute on any host"}, {@code false} otherwise.
     */
    public boolean isExecuteOnAnyHost() {
        return executeType == EXECUTE_ON_ANY;
    }

}
