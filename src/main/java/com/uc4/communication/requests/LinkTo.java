/*
 * Builds a request that links one or more folder items into a target folder. Each constructor sets
 * exactly one of object and objectsList, and createRequest checks which one is null to choose its
 * path. For a list, the first item fills the request element that is passed in. Each further item
 * gets a new sibling request element under the same parent, with the same target folder id and the
 * same attribute set.
 */
package com.uc4.communication.requests;

import com.uc4.api.FolderListItem;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Link an object to target folder
 *
 */
public class LinkTo extends XMLRequest {
    
    private final FolderListItem object;
    private final IFolder targetFolder;
    /**
     * This is null when the single-object constructor was used, and createRequest relies on that
     * null to tell the two cases apart.
     */
    private final List<FolderListItem> objectsList;
    
    /**
     * Constructor for a single object
     * @param object object
     * @param targetFolder IFolder object for target folder
     */
    public LinkTo(FolderListItem object, IFolder targetFolder) {
        if(object == null)
            throw new IllegalArgumentException("UC4 object cannot be null");
        if(targetFolder == null)
            throw new IllegalArgumentException("Target folder cannot be null");

        this.objectsList = null;
        this.object = object;
        this.targetFolder = targetFolder;
    }
    
    /**
     * Constructor
     * @param objectsList List of objects
     * @param targetFolder IFolder object for target folder
     */
    public LinkTo(List<FolderListItem> objectsList, IFolder targetFolder) {
        // An empty list is rejected here because createRequest reads index 0 without checking the
        // size.
        if(objectsList == null || objectsList.isEmpty())
            throw new IllegalArgumentException("objectsList cannot be null or empty");
        if(targetFolder == null)
            throw new IllegalArgumentException("Target folder cannot be null");

        this.objectsList = objectsList;
        this.object = null;
        this.targetFolder = targetFolder;
    }
    
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
    {
		String targetFolderId = this.targetFolder.getId();
        if(this.objectsList == null) {
            setRequestAttributes(request, targetFolderId, this.object.getId(), this.object.getFolderID());
        }
        else {
        	FolderListItem folderListItem = this.objectsList.get(0);
        	
        	setRequestAttributes(request, targetFolderId, folderListItem.getId(), folderListItem.getFolderID());
        	
        	// further objects get their own request elements in the same document
        	Element root = (Element) request.getParentNode();
        	
        	// The loop starts at 1 because item 0 already filled the given request. For example,
        	// three items yield the given element plus two appended ones.
        	for (int i = 1; i < this.objectsList.size(); i++) {
        		Element req = doc.createElement("request");
        		root.appendChild(req);
        		
        		FolderListItem item = this.objectsList.get(i);
        		
        		setRequestAttributes(req, targetFolderId, item.getId(), item.getFolderID());
			}
        }
    }

    @Override
    protected String getSrc()
    {
        return "oh";
    }

    @Override
    protected boolean isAllowedInClientZero()
    {
        return true;
    }
    
    private void setRequestAttributes(Element request, String toId, String idnr, String contentId) {
    	request.setAttribute("contentid", contentId);
        request.setAttribute("grp", "1");
        request.setAttribute("idnr", idnr);
        request.setAttribute("name", "linkobject_to");
        // Every element, including the appended siblings, gets its own src from getSrc, so all of
        // them carry "oh".
        request.setAttribute("src", this.getSrc());
        request.setAttribute("toId", toId);
    }

}
