package com.uc4.api;

import com.uc4.util.NoRemoveIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class represents the list field of the form.
 * 
 * @see Form
 */
public class FormItemList extends AbstractFormItem implements Iterable<String>
{

	/**
	 * Holds the fixed choices; stays null for host, object name and command lists, which have none.
	 */
	private ArrayList<String> list;
	private int selectionIndex;
	private boolean overwrite;
	private String overwriteValue;
	private boolean host;
	private boolean objectName;
	private boolean command;
	private Map<String, String> commandParameters = new HashMap<String, String>();

	public FormItemList(Element textElement)
	{
		super(textElement);
		// Only the presence of the ov attribute counts, not its value.
		overwrite = textElement.hasAttribute("ov");

		String src = textElement.getAttribute("src");

		if (src.equals("host"))
		{
			host = true;
		}
		else
		{
			NodeList items = textElement.getElementsByTagName("itm");
			int itemsLen = items.getLength();

			if (itemsLen == 0 && textElement.getFirstChild() != null && textElement.getFirstChild().getNodeName().equals("command"))
			{
				/*
				 * If there are no itm entries and a command element it is a
				 * dynamic list
				 */
				commandParameters.put("src", src);
				commandParameters.put("type", textElement.getAttribute("type"));

				if (textElement.hasAttribute("list"))
				{
					commandParameters.put("list", textElement.getAttribute("list"));
				}
				if (textElement.hasAttribute("param"))
				{
					commandParameters.put("param", textElement.getAttribute("param"));
				}

				// The cast holds because the check above found the first child named command,
				// which only an element node carries.
				Element firstChild = (Element) textElement.getFirstChild();
				commandParameters.put("request", firstChild.getAttribute("request"));

				command = true;
			}
			else if (src.equals("oh"))
			{
				objectName = true;
			}
			else
			{
				list = new ArrayList<String>(itemsLen);
				for (int t = 0; t < itemsLen; t++)
				{
					String v;
					Element te = (Element) items.item(t);
					v = te.getAttribute("value");
					if (isUppercase())
					{
						v = v.toUpperCase();
					}
					list.add(v);
				}
			}
		}
	}

	protected int getSelectionIndex()
	{
		return selectionIndex;
	}

	protected void setSelectionIndex(int selectionIndex)
	{
		// throws if the index is out of range
		list.get(selectionIndex);
		this.selectionIndex = selectionIndex;
	}

	public String getValue()
	{
		// An index of -1 marks a free value held in overwriteValue rather than a list entry. A list
		// without fixed choices holds only such a value, null until one is set.
		if (this.selectionIndex == -1 || list == null)
		{
			return this.overwriteValue;
		}
		return list.get(this.selectionIndex);
	}

	public boolean isList()
	{
		return true;
	}

	public boolean isOverwrite()
	{
		return overwrite;
	}

	@Override
	public Iterator<String> iterator()
	{
		return new NoRemoveIterator<String>(list == null ? Collections.<String>emptyIterator() : list.iterator());
	}

	public int listSize()
	{
		if (list == null)
		{
			return 0;
		}
		return list.size();
	}

	@Override
	public void setValue(String value)
	{
		if (host)
		{
			UC4HostName hn = new UC4HostName(value);
			this.overwriteValue = hn.getName();
			this.selectionIndex = -1;
			return;
		}
		if (objectName)
		{
			// The prefix is passed on to UC4ObjectName as part of the name; its handling there is
			// not shown.
			UC4ObjectName obj = new UC4ObjectName("SKIP_NAME_CHECK" + value);
			this.overwriteValue = obj.getName();
			this.selectionIndex = -1;
			return;
		}
		if (command)
		{
			this.overwriteValue = value;
			this.selectionIndex = -1;
			return;
		}

		// Exact, case-sensitive match against stored entries, which were already upper-cased when
		// isUppercase is set.
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).equals(value))
			{
				this.selectionIndex = i;
				return;
			}
		}
		// Only overwrite fields accept a value outside the list; otherwise the call throws and the
		// selection is unchanged.
		if (overwrite)
		{
			if (isUppercase())
			{
				this.overwriteValue = value.toUpperCase();
			}
			else
			{
				this.overwriteValue = value;
			}
			this.selectionIndex = -1;
			return;
		}
		throw new IllegalArgumentException("Invalid value (not in list)");
	}

	public Map<String, String> getCommandParameters()
	{
		return Collections.unmodifiableMap(commandParameters);
	}
}
