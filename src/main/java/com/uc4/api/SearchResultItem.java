package com.uc4.api;

import com.uc4.communication.ConnectionAttributes;

import org.w3c.dom.Element;

/**
 * Repr&auml;sentiert ein Objekt des Suchergebnisses.
 */
public class SearchResultItem implements ITransportable {
  private String id;
  private String folderID;
  private String name;
  private String type;
  private String folder;
  private DateTime modified;
  private String use;
  private String open;
  private String title;
  private boolean link;
  private String attributeID;
  private boolean replaceable;
  private String icon;

  /**
   * Each field is read from a fixed column attribute of the row; getAttribute returns an empty
   * string, not null, for a missing attribute, so every String field is non-null.
   */
  public SearchResultItem(ConnectionAttributes session, Element row) {
    id = row.getAttribute("id");
    folderID = row.getAttribute("contentid");
    name = row.getAttribute("v0");
    type = row.getAttribute("v1");
    folder = row.getAttribute("v2");
    modified = new DateTime(row.getAttribute("v3"), session.getSessionTimeZone());
    open = row.getAttribute("v4");
    title = row.getAttribute("v5");
    use = row.getAttribute("v8");
    // Column v7 feeds attributeID and v8 feeds use, so the column order here is not the field
    // order.
    attributeID = row.getAttribute("v7");
    // Only the exact text "1" counts as replaceable; "true" or an empty value gives false.
    replaceable = row.getAttribute("replaceable").equals("1");
    link = row.getAttribute("v10").equals("OLNK");
    String iconTemp = row.getAttribute("v13");
    // The icon name is the object type, plus "_" and the v13 value when v13 is non-empty; for
    // example, type "JOBS" with v13 "X" gives "JOBS_X", and an empty v13 leaves "JOBS".
    icon = type;
    if (iconTemp.length() > 0) {
      icon += "_" + iconTemp;
    }
  }

  /**
   * Liefert das Icon des Suchergbnisses.
   * @return Bezeichnung des Icon.
   */
  public String getIcon() {
    return icon;
  }

  /**
   * Prueft, ob der ermittelte Eintrag ein OLink ist.
   * @return <code>true</code> OLink, <code>false</code> kein OLink.
   */
  public boolean isLink() {
    return link;
  }

  public String getAttributeID() {
    return attributeID;
  }

  public boolean isReplaceable() {
    return replaceable;
  }

  /**
   * @return Inhalt der Spalte "Verzeichnis"
   */
  public String getFolder() {
    return folder;
  }

  /**
   * @return the LastModified
   */
  public DateTime getModified() {
    return modified;
  }

  /**
   * @return Inhalt der Spalte "Name"
   */
  @Override
  public String getName() {
    return name;
  }

 /**
  * @return Inhalt der Spalte "zulässige Zugriffsarten"
  */
  public String getOpen() {
    return open;
  }

  /**
   * @return Inhalt der Spalte "Titel"
   */
  public String getTitle() {
    return title;
  }

 /**
  * @return the ObjectType
  */
  @Deprecated
  public String getType() {
    return type;
  }

  /**
   * @return Inhalt der Spalte "Nutzung"
   */
  public String getUse() {
    return use;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getObjectType() {
    return type;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getFolderID() {
    return folderID;
  }

}
