/*
 * Fetches the monitor for a run ID and turns its rows into Task objects, but only if the response
 * holds an HOSTG_M element. createRequest sends getmonitor with the run ID. handleContent records
 * the name of the root's first child. When no HOSTG_M element exists, it sets wrongMonitor and
 * leaves taskList null. iterator() then throws with the recorded name, while size() reports 0 for
 * the null list.
 */
package com.uc4.communication.requests;

import com.uc4.api.Task;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request that returns the tasks of a specific agent group monitor.
 * 
 */
public class AgentGroupMonitor extends XMLRequest implements Iterable<Task> {
    private final int runId;

    /**
     * Stays null until a response containing an HOSTG_M element has been handled.
     */
    private ArrayList<Task> taskList;
    private String monitorType;
    private boolean wrongMonitor;

    /**
     * Constructor.
     * 
     * @param runId
     *            the run ID of the request AgentGroupMonitor. If the run ID is
     *            not an ID of an AgentGroupMonitor "HOSTG_M" an exception will
     *            be thrown when trying to receive the tasks.
     */
    public AgentGroupMonitor(int runId) {
        checkID(runId);
        this.runId = runId;
    }

    public int size() {
        if (taskList == null)
            return 0;
        return taskList.size();
    }

    @Override
    public Iterator<Task> iterator() {
        checkMonitor();
        return new NoRemoveIterator<>(taskList.iterator());
    }

    @Override
    protected String getSrc() {
        return "eh";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "getmonitor");
        request.setAttribute("idnr", Integer.toString(runId));
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Stored before the type check so checkMonitor can name the received type in its exception
        // message.
        monitorType = doc.getDocumentElement().getFirstChild().getNodeName();
        Element element = (Element) doc.getElementsByTagName("HOSTG_M").item(0);
        if (element == null) {
            wrongMonitor = true;
            return;
        }
        // Rows are searched across the whole document, not only under HOSTG_M, and the list is
        // presized to the row count.
        NodeList tasks = doc.getElementsByTagName("row");
        int tasksLen = tasks.getLength();
        taskList = new ArrayList<>(tasksLen);

        for (int i = 0; i < tasksLen; i++) {
            Element task = (Element) tasks.item(i);
            taskList.add(new Task(task, session));
        }
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Called only from iterator(), so size() never throws for a wrong monitor type; it returns 0
     * instead.
     */
    private void checkMonitor() {
        if (wrongMonitor) {
            throw new RuntimeException("Invalid object type, expected 'HOSTG_M' but got '" + monitorType + "'");
        }
    }
}
