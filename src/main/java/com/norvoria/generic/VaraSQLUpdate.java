package com.norvoria.generic;

import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.DynamicSQLVariableIntern;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.Variable;
import com.uc4.api.objects.VariableAttributes;

import java.util.Iterator;

/**
 * Applies pattern-based edits to the SQL-related settings of a Variable object. Each update method
 * does nothing when Skip is true. Each one casts OBJECT to Variable, so it requires a Variable;
 * any other object fails with a ClassCastException.
 */
public class VaraSQLUpdate extends AttributeUpdate {

	public VaraSQLUpdate(UC4Object obj) {
		super(obj);
	}

	/**
	 * Methode von objekten mit sqli source token an die db2 datenbank
	 * anzupassen
	 * 
	 * @param Skip
	 *            = Wenn false wird die änderung vollzogen
	 * @param UpdatePattern
	 *            = pattern für änderung Old Pattern#New Pattern
	 */
	public void updateSqliDB2(boolean Skip, String UpdatePattern) {

		if (!Skip) {
			String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
			DynamicSQLVariableIntern OldValue = getSQLIntern();
			String OldQuery = null;

			try {
				OldQuery = OldValue != null ? OldValue.getStatementDB2() : ((Variable) OBJECT).sqlInternSecure().getStatementDB2();
			} catch (NullPointerException n) {
				OldQuery = "";

			}

			// Patterns[0] is used as a regular expression and Patterns[1] as a replacement string,
			// so characters such as '.', '$' or '\' in either half carry regex meaning. For
			// example, "TAB_A#TAB_B" turns "SELECT * FROM TAB_A" into "SELECT * FROM TAB_B".
			String NewQuery = OldQuery.replaceAll(Patterns[0], Patterns[1]);
			// The setter writes only when the source is SQLI or SQLI_SEC. For any other source the
			// message below is still printed, but the object is not changed.
			setSqlSecInternDB2(NewQuery);
			System.out.println(Utils.getSuccessString("UPDATE: Object DB2 SQLI Statement Change from: " + OldQuery + " To: " + NewQuery));
		}
	}

	/**
	 * Methode von objekten mit sqli source token an die MSSQL datenbank
	 * anzupassen
	 * 
	 * @param Skip
	 *            = Wenn false wird die änderung vollzogen
	 * @param UpdatePattern
	 *            = pattern für änderung Old Pattern#New Pattern
	 */
	public void updateSqliMSSQL(boolean Skip, String UpdatePattern) {

		if (!Skip) {
			String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
			DynamicSQLVariableIntern OldValue = getSQLIntern();

			String OldQuery = null;

			try {
				OldQuery = OldValue != null ? OldValue.getStatementMsSQL() : ((Variable) OBJECT).sqlInternSecure().getStatementMsSQL();
			} catch (NullPointerException n) {
				OldQuery = "";

			}

			String NewQuery = OldQuery.replaceAll(Patterns[0], Patterns[1]);
			setSqlSecInternMSSQL(NewQuery);
			System.out.println(Utils.getSuccessString("UPDATE: Object MSSQL SQLI Statement Change from: " + OldQuery + " To: " + NewQuery));
		}
	}

	/**
	 * Methode von objekten mit sqli source token an die oracle datenbank
	 * anzupassen
	 * 
	 * @param Skip
	 *            = Wenn false wird die änderung vollzogen
	 * @param UpdatePattern
	 *            = pattern für änderung Old Pattern#New Pattern
	 */
	public void updateSqliOracle(boolean Skip, String UpdatePattern) {

		if (!Skip) {
			String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
			DynamicSQLVariableIntern OldValue = getSQLIntern();
			String OldQuery = null;

			try {
				OldQuery = OldValue != null ? OldValue.getStatementOracle() : ((Variable) OBJECT).sqlInternSecure().getStatementOracle();
			} catch (NullPointerException n) {
				OldQuery = "";
			}

			String NewQuery = OldQuery.replaceAll(Patterns[0], Patterns[1]);
			setSqlSecInternOracle(NewQuery);
			System.out.println(Utils.getSuccessString("UPDATE: Object Oracle SQLI Statement Change from: " + OldQuery + " To: " + NewQuery));
		}
	}

