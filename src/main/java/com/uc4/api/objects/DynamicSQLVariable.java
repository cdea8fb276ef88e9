/*
 * Holds the settings of a Dynamic SQL variable, reads them from the first SQL element of a
 * document and writes them back under a given variable element. The constructor fills every field
 * from that element, the setters change them with length checks on the statement and result
 * format, and store rebuilds the SQL element from the current values.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Variable type Dynamic SQL<BR>
 */
public class DynamicSQLVariable
{
	private boolean applyUserLogin;
	private UC4ObjectName login;
	private UC4ObjectName connection;
	private String sqlStatement;
	private String resultFormat;

	protected DynamicSQLVariable(XMLDocument doc)
	{
		Element sql = (Element)doc.getElementsByTagName("SQL").item(0);

		connection = new UC4ObjectName(doc.getNodeValue(sql, "Conn"));
		// The stored login text is prefixed with ObjectFactory.SKIP_NAME_CHECK before the name
		// object is built.
		login = new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + doc.getNodeValue(sql, "Login"));
		applyUserLogin = doc.getBooleanValue(sql, "prefUserLogin");
		sqlStatement = doc.getNodeValue(sql, "sql");
		resultFormat = doc.getNodeValue(sql, "resultformat");
	}

	protected void store(XMLDocument doc, Element variable)
	{
		Element sql = doc.createElement("SQL");
		variable.appendChild(sql);

		doc.appendTextChild(sql, "Conn", connection.getName());
		doc.appendTextChild(sql, "Login", login.getName());
		doc.appendTextChild(sql, "prefUserLogin", applyUserLogin);

		// The statement goes into a CDATA section, so characters such as < or & in the SQL are
		// written without escaping.
		Element statement = doc.createElement("sql");
		sql.appendChild(statement);
		statement.appendChild(doc.createCDATASection(sqlStatement));

		doc.appendTextChild(sql, "resultformat", resultFormat);
	}

	public boolean isApplyUserLogin()
	{
		return applyUserLogin;
	}

	public void setApplyUserLogin(boolean applyUserLogin)
	{
		this.applyUserLogin = applyUserLogin;
	}

	public UC4ObjectName getLogin()
	{
		return login;
	}

	public void setLogin(UC4ObjectName login)
	{
		// A null login is replaced by an empty name, so store can still call getName on it.
		if (login == null)
			this.login = new UC4ObjectName("");
		else
			this.login = login;
	}

	public UC4ObjectName getConnection()
	{
		return connection;
	}

	public void setConnection(UC4ObjectName connection)
	{
		this.connection = connection;
	}

	public String getSqlStatement()
	{
		return sqlStatement;
	}

	public void setSqlStatement(String sqlStatement)
	{
		// Up to 4096 characters are kept and a 4097-character statement throws; a null argument
		// fails with NullPointerException at length().
		if (sqlStatement.length() > 4096)
			throw new IllegalArgumentException("SQL Statement too long (4096):" + sqlStatement.length());

		this.sqlStatement = sqlStatement;
	}

	public String getResultFormat()
	{
		return resultFormat;
	}

	public void setResultFormat(String resultFormat)
	{
		if (resultFormat.length() > 1024)
			throw new IllegalArgumentException("Result format value too long (1024):" + resultFormat.length());

		this.resultFormat = resultFormat;
	}
}
