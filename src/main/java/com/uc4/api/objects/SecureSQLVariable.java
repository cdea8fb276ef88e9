/*
 * Models the SQL section of a secure SQL variable: connection, login, a flag for applying the user
 * login, the statement, a result format and an ordered list of bind parameter values. The
 * constructor reads the first SQL element in the document, and store appends a new SQL element
 * with the same child names. The class is iterable over the bind values and exposes list
 * operations that change what store later writes.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SecureSQLVariable implements Iterable<String> {

    private boolean applyUserLogin;

    private UC4ObjectName login;

    private UC4ObjectName connection;

    private String sqlStatement;

    private String resultFormat;

    private ArrayList<String> bindParams;

    protected SecureSQLVariable(XMLDocument doc) {
        Element sql = (Element) doc.getElementsByTagName("SQL").item(0);

        this.connection = new UC4ObjectName(doc.getNodeValue(sql, "Conn"));
        // The loaded login text is prefixed with ObjectFactory.SKIP_NAME_CHECK before it is
        // wrapped, unlike the connection name.
        this.login = new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + doc.getNodeValue(sql, "Login"));
        this.applyUserLogin = doc.getBooleanValue(sql, "prefUserLogin");
        this.sqlStatement = doc.getNodeValue(sql, "sql");
        this.resultFormat = doc.getNodeValue(sql, "resultformat");
        this.bindParams = new ArrayList<String>();

        // A BindParams element must exist under SQL. Only each row's Value is kept, in document
        // order; the Lnr and id attributes are not read.
        Element params = (Element) sql.getElementsByTagName("BindParams").item(0);
        NodeList rows = params.getElementsByTagName("row");
        int rowsLen = rows.getLength();

        for (int i = 0; i < rowsLen; i++) {
            Element row = (Element) rows.item(i);

            String value = row.getAttribute("Value");
            this.bindParams.add(value);
        }
    }

    protected void store(XMLDocument doc, Element parent) {
        // SQL
        Element sql = doc.createElement("SQL");
        parent.appendChild(sql);
        doc.appendTextChild(sql, "Conn", connection.getName());
        doc.appendTextChild(sql, "Login", login.getName());
        doc.appendTextChild(sql, "prefUserLogin", applyUserLogin);
        // The statement goes out as a CDATA section, whereas the other children are written
        // through appendTextChild.
        Element statement = doc.createElement("sql");
        sql.appendChild(statement);
        statement.appendChild(doc.createCDATASection(sqlStatement));
        doc.appendTextChild(sql, "resultformat", resultFormat);

        // Bind params
        Element params = doc.createElement("BindParams");
        // Rows are renumbered from 1 in list order, so three values are written with Lnr 1, 2 and
        // 3 whatever numbers they had when loaded; id is always empty.
        Integer lnr = 1;
        for (String paramValue : bindParams) {
            Element row = doc.createElement("row");
            row.setAttribute("Lnr", (lnr++).toString());
            row.setAttribute("Value", paramValue);
            row.setAttribute("id", "");
            params.appendChild(row);
        }
        sql.appendChild(params);
    }

    public boolean isApplyUserLogin() {
        return applyUserLogin;
    }

    public void setApplyUserLogin(boolean applyUserLogin) {
        this.applyUserLogin = applyUserLogin;
    }

    public UC4ObjectName getLogin() {
        return login;
    }

    /**
     * A null login becomes an empty name, so store can still call getName on it; setConnection
     * handles null the same way.
     */
    public void setLogin(final UC4ObjectName login) {
        if (login == null) {
            this.login = new UC4ObjectName("");
        } else {
            this.login = login;
        }
    }

    public UC4ObjectName getConnection() {
        return connection;
    }

    public void setConnection(final UC4ObjectName connection) {
        if (connection == null) {
            this.connection = new UC4ObjectName("");
        } else {
            this.connection = connection;
        }
    }

    public String getSqlStatement() {
        return sqlStatement;
    }

    /**
     * Statements longer than 4096 characters are rejected; null throws NullPointerException from
     * length().
     */
    public void setSqlStatement(final String sqlStatement) {
        if (sqlStatement.length() > 4096) {
            throw new IllegalArgumentException("SQL Statement too long (4096):" + sqlStatement.length());
        }
        this.sqlStatement = sqlStatement;
    }

    public String getResultFormat() {
        return resultFormat;
    }

    public void setResultFormat(String resultFormat) {
        if (resultFormat.length() > 1024) {
            throw new IllegalArgumentException("Result format value too long (1024):" + resultFormat.length());
        }

        this.resultFormat = resultFormat;
    }

    public int size() {
        if (this.bindParams == null)
            return 0;

        return this.bindParams.size();
    }

    /**
     * Returns true unless the removed value was null. An invalid index throws
     * IndexOutOfBoundsException, and later values move down one place and are renumbered on the
     * next store.
     */
    public boolean remove(int index) throws IndexOutOfBoundsException {
        return this.bindParams.remove(index) != null;
    }

    public void clear() {
        this.bindParams.clear();
    }

    public boolean add(String bindParameter) {
        return this.bindParams.add(bindParameter);
    }

    /**
     * Returns the list's own iterator, so its remove changes the bind parameters directly.
     */
    @Override
    public Iterator<String> iterator() {
        return this.bindParams.iterator();
    }
}
