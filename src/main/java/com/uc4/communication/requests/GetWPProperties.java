/*
 * Requests the properties of one work process by name and unpacks the response into plain fields,
 * a key/value map of server details, sixteen-slot trace arrays and the raw DOM elements.
 * createRequest checks the system-overview privilege and names the work process; handleContent
 * does all the parsing; the getters only read what it stored. serverDetails is null until a
 * response has been handled, so the map-based getters need a handled response first.
 * getWPTraceOptions hands this whole object to WPTraceOptions.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.WPTraceOptions;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetWPProperties extends XMLRequest {
    /**
     * Fixed at construction and sent as the objectName attribute.
     */
    private final UC4ObjectName		wpName;
    private boolean					serverAlive;
    /**
     * Built by handleContent with a capacity equal to the row count; if two rows share the same
     * text, the later row's value is kept.
     */
    private Map<String, String>		serverDetails;
    /**
     * One slot per trace flag; slot i holds the i-th int element under SRVTrace, and checkRange
     * limits the getters to 0 through 15. Slots the response does not fill keep 0 or null.
     */
    private int[] 					traceFlags = new int[16];
    private String[] 				traceTexts = new String[16];
    private String[] 				traceDetailTexts = new String[16];
    /**
     * -1 when intTrcMaxSize is missing, because that is the fallback handleContent passes.
     */
    private int 					maxTraceSize;
    private String 					triggerText;
    private String 					traceType;
    private int 					loggingMb;
    private int 					loggingDays;
    private int 					reservedApiUsers;
    private int 					minEventInterval;
    private int 					lastUse;
    private String 					servLanguage;
    private String 					snmpInUse;
    /**
     * The four raw elements are kept so callers can reach response fields that are not copied into
     * the typed fields.
     */
    private Element					WPTrace;
    private Element					WPProperties;
    private Element					WPOptions;
    private Element					WPDetail;
    /**
     * Configured cache sizes fall back to 0; the matching Actual fields are read without a
     * fallback argument.
     */
    private long					scriptCache;
    private long					scriptCacheActual;
    private long					varaCache;
    private long					varaCacheActual;
    private long					mqmemCache;
    private long					mqmemCacheActual;
    private long					objectCache;
    private long					objectCacheActual;
    private long					userCache;
    private long					userCacheActual;


    public GetWPProperties(final UC4ObjectName wpName) {
        checkUC4ObjectName(wpName);
        this.wpName = wpName;
    }

    public String getWPProperty(final String key) {
        return serverDetails.get(key);
    }

    public int getNumberOfWPDetails() {
        return serverDetails.size();
    }

    public boolean isServerAlive() {
        return serverAlive;
    }

    public UC4ObjectName getWPName() {
        return wpName;
    }

    public Iterator<String> agentPropertyKeyIterator() {
        return new NoRemoveIterator<String>(serverDetails.keySet().iterator());
    }

    @Override
    protected String getSrc() {
        return "prm";
    }

    @Override
    protected void createRequest(final XMLDocument doc, final Element request, final ConnectionAttributes sessionInfo) {
        checkSystemOverviewPrivilege(sessionInfo);
        request.setAttribute("name", "getproperties_wp");
        request.setAttribute("objectName", wpName.getName());
    }

    @Override
    protected void handleContent(final XMLDocument doc, final ConnectionAttributes session) {
        // Only the first ServerDetail element is read; each row's text attribute becomes the key
        // and its value attribute the value.
        Element detail = (Element) doc.getElementsByTagName("ServerDetail").item(0);
        NodeList rows = detail.getElementsByTagName("row");
        final int rowsLen = rows.getLength();
        serverDetails = new HashMap<String, String>(rowsLen);
        for (int i = 0; i < rowsLen; i++) {
            Element row = (Element) rows.item(i);
            final String key = row.getAttribute("text");
            final String value = row.getAttribute("value");
            serverDetails.put(key, value);
        }
        WPProperties = (Element) doc.getElementsByTagName("PROPERTIES_WP").item(0);

        // Alive only when ServerIsAlive is exactly "1"; a missing attribute gives "" and so false.
        serverAlive       = WPProperties.getAttribute("ServerIsAlive").equals("1");
        // The last argument is the fallback handed to getNodeValueInt: -1 for the trace size, 0
        // for the other numbers.
        maxTraceSize      = doc.getNodeValueInt(WPProperties,"intTrcMaxSize",-1);
        triggerText       = doc.getNodeValue(WPProperties,"txtTrcTrigger");
        traceType         = doc.getNodeValue(WPProperties,"txtTrcType");
        loggingMb         = doc.getNodeValueInt(WPProperties,"intLogSize",0);
        loggingDays       = doc.getNodeValueInt(WPProperties,"intLogDaySize",0);
        reservedApiUsers  = doc.getNodeValueInt(WPProperties,"intAPIUser",0);
        minEventInterval  = doc.getNodeValueInt(WPProperties,"intEventInterval",0);
        lastUse           = doc.getNodeValueInt(WPProperties,"intLastUsed",0);
        servLanguage      = doc.getNodeValue(WPProperties,"txtServerLanguage");
        snmpInUse         = doc.getNodeValue(WPProperties,"txtSNMPInUse");
        scriptCache       = doc.getNodeValueLong(WPProperties,"intScriptCache",0);
        // The actual-usage values use the two-argument overload, so no fallback is given here.
        scriptCacheActual = doc.getNodeValueLong(WPProperties,"N_ScriptCacheAct");
        varaCache         = doc.getNodeValueLong(WPProperties,"intVaraCache",0);
        varaCacheActual   = doc.getNodeValueLong(WPProperties,"N_VarCacheAct");
        mqmemCache        = doc.getNodeValueLong(WPProperties,"intMQMEMCache",0);
        mqmemCacheActual  = doc.getNodeValueLong(WPProperties,"N_MQMEMCacheAct");
        objectCache       = doc.getNodeValueLong(WPProperties,"intObjectCache",0);
        objectCacheActual = doc.getNodeValueLong(WPProperties,"N_ObjectCacheAct");
        userCache         = doc.getNodeValueLong(WPProperties,"intUserCache",0);
        userCacheActual   = doc.getNodeValueLong(WPProperties,"N_UserCacheAct");

        // Trace flags come from the int children of the first SRVTrace element, taken in document
        // order.
        WPTrace = (Element) doc.getElementsByTagName("SRVTrace").item(0);
        NodeList flags = WPTrace.getElementsByTagName("int");
        final int flagsLen = flags.getLength();
        for (int i = 0; i < flagsLen; i++) {
            Element flag = (Element) flags.item(i);
            // Position drives the slot: for example, the third int element fills slot 2 of all
            // three arrays, with value falling back to 0.
            traceFlags[i] = doc.getIntAttributeValue(flag,"value",0);
            traceTexts[i] = flag.getAttribute("text");
            // The description is the first child's node value, or "" when the element has no
            // children.
            traceDetailTexts[i] = flag.hasChildNodes() ? flag.getFirstChild().getNodeValue() : "";
        }
        // The same first ServerDetail element that was read for the map, kept here as a raw
        // element.
        WPDetail = (Element) doc.getElementsByTagName("ServerDetail").item(0);
        WPOptions = (Element) doc.getElementsByTagName("OPTIONS").item(0);
    }

    public String getTraceFlagText(final int index) {
        checkRange(index);
        return traceTexts[index];
    }

    /**
     * Accepts 0 through 15, matching the sixteen array slots; for example, 16 or -1 throws
     * IllegalArgumentException with the bad index appended to the message.
     */
    private static void checkRange(final int index) {
        if (index < 0 || index > 15) {
            throw new IllegalArgumentException("Trace out of range (0-15)"+index);
        }
    }

    public int getTraceFlag(final int index) {
        checkRange(index);
        return traceFlags[index];
    }

    public String getTraceFlagDescription(final int index) {
        checkRange(index);
        return traceDetailTexts[index];
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    public Element getWPTraceElement() {
        return WPTrace;
    }

    public Element getWPDetailElement() {
        return WPDetail;
    }

    public Element getOptionsElement() {
        return WPOptions;
    }

    public Element getWPPropertiesElement() {
        return WPProperties;
    }

    public WPTraceOptions getWPTraceOptions() {
        // A new WPTraceOptions is built from this request on each call.
        return new WPTraceOptions(this);
    }

    public int getTraceFlagsSize() {
        // Always 16, the fixed array length, not the number of flags in the response.
        return traceFlags.length;
    }

    public int getMaxTraceSize() {
        return maxTraceSize;
    }

    public String getTraceType() {
        return traceType;
    }

    public String getTriggerText() {
        return triggerText;
    }

    public int getLoggingMb() {
        return loggingMb;
    }

    public int getLoggingDays() {
        return loggingDays;
    }

    public int getReservedApiUsers() {
        return reservedApiUsers;
    }

    public int getMinEventInterval() {
        return minEventInterval;
    }

    public int getLastUse() {
        return lastUse;
    }

    public String getServLanguage() {
        return servLanguage;
    }

    public String getSnmpInUse() {
        return snmpInUse;
    }

    public long getScriptCache() {
        return scriptCache;
    }

    public long getScriptCacheActual() {
        return scriptCacheActual;
    }

    public long getMqmemCache() {
        return mqmemCache;
    }

    public long getMqmemCacheActual() {
        return mqmemCacheActual;
    }

    public long getObjectCache() {
        return objectCache;
    }

    public long getObjectCacheActual() {
        return objectCacheActual;
    }

    public long getVaraCache() {
        return varaCache;
    }

    public long getVaraCacheActual() {
        return varaCacheActual;
    }

    public long getUserCache() {
        return userCache;
    }

    public long getUserCacheActual() {
        return userCacheActual;
    }
}
