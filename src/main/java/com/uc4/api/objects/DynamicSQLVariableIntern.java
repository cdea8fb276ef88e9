/*
 * Holds an internal SQL variable with one statement per database (MS SQL, Oracle, DB2, Postgres)
 * and a shared result format. The constructor reads the result format from the first SQLI element
 * but the four statements from the first VARA element. Store writes all five values under a new
 * SQLI element marked internal="YES".
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Variable type Dynamic SQL<BR>
 */
public class DynamicSQLVariableIntern
{
	private String statementMsSQL;
	private String statementOracle;
	private String statementDB2;
	private String statementPostgres;
	private String resultFormat;

	protected DynamicSQLVariableIntern(XMLDocument doc)
	{
		Element sql = (Element)doc.getElementsByTagName("SQLI").item(0);
		resultFormat = doc.getNodeValue(sql, "resultformat");

		// The statements are looked up under VARA rather than under the SQLI element read above.
		Element variable = (Element)doc.getElementsByTagName("VARA").item(0);
		statementMsSQL = doc.getNodeValue(variable, "command.sql");
		statementOracle = doc.getNodeValue(variable, "command.ora");
		statementDB2 = doc.getNodeValue(variable, "command.db2");
		statementPostgres = doc.getNodeValue(variable, "command.postgres");
	}

	protected void store(XMLDocument doc, Element variable)
	{
		Element sql = doc.createElement("SQLI");
		sql.setAttribute("internal", "YES");
		variable.appendChild(sql);

		// Each statement is written as CDATA, so SQL text that contains markup characters is kept
		// as it is.
		doc.appendCDataChild(sql, "command.sql", statementMsSQL);
		doc.appendCDataChild(sql, "command.ora", statementOracle);
		doc.appendCDataChild(sql, "command.db2", statementDB2);
		doc.appendCDataChild(sql, "command.postgres", statementPostgres);

		doc.appendTextChild(sql, "resultformat", getResultFormat());
		// An empty infobar element always closes the SQLI block after the result format.
		doc.appendTextChild(sql, "infobar", "");
	}

	public String getStatementMsSQL()
	{
		return statementMsSQL;
	}

	public void setStatementMsSQL(String statementMsSQL)
	{
		this.statementMsSQL = statementMsSQL;
	}

	public String getStatementOracle()
	{
		return statementOracle;
	}

	public String getStatementPostgres() {
		return statementPostgres;
	}

	public void setStatementPostgres(String statementPostgres) {
		this.statementPostgres = statementPostgres;
	}

	public void setStatementOracle(String statementOracle)
	{
		this.statementOracle = statementOracle;
	}

	public String getStatementDB2()
	{
		return statementDB2;
	}

	public void setStatementDB2(String statementDB2)
	{
		this.statementDB2 = statementDB2;
	}

	public String getResultFormat()
	{
		return resultFormat;
	}

	public void setResultFormat(String resultFormat)
	{
		// Only the result format is length-checked: 1024 characters pass and 1025 throw, while the
		// statement setters accept any value.
		if (resultFormat.length() > 1024)
			throw new IllegalArgumentException("Result format value too long (1024):" + resultFormat.length());

		this.resultFormat = resultFormat;
	}
}
