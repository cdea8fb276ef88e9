/*
 * Builds a statistics search request from a set of filter fields and turns the reply's result rows
 * into StatisticSearchItem objects. Setters only check lengths or ranges, and some convert text to
 * upper case; nothing is sent while they run. createRequest reads every field at build time and
 * writes them into one STATISTICS_PERIOD element with GENERAL, PERIOD, OBJECTS, STATUS, ARCHIVE
 * and HOST sections. handleContent fills the result list, and resultIterator and size read it.
 * Callers must configure the filters, send the request, and only then read results.
 */
package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.StatisticSearchItem;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Defaults after construction: every platform is selected, no object type is selected, and most
 * text filters hold the wildcard "*". Setters may be called in any order because only
 * createRequest reads the combined state.
 */
public class GenericStatistics extends XMLRequest {

  /**
   * The four DATE_SELECTION values are mutually exclusive states of dateSelection. createRequest
   * expands the one current value into four boolean elements, and exactly one of them is true.
   */
  private static final int DATE_SELECTION_NONE = 1;
  private static final int DATE_SELECTION_ACTIVATION = 2;
  private static final int DATE_SELECTION_START = 3;
  private static final int DATE_SELECTION_END = 4;

  private DateTime fromDate;
  private DateTime toDate;
  /**
   * The constructor never sets the type flags, so they start false. A fresh request selects no
   * object types until selectAllTypes or the individual setters are called.
   */
  private boolean typeCALL;
  private boolean typeCLNT;
  private boolean typeCPIT;
  private boolean typeEVNT;
  private boolean typeHOST;
  private boolean typeJOBF;
  private boolean typeC_PERIOD;
  private boolean typeC_HOSTG;
  private boolean typeJOBG;
  private boolean typeJOBP;
  private boolean typeEVENT_CHILD;
  private boolean typeUSER;
  private boolean typeJOBS;
  private boolean typeJSCH;
  private boolean typeSCRI;
  private boolean typeSERV;
  private boolean typeSYNC;
  private boolean typeJOBD;
  private boolean typeAPI;
  private boolean typeREPORT;
  private boolean typeJOBQ;
  /**
   * The constructor sets every platform flag to true.
   */
  private boolean platformBS2000;
  private boolean platformCIT;
  private boolean platformGCOS8;
  private boolean platformJMX;
  private boolean platformMAIL;
  private boolean platformMPE;
  private boolean platformMVS;
  private boolean platformNSK;
  private boolean platformOA;
  private boolean platformOS400;
  private boolean platformPS;
  private boolean platformR3;
  private boolean platformSiebel;
  private boolean platformSQL;
  private boolean platformUNIX;
  private boolean platformVMS;
  private boolean platformWindows;
  /**
   * Holds one DATE_SELECTION constant. It starts as DATE_SELECTION_NONE and is changed only by the
   * four setDateSelection methods.
   */
  private int dateSelection = DATE_SELECTION_NONE;
  private String objectNameFilter;
  private String alias;
  private String status;
  private String archiveKey1;
  private String archiveKey2;
  private boolean archiveKeyAndRelation;
  private String runID;
  private String destinationHost;
  private String sourceHost;
  private String queue;
  /**
   * Stays null until handleContent runs. resultIterator and size both test for null so they can
   * answer before any reply has arrived.
   */
  private ArrayList<StatisticSearchItem> result;
  /**
   * Defaults to 0. createRequest reads it only when the session's own client is 0.
   */
  private int client;
  /**
   * Starts null. createRequest omits the TopRunId element while it is still null.
   */
  private String topRunID;
  private String periodDescription;

  /**
   * runID and status start empty, while the other text filters start as "*". archiveKeyAndRelation
   * starts true, so the two archive keys are combined with AND by default.
   */
  public GenericStatistics() {
    super();
    fromDate = new DateTime("");
    toDate = new DateTime("");
    objectNameFilter = "*";
    alias = "*";
    periodDescription = "*";
    status = "";
    runID = "";
    archiveKey1 = "*";
    archiveKey2 = "*";
    destinationHost = "*";
    sourceHost = "*";
    archiveKeyAndRelation = true;
    platformBS2000 = true;
    platformCIT = true;
    platformGCOS8 = true;
    platformJMX = true;
    platformMAIL = true;
    platformMPE = true;
    platformMVS = true;
    platformNSK = true;
    platformOA = true;
    platformOS400 = true;
    platformPS = true;
    platformR3 = true;
    platformSiebel = true;
    platformSQL = true;
    platformUNIX = true;
    platformVMS = true;
    platformWindows = true;
    queue = "*";
  }

