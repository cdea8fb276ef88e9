/*
 * Holds the settings of a condition that tests a process's status. Agent, login, process name and
 * expected status are kept as strings in the inherited parameter store under the keys XC_P01 to
 * XC_P04. Each getter rebuilds its typed value from the same string that the matching setter
 * wrote.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;

import java.util.Iterator;

public class CheckProcessCondition extends ConditionOrAction implements Condition
{
	public enum ProcessStatus
	{
		RUNNING, NOT_RUNNING
	}

	/**
	 * Seeds every parameter, so each getter has a value to read before any setter runs. A new
	 * instance reads back an empty agent, login and process name and the status NOT_RUNNING.
	 */
	public CheckProcessCondition()
	{
		setParameter("XC_P01", "");
		setParameter("XC_P02", "");
		setParameter("XC_P03", "");
		setStatus(ProcessStatus.NOT_RUNNING);
	}

	public void setOwnHost()
	{
		// Writes to the same XC_P01 slot as setAgent, so whichever of the two is called last wins.
		setParameter("XC_P01", "*OWN");
	}

	public void setAgent(UC4HostName agent)
	{
		setParameter("XC_P01", agent.getName());
	}

	public void setLogin(UC4ObjectName login)
	{
		setParameter("XC_P02", login.getName());
	}

	public void setOwnLogin()
	{
		setParameter("XC_P02", "*OWN");
	}

	public void setProcessName(String processName)
	{
		setParameter("XC_P03", processName);
	}

	public void setStatus(ProcessStatus status)
	{
		// Any status other than RUNNING stores the second code, and a null status throws a
		// NullPointerException here.
		if (status.equals(ProcessStatus.RUNNING))
		{
			setParameter("XC_P04", "##911004");
		}
		else
		{
			setParameter("XC_P04", "##911005");
		}
	}

	public UC4HostName getAgent()
	{
		// Builds a new name on each call, so after setOwnHost the agent carries the name *OWN.
		return new UC4HostName(getParameter("XC_P01"));
	}

	public UC4ObjectName getLogin()
	{
		return new UC4ObjectName(getParameter("XC_P02"));
	}

	public String getProcessName()
	{
		return getParameter("XC_P03");
	}

	public ProcessStatus getStatus()
	{
		// Only the exact RUNNING code reads back as RUNNING; any other stored string gives
		// NOT_RUNNING.
		if (getParameter("XC_P04").equals("##911004"))
			return ProcessStatus.RUNNING;
		else
			return ProcessStatus.NOT_RUNNING;
	}

	/**
	 * The condition is never an action, but it is allowed before, after and inside IF blocks.
	 */
	@Override
	public boolean isAction()
	{
		return false;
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
	public String getId()
	{
		return "CHECK PROCESS";
	}

	@Override
	public int getParameterMessageID()
	{
		return 912004;
	}

	@Override
	public int getSkeletonMessageID()
	{
		return 913004;
	}

	@Override
	public int getDisplayMessageID()
	{
		return 914004;
	}

	@Override
	public void addWhen(ConditionOrAction item)
	{
		super.addWhen(item);
	}

	@Override
	public void addElse(ConditionOrAction item)
	{
		super.addElse(item);
	}

	@Override
	public int whenSize()
	{
		return super.whenSize();
	}

	@Override
	public int elseSize()
	{
		return super.elseSize();
	}

	@Override
	public Iterator<ConditionOrAction> whenIterator()
	{
		return super.whenIterator();
	}

	@Override
	public Iterator<ConditionOrAction> elseIterator()
	{
		return super.elseIterator();
	}
}
