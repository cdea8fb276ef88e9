/*
 * getAuthToken joins the client, the first argument and the third argument with slashes, then adds
 * a colon and the password, as in 100/A/B:secret. It returns "Basic " plus the Base64 of that
 * text's ISO-8859-1 bytes.
 */
package com.norvoria.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class RestUtilsTest {

	@Test
	void authTokenJoinsClientLoginAndDepartment() {
		String token = RestUtils.getAuthToken("A", "secret", "B", 100);
		String expected = "Basic " + Base64.getEncoder().encodeToString("100/A/B:secret".getBytes(StandardCharsets.ISO_8859_1));
		assertEquals(expected, token);
	}

	@Test
	void urlParametersAndPieces() {
		// A URL ending in ? takes a=1 directly, otherwise &b=2 is appended; addUrlPiece drops a
		// trailing ? before adding /x.
		assertEquals("http://h/api?a=1", RestUtils.addUrlParam("a", "1", "http://h/api?"));
		assertEquals("http://h/api?a=1&b=2", RestUtils.addUrlParam("b", "2", "http://h/api?a=1"));
		assertEquals("http://h/api/x", RestUtils.addUrlPiece("http://h/api?", "x"));
		assertEquals("http://h/api/x/y", RestUtils.addUrlPiece("http://h/api/x", "y"));
	}
}
