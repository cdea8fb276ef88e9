package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Generic Header information for UC4 objects.
 * @Fields created Date and time of creation.
 * lastModified Date and time of last modification.
 * lastUsed Date and time of last usage in a job plan.
 * title Title of the object.
 */
public class Header {

  private String created;
  private String lastModified;
  private String lastUsed;
  private String title;
  private boolean dirty;

  private String archiveKey1;
  private String archiveKey2;
  private String subType;

  protected Header(XMLDocument doc) {
    Element header = (Element) doc.getElementsByTagName("HEADER").item(0);

    created = doc.getNodeValue(header, "Created");
    lastModified = doc.getNodeValue(header, "Modified");
    lastUsed = doc.getNodeValue(header, "LastUsed");
    title = doc.getNodeValue(header, "Title");
    subType = doc.getNodeValue(header, "OH_SubType");
    // Throws if the stored key is over 60 characters, or if the node value is null.
    this.setArchiveKey1(doc.getNodeValue(header, "ArchiveKey1"));
    this.setArchiveKey2(doc.getNodeValue(header, "ArchiveKey2"));
  }

  /**
   * Writes nothing unless a setter has run. The constructor calls both archive-key setters, so
   * every loaded Header is already dirty.
   */
  protected void store(XMLDocument doc, Element request) {
    if (dirty == false) {
      return;
    }
    Element header = doc.createElement("HEADER");
    request.appendChild(header);

    doc.appendTextChild(header, "Title", title);

    doc.appendTextChild(header, "Created", created);
    doc.appendTextChild(header, "Modified", lastModified);
    doc.appendTextChild(header, "LastUsed", lastUsed);

    doc.appendTextChild(header, "ArchiveKey1", archiveKey1);
    doc.appendTextChild(header, "ArchiveKey2", archiveKey2);

    doc.appendTextChild(header, "OH_SubType", subType);
  }

  public String getSubType() {
    return subType;
  }

  /**
   * Archive key 1
   */
  public String getArchiveKey1() {
    return archiveKey1;
  }

  /**
   * Archive key 2
   */
  public String getArchiveKey2() {
    return archiveKey2;
  }

  /**
   * Archive key 1
   * 
   */
  public void setArchiveKey1(String key1) {
    // At most 60 characters, for example a 61-character key is rejected; a null key throws a
    // NullPointerException here.
    if (key1.length() > 60) {
      throw new IllegalArgumentException("Archive Key is longer than 60 characters:" + key1.length());
    }
    archiveKey1 = key1;
    dirty=true;
  }

  /**
   * Archive key 2
   * 
   */
  public void setArchiveKey2(String key2) {
    // Archive key 2 is shorter than key 1: at most 20 characters.
    if (key2.length() > 20) {
      throw new IllegalArgumentException("Archive Key is longer than 20 characters:" + key2.length());
    }
    archiveKey2 = key2;
    dirty=true;
  }

  /**
   * Date and time of creation.
   */
  public String getCreated() {
    return created;
  }

  /**
   * Date and time of last modification.
   */
  public String getLastModified() {
    return lastModified;
  }

  /**
   * Date and time of last usage in a job plan.
   */
  public String getLastUsed() {
    return lastUsed;
  }

  /**
   * Title of the object.
   */
  public String getTitle() {
    return title;
  }

  /**
   * Title of the object.
   */
  public void setTitle(String title) {
    this.title = title;
    dirty=true;
  }
}
