/*
 * Decides whether a wrapped UC4 object's name matches a regular expression, as an attribute
 * filter. isPatternMatch switches on the object's type string, casts OBJECT to the API class for
 * that type and tests its name against PATTERN with String.matches. Because matches is used, the
 * expression must cover the whole name. Types with no case print a warning and never match.
 */
package com.norvoria.filters;

import com.norvoria.utils.Utils;
import com.uc4.api.objects.Cockpit;
import com.uc4.api.objects.ConsoleEvent;
import com.uc4.api.objects.DatabaseEvent;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.FileTransfer;
import com.uc4.api.objects.Group;
import com.uc4.api.objects.Host;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.Notification;
import com.uc4.api.objects.Schedule;
import com.uc4.api.objects.Script;
import com.uc4.api.objects.Sync;
import com.uc4.api.objects.TimeEvent;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.WorkflowIF;
import com.uc4.api.objects.WorkflowLoop;

public class NameFilter extends AttributeFilter
{
	/**
	 * Regular expression tested against the entire object name. For example, "JOB.*" matches
	 * "JOB.DAILY", but "DAILY" does not, because matches anchors both ends. A null or malformed
	 * value makes the match call throw.
	 */
	public String PATTERN;

	public NameFilter(UC4Object obj, String Pattern)
	{
		super(obj);
		PATTERN = Pattern;
	}


	
	@Override
	public boolean isPatternMatch()
	{
		// Default result; it stays false for any type that falls through to the warning branch.
		boolean m = false;
		
		// OBJECT comes from AttributeFilter. Its type string, not its Java class, chooses the
		// cast, so an object whose class does not fit its type's case fails with a
		// ClassCastException.
		switch (OBJECT.getType()) {
		case "JOBP":
			// IF and loop workflows open with type JOBP too, as WorkflowIF and WorkflowLoop
			m = OBJECT.getName().matches(this.PATTERN);
			break;
		case "JSCH":
			m = (((Schedule) OBJECT).getName().matches(this.PATTERN));
			break;
		case "JOBS_WINDOWS":
		case "JOBS_WIN":
		case "JOBS_UNIX":
		case "JOBS_OS400":
		case "JOBS_BS2000":
		case "JOBS_VMS":
		case "JOBS_OS390":
		case "JOBS_JMX":
		case "JOBS_PS":
		case "JOBS_OA":
		case "JOBS_SQL":
		case "JOBS_MPE":
		case "JOBS_GCOS8":
		case "JOBS_NSK":
		case "JOBS_CIT":
		case "JOBS_GENERIC":
		case "JOBS_SAP_ABAP":
		case "JOBS_SAP_JAVA":
		case "JOBS_SAP_PI":
		case "JOBS_SIEBEL":
			m = (((Job) OBJECT).getName().matches(this.PATTERN));
			break;
		case "HOST_UNIX":
		case "HOST_WINDOWS":
		case "HOST_R3":
		case "HOST_CIT":
		case "HOST_PS":
		case "HOST_MVS":
		case "HOST_SQL":
		case "HOST_PROXY":
			m = (((Host) OBJECT).getName().matches(this.PATTERN));
			break;
		case "JOBG":
			m = (((Group) OBJECT).getName().matches(this.PATTERN));
			break;
		case "EVNT_TIME":
			m = (((TimeEvent) OBJECT).getName().matches(this.PATTERN));
			break;
		case "EVNT_FILE":
			m = (((FileEvent) OBJECT).getName().matches(this.PATTERN));
			break;
		case "EVNT_DB":
			m = (((DatabaseEvent) OBJECT).getName().matches(this.PATTERN));
			break;
		case "EVNT_CONS":
			m = (((ConsoleEvent) OBJECT).getName().matches(this.PATTERN));
			break;
		case "SYNC":
			m = (((Sync) OBJECT).getName().matches(this.PATTERN));
			break;
		case "CALL":
		case "CALL_ALARM":
		case "CALL_MAIL":
		case "CALL_STANDARD":
			m = (((Notification) OBJECT).getName().matches(this.PATTERN));
			break;
		case "JOBF":
			m = (((FileTransfer) OBJECT).getName().matches(this.PATTERN));
			break;
		case "SCRI":
			m = (((Script) OBJECT).getName().matches(this.PATTERN));
			break;
		case "JOBP_IF":
			m = (((WorkflowIF) OBJECT).getName().matches(this.PATTERN));
			break;
		case "JOBP_FOREACH":
			m = (((WorkflowLoop) OBJECT).getName().matches(this.PATTERN));
			break;
		case "CPIT":
			m = (((Cockpit) OBJECT).getName().matches(this.PATTERN));
			break;		
		// Unsupported types only log a warning; m stays false, so the filter rejects them instead
		// of throwing.
		default:
			System.out.println(Utils.getWarningString("Operation not supported for type: " + OBJECT.getType()));
			
			break;
		}
		return m;
	}
}
