package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Retrieves the last known report of a job on AE
 *
 */
public class LatestReport extends XMLRequest
{
	private int runID;
	private UC4ObjectName objectName;
	private int objectId;

    /**
     * Creates an instance of the LatestReport class for an UC4 object name
     * @param objectName UC4 object name of the job whose last report is to be retrieved
     */
    public LatestReport(UC4ObjectName objectName)
    {
        checkUC4ObjectName(objectName);
        this.objectName = objectName;
    }

    /**
     * Creates an instance of the LatestReport class for an AE object id
     * @param objectId AE object id of the job whose last report is to be retrieved
     */
    public LatestReport(int objectId)
    {
        checkID(objectId);
    	this.objectId = objectId;
        // A null objectName is what selects the idnr form in createRequest.
        this.objectName = null;
    }

    @Override
    protected String getSrc()
    {
        return "oh";
    }

    @Override
    protected void createRequest(XMLDocument document, Element request, ConnectionAttributes sessionInfo)
    {
        request.setAttribute("name", "getreport");

        // Exactly one identifier is sent: idnr when built from an object id, objectName otherwise.
        if (objectName == null)
        {
        	request.setAttribute("idnr", String.valueOf(objectId));            	
        }
        else
        {
            request.setAttribute("objectName", objectName.getName());
        }
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session)
    {
        Element report = (Element) doc.getDocumentElement().getFirstChild();
        // Takes idnr from the first child of the document element, and a missing or non-numeric
        // value throws NumberFormatException. Before any response, latestRunID() returns 0.
        runID = Integer.parseInt(report.getAttribute("idnr"));
    }

    public int latestRunID()
    {
        return runID;
    }

    @Override
    protected boolean isAllowedInClientZero()
    {
        return true;
    }
}
