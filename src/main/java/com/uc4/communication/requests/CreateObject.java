package com.uc4.communication.requests;

import com.uc4.api.MessageBox;
import com.uc4.api.Template;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.api.UC4UserName;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Creates a new object by duplicating a template
 *
 */
public class CreateObject extends XMLRequest {

    private Template template;
    private IFolder folder;
    private UC4ObjectName name;
    private String title = "";
    private boolean isBackendVara;

    /**
     * Creates a new CreateObject request.
     * @param name      The new name of the object
     * @param template  The copy template
     * @param folder    The folder where the copy should be stored.
     */
    public CreateObject(UC4ObjectName name, Template template, IFolder folder) {
        if (name == null) {
            throw new IllegalArgumentException("Name cannot be null");
        }
        if (template == null) {
            throw new IllegalArgumentException("Template cannot be null");
        }
        if (folder == null) {
            throw new IllegalArgumentException("Folder cannot be null");
        }

        checkUC4ObjectName(name);

        // USER templates need a UC4UserName and fail otherwise, while timezone templates silently
        // convert a plain name into a UC4TimezoneName.
        if (template.isUser() && !(name instanceof UC4UserName)) {
            throw new IllegalArgumentException("UC4UserName is required for USER templates.");
        }
        if (template.isTimezone() && !(name instanceof UC4TimezoneName)) {
            name = new UC4TimezoneName(name.getName());
        }

        // Remembered now so createRequest can refuse creation when the session lacks the
        // backend-variable privilege.
        isBackendVara = template.equals(Template.VARA_BACKEND);

        this.folder = folder;
        this.template = template;
        this.name = name;
    }

    /**
     * @return  The folder where the object will be stored after the request
     */
    public IFolder getFolder() {
        return folder;
    }

    /**
     * @return  The title of the object after the request, if none is set an empty string.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the title
     * @param title The new title
     */
    public void setTitle(String title) {
        // Titles longer than 200 characters are refused; a null title fails here on length().
        if (title.length() > 200) {
            throw new IllegalArgumentException("Title too long (200)" + title.length());
        }
        this.title = title;
    }

    /**
     * @return The name of the object that will be created
     */
    public UC4ObjectName getName() {
        return name;
    }

    /**
     * @return The source template for the object that will be created
     */
    public Template getTemplate() {
        return template;
    }

    @Override
    protected String getSrc() {
        return "oh";
    }

    /* (non-Javadoc)
     * @see com.uc4.communication.Request#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, java.lang.String)
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // Checked at send time, because the privilege comes from the session rather than the
        // constructor.
        if (isBackendVara && !sessionInfo.hasBackendVariablePrivilege()) {
            throw new SecurityException("No privilege for Backend Variables");
        }
        request.setAttribute("name", "dupliobject");

        request.setAttribute("idnr", template.getIdnr());
        request.setAttribute("contentid", folder.getId());
        request.setAttribute("dupliName", name.getName());
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    @Override
    public void setMessageBox(MessageBox box) {
        super.setMessageBox(box);
    }

}
