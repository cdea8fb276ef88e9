/*
 * Holds the settings of an action that clears a variable entry. The variable name goes in XC_P02
 * and the key in XC_P01, both kept as strings in the inherited parameter store.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;

public class ClearVariableAction extends ConditionOrAction implements Action
{

	/**
	 * Both parameters start empty, so until a setter runs, getVariableName returns a name built
	 * from an empty string.
	 */
	public ClearVariableAction()
	{
		setParameter("XC_P01", "");
		setParameter("XC_P02", "");
	}

	public void setVariableName(UC4ObjectName variableName)
	{
		super.setParameter("XC_P02", variableName.getName());
	}

	public void setKey(String key)
	{
		super.setParameter("XC_P01", key);
	}

	public UC4ObjectName getVariableName()
	{
		return new UC4ObjectName(super.getParameter("XC_P02"));
	}

	public String getKey()
	{
		return super.getParameter("XC_P01");
	}

	/**
	 * The action is not final, and it is allowed before, after and inside IF blocks.
	 */
	@Override
	public boolean isFinal()
	{
		return false;
	}

	@Override
	public String getId()
	{
		return "CLEAR VARIABLE";
	}

	@Override
	public boolean isAction()
	{
		return true;
	}

	@Override
	public boolean isBeforeCondition()
	{
		return true;
	}

	@Override
	public boolean isAfterCondition()
	{
		return true;
	}

	@Override
	public boolean isIF()
	{
		return true;
	}

	@Override
	public int getParameterMessageID()
	{
		return 912014;
	}

	@Override
	public int getSkeletonMessageID()
	{
		return 913014;
	}

	@Override
	public int getDisplayMessageID()
	{
		return 914014;
	}

}
