/*
 * Rewrites the login reference of job and file-event objects with a regex pattern from the update
 * string. updateObj reads the current login as text through getAttribute, applies the replacement,
 * prints the change and stores the result through setAttribute. Both accessors dispatch on the
 * object's type code. Job types use the attributes section, while EVNT_FILE uses the filesystem
 * section. Unlike the internal-account update, no length limit is applied to the result.
 */
package com.norvoria.generic;

import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.UC4Object;

/**
 * Update the Login of an object.
 *
 */
public class LoginUpdate extends AttributeUpdate {

    public LoginUpdate(UC4Object object){
        super(object);
    }

    /**
     * Applies the Update-Pattern to the login<br>
     * and prints an info message per action
     */
    @Override
    public void updateObj(boolean Skip, String UpdatePattern) {
        // With Skip set, nothing is read, changed or printed.
        if(!Skip){
            String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
            String OldValue = getAttribute();
            // replaceAll treats Patterns[0] as a regular expression and replaces every match with
            // Patterns[1]. For example, "LOGIN.UNIX.DEV" with "DEV" and "PRD" becomes
            // "LOGIN.UNIX.PRD".
            String newValue = OldValue.replaceAll(Patterns[0], Patterns[1]);
            System.out.println(Utils.getSuccessString("UPDATE: Object Login Change from: " + OldValue + " To: " + newValue));
            setAttribute(newValue);
        }
    }

    @Override
    public String getAttribute(){
        // The login is held as an object name, so toString turns it into plain text for the
        // pattern match.
        switch(OBJECT.getType()){
        case "JOBS_UNIX":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_WINDOWS":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_WIN":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_BS2000":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_OS390":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_JMX":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_MPE":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_NSK":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_OA":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_SIEBEL":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_SAP_PI":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_SAP_ABAP":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_SAP_JAVA":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_VMS":
            return ((Job)OBJECT).attributes().getLogin().toString();
        // A file event keeps its login in the filesystem section, not in attributes().
        case "EVNT_FILE":
            return ((FileEvent)OBJECT).filesystem().getLogin().toString();
        case "JOBS_GCOS8":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_CIT":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_SQL":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_PS":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_GENERIC":
            return ((Job)OBJECT).attributes().getLogin().toString();
        case "JOBS_OS400":
            return ((Job)OBJECT).attributes().getLogin().toString();
        default:
            // Unsupported types get a warning and an empty string. updateObj still runs the
            // pattern on it and calls setAttribute, which warns again.
            System.out.println(Utils.getWarningString(" -- Operation not supported for type: "+OBJECT.getType()));
            return "";
        }
    }

    /**
     * Each case list must match getAttribute's, so the value read and the value written come from
     * the same place.
     */
    public void setAttribute(String newAttr){
        switch(OBJECT.getType()){
        case "JOBS_UNIX":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_WINDOWS":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_WIN":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_BS2000":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_OS390":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_JMX":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_MPE":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_NSK":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_OA":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_SIEBEL":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_SAP_PI":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_SAP_ABAP":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_SAP_JAVA":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_VMS":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "EVNT_FILE":
            ((FileEvent)OBJECT).filesystem().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_GCOS8":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_CIT":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_SQL":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_PS":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_GENERIC":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        case "JOBS_OS400":
            ((Job)OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            break;
        default:
            // Unsupported types return without touching the object.
            System.out.println(Utils.getWarningString(" -- Operation not supported for type: "+OBJECT.getType()));
            return;
        }
    }

}
