/*
 * Holds the internal SQL section (SQLI) of a secure SQL variable: one statement for each of four
 * database dialects, a result format and an ordered list of bind parameter values. The constructor
 * reads the first SQLI element in the document, and store appends a new SQLI element marked
 * internal. Bind values are kept in document order and renumbered from 1 when stored. The class is
 * iterable over the bind values, and its list operations change what store writes.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Internal SQL. With bind parameters
 */
public class SecureSQLVariableIntern implements Iterable<String> {
    private String statementMsSQL;

    private String statementOracle;

    private String statementDB2;

    private String statementPostgres;

    private String resultFormat;

    private ArrayList<String> bindParams;

    protected SecureSQLVariableIntern(XMLDocument doc) {
        // Takes the first SQLI element in the document; a BindParams element must exist under it
        // or the row lookup fails.
        Element sqli = (Element) doc.getElementsByTagName("SQLI").item(0);

        this.resultFormat = doc.getNodeValue(sqli, "resultformat");
        this.statementMsSQL = doc.getNodeValue(sqli, "command.sql");
        this.statementOracle = doc.getNodeValue(sqli, "command.ora");
        this.statementDB2 = doc.getNodeValue(sqli, "command.db2");
        this.statementPostgres = doc.getNodeValue(sqli, "command.postgres");

        this.bindParams = new ArrayList<String>();
        Element params = (Element) sqli.getElementsByTagName("BindParams").item(0);
        NodeList rows = params.getElementsByTagName("row");
        int rowsLen = rows.getLength();

        for (int i = 0; i < rowsLen; i++) {
            Element row = (Element) rows.item(i);

            // Only each row's Value is kept; the Lnr and id attributes are dropped and rebuilt by
            // store.
            String value = row.getAttribute("Value");
            this.bindParams.add(value);
        }
    }

    protected void store(XMLDocument doc, Element parent) {
        // SQLI
        Element sql = doc.createElement("SQLI");
        // The internal attribute is written as YES unconditionally, and an empty infobar child is
        // always added.
        sql.setAttribute("internal", "YES");
        parent.appendChild(sql);
        // All four dialect statements are written as CDATA children, each under its own command.*
        // name.
        doc.appendCDataChild(sql, "command.sql", statementMsSQL);
        doc.appendCDataChild(sql, "command.ora", statementOracle);
        doc.appendCDataChild(sql, "command.db2", statementDB2);
        doc.appendCDataChild(sql, "command.postgres", statementPostgres);
        doc.appendTextChild(sql, "resultformat", getResultFormat());
        doc.appendTextChild(sql, "infobar", "");

        // Bind params
        Element params = doc.createElement("BindParams");
        // Numbering restarts at 1 and follows list order, so two values are written with Lnr 1 and
        // 2 and id left empty.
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

    public String getStatementMsSQL() {
        return statementMsSQL;
    }

    /**
     * The statement setters accept any value unchecked; only setResultFormat enforces a length
     * limit of 1024 characters.
     */
    public void setStatementMsSQL(String statementMsSQL) {
        this.statementMsSQL = statementMsSQL;
    }

    public String getStatementOracle() {
        return statementOracle;
    }

    public void setStatementOracle(String statementOracle) {
        this.statementOracle = statementOracle;
    }

    public String getStatementDB2() {
        return statementDB2;
    }
    
    public String getStatementPostgres() {
		return statementPostgres;
	}
    
    public void setStatementPostgres(String statementPostgres) {
		this.statementPostgres = statementPostgres;
	}

    public void setStatementDB2(String statementDB2) {
        this.statementDB2 = statementDB2;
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
     * Returns nothing, unlike SecureSQLVariable.remove; an invalid index throws
     * IndexOutOfBoundsException.
     */
    public void remove(int index) throws IndexOutOfBoundsException {
        this.bindParams.remove(index);
    }

    public void clear() {
        this.bindParams.clear();
    }

    public boolean add(String bindParameter) {
        return this.bindParams.add(bindParameter);
    }

    @Override
    public Iterator<String> iterator() {
        return this.bindParams.iterator();
    }
}