  public String getDestinationHost() {
    return destinationHost;
  }

  /**
   * Rejects values longer than 255 characters and stores the rest in upper case, so "host1"
   * becomes "HOST1". A null argument fails with NullPointerException at length().
   */
  public void setDestinationHost(String destinationHost) {
    if (destinationHost.length() > 255) {
      throw new IllegalArgumentException("Host too long (255):" + destinationHost.length());
    }

    this.destinationHost = destinationHost.toUpperCase();
  }

  public String getRunID() {
    return runID;
  }

  /**
   * Allows at most 10 characters and stores the value unchanged, with no change of case.
   */
  public void setRunID(String runID) {
    if (runID.length() > 10) {
      throw new IllegalArgumentException("RunID too long (10):" + runID.length());
    }

    this.runID = runID;
  }

  public String getTopRunID() {
    return topRunID;
  }

  /**
   * Has the same 10-character limit as setRunID, and the error message also says RunID. A null
   * argument throws NullPointerException, so this setter cannot reset the field to null.
   */
  public void setTopRunID(String topRunID) {
    if (topRunID.length() > 10) {
      throw new IllegalArgumentException("RunID too long (10):" + topRunID.length());
    }

    this.topRunID = topRunID;
  }

  /**
   * Accepts -1 through 9999. When the session client is 0, createRequest sends -1 as "*" and pads
   * any other value to four digits, so 12 is sent as "0012".
   */
  public void setClient(int client) {
    if (client < -1 || client > 9999) {
      throw new IllegalArgumentException("Client out of range (-1 - 9999):" + client);
    }

    this.client = client;
  }

  public int getClient() {
    return client;
  }

  public String getSourceHost() {
    return sourceHost;
  }

  /**
   * Uses the same 255-character limit and upper-case conversion as setDestinationHost.
   */
  public void setSourceHost(String sourceHost) {
    if (sourceHost.length() > 255) {
      throw new IllegalArgumentException("Host too long (255):" + sourceHost.length());
    }

    this.sourceHost = sourceHost.toUpperCase();
  }

  public boolean isArchiveKeyAndRelation() {
    return archiveKeyAndRelation;
  }

  /**
   * createRequest writes this flag as AndRelation and writes its negation as OrRelation, so
   * exactly one of the two is true.
   */
  public void setArchiveKeyAndRelation(boolean archiveKeyAndRelation) {
    this.archiveKeyAndRelation = archiveKeyAndRelation;
  }

  public String getArchiveKey1() {
    return archiveKey1;
  }

  /**
   * The first archive key allows 60 characters and keeps its case.
   */
  public void setArchiveKey1(String archiveKey1) {
    if (archiveKey1.length() > 60) {
      throw new IllegalArgumentException("Archive Key is longer than 60 characters:" + archiveKey1.length());
    }

    this.archiveKey1 = archiveKey1;
  }

  public String getArchiveKey2() {
    return archiveKey2;
  }

  /**
   * The second archive key allows only 20 characters and keeps its case.
   */
  public void setArchiveKey2(String archiveKey2) {
    if (archiveKey2.length() > 20) {
      throw new IllegalArgumentException("Archive Key is longer than 20 characters:" + archiveKey2.length());
    }

    this.archiveKey2 = archiveKey2;
  }

  public String getStatus() {
    return status;
  }

  /**
   * No check is made; the value is written unchanged as the Status element.
   */
  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Write-only: no getter exists for objectNameFilter. The pattern allows 200 characters and is
   * stored in upper case, so "my.job*" becomes "MY.JOB*".
   */
  public void setObjectName(String pattern) {
    if (pattern.length() > 200) {
      throw new IllegalArgumentException("Pattern too long (200):" + pattern.length());
    }

    objectNameFilter = pattern.toUpperCase();
  }

  public String getAlias() {
    return alias;
  }

