/*
 * Describes one operand of a database event comparison, whose value comes from one of three
 * sources: an SQL query run through an agent and login, a static text, or a variable with a
 * keyword. Every field is read and written with the same element prefix, so two instances can
 * share one EVNT_DB element; DatabaseEventSettings uses Op1_ and Op2_. All fields are kept
 * whatever the source, so switching the source with a setSource method leaves the other sources'
 * values in place, and they are still stored.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class DatabaseEventValue {

	private static final int MAX_STATEMENT_LENGTH = 4096;

	private static final int SOURCE_QUERY = 1;
	private static final int SOURCE_STATIC = 2;
	private static final int SOURCE_VARIABLE = 3;

	/**
	 * Prepended to every child element name: for example, Op1_ gives Op1_type, Op1_sql and
	 * Op1_static.
	 */
	private String elementPrefix;

	private int source;

	private String sqlStatement;
	private UC4HostName agentName;
	private UC4ObjectName loginObject;
	private String server;
	private String database;
	private String accessFile;

	private UC4ObjectName variableName;
	private String variableKeyword;

	private String staticValue;

	public DatabaseEventValue(XMLDocument doc, Element dbEvent, String elementPrefix) {
		this.elementPrefix = elementPrefix;
		final String type = doc.getNodeValue(dbEvent, elementPrefix + "type");

		// The source starts as query, and the two setIfInitial calls then pick static for the type
		// text STATIC or variable for VARA.
		this.source = SOURCE_QUERY;
		this.source = doc.setIfInitial(type.equals("STATIC"), SOURCE_STATIC, this.source);
		this.source = doc.setIfInitial(type.equals("VARA"), SOURCE_VARIABLE, this.source);

		this.sqlStatement = doc.getNodeValue(dbEvent, elementPrefix + "sql");
		this.agentName = new UC4HostName(doc.getNodeValue(dbEvent, elementPrefix + "host"));
		this.loginObject = new UC4ObjectName(doc.getNodeValue(dbEvent, elementPrefix + "login"));
		this.server = doc.getNodeValue(dbEvent, elementPrefix + "server");
		this.database = doc.getNodeValue(dbEvent, elementPrefix + "db");
		this.accessFile = doc.getNodeValue(dbEvent, elementPrefix + "file");

		this.variableName = new UC4ObjectName(doc.getNodeValue(dbEvent, elementPrefix + "vara"));
		this.variableKeyword = doc.getNodeValue(dbEvent, elementPrefix + "keyword");

		this.staticValue = doc.getNodeValue(dbEvent, elementPrefix + "static");
	}

	protected void store(XMLDocument doc, Element request) {
		// Maps the source constant back to the type text the constructor reads, so a value loaded
		// as VARA is written as VARA and a query is written as SQL.
		final Map<Integer, String> sourceMap = new HashMap<>();
		sourceMap.put(SOURCE_QUERY, "SQL");
		sourceMap.put(SOURCE_STATIC, "STATIC");
		sourceMap.put(SOURCE_VARIABLE, "VARA");

		doc.appendTextChild(request, elementPrefix + "type", sourceMap.get(this.source));

		doc.appendTextChild(request, elementPrefix + "sql", this.sqlStatement);
		doc.appendTextChild(request, elementPrefix + "host", this.agentName.getName());
		doc.appendTextChild(request, elementPrefix + "login", this.loginObject.getName());
		doc.appendTextChild(request, elementPrefix + "server", this.server);
		doc.appendTextChild(request, elementPrefix + "db", this.database);
		doc.appendTextChild(request, elementPrefix + "file", this.accessFile);

		doc.appendTextChild(request, elementPrefix + "vara", this.variableName.getName());
		doc.appendTextChild(request, elementPrefix + "keyword", this.variableKeyword);

		doc.appendTextChild(request, elementPrefix + "static", this.staticValue);
	}

	public void setSourceStatic(String value) {
		// A static value may hold at most 40 characters; a 41-character value throws before source
		// or value change, so a rejected call leaves the instance as it was.
		if (value.length() > 40) {
			throw new IllegalArgumentException("Static Value too long (40):" + value.length());
		}
		this.source = SOURCE_STATIC;
		this.staticValue = value;
	}

	public String getStaticValue() {
		return this.staticValue;
	}

	@Deprecated
	public void setSourceVariable(UC4ObjectName variableName, UC4ObjectName variableKeyword) {
		// Unlike the String overload below, this one rejects an empty keyword or name, and it
		// keeps only the keyword's name text.
		if (variableKeyword.isEmpty()) {
			throw new IllegalArgumentException("Variable keyword cannot be empty");
		}
		if (variableName.isEmpty()) {
			throw new IllegalArgumentException("Variable name cannot be empty");
		}
		this.source = SOURCE_VARIABLE;
		this.variableName = variableName;
		this.variableKeyword = variableKeyword.getName();
	}
	
	/**
	 * Takes the keyword as given, with no empty check.
	 */
	public void setSourceVariable(UC4ObjectName variableName, String variableKeyword) {
		this.source = SOURCE_VARIABLE;
		this.variableName = variableName;
		this.variableKeyword = variableKeyword;
	}

	public UC4ObjectName getVariableName() {
		return this.variableName;
	}

	@Deprecated
	public UC4ObjectName getVariableKeyword() {
		// Wraps the stored keyword text in a new UC4ObjectName on every call.
		return new UC4ObjectName(this.variableKeyword);
	}
	
	public String getVarKeyword() {
		return this.variableKeyword;
	}

	public void setSourceQuery(String sqlStatement, UC4HostName agentName, UC4ObjectName loginObject, String server, String database, String accessFile) {
		// The length limits are 4096 characters for the statement, 200 for server and database and
		// 255 for the access file. All are checked before any field changes, while agent and login
		// are taken unchecked.
		if (sqlStatement.length() > MAX_STATEMENT_LENGTH) {
			throw new IllegalArgumentException("Statement too long (" + MAX_STATEMENT_LENGTH + "):" + sqlStatement.length());
		}
		if (server.length() > 200) {
			throw new IllegalArgumentException("Server name too long (200):" + server.length());
		}
		if (database.length() > 200) {
			throw new IllegalArgumentException("Database too long (200):" + database.length());
		}
		if (accessFile.length() > 255) {
			throw new IllegalArgumentException("Access file name too long (255):" + accessFile.length());
		}
		this.source = SOURCE_QUERY;
		this.sqlStatement = sqlStatement;
		this.agentName = agentName;
		this.loginObject = loginObject;
		this.server = server;
		this.database = database;
		this.accessFile = accessFile;
	}

	public String getSqlStatement() {
		return this.sqlStatement;
	}

	public UC4HostName getAgentName() {
		return this.agentName;
	}

	public UC4ObjectName getLoginObject() {
		return this.loginObject;
	}

	public String getServer() {
		return this.server;
	}

	public String getDatabase() {
		return this.database;
	}

	public String getAccessFile() {
		return this.accessFile;
	}

	public boolean isSourceQuery() {
		return this.source == SOURCE_QUERY;
	}

	public boolean isSourceStatic() {
		return this.source == SOURCE_STATIC;
	}

	public boolean isSourceVariable() {
		return this.source == SOURCE_VARIABLE;
	}

}
