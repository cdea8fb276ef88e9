package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class for holding user authorizations.
 */
public class UserAuthorizations implements Iterable<UserRight> {
	private List<UserRight> rights;
	private int initSize;
	
	protected UserAuthorizations(XMLDocument doc) {
		Element uacl = (Element) doc.getElementsByTagName("UACL").item(0);
		rights = new ArrayList<UserRight>();
		// Without UACL the list stays empty and initSize stays 0.
		if(uacl == null)
		{
			return;
		}
		
		NodeList rows = uacl.getElementsByTagName("row"); 
		int rowsLen = rows.getLength();
		for(int i=0; i < rowsLen; i++)
		{
			Element row = (Element) rows.item(i);
			rights.add(new UserRight(doc, row));
		}
		
		initSize = rights.size();
	}
	
	/**
	 * Add a user right to the list of user rights..
	 * @param right The new user right to add.
	 */
	public void addRight(UserRight right) {
		// Marked modified so store sees a change and rewrites the list.
		right.setModified(true);
		rights.add(right);
	}
	
	/**
	 * Iterate over all user rights.
	 */
	@Override
	public Iterator<UserRight> iterator()
	{
		return rights.iterator();
	}

	/**
	 * Clear list of user rights.
	 */
	public void clear() {
		// No flag is set here; store notices the clearing only because the size differs from
		// initSize.
		rights.clear();
	}
	
	/**
	 * Returns the number of elements
	 * @return The number of elements.
	 */
	public int size()
	{
		return rights.size();
	}

	protected void store(XMLDocument doc, Element objectElement) {
		// Skipped only if no right is modified and the count is unchanged. Otherwise the whole
		// list is rewritten.
		if(!isChanged(rights) && initSize == rights.size())
		{
			return;
		}
		
		Element uacl = doc.createElement("UACL");
		objectElement.appendChild(uacl);
				
		Element rightsElement = doc.createElement("Rights");
		uacl.appendChild(rightsElement);
				
		for(UserRight right : rights)
		{
			Element row = doc.createElement("row");
			right.save(row);
			rightsElement.appendChild(row);
		}
	}
	
	private static boolean isChanged(List<UserRight> urs)
	{
		for(UserRight right : urs)
		{
			if(right.isModified())
			{
				return true;
			}
		}
		return false;
	}
}
