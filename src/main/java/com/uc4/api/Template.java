package com.uc4.api;

import org.w3c.dom.Element;

/**
 * A template from which new objects are created, as listed by
 * {@link com.uc4.communication.requests.TemplateList}. A template name starts with the object type,
 * followed by a dot and a variant where there are several, for example "JOBP.STANDARD" or "FOLD".
 * <p>
 * Two templates are equal when their names are equal, so the constants of this class match the
 * templates read from the server.
 */
public class Template {

	/**
	 * The folder template. A {@link com.uc4.communication.requests.CreateObject} with this
	 * template creates a folder; {@link com.uc4.communication.CreateFolder} sends its idnr.
	 */
	public static final Template FOLD = new Template("FOLD", "0");

	/**
	 * The template of a backend variable, which needs the backend variable privilege.
	 */
	public static final Template VARA_BACKEND = new Template("VARA.BACKEND", "0");

	private final String templateName;
	private final String idnr;

	/**
	 * Reads a template from a row of the template list: the idnr is in attribute "id", the name in
	 * "v0".
	 * 
	 * @param row
	 *            the row element
	 */
	public Template(Element row) {
		this(row.getAttribute("v0"), row.getAttribute("id"));
	}

	private Template(String templateName, String idnr) {
		this.templateName = templateName;
		this.idnr = idnr;
	}

	/**
	 * @return the idnr of the template object
	 */
	public String getIdnr() {
		return idnr;
	}

	/**
	 * @return the template name, for example "JOBP.STANDARD"
	 */
	public String getTemplateName() {
		return templateName;
	}

	/**
	 * @return true if this template creates a user (object type USER)
	 */
	public boolean isUser() {
		return getObjectType().equals("USER");
	}

	/**
	 * @return true if this template creates a timezone (object type TZ)
	 */
	public boolean isTimezone() {
		return getObjectType().equals("TZ");
	}

	/**
	 * The object type is the part of the name before the first dot, or the whole name.
	 */
	private String getObjectType() {
		// For example "JOBP.STANDARD" gives "JOBP", and "FOLD", having no dot, gives "FOLD".
		int dot = templateName.indexOf('.');
		return dot < 0 ? templateName : templateName.substring(0, dot);
	}

	@Override
	public int hashCode() {
		// Only the name is hashed, matching equals, so the FOLD and VARA_BACKEND constants with
		// idnr "0" equal the templates read from the server with their real idnr.
		return templateName.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Classes are compared exactly, so an instance of a subclass never equals a plain Template
		// of the same name.
		if (obj == null || getClass() != obj.getClass())
			return false;
		return templateName.equals(((Template) obj).templateName);
	}
}
