package com.uc4.api;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;

import org.w3c.dom.Element;

/**
 * Diese Klasse repr&auml;sentiert einen einzelnen Task einer aktiven Liste.
 */
public class Task extends AbstractTask {
  protected int priority;
  protected String processId;
  protected float cpuTime;
  protected int consumption;
  protected int processorRunID;
  protected int hirarchicalParent;
  protected String modificationFlag;
  protected boolean processorTask;
  protected String zduVersion;
  protected boolean statistics;
  protected DateTime estimatedEndTime;

  /**
   * Erzeugt eine neue Instanz eines komplett leeren Tasks.
   *
   * @param session   die Session, mit der die Instanz verbunden ist
   */
  protected Task(ConnectionAttributes session) {
    super(session);
  }

  /**
   * Erzeugt eine neue Instanz mit der übergebenen Session.
   *
   * @param row       das XML-Element, das den Task repräsentiert
   * @param session   die Session, unter der gearbeitet wird
   */
  public Task(Element row, ConnectionAttributes session) {
    super(session);
    // processorRunID and parentRunID are both read from v4 and always hold the same value.
    processorRunID     = getNumber(row.getAttribute("v4"));
    name               = row.getAttribute("v0");
    type               = row.getAttribute("v1");
    state              = row.getAttribute("v2");
    runID              = getNumber(row.getAttribute("v3"));
    parentRunID        = getNumber(row.getAttribute("v4"));
    setUserInfo(row.getAttribute("v5"));
    startTime          = new DateTime(row.getAttribute("v6"), session.getSessionTimeZone());
    // The end time comes from v25, not a column next to the start time.
    endTime            = new DateTime(row.getAttribute("v25"), session.getSessionTimeZone());
    estimatedEndTime   = new DateTime(row.getAttribute("estimatedEndTime"), session.getSessionTimeZone());
    priority           = getNumber(row.getAttribute("v7"));
    statusText         = row.getAttribute("v8");

    // This value is overwritten from statusParent when the row carries isStatistic.
    stateWithinParent  = row.getAttribute("v33");
    host               = row.getAttribute("v9");
    userId             = row.getAttribute("v10");
    startType          = row.getAttribute("v11");
    processId          = row.getAttribute("v12");
    cpuTime            = getFloat(row.getAttribute("v13"));
    stateIcon          = row.getAttribute("v14");
    archiveKey1        = row.getAttribute("v15");
    archiveKey2        = row.getAttribute("v16");
    consumption        = getNumber(row.getAttribute("v23"));
    platform           = row.getAttribute("v28");
    queue              = row.getAttribute("v30");
    rollback           = row.getAttribute("v32").equals("1");
    typeIcon           = row.getAttribute("icon");
    remoteStatus       = row.getAttribute("v31");
    runtime            = row.getAttribute("v18");
    comment            = row.getAttribute("v19").equals("CMT1");
    modificationFlag   = row.getAttribute("v27");
    periodDescription  = row.getAttribute("v34");
    hirarchicalParent  = getNumber(row.getAttribute("prnt"));
    processorTask      = row.getAttribute("exp").equals("1");
    zduVersion         = row.getAttribute("v36");

    /*--- if reply has statistic attributes ---*/
    if (row.hasAttribute("isStatistic")) {
      Message translator = session.getTranslator();
      stateWithinParent  = translate(translator, row.getAttribute("statusParent"), "");
      // The remote status number is combined with remoteStatusIns as the message insert.
      remoteStatus       = translate(translator, row.getAttribute("remoteStatusNr"), row.getAttribute("remoteStatusIns"));
      statusCode         = getInt(row.getAttribute("status"));
      // A missing or bad status becomes 0, and that 0 is still passed to the translator.
      statusText         = translator.messageWithoutType(statusCode, "");

      activationTime     = new DateTime(row.getAttribute("actTime"), session.getSessionTimeZone());
      cauVersion         = row.getAttribute("cauVersion");
      returnCode         = getInt(row.getAttribute("retCode"));
      intAccount         = row.getAttribute("intAccount");
      statistics         = row.getAttribute("isStatistic").equals("1");
      version            = getInt(row.getAttribute("v17"));
    }
  }

  /**
   * Unlike getNumber, this tolerates bad input: an empty or non-numeric value gives 0 instead of
   * an exception.
   */
  private static int getInt(String value) {
    if (value.isEmpty()) {
      return 0;
    } else {
      try {
        return Integer.parseInt(value);
      }
      catch (NumberFormatException ex) {
        return 0;
      }
    }
  }

