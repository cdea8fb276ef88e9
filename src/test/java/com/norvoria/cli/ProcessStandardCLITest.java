/*
 * Tests how processStdCredentials turns an argument array into an AuthOptionsHolder, taking
 * credentials from command options, a key=value config file or a named connection of an XML file.
 * setUp turns off real exits, so an exit path returns null and leaves its code in
 * SystemExitHandler.LASTEXITCODE. It also points the default config file at a path that does not
 * exist and captures standard output. tearDown puts the static settings and System.out back for
 * later tests. The tests cover which source wins, the reset of static state between calls, and the
 * exit codes 0, 998, 999 and 1000.
 */
package com.norvoria.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvoria.AECredentials;
import com.norvoria.std.utils.SystemExitHandler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Exits are observed through SystemExitHandler: with SystemExitOK false the code is kept and the
 * call returns null.
 */
class ProcessStandardCLITest {

	@TempDir
	Path dir;

	private PrintStream stdout;
	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void setUp() {
		// Without this, an exit path would end the test JVM instead of returning null.
		ProcessStandardCLI.SystemExitOK = false;
		// no connection.config of the working directory may leak into the tests
		ProcessStandardCLI.DEFAULT_CONFIG_FILENAME = dir.resolve("absent.config").toString();
		// No exit code is -1, so a test can assert that no exit happened, as
		// toolHelpNeedsNoCredentials does.
		SystemExitHandler.LASTEXITCODE = -1;
		stdout = System.out;
		// The autoflush stream makes every printed message visible in out by the time a test
		// asserts on it.
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void tearDown() {
		System.setOut(stdout);
		ProcessStandardCLI.SystemExitOK = true;
		// These fields are static, so they must be restored or they would leak into other test
		// classes.
		ProcessStandardCLI.DEFAULT_CONFIG_FILENAME = "connection.config";
	}

	@Test
	void credentialsFromOptionsLeaveToolOptionsAlone() throws Exception {
		// Tool options such as -commit and -name are mixed in, and the standard parse must pass
		// over them; --skip sets getSkipVersion and --debug 2 lands in the static DEBUG.
		String[] args = { "-H", "aehost", "--port", "2217,2218", "-C", "100", "-L", "USER", "-D", "DEPT", "-W", "pw", "-commit", "-name", "JOB1", "--skip", "--debug", "2" };
		AuthOptionsHolder std = ProcessStandardCLI.processStdCredentials(args);
		AECredentials c = std.getCreds();
		assertEquals("aehost", c.getHost());
		assertEquals("2217,2218", c.getPorts());
		assertEquals(100, c.getClient());
		assertEquals("USER", c.getLogin());
		assertEquals("DEPT", c.getDepartment());
		assertEquals("pw", c.getPassword());
		assertTrue(std.getSkipVersion());
		assertEquals(2, ProcessStandardCLI.DEBUG);
	}

	@Test
	void repeatedCallsStartFromScratch() throws Exception {
		String[] base = { "-H", "h", "-P", "1", "-C", "0", "-L", "U", "-D", "D", "-W", "p" };
		// The first call sets DEBUG to 3; the second call has no --debug and must see DEBUG 0 and
		// skip false, so each call starts from defaults.
		ProcessStandardCLI.processStdCredentials(concat(base, "--debug", "3"));
		AuthOptionsHolder again = ProcessStandardCLI.processStdCredentials(base);
		assertEquals(0, ProcessStandardCLI.DEBUG);
		assertEquals(false, again.getSkipVersion());
	}

	@Test
	void configFileGivesValuesOptionsOverride() throws Exception {
		Path file = dir.resolve("my.config");
		// The file has a comment line, a section header and spaces around '='; the password "a=b"
		// shows that only the first '=' splits key from value. -L then overrides AE_LOGIN.
		Files.write(file, String.join("\n", "# connection", "[AE]", "AE_IP_ADR = cfghost", "AE_PRIMARY_PORT=2217", "AE_CLIENT=200",
				"AE_LOGIN=CFGUSER", "AE_DEPT=CFGDEPT", "AE_PASSWORD=a=b", "").getBytes());
		AECredentials c = ProcessStandardCLI.processStdCredentials(new String[] { "-F", file.toString(), "-L", "OTHER" }).getCreds();
		assertEquals("cfghost", c.getHost());
		assertEquals("2217", c.getPorts());
		assertEquals(200, c.getClient());
		assertEquals("OTHER", c.getLogin());
		assertEquals("a=b", c.getPassword());
	}

	@Test
	void xmlConnectionChosenByName() throws Exception {
		Path xml = dir.resolve("conn.xml");
		// Two connections; -N picks the one whose name attribute matches, here B with the ports
		// "2,3".
		Files.write(xml, ("<connections><connection name=\"A\"><AE_IP_ADR>hosta</AE_IP_ADR><AE_PRIMARY_PORT>1</AE_PRIMARY_PORT></connection>"
				+ "<connection name=\"B\"><AE_IP_ADR>hostb</AE_IP_ADR><AE_PRIMARY_PORT>2,3</AE_PRIMARY_PORT></connection></connections>").getBytes());
		AECredentials c = ProcessStandardCLI.processStdCredentials(new String[] { "-X", xml.toString(), "-N", "B", "-C", "1", "-L", "U", "-D", "D", "-W", "p" }).getCreds();
		assertEquals("hostb", c.getHost());
		assertEquals("2,3", c.getPorts());
		// No connection is named C, so the call exits with 1000.
		assertNull(ProcessStandardCLI.processStdCredentials(new String[] { "-X", xml.toString(), "-N", "C" }));
		assertEquals(1000, SystemExitHandler.LASTEXITCODE);
	}

	@Test
	void namedConfigFileNotFoundExits998() throws Exception {
		// An explicitly named config file that is missing exits with 998.
		assertNull(ProcessStandardCLI.processStdCredentials(new String[] { "-F", dir.resolve("none.config").toString() }));
		assertEquals(998, SystemExitHandler.LASTEXITCODE);
	}

	@Test
	void missingCredentialsExit999AndAreNamed() throws Exception {
		// The department and password are missing, so the call exits with 999, and each missing
		// option is printed with its config key.
		assertNull(ProcessStandardCLI.processStdCredentials(new String[] { "-H", "h", "-P", "1", "-C", "0", "-L", "U" }));
		assertEquals(999, SystemExitHandler.LASTEXITCODE);
		assertTrue(out.toString().contains("-D (AE_DEPT), -W (AE_PASSWORD)"), out.toString());
	}

	@Test
	void helpListsOptionsAndConfigKeysThenExits0() throws Exception {
		// --help prints both the option names and the config keys, then exits with 0.
		assertNull(ProcessStandardCLI.processStdCredentials(new String[] { "--help" }));
		assertEquals(0, SystemExitHandler.LASTEXITCODE);
		assertTrue(out.toString().contains("--hostname"));
		assertTrue(out.toString().contains("AE_PRIMARY_PORT"));
	}

	@Test
	void toolHelpNeedsNoCredentials() throws Exception {
		// -h is left to the tool: a holder comes back with null credentials and no exit, so
		// LASTEXITCODE stays -1.
		AuthOptionsHolder std = ProcessStandardCLI.processStdCredentials(new String[] { "-h" });
		assertNull(std.getCreds());
		assertEquals(-1, SystemExitHandler.LASTEXITCODE);
	}

	@Test
	void versionPrintedThenExits0() throws Exception {
		assertNull(ProcessStandardCLI.processStdCredentials(new String[] { "-version" }));
		assertEquals(0, SystemExitHandler.LASTEXITCODE);
		assertTrue(out.toString().contains("Version: "));
	}

	@Test
	void optionWithoutArgumentExits1000() throws Exception {
		// -H is the last argument and has no value.
		assertNull(ProcessStandardCLI.processStdCredentials(new String[] { "-L", "U", "-H" }));
		assertEquals(1000, SystemExitHandler.LASTEXITCODE);
		assertTrue(out.toString().contains("Missing argument"), out.toString());
	}

	@Test
	void debugLevelAbove3Exits1000() throws Exception {
		// Debug levels up to 3 are accepted (another test uses 3), so 4 is rejected.
		assertNull(ProcessStandardCLI.processStdCredentials(new String[] { "--debug", "4" }));
		assertEquals(1000, SystemExitHandler.LASTEXITCODE);
	}

	@Test
	void portsMustBeNumbersExits1000() throws Exception {
		// Every comma-separated port must be a number; "x" makes the call exit with 1000.
		assertNull(ProcessStandardCLI.processStdCredentials(new String[] { "-H", "h", "-P", "2217,x", "-C", "0", "-L", "U", "-D", "D", "-W", "p" }));
		assertEquals(1000, SystemExitHandler.LASTEXITCODE);
	}

	private static String[] concat(String[] a, String... b) {
		String[] r = new String[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
