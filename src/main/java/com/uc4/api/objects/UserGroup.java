/*
 * Holds a user group's data as four parts: loadContent builds all four from one XML document, and
 * storeContent writes them back into an object element in the same order. The accessors return
 * those parts themselves, so edits made through them are what storeContent writes; before
 * loadContent runs they return null.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Class for holding data of a user group.
 * 
 */
public class UserGroup extends UC4Object {
	private Header header;
	private UserAssignment userAssignment;
	private UserPrivileges privileges;
	private UserAuthorizations authorizations;

	public Header header() {
		return header;
	}

	public UserPrivileges privileges() {
		return privileges;
	}

	public UserAuthorizations authorizations() {
		return authorizations;
	}

	public UserAssignment users() {
		return userAssignment;
	}

	@Override
	protected void loadContent(XMLDocument doc, ConnectionAttributes session) {
		header = new Header(doc);
		privileges = new UserPrivileges(doc);
		authorizations = new UserAuthorizations(doc);
		userAssignment = new UserAssignment(doc);
	}

	@Override
	protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
		// Each part decides whether to append its element; the privileges and authorizations parts
		// write nothing when they hold no change.
		header.store(doc, objectElement);
		privileges.store(doc, objectElement);
		authorizations.store(doc, objectElement);
		userAssignment.store(doc, objectElement);
	}

	@Override
	public boolean isExecutable() {
		return false;
	}
}
