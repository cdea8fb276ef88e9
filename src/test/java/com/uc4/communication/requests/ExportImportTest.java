package com.uc4.communication.requests;

import static com.uc4.communication.StandInConnections.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.SAXException;

import com.uc4.api.ITransportable;
import com.uc4.api.SearchResultItem;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.VersionControlListItem;
import com.uc4.api.objects.IFolder;
import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.communication.Connection;
import com.uc4.communication.StandInConnections;

/**
 * Export, import and transport against the stand-in: objects exported from client 0 are imported
 * into client 100 and put into its transport case; versions and key packages.
 */
class ExportImportTest {

	/**
	 * Started in start and closed in stop; every test talks to this same instance.
	 */
	private static StandInConnections server;
	/**
	 * Session in client 0: exports, version lists, agent and company keys come from here.
	 */
	private static Connection system;
	/**
	 * Session in client 100: imports land here, and its transport case is read and cleared through
	 * it.
	 */
	private static Connection production;

	/**
	 * JUnit gives each test a fresh temporary directory for export files and removes it
	 * afterwards.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void start() throws IOException {
		server = StandInConnections.start();
		system = server.login(0, "UC", "UC", "UC");
		production = server.login(100, "OPERATOR", "OPS", "secret");
	}

	@AfterAll
	static void stop() throws IOException {
		server.close();
	}

	/**
	 * Reads the folder tree anew on each call, so the root reflects the server's state at that
	 * moment.
	 */
	private static IFolder root(Connection con) throws IOException {
		return send(con, new FolderTree()).root();
	}

	/**
	 * String.split drops trailing empty strings, so a log ending in a newline gives no empty last
	 * line.
	 */
	private static List<String> lines(String log) {
		return Arrays.asList(log.split("\n"));
	}

	/** @return the idnrs of the objects in the transport case of client 100, as FolderList lists them */
	private static List<String> transportCase() throws IOException {
		List<String> idnrs = new ArrayList<>();
		// The transport folder comes from a fresh FolderTree and is then listed, so the ids appear
		// in the order the server lists them.
		send(production, new FolderList(send(production, new FolderTree()).getTransportFolder())).forEach(item -> idnrs.add(item.getId()));
		return idnrs;
	}

	@Test
	void objectsExportedWithReferencesAreImportedElsewhereAndTransported() throws Exception {
		File file = dir.resolve("nightly.xml").toFile();
		// Exporting with references writes the workflow together with the objects it refers to,
		// one log line each, into a single file.
		ExportWithReferences export = send(system, new ExportWithReferences(new UC4ObjectName("JOBP.NIGHTLY"), file));
		assertNull(export.getMessageBox());
		assertTrue(export.wasSuccessful());
		assertEquals(List.of("Object 'JOBP.NIGHTLY' (JOBP) exported.", "Object 'JOBS.UNIX.BACKUP' (JOBS_UNIX) exported.",
				"Object 'LOGIN.UNIX' (LOGIN) exported.", "Object 'TZ.CET' (TZ) exported."), lines(export.getExportMessages()));

		IFolder root = root(production);
		// The third argument decides overwriting: false in the first two imports and true in the
		// third, which turns the second import's "exists already" refusal into "replaced".
		ImportObject imp = send(production, new ImportObject(file, root, false, false));
		// One log line per object in the file, four in all, matching the export log above.
		assertEquals(4, lines(imp.getImportMessages()).size());
		assertEquals("Object 'JOBP.NIGHTLY' (JOBP) imported.", lines(imp.getImportMessages()).get(0));
		// a second import leaves the objects as they are unless overwriting is asked for
		imp = send(production, new ImportObject(file, root, false, false));
		assertEquals("Object 'JOBP.NIGHTLY' not imported: it exists already.", lines(imp.getImportMessages()).get(0));
		imp = send(production, new ImportObject(file, root, true, false));
		assertEquals("Object 'JOBP.NIGHTLY' (JOBP) replaced.", lines(imp.getImportMessages()).get(0));

		// A wildcard name with all object types selected finds every object ending in .NIGHTLY,
		// whatever its type.
		SearchObject search = new SearchObject();
		search.setName("*.NIGHTLY");
		search.selectAllObjectTypes();
		send(production, search);
		List<String> found = new ArrayList<>();
		List<SearchResultItem> items = new ArrayList<>();
		search.resultIterator().forEachRemaining(item -> {
			found.add(item.getName() + " " + item.getObjectType() + " " + item.getFolder());
			items.add(item);
		});
		// Both hits lie in "/" because the import targeted the root folder; index 1 is the
		// workflow in the order asserted here.
		assertEquals(List.of("SLO.NIGHTLY SLO /", "JOBP.NIGHTLY JOBP /"), found);
		String workflow = items.get(1).getId();
		assertNotEquals("1104", workflow);

		// Both search hits go into the transport case, which then lists them in search order;
		// clearing it leaves nothing.
		send(production, new TransportObject(items.iterator()));
		assertEquals(List.of(items.get(0).getId(), workflow), transportCase());
		send(production, new ClearTransportCase());
		assertEquals(List.of(), transportCase());
	}

