package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Wraps the RFC connection panel of an SAP connection object. Every setting lives as a string in
 * the OCV panel under one of the attribute names below; the typed getters and setters convert
 * between those strings and Java values.
 */
public class SAPConnectionRFC
{
  // constants for attribute names
  private final static String BI_CHAINS_PARALLEL = "biChains_parallel"; //$NON-NLS-1$
  private final static String BI_IPAK_CHANGE = "biIpak_change";
  private final static String BI_ISREQUEST_GETSTATUS = "biIsrequest_getstatus";
  private final static String BI_MAX_RUNTIME = "biMaxruntime";
  private final static String BI_REPEAT = "biRepeat_check";
  private final static String CLIENT = "rfcClient";
  private final static String ASHOST = "rfcHostname";
  private final static String LANG = "rfcLanguage";
  private final static String GROUP = "rfcLb_group";
  private final static String LB_HOST = "rfcLb_host";
  /**
   * The load-balanced and direct connections keep router and system name under separate attributes
   * (SAP_ROUTER1/SID1 versus SAP_ROUTER2/SID2); the getters pick one by the load balancing flag.
   */
  private final static String SAP_ROUTER1 = "rfcLb_router_string";
  private final static String SID1 = "rfcLb_system_name"; //$NON-NLS-1$
  private final static String MAX_CONC = "rfcMax_concurrent";
  private final static String PASS = "rfcPassword";
  private final static String SAP_ROUTER2 = "rfcRouter_string";
  private final static String SNC_LIB = "rfcSnc_lib";
  private final static String SNC_MODE = "rfcSnc_mode";
  private final static String SNC_MYNAME = "rfcSnc_myname";
  private final static String SNC_PARTNERNAME = "rfcSnc_partnername";
  private final static String SNC_QOP = "rfcSnc_qop";
  private final static String SYSNR = "rfcSysnr";
  private final static String SID2 = "rfcSystem_name"; //$NON-NLS-1$
  private final static String USE_LB = "rfcUse_load_balancing"; //$NON-NLS-1$
  private final static String USER = "rfcUserid";
  private final static String ALLOW_UC4_INTERFACE = "sbbEnabled";
  private final static String XAL_SYSLOG = "xalBackground_syslog";
  private final static String XAL_MONITOR = "xalMonitor";
  private final static String XAL_MONITORSET = "xalMonitorSet";
  private final static String XAL_SHORTNAME = "xalMTShortname";
  private final static String XAL_VERSION = "xalVersion";
  private final static String AUDITLEVEL = "xbpAuditlevel";
  private final static String COLLAPSE_STEPS = "xbpSteps";
  private final static String XBP_VERSION = "xbpVersion";
  private final static String BIN_SPOOL_SIZE_KB = "binBlockSize";
  private final static String LOGIN = "rfcLogin";

  private final static String ALLOW_SMSE_INTERFACE = "baeEnabled";
  private final static String UC4_CLIENT = "uc4client";
  private final static String UC4_USER = "uc4user";
  private final static String UC4_DEPARTMENT = "uc4department";
  private final static String UC4_PASSWORD = "uc4Password";
  private final static String GATEWAY_HOST = "baeGateway";
  private final static String GATEWAY_SERVICE = "baeService";
  private final static String PROGRAM_ID = "baeProgID";
  private final static String DESTINATION = "baeDestName";
  /**
   * XBP version enum
   */
  public static enum XBPVersion
  {
    /**
     * The string passed in is what gets written to the OCV, so the constants must keep these exact
     * values for existing objects to read back correctly.
     */
    DEFAULT("0"),
    XBP2("1"),
    XBP3("2");

    private final String value;

    private XBPVersion(String param)
    {
      value = param;
    }

    /**
     * Retrieves the value of the according version. Needed internally.
     * 
     * @return value for use in the OCV
     */
    public String getValue()
    {
      return value;
    }
  }

  /**
   * XAL version enum
   */
  public static enum XALVersion
  {
    DEFAULT("0"),
    XAL1("1");

    final String value;

    private XALVersion(String param)
    {
      value = param;
    }

    /**
     * Retrieves the value of the according version. Needed internally.
     * 
     * @return value for use in the OCV
     */
    public String getValue()
    {
      return value;
    }
  }

