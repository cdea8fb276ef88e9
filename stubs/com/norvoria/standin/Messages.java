// Part of the server stand-in: a plain replacement for the scheduling server, for running and testing
// the client here.
package com.norvoria.standin;

/**
 * The message numbers the stand-in answers with; their texts are in com/uc4/translate/uc.msl. The
 * inserts are given in the order of the {@code &01}, {@code &02} ... placeholders.
 */
public final class Messages {

	/** Login refused: user or department unknown in the client, or the password wrong. Inserts: user/department, client. */
	public static final int LOGIN_REFUSED = 3212;
	/** Login refused: the client does not exist. Insert: client. */
	public static final int NO_SUCH_CLIENT = 3213;
	/** A request that needs a session came before the login. Insert: request name. */
	public static final int NOT_LOGGED_IN = 3214;
	/** UnblockWorkflow's answer, also when nothing was blocked. Insert: the number of blockings released. */
	public static final int BLOCKINGS_RELEASED = 4001781;
	/** No object of this name or idnr in the client. Insert: object name or idnr. */
	public static final int OBJECT_NOT_FOUND = 4006960;
	/** No such folder in the client. Insert: folder idnr or path. */
	public static final int FOLDER_NOT_FOUND = 4006961;
	/** An object or folder of this name exists already in the client. Insert: name. */
	public static final int NAME_TAKEN = 4006962;
	/** A folder that still holds objects, folders or links cannot be deleted. Insert: folder name. */
	public static final int FOLDER_NOT_EMPTY = 4006963;
	/** A folder cannot be moved into itself or a folder below it. Insert: folder name. */
	public static final int MOVE_INTO_ITSELF = 4006964;
	/** The object is in the target folder already (there or as a link). Inserts: object name, folder name. */
	public static final int ALREADY_IN_FOLDER = 4006965;
	/** The folder holds no link to the object. Inserts: object idnr, folder idnr. */
	public static final int NO_LINK = 4006966;
	/** Only executable objects can be activated or deactivated. Inserts: object name, object type. */
	public static final int NOT_ACTIVATABLE = 4006967;
	/** The request name is not known to the server. Insert: request name. */
	public static final int UNKNOWN_REQUEST = 4006990;
	/** The server failed while answering. Inserts: request name, reason. */
	public static final int FAILED = 4006991;
	/** No user of this name ("NAME/DEPARTMENT") or idnr in the client. Insert: name or idnr. */
	public static final int USER_UNKNOWN = 4007120;
	/** ChangePassword with a wrong old password. Insert: user/department. */
	public static final int WRONG_OLD_PASSWORD = 4007121;
	/** SynchronizeLDAP for a user whose directory connection is not active. Insert: user/department. */
	public static final int NOT_IN_DIRECTORY = 4007122;
	/** No agent of this idnr. Insert: idnr. */
	public static final int AGENT_UNKNOWN = 4007123;
	/** An upload without overwrite into an entry that exists. Inserts: entry name, STORE object name. */
	public static final int ENTRY_EXISTS = 4007124;
	/** No entry of this name (or idnr) in the STORE object. Inserts: entry, STORE object name or idnr. */
	public static final int ENTRY_NOT_FOUND = 4007125;
	/** No task of this run id (or "parent/lnr") in the client's activity window. Insert: the run id. */
	public static final int TASK_NOT_FOUND = 4007140;
	/** A task action its status does not allow. Inserts: request name, object name, run id, status. */
	public static final int TASK_ACTION_REFUSED = 4007141;
	/** ModifyTaskState when the task no longer has the old status. Inserts: object name, run id, status now. */
	public static final int TASK_STATUS_CHANGED = 4007142;
	/** RestartTask by object name when the object has no ended run. Insert: object name. */
	public static final int NO_RUN_TO_RESTART = 4007143;
	/** DeactivateTask (not forced) while a child task has not ended. Inserts: object name, run id. */
	public static final int TASK_CHILDREN_ACTIVE = 4007144;
	/** The document to import is no export (its root is not uc-export). Insert: the element found instead. */
	public static final int NOT_AN_EXPORT = 4007180;
	/** OpenObject of an object open in another session: sent for reading only. Insert: object name. */
	public static final int OPEN_ELSEWHERE = 4005979;
	/** RestoreObjectVersion of an object that is open: the answer offers a forced restore. Insert: object name. */
	public static final int FORCE_RESTORE = 4006580;
	/** A static VARA request (rows, preview) on an object that is no static VARA. Insert: object name or idnr. */
	public static final int NOT_STATIC_VARA = 4007200;
	/** No forecast of this idnr in the client. Insert: idnr. */
	public static final int FORECAST_NOT_FOUND = 4007280;
	/** RecalculateAutoForecast while the auto forecast is locked. */
	public static final int AUTO_FORECAST_LOCKED = 4007281;
	/** A new name that is no valid object name (empty, or characters other than A-Z 0-9 . $ _ @ # -). Insert: the name. */
	public static final int INVALID_NAME = 4007282;
	/** The answer to an object's start (an information). Inserts: object name, run id. */
	public static final int ACTIVATED = 4007300;
	/** A prompt answer, cancel or close for a task with no such open prompt. Inserts: object name, run id. */
	public static final int NO_OPEN_PROMPT = 4007301;
	/** GetExecutePeriod by the name of an object none of whose recurring executions is in the window. Insert: object name. */
	public static final int NO_RECURRING = 4007302;
	/** Report of a type the task has not written. Inserts: object name, run id, report type. */
	public static final int NO_SUCH_REPORT = 4007350;
	/** LatestReport of an object none of whose runs has a report. Insert: object name. */
	public static final int NO_REPORT = 4007351;
	/** SubmitPrompt for a task that is not waiting for input (status 1301). Inserts: object name, run id, status. */
	public static final int NOT_WAITING_FOR_INPUT = 4007352;
	/** A prompt set the task does not ask for. Inserts: object name, run id, prompt set name. */
	public static final int NO_SUCH_PROMPT_SET = 4007353;

	private Messages() {
	}
}
