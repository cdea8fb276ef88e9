package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The request to read the database information of the server: the database system, the
 * database, the driver the server uses and the version of the initial data loaded into it.
 * <p>
 * Request: <code>&lt;request src="prm" name="getdbinfo"/&gt;</code>
 * <p>
 * Reply (each element may be missing; its value is then the empty string):
 * <pre>
 * &lt;uc-env request="prm_N"&gt;
 *   &lt;DBINFO&gt;
 *     &lt;DbmsName&gt;PostgreSQL&lt;/DbmsName&gt;
 *     &lt;DbmsVersion&gt;15.4&lt;/DbmsVersion&gt;
 *     &lt;DbName&gt;scheduler&lt;/DbName&gt;
 *     &lt;DriverName&gt;PostgreSQL JDBC Driver&lt;/DriverName&gt;
 *     &lt;DriverVersion&gt;42.6.0&lt;/DriverVersion&gt;
 *     &lt;InitialDataVersion&gt;12.2.0&lt;/InitialDataVersion&gt;
 *     &lt;OdbcVersion&gt;03.80&lt;/OdbcVersion&gt;
 *   &lt;/DBINFO&gt;
 * &lt;/uc-env&gt;
 * </pre>
 * The getters return null when the reply was a message box.
 */
public class GetDatabaseInfo extends XMLRequest {
    /**
     * All fields stay null until a reply has been handled.
     */
    private String dbmsName;
    private String dbmsVersion;
    private String dbName;
    private String driverName;
    private String driverVersion;
    private String initialDataVersion;
    private String odbcVersion;

    @Override
    protected String getSrc() {
        // The source "prm" names this kind of request; the reply's request attribute reads
        // "prm_N".
        return "prm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "getdbinfo");
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // The base class handles the reply first; only then are the DBINFO values read.
        super.handleContent(doc, session);
        // Only the first DBINFO element is read; any others are ignored.
        Element info = (Element) doc.getElementsByTagName("DBINFO").item(0);
        // A missing child element gives "" rather than null, as the class comment describes.
        this.dbmsName = doc.getNodeValue(info, "DbmsName");
        this.dbmsVersion = doc.getNodeValue(info, "DbmsVersion");
        this.dbName = doc.getNodeValue(info, "DbName");
        this.driverName = doc.getNodeValue(info, "DriverName");
        this.driverVersion = doc.getNodeValue(info, "DriverVersion");
        this.initialDataVersion = doc.getNodeValue(info, "InitialDataVersion");
        this.odbcVersion = doc.getNodeValue(info, "OdbcVersion");
    }

    /**
     * Allows this request on a session logged in to client 0.
     */
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /** @return the name of the database system */
    public String getDbmsName() {
        return this.dbmsName;
    }

    /** @return the version of the database system */
    public String getDbmsVersion() {
        return this.dbmsVersion;
    }

    /** @return the name of the database */
    public String getDbName() {
        return this.dbName;
    }

    /** @return the name of the database driver the server uses */
    public String getDriverName() {
        return this.driverName;
    }

    /** @return the version of the database driver */
    public String getDriverVersion() {
        return this.driverVersion;
    }

    /** @return the version of the initial data loaded into the database */
    public String getInitialDataVersion() {
        return this.initialDataVersion;
    }

    /** @return the ODBC version of the driver */
    public String getOdbcVersion() {
        return this.odbcVersion;
    }
}
