/*
 * Holds the text fragments used to build command-line help: tags marking an option optional or
 * mandatory, hints describing the value an option expects, and the banner printed in simulation
 * mode. Most hints begin with a space and end in " - " or " - Filter by ", so the description
 * appended after them reads as one line. The fields are public static and not final, so any code
 * can reassign them at runtime.
 */
package com.norvoria.std;

public class HelpLabels
{
	/* Specific CLI Labels */

	static public String ListOfExistingPrivileges = "[ACCESS_NOFOLDER,ACCESS_RECYCLE_BIN,ACCESS_SYSTEM_OVERVIEW,"
			+ "ACCESS_TRANSPORT_CASE,AUTHORIZATIONS_OBJECT_LEVEL,AUTO_FORECAST,BACKEND_VARIABLE,CHANGE_SYSTEM_STATUS,"
			+ "CREATE_DIAGNOSTIC_INFO,ECC_ANALYTICS_ALL_CLIENTS,ECC_ACCESS_ANALYTICS,ECC_ADMINISTRATION,ECC_DASHBOARDS,"
			+ "ECC_DECISION_AUTOMATION,ECC_MANAGE_SLA_AND_BU,ECC_MESSAGES,ECC_PREDICTIVE_ANALYSIS,ECC_PROCESS_AUTOMATION,"
			+ "ECC_PROCESS_DEVELOPMENT,ECC_PROCESS_MONITORING,ECC_SERVICE_LEVEL_GOVENOR,ENABLE_FORCE_MEMORY_TRACE,"
			+ "EXECUTE_ZERO_DOWNTIME_UPGRADE,FAVORITES_USER_GROUP,FILE_TRANSFER_WITHOUT_USERID,FILEEVENTS_WITHOUT_LOGIN,"
			+ "ILM_ACTIONS,LOGON_CALL_API,MESSAGES_ADMINISTRATORS,MESSAGES_OWN_CLIENT,MESSAGES_OWN_GROUP,MESSAGES_SECURTY,"
			+ "MODIFY_STATUS_MANUALLY,RESET_OPEN_FLAG,SAP_CRITERIA_MANAGER,SELECTIVE_STATISTICS,SERVER_USAGE_ALL_CLIENTS,"
			+ "SQL_VARIABLE,TAKE_OVER_TASK,VERSION_MANAGEMENT,WORK_IN_RUNBOOK_MODE,]";
	/**
	 * COMMIT is built from this tag, so it must stay declared above COMMIT; Java rejects a forward
	 * reference by simple name in a static initializer.
	 */
	static public String OPTIONAL = "[OPTIONAL]";
	/**
	 * Variants of OPTIONAL that also name the group of task options the flag belongs to.
	 */
	static public String OPTIONAL_SPECIFIC_FILTER_TSK = "[OPTIONAL - Specific Filter for Tasks]";
	static public String OPTIONAL_SPECIFIC_DISPLAY_TSK = "[OPTIONAL - Specific Display for Tasks]";
	static public String MANDATORY = "[MANDATORY]";

	/**
	 * Boolean filters take the literal Y or N, and the field being filtered is appended after
	 * "Filter by".
	 */
	static public String BOOLEAN_FILTER = " (\"Y\" or \"N\") - Filter by ";
	static public String NOVALUE_FILTER = " - ";
	static public String COMMIT = OPTIONAL + " - Commit (Only Simulations run by default)\n";
	static public String REGEX_FILTER = " (RegEx supported) - Filter by ";
	static public String REGEX_PATTERN = " (RegEx supported) - ";
	/**
	 * Accepts shell-style * and ? wildcards rather than the regular expressions REGEX_FILTER
	 * takes.
	 */
	static public String META_FILTER = " (\"*\" and \"?\" supported) - Filter by ";
	static public String STD_FILTER = " (Text Value) - Filter by ";
	static public String INT_FILTER = " (Integer Value) - Filter by ";
	static public String INT_PARAM = " (Integer Value) - ";
	/**
	 * A range is written as a bracketed pair of quoted stamps, each in YYYYMMDD-hhmm form.
	 */
	static public String DATE_RANGE_FILTER = " (\"['YYYYMMDD-hhmm','YYYYMMDD-hhmm']\") - ";
	static public String FOLDER_ROOT_FILTER = " Folder Path (Short or Long) - ";
	/**
	 * The type filter is a regular expression matched against the listed type codes, so
	 * "JOBP|JOBS" selects both types.
	 */
	static public String OBJ_TYPE_FILTER = " Regular Expression (ex: JOBS|JOBP) - Available Types: JOBP,CALE,CALL,CITC,CLNT,CONN,DOCU,EXEC,FILTER,FOLD,HOST,HOSTG,HSTA,JOBFJOBI,JOBS,JSCH,LOGIN,PERIOD,PRPT,QUEUE,SCRI,SLO,STORE,SYNC,TZ,USER,USRG,VARA,XLS. Example: \"JOBP|JOBS\"";

