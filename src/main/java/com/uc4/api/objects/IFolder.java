package com.uc4.api.objects;

/**
 * A folder in the client's folder tree.
 */
public interface IFolder {

	/**
	 * @return the folder's object id
	 */
	String getId();

	/**
	 * @return the folder name
	 */
	String getName();

	/**
	 * @return the folder title
	 */
	String getTitle();

	/**
	 * @return the parent folder, or null for a root folder
	 */
	IFolder getParent();

	/**
	 * Finds a subfolder by name.
	 *
	 * @param name the folder name
	 * @param recursive true to search below the direct subfolders as well
	 * @return the folder, or null if none has that name
	 */
	IFolder getSubFolder(String name, boolean recursive);

	/**
	 * @return the folder names from the root down to this folder, separated by '/'
	 */
	String fullPath();
}
