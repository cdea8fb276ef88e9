package com.uc4.communication.requests;

import com.uc4.api.FolderListItem;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;

/**
 * This class moves the specified object(s) from a source folder to a target folder.
 */
public class MoveObject extends XMLRequest {

    private final IFolder source;
    private final IFolder target;

    private final String objectId;

    private List<FolderListItem> items;

    /**
     * Moves the object represented by the folder to the specified location
     * 
     * @param item Item representing the object to move
     * @param source Folder where the the object is located
     * @param target Target folder for the object's new location
     * @see FolderListItem
     */
    public MoveObject(FolderListItem item, IFolder source, IFolder target) {
        this.source = source;
        this.target = target;

        // Only the item's ID is kept, so the single-object form leaves items null, and
        // createRequest relies on that.
        objectId = item.getId();
    }

    /**
     * Moves the objects represented by the items to the specified location
     * 
     * @param items 
     *        A list of the items representing the objects to move
     * @param source 
     *        Folder where the objects are located
     * @param target
     *        Target folder for the objects' new location
     * @see FolderListItem
     */
    public MoveObject(List<FolderListItem> items, IFolder source, IFolder target) {
        this.source = source;
        this.target = target;

        objectId = null;
        this.items = items;
    }

    /**
     * {@inheritDoc}
     * 
     * @see XMLRequest#getSrc()
     */
    @Override
    protected String getSrc() {
        return "oh";
    }

    /**
     * {@inheritDoc}
     * @see XMLRequest#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, ConnectionAttributes)
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {

        // A null items list marks the single-object form; an empty list instead fails at get(0).
        if (items == null) {
            setRequestParameters(request, objectId);
        }

        else {
            setRequestParameters(request, items.get(0).getId());
            // Each further object goes into its own sibling request element under the same parent,
            // so one send carries one move per item.
            Element root = (Element) request.getParentNode();

            for (int i = 1; i < items.size(); i++) {
                Element req = doc.createElement("request");
                root.appendChild(req);

                // Sibling elements get src set here because only the first request element is
                // supplied by the caller.
                req.setAttribute("src", getSrc());
                setRequestParameters(req, items.get(i).getId());
            }
        }

    }

    /**
     * {@inheritDoc}
     * 
     * @see XMLRequest#isAllowedInClientZero()
     */
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Every move uses the same source and target folder; only the object ID changes.
     */
    private void setRequestParameters(Element request, String objectId) {
        request.setAttribute("name", "moveobject_to");
        request.setAttribute("contentid", source.getId());
        request.setAttribute("toId", target.getId());
        request.setAttribute("idnr", objectId);
        request.setAttribute("grp", "1");
    }

}