  /**
   * Enum for BI extended monitoring option
   */
  public static enum BIExtendedMonitoring
  {
    /**
     * The int is what is stored under BI_MAX_RUNTIME; getBIExtendedMonitoring maps it back and
     * treats any unknown number as NO.
     */
    NO(0),
    UNTIL_MAX_RUNTIME(1),
    REPEAT_CHECK(2);

    private final int value;

    private BIExtendedMonitoring(int param)
    {
      value = param;
    }

    /**
     * Retrieves the integer constant to get the according behavior. Needed
     * internally.
     * 
     * @return integer for use in the OCV
     */
    public int getValue()
    {
      return value;
    }
  }

  private final OCVPanel ocv;

  /**
   * Reads the RFC connection panel from the document.
   * 
   * @param doc
   * @param session
   */
  protected SAPConnectionRFC(XMLDocument doc, ConnectionAttributes session)
  {
    // Only the first CONN_R3_RFC element is read; any further ones in the document are ignored.
    Element http = (Element)doc.getElementsByTagName("CONN_R3_RFC").item(0);
    ocv = new OCVPanel(doc, http, session);
  }

  /**
   * Enables or disables SAP BI-Chains in parallel.
   * 
   * @param par boolean . <code>true</code> Enables, <code>false</code> disables
   *          parallel chains.
   */
  public void setBIChainsParallel(boolean par)
  {
    // Booleans are stored as "1" or "0"; the matching getter treats any value above zero as true.
    ocv.setValue(BI_CHAINS_PARALLEL, par ? "1" : "0", false, true);
  }

  /**
   * sets SNC (Secure Network Communication) enable or disable
   * 
   * @param enable boolean
   */
  public void setSNCEnable(boolean enable)
  {
    ocv.setValue(SNC_MODE, enable ? "1" : "0", false, true);
  }

  /**
   * Determines whether SNC is currently enabled.
   * 
   * @return {@code true} if SNC is enabled, {@code false} if not.
   */
  public boolean isSNCEnabled()
  {
    // Only exactly 1 counts as enabled, so a stored "2" reads as false.
    return (ocv.getInt(SNC_MODE)==1);
  }

  /**
   * sets the snc library for SNC
   * 
   * @param lib String
   */
  public void setSNCLib(String lib)
  {
    ocv.setValue(SNC_LIB, lib, false, true);
  }

  /**
   * Returns the SNC library being used by this connection for SNC.
   * 
   * @return A String value with the name of the SNC library.
   */
  public String getSNCLib()
  {
    return ocv.get(SNC_LIB);
  }

  /**
   * The objectname of the login to be used for authentication at SAP
   * 
   * @param login
   */
  public void setLogin(UC4ObjectName login)
  {
    // A null login clears the attribute by storing an empty string.
    ocv.setValue(LOGIN, login==null ? "" : login.toString(), false, true);
  }

  /**
   * Get the objectname of the login to be used for authentication at SAP
   * 
   * @return UC4ObjectName name or null
   */
  public UC4ObjectName getLogin()
  {
    String login = ocv.get(LOGIN);
    // A stored empty string is not null, so it still yields a UC4ObjectName built from "".
    return login==null ? null : new UC4ObjectName(login);
  }

  /**
   * Set the spool block size in kilobytes. Will be written to object only if a
   * valid (<=9999) value was provided.
   * 
   * @param kilobytes int between 0 and 9999
   */
  public void setSpoolBlocksize(int kilobytes)
  {
    // The range is checked before writing, so an out-of-range value leaves the stored value
    // unchanged and throws.
    if (kilobytes >= 0 && kilobytes <= 9999) ocv.setValue(BIN_SPOOL_SIZE_KB,
                                                          Integer.toString(kilobytes),
                                                          false,
                                                          true);
    else
      throw new IllegalArgumentException("Spool block size out of range (0-9999):" + kilobytes); //$NON-NLS-1$
  }

  /**
   * Set the spool block size in kilobytes. Will be written to object only if a
   * valid (int in [0,9999]) value was provided.
   * 
   * @param kilobytes int between 0 and 9999
   */
  public void setSpoolBlocksize(String kilobytes)
  {
    // Null and empty both clear the value; any other text must parse as an int, otherwise
    // Integer.parseInt throws NumberFormatException before anything is written.
    if (kilobytes == null)
      ocv.setValue(BIN_SPOOL_SIZE_KB, "", false, true);
    else if (kilobytes.isEmpty())
      ocv.setValue(BIN_SPOOL_SIZE_KB, kilobytes, false, true);
    else
      setSpoolBlocksize(Integer.parseInt(kilobytes));
  }

