package com.uc4.communication.requests;

import com.uc4.api.MessageBox;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Renames an object, or a folder, inside a folder; by default the request carries
 * action="renameobject" so that an object still in use can be renamed.
 */
public class RenameObject extends XMLRequest
{
	private UC4ObjectName oldName;
	private UC4ObjectName newName;
	private IFolder folder;
	private IFolder oldFolder;
	private boolean renameIfUsed = true;
	private Element yes;
	//this is what appears in the 'Description' field
	private String title;
	private boolean forceRename;

	@Deprecated // Use constructor with title
	public RenameObject(UC4ObjectName oldName, UC4ObjectName newName, IFolder folder)
	{
		this(oldName, newName, folder, "");
	}
	
	@SuppressWarnings("deprecation")
	public RenameObject(UC4ObjectName oldName, UC4ObjectName newName, IFolder folder, String title)
	{
		checkUC4ObjectName(oldName);
		checkUC4ObjectName(newName);
		// Only the folder id is checked for null; a null folder itself throws from the getId call.
		if (folder.getId() == null)
			throw new IllegalArgumentException("Folder is required");
		this.oldName = oldName;
		this.newName = newName;
		this.folder = folder;
		this.title = title;
		
		// The title is limited to 255 characters, for example for the 'Description' field.
		if(title.length() > 255)
			throw new IllegalArgumentException("Title too long (255):" + title);
		
	}
	
	/**
	 * Controls whether the "renameobject" action is sent, which allows
	 * renaming an object that is still in use.
	 */
	public void setRenameIfUsed(boolean renameIfUsed)
	{
		this.renameIfUsed = renameIfUsed;
	}
	
	/**
	 * This constructor to rename folders
	 */
	public RenameObject(IFolder oldName, UC4ObjectName newName)
	{
		this(oldName, newName, oldName.getTitle());
	}

	/**
	 * This constructor to rename folders and provide a new 'Description' for the 
	 * renamed folder
	 */
	public RenameObject(IFolder oldName, UC4ObjectName newName,
		String title)
	{
		// For folders the parent becomes the content folder, and oldName stays null; createRequest
		// uses oldFolder != null to choose idnr over objectName.
		oldFolder = oldName;
		folder = oldName.getParent();
		this.newName = newName;
		this.title = title;
	}
	
	/**
	 * Sends the rename confirmation along with the request.
	 */
	public void setForceRename()
	{
		forceRename = true;
	}

	@Override
	protected String getSrc()
	{
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		if(renameIfUsed)
			request.setAttribute("action", "renameobject");
		// rename="ok" sends the confirmation up front, so the server need not ask whether a used
		// object may be renamed.
		if(forceRename)
			request.setAttribute("rename", "ok");
		
		request.setAttribute("name", "renameobject");
		request.setAttribute("contentid", folder.getId());
		request.setAttribute("client", sessionInfo.getClient());
		
		// Attention: Order of Elements is crucial!
		Element preprenameobject = doc.createElement("preprenameobject");
		preprenameobject.setAttribute("client", sessionInfo.getClient());
		request.setAttribute("contentid", folder.getId());
		preprenameobject.setAttribute("src", "oh");
		preprenameobject.setAttribute("system", sessionInfo.getSystemName());
		
		request.appendChild(preprenameobject);
		
		Element rename = doc.createElement("rename");
		preprenameobject.appendChild(rename);
		
		// Attention: Order of Elements is crucial!
		doc.appendTextChild(rename, "newname", newName.getName());
		// newtitle must follow newname inside the rename element.
		doc.appendTextChild(rename, "newtitle", title);
		
		
		if (oldFolder != null)
		{
			request.setAttribute("idnr", oldFolder.getId());
			preprenameobject.setAttribute("idnr", oldFolder.getId());
		}
		else
		{
			request.setAttribute("objectName", oldName.getName());
			preprenameobject.setAttribute("objectName", oldName.getName());
			preprenameobject.setAttribute("name", oldName.getName());
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session)
	{
		MessageBox box = getMessageBox();
		if (box == null) return;
		
		// Message 4005704 asks whether a used object should be renamed; the "request" element
		// under its YES node is kept so it can be sent back to confirm.
		if(box.getNumber() == 4005704) // renaming used object?
		{
			Element yesElement = (Element) doc.getElementsByTagName("YES").item(0);
			yes = (Element)yesElement.getElementsByTagName("request").item(0);
		}
	}
	
	/**
	 * 
	 * @return A version of this request that can be sent to confirm the renaming
	 * or null in case the renaming may happen immediately.
	 */
	protected Element getReplaceRequest()
	{
		return yes; 
	}

	/**
	 * The message box is handled in handleContent rather than treated as an error.
	 */
	@Override
	protected boolean ignoreMessageBox()
	{
		return true;
	}
	
	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}
}
