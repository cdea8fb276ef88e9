package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.C1;
import com.uc4.util.C2;
import com.uc4.util.XMLDocument;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A collection of job component attributes
 */
public class OCVPanel implements Iterable<OCVPanel.CITValue> {
	/**
	 * Keyed by xmlName in document order, so save writes entries back in the order they were
	 * loaded or added.
	 */
	private LinkedHashMap<String, CITValue> values;
	private boolean dirty;
	
	private OCVPanel() {
		this.values = new LinkedHashMap<>();
	}
	
	/**
	 * With a null doc the panel stays empty and citPanel is not read.
	 */
	public OCVPanel(XMLDocument doc, Element citPanel, ConnectionAttributes session) {
		this.values = new LinkedHashMap<>();
		if (doc == null) {
			return;
		}
		NodeList list = citPanel.getElementsByTagName("component");
		for (int i=0, len=list.getLength(); i < len; i++) {
			Element comp = (Element) list.item(i);			
			CITValue value = new CITValue(doc, comp);
			// A repeated xmlName replaces the earlier value but keeps the first entry's position
			// in the order.
			this.values.put(value.getXmlName(), value);
		}
	}
	
	/**
	 * Returns the value defined for the given xml key
	 * @param name the xml component key
	 * @return the value or null if no entry was found for the given name
	 */
	public String get(String name) {
		CITValue v = values.get(name);
		if (v == null) return null;
		return v.getValue();
	}
	
	/**
	 * Returns the value defined for the given xml key as integer
	 * @param name the xml component key
	 * @return the value or 0 if no entry was found for the given name, -1 if the value could not be parsed
	 */
	public int getInt(String name) {
		CITValue v = values.get(name);
		// A missing entry gives 0 and an unparsable value gives -1, so a stored "-1" cannot be
		// told apart from a parse failure.
		if (v == null) return 0;
		try {
			return Integer.parseInt(v.getValue());
		}
		catch (NumberFormatException e) {
			return -1;
		}
	}
	
	/**
	 * Removes the entry with the given name from this instance
	 * @param name The xml name to remove
	 * @return true if the name was removed successfully
	 */
	public boolean remove(String name) {
		// Marks the panel changed even when no entry with that name exists.
		dirty = true;
		return values.remove(name) != null;
	}
	
	@Override
	public Iterator<CITValue> iterator() {
		return values.values().iterator();
	}

	/**
	 * Clears all entries in this instance
	 */
	public void clear() {
		dirty = true;
		values.clear();
	}

	/**
	 * Adds the given value to this instance
	 * @param value the value to add
	 */
	public void add(CITValue value) {
		dirty = true;
		this.values.put(value.getXmlName(), value);
	}

	
	/**
	 * Changes the value of the given name if it exists, otherwise does nothing
	 * @param xmlName The xmlName (key) 
	 * @param value the new value to store
	 * @return true if the value could be changed, false if an entry with the given name could not be found
	 */
	public boolean changeValue(String xmlName, String value) {
		// Marks the panel changed even when the name is not found and false is returned.
		dirty = true;
		CITValue v = values.get(xmlName);
		if (v == null) return false;
		v.setValue(value);
		return true;
	}
	
	/**
	 * Sets the value for the given xml key, creating a new entry if none exists
	 * @param xmlName The xml key
	 * @param value The value to set
	 * @param enc Defines whether the set value needs encryption before it is send to the server
	 * @param con the connection flag of a newly created entry
	 */
	public void setValue(String xmlName, String value, boolean enc, boolean con) {
		dirty = true;
		CITValue v = values.get(xmlName);
		if (v == null) {
			// Only a new entry takes the con and enc flags given here. An existing entry keeps its
			// own flags.
			v = new CITValue(con, enc, value, xmlName);
			values.put(xmlName, v);
		}
		v.setValue(value);
	}

	/**
	 * A single job component attribute
	 */
	public static class CITValue {
		static final String GENERAL_JOB_PANEL = "3";
		private boolean connection;
		private boolean encryption;
		/**
		 * Starts false for values read from XML, so store writes a loaded value exactly as
		 * received until setValue is called on it.
		 */
		private boolean needsEncryption = false;
		String value;
		private String type;
		private String xmlName;
		boolean isGeneralJobPanel;
		
		public CITValue(boolean connection, boolean encryption, String value, String xmlName) {
			this.connection = connection;
			this.encryption = encryption;
			this.value = value;
			this.xmlName = xmlName;
			this.isGeneralJobPanel = false;
			
			if (this.encryption) {
				needsEncryption = true;
			}
		
		}
		/**
		 * Creates a new CITValue
		 * @param connection the connection flag
		 * @param encryption defines whether a value is going to be encrypted or not
		 * @param value the decrypted value
		 * @param xmlName the xml key
		 * @param isGeneralJobPanel whether the value belongs to the general job panel
		 */
		public CITValue(boolean connection, boolean encryption, String value, String xmlName, boolean isGeneralJobPanel) {
			this.connection = connection;
			this.encryption = encryption;
			this.value = value;
			this.xmlName = xmlName;
			this.isGeneralJobPanel = isGeneralJobPanel;
			
			if (this.encryption) {
				needsEncryption = true;
			}
		}
		
