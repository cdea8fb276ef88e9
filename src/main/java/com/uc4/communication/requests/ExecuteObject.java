package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.ExecuteTestOptions;
import com.uc4.api.UC4Alias;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.api.objects.ExecuteRecurring;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.communication.InternalException;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Starts an object, once or recurring.
 */
public class ExecuteObject extends XMLRequest {

	final private static int TYPE_EXECUTE_OBJECT = 0;
	final private static int TYPE_EXECUTE_ONCE = 1;
	final private static int TYPE_EXECUTE_REOC = 2;

	/**
	 * These are the checkflag values. Only the immediate-start methods change them, and the
	 * default allows an immediate start.
	 */
	final private static String NO_IMM_START = "2";
	final private static String YES_IMM_START = "1";
	final private static String FIRST_TIME_IMM_START = "0";

	private UC4ObjectName objectName;
	private int runID;
	private int executeType = TYPE_EXECUTE_OBJECT;
	private DateTime executeOnceStartDate;
	private DateTime executeOnceLogicalDate;
	private ExecuteTestOptions executeOnceTestOptions;
	private UC4TimezoneName executeOnceTz;
	private boolean executeOnceWaitForRelease;
	private ExecuteRecurring rec;
	/**
	 * Used when no queue is given. The overloads that take a queue replace it before executeOnce
	 * runs, so any later call keeps that queue.
	 */
	private UC4ObjectName execOnceQueue = new UC4ObjectName("CLIENT_QUEUE");
	private String startImmediate = YES_IMM_START;

	private UC4Alias alias;
	private boolean debug;

	private Map<String, String> parameter;

	private List<PromptBufferEntry> promptBuffer;

	/**
	 * Creates a new request to start the given object.
	 *
	 * @param name
	 *            The name of the object
	 */
	public ExecuteObject(UC4ObjectName name) {
		checkUC4ObjectName(name);
		objectName = name;
	}

	/**
	 * A null name throws a NullPointerException. A repeated name replaces its value but keeps its
	 * first insertion position.
	 */
	public void setInstanceParameter(String name, String value) {
		if (name.length() > 200) {
			throw new IllegalArgumentException(
					"Name must not be longer than 200 characters");
		}
		if (value == null) {
			throw new IllegalArgumentException("Value is required");
		}
		if (parameter == null) {
			parameter = new LinkedHashMap<String, String>();
		}
		parameter.put(name, value);
	}

	/**
	 * This method allows to put instance specific start variables in to the
	 * prompt buffer.
	 *
	 * @param variable
	 *            The name of the variable
	 * @param value
	 *            The value of the variable
	 */
	public void putPromptBuffer(String variable, String value) {
		checkScriptName(variable);
		createPromptBuffer();
		promptBuffer.add(new PromptBufferEntry(variable, value));
	}

	/**
	 * This method allows to put an array of strings with instance specific
	 * start variables into the prompt buffer.
	 *
	 * @param variable
	 *            The name of the variable
	 * @param var
	 *            The values of the variable
	 */
	public void putPromptBuffer(String variable, String[] var) {
		checkScriptName(variable);
		createPromptBuffer();
		for (int i = 0; i < var.length; i++) {
			// Each element becomes its own row named variable[]. An empty array adds nothing but
			// still creates the buffer.
			promptBuffer.add(new PromptBufferEntry(variable + "[]", var[i]));
		}
	}

	private void createPromptBuffer() {
		if (promptBuffer == null) {
			promptBuffer = new ArrayList<ExecuteObject.PromptBufferEntry>();
		}
	}

	private static void checkScriptName(String variable) {
		if (variable.length() > 32) {
			throw new IllegalArgumentException(
					"Name must not be longer than 32 characters");
		}
	}

	static class PromptBufferEntry {
		final String name;
		final String value;

		PromptBufferEntry(String name, String value) {
			// Names are upper-cased on entry. The 32-character limit is checked before "[]" is
			// added, so an array row name can reach 34 characters.
			this.name = name.toUpperCase();
			this.value = value;
		}
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	/**
	 * Creates a new execute once-definition
	 *
	 * @param startDate
	 *            Start date. If this parameter is null, the object is
	 *            executed immediately
	 * @param logicalDate
	 *            Logical date. If this parameter is null, no logical date is
	 *            used
	 * @param tz
	 *            The timezone to use for the logical date
	 * @param waitForManualRelease
	 *            If <em>true</em>, the generated runs wait for a manual
	 *            release. Cannot be combined with a start date.
	 * @param options
	 *            Test options. Can be <code>null</code>.
	 */
	public void executeOnce(DateTime startDate, DateTime logicalDate,
			UC4TimezoneName tz, boolean waitForManualRelease,
			ExecuteTestOptions options) {

		// Checked before any field changes, so a rejected call leaves the earlier definition as it
		// was.
		if (startDate != null && waitForManualRelease) {
			throw new IllegalArgumentException(
					"Cannot use waitForManualRelease when a start date is specified.");
		}

		if (options == null) {
			this.executeOnceTestOptions = new ExecuteTestOptions();
		} else {
			this.executeOnceTestOptions = options;
		}

		if (tz != null) {
			executeOnceTz = tz;
		} else {
			// A null timezone is turned into an empty name here, so the null check in
			// createRequest only matters for code that sets the field directly.
			executeOnceTz = new UC4TimezoneName("");
		}

		executeOnceStartDate = startDate;
		executeOnceLogicalDate = logicalDate;
		executeOnceWaitForRelease = waitForManualRelease;
		executeType = TYPE_EXECUTE_ONCE;
	}