	/**
	 * Methode zum Loeschen der SQL Sec Parameter, die dem Pattern entsprechen
	 * 
	 * @param Skip
	 *            = Wenn false wird die änderung vollzogen
	 * @param ParamPattern
	 *            = pattern für änderung Regex Pattern
	 */
	public void dellSqlSecParam(boolean Skip, String ParamPattern) {

		if (!Skip) {
			Variable var = (Variable) OBJECT;

			if (var.attributes().getSource() == VariableAttributes.Source.SQL_SEC) {
				System.out.println(Utils.getSuccessString("UPDATE: Delete Sql Sec Parameters Matching: " + ParamPattern));
				// The iterator is non-null only for SQL_SEC sources, and the enclosing check
				// guarantees that source. It runs over the variable's own parameter list, so
				// removing through it changes the variable and the parameters not matched stay.
				Iterator<String> iterOLD = this.getParamIterator();

				while (iterOLD.hasNext())
				{
					String Temp = iterOLD.next();
					// String.matches requires the whole parameter to match ParamPattern, not just
					// a part of it. For example, "P.*" removes "P1" and "PX", but "1" does not
					// remove "P1".
					if(Temp.matches(ParamPattern))
					{
						iterOLD.remove();
					}
				}
			}
		}
	}

	/**
	 * Methode zum Hinzufuegen eines SQL Sec Parameters
	 * 
	 * @param Skip
	 *            = Wenn false wird die änderung vollzogen
	 * @param Param
	 *            = hinzuzufuegender Parameter
	 */
	public void addSqlSecParam(boolean Skip, String Param) {

		if (!Skip) {
			Variable var = (Variable) OBJECT;

			if (var.attributes().getSource() == VariableAttributes.Source.SQL_SEC) {
				System.out.println(Utils.getSuccessString("UPDATE: Add Sql Sec Parameter: " + Param ));

				// Duplicates are not checked here, so adding the same parameter twice appends it
				// twice.
				var.sqlSecure().add(Param);

			}
		}
	}

	/**
	 * Methode zum Setzen von Apply User Login bei Objekten mit sql token
	 * 
	 * @param Skip
	 *            = Wenn false wird die änderung vollzogen
	 * @param UpdatePattern
	 *            = pattern für änderung Y / N
	 */
	public void updateSqlApplyLogin(boolean Skip, String UpdatePattern) {

		if (!Skip) {

			// Only "Y" or "N" are accepted, in either case. Any other value leaves the setting
			// unchanged without any message. A null UpdatePattern throws here.
			if (UpdatePattern.equalsIgnoreCase("Y")) {
				this.setCurrentSqlApplyUserLogin(true);
			}

			if (UpdatePattern.equalsIgnoreCase("N")) {
				this.setCurrentSqlApplyUserLogin(false);
			}

		}
	}

	/**
	 * Methode für die Aenderung des Result Formats von SQL Objekten
	 * 
	 * @param Skip
	 *            = Wenn false wird die änderung vollzogen
	 * @param UpdatePattern
	 *            = pattern für änderung Old Pattern#New Pattern
	 */
	public void updateSqlResultForm(boolean Skip, String UpdatePattern) {

		if (!Skip) {
			String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
			String OldValue = this.getCurrentSqlResultForm();
			// For sources other than SQL or SQL_SEC, the getter returns "", and the setter then
			// ignores the result.
			String newValue = OldValue.replaceAll(Patterns[0], Patterns[1]);
			System.out.println(Utils.getSuccessString("UPDATE: Object Sql Statement Change from: " + OldValue + " To: " + newValue));
			this.setCurrentSqlResultForm(newValue);
		}
	}

	/**
	 * Methode für die Aenderung von SQL Scripts fuer den resultTyp einzusetzen In
	 * diesem Fall: SQL Statement
	 * 
	 * @param Skip
	 *            = Wenn false wird die änderung vollzogen
	 * @param UpdatePattern
	 *            = pattern für änderung Old Pattern#New Pattern
	 */
	public void updateSqlStatement(boolean Skip, String UpdatePattern) {

		if (!Skip) {
			String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
			// For sources other than SQL or SQL_SEC, the getter returns "", so the replacement
			// works on an empty string and nothing is stored.
			String OldValue = this.getCurrentSqlStatement();
			String newValue = OldValue.replaceAll(Patterns[0], Patterns[1]);
			System.out.println(Utils.getSuccessString("UPDATE: Object Sql Statement Change from: " + OldValue + " To: " + newValue));
			this.setCurrentSqlStatement(newValue);
		}
	}

