/*
 * Sends a setzdu_step request whose step attribute is whatever setZDUStep last stored. Only users
 * with the EXECUTE_ZERO_DOWNTIME_UPGRADE privilege are accepted, and the request is allowed in
 * client zero.
 */
package com.uc4.communication.requests;

import com.uc4.api.objects.User;
import com.uc4.api.objects.UserPrivileges;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Execute the ZDU steps.
 *
 */
public class SetZDUStep extends XMLRequest
{

	private String step;

	@Override
	protected String getSrc()
	{
		return "adm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "setzdu_step");
		request.setAttribute("step", step);
	}

	public void setZDUStep(String step)
	{
		this.step = step;
	}

	/**
	 * Answers true only when the user's privilege set includes EXECUTE_ZERO_DOWNTIME_UPGRADE.
	 */
	protected boolean userhasPrivilege(User user)
	{
		return user.privileges().isPrivilegeSet(UserPrivileges.Privilege.EXECUTE_ZERO_DOWNTIME_UPGRADE);
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

}
