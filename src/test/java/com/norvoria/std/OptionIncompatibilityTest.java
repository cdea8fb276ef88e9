/*
 * Checks OptionIncompatibility against a command line parsed by Apache Commons CLI. Each test runs
 * Probe through ExitRun with chosen arguments and reads back its exit code and printed output.
 * With one option of the set a, b, c, the run ends normally after printing compatible. With two of
 * them, it ends with the parameter error code and a message naming both options.
 */
package com.norvoria.std;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvoria.ExitRun;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;
import org.junit.jupiter.api.Test;

class OptionIncompatibilityTest {

	/**
	 * Builds the check for the options of args among the incompatible set a, b, c.
	 */
	public static class Probe {
		public static void main(String[] args) throws Exception {
			Options o = new Options();
			o.addOption("a", false, "");
			o.addOption("b", false, "");
			o.addOption("c", false, "");
			// x lies outside the set, so the first test shows that an unrelated option does not
			// count toward a clash.
			o.addOption("x", false, "");
			CommandLine line = new DefaultParser().parse(o, args);
			new OptionIncompatibility(line, new ArrayList<String>(Arrays.asList("a", "b", "c")));
			System.out.println("compatible");
		}
	}

	@Test
	void oneOptionOfTheSetPasses() throws Exception {
		ExitRun r = ExitRun.run(Probe.class, new Class<?>[] { OptionIncompatibility.class, CommandLine.class }, "-b", "-x");
		assertEquals(0, r.code, r.output);
		assertTrue(r.output.contains("compatible"));
	}

	@Test
	void twoOptionsOfTheSetExit1000NamingBoth() throws Exception {
		ExitRun r = ExitRun.run(Probe.class, new Class<?>[] { OptionIncompatibility.class, CommandLine.class }, "-a", "-c");
		// POSIX keeps the low 8 bits of an exit code: 1000 arrives as 232
		assertEquals(StdCodes.RETURNCODEPARAMERROR & 0xFF, r.code & 0xFF, r.output);
		assertTrue(r.output.contains("Incompatible Options Used: "), r.output);
		assertTrue(r.output.contains("-a") && r.output.contains("-c"), r.output);
	}
}
