package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.VersionControlListItem;
import com.uc4.api.objects.UC4Object;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the saved versions of one object; before a response is handled, iteration and size both
 * show an empty result.
 */
public class VersionControlList extends XMLRequest implements Iterable<VersionControlListItem>
{
	private final UC4ObjectName name;
	private List<VersionControlListItem> items;
	private UC4Object object = null;


	/**
	 * This request returns a list of versions that was saved for the given name.
	 * You need to retrieve an api object with the given object name before you can execute this request.
	 * @param object The object for which to get the version control list
	 */
	public VersionControlList( UC4Object object )
	{
		// The prefix is passed in with the object's name before the check in the other constructor
		// runs.
		this(new UC4ObjectName("SKIP_NAME_CHECK" + object.getName()));
		this.object = object;
	}

	/**
	 * Constructor
	 * @param name the name of the object
	 */
	public VersionControlList( UC4ObjectName name )
	{
		checkUC4ObjectName(name);
		this.name = name;
	}

	@Override
	protected String getSrc()
	{
		return "oh";
	}

	@Override
	protected void createRequest( XMLDocument doc, Element request, ConnectionAttributes sessionInfo )
	{
		request.setAttribute("name", "getdocutab");
		request.setAttribute("tabid", "VersionControl");
		request.setAttribute("type", "");
		
		// When built from an object, the request uses its idnr rather than the name.
		if(object != null)
		{
			request.setAttribute("idnr",object.getIdnr());
		}	
		else
		{
			request.setAttribute("objectName", name.getName());			
		}
	}

	@Override
	protected void handleContent( XMLDocument doc, ConnectionAttributes session )
	{
		NodeList rows = doc.getElementsByTagName("row");
		int rowsLen = rows.getLength();
		items = new ArrayList<>(rowsLen);
		for (int i = 0; i < rowsLen; i++)
		{
			Element row = (Element) rows.item(i);
			items.add(new VersionControlListItem(doc, row, session));
		}
	}

	@Override
	public Iterator<VersionControlListItem> iterator()
	{
		if (items == null)
			return Collections.emptyIterator();
		// Wrapped in NoRemoveIterator so callers iterate the result without changing the list.
		return new NoRemoveIterator<>(items.iterator());
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

	public int size()
	{
		if (items == null)
			return 0;
		return items.size();
	}
}
