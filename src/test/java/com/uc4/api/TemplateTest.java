/*
 * Checks that a Template read from a server row equals the built-in constant of the same name,
 * whatever its id is. It also checks that the type tests go by that name.
 */
package com.uc4.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class TemplateTest {

	/**
	 * Builds a detached row element with the id in attribute id and the name in v0, the form the
	 * Template constructor is given here.
	 */
	private static Template row(String id, String name) throws Exception {
		Element row = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("row");
		row.setAttribute("id", id);
		row.setAttribute("v0", name);
		return new Template(row);
	}

	@Test
	void serverRowsEqualTheConstantsByName() throws Exception {
		Template fold = row("1234", "FOLD");
		assertEquals(Template.FOLD, fold);
		assertEquals(Template.FOLD.hashCode(), fold.hashCode());
		assertEquals("1234", fold.getIdnr());
		assertEquals(Template.VARA_BACKEND, row("77", "VARA.BACKEND"));
		// Same type but another name: VARA.STATIC is not equal to VARA_BACKEND.
		assertNotEquals(Template.VARA_BACKEND, row("78", "VARA.STATIC"));
	}

	@Test
	void objectTypeIsTheNameBeforeTheDot() throws Exception {
		assertTrue(row("1", "USER").isUser());
		assertTrue(row("2", "TZ").isTimezone());
		assertFalse(row("3", "USRG").isUser());
		assertFalse(row("4", "JOBP.STANDARD").isTimezone());
	}
}
