/*
 * Registers an object tool's command-line switches with Apache Commons CLI and copies parsed
 * values into public static fields. Each switch pairs an L_ label, which is the option key, with a
 * value field that keeps its default until a Process method overwrites it. A caller gets an
 * Options object from InitializeOptions, fills it through the Load methods and parses with the
 * static parser. It then hands the CommandLine to ProcessHelpOption, ProcessCommitOption and the
 * Process methods, and passes the combined result to ProcessErrorFree.
 * ProcessExecutableObjectFilterOptions must run before ProcessExecutableObjectUpdateOptions,
 * because the update step rejects an empty NAME and only the filter step fills it.
 */
package com.norvoria.cli;

import com.norvoria.parsers.ExtendedParser;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.utils.consistencyUtils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;

/**
 * Every field is static, so all instances share one set of values, and those values persist from
 * one parse to the next in the same JVM. An instance is needed only to call the Load and Process
 * methods, and they read and write only these class-wide fields. Some labels repeat a string, such
 * as "f_active" or "t_name", and those labels name a single switch, so registering or testing
 * either one reaches the same option.
 */
public class SpecializedCLIParamProcessor {

	
	// RETURN CODE
	public static int RETURNCODEHELP	= 0;
	/**
	 * Exit statuses. ProcessHelpOption passes RETURNCODEHELP (0) to System.exit after printing
	 * help. The other three, 1000, 999 and 998, are not used inside this class; they differ from
	 * each other and from 0. They are mutable statics, so reassigning one changes the status that
	 * every later exit using it reports.
	 */
	public static int RETURNCODEPARAMERROR = 1000;
	public static int RETURNCODECREDERROR = 999;
	public static int RETURNCODESTDERROR = 998;

	//COMMON	
	public static boolean SIMULATE = true;
	/**
	 * SIMULATE starts true and COMMIT starts false. ProcessCommitOption is the only method here
	 * that changes them, and it sets both in one step, so they stay opposites. Without the commit
	 * switch, a run keeps the simulate values.
	 */
	public static boolean COMMIT = false;

	//OBJECT FILTERS
	public static String L_NAME = "name";
		/**
		 * Holds the -name value with every single quote removed, set by
		 * ProcessExecutableObjectFilterOptions. The empty default also marks the value as missing:
		 * ProcessExecutableObjectUpdateOptions reports a mandatory-parameter error while NAME is
		 * still empty, so the filter step has to run first.
		 */
		public static String NAME 				= "";
	
	/**
	 * The string "type" is also the value of L_F_ARA_REP_TYPE. Both labels name the same switch,
	 * so testing one answers for the other.
	 */
	public static String L_TYPE = "type";
		public static String TYPE 				= "";
	
	public static String L_O_NAME = "l_name";
		public static String O_NAME 				= "";
	
	public static String L_O_TYPE = "l_type";
		public static String O_TYPE 				= "";
	
	public static String L_O_LFOLDER = "l_folder";
		public static String O_LFOLDER 				= "";
	
	/**
	 * Label "level" pairs with the int O_FULL, whose default is -1 rather than the empty string
	 * the text fields use.
	 */
	public static String L_O_FULL = "level";
		public static int O_FULL 				= -1;

	public static String L_D_VERSIONINFO = "d_version";
		public static boolean D_VERSIONINFO 	= false;
	
	/**
	 * The string "folder" is shared with L_O_FOLDER, so FOLDER and O_FOLDER are two value fields
	 * behind one switch.
	 */
	public static String L_FOLDER = "folder";
		public static String FOLDER 			= "";
	
	public static String L_FOLDERSEARCHIN	= "f_startsearchin";
		public static String FOLDERSEARCHIN 	= "";
	
	public static String L_SEPARATOR		= "l_separator";
		public static String SEPARATOR 			= "";
	
	public static boolean REQUESTFILTERS = false;
	public static boolean DEEPFILTERS = false;
	
	/**
	 * IS_FILTERS turns true in ProcessExecutableObjectFilterOptions as soon as any f_ filter
	 * switch is present; -name alone leaves it false. No method here sets it back to false, so
	 * once raised it stays true for the rest of the JVM.
	 */
	public static boolean IS_FILTERS = false;
	public static boolean IS_PRE_FILTERS = false;
	
	
	/**
	 * Registered only by LoadDefaultOptions, as a flag without an argument.
	 * LoadDefaultOptionsNoCommit leaves it out, and with such Options ProcessCommitOption finds
	 * nothing to switch on.
	 */
	public static String L_COMMIT = "commit";
	
	/**
	 * Label "h" is registered as a flag by both default loaders. ProcessHelpOption tests it and
	 * ends the program when it is present.
	 */
	public static String L_HELP = "h";
	

	/**
	 * The field is static, so every instance shares one parser, yet the constructor assigns it
	 * through this. Each new instance therefore replaces the parser that earlier instances see. It
	 * stays null until the first constructor call.
	 */
	public static  CommandLineParser parser;

	/**
	 * Builds an ExtendedParser with the argument true and stores it in the static parser field. No
	 * options are registered here.
	 */
	public SpecializedCLIParamProcessor() {

		this.parser = new ExtendedParser(true);

	}

	/**
	 * Returns a new, empty Options on every call and shares nothing between calls, so each tool
	 * fills its own set through the Load methods before parsing.
	 */
	public Options InitializeOptions() {

		return new Options();
	}

	/**
	 * Adds -commit and -h to the given Options, both flags without an argument, with descriptions
	 * taken from HelpLabels. The trailing return has no effect.
	 */
	public void LoadDefaultOptions( Options options) {

		options.addOption(L_COMMIT,false,HelpLabels.COMMIT);
		options.addOption(L_HELP, false, HelpLabels.DISPLAY_HELP);

		return;
	}
	
	/**
	 * Same as LoadDefaultOptions without -commit. Being private, it is reachable only through
	 * LoadAllExecutableOptions.
	 */
	private void LoadDefaultOptionsNoCommit( Options options) {

		options.addOption(L_HELP, false, HelpLabels.DISPLAY_HELP);

		return;
	}
	
	/**
	 * Fills the caller's Options in place and returns the same instance: the chosen defaults
	 * first, then the update, filter and display switches. If both flags are true, -h is added
	 * twice; commons-cli Options stores options by key, so the second entry replaces the first and
	 * one help switch remains. With both flags false, neither -h nor -commit is registered.
	 */
	public Options LoadAllExecutableOptions( Options options , boolean LoadDefaultoptions , boolean LoadDefaultOptionsNoCommit) {
				
		if (LoadDefaultoptions) {
			LoadDefaultOptions(options);
		}
		// The parameter LoadDefaultOptionsNoCommit has the same name as the private method. Java
		// keeps variable and method names apart, so the call on the next line still resolves to
		// the method.
		if (LoadDefaultOptionsNoCommit) {
			LoadDefaultOptionsNoCommit(options);
		}
		// The update, filter and display groups use distinct label strings, so the order of these
		// three calls changes no mapping. HelpFormatter sorts options by key by default, so the
		// order does not change the help listing either.
		LoadExecutableObjectUpdateOptions(options);

		LoadExecutableObjectFilterOptions(options);

		LoadExecutableObjectDisplayOptions(options);

		return options;
	}

