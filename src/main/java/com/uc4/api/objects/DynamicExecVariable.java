/*
 * Holds the EXEC settings of a variable: the object to run, the result variable name and a set of
 * named parameter values. The constructor reads them from the EXEC element and its Parameters
 * rows, and callers edit the parameter map by name. store writes a new EXEC element with one
 * numbered row per parameter.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DynamicExecVariable {
	
	private UC4ObjectName execObject;
	private String varaResult;
	private final Map<String, String> parameters = new HashMap<>();

	protected DynamicExecVariable(XMLDocument doc) {
		final Element exec = (Element) doc.getElementsByTagName("EXEC").item(0);
		this.execObject = new UC4ObjectName(doc.getNodeValue(exec, "ExecObject"));
		this.varaResult = doc.getNodeValue(exec, "VaraResult");

		final Element params = (Element) exec.getElementsByTagName("Parameters").item(0);
		final NodeList rows = params.getElementsByTagName("row");
		int rowsLen = rows.getLength();
		for (int i = 0; i < rowsLen; i++) {
			final Element row = (Element) rows.item(i);
			final String vName = row.getAttribute("VName");
			String value = row.getAttribute("Value");
			// Parameters are keyed by VName, so when two rows share a name the later row's value
			// replaces the earlier one.
			this.parameters.put(vName, value);
		}
	}

	protected void store(XMLDocument doc, Element vara) {
		final Element exec = doc.createElement("EXEC");
		vara.appendChild(exec);

		doc.appendTextChild(exec, "ExecObject", this.execObject.getName());
		// The result name is written as CDATA, while the other values are written as plain text.
		doc.appendCDataChild(exec, "VaraResult", this.varaResult);
		final Element params = doc.createElement("Parameters");
		// Row numbers run from 1 in HashMap iteration order, which need not match the order the
		// rows were read; three parameters get Lnr 1, 2 and 3.
		Integer lnr = 0;
		for (Map.Entry<String, String> prameters : this.parameters.entrySet()) {
			lnr++;
			Element row = doc.createElement("row");
			row.setAttribute("Lnr", lnr.toString());
			row.setAttribute("VName", prameters.getKey());
			row.setAttribute("Value", prameters.getValue());
			row.setAttribute("id", "");
			params.appendChild(row);
		}
		exec.appendChild(params);
	}

	public UC4ObjectName getExecObject() {
		return this.execObject;
	}

	public void setExecObject(UC4ObjectName execObject) {
		if (execObject == null) {
			// A null argument becomes an empty name, which keeps execObject non-null for the
			// getName call in store.
			this.execObject = new UC4ObjectName("");
		} else {
			this.execObject = execObject;
		}
	}

	public String getResultVariableName() {
		return this.varaResult;
	}

	public void setResultVariableName(String varaResult) {
		this.varaResult = varaResult;
	}

	public int paramSize() {
		if (this.parameters == null) {
			return 0;
		}
		return this.parameters.size();
	}

	public void removeParameter(String vName) throws NullPointerException {
		this.parameters.remove(vName);
	}

	public void clearParameters() {
		this.parameters.clear();
	}

	public String addParameter(String vName, String value) {
		// Returns the value previously stored under that name, or null if there was none.
		return this.parameters.put(vName, value);
	}

	public String getParameter(String key) {
		return this.parameters.get(key);
	}

	public Iterator<String> parameterNameIterator() {
		return new NoRemoveIterator<>(this.parameters.keySet().iterator());
	}

}
