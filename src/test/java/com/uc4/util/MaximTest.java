/*
 * Checks that deMaxim leaves a value unchanged unless it is {MX} followed by hex digits, and reads
 * those digits in either letter case; a value from enMaxim comes back only under the key it was
 * coded with.
 */
package com.uc4.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MaximTest {

	@Test
	void plainLoginPasswordIsLeftAsItIs() {
		assertEquals("secret", Maxim.deMaxim("secret"));
		// Not coded: the prefix without an even number of hex digits after it.
		assertEquals("{MX}ABC", Maxim.deMaxim("{MX}ABC"));
		// Letters that are not hex digits also leave the value as it is.
		assertEquals("{MX}secret", Maxim.deMaxim("{MX}secret"));
	}

	@Test
	void codedLoginPasswordIsDecoded() {
		assertEquals("secret", Maxim.deMaxim("{MX}222ADCE7F9A7"));
		assertEquals("secret", Maxim.deMaxim("{MX}222adce7f9a7"));
	}

	@Test
	void valueRoundTripsWithItsKeyOnly() {
		String value = "pässwört|€ 1";
		String coded = Maxim.enMaxim(value, "zP7Qn%9x");
		assertTrue(coded.startsWith("{MX}"));
		assertEquals(value, Maxim.deMaxim(coded, "zP7Qn%9x"));
		assertNotEquals(value, Maxim.deMaxim(coded, "other key"));
	}
}
