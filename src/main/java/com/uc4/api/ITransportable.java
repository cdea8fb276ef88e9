package com.uc4.api;

/**
 * An object that can be put into a transport case, such as an item of a folder list or of a search
 * result.
 */
public interface ITransportable {

	/**
	 * @return the id (idnr) of the object
	 */
	String getId();

	/**
	 * @return the name of the object
	 */
	String getName();

	/**
	 * @return the object type, for example "JOBS" or "FOLD"
	 */
	String getObjectType();

	/**
	 * @return the id of the folder that holds the object
	 */
	String getFolderID();
}
