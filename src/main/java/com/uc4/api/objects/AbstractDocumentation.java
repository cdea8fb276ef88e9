/*
 * Holds one documentation tab read from an XML element: the constructor takes its name and id,
 * subclasses load and render the content, and store writes a tab with a DOC child only when
 * hasChanged reports a change.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;

abstract public class AbstractDocumentation
{
	private String name;
	private String id;
	private final String type;
	
	AbstractDocumentation(final Element tab, final String type)
	{
		name = tab.getAttribute("text");
		// An empty "text" attribute falls back to the node name minus its first five characters.
		if (name.length() == 0)
			name = tab.getNodeName().substring(5);
		// remove a trailing '-' from the name
		if (name.endsWith("-"))
			name = name.substring(0, name.length() - 1);
		id   = tab.getAttribute("id");
		this.type = type;
	}
	
	abstract void load(String content);
	abstract boolean hasChanged();
	abstract String createDocuString();
	
	public String getName()
	{
		return name;
	}
	
	public String getType()
	{
		return type;
	}
	
	void store(XMLDocument doc, Element cont)
	{
		// Unchanged tabs add nothing to cont.
		if (!hasChanged())
			return;
		
		Element tab = doc.createElement("tab");
		cont.appendChild(tab);
		tab.setAttribute("id", this.id);
		tab.setAttribute("type", getType());
		
		Element docElement = doc.createElement("DOC");
		tab.appendChild(docElement);
  	
		String docu = createDocuString();
		// normalize line endings to Unix style
		docu = docu.replace("\r\n", "\n");
  	
		String emptyString = "";
		// Empty text leaves the DOC element without a CDATA section.
		if (!emptyString.equals(docu))
		{
			CDATASection sec = doc.createCDATASection(docu); 
			docElement.appendChild(sec);
		}
	}
}