	@Test
	void anExportKeptInMemoryIsImportedWhole() throws Exception {
		// With a null file the export stays in memory, and getImportRequest builds the import from
		// it; the import log follows the order of the names array.
		ExportObject export = send(system, new ExportObject(new UC4ObjectName[] { new UC4ObjectName("SCRI.CLEANUP"), new UC4ObjectName("CALL.BACKUP.FAILED") }, null));
		ImportObject imp = send(production, export.getImportRequest(root(production), false, false));
		assertEquals(List.of("Object 'SCRI.CLEANUP' (SCRI) imported.", "Object 'CALL.BACKUP.FAILED' (CALL) imported."), lines(imp.getImportMessages()));
	}

	@Test
	void versionsAndKeyPackagesComeFromTheData() throws IOException {
		VersionControlList versions = send(system, new VersionControlList(new UC4ObjectName("JOBS.UNIX.BACKUP")));
		assertEquals(1, versions.size());
		VersionControlListItem first = versions.iterator().next();
		// Every field is compared as a string, so the int version number goes through
		// String.valueOf.
		assertEquals(List.of("1190", "JOBS.UNIX.BACKUP", "UC/UC", "2024-03-02", "Nightly backup", "JOBS", "1"),
				List.of(first.getId(), first.getSavedName().getName(), first.getModifiedBy().getName(), first.getModifiedDate().getDate(),
						first.getTitle(), first.getObjectType(), String.valueOf(first.getVersionNumber())));

		List<AgentListItem> agents = new ArrayList<>();
		// Collects every agent of client 0; the batch export gives one key per agent name.
		send(system, new AgentList()).iterator().forEachRemaining(agents::add);
		ExportAuthenticationPackage packages = send(system, new ExportAuthenticationPackage(agents));
		String unix = packages.getAgentKey("UNIX01");
		assertFalse(unix.isEmpty());
		assertNotEquals(unix, packages.getAgentKey("WIN01"));
		// The single-agent export of the first listed agent must equal UNIX01's batch key, so this
		// check expects UNIX01 to be listed first.
		assertEquals(unix, send(system, new ExportAuthenticationPackage(agents.get(0))).getKey());
		assertFalse(send(system, new ExportCompanyKey()).getKey().isEmpty());
	}

	@Test
	void importsOfWhatIsNoExportAreRefused() throws Exception {
		Path text = Files.writeString(dir.resolve("notes.txt"), "not an export");
		// The constructor parses the file itself, so non-XML text fails with SAXException before
		// anything is sent; no folder is needed for that.
		SAXException parse = assertThrows(SAXException.class, () -> new ImportObject(text.toFile(), null, false, false));
		assertTrue(parse.getMessage().contains("Content is not allowed in prolog"), parse.getMessage());

		Path other = Files.writeString(dir.resolve("other.xml"), "<settings><value>1</value></settings>");
		// Well-formed XML that is no export gets past the constructor, and the server refuses it
		// with a message naming its root element.
		ImportObject imp = send(system, new ImportObject(other.toFile(), root(system), false, false));
		assertEquals(4007180, imp.getMessageBox().getNumber());
		assertTrue(imp.getMessageBox().getText().contains("'settings'"), imp.getMessageBox().getText());
	}

	@Test
	void unknownOrWrongTargetsAreRefused() throws IOException {
		File file = dir.resolve("missing.xml").toFile();
		// An unknown name makes the export fail on the server with 4006960, the same number the
		// version list gives, and no file is written.
		ExportObject export = send(system, new ExportObject(new UC4ObjectName("NO.SUCH.OBJECT"), file));
		assertEquals(4006960, export.getMessageBox().getNumber());
		assertFalse(file.exists());
		assertEquals(4006960, send(system, new VersionControlList(new UC4ObjectName("NO.SUCH.OBJECT"))).getMessageBox().getNumber());

		// A FOLD item built by hand, with an empty folder id; TransportObject refuses it in its
		// constructor, before any request.
		ITransportable folder = new ITransportable() {
			public String getId() {
				return "1000";
			}

			public String getName() {
				return "0000";
			}

			public String getObjectType() {
				return "FOLD";
			}

			public String getFolderID() {
				return "";
			}
		};
		assertThrows(IllegalArgumentException.class, () -> new TransportObject(folder));
		// the transport case is cleared in the other clients only, and keys are exported from client 0 only
		assertThrows(IllegalStateException.class, () -> system.sendRequestAndWait(new ClearTransportCase()));
		assertThrows(SecurityException.class, () -> production.sendRequestAndWait(new ExportCompanyKey()));
	}
}
