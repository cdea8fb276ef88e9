package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Deactivates a task.
 *
 */
public class DeactivateTask extends XMLRequest {

    private String idnr;
    private boolean forced;
    private List<String> idnrList;

    //Standard constructor
    /**
     * Creates a new DeactivateTask.
     * @param runID    The ID of the task
     */
    public DeactivateTask(int runID) {
        checkID(runID);
        idnr = Integer.toString(runID);
        // Default deactivation is not forced, which selects the "deacttask" request name.
        forced = false;
    }

    /**
     * Creates a new DeactivateTask.
     * @param runID    The ID of the task
     * @param forced    If the task should be deactivated forcibly
     */
    public DeactivateTask(int runID, boolean forced) {
        checkID(runID);
        idnr = Integer.toString(runID);
        this.forced = forced;
    }

    /**
     * Creates a new bulk-DeactivateTask. This can be used to deactivate multiple tasks in one request
     * @param runIDs    The run-ids (of the tasks)
     * @param forced    If the tasks should be deactivated forcibly
     */
    public DeactivateTask(int[] runIDs, boolean forced) {
        // An empty array is refused because the first ID fills the main request element; each ID
        // is checked before any is stored.
        if (runIDs.length == 0) {
            throw new IllegalArgumentException("At least one runId is required");
        }

        idnrList = new ArrayList<String>();

        for (int runID : runIDs) {
            checkID(runID);
            idnrList.add(Integer.toString(runID));
        }

        this.forced = forced;
    }

    @Override
    protected String getSrc() {
        return "eh";
    }

    /* (non-Javadoc)
     * @see com.uc4.communication.Request#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, java.lang.String)
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        if (idnrList == null) {
            setRequestParameters(request, idnr);
        } else {
            setRequestParameters(request, idnrList.get(0));
            // All sibling requests share group 1, like the first, so the whole batch goes to the
            // server together.
            request.setAttribute("grp", "1");//needed so that the request is not split up into several server calls
            Element root = (Element) request.getParentNode();
            for (int i = 1; i < idnrList.size(); i++) {
                Element req = doc.createElement("request");
                root.appendChild(req);
                req.setAttribute("src", getSrc());
                req.setAttribute("grp", "1");
                setRequestParameters(req, idnrList.get(i));
            }
        }

    }

    /**
     * The forced flag selects "deact_all" over "deacttask" for every element of a batch alike.
     */
    protected void setRequestParameters(Element request, String runID) {
        if (forced) {
            request.setAttribute("name", "deact_all");
        } else {
            request.setAttribute("name", "deacttask");
        }
        request.setAttribute("idnr", runID);
    }

}
