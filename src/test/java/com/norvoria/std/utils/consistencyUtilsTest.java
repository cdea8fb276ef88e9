/*
 * Checks the string checks and parsers of consistencyUtils: prompt set values, date and date-time
 * forms, value pairs, bracketed credentials, client numbers, integers, version words and yes/no
 * answers. Each test pairs accepted inputs with inputs that each break one rule.
 */
package com.norvoria.std.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.uc4.api.DateTime;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

class consistencyUtilsTest {

	@Test
	void promptsParseIntoSetsOfVariables() {
		// Prompt sets are separated by |, and each maps its name to the variables in its brackets;
		// an empty value still keeps its key.
		HashMap<String, HashMap<String, String>> map = consistencyUtils.parsePrompts("PS1['&VAR1#':'Value 1','&VAR2#':'x']|PS2['&V#':'']");
		assertEquals(2, map.size());
		assertEquals("Value 1", map.get("PS1").get("&VAR1#"));
		assertEquals("x", map.get("PS1").get("&VAR2#"));
		assertTrue(map.get("PS2").containsKey("&V#"));
		// A colon inside a quoted value stays part of the value, so 12:30 comes back whole.
		assertEquals("12:30", consistencyUtils.parsePrompts("PS['&AT#':'12:30']").get("PS").get("&AT#"));
	}

	@Test
	void promptPatternNeedsNameBracketsAndQuotedPairs() {
		// An empty value is allowed, as '&B#':'' shows, but the variable name, the set name and
		// the closing bracket are not optional.
		assertTrue(consistencyUtils.checkPromptPattern("PS1['&A#':'1','&B#':'']|PS2['&C#':'3']"));
		assertFalse(consistencyUtils.checkPromptPattern("PS1['&A#':'1'"));
		assertFalse(consistencyUtils.checkPromptPattern("['&A#':'1']"));
		assertFalse(consistencyUtils.checkPromptPattern("PS1['':'1']"));
		assertFalse(consistencyUtils.checkPromptPattern(""));
	}

	@Test
	void dateTimeFormatIsYYYYMMDDhhmmWithinBounds() {
		// The form is YYYYMMDD-hhmm. A missing time, a seven-digit date, month 13, day 00, hour
		// 24, minute 60 and letters each fail.
		assertTrue(consistencyUtils.isDateFormatCompliant("20240131-2359"));
		assertFalse(consistencyUtils.isDateFormatCompliant("20240131"));
		assertFalse(consistencyUtils.isDateFormatCompliant("20240131-"));
		assertFalse(consistencyUtils.isDateFormatCompliant("2024013-2359"));
		assertFalse(consistencyUtils.isDateFormatCompliant("20241301-1200"));
		assertFalse(consistencyUtils.isDateFormatCompliant("20240100-1200"));
		assertFalse(consistencyUtils.isDateFormatCompliant("20240101-2400"));
		assertFalse(consistencyUtils.isDateFormatCompliant("20240101-1260"));
		assertFalse(consistencyUtils.isDateFormatCompliant("2024AB01-1200"));
	}

	@Test
	void shortDateIsEightDigitsWithinBounds() {
		// 20240229 passes as the leap day of 2024, while day 32 fails.
		assertTrue(consistencyUtils.isShortDateFormatCompliant("20240229"));
		assertFalse(consistencyUtils.isShortDateFormatCompliant("2024022"));
		assertFalse(consistencyUtils.isShortDateFormatCompliant("20240232"));
	}

	@Test
	void dateRangeNeedsTwoValidDates() {
		// A range is two full date-times, each quoted, inside brackets; a bare date as the end or
		// missing brackets fail.
		assertTrue(consistencyUtils.isDateRangeFormatCompliant("['20240101-0000','20240201-1200']"));
		assertFalse(consistencyUtils.isDateRangeFormatCompliant("['20240101-0000','20240201']"));
		assertFalse(consistencyUtils.isDateRangeFormatCompliant("20240101-0000,20240201-1200"));
	}

	@Test
	void dateTimeFromStringsIsNullWhenTooShort() {
		// The date is read as YYYYMMDD and the time as hhmm, so 0930 gives hour 9 and minute 30; a
		// date that is too short gives null.
		DateTime d = consistencyUtils.getDateTimeFromStrings("20240315", "0930");
		assertEquals(2024, d.getYear());
		assertEquals(9, d.getHour());
		assertEquals(30, d.getMinute());
		assertNull(consistencyUtils.getDateTimeFromStrings("2024", "0930"));
	}

	@Test
	void valueStructureIsTwoQuotedValuesInBrackets() {
		// Only exactly two quoted values in brackets pass; null is rejected without an exception.
		assertTrue(consistencyUtils.checkValueStructure("['OLD','NEW']"));
		assertFalse(consistencyUtils.checkValueStructure("['OLD']"));
		assertFalse(consistencyUtils.checkValueStructure("['A','B','C']"));
		assertFalse(consistencyUtils.checkValueStructure("'OLD','NEW'"));
		assertFalse(consistencyUtils.checkValueStructure(null));
	}

	@Test
	void credentialsAreThreeNonEmptyPartsInBrackets() {
		// Three slash-separated parts, none of them empty, inside brackets.
		assertTrue(consistencyUtils.checkAECredentials("[USER/DEPT/pw]"));
		assertFalse(consistencyUtils.checkAECredentials("[USER/DEPT]"));
		assertFalse(consistencyUtils.checkAECredentials("[USER//pw]"));
		assertFalse(consistencyUtils.checkAECredentials("[]"));
		assertFalse(consistencyUtils.checkAECredentials("USER/DEPT/pw"));
	}

	@Test
	void clientIsANumberFrom0To9999() {
		// The bounds are inclusive: 0 and 9999 pass.
		assertTrue(consistencyUtils.checkIsClient("0"));
		assertTrue(consistencyUtils.checkIsClient("9999"));
		assertFalse(consistencyUtils.checkIsClient("10000"));
		assertFalse(consistencyUtils.checkIsClient("-1"));
		assertFalse(consistencyUtils.checkIsClient("abc"));
	}

	@Test
	void integersAndVersionNumbers() {
		assertTrue(consistencyUtils.isInteger("-12"));
		// A leading minus needs at least one digit after it.
		assertFalse(consistencyUtils.isInteger("-"));
		assertFalse(consistencyUtils.isInteger("1a"));
		// current is a valid source version and LAST is not; a negative number such as -2 is a
		// valid target version.
		assertTrue(consistencyUtils.isSourceVersion("current"));
		assertFalse(consistencyUtils.isSourceVersion("LAST"));
		assertTrue(consistencyUtils.isTargetVersion("-2"));
	}

	@Test
	void yesOrNoInAnyCase() {
		// Only a single y or n passes, in either case.
		assertTrue(consistencyUtils.checkStringIsYorN("y"));
		assertTrue(consistencyUtils.checkStringIsYorN("N"));
		assertFalse(consistencyUtils.checkStringIsYorN("yes"));
	}
}
