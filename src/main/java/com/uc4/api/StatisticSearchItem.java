/*
 * Turns one XML row of a statistics search into the task fields inherited from AbstractTask,
 * reading one of two column layouts depending on the logging flag. With logging set, only name,
 * type, start and end time, status text, message and state are read, and the run ID comes from the
 * "id" attribute. Otherwise columns v2 to v50 fill run and parent run IDs, user info, times, host,
 * archive keys, return code, version and flags. Equality and hash code use the run ID alone.
 */
package com.uc4.api;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Repräsentiert das einen Eintrag der Suche in den Statistiklisten.
 */
public class StatisticSearchItem extends AbstractTask {
  private String message;
  private String processId;
  private boolean modificationFlag;

  /**
   * The session supplies the time zone for every DateTime, and doc reads integer attributes with
   * the given fallback value.
   */
  public StatisticSearchItem(Element row, boolean logging, ConnectionAttributes session, XMLDocument doc) {
    super(session);
    name = row.getAttribute("v0");
    type = row.getAttribute("v1");
    if (logging) {
      startTime = new DateTime(row.getAttribute("v2"), session.getSessionTimeZone());
      endTime = new DateTime(row.getAttribute("v3"), session.getSessionTimeZone());
      statusText = row.getAttribute("v4");
      message = row.getAttribute("v5");
      state = row.getAttribute("v6");
      // In this layout message is set but processId stays null and modificationFlag stays false.
      runID = doc.getIntAttributeValue(row, "id", 0);
    } else {
      runID = doc.getIntAttributeValue(row, "v2", 0);
      // The parent run ID falls back to -1, while the run ID falls back to 0.
      parentRunID = doc.getIntAttributeValue(row, "v3", -1);
      super.setUserInfo(row.getAttribute("v4"));
      activationTime = new DateTime(row.getAttribute("v5"), session.getSessionTimeZone());
      startTime = new DateTime(row.getAttribute("v6"), session.getSessionTimeZone());
      endTime = new DateTime(row.getAttribute("v7"), session.getSessionTimeZone());
      statusText = row.getAttribute("v8");
      host = row.getAttribute("v9");
      userId = row.getAttribute("v10");
      intAccount = row.getAttribute("v11");
      archiveKey1 = row.getAttribute("v12");
      archiveKey2 = row.getAttribute("v13");
      // Only the runtime column is trimmed; every other text column is stored as read.
      runtime = row.getAttribute("v14").trim();
      state = row.getAttribute("v15");
      returnCode = doc.getIntAttributeValue(row, "v16", -1);
      version = doc.getIntAttributeValue(row, "v17", -1);
      // The comment flag is true only for the exact value "CMT1", not "1" like the other flags.
      comment = row.getAttribute("v18").equals("CMT1");
      platform = row.getAttribute("v21");
      queue = row.getAttribute("v23");
      rollback = row.getAttribute("v24").equals("1");
      startType = row.getAttribute("v25");
      periodDescription = row.getAttribute("v26");
      remoteStatus = row.getAttribute("v50");
      processId = row.getAttribute("v40");
      modificationFlag = row.getAttribute("v20").equals("1");
    }
  }

  /**
   * @return Inhalt der Spalte "Meldungstext"
   */
  public String getMessageText() {
    return message;
  }

  /**
   * Liefert den Status nach der jetzigen Version der API.
   *
   * @return Status
   */
  public String getState() {
    return state;
  }

  /**
   * @return Inhalt der Spalte "Benutzer"
   */
  @Deprecated
  public UC4UserName getUser() {
    return super.getUserName();
  }

  /**
   * @return Inhalt der Spalte "Prozess-ID"
   */
  public String getProcessId() {
    return processId;
  }

  /**
   * @return Inhalt der Spalte "Änderungskennzeichen"
   */
  public boolean getModificationFlag() {
    return modificationFlag;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof StatisticSearchItem)) {
      return false;
    }
    StatisticSearchItem other = (StatisticSearchItem) obj;
    // Rows with the same run ID are equal even if name or type differ, matching hashCode.
    return (other.runID == runID);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    return runID;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    return name + "(" + runID + ") text=" + getStatusText() + ", code=" + getStatusCode();
  }
}
