package com.uc4.api;

/**
 * This interface represents a field of the form.
 * 
 * @see Form
 * 
 */
public interface IFormItem
{

	/**
	 * Each item answers true to at most one of the type queries below.
	 */
	public boolean isLabel();

	public boolean isText();

	public boolean isNumber();

	public boolean isList();

	public String getLabel();

	public void setValue(String value);

	public String getValue();

	public boolean isRequired();

	public String getId();

	public boolean isValid();

	public boolean isFixed();

	public boolean isUppercase();

	public boolean isNewLine();

}
