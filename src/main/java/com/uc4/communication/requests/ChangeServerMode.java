/*
 * Asks over "prm" for a work process to switch mode, choosing one of three request names from the
 * target mode letter and sending the process id.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ChangeServerMode extends XMLRequest
{
	private final String idnr;
	private final char changeTo;
	
	/**
	 * targetMode must be P, D or W, and the current type must be D or W, so a process already of
	 * type P is rejected.
	 */
	public ChangeServerMode(ServerListItem workProcess, char targetMode)
	{
		if (!isValid(targetMode))
			throw new IllegalArgumentException("Invalid target server type (P,D,W):" + targetMode);

		char existingType = workProcess.getType();		
		if (!isNotPWP(existingType))
			throw new IllegalArgumentException("Invalid server type (D,W):" + existingType);
		
		this.idnr = workProcess.getId();
		this.changeTo = targetMode;
	}	

	private static boolean isValid(char type)
	{
		return "PDW".indexOf(type) != -1;
	}

	private static boolean isNotPWP(char type)
	{
		return "DW".indexOf(type) != -1;
	}

	@Override
	protected String getSrc()
	{
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		switch (changeTo)
		{
		case 'D':
			request.setAttribute("name", "change2dwp");
			break;
		case 'P':
			request.setAttribute("name", "change2pwp");
			break;
		// Only 'W' reaches here, since the constructor admits just P, D and W. Example: target 'D'
		// sends change2dwp.
		default:
			request.setAttribute("name", "change2wp");
		}

		request.setAttribute("idnr", idnr);
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

}
