package com.norvoria.objects;

import com.uc4.api.SearchResultItem;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.SearchObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Object searches.
 */
public class SearchRequests extends BrokerRequests {

	SearchRequests(Connection conn, boolean verbose) {
		super(conn, verbose);
	}

	/**
	 * Searches the whole tree; see the three-argument form.
	 */
	public List<SearchResultItem> searchObjectExcludeFolders(String name) throws IOException {
		return searchObjectExcludeFolders(name, "/", true);
	}

	/**
	 * Searches objects of every type except folders whose name matches the pattern ("*" and "?"
	 * wildcards) below the given folder. Null when the server refuses the search.
	 */
	public List<SearchResultItem> searchObjectExcludeFolders(String name, String folderPath, boolean includeSubfolders) throws IOException {
		SearchObject req = new SearchObject();
		req.setName(name);
		req.setSearchLocation(folderPath, includeSubfolders);
		// Order matters: selecting every type first and then clearing FOLD leaves all types except
		// folders, while clearing FOLD first would let selectAllObjectTypes set it again.
		req.selectAllObjectTypes();
		req.setTypeFOLD(false);
		if (!send(req)) {
			return null;
		}
		// The results are copied into a list, so the caller gets a sized, reusable result. A
		// search that finds nothing gives an empty list, not null.
		List<SearchResultItem> result = new ArrayList<SearchResultItem>();
		Iterator<SearchResultItem> it = req.resultIterator();
		while (it.hasNext()) {
			result.add(it.next());
		}
		return result;
	}
}
