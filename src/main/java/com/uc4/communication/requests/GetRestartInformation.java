/*
 * Requests the restart settings of a task, identified by run ID, or of an object, identified by
 * its object or its name. Each constructor sets exactly one identifier and the matching source,
 * "ah" for tasks and "oh" for objects. createRequest writes that identifier into a getrestarttask
 * request. handleContent then copies the returned fields and check boxes into fields and an
 * ExecuteTestOptions object, which the getters expose.
 */
package com.uc4.communication.requests;

import com.uc4.api.ExecuteTestOptions;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.UC4Object;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Returns the restart information of a task or an object.
 */
public class GetRestartInformation extends XMLRequest {
    private UC4ObjectName uc4ObjectName;
    /**
     * Starts as ALL, and handleContent changes it only when a transfer option in the response is
     * set.
     */
    private RestartTask.FileTransferRestart fileTransferSetting = RestartTask.FileTransferRestart.ALL;
    private String src;
    /**
     * Stays 0 unless the int constructor was used; createRequest tests it with > 0 to detect task
     * mode.
     */
    private int runID;
    private String idnr;
    private String lastRestartPoint;
    private int referenceRunID;
    private boolean keepStartType;
    private boolean waitForRelease;
    private boolean abortedOnly;
    private String queue;
    private ExecuteTestOptions executeTestOption;

    /**
     * Creates a GetRestartInformation object containing the instructions to retrieve
     * the restart information of a task.
     *
     * @param runID to the original run id.
     */
    public GetRestartInformation(int runID) {
        checkID(runID);
        this.src = "ah";
        this.runID = runID;
    }
    /**
     * Creates a GetRestartInformation object containing the instructions to retrieve
     * the restart information of an UC4 object.
     *
     * @param obj to the original UC4 object.
     */
    public GetRestartInformation(UC4Object obj) {
        this.src = "oh";
        this.idnr = obj.getIdnr();
    }

    /**
     * Creates a GetRestartInformation object containing the instructions to retrieve
     * the restart information of an UC4 object.
     *
     * @param uc4ObjectName to the original UC4 object.
     */
    public GetRestartInformation(UC4ObjectName uc4ObjectName) {
        checkUC4ObjectName(uc4ObjectName);
        this.src = "oh";
        this.uc4ObjectName = uc4ObjectName;
    }

    @Override
    protected String getSrc() {
        return src;
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // Each constructor sets only one of runID, idnr and uc4ObjectName, so at most one of these
        // three branches writes the request attributes.
        if (runID > 0) {
            request.setAttribute("name", "getrestarttask");
            request.setAttribute("idnr", Integer.toString(runID));
        }
        if (this.idnr != null) {
            request.setAttribute("name", "getrestarttask");
            request.setAttribute("idnr", idnr);
            // Both idnr and objectName are sent in object modes, with the unused one left blank.
            request.setAttribute("objectName", "");
        }
        if (this.uc4ObjectName != null) {
            request.setAttribute("name", "getrestarttask");
            request.setAttribute("idnr", "");
            request.setAttribute("objectName", uc4ObjectName.getName());
        }
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        this.lastRestartPoint = doc.getNodeValue(doc.getDocumentElement(), "Txt_RestartPoint");
        this.referenceRunID = doc.getNodeValueInt(doc.getDocumentElement(), "Txt_RefRunNr");
        this.keepStartType = doc.getBooleanValue(doc.getDocumentElement(), "Chk_HoldExecutePoint");
        this.waitForRelease = doc.getBooleanValue(doc.getDocumentElement(), "Chk_WaitForRelease");
        this.abortedOnly = doc.getBooleanValue(doc.getDocumentElement(), "Chk_AbortedOnly");
        this.queue = doc.getNodeValue(doc.getDocumentElement(), "Cbo_Queue");

        // A new options object is built for each response, so earlier results are not carried
        // over.
        this.executeTestOption = new ExecuteTestOptions();
        this.executeTestOption.setGeneratedJCL(doc.getBooleanValue(doc.getDocumentElement(), "Chk_GeneratedJCL"));
        this.executeTestOption.setOriginalScript(doc.getBooleanValue(doc.getDocumentElement(), "Chk_OriginalScript"));
        this.executeTestOption.setModificationOfAttributes(doc.getBooleanValue(doc.getDocumentElement(), "Chk_ChangeAttr"));
        this.executeTestOption.setModificationOfVariables(doc.getBooleanValue(doc.getDocumentElement(), "Chk_ChangeVars"));
        this.executeTestOption.setShowAttributeDialog(doc.getBooleanValue(doc.getDocumentElement(), "Chk_AktivateAttrDialog"));

        // ReTransferAll is checked last, so if both options are set, ALL wins; if neither is set,
        // the previous value remains, ALL by default.
        if (doc.getBooleanValue(doc.getDocumentElement(), "Opt_ReTransferLPos")) {
            this.fileTransferSetting = RestartTask.FileTransferRestart.FROM_LAST_POSITION;
        }
        if (doc.getBooleanValue(doc.getDocumentElement(), "Opt_ReTransferAll")) {
            this.fileTransferSetting = RestartTask.FileTransferRestart.ALL;
        }

    }

    public int getReferenceRunID() {
        return referenceRunID;
    }

    public String getLastRestartPoint() {
        return lastRestartPoint;
    }

    public boolean isKeepStartType() {
        return keepStartType;
    }

    public boolean isWaitForRelease() {
        return waitForRelease;
    }

    public boolean isAbortedOnly() {
        return abortedOnly;
    }

    public String getQueue() {
        return queue;
    }

    public ExecuteTestOptions getExecuteTestOption() {
        return executeTestOption;
    }

    public RestartTask.FileTransferRestart getFileTransferSetting() {
        return fileTransferSetting;
    }

}
