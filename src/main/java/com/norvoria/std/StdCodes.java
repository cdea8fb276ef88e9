/*
 * Process exit codes passed to System.exit; help and success both map to 0, so a caller cannot
 * tell them apart by code alone.
 */
package com.norvoria.std;

public class StdCodes
{

	/* RETURN Codes */

	static public int REGEX_ERROR = 777;
	static public int RETURNCODEHELP = 0;
	static public int RETURNCODE_OK = 0;
	static public int RETURNCODEPARAMERROR = 1000;
	static public int RETURNCODECREDERROR = 999;
	static public int RETURNCODE_CONFIGFILE_NOTFOUND = 998;
	static public int RETURNCODE_AEVERSION_ISSUE = 997;
	static public int RETURNCODESTDERROR = 99;
	static public int RETURNCODEFOLDERDOESNOTEXISTERROR = 990;

}
