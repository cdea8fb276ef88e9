/*
 * Rewrites the timezone name stored on an automation object. updateObj reads the current name
 * through getAttribute, applies a regex replacement taken from the update pattern, prints the old
 * and new values, and writes the result back through setAttribute. Both accessors switch on the
 * type string of the OBJECT held by the superclass, cast it to the matching API class and work
 * through that class's attributes(). The two switches list the same type strings, so a type that
 * is unsupported for reading is also unsupported for writing.
 */
package com.norvoria.generic;

import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;
import com.uc4.api.UC4TimezoneName;
import com.uc4.api.objects.ConsoleEvent;
import com.uc4.api.objects.DatabaseEvent;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.FileTransfer;
import com.uc4.api.objects.Group;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.Notification;
import com.uc4.api.objects.Schedule;
import com.uc4.api.objects.Script;
import com.uc4.api.objects.ServiceLevelObjective;
import com.uc4.api.objects.TimeEvent;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.User;
import com.uc4.api.objects.WorkflowIF;
import com.uc4.api.objects.WorkflowLoop;

public class TimezoneUpdate extends AttributeUpdate{

	public TimezoneUpdate(UC4Object obj) {
		super(obj);
	}
	
	@Override
	public void updateObj(boolean Skip, String UpdatePattern) {
		if (Skip == true) return;
		String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
		
		String OldValue = getAttribute();
		// replaceAll treats '$' and '\' in the replacement as group references and escapes,
		// following String.replaceAll.
		String newValue = OldValue.replaceAll(Patterns[0],Patterns[1]); 
		System.out.println(Utils.getSuccessString("UPDATE: Object Timezone Change from: " + OldValue + " To: " + newValue));
		
		// The write happens even when newValue equals OldValue.
		setAttribute(newValue);
	}

	@Override
	public String getAttribute() {
		// All JOBS_ platform variants share one case because each is read through the Job class.
		switch (OBJECT.getType()){
		case "JOBS_WIN": case "JOBS_UNIX": case "JOBS_OS400": case "JOBS_JMX": case "JOBS_OS390": case "JOBS_VMS": case "JOBS_SAP_JAVA": case "JOBS_SAP_ABAP": 
		case "JOBS_SAP_PI": case "JOBS_CIT": case "JOBS_NSK": case "JOBS_GENERIC": case "JOBS_GCOS8": case "JOBS_PS": case "JOBS_MPE": 
		case "JOBS_OA": case "JOBS_WINDOWS": case "JOBS_SQL": case "JOBS_BS2000": case "JOBS_SIEBEL":
			return ((Job) OBJECT).attributes().getTimezone().getName();
		case "JOBP":
			// For JOBP, the runtime class's simple name decides the cast. The names are checked in
			// the order WorkflowLoop, WorkflowIF, JobPlan, and the first match returns.
			if (OBJECT.getClass().getSimpleName().equals("WorkflowLoop")) 
				return ((WorkflowLoop) OBJECT).attributes().getTimezone().getName();
			if (OBJECT.getClass().getSimpleName().equals("WorkflowIF")) 
				return ((WorkflowIF) OBJECT).attributes().getTimezone().getName();
			if (OBJECT.getClass().getSimpleName().equals("JobPlan")) 
				return ((JobPlan) OBJECT).attributes().getTimezone().getName();
			// any other workflow class is treated as a plain job
			return ((Job) OBJECT).attributes().getTimezone().getName();
		// JOBP_FOREACH and JOBP_IF are cast directly, without checking the class name as the JOBP
		// case does.
		case "JOBP_FOREACH":
			return ((WorkflowLoop) OBJECT).attributes().getTimezone().getName();
		case "JOBP_IF":
			return ((WorkflowIF) OBJECT).attributes().getTimezone().getName();
		case "USER":
			return ((User) OBJECT).attributes().getTimezone().getName();
		case "SCRI":
			return ((Script) OBJECT).attributes().getTimezone().getName();
		case "SLO":
			return ((ServiceLevelObjective) OBJECT).attributes().getTimezone().getName();
		case "CALL":case "CALL_MAIL": case "CALL_STANDARD": case "CALL_ALARM": 
			return ((Notification) OBJECT).attributes().getTimezone().getName();
		case "EVNT_FILE": return ((FileEvent) OBJECT).attributes().getTimezone().getName();
		case "EVNT_CONS": return ((ConsoleEvent) OBJECT).attributes().getTimezone().getName();
		case "EVNT_DB": return ((DatabaseEvent) OBJECT).attributes().getTimezone().getName();
		case "EVNT_TIME": return ((TimeEvent) OBJECT).attributes().getTimezone().getName();
		case "JOBF":
			return ((FileTransfer) OBJECT).attributes().getTimezone().getName();
		case "JOBG":
			return ((Group) OBJECT).attributes().getTimezone().getName();
		case "JSCH":
			return ((Schedule) OBJECT).attributes().getTimezone().getName();
		
		default:
			// The empty string returned here still goes through replaceAll in updateObj. The
			// result is then passed to setAttribute, which reaches its own default branch for the
			// same type, prints the warning a second time and sets nothing.
			System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
			return "";
		}
	}

	@Override
	public void setAttribute(String newAttr) {
		// Each branch wraps newAttr in a new UC4TimezoneName before handing it to the object's
		// attributes.
		switch (OBJECT.getType()){
		case "JOBS_WIN": case "JOBS_UNIX": case "JOBS_OS400": case "JOBS_JMX": case "JOBS_OS390": case "JOBS_VMS": case "JOBS_SAP_JAVA": case "JOBS_SAP_ABAP": 
		case "JOBS_SAP_PI": case "JOBS_CIT": case "JOBS_NSK": case "JOBS_GENERIC": case "JOBS_GCOS8": case "JOBS_PS": case "JOBS_MPE": 
		case "JOBS_OA": case "JOBS_WINDOWS": case "JOBS_SQL": case "JOBS_BS2000": case "JOBS_SIEBEL":
			((Job) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "JOBP":
			// These three checks are independent ifs. A class simple name can match at most one of
			// them, and when none matches, nothing is set and no warning is printed.
			if (OBJECT.getClass().getSimpleName().equals("WorkflowLoop")) 
				((WorkflowLoop) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			if (OBJECT.getClass().getSimpleName().equals("WorkflowIF")) 
				((WorkflowIF) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			if (OBJECT.getClass().getSimpleName().equals("JobPlan")) 
				((JobPlan) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "JOBP_FOREACH":
			((WorkflowLoop) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "JOBP_IF":
			((WorkflowIF) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "USER":
			((User) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "SLO":
			((ServiceLevelObjective) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "SCRI":
			((Script) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "CALL": case "CALL_MAIL": case "CALL_STANDARD": case "CALL_ALARM":
			((Notification) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "EVNT_FILE": ((FileEvent) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "EVNT_CONS": ((ConsoleEvent) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "EVNT_DB": ((DatabaseEvent) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "EVNT_TIME": ((TimeEvent) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "JOBF":
			((FileTransfer) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "JOBG":
			((Group) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		case "JSCH":
			((Schedule) OBJECT).attributes().setTimezone(new UC4TimezoneName(newAttr));
			return;
		default:
			// Unsupported types leave the object untouched apart from this printed warning.
			System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
			return;
		}
	}

}
