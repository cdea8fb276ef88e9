package com.norvoria.std.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.norvoria.AECredentials;
import com.norvoria.ConnectionManager;
import com.norvoria.ExitRun;
import com.norvoria.filters.NameFilter;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.standin.StandIn;
import com.norvoria.std.StdCodes;
import com.uc4.api.SearchResultItem;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.OpenObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Object selection of the tools in client 0 of the stand-in: the names of an object list, searched
 * without folders in the whole tree or below a folder found by name, then filtered by name.
 */
class FilterUtilsTest {

	/**
	 * One server, connection and broker serve every test; start opens them and stop closes them.
	 */
	private static StandIn server;
	private static Connection conn;
	private static ObjectBroker broker;

	/**
	 * Searches the names given after the port below the root folder NO.SUCH.FOLDER, as a tool run
	 * does, so the exit code can be seen.
	 */
	public static class Probe {
		public static void main(String[] args) throws IOException {
			// args[0] is the server's port, and the credentials match those start uses for client
			// 0.
			ObjectBroker b = new ObjectBroker(ConnectionManager.connectToClient(new AECredentials("localhost", args[0], 0, "UC", "UC", "UC", 'E')), false);
			// With no folder of this name, the process ends with the folder error code before the
			// next line.
			FilterUtils.convertListToObjects(new ArrayList<SearchResultItem>(), new String[] { "SCRI.*" }, "NO.SUCH.FOLDER", b);
			System.out.println("no exit");
		}
	}

	@BeforeAll
	static void start() throws IOException {
		server = StandIn.start(0);
		conn = ConnectionManager.connectToClient(new AECredentials("localhost", Integer.toString(server.getPort()), 0, "UC", "UC", "UC", 'E'));
		broker = new ObjectBroker(conn, false);
	}

	@AfterAll
	static void stop() throws IOException {
		// The connection is closed before the server it talks to.
		conn.close();
		server.close();
	}

	private static List<String> names(List<SearchResultItem> items) {
		List<String> names = new ArrayList<String>();
		for (SearchResultItem item : items) {
			names.add(item.getName());
		}
		return names;
	}

	@Test
	void objectsOfAListFileAreFoundWithoutFoldersAndFilteredByName(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("objects.txt");
		// Entries are split on newlines and on the given separator: three lines give four
		// patterns.
		Files.write(file, "JOBP.*\nSCRI.*,VARA.SETTINGS\nMAINT*\n".getBytes());
		String[] list = FilterUtils.getArrayFromList(file.toString(), ",");

		// MAINT* only matches the folder MAINTENANCE, and folders are left out
		List<SearchResultItem> found = FilterUtils.convertListToObjects(new ArrayList<SearchResultItem>(), list, "", broker);
		assertEquals(List.of("JOBP.NIGHTLY", "JOBP.IF.WEEKDAY", "JOBP.EACH.FILE", "SCRI.CLEANUP", "SCRI.TEMP.PURGE", "VARA.SETTINGS"), names(found));
		// The folder name is found regardless of case: "maintenance" finds /MAINTENANCE.
		List<SearchResultItem> inFolder = FilterUtils.convertListToObjects(new ArrayList<SearchResultItem>(), list, "maintenance", broker);
		assertEquals(List.of("SCRI.TEMP.PURGE"), names(inFolder));
		assertEquals("/MAINTENANCE", inFolder.get(0).getFolder());

		// workflows of every kind and scripts are filtered by name; a variable is not a supported type
		List<String> matching = new ArrayList<String>();
		for (SearchResultItem item : found) {
			OpenObject open = new OpenObject(new UC4ObjectName(item.getName()));
			conn.sendRequestAndWait(open);
			if (new NameFilter(open.getUC4Object(), ".*\\.(IF|EACH|TEMP)\\..*|VARA\\..*").isPatternMatch()) {
				matching.add(item.getName());
			}
		}
		assertEquals(List.of("JOBP.IF.WEEKDAY", "JOBP.EACH.FILE", "SCRI.TEMP.PURGE"), matching);
	}

	@Test
	void anEmptyListOrAnUnknownFolderEndTheRunWithTheirCodes(@TempDir Path dir) throws Exception {
		Path empty = dir.resolve("empty.txt");
		Files.write(empty, "\n\n".getBytes());
		// With SystemExitOK false, the exit code lands in SystemExitHandler.LASTEXITCODE and the
		// test keeps running; the finally block restores it so other runs exit as a tool does.
		FilterUtils.SystemExitOK = false;
		try {
			// A string of only separators and blanks, and a file of only empty lines, both give no
			// entries.
			for (String list : new String[] { " ; ;", empty.toString() }) {
				// -1 is no exit code, so the next assertion proves this entry set it anew.
				SystemExitHandler.LASTEXITCODE = -1;
				assertEquals(0, FilterUtils.getArrayFromList(list, ";").length);
				assertEquals(StdCodes.RETURNCODEPARAMERROR, SystemExitHandler.LASTEXITCODE, list);
			}
		} finally {
			FilterUtils.SystemExitOK = true;
		}

		// Confirms the folder is absent before the Probe run depends on that.
		assertNull(broker.folders.getFolderByName("NO.SUCH.FOLDER"));
		// The unknown folder ends the process, so this call runs in its own process and is judged
		// by its exit code.
		ExitRun r = ExitRun.run(Probe.class, new Class<?>[] { FilterUtils.class }, new String[] { "com/uc4/translate/uc.msl" }, Integer.toString(server.getPort()));
		// POSIX keeps the low 8 bits of an exit code: 990 arrives as 222
		assertEquals(StdCodes.RETURNCODEFOLDERDOESNOTEXISTERROR & 0xFF, r.code & 0xFF, r.output);
		assertFalse(r.output.contains("no exit"), r.output);
	}
}
