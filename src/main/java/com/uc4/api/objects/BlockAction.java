package com.uc4.api.objects;

/**
 *  Final action with the ID BLOCK, carrying a text of up to 32 characters.
 */
public class BlockAction extends ConditionOrAction implements Action {

	public BlockAction() {
		// The parameter is set at construction, so getText returns a string even if setText is
		// never called.
		setText("");
	}
	
	/** Sets the text of the action (max. 32 characters). */
	public void setText(String text) {
		// Text of exactly 32 characters is accepted. The value is stored as parameter XC_P01,
		// which getText reads back.
		if (text.length() > 32)
			throw new IllegalArgumentException("Text too long (32):" + text.length());
		super.setParameter("XC_P01", text);
	}
	
	/** Returns the text of the action. */	
	public String getText() {
		return super.getParameter("XC_P01");
	}	
	
	/** @see Action#isFinal() */
	public boolean isFinal() {
		return true;
	}

	/** @see com.uc4.api.objects.Action#getId() */		
	public String getId() {
		return "BLOCK";
	}	
	
	/** @see com.uc4.api.objects.ConditionOrAction#isBeforeCondition() */		
	public boolean isBeforeCondition() {
		// The action is valid both before and after a condition, and it is final.
		return true;
	}

	/** @see com.uc4.api.objects.ConditionOrAction#isAfterCondition() */		
	public boolean isAfterCondition() {
		return true;
	}

	/** @see com.uc4.api.objects.ConditionOrAction#isAction() */		
	public boolean isAction() {
		return true;
	}

	/** @see com.uc4.api.objects.ConditionOrAction#isIF() */		
	public boolean isIF() {
		return false;
	}

	/** @see com.uc4.api.objects.ConditionOrAction#getParameterMessageID() */			
	public int getParameterMessageID() {
		return 912016;
	}	
	
	/** @see com.uc4.api.objects.ConditionOrAction#getSkeletonMessageID() */	
	public int getSkeletonMessageID() {
		return 913016;
	}

	/** @see com.uc4.api.objects.ConditionOrAction#getDisplayMessageID() */		
	public int getDisplayMessageID() {
		return 914016;
	}
}
