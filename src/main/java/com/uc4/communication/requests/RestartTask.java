package com.uc4.communication.requests;

import com.uc4.api.ExecuteTestOptions;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Submits a restart task request.
 *
 * <p>Submits a request to restart a previously aborted or finished run.</p>
 */

public final class RestartTask extends XMLRequest {

    /** An enumeration representing the file transfer setting. */
    public enum FileTransferRestart {
        /** Transfer all files again. */
        ALL,
        /** Start file transfer from last position. */
        FROM_LAST_POSITION
    }

    /**
     * Creates a new RestartTask request.
     *
     * @param runID the run ID.
     */
    public RestartTask(int runID) {
        checkID(runID);

        // The reference run defaults to the run being restarted. setReferenceRunID can point it at
        // another run.
        this.runID = runID;
        this.referenceRunID = runID;
        this.restartPoint = "";
        // Restarts default to the activity monitor. The setActivityRestart, setArchiveRestart and
        // setExplorerRestart methods switch src afterwards.
        this.src = "eh";
    }

    /**
     * Creates a new RestartTask request.
     *
     * @param name
     *            the job name of the master task
     * @param queue
     *            the name of the queue the job is running in
     */
    public RestartTask(UC4ObjectName name, UC4ObjectName queue) {
        checkUC4ObjectName(name);
        checkUC4ObjectName(queue);

        // This form leaves runID and referenceRunID at 0, so Txt_RefRunNr is sent as "0" unless
        // setReferenceRunID is called.
        this.queue = queue;
        this.name = name;
        this.restartPoint = "";
        this.src = "eh";
    }