  /**
   * An empty number gives an empty text without calling the translator, but a non-numeric number
   * throws NumberFormatException.
   */
  private static String translate(Message translator, String nr, String insert) {
    if (nr.isEmpty()) {
      return "";
    } else {
      return translator.messageWithoutType(Integer.parseInt(nr), insert);
    }
  }

  /**
   * Liefert <code>true</code>, wenn die Task fuer einen Server erzeugt wurde.
   * @return determines whether the task was executed on another WCP-Server <code>true</code>
   */
  public boolean isProcessorTask() {
    return processorTask;
  }

  /**
   * Liefert das Änderungskennzeichen zurück.
   * @return Inhalt der Spalte "Änderungskennzeichen"
   */
  public String getModificationFlag() {
    return modificationFlag;
  }

  /**
   * Returns the amount of processor units (PUs) assigned to this task for its execution
   * @return Anzahl der PUs
   */
  public int getConsumption() {
    return consumption;
  }

  /**
   * @return hiararchy of parent
   */
  public int getHirarchicalParent() {
    return hirarchicalParent;
  }

  /**
   * Empty text gives 0; any other non-integer text throws NumberFormatException, so a bad v3, v4,
   * v7, v23 or prnt column fails the constructor.
   */
  private static int getNumber(String text) {
    if (text.equals("")) {
      return 0;
    }
    else {
      return Integer.parseInt(text);
    }
  }

  /**
   * A decimal comma is accepted, for example "1,5" is parsed as 1.5; an empty value gives 0.
   */
  private static float getFloat(String text) {
    if (text.equals("")) {
      return 0;
    }
    else {
      String text2 = text.replace(',', '.');
      return Float.parseFloat(text2);
    }
  }

  /**
   * Returns the current CPU time of the task.
   * @return current CPU time
   */
  public float getCpuTime() {
    return cpuTime;
  }

  /**
   * Returns the assigned priority of the task.
   * @return priority
   */
  public int getPriority() {
    return priority;
  }

  /**
   * Called with processorTask==true (e.g. DB-Table),
   * this method provides the data transmission unit (DTU) ID of the parent task.
   * @return RunId des Task
   */
  public int getProcessorRunID() {
    return processorRunID;
  }

  /**
   * Returns the process ID of the task.
   * @return process ID
   */
  public String getProcessId() {
    return processId;
  }


  /**
   * Within a workflow or hierarchical structure,
   * an additional description of the task status is given.
   * @return Status innerhalb des übergeordneten Tasks
   */
  public final String getStatusWithinParentText() {
    return stateWithinParent;
  }

  /**
   * Returns the last ZDU version for this task.
   * @return ZDU version
   */
  public String getZDUVersion() {
    return zduVersion;
  }

  /**
   * Determines whether the task is a statistic task or not.
   * @return <code>true</code> if the object is a statistic task, else <code>false</code>
   */
  public boolean isStatistics() {
    return statistics;
  }

  /**
   * Liefert den Zeitpunkt, an dem das Ende der Ausf&uuml;hrung erwartet wird;
   * dieser kann von der tats&auml;chlichen Laufzeit abweichen.
   * @return the estimated end time.
   */
  public DateTime getEstimatedEndTime() {
    return estimatedEndTime;
  }

  /**
   * Liefert den Benutzer, der den Task erzeugt hat.
   *
   * @return Benutzername
   */
  @Deprecated
  public String getUser() {
    return getUserName().toString();
  }

  /**
   * Vergleicht diese Instanz mit einem Objekt.
   *
   * @param   obj   Vergleichsobjekt
   * @return  <code>true</code> bei gleicher RunID,
   *          sonst <code>false</code>
   */
  @Override
  public boolean equals(final Object obj) {
    // Tasks are equal when their RunIDs match, which lets a refreshed row replace its older
    // instance in hashed collections.
    if (!(obj instanceof Task)) {
      return false;
    }
    final Task other = (Task) obj;
    return (runID == other.runID);
  }

  /**
   * Berechnet den hashCode dieser Instanz.
   *
   * @return hashCode der id
   */
  @Override
  public int hashCode() {
    return runID;
  }

  @Override
  public String toString() {
    return name + '(' + runID + ')';
  }

}
