/*
 * A Process that finds its script through the IPOST_SCRIPT element and its ISCRI child elements.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

class ChildPostProcess extends Process
{

	protected ChildPostProcess(XMLDocument doc)
	{
		super(doc);
	}

	@Override
	protected String getScriptElementName()
	{
		return "IPOST_SCRIPT";
	}

	@Override
	protected String getScriptChildElementName()
	{
		return "ISCRI";
	}

}
