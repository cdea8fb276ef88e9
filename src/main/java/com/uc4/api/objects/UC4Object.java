/*
 * Base for objects that are read from and written back to an XML document. load reads the header
 * attributes from the first child of the document element, lets the subclass read its own content,
 * then builds the docu container from the same document. store writes a header element, lets the
 * subclass fill it, and appends the docu. store relies on the fields that load or the setters have
 * set.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

public abstract class UC4Object {
  
  private String name;
  private String idnr;
  private String type;
  private String modcnt;
  private String access;
  
  private boolean oldVersion;
  
  private DocuContainer docu;
  
  /**
   * Group 2 holds the first run of non-whitespace characters after an optional four-digit prefix
   * followed by " - ".
   */
  private static final Pattern OBJECTNAME_PATTERN = Pattern.compile("(\\d\\d\\d\\d - )?([^\\s]+).*");
  
  
  public UC4Object() {
  }
  
  /**
   * 
   * @return name of object
   */
  public String getName() {
    return name;
  }
  
  /**
   * 
   * @return IDNR of the object
   */
  public String getIdnr() {
    return idnr;
  }
  
  /**
   * 
   * @return type of object (AGNT_SRV, AGNT_MF, ...)
   */
  public String getType() {
    return type;
  }
  
  public DocuContainer docu() {
    return docu;
  }
  
  public String getAccess() {
    return access;
  }
  
  private void loadHead(XMLDocument doc) {
    Element element = (Element) doc.getDocumentElement().getFirstChild();
    
    this.name = getFilteredObjectName(element.getAttribute("name"));
    this.idnr = element.getAttribute("idnr");
    // Parsing and printing again drops leading zeros, so "00123" becomes "123"; an empty or
    // non-numeric idnr throws NumberFormatException here.
    this.idnr = String.valueOf(Integer.parseInt(this.idnr, 10));
    this.modcnt = element.getAttribute("modcnt");
    this.type = element.getNodeName();
    // Only the exact value "1" marks an old version.
    this.oldVersion = element.getAttribute("vc").equals("1");
    this.access = element.getAttribute("access");
  }
  
  /**
   * Example: "1234 - JOB.A rest" matches and gives "JOB.A". An empty name, or one that starts with
   * whitespace, does not match and is returned unchanged.
   */
  static String getFilteredObjectName(String objectName) {
    Matcher m = OBJECTNAME_PATTERN.matcher(objectName);
    if (m.matches()) {
      return m.group(2);
    }
    return objectName;
  }

  abstract void loadContent(XMLDocument doc, ConnectionAttributes session);
  
  /**
   * 
   * @return true if object has control tab
   */
  public abstract boolean isExecutable();
  
  private Element storeHead(XMLDocument doc, Element request, ConnectionAttributes sessionInfo, boolean override) {
    Element element = doc.createElement(type);
    element.setAttribute("client", sessionInfo.getClient());
    // After loadHead the idnr is never empty, because parsing would have thrown, so this branch
    // only applies to values given through setIdnr.
    if (idnr.length() == 0)
      element.setAttribute("objectName", name);
    else
      element.setAttribute("idnr", idnr);
    element.setAttribute("src", "oh");
    // "ov" is sent only when override is true; otherwise access is written empty, not as the value
    // read by loadHead.
    element.setAttribute("access", override ? "ov" : "");
    element.setAttribute("system", sessionInfo.getSystemName());
    element.setAttribute("name", name);
    element.setAttribute("modcnt", modcnt);
    
    request.appendChild(element);
    return element;
  }
  
  /**
   * Increments the modcount, so an unchanged object can be stored as "dirty".
   */
  void incrementModCount() {
    try {
      // A modcnt that is not decimal is left unchanged; at Integer.MAX_VALUE the increment wraps
      // to a negative number.
      int count = Integer.parseInt(this.modcnt);
      count++;
      this.modcnt = Integer.toString(count);
    } catch (NumberFormatException e) {
      //ignore
    }
  }
  
  /**
   * Validates user inputs in the object, throws an exception in case of invalid data.
   */
  public void validate() throws InvalidObjectException {
  }
  
  abstract void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo);
  
  public void load(XMLDocument doc, ConnectionAttributes session) {
    loadHead(doc);
    loadContent(doc, session);
    docu = new DocuContainer(doc);
  }
  
  public void store(XMLDocument doc, Element request, ConnectionAttributes sessionInfo, boolean override) {
    // The header element is created first so that storeContent and the docu append their children
    // inside it.
    Element objectElement = storeHead(doc, request, sessionInfo, override);
    storeContent(doc, objectElement, sessionInfo);
    docu.store(doc, objectElement);
  }
  
  /**
   * @param idnr the idnr of the object
   */
  void setIdnr(String idnr) {
    this.idnr = idnr;
  }
  
  void setName(String name) {
    this.name = name;
  }
  
  void setModCnt(String modcnt) {
    this.modcnt = modcnt;
  }
  
  void setOldVersion(boolean oldVersion) {
    this.oldVersion = oldVersion;
  }
  
  public boolean isOldVersion() {
    return oldVersion;
  }
}