  /**
   * Uses the same 200-character limit and upper-case conversion as setObjectName.
   */
  public void setAlias(String alias) {
    if (alias.length() > 200) {
      throw new IllegalArgumentException("Pattern too long (200):" + alias.length());
    }

    this.alias = alias.toUpperCase();
  }

  public String getPeriodDescription() {
    return periodDescription;
  }

  /**
   * Unlike the other pattern setters, this one applies no length limit and no case change.
   */
  public void setPeriodDescription(String periodDescription) {
    this.periodDescription = periodDescription;
  }

  public DateTime getFromDate() {
    return fromDate;
  }

  /**
   * The reference is stored as given. Its date and time are read only when createRequest builds
   * the request.
   */
  public void setFromDate(DateTime fromDate) {
    this.fromDate = fromDate;
  }

  public DateTime getToDate() {
    return toDate;
  }

  public void setToDate(DateTime toDate) {
    this.toDate = toDate;
  }

  /**
   * Sets all 21 type flags. A new type flag must also be added here, in unselectAllTypes and in
   * createRequest, or it will be left out of the request.
   */
  public void selectAllTypes() {
    this.typeJOBQ = true;
    this.typeJOBF = true;
    this.typeHOST = true;
    this.typeEVNT = true;
    this.typeCPIT = true;
    this.typeCLNT = true;
    this.typeCALL = true;
    this.typeJSCH = true;
    this.typeJOBS = true;
    this.typeUSER = true;
    this.typeEVENT_CHILD = true;
    this.typeJOBP = true;
    this.typeJOBG = true;
    this.typeC_HOSTG = true;
    this.typeC_PERIOD = true;
    this.typeREPORT = true;
    this.typeAPI = true;
    this.typeJOBD = true;
    this.typeSYNC = true;
    this.typeSERV = true;
    this.typeSCRI = true;
  }

  public void unselectAllTypes() {
    this.typeJOBQ = false;
    this.typeJOBF = false;
    this.typeHOST = false;
    this.typeEVNT = false;
    this.typeCPIT = false;
    this.typeCLNT = false;
    this.typeCALL = false;
    this.typeJSCH = false;
    this.typeJOBS = false;
    this.typeUSER = false;
    this.typeEVENT_CHILD = false;
    this.typeJOBP = false;
    this.typeJOBG = false;
    this.typeC_HOSTG = false;
    this.typeC_PERIOD = false;
    this.typeREPORT = false;
    this.typeAPI = false;
    this.typeJOBD = false;
    this.typeSYNC = false;
    this.typeSERV = false;
    this.typeSCRI = false;
  }

  public boolean isTypeAPI() {
    return typeAPI;
  }

  public boolean isTypeJOBQ() {
    return typeJOBQ;
  }

  public void setTypeJOBQ(boolean typeJOBQ) {
    this.typeJOBQ = typeJOBQ;
  }

  public void setTypeAPI(boolean typeAPI) {
    this.typeAPI = typeAPI;
  }

  public boolean isTypeCALL() {
    return typeCALL;
  }

  public boolean isTypeC_PERIOD() {
    return typeC_PERIOD;
  }

  public void setTypeC_PERIOD(boolean typeC_PERIOD) {
    this.typeC_PERIOD = typeC_PERIOD;
  }

  public boolean isTypeC_HOSTG() {
    return typeC_HOSTG;
  }

  public void setTypeC_HOSTG(boolean typeC_HOSTG) {
    this.typeC_HOSTG = typeC_HOSTG;
  }

  public void setTypeCALL(boolean typeCALL) {
    this.typeCALL = typeCALL;
  }

  public boolean isTypeCLNT() {
    return typeCLNT;
  }

  public void setTypeCLNT(boolean typeCLNT) {
    this.typeCLNT = typeCLNT;
  }

  public boolean isTypeCPIT() {
    return typeCPIT;
  }

  public void setTypeCPIT(boolean typeCPIT) {
    this.typeCPIT = typeCPIT;
  }

  public boolean isTypeEVENT_CHILD() {
    return typeEVENT_CHILD;
  }

  /**
   * The field is named EVENT_CHILD, but createRequest sends it as the element EVNT_CHILD.
   */
  public void setTypeEVENT_CHILD(boolean typeEventChild) {
    this.typeEVENT_CHILD = typeEventChild;
  }

