package com.uc4.communication.requests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.uc4.api.FolderListItem;
import com.uc4.api.Template;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.api.objects.Job;
import com.uc4.communication.Connection;
import com.uc4.communication.StandInConnections;
import com.uc4.util.FolderImpl;

/**
 * Object management and folders against the server stand-in: objects and folders created from the
 * templates, duplicated, renamed, moved, deleted and restored, linked and activated, each change
 * seen in the folder tree and the folder lists.
 */
class FolderManagementTest {

	private static StandInConnections server;
	private static Connection con;

	@BeforeAll
	static void start() throws IOException {
		server = StandInConnections.start();
		con = server.login(0, "UC", "UC", "UC");
	}

	@AfterAll
	static void stop() throws IOException {
		server.close();
	}

	/**
	 * Returns the same request object, whose result fields the reply has filled in.
	 */
	private static <R extends XMLRequest> R send(R request) throws IOException {
		con.sendRequestAndWait(request);
		return request;
	}

	private static <R extends XMLRequest> R sendOk(R request) throws IOException {
		send(request);
		// The supplier form builds the failure text only when the message box is present, so
		// getText is never called on null.
		assertNull(request.getMessageBox(), () -> request.getMessageBox().getText());
		return request;
	}

	private static FolderList list(IFolder folder) throws IOException {
		return sendOk(new FolderList(folder));
	}

	/**
	 * Names in the order FolderList returns them; the tests compare them with ordered lists.
	 */
	private static List<String> names(IFolder folder) throws IOException {
		List<String> names = new ArrayList<>();
		for (FolderListItem item : list(folder)) {
			names.add(item.getName());
		}
		return names;
	}

	private static FolderTree tree() throws IOException {
		return sendOk(new FolderTree());
	}

	/**
	 * Creates a folder in the root and looks it up by path; sendOk fails the test if the name is
	 * already taken.
	 */
	private static IFolder folder(String name) throws IOException {
		CreateObject create = new CreateObject(new UC4ObjectName(name), Template.FOLD, tree().root());
		sendOk(create);
		return tree().getFolder("/" + name);
	}

	private static UC4ObjectName name(String name) {
		return new UC4ObjectName(name);
	}

	@Test
	void objectsAndFoldersAreManagedAndListed() throws IOException {
		IFolder root = tree().root();
		TemplateList templates = sendOk(new TemplateList(root));
		// The root offers three templates; JOBS.UNIX and JOBI are looked up in them by name.
		assertEquals(3, templates.size());

		CreateObject createFolder = new CreateObject(name("PROJECTS"), Template.FOLD, root);
		createFolder.setTitle("Projects");
		sendOk(createFolder);
		IFolder projects = tree().getFolder("/PROJECTS");
		assertEquals("Projects", projects.getTitle());

		// The JOBS.UNIX template gives the new job its object type JOBS and platform UNIX, which
		// are checked below.
		sendOk(new CreateObject(name("JOBS.BACKUP"), templates.getTemplate("JOBS.UNIX"), projects));
		DuplicateObject dup = sendOk(new DuplicateObject(name("JOBS.BACKUP"), name("JOBS.COPY"), projects));
		// The id the duplicate reports must equal the id of the copy as the folder list shows it.
		assertEquals(dup.getID(), list(projects).findByName("JOBS.COPY").getId());
		sendOk(new RenameObject(name("JOBS.COPY"), name("JOBS.RESTORE"), projects, "Restore"));
		FolderList inProjects = list(projects);
		assertEquals(List.of("JOBS.BACKUP", "JOBS.RESTORE"), names(projects));
		assertEquals("JOBS", inProjects.findByName("JOBS.BACKUP").getObjectType());
		assertEquals("UNIX", inProjects.findByName("JOBS.BACKUP").getPlatform());
		assertEquals("Restore", inProjects.findByName("JOBS.RESTORE").getTitle());

		// MoveObject takes the listed item, its current folder and the target folder.
		sendOk(new MoveObject(inProjects.findByName("JOBS.RESTORE"), projects, root));
		assertEquals(List.of("JOBS.BACKUP"), names(projects));
		assertTrue(names(root).containsAll(List.of("PROJECTS", "JOBS.RESTORE")));

		// Deleting moves the object into the recycle bin, and RestoreObject returns it to its
		// folder, leaving the bin empty.
		sendOk(new DeleteObject(name("JOBS.RESTORE"), root));
		IFolder bin = tree().getRecycleBin();
		assertEquals(List.of("JOBS.RESTORE"), names(bin));
		sendOk(new RestoreObject(new FolderListItem[] { list(bin).findByName("JOBS.RESTORE") }));
		assertEquals(List.of(), names(bin));
		assertTrue(names(root).contains("JOBS.RESTORE"));

		// The link shows in root as an item flagged isLink; DeleteLink removes only the link, and
		// the job stays in PROJECTS.
		sendOk(new LinkTo(list(projects).findByName("JOBS.BACKUP"), root));
		FolderListItem link = list(root).findByName("JOBS.BACKUP");
		assertTrue(link.isLink());
		sendOk(new DeleteLink(link));
		assertNull(list(root).findByName("JOBS.BACKUP"));
		assertEquals(List.of("JOBS.BACKUP"), names(projects));

		// The lowercase patterns still match JOBS.RESTORE: the object is renamed JOBS.RECOVER.
		DeepRename deep = new DeepRename();
		deep.setCleanPattern("restore");
		deep.setNamePattern("recover");
		sendOk(deep);
		assertNotNull(list(root).findByName("JOBS.RECOVER"));

		// This form of RenameObject renames a folder given as IFolder, with a new title, and needs
		// no parent folder.
		sendOk(new RenameObject(projects, name("ARCHIVE"), "Archive"));
		sendOk(new ActivateObject(name("JOBS.BACKUP")));
		Job job = (Job) sendOk(new OpenObject(name("JOBS.BACKUP"), true, true)).getUC4Object();
		assertFalse(job.header().isActive());
		// The folder is emptied first, because deleting a folder that has content is refused
		// (4006963, see refusalsLeaveFoldersAsTheyWere).
		sendOk(new DeleteObject(name("JOBS.BACKUP"), projects));
		IFolder archive = tree().getFolder("/ARCHIVE");
		assertEquals("Archive", archive.getTitle());
		sendOk(new DeleteObject(archive));
		assertNull(tree().getFolder("/ARCHIVE"));
	}

