/*
 * Performs actions on one run, identified by RunID, through the shared ObjectBroker, and prints a
 * marker line for most of them. The COMMIT flag decides whether the state-changing activityWindow
 * calls are made, so with COMMIT false the class only prints what it would do. The report and
 * prompt display methods call the broker whether or not COMMIT is set.
 */
package com.norvoria.runs;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.utils.consistencyUtils;
import com.uc4.communication.TimeoutException;
import com.uc4.communication.requests.ReportTypeList;
import com.uc4.communication.requests.TaskPromptSetNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RunUpdater {

	private ObjectBroker Objbroker;
	private int RunID;
	/**
	 * Package-private; when false, no mutating activityWindow call is made by any method below.
	 */
	boolean COMMIT;

	public RunUpdater(ObjectBroker objbroker, int RunID, boolean COMMIT) {
		this.Objbroker = objbroker;
		this.RunID = RunID;
		this.COMMIT = COMMIT;
	}

	public void AddComment(String Comment) throws IOException {
		System.out.println("\t ++ Activity Marked for Comment: [ " + RunID + " ] => " + Comment);
		if (COMMIT) {
			Objbroker.activityWindow.addComment(RunID, Comment);
		}
	}

	public void CancelTask() throws IOException {
		System.out.println("\t ++ Activity Marked for Cancelation: [ " + RunID + " ]");
		if (COMMIT) {
			Objbroker.activityWindow.cancelTask(RunID, true);
		}
	}

	/**
	 * The flag is passed negated, so U_DEACT_FORCE true sends false as the second argument to
	 * deactivateTask.
	 */
	public void DeactivateTask(boolean U_DEACT_FORCE) throws IOException {
		System.out.println("\t ++ Activity Marked for Deactivation: [ " + RunID + " ]");
		if (COMMIT) {
			Objbroker.activityWindow.deactivateTask(RunID, !U_DEACT_FORCE);
		}
	}

	public void RestartTask() throws IOException {
		System.out.println("\t ++ Activity Marked for Restart: [ " + RunID + " ]");
		if (COMMIT) {
			Objbroker.activityWindow.restartTask(RunID, false);
		}
	}

	public void StopTask() throws IOException {
		System.out.println("\t ++ Activity Marked for Stoppage: [ " + RunID + " ]");
		if (COMMIT) {
			Objbroker.activityWindow.stopTask(RunID, true);
		}
	}

	/**
	 * Unlike the other actions this prints nothing, so a dry run leaves no trace of it.
	 */
	public void ModifyStatus(int StatusCode, int NewStatus) throws IOException {
		if (COMMIT) {
			Objbroker.activityWindow.modifyStatus(RunID, StatusCode, NewStatus);
		}
	}

	public void SubmitPrompts(int StatusCode, String U_SUBMIT_PROMPTS) throws IOException {
		// The names are fetched before the status check, so this broker call happens even when
		// submission is skipped.
		TaskPromptSetNames names = Objbroker.activityWindow.getTaskPromptsetNames(RunID);
		
		// Only status 1301 proceeds; the prompt string is parsed into a nested map even when
		// COMMIT is false, so parse failures surface in dry runs too.
		if ( StatusCode != 1301 ) {
			System.out.println("\t %% The Task with Runid [" + RunID + "] is not in \"Waiting for User Input\" Status (Code 1301), Skipping Prompt Submission.");
		} else {
			HashMap<String, HashMap<String, String>> map = consistencyUtils.parsePrompts(U_SUBMIT_PROMPTS);
			if (COMMIT) {
				Objbroker.activityWindow.submitPromptSetContent(names, map, RunID);
			}
		}
	}

	public void ShowReports(String D_SHOW_REPORT) throws TimeoutException, IOException {
		ArrayList<String> RepContent = Objbroker.executions.getReportContent(RunID, D_SHOW_REPORT);
		// Each list element is one page; numbering is 1-based, so index 0 prints as Page #1.
		for ( int j = 0; j < RepContent.size(); j++ ) {
			String RepPage = RepContent.get(j);
			
			int pNum = j + 1;
			
			System.out.println("\t%% => Start of Page #" + pNum);
			System.out.println(RepPage);
			System.out.println("\t%% => End of Page #" + pNum);
		}
	}
	
	public void ShowReportTypes() throws IOException {
		ReportTypeList RepList = Objbroker.executions.getListOfReportTypesAvailableForRun(RunID);
		Iterator<String> it = RepList.iterator();
		
		// The report types are copied into an ArrayList only to print its bracketed toString form,
		// e.g. "%% => [A, B]".
		ArrayList<String> ListOfReports = new ArrayList<String>();
		while (it.hasNext()) {
			String RepType = it.next();
			ListOfReports.add(RepType);
		}
		System.out.println("%% => " + ListOfReports.toString());
	}
	
	public void ShowPrompts() throws IOException {
		// Display only, so it is not gated by COMMIT.
		TaskPromptSetNames names = Objbroker.activityWindow.getTaskPromptsetNames(RunID);
		Objbroker.activityWindow.showPromptSetContent(names, RunID);
	}
		
	public void TakeOverTask() throws IOException {
		System.out.println("\t ++ Taking Over Task: [ " + RunID + " ]");
		if (COMMIT) {
			Objbroker.activityWindow.adoptTask(RunID);
		}
	}
	
}
