/*
 * Each test captures System.out in a fresh buffer and points ProcessStandardCLI's default config
 * file name at a missing file in a temp directory. Both are static state, so tearDown restores
 * them after every test. A run is started either through -F and a config file or through options
 * built by options. Its listing is then checked against the StandIn data with
 * DemoProgramTest.assertListing. The version test starts a second StandIn from edited data so that
 * the engine reports an older version.
 */
package com.norvoria.specifics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvoria.ExitRun;
import com.norvoria.DemoProgramTest;
import com.norvoria.cli.ProcessStandardCLI;
import com.norvoria.standin.StandIn;
import com.norvoria.standin.StandInData;
import com.norvoria.std.StdCodes;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.cli.CommandLine;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/**
 * Runs the tool from its main against the stand-in. Paths that end in System.exit run in a child
 * JVM (ExitRun); there only the low 8 bits of the exit code arrive.
 */
class GoRunCommandTest {

	private static StandIn standIn;

	@TempDir
	Path dir;

	private PrintStream stdout;
	/**
	 * JUnit creates a new instance for each test method, so each test gets an empty buffer.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeAll
	static void start() throws Exception {
		standIn = StandIn.start(0);
	}

	@AfterAll
	static void stop() throws Exception {
		standIn.close();
	}

	@BeforeEach
	void setUp() {
		// no connection.config of the working directory may leak into the tests
		ProcessStandardCLI.DEFAULT_CONFIG_FILENAME = dir.resolve("absent.config").toString();
		stdout = System.out;
		// Autoflush is on, so everything printed is already in the buffer when the test reads it.
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void tearDown() {
		System.setOut(stdout);
		ProcessStandardCLI.DEFAULT_CONFIG_FILENAME = "connection.config";
	}

	@Test
	void configFileRunPrintsClientsAndPermissionsOfAllAgents() throws Exception {
		Path config = dir.resolve("connection.config");
		// The [AE] section gives host, port, client, login, department and password; the trailing
		// empty string ends the file with a newline.
		Files.write(config, String.join("\n", "[AE]", "AE_IP_ADR=localhost", "AE_PRIMARY_PORT=" + standIn.getPort(), "AE_CLIENT=0",
				"AE_LOGIN=UC", "AE_DEPT=UC", "AE_PASSWORD=UC", "").getBytes());
		// -F is the only option, so every connection setting comes from the file.
		GoRunCommand.main(new String[] { "-F", config.toString() });
		DemoProgramTest.assertListing(standIn.data(), out.toString());
	}

	@Test
	void debug3PrintsServerProcessesAndDatabaseInfo() throws Exception {
		GoRunCommand.main(options(standIn, "--debug", "3"));
		String text = out.toString();
		StandInData data = standIn.data();
		// Every server element of the data must appear in the process list with its host, name,
		// port, type and version.
		for (Element server : StandInData.children(StandInData.child(data.root(), "servers"), "server")) {
			assertTrue(text.contains("| AE Processes: [Hostname: " + server.getAttribute("host") + " | IP: "), text);
			assertTrue(text.contains("| Name: " + server.getAttribute("name") + " | Port: " + server.getAttribute("port") + " | Type: "
					+ server.getAttribute("type") + " | Version: " + server.getAttribute("version") + "]"), text);
		}
		Element db = StandInData.child(data.root(), "database");
		assertTrue(text.contains("| DB:  [Type: " + db.getAttribute("dbmsName") + " | DBServerVersion: " + db.getAttribute("dbmsVersion") + " | DBName: " + db.getAttribute("dbName")), text);
		// At this level the messages in each direction are printed too.
		assertTrue(text.contains("Message Sent to server:") && text.contains("Message Received from server:"), text);
		DemoProgramTest.assertListing(data, text);
	}

	/**
	 * An engine older than StandardVersion's minimum (11.1.0) ends with 997, of which 229 (997 mod
	 * 256) arrives; --skip lets the same run through.
	 */
	@Test
	void olderEngineExits997UnlessSkipped() throws Exception {
		Path data = dir.resolve("old-engine.xml");
		String xml = new String(Files.readAllBytes(Paths.get("stubs/standin-data.xml")), "UTF-8");
		// The named group keeps everything up to the opening quote of the first version attribute
		// in the standin element, and only the value after it is replaced.
		Files.write(data, xml.replaceFirst("(?<head><standin [^>]*version=\")[^\"]*", "${head}10.0.3+hf.2.build.1204").getBytes("UTF-8"));
		// The older StandIn is closed when the block ends, whatever happens inside it.
		try (StandIn old = StandIn.start(0, data)) {
			// This run goes to a child JVM because it ends in System.exit, which would otherwise
			// stop the test JVM.
			ExitRun r = ExitRun.run(GoRunCommand.class, new Class<?>[] { CommandLine.class }, new String[] { "com/uc4/translate/uc.msl" }, options(old));
			assertEquals(StdCodes.RETURNCODE_AEVERSION_ISSUE & 0xFF, r.code, r.output);
			assertTrue(r.output.contains("Incompatible Version. Minimum AE Version: 11.1.0"), r.output);

			// Run in this JVM, since with --skip the run goes on to print the listing instead of
			// exiting.
			GoRunCommand.main(options(old, "--skip"));
			DemoProgramTest.assertListing(old.data(), out.toString());
		}
	}

	/**
	 * Builds the connection options for the given StandIn, with client 0 and UC for login,
	 * department and password, and appends any extra options after them.
	 */
	private static String[] options(StandIn s, String... more) {
		String[] base = { "-H", "localhost", "-P", String.valueOf(s.getPort()), "-C", "0", "-L", "UC", "-D", "UC", "-W", "UC" };
		String[] r = new String[base.length + more.length];
		System.arraycopy(base, 0, r, 0, base.length);
		System.arraycopy(more, 0, r, base.length, more.length);
		return r;
	}
}
