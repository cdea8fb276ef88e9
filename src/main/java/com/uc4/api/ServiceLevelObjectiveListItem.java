package com.uc4.api;

import org.w3c.dom.Element;

/**
 * Objekt, das einen einzelnen Eintrag in der SLO-Liste bescreibt.
 */
public class ServiceLevelObjectiveListItem {
  private String name;
  private String title;
  private boolean active;
  private DateTime modDate;
  int modCnt;

  /**
   * modCnt stays 0 when the modcnt attribute is absent, so 0 means both "none counted" and "not
   * sent".
   */
  public ServiceLevelObjectiveListItem(Element item) {
    name = item.getAttribute("name");
    title = item.getAttribute("title");
    active = item.getAttribute("active").equals("1");
    modDate = new DateTime(item.getAttribute("moddate"));
    if (item.hasAttribute("modcnt")) {
      // A present but non-numeric or empty modcnt throws NumberFormatException out of the
      // constructor.
      modCnt = Integer.parseInt(item.getAttribute("modcnt"));
    }
  }

  /**
   * Liefert den Namen des SLO-Objekts.
   *
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * Liefert den Titel des SLO-Objekts.
   *
   * @return the title
   */
  public String getTitle() {
    return title;
  }

  /**
   * Liefert den Aktivitaetszustand des SLO-Objekts.
   *
   * @return the active
   */
  public boolean isActive() {
    return active;
  }

  /**
   * Liefert den Zeitpunkt der letzten Modifikation des SLO-Objekts.
   *
   * @return the modDate
   */
  public DateTime getModifiationDate() {
    return modDate;
  }

  /**
   * Liefert die Anzahl der Modifikationen des SLO-Objekts.
   *
   * @return the modCnt
   */
  public int getModCnt() {
    return modCnt;
  }
}
