package com.uc4.api.objects;

/**
 * This action allows to modify a states total text, change the
 * returncode for the state and add a details text
 */
public class ModifyStateAction extends ConditionOrAction implements Action {
	// Indices of parameters in get/setParameter()
	private final static String I_RETCODE = "XC_P01";
	/**
	 * Keys of the return code and text under which get/setParameter store them.
	 */
	private final static String I_TEXT = "XC_P02";
	
	/**
	 * Creates new MODIFY STATE action with default settings.
	 */
	public ModifyStateAction() {
		super();
		// -1 is also what getRetCode returns for a non-numeric value, so the default and an
		// unparsable code look the same.
		setRetCode(-1);
		setParameter(I_TEXT, "");
	}
	
	/**
	 * @param retCode the new return code to set
	 */
	public void setRetCode(int retCode) {
		super.setParameter(I_RETCODE, Integer.toString(retCode));
	}

	/**
	 * @param text the new text to set
	 */
	public void setText(String text) {
		super.setParameter(I_TEXT, text);
	}

	/**
	 * @return returncode, -1 if it is not a number
	 */
	public int getRetCode() {
		try {
			// A null parameter also makes parseInt throw NumberFormatException, so it maps to -1
			// as well.
			return Integer.parseInt(getParameter(I_RETCODE));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * @return text
	 */
	public String getText() {
		return super.getParameter(I_TEXT);
	}

	/**
	 * @return always <code>false</code>
	 */
	@Override
	public boolean isFinal() {
		return false;
	}	

	// @see Action#getId()
	@Override
	public String getId() {
		return "MODIFY STATUS";
	}

	// @see Action#isAction()
	@Override
	public boolean isAction() {
		return true;
	}

	// @see Action#getParameterMessageID()
	@Override
	public int getParameterMessageID() {
		return 912011;
	}

	// @see Action#getSkeletonMessageID()
	@Override
	public int getSkeletonMessageID() {
		return 913011;
	}

	// @see Action#getDisplayMessageID()
	@Override
	public int getDisplayMessageID() {
		return 914011;
	}

	// @see Action#isBeforeCondition
	@Override
	public boolean isBeforeCondition() {
		// The action is offered only after the condition, never before it.
		return false;
	}

	// @see Action#isAfterCondition
	@Override
	public boolean isAfterCondition() {
		return true;
	}

	// @see Action#isIF
	@Override
	public boolean isIF() {
		return false;
	}

}
