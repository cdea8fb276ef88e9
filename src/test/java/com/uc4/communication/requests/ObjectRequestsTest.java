/*
 * Opens, changes, saves and reads back objects through requests on connections to
 * StandInConnections, and checks what the server keeps. Each test logs in to client 0 itself and
 * closes its connection in finally, while one server runs for the whole class, so a save in one
 * test is still there in later tests. Most checks reopen an object after SaveObject and
 * CloseObject to see what was stored; others read the server's data directly through StandInData.
 */
package com.uc4.communication.requests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.norvoria.standin.StandInData;
import com.uc4.api.DateTime;
import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4UserName;
import com.uc4.api.VersionControlListItem;
import com.uc4.api.objects.Calendar;
import com.uc4.api.objects.CurrentTimeCondition;
import com.uc4.api.objects.Documentation;
import com.uc4.api.objects.FileTransfer;
import com.uc4.api.objects.Host;
import com.uc4.api.objects.Include;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.RAConnection;
import com.uc4.api.objects.Script;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.Variable;
import com.uc4.api.objects.WorkflowIF;
import com.uc4.api.objects.WorkflowLoop;
import com.uc4.communication.Connection;
import com.uc4.communication.StandInConnections;

/**
 * Opening, changing and saving objects against the server stand-in, which holds one object of each
 * type OpenObject maps in client 0 and builds the agents' HOST objects from its agent list.
 */
class ObjectRequestsTest {

	private static StandInConnections server;

	@BeforeAll
	static void start() throws IOException {
		server = StandInConnections.start();
	}

	@AfterAll
	static void stop() throws IOException {
		server.close();
	}

	/**
	 * Returns whatever the request built; for an unknown name that is null, with the refusal left
	 * in the message box, which this helper does not check.
	 */
	private static UC4Object open(Connection con, String name) throws IOException {
		OpenObject open = new OpenObject(new UC4ObjectName(name));
		con.sendRequestAndWait(open);
		return open.getUC4Object();
	}

