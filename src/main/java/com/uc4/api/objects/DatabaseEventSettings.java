/*
 * Holds the comparison of a database event: two operand values and a one-character operator, all
 * read from and written to the EVNT_DB element. The constructor fills all three from the document,
 * and store writes them back under a new EVNT_DB element. Callers change the operands through
 * value1() and value2().
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.Arrays;

import org.w3c.dom.Element;

/**
 * Interface to access the {@link DatabaseEvent} configuration
 */
public class DatabaseEventSettings {

	private static final char[] OPERATOR_VALUES = { 'G', 'L', 'N', 'E', 'F', 'K', 'P' };

	private DatabaseEventValue value1;
	private DatabaseEventValue value2;
	private char operator;

	protected DatabaseEventSettings(XMLDocument doc) {
		final Element eventDB = (Element) doc.getElementsByTagName("EVNT_DB").item(0);

		String tmp = doc.getNodeValue(eventDB, "Operator");
		// An empty Operator text falls back to the first entry of OPERATOR_VALUES, 'G'; otherwise
		// only the first character is kept, with no check against the list.
		if (tmp.length() > 0) {
			this.operator = tmp.charAt(0);
		} else {
			this.operator = OPERATOR_VALUES[0];
		}

		this.value1 = new DatabaseEventValue(doc, eventDB, "Op1_");
		this.value2 = new DatabaseEventValue(doc, eventDB, "Op2_");
	}

	protected void store(XMLDocument doc, Element request) {
		final Element dbEvent = doc.createElement("EVNT_DB");
		request.appendChild(dbEvent);

		value1.store(doc, dbEvent);
		doc.appendTextChild(dbEvent, "Operator", Character.toString(operator));
		value2.store(doc, dbEvent);
	}

	public char getOperator() {
		return this.operator;
	}

	public void setOperator(char operator) {
		boolean valid = false;
		for (char t : OPERATOR_VALUES) {
			if (t == operator) {
				valid = true;
				break;
			}
		}
		if (!valid) {
			throw new IllegalArgumentException("Invalid operation (" + Arrays.toString(OPERATOR_VALUES) + "):" + operator);
		}
		this.operator = operator;
	}

	public DatabaseEventValue value1() {
		return this.value1;
	}

	public DatabaseEventValue value2() {
		return this.value2;
	}
}
