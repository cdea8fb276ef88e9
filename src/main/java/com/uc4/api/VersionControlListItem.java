/*
 * Builds one version-control list entry from an XML row element, reading each value from a fixed
 * attribute and converting the modification time with the session's time zone; the getters and
 * toString then expose those values.
 */
package com.uc4.api;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class VersionControlListItem{

	private final UC4ObjectName savedName;
	private final UC4UserName modifiedBy;
	private final DateTime modifiedDate;
	private final String title;
	private int versionNumber;
	private final String id;
	private final String objectType;

	public VersionControlListItem(XMLDocument doc, Element row, ConnectionAttributes session) {
		this.id = row.getAttribute("id");
		// The "SKIP_NAME_CHECK" prefix makes UC4ObjectName drop those 15 characters and keep the
		// row value unvalidated and not uppercased.
		this.savedName =  new UC4ObjectName("SKIP_NAME_CHECK"+row.getAttribute("v0"));
		this.objectType = row.getAttribute("v5");
		this.title = row.getAttribute("v4");
		// Unlike the saved name, this value is validated, so an invalid user name throws
		// InvalidUC4NameException here.
		this.modifiedBy = new UC4UserName(row.getAttribute("v2"));		
		this.modifiedDate = new DateTime(row.getAttribute("v3"), session.getSessionTimeZone());
		// -1 is passed to getIntAttributeValue as the fallback value.
		this.versionNumber = doc.getIntAttributeValue(row, "v6", -1);
	}

	public UC4ObjectName getSavedName() {
		return savedName;
	}

	public UC4UserName getModifiedBy() {
		return modifiedBy;
	}

	public DateTime getModifiedDate() {
		return modifiedDate;
	}

	public String getId() {
		return id;
	}
	
	public String getObjectType(){
		return objectType;
	}

	public String getTitle() {
		return title;
	}

	public int getVersionNumber() {
		return versionNumber;
	}

	@Override
	public String toString() {
		return "VersionControlListItem [savedName=" + savedName
				+ ", modifiedBy=" + modifiedBy + ", modifiedDate="
				+ modifiedDate + ", title=" + title + ", versionNumber="
				+ versionNumber + ", id=" + id + ", objectType="+objectType+"]";
	}
}
