/*
 * Turns a server response into an ordered, read-only list of form items plus the few values needed
 * to answer it. The constructor reads acv and idnr from the first xread element and the title from
 * the first dialog element. It maps each readpanel child to an item type by its tag name and fills
 * in preset values found under xread. Once the acv has been sent, callers mark the form with
 * setSentFlag, and the shown code never clears that flag.
 */
package com.uc4.api;

import com.uc4.util.NoRemoveIterator;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A form with its items, built from a server response.
 */
public class Form implements Iterable<IFormItem>
{

    private String acv;
    private String idnr;
    /**
     * Items in readpanel order; children whose tag matches none of the known types are left out.
     */
    private ArrayList<IFormItem> reads;
    private String text;
    private boolean acvWasSentToServer;

    /**
     * @return the number of items
     */
    public int size()
    {
        return reads.size();
    }

    @Override
    public Iterator<IFormItem> iterator()
    {
        // Iteration follows readpanel order.
        return new NoRemoveIterator<>(reads.iterator());
    }

    /**
     * @return the title of the form
     */
    public String getFormTitle()
    {
        return text;
    }

    /**
     * @param result
     *            the response
     */
    public Form(Document result)
    {
        // Each lookup takes the first matching element in the whole document, so the response must
        // contain readpanel, xread and dialog.
        Element readpanel = (Element)result.getElementsByTagName("readpanel").item(0);
        Element xread = (Element)result.getElementsByTagName("xread").item(0);
        // Preset values are searched only below the first child of xread.
        Element values = (Element)xread.getFirstChild();
        Element dialog = (Element)result.getElementsByTagName("dialog").item(0);
        this.acv = xread.getAttribute("acv");
        this.idnr = xread.getAttribute("idnr");
        this.text = dialog.getAttribute("text");
        NodeList n = readpanel.getChildNodes();
        int len = n.getLength();
        // The node count is only an upper bound on capacity, because skipped tags add nothing.
        this.reads = new ArrayList<>(len);
        for (int i = 0; i < len; ++i)
        {
            Element e = (Element)n.item(i);
            IFormItem form = null;
            // Both text and pass controls become FormItemText items.
            if (e.getNodeName().equals("text") || e.getNodeName().equals("pass"))
            {
                form = new FormItemText(e);
            }
            else if (e.getNodeName().equals("integer"))
            {
                form = new FormItemNumber(e);
            }
            else if (e.getNodeName().equals("label"))
            {
                form = new FormItemLabel(e);
            }
            else if (e.getNodeName().equals("combo"))
            {
                form = new FormItemList(e);
            }
            if (form != null)
            {
                // The preset is the first element under values whose tag equals the item's id
                // attribute, e.g. an item with id NAME takes its value from the first NAME
                // element.
                final Element preset = (Element)values.getElementsByTagName(e.getAttribute("id")).item(0);
                try
                {
                    if (preset != null)
                    {
                        // A preset element with no child sets the empty string; a missing preset
                        // element leaves the item's own default in place.
                        if (preset.getFirstChild() != null)
                            form.setValue(preset.getFirstChild().getNodeValue());
                        else
                            form.setValue("");
                    }
                }
                catch (IllegalArgumentException ex)
                {
                    // preset value not accepted by the item; keep the item without it
                }
                // The item is kept even when its preset value was rejected.
                reads.add(form);
            }
        }
    }

    /**
     * @return the data to submit to the server
     */
    public String getAcv()
    {
        return acv;
    }

    /**
     * @return the acvWasSentToServer
     */
    public boolean isSent()
    {
        return acvWasSentToServer;
    }

    /**
     * Marks the form as sent to the server.
     */
    public void setSentFlag()
    {
        this.acvWasSentToServer = true;
    }

    /**
     * @return the id
     */
    public String getIdnr()
    {
        return idnr;
    }
}