  /**
   * gets the spool block size in kilobytes
   * 
   * @return int (kilobytes)
   */
  public int getSpoolBlocksize()
  {
    return ocv.getInt(BIN_SPOOL_SIZE_KB);
  }

  /**
   * Sets SNC (Secure Network Communication) myName
   * 
   * @param myName String
   */
  public void setSNCMyName(String myName)
  {
    ocv.setValue(SNC_MYNAME, myName, false, true);
  }

  /**
   * Gets the SNC MyName String. See {@link #setSNCMyName(String)}
   * 
   * @return String
   */
  public String getSNCMyName()
  {
    return ocv.get(SNC_MYNAME);
  }

  /**
   * sets SNC (Secure Network Communication) partnerName (unique)
   * 
   * @param partnerName
   */
  public void setSNCPartnerName(String partnerName)
  {
    ocv.setValue(SNC_PARTNERNAME, partnerName, false, true);
  }

  /**
   * gets the SNC partnerName String. See {@link #setSNCPartnerName(String)}
   * 
   * @return String
   */
  public String getSNCPartnerName()
  {
    return ocv.get(SNC_PARTNERNAME);
  }

  /**
   * sets SNC (Secure Network Communication) Quality of Protection
   * 
   * @param qop int between 1 and 9, stored as 0 to 8
   */
  public void setSNCQOP(int qop)
  {
    // The caller works with 1 to 9 but the OCV holds one less, so qop 9 is stored as "8" and
    // getSNCQOP adds the 1 back.
    if (qop >= 1 && qop <= 9) ocv.setValue(SNC_QOP, Integer.toString(qop - 1), false, true);
    else
      throw new IllegalArgumentException("SNC QOP out of range (1-9):" + qop); //$NON-NLS-1$
  }

  /**
   * gets SNC (Secure Network Communication) Quality of Protection
   * 
   * @return int
   */
  public int getSNCQOP()
  {
    // Adding 1 here undoes the offset applied in setSNCQOP; a stored 0 reads back as 1.
    int v = ocv.getInt(SNC_QOP);
    return v + 1;
  }

  /**
   * Set the BI repeat checks
   * 
   * @param runs int between 0 and 999
   */
  public void setBIRepeatChecks(int runs)
  {
    if (runs >= 0 && runs <= 999) ocv.setValue(BI_REPEAT, Integer.toString(runs), false, true);
    else
      throw new IllegalArgumentException("BI repeat checks out of range (0-999):" + runs); //$NON-NLS-1$
  }

  /**
   * Set the BI repeat checks
   * 
   * @param runs String between "0" and "999". Will be set to an empty value if
   *          null or an empty String is provided.
   */
  public void setBIRepeatChecks(String runs)
  {
    if (runs == null)
      ocv.setValue(BI_REPEAT, "", false, true);
    else if (runs.isEmpty())
      ocv.setValue(BI_REPEAT, runs, false, true);
    else
      setBIRepeatChecks(Integer.parseInt(runs));
  }

  /**
   * Returns the BI Repeat checks value.
   * 
   * @return int
   */
  public int getBIRepeatChecks()
  {
    return ocv.getInt(BI_REPEAT);
  }

  /**
   * Sets the value of the BI Extended monitoring option. With this you can
   * control the behavior on BI Data request timeouts.<br>
   * With NO extended monitoring is deactivated<br>
   * With UNTIL_MAX_RUNTIME, extended monitoring conducts monitoring until the
   * max. runtime has expired<br>
   * With REPEAT_CHECK, extended monitoring conducts monitoring until the number
   * of checks is exhausted
   * 
   * @param ext behaviour
   */
  public void setBIExtendedMonitoring(BIExtendedMonitoring ext)
  {
    // The extended monitoring choice is stored under the BI_MAX_RUNTIME attribute. A null argument
    // throws NullPointerException.
    ocv.setValue(BI_MAX_RUNTIME, Integer.toString(ext.getValue()), false, true);
  }

  /**
   * Returns the BI Data request repetition check value. See
   * {@link SAPConnectionRFC#setBIRepeatDataRequestChecks(int)}
   * 
   * @return int
   */
  public int getBIRepeatDataRequestChecks()
  {
    return ocv.getInt(BI_ISREQUEST_GETSTATUS);
  }