	/**
	 * Registers the ten display flags that ProcessExecutableObjectDisplayOptions reads; none takes
	 * an argument. Each description is HelpLabels.OPTIONAL plus HelpLabels.NO_UPDATE plus a text.
	 * The trailing newline on the variables entry adds a line break inside the help listing.
	 */
	public void LoadExecutableObjectDisplayOptions( Options options) {

		options.addOption(L_D_ATTRIBUTES, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Show Content of Attributes Tab.");
		options.addOption(L_D_HEADER, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Show Content of Header Tab.");
		options.addOption(L_D_RUNTIME, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Show Content of Runtime Tab.");
		options.addOption(L_D_VARIABLES, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Show Content of Variables & prompts Tab." + "\n");
		options.addOption(L_D_PROCESS, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Show Content of Process Tab.");
		options.addOption(L_D_PREPROCESS, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Show Content of PreProcess Tab.");
		options.addOption(L_D_POSTPROCESS, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Show Content of PostProcess Tab.");
		options.addOption(L_D_DOCUMENTATION, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Show Content of Documentation Tab.");
		options.addOption(L_D_SPECIFIC, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Show Content of Specific Tab.");
		options.addOption(L_D_STATS, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Show Statistics.");
	}

	/**
	 * Registers the update switches; every one except -u_restore_previous takes an argument. The
	 * HelpLabels prefix tells the user the expected form. INT_UPDATE marks values that
	 * ProcessExecutableObjectUpdateOptions later checks with isInteger, BOOLEAN_UPDATE marks
	 * values it requires to be Y or N, and FILENAME_UPDATE marks values it stores as a path
	 * without any check.
	 */
	public void LoadExecutableObjectUpdateOptions( Options options) {

		options.addOption(L_U_RESTORE_PREVIOUS, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Restore Previous Version.");
		// -u_restore expects an integer; the update step rejects any text that
		// consistencyUtils.isInteger does not accept.
		options.addOption(L_U_RESTORE_VERSION, true, HelpLabels.OPTIONAL + HelpLabels.INT_UPDATE + "Restore a given Version.");
		options.addOption(L_U_LOGIN, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update LOGIN value.");
		options.addOption(L_U_HOST, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update HOST value.");
		options.addOption(L_U_PROCESS, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update PROCESS.");
		options.addOption(L_U_PROCESS_FROM_FILE, true, HelpLabels.OPTIONAL + HelpLabels.FILENAME_UPDATE + "Update PROCESS with content of file in parameter.");
		options.addOption(L_U_TITLE, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update TITLE value.");
		options.addOption(L_U_QUEUE, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update QUEUE value.");
		options.addOption(L_U_TZ, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update TIMEZONE value.");
		options.addOption(L_U_ADD_VARIABLE, true, HelpLabels.OPTIONAL + HelpLabels.VARIABLE_UPDATE + "Add Variable.");
		options.addOption(L_U_UPD_VARIABLE, true, HelpLabels.OPTIONAL + HelpLabels.VARIABLE_UPDATE + "Update Variable Value.");
		// One of two STD_UPDATE switches. Unlike -u_delmdata, whose value goes through
		// checkValueStructure, the update step stores this value without any check.
		options.addOption(L_U_DEL_VARIABLE, true, HelpLabels.OPTIONAL + HelpLabels.STD_UPDATE + "Delete Variable.");
		options.addOption(L_U_PRIORITY, true, HelpLabels.OPTIONAL + HelpLabels.INT_UPDATE + "Update Priority.");
		options.addOption(L_U_GENERATEATRUNTIME, true, HelpLabels.OPTIONAL + HelpLabels.BOOLEAN_UPDATE + "Generate At Runtime.");
		options.addOption(L_U_ACTIVE, true, HelpLabels.OPTIONAL + HelpLabels.BOOLEAN_UPDATE + "Activate / Deactivate.");
		options.addOption(L_U_POSTPROCESS, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update PostProcess.");
		options.addOption(L_U_PREPROCESS, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update PreProcess.");
		options.addOption(L_U_POSTPROCESS_FROM_FILE, true, HelpLabels.OPTIONAL + HelpLabels.FILENAME_UPDATE + "Update POSTPROCESS with content of file in parameter.");
		options.addOption(L_U_PREPROCESS_FROM_FILE, true, HelpLabels.OPTIONAL + HelpLabels.FILENAME_UPDATE + "Update PREPROCESS with content of file in parameter.");
		options.addOption(L_U_MAXNUMBERRUN, true, HelpLabels.OPTIONAL + HelpLabels.INT_UPDATE + "Max Parallel Runs.");
		options.addOption(L_U_ARCH1, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update Archive Key 1 value.");
		options.addOption(L_U_ARCH2, true, HelpLabels.OPTIONAL + HelpLabels.PATTERN_UPDATE + "Update Archive Key 2 value.");
		options.addOption(L_U_ADD_MDATA, true, HelpLabels.OPTIONAL + HelpLabels.VARIABLE_UPDATE + "Add Metadata Tag.");
		options.addOption(L_U_DEL_MDATA, true, HelpLabels.OPTIONAL + HelpLabels.STD_UPDATE + "Delete Metadata Tag.");
	}

	/**
	 * Registers -name and the f_ filter switches, all taking an argument, and returns the same
	 * Options. The help text marks -name as mandatory, but it is added without the required flag,
	 * so parsing accepts a command line without it. The check happens later, in
	 * ProcessExecutableObjectUpdateOptions, through the empty NAME.
	 */
	public Options LoadExecutableObjectFilterOptions( Options options) {

		// The trailing newline separates -name from the optional filters in the help output.
		options.addOption(L_NAME, true, HelpLabels.MANDATORY + HelpLabels.META_FILTER + "Name.\n");
		options.addOption(L_F_NAME, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "Name.");
		options.addOption(L_F_HOST, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "HOST.");
		options.addOption(L_F_LOGIN, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "LOGIN.");
		// The help labels these two switches as boolean filters, but the filter step stores both
		// as strings with no Y or N check.
		options.addOption(L_F_GENATRUNTIME, true, HelpLabels.OPTIONAL + HelpLabels.BOOLEAN_FILTER + "Generate at runtime.");
		options.addOption(L_F_QUEUE, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "QUEUE.");
		options.addOption(L_F_TITLE, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "TITLE.");
		options.addOption(L_F_ACTIVE, true, HelpLabels.OPTIONAL + HelpLabels.BOOLEAN_FILTER + "Active or Inactive State.");
		options.addOption(L_F_ARCHIVE1, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "Archive key 1.");
		options.addOption(L_F_ARCHIVE2, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "Archive Key 2.");
		options.addOption(L_F_VARIABLE_NAME, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "Variable Name.");
		// The newline after the variable value entry adds a break in the help listing before the
		// metadata entries.
		options.addOption(L_F_VARIABLE_VALUE, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "Variable Value." + "\n");
		options.addOption(L_F_METADATA_NAME, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "Metadata Name.");
		options.addOption(L_F_METADATA_VALUE, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "Metadata Value.");
		options.addOption(L_F_PROCESS_KEYWORD, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "keyword in Process.");
		options.addOption(L_F_PREPROCESS_KEYWORD, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "keyword in PreProcess.");
		options.addOption(L_F_POSTPROCESS_KEYWORD, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "keyword in PostProcess.");

		return options;
	}

	public  static boolean L_F_HOST_FILTERS 		=	false;
	
	public  static String L_F_HOST_TYPE	= "f_host_type";
	public  static String F_HOST_TYPE 		=	"";

	/**
	 * Shares the string "f_active" with L_F_ACTIVE, so the boolean F_OBJ_ACTIVE and the string
	 * F_ACTIVE sit behind one switch. Only F_ACTIVE is written by
	 * ProcessExecutableObjectFilterOptions.
	 */
	public  static String L_F_OBJ_ACTIVE	= "f_active";
	public  static boolean F_OBJ_ACTIVE 		=	false;
	
	public  static String L_F_OBJ_INACTIVE	= "f_inactive";
	public  static boolean F_OBJ_INACTIVE 		=	false;	
	
	public  static String L_F_HOST_TITLE	= "f_host_title";
	public  static String F_HOST_TITLE 		=	"";
	
	//JSCH
	public  static String L_F_JSCH_TSKACTIVE	= "f_tsk_active";
	public  static boolean F_JSCH_TSKACTIVE 		=	false;

	public  static String L_F_JSCH_TSKINACTIVE	= "f_tsk_inactive";
	public  static boolean F_JSCH_TSKINACTIVE 		=	false;

	public  static String L_F_JSCH_TSK_OBJ_STATUS	= "d_tsk_obj_status";
	public  static boolean F_JSCH_TSK_OBJ_STATUS 		=	false;

	
	
	//Filters on Resources
	public  static String L_F_R_NAME	= "fr_name";
	public  static String F_R_NAME =	"";

	public  static String L_F_R_ALIAS	= "fr_alias";
	public  static String F_R_ALIAS =	"";

	public  static String L_F_R_ARCH1	= "fr_arch1";
	public  static String F_R_ARCH1 =	"";

	public  static String L_F_R_ARCH2	= "fr_arch2";
	public  static String F_R_ARCH2 =	"";

	public  static String L_F_R_TYPE	= "fr_type";
	public  static String F_R_TYPE =	"";
	
	public  static String L_F_R_PLATFORM	= "fr_platform";
	public  static String F_R_PLATFORM =	"";

	public  static String L_F_R_RUNID = "fr_toprunid";
	/**
	 * Defaults to -1, like most int fields here. F_MAXRESULT and E_GET_DEPENDENCIES start at 0,
	 * O_TIMEOUT and U_MAXSLOT at -999, and U_PARALLEL_LIMIT at 9999.
	 */
	public  static int F_R_RUNID =	-1;

	// extended Exec Options
	public  static String L_F_ARA_RUNID	= "runid";
	public  static int F_ARA_RUNID =	-1;
	
	public  static String L_F_ARA_DEBUG	= "debug";
	public  static boolean F_ARA_DEBUG =	false;
	
	/**
	 * The string "show" is shared with L_REST_SHOW, so the boolean F_ARA_SHOWOUTPUT and the string
	 * REST_SHOW answer to one switch.
	 */
	public  static String L_F_ARA_SHOWOUTPUT	= "show";
	public  static boolean F_ARA_SHOWOUTPUT =	false;
	
	/**
	 * Same string "type" as L_TYPE. Unlike most text fields here, it starts non-empty, at "REP".
	 */
	public  static String L_F_ARA_REP_TYPE	= "type";
	public  static String F_ARA_REP_TYPE =	"REP";

	public  static String L_F_ARA_REGEX_INPUT_TYPE	= "inputtype";
	/**
	 * Starts at "ARA" rather than empty.
	 */
	public  static String F_ARA_REGEX_INPUT_TYPE =	"ARA";
	
	public  static String L_F_ARA_REGEX_INPUT	= "input";
	public  static String F_ARA_REGEX_INPUT =	"";
	
	public  static String L_F_ARA_REGEX	= "regex";
	public  static String F_ARA_REGEX =	"";
	
	public  static String L_F_ARA_VARIABLE_ARRAY	= "vars";
	public  static String F_ARA_VARIABLE_ARRAY =	"";
	
	public  static String L_F_ARA_ACTION_POSITION	= "relpos";
	public  static int F_ARA_ACTION_POSITION =	-1;
	
	public  static String L_F_ARA_ACTION_ABS_POSITION	= "abspos";
	public  static int F_ARA_ACTION_ABS_POSITION =	-1;
	
	public  static String L_F_ARA_ABORT_IF_FOUND	= "abort_if_found";
	public  static boolean F_ARA_ABORT_IF_FOUND =	false;
	
	public  static String L_F_ARA_ABORT_IF_NOT_FOUND	= "abort_if_not_found";
	public  static boolean F_ARA_ABORT_IF_NOT_FOUND =	false;
	
	
	

	
	//SAP Events
	public  static String L_F_D_VARA	= "fd_row";
	public  static String F_D_VARA =	"";
	
	//TASKS
	public  static String L_F_EXACTNAME	= "f_exactname";
	public  static String F_EXACTNAME =	"";

	/**
	 * Label "f_name". ProcessExecutableObjectFilterOptions copies its value into F_NAME with
	 * single quotes removed and raises IS_FILTERS.
	 */
	public  static String L_F_NAME	= "f_name";
	public  static String F_NAME =	"";
	
	public  static String L_F_TASKNAME	= "fs_task_name";
	public  static String F_TASKNAME =	"";

	public  static String L_F_TASKNUMBER	= "fs_task_num";
	public  static String F_TASKNUMBER =	"";

	/**
	 * The string "f_type" is shared with L_F_VARATYPE, so F_TYPE and F_VARATYPE are two value
	 * fields behind one switch.
	 */
	public  static String L_F_TYPE	= "f_type";
	public  static String F_TYPE =	"";

	public  static String L_F_PLATFORM	= "f_platform";
	public  static String F_PLATFORM =	"";

	public  static String L_F_FOLDER	= "f_folder";
	public  static String F_FOLDER =	"";

	public  static String L_F_INCSUBFOLDERS	= "f_incsub";
	public  static boolean F_INCSUBFOLDERS =	false;

	public  static String L_F_QUEUE	= "f_queue";
	public  static String F_QUEUE =	"";

	public  static String L_F_TITLE	= "f_title";
	public  static String F_TITLE =	"";

	public  static String L_F_KEYWORD	= "f_keyword";
	public  static String F_KEYWORD =	"";

	public  static String L_F_CLIENT	= "f_client";
	public  static String F_CLIENT =	"";

	public  static String L_F_HOST	= "f_host";
	public  static String F_HOST =	"";
	
	public  static String L_F_PRIORITY	= "f_priority";
	public  static int F_PRIORITY =	-1;

	public  static String L_F_RUNID	= "f_runid";
	public  static int F_RUNID =	-1;

	public  static String L_F_RUNTIME	= "f_runtime";
	public  static String F_RUNTIME =	"";
	
	public  static String L_F_STARTTIME	= "f_starttime";
	public  static String F_STARTTIME =	"";
	
	public  static String L_F_ENDTIME	= "f_endtime";
	public  static String F_ENDTIME =	"";
	
	public  static String L_F_RANGESTARTTIME	= "fr_rangestarttime";
	public  static String F_RANGESTARTTIME =	"";
	
	public  static String L_F_RANGEENDTIME	= "fr_rangeendtime";
	public  static String F_RANGEENDTIME =	"";
	
	public  static String L_F_RANGEACTIVATETIME	= "fr_rangeacttime";
	public  static String F_RANGEACTIVATETIME =	"";
	
	public  static String L_F_STATUS	= "f_status";
	public  static String F_STATUS =	"";	
	
	public  static String L_F_STATCODE	= "f_statuscode";
	public  static int F_STATUSCODE =	-1;

	//ADMIN
	public  static String L_F_USERNAME	= "f_username";
	public  static String F_USERNAME =	"";

	/**
	 * The string "f_login" is shared with L_F_LOGINCONTAINS. Only F_LOGIN is written by
	 * ProcessExecutableObjectFilterOptions, with quotes removed.
	 */
	public  static String L_F_LOGIN	= "f_login";
	public  static String F_LOGIN =	"";

	public  static String L_F_GENATRUNTIME	= "f_genatruntime";
	/**
	 * Filled verbatim by the filter step; unlike the name, host or title filters, its single
	 * quotes are not removed.
	 */
	public  static String F_GENATRUNTIME =	"";

	public  static String L_F_LIC_CAT	= "f_category";
	public  static String F_LIC_CAT =	"";
	
	
//Events
	public  static String L_F_SM_NAME	= "f_sm_name";
	public  static String F_SM_NAME =	"";
	
	public  static String L_F_SM_PHRASE	= "f_sm_phrase";
	public  static String F_SM_PHRASE =	"";
	
	public  static String L_F_SM_PORT	= "f_sm_port";
	public  static int F_SM_PORT =	-1;
	
	public  static String L_F_HOST_FROM	= "f_host_from";
	public  static String F_HOST_FROM =	"";
	
	public  static String L_F_HOST_TO	= "f_host_to";
	public  static String F_HOST_TO =	"";
	
	public  static String L_F_LOGIN_FROM	= "f_login_from";
	public  static String F_LOGIN_FROM =	"";
	
	public  static String L_F_LOGIN_TO	= "f_login_to";
	public  static String F_LOGIN_TO =	"";

	public  static String L_F_ACTIVE	= "f_active";
	/**
	 * Written from -f_active with single quotes removed. It is a plain string, so this class
	 * applies no Y or N check.
	 */
	public  static String F_ACTIVE =	"";

	public  static String L_F_ARCHIVE1	= "f_arch1";
	public  static String F_ARCHIVE1 =	"";
	
	public  static String L_F_ARCHIVE2	= "f_arch2";
	public  static String F_ARCHIVE2 =	"";
	
	public  static String L_F_VARIABLE_NAME	= "f_varname";
	public  static String F_VARIABLE_NAME =	"";
	
	public  static String L_F_VARIABLE_VALUE	= "f_varvalue";
	public  static String F_VARIABLE_VALUE =	"";

	public  static String L_F_PROCESS_KEYWORD	= "f_process";
	/**
	 * The process, preprocess and postprocess keyword filters keep their value as typed, quotes
	 * included, unlike the name, host or title filters.
	 */
	public  static String F_PROCESS_KEYWORD =	"";
	
	public  static String L_F_PREPROCESS_KEYWORD	= "f_preprocess";
	public  static String F_PREPROCESS_KEYWORD =	"";
	
	public  static String L_F_POSTPROCESS_KEYWORD	= "f_postprocess";
	public  static String F_POSTPROCESS_KEYWORD =	"";

	public  static String L_F_METADATA_NAME	= "f_mdataname";
	/**
	 * The metadata name and value filters are also copied without quote removal, and each one
	 * raises IS_FILTERS.
	 */
	public  static String F_METADATA_NAME =	"";
	
	public  static String L_F_METADATA_VALUE	= "f_mdatavalue";
	public  static String F_METADATA_VALUE =	"";

	//Filter on SAP Connections
	public  static String L_F_NUM_TASK = "f_num_tsk";
	public  static int F_NUM_TASK =	-1;
	
	//Filter on DB Connections
	public  static String L_F_CONNECTION_NAME	= "f_connname";
	public  static String F_CONNECTION_NAME =	"";

	public  static String L_F_SERVER_NAME	= "f_servname";
	public  static String F_SERVER_NAME =	"";

	public  static String L_F_DATABASE_NAME	= "f_dbname";
	public  static String F_DATABASE_NAME =	"";
	
	//Filters on Logins
	public  static String L_F_LOGINCONTAINS	= "f_login";
	public  static String F_LOGINCONTAINS =	"";

	//Filters on VARA
	public  static String L_F_VARATYPE	= "f_type";
	public  static String F_VARATYPE =	"";

	public  static String L_E_EXECUTE_NOW	= "e_now";
	public  static boolean E_EXECUTE_NOW =	false;
	
	public  static String L_E_EXECUTE_ONCE	= "e_once";
	public  static boolean E_EXECUTE_ONCE =	false;
	
	public  static String L_U_SUSPEND	= "u_suspend";
	public  static boolean U_SUSPEND =	false;
	
	public  static String L_U_RESUME	= "u_resume";
	public  static boolean U_RESUME =	false;

	public  static String L_U_SETSETTING	= "u_setsetting";
	public  static String U_SETSETTING =	"";

	public  static String L_U_CREATEADMIN	= "u_createadmin";
	public  static String U_CREATEADMIN =	"";

	public  static String L_U_CREATECLIENT	= "u_createclient";
	public  static int U_CREATECLIENT =	-1;

	public  static String L_S_CREDS	= "s_creds";
	public  static String S_CREDS =	"";
		
	public  static String L_F_ALLCHANGES	= "f_allchanges";
	public  static boolean F_ALLCHANGES =	false;
	
	public  static String L_F_ALLOBJECTS	= "f_allobjects";
	public  static boolean F_ALLOBJECTS =	false;
	
	public  static  String L_F_FIRSTNAME	= "f_fname";
	public  static String F_FIRSTNAME =	"";
	
	public  static  String L_F_LASTNAME	= "f_lname";
	public  static String F_LASTNAME =	"";
	
	public  static  String L_F_INCLUDECHANGETYPE	= "f_in_typ";
	public  static String F_INCLUDECHANGETYPE =	"";

	public  static String L_F_EXCLUDECHANGETYPE	= "f_ex_typ";
	public  static String F_EXCLUDECHANGETYPE =	"";

	public  static String L_F_OBJECTNAME	= "f_objectname";
	public  static String F_OBJECTNAME =	"";

	public  static String L_F_INCLUDEOBJECTTYPE	= "f_in_obj";
	public  static String F_INCLUDEOBJECTTYPE =	"";

	public  static String L_F_EXCLUDEOBJECTTYPE	= "f_ex_obj";
	public  static String F_EXCLUDEOBJECTTYPE =	"";

	public  static String L_F_USEROBJECTNAME	= "f_usrobjname";
	public  static String F_USEROBJECTNAME =	"";
	
	public  static String L_F_MSGSBEFORE	= "f_date";
	public  static String F_MSGSBEFORE =	"";
	
	public  static String L_F_MAXRESULT	= "f_maxres";
	/**
	 * Starts at 0, not -1 like most numeric fields here.
	 */
	public  static int F_MAXRESULT =	0;

	public  static String L_D_VERSION_SOURCE = "v_source";
	public  static String D_VERSION_SOURCE =	"";
	
	public  static String L_D_VERSION_TARGET = "v_target";
	public  static String D_VERSION_TARGET =	"";

	//Generic statuses
	public  static String L_S_SERVLIST	= "servers";
	public  static boolean S_SERVLIST =	false;

	public  static String L_S_USERLIST	= "users";
	public  static boolean S_USERLIST =	false;
	
	public  static String L_S_AGENTLIST	= "agents";
	public  static boolean S_AGENTLIST =	false;
	
	public  static String L_S_CACHELIST	= "cache";
	public  static boolean S_CACHELIST =	false;
	
	public  static String L_S_CLIENTLIST	= "clients";
	public  static boolean S_CLIENTLIST =	false;
	
	public  static String L_S_QUARANTINELIST	= "quanratine";
	public  static boolean S_QUARANTINELIST =	false;

	public  static String L_S_QUEUELIST	= "queues";
	public  static boolean S_QUEUELIST =	false;
	
	public  static String L_S_SYSOVERVIEW	= "all";
	public  static boolean S_SYSOVERVIEW =	false;
	
	public  static String L_S_FILEOVERRIDE = "file";
	public  static String S_FILEOVERRIDE=	"";
	
	public  static String L_S_STATISTICS = "s_statistics";
	public  static boolean S_STATISTICS = false;
	
	public  static String L_S_ACTIVITIES = "s_activities";
	public  static boolean S_ACTIVITIES = false;

	
	/**
	 * No L_ label in this class pairs with S_MODE, so no switch handled here sets it; it holds
	 * "ACTIVITIES" by default.
	 */
	public  static String S_MODE="ACTIVITIES";

	
	public  static String L_O_OBJ_TEMPLATE = "template";
	public  static String O_OBJ_TEMPLATE	= "";

	
	/**
	 * Same string "folder" as L_FOLDER.
	 */
	public  static String L_O_FOLDER = "folder";
	public  static String O_FOLDER	= "";

	public  static String L_O_MULTI_CREATE = "multi";
	public  static int O_MULTI_CREATE	= -1;
	
	public  static String L_O_CHECK_EXIST = "check";
	public  static boolean O_CHECK_EXIST	= false;
	
	
	
	public  static String L_O_SOURCE_FOLDER = "d_source";
	public  static String O_SOURCE_FOLDER	= "";
	
	public  static String L_O_TARGET_CLIENT = "d_target_client";
	public  static int O_TARGET_CLIENT	= -1;
	
	public  static String L_O_REG_NAME = "d_name";
	public  static String O_REG_NAME	= "";
	
	public  static String L_O_DEEP_RENAME = "deep";
	public  static boolean O_DEEP_RENAME	= false;
	
	public  static String L_O_SHOW_USAGE = "d_usage";
	public  static boolean O_SHOW_USAGE	= false;
	
	public  static String L_O_PAT_NAME = "d_pattern";
	public  static String O_PAT_NAME	= "";

	public  static String L_O_TARGET_FOLDER = "d_target";
	public  static String O_TARGET_FOLDER	= "";

	public  static String L_O_TZ = "e_tz";
	public  static String O_TZ	= "";

	public  static String L_O_START_DATE = "e_sdate";
	public  static String O_START_DATE	= "";

	public  static String L_O_LOG_DATE = "e_ldate";
	public  static String O_LOG_DATE	= "";

	public  static String L_O_TIMEOUT = "e_timeout";
	/**
	 * Starts at -999 rather than -1.
	 */
	public  static int O_TIMEOUT	= -999;
	
	public  static String L_O_IGNORE_FOLDER = "u_ignore_fold";
	public  static boolean O_IGNORE_FOLDER	= false;

	public  static String L_O_RECURSIVE = "u_recursive";
	public  static boolean O_RECURSIVE	= false;

	public  static String L_O_FORCECANCEL = "u_forcecancel";
	public  static boolean O_FORCECANCEL	= false;

	public  static String L_O_SIMPLE_EXPORT = "m_export";
	public  static boolean O_SIMPLE_EXPORT	= false;

	public  static String L_O_SIMPLE_IMPORT = "m_import";
	public  static boolean O_SIMPLE_IMPORT	= false;
	
	public  static String L_O_DISPLAY = "m_show";
	public  static boolean O_DISPLAY = false;
	
	public  static String L_O_DEBUG = "d_debug";
	public  static boolean O_DEBUG = false;
	
	public  static String L_E_GET_DEPENDENCIES = "e_dep_level";
	/**
	 * Starts at 0 rather than -1.
	 */
	public  static int E_GET_DEPENDENCIES = 0;
	
	
	//Queue Exception 
	public  static String L_D_QUEUEEXCEPTION = "d_checkexception";
	public  static String D_QUEUEEXCEPTION	= "";
	
	/**
	 * The EXPORT_ and MULT_ groups use the same three strings, "t_name", "t_file" and "t_sep", so
	 * each pair of labels names one switch. Both separator fields start as a comma.
	 */
	public  static String L_EXPORT_NAME = "t_name";
	public  static String EXPORT_NAME	= "";

	public  static String L_EXPORT_FILELIST = "t_file";
	public  static String EXPORT_FILELIST	= "";

	public  static String L_EXPORT_FILELISTSEP = "t_sep";
	public  static String EXPORT_FILELISTSEP	= ",";
	
	public  static String L_MULT_NAME = "t_name";
	public  static String MULT_NAME	= "";

	public  static String L_MULT_FILELIST = "t_file";
	public  static String MULT_FILELIST	= "";

	public  static String L_MULT_FILELISTSEP = "t_sep";
	public  static String MULT_FILELISTSEP	= ",";
	
	public  static String L_TRANSPORT = "e_transport";
	public  static boolean TRANSPORT	= false;
	
	//EXPORT
	public  static String L_F_EXPORT_NAME = "ef_name";
	public  static String F_EXPORT_NAME	= "";
	
	public  static String L_F_EXPORT_TYPE_INCLUDE = "ef_inc_type";
	public  static String F_EXPORT_TYPE_INCLUDE	= "";

	public  static String L_F_EXPORT_TYPE_EXCLUDE = "ef_exc_type";
	public  static String F_EXPORT_TYPE_EXCLUDE	= "";

	public  static String L_F_EXPORT_FOLDER = "ef_folder";
	public  static String F_EXPORT_FOLDER	= "";

	public  static String L_F_EXPORT_ROOT = "ef_root";
	public  static String F_EXPORT_ROOT	= "";


	public  static String L_O_EXPORT_PACKAGE_PATH = "e_path";
	public  static String O_EXPORT_PACKAGE_PATH	= "";

	public  static String L_D_DEPENDENCIES = "d_dep";
	public  static boolean D_DEPENDENCIES = false;
	
	public  static String L_E_ROLLBACK_IMPORT = "i_rollback";
	public  static boolean E_ROLLBACK_IMPORT = false;

	public  static String L_E_IMPORT_FOLDER_STRUCTURE = "i_folders";
	public  static boolean E_IMPORT_FOLDER_STRUCTURE = false;

	public  static String L_E_OVERWRITE = "i_overwrite";
	public  static boolean E_OVERWRITE = false;

	public  static String L_E_FOLDER_DESTINATION = "i_dest_folder";
	public  static String E_FOLDER_DESTINATION 	= "";

	public  static String L_E_FOLDER_PATH = "i_pck_path";
	public  static String E_FOLDER_PATH 	= "";

	public  static String L_E_FOLDER_FILE = "i_pck_file";
	public  static String E_FOLDER_FILE 	= "";
	
	public  static String L_E_EXPORT_TO_FOLDER = "e_pck_path";
	public  static String E_EXPORT_TO_FOLDER 	= "";

	// folder_info
	public  static String L_E_EXPORT_FOLDER_INFO = "e_folder_info";
	public  static boolean E_EXPORT_FOLDER_INFO 	= false;

	public  static String L_E_EXPORT_TO_FILE = "e_pck_file";
	public  static String E_EXPORT_TO_FILE 	= "";
	
	public  static String L_E_CHECK_MANIFEST = "e_chk";
	public  static boolean E_CHECK_MANIFEST 	= false;

	//Resource Adapters
	public  static String L_U_RA_CONN_VALUE = "ra_updval";
	public  static String U_RA_CONN_VALUE	= "";

	public  static String L_U_ADD_RA_CONN_VALUE = "ra_addval";
	public  static String U_ADD_RA_CONN_VALUE	= "";
	
	//SAP 
	//Http
	public  static String L_U_SAP_CONN_HTTP_LOGIN = "u_sap_http_login";
	public  static String U_SAP_CONN_HTTP_LOGIN	= "";
	
	public  static String L_U_SAP_CONN_HTTP_PWD = "u_sap_http_pwd";
	public  static String U_SAP_CONN_HTTP_PWD	= "";

	public  static String L_U_SAP_CONN_HTTP_USERS = "u_sap_http_user";
	public  static String U_SAP_CONN_HTTP_USERS	= "";
	
	public  static String L_U_SAP_CONN_HTTP_URL = "u_sap_http_url";
	public  static String U_SAP_CONN_HTTP_URL	= "";
	
	//RFC
	public  static String L_U_SAP_CONN_RFC_PWD = "u_sap_rfc_pwd";
	public  static String U_SAP_CONN_RFC_PWD	= "";
	
	public  static String L_U_SAP_CONN_RFC_LOGIN = "u_sap_rfc_login";
	public  static String U_SAP_CONN_RFC_LOGIN	= "";
	
	public  static String L_U_SAP_CONN_RFC_CLIENT = "u_sap_rfc_client";
	public  static int U_SAP_CONN_RFC_CLIENT	= -1;
	
	public  static String L_U_DB_CONN_ALT_LOGIN = "u_db_alt_login";
	public  static String U_DB_CONN_ALT_LOGIN	= "";
	
	public  static String L_U_DB_CONN_DB_NAME = "u_db_name";
	public  static String U_DB_CONN_DB_NAME	= "";
	
	public  static String L_U_DB_CONN_DB_PORT = "u_db_port";
	public  static int U_DB_CONN_DB_PORT	= -1;
	
	public  static String L_U_DB_CONN_DB_SERVER = "u_db_server";
	public  static String U_DB_CONN_DB_SERVER	= "";
	
	public  static String L_U_DB_CONN_DB_PWD = "u_db_pwd";
	public  static String U_DB_CONN_DB_PWD	= "";
	
	public  static String L_U_DB_CONN_DB_USER = "u_db_user";
	public  static String U_DB_CONN_DB_USER	= "";
	public  static String L_U_DB_CONN_DB_TYPE = "u_db_type";
	public  static String U_DB_CONN_DB_TYPE	= "";

	//FTP Connections
	public  static String L_U_FTP_CONN_HOST = "u_ftp_host";
	public  static String U_FTP_CONN_HOST	= "";
		
	public  static String L_U_FTP_CONN_PORT = "u_ftp_port";
	public  static String U_FTP_CONN_PORT	= "";
	
	public  static String L_U_FTP_CONN_USERNAME = "u_ftp_username";
	public  static String U_FTP_CONN_USERNAME	= "";

	public  static String L_U_FTP_CONN_PASSWORD = "u_ftp_pwd";
	public  static String U_FTP_CONN_PASSWORD	= "";

	//RESTV4 Connections
	public  static String L_U_RESTV4_CONN_AUTHMETHOD = "u_restv4_method";
	public  static String U_RESTV4_CONN_AUTHMETHOD	= "";
		
	public  static String L_U_RESTV4_CONN_BASIC_HOST = "u_restv4_basic_host";
	public  static String U_RESTV4_CONN_BASIC_HOST	= "";
	
	public  static String L_U_RESTV4_CONN_BASIC_PORT = "u_restv4_basic_port";
	public  static String U_RESTV4_CONN_BASIC_PORT	= "";

	public  static String L_U_RESTV4_CONN_BASIC_REALM = "u_restv4_basic_realm";
	public  static String U_RESTV4_CONN_BASIC_REALM	= "";

	public  static String L_U_RESTV4_CONN_USER = "u_restv4_user";
	public  static String U_RESTV4_CONN_USER	= "";
	
	public  static String L_U_RESTV4_CONN_PWD = "u_restv4_pwd";
	public  static String U_RESTV4_CONN_PWD	= "";
	
	public  static String L_U_RESTV4_CONN_PREEMPTIVE = "u_restv4_preemptive";
	public  static String U_RESTV4_CONN_PREEMPTIVE	= "";
	
	public  static String L_U_RESTV4_CONN_ENDPOINT = "u_restv4_endpoint";
	public  static String U_RESTV4_CONN_ENDPOINT	= "";

	//STORAGE CONTRACTS
	public  static String L_U_STORAGE_ADD = "u_add";
	/**
	 * The string "u_add" is shared with L_U_ADD_KEY_VALUE, and "u_del" with L_U_DEL_KEY_VALUE. The
	 * storage fields and the key-value fields therefore sit behind the same switches.
	 */
	public  static String U_STORAGE_ADD	= "";
	
	public  static String L_U_STORAGE_UPDATE = "u_upd";
	public  static String U_STORAGE_UPDATE	= "";
	
	public  static String L_U_STORAGE_DELETE = "u_del";
	public  static String U_STORAGE_DELETE	= "";

	//VARA 
	public  static String L_U_VARA_SQL_CONNECTION = "u_connection";
	public  static String U_VARA_SQL_CONNECTION	= "";

	public  static String L_U_VARA_SQL_LOGIN = "u_login";
	public  static String U_VARA_SQL_LOGIN	= "";
	
	public  static String L_U_VARA_SQL_STATEMENT = "u_sql";
	public  static String U_VARA_SQL_STATEMENT	= "";

	public  static String L_U_VARA_SQL_RESULT_FORM = "u_format";
	public  static String U_VARA_SQL_RESULT_FORM	= "";

	public  static String L_U_VARA_SQL_APPLY_LOGIN = "u_user_def";
	public  static String U_VARA_SQL_APPLY_LOGIN	= "";

	public  static String L_U_VARA_SQL_ADD_SEC_PARM = "u_sec_add_param";
	public  static String U_VARA_SQL_ADD_SEC_PARM	= "";

	public  static String L_U_VARA_SQL_DEL_SEC_PARM = "u_sec_del_param";
	public  static String U_VARA_SQL_DEL_SEC_PARM	= "";

	public  static String L_U_VARA_SQL_UPD_SEC_PARM = "u_sec_upd_param";
	public  static String U_VARA_SQL_UPD_SEC_PARM	= "";

	
	public  static String L_U_VARA_SQLI_SQL = "u_sqli_sql";
	public  static String U_VARA_SQLI_SQL	= "";

	public  static String L_U_VARA_SQLI_ORA = "u_sqli_ora";
	public  static String U_VARA_SQLI_ORA	= "";

	public  static String L_U_VARA_SQLI_DB2 = "u_sqli_db2";
	public  static String U_VARA_SQLI_DB2	= "";

	
	/**
	 * The string "u_force" is shared with L_U_DEACT_FORCE, so both booleans belong to one switch.
	 */
	public  static String L_U_ADD_KEY_FORCE = "u_force";
	public  static boolean U_ADD_KEY_FORCE	= false;

	public  static String L_U_ADD_KEY_VALUE = "u_add";
	public  static String U_ADD_KEY_VALUE	= "";
	
	
	public  static String L_U_UPD_KEY_VALUE_SRC = "u_upd_src";
	public  static String U_UPD_KEY_VALUE_SRC	= "";

	public  static String L_U_UPD_KEY_VALUE_TRG = "u_upd_trg";
	public  static String U_UPD_KEY_VALUE_TRG	= "";
	
	public  static String L_U_DEL_KEY_VALUE = "u_del";
	public  static String U_DEL_KEY_VALUE	= "";

	public  static String L_U_ADD_KEY_VALUE_IA = "u_add_ia";
	public  static String U_ADD_KEY_VALUE_IA	= "";

	
	public  static String L_U_RELOAD = "u_reload";
	public  static boolean U_RELOAD	= false;
	
	public  static String L_U_STARTTIME = "us_tsk_starttime";
	public  static String U_STARTTIME	= "";

	public  static String L_U_NEXTSTARTTIME = "us_tsk_starttimenext";
	public  static String U_NEXTSTARTTIME	= "";

	public  static String L_U_TASKSTATUS = "us_tsk_status";
	public  static String U_TASKSTATUS	= "";

	public  static String L_U_TASKCALECONDITION = "us_tsk_cale";
	public  static String U_TASKCALECONDITION	= "";

	public  static String L_U_TASKCALE_ADD = "us_tsk_cale_add";
	public  static String U_TASKCALE_ADD	= "";

	public  static String L_U_TASKCALE_DEL = "us_tsk_cale_del";
	public  static String U_TASKCALE_DEL	= "";

	public  static String L_U_TASKCALE_UPD = "us_tsk_cale_upd";
	public  static String U_TASKCALE_UPD	= "";
	
	public  static String L_U_TASKCALE_CLEAR = "us_tsk_cale_clear";
	public  static boolean U_TASKCALE_CLEAR	= false;

	public  static String L_D_TASKCALE_CAL = "ds_tsk_cale_cal";
	public  static boolean D_TASKCALE_CAL	= false;

	public  static String L_D_TASKCALE_VAR = "ds_tsk_cale_var";
	public  static boolean D_TASKCALE_VAR	= false;

	public  static String L_D_TASKCALE_RES = "ds_tsk_cale_res";
	public  static boolean D_TASKCALE_RES	= false;
	
	public  static String L_D_TASKCALE_RUNTIME = "ds_tsk_cale_runtime";
	public  static boolean D_TASKCALE_RUNTIME	= false;

	public  static String L_U_TASK_ADD = "u_tskadd";
	public  static String U_TASK_ADD	= "";
	
	public  static String L_U_TASK_DEL = "us_tsk_del";
	public  static boolean U_TASK_DEL	= false;

	public  static String L_U_TASK_CLEAR = "u_tskclear";
	public  static boolean U_TASK_CLEAR	= false;

	//CALENDAR
	public  static String L_U_CREATE_FROM_FILE = "u_import";
	public  static String U_CREATE_FROM_FILE	= "";
	
	public  static String L_U_CALENDAR_MULTI = "u_multi";
	/**
	 * Declared as the boxed Boolean, unlike the other flags here. The literal false is autoboxed,
	 * and the field can also hold null, which would throw on unboxing in a plain if test.
	 */
	public  static Boolean U_CALENDAR_MULTI = false;
	
	public  static String L_U_RENEWKEY = "u_renewkey";
	public  static boolean U_RENEWKEY	= false;

	public  static String L_U_PLATFORM = "u_platform";
	public  static String U_PLATFORM	= "";
	public  static String L_U_SOLUTION = "u_solution";
	public  static String U_SOLUTION	= "";
	public  static String L_U_MODE = "u_mode";
	public  static String U_MODE	= "";


	//Resource Adapters
	public  static String L_U_ADD_FILTER = "u_addfilter";
	public  static String U_ADD_FILTER	= "";

	public  static String L_U_DEL_FILTER = "u_delfilter";
	public  static String U_DEL_FILTER	= "";
	
	public  static String L_U_CLEAR= "u_clear";
	public  static boolean U_CLEAR	= false;

	public  static String L_U_PARALLEL_LIMIT= "u_parallel_limit";
	/**
	 * Starts at 9999 rather than -1.
	 */
	public  static int U_PARALLEL_LIMIT = 9999;

	public  static String L_U_FORCE_BROADCAST= "u_broadcast";
	public  static boolean U_FORCE_BROADCAST = false;

	//Scheduling
	public  static String L_U_ADD_HOSTS = "u_addhosts";
	public  static String U_ADD_HOSTS	= "";
	public  static String L_U_ADD_HOSTANDCHECK = "u_addhost";
	public  static String U_ADD_HOSTANDCHECK	= "";
	public  static String L_U_DEL_HOSTS = "u_delhosts";
	public  static String U_DEL_HOSTS	= "";
	public  static String L_U_SIMULATE = "u_simulate";
	public  static boolean U_SIMULATE = false;
	//chgmask on Client
	public  static String L_U_CHG_CLIENT_MASK = "u_chgmask";
	public  static String U_CHG_CLIENT_MASK	= "";
	public  static String L_U_RUN_ASSIGN = "u_exec";
	public  static boolean U_RUN_ASSIGN = false;
	
	//WF1


	public  static String L_U_REMTASK = "u_remtasks";
	public  static String U_REMTASK	= "";
	public  static String L_U_ADDTASK = "u_addtasks";
	public  static String U_ADDTASK	= "";
	public  static String L_U_ADDTASKATPOSITION = "u_addtask_at";
	public  static String U_ADDTASKATPOSITION	= "";
	public  static String L_U_ADDDEPENDENCY = "u_adddep";
	public  static String U_ADDDEPENDENCY	= "";
	public  static String L_U_REPTASK= "u_reptask";
	public  static String U_REPTASK	= "";
	public  static String L_U_COPY_TASK_PRECONDITIONS= "u_copy_task_pre";
	public  static String U_COPY_TASK_PRECONDITIONS	= "";
	public  static String L_U_COPY_TASK_POSTCONDITIONS= "u_copy_task_post";
	public  static String U_COPY_TASK_POSTCONDITIONS	= "";
	public  static String L_U_TASK_DEP_LATEST= "u_tsk_timedep_definelatest";
	public  static String U_TASK_DEP_LATEST	= "";
	public  static String L_U_TASK_DEP_ELSE_MODE= "u_tsk_timedep_else_mode";
	public  static String U_TASK_DEP_ELSE_MODE	= "";
	public  static String L_U_TASK_DEP_ELSE_EXEC= "u_tsk_timedep_else_exec";
	public  static String U_TASK_DEP_ELSE_EXEC	= "";
	public  static String L_U_TASK_DEP_ELSE_EXEC_DEACTIVATE= "u_tsk_timedep_else_exec_deactivate";
	public  static boolean U_TASK_DEP_ELSE_EXEC_DEACTIVATE	= false;
	public  static String L_U_TASK_GEN_ALIAS= "u_tsk_gen_alias";
	public  static String U_TASK_GEN_ALIAS	= "";
	public  static String L_U_TASK_UPD_PRPT_VALUE= "u_tsk_upd_prpt";
	public  static String U_TASK_UPD_PRPT_VALUE	= "";
	public  static String L_U_MOVE_TSK_TO_POSITION= "u_tsk_position";
	public  static String U_MOVE_TSK_TO_POSITION	= "";
	public  static String L_U_RESTORE_PREVIOUS= "u_restore_previous";
	public  static boolean U_RESTORE_PREVIOUS	= false;
	public  static String L_U_RESTORE_VERSION= "u_restore";
	public  static int U_RESTORE_VERSION	= -1;
	public  static String L_U_RESTORE_FROMDATE= "u_restore_fromdate";
	public  static String U_RESTORE_FROMDATE	= "";
	public  static String L_U_CONNECTION_NAME= "u_connname";
	public  static String U_CONNECTION_NAME	= "";
	public  static String L_U_SERVER_NAME= "u_servname";
	public  static String U_SERVER_NAME	= "";
	public  static String L_U_DATABASE_NAME= "u_dbname";
	public  static String U_DATABASE_NAME	= "";
	

	// ****** APPWORKS *****
	//imports
	public  static String L_I_RULESFILE = "i_rules";
	public  static String I_RULESFILE	= "";
	
	//WF2
	
	public  static String L_U_ADD_COMMENT = "u_addcomment";
	public  static String U_ADD_COMMENT	= "";
	public  static String L_U_MOD_STATUS = "u_modstatus";
	public  static int U_MOD_STATUS	= -1;
	public  static String L_U_DEACTIVATE_TASK = "u_deactivate";
	public  static boolean U_DEACTIVATE_TASK	= false;

	public  static String L_U_RESTART_TASK = "u_restart";
	public  static boolean U_RESTART_TASK	= false;

	public  static String L_U_CANCEL_TASK = "u_cancel";
	public  static boolean U_CANCEL_TASK	= false;

	public  static String L_U_DEACT_FORCE = "u_force";
	public  static boolean U_DEACT_FORCE	= false;

	/**
	 * The string "u_stop" is shared with L_U_STOP, so U_STOP_TASK and U_STOP sit behind one
	 * switch.
	 */
	public  static String L_U_STOP_TASK = "u_stop";
	public  static boolean U_STOP_TASK	= false;

	public  static String L_U_ADOPT_TASK = "u_adopt";
	public  static boolean U_ADOPT_TASK	= false;

	public  static String L_U_DELETE = "u_delete";
	public  static boolean U_DELETE	= false;

	public  static String L_U_DISCONNECT = "u_disconnect";
	public  static boolean U_DISCONNECT	= false;

	public  static String L_U_TERMINATE = "u_terminate";
	public  static boolean U_TERMINATE	= false;

	public  static String L_U_START = "u_start";
	public  static boolean U_START	= false;

	public  static String L_U_STOP = "u_stop";
	public  static boolean U_STOP	= false;

	public  static String L_U_ERT = "u_ert";
	public  static String U_ERT	= "";	
	public  static String L_U_MAXSLOT = "u_maxslot";
	/**
	 * Starts at -999 rather than -1.
	 */
	public  static int U_MAXSLOT = -999;	

		//wfattach
	public  static String L_U_CLIENT_AUTH = "u_setauth";
	public  static String U_CLIENT_AUTH	= "";

	public  static String L_U_MOVE_TO_CLIENT = "u_move";
	public  static int U_MOVE_TO_CLIENT = -1;
	
	public  static String L_D_SHOW_PROMPTS = "d_prpts";
	public  static boolean D_SHOW_PROMPTS	= false;
	public  static String L_D_SHOW_REPTYPES = "d_reptype";
	public  static boolean D_SHOW_REPTYPES	= false;
	/**
	 * The string "d_report" is shared with L_D_REPORT, so D_SHOW_REPORT and D_REPORT are two
	 * string fields behind one switch.
	 */
	public  static String L_D_SHOW_REPORT= "d_report";
	public  static String D_SHOW_REPORT	= "";

	
	public  static String L_U_SUBMIT_PROMPTS = "u_prompts";
	public  static String U_SUBMIT_PROMPTS	= "";

	//SSH 
	public  static String L_U_LOGIN_FROM = "u_login_from";
	public  static String U_LOGIN_FROM	= "";
	public  static String L_U_LOGIN_TO = "u_login_to";
	public  static String U_LOGIN_TO	= "";
	public  static String L_U_HOST_FROM = "u_host_from";
	public  static String U_HOST_FROM	= "";
	public  static String L_U_HOST_TO = "u_host_to";
	public  static String U_HOST_TO	= "";
	public  static String L_U_ABORT_FIRST_ERROR = "u_abort_on_err";
	public  static String U_ABORT_FIRST_ERROR	= "";
	public  static String L_U_ERASE_SOURCE = "u_erase_source";
	public  static String U_ERASE_SOURCE	= "";
	public  static String L_U_INCLUDE_SUBDIRS = "u_inc_subdirs";
	public  static String U_INCLUDE_SUBDIRS	= "";
	public  static String L_U_KEEP_ATTR = "u_keep_attr";
	public  static String U_KEEP_ATTR	= "";
	public  static String L_U_TRANSFER_FOLD_STRUCT = "u_trans_fold_struct";
	public  static String U_TRANSFER_FOLD_STRUCT	= "";
	public  static String L_U_SET_WILDCARD = "u_set_wildcard";
	public  static String U_SET_WILDCARD	= "";
	public  static String L_U_FILE_EXIST_ACTION = "u_file_exist";
	public  static String U_FILE_EXIST_ACTION	= "";
	public  static String L_U_MAX_PARALLEL_TRANS = "u_maxtrans";
	public  static int U_MAX_PARALLEL_TRANS	= -1;
	public  static String L_U_DEST_FILE = "u_dest_file";
	public  static String U_DEST_FILE	= "";
	public  static String L_U_SOURCE_FILE = "u_source_file";
	public  static String U_SOURCE_FILE	= "";
		
	//SAP
	public  static String L_U_LOGIN = "u_login";
	/**
	 * Written by ProcessExecutableObjectUpdateOptions only when
	 * consistencyUtils.checkValueStructure accepts the -u_login value. A rejected value leaves the
	 * field as it was.
	 */
	public  static String U_LOGIN	= "";
	public  static String L_U_HOST = "u_host";
	public  static String U_HOST	= "";
	public  static String L_U_CMD = "u_cmd";
	public  static String U_CMD	= "";
	public  static String L_U_TITLE = "u_title";
	public  static String U_TITLE	= "";
	public  static String L_U_INTACCOUNT = "u_intaccount";
	public  static String U_INTACCOUNT= "";
	public  static String L_U_QUEUE = "u_queue";
	public  static String U_QUEUE	= "";
	public  static String L_U_TZ = "u_timezone";
	public  static String U_TZ= "";	
	public  static String L_U_PRIORITY = "u_priority";
	/**
	 * Set only from a value that consistencyUtils.isInteger accepts. It stays at -1 when the
	 * switch is absent or its value is rejected.
	 */
	public  static int U_PRIORITY = -1;
	public  static String L_U_GENERATEATRUNTIME = "u_genatruntime";
	/**
	 * Holds the -u_genatruntime value exactly as typed once consistencyUtils.checkStringIsYorN
	 * accepts it. The field is a String, so no conversion to boolean takes place here.
	 */
	public  static String U_GENERATEATRUNTIME= "";
	//MAX runs
	public  static String L_U_MAXNUMBERRUN = "u_maxruns";
	public  static int U_MAXNUMBERRUN = -1;
	
		
	//ACTIVE
	public  static String L_U_ACTIVE = "u_active";
	public  static String U_ACTIVE= "";
	
	//process
	
	public  static String L_U_PROCESS = "u_process";
	public  static String U_PROCESS= "";

	public  static String L_U_PREPROCESS = "u_preprocess";
	public  static String U_PREPROCESS= "";

	public  static String L_U_POSTPROCESS = "u_postprocess";
	public  static String U_POSTPROCESS= "";
	
	public  static String L_U_PROCESS_FROM_FILE = "u_process_from_file";
	public  static String U_PROCESS_FROM_FILE= "";
	
	public  static String L_U_PREPROCESS_FROM_FILE = "u_preprocess_from_file";
	public  static String U_PREPROCESS_FROM_FILE= "";

	public  static String L_U_POSTPROCESS_FROM_FILE = "u_postprocess_from_file";
	public  static String U_POSTPROCESS_FROM_FILE= "";
	
	//VARIABLES
	public  static String L_U_ADD_VARIABLE = "u_addvar";
	/**
	 * The add-variable and update-variable values pass through checkValueStructure; U_DEL_VARIABLE
	 * is stored with no check.
	 */
	public  static String U_ADD_VARIABLE	= "";
	
	public  static String L_U_UPD_VARIABLE = "u_updvar";
	public  static String U_UPD_VARIABLE	= "";	

	public  static String L_U_DEL_VARIABLE = "u_delvar";
	public  static String U_DEL_VARIABLE	= "";
	
	//ARCHIVE
	public  static String L_U_ARCH1 = "u_arch1";
	public  static String U_ARCH1= "";	

	public  static String L_U_ARCH2 = "u_arch2";
	public  static String U_ARCH2= "";	
	
	//METADATA
	public  static String L_U_ADD_MDATA = "u_addmdata";
	public  static String U_ADD_MDATA	= "";
	
	public  static String L_U_DEL_MDATA = "u_delmdata";
	public  static String U_DEL_MDATA	= "";

	//SPECIFIC
	public  static String L_U_UNIX_SHELL = "u_ux_shell";
	public  static String U_UNIX_SHELL= "";	
	
	public  static String L_U_UNIX_SHELL_OPTS = "u_ux_shell_options";
	public  static String U_UNIX_SHELL_OPTS= "";	
	
	
	public  static String L_U_WIN_WORKDIR = "u_win_workdir";
	public  static String U_WIN_WORKDIR= "";
	
	
	public  static String L_U_SET_SYNCMONITOR = "u_setmon";
	public  static String U_SET_SYNCMONITOR= "";	
	
	public  static String L_U_ADD_STATE = "u_addstate";
	public  static String U_ADD_STATE= "";	
	
	//FTP/T/W 
	public  static String L_U_EXEC_TYPE = "u_e_type";
	public  static String U_EXEC_TYPE= "";	

	public  static String L_U_FIRST_EXEC = "u_e_firstcheck";
	public  static String U_FIRST_EXEC= "";	

	public  static String L_U_INTERVAL = "u_e_interval";
	public  static int U_INTERVAL  = -1;
	
	public  static String L_U_IA_EXEC = "u_e_ia_exec";
	public  static String U_IA_EXEC = "";
	
	public  static String L_U_IA_ALIAS = "u_e_ia_alias";
	public  static String U_IA_ALIAS = "";
	
	public  static String L_U_IA_EVENT_DEF = "u_e_ia_def";
	public  static String U_IA_EVENT_DEF = "";	
	
	public  static String L_U_DEACT_MODE = "u_deamode";
	public  static String U_DEACT_MODE = "";	
	
	public  static String L_U_DEACT_DELAY = "u_deadelay";
	public  static int U_DEACT_DELAY = -1;
	
	public  static String L_U_DEACT_STATUS = "u_deastatus";
	public  static String U_DEACT_STATUS = "";
	
		//LOCKS
	public  static String L_U_SUBJECT = "u_subject";
	public  static String U_SUBJECT= "";	

	public  static String L_U_MESSAGE = "u_message";
	public  static String U_MESSAGE= "";	

	public  static String L_U_TYPE = "u_type";
	public  static String U_TYPE= "";	
	
	public  static String L_U_CALLPRIORITY = "u_call_priority";
	public  static String U_CALLPRIORITY= "";	
	
	//NOTIFY
	
	public  static String L_U_ADD_OPERATOR = "u_addop";
	public  static String U_ADD_OPERATOR	= "";

	public  static String L_U_ADD_EMAIL = "u_addemail";
	public  static String U_ADD_EMAIL	= "";

	public  static String L_U_UPD_LOGIN_SRC = "u_updloginsrc";
	public  static String U_UPD_LOGIN_SRC	= "";
	
	public  static String L_U_UPD_LOGIN_TRG = "u_updlogintrg";
	public  static String U_UPD_LOGIN_TRG	= "";
	
	
	public  static String L_U_ADD_LOGIN = "u_addlogin";
	public  static String U_ADD_LOGIN	= "";
	
	public  static String L_U_DEL_LOGIN = "u_dellogin";
	public  static String U_DEL_LOGIN	= "";

	public  static String L_U_LDAPACTIVATE = "u_ldapactivate";
	public  static boolean U_LDAPACTIVATE	= false;
	
	public  static String L_U_LDAPDEACTIVATE = "u_ldapdeactivate";
	public  static boolean U_LDAPDEACTIVATE	= false;
	
	public  static String L_U_LDAPSYNC = "u_ldapsync";
	public  static boolean U_LDAPSYNC	= false;
	
	public  static String L_U_PWD = "u_pwd";
	public  static String U_PWD	= "";
	
	public  static String L_U_ENABLE = "u_enable";
	public  static boolean U_ENABLE	= false;

	public  static String L_U_DISABLE = "u_disable";
	public  static boolean U_DISABLE	= false;
	
	public  static String L_U_LOCK = "u_lock";
	public  static boolean U_LOCK	= false;

	public  static String L_U_UNLOCK = "u_unlock";
	public  static boolean U_UNLOCK	= false;

	public  static String L_U_FIRSTNAME = "u_firstname";
	public  static String U_FIRSTNAME	= "";
	
	public  static String L_U_LASTNAME = "u_lastname";
	public  static String U_LASTNAME	= "";

	public  static String L_U_EMAIL1 = "u_email1";
	public  static String U_EMAIL1	= "";

	public  static String L_U_EMAIL2 = "u_email2";
	public  static String U_EMAIL2	= "";

	public  static String L_U_ADD_PRIVILEGE = "u_add_priv";
	public  static String U_ADD_PRIVILEGE	= "";
	
	public  static String L_U_DEL_PRIVILEGE = "u_del_priv";
	public  static String U_DEL_PRIVILEGE	= "";
	
	public  static String L_U_ADD_AUTH = "u_add_auth";
	public  static String U_ADD_AUTH	= "";
	
	public  static String L_U_DEL_AUTH = "u_del_auth";
	public  static boolean U_DEL_AUTH	= false;
	
	public  static String L_U_ADD_GROUP = "u_add_grp";
	public  static String U_ADD_GROUP	= "";
	
	public  static String L_U_DEL_GROUP = "u_del_grp";
	public  static String U_DEL_GROUP	= "";
	
	public  static String L_U_GOD_RIGHTS = "u_give_all";
	public  static boolean U_GOD_RIGHTS	= false;
	
	//DISPLAY SWITCH 
	public  static String L_D_ATTRIBUTES = "d_attr";
	/**
	 * The ten display flags read by ProcessExecutableObjectDisplayOptions start false. That method
	 * only ever sets them to true, so a flag raised by one parse stays raised for later parses in
	 * the same JVM.
	 */
	public  static boolean D_ATTRIBUTES 	= false;

	public  static String L_D_MONITOR = "d_mon";
	public  static boolean D_MONITOR 	= false;

	public  static String L_D_HEADER = "d_header";
	public  static boolean D_HEADER	= false;

	public  static String L_D_VARIABLES = "d_vars";
	public  static boolean D_VARIABLES 	= false;

	public  static String L_D_PROCESS = "d_process";
	public  static boolean D_PROCESS 	= false;

	public  static String L_D_PREPROCESS= "d_preprocess";
	public  static boolean D_PREPROCESS 	= false;

	public  static String L_D_POSTPROCESS= "d_postprocess";
	public  static boolean D_POSTPROCESS 	= false;

	public  static String L_D_RUNTIME = "d_runtime";
	public  static boolean D_RUNTIME 	= false;

	public  static String L_D_DOCUMENTATION = "d_docu";
	public  static boolean D_DOCUMENTATION 	= false;

	public  static String L_D_SPECIFIC = "d_spec";
	public  static boolean D_SPECIFIC 	= false;

	public  static String L_D_LOGINS = "d_logins";
	public  static boolean D_LOGINS 	= false;

	public  static String L_D_AUTHORIZATIONS = "d_auths";
	public  static boolean D_AUTHORIZATIONS 	= false;

	public  static String L_D_STATS = "d_stats";
	public  static boolean D_STATS 	= false;

	public  static String L_D_PRIVILEGES = "d_privs";
	public  static boolean D_PRIVILEGES 	= false;

	public  static String L_D_GROUPS = "d_groups";
	public  static boolean D_GROUPS 	= false;

	public  static String L_D_REPORT = "d_report";
	public  static String D_REPORT 	= "";

	//JSON displays
	public  static String L_O_JSON = "o_json"; // Flag for overall JSON
	public  static boolean O_JSON = false;
	
	//JSON & Wflow reporting
	public  static String L_O_DISPLAYREPORTINJSON = "o_report";
	public  static boolean O_DISPLAYREPORTINJSON 	= false;
	
	public  static String L_D_TEMPLATE = "d_templates";
	public  static boolean D_TEMPLATE 	= false;

	public  static String L_D_CONTENT = "d_content";
	public  static boolean D_CONTENT 	= false;

	public  static String L_D_CONDITIONS = "d_conditions";
	public  static boolean D_CONDITIONS 	= false;
	
	public  static String L_D_ACTION = "d_action";
	public  static boolean D_ACTION 	= false;
	
	
	
	
	
	//REST ...
	public  static String L_REST_VERSION = "version";
	/**
	 * Starts at "v1" rather than empty.
	 */
	public  static String REST_VERSION = "v1";
	
	public  static String L_REST_SHOWURL = "url";
	public  static boolean REST_SHOWURL = false;
	
	public  static String L_REST_LIST = "list";
	public  static boolean REST_LIST = false;
	
	public  static String L_REST_LIST_MAXRES = "list_maxresults";
	public  static String REST_LIST_MAXRES = "";

	
	public  static String L_REST_LIST_FILTER_APPNAME = "list_appname_filter";
	public  static String REST_LIST_FILTER_APPNAME = "";

	
	public  static String L_REST_WFRUN = "run";
	public  static boolean REST_WFRUN = false;
	
	public  static String L_REST_SHOW = "show";
	public  static String REST_SHOW = "";

	public  static String L_REST_SHOW_REPORT = "show_report";
	public  static boolean REST_SHOW_REPORT = false;
	
	public  static String L_REST_SHOW_APPROVALS = "show_approvals";
	public  static boolean REST_SHOW_APPROVALS = false;
	
	/**
	 * Turns each of the ten display switches present on the line into its true flag. An absent
	 * switch leaves its flag as it was rather than setting it to false. The method always returns
	 * true, so its result never lowers a combined ERROR_FREE.
	 */
	public boolean ProcessExecutableObjectDisplayOptions(CommandLine line) {
		
		boolean ERROR_FREE = true;

		// Presence alone decides each flag; these switches take no argument, so there is no value
		// to check.
		if (line.hasOption(L_D_ATTRIBUTES)) {
			D_ATTRIBUTES = true;
		}
		if (line.hasOption(L_D_HEADER)) {
			D_HEADER = true;
		}
		if (line.hasOption(L_D_RUNTIME)) {
			D_RUNTIME = true;
		}
		if (line.hasOption(L_D_VARIABLES)) {
			D_VARIABLES = true;
		}
		if (line.hasOption(L_D_PROCESS)) {
			D_PROCESS = true;
		}
		if (line.hasOption(L_D_PREPROCESS)) {
			D_PREPROCESS = true;
		}
		if (line.hasOption(L_D_POSTPROCESS)) {
			D_POSTPROCESS = true;
		}
		if (line.hasOption(L_D_DOCUMENTATION)) {
			D_DOCUMENTATION = true;
		}
		if (line.hasOption(L_D_SPECIFIC)) {
			D_SPECIFIC = true;
		}
		if (line.hasOption(L_D_STATS)) {
			D_STATS = true;
		}
		return ERROR_FREE;
	}
	
	/*
		ProcessExecutableObjectUpdateOptions: 
		Load Update Updates tool / functionality 
	 */
	public boolean ProcessExecutableObjectUpdateOptions(CommandLine line) {

		// Collects every problem rather than stopping at the first. Each failed check prints its
		// own message and clears ERROR_FREE, and processing goes on, so one run lists all bad
		// values. Accepted values overwrite the static U_ fields; rejected ones leave them
		// untouched.
		boolean ERROR_FREE = true;

		//Mandatory parameter :
			if (NAME.equals("")) {
				// NAME comes from ProcessExecutableObjectFilterOptions. If this method runs before
				// that one, it reports -name as missing even when -name was given.
				System.out.println(" -- Error: Missing Mandatory Parameter: -" + L_NAME + ". Use -h for help." );
				ERROR_FREE = false;
			}
		
		//Populate Bean Object 
			if (line.hasOption(L_U_HOST)) {
				// The value is read from the CommandLine twice, once for the check and once to
				// store it; both reads return the same first value of the option.
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_HOST))) {
					U_HOST = line.getOptionValue( L_U_HOST );
				} else {
					// Error lines begin with " -- Error" and go to standard output, the same
					// stream ProcessErrorFree uses for its summary.
					System.out.println(" -- Error in Value for " + L_U_HOST + ". Expected: " + HelpLabels.REGEX_FILTER);
					ERROR_FREE = false;
				}
			}
			if (line.hasOption(L_U_LOGIN)) {
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_LOGIN))) {
					U_LOGIN = line.getOptionValue( L_U_LOGIN );
				} else {
					System.out.println(" -- Error in Value for " + L_U_LOGIN + ". Expected: " + HelpLabels.REGEX_FILTER);
					ERROR_FREE = false;
				}			}
			if (line.hasOption(L_U_PROCESS)) {
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_PROCESS))) {
					U_PROCESS = line.getOptionValue( L_U_PROCESS );
				} else {
					System.out.println(" -- Error in Value for " + L_U_PROCESS + ". Expected: " + HelpLabels.REGEX_FILTER);
					ERROR_FREE = false;
				}			
				}
			if (line.hasOption(L_U_TITLE)) {
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_TITLE))) {
					U_TITLE = line.getOptionValue( L_U_TITLE );
				} else {
					System.out.println(" -- Error in Value for " + L_U_TITLE + ". Expected: " + HelpLabels.REGEX_FILTER);
					ERROR_FREE = false;
				}			}
			if (line.hasOption(L_U_ARCH1)) {
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_ARCH1))) {
					U_ARCH1 = line.getOptionValue( L_U_ARCH1 );
				} else {
					System.out.println(" -- Error in Value for " + L_U_ARCH1 + ". Expected: " + HelpLabels.REGEX_FILTER);
					ERROR_FREE = false;
				}			}
			if (line.hasOption(L_U_ARCH2)) {
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_ARCH2))) {
					U_ARCH2 = line.getOptionValue( L_U_ARCH2 );
				} else {
					System.out.println(" -- Error in Value for " + L_U_ARCH2 + ". Expected: " + HelpLabels.REGEX_FILTER);
					ERROR_FREE = false;
				}			}
			if (line.hasOption(L_U_ADD_MDATA)) {
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_ADD_MDATA))) {
					U_ADD_MDATA = line.getOptionValue( L_U_ADD_MDATA );
				} else {
					System.out.println(" -- Error in Value for " + L_U_ADD_MDATA + ". Expected: " + HelpLabels.REGEX_FILTER);
					ERROR_FREE = false;
				}			}
			if (line.hasOption(L_U_DEL_MDATA)) {
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_DEL_MDATA))) {
					U_DEL_MDATA = line.getOptionValue( L_U_DEL_MDATA );
				} else {
					System.out.println(" -- Error in Value for " + L_U_DEL_MDATA + ". Expected: " + HelpLabels.REGEX_FILTER);
					ERROR_FREE = false;
				}			}
			if (line.hasOption(L_U_QUEUE)) {
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_QUEUE))) {
					U_QUEUE = line.getOptionValue( L_U_QUEUE );
				} else {
					System.out.println(" -- Error in Value for " + L_U_QUEUE + ". Expected: " + HelpLabels.REGEX_FILTER);
					ERROR_FREE = false;
				}			}
			if (line.hasOption(L_U_TZ)) {
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_TZ))) {
					U_TZ = line.getOptionValue( L_U_TZ );
				} else {
					System.out.println(" -- Error in Value for " + L_U_TZ + ". Expected: " + HelpLabels.REGEX_FILTER);
					ERROR_FREE = false;
				}			}
			if (line.hasOption(L_U_ADD_VARIABLE)) {
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_ADD_VARIABLE))) {
					U_ADD_VARIABLE = line.getOptionValue( L_U_ADD_VARIABLE );
				} else {
					System.out.println(" -- Error in Value for " + L_U_ADD_VARIABLE + ". Expected: " + HelpLabels.PATTERN_UPDATE);
					ERROR_FREE = false;
				}			}
			if (line.hasOption(L_U_UPD_VARIABLE)) {
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_UPD_VARIABLE))) {
					U_UPD_VARIABLE = line.getOptionValue( L_U_UPD_VARIABLE );
				} else {
					System.out.println(" -- Error in Value for " + L_U_UPD_VARIABLE + ". Expected: " + HelpLabels.PATTERN_UPDATE);
					ERROR_FREE = false;
				}			}
			// Stored as given, with no structure check, unlike the add-variable and
			// update-variable switches.
			if (line.hasOption(L_U_DEL_VARIABLE)) {
					U_DEL_VARIABLE = line.getOptionValue( L_U_DEL_VARIABLE );
				}
			if (line.hasOption(L_U_PRIORITY)) {
				// isInteger gates Integer.parseInt. "5" sets U_PRIORITY to 5, while "high" prints
				// an error, never reaches parseInt and leaves the old value.
				if (consistencyUtils.isInteger(line.getOptionValue(L_U_PRIORITY))) {
					U_PRIORITY = Integer.parseInt(line.getOptionValue(L_U_PRIORITY));
				} else {
					// The message names the label without its dash, so -u_priority appears as
					// "u_priority"; only the mandatory-name message adds the dash.
					System.out.println(" -- Error: Cannot Update " + L_U_PRIORITY + " to non Integer value..");
					ERROR_FREE = false;
				}
			}
			if (line.hasOption(L_U_MAXNUMBERRUN)) {
				if (consistencyUtils.isInteger(line.getOptionValue(L_U_MAXNUMBERRUN))) {
					U_MAXNUMBERRUN = Integer.parseInt(line.getOptionValue(L_U_MAXNUMBERRUN));
				} else {
					System.out.println(" -- Error: Cannot Update " + L_U_MAXNUMBERRUN + " to non Integer value..");
					ERROR_FREE = false;
				}
			}
			if (line.hasOption(L_U_GENERATEATRUNTIME)) {
				// checkStringIsYorN decides what counts as Y or N. An accepted value keeps the
				// typed string, so "Y" is stored as "Y".
				if (consistencyUtils.checkStringIsYorN(line.getOptionValue(L_U_GENERATEATRUNTIME))) {
					U_GENERATEATRUNTIME = line.getOptionValue( L_U_GENERATEATRUNTIME );
				} else {
					System.out.println(" -- Error: " + L_U_GENERATEATRUNTIME + " needs to be set to Y or"
							+ " N..");
					ERROR_FREE = false;
				}	
			}
			if (line.hasOption(L_U_ACTIVE)) {
				if (consistencyUtils.checkStringIsYorN(line.getOptionValue(L_U_ACTIVE))) {
					U_ACTIVE = line.getOptionValue( L_U_ACTIVE );
				} else {
					System.out.println(" -- Error: " + L_U_ACTIVE + " needs to be set to Y or N..");
					
					ERROR_FREE = false;
				}	
			}
			
			
			// A plain flag: its presence alone sets U_RESTORE_PREVIOUS. This method does not stop
			// it being combined with -u_restore in the same run.
			if (line.hasOption(L_U_RESTORE_PREVIOUS)) {
				U_RESTORE_PREVIOUS = true;
			}
			
			
			// Same isInteger gate as the priority switch: "3" sets U_RESTORE_VERSION to 3, and a
			// rejected value keeps -1 or whatever value was there before.
			if (line.hasOption(L_U_RESTORE_VERSION)) {
				if (consistencyUtils.isInteger(line.getOptionValue(L_U_RESTORE_VERSION))) {
					U_RESTORE_VERSION = Integer.parseInt(line.getOptionValue(L_U_RESTORE_VERSION));
				} else {
					System.out.println(" -- Error: " + L_U_RESTORE_VERSION + " should be .. a Number.");
					
					ERROR_FREE = false;
				}	
			}
			if (line.hasOption(L_U_POSTPROCESS)) {
				
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_POSTPROCESS))) {
					U_POSTPROCESS = line.getOptionValue( L_U_POSTPROCESS );
				} else {
					System.out.println(" -- Error in Value for " + L_U_POSTPROCESS + ". Expected: " + HelpLabels.REGEX_FILTER);
					ERROR_FREE = false;
				}			}
			if (line.hasOption(L_U_PREPROCESS)) {
				if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_PREPROCESS))) {
					U_PREPROCESS = line.getOptionValue( L_U_PREPROCESS );
				} else {
					System.out.println(" -- Error in Value for " + L_U_PREPROCESS + ". Expected: " + HelpLabels.REGEX_FILTER);
					ERROR_FREE = false;
				}			}
			// The three from-file switches store only the file name given on the command line; no
			// file is opened or checked at this point.
			if (line.hasOption(L_U_PROCESS_FROM_FILE)) {
				U_PROCESS_FROM_FILE = line.getOptionValue( L_U_PROCESS_FROM_FILE );
			}
			if (line.hasOption(L_U_POSTPROCESS_FROM_FILE)) {
				U_POSTPROCESS_FROM_FILE = line.getOptionValue( L_U_POSTPROCESS_FROM_FILE );
			}
			if (line.hasOption(L_U_PREPROCESS_FROM_FILE)) {
				U_PREPROCESS_FROM_FILE = line.getOptionValue( L_U_PREPROCESS_FROM_FILE );
			}
			// Deactivation mode and status are copied without checks; only the delay is validated,
			// as an integer.
			if (line.hasOption(L_U_DEACT_MODE)) {
				U_DEACT_MODE = line.getOptionValue( L_U_DEACT_MODE );
			}	
			// A value that isInteger accepts, such as "30", becomes U_DEACT_DELAY 30. Anything
			// else is reported and leaves -1 or the earlier value.
			if (line.hasOption(L_U_DEACT_DELAY)) {
				if (consistencyUtils.isInteger(line.getOptionValue(L_U_DEACT_DELAY))) {
					U_DEACT_DELAY = Integer.parseInt(line.getOptionValue(L_U_DEACT_DELAY));
				} else {
					System.out.println(" -- Error in Value for " + L_U_DEACT_DELAY + ". Expected: Integer.");
					ERROR_FREE = false;
				}			}	
			if (line.hasOption(L_U_DEACT_STATUS)) {
				U_DEACT_STATUS = line.getOptionValue( L_U_DEACT_STATUS );
			}
			// False when at least one check above failed, the missing -name included. Pass it to
			// ProcessErrorFree for the summary line.
			return ERROR_FREE;
		}

	/** 
	 * ProcessExecutableObjectFilterOptions : Filter Options
	 */
		public boolean ProcessExecutableObjectFilterOptions(CommandLine line) {

			// Copies -name and each f_ filter present into its static field and raises IS_FILTERS
			// for every filter found. It validates nothing and always returns true.
			boolean ERROR_FREE = true;

			//Populate Bean Object 
			if (line.hasOption(L_NAME)) {
				// replace removes every single quote, not only the surrounding ones: 'JOB_A'
				// becomes JOB_A and AB'C becomes ABC. -name does not raise IS_FILTERS.
				NAME = line.getOptionValue( L_NAME ).replace("'", "");
			}
			if (line.hasOption(L_F_NAME)) {
				F_NAME = line.getOptionValue( L_F_NAME ).replace("'", "");
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_HOST)) {
				F_HOST = line.getOptionValue( L_F_HOST ).replace("'", "");
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_LOGIN)) {
				F_LOGIN = line.getOptionValue( L_F_LOGIN ).replace("'", "");
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_GENATRUNTIME)) {
				// No quote removal here, so a value that still contains single quotes keeps them.
				F_GENATRUNTIME = line.getOptionValue( L_F_GENATRUNTIME );
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_QUEUE)) {
				F_QUEUE = line.getOptionValue( L_F_QUEUE ).replace("'", "");
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_TITLE)) {
				F_TITLE = line.getOptionValue( L_F_TITLE ).replace("'", "");
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_ACTIVE)) {
				F_ACTIVE = line.getOptionValue( L_F_ACTIVE ).replace("'", "");
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_ARCHIVE1)) {
				F_ARCHIVE1 = line.getOptionValue( L_F_ARCHIVE1 ).replace("'", "");
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_ARCHIVE2)) {
				F_ARCHIVE2 = line.getOptionValue( L_F_ARCHIVE2 ).replace("'", "");
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_VARIABLE_NAME)) {
				F_VARIABLE_NAME = line.getOptionValue( L_F_VARIABLE_NAME ).replace("'", "");
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_VARIABLE_VALUE)) {
				F_VARIABLE_VALUE = line.getOptionValue( L_F_VARIABLE_VALUE ).replace("'", "");
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_PROCESS_KEYWORD)) {
				// Keyword values, and the metadata values below, keep any single quotes as typed.
				F_PROCESS_KEYWORD = line.getOptionValue( L_F_PROCESS_KEYWORD );
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_PREPROCESS_KEYWORD)) {
				F_PREPROCESS_KEYWORD = line.getOptionValue( L_F_PREPROCESS_KEYWORD );
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_POSTPROCESS_KEYWORD)) {
				F_POSTPROCESS_KEYWORD = line.getOptionValue( L_F_POSTPROCESS_KEYWORD );
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_METADATA_NAME)) {
				F_METADATA_NAME = line.getOptionValue( L_F_METADATA_NAME );
				IS_FILTERS = true;
			}
			if (line.hasOption(L_F_METADATA_VALUE)) {
				F_METADATA_VALUE = line.getOptionValue( L_F_METADATA_VALUE );
				IS_FILTERS = true;
			}
			return ERROR_FREE;
		}

		//Common
		public void ProcessCommitOption( CommandLine line) {
			
			// Only moves from simulate to commit. When -commit is absent the current values stay,
			// so a JVM that once saw -commit stays in commit mode.
			if (line.hasOption(L_COMMIT)) {		
				SIMULATE = false;
				// SIMULATE and COMMIT are set together, so code testing either one sees the same
				// decision.
				COMMIT = true;
			}
		}

		/** 
		 * ProcessHelpOption: Common Processing for the option 
		 */
		public void ProcessHelpOption( CommandLine line , Options options) {
			
			// When -h is present, prints the program name, description and version, then the help
			// for the given Options, and exits. The listing shows only switches registered in that
			// Options object, so the Load methods must run before this call.
			if (line.hasOption(L_HELP)) {		
				// getName and getVersion are instance calls on StandardVersion, while
				// getDescription is called statically.
				StandardVersion vers = new StandardVersion();
				System.out.println("Program: " + vers.getName() + " - " + 
					StandardVersion.getDescription());
				System.out.println("Version: "  	+ vers.getVersion() + "\n");
				HelpFormatter formatter = new HelpFormatter();
				// The call sets a width of 300 columns, the usage text "java -jar Command.jar", a
				// header before the option list and an empty footer. With autoUsage true,
				// HelpFormatter also prints a usage line built from the options.
				formatter.printHelp(300, "java -jar Command.jar" , "\n++ Parameters Are: \n\n" ,  options,"", true );
				System.out.println("\n === Notes: ===");
				// System.exit ends the JVM with status 0, so help never returns to the caller and
				// no later processing or error check runs.
				System.exit(RETURNCODEHELP);
			}
		}

		/**
		 * Prints one summary line when the flag is false and returns the flag unchanged. It does
		 * not exit, so ending the run is left to the caller.
		 */
		public boolean ProcessErrorFree( boolean ERROR_FREE ) {
			if (!ERROR_FREE) {
				System.out.println("\n -- Error(s) encountered. Please fix them and rerun.");
					return false;
			} 
			return true;
		}

		
	
}
