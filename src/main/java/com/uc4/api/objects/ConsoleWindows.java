package com.uc4.api.objects;

import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** 
 * Objectclass for Windows consoles.<br>
 * You can set the source, type, category and the filters. The type is one
 * of SYSTEM, SECURITY, APPLICATION, DIRECTORY, DNS or FILE REPLICATION.
 * <p>
 * The host can be a specific host name or "&lt;WIN&gt;" (all known hosts).
 */
public class ConsoleWindows extends ConsoleEventSetting implements Iterable<ConsoleWindows.ConsoleWindowsFilter> {
  /** System. */
  public static final int TYPE_SYSTEM = 1;
  /** Security. */
  public static final int TYPE_SECURITY = 2;
  /** Application. */
  public static final int TYPE_APPLICATION = 3;
  /** Directory Service. */
  public static final int TYPE_DIRECTORY_SERVICE = 4;
  /** DNS-Server. */
  public static final int TYPE_DNS_SERVER = 5;
  /** File Replication Service */
  public static final int TYPE_FILE_REPLICATION_SERVICE = 6;

  /**
   * Defaults to TYPE_SYSTEM, so a new console stores "EY" until setType is called.
   */
  private int type = TYPE_SYSTEM;
  private String source;
  private int category;
  private List<ConsoleWindowsFilter> filters = new ArrayList<ConsoleWindowsFilter>();

  @Override
  protected void loadConsole(XMLDocument doc, Element eventCons) {
    source = doc.getNodeValue(eventCons, "WINDOWS_Source");
    category = doc.getNodeValueInt(eventCons, "WINDOWS_Category", 0);
    String typeID = doc.getNodeValue(eventCons, "WINDOWS_EventSubType");
    // Only the first two characters pick the type; a value shorter than two characters throws
    // StringIndexOutOfBoundsException.
    typeID = typeID.substring(0, 2);
    Map<String, Integer> map = new HashMap<String, Integer>();
    map.put("EY", TYPE_SYSTEM);
    map.put("EC", TYPE_SECURITY);
    map.put("EA", TYPE_APPLICATION);
    map.put("ED", TYPE_DIRECTORY_SERVICE);
    map.put("EE", TYPE_DNS_SERVER);
    map.put("EF", TYPE_FILE_REPLICATION_SERVICE);
    // An unknown two-letter code gives null here, and unboxing it into the int field throws
    // NullPointerException.
    type = map.get(typeID);
    // getElementsByTagName searches all descendants, so every "row" below the console element
    // becomes a filter.
    NodeList rows = eventCons.getElementsByTagName("row");
    int len = rows.getLength();
    // Filters are appended to the existing list, so loading twice into one object duplicates them.
    for (int i = 0; i < len; i++) {
      Element row = (Element)rows.item(i);
      ConsoleWindowsFilter filter = new ConsoleWindowsFilter(row);
      filters.add(filter);
    }
  }

  @Override
  protected void storeConsole(XMLDocument doc, Element eventCons) {
    doc.appendTextChild(eventCons, "WINDOWS_Source", source);
    doc.appendTextChild(eventCons, "WINDOWS_Category", category);
    String typeID = "";
    // This is the reverse of the table in loadConsole; both must change together, or a loaded type
    // will not store back to the same code.
    Map<Integer, String> map = new HashMap<Integer, String>();
    map.put(TYPE_SYSTEM, "EY");
    map.put(TYPE_SECURITY, "EC");
    map.put(TYPE_APPLICATION, "EA");
    map.put(TYPE_DIRECTORY_SERVICE, "ED");
    map.put(TYPE_DNS_SERVER, "EE");
    map.put(TYPE_FILE_REPLICATION_SERVICE, "EF");
    // setType keeps type in 1..6, so every value reaching here has a code.
    typeID = map.get(type);
    doc.appendTextChild(eventCons, "WINDOWS_EventSubType", typeID);
    Element filterElement = doc.createElement("WINDOWS_Filter");
    eventCons.appendChild(filterElement);
    // rowCount is written before the rows and must equal the number of store calls below.
    filterElement.setAttribute("rowCount", Integer.toString(size()));
    for (int i = 0; i < filters.size(); i++) {
      ConsoleWindowsFilter filter = filters.get(i);
      filter.store(doc, filterElement);
    }
  }

  /**
   * Returns the number of added filters.
   * @return the number of added filters.
   */
  public int size() {
    return filters.size();
  }

  /**
   * Removes all filters.
   */
  public void clear() {
    filters.clear();
  }

  /**
   * Adds the specified filter.
   * @param filter the filter
   */
  public void addFilter(ConsoleWindowsFilter filter) {
    filters.add(filter);
  }

  /**
   * Returns an iterator for the added filters.
   * @return the iterator
   */
  @Override
  public Iterator<ConsoleWindowsFilter> iterator() {
    return filters.iterator();
  }

  @Override
  String hostType() {
    return "WINDOWS";
  }