	/**
	 * Sets whether the runs generated by execute once wait for manual release
	 *
	 */
	public void setWaitForManualRelease(boolean flag) {
		executeOnceWaitForRelease = flag;
	}

	public ExecuteRecurring getRecurringDefinition() {
		return rec;
	}

	protected void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Sets an alternate call queue for generated runs.
	 */
	public void executeOnce(DateTime startDate, DateTime logicalDate,
			UC4TimezoneName tz, boolean waitForManualRelease,
			ExecuteTestOptions options, UC4ObjectName queue) {
		if (queue == null) {
			throw new IllegalArgumentException("Queue cannot be null");
		}
		execOnceQueue = queue;
		// The queue and alias are stored before delegating. If that delegated call throws, they
		// stay changed while the execute type does not.
		executeOnce(startDate, logicalDate, tz, waitForManualRelease, options);
	}

	/**
	 * Sets an alternate call queue for generated runs and a system alias.
	 */
	public void executeOnce(DateTime startDate, DateTime logicalDate,
			UC4TimezoneName tz, boolean waitForManualRelease,
			ExecuteTestOptions options, UC4ObjectName queue, UC4Alias aliasName) {
		if (queue == null) {
			throw new IllegalArgumentException("Queue cannot be null");
		}
		execOnceQueue = queue;
		alias = aliasName;
		executeOnce(startDate, logicalDate, tz, waitForManualRelease, options);
	}

	/**
	 * Creates a new recurring execution definition
	 *
	 */
	public void executeRecurring(ExecuteRecurring recurring) {
		if (recurring == null) {
			throw new NullPointerException();
		}
		// Replaces any earlier execute-once setting as the request type; the two modes are
		// exclusive, and the last call wins.
		rec = recurring;
		executeType = TYPE_EXECUTE_REOC;
	}

	/**
	 * Returns whether the request is a direct start of an object
	 */
	public boolean isDirectStart() {
		return executeType == TYPE_EXECUTE_OBJECT;
	}

	/**
	 * Returns whether the request is an execute once definition or not
	 */
	public boolean isExecuteOnce() {
		return executeType == TYPE_EXECUTE_ONCE;
	}

