package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This class implements the API to the UC4 user object. See documentation of {@link UC4Object} for an overview 
 * about the different types of UC4 objects.
 * A user object consists of the header, the user attributes, the privileges, the user group assignment and 
 * the authorizations.
 */
public class User extends UC4Object {
  private Header header;

  /**
   * Each part is created only in loadContent, so every accessor returns null before load.
   */
  private UserAttributes user;
  private UserPrivileges privileges;
  private UserGroupAssignment userGroups;
  private UserAuthorizations authorizations;
  
  public Header header() { return header; }
  public UserAttributes attributes() { return user; }
  public UserPrivileges privileges() { return privileges; }
  public UserGroupAssignment userGroups() { return userGroups; }
  public UserAuthorizations authorizations() { return authorizations; }

  @Override
  protected void loadContent(XMLDocument doc, ConnectionAttributes session) {
    // Every part parses the same document independently, so the order here only fixes construction
    // order.
    this.header = new Header(doc);
    this.user = new UserAttributes(doc);
    this.privileges = new UserPrivileges(doc);
    this.userGroups = new UserGroupAssignment(doc);
    this.authorizations = new UserAuthorizations(doc);
  }
  
  @Override
  protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
    // Parts are appended under the object element in this order.
    this.header.store(doc, objectElement);
    this.user.store(doc, objectElement, sessionInfo);
    this.privileges.store(doc, objectElement);
    this.userGroups.store(doc, objectElement);
    this.authorizations.store(doc, objectElement);
  }

  @Override
  public boolean isExecutable() {
    // User objects have no control tab.
    return false;
  }
}
