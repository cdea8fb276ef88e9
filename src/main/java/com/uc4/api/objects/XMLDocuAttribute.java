package com.uc4.api.objects;

/**
 * Definition of an attribute of a structured documentation node, as declared in the
 * documentation's DTD, plus the value a node gives it. Two definitions are equal when their
 * names are.
 */
public class XMLDocuAttribute {

	private final String name;
	/**
	 * Null means any text is allowed (CDATA).
	 */
	private String[] enumValues;
	private String defaultValue = "";
	/**
	 * Null until a node gives the attribute a value.
	 */
	private String value;

	/**
	 * @param name the attribute name
	 */
	public XMLDocuAttribute(String name) {
		this.name = name;
	}

	/**
	 * Copies a definition; the value list is copied too.
	 *
	 * @param copy the definition to copy
	 */
	public XMLDocuAttribute(XMLDocuAttribute copy) {
		this.name = copy.name;
		// The array is cloned, so changing one definition's array leaves the other's alone; the
		// strings are immutable.
		this.enumValues = copy.enumValues == null ? null : copy.enumValues.clone();
		this.defaultValue = copy.defaultValue;
		this.value = copy.value;
	}

	/**
	 * @return the attribute name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the allowed values, or null if any text is allowed (CDATA)
	 */
	public String[] getEnumValues() {
		return enumValues;
	}

	/**
	 * @param enumValues the allowed values, or null to allow any text (CDATA)
	 */
	public void setEnumValues(String[] enumValues) {
		// The array is kept as given, so later changes by the caller show through.
		this.enumValues = enumValues;
	}

	/**
	 * @return the default value, "" if none is declared
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * @param defaultValue the default value
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * @return the value a node gives the attribute, or null
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value a node gives the attribute
	 */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		// Only the name is compared; values, default and value list are ignored. A null name makes
		// this throw NullPointerException.
		return obj instanceof XMLDocuAttribute && ((XMLDocuAttribute) obj).name.equals(name);
	}

	@Override
	public int hashCode() {
		// Based on the name only, matching equals.
		return name.hashCode();
	}
}