  public boolean isTypeEVNT() {
    return typeEVNT;
  }

  public void setTypeEVNT(boolean typeEVNT) {
    this.typeEVNT = typeEVNT;
  }

  public boolean isTypeHOST() {
    return typeHOST;
  }

  public void setTypeHOST(boolean typeHOST) {
    this.typeHOST = typeHOST;
  }

  public boolean isTypeJOBD() {
    return typeJOBD;
  }

  public void setTypeJOBD(boolean typeJOBD) {
    this.typeJOBD = typeJOBD;
  }

  public boolean isTypeJOBF() {
    return typeJOBF;
  }

  public void setTypeJOBF(boolean typeJOBF) {
    this.typeJOBF = typeJOBF;
  }

  public boolean isTypeJOBG() {
    return typeJOBG;
  }

  public void setTypeJOBG(boolean typeJOBG) {
    this.typeJOBG = typeJOBG;
  }

  public boolean isTypeJOBP() {
    return typeJOBP;
  }

  public void setTypeJOBP(boolean typeJOBP) {
    this.typeJOBP = typeJOBP;
  }

  public boolean isTypeJOBS() {
    return typeJOBS;
  }

  public void setTypeJOBS(boolean typeJOBS) {
    this.typeJOBS = typeJOBS;
  }

  public boolean isTypeJSCH() {
    return typeJSCH;
  }

  public void setTypeJSCH(boolean typeJSCH) {
    this.typeJSCH = typeJSCH;
  }

  public boolean isTypeREPORT() {
    return typeREPORT;
  }

  public void setTypeREPORT(boolean typeREPORT) {
    this.typeREPORT = typeREPORT;
  }

  public boolean isTypeSCRI() {
    return typeSCRI;
  }

  public void setTypeSCRI(boolean typeSCRI) {
    this.typeSCRI = typeSCRI;
  }

  public boolean isTypeSERV() {
    return typeSERV;
  }

  public void setTypeSERV(boolean typeSERV) {
    this.typeSERV = typeSERV;
  }

  public boolean isTypeSYNC() {
    return typeSYNC;
  }

  public void setTypeSYNC(boolean typeSYNC) {
    this.typeSYNC = typeSYNC;
  }

  public boolean isTypeUSER() {
    return typeUSER;
  }

  public void setTypeUSER(boolean typeUSER) {
    this.typeUSER = typeUSER;
  }

  /**
   * Each setDateSelection method replaces whatever choice was made before it, so only the last
   * call has any effect.
   */
  public void setDateSelectionNone() {
    dateSelection = DATE_SELECTION_NONE;
  }

  public boolean isDateSelectionNone() {
    return dateSelection == DATE_SELECTION_NONE;
  }

  public void setDateSelectionActivation() {
    dateSelection = DATE_SELECTION_ACTIVATION;
  }

  public boolean isDateSelectionActivation() {
    return dateSelection == DATE_SELECTION_ACTIVATION;
  }

  public void setDateSelectionStart() {
    dateSelection = DATE_SELECTION_START;
  }

  public boolean isDateSelectionStart() {
    return dateSelection == DATE_SELECTION_START;
  }

  public void setDateSelectionEnd() {
    dateSelection = DATE_SELECTION_END;
  }

  public boolean isDateSelectionEnd() {
    return dateSelection == DATE_SELECTION_END;
  }

  /**
   * Supplies the source value to the base class. The nested STATISTICS_PERIOD element sets its own
   * src attribute, "eh", separately.
   */
  @Override
  protected String getSrc() {
    return "ah";
  }

  /**
   * "*" is stored exactly as passed. Any other name is passed through UC4ObjectName and its
   * getName() result is stored instead. No length check is made here, and a null argument fails at
   * equals().
   */
  public void setQueue(String queue) {
    if (queue.equals("*")) {
      this.queue = queue;
    } else {
      this.queue = new UC4ObjectName(queue).getName();
    }
  }

  /**
   * Builds the request from the current field values in a fixed element order. Each section
   * element is attached to STATISTICS_PERIOD before its children are added.
   */
  @Override
  protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
    // The max attribute is always sent empty.
    request.setAttribute("name", "getstatistics_s");
    request.setAttribute("max", "");
    request.setAttribute("client", sessionInfo.getClient());
    request.setAttribute("system", sessionInfo.getSystemName());