  /**
   * Sets the BI Data request repetition checks.
   * 
   * @param runs int
   */
  public void setBIRepeatDataRequestChecks(int runs)
  {
    if (runs >= 0 && runs <= 999) ocv.setValue(BI_ISREQUEST_GETSTATUS,
                                               Integer.toString(runs),
                                               false,
                                               true);
    else
      throw new IllegalArgumentException("Number of runs out of range (0-999):" + runs); //$NON-NLS-1$
  }

  /**
   * Sets the number of runs attempting to get the data from a previously
   * requested data.
   * 
   * @param runs String holding an int between "0" and "999". Will be set to an
   *          empty value if null or an empty String is provided.
   */
  public void setBIRepeatDataRequestChecks(String runs)
  {
    if (runs == null)
      ocv.setValue(BI_ISREQUEST_GETSTATUS, "", false, true);
    else if (runs.isEmpty())
      ocv.setValue(BI_ISREQUEST_GETSTATUS, runs, false, true);
    else
      setBIRepeatDataRequestChecks(Integer.parseInt(runs));
  }

  /**
   * Get the BI extended monitoring behavior. With this you can control the
   * behavior if a BI Data Request times out. <br>
   * 
   * Possible return values:
   * <ul>
   * <li>NO: extended monitoring is deactivated</li>
   * <li>UNTIL_MAX_RUNTIME: extended monitoring conducts monitoring until the max.
   * runtime has expired</li>
   * <li>REPEAT_CHECK: extended monitoring conducts monitoring until the number of
   * checks is exhausted</li>
   * </ul>
   * 
   * @return extended monitoring behaviour
   */
  public BIExtendedMonitoring getBIExtendedMonitoring()
  {
    int v = ocv.getInt(BI_MAX_RUNTIME);
    // Checks REPEAT_CHECK and UNTIL_MAX_RUNTIME explicitly; every other stored number, 0 included,
    // falls through to NO.
    if (v==BIExtendedMonitoring.REPEAT_CHECK.getValue()) return BIExtendedMonitoring.REPEAT_CHECK;
    else if (v==BIExtendedMonitoring.UNTIL_MAX_RUNTIME.getValue()) return BIExtendedMonitoring.UNTIL_MAX_RUNTIME;
    else return BIExtendedMonitoring.NO;
  }

  /**
   * Returns the parallel BI chain execution state. See
   * {@link #setBIChainsParallel(boolean)}
   * 
   * @return boolean
   */
  public boolean isBIChainsParallel()
  {
    return ocv.getInt(BI_CHAINS_PARALLEL) > 0;
  }

  /**
   * Sets the level of detail that the SAP System Log contains.
   * 
   * @param level int between 0 and 3
   */
  public void setXBPAuditlevel(int level)
  {
    if (level >= 0 && level <= 3) ocv.setValue(AUDITLEVEL, Integer.toString(level), false, true);
    else
      throw new IllegalArgumentException(new StringBuilder("Auditlevel out of range (0-3):").append(level).toString()); //$NON-NLS-1$
  }

  /**
   * Sets the IPak change setting.
   * 
   * @param change int between 0 and 4
   */
  public void setIPakChange(int change)
  {
    if (change >= 0 && change <= 4) ocv.setValue(BI_IPAK_CHANGE, Integer.toString(change), false, true);
    else
      throw new IllegalArgumentException(new StringBuilder("IPakChange out of range (0-4):").append(change).toString()); //$NON-NLS-1$
  }

  /**
   * Gets the setting for IPak change. See {@link #setIPakChange(int)}
   * 
   * @return int
   */
  public int getIPakChange()
  {
    return ocv.getInt(BI_IPAK_CHANGE);
  }

  /**
   * Sets the XAL version to be used.
   * 
   * @param version
   */
  public void setXALVersion(XALVersion version)
  {
    ocv.setValue(XAL_VERSION, version.getValue(), false, true);
  }

  /**
   * Sets the XAL system log
   * 
   * @param enable boolean
   */
  public void setXALSystemLog(boolean enable)
  {
    ocv.setValue(XAL_SYSLOG, enable ? "1" : "0", false, true);
  }

