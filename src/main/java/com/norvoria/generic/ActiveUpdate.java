/*
 * Sets the active flag in a UC4 object's header. updateObj turns a Y or N answer into a call to
 * setStatus. setStatus switches on the object's type string, casts OBJECT to the matching API
 * class and calls header().setActive. No save happens here; CommitRequest is the class that calls
 * saveAndCloseObject.
 */
package com.norvoria.generic;

import com.norvoria.utils.Utils;
import com.uc4.api.objects.Cockpit;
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
import com.uc4.api.objects.Sync;
import com.uc4.api.objects.TimeEvent;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.WorkflowIF;
import com.uc4.api.objects.WorkflowLoop;

/**
 * This Class is used to update Active status.
 * @see	AttributeUpdate
 */
public class ActiveUpdate extends AttributeUpdate
{
	public ActiveUpdate(UC4Object obj)
	{
		super(obj);	
	}
	
	/**
	 * Does nothing when Skip is true. Only Y and N, in either case, change the flag. Any other
	 * value, such as "yes", leaves the object as it is and prints nothing. A null UpdatePattern
	 * throws when Skip is false, because equalsIgnoreCase is called on it.
	 */
	public void updateObj(boolean Skip,String UpdatePattern)
	{
		if ((!Skip))
		{
			if (UpdatePattern.equalsIgnoreCase("Y"))
			{
				setStatus(true);
				System.out.println(Utils.getSuccessString("UPDATE: Object Set To Active."));
			}
			if (UpdatePattern.equalsIgnoreCase("N"))
			{
				setStatus(false);
				System.out.println(Utils.getSuccessString("UPDATE: Object Set To Inactive."));
			}
		}
	}
	
	public void setStatus(boolean Active)
	{
		// One cast serves several type strings; for example, every JOBS_* variant is cast to Job
		// and all CALL variants to Notification.
		switch (OBJECT.getType()) {
		case "JOBP": 
			// Plain, IF and loop workflows can all report JOBP, so the runtime class name picks
			// the cast. A JOBP object of any other class is left unchanged without a warning.
			if(OBJECT.getClass().getSimpleName().equals("WorkflowLoop"))
				((WorkflowLoop) OBJECT).header().setActive(Active);
			else if (OBJECT.getClass().getSimpleName().equals("WorkflowIF"))
				((WorkflowIF) OBJECT).header().setActive(Active);
			else if (OBJECT.getClass().getSimpleName().equals("JobPlan"))
				((JobPlan) OBJECT).header().setActive(Active);
			break;
		case "JSCH":
			((Schedule) OBJECT).header().setActive(Active);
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
			((Job) OBJECT).header().setActive(Active);
			break;
		case "JOBG":
			((Group) OBJECT).header().setActive(Active);
			break;
		case "EVNT_TIME":
			((TimeEvent) OBJECT).header().setActive(Active);
			break;
		case "EVNT_FILE":
			((FileEvent) OBJECT).header().setActive(Active);
			break;
		case "EVNT_DB":
			((DatabaseEvent) OBJECT).header().setActive(Active);
			break;
		case "EVNT_CONS":
			((ConsoleEvent) OBJECT).header().setActive(Active);
			break;
		case "SYNC":
			((Sync) OBJECT).header().setActive(Active);
			break;
		case "CALL":
		case "CALL_ALARM":
		case "CALL_MAIL":
		case "CALL_STANDARD":
			((Notification) OBJECT).header().setActive(Active);
			break;
		case "JOBF":
			((FileTransfer) OBJECT).header().setActive(Active);
			break;
		case "SCRI":
			((Script) OBJECT).header().setActive(Active);
			break;
		case "JOBP_IF":
			((WorkflowIF) OBJECT).header().setActive(Active);
			break;
		case "JOBP_FOREACH":
			((WorkflowLoop) OBJECT).header().setActive(Active);
			break;
		case "CPIT":
			((Cockpit) OBJECT).header().setActive(Active);
			break;
		// Unknown types are left unchanged and only produce a warning; updateObj still prints its
		// success message afterwards.
		default:
			System.out.println(Utils.getWarningString("Operation not supported for type: " + OBJECT.getType()));
			break;
		}
		
	}
	
}