	@Test
	void takenNamesAndVariableNamesAreRefused() throws IOException {
		IFolder taken = folder("TAKEN");
		IFolder root = tree().root();
		Template include = sendOk(new TemplateList(root)).getTemplate("JOBI");
		// The library refuses a name containing '&' in the constructor, before any request is
		// sent.
		assertThrows(IllegalArgumentException.class, () -> new CreateObject(name("JOBI.&NAME"), include, root));

		// the folder made for the name is deleted again when its rename fails
		List<String> before = names(root);
		// A folder name clash gives 4006962, the same number as an object name clash and a rename
		// onto a taken name.
		CreateObject sameFolder = send(new CreateObject(name("TAKEN"), Template.FOLD, root));
		assertEquals(4006962, sameFolder.getMessageBox().getNumber());
		sendOk(new CreateObject(name("JOBI.SETUP"), include, taken));
		CreateObject sameObject = send(new CreateObject(name("JOBI.SETUP"), include, root));
		assertEquals(4006962, sameObject.getMessageBox().getNumber());
		// Folder TAKEN cannot be renamed to JOBI.SETUP, the name of an object inside it.
		RenameObject rename = send(new RenameObject(taken, name("JOBI.SETUP")));
		assertEquals(4006962, rename.getMessageBox().getNumber());
		// The root listing is unchanged, so none of the refused requests left an object or folder
		// behind.
		assertEquals(before, names(root));
	}

	@Test
	void refusalsLeaveFoldersAsTheyWere() throws IOException {
		IFolder outer = folder("OUTER");
		IFolder root = tree().root();
		sendOk(new CreateObject(name("INNER"), Template.FOLD, outer));
		IFolder inner = tree().getFolder("/OUTER/INNER");
		TemplateList templates = sendOk(new TemplateList(root));
		sendOk(new CreateObject(name("JOBI.LINES"), templates.getTemplate("JOBI"), inner));
		FolderListItem lines = list(inner).findByName("JOBI.LINES");

		// Each refusal has its own number; the two checks at the end show that none of them
		// changed OUTER or INNER.
		assertEquals(4006963, send(new DeleteObject(inner)).getMessageBox().getNumber());
		FolderListItem outerItem = list(root).findByName("OUTER");
		// Moving OUTER into its own subfolder INNER.
		assertEquals(4006964, send(new MoveObject(outerItem, root, inner)).getMessageBox().getNumber());
		// Linking JOBI.LINES into INNER, the folder that already holds it.
		assertEquals(4006965, send(new LinkTo(lines, inner)).getMessageBox().getNumber());
		assertEquals(4006967, send(new ActivateObject(name("JOBI.LINES"))).getMessageBox().getNumber());
		// JOBI.LINES lies in INNER, not OUTER, so deleting it from OUTER finds no such object
		// there.
		assertEquals(4006960, send(new DeleteObject(name("JOBI.LINES"), outer)).getMessageBox().getNumber());
		// A FolderImpl built locally rather than taken from the tree, naming a folder the server
		// does not know.
		assertEquals(4006961, send(new FolderList(new FolderImpl("GONE", "", "99999999", "", "FOLD"))).getMessageBox().getNumber());

		assertEquals(List.of("INNER"), names(outer));
		assertEquals(List.of("JOBI.LINES"), names(inner));
	}
}
