package com.uc4.communication.requests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4UserName;
import com.uc4.api.objects.UserPrivileges.Privilege;
import com.uc4.api.objects.UserRight;
import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.Connection;
import com.uc4.communication.StandInConnections;

/**
 * Authorizations, privileges, password change, directory connection, moving a user and renewing an
 * agent's transfer key against the server stand-in (users, rights and agents of its data).
 */
class AuthorizationsAndUsersTest {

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
	 * Returns the first item that passes the test, or null. Callers use the result directly, so a
	 * missing entry fails with a NullPointerException.
	 */
	private static <T> T first(Iterable<T> items, java.util.function.Predicate<T> test) {
		for (T item : items) {
			if (test.test(item)) {
				return item;
			}
		}
		return null;
	}

	@Test
	void usersAndTheirRightsAsTheDataHasThem() throws Exception {
		Connection uc = server.login(0, "UC", "UC", "UC");
		try {
			// UC may do all with NIGHTLY.* jobs, only read other objects
			CheckAuthorizations auth = new CheckAuthorizations(
					new CheckAuthorizations.Candidate(new UC4ObjectName("NIGHTLY.BACKUP"), UserRight.Type.JOBS, 'X'),
					new CheckAuthorizations.Candidate(new UC4ObjectName("REPORT.DAILY"), UserRight.Type.JOBS, 'X'),
					new CheckAuthorizations.Candidate(new UC4ObjectName("REPORT.DAILY"), UserRight.Type.JOBS, 'R'));
			uc.sendRequestAndWait(auth);
			List<Boolean> granted = new ArrayList<>();
			// Iterating the request visits the candidates in the order they were passed to the
			// constructor, so the list lines up with them: NIGHTLY.BACKUP X, then REPORT.DAILY X,
			// then REPORT.DAILY R.
			auth.forEach(c -> granted.add(c.getResult()));
			assertEquals(List.of(true, false, true), granted);

			CheckUserPrivileges privileges = new CheckUserPrivileges(
					new CheckUserPrivileges.Candidate(new UC4UserName("UC/UC"), Privilege.ACCESS_SYSTEM_OVERVIEW),
					new CheckUserPrivileges.Candidate(new UC4UserName("JSMITH/DEV"), Privilege.ACCESS_SYSTEM_OVERVIEW));
			uc.sendRequestAndWait(privileges);
			List<Boolean> has = new ArrayList<>();
			privileges.forEach(c -> has.add(c.getResult()));
			assertEquals(List.of(true, false), has);

			// the directory entry is read once the connection is active
			UserList users = new UserList();
			uc.sendRequestAndWait(users);
			UserListItem jsmith = first(users, u -> u.getName().getName().equals("JSMITH/DEV"));
			// Synchronizing works only while the connection is activated. After the deactivation
			// below, the same synchronization is answered with message box 4007122 and no
			// exception.
			uc.sendRequestAndWait(new ActivateLDAPConnection(jsmith));
			SynchronizeLDAP sync = new SynchronizeLDAP(new UC4UserName("JSMITH/DEV"));
			uc.sendRequestAndWait(sync);
			assertEquals("Smith", sync.getLastName());
			assertEquals("john.smith@example.com", sync.getEmail());
			assertTrue(sync.isActive());
			assertFalse(sync.isLocked());
			uc.sendRequestAndWait(new DeactivateLDAPConnection(jsmith));
			SynchronizeLDAP after = new SynchronizeLDAP(jsmith);
			uc.sendRequestAndWait(after);
			assertEquals(4007122, after.getMessageBox().getNumber());

			// a renewed transfer key leaves the agent unauthenticated
			AgentList agents = new AgentList();
			uc.sendRequestAndWait(agents);
			AgentListItem unix = first(agents, a -> a.getName().getName().equals("UNIX01"));
			// The value is checked as true first, so the false read from a new AgentList shows
			// that the renewal changed it.
			assertTrue(unix.isAuthenticated());
			uc.sendRequestAndWait(new RenewTransferKey(unix));
			AgentList again = new AgentList();
			uc.sendRequestAndWait(again);
			assertFalse(first(again, a -> a.getName().getName().equals("UNIX01")).isAuthenticated());

			// the new password is the one the next login needs
			Connection js = server.login(0, "JSMITH", "DEV", "jsmith");
			ChangePassword change = new ChangePassword("jsmith", "n3w-Secret");
			js.sendRequestAndWait(change);
			js.close();
			assertNull(change.getMessageBox());
			assertThrows(IOException.class, () -> server.login(0, "JSMITH", "DEV", "jsmith"));

			// moved to client 100, the user logs in there
			FolderTree tree = new FolderTree();
			uc.sendRequestAndWait(tree);
			// The move needs a target folder, and here it is the root of a freshly read
			// FolderTree. Passing a null folder is rejected in the library test.
			MoveUserToClient move = new MoveUserToClient(new UC4UserName("JSMITH/DEV"), tree.root(), 100);
			uc.sendRequestAndWait(move);
			assertNull(move.getMessageBox());
			// Logging in to client 100 with the new password proves both the move and that the
			// password was kept.
			server.login(100, "JSMITH", "DEV", "n3w-Secret").close();
		} finally {
			uc.close();
		}
	}

	@Test
	void mistakesAreRefusedByTheLibrary() {
		// The new password here is 33 characters long, and the constructor throws before anything
		// is sent. The other two checks are likewise rejected by the constructors: the right 'Q'
		// and a move with no folder.
		assertThrows(IllegalArgumentException.class, () -> new ChangePassword("UC", "a-password-that-is-over-32-chars!"));
		assertThrows(IllegalArgumentException.class, () -> new CheckAuthorizations.Candidate(new UC4ObjectName("NIGHTLY.BACKUP"), 'Q'));
		assertThrows(IllegalArgumentException.class, () -> new MoveUserToClient(new UC4UserName("UC/UC"), null, 0));
	}

	@Test
	void mistakesAreRefusedByTheServerWithItsMessageBox() throws Exception {
		Connection uc = server.login(0, "UC", "UC", "UC");
		try {
			ChangePassword wrongOld = new ChangePassword("not-UC", "other");
			uc.sendRequestAndWait(wrongOld);
			assertEquals(4007121, wrongOld.getMessageBox().getNumber());

			CheckUserPrivileges unknown = new CheckUserPrivileges(
					new CheckUserPrivileges.Candidate(new UC4UserName("NOBODY/DEV"), Privilege.ACCESS_SYSTEM_OVERVIEW));
			uc.sendRequestAndWait(unknown);
			assertEquals(4007120, unknown.getMessageBox().getNumber());

			FolderTree tree = new FolderTree();
			uc.sendRequestAndWait(tree);
			MoveUserToClient move = new MoveUserToClient(new UC4UserName("UC/UC"), tree.root(), 999);
			uc.sendRequestAndWait(move);
			assertEquals(3213, move.getMessageBox().getNumber());
		} finally {
			uc.close();
		}
		// the password stayed as it was
		server.login(0, "UC", "UC", "UC").close();
	}
}
