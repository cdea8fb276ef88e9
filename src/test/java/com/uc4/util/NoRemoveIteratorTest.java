/*
 * Checks that NoRemoveIterator passes next through from the wrapped iterator, refuses remove and
 * leaves the list as it was.
 */
package com.uc4.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class NoRemoveIteratorTest {

	@Test
	void removeIsRefusedAndTheListKept() {
		List<String> list = new ArrayList<>(Arrays.asList("a", "b"));
		Iterator<String> it = new NoRemoveIterator<>(list.iterator());
		assertEquals("a", it.next());
		// ArrayList's own iterator would allow remove after next, so the exception comes from the
		// wrapper.
		assertThrows(UnsupportedOperationException.class, it::remove);
		assertEquals(Arrays.asList("a", "b"), list);
	}
}
