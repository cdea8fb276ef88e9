package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads the values of specified static variables from the object definition. The
 * values are typically stored in the variables $__var1,...$__var5.
 */
public class GetStaticVaraRows extends XMLRequest {
    private final String[] keys;
    private final Map<String, List<String>> varaRows;
    private final UC4ObjectName objectName;
    
    /**
     * Creates a new GetStaticVaraRows request.
     * 
     * @param objectName
     *            the object name
     * @param keys
     *            the specified keys to search.
     */
    public GetStaticVaraRows(UC4ObjectName objectName, String... keys) {
        // An empty keys array is accepted and sends an empty rows element. The array is stored,
        // not copied, so changes the caller makes before sending affect the request.
        if (objectName == null || objectName.isEmpty()) {
            throw new IllegalArgumentException("Object name is missing!");
        }
        if (keys == null) {
            throw new IllegalArgumentException("Keys are missing!");
        }
        this.keys = keys;
        this.varaRows = new HashMap<String, List<String>>();
        this.objectName = objectName;
    }
    
    @Override
    protected String getSrc() {
        return "oh";
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "getstaticvararows");
        request.setAttribute("objectName", this.objectName.getName());
        Element rowsNode = request.getOwnerDocument().createElement("rows");
        if (rowsNode != null) {
            request.appendChild(rowsNode);
            // One row per key, in the given order; duplicates are sent as given.
            for (String key : this.keys) {
                Element rowNode = request.getOwnerDocument().createElement("row");
                if (rowNode != null) {
                    rowNode.setAttribute("key", key);
                    rowsNode.appendChild(rowNode);
                }
            }
        }
    }
    
    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Cleared so the map holds only the latest response.
        this.varaRows.clear();
        NodeList rows = doc.getElementsByTagName("row");
        int len = rows.getLength();
        for (int i = 0; i < len; i++) {
            Element row = (Element) rows.item(i);
            String key = row.getAttribute("key");
            // Rows without a key are ignored. A later row with the same key replaces an earlier
            // one. Values for missing attributes are empty strings, as DOM getAttribute returns.
            if (key != null && key.length() > 0) {
                List<String> values = new ArrayList<String>();
                values.add(row.getAttribute("value1"));
                values.add(row.getAttribute("value2"));
                values.add(row.getAttribute("value3"));
                values.add(row.getAttribute("value4"));
                values.add(row.getAttribute("value5"));
                this.varaRows.put(key, values);
            }
        }
    }
    
    /**
     * Returns an iterator over the keys.
     * 
     * @return the keys
     */
    public Iterator<String> keyIterator() {
        // HashMap order is unspecified, and removing through this iterator removes the row from
        // the results.
        return this.varaRows.keySet().iterator();
    }
    
    /**
     * Loads all values associated with the specified key.
     * 
     * @param key
     *            the key to the row
     * @return the values associated with the specified key as an array of length five. The first entry contains the value of $__var1 from the object definition. The value may be <code>null</code>.
     * @throws IllegalArgumentException
     *              if key is <code>null</code> or empty
     */
    public String[] getRow(String key) {
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("Key argument is missing!");
        }
        List<String> values = this.varaRows.get(key);
        if(values == null) {
            // An unknown key gives five nulls rather than null. A known key gives a new array, so
            // changing it does not alter the stored values.
            return new String[5];
        } else {
            return values.toArray(new String[values.size()]);
        }
    }
    
    /**
     * Loads the value of the specified key from the variable $__var1 of the object definition.
     * 
     * @param key the key
     * @return the value associated with the specified key. If the key is not present <code>null</code> is returned.
     * @throws IllegalArgumentException
     *              if key is <code>null</code> or empty 
     */
    public String get(String key) {
    	if (key == null || key.length() == 0) {
    		throw new IllegalArgumentException("Key argument is missing!");
    	}
        List<String> values = this.varaRows.get(key);
        if (values == null) {
            return null;
        }
        // Only value1, which holds $__var1.
        return values.get(0);
    }
}
