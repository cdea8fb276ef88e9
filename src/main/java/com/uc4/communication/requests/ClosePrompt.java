package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Marks a UC4-PROMPT as handled within the Infobox
 *
 */
public class ClosePrompt extends XMLRequest {

	/**
	 * Used only when idnrList is null, i.e. when the single-ID constructor built this request.
	 */
	private int runID;
	private List<Integer> idnrList;

	/**
	 * @param runID		The unique ID of the UC4 PROMPT
	 */
	public ClosePrompt(int runID) {

		checkID(runID);
		this.runID = runID;
	}

	/**
	 *
	 * @param runIDList		The list of runIDs of the prompt to close
	 */
	public ClosePrompt(List<Integer> runIDList) {
		// An empty list is refused because the first ID fills the main request element; a null
		// list fails here on size().
		if(runIDList.size() == 0)
			throw new IllegalArgumentException("At least one runId is required");

		idnrList = new ArrayList<Integer>();

		for(Integer runID : runIDList)
		{
			checkID(runID);
			idnrList.add(runID);
		}
	}

    @Override
    protected String getSrc() {
        return "eh";
    }

	/* (non-Javadoc)
	 * @see com.uc4.communication.Request#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, java.lang.String)
	 */
	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		if(idnrList == null)
			setRequestParameters(request, runID);
		else
		{
    		setRequestParameters(request, idnrList.get(0));
    		request.setAttribute("grp", "1");//needed so that the request is not split up into several server calls
    		// Extra IDs become sibling request elements under the same parent, one closeprompt
    		// each, all in group 1. Example: three IDs give three elements.
    		Element root = (Element)request.getParentNode();
	        for(int i = 1; i < idnrList.size(); i++) {
	        	Element req = doc.createElement("request");
	            root.appendChild(req);
	            req.setAttribute("src", getSrc());
	            req.setAttribute("grp", "1");
	            setRequestParameters(req, idnrList.get(i));
	        }
		}
	}

	/**
	 * Shared by the main and the sibling elements so every element carries the same name and ID
	 * layout.
	 */
	private void setRequestParameters(Element request, int runID)
	{
		request.setAttribute("name", "closeprompt");
        request.setAttribute("idnr", Integer.toString(runID));
	}

}
