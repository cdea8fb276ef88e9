package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Access to the values of a variable.
 */
public final class VariableValues {

	private final Map<String, String[]> map;
	private final boolean xml;

	/**
	 * Reads every row under the first VARA element. xml only selects the element layout used by
	 * store.
	 */
	protected VariableValues(final XMLDocument doc, boolean xml) {
		this.xml = xml;
		Element values = (Element) doc.getElementsByTagName("VARA").item(0);
		NodeList rows = values.getElementsByTagName("row");
		int len = rows.getLength();
		// A TreeMap keeps rows sorted by name, and store writes them in that order.
		map = new TreeMap<>();
		Element temp;
		for (int i = 0; i < len; i++) {
			temp = (Element) rows.item(i);
			String name = temp.getAttribute("Name");
			// Rows whose name is empty or only whitespace are dropped. A later row with a
			// duplicate name replaces the earlier one.
			if (name.trim().length() != 0) {
				String[] vals = new String[5];
				vals[0] = temp.getAttribute("Value");
				vals[1] = temp.getAttribute("Value1");
				vals[2] = temp.getAttribute("Value2");
				vals[3] = temp.getAttribute("Value3");
				vals[4] = temp.getAttribute("Value4");

				map.put(name, vals);
			}
		}

	}

	/**
	 * Iterator over all keys.
	 * 
	 * @return iterator over all keys.
	 */
	public Iterator<String> keyIterator() {
		return map.keySet().iterator();
	}

	/**
	 * Add given key-value pair to the map. If the replace flag is false nothing
	 * happens if the given key was already in the map.
	 * 
	 * @param validityKeyword
	 *        key of the row.
	 * @param value
	 *        first value of the row.
	 * @param replace
	 *        true, then replace if variable exists. false, then do nothing if variable exists.
	 * @throws IllegalArgumentException
	 *         if validityKeyword is {@literal >} 1024.
	 */
	public void add(String validityKeyword, String value, boolean replace) {
		// Keys longer than 1024 characters are rejected. The other value columns are set to "",
		// which store sends as a single space.
		if (validityKeyword.length() > 1024)
			throw new IllegalArgumentException("Argument too long: Max. 1024 characters permitted");

		String[] vals = new String[5];
		vals[0] = value;
		vals[1] = "";
		vals[2] = "";
		vals[3] = "";
		vals[4] = "";

		if (replace)
			map.put(validityKeyword, vals);
		else if (!map.containsKey(validityKeyword))
			map.put(validityKeyword, vals);

	}

	/**
	 * Add given key-values pair to the map. If the replace flag is false nothing
	 * happens if the given key was already in the map.
	 * 
	 * @param validityKeyword
	 *        key of the row.
	 * @param value
	 *        the five values of the row.
	 * @param replace
	 *        true, then replace if variable exists. false, then do nothing if variable exists.
	 * @throws IllegalArgumentException
	 *         if validityKeyword is {@literal >} 200.
	 */
	public void add(String validityKeyword, String[] value, boolean replace) {
		// The limit checked is 200 characters, although the message says 255. value needs at least
		// five elements, or indexing throws. Its entries are copied into a new array, so later
		// changes to value do not reach the map.
		if (validityKeyword.length() > 200)
			throw new IllegalArgumentException("Argument too long: Max. 255 characters permitted");

		String[] vals = new String[5];
		vals[0] = value[0];
		vals[1] = value[1];
		vals[2] = value[2];
		vals[3] = value[3];
		vals[4] = value[4];

		if (replace)
			map.put(validityKeyword, vals);
		else if (!map.containsKey(validityKeyword))
			map.put(validityKeyword, vals);

	}

	/**
	 * Return first value for given key.
	 * 
	 * @param validityKeyword
	 *        key of the row.
	 * @return the value or null if not found.
	 */
	public String get(String validityKeyword) {
		String[] vals = map.get(validityKeyword);
		if (vals == null)
			return null;
		return vals[0];
	}

	/**
	 * @param key
	 *        key of the row.
	 * @return all values for given key.
	 */
	public String[] getRow(String key) {
		String[] vals = map.get(key);
		if (vals == null)
			return null;
		// Returns the stored array itself, so changes the caller makes to it change the map.
		return vals;
	}

	/**
	 * Exposes the live entry set iterator, so remove() on it deletes the row from the map.
	 */
	protected Iterator<Map.Entry<String, String[]>> entryIterator() {
		return map.entrySet().iterator();
	}

	/**
	 * Remove given key.
	 * 
	 * @param validityKeyword
	 *        key of the row.
	 * @return <code>true</code> if pair was in map.
	 */
	public boolean remove(String validityKeyword) {
		return map.remove(validityKeyword) != null;
	}

	/**
	 * @return number of entries
	 */
	public int size() { return map.size(); }

	/**
	 * Remove all keys-value pairs from the map.
	 */
	public void removeAll() { map.clear(); }

	protected void store(XMLDocument doc, Element objectElement) {
		Element gridElement = null;
		// XML variables write their rows under XML/Parameters with no row count. All other
		// variables use Variables with rowCount set to the number of map entries.
		if (xml) {
			Element xmlElement = doc.createElement("XML");
			objectElement.appendChild(xmlElement);
			gridElement = doc.createElement("Parameters");
			xmlElement.appendChild(gridElement);
		} else {
			gridElement = doc.createElement("Variables");
			gridElement.setAttribute("rowCount", Integer.toString(map.size()));
			objectElement.appendChild(gridElement);
		}

		Iterator<Map.Entry<String, String[]>> it = map.entrySet().iterator();
		String key;
		String[] vals;
		Map.Entry<String, String[]> entity;
		while (it.hasNext()) {
			entity = it.next();
			key = entity.getKey();
			Element newChild = doc.createElement("row");
			newChild.setAttribute("Name", key);
			vals = entity.getValue();

			// Value is written as is. Columns 1 to 4 must be non-null, because convertEmptyValue
			// calls length() on them.
			newChild.setAttribute("Value", vals[0]);
			newChild.setAttribute("Value1", convertEmptyValue(vals[1]));
			newChild.setAttribute("Value2", convertEmptyValue(vals[2]));
			newChild.setAttribute("Value3", convertEmptyValue(vals[3]));
			newChild.setAttribute("Value4", convertEmptyValue(vals[4]));
			gridElement.appendChild(newChild);
		}
	}

	/**
	 * An empty column is sent as a single space, while any non-empty value is sent unchanged.
	 */
	private static String convertEmptyValue(String val) {
		if (val.length() == 0)
			return " ";
		return val;
	}
}