    // Despite the variable name, this element is STATISTICS_PERIOD, and every later section is
    // attached under it.
    Element statistics_status = doc.createElement("STATISTICS_PERIOD");
    statistics_status.setAttribute("client", sessionInfo.getClient());
    statistics_status.setAttribute("idnr", "");
    statistics_status.setAttribute("name", "Period");
    statistics_status.setAttribute("src", "eh");
    statistics_status.setAttribute("system", sessionInfo.getSystemName());
    request.appendChild(statistics_status);

    Element general = doc.createElement("GENERAL");
    statistics_status.appendChild(general);

    // parseInt throws NumberFormatException if the session client is not numeric. Only a session
    // in client 0 sends this object's own client field; any other session sends its own client,
    // and the client field is ignored.
    int requestClient = Integer.parseInt(sessionInfo.getClient());
    if (requestClient == 0)
      doc.appendTextChild(general, "Client", client == -1 ? "*" : String.format("%04d", client));
    else
      doc.appendTextChild(general, "Client", sessionInfo.getClient());
    doc.appendTextChild(general, "Queue", queue);
    // TopRunId is written only after setTopRunID has been called.
    if (topRunID != null)
      doc.appendTextChild(general, "TopRunId", topRunID);

    Element period = doc.createElement("PERIOD");
    statistics_status.appendChild(period);

    // Exactly one of these four elements is true, because dateSelection holds a single value.
    doc.appendTextChild(period, "NoSelection", dateSelection == DATE_SELECTION_NONE);
    doc.appendTextChild(period, "Activation", dateSelection == DATE_SELECTION_ACTIVATION);
    doc.appendTextChild(period, "Start", dateSelection == DATE_SELECTION_START);
    doc.appendTextChild(period, "End", dateSelection == DATE_SELECTION_END);
    // Each date is sent as its date part followed by "T00:00", and the real time goes in the
    // separate FromTime or ToTime element.
    doc.appendTextChild(period, "FromDate", fromDate.getDate() + "T00:00");
    doc.appendTextChild(period, "FromTime", fromDate.getTime());
    doc.appendTextChild(period, "ToDate", toDate.getDate() + "T00:00");
    doc.appendTextChild(period, "ToTime", toDate.getTime());
    // Both of these flags are always sent as "0"; no field controls them.
    doc.appendTextChild(period, "CmtOnly", "0");
    doc.appendTextChild(period, "JobpModFlag", "0");

    Element objects = doc.createElement("OBJECTS");
    statistics_status.appendChild(objects);

    Element chkLstObjSelection = doc.createElement("ChkLstObjSelection");
    objects.appendChild(chkLstObjSelection);

    // Elements follow this listed order, not the order in which the fields are declared.
    doc.appendTextChild(chkLstObjSelection, "CALL", typeCALL);
    doc.appendTextChild(chkLstObjSelection, "CLNT", typeCLNT);
    doc.appendTextChild(chkLstObjSelection, "CPIT", typeCPIT);
    doc.appendTextChild(chkLstObjSelection, "EVNT", typeEVNT);
    doc.appendTextChild(chkLstObjSelection, "HOST", typeHOST);
    doc.appendTextChild(chkLstObjSelection, "JOBF", typeJOBF);
    doc.appendTextChild(chkLstObjSelection, "JOBG", typeJOBG);
    doc.appendTextChild(chkLstObjSelection, "JOBP", typeJOBP);
    doc.appendTextChild(chkLstObjSelection, "JOBQ", typeJOBQ);
    doc.appendTextChild(chkLstObjSelection, "JOBS", typeJOBS);
    doc.appendTextChild(chkLstObjSelection, "JSCH", typeJSCH);
    doc.appendTextChild(chkLstObjSelection, "SCRI", typeSCRI);
    doc.appendTextChild(chkLstObjSelection, "SERV", typeSERV);
    doc.appendTextChild(chkLstObjSelection, "SYNC", typeSYNC);
    doc.appendTextChild(chkLstObjSelection, "USER", typeUSER);
    doc.appendTextChild(chkLstObjSelection, "JOBD", typeJOBD);
    doc.appendTextChild(chkLstObjSelection, "API", typeAPI);
    doc.appendTextChild(chkLstObjSelection, "REPORT", typeREPORT);
    doc.appendTextChild(chkLstObjSelection, "C_PERIOD", typeC_PERIOD);
    doc.appendTextChild(chkLstObjSelection, "C_HOSTG", typeC_HOSTG);
    doc.appendTextChild(chkLstObjSelection, "EVNT_CHILD", typeEVENT_CHILD);

