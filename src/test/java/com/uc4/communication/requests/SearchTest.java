/*
 * Runs object searches in client 0 and reference lookups in client 100 against a server started
 * once for the class, and checks the names each request yields. The server and both connections
 * are static and shared by every test: start opens them before any test, and stop closes the
 * server after the last one. The first test reuses one SearchObject across several sends, so each
 * step changes some criteria and keeps the rest from the step before. The second test checks
 * arguments refused before anything is sent, then server refusals that come back as a message box
 * with no results.
 */
package com.uc4.communication.requests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.uc4.api.DateTime;
import com.uc4.api.QuickSearchItem;
import com.uc4.api.SearchResultItem;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.Connection;
import com.uc4.communication.StandInConnections;

/**
 * Searching the objects of client 0 of the stand-in: SearchObject with its filters, QuickSearch,
 * FindReferencedObjects and SearchIndex.
 */
class SearchTest {

	private static StandInConnections server;
	private static Connection con;
	/** FindReferencedObjects is not allowed in client 0. */
	private static Connection ops;

	@BeforeAll
	static void start() throws IOException {
		server = StandInConnections.start();
		con = server.login(0, "UC", "UC", "UC");
		ops = server.login(100, "OPERATOR", "OPS", "secret");
	}

	@AfterAll
	static void stop() throws IOException {
		server.close();
	}

	/**
	 * Consumes the iterator it is given, which is why the test calls resultIterator again whenever
	 * it wants the first item.
	 */
	private static List<String> names(Iterator<SearchResultItem> it) {
		List<String> names = new ArrayList<>();
		it.forEachRemaining(item -> names.add(item.getName()));
		return names;
	}

	@Test
	void searchesFindTheObjectsByNameTypeDateAndUse() throws Exception {
		SearchObject search = new SearchObject();
		// The pattern is lower case, yet the expected hits are upper-case names, so the name match
		// ignores case.
		search.setName("jobp.*");
		search.unselectAllObjectTypes();
		search.setTypeJOBP(true);
		con.sendRequestAndWait(search);
		assertEquals(List.of("JOBP.NIGHTLY", "JOBP.IF.WEEKDAY", "JOBP.EACH.FILE"), names(search.resultIterator()));
		SearchResultItem nightly = search.resultIterator().next();
		assertEquals("JOBP", nightly.getObjectType());
		assertEquals("/", nightly.getFolder());
		assertEquals("Nightly processing", nightly.getTitle());

		search.setName("*BACKUP*");
		// setTypeExecuteable replaces the JOBP-only choice of the step before, so a CALL object
		// now appears beside the job.
		search.setTypeExecuteable();
		con.sendRequestAndWait(search);
		assertEquals(List.of("JOBS.UNIX.BACKUP", "CALL.BACKUP.FAILED"), names(search.resultIterator()));

		search.selectAllObjectTypes();
		search.setName("*");
		// Only one object's modification date falls inside this window, and the date read back
		// below lies within it.
		search.setDateSelectionModified(new DateTime("2024-03-01 00:00"), new DateTime("2024-12-31 23:59"));
		con.sendRequestAndWait(search);
		assertEquals(List.of("JOBS.UNIX.BACKUP"), names(search.resultIterator()));
		assertEquals("2024-03-02", search.resultIterator().next().getModified().getDate());

		// The date window stays on the reused SearchObject, so it must be cleared here or it would
		// also restrict the use search.
		search.setNoDateSelection();
		search.setName("LOGIN.UNIX");
		search.setSearchUseOfObjects(true);
		con.sendRequestAndWait(search);
		assertEquals(List.of("JOBS.UNIX.BACKUP", "JOBF.COPY.REPORTS"), names(search.resultIterator()));
		assertEquals("LOGIN.UNIX", search.resultIterator().next().getUse());
		// a use search sends no search in runtime attribute values asked for before
		SearchObject raThenUse = new SearchObject();
		raThenUse.searchInRAValues("*BACKUP*");
		raThenUse.setSearchUseOfObjects(true);
		Document sent = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// Builds the request into an empty DOM document instead of sending it over the connection,
		// so the RA_VALUE element can be read back directly.
		raThenUse.send(sent, con.getSessionInfo(), "1");
		assertEquals("0", sent.getElementsByTagName("RA_VALUE").item(0).getTextContent());

		QuickSearch quick = new QuickSearch("backup");
		con.sendRequestAndWait(quick);
		List<String> quickNames = new ArrayList<>();
		for (QuickSearchItem item : quick) {
			quickNames.add(item.getName());
		}
		assertEquals(List.of("JOBS.UNIX.BACKUP", "CALL.BACKUP.FAILED", "SYNC.BACKUP", "FILTER.BACKUP.ERRORS",
				"PRPT.BACKUP.TARGET", "SLO.BACKUP.DONE"), quickNames);

		FindReferencedObjects refs = new FindReferencedObjects(new UC4ObjectName("JSCH.REPORTS"));
		ops.sendRequestAndWait(refs);
		List<String> refNames = new ArrayList<>();
		refs.forEach(name -> refNames.add(name.getName()));
		assertEquals(List.of("REPORT.DAILY", "CALE.WORKDAYS"), refNames);

		// The query combines three terms; the server counts two hits, with the backup job first.
		SearchIndex index = new SearchIndex("title:backup AND type:JOBS OR name:SYNC.*");
		con.sendRequestAndWait(index);
		assertEquals(2, index.getTotalHits());
		assertEquals("JOBS.UNIX.BACKUP", index.iterator().next().getName().getName());
	}

	@Test
	void wrongSearchesAreRefused() throws IOException {
		SearchObject search = new SearchObject();
		// A 201-character name or quick-search text, a blank index query and an empty object name
		// are all refused in the setter or constructor, before any request goes out.
		assertThrows(IllegalArgumentException.class, () -> search.setName("A".repeat(201)));
		assertThrows(IllegalArgumentException.class, () -> new QuickSearch("A".repeat(201)));
		assertThrows(IllegalArgumentException.class, () -> new SearchIndex(" "));
		assertThrows(IllegalArgumentException.class, () -> new FindReferencedObjects(new UC4ObjectName("")));

		search.setSearchLocation("/NO.SUCH.FOLDER", true);
		// A missing folder does not raise an exception: the error arrives in the message box and
		// the result stays empty.
		con.sendRequestAndWait(search);
		assertEquals(4006961, search.getMessageBox().getNumber());
		assertEquals(0, search.size());

		FindReferencedObjects refs = new FindReferencedObjects(new UC4ObjectName("NO.SUCH.OBJECT"));
		ops.sendRequestAndWait(refs);
		assertEquals(4006960, refs.getMessageBox().getNumber());
		assertEquals(0, refs.size());
	}
}