    /**
     * Creates a new RestartTask request in a specific queue.
     *
     * @param runID the run ID.
     * @param queue the queue name to restart the task.
     */
    public RestartTask(int runID, UC4ObjectName queue) {
        // The run ID is checked by the chained constructor before the queue is checked.
        this(runID);
        checkUC4ObjectName(queue);
        this.queue = queue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {

        request.setAttribute("name", "setrestarttask");
        // A non-null name identifies the task by object name, and otherwise the run ID is sent.
        if (name != null) {
            request.setAttribute("objectName", name.getName());
        } else {
            request.setAttribute("idnr", Integer.toString(runID));
        }
        Element restartTask = doc.createElement("RESTARTTASK");
        restartTask.setAttribute("state", "2");
        request.appendChild(restartTask);

        restartTask.setAttribute("client", sessionInfo.getClient());
        // Unlike the outer request, this element also falls back to the run ID when the name is
        // empty. For the name-only constructor that run ID is 0.
        if (name != null && !name.isEmpty()) {
            restartTask.setAttribute("objectName", name.getName());
        } else {
            restartTask.setAttribute("idnr", Integer.toString(runID));
        }
        restartTask.setAttribute("otype", "*");

        restartTask.setAttribute("src", getSrc());
        restartTask.setAttribute("system", sessionInfo.getSystemName());

        Element tabParam = doc.createElement("TAB_PARAM");
        tabParam.setAttribute("state", "2");
        restartTask.appendChild(tabParam);

        doc.appendTextChild(tabParam, "Txt_RefRunNr", Integer.toString(referenceRunID));
        doc.appendTextChild(tabParam, "Txt_RestartPoint", restartPoint);
        doc.appendTextChild(tabParam, "Chk_HoldExecutePoint", keepStartType);
        doc.appendTextChild(tabParam, "Chk_WaitForRelease", waitForManualRelease);
        doc.appendTextChild(tabParam, "Chk_AbortedOnly", restartAbortedChildrenOnly);
        // The queue defaults to CLIENT_QUEUE unless a constructor replaced it.
        doc.appendTextChild(tabParam, "Cbo_Queue", queue.getName());
        // Because the setting is an enum, at most one of the two options is true. A null setting
        // sends both as false.
        doc.appendTextChild(tabParam, "Opt_ReTransferAll", fileTransferSetting == FileTransferRestart.ALL);
        doc.appendTextChild(tabParam, "Opt_ReTransferLPos", fileTransferSetting == FileTransferRestart.FROM_LAST_POSITION);

        // A default instance is filled in so that TAB_TESTOPTIONS is always written. After the
        // first build, getTestOptions therefore returns this object instead of null.
        if (testOptions == null) {
            testOptions = new ExecuteTestOptions();
        }
        Element testopt = doc.createElement("TAB_TESTOPTIONS");
        testopt.setAttribute("state", "2");
        restartTask.appendChild(testopt);
        testOptions.save(doc, testopt, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSrc() {
        return src;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {

        // Only the first quitt element is read. A missing idnr gives 0, and a missing quitt leaves
        // restartedRunID unchanged.
        Element quitt = (Element) doc.getElementsByTagName("quitt").item(0);
        if (quitt != null) {
            restartedRunID = doc.getIntAttributeValue(quitt, "idnr", 0);
        }
    }

    /**
     * Fetches the ID of the restarted task.
     *
     * @return the run ID or if not set, zero.
     */
    public int getRestartedRunID() {
        return restartedRunID;
    }

    /**
     * Fetches the run ID of the reference task.
     *
     * @return if not set returns initial set run ID.
     */
    public int getReferenceRunID() {
        return referenceRunID;
    }

    /**
     * Sets the reference task run ID.
     *
     * <p>The referenced task is usually the run ID of the task to be restarted,
     * but can be set to another task.</p>
     *
     * @param referenceRunID the run ID of the reference task to be restarted
     */
    public void setReferenceRunID(int referenceRunID) {
        this.referenceRunID = referenceRunID;
    }

    /**
     * Fetches the file transfer from last position restore setting.
     *
     * @return the file transfer from last position setting.
     */
    public FileTransferRestart getFileTransferSetting() {
        return fileTransferSetting;
    }

    /**
     * Sets the file transfer from last position restore setting.
     *
     * @param fileTransferSetting the file transfer from last position setting
     *
     * @see com.uc4.communication.requests.RestartTask.FileTransferRestart
     */
    public void setFileTransferSetting(FileTransferRestart fileTransferSetting) {
        this.fileTransferSetting = fileTransferSetting;
    }

    /**
     * Fetches the restart point.
     *
     * @return the restart point up to 10 characters.
     */
    public String getRestartPoint() {
        return restartPoint;
    }

    /**
     * Sets the restart point.
     *
     * @param restartPoint max. 10 characters
     *
     * @throws IllegalArgumentException if the restart point has more than
     *             10 characters.
     */
    public void setRestartPoint(String restartPoint) {
        // A null restart point throws NullPointerException here. Up to 10 characters is accepted,
        // so "RESTART_01" passes and an 11-character value is rejected.
        if (restartPoint.length() > 10) {
            throw new IllegalArgumentException("Restart Point too long (10):" + restartPoint.length());
        }
        this.restartPoint = restartPoint;
    }

    /**
     * Returns keeping the start type setting.
     *
     * @return true if the start type should be kept.
     */
    public boolean isKeepStartType() {
        return keepStartType;
    }

    /**
     * Sets whether the start type should be kept or not.
     *
     * @param keepStartType {@code true} to keep the start type setting
     */
    public void setKeepStartType(boolean keepStartType) {
        this.keepStartType = keepStartType;
    }

    /**
     * Indicates whether only aborted children are restarted.
     *
     * @return {@code true} only if aborted children should be restarted.
     */
    public boolean isRestartAbortedChildrenOnly() {
        return restartAbortedChildrenOnly;
    }

    /**
     * Sets the restart to restart only aborted children.
     *
     * @param restartAbortedChildrenOnly {@code true} restart only aborted children
     */
    public void setRestartAbortedChildrenOnly(boolean restartAbortedChildrenOnly) {
        this.restartAbortedChildrenOnly = restartAbortedChildrenOnly;
    }

    /**
     * Indicates whether the task is waiting for manual release.
     *
     * @return true if task is waiting for manual release; false otherwise
     */
    public boolean isWaitForManualRelease() {
        return waitForManualRelease;
    }

    /**
     * Sets the task to wait for manual release.
     *
     * @param waitForManualRelease true to wait for manual release;
     *                             false otherwise
     */
    public void setWaitForManualRelease(boolean waitForManualRelease) {
        this.waitForManualRelease = waitForManualRelease;
    }

    /**
     * Fetches the test options.
     *
     * @return the test options; might be {@code null}
     *
     * @see com.uc4.api.ExecuteTestOptions
     */
    public ExecuteTestOptions getTestOptions() {
        return testOptions;
    }

    /**
     * Sets the test options of the restarted task.
     *
     * @param testOptions the test options
     *
     * @see com.uc4.api.ExecuteTestOptions
     */
    public void setTestOptions(ExecuteTestOptions testOptions) {
        this.testOptions = testOptions;
    }

    /**
     * Puts the request to activity monitor.
     */
    public void setActivityRestart() {
        this.src = "eh";
    }

    /**
     * Puts the request to archive monitor.
     */
    public void setArchiveRestart() {
        this.src = "ah";
    }

    /**
     * Puts the request to explorer.
     */
    public void setExplorerRestart() {
        // "oh" is the same src that the object requests in this package use for the explorer.
        this.src = "oh";
    }

    private UC4ObjectName name;
    private int runID;
    private int restartedRunID;
    private int referenceRunID;
    /**
     * Defaults for a request built without setters: transfer all files again, queue CLIENT_QUEUE,
     * and all flags false.
     */
    private FileTransferRestart fileTransferSetting = FileTransferRestart.ALL;
    private UC4ObjectName queue = new UC4ObjectName("CLIENT_QUEUE");
    private String restartPoint;
    private boolean keepStartType;
    private boolean waitForManualRelease;
    private ExecuteTestOptions testOptions;
    private String src;
    private boolean restartAbortedChildrenOnly;
}
