/*
 * Keeps one on/off flag per privilege constant, keyed by the enum, read from the PRIVILEGES
 * element of a loaded document and written back as text children named by each constant's ID.
 * Every setter marks the set dirty, and store writes nothing until then; once dirty, it writes
 * every privilege, not only the changed ones.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * User privileges. See documentation for more information about the different privileges.
 */
public class UserPrivileges {

	/**
	 * Each constant carries the element name used for its value both when reading and when
	 * writing; store emits them in the order they are declared here.
	 */
	public enum Privilege {
		CHANGE_SYSTEM_STATUS("B1"), 
		ACCESS_SYSTEM_OVERVIEW("B2"), 
		ACCESS_RECYCLE_BIN("B4"), 
		ACCESS_TRANSPORT_CASE("B8"), 
		MESSAGES_OWN_GROUP("B16"), 
		MESSAGES_ADMINISTRATORS("B32"), 
		MESSAGES_OWN_CLIENT("B64"), 
		MESSAGES_SECURTY("B128"), 
		SELECTIVE_STATISTICS("B1024"), 
		BACKEND_VARIABLE("B4096"), 
		AUTHORIZATIONS_OBJECT_LEVEL("B8192"), 
		MODIFY_STATUS_MANUALLY("B16384"), 
		RESET_OPEN_FLAG("B32768"), 
		FILE_TRANSFER_WITHOUT_USERID("B65536"), 
		SERVER_USAGE_ALL_CLIENTS("B262144"), 
		ACCESS_NOFOLDER("B524288"), 
		LOGON_CALL_API("B1048576"), 
		SAP_CRITERIA_MANAGER("B2097152"), 
		VERSION_MANAGEMENT("B4194304"), 
		AUTO_FORECAST("B8388608"), 
		CREATE_DIAGNOSTIC_INFO("B16777216"), 
		TAKE_OVER_TASK("B33554432"), 
		ILM_ACTIONS("B67108864"), 
		SQL_VARIABLE("B134217728"), 
		FAVORITES_USER_GROUP("B536870912"), 
		ECC_PROCESS_AUTOMATION("B1073741824"), 
		ECC_PROCESS_MONITORING("B2147483648"), 
		ECC_SERVICE_LEVEL_GOVENOR("B4294967296"), 
		@Deprecated
		ECC_MANAGE_SLA_AND_BU("B8589934592"), 
		ECC_DECISION_AUTOMATION("B17179869184"), 
		ECC_PROCESS_DEVELOPMENT("B34359738368"), 
		ECC_ADMINISTRATION("B68719476736"), 
		ECC_PREDICTIVE_ANALYSIS("B274877906944"), 
		ECC_DASHBOARDS("B137438953472"), 
		ECC_MESSAGES("B549755813888"), 
		FILEEVENTS_WITHOUT_LOGIN("B1099511627776"), 
		WORK_IN_RUNBOOK_MODE("B268435456"), 
		ECC_ACCESS_ANALYTICS("B2199023255552"),
		EXECUTE_ZERO_DOWNTIME_UPGRADE("B256"),
		ENABLE_FORCE_MEMORY_TRACE("B4398046511104"),
		ECC_ANALYTICS_ALL_CLIENTS("B8796093022208");
		
		private final String id;
		private Privilege(String id) {
			this.id = id;
		}

		public String getID() {
			return id;
		}
	}

	private Map<Privilege, Boolean> privs;
	private boolean dirty;

	/**
	 * An entry is put for every constant, so later lookups by a constant find a value; dirty
	 * starts false, so a freshly loaded set stores nothing.
	 */
	protected UserPrivileges(XMLDocument doc) {
		Element priv = (Element) doc.getElementsByTagName("PRIVILEGES").item(0);
		privs = new HashMap<Privilege, Boolean>();
		for (Privilege value : Privilege.values()) {
			privs.put(value, doc.getBooleanValue(priv, value.getID()));
		}
	}

	protected void store(XMLDocument doc, Element objectElement) {
		if (!dirty) {
			return;
		}
		// PRIVILEGES wraps a PrivList element, and each privilege becomes a text child inside it.
		Element priv = doc.createElement("PRIVILEGES");
		objectElement.appendChild(priv);

		Element privList = doc.createElement("PrivList");
		priv.appendChild(privList);
		for (Privilege value : Privilege.values()) {
			Boolean enabled = privs.get(value);
			doc.appendTextChild(privList, value.getID(), enabled.booleanValue());
		}
	}

	/**
	 * Get the boolean value of a privilege.
	 * 
	 * @param priv the privilege to query
	 * @return true if the privilege is activated. Otherwise false.
	 */
	public boolean isPrivilegeSet(Privilege priv) {
		// Unboxes the entry the constructor put for this constant.
		return privs.get(priv).booleanValue();
	}

	/**
	 * Set / unset a privilege.
	 * 
	 * @param priv the privilege to set or unset.
	 * @param value activate or deactivate priv.
	 */
	public void setPrivilege(Privilege priv, boolean value) {
		// Marks dirty even when the value is unchanged, so store then rewrites the whole list.
		privs.put(priv, value);
		dirty = true;
	}

	/**
	 * Set all privileges to activated.
	 */
	public void selectAll() {
		// Overwrites every constant, including the deprecated one.
		for (Privilege value : Privilege.values()) {
			privs.put(value, true);
		}
		dirty = true;
	}

	/**
	 * Set all privileges to deactivated.
	 */
	public void unselectAll() {
		for (Privilege value : Privilege.values()) {
			privs.put(value, false);
		}
		dirty = true;
	}
}
