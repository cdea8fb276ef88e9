package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Request to adopt one or more tasks.
 *
 */
public class AdoptTask extends XMLRequest {
    private int runID;
    private List<String> idnrList;

    /**
     * Request for adopting a task by specifying one run ID.
     *
     * @param runID the run ID of the task to adopt
     */
    public AdoptTask(int runID) {
        checkID(runID);
        this.runID = runID;
    }

    /**
     * Request for adopting a list of tasks.
     *
     * @param runIds the run IDs of the tasks to adopt.
     */
    public AdoptTask(int[] runIds) {
        // An empty array is rejected so that idnrList.get(0) in createRequest always has an
        // element.
        if (runIds.length == 0) {
            throw new IllegalArgumentException("At least one runId is required");
        }
        
        idnrList = new ArrayList<>();
        
        for (int runId : runIds) {
            checkID(runId);
            idnrList.add(Integer.toString(runId));
        }
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // The privilege is checked on every send, before any attribute is written.
        if (!sessionInfo.hasAdoptPrivilege())
            throw new SecurityException("Privilege for the request AdoptTask not held");

        // A null idnrList means the single-ID constructor was used and runID holds the only ID.
        if (idnrList == null) {
            setRequestAttributes(request, Integer.toString(runID));
        }
        else {
            // further run IDs are sent as additional grouped requests
            setRequestAttributes(request, idnrList.get(0));
            // The first ID reuses the given request element; every further ID gets a sibling
            // request under the same parent. All of them carry grp 1, so three IDs produce three
            // grouped requests.
            request.setAttribute("grp", "1");
            Element root = (Element) request.getParentNode();
            for (int i = 1; i < idnrList.size(); i++) {
                Element req = doc.createElement("request");
                root.appendChild(req);
                req.setAttribute("src", getSrc());
                req.setAttribute("grp", "1");
                setRequestAttributes(req, idnrList.get(i));
            }
        }
    }

    @Override
    protected String getSrc() {
        return "eh";
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return false;
    }

    private static void setRequestAttributes(Element request, String runId) {
        request.setAttribute("name", "adopttask");
        request.setAttribute("idnr", runId);
    }
}