    doc.appendTextChild(objects, "ObjNameFilter", objectNameFilter);
    doc.appendTextChild(objects, "ObjNameAlias", alias);
    doc.appendTextChild(objects, "PeriodDescription", periodDescription);

    Element statusEl = doc.createElement("STATUS");
    statistics_status.appendChild(statusEl);

    doc.appendTextChild(statusEl, "Status", status);
    doc.appendTextChild(statusEl, "RunNumber", runID);

    Element archiv = doc.createElement("ARCHIVE");
    statistics_status.appendChild(archiv);

    doc.appendTextChild(archiv, "ArchiveKey1", archiveKey1);
    doc.appendTextChild(archiv, "ArchiveKey2", archiveKey2);
    doc.appendTextChild(archiv, "AndRelation", archiveKeyAndRelation);
    // OrRelation is always the negation of AndRelation, so the two never agree.
    doc.appendTextChild(archiv, "OrRelation", !archiveKeyAndRelation);

    Element host2El = doc.createElement("HOST");
    statistics_status.appendChild(host2El);

    doc.appendTextChild(host2El, "HostSrc", sourceHost);
    doc.appendTextChild(host2El, "HostDst", destinationHost);

    // The platform list is attached under the HOST element, and its IsSelected attribute is always
    // "1".
    Element platformList = doc.createElement("PlatformList");
    host2El.appendChild(platformList);

    platformList.setAttribute("IsSelected", "1");