	/**
	 * Allows or forbids immediate start. By default, immediate start is
	 * allowed.
	 *
	 * @param flag
	 *            Allow or forbid immediate start.
	 */
	public void allowImmediateStart(boolean flag) {
		startImmediate = flag ? YES_IMM_START : NO_IMM_START;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {

		// Only the exact version string "9.00A" is checked.
		if (sessionInfo.getServerVersion().equals("9.00A")
				&& promptBuffer != null) {
			throw new UnsupportedOperationException(
					"The method putPromptBuffer() is not implemented in version 9");
		}

		switch (executeType) {
		case TYPE_EXECUTE_OBJECT:
			request.setAttribute("name", "executeobject");
			request.setAttribute("sourceclient", "");
			request.setAttribute("debug", debug ? "1" : "0");
			request.setAttribute("sourcesystem", "");

			request.setAttribute("state", "1");
			request.setAttribute("objectName", objectName.getName());
			break;

		case TYPE_EXECUTE_ONCE:
			request.setAttribute("name", "setexecuteonce");
			request.setAttribute("objectName", objectName.getName());
			request.setAttribute("checkflag", startImmediate);
			request.setAttribute("state", "");

			Element execOnce = doc.createElement("EXECUTEONCE");
			request.appendChild(execOnce);

			execOnce.setAttribute("src", this.getSrc());
			execOnce.setAttribute("objectName", objectName.getName());
			execOnce.setAttribute("name", objectName.getName());
			execOnce.setAttribute("system", sessionInfo.getSystemName());
			execOnce.setAttribute("client", sessionInfo.getClient());
			execOnce.setAttribute("checkflag", startImmediate);

			Element tabParamX = doc.createElement("TAB_PARAMX");
			execOnce.appendChild(tabParamX);
			tabParamX.setAttribute("state", "2");

			// When no start date or logical date is given, the current time fills the fields. The
			// ExecImm and UseLDate flags tell the server to ignore them.
			DateTime execDate = executeOnceStartDate != null ? executeOnceStartDate
					: DateTime.now();
			DateTime logicalDate = executeOnceLogicalDate != null ? executeOnceLogicalDate
					: DateTime.now();
			doc.appendTextChild(tabParamX, "ExecImm", executeOnceStartDate == null);
			doc.appendTextChild(tabParamX, "ExecAt", executeOnceStartDate != null);
			doc.appendTextChild(tabParamX, "ExecDate", execDate.getDate());
			doc.appendTextChild(tabParamX, "ExecTime", execDate.getTime());
			doc.appendTextChild(tabParamX, "UseLDate", executeOnceLogicalDate != null);
			doc.appendTextChild(tabParamX, "LogDate", logicalDate.getDate());
			doc.appendTextChild(tabParamX, "LogTime", logicalDate.getTime());
			doc.appendTextChild(tabParamX, "ExecLogTZ",
					executeOnceTz != null ? executeOnceTz.toString() : "");
			doc.appendTextChild(tabParamX, "ExecQueue", execOnceQueue.getName());
			doc.appendTextChild(tabParamX, "Chk_WaitForRelease",executeOnceWaitForRelease);
			doc.appendTextChild(tabParamX, "AliasName",
					alias != null ? alias.toString() : "");

			Element testOpt = doc.createElement("TAB_TESTOPTIONSX");
			testOpt.setAttribute("state", "2");
			execOnce.appendChild(testOpt);

			// Never null here, since executeOnce always sets test options before TYPE_EXECUTE_ONCE
			// is chosen.
			executeOnceTestOptions.save(doc, testOpt, false);

			break;

		case TYPE_EXECUTE_REOC:
			request.setAttribute("name", "setexecuteperiod");
			request.setAttribute("objectName", objectName.getName());

			Element execper = doc.createElement("EXECUTEPERIOD");
			request.appendChild(execper);

			execper.setAttribute("checkflag", startImmediate);
			execper.setAttribute("objectName", objectName.getName());

			execper.setAttribute("client", sessionInfo.getClient());
			execper.setAttribute("name", objectName.getName());
			execper.setAttribute("src", this.getSrc());
			execper.setAttribute("system", sessionInfo.getSystemName());

			rec.store(doc, execper);


			break;

		default:
			throw new InternalException("Unsupported execute type");
		}
		

		// Instance parameters and the prompt buffer are added for every execute type. Parameters
		// keep their insertion order because of the LinkedHashMap.
		if (parameter != null) {
			Element instanceParams = doc.createElement("parameter");
			request.appendChild(instanceParams);
			for (Map.Entry<String, String> entry : parameter.entrySet()) {
				Element param = doc.createElement("row");
				instanceParams.appendChild(param);
				param.setAttribute("name", entry.getKey());
				param.setAttribute("value", entry.getValue());
			}
		}

		if (promptBuffer != null) {
			Element instanceParams = doc.createElement("promptBuffer");
			request.appendChild(instanceParams);
			for (PromptBufferEntry entry : promptBuffer) {
				Element param = doc.createElement("row");
				instanceParams.appendChild(param);
				param.setAttribute("name", entry.name);
				param.setAttribute("value", entry.value);
			}
		}
	}

	public boolean isExecuteReccuring() {
		return executeType == TYPE_EXECUTE_REOC;
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		Element quitt = (Element) doc.getElementsByTagName("quitt").item(0);

		// A missing idnr or msgNr reads as 0, which getRunID documents as "no run created".
		this.runID = doc.getIntAttributeValue(quitt, "idnr", 0);
		this.messageNumber = doc.getIntAttributeValue(quitt, "msgNr", 0);
		this.messageInsert = quitt.getAttribute("msgInsert");
		this.messageText = session.getTranslator().messageWithoutType(
				messageNumber, messageInsert);
	}

	private int messageNumber;
	private String messageInsert;
	private String messageText;

	/**
	 * The run id of the newly generated run or 0 if the server did not return a
	 * run id. Use {@link #getMessageNumber()} and {@link #getMessageText()} for
	 * details.
	 *
	 * @return The run id of the newly generated run, if any.
	 */
	public int getRunID() {
		return runID;
	}

	/**
	 * Returns the message number that the server sent with this response.
	 * Zero when no message number has been sent.
	 *
	 * @return Message number
	 */
	public int getMessageNumber() {
		return messageNumber;
	}

	/**
	 * Returns the message insert of the message that the server sent with this response.
	 * Empty string when no message insert has been sent.
	 *
	 * @return Message insert
	 */
	public String getMessageInsert() {
		if (messageInsert == null) {
			return "";
		}
		return messageInsert;
	}

	/**
	 * Returns the localized message text. The language depends on the connection
	 * settings.
	 */
	public String getMessageText() {
		if (messageText == null) {
			return "";
		}

		return messageText;
	}

	/**
	 * Marks the start as a first time task start.
	 *
	 */
	public void executeFirstTimeTask() {
		// Overrides any earlier allowImmediateStart, and a later call to that method overrides
		// this.
		startImmediate = FIRST_TIME_IMM_START;

	}

}
