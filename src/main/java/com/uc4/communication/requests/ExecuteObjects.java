/*
 * Builds one request that asks the server to execute several objects, and collects the server's
 * answers for them. The constructor stores the object names. createRequest turns those names into
 * sibling request elements under the original request's parent. handleContent then fills the
 * response list that reponseIterator and responseCount read, so both show nothing until a response
 * has been handled.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Execute a list of objects
 */
public class ExecuteObjects extends XMLRequest {
    /**
     * @see #reponseIterator()
     */
    public class ExecuteObjectsResponse {
        /**
         * Run identifier from the quitt element's idnr attribute; 0 is passed as the fallback when
         * it cannot be read.
         */
        private int runID;
        private int messageNumber;
        private String messageInsert;
        private String messageText;

        protected ExecuteObjectsResponse(int runID, int messageNumber, String messageInsert, String messageText) {
            this.runID = runID;
            this.messageInsert = messageInsert;
            this.messageNumber = messageNumber;
            this.messageText = messageText;
        }

        public int getRunID() {
            return runID;
        }

        public int getMessageNumber() {
            return messageNumber;
        }

        public String getMessageInsert() {
            return messageInsert;
        }

        public String getMessageText() {
            return messageText;
        }
    }
    /**
     * Kept in the order given to the constructor, which is also the order of the generated request
     * elements.
     */
    private List<UC4ObjectName> objectNames = new ArrayList<UC4ObjectName>();
    /**
     * Appended to by every handleContent call and never cleared here.
     */
    private List<ExecuteObjectsResponse> executeObjectsReponseList = new ArrayList<ExecuteObjectsResponse>();

    /**
     * Initializes the ExecuteObjects request with the given list of objects to execute
     */
    public ExecuteObjects(List<UC4ObjectName> uC4ObjectNames) {
        // Every name is checked before any is stored, so a name that fails the check leaves
        // objectNames empty.
        for (UC4ObjectName uC4ObjectName : uC4ObjectNames) {
            checkUC4ObjectName(uC4ObjectName);
        }
        objectNames.addAll(uC4ObjectNames);
    }

    @Override
    protected String getSrc() {
        return "oh";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // The given element serves only as a template: it is detached and replaced by one copy per
        // object name.
        Element root = (Element)request.getParentNode();
        root.removeChild(request);
        for (UC4ObjectName name : objectNames) {
            // A shallow clone copies the template's attributes but not its children, so each copy
            // keeps the shared request attributes. With two names, root ends up with two
            // executeobject elements that differ only in objectName.
            Element req = (Element)request.cloneNode(false);
            req.setAttribute("name", "executeobject");
            // Source client and source system are sent as empty attributes.
            req.setAttribute("sourceclient", "");
            req.setAttribute("sourcesystem", "");
            req.setAttribute("state", "1");
            req.setAttribute("objectName", name.getName());
            root.appendChild(req);
        }
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Each quitt element produces one response, wherever it sits in the document.
        NodeList quitts = doc.getElementsByTagName("quitt");
        for (int i = 0; i < quitts.getLength(); i++) {
            Element quitt = (Element)quitts.item(i);
            int msgNumber = doc.getIntAttributeValue(quitt, "msgNr", 0);
            String msgInsert = quitt.getAttribute("msgInsert");
            int runId = doc.getIntAttributeValue(quitt, "idnr", 0);
            // The readable text is built by the session's translator from the message number and
            // its insert.
            String msgText = session.getTranslator().messageWithoutType(msgNumber, msgInsert);
            ExecuteObjectsResponse executeObjectsResonse = new ExecuteObjectsResponse(runId, msgNumber, msgInsert, msgText);
            executeObjectsReponseList.add(executeObjectsResonse);
        }
    }

    /**
     * Returns an iterator over the {@link ExecuteObjectsResponse} returned by the server
     */
    public Iterator<ExecuteObjectsResponse> reponseIterator() {
        return executeObjectsReponseList.iterator();
    }

    /**
     * Returns the number of responses the server sent.
     */
    public int responseCount() {
        return executeObjectsReponseList.size();
    }
}
