/*
 * Loads the monitor for one run ID and, when it is a group monitor (a JOBG_M element is present),
 * reads its maximum parallel tasks, client, state and one Task per row. The source tag sent
 * depends on the set...GroupMonitor calls, which must come before sending, and defaults to "ah".
 * handleContent may replace the run ID with ah_idnr from the response. If no JOBG_M element is
 * found, wrongMonitor is set and getMaxParallelTasks, iterator and size throw, naming the type
 * that was found.
 */
package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GroupMonitor extends XMLRequest implements Iterable<GroupMonitor.Task> {
    /**
     * Starts as the constructor's ID; handleContent overwrites it with ah_idnr, or 0 when that
     * attribute is missing.
     */
    private int run;
    /**
     * Only setActivityGroupMonitor sets this; it selects "eh" in getSrc when no explicit source is
     * set.
     */
    private boolean        active;
    private ArrayList<Task> taskList;
    private String 			 monitorType;
    /**
     * Set by handleContent when the response has no JOBG_M element; read by checkMonitor.
     */
    private boolean 		 wrongMonitor;
    private int 			 maxParallelTasks;
    private int 			 state;
    private String src;
    private int client;

    public GroupMonitor(final int runID) {
        checkID(runID);
        run = runID;
    }

    @Override
    protected void createRequest(final XMLDocument doc, final Element request, final ConnectionAttributes sessionInfo) {
        request.setAttribute("name", "getmonitor");
        request.setAttribute("auto", "");
        request.setAttribute("idnr", Integer.toString(run));
    }

    @Override
    protected String getSrc() {
        // An explicit source from one of the setters wins; otherwise active picks "eh" or "ah".
        if (src != null) {
            return src;
        }
        return active ? "eh" : "ah";
    }

    public int getMaxParallelTasks() {
        checkMonitor();
        return maxParallelTasks;
    }

    public int getStatusCode() {
        return state;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    protected void handleContent(final XMLDocument doc, final ConnectionAttributes session) {
        // the monitor type is the name of the first child of the root element
        monitorType = doc.getDocumentElement().getFirstChild().getNodeName();

        // Missing JOBG_M means the root's first child was some other monitor type; the flag is set
        // and parsing stops, leaving taskList null.
        Element mon = (Element) doc.getElementsByTagName("JOBG_M").item(0);
        if (mon == null) {
            wrongMonitor = true;
            return;
        }
        // These two use the two-argument overload, so no fallback is given here.
        maxParallelTasks = doc.getNodeValueInt(mon, "MaxPar");
        client = doc.getNodeValueInt(mon, "client");

        Element groupMonitor = (Element) doc.getElementsByTagName("GroupMonitor").item(0);
        // state and run fall back to 0 when the attributes are missing.
        state = doc.getIntAttributeValue(groupMonitor,"state",0);
        run = doc.getIntAttributeValue(groupMonitor,"ah_idnr",0);

        // Rows are searched across the whole document, not only under GroupMonitor, and each
        // becomes one Task in order.
        NodeList tasks = doc.getElementsByTagName("row");
        final int tasksLen = tasks.getLength();
        taskList = new ArrayList<Task>(tasksLen);
        for (int u = 0; u < tasksLen; u++) {
            Element task = (Element) tasks.item(u);
            taskList.add(new Task(task, session));
        }
    }

    private void checkMonitor() {
        if (wrongMonitor) {
            // For example, a response whose root's first child is JOB_M gives the message
            // "expected 'JOBG_M' but got 'JOB_M'".
            throw new RuntimeException("Invalid object type, expected 'JOBG_M' but got '"+monitorType+"'");
        }
    }

    @Override
    public Iterator<GroupMonitor.Task> iterator() {
        checkMonitor();
        return new NoRemoveIterator<Task>(taskList.iterator());
    }

    public int size() {
        checkMonitor();
        // A group monitor that has not been parsed yet has no list, so its size is reported as 0.
        if (taskList == null) {
            return 0;
        }
        return taskList.size();
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    public int getRunID() {
        return run;
    }

    /**
     * One row of the group monitor, read from positional attributes v0 to v32 when the object is
     * built.
     */
    public static class Task {
        private int			 runID;
        private String 		 objectType;
        private final String name;
        private final String statusText;
        private DateTime startTime;
        private int 		 priority;
        private String 		 user;
        private final Message m;
        private final String platform;
        private final String state;
        private final boolean rollback;

        /**
         * The translator is kept in m for getStatusCode.
         */
        Task(final Element task, final ConnectionAttributes session) {
            m = session.getTranslator();
            final String runIDStr = task.getAttribute("v3");
            final String priorityStr = task.getAttribute("v7");
            // Run ID and priority are parsed only when v3 is non-empty. A non-numeric v3 leaves
            // both at 0; if v3 parses but v7 does not, runID keeps its value and priority stays 0.
            if (runIDStr.length() > 0) {
                try {
                    runID = Integer.parseInt(runIDStr,10);
                    priority = Integer.parseInt(priorityStr,10);
                } catch (NumberFormatException e) {
                    // ignore
                }
            }
            objectType = task.getAttribute("v1");
            name = task.getAttribute("v0");
            statusText = task.getAttribute("v8");
            user = task.getAttribute("v5");
            platform = task.getAttribute("v29");
            state = task.getAttribute("v2");
            // The start time in v6 is read in the session's time zone.
            startTime = new DateTime(task.getAttribute("v6"), session.getSessionTimeZone());
            // Rollback only when v32 is exactly "1".
            rollback = task.getAttribute("v32").equals("1");
        }

        public boolean isRollback() {
            return rollback;
        }

        public String getUser() { return user; }

        public int getPriority() {
            return priority;
        }

        public DateTime getStartTime() {
            return startTime;
        }

        public int getRunID() {
            return runID;
        }

        public String getObjectType() {
            return objectType;
        }

        public String getName() {
            return name;
        }

        public String getStatusText() {
            return statusText;
        }

        public final int getStatusCode() {
            // Turns the status text back into a code through the translator's reverse lookup,
            // using the two bounds shown.
            return m.reverse(getStatusText(),1000,2000);
        }

        public String getPlatform() {
            return platform;
        }

        public String getStatus() {
            return state;
        }

    }

    /**
     * Sets both the source and active, so isActive returns true afterwards.
     */
    public void setActivityGroupMonitor() {
        src = "eh";
        active = true;
    }

    /**
     * Changes only the source; active keeps its current value.
     */
    public void setArchiveGroupMonitor() {
        src = "ah";
    }

    public void setExplorerGroupMonitor() {
        src = "oh";
    }

    public int getClient() {
        return client;
    }
}