  /**
   * Sets the XAL monitor
   * 
   * @param monitor
   */
  public void setXALMonitor(String monitor)
  {
    ocv.setValue(XAL_MONITOR, monitor, false, true);
  }

  /**
   * Returns the XAL monitor
   * 
   * @return monitor
   */
  public String getXALMonitor()
  {
    return ocv.get(XAL_MONITOR);
  }

  /**
   * Sets the XAL monitorset.
   * 
   * @param set
   */
  public void setXALMonitorSet(String set)
  {
    ocv.setValue(XAL_MONITORSET, set, false, true);
  }

  /**
   * Returns the XAL monitorset.
   * 
   * @return set
   */
  public String getXALMonitorSet()
  {
    return ocv.get(XAL_MONITORSET);
  }

  /**
   * Sets the xalMTShortname for the SAP System
   * 
   * @param name
   */
  public void setXALMonitorShortName(String name)
  {
    ocv.setValue(XAL_SHORTNAME, name, false, true);
  }

  /**
   * Gets the xalMTShortname for the SAP System. See
   * {@link #setXALMonitorShortName(String)}
   * 
   * @return name
   */
  public String getXALMonitorShortName()
  {
    return ocv.get(XAL_SHORTNAME);
  }

  /**
   * Gets the XAL system log. See {@link #setXALSystemLog(boolean)}
   * 
   * @return boolean
   */
  public boolean isXALSystemLog()
  {
    return ocv.getInt(XAL_SYSLOG) == 1;
  }

  /**
   * gets the version of XAL
   * 
   * @return XALVersion
   * @see XALVersion
   */
  public XALVersion getXALVersion()
  {
    String v = ocv.get(XAL_VERSION);
    // Only "1" maps to XAL1; any other stored value, null included, reads as DEFAULT.
    if (XALVersion.XAL1.value.equals(v)) return XALVersion.XAL1;
    else
      return XALVersion.DEFAULT;
  }

  /**
   * Returns the auditlevel. See {@link #setXBPAuditlevel(int)}
   * 
   * @return int
   */
  public int getXBPAuditlevel()
  {
    return ocv.getInt(AUDITLEVEL);
  }

  /**
   * Returns the collapse step. See {@link #setCollapseSteps(boolean)}
   * 
   * @return boolean
   */
  public boolean isCollapseSteps()
  {
    return ocv.getInt(COLLAPSE_STEPS) == 1;
  }

  /**
   * Modifies the collapse steps setting for the object
   * 
   * @param collapse boolean
   */
  public void setCollapseSteps(boolean collapse)
  {
    ocv.setValue(COLLAPSE_STEPS, collapse ? "1" : "0", false, true);
  }

  /**
   * Indicates if the UC4 interface is allowed
   * 
   * @return true if the interface is allowed, otherwise false is returned
   */
  public boolean isAllowUc4Interface()
  {
    return ocv.getInt(ALLOW_UC4_INTERFACE) == 1;
  }

  /**
   * Enables or disables the UC4 interface
   * 
   * @param allow set true to enable the interface
   */
  public void setAllowUc4Interface(boolean allow)
  {
    ocv.setValue(ALLOW_UC4_INTERFACE, allow ? "1" : "0", false, true);
  }

  /**
   * Returns XBP version.
   * 
   * @return XBPVersion
   */
  public XBPVersion getXBPVersion()
  {
    String v = ocv.get(XBP_VERSION);
    // Values other than "1" and "2" read back as DEFAULT.
    if (XBPVersion.XBP2.getValue().equals(v)) return XBPVersion.XBP2;
    else if (XBPVersion.XBP3.getValue().equals(v)) return XBPVersion.XBP3;
    else
      return XBPVersion.DEFAULT;
  }

  /**
   * Sets the version of XBP to be used.
   * 
   * @param version XBPVersion
   */
  public void setXBPVersion(XBPVersion version)
  {
    ocv.setValue(XBP_VERSION, version.getValue(), false, true);
  }

  /**
   * Sets the user id for SAP R/3 login. If null is passed in as a value, an
   * empty String will be supplied in the OCV.
   * 
   * @param user User Id for SAP R/3 login.
   */
  public void setUser(String user)
  {
    ocv.setValue(USER, user==null ? "" : user, false, true);
  }

  /**
   * Returns the user Id for SAP R/3 login.
   * 
   * @return String
   */
  public String getUser()
  {
    return ocv.get(USER);
  }