	/**
	 * Methode für die Aenderung von Connections
	 * 
	 * @param Skip
	 *            = Wenn false wird die änderung vollzogen
	 * @param UpdatePattern
	 *            = pattern für änderung Old Pattern#New Pattern
	 */
	public void updateSqlConnection(boolean Skip, String UpdatePattern) {

		if (!Skip) {
			String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
			UC4ObjectName OldValue = this.getCurrentSqlConnection();

			// Only the name of the connection object is rewritten. The setter wraps the result in
			// a new UC4ObjectName. For other sources, the getter supplies a name built from "",
			// and the setter ignores the result.
			String newValue = OldValue.getName().replaceAll(Patterns[0], Patterns[1]);
			System.out.println(Utils.getSuccessString("UPDATE: Object Sql Connection Change from: " + OldValue + " To: " + newValue));
			this.setCurrentSqlConnection(newValue);
		}
	}

	/**
	 * Methode für die Aenderung von Logins
	 * 
	 * @param Skip
	 *            = Wenn false wird die änderung vollzogen
	 * @param UpdatePattern
	 *            = pattern für änderung Old Pattern#New Pattern
	 */
	public void updateSqlLogin(boolean Skip, String UpdatePattern) {

		if (!Skip) {
			String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
			UC4ObjectName OldValue = this.getCurrentSqlLogin();

			// Only the name of the login object is rewritten. The setter wraps the result in a new
			// UC4ObjectName. For other sources, the getter supplies a name built from "", and the
			// setter ignores the result.
			String newValue = OldValue.getName().replaceAll(Patterns[0], Patterns[1]);
			System.out.println(Utils.getSuccessString("UPDATE: Object Sql Login Change from: " + OldValue + " To: " + newValue));

			this.setCurrentSqlLogin(newValue);
		}
	}

	/**
	 * getter methoden
	 */
	public DynamicSQLVariableIntern getSQLIntern() {
		Variable var = (Variable) OBJECT;

		// Only an SQLI source has sqlIntern(); for SQLI_SEC it is null and the updateSqli* methods
		// read sqlInternSecure() instead. Any other source gives an empty statement there.
		if (var.attributes().getSource() == VariableAttributes.Source.SQLI
				|| var.attributes().getSource() == VariableAttributes.Source.SQLI_SEC) {
			return var.sqlIntern();
		}
		return null;
	}

	public Iterator<String> getParamIterator() {
		Variable var = (Variable) OBJECT;

		// Returns null for any source other than SQL_SEC, so callers must check the source before
		// using the iterator.
		if (var.attributes().getSource() == VariableAttributes.Source.SQL_SEC) {
			return var.sqlSecure().iterator();
		}
		return null;
	}

	
	public String getCurrentSqlResultForm() {
		Variable var = (Variable) OBJECT;

		// SQL and SQL_SEC keep their settings in separate sections, so every getter and setter in
		// this class branches on the source. Any other source falls through to a neutral default.
		if (var.attributes().getSource() == VariableAttributes.Source.SQL)
			return var.sql().getResultFormat();
		if (var.attributes().getSource() == VariableAttributes.Source.SQL_SEC) {
			return var.sqlSecure().getResultFormat();
		}
		return "";
	}

	public String getCurrentSqlStatement() {
		Variable var = (Variable) OBJECT;

		if (var.attributes().getSource() == VariableAttributes.Source.SQL) {
			return var.sql().getSqlStatement();
		}
		if (var.attributes().getSource() == VariableAttributes.Source.SQL_SEC) {
			return var.sqlSecure().getSqlStatement();
		}
		return "";
	}

	public UC4ObjectName getCurrentSqlConnection() {
		Variable var = (Variable) OBJECT;

		if (var.attributes().getSource() == VariableAttributes.Source.SQL) {
			return var.sql().getConnection();
		}
		if (var.attributes().getSource() == VariableAttributes.Source.SQL_SEC) {
			return var.sqlSecure().getConnection();
		}
		// A name built from "" is returned instead of null, so that callers can call getName()
		// without a null check.
		return new UC4ObjectName("");
	}

