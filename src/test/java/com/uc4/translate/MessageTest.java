/*
 * Checks the text that MessageFactory's Message gives per language letter: message puts the letter
 * first, messageWithoutType leaves it off, and a number without text falls back to the number, a
 * question mark and the insert.
 */
package com.uc4.translate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MessageTest {

	@Test
	void numberWithoutTextGivesTheNumberAndInsert() {
		Message english = MessageFactory.newMessage('E');
		assertEquals("E1234567? a|b", english.message(1234567, "a|b"));
		assertEquals("1234567? a|b", english.messageWithoutType(1234567, "a|b"));
	}

	@Test
	void messageFileGivesTypeAndTextWithInsertsPerLanguage() {
		assertEquals("EClient 0100 does not exist.", MessageFactory.newMessage('E').message(3213, "0100"));
		assertEquals("EMandant 0100 existiert nicht.", MessageFactory.newMessage('D').message(3213, "0100"));
		// The expected result is the insert itself, with its | kept.
		assertEquals("Found additional columns: x|y", MessageFactory.newMessage('E').messageWithoutType(4006480, "Found additional columns: x|y"));
	}
}
