package com.uc4.api.objects;

import com.uc4.api.Time;
import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Holds the file condition of an event and its timer settings. It is written back to the XML only
 * after a setter has marked it dirty.
 */
public class FileSystem {

	/**
	 * Available file types.
	 */
	public static final String PATH_SPACE_UNUSED = "PU|PATH_SPACE_UNUSED";
	/**
	 * Each type has the form "code|name", for example "PC|PATH_FILE_COUNT"; setFileType accepts
	 * only these exact strings or the empty one.
	 */
	public static final String PATH_FILE_COUNT = "PC|PATH_FILE_COUNT";
	public static final String FILE_SIZE = "FZ|FILE_SIZE";
	public static final String FILESYSTEM_SPACE_FREE = "FF|FILESYSTEM_SPACE_FREE";
	public static final String PATH_SPACE_USED = "PD|PATH_SPACE_USED";
	public static final String FILE_NONE = "";
	public static String[] VALID_TYPES = { PATH_SPACE_UNUSED, PATH_FILE_COUNT, FILESYSTEM_SPACE_FREE, PATH_SPACE_USED, FILE_SIZE, FILE_NONE };

	/**
	 * Meaning of the value operator.
	 */
	public static final String OPERATOR_GREATER = "G";
	/**
	 * Each operator is one letter; the constructor cuts the stored operator to its first character
	 * to match this.
	 */
	public static final String OPERATOR_LOWER = "L";
	public static final String OPERATOR_EQUAL = "E";
	public static final String OPERATOR_GREATER_EQUAL = "F";
	public static final String OPERATOR_LOWER_EQUAL = "K";
	public static final String OPERATOR_NOT_EQUAL = "N";

	public static final String SKIP_NAME_CHECK = "SKIP_NAME_CHECK";

	/**
	 * List of available operators.
	 * 
	 */
	private static String[] validOperators = { OPERATOR_GREATER, OPERATOR_LOWER, OPERATOR_EQUAL, OPERATOR_GREATER_EQUAL, OPERATOR_LOWER_EQUAL, OPERATOR_NOT_EQUAL };

	/*
	 * Types of execution.
	 */

	/**
	 * The event object is executed each minute as long as the entered requirements are met.
	 */
	private static final int EXECUTION_REPEATED = 1;
	/**
	 * The event will be executed only once. It will then terminate.
	 */
	private static final int EXECUTION_SINGLE = 2;
	/**
	 * The event object is executed each minute until the entered condition is first matched. It will then terminate.
	 */
	private static final int EXECUTION_UNTIL_FIRST_HIT = 3;

	/*
	 * Types of timer control.
	 */

	/**
	 * The execution is to be in [minutes]
	 */
	private static final int TIMER_INTERVAL = 1;

	/**
	 * The execution is to be at a specified point in time.
	 */
	private static final int TIMER_EXECUTION_TIME = 2;

	/**
	 * The execution is to be set automatically.
	 */
	private static final int TIMER_AUTO = 3;

	/**
	 * First execution after deadline expiry is used or the Immediate flag is specified for immediate execution.
	 */
	private static final int FIRST_EXECUTION_AFTER_TIME_OUT = 1;
	private static final int FIRST_EXECUTION_IMMEDIATE = 2;

	/**
	 * Extra-condition kinds, stored in FileType2 as the prefix "FS", "FC" or empty.
	 */
	private static final int TYPE_STABLE = 1;
	private static final int TYPE_CHANGED = 2;
	private static final int TYPE_NO_ADDITIONAL_CONDITIIONS = 3;

	/**
	 * False after loading, so store writes no EVNT_FILE element unless some setter has changed a
	 * value.
	 */
	private boolean dirty;

	/**
	 * The target host name.
	 */
	private UC4HostName hostDst;
	/**
	 * The path of the files to be tracked.
	 */
	private String path;
	/**
	 * The host type
	 */
	private String hostType;
	/**
	 * The login name.
	 */
	private UC4ObjectName login;

	/**
	 * The file type determines whether one or more files in the directory are to be considered.
	 */
	private String fileType;

	/**
	 * The operator.
	 */
	private String operator;

	/**
	 * The value
	 */
	private long value;

	/**
	 * The unit
	 */
	private String unit;

	/**
	 * Additional conditions
	 * 
	 */
	private int within;
	private int type;
	
	/**
	 * The value specifies whether files in any subdirectories of the current path are also to be evaluated (Y) or whether
	 * just the files in the specified directory are to be evaluated (N).
	 */
	boolean inclSubDir;

