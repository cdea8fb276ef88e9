/*
 * Asks over "adm" whether each listed user holds a given privilege, and stores each yes/no answer
 * in its Candidate. Candidates passed to the constructor are written as rows in order, and
 * handleContent pairs reply rows with them by index. Callers read the results by iterating the
 * same list after the request is processed.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4UserName;
import com.uc4.api.objects.UserPrivileges;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CheckUserPrivileges extends XMLRequest implements Iterable<CheckUserPrivileges.Candidate>
{
	/**
	 * One user/privilege pair; result stays false until a reply sets it.
	 */
	public static class Candidate
	{
		private final UC4UserName name;
		private final UserPrivileges.Privilege priv;

		boolean result;

		public Candidate(UC4UserName name, UserPrivileges.Privilege priv)
		{
			if (name.isEmpty())
				throw new IllegalArgumentException("Name of the user is missing");
			if (priv == null)
				throw new IllegalArgumentException("Privilege cannot be null");

			this.name = name;
			this.priv = priv;
		}

		public UC4UserName getUser()
		{
			return name;
		}

		public UserPrivileges.Privilege getPrivilege()
		{
			return priv;
		}

		public boolean getResult()
		{
			return result;
		}

		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			result = prime * result + ((priv == null) ? 0 : priv.hashCode());
			return result;
		}

		/**
		 * Equal when both user name and privilege match; privileges are compared by reference.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Candidate other = (Candidate)obj;
			if (name == null)
			{
				if (other.name != null)
					return false;
			}
			else if (!name.equals(other.name))
				return false;
			if (priv != other.priv)
				return false;
			return true;
		}

		@Override
		public String toString()
		{
			return "Candidate [name=" + name + ", privilege=" + priv
					+ ", result=" + result + "]";
		}

	}

	private List<Candidate> list;

	public CheckUserPrivileges(Candidate... candidates)
	{
		if (candidates == null || candidates.length == 0)
			throw new IllegalArgumentException("Candiate missing");

		// The list is backed by the caller's array, so results land in the caller's Candidate
		// objects.
		list = Arrays.asList(candidates);
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "checkprivileges");
		request.setAttribute("system", sessionInfo.getSystemName());
		request.setAttribute("client", sessionInfo.getClient());

		Element check = doc.createElement("CHECKPRIVILEGES");
		request.appendChild(check);
		Element cand = doc.createElement("Candidates");
		check.appendChild(cand);
		cand.setAttribute("rowCount", Integer.toString(list.size()));

		for (Candidate c : list)
		{
			Element row = doc.createElement("row");
			cand.appendChild(row);
			row.setAttribute("UserName", c.getUser().getName());
			// Drops the first character of the privilege ID, so an ID "xABC" is sent as "ABC"; an
			// empty ID would throw.
			row.setAttribute("AccessCode", c.getPrivilege().getID().substring(1));
		}
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		NodeList rows = doc.getElementsByTagName("row");
		int rowsLen = rows.getLength();
		for (int i = 0; i < rowsLen; i++)
		{
			Element row = (Element)rows.item(i);
			Candidate c = list.get(i);
			// Only a CheckResult of exactly "1" counts as granted.
			c.result = row.getAttribute("CheckResult").equals("1");
		}
	}

	@Override
	protected String getSrc()
	{
		return "adm";
	}

	@Override
	public Iterator<Candidate> iterator()
	{
		return new NoRemoveIterator<Candidate>(list.iterator());
	}

	public int size()
	{
		return (list == null ? 0 : list.size());
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

}
