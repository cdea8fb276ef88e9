package com.uc4.communication.requests;

import com.uc4.api.objects.User;
import com.uc4.api.objects.UserPrivileges;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * This request returns the current zdu step.
 */
public class ZduStep extends XMLRequest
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
		request.setAttribute("name", "getzdu_step");
	}

	@Override
	protected void handleContent( XMLDocument doc, ConnectionAttributes session )
	{
		// Throws if the reply has no quitt element; getZDUStep stays "" only while no reply has
		// been handled.
		Element quitt = (Element) doc.getElementsByTagName("quitt").item(0);
		step = quitt.getAttribute("step");
	}

	/**
	 * Returns the current zdu step
	 * @return the step name, or the empty string when no step was received
	 */
	public String getZDUStep()
	{
		if (step == null)
		{
			return "";
		}
		return step;
	}

	protected boolean userhasPrivilege( User user )
	{
		return user.privileges().isPrivilegeSet(UserPrivileges.Privilege.EXECUTE_ZERO_DOWNTIME_UPGRADE);
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}
}