	/**
	 * The value specifies whether the condition must be met for all files (Y) or whether it has to be evaluated in the
	 * context of the selected file type.
	 */
	boolean considerAll;

	/**
	 * Execution (RepeatTypeR, RepeatTypeS, RepeatTypeF)
	 */
	private int executionType;

	/**
	 * Timer Rate
	 * 
	 */
	private int timerControl;
	private int timerControlMinutes;
	private Time startTime;

	/**
	 * First Execution: {@link #FIRST_EXECUTION_AFTER_TIME_OUT} or {@link #FIRST_EXECUTION_IMMEDIATE}
	 */
	private int firstExecution;

	/**
	 * The value specifies whether the event can be executed after the scheduled run time.
	 */
	private boolean executeAfterScheduledTime;

	/**
	 * Whether the startup event is used.
	 */
	private boolean startupEvent;

	/**
	 * The order of steps matters: setHostName sets hostType from the combined host value, and the
	 * separate HostType read below then overwrites it.
	 */
	protected FileSystem(XMLDocument doc) {
		Element eventfile = (Element) doc.getElementsByTagName("EVNT_FILE").item(0);
		setHostName(doc.getNodeValue(eventfile, "HostDst"));
		setLogin(new UC4ObjectName(SKIP_NAME_CHECK + doc.getNodeValue(eventfile, "Login")));
		hostType = doc.getNodeValue(eventfile, "HostType");
		path = doc.getNodeValue(eventfile, "Path");
		inclSubDir = doc.getBooleanValue(eventfile, "InclSubDir");
		startupEvent = doc.getBooleanValue(eventfile, "StartUpEvnt");

		fileType = doc.getNodeValue(eventfile, "FileType");
		// Adding a space before taking one character turns an empty operator into " ", so
		// substring never fails.
		operator = (doc.getNodeValue(eventfile, "Operator") + " ").substring(0, 1);
		// A missing or non-numeric Value throws NumberFormatException and aborts the load.
		value = Long.parseLong(doc.getNodeValue(eventfile, "Value"));
		unit = doc.getNodeValue(eventfile, "Unit");
		within = doc.getNodeValueInt(eventfile, "CheckWithin", 0);
		String type2 = doc.getNodeValue(eventfile, "FileType2");
		type = TYPE_NO_ADDITIONAL_CONDITIIONS;
		// The FS check runs last, so a value that matched both prefixes would end as stable;
		// anything else means no extra condition.
		if (type2.startsWith("FC")) {
			type = TYPE_CHANGED;
		}
		if (type2.startsWith("FS")) {
			type = TYPE_STABLE;
		}
		considerAll = doc.getBooleanValue(eventfile, "ConsiderAll");
		// When several Repeat flags are set, the result depends on how setIfInitial treats a value
		// that is already set.
		executionType = doc.setIfInitial(doc.getBooleanValue(eventfile, "RepeatTypeR"), EXECUTION_REPEATED, executionType);
		executionType = doc.setIfInitial(doc.getBooleanValue(eventfile, "RepeatTypeS"), EXECUTION_SINGLE, executionType);
		executionType = doc.setIfInitial(doc.getBooleanValue(eventfile, "RepeatTypeF"), EXECUTION_UNTIL_FIRST_HIT, executionType);

		timerControl = doc.setIfInitial(doc.getBooleanValue(eventfile, "EventTypeTT"), TIMER_INTERVAL, timerControl);
		timerControl = doc.setIfInitial(doc.getBooleanValue(eventfile, "EventTypeTS"), TIMER_EXECUTION_TIME, timerControl);
		timerControl = doc.setIfInitial(doc.getBooleanValue(eventfile, "EventTypeAuto"), TIMER_AUTO, timerControl);
		timerControlMinutes = doc.getNodeValueInt(eventfile, "TimePeriodTT");
		startTime = new Time(doc.getNodeValue(eventfile, "TimePeriodTS"));
		// The default is after time out; it is replaced only when the TExecTypeS flag is set.
		firstExecution = FIRST_EXECUTION_AFTER_TIME_OUT;
		firstExecution = doc.setIfInitial(doc.getBooleanValue(eventfile, "TExecTypeS"), FIRST_EXECUTION_IMMEDIATE, firstExecution);
		executeAfterScheduledTime = doc.getBooleanValue(eventfile, "TExecTypeE");
		dirty = false;
	}

