/*
 * Edits objects with the generic update classes, then opens each object again to check that
 * CommitRequest saved exactly the requested changes. All three tests share one StandIn server, one
 * connection and one broker. These are set up once in start and closed in stop, so a save made by
 * one test stays in place for the others. For that reason each test reads its own baseline or
 * asserts only values it wrote itself. Within a test the order is fixed: open the object, apply
 * updates to the opened copy, commit it through the broker, then read it back with read rather
 * than trusting the edited copy.
 */
package com.norvoria.generic;

import static com.norvoria.StdOut.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.norvoria.AECredentials;
import com.norvoria.ConnectionManager;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.standin.StandIn;
import com.norvoria.standin.StandInData;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4UserName;
import com.uc4.api.objects.ObjectValues;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.UserGroup;
import com.uc4.api.objects.UserPrivileges.Privilege;
import com.uc4.api.objects.UserRight;
import com.uc4.api.objects.Variable;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.OpenObject;

/**
 * Object attribute updates through the tool layer against the server stand-in: objects of client 0
 * opened on a connection logged in by ConnectionManager, changed by the generic updates, saved with
 * CommitRequest on an ObjectBroker and opened again.
 */
class AttributeUpdateTest {

	/**
	 * Started once for the class; the credentials below take whatever port it reports through
	 * getPort.
	 */
	private static StandIn server;
	private static Connection conn;
	private static ObjectBroker broker;

	@BeforeAll
	static void start() throws IOException {
		server = StandIn.start(0);
		conn = ConnectionManager.connectToClient(new AECredentials("localhost", String.valueOf(server.getPort()), 0, "UC", "UC", "UC", 'E'));
		// The broker sends over the same connection that opened the objects. The last test shows
		// that an object held by another session cannot be saved, so commits must go out on this
		// session.
		broker = new ObjectBroker(conn, false);
	}

	@AfterAll
	static void stop() throws IOException {
		// The connection is closed before the server it talks to.
		conn.close();
		server.close();
	}

	/**
	 * A name with a slash, such as "UC/UC", is a user and needs a UC4UserName; every other name is
	 * an ordinary object name.
	 */
	private static UC4ObjectName objectName(String name) {
		return name.contains("/") ? new UC4UserName(name) : new UC4ObjectName(name);
	}

	/**
	 * Opens the object for editing on this session. The last test shows the reverse case, where
	 * another session opened the object first and this open comes back read only.
	 */
	private static UC4Object open(String name) throws IOException {
		OpenObject open = new OpenObject(objectName(name));
		conn.sendRequestAndWait(open);
		return open.getUC4Object();
	}

	/** Opens the object again for reading, as it is saved now. */
	private static UC4Object read(String name) throws IOException {
		OpenObject open = new OpenObject(objectName(name), true, false);
		conn.sendRequestAndWait(open);
		return open.getUC4Object();
	}

	/** Follows the getters named, e.g. attributes then getPriority, on whichever class the object is. */
	private static Object get(Object o, String... getters) throws ReflectiveOperationException {
		for (String getter : getters) {
			o = o.getClass().getMethod(getter).invoke(o);
		}
		return o;
	}

