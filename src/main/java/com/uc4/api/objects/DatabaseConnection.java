package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Represents a database connection. 
 */
public class DatabaseConnection extends UC4Object {
  private Header header;
  private DatabaseType dbType;
  private int dbPort;
  private String dbName;
  private String serverName;
  private Map<String, String> connString;
  private Map<String, String> connProperties;
  
  /**
   * Set by every setter; when false, storeContent writes only the header and leaves the connection
   * data untouched.
   */
  private boolean dirty;
  
  private UC4ObjectName alternativeLogin;
  private String user;
  private String password;
  /**
   * True only after setPassword, so a loaded password, already in stored form, is written back
   * unchanged.
   */
  private boolean passwordNeedsEncryption;
  
  private String jdbcConnectString;
  
  /** 
   * Database Type. 
   */
  public static enum DatabaseType {
    /** mySQL */
    MY_SQL("MYSQL"),
    /** MSSQL */
    MS_SQL("MSSQL"),
    /** ORACLE */
    ORACLE("ORACLE"),
    /** DB2 */
    DB2 ("DB2"),
    /** SYBASE */
    SYBASE ("SYBASE"),
    /** INFORMIX */
    INFORMIX ("INFORMIX"),
    /** ACCESS */
    ACCESS ("ACCESS"),
    /** MAXDB */
    MAXDB ("MAXDB"),
    /** ORACLE_OCI */
    ORACLE_OCI ("ORACLE_OCI"),
    /** INGRES */
    INGRES ("INGRES"),
    /** HANA */
    HANA ("HANA"),
    /** EXASOL */
    EXASOL ("EXASOL"),
    /** POSTGRESQL */
    POSTGRESQL ("POSTGRESQL"),
    /** Generic JDBC */
    GENERIC ("GENERICJDBC");

    private final String id;
    DatabaseType(String type) { this.id = type; }
    String getID() { return id; }
  }
  
  /**
   * Returns the header for this database connection.
   * @return the header.
   */
  public Header header() {
    return header;
  }
  
  /** {@inheritDoc} */
  @Override
  protected void loadContent(XMLDocument doc, ConnectionAttributes session) {
    header = new Header(doc);
    Map<String, String> citpanel = readCitPanel(doc);
    connString = readConnectString(doc);
    connProperties = readConnectProperties(doc);
    
    String typeID = citpanel.get("db.type");
    // An unknown db.type leaves dbType null; storeContent later falls back to MS_SQL.
    for (DatabaseType enumType : DatabaseType.values()) {
      if (enumType.getID().equals(typeID)) {
        dbType = enumType;
        break;
      }
    }
    
    String portString = citpanel.get("db.port");
    try {
      // A missing key gives null, which parseInt rejects with NumberFormatException, so the catch
      // covers both cases.
      dbPort = Integer.parseInt(portString);
    } catch (NumberFormatException ex) {
      // port stays unchanged if missing or not a number
    }
    dbName = citpanel.get("db.name");
    serverName = citpanel.get("db.server");
    jdbcConnectString = citpanel.get("db.jdbcconnect");
    
    // A missing Login becomes a name built from null, which UC4ObjectName must accept.
    alternativeLogin = new UC4ObjectName(citpanel.get("Login"));
    user = citpanel.get("DbUserid");
    password = citpanel.get("DbPassword");
  }

  private static Map<String, String> readConnectProperties(XMLDocument doc) {
    // Throws NullPointerException if the document has no tab.conn.properties element.
    Element citpanel = (Element)doc.getElementsByTagName("tab.conn.properties").item(0);
    NodeList values = citpanel.getElementsByTagName("row");
    // LinkedHashMap keeps the document order, so rows are written back in the order read; a
    // repeated name keeps its last value.
    Map<String, String> map = new LinkedHashMap<String, String>();
    int valueLen = values.getLength();
    for (int i = 0; i < valueLen; i++) {
      Element e = (Element)values.item(i);
      map.put(e.getAttribute("name"), e.getAttribute("value"));
    }
    return map;
  }
  
  private static Map<String, String> readConnectString(XMLDocument doc) {
    Element citpanel = (Element)doc.getElementsByTagName("tab.conn.string").item(0);
    NodeList values = citpanel.getElementsByTagName("row");
    Map<String, String> map = new LinkedHashMap<String, String>();
    int valueLen = values.getLength();
    for (int i = 0; i < valueLen; i++) {
      Element e = (Element)values.item(i);
      map.put(e.getAttribute("name"), e.getAttribute("value"));
    }
    return map;
  }

