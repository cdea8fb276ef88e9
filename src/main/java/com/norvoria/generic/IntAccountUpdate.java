/*
 * Rewrites the internal account attribute of an automation object with a regex pattern from the
 * update string, rejecting results over 16 characters. updateObj reads the current value through
 * getAttribute, applies the replacement, checks the length, prints the change and writes the value
 * back through setAttribute. Both accessors dispatch on the object's type code and cast the
 * inherited OBJECT to the API class that holds the internal account. Each type code must appear in
 * both switches, or reads and writes stop matching.
 */
package com.norvoria.generic;

import com.norvoria.std.StdCodes;
import com.norvoria.std.utils.consistencyUtils;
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

/**
 * Update the internal Account of an object.
 *
 */
public class IntAccountUpdate extends AttributeUpdate {

    public IntAccountUpdate(UC4Object object){
        super(object);
    }

    /**
     * Upper limit on the rewritten account's length. A result of exactly 16 characters passes the
     * check in updateObj; 17 characters ends the process.
     */
    int MaxLength = 16;

    /**
     * Applies the Update-Pattern to the internal account<br>
     * Exits with a parameter error if the new value is longer than MaxLength
     * and prints an info message per action
     */
    @Override
    public void updateObj(boolean Skip, String UpdatePattern) {
        // With Skip set, the object is neither read nor written and nothing is printed.
        if(!Skip){
            // Patterns[0] is used as the search regex and Patterns[1] as its replacement.
            String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
            String OldValue = getAttribute();
            // replaceAll treats the first pattern as a regular expression and gives "$" and "\"
            // special meaning in the replacement. For example, "ACC_TEST" with "TEST" and "PROD"
            // becomes "ACC_PROD". Every match is replaced, not just the first.
            String newValue = OldValue.replaceAll(Patterns[0], Patterns[1]);
            if(newValue.length()>MaxLength){
                System.out.println(Utils.getErrorString("Length of Target Value is too long (16 Char max):"+newValue));
                // The exit happens before setAttribute, so an over-long result never reaches the
                // object and the rest of the run is abandoned with the parameter-error return
                // code.
                System.exit(StdCodes.RETURNCODEPARAMERROR);
            }
            // The success line is printed before the write, so it reports the intended change
            // rather than a confirmed one.
            System.out.println(Utils.getSuccessString("UPDATE: Object Internal Account Change from: " + OldValue + " To: " + newValue));
            setAttribute(newValue);
        }
    }

    /**
     * Reads the internal account of the object.
     *
     * @return the internal account, or an empty string for unsupported types
     */
    @Override
    public String getAttribute(){
        // Selects the API class by the object's type code string. Each cast must match the runtime
        // class, or Java throws ClassCastException.
        switch(OBJECT.getType()){
        case "JSCH":
            return ((Schedule)OBJECT).attributes().getIntAccount();
        case "SCRI":
            return ((Script)OBJECT).attributes().getIntAccount();
        case "EVNT_TIME":
            return ((TimeEvent)OBJECT).attributes().getIntAccount();
        case "EVNT_FILE":
            return ((FileEvent)OBJECT).attributes().getIntAccount();
        case "EVNT_DB":
            return ((DatabaseEvent)OBJECT).attributes().getIntAccount();
        case "EVNT_CONS":
            return ((ConsoleEvent)OBJECT).attributes().getIntAccount();
        // All four CALL variants are read through Notification.
        case "CALL":
            return ((Notification)OBJECT).attributes().getIntAccount();
        case "CALL_STANDARD":
            return ((Notification)OBJECT).attributes().getIntAccount();
        case "CALL_ALARM":
            return ((Notification)OBJECT).attributes().getIntAccount();
        case "CALL_MAIL":
            return ((Notification)OBJECT).attributes().getIntAccount();
        case "JOBF":
            return ((FileTransfer)OBJECT).attributes().getIntAccount();
        // Every JOBS_ type code, whatever its platform, is read through the shared Job class.
        case "JOBS_UNIX":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_BS2000":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_OS390":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_JMX":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_MPE":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_NSK":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_OA":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_SIEBEL":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_SAP_PI":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_SAP_ABAP":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_SAP_JAVA":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_VMS":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_WINDOWS":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_WIN":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_GCOS8":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_SQL":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_CIT":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_PS":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_GENERIC":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBS_OS400":
            return ((Job)OBJECT).attributes().getIntAccount();
        case "JOBP":
            // The JOBP type code alone does not tell the workflow variants apart, so the runtime
            // class's simple name selects the cast. Any other class under JOBP is read as a Job.
            if(OBJECT.getClass().getSimpleName().equals("WorkflowLoop")){
                return ((WorkflowLoop)OBJECT).attributes().getIntAccount();
            } else if(OBJECT.getClass().getSimpleName().equals("WorkflowIF")){
                return ((WorkflowIF)OBJECT).attributes().getIntAccount();
            } else if(OBJECT.getClass().getSimpleName().equals("JobPlan")){
                return ((JobPlan)OBJECT).attributes().getIntAccount();
            } else {
                return ((Job)OBJECT).attributes().getIntAccount();
            }
        default:
            // For unsupported types the warning is printed and an empty string returned. updateObj
            // then runs the replacement on "" and passes the result to setAttribute.
            System.out.println(Utils.getWarningString(" -- Operation not supported for type: "+OBJECT.getType()));
            return "";
        }
    }

    /**
     * Writes the internal account of the object.
     *
     * @param newAttr the new internal account
     */
    public void setAttribute(String newAttr){
        // Mirrors the case list of getAttribute, writing the new value into the same section of
        // the same API class.
        switch(OBJECT.getType()){
        case "JSCH":
            ((Schedule)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "SCRI":
            ((Script)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "EVNT_TIME":
            ((TimeEvent)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "EVNT_FILE":
            ((FileEvent)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "EVNT_DB":
            ((DatabaseEvent)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "EVNT_CONS":
            ((ConsoleEvent)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "CALL":
            ((Notification)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "CALL_STANDARD":
            ((Notification)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "CALL_ALARM":
            ((Notification)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "CALL_MAIL":
            ((Notification)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBF":
            ((FileTransfer)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_UNIX":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_BS2000":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_OS390":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_JMX":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_MPE":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_NSK":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_OA":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_SIEBEL":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_SAP_PI":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_SAP_ABAP":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_SAP_JAVA":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_VMS":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_WINDOWS":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_WIN":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_GCOS8":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_SQL":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_CIT":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_PS":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_GENERIC":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBS_OS400":
            ((Job)OBJECT).attributes().setIntAccount(newAttr);
            break;
        case "JOBP":
            // Only the three named workflow classes are written here; any other class under JOBP
            // reaches the break with the account unchanged and no message.
            if(OBJECT.getClass().getSimpleName().equals("WorkflowLoop")){
                ((WorkflowLoop)OBJECT).attributes().setIntAccount(newAttr);
            } else if(OBJECT.getClass().getSimpleName().equals("WorkflowIF")){
                ((WorkflowIF)OBJECT).attributes().setIntAccount(newAttr);
            } else if(OBJECT.getClass().getSimpleName().equals("JobPlan")){
                ((JobPlan)OBJECT).attributes().setIntAccount(newAttr);
            }
            break;
        default:
            // An unsupported type leaves the object unchanged. Because getAttribute already
            // warned, one updateObj call on such a type prints this warning twice.
            System.out.println(Utils.getWarningString(" -- Operation not supported for type: "+OBJECT.getType()));
            return;
        }
    }


}