	/** The modification count the stand-in keeps for the object of client 0: it goes up with each save. */
	private static String modCount(String name) {
		// Walks the children of client 0's objects element, skipping text and other non-element
		// nodes, and matches on the name attribute; returns null when no object of that name is
		// there.
		for (Node n = StandInData.child(server.data().client(0), "objects").getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getAttribute("name").equals(name)) {
				return ((Element) n).getAttribute("modcnt");
			}
		}
		return null;
	}

	@Test
	void eachKindTakesItsUpdatesAndShowsThemWhenOpenedAgain() throws Exception {
		// Every one of these names must take all five updates below; each assertion passes the
		// name as its message, so a failure shows which object broke.
		String[] names = { "JOBS.UNIX.BACKUP", "EVNT.FILE.ARRIVAL", "EVNT.TIME.HOURLY", "EVNT.DB.ORDERS", "EVNT.CONS.WINDOWS", "CALL.BACKUP.FAILED",
				"JOBP.NIGHTLY", "JOBP.IF.WEEKDAY", "JOBP.EACH.FILE", "JOBF.COPY.REPORTS", "SCRI.CLEANUP", "JSCH.DAILY" };
		for (String name : names) {
			UC4Object obj = open(name);
			// The first argument of each update is the skip flag; it is false here, so the change
			// is applied to the opened object.
			new PriorityUpdate(obj).updateObj(false, 150);
			new ActiveUpdate(obj).updateObj(false, "n");
			// The string holds a pattern and a replacement. '^.*$' matches the whole current
			// value, empty or not, so the timezone becomes TZ.EST whatever it was.
			new TimezoneUpdate(obj).updateObj(false, "['^.*$','TZ.EST']");
			new IntAccountUpdate(obj).updateObj(false, "['^.*$','ACC7']");
			VariableUpdate vars = new VariableUpdate(obj);
			// The update and delete name the variables in lower case and without the ampersand.
			// The assertions still expect them to reach &RUN# and &OLD#: &RUN# ends as 2 and &OLD#
			// is gone.
			vars.addAttr(false, "['&RUN#','1']");
			vars.addAttr(false, "['&OLD#','x']");
			vars.updAttr(false, "['run#','2']");
			vars.delAttr(false, "old#");
			// The constructor itself does the save. Its last two flags are skip and simulate, as
			// the second test shows by setting each in turn.
			new CommitRequest(broker, obj, false, false);

			// The object is fetched anew so the assertions see what the server saved, not the
			// edited copy in obj.
			UC4Object back = read(name);
			assertEquals(150, get(back, "attributes", "getPriority"), name);
			assertEquals(false, get(back, "header", "isActive"), name);
			assertEquals("TZ.EST", new TimezoneUpdate(back).getAttribute(), name);
			assertEquals("ACC7", new IntAccountUpdate(back).getAttribute(), name);
			assertEquals("2", ((ObjectValues) get(back, "values")).getValue("&RUN#"), name);
			assertFalse(new VariableUpdate(back).variableExists("&OLD#"), name);
		}

		// The job, the event and the file transfer were already saved once in the loop, so these
		// edits start from that saved state.
		UC4Object job = open("JOBS.UNIX.BACKUP");
		// The expected LOGIN.BATCH means only the matched text UNIX is replaced and the rest of
		// the login name is kept. The pre-process check shows the same rule: "mkdir -p" becomes
		// "mkdir -pv" and the " &TARGET#" after it remains.
		new LoginUpdate(job).updateObj(false, "['UNIX','BATCH']");
		new PreProcessUpdate(job).updateObj(false, "['mkdir -p','mkdir -pv']");
		// changeObj replaces the post process as a whole; the assertion expects exactly the given
		// text back.
		new PostProcessUpdate(job).changeObj(false, ":PRINT \"backup done\"", "post.txt");
		new CommitRequest(broker, job, false, false);
		UC4Object event = open("EVNT.FILE.ARRIVAL");
		// '^$' matches only an empty value, so the expected LOGIN.BATCH means the event had no
		// login before this update.
		new LoginUpdate(event).updateObj(false, "['^$','LOGIN.BATCH']");
		new CommitRequest(broker, event, false, false);
		UC4Object transfer = open("JOBF.COPY.REPORTS");
		new PostProcessUpdate(transfer).updateObj(false, "['reports copied','reports archived']");
		new CommitRequest(broker, transfer, false, false);

		// Users go through objectName as UC4UserName; the timezone update applies to them as well.
		UC4Object user = open("UC/UC");
		new TimezoneUpdate(user).updateObj(false, "['^.*$','TZ.EST']");
		new CommitRequest(broker, user, false, false);

		UC4Object jobBack = read("JOBS.UNIX.BACKUP");
		assertEquals("LOGIN.BATCH", new LoginUpdate(jobBack).getAttribute());
		assertEquals("mkdir -pv &TARGET#", new PreProcessUpdate(jobBack).getAttribute());
		assertEquals(":PRINT \"backup done\"", new PostProcessUpdate(jobBack).getAttribute());
		assertEquals("LOGIN.BATCH", new LoginUpdate(read("EVNT.FILE.ARRIVAL")).getAttribute());
		// Checks that setting the login left the file system host of the event unchanged.
		assertEquals("UNIX01", get(read("EVNT.FILE.ARRIVAL"), "filesystem", "getHost", "getName"));
		assertEquals(":PRINT \"reports archived\"", new PostProcessUpdate(read("JOBF.COPY.REPORTS")).getAttribute());
		assertEquals("TZ.EST", new TimezoneUpdate(read("UC/UC")).getAttribute());

		UC4Object group = open("USRG.OPERATORS");
		// The nine strings and nine Booleans go together. The first right reads back with group 3
		// and name NIGHTLY.*, and its read, write and execute values match the first three
		// Booleans.
		new PermissionsUpdate(group).addCustomRights(false, new String[] { "[3", "JOBS", "NIGHTLY.*", "*", "*", "*", "*", "*", "*" },
				new Boolean[] { true, false, true, false, false, true, true, false, false });
		// The privilege is named in lower case, yet the check finds Privilege.TAKE_OVER_TASK set;
		// the second check shows that an unrelated privilege stays unset.
		new PrivilegesUpdate(group).addOnePrivilege("take_over_task", false);
		new CommitRequest(broker, group, false, false);
		UserGroup groupBack = (UserGroup) read("USRG.OPERATORS");
		UserRight right = groupBack.authorizations().iterator().next();
		assertEquals(List.of(3, "NIGHTLY.*", true, false, true), List.of(right.getGrp(), right.getName(), right.isRead(), right.isWrite(), right.isExecute()));
		assertTrue(groupBack.privileges().isPrivilegeSet(Privilege.TAKE_OVER_TASK));
		assertFalse(groupBack.privileges().isPrivilegeSet(Privilege.ACCESS_RECYCLE_BIN));

		Variable sql = (Variable) open("VARA.SQL.ORDERS");
		VaraSQLUpdate sqlUpdate = new VaraSQLUpdate(sql);
		// The statement, connection and login updates take a pattern and a replacement. The
		// expected statement shows only the matched ORDERS becoming ORDERS_2024, with the rest of
		// the SELECT unchanged.
		sqlUpdate.updateSqlStatement(false, "['ORDERS','ORDERS_2024']");
		sqlUpdate.updateSqlConnection(false, "['ORDERS','SALES']");
		sqlUpdate.updateSqlLogin(false, "['^$','LOGIN.DB']");
		// "Y" sets the apply-user-login flag, which reads back as true.
		sqlUpdate.updateSqlApplyLogin(false, "Y");
		// The added parameter lands after the ones kept, so after the delete the list reads OPEN,
		// then 2024.
		sqlUpdate.addSqlSecParam(false, "2024");
		sqlUpdate.dellSqlSecParam(false, "E.");
		new CommitRequest(broker, sql, false, false);
		Variable intern = (Variable) open("VARA.SQLI.BACKLOG");
		// The Oracle update changes only the Oracle text (= 100 to = 200) and the DB2 update only
		// the DB2 text (EH_CLIENT to EH_CL). The MS SQL text keeps EH_CLIENT = 100.
		new VaraSQLUpdate(intern).updateSqliOracle(false, "['= 100','= 200']");
		new VaraSQLUpdate(intern).updateSqliDB2(false, "['EH_CLIENT','EH_CL']");
		new CommitRequest(broker, intern, false, false);
		Variable secure = (Variable) open("VARA.SQLI.SEC.BACKLOG");
		// The Java literal gives the pattern = \?, whose escaped question mark matches a literal
		// ?. The Oracle text becomes "= 8" while the DB2 text keeps "= ?".
		new VaraSQLUpdate(secure).updateSqliOracle(false, "['= \\?','= 8']");
		new CommitRequest(broker, secure, false, false);

		Variable sqlBack = (Variable) read("VARA.SQL.ORDERS");
		assertEquals("SELECT ID FROM ORDERS_2024 WHERE STATE = ? AND REGION = ?", sqlBack.sqlSecure().getSqlStatement());
		assertEquals(List.of("CONN.SQL.SALES", "LOGIN.DB", true), List.of(sqlBack.sqlSecure().getConnection().getName(), sqlBack.sqlSecure().getLogin().getName(),
				sqlBack.sqlSecure().isApplyUserLogin()));
		List<String> params = new ArrayList<>();
		// forEach on the secure SQL part yields its parameters in order.
		sqlBack.sqlSecure().forEach(params::add);
		assertEquals(List.of("OPEN", "2024"), params);
		Variable internBack = (Variable) read("VARA.SQLI.BACKLOG");
		assertEquals("SELECT COUNT(*) FROM EH WHERE EH_CLIENT = 200", internBack.sqlIntern().getStatementOracle());
		assertEquals("SELECT COUNT(*) FROM EH WHERE EH_CL = 100", internBack.sqlIntern().getStatementDB2());
		assertEquals("SELECT COUNT(*) FROM EH WHERE EH_CLIENT = 100", internBack.sqlIntern().getStatementMsSQL());
		Variable secureBack = (Variable) read("VARA.SQLI.SEC.BACKLOG");
		assertEquals("SELECT COUNT(*) FROM EH WHERE EH_CLIENT = 8", secureBack.sqlInternSecure().getStatementOracle());
		assertEquals("SELECT COUNT(*) FROM EH WHERE EH_CLIENT = ?", secureBack.sqlInternSecure().getStatementDB2());
	}

	@Test
	void skipAndSimulateChangeNothing() throws Exception {
		String name = "JOBP.IF.WEEKDAY";
		// The baseline is taken before either round: both the saved values and the server's mod
		// count.
		UC4Object before = read(name);
		String modCount = modCount(name);
		// Round one skips both the updates and the commit. Round two applies the updates to the
		// opened copy but commits with the simulate flag.
		for (boolean[] flags : new boolean[][] { { true, false }, { false, true } }) {
			boolean skip = flags[0];
			// The object is opened anew each round, so round two does not start from round one's
			// copy.
			UC4Object obj = open(name);
			String out = printed(() -> {
				new PriorityUpdate(obj).updateObj(skip, 99);
				new ActiveUpdate(obj).updateObj(skip, "N");
				new TimezoneUpdate(obj).updateObj(skip, "['^.*$','TZ.EST']");
				new IntAccountUpdate(obj).updateObj(skip, "['^.*$','ACC9']");
				new VariableUpdate(obj).addAttr(skip, "['&SKIPPED#','1']");
				new CommitRequest(broker, obj, skip, flags[1]);
			});
			// a simulated update prints what it would do, a skipped one nothing; neither is saved
			assertEquals(skip, out.isEmpty(), out);
			// Neither round reaches the commit message.
			assertFalse(out.contains("Committing"), out);
		}
		UC4Object back = read(name);
		// An unchanged mod count shows that no save took place at all, not merely that the values
		// happen to match.
		assertEquals(modCount, modCount(name));
		assertEquals(get(before, "attributes", "getPriority"), get(back, "attributes", "getPriority"));
		assertEquals(get(before, "header", "isActive"), get(back, "header", "isActive"));
		assertEquals(new TimezoneUpdate(before).getAttribute(), new TimezoneUpdate(back).getAttribute());
		assertFalse(new VariableUpdate(back).variableExists("&SKIPPED#"));
	}

	@Test
	void unsupportedTypesWarnAndRefusedSavesChangeNothing() throws Exception {
		// the harmless mistake: updates of a type they do not handle only warn
		UC4Object vara = open("VARA.SETTINGS");
		UC4Object script = open("SCRI.CLEANUP");
		String out = printed(() -> {
			new PriorityUpdate(vara).updateObj(false, 150);
			new ActiveUpdate(vara).updateObj(false, "N");
			new IntAccountUpdate(vara).updateObj(false, "['^.*$','ACC7']");
			new VariableUpdate(vara).addAttr(false, "['&RUN#','1']");
			new LoginUpdate(script).updateObj(false, "['^.*$','LOGIN.BATCH']");
			new PreProcessUpdate(script).changeObj(false, "mkdir /tmp/x", "pre.txt");
			new PrivilegesUpdate(script).addOnePrivilege("TAKE_OVER_TASK", false);
			new PermissionsUpdate(script).addGodRights(false);
			// Deleting a variable the script does not have only warns, as asserted below.
			new VariableUpdate(script).delAttr(false, "&MISSING#");
			new CommitRequest(broker, vara, false, false);
			new CommitRequest(broker, script, false, false);
		});
		assertTrue(out.contains("Warning:  -- Operation not supported for type: VARA"), out);
		assertTrue(out.contains("Warning:  -- Operation not supported for type: SCRI"), out);
		assertTrue(out.contains("Warning: UPDATE: Variable Not Found - Name: &MISSING#"), out);
		Variable varaBack = (Variable) read("VARA.SETTINGS");
		// The variable still holds its two entries with their values, and not the &RUN# the update
		// tried to add.
		assertEquals(List.of(2, "7", "/backup/nightly"), List.of(varaBack.size(), varaBack.get("RETENTION"), varaBack.get("TARGET")));

		// an object held by another session opens read only, and its save is refused
		Connection other = ConnectionManager.connectToClient(new AECredentials("localhost", String.valueOf(server.getPort()), 0, "UC", "UC", "UC", 'E'));
		try {
			// The other session opens the event and keeps it, so this session's open below comes
			// back read only.
			other.sendRequestAndWait(new OpenObject(new UC4ObjectName("EVNT.TIME.HOURLY")));
			UC4Object readOnly = open("EVNT.TIME.HOURLY");
			// Read before the change, so the saved priority can be compared after the refused
			// save.
			Object priority = get(readOnly, "attributes", "getPriority");
			new PriorityUpdate(readOnly).updateObj(false, 7);
			// The refusal is printed, not thrown.
			out = printed(() -> new CommitRequest(broker, readOnly, false, false));
			assertTrue(out.contains("Error While Saving Object: Object was opened read only"), out);
			assertEquals(priority, get(read("EVNT.TIME.HOURLY"), "attributes", "getPriority"));
		} finally {
			// Closed even when an assertion fails, so the second session does not outlive the
			// test.
			other.close();
		}
	}
}
