package com.uc4.communication.requests;

import com.uc4.api.FolderListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A request to restore archived objects.
 *
 * <p>Restores one or more earlier archived objects. The passed objects
 * must be known at the API.</p>
 *
 *
 *
 */
public class RestoreObject extends XMLRequest {

    /**
     * Creates a new restore request for a given list of objects. The source
     * object's ID (Archive ID) must be known at the API.
     *
     * @param items the object that should be restored.
     */
    public RestoreObject(FolderListItem[] items) {
        if(items.length == 0) {
            throw new IllegalArgumentException("At least one item is required");
        }

        idnrList = new ArrayList<>();
        for (FolderListItem item : items) {
            // The ID string must parse as an int, otherwise NumberFormatException is thrown. The
            // parsed value is checked, but the original string is what gets sent.
            checkID(Integer.parseInt(item.getId()));
            idnrList.add(item.getId());
        }
    }

    /**
     * Creates a new restore request for a list of objects. The source
     * object id must be known at the API.
     *
     * @param idnrList list of objects to be restored
     */
    public RestoreObject(List<String> idnrList) {
        // The list is stored as passed, with no checks. createRequest reads its first entry, so it
        // must hold at least one ID.
        this.idnrList = idnrList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSrc() {
        return "oh";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "restoreobject");
        request.setAttribute("contentid", "1");
        request.setAttribute("grp", "1");
        if(idnrList != null) {
            request.setAttribute("idnr", idnrList.get(0));

            // Every further ID gets a sibling request that repeats all attributes, including src
            // "oh" to match getSrc.
            Element root = (Element) request.getParentNode();
            for(int index = 1; index < idnrList.size(); index++) {
                Element request2 = doc.createElement("request");
                root.appendChild(request2);
                request2.setAttribute("name", "restoreobject");
                request2.setAttribute("contentid", "1");
                request2.setAttribute("grp", "1");
                request2.setAttribute("src", "oh");
                request2.setAttribute("idnr", idnrList.get(index));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isAllowedInClientZero() {
        // can run in client zero or non-zero client
        return true;
    }

    private List<String> idnrList;
}