	/**
	 * Expects a "type|host" value; with no "|" the second nextToken call has no token to return.
	 */
	private void setHostName(String nodeValue) {
		StringTokenizer st = new StringTokenizer(nodeValue, "|");
		String type = st.nextToken();
		hostType = type;
		String host = st.nextToken();
		hostDst = new UC4HostName(SKIP_NAME_CHECK + host);
	}

	/**
	 * Public setter, yet the constructor also calls it, which is why dirty is cleared at the end
	 * of the constructor.
	 */
	public void setLogin(UC4ObjectName loginObject) {
		this.login = loginObject;
		this.dirty = true;
	}

	/**
	 * The event will be triggered as soon as the files to be tracked were successfully accessed without interruption for
	 * the specified time in seconds.
	 * 
	 * @param seconds
	 *            The time in seconds.
	 */
	public void stableWithin(int seconds) {
		type = TYPE_STABLE;
		within = seconds;
		dirty = true;
	}

	public int getWithinSeconds() {
		return within;
	}

	/**
	 * The event will be triggered as soon as a file attribute changed for the files in the directory to be tracked during
	 * the specified time in seconds.
	 * 
	 * @param seconds
	 *            The time in seconds.
	 */
	public void changedWithin(int seconds) {
		type = TYPE_CHANGED;
		within = seconds;
		dirty = true;
	}
	
	public boolean hasAdditionalStableCondition() {
		return type == TYPE_STABLE;
	}

	public boolean hasAdditionalChangedCondition() {
		return type == TYPE_CHANGED;
	}
	
	public void removeAdditionalConditions() {
		type = TYPE_NO_ADDITIONAL_CONDITIIONS;
		dirty = true;
	}

	/**
	 * Nothing is written while clean, so an unchanged object leaves the server's EVNT_FILE data
	 * alone.
	 */
	protected void store(XMLDocument doc, Element request) {
		if (!dirty) {
			return;
		}
		Element eventfile = doc.createElement("EVNT_FILE");
		request.appendChild(eventfile);
		doc.appendTextChild(eventfile, "HostDst", hostDst.getName());
		doc.appendTextChild(eventfile, "Login", login.getName());
		doc.appendTextChild(eventfile, "StartUpEvnt", startupEvent);
		doc.appendTextChild(eventfile, "Path", path);
		doc.appendTextChild(eventfile, "InclSubDir", inclSubDir);

		doc.appendTextChild(eventfile, "FileType", fileType);
		doc.appendTextChild(eventfile, "Operator", operator);
		doc.appendTextChild(eventfile, "Value", Long.toString(value));
		doc.appendTextChild(eventfile, "Unit", unit);
		// hostType is written on its own while HostDst carries only the host name, so the loaded
		// "type|host" form is not rebuilt.
		doc.appendTextChild(eventfile, "HostType", hostType);

		String type2 = "";
		if ( type == TYPE_CHANGED) {
			type2 = "FC";
		}
		if ( type == TYPE_STABLE) {
			type2 = "FS";
		}
		doc.appendTextChild(eventfile, "FileType2", type2);
		doc.appendTextChild(eventfile, "CheckWithin", within);
		doc.appendTextChild(eventfile, "ConsiderAll", considerAll);

		doc.appendTextChild(eventfile, "RepeatTypeR", doc.compare(executionType, EXECUTION_REPEATED));
		doc.appendTextChild(eventfile, "RepeatTypeS", doc.compare(executionType, EXECUTION_SINGLE));
		doc.appendTextChild(eventfile, "RepeatTypeF", doc.compare(executionType, EXECUTION_UNTIL_FIRST_HIT));

		doc.appendTextChild(eventfile, "EventTypeTT", doc.compare(timerControl, TIMER_INTERVAL));
		doc.appendTextChild(eventfile, "EventTypeTS", doc.compare(timerControl, TIMER_EXECUTION_TIME));
		doc.appendTextChild(eventfile, "EventTypeAuto", doc.compare(timerControl, TIMER_AUTO));

		doc.appendTextChild(eventfile, "TimePeriodTT", timerControlMinutes);
		doc.appendTextChild(eventfile, "TimePeriodTS", startTime.toString());

		// The paired flags are written as complements: TExecTypeT/S from firstExecution, and
		// TExecTypeN as the inverse of TExecTypeE.
		doc.appendTextChild(eventfile, "TExecTypeT", doc.compare(firstExecution, FIRST_EXECUTION_AFTER_TIME_OUT));
		doc.appendTextChild(eventfile, "TExecTypeS", doc.compare(firstExecution, FIRST_EXECUTION_IMMEDIATE));

		doc.appendTextChild(eventfile, "TExecTypeN", doc.compare(executeAfterScheduledTime, false));
		doc.appendTextChild(eventfile, "TExecTypeE", executeAfterScheduledTime);
	}

