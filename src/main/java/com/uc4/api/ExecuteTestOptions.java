package com.uc4.api;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Options for a test execution.
 */
public class ExecuteTestOptions
{

    /**
     * All options start as false until the matching setter is called.
     */
    private boolean showAttributeDialog;
    private boolean generatedJCL;
    private boolean originalScript;
    private boolean modificationOfVariables;
    private boolean modificationOfAttributes;

    /**
     * @return the showAttributeDialog
     */
    public boolean showAttributeDialog()
    {
        return showAttributeDialog;
    }

    /**
     * Activates the attributes dialog in the test execution window.
     * 
     * @param showAttributeDialog
     *            the showAttributeDialog to set
     */
    public void setShowAttributeDialog(boolean showAttributeDialog)
    {
        this.showAttributeDialog = showAttributeDialog;
    }

    /**
     * @return the generatedJCL
     */
    public boolean isGeneratedJCL()
    {
        return generatedJCL;
    }

    /**
     * Shows the generated JCL.
     * 
     * @param generatedJCL
     *            the generatedJCL to set
     */
    public void setGeneratedJCL(boolean generatedJCL)
    {
        this.generatedJCL = generatedJCL;
    }

    /**
     * @return the modificationOfAttributes
     */
    public boolean isModificationOfAttributes()
    {
        return modificationOfAttributes;
    }

    /**
     * Allows modification of attributes.
     * 
     * @param modificationOfAttributes
     *            the modificationOfAttributes to set
     */
    public void setModificationOfAttributes(boolean modificationOfAttributes)
    {
        this.modificationOfAttributes = modificationOfAttributes;
    }

    /**
     * @return the modificationOfVariables
     */
    public boolean isModificationOfVariables()
    {
        return modificationOfVariables;
    }

    /**
     * Allows modification of variables.
     * 
     * @param modificationOfVariables
     *            the modificationOfVariables to set
     */
    public void setModificationOfVariables(boolean modificationOfVariables)
    {
        this.modificationOfVariables = modificationOfVariables;
    }

    /**
     * @return the originalScript
     */
    public boolean isOriginalScript()
    {
        return originalScript;
    }

    /**
     * Display the original script.
     * 
     * @param originalScript
     *            the originalScript to set
     */
    public void setOriginalScript(boolean originalScript)
    {
        this.originalScript = originalScript;
    }

    /**
     * Creates the DOM structure out of the values in this object.
     * 
     * @param doc
     *            the document, the element will be created from
     * @param testOpt
     *            the parent element
     * @param emptyIfZero
     *            if true, the values are sent as "1" or "0", otherwise as boolean values.
     */
    public void save(XMLDocument doc, Element testOpt, boolean emptyIfZero)
    {
        // Both branches write the same five elements in the same order. Only the value form
        // differs: "1"/"0" here, the boolean overload of appendTextChild otherwise.
        if (emptyIfZero)
        {
            // The element names are written exactly as listed, including the spelling
            // "Chk_AktivateAttrDialog". Renaming one changes the produced XML.
            doc.appendTextChild(testOpt, "Chk_GeneratedJCL", generatedJCL ? "1" : "0");
            doc.appendTextChild(testOpt, "Chk_OriginalScript", originalScript ? "1" : "0");
            doc.appendTextChild(testOpt, "Chk_ChangeVars", modificationOfVariables ? "1" : "0");
            doc.appendTextChild(testOpt, "Chk_ChangeAttr", modificationOfAttributes ? "1" : "0");
            doc.appendTextChild(testOpt, "Chk_AktivateAttrDialog", showAttributeDialog ? "1" : "0");
        }
        else
        {
            // The boolean values are passed through unchanged; their text form is decided by
            // XMLDocument.appendTextChild.
            doc.appendTextChild(testOpt, "Chk_GeneratedJCL", generatedJCL);
            doc.appendTextChild(testOpt, "Chk_OriginalScript", originalScript);
            doc.appendTextChild(testOpt, "Chk_ChangeVars", modificationOfVariables);
            doc.appendTextChild(testOpt, "Chk_ChangeAttr", modificationOfAttributes);
            doc.appendTextChild(testOpt, "Chk_AktivateAttrDialog", showAttributeDialog);
        }
    }
}
