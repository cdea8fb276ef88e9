/*
 * Tests SpecializedCLIParamProcessor, whose option values live in static fields that the Process
 * methods set from a parsed CommandLine. setUp resets those fields and builds the full option set;
 * each test parses with the class's shared static parser and then checks the fields or the
 * returned result. The help test runs HelpProbe in a new JVM through ExitRun, because handling -h
 * exits the process.
 */
package com.norvoria.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvoria.ExitRun;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.Options;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * All values of the processor are static, so each test starts from the defaults.
 */
class SpecializedCLIParamProcessorTest {

	private SpecializedCLIParamProcessor p;
	private Options options;

	/**
	 * Parses args with the default options and handles -h as the tools do.
	 */
	public static class HelpProbe {
		/**
		 * "no help" is printed only if ProcessHelpOption returns; the help test asserts that it is
		 * absent, so -h must end the JVM first.
		 */
		public static void main(String[] args) throws Exception {
			SpecializedCLIParamProcessor p = new SpecializedCLIParamProcessor();
			Options o = p.InitializeOptions();
			p.LoadDefaultOptions(o);
			p.ProcessHelpOption(SpecializedCLIParamProcessor.parser.parse(o, args), o);
			System.out.println("no help");
		}
	}

	@BeforeEach
	void setUp() {
		// The defaults: only simulate, no commit, empty names, no filters, no host update and
		// priority -1 as unset.
		SpecializedCLIParamProcessor.SIMULATE = true;
		SpecializedCLIParamProcessor.COMMIT = false;
		SpecializedCLIParamProcessor.NAME = "";
		SpecializedCLIParamProcessor.F_NAME = "";
		SpecializedCLIParamProcessor.IS_FILTERS = false;
		SpecializedCLIParamProcessor.U_HOST = "";
		SpecializedCLIParamProcessor.U_PRIORITY = -1;
		p = new SpecializedCLIParamProcessor();
		options = p.LoadAllExecutableOptions(p.InitializeOptions(), true, false);
	}

	private CommandLine parse(String... args) throws Exception {
		return SpecializedCLIParamProcessor.parser.parse(options, args);
	}

	@Test
	void standardOptionsAreLeftToTheOtherParser() throws Exception {
		// -H, -C and --debug are in the option set, so the parse does not fail on them; -commit
		// sets COMMIT and clears SIMULATE.
		CommandLine line = parse("-H", "aehost", "-C", "100", "--debug", "2", "-commit");
		p.ProcessCommitOption(line);
		assertTrue(SpecializedCLIParamProcessor.COMMIT);
		assertFalse(SpecializedCLIParamProcessor.SIMULATE);
	}

	@Test
	void withoutCommitOnlySimulates() throws Exception {
		p.ProcessCommitOption(parse("-name", "JOB"));
		assertTrue(SpecializedCLIParamProcessor.SIMULATE);
		assertFalse(SpecializedCLIParamProcessor.COMMIT);
	}

	@Test
	void optionMissingItsArgumentIsRejected() {
		// -name is last and has no value, so the parse itself throws.
		assertThrows(MissingArgumentException.class, () -> parse("-commit", "-name"));
	}

	@Test
	void nameLosesQuotesAndOnlyFiltersSetIsFilters() throws Exception {
		// The surrounding single quotes are stripped; -name alone does not count as a filter, but
		// an f_ option sets IS_FILTERS.
		p.ProcessExecutableObjectFilterOptions(parse("-name", "'JOB.A'"));
		assertEquals("JOB.A", SpecializedCLIParamProcessor.NAME);
		assertFalse(SpecializedCLIParamProcessor.IS_FILTERS);
		p.ProcessExecutableObjectFilterOptions(parse("-f_name", "'J.*'"));
		assertEquals("J.*", SpecializedCLIParamProcessor.F_NAME);
		assertTrue(SpecializedCLIParamProcessor.IS_FILTERS);
		p.ProcessExecutableObjectFilterOptions(parse("-name", "X", "-f_active", "'Y'"));
		assertEquals("Y", SpecializedCLIParamProcessor.F_ACTIVE);
	}

	@Test
	void updatesNeedName() throws Exception {
		// An update without -name is refused.
		assertFalse(p.ProcessExecutableObjectUpdateOptions(parse("-u_priority", "5")));
	}

	@Test
	void updateValuesAreCheckedBeforeTheyAreKept() throws Exception {
		// A host update in the list form ['OLD','NEW'] and a numeric priority are accepted and
		// stored.
		CommandLine good = parse("-name", "JOB", "-u_host", "['OLD','NEW']", "-u_priority", "5");
		p.ProcessExecutableObjectFilterOptions(good);
		assertTrue(p.ProcessExecutableObjectUpdateOptions(good));
		assertEquals("['OLD','NEW']", SpecializedCLIParamProcessor.U_HOST);
		assertEquals(5, SpecializedCLIParamProcessor.U_PRIORITY);

		// Reset before the bad cases, so the asserts show that rejected values are never stored.
		SpecializedCLIParamProcessor.U_HOST = "";
		SpecializedCLIParamProcessor.U_PRIORITY = -1;
		// A bare host without the list form is rejected.
		assertFalse(p.ProcessExecutableObjectUpdateOptions(parse("-name", "JOB", "-u_host", "NEW")));
		assertEquals("", SpecializedCLIParamProcessor.U_HOST);
		// A priority that is not a number is rejected, and U_PRIORITY keeps -1.
		assertFalse(p.ProcessExecutableObjectUpdateOptions(parse("-name", "JOB", "-u_priority", "high")));
		assertEquals(-1, SpecializedCLIParamProcessor.U_PRIORITY);
	}

	@Test
	void helpPrintsParametersAndExits0() throws Exception {
		// The new JVM's class path holds the locations of HelpProbe, the processor and the
		// commons-cli classes; the standard option -H is given too and must not stop the help.
		ExitRun r = ExitRun.run(HelpProbe.class, new Class<?>[] { SpecializedCLIParamProcessor.class, CommandLine.class }, "-H", "aehost", "-h");
		assertEquals(0, r.code, r.output);
		assertTrue(r.output.contains("++ Parameters Are"), r.output);
		assertTrue(r.output.contains("-commit"), r.output);
		assertFalse(r.output.contains("no help"));
	}
}