	public boolean isConsiderAll() {
		return considerAll;
	}

	public void setConsiderAll(boolean considerAll) {
		this.considerAll = considerAll;
		dirty = true;
	}

	/**
	 * Strips the numeric code, so "3|MB" returns "MB"; a value with no "|" is returned whole.
	 */
	public String getUnit() {
		return unit.substring(unit.indexOf('|') + 1);
	}

	/**
	 * Keys are case-sensitive display names, for example "KB" is stored as "2|KB"; any other key
	 * is rejected.
	 */
	public void setUnit(String unit) {
		Map<String, String> unitMap = new HashMap<String, String>();
		unitMap.put("bytes", "1|Byte");
		unitMap.put("KB", "2|KB");
		unitMap.put("MB", "3|MB");
		unitMap.put("GB", "4|GB");
		unitMap.put("TB", "5|TB");
		unitMap.put("HostSpecific", "0|HostSpecific");
		String unitValue = unitMap.get(unit);
		if (unitValue == null) {
			throw new IllegalArgumentException("Invalid unit");
		}
		this.unit = unitValue;
		dirty = true;
	}

	/**
	 * @return the startupEvent
	 */
	public boolean isStartupEvent() {
		return startupEvent;
	}

	/**
	 * Defines whether the startup event is used.
	 * 
	 * @param startupEvent
	 *            True or false
	 */
	public void setStartupEvent(boolean startupEvent) {
		this.startupEvent = startupEvent;
		dirty = true;
	}

	/**
	 * @return the subdirectories
	 */
	public boolean isInclSubDir() {
		return inclSubDir;
	}

	/**
	 * Defines whether subdirectories are included in the search.
	 * 
	 * @param inclSubDir
	 *            True or false
	 */
	public void setInclSubDir(boolean inclSubDir) {
		this.inclSubDir = inclSubDir;
		dirty = true;
	}

	/**
	 * Returns the value to be considered in combination with fileType.
	 * 
	 * @return the value to be considered in combination with fileType.
	 */
	public long getValue() {
		return value;
	}

	/**
	 * Defines the value to be considered in combination with fileType.
	 * 
	 * @param value
	 *            The value to be considered in combination with fileType.
	 */
	public void setValue(long value) {
		// Zero is allowed; only negative values are rejected.
		if ( value < 0) {
			throw new IllegalArgumentException("Value must be positive:" + value);
		}
		this.value = value;
		dirty = true;
	}

	/**
	 * @see FileSystem#setOperator(String)
	 * @return internal value
	 */
	public String getOperator() {
		return operator;
	}

	/**
	 * Defines the operator to be considered in combination with fileType and value where the following values are
	 * supported:
	 * <ul>
	 * <li>{@link #OPERATOR_GREATER}
	 * <li>{@link #OPERATOR_LOWER}
	 * <li>{@link #OPERATOR_EQUAL}
	 * <li>{@link #OPERATOR_NOT_EQUAL}
	 * <li>{@link #OPERATOR_GREATER_EQUAL}
	 * <li>{@link #OPERATOR_LOWER_EQUAL}
	 * </ul>
	 * 
	 * @param operator
	 *            the operator
	 */
	public void setOperator(String operator) {

		boolean supported = false;
		// Exact, case-sensitive comparison, so "g" is rejected; null is rejected as well.
		for (int i = 0; i < validOperators.length; i = i + 1) {
			if (validOperators[i].equals(operator)) {
				supported = true;
				break;
			}
		}
		if (!supported) {
			throw new IllegalArgumentException("Unsupported operator " + operator);
		}
		this.operator = operator;
		dirty = true;
	}

	/**
	 * @see FileSystem#setFileType(String)
	 * @return internal value
	 */
	public String getFileType() {
		return fileType;
	}