    // Values are read through the getters, so overriding those getters would change what is sent.
    // The SIEBEL and WINDOWS element names are all upper case, unlike their field names.
    doc.appendTextChild(platformList, "BS2000", isPlatformBS2000());
    doc.appendTextChild(platformList, "CIT", isPlatformCIT());
    doc.appendTextChild(platformList, "GCOS8", isPlatformGCOS8());
    doc.appendTextChild(platformList, "JMX", isPlatformJMX());
    doc.appendTextChild(platformList, "MAIL", isPlatformMAIL());
    doc.appendTextChild(platformList, "MPE", isPlatformMPE());
    doc.appendTextChild(platformList, "MVS", isPlatformMVS());
    doc.appendTextChild(platformList, "NSK", isPlatformNSK());
    doc.appendTextChild(platformList, "OA", isPlatformOA());
    doc.appendTextChild(platformList, "OS400", isPlatformOS400());
    doc.appendTextChild(platformList, "PS", isPlatformPS());
    doc.appendTextChild(platformList, "R3", isPlatformR3());
    doc.appendTextChild(platformList, "SIEBEL", isPlatformSiebel());
    doc.appendTextChild(platformList, "SQL", isPlatformSQL());
    doc.appendTextChild(platformList, "UNIX", isPlatformUNIX());
    doc.appendTextChild(platformList, "VMS", isPlatformVMS());
    doc.appendTextChild(platformList, "WINDOWS", isPlatformWindows());
  }

  /**
   * getElementsByTagName finds every "row" element anywhere in the reply, in document order. The
   * list is sized to the row count, and each call replaces any earlier result. An empty reply
   * produces an empty list, not null.
   */
  @Override
  protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
    final NodeList rows = doc.getElementsByTagName("row");

    final int len = rows.getLength();
    result = new ArrayList<>(len);

    for (int i = 0; i < len; i++) {
      final Element row = (Element) rows.item(i);
      result.add(new StatisticSearchItem(row, false, session, doc));

    }
  }

  /**
   * Returns null, not an empty iterator, until a reply has been handled, so callers must check for
   * null.
   */
  public Iterator<StatisticSearchItem> resultIterator() {
    if (result == null) {
      return null;
    }

    return (result.iterator());
  }

  /**
   * Returns 0 both before any reply and after a reply with no rows, so a zero cannot tell those
   * two cases apart.
   */
  public int size() {
    if (result == null) {
      return 0;
    }

    return (result.size());
  }

  /**
   * Permits use in client 0. That is the only case in which createRequest sends the client field.
   */
  @Override
  protected boolean isAllowedInClientZero() {
    return true;
  }

  /**
   * Sets all 17 platform flags through selectPlatform.
   */
  public void selectAllPlatforms() {
    selectPlatform(true);

  }

  public void unselectAllPlatforms() {
    selectPlatform(false);
  }

  /**
   * A single helper for both bulk platform methods. A new platform flag must be added here and to
   * createRequest's PlatformList.
   */
  private void selectPlatform(boolean value) {
    platformBS2000 = value;
    platformCIT = value;
    platformGCOS8 = value;
    platformJMX = value;
    platformMAIL = value;
    platformMPE = value;
    platformMVS = value;
    platformNSK = value;
    platformOA = value;
    platformOS400 = value;
    platformPS = value;
    platformR3 = value;
    platformSiebel = value;
    platformSQL = value;
    platformUNIX = value;
    platformVMS = value;
    platformWindows = value;
  }

  public boolean isPlatformBS2000() {
    return platformBS2000;
  }

  public void setPlatformBS2000(boolean platformBS2000) {
    this.platformBS2000 = platformBS2000;
  }

  public boolean isPlatformCIT() {
    return platformCIT;
  }

  public void setPlatformCIT(boolean platformCIT) {
    this.platformCIT = platformCIT;
  }

  public boolean isPlatformGCOS8() {
    return platformGCOS8;
  }

  public void setPlatformGCOS8(boolean platformGCOS8) {
    this.platformGCOS8 = platformGCOS8;
  }

  public boolean isPlatformJMX() {
    return platformJMX;
  }

  public void setPlatformJMX(boolean platformJMX) {
    this.platformJMX = platformJMX;
  }

  public boolean isPlatformMAIL() {
    return platformMAIL;
  }

  public void setPlatformMAIL(boolean platformMAIL) {
    this.platformMAIL = platformMAIL;
  }

  public boolean isPlatformMPE() {
    return platformMPE;
  }

  public void setPlatformMPE(boolean platformMPE) {
    this.platformMPE = platformMPE;
  }

  public boolean isPlatformMVS() {
    return platformMVS;
  }

  public void setPlatformMVS(boolean platformMVS) {
    this.platformMVS = platformMVS;
  }

  public boolean isPlatformNSK() {
    return platformNSK;
  }

  public void setPlatformNSK(boolean platformNSK) {
    this.platformNSK = platformNSK;
  }

  public boolean isPlatformOA() {
    return platformOA;
  }

  public void setPlatformOA(boolean platformOA) {
    this.platformOA = platformOA;
  }

  public boolean isPlatformOS400() {
    return platformOS400;
  }

  public void setPlatformOS400(boolean platformOS400) {
    this.platformOS400 = platformOS400;
  }

  public boolean isPlatformPS() {
    return platformPS;
  }

  public void setPlatformPS(boolean platformPS) {
    this.platformPS = platformPS;
  }

  public boolean isPlatformR3() {
    return platformR3;
  }

  public void setPlatformR3(boolean platformR3) {
    this.platformR3 = platformR3;
  }

  public boolean isPlatformSiebel() {
    return platformSiebel;
  }

  public void setPlatformSiebel(boolean platformSiebel) {
    this.platformSiebel = platformSiebel;
  }

  public boolean isPlatformSQL() {
    return platformSQL;
  }

  public void setPlatformSQL(boolean platformSQL) {
    this.platformSQL = platformSQL;
  }

  public boolean isPlatformUNIX() {
    return platformUNIX;
  }

  public void setPlatformUNIX(boolean platformUNIX) {
    this.platformUNIX = platformUNIX;
  }

  public boolean isPlatformVMS() {
    return platformVMS;
  }

  public void setPlatformVMS(boolean platformVMS) {
    this.platformVMS = platformVMS;
  }

  public boolean isPlatformWindows() {
    return platformWindows;
  }

  public void setPlatformWindows(boolean platformWindows) {
    this.platformWindows = platformWindows;
  }
}
