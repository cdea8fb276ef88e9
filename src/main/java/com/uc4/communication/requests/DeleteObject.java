package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.Arrays;
import java.util.Scanner;

import org.w3c.dom.Element;

/**
 * Each constructor selects one mode: a list of user IDs, a single user ID, a single object or
 * folder, or lists of names and/or folders. createRequest tests them in that order.
 */
public class DeleteObject extends XMLRequest {
	private UC4ObjectName objectName;
	private IFolder folder;
	private UC4ObjectName[] objectNames;
	private String userID;;
	private IFolder[] folders;
	private String[] userIDs;


	/**
	 * Creates a new DeleteObject request from the given parameters.
	 * 
	 * @param objectName
	 *            The name of the object
	 * @param folder
	 *            The {@code IFolder} hosting this object
	 */
	public DeleteObject(UC4ObjectName objectName, IFolder folder) {
		checkUC4ObjectName(objectName);
		this.objectName = objectName;
		this.folder = folder;
	}
	
	/**
	 * Creates a new DeleteObject request from the given parameters.
	 * 
	 * @param user
	 *            The userListItem, containing the ID of the user.
	 */
	public DeleteObject(UserListItem user) {
		// Uses the part of the ID before the first '|' as a decimal integer, e.g. "0012|x" becomes
		// "12". A non-numeric or empty leading part makes the Scanner throw.
		Scanner sc = new Scanner(user.getID());
		try {
			sc.useDelimiter("\\|");
			userID = Integer.toString(sc.nextInt(10));
		} finally {
			sc.close();
		}
	}
		
	/**
	 * Creates a new DeleteObject request from the given parameters.
	 * 
	 * @param users
	 *            The list of users.
	 */
	public DeleteObject(UserListItem[] users) {
		
		// Each user ID is parsed the same way as in the single-user constructor. One bad ID fails
		// the whole constructor.
		userIDs = new String[users.length];
		for(int i=0;i<users.length;i++) {
			Scanner sc = new Scanner(users[i].getID());
			try {
				sc.useDelimiter("\\|");
				userIDs[i] = Integer.toString(sc.nextInt(10));
			} finally {
				sc.close();
			}
		}
	}

	/**
	 * Creates a new DeleteObject request from the given parameters.
	 * 
	 * @param userIds
	 *            The IDs of the users
	 */
	public DeleteObject(String[] userIds) {
		// The array is kept as given. createRequest reads index 0, so it needs at least one ID.
		this.userIDs = userIds;
	}
		
	/**
	 * Creates a new DeleteObject request from the given parameters.
	 * 
	 * @param names
	 *            The list of names to delete
	 */
	public DeleteObject(UC4ObjectName[] names) {
		// Copied so that later changes by the caller do not alter the request. An empty array is
		// rejected and a null array fails at length.
		this.objectNames = Arrays.copyOf (names, names.length);
		if (names.length == 0) {
			throw new IllegalArgumentException("At least one name is required");
		}		
		// check all names
		for (int i = 0; i < names.length; i++) {	
			checkUC4ObjectEmptyName(names[i]);
		}
	}

	/**
	 * Creates a new DeleteObject request from the given parameters.
	 * 
	 * @param name
	 *            The name to delete
	 */
	public DeleteObject(UC4ObjectName name) {
		// With no folder, createRequest sends an empty contentid.
		this(name, null);
	}

	/**
	 * Creates a new DeleteObject request from the given parameters.
	 * 
	 * @param folder
	 *            The folder to delete
	 */
	public DeleteObject(IFolder folder) {
		// A folder is addressed by its parent's ID as contentid and its own ID as idnr.
		this.objectName = null;
		this.folder = folder;
	}

	/**
	 * Creates a new DeleteObject request from the given parameters.
	 * 
	 * @param folders
	 *            The list of folders to delete
	 */
	public DeleteObject(IFolder[] folders) {
		this.objectName = null;
		addAllFolders(folders);
	}
	
	/**
	 * Creates a new DeleteObject request from the given parameters.
	 * 
	 * @param names
	 *            The list of names to delete
	 * @param folders
	 *            The list of folders to delete
	 */
	public DeleteObject(UC4ObjectName[] names, IFolder[] folders) {
		// Both arrays must be non-empty. The names fill the first requests, and the folders are
		// appended after them.
		this(names);
		addAllFolders(folders);	
	}	

	@Override
	protected String getSrc() {
		// User deletions use src "*"; every other mode uses "oh".
		if(userID != null || userIDs != null) {
			return "*";
		} else {
			return "oh";
		}
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "deleteobject");
		request.setAttribute("grp", "1");
		request.setAttribute("searchuse", "0");
		// The user-ID list takes precedence over all other modes. Each element sets src "*"
		// explicitly.
		if(userIDs != null) {
			request.setAttribute("contentid", "");
			request.setAttribute("idnr", userIDs[0]);
			request.setAttribute("src", "*");
			final Element root = (Element) request.getParentNode();
			for(int i=1;i<userIDs.length;i++) {
				final Element request2 = doc.createElement("request");
				root.appendChild(request2);
				request2.setAttribute("name", "deleteobject");
				request2.setAttribute("grp", "1");
				request2.setAttribute("src", "*");
				request2.setAttribute("searchuse", "0");
				request2.setAttribute("contentid", "");
				request2.setAttribute("idnr", userIDs[i]);
			}
		} else 
		if(userID != null) {
			request.setAttribute("contentid", "");
			request.setAttribute("idnr", userID);
		} else
		if ((objectNames == null) && (folders == null)) {
			if (objectName != null) {
				// create request for object
				String contentID = "";
				if (folder != null) {
					contentID = folder.getId();
				}
				request.setAttribute("contentid", contentID);
				request.setAttribute("objectName", objectName.getName());
			} else {
				// create request for folder
				request.setAttribute("contentid", folder.getParent().getId());
				request.setAttribute("idnr", folder.getId());
			}
		} else {
			// create request for lists
			final Element root = (Element) request.getParentNode();
			if (objectNames != null) {
				request.setAttribute("objectName", objectNames[0].getName());
				for (int i = 1; i < objectNames.length; i++) {
					Element request2 = doc.createElement("request");
					root.appendChild(request2);
					request2.setAttribute("name", "deleteobject");
					request2.setAttribute("contentid", "");
					request2.setAttribute("grp", "1");
					request2.setAttribute("src", "oh");
					request2.setAttribute("searchuse", "0");
					request2.setAttribute("objectName", objectNames[i].getName());
				}
			}
			if (folders != null) {
				int i = 0;
				// set first request
				if (objectNames == null) {
					request.setAttribute("contentid", folders[0].getParent().getId());
					request.setAttribute("idnr", folders[0].getId());
					i = 1;
				}
				// set remaining requests
				for (; i < folders.length; i++) {
					Element request2 = doc.createElement("request");
					root.appendChild(request2);
					request2.setAttribute("name", "deleteobject");
					request2.setAttribute("contentid", folders[i].getParent().getId());
					request2.setAttribute("grp", "1");
					request2.setAttribute("src", "oh");
					request2.setAttribute("searchuse", "0");
					request2.setAttribute("idnr", folders[i].getId());
				}
			}
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Rejects a null or empty array and stores a copy of it.
	 */
	private void addAllFolders(IFolder[] folders) {
		if ((folders == null) || (folders.length == 0)) {
			throw new IllegalArgumentException("At least one name is required");
		}
		this.folders = Arrays.copyOf (folders, folders.length);
	}


}
