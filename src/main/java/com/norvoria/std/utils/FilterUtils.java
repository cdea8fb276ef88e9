/*
 * Parses a delimited list of object names into an array, then runs one object search per name and
 * collects every hit into a caller-supplied list. Pass the array from getArrayFromList to
 * convertListToObjects; an empty ROOTFOLDER searches everywhere, otherwise the folder must exist.
 */
package com.norvoria.std.utils;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.parsers.ObjectListFileParser;
import com.norvoria.std.StdCodes;
import com.norvoria.utils.Utils;
import com.uc4.api.SearchResultItem;
import com.uc4.api.objects.IFolder;

import java.io.IOException;
import java.util.List;

public class FilterUtils {

	/**
	 * Static, so shared by every caller; passed unchanged to SystemExitHandler when the parsed
	 * list is empty.
	 */
	public static boolean SystemExitOK = true;

	public FilterUtils() {

	}

	public static String[] getArrayFromList(String LIST, String SEPARATOR) {
		String[] AllObjects = null;
		// Parsing List
		try {
			AllObjects = ObjectListFileParser.GetObjectArrayFromList(LIST, SEPARATOR);
		} catch (IOException e) {
			Utils.displayErrorString("Could not parse list passed as a parameter.");
		}
		if (AllObjects.length == 0) {
			System.out.println(Utils.getErrorString("List seems empty: " + LIST));
			SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODEPARAMERROR, SystemExitOK);
		}
		return AllObjects;
	}

	@SuppressWarnings("deprecation")
	public static List<SearchResultItem> convertListToObjects(List<SearchResultItem> GlobalList, String[] AllObjects, String ROOTFOLDER,
			ObjectBroker Objbroker) throws IOException {
		List<SearchResultItem> TempList = null;

		for (String objectname : AllObjects) {
			// The root folder is resolved again for each name; a missing folder ends the process
			// with the folder error code.
			if (!ROOTFOLDER.equals("")) {
				IFolder folder;
				System.out.println(" %% => Resolving Root Folder for Search:" + ROOTFOLDER);
				folder = Objbroker.folders.getFolderByName(ROOTFOLDER);
				if (folder != null) {
					System.out.println("\t %% => Folder Found:" + folder.fullPath());
				} else {
					System.exit(StdCodes.RETURNCODEFOLDERDOESNOTEXISTERROR);
				}
				TempList = Objbroker.searches.searchObjectExcludeFolders(objectname, folder.fullPath(), true);
			} else {
				TempList = Objbroker.searches.searchObjectExcludeFolders(objectname);
			}

			// A null result is only logged and the loop goes on; GlobalList is filled in place and
			// also returned.
			if (TempList == null) {
				System.out.println("Error in list for object: " + objectname);
			} else {
				GlobalList.addAll(TempList);
			}
		} // for object
		return GlobalList;
	}
}