	/**
	 * Defines the file type to check the file conditions. The following types are supported:
	 * <ul>
	 * <li>{@link #PATH_SPACE_UNUSED} - Free file system space of path.
	 * <li>{@link #PATH_FILE_COUNT} - The number of files in a directory.
	 * <li>{@link #FILESYSTEM_SPACE_FREE} - Free file system space.
	 * <li>{@link #PATH_SPACE_USED} - Used file system space of path.
	 * <li>{@link #FILE_SIZE} - The size of one or more files in a directory.
	 * <li>{@link #FILE_NONE} - No file condition.
	 * </ul>
	 * 
	 * @param fileType
	 *            file type
	 */
	public void setFileType(String fileType) {
		boolean supported = false;
		// FILE_NONE is in the list, so the empty string is accepted; null is not.
		for (int i = 0; i < VALID_TYPES.length; i = i + 1) {
			if (VALID_TYPES[i].equals(fileType)) {
				supported = true;
				break;
			}
		}
		if (!supported) {
			throw new IllegalArgumentException("FileType " + fileType + " is not supported");
		}
		this.fileType = fileType;
		dirty = true;
	}

	/**
	 * Returns the path.
	 * 
	 * @return the path.
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Defines the path of the files to be tracked.
	 * 
	 * @param path
	 *            The path.
	 */
	public void setPath(String path) {
		this.path = path;
		dirty = true;
	}

	/**
	 * Defines the hostname.
	 * 
	 * @param host
	 *            The hostname.
	 * @param hostType
	 *            The host type.
	 * @see UC4HostName
	 */
	public void setHost(UC4HostName host, String hostType) {
		this.hostDst = host;
		this.hostType = hostType;
		dirty = true;
	}

	/**
	 * Returns the hostname.
	 * @return the hostname.
	 * @see UC4HostName
	 */
	public UC4HostName getHost() {
		return hostDst;
	}

	/**
	 * Returns the login.
	 * @return the login.
	 * @see UC4ObjectName
	 */
	public UC4ObjectName getLogin() {
		return login;
	}

	/**
	 * @return the executeAfterScheduledTime
	 */
	public boolean isExecuteAfterScheduledTime() {
		return executeAfterScheduledTime;
	}

	/**
	 * Defines whether the event can be executed after the scheduled run time.
	 * 
	 * @param executeAfterScheduledTime
	 *            True or false
	 */
	public void setExecuteAfterScheduledTime(boolean executeAfterScheduledTime) {
		this.executeAfterScheduledTime = executeAfterScheduledTime;
		dirty = true;
	}

	/**
	 * Returns whether the first execution of the user object is delayed by the time out setting.
	 * 
	 * @return true if the first execution is delayed by the time out, otherwise the time out is calculated from the
	 *         first execution time.
	 */
	public boolean isFirstExecutionAfterExpire() {
		return firstExecution == FIRST_EXECUTION_AFTER_TIME_OUT;
	}

	/**
	 * Returns whether the first execution of the user object is immediate.
	 * 
	 * @return true if the immediate flag is set. Otherwise false.
	 */
	public boolean isFirstExecutionImmediately() {
		return firstExecution == FIRST_EXECUTION_IMMEDIATE;
	}

	/**
	 * Defines the first execution to be executed immediately. The flag {@link #FIRST_EXECUTION_IMMEDIATE} will be set.
	 * 
	 * @see #setFirstExecutionAfterExpire()
	 * @see #isFirstExecutionAfterExpire()
	 */
	public void setFirstExecutionImmediately() {
		firstExecution = FIRST_EXECUTION_IMMEDIATE;
		dirty = true;
	}

	/**
	 * Defines the first execution to be delayed by the time out setting. The flag
	 * {@link #FIRST_EXECUTION_AFTER_TIME_OUT} will be set.
	 * 
	 * @see #setFirstExecutionImmediately()
	 * @see #isFirstExecutionAfterExpire()
	 */
	public void setFirstExecutionAfterExpire() {
		firstExecution = FIRST_EXECUTION_AFTER_TIME_OUT;
		dirty = true;
	}

	/**
	 * Defines to execute the event repeated as long as the entered requirements are met. The flag
	 * {@link #EXECUTION_REPEATED} will be set.
	 * 
	 * @see #isExecutionTypeRepeated()
	 * @see #setExecutionTypeSingle()
	 * @see #isExecutionTypeSingle()
	 */
	public void setExecutionTypeRepeated() {
		executionType = EXECUTION_REPEATED;
		dirty = true;
	}

	/**
	 * Returns whether the event will be executed repeated or not.
	 * 
	 * @return true if the execution type is repeated, otherwise false.
	 */
	public boolean isExecutionTypeRepeated() {
		return executionType == EXECUTION_REPEATED;
	}