  @Override
  String genericHost() {
    return "<WIN>";
  }

  /** Returns the category.
   * @return the category. */
  public int getCategory() {
    return category;
  }
  /**
   * Sets the category. (0-99)
   * @param category the category.
   */
  public void setCategory(int category) {
    // The range check lets only 0 to 99 reach the field; a loaded category skips this check.
    if ((category < 0) || (category > 99)) {
      throw new IllegalArgumentException("Category out of range (0-99):" + category);
    }
    this.category = category;
  }

  /**
   * Returns the source.
   * @return the source.
   */
  public String getSource() {
    return source;
  }
  
  /**
   * Sets the source. (max. 32 characters)
   * @param source the source.
   */
  public void setSource(String source) {
    // A null source throws NullPointerException here rather than IllegalArgumentException.
    if (source.length() > 32) {
      throw new IllegalArgumentException("Too long (32):" + source.length());
    }
    this.source = source;
  }

  /**
   * Returns the type.
   * @return the type.
   */
  public int getType() {
    return type;
  }
  
  /**
   * Sets the type. 
   * @param type must be one of TYPE_SYSTEM, 
   * TYPE_SECURITY, TYPE_APPLICATION, 
   * TYPE_DIRECTORY_SERVICE, TYPE_DNS_SERVER or
   * TYPE_FILE_REPLICATION_SERVICE.
   */
  public void setType(int type) {
    // Relies on the TYPE_ constants being the consecutive values 1 to 6; a new type needs a new
    // bound.
    if ((type < 1) || (type > 6)) {
      throw new IllegalArgumentException("Invalid type (1-6):" + type);
    }
    this.type = type;
  }
  
  /**
   * Windows-Console Filter.
   */
  static public final class ConsoleWindowsFilter {
    private final int eventID;
    private final int type;
    private final String user;
    private final String messageFilter;

    /**
     * Initializes the object.
     * @param eventID event id
     * @param type One of 0, 1, 2, 4, 8 or 16.
     * @param user Windows user
     * @param messageFilter message filter
     */
    public ConsoleWindowsFilter(int eventID, int type, String user, String messageFilter) {
      // Types are single bit values or 0, so a combination such as 3 is rejected.
      if (!isValidType(type)) {
        throw new IllegalArgumentException("Invalid type:" + type);
      }
      // user and messageFilter must not be null, or length() throws NullPointerException.
      if (user.length() > 255) {
        throw new IllegalArgumentException("User too long (255):" + user);
      }
      if (messageFilter.length() > 255) {
        throw new IllegalArgumentException("Message Filter too long ("+255+")" + messageFilter.length());
      }
      this.eventID = eventID;
      this.type = type;
      this.user = user;
      this.messageFilter = messageFilter;
    }

    /**
     * Linear search is enough for six candidates; the table must match the values documented for
     * getType.
     */
    private static boolean isValidType(int consoleType) {
      int[] types = { 0, 1, 2, 4, 8, 16 };
      for (int i = 0; i < types.length; i++) {
        if (types[i] == consoleType) {
          return true;
        }
      }
      return false;
    }

    /** Appends this filter as a row to the filter element. */
    protected void store(XMLDocument doc, Element filterElement) {
      Element row = doc.createElement("row");
      filterElement.appendChild(row);
      row.setAttribute("WIN_Filter1", Integer.toString(eventID));
      // Stored as a plain number, while loading accepts extra "|"-separated parts and keeps only
      // the first.
      row.setAttribute("WIN_Filter2", Integer.toString(type));
      row.setAttribute("WIN_Filter3", user);
      row.setAttribute("WIN_MsgFilter", messageFilter);
    }

    /** Reads the filter from a row element; the type is the first token before "|". */
    protected ConsoleWindowsFilter(Element row) {
      // A missing or non-numeric attribute throws NumberFormatException; this constructor does not
      // apply the range checks of the public one.
      eventID = Integer.parseInt(row.getAttribute("WIN_Filter1"));
      StringTokenizer st = new StringTokenizer(row.getAttribute("WIN_Filter2"), "|");
      // For "4|x" the type becomes 4; an empty attribute leaves no token to read.
      type = Integer.parseInt(st.nextToken());
      user = row.getAttribute("WIN_Filter3");
      messageFilter = row.getAttribute("WIN_MsgFilter");
    }

    /** 
     * Returns the event id.
     * @return the event id. */
    public int getEventID() {
      return eventID;
    }

    /** 
     * Returns the type. 
     * @return One of 0, 1, 2, 4, 8 or 16.
     */
    public int getType() {
      return type;
    }

    /**
     * Returns the user.
     * @return the user.
     */
    public String getUser() {
      return user;
    }
    
    /**
     * Returns the message filter.
     * @return the message filter.
     */
    public String getMessageFilter() {
      return messageFilter;
    }
    
    @Override
    public String toString() {
      return "Event ID=" + eventID + ",Type=" + type + ",User=" + user + ",Filter=" + messageFilter;
    }
  }
}