  /**
   * Sets the SAP R/3 client in which to connect to. Valid values range from 0 to
   * 999 inclusive, -1 will cause an empty String to be sent.<br>
   * The OCV value is "0" padded on the left to a 3-digit string.
   * 
   * @param client int
   */
  public void setClient(int client)
  {
    // -1 is a sentinel that clears the client rather than an error.
    if (client == -1) ocv.setValue(CLIENT, "", false, true);
    else if (client < 0 || client > 999) throw new IllegalArgumentException("Client out of range (0-999):" + client); //$NON-NLS-1$
    else
    {
      // Left-pads to three digits, e.g. 5 becomes "005" and 42 becomes "042"; 999 needs no
      // padding.
      StringBuilder st = new StringBuilder(Integer.toString(client));
      while (st.length() < 3)
        st.insert(0, '0');
      ocv.setValue(CLIENT, st.toString(), false, true);
    }
  }

  /**
   * Returns the SAP R/3 client.
   * 
   * @return int
   */
  public int getClient()
  {
    return ocv.getInt(CLIENT);
  }

  /**
   * Sets the language in which to connect to SAP, a string of at most two
   * letters or null for an empty language string.
   * 
   * @param lang 2 letter String or null
   */
  public void setLanguage(String lang)
  {
    if (lang != null && lang.length() > 2)
    {
      throw new IllegalArgumentException("Language too long (2):" + lang); //$NON-NLS-1$
    }
    ocv.setValue(LANG, lang==null ? "" : lang, false, true);
  }

  /**
   * Returns the language being used with SAP R/3 connection. <br>
   * 
   * @return String The language as a 2 letter String.
   */
  public String getLanguage()
  {
    return ocv.get(LANG);
  }

  /**
   * Return the Group being used with the SAP connection.
   * 
   * @return String The Group being used with connection.
   */
  public String getGroup()
  {
    return ocv.get(GROUP);
  }

  /**
   * Sets the Password of the SAP Account.
   * 
   * @param pass String
   */
  public void setPassword(String pass)
  {
    // A null password throws NullPointerException here before anything is stored. The length limit
    // is 40 characters.
    if (pass.length() > 40) throw new IllegalArgumentException("Password too long (40):" + pass.length()); //$NON-NLS-1$
    // Unlike every other attribute, the password is written with the third flag set to true.
    ocv.setValue(PASS, pass, true, true);
  }

  /**
   * Returns the max connection count for the SAP System.
   * 
   * @return int
   */
  public int getMaxConnectionCount()
  {
    return ocv.getInt(MAX_CONC);
  }

  /**
   * Sets the max connection count for SAP connection. Valid values range from 0
   * to 99.
   * 
   * @param count int
   */
  public void setMaxConnectionCount(int count)
  {
    if (count >= 0 && count <= 99) ocv.setValue(MAX_CONC, Integer.toString(count), false, true);
    else
      throw new IllegalArgumentException("Max. RFC connection count out of range (0-99):" + count); //$NON-NLS-1$
  }

  /**
   * Sets the maximum number of concurrent connections for SAP connection. Valid
   * values are from [0-99]
   * 
   * @param count String with values between "0" and "99". Will be set to an
   *          empty value if null or an empty String is provided.
   */
  public void setMaxConnectionCount(String count)
  {
    if (count == null)
      ocv.setValue(MAX_CONC, "", false, true);
    else if (count.isEmpty())
      ocv.setValue(MAX_CONC, count, false, true);
    else
      setMaxConnectionCount(Integer.parseInt(count));
  }

  /**
   * Set the fields to define the connection to a SAP R/3 host directly (instead
   * of using load balancing on top of the message server). Valid values for
   * sysNr range from 0 to 99, inclusive, -1 will cause an empty String to be
   * used.
   * 
   * @param ashost non or zero length String, null will cause a zero length string
   *          to be used
   * @param sysNr int
   * @param sid non or zero length String, null will cause a zero length string to
   *          be used
   * @param router non or zero length String
   */
  public void setDirectConnection(String ashost, int sysNr, String sid, String router)
  {
    // Switches the flag first so the getters that depend on it read the direct-connection
    // attributes written below.
    setUseLoadBalancing(false);
    String strnr = "";
    // -1 stores an empty system number; other values are padded to two digits, so 7 becomes "07".
    // Values above 99 or other negatives are not rejected.
    if (sysNr != -1)
    {
      strnr = Integer.toString(sysNr);
      if (strnr.length() < 2) strnr = "0" + strnr;
    }
    ocv.setValue(SYSNR, strnr, false, true);
    ocv.setValue(ASHOST, ashost==null ? "" : ashost, false, true);
    ocv.setValue(SID2, sid==null ? "" : sid, false, true);
    ocv.setValue(SAP_ROUTER2, router==null ? "" : router, false, true);
  }