  /** read the elements from citpanel into a map */
  private static Map<String,String> readCitPanel(XMLDocument doc) {
    // Values are keyed by xmlName; a duplicate name keeps its last value.
    Element citpanel = (Element)doc.getElementsByTagName("citpanel").item(0);
    NodeList values = citpanel.getElementsByTagName("component");
    Map<String, String> map = new LinkedHashMap<String, String>();
    int valueLen = values.getLength();
    for (int i = 0; i < valueLen; i++) {
      Element e = (Element)values.item(i);
      map.put(e.getAttribute("xmlName"), e.getAttribute("value"));
    }
    return map;
  }


  /** {@inheritDoc} */
  @Override
  protected void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo) {
    header.store(doc, objectElement);
    // Nothing changed since loading, so the stored connection body is not rewritten.
    if (!dirty) {
      return;
    }
    Element conndb = doc.createElement("CONN_SQL");
    objectElement.appendChild(conndb);

    Element citpanel = doc.createElement("citpanel");
    citpanel.setAttribute("con", "1");
    citpanel.setAttribute("type", "1");
    conndb.appendChild(citpanel);
    // Defaults to MS_SQL when no type was loaded or set, because getID needs a value.
    if (dbType == null) {
      dbType = DatabaseType.MS_SQL;
    }
    citpanel.appendChild(createCElement(doc, "db.type", dbType.getID()));
    citpanel.appendChild(createCElement(doc, "db.server", serverName));
    citpanel.appendChild(createCElement(doc, "db.name", dbName));
    citpanel.appendChild(createCElement(doc, "db.jdbcconnect", getGenericJdbcConnectString()));
    // Written even when 0, so an unparsed port is saved as "0".
    citpanel.appendChild(createCElement(doc, "db.port", Integer.toString(dbPort)));
    // Only this component is marked enc="1"; the others are written as plain text.
    citpanel.appendChild(createPasswordElement(doc, sessionInfo));
    citpanel.appendChild(createCElement(doc, "DbUserid", user));
    citpanel.appendChild(createCElement(doc, "Login", alternativeLogin.getName()));

    Element settings = doc.createElement("connection.settings");
    conndb.appendChild(settings);

    Element tab1 = doc.createElement("tab.conn.string");
    settings.appendChild(tab1);
    Element connStr = doc.createElement("conn.string");
    tab1.appendChild(connStr);
    // rowCount must equal the rows appended in the loop below.
    connStr.setAttribute("rowCount", Integer.toString(connString.size()));
    for (Map.Entry<String, String> entry : connString.entrySet()) {
      Element row = doc.createElement("row");
      connStr.appendChild(row);
      // Every row gets an empty id; rows are matched by name.
      row.setAttribute("id", "");
      row.setAttribute("name", entry.getKey());
      row.setAttribute("value", entry.getValue());
    }
    
    Element tab2 = doc.createElement("tab.conn.properties");
    settings.appendChild(tab2);
    Element connProp = doc.createElement("conn.properties");
    tab2.appendChild(connProp);
    connProp.setAttribute("rowCount", Integer.toString(connProperties.size()));
    for (Map.Entry<String, String> entry : connProperties.entrySet()) {
      Element row = doc.createElement("row");
      connProp.appendChild(row);
      row.setAttribute("id", "");
      row.setAttribute("name", entry.getKey());
      row.setAttribute("value", entry.getValue());
    }
  }

  private static Element createCElement(XMLDocument doc, String name, String value) {
    Element comp = doc.createElement("component");
    comp.setAttribute("con", "1");
    comp.setAttribute("enc", "0");
    comp.setAttribute("type", "1");
    comp.setAttribute("xmlName", name);
    comp.setAttribute("value", value);
    return comp;
  }
  
  /** The password is only encrypted if it was set since loading. */
  private Element createPasswordElement(XMLDocument doc, ConnectionAttributes sessionInfo) {
    Element comp = doc.createElement("component");
    comp.setAttribute("con", "1");
    comp.setAttribute("enc", "1");
    comp.setAttribute("type", "1");
    comp.setAttribute("xmlName", "DbPassword");
    String value = password;
    if (passwordNeedsEncryption) {
      // Encrypts with the session of the store call, so the same password gives the value for that
      // connection.
      value = OCVPanel.CITValue.getEncryptedValue(value, sessionInfo);
    }
    comp.setAttribute("value", value);
    return comp;
  }

  /**
   * Returns the database type.
   * @return the database type.
   */
  public DatabaseType getDBType() {
    return dbType;
  }
  
  /**
   * Sets the Database type.
   * @param type the type.
   */
  public void setDBType(DatabaseType type) {
    if (type == null) {
      // Rejects null so dbType stays non-null once set by a caller.
      throw new NullPointerException();
    }
    this.dbType = type;
    dirty = true;
  }
  
  /**
   * Returns the database port.
   * @return the database port.
   */
  public int getDbPort() {
    return dbPort;
  }

  /**
   * Sets the database port. (0-65535).
   * @param dbPort the port.
   */
  public void setDbPort(int dbPort) {
    if (dbPort < 0 || dbPort > 65535) {
      throw new IllegalArgumentException("Port out of range (0-65535):" + dbPort);
    }
    this.dbPort = dbPort;
    dirty = true;
  }
  
  /**
   * Returns the database name.
   * @return the database name.
   */
  public String getDbName() {
    return dbName;
  }

  /**
   * Sets the database name.
   * @param dbName the name of the database.
   */
  public void setDbName(String dbName) {
    if (dbName.length() > 512) {
      throw new IllegalArgumentException("DB name too long (512):" + dbName);
    }
    this.dbName = dbName;
    dirty = true;
  }

  /**
   * Returns the database server name.
   * @return the server name.
   */
  public String getDbServer() {
    return serverName;
  }
  
  /**
   * Sets the database server name.
   * @param serverName the server name.
   */
  public void setDbServer(String serverName) {
    if (serverName.length() > 512) {
      throw new IllegalArgumentException("Servername too long (512):" + serverName);
    }
    this.serverName = serverName;
    dirty = true;
  }
  
  /**
   * Returns a map with the connection string settings.
   * @return a map with the connection string settings.
   */
  public Map<String, String> getConnectStringValues() {
    // Read-only view; changes must go through the add and clear methods so that dirty is set.
    return Collections.unmodifiableMap(connString);
  }
  
  /**
   * Returns a map with the connect properties.
   * @return a map with the connect properties.
   */
  public Map<String, String> getConnectProperties() {
    return Collections.unmodifiableMap(connProperties);
  }
  
  /**
   * Remove any connection string values.
   */
  public void clearConnectStringValues() {
    this.connString.clear();
    dirty = true;
  }
  
  /**
   * Remove any connect properties.
   */
  public void clearConnectProperties() {
    this.connProperties.clear();
    dirty = true;
  }
  
  /**
   * Adds a connection string value.
   * @param name The name of the connection string parameter.
   * @param value the value.
   */
  public void addConnectString(String name, String value) {
    if (name == null || value == null) {
      throw new NullPointerException();
    }
    connString.put(name, value);
    dirty = true;
  }
  
  /**
   * Returns the alternative login.
   * @return the alternative login.
   */
  public UC4ObjectName getAlternativeLogin() {
    return alternativeLogin;
  }

  /**
   * Sets the alternative login. Define null to remove the alternative login.
   * @param alternativeLogin the alternative login.
   */
  public void setAlternativeLogin(UC4ObjectName alternativeLogin) {
    if (alternativeLogin == null) {
      // Null becomes an empty name, so storeContent can always call getName.
      this.alternativeLogin = new UC4ObjectName("");
    } else {
      this.alternativeLogin = alternativeLogin;
    }
    dirty = true;
  }

  /**
   * Returns the user.
   * @return the user.
   */
  public String getUser() {
    return user;
  }

  /**
   * Sets the user. Define null to remove the user.
   * @param user the user. 
   */
  public void setUser(String user) {
    if (user == null) {
      // Stored as an empty string so the stored attribute is never null.
      this.user = "";
    } else {
      this.user = user;
    }
    dirty = true;
  }

  /**
   * Sets the password. Define null to remove the password.
   * @param password the password.
   */
  public void setPassword(String password) {
    if (password == null) {
      this.password = "";
    } else {
      this.password = password;
    }
    // Set even for null, so an empty password is encrypted too.
    passwordNeedsEncryption = true;
    dirty  = true;
  }
  
  /**
   * Adds a connect property.
   * @param name The name of the connect property.
   * @param value the value.
   */
  public void addConnectProperties(String name, String value) {
    if (name == null || value == null) {
      throw new NullPointerException();
    }
    connProperties.put(name, value);
    dirty = true;
  }
  
  /**
   * Database connections are not executable.
   */
  @Override
  public boolean isExecutable() {
    return false;
  }

  /**
   * Returns the jdbc connect string.
   * @return the jdbc connect string or an empty string, if
   * no string was set before.
   */
  public String getGenericJdbcConnectString() {
    // Null only before loading or setting; setGenericJdbcConnectString never stores null.
    if (jdbcConnectString == null) {
      return "";
    }
    return jdbcConnectString;
  }

  /**
   * Sets the jdbc connect string.
   * @param connect the jdbc connect string or null to remove the jdbc
   * connect string.
   */
  public void setGenericJdbcConnectString(String connect) {
    if (connect == null) {
      this.jdbcConnectString = "";
    } else {
      this.jdbcConnectString = connect;
    }
    dirty = true;
  }
}