	/**
	 * Defines the event to be executed only once. The flag {@link #EXECUTION_SINGLE} will be set.
	 * 
	 * @see #isExecutionTypeSingle()
	 * @see #setExecutionTypeRepeated()
	 * @see #isExecutionTypeRepeated()
	 */
	public void setExecutionTypeSingle() {
		executionType = EXECUTION_SINGLE;
		dirty = true;
	}

	/**
	 * Returns whether the event will be executed only single or not.
	 * 
	 * @return true if the execution type is single, otherwise false.
	 */
	public boolean isExecutionTypeSingle() {
		return executionType == EXECUTION_SINGLE;
	}

	/**
	 * Defines the event to be executed until the entered condition is first matched. The flag
	 * {@link #EXECUTION_UNTIL_FIRST_HIT} will be set.
	 * 
	 * @see #isExecutionTypeUntilFirstHit()
	 * @see #setExecutionTypeRepeated()
	 * @see #isExecutionTypeRepeated()
	 */
	public void setExecutionTypeUntilFirstHit() {
		executionType = EXECUTION_UNTIL_FIRST_HIT;
		dirty = true;
	}

	/**
	 * Returns whether the event will be executed until the first hit.
	 * 
	 * @return true if the execution type is until the first hit, otherwise false.
	 */
	public boolean isExecutionTypeUntilFirstHit() {
		return executionType == EXECUTION_UNTIL_FIRST_HIT;
	}

	/**
	 * Returns whether the event will be executed at a specific interval.
	 * 
	 * @return true if the control type is interval, otherwise false.
	 */
	public boolean isTimerControlInterval() {
		return timerControl == TIMER_INTERVAL;
	}

	/**
	 * Defines the time interval for the control parameters of the event in which you wish the event to execute. The flag
	 * {@link #TIMER_INTERVAL} will be set.
	 * 
	 * @param interval
	 *            The time interval in minutes. The value can range between 0 and 9999 minutes.
	 * @see #getTimerControlMinutes()
	 * @see #setTimerControlStartTime(Time)
	 * @see #getTimerControlStartTime()
	 */
	public void setTimerControlInterval(int interval) {

		// Both bounds are inclusive, so 0 and 9999 are accepted.
		if ((interval < 0) || (interval > 9999)) {
			throw new IllegalArgumentException("Interval out of range (0-9999):" + interval);
		}
		timerControlMinutes = interval;
		timerControl = TIMER_INTERVAL;
		dirty = true;
	}

	/**
	 * Defines that the execution of the event is to be set automatically. The
	 * flag {@link #TIMER_AUTO} will be set.
	 * 
	 * @see #isTimerControlAuto()
	 */
	public void setTimerControlAuto() {
		timerControl = TIMER_AUTO;
		dirty = true;
	}

	/**
	 * Returns whether the timer control is automatic.
	 * 
	 * @return true if the timer control type is auto, otherwise false.
	 * @see #setTimerControlAuto()
	 */
	public boolean isTimerControlAuto() {
		return timerControl == TIMER_AUTO;
	}

	/**
	 * Returns the defined timer rate in minutes
	 * 
	 * @return The defined timer rate in minutes.
	 * @see #setTimerControlInterval(int)
	 * @see #isTimerControlInterval()
	 */
	public int getTimerControlMinutes() {
		return timerControlMinutes;
	}

	/**
	 * Returns whether the timer control of the event is timed to be executed at a specific time.
	 * 
	 * @return true whether the timer control of the event is timed to be executed at a specific time, otherwise false.
	 */
	public boolean isTimerControlStartTime() {
		return timerControl == TIMER_EXECUTION_TIME;
	}

	/**
	 * Returns the defined startTime of the event in which you wish the event to execute.
	 * 
	 * @return the defined startTime of the event in which you wish the event to execute.
	 * @see #setTimerControlStartTime(Time)
	 * @see #setTimerControlInterval(int)
	 * @see #getTimerControlMinutes()
	 */
	public Time getTimerControlStartTime() {
		return startTime;
	}

	/**
	 * Defines the time when the event is to be executed. The flag {@link #TIMER_EXECUTION_TIME} will be set.
	 * 
	 * @param start
	 *            The time when the event is to be executed.
	 * @see #getTimerControlStartTime()
	 * @see #setTimerControlInterval(int)
	 * @see #getTimerControlMinutes()
	 */
	public void setTimerControlStartTime(Time start) {
		// A null start is accepted here, but store calls toString on it and fails.
		startTime = start;
		timerControl = TIMER_EXECUTION_TIME;
		dirty = true;
	}

	public String getHostType() {
		return hostType;
	}
}
