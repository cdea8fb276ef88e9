/*
 * Asks the server to create a new workflow task for a named object with a "setnewtask" add
 * request. The returned task element is turned into a JobPlanTask by WorkFlowTaskFactory. The
 * session's default else action is then applied to the task's dependencies before getJobPlanTask
 * exposes it. setExternal only takes effect if it is called before the request is built.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4Alias;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.JobPlanTask;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.WorkFlowTaskFactory;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class AddJobPlanTask extends XMLRequest {

    private UC4ObjectName objectName;
    private JobPlanTask jobPlanTask;
    private boolean external;

    private final UC4Alias alias;

    public AddJobPlanTask(UC4ObjectName objectName) {
        checkUC4ObjectName(objectName);
        this.objectName = objectName;
        this.alias = null;
    }

    public AddJobPlanTask(UC4ObjectName objectName, UC4Alias alias) {
        checkUC4ObjectName(objectName);
        this.objectName = objectName;
        this.alias = alias;
    }

    @Override
    protected String getSrc() {
        return "";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        /* request.name */
        request.setAttribute("name", "setnewtask");
        // AllowExternal is always "1" in both sets of attributes, while the AllowExternal child
        // element carries the external field.
        request.setAttribute("AllowExternal", "1");
        request.setAttribute("action", "add");
        Element e = doc.createElement("newtask");
        request.appendChild(e);
        e.setAttribute("AllowExternal", "1");
        e.setAttribute("action", "add");
        e.setAttribute("client", sessionInfo.getClient());
        e.setAttribute("system", sessionInfo.getSystemName());
        doc.appendTextChild(e, "newTask", objectName.getName());
        // A missing alias is sent as an empty string; ParentAlias is always empty.
        doc.appendTextChild(e, "Alias", alias != null ? alias.toString() : "");
        doc.appendTextChild(e, "ParentAlias", "");
        doc.appendTextChild(e, "AllowExternal", external);

    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        Element task = (Element) doc.getElementsByTagName("task").item(0);
        // If the reply has no task element, jobPlanTask stays null and no else action is set.
        if (task == null)
            return;

        jobPlanTask = new WorkFlowTaskFactory().createWorkflowTask(doc, task, session);
        // default else action of the session: 1 abort, 2 block, 3 skip, 4 block and abort
        switch (session.getDefaultJobPlanElse()) {
        case 1:
            jobPlanTask.dependencies().setElseAbort();
            break;
        case 2:
            jobPlanTask.dependencies().setElseBlock();
            break;
        case 3:
            jobPlanTask.dependencies().setElseSkip();
            break;
        case 4:
            jobPlanTask.dependencies().setElseBlockAndAbort();
            break;
        // Values outside 1 to 4 leave the dependencies exactly as the factory built them.
        default:
            break;
        }
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public JobPlanTask getJobPlanTask() {
        return jobPlanTask;
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }
}
