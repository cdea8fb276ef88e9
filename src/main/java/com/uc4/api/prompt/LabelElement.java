package com.uc4.api.prompt;

import com.uc4.api.objects.PromptElement;

/***
 * Label element.
 * 
 * 
 */
public class LabelElement extends PromptElement implements PromptInterfaces.Caption
{

	/***
	 * Creates a new element with 
	 * Tooltip = empty
	 * Custom field = empty
	 * 
	 * @param variable
	 *            Name of variable
	 */
	public LabelElement(String variable)
	{
		// A label takes no data reference and its variable name is not validated.
		this.setVariable(variable);
		this.setTooltip("");
		this.setCustomField("");
		properties.put("modifiable", "1");
	}

	@Override
	protected String getTagName()
	{
		return "label";
	}

	/***
	 * @return Returns the caption.
	 */
	@Override
	public String getCaption()
	{
		return properties.get("text");
	}

	/***
	 * @param text
	 *            The caption to set.
	 */
	@Override
	public void setCaption(String text)
	{
		// Unlike the other elements, a null caption is stored as null and not converted to "".
		properties.put("text", text);
	}

}