	public UC4ObjectName getCurrentSqlLogin() {
		Variable var = (Variable) OBJECT;

		if (var.attributes().getSource() == VariableAttributes.Source.SQL) {
			return var.sql().getLogin();
		}
		if (var.attributes().getSource() == VariableAttributes.Source.SQL_SEC) {
			return var.sqlSecure().getLogin();
		}
		return new UC4ObjectName("");
	}

	/**
	 * setter methoden zum bearbeiten der objekte
	 */
	public void setSqlSecInternOracle(String NewQuery) {
		Variable var = (Variable) OBJECT;

		// The two checks exclude each other, so at most one section is written. Sources other than
		// SQLI or SQLI_SEC are left untouched.
		if (var.attributes().getSource() == VariableAttributes.Source.SQLI) {
			var.sqlIntern().setStatementOracle(NewQuery);
		}

		if (var.attributes().getSource() == VariableAttributes.Source.SQLI_SEC) {
			var.sqlInternSecure().setStatementOracle(NewQuery);
		}

	}

	public void setSqlSecInternDB2(String NewQuery) {

		Variable var = (Variable) OBJECT;

		if (var.attributes().getSource() == VariableAttributes.Source.SQLI) {
			var.sqlIntern().setStatementDB2(NewQuery);
		}

		if (var.attributes().getSource() == VariableAttributes.Source.SQLI_SEC) {
			var.sqlInternSecure().setStatementDB2(NewQuery);
		}
	}

	public void setSqlSecInternMSSQL(String NewQuery) {
		Variable var = (Variable) OBJECT;

		if (var.attributes().getSource() == VariableAttributes.Source.SQLI) {
			var.sqlIntern().setStatementMsSQL(NewQuery);
		}

		if (var.attributes().getSource() == VariableAttributes.Source.SQLI_SEC) {
			var.sqlInternSecure().setStatementMsSQL(NewQuery);
		}
	}

	public void setCurrentSqlApplyUserLogin(boolean applyUserLogin) {
		Variable var = (Variable) OBJECT;

		// Only SQL and SQL_SEC sources have this flag. For any other source, the call does
		// nothing.
		if (var.attributes().getSource() == VariableAttributes.Source.SQL) {
			var.sql().setApplyUserLogin(applyUserLogin);
		}

		if (var.attributes().getSource() == VariableAttributes.Source.SQL_SEC) {
			var.sqlSecure().setApplyUserLogin(applyUserLogin);
		}
	}

	public void setCurrentSqlResultForm(String NewValue) {
		Variable var = (Variable) OBJECT;

		if (var.attributes().getSource() == VariableAttributes.Source.SQL) {
			var.sql().setResultFormat(NewValue);
		}

		if (var.attributes().getSource() == VariableAttributes.Source.SQL_SEC) {
			var.sqlSecure().setResultFormat(NewValue);
		}
	}

	public void setCurrentSqlStatement(String NewValue) {
		Variable var = (Variable) OBJECT;

		if (var.attributes().getSource() == VariableAttributes.Source.SQL) {
			var.sql().setSqlStatement(NewValue);
		}

		if (var.attributes().getSource() == VariableAttributes.Source.SQL_SEC) {
			var.sqlSecure().setSqlStatement(NewValue);
		}

	}

	public void setCurrentSqlConnection(String NewValue) {
		Variable var = (Variable) OBJECT;

		if (var.attributes().getSource() == VariableAttributes.Source.SQL) {
			var.sql().setConnection(new UC4ObjectName(NewValue));
		}

		if (var.attributes().getSource() == VariableAttributes.Source.SQL_SEC) {
			var.sqlSecure().setConnection(new UC4ObjectName(NewValue));
		}
	}

	public void setCurrentSqlLogin(String NewValue) {
		Variable var = (Variable) OBJECT;

		if (var.attributes().getSource() == VariableAttributes.Source.SQL) {
			var.sql().setLogin(new UC4ObjectName(NewValue));
		}

		if (var.attributes().getSource() == VariableAttributes.Source.SQL_SEC) {
			var.sqlSecure().setLogin(new UC4ObjectName(NewValue));
		}
	}

}
