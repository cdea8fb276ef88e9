package com.uc4.api;

/**
 * UC4 host name.<br>
 * The host name is a string with up to 32 UC4 charset characters.<br>
 * Names starting with <code>&lt;</code> are accepted without further checks.
 * 
 * <p>
 * This class is immutable.
 */
public final class UC4HostName extends UC4ObjectName {

	/**
	 * Instantiates a new host.<br>
	 * 
	 * @param name
	 *            The string to take over as new host name.
	 * @throws InvalidUC4NameException
	 *             if the host is invalid.
	 */
	public UC4HostName(String name) throws InvalidUC4NameException {
		super(name);
	}

	/**
	 * Instantiates a new host name based on an existing one.
	 * 
	 * @param name
	 *            The host name to copy.
	 */
	public UC4HostName(UC4HostName name) {
		super(name);
	}

	@Override
	public boolean isValid(String objectName) {
		// This runs from the superclass constructor, before this subclass's field initialisers, so
		// maxLength is set here to make the limit reported in InvalidUC4NameException 32.
		this.maxLength = 32;
		String name = objectName;
		// Any name starting with '<' is accepted, whether or not it ends with '>'.
		if (name.startsWith("<"))
			return true;

		if ((super.isValid(name)) && (name.length() <= 32)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true if the represented hosts is a generic host, i.e. the name
	 * is enclosed in &lt; and &gt;.
	 * 
	 * @return <b>true</b> if a generic host, <b>false</b> if a client host.
	 */
	public boolean isGenericHost() {
		return ((this.getName().startsWith("<")) && (this.getName().endsWith(
				">")));
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
