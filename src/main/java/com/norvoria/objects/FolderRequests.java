package com.norvoria.objects;

import com.uc4.api.objects.IFolder;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.FolderTree;

import java.io.IOException;

/**
 * Folder lookups in the client's folder tree.
 */
public class FolderRequests extends BrokerRequests {

	FolderRequests(Connection conn, boolean verbose) {
		super(conn, verbose);
	}

	/**
	 * A value with a '/' is read as the folder's full path, e.g. "/PROD/JOBS"; without one, the
	 * whole tree is searched for a folder of that name. Null when no folder is found or the
	 * server refuses the request.
	 */
	public IFolder getFolderByName(String pathOrName) throws IOException {
		// The whole tree is fetched on every call.
		FolderTree tree = new FolderTree();
		if (!send(tree)) {
			return null;
		}
		// Any '/' makes the value a path, passed as given. A plain name is trimmed and upper-cased
		// first, so " jobs " is looked up as "JOBS".
		if (pathOrName.contains("/")) {
			return tree.getFolder(pathOrName);
		}
		return tree.root().getSubFolder(pathOrName.trim().toUpperCase(), true);
	}
}