	/**
	 * Builds a two-value example hint from sample values: for ex1 "A" and ex2 "B" it returns
	 * (["A","B"]) followed by " - ", with the same leading space as the fixed hints.
	 */
	static public String getSpecificPattern(String ex1, String ex2)
	{
		return " ([\"" + ex1 + "\",\"" + ex2 + "\"]) - ";
	}

	/* UPDATE Type Parameters */

	static public String DATE_UPDATE = " (\"YYYYMMDD\") - ";
	/**
	 * Update hints describe the value an update option expects; where a pair is shown, the old
	 * value comes first and the new one second.
	 */
	static public String REGEX_UPDATE = " (RegEx supported) - ";
	static public String FILENAME_UPDATE = " (File Name) - ";
	static public String PATTERN_UPDATE = " (\"['Old Pattern','New Pattern']\") - ";
	static public String NAME_UPDATE = " (\"[Old Name,New Name]\") - ";
	static public String NEW_NAME_UPDATE = " (\"['Old Name','New Name']\") - ";
	static public String STARTTIME_UPDATE = " (\"Time(HHMM)\") - ";
	static public String STATUS_UPDATE = " (\"active | inactive\") - ";
	static public String SYNC_UPDATE = " ([Sync State<String>,Value<Integer>]) - ";
	static public String STORAGE_UPDATE = " (\"[Entry Name, Path to Binary, Binary Version]\") - ";
	/**
	 * Calendar condition hints: the update takes one of four keywords, delete accepts regex in
	 * both fields, and add takes exact names.
	 */
	static public String CALE_COND_UPDATE = " (\"NONE | ONE | ALL | EXT\") - ";
	static public String CALE_COND_DEL = " (\"[Calendar Name (Regex Supported),Keyword Name (Regex Supported)]\") - ";
	static public String CALE_COND_UPD = " (\"[Source Calendar Name (Regex Supported), Source Keyword (Regex Supported), Target Calendar Name, Target keyword]\") - ";
	static public String CALE_COND_ADD = " (\"[Calendar Name,Keyword Name]\") - ";
	static public String TASK_DEL = " (\"['Task Name (Regex Supported)','Task Number (Regex Supported)']\") - ";
	static public String WF_ADD_TASK_AT_POS = " (\"[Task Name,X position, Y position]\") - ";
	static public String WF_UPD_TASK_AT_POS = " (\"[X position, Y position]\") - ";
	/**
	 * The optional (n) and (m) suffixes carry task numbers.
	 */
	static public String WF_ADD_DEPENDENCY = " (\"[Task Name(n),Predecessor Name(m), Expected Status (ex: ANY_OK)]\"), with n,m the task numbers (optional) - ";
	static public String WF_TASK_COND_ELSE_MODE_UPDATE = " (\"ABORT | BLOCK | BLOCK&ABORT | SKIP\") - ";
	static public String WF_TASK_COND_ELSE_EXEC_UPDATE = " (\"Object Name\") - ";
	/**
	 * Prompt values are grouped per prompt set: the set name, then a bracketed list of
	 * 'variable':'value' pairs, with sets separated by |.
	 */
	static public String PROMPT_UPDATE = " (\"PromptSetName1['&VAR1#':'Value 1','&VAR2#':'dsfsdf']|PromptSetName2['&VAR1#':'Value 1']\") - ";
	static public String META_UPDATE = " (\"*\" and \"?\" supported) - ";
	static public String STD_UPDATE = " (Text Value) - ";
	static public String INT_UPDATE = " (Integer Value) - ";
	static public String VERSION_SOURCE = " (Integer (Version Number) or CURRENT) - ";
	static public String VERSION_TARGET = " (Integer (Version Number) or -n ) - ";
	static public String NO_UPDATE = " - ";
	static public String DISPLAY_REPORT = "(REP, ACT, etc.) - ";
	static public String DISPLAY_INPUT_TYPE = "(ARA, FILE, STRING) - ";
	static public String DESCRIPTION_NAME = "Exception Name (Description Field) - ";
	static public String DISPLAY_INPUT = "File Path or String) - ";
	/**
	 * Accepts a single privilege, a regex, ALL, or a bracketed list, with the full privilege list
	 * appended; this compiles only because ListOfExistingPrivileges is declared earlier in the
	 * class.
	 */
	static public String PRIV_UPDATE = "(\"privilege\" or \".+\" or \"ALL\" or \"[privileg1,privilege2,...]\") - List of Privileges available: " + ListOfExistingPrivileges;
	static public String BOOLEAN_UPDATE = " (\"Y\" or \"N\") - ";
	static public String FILE_UPDATE = " JSON File Path - ";
	static public String CLIENT_UPDATE = " (\"[Login/Dept/Password]\") -";
	static public String HSTA_UPDATE = " ([Agent Name Pattern,Agent Type Pattern]) -";
	static public String CLIENT_SETTING_UPDATE = " (\"['Setting Name','Setting Value']\") -";
	static public String CLIENT_ADMIN_ADD = " (\"['username/department','password']\") -";
	static public String TASK_PROMPT_VALUE_UPDATE = " (\"['Prompt Name','Variable Name','New Value']\") -";
	/**
	 * A group name, eight * fields, then nine true/false flags.
	 */
	static public String AUTH_UPDATE = " (\"[Grp|*|*|*|*|*|*|*|*|true/false,true/false,true/false,true/false,true/false,true/false,true/false,true/false,true/false]\" - ";
	static public String DISPLAY_VAR_ARRAY = " (\"[VARNAME1#,VARNAME2#,...]\" - ";
	static public String REST_VERSION = " v1 or v2, etc. - ";
	static public String REST_OBJID = " <Object ID> - ";
	static public String REST_FILTER = " <Name Filter> - ";
	static public String VARA_STATIC_ADD = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (No Regex)) - ";
	/**
	 * Only BOOLEAN, STRING or NUMBER are accepted as the attribute type.
	 */
	static public String VARA_STATIC_ADD_IA = " (\"['Attribute Key','Description','Type']\" (No Regex, Type can have value: BOOLEAN, STRING or NUMBER only)) - ";
	static public String VARA_STATIC_FILTER_ROW = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (Regex Supported)) - Filter by ";
	static public String VARA_STATIC_DEL = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (Regex Supported)) - ";
	/**
	 * Update source and target share the six-column shape; the source matches by regex with empty
	 * columns left unchanged, and the target gives literal values.
	 */
	static public String VARA_STATIC_UPD_SRC = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (Regex Supported, Leave Empty if No Update)) - ";
	static public String VARA_STATIC_UPD_TRG = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (No Regex)) - ";
	/**
	 * Email and operator hints accept either the three-element form with a calendar and keyword,
	 * or a single-element form.
	 */
	static public String CALL_EMAIL_ADD = " (\"['Email','Calendar Name','Calendar keyword']\" or \"['Email']\" (No Regex)) - ";
	static public String CALL_OPERATOR_ADD = " (\"['Operator Name','Calendar Name','Calendar keyword']\" or \"['Operator Name']\" (No Regex)) - ";
	/**
	 * Add and update-target need four fields including the password, while update-source and
	 * delete match on three fields with regex.
	 */
	static public String LOGIN_ADD = " (\"['Hostname','Host Type','Login','Password']\" (No Regex)) - ";
	static public String LOGIN_UPDSRC = " (\"['Hostname','Host Type','Login']\" (Regex Supported)) - ";
	static public String LOGIN_UPDTRG = " (\"['Hostname','Host Type','Login','Password']\" (No Regex)) - ";
	static public String LOGIN_DEL = " (\"['Hostname','Host Type','Login']\" (Regex Supported)) - ";
	static public String VARIABLE_UPDATE = " (\"['Variable Name','Variable Value']\") - ";

	static public String DISPLAY_HELP = "display help & Available Parameters.\n";

	/**
	 * Printed by GoRunCommand when simulation mode is on; the %% markers appear literally because
	 * println does no format processing.
	 */
	static public String DISPLAY_SIMULATION = "%% => Simulation Mode - Nothing will be updated. [ Hint: Run commit option to update objects (-commit) ] <= %% \n";

}