		protected CITValue(XMLDocument doc, Element comp) {
			this.connection = doc.getBooleanAttributeValue(comp,  "con");
			// Any enc attribute other than "0" counts as encrypted. This includes a missing
			// attribute, which DOM returns as "".
			this.encryption = comp.getAttribute("enc").equals("0") ? false : true;
			this.value = comp.getAttribute("value");
			this.xmlName = comp.getAttribute("xmlName");
			this.type = comp.getAttribute("type");
			
			// Entries of type "3" are written only by saveGeneralPanel and skipped by save with an
			// explicit type.
			this.isGeneralJobPanel = comp.getAttribute("type").equals(GENERAL_JOB_PANEL);
			
		}
		
		public String getType() {
			return type;
		}
		
		public void setType(String type) {
			this.type = type;
		}
		
		public boolean isConnection() {
			return connection;
		}
		public boolean isEncryption() {
			return encryption;
		}
		
		public boolean isGeneralJobPanel() {
			return isGeneralJobPanel;
		}
		
		public String getValue() {
			return value;
		}
		public String getXmlName() {
			return xmlName;
		}
		public void setValue(String value) {
			this.value = value;
			
			// After a change, an encrypted entry is written through getEncryptedValue instead of
			// as its raw value.
			if (this.encryption) {
				this.needsEncryption = true;
			}
		}
		
		protected void store(XMLDocument doc, Element citpanel, ConnectionAttributes session, String ocvType) {
			Element component = doc.createElement("component");
			citpanel.appendChild(component);
			
			component.setAttribute("con", connection ? "1" : "0");
			component.setAttribute("enc", encryption ? "1" : "0");
			component.setAttribute("type", ocvType);
			component.setAttribute("xmlName", xmlName);
			// Flags and xmlName are always written as stored. Only the value depends on
			// needsEncryption.
			if (needsEncryption) {
				component.setAttribute("value", CITValue.getEncryptedValue(this.value, session));
			}
			else {
				component.setAttribute("value", value);
			}
		}

		/**
		 * The key comes from the session's user id and session id, so the output depends on the
		 * session it is written for.
		 */
		static String getEncryptedValue(String plaintext, ConnectionAttributes sessioninfo) {
			// A null value is treated as empty and becomes "0000" followed by 1020 spaces.
			if (plaintext == null) plaintext = "";
			String key = C2.set8ByteString(sessioninfo.getUserIdnr()) + C2.set8ByteString(sessioninfo.getSessionId());
			C1 crypter = C1.getRC4Instance(key);
			String plainT = plaintext;
			String hexString;
			int iLen = plainT.length();
			// The length is taken before padding or truncation. "abc" gives "0003" plus the text
			// padded to 1020 characters, 1024 in all. A 1500-character value keeps its "1500"
			// prefix but only its first 1020 characters.
			String sLen = String.format("%04d", iLen);
			if (iLen < 1020) {
				plainT = C2.fillString(plainT, " ", 1020);
			} else {
				plainT = plainT.substring(0, 1020);
			}
			plainT = sLen + plainT;
			hexString = crypter.encrypt(plainT, true);
			return hexString;
		}
		
		@Override
		public String toString() {
			return "CITValue [connection=" + connection + ", encryption=" + encryption + ", value=" + value
					+ ", xmlName=" + xmlName + ", isGeneralJobPanel=" + isGeneralJobPanel + "]";
		}

		public CITValue copy() {
			CITValue clone = new CITValue(connection, encryption, value, xmlName, isGeneralJobPanel);
			// Copied separately because the constructor sets it only from the encryption flag.
			clone.needsEncryption = this.needsEncryption;
			clone.type = this.type;
			return clone;
		}
		
		
	}

	
	boolean hasChanged() {
		return this.dirty;
	}
	
	/**
	 * Returns the number of entries in this instance
	 * @return the number of entries
	 */
	public int size() {
		return values.size();
	}

	/**
	 * Writes every entry except general job panel ones, all under the given ocvType.
	 */
	void save(XMLDocument doc, Element parent,  ConnectionAttributes session, String ocvType) {
		for (CITValue v : this.values.values()) {
			if (v.isGeneralJobPanel) continue;
			v.store(doc, parent, session, ocvType);
		}
		
	}
	
	void save(XMLDocument doc, Element parent,  ConnectionAttributes session) {
		for (CITValue v : this.values.values()) {
			// Uses each entry's own type, including general job panel entries.
			v.store(doc, parent, session, v.getType());
		}
		
	}
	
	void saveGeneralPanel(XMLDocument doc, Element parent,  ConnectionAttributes session) {
		for (CITValue v : this.values.values()) {
			if (v.isGeneralJobPanel) {
				v.store(doc, parent, session, CITValue.GENERAL_JOB_PANEL);
			}
		}
		
	}
	
	/**
	 * Entries are copied one by one, so changes to the copy do not reach this panel. The changed
	 * flag is carried over.
	 */
	public OCVPanel copy() {
		OCVPanel clone = new OCVPanel();
		for (Map.Entry<String, CITValue> entry : this.values.entrySet()) {
			clone.values.put(entry.getKey(), entry.getValue().copy());
		}
		
		clone.dirty = this.dirty;
		
		return clone;
	}
	
}
