package com.uc4.communication.requests;

import com.uc4.api.StorageItem;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Returns the contents of the blob object that contains meta information from the database. <p>
 *
 * This request uses the calls from the name space 'oblob'.
 */
public class GetStorageItems extends XMLRequest implements Iterable<StorageItem> {
    private UC4ObjectName storageName;
    private ArrayList<StorageItem> list = new ArrayList<StorageItem>();

    /**
     * Creates a GetStorageItems object containing the instructions to retrieve
     * the contents of the storage object from the database.
     *
     * @param name of the storage to the database.
     */
    public GetStorageItems(UC4ObjectName name) {
        // An empty name is rejected. A null name fails here with a NullPointerException.
        if (name.isEmpty())
            throw new IllegalArgumentException("Name is required.");
        this.storageName = name;
    }

    @Override
    protected String getSrc() {
        return "oblob";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "getlist");
        request.setAttribute("storageName", this.storageName.getName());
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Every itm element in the document becomes one item, in document order. Each item is
        // built with the session.
        NodeList rows = doc.getElementsByTagName("itm");
        int listLen = rows.getLength();
        for (int i = 0; i < listLen; i++) {
            Element row = (Element) rows.item(i);
            this.list.add(new StorageItem(session, row));
        }
    }
    
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }
    

    /**
     * @return an iterator of all storage items
     */
    @Override
    public Iterator<StorageItem> iterator() {
        // Returns the list's own iterator, so remove() also removes from this result.
        return this.list.iterator();
    }

    /**
     * Returns the number of storage items
     *
     * @return size of iterator
     */
    public int size() {
        return this.list.size();
    }

    /**
     * Returns a GetStorageItems request instance initialized with the name of the
     * blob object storing info about the available ECC plugins.
     * @return new GetStorageItems object preset with "UC_ECC_PLUGINS"
     */
    public static GetStorageItems getECCPlugIns() {
        return new GetStorageItems(new UC4ObjectName("UC_ECC_PLUGINS"));
    }
}
