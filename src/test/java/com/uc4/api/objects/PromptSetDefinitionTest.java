/*
 * Checks PromptSetDefinition, which reads a prompt set node into element ids that each have a
 * single value or a list of values. It writes itself back into a tree, copies itself, and takes
 * values over from another definition. Store followed by a fresh read is the round trip the tests
 * rely on.
 */
package com.uc4.api.objects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.uc4.util.XMLDocument;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class PromptSetDefinitionTest {

	/**
	 * Three elements in unsorted order: a plain value, a list with two values, and an empty
	 * element.
	 */
	private static final String NODE = "<tree><node content=\"1\" id=\"PS1\" name=\"PS1\" type=\"PROMPTSET\">"
			+ "<PROMPTSET idnr=\"42\" name=\"PS1\"><PRPTBOX promptset=\"PS1\">"
			+ "<ZETA haslist=\"0\">z</ZETA>"
			+ "<s.00ALPHA haslist=\"1\"><values><value lnr=\"1\">a</value><value lnr=\"2\">b</value></values></s.00ALPHA>"
			+ "<MID haslist=\"0\"/>"
			+ "</PRPTBOX></PROMPTSET></node></tree>";

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void readsSortedDecodedIdsWithTheirValues() throws Exception {
		PromptSetDefinition def = new PromptSetDefinition(parse(NODE).getDocumentElement());
		assertEquals("PS1", def.getName().getName());
		String[] ids = def.getElementIDs();
		// The ids come back sorted, and s.00ALPHA is reported as #ALPHA.
		assertArrayEquals(new String[] { "#ALPHA", "MID", "ZETA" }, ids);
		// The sorted order is what lets a binary search find an id.
		assertTrue(Arrays.binarySearch(ids, "ZETA") >= 0);
		assertTrue(def.hasList("#ALPHA"));
		assertArrayEquals(new String[] { "a", "b" }, def.getValues("#ALPHA"));
		assertFalse(def.hasList("ZETA"));
		assertEquals("z", def.getValue("ZETA"));
		// An element with no text gives an empty string.
		assertEquals("", def.getValue("MID"));
	}

	@Test
	void storeWritesTheNodeBackUnlessDeleted() throws Exception {
		PromptSetDefinition def = new PromptSetDefinition(parse(NODE).getDocumentElement());
		PromptSetDefinition copy = new PromptSetDefinition(def);
		Document out = parse("<tree/>");
		def.store(new XMLDocument(out), out.getDocumentElement());
		PromptSetDefinition reread = new PromptSetDefinition(out.getDocumentElement());
		assertArrayEquals(def.getElementIDs(), reread.getElementIDs());
		assertArrayEquals(new String[] { "a", "b" }, reread.getValues("#ALPHA"));

		copy.delete();
		// Deleting the copy leaves the original untouched, so the copy constructor does not share
		// that flag.
		assertFalse(def.isDeleted());
		Document none = parse("<tree/>");
		copy.store(new XMLDocument(none), none.getDocumentElement());
		// A deleted definition writes no node at all.
		assertEquals(0, none.getDocumentElement().getElementsByTagName("node").getLength());
	}

	@Test
	void copyFromTakesOverTheValuesOfSharedElements() throws Exception {
		PromptSetDefinition def = new PromptSetDefinition(parse(NODE).getDocumentElement());
		PromptSetDefinition old = new PromptSetDefinition(parse("<node name=\"PS1\" type=\"PROMPTSET\"><PROMPTSET>"
				+ "<PRPTBOX><ZETA haslist=\"0\">kept</ZETA><GONE haslist=\"0\">x</GONE></PRPTBOX></PROMPTSET></node>")
				.getDocumentElement());
		// old shares only ZETA with def; GONE exists only in old.
		def.copyFrom(old);
		Document out = parse("<tree/>");
		def.store(new XMLDocument(out), out.getDocumentElement());
		PromptSetDefinition reread = new PromptSetDefinition(out.getDocumentElement());
		// copyFrom keeps def's own element ids, so GONE is not added. It takes ZETA's value from
		// old and leaves #ALPHA, which old lacks, as it was.
		assertArrayEquals(new String[] { "#ALPHA", "MID", "ZETA" }, reread.getElementIDs());
		assertEquals("kept", reread.getValue("ZETA"));
		assertArrayEquals(new String[] { "a", "b" }, reread.getValues("#ALPHA"));
	}
}
