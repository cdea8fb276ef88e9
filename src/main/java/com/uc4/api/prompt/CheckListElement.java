package com.uc4.api.prompt;

import com.uc4.api.UC4ObjectName;

/***
 * Checkgroup element with multiselect and values as item list. In opposite to a CheckGroupElement the result array of a dynamic definition in
 * the calendar is used, therefore only single column entries are supported
 * 
 * 
 */
public class CheckListElement extends CheckGroupElement
{

	/***
	 * Creates a new element with 
	 * Caption = ''
	 * MultiSelect = false
	 * MultiSeparator = ';'
	 * MultiSelectedListArray = false
	 * Quoted = false
	 * Focus = false
	 * InputField = empty
	 * Custom field: Xml Key = empty
	 * 
	 * The list must be initialized with setValue() at the end
	 * 
	 * @param variableName Name of variable - must be unique in this prompt
	 * @param reference Data reference which is used in reference processing mode
	 */
	public CheckListElement(String variableName, UC4ObjectName reference)
	{
		super(variableName, reference);
	}

	/**
	 * Selects list mode instead of the inherited mode.
	 */
	@Override
	protected String getMode()
	{
		return "list";
	}

	@Override
	protected String listParam()
	{
		// "C,N" reads a single column. "C,C,C" would join all columns with ';', and a ';' inside a
		// column would then break them apart.
		return "C,N"; // "C,N" for single column and "C,C,C" is for all columns and delimited with ';'.
		// So if the column contains ';' it goes wrong.
	}

}