	/** @return the name and type of each object in client 0 of the data, and of each agent */
	private static List<String[]> heldObjects() {
		List<String[]> list = new ArrayList<>();
		// Each element under client 0's objects element gives its name attribute and its element
		// name, which must equal getType.
		Element objects = StandInData.child(server.data().client(0), "objects");
		for (Node n = objects.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add(new String[] {((Element) n).getAttribute("name"), n.getNodeName()});
			}
		}
		for (Element agent : server.data().agents()) {
			// Agents are listed as HOST_ plus their platform attribute, e.g. platform UNIX gives
			// HOST_UNIX.
			list.add(new String[] {agent.getAttribute("name"), "HOST_" + agent.getAttribute("platform")});
		}
		return list;
	}

	@Test
	void opensEveryTypeAndSavesAChangeMadeThroughTheModel() throws IOException {
		Connection con = server.login(0, "UC", "UC", "UC");
		try {
			for (String[] held : heldObjects()) {
				// A name containing a slash, such as UC/UC, is opened as a user name.
				OpenObject open = new OpenObject(held[0].contains("/") ? new UC4UserName(held[0]) : new UC4ObjectName(held[0]));
				con.sendRequestAndWait(open);
				assertNotNull(open.getUC4Object(), held[0]);
				assertEquals(held[1], open.getUC4Object().getType());
				// Closing after each check keeps the objects released for the opens and saves that
				// follow.
				con.sendRequestAndWait(new CloseObject(open.getUC4Object()));
			}
			assertEquals("ACC42", assertInstanceOf(Job.class, open(con, "JOBS.UNIX.BACKUP")).attributes().getIntAccount());
			assertEquals(3, assertInstanceOf(JobPlan.class, open(con, "JOBP.NIGHTLY")).taskSize());
			assertInstanceOf(WorkflowIF.class, open(con, "JOBP.IF.WEEKDAY"));
			assertInstanceOf(WorkflowLoop.class, open(con, "JOBP.EACH.FILE"));
			assertNotNull(assertInstanceOf(Calendar.class, open(con, "CALE.FIRM")).getCalendarkeyword(new UC4ObjectName("WORKDAYS")));
			OpenObject agent = new OpenObject(new UC4HostName("UNIX01"));
			con.sendRequestAndWait(agent);
			Host host = assertInstanceOf(Host.class, agent.getUC4Object());
			assertEquals(2, host.authorizations().size());
			// The title change is saved, the HOST closed, and the same OpenObject sent again;
			// getUC4Object then gives the newly opened object, which must carry the saved title.
			host.header().setTitle("Backup agent");
			con.sendRequestAndWait(new SaveObject(host));
			con.sendRequestAndWait(new CloseObject(host));
			con.sendRequestAndWait(agent);
			assertEquals("Backup agent", ((Host) agent.getUC4Object()).header().getTitle());

			Documentation runbook = assertInstanceOf(Documentation.class, open(con, "DOCU.RUNBOOK"));
			// The title and the text of the Details tab are saved here and checked only at the
			// end, after other objects have been saved.
			runbook.header().setTitle("Operator runbook, 2nd edition");
			runbook.docu().textDocumentation("Details").setContent("Free disk space, then restart the backup.");
			con.sendRequestAndWait(new SaveObject(runbook));
			con.sendRequestAndWait(new CloseObject(runbook));

			// a timestamp bound taken back is not saved again
			Variable backlog = assertInstanceOf(Variable.class, open(con, "VARA.SQLI.BACKLOG"));
			// The minimum is first set to 2020-01-01 and then cleared; a stored 2020-01-01 would
			// read back year 2020 and fail the check for a later year.
			backlog.attributes().setOutputFormatTimestamp(new DateTime(2020, 1, 1), null, "yyyy-mm-dd hh:mm:ss");
			backlog.attributes().setOutputFormatTimestamp(null, null, "yyyy-mm-dd hh:mm:ss");
			con.sendRequestAndWait(new SaveObject(backlog));
			con.sendRequestAndWait(new CloseObject(backlog));
			backlog = assertInstanceOf(Variable.class, open(con, "VARA.SQLI.BACKLOG"));
			// Closing before the check is fine, since the model read at open stays usable.
			con.sendRequestAndWait(new CloseObject(backlog));
			assertTrue(backlog.attributes().getMinimumTimestamp().getYear() > 2020);

			FileTransfer copy = assertInstanceOf(FileTransfer.class, open(con, "JOBF.COPY.REPORTS"));
			// Only the destination is changed; the source UNIX01 must survive the save, giving
			// UNIX01 WIN01.
			copy.settings().setDestinationHost(new UC4HostName("WIN01"));
			con.sendRequestAndWait(new SaveObject(copy));
			con.sendRequestAndWait(new CloseObject(copy));
			copy = assertInstanceOf(FileTransfer.class, open(con, "JOBF.COPY.REPORTS"));
			con.sendRequestAndWait(new CloseObject(copy));
			assertEquals("UNIX01 WIN01", copy.settings().getSourceHost().getName() + " " + copy.settings().getDestinationHost().getName());

			Documentation again = assertInstanceOf(Documentation.class, open(con, "DOCU.RUNBOOK"));
			assertEquals("Operator runbook, 2nd edition", again.header().getTitle());
			// The text documentation is fetched with its own request, not taken from the opened
			// object.
			GetObjectDocu docu = new GetObjectDocu(new UC4ObjectName("DOCU.RUNBOOK"));
			con.sendRequestAndWait(docu);
			assertEquals("Free disk space, then restart the backup.", docu.docu().textDocumentation("Details").getContent());
			GetObjectProperties properties = new GetObjectProperties(new UC4ObjectName("DOCU.RUNBOOK"));
			con.sendRequestAndWait(properties);
			assertEquals(2, properties.getModificationCount());
			// The opener is UC/UC because the object opened as again is still open on this
			// connection.
			assertEquals("UC/UC", properties.getOpenByUser().getName());
			assertEquals("0000", properties.getHomeFolder());
		} finally {
			con.close();
		}
	}

	@Test
	void theConditionOfAnIfIsSavedAtTheIfLocation() throws IOException {
		Connection con = server.login(0, "UC", "UC", "UC");
		try {
			WorkflowIF choice = assertInstanceOf(WorkflowIF.class, open(con, "JOBP.IF.WEEKDAY"));
			// After a current-time condition is added and saved, the JOBP element in the server
			// data must hold a condition element with location 3.
			choice.condition().add(new CurrentTimeCondition());
			con.sendRequestAndWait(new SaveObject(choice));
			con.sendRequestAndWait(new CloseObject(choice));
			// The saved object is looked up in the server data, not reopened, so the stored layout
			// itself is checked; get fails the test if it is not found.
			Element saved = StandInData.children(StandInData.child(server.data().client(0), "objects"), "JOBP").stream()
					.filter(o -> o.getAttribute("name").equals("JOBP.IF.WEEKDAY")).findFirst().get();
			assertEquals("3", StandInData.below(saved, "condition").getAttribute("location"));
		} finally {
			con.close();
		}
	}

	@Test
	void staticVariableRowsAreReadChangedAndPreviewed() throws IOException {
		Connection con = server.login(0, "UC", "UC", "UC");
		try {
			UC4ObjectName vara = new UC4ObjectName("VARA.SETTINGS");
			SetStaticVaraRows set = new SetStaticVaraRows(vara);
			// Two rows are set in one request, and the TARGET row is then deleted.
			set.setValue1("RETENTION", "14");
			set.setValue1("HOST", "UNIX01");
			con.sendRequestAndWait(set);
			con.sendRequestAndWait(new DeleteStaticVaraRow(vara, "TARGET"));

			// Only RETENTION and TARGET are asked for; TARGET was deleted, so get gives null.
			GetStaticVaraRows rows = new GetStaticVaraRows(vara, "RETENTION", "TARGET");
			con.sendRequestAndWait(rows);
			assertEquals("14", rows.get("RETENTION"));
			// getRow gives all columns; the second reads days after setValue1 changed the first.
			assertEquals("days", rows.getRow("RETENTION")[1]);
			assertNull(rows.get("TARGET"));
			PreviewVariable preview = new PreviewVariable(vara);
			con.sendRequestAndWait(preview);
			// The preview has two rows, RETENTION first with its new value 14.
			assertEquals(2, preview.size());
			assertEquals("RETENTION", preview.getRow(0)[0]);
			assertEquals("14", preview.getRow(0)[1]);
		} finally {
			con.close();
		}
	}

	@Test
	void aSavedVersionIsRestoredByForceWhileTheObjectIsOpen() throws IOException {
		Connection con = server.login(0, "UC", "UC", "UC");
		try {
			Script script = assertInstanceOf(Script.class, open(con, "SCRI.CLEANUP"));
			String before = script.getProcess();
			script.setProcess(":PRINT \"cleanup, keep 30 days\"");
			// The script is saved while still open, which the restore below must cope with.
			con.sendRequestAndWait(new SaveObject(script));

			VersionControlList versions = new VersionControlList(new UC4ObjectName("SCRI.CLEANUP"));
			con.sendRequestAndWait(versions);
			VersionControlListItem version = versions.iterator().next();
			RestoreObjectVersion restore = new RestoreObjectVersion(version);
			// The first send comes back with a message box and reports that a forced restore is
			// possible; the same request, with force set, is sent again and then has no message
			// box.
			con.sendRequestAndWait(restore);
			assertEquals(4006580, restore.getMessageBox().getNumber());
			assertTrue(restore.isForceRestorePossible());
			restore.setForceRestore(true);
			con.sendRequestAndWait(restore);
			assertNull(restore.getMessageBox());
			con.sendRequestAndWait(new CloseObject(script));

			// After reopening, the script must equal its text from before the change, so the first
			// version listed held that text.
			assertEquals(before, assertInstanceOf(Script.class, open(con, "SCRI.CLEANUP")).getProcess());
		} finally {
			con.close();
		}
	}

	@Test
	void referencesToAnAgentAreReplaced() throws IOException {
		Connection con = server.login(0, "UC", "UC", "UC");
		try {
			GetReplaceList list = new GetReplaceList(new UC4ObjectName("WIN01"));
			// The list for WIN01 names the two objects that refer to it; ReplaceObject with that
			// list puts UNIX01 in their place, and a new list for WIN01 is empty.
			con.sendRequestAndWait(list);
			assertEquals(List.of("JOBF.COPY.REPORTS", "EVNT.CONS.WINDOWS"), names(list));
			con.sendRequestAndWait(new ReplaceObject(list, new UC4ObjectName("UNIX01"), 50));

			GetReplaceList after = new GetReplaceList(new UC4ObjectName("WIN01"));
			con.sendRequestAndWait(after);
			assertEquals(0, after.size());
		} finally {
			con.close();
		}
	}

	private static List<String> names(GetReplaceList list) {
		List<String> names = new ArrayList<>();
		for (GetReplaceList.ReplaceListItem item : list.getReplaceList()) {
			names.add(item.getName());
		}
		return names;
	}

	@Test
	void anRAConnectionKeepsItsTestAgentWhenSaved() throws IOException {
		Connection con = server.login(0, "UC", "UC", "UC");
		try {
			RAConnection ftp = assertInstanceOf(RAConnection.class, open(con, "CONN.RA.FTP"));
			// Saved unchanged and reopened, the RA connection must still name UNIX01 as its test
			// agent.
			con.sendRequestAndWait(new SaveObject(ftp));
			con.sendRequestAndWait(new CloseObject(ftp));
			ftp = assertInstanceOf(RAConnection.class, open(con, "CONN.RA.FTP"));
			con.sendRequestAndWait(new CloseObject(ftp));
			assertEquals("UNIX01", ftp.getTestAgentName().getName());
		} finally {
			con.close();
		}
	}

	@Test
	void listsOfCalendarsPromptValuesAndRAConnections() throws IOException {
		Connection con = server.login(0, "UC", "UC", "UC");
		try {
			CalendarList calendars = new CalendarList();
			con.sendRequestAndWait(calendars);
			// The first CalendarList lists calendars; passing the entry found for CALE.FIRM to a
			// second list gives that calendar's keywords.
			CalendarList keywords = new CalendarList(calendars.find("CALE.FIRM"));
			con.sendRequestAndWait(keywords);
			assertNotNull(keywords.find("WORKDAYS"));

			GetRAConnectionNames connections = new GetRAConnectionNames("FTP", "", "CONN.*");
			con.sendRequestAndWait(connections);
			assertEquals("CONN.RA.FTP", connections.iterator().next().getName());
			GetRAConnectionValues values = new GetRAConnectionValues(new UC4ObjectName("CONN.RA.FTP"));
			con.sendRequestAndWait(values);
			assertEquals("ftp.standin", values.getValues().get("host"));
			GetRAAgentNames agents = new GetRAAgentNames("UNIX", "*");
			con.sendRequestAndWait(agents);
			assertEquals("UNIX01", agents.iterator().next().getName());
			GetRAJobNames jobs = new GetRAJobNames("UNIX01", "UNIX", "*");
			con.sendRequestAndWait(jobs);
			assertEquals("JOBS.UNIX.BACKUP", jobs.iterator().next());
		} finally {
			con.close();
		}
	}

	@Test
	void refusalsAndObjectsOpenElsewhere() throws IOException {
		Connection con = server.login(0, "UC", "UC", "UC");
		Connection other = server.login(0, "UC", "UC", "UC");
		try {
			UC4ObjectName empty = new UC4ObjectName("");
			// The constructor rejects the empty name before any request exists.
			assertEquals("UC4 object name must not be empty.", assertThrows(IllegalArgumentException.class, () -> new OpenObject(empty)).getMessage());
			OpenObject unknown = new OpenObject(new UC4ObjectName("JOBS.NOT.THERE"));
			con.sendRequestAndWait(unknown);
			assertEquals(4006960, unknown.getMessageBox().getNumber());
			assertNull(unknown.getUC4Object());

			// con keeps JOBI.COMMON.SETUP open, so opening it on the other connection gets a
			// message box and an object that SaveObject refuses.
			Include include = assertInstanceOf(Include.class, open(con, "JOBI.COMMON.SETUP"));
			OpenObject elsewhere = new OpenObject(new UC4ObjectName("JOBI.COMMON.SETUP"));
			other.sendRequestAndWait(elsewhere);
			assertEquals(4005979, elsewhere.getMessageBox().getNumber());
			assertThrows(InvalidObjectException.class, () -> new SaveObject(elsewhere.getUC4Object()));
			// ResetOpenFlag from the other connection clears the open mark, so its next open has
			// no message box and access ow.
			other.sendRequestAndWait(new ResetOpenFlag(new UC4ObjectName("JOBI.COMMON.SETUP")));
			OpenObject released = new OpenObject(new UC4ObjectName("JOBI.COMMON.SETUP"));
			other.sendRequestAndWait(released);
			assertNull(released.getMessageBox());
			assertEquals("ow", released.getUC4Object().getAccess());
			// The first connection's model stays readable after the flag reset.
			assertFalse(include.getProcess().isEmpty());

			// These reach the server and are refused there with a message box: a static-row read
			// on an object that is not a VARA, and an output directory for 999999.
			GetStaticVaraRows notVara = new GetStaticVaraRows(new UC4ObjectName("JOBI.COMMON.SETUP"));
			con.sendRequestAndWait(notVara);
			assertEquals(4007200, notVara.getMessageBox().getNumber());
			GetOutputDirectory output = new GetOutputDirectory(999999);
			con.sendRequestAndWait(output);
			assertEquals(4007140, output.getMessageBox().getNumber());
		} finally {
			// Both connections are closed in finally, the second first.
			other.close();
			con.close();
		}
	}
}