  /**
   * Returns the "AS Host" of the SAP System.
   * 
   * @return String
   */
  public String getAsHost()
  {
    return ocv.get(ASHOST);
  }

  /**
   * Returns the system number for the SAP System Number. Valid values will range
   * from 0 to 99.
   * 
   * @return int
   */
  public int getSystemNumber()
  {
    return ocv.getInt(SYSNR);
  }

  /**
   * Returns the SystemId for the SAP System. For this the UseLoadBalancing
   * setting is considered.
   * 
   * @return String
   */
  public String getSID()
  {
    // The system name read depends on the current load balancing flag, so it reflects whichever of
    // the two connection setters ran last.
    if (isUseLoadBalancing())
    {
      return ocv.get(SID1);
    }
    return ocv.get(SID2);
  }

  /**
   * Returns the SAP Router connection string. For this the
   * UseLoadBalancing setting is considered.
   * 
   * @return String
   */
  public String getSAPRouter()
  {
    if (isUseLoadBalancing())
    {
      return ocv.get(SAP_ROUTER1);
    }
    return ocv.get(SAP_ROUTER2);
  }

  /**
   * Indicate if the SMSE interface is allowed
   * 
   * @return true if SMSE interface is allowed, otherwise false is returned
   */
  public boolean isAllowSMSEInterface()
  {
    return ocv.getInt(ALLOW_SMSE_INTERFACE) == 1;
  }

  /**
   * Enables or disables the SMSE interface
   * 
   * @param allow set true to enable SMSE interface
   */
  public void setAllowSMSEInterface(boolean allow)
  {
    ocv.setValue(ALLOW_SMSE_INTERFACE, allow ? "1" : "0", false, true);
  }

  /**
   * Sets the UC4 client. Valid values range from 0 to
   * 9999 inclusive, -1 will cause an empty String to be sent.<br>
   * The OCV value is "0" padded on the left to a 4-digit string.
   * 
   * @param client int
   */
  public void setUC4Client(int client)
  {
    if (client == -1) ocv.setValue(UC4_CLIENT, "", false, true);
    else if (client < 0 || client > 9999) throw new IllegalArgumentException("Client out of range (0-9999):" + client); //$NON-NLS-1$
    else
    {
      // Left-pads to four digits, e.g. 12 becomes "0012".
      StringBuilder st = new StringBuilder(Integer.toString(client));
      while (st.length() < 4)
        st.insert(0, '0');
      ocv.setValue(UC4_CLIENT, st.toString(), false, true);
    }
  }

  /**
   * Sets the UC4 client. Valid values range from 0 to
   * 9999 inclusive, -1 will cause an empty String to be sent.<br>
   * The OCV value is "0" padded on the left to a 4-digit string.
   * 
   * @param client String holding an value between "0" and "9999". Will be set
   *          to an empty value if null or an empty String is provided.
   */
  public void setUC4Client(String client)
  {
    if (client == null)
      ocv.setValue(UC4_CLIENT, "", false, true);
    else if (client.isEmpty())
      ocv.setValue(UC4_CLIENT, client, false, true);
    else
      setUC4Client(Integer.parseInt(client));
  }

  /**
   * Returns the UC4 client.
   * 
   * @return int
   */
  public int getUC4Client()
  {
    return ocv.getInt(UC4_CLIENT);
  }

  /**
   * Sets the UC4 user to be used with this connection object
   * 
   * @param set String
   */
  public void setUC4User(String set)
  {
    ocv.setValue(UC4_USER, set, false, true);
  }

  /**
   * Gets the UC4 user to be used with this connection object. See
   * {@link #setUC4User(String)}
   * 
   * @return String
   */
  public String getUC4User()
  {
    return ocv.get(UC4_USER);
  }

