/*
 * Builds a JobPlanTask from a task element, its owning XMLDocument and the connection attributes;
 * the method is non-final and can be overridden.
 */
package com.uc4.util;

import com.uc4.api.objects.JobPlanTask;
import com.uc4.communication.ConnectionAttributes;

import org.w3c.dom.Element;

public class WorkFlowTaskFactory {

    public JobPlanTask createWorkflowTask(XMLDocument doc, Element task, ConnectionAttributes session) {
        return new JobPlanTask(doc, task, session);
    }

}
