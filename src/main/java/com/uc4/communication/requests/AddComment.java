/*
 * Adds a comment to the task with a given run id through a "setcomments" request. Its COMMENTS
 * element carries client, run id, source tag and system. The text goes into a CDATA section under
 * AddComment, next to an empty AllComments element.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class AddComment extends XMLRequest {

	private final int runID;
	private final String comment;
	
	public AddComment(int runID, String comment) {
		// The run id is checked in the constructor, so a rejected id fails before any request is
		// built.
		checkID(runID);
		this.runID = runID;
		this.comment = comment;
	}
	
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
            /*request.name*/
            request.setAttribute("name", "setcomments");
            request.setAttribute("idnr", Integer.toString(runID));
            request.setAttribute("id", "COMMENTS");
            Element e = doc.createElement("COMMENTS");
            request.appendChild(e);
            e.setAttribute("client", sessionInfo.getClient());
            e.setAttribute("idnr", Integer.toString(runID));
            e.setAttribute("src", getSrc());
            e.setAttribute("system", sessionInfo.getSystemName());
            Element pc = doc.createElement("PComments");
            e.appendChild(pc);
            Element allC = doc.createElement("AllComments");
            pc.appendChild(allC);
            Element addC = doc.createElement("AddComment");
            pc.appendChild(addC);
            // CDATA keeps markup characters in the comment as literal text instead of parsed XML.
            addC.appendChild(doc.createCDATASection(comment));
		}

    @Override
    protected String getSrc() {
        return "ah";
    }

}
