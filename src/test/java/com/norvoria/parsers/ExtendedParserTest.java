/*
 * Checks that ExtendedParser built with true drops unknown options and that one built with false
 * throws on them.
 */
package com.norvoria.parsers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.UnrecognizedOptionException;
import org.junit.jupiter.api.Test;

class ExtendedParserTest {

	/**
	 * Only -H/--hostname is defined, so -commit and -name count as unknown.
	 */
	private static Options options() {
		Options o = new Options();
		o.addOption("H", "hostname", true, "");
		return o;
	}

	@Test
	void unknownOptionsAreSkippedWhenAsked() throws Exception {
		// H takes h from the long form; -commit and -name are dropped, and JOB stays as the only
		// leftover argument.
		CommandLine line = new ExtendedParser(true).parse(options(), new String[] { "-commit", "--hostname", "h", "-name", "JOB" });
		assertEquals("h", line.getOptionValue("H"));
		assertArrayEquals(new String[] { "JOB" }, line.getArgs());
	}

	@Test
	void unknownOptionsFailOtherwise() {
		assertThrows(UnrecognizedOptionException.class, () -> new ExtendedParser(false).parse(options(), new String[] { "-commit" }));
	}
}
