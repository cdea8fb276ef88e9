package com.norvoria.objects;

import com.norvoria.utils.Utils;
import com.uc4.api.TaskPromptSetName;
import com.uc4.api.objects.PromptElement;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.AddComment;
import com.uc4.communication.requests.AdoptTask;
import com.uc4.communication.requests.CancelTask;
import com.uc4.communication.requests.DeactivateTask;
import com.uc4.communication.requests.ModifyTaskState;
import com.uc4.communication.requests.RestartTask;
import com.uc4.communication.requests.SubmitPrompt;
import com.uc4.communication.requests.SuspendTask;
import com.uc4.communication.requests.TaskPromptSetContent;
import com.uc4.communication.requests.TaskPromptSetNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Actions on the runs of the activity window, each addressed by its run ID. A refused action
 * prints the server's message and the run is left as it was.
 */
public class ActivityWindowRequests extends BrokerRequests {

	/**
	 * Package-private, so instances are built within this package, e.g. by ObjectBroker.
	 */
	ActivityWindowRequests(Connection conn, boolean verbose) {
		super(conn, verbose);
	}

	public void addComment(int runId, String comment) throws IOException {
		send(new AddComment(runId, comment));
	}

	/**
	 * @param recursive true to cancel the run's children too
	 */
	public void cancelTask(int runId, boolean recursive) throws IOException {
		send(new CancelTask(runId, recursive));
	}

	/**
	 * @param unforced true to leave the run in place while a child of it is still active, false to
	 *                 deactivate it with its children whatever they do (RunUpdater passes the
	 *                 inverse of its force flag)
	 */
	public void deactivateTask(int runId, boolean unforced) throws IOException {
		// The request takes a force flag, hence the inversion: unforced true sends false.
		send(new DeactivateTask(runId, !unforced));
	}

	/**
	 * @param abortedChildrenOnly true to restart only the children that ended abnormally
	 */
	public void restartTask(int runId, boolean abortedChildrenOnly) throws IOException {
		RestartTask req = new RestartTask(runId);
		req.setRestartAbortedChildrenOnly(abortedChildrenOnly);
		send(req);
	}

	/**
	 * Stops (suspends) the run.
	 *
	 * @param recursive true to stop the run's children too
	 */
	public void stopTask(int runId, boolean recursive) throws IOException {
		send(new SuspendTask(runId, recursive));
	}

	public void modifyStatus(int runId, int currentStatus, int newStatus) throws IOException {
		send(new ModifyTaskState(runId, currentStatus, newStatus));
	}

	/**
	 * The prompt sets a waiting run asks for; empty when the server refuses the request.
	 */
	public TaskPromptSetNames getTaskPromptsetNames(int runId) throws IOException {
		TaskPromptSetNames req = new TaskPromptSetNames(runId);
		send(req);
		return req;
	}

	/**
	 * Reads the content of every prompt set of the run, sets the values given for it and submits
	 * them all together. Values maps a prompt set name (any case) to a map of variable name (e.g.
	 * "&amp;VAR1#", any case) to value; variables not named keep their current value.
	 */
	public void submitPromptSetContent(TaskPromptSetNames names, HashMap<String, HashMap<String, String>> values, int runId) throws IOException {
		ArrayList<TaskPromptSetContent> contents = new ArrayList<TaskPromptSetContent>();
		for (TaskPromptSetName name : names) {
			TaskPromptSetContent content = new TaskPromptSetContent(name, runId);
			// A set whose content cannot be read stops the method before the submit, so nothing is
			// submitted for any set.
			if (!send(content)) {
				return;
			}
			// A set with no entry in values is still submitted, with its current values.
			HashMap<String, String> vars = findIgnoreCase(values, name.getName().getName());
			if (vars != null) {
				for (PromptElement element : content) {
					String value = findIgnoreCase(vars, element.getVariable());
					if (value != null) {
						element.setValue(value);
						System.out.println(Utils.getSuccessString("Prompt Value Set: [ " + runId + " ] " + name.getName().getName() + " => "
								+ element.getVariable() + " = " + value));
					}
				}
			}
			// Every set is added whether changed or not, so the submit carries one content per
			// name in names.
			contents.add(content);
		}
		send(new SubmitPrompt(names, contents.toArray(new TaskPromptSetContent[0])));
	}

	/**
	 * Prints every prompt set of the run with its variables and current values.
	 */
	public void showPromptSetContent(TaskPromptSetNames names, int runId) throws IOException {
		for (TaskPromptSetName name : names) {
			TaskPromptSetContent content = new TaskPromptSetContent(name, runId);
			// A refused set is skipped and the next one is still shown. The server's message is
			// printed by send.
			if (send(content)) {
				System.out.println(" %% => Prompt Set: " + name.getName().getName());
				for (PromptElement element : content) {
					System.out.println("\t Variable: " + element.getVariable() + " | Value: " + element.getValue());
				}
			}
		}
	}

	/**
	 * Takes the run over to the logged-in user.
	 */
	public void adoptTask(int runId) throws IOException {
		send(new AdoptTask(runId));
	}

	/**
	 * Linear search that returns the first key equal ignoring case. When two keys differ only in
	 * case, HashMap iteration order decides which one wins. A null key finds nothing.
	 */
	private static <V> V findIgnoreCase(Map<String, V> map, String key) {
		for (Map.Entry<String, V> entry : map.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(key)) {
				return entry.getValue();
			}
		}
		return null;
	}
}
