package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4UserName;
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
 * The class contains the assigned members of a user group and the users that are not assigned.
 *  
 */
public class UserAssignment {

  private boolean dirty;

  private boolean revision;
  
  /**
   * Stays null when the XML has no Members element. The size and iterator methods then throw
   * NullPointerException.
   */
  private Set<UserInfo> membersSet;
  private Set<UserInfo> noMembersSet;
  
  protected UserAssignment(XMLDocument doc) {
    Element userg = (Element) doc.getElementsByTagName("USRG").item(0);
    Element innerUserg = (Element) userg.getElementsByTagName("USRG").item(0);
    // Searched under the outer USRG element, so a Members element nested anywhere below it is
    // found.
    Element members = (Element) userg.getElementsByTagName("Members").item(0);
    Element noMembers = (Element) userg.getElementsByTagName("NoMembers").item(0);

    revision = doc.getBooleanAttributeValue(innerUserg, "Revision");
    
    if(members != null)
      membersSet = xmlToSet(members);
    
    if(noMembers != null)
      noMembersSet = xmlToSet(noMembers);
  }
  
  
  //Public interface
  /**
   * Gets an Iterator for the list of objects assigned to a user group (members).
   * <PRE>
   *   Example:
   *   for(Iterator<UC4UserName> userGroupIt = ((UserGroup)conn.getUcObj()).userAssignment().
   *       memberListIterator(); userGroupIt.hasNext();) {
   * 
   *        //do something with the current user member object
   *        //e.g. print the objects in member list:
   *        //System.out.println(userGroupIt.next().getName());
   * 
   *   }
   * </PRE>
   * The Iterator only implements the <code>Iterator</code> interface without <code>remove</code> capabilities. To 
   * manipulate the member list use the <code>addUser(UC4UserName)</code> or <code>removeUser(UC4UserName)</code> 
   * methods.
   * @see #addUser(UC4UserName)
   * @see #removeUser(UC4UserName)
   */
  public Iterator<UC4UserName> memberListIterator() {
    return noRemoveObjIterator(membersSet);
  }

  /**
   * Gets an Iterator for the list of objects assigned not to a user group (all available objects - members).
   * <PRE>
   *   Example:
   *   for(Iterator<UC4UserName> userGroupIt = ((UserGroup)conn.getUcObj()).userAssignment().
   *       noMemberListIterator(); userGroupIt.hasNext();) {
   * 
   *        //do something with the current user member object
   *        //e.g. print the objects not in member list:
   *        //System.out.println(userGroupIt.next().getName());
   * 
   *   }
   * </PRE>
   * The Iterator only implements the <code>Iterator</code> interface without <code>remove</code> capabilities. To 
   * manipulate the member list use the <code>addUser(UC4UserName)</code> or <code>removeUser(UC4UserName)</code> 
   * methods.
   * @see #addUser(UC4UserName)
   * @see #removeUser(UC4UserName)
   */
  public Iterator<UC4UserName> noMemberListIterator() {
    return noRemoveObjIterator(noMembersSet);
  }

  /**
   * Gets the number of currently assigned objects (members).
   */
  public int getMemberListSize() {
    return membersSet.size();
  }

  /**
   * Gets the number of currently not assigned objects (all available objects - members).
   */
  public int getNoMemberListSize() {
    return noMembersSet.size();
  }

  /**
   * Moves a user from the list of not assigned users to the member list.
   * @param userName  user object to be assigned
   * @return <code>true</code> when the user was moved to the member list 
   *         <code>false</code> when the member list remains unchanged.
   * @throws IllegalStateException when revisioning is set
   */
  public boolean addUser(UC4UserName userName) throws IllegalStateException {
    if(isRevision())
      throw new IllegalStateException("Cannot add user, when revisioning is set.");
    
    if(userName == null)
      return false;

    // The lookup is by name, but the set is keyed by id. Only the first entry with a matching name
    // is moved.
    UserInfo user = findName(noMembersSet, userName);

    if(user == null)
      return false;

    // Removal and addition both use id equality, so the entry keeps its identity across the two
    // sets.
    noMembersSet.remove(user);
    membersSet.add(user);
    // Marks the assignment for writing. Without this flag, store writes nothing.
    dirty = true;
    
    return true;
  }
  
  private static UserInfo findName(Set<UserInfo> set, UC4ObjectName name) {
    for (UserInfo group : set) {
      if(group.getName().equals(name.getName()))
        return group;
    }
    
    return null;
  }

  /**
   * Moves a user from the member list to the list of not assigned users.
   * @param userName  user object to be removed from group
   * @return <code>true</code> when the user was removed from the member list 
   *         <code>false</code> when the member list remains unchanged.
   * @throws IllegalStateException when revisioning is set
   */
  public boolean removeUser(UC4UserName userName) throws IllegalStateException {
    // The message says "add" but the same rule applies to removal.
    if(isRevision())
      throw new IllegalStateException("Cannot add user, when revisioning is set.");
    
    if(userName == null)
      return false;

    UserInfo user = findName(membersSet, userName);

    if(user == null)
      return false;

    membersSet.remove(user);
    noMembersSet.add(user);
    dirty = true;
    
    return true;
  }

  public boolean isRevision() {
    return revision;
  }
  
	/**
	 * Builds a copy of the names, so later addUser or removeUser calls do not affect an iterator
	 * already handed out.
	 */
	private static Iterator<UC4UserName> noRemoveObjIterator(Set<UserInfo> set) {
		List<UC4UserName> names = new ArrayList<UC4UserName>(set.size());
		for (UserInfo group : set) {
      names.add(new UC4UserName(group.getName()));
    }
    return new NoRemoveIterator<UC4UserName>(names.iterator());
  }
	
  
  private static Set<UserInfo> xmlToSet(Element el) {
    NodeList rows = el.getElementsByTagName("row");
    int rowsLen = rows.getLength();
    // A HashSet keyed by id, so rows with a duplicate id collapse into one entry.
    Set<UserInfo> set = new HashSet<UserInfo>(rowsLen);
    
    for(int i = 0; i < rowsLen; i++) {
      Element row = (Element)rows.item(i);     
      set.add(new UserInfo(row));
    }
    return set;
  }

  /**
   * Writes the assignment only if it was changed.
   */
  protected void store(XMLDocument doc, Element objectElement) {
    // An unchanged assignment writes no USRG element at all. When changed, both lists are written
    // in full, not just the moved users.
    if(!dirty)
      return;

    Element userg = doc.createElement("USRG");
    objectElement.appendChild(userg);
    
    Element members = doc.createElement("Members");
    userg.appendChild(members);
    setToXML(doc, members, membersSet);
    
    Element noMembers = doc.createElement("NoMembers");
    userg.appendChild(noMembers);
    setToXML(doc, noMembers, noMembersSet);
  }
  

  private static void setToXML(XMLDocument doc, Element el, Set<UserInfo> set) {
    for (UserInfo group : set) {
      Element row = doc.createElement("row");
      el.appendChild(row);
      group.save(row);
    }
  }
  
  private static class UserInfo {
    private final String id;
    private final String name;
    private final String type;
    
    UserInfo(Element row) {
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

    /**
     * Consistent with equals, which compares only id.
     */
    @Override
    public int hashCode() {
      // Name and type are ignored. For example, two rows with the same id and different names are
      // equal.
      return 31 + id.hashCode();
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
      UserInfo other = (UserInfo) obj;
      return other.id.equals(id);
    }
  }
}
