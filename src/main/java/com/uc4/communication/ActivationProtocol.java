package com.uc4.communication;

import com.uc4.api.TranslatedMessage;
import com.uc4.api.UC4ObjectName;
import com.uc4.translate.Message;

import java.util.Arrays;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class represents an activation protocol, i.e. the log of messages thrown during activation of a UC4 object.
 */
public final class ActivationProtocol {
    /** The defined name of the object. */
    private final UC4ObjectName name;

    /** The runID that is returned by the activation. */
    private final int runID;

    /** The messages generated for this activation. */
    private final TranslatedMessage[] messages;

    /**
     * Create a new activation protocol for the <code>doc</code>.
     * @param doc to be reflected with an object of this class.
     * @param translator translates message numbers into text.
     */
    protected ActivationProtocol(Document doc, Message translator) {
        // Expects exactly one "actprint" element; if it is missing, item(0) is null and the next
        // line throws.
        Element activation = (Element) doc.getElementsByTagName("actprint").item(0);
        runID = Integer.parseInt(activation.getAttribute("idnr"));
        name = new UC4ObjectName(activation.getAttribute("name"));
        NodeList msg = doc.getElementsByTagName("printmsg");
        // One message per "printmsg" element in document order; the array is empty, not null, when
        // there are none.
        messages = new TranslatedMessage[msg.getLength()];
        for (int i = 0; i < messages.length; i++) {
            Element e = (Element) msg.item(i);
            messages[i] = new TranslatedMessage(Integer.parseInt(e.getAttribute("nr")),
                    e.getAttribute("insert"),
                    translator);
        }
    }

    /**
     * Get the messages produced for this protocol.
     * @return array containing the message of a protocol.
     */
    public TranslatedMessage[] getMessages() {
        if (messages == null) {
            return null;
        }
        // Returns a copy so callers cannot replace entries in this protocol's array.
        return Arrays.copyOf(messages, messages.length);
    }

    /**
     * Get the defined name of the activated object.
     * @return the defined name of the activated object.
     */
    public UC4ObjectName getName() {
        return name;
    }

    /**
     * Get the activated runID that was produced.
     * @return the activated runID
     */
    public int getRunID() {
        return runID;
    }
}
