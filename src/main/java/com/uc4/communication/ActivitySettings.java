package com.uc4.communication;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Information about refresh time and monitors to open
 * If a value exceeds its range or is negative - an exception is thrown
 * 
 */
public class ActivitySettings {
    /** If <code>true</code>, then automatic refresh is activated */
    private boolean automatic;
    /** How many seconds to wait before refreshing (only used, if {@link #automatic} is <code>true</code>)*/
    private int refreshInterval;
    /** The multiplier to use for an additional refresh duration scan. If this value is 0, no duration scan is done. */
    private int refreshDurationMultiplier;
    /** If this value is <code>true</code>, then the call manager will be opened automatically after logon */
    private boolean openNotificationMonitor;
    /** If this value is <code>true</code>, then the process flow monitor will be opened automatically after logon */
    private boolean openProcessFlowMonitor;
    /** If this value is <code>true</code>, then the schedule monitor will be opened automatically after logon */
    private boolean openScheduleMonitor;
    /** If this value is <code>true</code>, then the cockpit monitor will be opened automatically after logon */
    private boolean openCockpitMonitor;

    /**
     * Create new settings using the supplied infos
     * @param doc connection attributes xml document
     * @param info data of the current session
     */
    ActivitySettings(XMLDocument doc, ConnectionAttributes info) {
        // All values are read from child elements of the first REFRESH element.
        Element refresh = (Element) doc.getElementsByTagName("REFRESH").item(0);
        // Checks that REFRESH has 9 children before reading any values.
        info.checkChildElementCount(doc, refresh, 9);
        automatic = doc.getBooleanValue(refresh, "REF_AUTO");
        // Values read here skip the range checks in the setters.
        refreshInterval = doc.getNodeValueInt(refresh, "WAIT");
        refreshDurationMultiplier = doc.getNodeValueInt(refresh, "INT");

        openNotificationMonitor = doc.getBooleanValue(refresh, "CALL_M");
        openProcessFlowMonitor = doc.getBooleanValue(refresh, "JOBP_M");
        openScheduleMonitor = doc.getBooleanValue(refresh, "JSCH_M");
        openCockpitMonitor = doc.getBooleanValue(refresh, "CPIT_M");
    }

    /** @return if <code>true</code>, then automatic refresh is activated */
    public boolean isAutomatic() {
        return automatic;
    }

    /** @param automatic if <code>true</code>, then automatic refresh is activated */
    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    /** @return How many seconds to wait before refreshing (only used, if {@link #isAutomatic} is <code>true</code>), else -1 */
    public int getRefreshInterval() {
        // -1 signals that automatic refresh is off; the stored interval is kept and written out
        // again by store.
        if (!automatic) {
            return -1;
        }
        return refreshInterval;
    }

    /** @param refreshInterval How many seconds to wait before refreshing (only used, if {@link #automatic} is <code>true</code>) */
    public void setRefreshInterval(int refreshInterval) {
        // Allowed range is 1 to 999 seconds.
        if ((refreshInterval < 1) || (refreshInterval > 999)) {
            throw new IllegalArgumentException("Refresh interval out of range (1-999):" + refreshInterval);
        }
        this.refreshInterval = refreshInterval;
    }

    /** @return The multiplier to use for an additional refresh duration scan. If this value is 0, no duration scan is done. */
    public int getRefreshDurationMultiplier() {
        return refreshDurationMultiplier;
    }

    /** @param refreshDurationMultiplier The multiplier to use for an additional refresh duration scan. If this value is 0, no duration scan is done. */
    public void setRefreshDurationMultiplier(int refreshDurationMultiplier) {
        // Allowed range is 0 to 99, where 0 turns off the duration scan.
        if ((refreshDurationMultiplier < 0) || (refreshDurationMultiplier > 99)) {
            throw new IllegalArgumentException("Refresh multiplier out of range (0-99):" + refreshDurationMultiplier);
        }
        this.refreshDurationMultiplier = refreshDurationMultiplier;
    }

    /** @return If this value is <code>true</code>, then the call manager will be opened automatically after logon */
    public boolean isOpenNotificationMonitor() {
        return openNotificationMonitor;
    }

    /** @param openNotificationMonitor If this value is <code>true</code>, then the call manager will be opened automatically after logon */
    public void setOpenNotificationMonitor(boolean openNotificationMonitor) {
        this.openNotificationMonitor = openNotificationMonitor;
    }

    /** @return If this value is <code>true</code>, then the process flow monitor will be opened automatically after logon */
    public boolean isOpenProcessFlowMonitor() {
        return openProcessFlowMonitor;
    }

    /** @param openProcessFlowMonitor If this value is <code>true</code>, then the process flow monitor will be opened automatically after logon */
    public void setOpenProcessFlowMonitor(boolean openProcessFlowMonitor) {
        this.openProcessFlowMonitor = openProcessFlowMonitor;
    }

    /** @return If this value is <code>true</code>, then the schedule monitor will be opened automatically after logon */
    public boolean isOpenScheduleMonitor() {
        return openScheduleMonitor;
    }

    /** @param openScheduleMonitor If this value is <code>true</code>, then the schedule monitor will be opened automatically after logon */
    public void setOpenScheduleMonitor(boolean openScheduleMonitor) {
        this.openScheduleMonitor = openScheduleMonitor;
    }

    /** @return If this value is <code>true</code>, then the cockpit monitor will be opened automatically after logon */
    public boolean isOpenCockpitMonitor() {
        return openCockpitMonitor;
    }

    /** @param openCockpitMonitor If this value is <code>true</code>, then the cockpit monitor will be opened automatically after logon */
    public void setOpenCockpitMonitor(boolean openCockpitMonitor) {
        this.openCockpitMonitor = openCockpitMonitor;
    }

    /** Store this elements data in the supplied document */
    void store(XMLDocument doc, Element parent) {
        // Writes a layout that differs from the one read: the monitor flags go into a nested CHK_M
        // element, and REFR_MAN is added as the opposite of REF_AUTO.
        Element refresh = doc.createElement("REFRESH");
        parent.appendChild(refresh);
        // REFR_MAN and REF_AUTO are always written as opposites, so exactly one of them is true.
        doc.appendTextChild(refresh, "REFR_MAN", !automatic);
        doc.appendTextChild(refresh, "REF_AUTO", automatic);
        doc.appendTextChild(refresh, "WAIT", refreshInterval);
        doc.appendTextChild(refresh, "INT", refreshDurationMultiplier);

        Element checkMonitor = doc.createElement("CHK_M");
        refresh.appendChild(checkMonitor);

        doc.appendTextChild(checkMonitor, "CALL_M", openNotificationMonitor);
        doc.appendTextChild(checkMonitor, "JOBP_M", openProcessFlowMonitor);
        doc.appendTextChild(checkMonitor, "JSCH_M", openScheduleMonitor);
        doc.appendTextChild(checkMonitor, "CPIT_M", openCockpitMonitor);
    }
}
