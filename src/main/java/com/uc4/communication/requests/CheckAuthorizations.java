/*
 * Asks over "adm" whether the session may access each of a set of candidates with a given access
 * code, and writes each yes/no answer back into the matching Candidate. The caller builds
 * Candidate objects, passes them to the constructor, sends the request, then iterates the same
 * objects to read getResult. createRequest writes one row per candidate in list order, and
 * handleContent pairs reply rows with candidates by index, so both orders must agree.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.api.objects.UserRight;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Merken: Candidate hat das IFolder - Objekt welche vom Constructor etc. gehalten wird und 
 * der Name wird erst bei der Request Creation Phase ausgelesen! 
 */

public class CheckAuthorizations extends XMLRequest implements Iterable<CheckAuthorizations.Candidate>
{
	/**
	 * A single check whose target is either an object name or a folder, never both, plus an
	 * optional object type and an access letter; result stays false until a reply sets it.
	 */
	public static class Candidate
	{
		/**
		 * Allowed access letters; each constructor rejects any character outside these nine.
		 */
		private final static String ACCESS_CODES = "RWXDCSPML";
		
		private final UC4ObjectName obj;
		private final IFolder folder;
		private final UserRight.Type objectType;
		private final char access;

		/**
		 * Set only by the GetObjectProperties constructor; when present, its ID is sent as the
		 * row's idnr.
		 */
		private GetObjectProperties properties = null;
		
		boolean result;

		public Candidate(UC4ObjectName obj, UserRight.Type objectType, char access)
		{
			if (obj.isEmpty())
				throw new IllegalArgumentException("Name of the object is empty");
			if (objectType == null)
				throw new IllegalArgumentException("Object type cannot be null");
			if (ACCESS_CODES.indexOf(access) == -1)
				throw new IllegalArgumentException("Invalid access mode (" + ACCESS_CODES + "):" + access);
			
			folder = null;
			this.obj = obj;
			this.objectType = objectType;
			this.access = access;
		}
		
		/**
		 * Leaves objectType null, which createRequest sends as an empty ObjectType.
		 */
		public Candidate(UC4ObjectName obj, char access)
		{
			if (obj.isEmpty())
				throw new IllegalArgumentException("Name of the object is empty");
			if (ACCESS_CODES.indexOf(access) == -1)
				throw new IllegalArgumentException("Invalid access mode (" + ACCESS_CODES + "):" + access);
			
			folder = null;
			this.obj = obj;
			objectType = null;
			this.access = access;			
		}
		
		/**
		 * Folder-based candidate: obj stays null, and the folder's text is read only when the
		 * request is built.
		 */
		public Candidate(IFolder folder, UserRight.Type objectType, char access)
		{
			if (folder == null)
				throw new IllegalArgumentException("folder cannot be null");
			if (objectType == null)
				throw new IllegalArgumentException("Object type cannot be null");
			if (ACCESS_CODES.indexOf(access) == -1)
				throw new IllegalArgumentException("Invalid access mode (" + ACCESS_CODES + "):" + access);
			
			obj = null;
			this.folder = folder;
			this.objectType = objectType;
			this.access = access;			
		}
		
		/**
		 * Takes the name from properties, so the name and type checks of the three-argument name
		 * constructor apply too.
		 */
		public Candidate(GetObjectProperties properties, UserRight.Type objectType, char access)
		{
			this(properties.getName(),objectType,access);
			this.properties = properties;
		}
		
		GetObjectProperties getProperties()
		{
			return properties;
		}
		
		public boolean getResult()
		{
			return result;
		}
		
		public UC4ObjectName getName()
		{
			return obj;
		}
		
		public IFolder getFolder()
		{
			return folder;
		}
		
		public UserRight.Type getObjectType()
		{
			return objectType;
		}
		
		public char getAccess()
		{
			return access;
		}
		
		/**
		 * Hashing and equality use only the object name, so two candidates for the same name with
		 * different type or access compare equal, and all folder candidates, whose name is null,
		 * equal each other.
		 */
		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + ((obj == null) ? 0 : obj.hashCode());
			return result;
		}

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
			if (this.obj == null)
			{
				if (other.obj != null)
					return false;
			}
			else if (!this.obj.equals(other.obj))
				return false;
			return true;
		}
		
		@Override
		public String toString()
		{
			return "Candidate [name=" + obj + ", objectType=" + objectType
					+ ", access=" + access + ", result=" + result + "]";
		}
	}

	private List<Candidate> list;

	public CheckAuthorizations(Candidate... candidates)
	{
		if (candidates == null || candidates.length == 0)
			throw new IllegalArgumentException("Candiate missing");

		// Arrays.asList keeps the caller's array as backing storage, so the caller's Candidate
		// objects are the ones that receive results.
		list = Arrays.asList(candidates);
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "checkauthorizations");
		request.setAttribute("system", sessionInfo.getSystemName());
		request.setAttribute("client", sessionInfo.getClient());

		Element check = doc.createElement("CHECKAUTHORIZATIONS");
		request.appendChild(check);
		Element cand = doc.createElement("Candidates");
		check.appendChild(cand);
		cand.setAttribute("rowCount", Integer.toString(list.size()));

		for (Candidate c : list)
		{
			Element row = doc.createElement("row");
			cand.appendChild(row);
			
			if(c.getFolder()==null)
				row.setAttribute("ObjectName", c.getName().getName());
			else
				row.setAttribute("ObjectName", c.getFolder().toString().replace('/', '\\'));
			row.setAttribute("ObjectType", c.getObjectType()!=null?c.getObjectType().name():"");
			row.setAttribute("AccessCode", Character.toString(c.getAccess()));
			if(c.getProperties()!=null)
				row.setAttribute("idnr", c.getProperties().getID());
		}
	}
	
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		// Row i of the reply is taken as the answer for candidate i; a CheckResult of "1" means
		// granted, and any other value leaves false.
		NodeList rows = doc.getElementsByTagName("row");
		int rowsLen = rows.getLength();
		for (int i = 0; i < rowsLen; i++)
		{
			Element row = (Element)rows.item(i);
			Candidate c = list.get(i);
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

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}
	
	public int size()
	{
		return (list == null ? 0 : list.size());
	}
	
}
