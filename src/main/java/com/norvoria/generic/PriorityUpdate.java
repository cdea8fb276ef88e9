/*
 * Sets the priority attribute on a wrapped automation object. It picks the concrete object class
 * from the type string that OBJECT.getType() reports and casts OBJECT to that class. updateObj is
 * the entry point: it logs the change and calls setAttribute unless told to skip. Type strings not
 * listed in setAttribute only print a warning and leave the object unchanged.
 */
package com.norvoria.generic;

import com.norvoria.utils.Utils;
import com.uc4.api.objects.ConsoleEvent;
import com.uc4.api.objects.DatabaseEvent;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.FileTransfer;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.Notification;
import com.uc4.api.objects.Schedule;
import com.uc4.api.objects.Script;
import com.uc4.api.objects.TimeEvent;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.WorkflowIF;
import com.uc4.api.objects.WorkflowLoop;

public class PriorityUpdate extends AttributeUpdate {
    public PriorityUpdate(UC4Object obj) {
        super(obj);
    }

    /**
     * Call the specific update for the Priority attribute of an Object
     * depending the type of the object
     * @param Skip when true, nothing is changed
     * @param Value the new priority
     */
    public void updateObj(boolean Skip, int Value) {
        // The success line is printed before the type is checked, so an unsupported type still
        // logs it, followed by the warning from setAttribute.
        if (!Skip) {
            System.out.println(Utils.getSuccessString("UPDATE: Object Priority Change to: " + Value));
            setAttribute(Value);
        }
    }

    /**
     * Each case casts OBJECT to the class that exposes setPriority for that type string, so the
     * cast relies on getType agreeing with the runtime class of OBJECT. The value is passed
     * through unchanged, with no range check here.
     */
    public void setAttribute(int newAttr) {
        switch (OBJECT.getType()) {
//----- All Job Objects Types
            case "JOBS_BS2000":
            case "JOBS_SAP_ABAP":
            case "JOBS_SAP_JAVA":
            case "JOBS_SAP_PI":
            case "JOBS_SIEBEL":
            case "JOBS_OA":
            case "JOBS_PS":
            case "JOBS_UNIX":
            case "JOBS_WINDOWS":
            case "JOBS_WIN":
            case "JOBS_GENERIC":
            case "JOBS_GCOS8":
            case "JOBS_CIT":
            case "JOBS_VMS":
            case "JOBS_NSK":
            case "JOBS_OS400":
            case "JOBS_MPE":
            case "JOBS_JMX":
            case "JOBS_SQL":
            case "JOBS_OS390":
                ((Job) OBJECT).attributes().setPriority(newAttr);
                break;
//----- Event Objects Types
            case "EVNT_FILE":
                ((FileEvent) OBJECT).attributes().setPriority(newAttr);
                break;
            case "EVNT_TIME":
                ((TimeEvent) OBJECT).attributes().setPriority(newAttr);
                break;
            case "EVNT_DB":
                ((DatabaseEvent) OBJECT).attributes().setPriority(newAttr);
                break;
            case "EVNT_CONS":
                ((ConsoleEvent) OBJECT).attributes().setPriority(newAttr);
                break;
//----- Notification Objects Types
            case "CALL":
            case "CALL_ALARM":
            case "CALL_STANDARD":
            case "CALL_MAIL":
                ((Notification) OBJECT).attributes().setPriority(newAttr);
                break;
//----- Job Plan Objects Types
            case "JOBP":
//For WFLP workflows
                if (OBJECT.getClass().getSimpleName().equals("WorkflowLoop")) {
                    ((WorkflowLoop) OBJECT).attributes().setPriority(newAttr);
                }
//For WFIF workflows
                if (OBJECT.getClass().getSimpleName().equals("WorkflowIF")) {
                    ((WorkflowIF) OBJECT).attributes().setPriority(newAttr);
                }
//For JOBP workflows (by definition)
                if (OBJECT.getClass().getSimpleName().equals("JobPlan")) {
                    ((JobPlan) OBJECT).attributes().setPriority(newAttr);
                }
                // The JOBP type string is shared by loop, IF and plain job plan workflows, so the
                // branch above picks the cast by the runtime simple class name. For example, a
                // WorkflowLoop object passes only the first test. An object of any other class
                // that reaches JOBP is left unchanged, and no warning is printed.
                break;
            case "JOBF":
                ((FileTransfer) OBJECT).attributes().setPriority(newAttr);
                break;
            case "SCRI":
                ((Script) OBJECT).attributes().setPriority(newAttr);
                break;
            case "JSCH":
                ((Schedule) OBJECT).attributes().setPriority(newAttr);
                break;
//----- Unsupported Objects
            default:
                // Nothing is changed on this path, and processing goes on after the warning
                // instead of failing.
                System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
                break;
        }
    }
}
