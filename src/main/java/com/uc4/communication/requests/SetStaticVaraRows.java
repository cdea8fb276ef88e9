package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Collects up to five values per key of a static VARA object and sends them in a single
 * setstaticvararows request.
 */
public class SetStaticVaraRows extends XMLRequest {

	private final UC4ObjectName objectName;
	private final Map<String, List<String> > varaRows;
	
	public SetStaticVaraRows(UC4ObjectName objectName) {
		if (objectName == null || objectName.isEmpty()) {
	        throw new IllegalArgumentException("Object name is missing!");
	    }
	    this.objectName = objectName;
	    this.varaRows = new HashMap<String, List<String> >();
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
	protected boolean isAllowedInClientZero() {
		return true;
	}
	
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "setstaticvararows");
		request.setAttribute("objectName", objectName.getName());
		
		// With no keys set, the request carries only its name and object name and has no rows
		// element.
		if (varaRows.size() > 0) {
			Element rowsNode = request.getOwnerDocument().createElement("rows");
			if (rowsNode != null) {
			    request.appendChild(rowsNode);
			    // HashMap iteration order is not defined, so the order of rows in the request may
			    // differ from the order the keys were set.
			    for (String key : varaRows.keySet()) {
			    	List<String> values = varaRows.get(key);
			    	// A key whose slots are all null still produces an empty row element, because
			    	// the list always has five entries.
			    	if (values != null && values.size() > 0) {
			    		Element rowNode = request.getOwnerDocument().createElement("row");
			    		if (rowNode != null) {
			    			rowNode.setAttribute("key", key);
			    			for (int index = 0; index < values.size(); ++index) {
			    				String value = values.get(index);
			    				if (value != null) {
			    					// Value slots are numbered from 1, so list index 0 becomes
			    					// value1; null slots are left out instead of being sent empty.
			    					doc.appendTextChild(rowNode, "value" + (index+1), value);
			    				}
			    			}
			    			rowsNode.appendChild(rowNode);
			    		}
			    	}
			    }
			}
		}		
	}

	
	private void setValueForIndex(String key, String value, int index) {
		if (key == null || key.length() == 0) {
			throw new IllegalArgumentException("Key is missing or null!");
		}
		
		/* Get values. */
		List<String> values = varaRows.get(key);
		
		/* If the array isn't there, create it. */
		if (values == null) {
			// Each new key gets five null slots, which is why indexes 0 to 4 are valid; setting
			// one value leaves the other four unsent.
			values = new ArrayList<String>(Collections.nCopies(5, null));
			varaRows.put(key, values);
		}
		
		/* Assign the element. */
		values.set(index, value);
	}
	
	
	/**
	 * Sets the first value according to key.
	 * Implicitly sets the value with specified key into static column set - value1.
	 * @param key Key to set value1 for.
	 * @param value The new value1 for key.
	 */
	public void setValue1(String key, String value) {
		setValueForIndex(key, value, 0);
	}
	
	
	/**
	 * Sets the second value according to key.
	 * Implicitly sets the value with specified key into static column set - value2.
	 * @param key Key to set value2 for.
	 * @param value The new value2 for key.
	 */
	public void setValue2(String key, String value) {
		setValueForIndex(key, value, 1);
	}
	
	
	/**
	 * Sets the third value according to key.
	 * Implicitly sets the value with specified key into static column set - value3.
	 * @param key Key to set value3 for.
	 * @param value The new value3 for key.
	 */
	public void setValue3(String key, String value) {
		setValueForIndex(key, value, 2);
	}
	
	
	/**
	 * Sets the fourth value according to key.
	 * Implicitly sets the value with specified key into static column set - value4.
	 * @param key Key to set value4 for.
	 * @param value The new value4 for key.
	 */
	public void setValue4(String key, String value) {
		setValueForIndex(key, value, 3);
	}
	
	
	/**
	 * Sets the fifth value according to key.
	 * Implicitly sets the value with specified key into static column set - value5.
	 * @param key Key to set value5 for.
	 * @param value The new value5 for key.
	 */
	public void setValue5(String key, String value) {
		setValueForIndex(key, value, 4);
	}
}
