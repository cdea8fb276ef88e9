/*
 * Sends a "zdu_wizard" request under source "adm" naming one Action, fixed at construction; the
 * reply content is dropped beyond the base class's message box handling.
 */
package com.uc4.communication.requests;

import com.uc4.api.objects.User;
import com.uc4.api.objects.UserPrivileges;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ZduWizard extends XMLRequest
{
	private final Action action;

	/**
	 * This enum lists all available actions that can be executed on a zdu wizard
	 */
	public static enum Action
	{
		BEGIN,
		CHECKDB,
		CHECK_PROCESSES,
		UPGRADE,
		ROLLBACK,
		CHECK_CONNECTIONS,
		DELMQMEM,
		CHECK_MQMEM,
		FINALIZE,
		FINALIZE_ROLLBACK,
		END
	}

	/**
	 * Constructor
	 * @param action represents the action to execute
	 */
	public ZduWizard( Action action)
	{
		this.action = action;
	}

	@Override
	protected String getSrc()
	{
		return "adm";
	}

	@Override
	protected void createRequest( XMLDocument doc, Element request, ConnectionAttributes sessionInfo )
	{
		// Writes the constant's name, so FINALIZE_ROLLBACK gives "FINALIZE_ROLLBACK"; a null
		// action fails here with NullPointerException, not in the constructor.
		request.setAttribute("action", action.toString());
		request.setAttribute("name", "zdu_wizard");
	}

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