  /**
   * Sets the UC4 department
   * 
   * @param set String
   */
  public void setUC4Department(String set)
  {
    ocv.setValue(UC4_DEPARTMENT, set, false, true);
  }

  /**
   * Gets the UC4 department. See {@link #setUC4Department(String)}
   * 
   * @return String
   */
  public String getUC4Department()
  {
    return ocv.get(UC4_DEPARTMENT);
  }

  /**
   * Sets the UC4 password
   * 
   * @param set String
   */
  public void setUC4Password(String set)
  {
    ocv.setValue(UC4_PASSWORD, set, false, true);
  }

  /**
   * Set gateway host
   * 
   * @param set SAP hostname
   */
  public void setGatewayHost(String set)
  {
    ocv.setValue(GATEWAY_HOST, set, false, true);
  }

  /**
   * Return SAP gateway host
   * 
   * @return String gateway host
   */
  public String getGatewayHost()
  {
    return ocv.get(GATEWAY_HOST);
  }

  /**
   * Set gateway service
   * 
   * @param set gateway service
   */
  public void setGatewayService(String set)
  {
    ocv.setValue(GATEWAY_SERVICE, set, false, true);
  }

  /**
   * Return gateway service
   * 
   * @return Gateway service
   */
  public String getGatewayService()
  {
    return ocv.get(GATEWAY_SERVICE);
  }

  /**
   * Set program Id
   * 
   * @param set Program id
   */
  public void setProgramId(String set)
  {
    ocv.setValue(PROGRAM_ID, set, false, true);
  }

  /**
   * Return program id
   * 
   * @return Program id
   */
  public String getProgramId()
  {
    return ocv.get(PROGRAM_ID);
  }

  /**
   * Set SMSE destination name
   * 
   * @param set Destination name
   */
  public void setDestination(String set)
  {
    ocv.setValue(DESTINATION, set, false, true);
  }

  /**
   * Return SMSE destination name
   * 
   * @return Destination name
   */
  public String getDestination()
  {
    return ocv.get(DESTINATION);
  }

  /**
   * Build a connection that uses an RFC load balancing connection to resolve the
   * real host. An empty String is used for each parameter that is null.
   * 
   * @param sid non or zero length String, null will cause a zero length string
   *          to be used
   * @param messageServer non or zero length String, null will cause a zero
   *          length string to be used
   * @param group non or zero length String, null will cause a zero length
   *          string to be used
   * @param router non or zero length String
   */
  public void setLoadBalancedConnection(String sid, String messageServer, String group, String router)
  {
    // Sets the flag to 1 so getSID and getSAPRouter read the load-balanced attributes written
    // below; the direct-connection values stay stored but are no longer returned.
    setUseLoadBalancing(true);
    ocv.setValue(GROUP, group == null ? "" : group, false, true);
    ocv.setValue(LB_HOST, messageServer == null ? "" : messageServer, false, true);
    ocv.setValue(SID1, sid == null ? "" : sid, false, true);
    ocv.setValue(SAP_ROUTER1, router == null ? "" : router, false, true);
  }

  /**
   * Returns the message server string of the SAP System
   * 
   * @return String
   */
  public String getMessageServer()
  {
    return ocv.get(LB_HOST);
  }

  /**
   * Sets whether SAP load balancing is being used for this connection.
   * 
   * @param useLb boolean (set 1 else 0)
   */
  private void setUseLoadBalancing(boolean useLb)
  {
    ocv.setValue(USE_LB, useLb ? "1" : "0", false, true);
  }

  /**
   * Returns whether SAP load balancing is being used by this connection.
   * 
   * @return boolean
   */
  public boolean isUseLoadBalancing()
  {
    return ocv.getInt(USE_LB) == 1;
  }

  /**
   * Stores the RFC panel in the object element.
   * 
   * @param doc
   * @param objectElement
   * @param session
   * @param ocvType
   */
  protected void store(XMLDocument doc,
                       Element objectElement,
                       ConnectionAttributes session,
                       String ocvType)
  {
    // Writes CONN_R3_RFC with an RFCPANEL child, and the panel values go inside RFCPANEL.
    Element conn = doc.createElement("CONN_R3_RFC");
    objectElement.appendChild(conn);
    Element rfcpanel = doc.createElement("RFCPANEL");
    conn.appendChild(rfcpanel);
    ocv.save(doc, rfcpanel, session, ocvType);
  }
}
