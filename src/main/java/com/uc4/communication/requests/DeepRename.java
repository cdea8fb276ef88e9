package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Renames multiple nodes recursively by pattern
 *
 */
public class DeepRename extends XMLRequest {

	/**
	 * Both patterns start empty and are always sent, even when no setter was called.
	 */
	String namePattern = ""; //$NON-NLS-1$
	String cleanPattern = ""; //$NON-NLS-1$
	private String abortIfNameExists;
	private String includeFolderNames;

	public enum AbortIfNameExistsMode {
		NEVER,
		ALWAYS,
		FIRST_FOLDER
	}


	public enum IncludeFolderNamesMode {
		ALL,
		NONE,
		ONLY_FIRST,
		ALL_BUT_FIRST,
		SET_FIRST

	}

	/**
	 * Creates a request with the modes ALWAYS and ALL
	 */
	public DeepRename() {
		setAbortIfNameExists(AbortIfNameExistsMode.ALWAYS);
		setIncludeFolderNames(IncludeFolderNamesMode.ALL);

	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.requests.ExtendedRequest#getSrc()
	 */
	@Override
	protected String getSrc() {
		return "prm"; //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.Request#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, java.lang.String)
	 */
	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "deeprename"); //$NON-NLS-1$ //$NON-NLS-2$
		request.setAttribute("namePattern", namePattern); //$NON-NLS-1$
		request.setAttribute("cleanPattern", cleanPattern); //$NON-NLS-1$
		request.setAttribute("abortIfNameExists", abortIfNameExists); //$NON-NLS-1$
		request.setAttribute("includeFolderNames", includeFolderNames); //$NON-NLS-1$
	}

	/**
	 * sets the name pattern for renaming the nodes, stored in upper case
	 * @param namePattern the pattern
	 */
	public void setNamePattern(String namePattern) {
		// Patterns are stored upper-cased; a null pattern fails here with NullPointerException.
		this.namePattern = namePattern.toUpperCase();
	}

	/**
	 * sets the clean pattern, stored in upper case
	 * @param cleanPattern	the pattern
	 */
	public void setCleanPattern(String cleanPattern) {
		this.cleanPattern = cleanPattern.toUpperCase();
	}

	/**
	 * sets the 'abort if name exists' mode
	 * @param nameExistsMode one of these modes: NEVER, ALWAYS or FIRST_FOLDER
	 */
	public void setAbortIfNameExists(AbortIfNameExistsMode nameExistsMode) {
		// The enum constant name itself is the value sent, so renaming a constant changes the
		// request.
		this.abortIfNameExists = nameExistsMode.toString();
	}

	/**
	 * sets the 'include folder names' mode
	 * @param includeFolderNamesMode one of these modes: ALL, NONE, ONLY_FIRST, ALL_BUT_FIRST, SET_FIRST
	 */
	public void setIncludeFolderNames(IncludeFolderNamesMode includeFolderNamesMode) {
		this.includeFolderNames = includeFolderNamesMode.toString();
	}

	/* (non-Javadoc)
	 * @see com.uc4.communication.Request#isAllowedInClientZero()
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
