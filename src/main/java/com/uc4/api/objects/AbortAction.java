package com.uc4.api.objects;

/**
 * An abort action. It is a final action and carries an optional text of up to 32 characters.
 */
public class AbortAction extends ConditionOrAction implements Action
{
	/**
	 * Create a new AbortAction action with an empty text
	 */
	public AbortAction()
	{
		setText("");
	}
	
	/**
	 * Set the text of the action.
	 * 
	 * @param text the text to set. Can be up to 32 Unicode characters long.
     * @exception IllegalArgumentException thrown if the string value is too long.
	 */
	public void setText(String text)
	{
		// The limit counts UTF-16 chars as String.length() does, so a character outside the Basic
		// Multilingual Plane uses two of the 32. A null text throws NullPointerException here.
		if (text.length() > 32)
			throw new IllegalArgumentException("Text too long (32):" + text.length());
		
		// The key "XC_P01" is shared with getText; both must change together or the text written
		// is not the text read.
		super.setParameter("XC_P01", text);
	}
	
	/**
	 * Returns the text of the action.
	 * 
	 * @return the text
	 */
	public String getText()
	{
		return super.getParameter("XC_P01");
	}

	/** {@inheritDoc} */
	public boolean isFinal()
	{
		return true;
	}

	/** {@inheritDoc} */
	public String getId()
	{
		return "ABORT";
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return always true, this is an action
	 */
	public boolean isAction()
	{
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return always false
	 */
	public boolean isBeforeCondition()
	{
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return always true
	 */
	public boolean isAfterCondition()
	{
		return true;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * <b>Note: This class does not have an 'if', returned value is always false</b>
	 * 
	 * @return false as this class does not have an 'if'
	 */
	public boolean isIF()
	{
		return false;
	}

	/** {@inheritDoc} */
	public int getParameterMessageID()
	{
		return 912016;
	}

	/** {@inheritDoc} */
	public int getSkeletonMessageID()
	{
		return 913027;
	}

	/** {@inheritDoc} */
	public int getDisplayMessageID()
	{
		return 914027;
	}
}
