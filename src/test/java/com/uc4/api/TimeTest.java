/*
 * Checks Time, which parses a time of day with or without seconds and with or without colons,
 * writes it back in the form it read, and compares times by seconds since midnight.
 */
package com.uc4.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TimeTest {

	@Test
	void writesBackTheFormItRead() {
		assertEquals("", new Time("").toString());
		// The hour is padded to two digits on output, so 7:05 comes back as 07:05.
		assertEquals("07:05", new Time("7:05").toString());
		assertEquals("23:59", new Time("23:59").toString());
		assertEquals("12:30:15", new Time("12:30:15").toString());
		// the colon-free form some fields are stored in
		assertEquals("12:30", new Time("1230").toString());
		assertEquals("12:30:15", new Time("123015").toString());
		assertTrue(Time.now().toString().matches("\\d\\d:\\d\\d"));
	}

	@Test
	void rejectsWhatIsNoTime() {
		// Each input breaks one rule: hour 24, minute or second 60, too few or too many parts,
		// letters, an empty part, or five digits without colons.
		for (String bad : new String[] { "24:00", "12:60", "12:00:60", "12", "1:2:3:4", "ab:cd", "12:", "12345" }) {
			assertThrows(IllegalArgumentException.class, () -> new Time(bad), bad);
		}
	}

	@Test
	void afterComparesSecondsOfTheDay() {
		assertTrue(new Time("12:00:01").after(new Time("12:00")));
		// 12:00 and 12:00:00 are both 43200 seconds, and after is strict, so equal times give
		// false.
		assertFalse(new Time("12:00").after(new Time("12:00:00")));
		assertFalse(new Time("08:00").after(new Time("09:00")));
		// an empty time counts as midnight
		assertTrue(new Time("00:01").after(new Time("")));
		assertFalse(new Time("").after(new Time("00:00")));
	}

	@Test
	void cloneKeepsTheForm() {
		assertEquals("12:30:15", new Time("12:30:15").clone().toString());
		assertEquals("", new Time("").clone().toString());
	}
}
