package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Assignment of users to a user group.
 */
public class UserGroupAssignment {
	/**
	 * Set only when add or remove moves a user between the two sets.
	 */
	private boolean dirty;
	/**
	 * Entries are equal by row id alone, so rows with a duplicate id collapse into one entry.
	 */
	private Set<UserGroup> membersSet = new HashSet<UserGroup>();
	private Set<UserGroup> noMembersSet = new HashSet<UserGroup>();

	protected UserGroupAssignment(XMLDocument doc) {
		Element userg = (Element) doc.getElementsByTagName("USRGU").item(0);
		
		// Without USRGU both sets stay empty, and every add or remove returns false.
		if(userg == null)
		{
			return;
		}
		
		Element members = (Element) userg.getElementsByTagName("Members").item(0);
		Element noMembers = (Element) userg.getElementsByTagName("NoMembers").item(0);

		if(members != null)
		{
			membersSet = xmlToSet(members);
		}
		if(noMembers != null)
		{
			noMembersSet = xmlToSet(noMembers);
		}
	}

	/**
	 * Iterate over all user users in this group.
	 * 
	 * @return Iterator over all users.
	 */
	public Iterator<UC4ObjectName> memberListIterator() {
		// Iterates over copied names, so the iterator cannot change membership; use add or remove.
		return noRemoveObjIterator(membersSet);
	}

	/**
	 * Iterate over all user which are not in this group.
	 * 
	 * @return Iterator over all users.
	 */
	public Iterator<UC4ObjectName> noMemberListIterator() {
		return noRemoveObjIterator(noMembersSet);
	}
	
	/**
	 * Returns the number of users in this group.
	 * @return The number of users in this group.
	 */
	public int getMemberListSize() {
		return membersSet.size();
	}
	
	/**
	 * Returns the number of users which are not in this group.
	 * @return The number of users which are not in this group.
	 */
	public int getNoMemberListSize() {
		return noMembersSet.size();
	}

	/**
	 * Add a user to the group
	 * 
	 * @param userGroup the user to add
	 * @return  True if the users was found and is added to the group.
	 *          False if the user is null or the user was not found.
	 */
	public boolean addUserToGroup(UC4ObjectName userGroup) {
		if (userGroup == null) {
			return false;
		}
		// Only a user currently in the non-member set can be added. Names must match exactly, and
		// if two entries share a name, HashSet order decides which one is moved.
		UserGroup el = findName(noMembersSet, userGroup);
		if (el == null) {
			return false;
		}
		noMembersSet.remove(el);
		membersSet.add(el);
		dirty = true;
		return true;
	}

	private static UserGroup findName(Set<UserGroup> set, UC4ObjectName name) {
		for (UserGroup el : set) {
			if (el.getName().equals(name.getName())) {
				return el;
			}
		}
		return null;
	}

	/**
	 * Remove a user from the group.
	 * 
	 * @param userGroup the user to remove
	 * @return  True if the user object was found an was removed.
	 *          Or false if user is null or if the user was not found.
	 */
	public boolean removeUserGroup(UC4ObjectName userGroup) {
		if (userGroup == null) {
			return false;
		}
		// Mirrors addUserToGroup: only a current member can be moved back to the non-member set.
		UserGroup el = findName(membersSet, userGroup);
		if (el == null) {
			return false;
		}
		membersSet.remove(el);
		noMembersSet.add(el);
		dirty = true;
		return true;
	}

	private static Iterator<UC4ObjectName> noRemoveObjIterator(Set<UserGroup> set) {
		List<UC4ObjectName> names = new ArrayList<UC4ObjectName>(set.size());
		for (UserGroup el : set) {
			names.add(new UC4ObjectName(el.getName()));
		}

		return new NoRemoveIterator<UC4ObjectName>(names.iterator());
	}

	private static Set<UserGroup> xmlToSet(Element el) {
		NodeList rows = el.getElementsByTagName("row");
		int rowsLen = rows.getLength();
		Set<UserGroup> set = new HashSet<UserGroup>(rowsLen);
		for (int i = 0; i < rowsLen; i++) {
			Element row = (Element) rows.item(i);
			set.add(new UserGroup(row));
		}

		return set;
	}

	private static void setToXML(XMLDocument doc, Element el, Set<UserGroup> set) {
		for (UserGroup assignment : set) {
			Element row = doc.createElement("row");
			el.appendChild(row);
			assignment.save(row);
		}
	}

	/**
	 * Both lists are written in full, in HashSet iteration order, not the order they were loaded.
	 */
	protected void store(XMLDocument doc, Element objectElement) {
		if (!dirty) {
			return;
		}

		Element userg = doc.createElement("USRGU");
		objectElement.appendChild(userg);

		Element members = doc.createElement("Members");
		userg.appendChild(members);
		setToXML(doc, members, membersSet);

		Element noMembers = doc.createElement("NoMembers");
		userg.appendChild(noMembers);
		setToXML(doc, noMembers, noMembersSet);
	}

	/**
	 * Holds one row. Equality and hash use only id, so name and type do not affect set membership.
	 */
	private static class UserGroup {
		private final String id;
		private final String name;
		private final String type;

		UserGroup(Element row) {
			// DOM getAttribute returns an empty string for a missing attribute, so id is never
			// null.
			id = row.getAttribute("id");
			name = row.getAttribute("v0");
			type = row.getAttribute("v1");
		}

		void save(Element row) {
			row.setAttribute("id", id);
			row.setAttribute("v0", name);
			row.setAttribute("v1", type);
		}

		String getName() {
			return name;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			if (this == obj) {
				return true;
			}

			if (getClass() != obj.getClass()) {
				return false;
			}

			UserGroup other = (UserGroup) obj;

			return other.id.equals(id);
		}
	}
}
