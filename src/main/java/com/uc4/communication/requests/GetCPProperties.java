package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.CPTraceOptions;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>
 * This class provides several methods to get properties of a CP.
 * They represent the internal CP trace and the type of the log file,
 * which was set.
 * <p>
 * For the trace options, see {@link CPTraceOptions}.
 */

public class GetCPProperties extends XMLRequest {

    //CP to get from
    /** The CP name. */
    private final UC4ObjectName cpName;

    //saving here if the server is alive
    /** The server alive flag. */
    private boolean serverAlive;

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

    //save trace type
    /** The trace type. */
    private String traceType;

    //save the trace element
    /** The CP trace element. */
    private Element CPTrace;

    //save the properties element
    /** The CP properties element. */
    private Element CPProperties;

    //save the options element
    /** The CP options element. */
    private Element CPOptions;

    /**
     * Creates a new request for fetching CP properties.
     *
     * @param cpName The name of the CP.
     */

    public GetCPProperties(UC4ObjectName cpName) {
        checkUC4ObjectName(cpName);
        this.cpName = cpName;
    }

    /**
     * Gets a boolean value, whether the CP is alive or not.
     * @return A boolean value, whether the CP is alive or not.
     */
    public boolean isServerAlive() {
        return serverAlive;
    }

    /**
     * Gets the name of the CP.
     *
     * @return The name of the CP.
     */

    public UC4ObjectName getCPName() {
        return cpName;
    }

    @Override
    protected String getSrc() {
        return "prm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        checkSystemOverviewPrivilege(sessionInfo);
        request.setAttribute("name", "getproperties_cp");
        request.setAttribute("objectName", cpName.getName());
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {

        // Only the first PROPERTIES_CP element is used; if it is absent the attribute read on the
        // next line throws a NullPointerException.
        CPProperties = (Element) doc.getElementsByTagName("PROPERTIES_CP").item(0);

        // Only the exact string "1" counts as alive; -1 for the trace size means the node was not
        // delivered.
        serverAlive = CPProperties.getAttribute("ServerIsAlive").equals("1");
        maxTraceSize = doc.getNodeValueInt(CPProperties, "intTrcMaxSize", -1);
        traceType = doc.getNodeValue(CPProperties, "txtTrcType");

        CPTrace = (Element) doc.getElementsByTagName("SRVTrace").item(0);
        // Every "int" descendant of the first SRVTrace element is taken as one trace flag, in
        // document order, at the same index in all three arrays.
        NodeList flags = CPTrace.getElementsByTagName("int");
        int flagsLen = flags.getLength();

        //setting trace flags
        for (int i = 0; i < flagsLen; i++) {
            Element flag = (Element) flags.item(i);
            traceFlags[i] = doc.getIntAttributeValue(flag, "value", 0);
            traceTexts[i] = flag.getAttribute("text");
            // The detail text is the value of the first child node; a flag without children gets
            // an empty string.
            traceDetailTexts[i] = flag.hasChildNodes() ? flag.getFirstChild().getNodeValue() : "";
        }

        CPOptions = (Element) doc.getElementsByTagName("OPTIONS").item(0);
    }

    /**
     * Returns the description for the sets of trace flags, which are available for a CP.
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

        // The bound 15 matches the fixed array size of 16; an index below that can still return 0
        // or null if the response sent fewer flags.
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
     * Returns the description for the sets of trace flags, which are available for a CP.
     *
     * @param index The index of the trace flag selection (0-15).
     * @return The further details of the description for the sets of trace flags.
     * @throws IllegalArgumentException If index is out of range (0-15).
     */
    public String getTraceFlagDescription(int index) {

        checkRange(index);
        return traceDetailTexts[index];
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Returns the raw CP trace element of the response.
     * @return The XML document element.
     */
    public Element getCPTraceElement() {
        return CPTrace;
    }

    /**
     * Returns the raw options element of the response.
     * @return The XML document element.
     */
    public Element getOptionsElement() {
        return CPOptions;
    }

    /**
     * Returns the raw CP properties element of the response.
     * @return The XML document element.
     */
    public Element getCPPropertiesElement() {

        return CPProperties;
    }

    /**
     * Returns the CP trace options as a {@link CPTraceOptions} object.
     * @return The CP trace options.
     */
    public CPTraceOptions getCPTraceOptions() {
        // The options object is built from this request, so it should be requested only after the
        // response has been handled.
        return new CPTraceOptions(this);
    }

    /**
     * Returns the number of internal defined trace options.
     *
     * @return The number of references.
     *
     */
    public int getTraceFlagsSize() {
        // This is always 16, the array capacity, not the number of flags the response contained.
        return traceFlags.length;
    }

    /**
     * Returns the maximal trace size.
     *
     * @return The maximal trace size.
     *
     */
    public int getMaxTraceSize() {
        return maxTraceSize;
    }

    /**
     * Returns the trace type.
     *
     * @return The trace type.
     *
     */
    public String getTraceType() {
        return traceType;
    }

}
