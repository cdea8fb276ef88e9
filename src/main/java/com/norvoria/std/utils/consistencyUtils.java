/*
 * Validates and splits the bracketed argument strings this program accepts, such as "[a,b,c]" or
 * "['x','y']", and checks dates, times, client numbers, version strings and privilege names. Most
 * formats come as a pair: a check method returns a boolean for the shape, and a get method splits
 * the string on the assumption that the check has passed. On shorter input a get method throws
 * ArrayIndexOutOfBoundsException rather than returning null. Fields are split either on a plain
 * "," or on ",'", where ",'" lets a quoted field contain commas. All members are static and share
 * no state; some failures are also printed to standard output or passed to
 * StandardMessages.showDebug.
 */
package com.norvoria.std.utils;

import com.norvoria.std.StandardMessages;
import com.uc4.api.DateTime;
import com.uc4.api.InvalidUC4NameException;
import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.UserPrivileges;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class consistencyUtils {
	

	/**
	 * Only backslashes are doubled, for example a\b becomes a\\b; every other regex metacharacter
	 * is returned unchanged, and the contains test merely skips the replace.
	 */
	public static String escapeIllegalRegexChars(String s) {
		if(s.contains("\\"))
			s = s.replace("\\", "\\\\");
		return s;
	}

	public static boolean isInteger(String s) {
		return isInteger(s, 10); // Radix = 10
	}
	
	/**
	 * Accepts the word CURRENT in any letter case, or anything isInteger accepts in base 10, so
	 * "-2" passes as well.
	 */
	public static boolean isSourceVersion(String s)
	{
		if(s.equalsIgnoreCase("CURRENT"))
			return true;
		else 
			return isInteger(s, 10); // Radix = 10
	}
	
	/**
	 * A leading '-' is removed before the check, so "-3" is tested as "3" and "7" as "7"; this
	 * permits relative negative versions.
	 */
	public static boolean isTargetVersion(String s)
	{
		if(s.startsWith("-"))
		{
			String Num = s.substring(1);
			return isInteger(Num);
		}
		else
			return isInteger(s, 10); // Radix = 10
	}
	
	
	/**
	 * Checks only that each character is a digit in the given radix, not the size of the number,
	 * so a long run of digits passes even when Integer.parseInt would throw on it. An empty string
	 * is rejected, and null throws NullPointerException.
	 */
	public static boolean isInteger(String s, int radix) {
        if(s.equals("")) return false;
        for(int i = 0; i < s.length(); i++) {
            // A single leading minus is allowed; the string "-" alone has no digits and is
            // rejected.
            if(i == 0 && s.charAt(i) == '-') {
                if(s.length() == 1) return false;
                else continue;
            }
            if(Character.digit(s.charAt(i),radix) < 0) return false;
        }
        return true;
    }
	
    /**
     * The pattern is compiled only to test its syntax and is then discarded; any
     * PatternSyntaxException yields false.
     */
    public static boolean isValidRegex(String input) {
    	
        boolean isRegex;
        try {
            Pattern.compile(input);
            isRegex = true;
        } catch (PatternSyntaxException exception) {
            isRegex = false;
        }
        return isRegex;
    }
    
    /**
     * Fields are concatenated without zero padding, so year 2024, month 3, day 5, hour 9, minute
     * 7, second 0 gives "202435970"; the length of the result depends on the values.
     */
    public static String getDateAsString(DateTime date)
    { 		
		return String.valueOf(date.getYear()) + 
						   String.valueOf(date.getMonth()) + 
						   String.valueOf(date.getDay()) + 
						   String.valueOf(date.getHour()) + 
						   String.valueOf(date.getMinute()) + 
						   String.valueOf(date.getSecond()); 
    }
    

	/**
	 * Accepts Y, y, N or n; the upper-casing does not change the outcome because equalsIgnoreCase
	 * is used anyway, and null throws.
	 */
	public static boolean checkStringIsYorN(String s)
	{
		String newS = s.toUpperCase();
		if(newS.equalsIgnoreCase("Y"))
			return true;
		if(newS.equalsIgnoreCase("N"))
			return true;
		
		return false;
	}


	/**
	 * Prints the text after a fixed " -- Error. Wrong Format: " prefix; the date checks use it
	 * before returning false.
	 */
	private static void displayWrongFormat(String s)
	{
		System.out.println(" -- Error. Wrong Format: " + s);
	}

	
    /**
     * Any parse failure, including null, non-digits or a value beyond int range, returns false; a
     * parsed value must lie in 0 to 9999, so "0100" gives 100 and passes while "10000" fails.
     */
    public static boolean checkIsClient(String s)
    {
    	int ClientNumber = -1;
    	
    	try
    	{
    		ClientNumber = Integer.parseInt(s);
    	}
    	
    	catch(Exception e)
    	{
    		return false;
    	}
    	
    	if(ClientNumber >= 0 && ClientNumber <= 9999)
    		return true;
    	else
    		return false;
    }

	/**
	 * Reads only the first eight characters as year, month and day; shorter input throws
	 * StringIndexOutOfBoundsException and non-digits throw NumberFormatException, so the string
	 * should first pass isShortDateFormatCompliant.
	 */
	public static DateTime getDateFromString(String YYYYMMDD)
	{
		return new DateTime(Integer.valueOf(YYYYMMDD.substring(0,4)),
									 Integer.valueOf(YYYYMMDD.substring(4,6)),
									 Integer.valueOf(YYYYMMDD.substring(6,8)));
	}


	/**
	 * Builds a DateTime from a YYYYMMDD string and the first four characters of the time string.
	 * Only a string that is too short is caught, and it gives null plus a printed message;
	 * non-digit characters still throw NumberFormatException to the caller.
	 */
	public static DateTime getDateTimeFromStrings( String YYYYMMDD , String HHMMSS)
	{
		DateTime date = null;
		
		try
		{
			// Seconds are always set to 0, even when the time string holds six digits.
			date = new DateTime(Integer.valueOf(YYYYMMDD.substring(0,4)),
									 Integer.valueOf(YYYYMMDD.substring(4,6)),
									 Integer.valueOf(YYYYMMDD.substring(6,8)),
									 Integer.valueOf(HHMMSS.substring(0,2)),
									 Integer.valueOf(HHMMSS.substring(2,4)),
									 Integer.valueOf(0));
		}
		
		catch(StringIndexOutOfBoundsException e)
		{
			System.out.println("\t -- Error: Format of Date String is wrong: " + YYYYMMDD + ":" + HHMMSS);
			return null;
		}
		
		return date;
	}
	
	
	

	
	/**
	 * Validates a range written as two quoted dates such as "['20240101-0800','20240102-1700']":
	 * the structure check must pass before the split, because getUpdatePattern indexes the second
	 * part without checking it.
	 */
	public static boolean isDateRangeFormatCompliant(String DateRange)
	{
		if(checkValueStructure(DateRange) == false)
			return false;
		
		// Traced for the example, the split on ",'" gives "['20240101-0800'" and
		// "20240102-1700']", and the bracket and quotes are then stripped to leave the two bare
		// dates.
		String[] dates = getUpdatePattern(DateRange);
		
		if(isDateFormatCompliant(dates[0]) == false)
			return false;
		
		if(isDateFormatCompliant(dates[1]) == false)
			return false;
		
		return true;
	}
	
	
    /**
     * Checks a bare YYYYMMDD date: eight characters, each block of digits, month 1 to 12 and day 1
     * to 31. The day bound is the same for every month, and the year is checked for digits only.
     * Each failure prints a reason and returns false.
     */
    public static boolean isShortDateFormatCompliant(String s)
    {
    	String DATE = s;
    	
    	// Date Length Check
    	if(DATE.length() != 8)
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. Date Should be 8 digits long (YYYYMMDD)");
    		return false;
    	}
    	
    	// Building Block Tests
    	String YEAR = DATE.substring(0,4);
    	String MONTH = DATE.substring(4,6);
    	String DAY = DATE.substring(6,8);
    	
        // Check YYYY Characters
    	if(YEAR.matches("\\d+") == false)
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. YYYY should be all digits.");
    		return false;
    	}
    	
        // Check MM Characters
    	if(MONTH.matches("\\d+") == false)
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. MM should be all digits.");
    		return false;
    	}
    	
        // Check DD Characters
    	if(DAY.matches("\\d+") == false)
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. DD should be all digits.");
    		return false;
    	}
    	
    	// Check Valid Boundaries--------------------------------------------------------------------------
        // Check MM Boundaries (1-12)
    	if(!(Integer.valueOf(MONTH) >= 1 &&  Integer.valueOf(MONTH) <= 12))
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. MM should be between 1 and 12.");
    		return false;
    	}
    	
        // Check DD Boundaries (1-31)
    	if(!(Integer.valueOf(DAY) >= 1 && Integer.valueOf(DAY)<= 31))
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. DD should be between 1 and 31.");
    		return false;
    	}
    	return true;
    }
	
	
    
    /**
     * Checks the YYYYMMDD-hhmm form, for example "20240315-0830", reporting the first failed rule
     * through displayWrongFormat. Text after a second '-' is ignored, because only parts 0 and 1
     * of the split are read.
     */
    public static boolean isDateFormatCompliant(String s)
    {
    	if(!s.contains("-"))
    	{
    		displayWrongFormat("Format Should Be: YYYYMMDD-hhmm");
    		return false;
    	}  

    	// s.split("-", -1) keeps trailing empty parts, so "20240101-" yields an empty time that
    	// fails the length check below.
    	String DATE = s.split("-", -1)[0];
    	String TIME = s.split("-", -1)[1]; 
      
    	// Date Length Check
    	if(DATE.length() != 8)
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. Date Should be 8 digits long (YYYYMMDD)");
    		return false;
    	}
    	
    	// Check if Time Correctly Formatted
   	    if(TIME.length() != 4)	
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. Time Should be 4 digits long (hhmm)");
    		return false;
    	}
    	
    	// The lengths were checked above, so these substrings cannot go out of range and the
    	// Integer.valueOf calls below get only digits.
    	String YEAR = DATE.substring(0,4);
    	String MONTH = DATE.substring(4,6);
    	String DAY = DATE.substring(6,8);
    	
        // Check YYYY Characters
    	if(YEAR.matches("\\d+") == false)
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. YYYY should be all digits.");
    		return false;
    	}
    	
        // Check MM Characters
    	if(MONTH.matches("\\d+") == false)
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. MM should be all digits.");
    		return false;
    	}
    	
        // Check DD Characters
    	if(DAY.matches("\\d+") == false)
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. DD should be all digits.");
    		return false;
    	}
    	
    	// Check Valid Boundaries--------------------------------------------------------------------------
        // Check MM Boundaries (1-12)
    	if(!(Integer.valueOf(MONTH) >= 1 &&  Integer.valueOf(MONTH) <= 12))
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. MM should be between 1 and 12.");
    		return false;
    	}
    	
        // Check DD Boundaries (1-31)
    	if(!(Integer.valueOf(DAY) >= 1 && Integer.valueOf(DAY)<= 31))
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. DD should be between 1 and 31.");
    		return false;
    	}
    	
        // Check Time Portion -------------------------------------------------------------------------------
    	String HOUR 	= TIME.substring(0,2);
    	String MINUTE = TIME.substring(2,4);
    	
    	   // Check hh Characters
    	if(HOUR.matches("\\d+") == false)
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. hh should be 2 digits.");
    		return false;
    	}
    	
        // Check mm Characters
    	if(MINUTE.matches("\\d+") == false)
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. mm should be 2 digits.");
    		return false;
    	}
    	
    	// Check valid boundaries
        // Check hh Boundaries (0-23)
    	if(!(Integer.valueOf(HOUR) >= 0 &&  Integer.valueOf(HOUR) <= 23))
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. hh should be between 00 and 23.");
    		return false;
    	}
    	
        // Check mm Boundaries (0-59)
    	if(!(Integer.valueOf(MINUTE) >= 0 && Integer.valueOf(MINUTE)<= 59))
    	{
    		displayWrongFormat("Format: YYYYMMDD-hhmm. mm should be between 00 and 59.");
    		return false;
    	}
    	
    	return true;
    }
    
	
	
	/**
	 * Removes the first and last characters, assumed to be the brackets, and splits the rest on
	 * commas. Fields are not trimmed, so "[START, MOVE]" yields " MOVE", which triggers the
	 * warning. A string shorter than two characters throws StringIndexOutOfBoundsException.
	 */
	public static ArrayList<String> getChangeTypes(String s)
	{
		s = s.substring(1, s.length()-1);
		
		ArrayList<String> SelectedTypes = new ArrayList<String>();
		
		String[] RawVals0 = s.split(",");
				
		for(int i = 0; i < RawVals0.length; i++)
		{
			if( !((RawVals0[i].equalsIgnoreCase("CANCEL")) ||
				(RawVals0[i].equalsIgnoreCase("CREATE")) ||
				(RawVals0[i].equalsIgnoreCase("DELETE")) ||
				(RawVals0[i].equalsIgnoreCase("IMPORT")) ||
				(RawVals0[i].equalsIgnoreCase("MOVE")) ||
				(RawVals0[i].equalsIgnoreCase("OBJ_MOD")) ||
				(RawVals0[i].equalsIgnoreCase("RENAME")) ||
				(RawVals0[i].equalsIgnoreCase("RESTART")) ||
				(RawVals0[i].equalsIgnoreCase("RESTORE")) ||
				(RawVals0[i].equalsIgnoreCase("RUN_MOD")) ||
				(RawVals0[i].equalsIgnoreCase("START")) ||
				(RawVals0[i].equalsIgnoreCase("TRNSPRT"))))
			
			System.out.println(" \t %% Warning: Change Type is not Recognized: " + RawVals0[i]);
			// The if above only governs the warning, so a type that is not recognized is still
			// added to the result.
			SelectedTypes.add(RawVals0[i]);
		}
		
		return SelectedTypes;
	}
	
	
	/**
	 * Same bracket stripping and comma split as getChangeTypes but with no check of the values;
	 * "[]" yields a list with one empty string.
	 */
	public static ArrayList<String> getObjTypes(String s)
	{
		s = s.substring(1, s.length()-1);
		
		ArrayList<String> SelectedTypes = new ArrayList<String>();
		
		String[] RawVals0 = s.split(",");
				
		for(int i = 0; i < RawVals0.length; i++)
		{
			SelectedTypes.add(RawVals0[i]);
		}
		
		return SelectedTypes;
	}
	
	
	

	
	
	/**
	 * Removes every bracket and returns the first three comma fields; extra fields are dropped and
	 * fewer than three throw, so callers should first pass checkStoragePattern.
	 */
	public static String[] getStoragePattern(String s)
	{
		String[] RawVals = s.replace("[", "").replace("]","").split(",");
		String[] Patterns = new String[3];
		
		String EntryName 	= RawVals[0];
		String BinaryPath 	= RawVals[1];
		String Version 		= RawVals[2];

		Patterns[0] = EntryName;
		Patterns[1] = BinaryPath;
		Patterns[2] = Version;
		return Patterns;
	}
	
	
	/**
	 * Requires a bracketed string that has at least two commas, by the regex, and exactly three
	 * comma fields, so "[a,b,c]" passes and "[a,b,c,d]" fails.
	 */
	public static boolean checkStoragePattern(String s)
	{
		if(s == null)
			return false;
		if(s.startsWith("[") == false)
			return false;
		if(s.endsWith("]") == false)
			return false;
		
		String RegEx = "\\[.*,.*,.*\\]";
		
		if(s.matches(RegEx) == false)
		{
			System.out.println("s");
			return false;
		}
		
		// The split keeps the brackets inside the first and last fields; getStoragePattern removes
		// them.
		String[] RawVals0 = s.split(",");
		
		if(RawVals0.length != 3)
			return false;
		
		return true;
	}
	
	
	/**
	 * Validity is left entirely to the UC4HostName constructor: the created object is discarded
	 * and only InvalidUC4NameException means false.
	 */
	public static boolean isValidUC4HostName(String hostname)
	{
		try {
			UC4HostName HN = new UC4HostName(hostname);
			return true;
		} catch (InvalidUC4NameException e) {
			return false;
		}
	}
	
	/**
	 * As for host names, the UC4ObjectName constructor decides, and its InvalidUC4NameException
	 * means false.
	 */
	public static boolean isValidUC4ObjectName(String name)
	{
		try {
			UC4ObjectName ON = new UC4ObjectName(name);
			return true;
		} catch (InvalidUC4NameException e) {
			return false;
		}
	}
	
	
	
	/**
	 * Expects eight quoted fields, for example "['a','b','c','d','e','f','g','h']", which the ",'"
	 * split cuts into "['a'", "b'", through "h']". A first part of just "[" or a last part of just
	 * "]", or any empty part, is rejected.
	 */
	public static boolean checkHostgroupItemPattern2(String s)
	{
		if(s == null)
			return false;
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;

		if(s.contains(",'"))
			;
		else
			return false;

		String[] RawVals = s.split(",'");
		
		if(RawVals.length != 8)
			return false;
		if(RawVals[0].equals("["))
			return false;
		if(RawVals[7].equals("]"))
			return false;
		if(RawVals[0].equals(""))
			return false;
		if(RawVals[1].equals(""))
			return false;
		if(RawVals[2].equals(""))
			return false;
		if(RawVals[3].equals(""))
			return false;
		if(RawVals[4].equals(""))
			return false;
		if(RawVals[5].equals(""))
			return false;
		if(RawVals[6].equals(""))
			return false;
		if(RawVals[7].equals(""))
			return false;
		
		return true;
	}
	
	/**
	 * Strips every '[', ']' and quote from each of the eight parts, including any inside a field's
	 * value; fewer than eight parts throw, so this follows checkHostgroupItemPattern2.
	 */
	public static String[] getHostgroupItemPattern2(String s)
	{
		String[] RawVals = s.split(",'");
		
		String[] Patterns = new String[8];
		String Name = RawVals[0].replaceAll("\\[", "").replaceAll("\\]","").replaceAll("'","");
		String Version = RawVals[1].replaceAll("\\[", "").replaceAll("\\]","").replaceAll("'","");
		String Hardware = RawVals[2].replaceAll("\\[", "").replaceAll("\\]","").replaceAll("'","");
				
		String Software = RawVals[3].replaceAll("\\[", "").replaceAll("\\]","").replaceAll("'","");
		String SoftwareVersion = RawVals[4].replaceAll("\\[", "").replaceAll("\\]","").replaceAll("'","");
		String Arch1 = RawVals[5].replaceAll("\\[", "").replaceAll("\\]","").replaceAll("'","");
		String Arch2 = RawVals[6].replaceAll("\\[", "").replaceAll("\\]","").replaceAll("'","");
		String Role = RawVals[7].replaceAll("\\[", "").replaceAll("\\]","").replaceAll("'","");
		
		
		
		Patterns[0] = Name;
		Patterns[1] = Version;
		Patterns[2] = Hardware;
		Patterns[3] = Software;
		Patterns[4] = SoftwareVersion;
		Patterns[5] = Arch1;
		Patterns[6] = Arch2;
		Patterns[7] = Role;
		
		return Patterns;
	}
	
	/**
	 * Uses a plain comma split, unlike checkHostgroupItemPattern2, so quoted fields that contain
	 * commas make the count differ from eight. The regex only demands two commas, and the later
	 * count of exactly eight is the deciding test.
	 */
	public static boolean checkHostgroupItemPattern(String s)
	{
		if(s == null)
			return false;
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		String RegEx = "\\[.*,.*,.*\\]";
		
		if(s.matches(RegEx) == false)
		{
			System.out.println(s);
			return false;
		}
		
		String[] RawVals0 = s.split(",");
		if(RawVals0.length != 8)
			return false;
		
		return true;
	}
	
	
	/**
	 * Applies the same rules as checkHostgroupItemPattern, namely brackets, the two-comma regex
	 * and exactly eight comma fields.
	 */
	public static boolean checkHostAssignmentItemPattern(String s)
	{
		if(s == null)
			return false;
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		String RegEx = "\\[.*,.*,.*\\]";
		
		if(s.matches(RegEx) == false)
		{
			System.out.println(s);
			return false;
		}
		
		String[] RawVals0 = s.split(",");
		if(RawVals0.length != 8)
			return false;
		
		return true;
	}
	
	
	/**
	 * Only the brackets and the number of comma fields are checked. Empty inner fields count, so
	 * "[a,,b]" has three fields, and quotes are not looked at.
	 */
	public static boolean checkGenericPattern(String s, int NumberOfParams)
	{
		
		if(s == null)
			return false;
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		String[] RawVals0 = s.split(",");
		if(RawVals0.length != NumberOfParams)
			return false;
		
		return true;
	}
	
	
	public static String[] getGenericPattern(String s, int NumberOfParams, String Separator)
	{
		// Every bracket is removed, not only the outer pair.
		String Sanitized = s.replaceAll("\\[", "").replaceAll("\\]","");
		// Separator is a regex, so characters such as '|' must be escaped by the caller. Callers
		// get however many parts the split yields, whatever NumberOfParams says.
		return Sanitized.split(Separator);
	}
	
	
	/**
	 * Requires exactly two comma fields inside brackets, for example "[AGENT,HOST]", which splits
	 * into "[AGENT" and "HOST]".
	 */
	public static boolean checkAgentAssignmentItemPattern(String s)
	{
		if(s == null)
			return false;
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		String RegEx = "\\[.*,.*\\]";
		
		if(s.matches(RegEx) == false)
		{
			System.out.println(s);
			return false;
		}
		
		String[] RawVals0 = s.split(",");
		if(RawVals0.length != 2)
			return false;
		
		return true;
	}
	
	/**
	 * Removes all brackets and returns the first two comma fields; with fewer than two it throws,
	 * so it follows checkAgentAssignmentItemPattern.
	 */
	public static String[] getAgentAssignmentItemPattern(String s)
	{
		String[] RawVals = s.replaceAll("\\[", "").replaceAll("\\]","").split(",");
		String[] Patterns = new String[2];
		
		Patterns[0] = RawVals[0];
		Patterns[1] = RawVals[1];
		
		return Patterns;
	}
	
	
    /**
     * Delegates unchanged to getUpdatePattern2, so both names return the same result.
     */
    public static String[] getUpdatePattern(String s)
    {
    	return getUpdatePattern2(s);
    }
	
	/**
	 * Splits on ",'" and returns the first two fields with quotes removed; the first loses its
	 * leading character, which is the '[', and the second loses every ']'. Input without ",'"
	 * throws, and fields after the second are ignored.
	 */
	public static String[] getUpdatePattern2(String s)
	{
		String[] RawVals = s.split(",'");
		String[] Patterns = new String[2];
		
		String OldName = RawVals[0].substring(1).replaceAll("'","");
		String NewName = RawVals[1].replace("]","").replaceAll("'","");

		Patterns[0] = OldName;
		Patterns[1] = NewName;

		return Patterns;
	}

	
	
	
	
	/**
	 * Requires exactly two comma fields, the second being four digits right before the closing
	 * bracket, for example "[OBJ,0830]". The digits are not range-checked here; checkValidTime
	 * applies the hour and minute bounds.
	 */
	public static boolean checkSchedTimeUpdatePattern(String s)
	{
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		
		if(s.split(",").length != 2)
			return false;
		
		String RegEx = "\\[.*,\\d{4}\\]";
		
		if(s.matches(RegEx) == false)
		{
			System.out.println("s");
			return false;
		}
		
		return true;
	}
	

	/**
	 * Removes every bracket and leaves the commas in place, returning the inner text as one
	 * string.
	 */
	public static String getSchedCalClearPattern(String s)
	{
		return s.replace("]","").replace("[","");
	}
	
	
	
	/**
	 * Returns the first two comma fields with '[' removed from the first and ']' from the second;
	 * fewer than two throw and extra fields are dropped.
	 */
	public static String[] getSchedCaladdPattern(String s)
	{
		String[] RawVals = s.split(",");
		
		String[] Patterns = new String[2];
		
		String Calendar = RawVals[0].replace("[","");
		String Keyword  = RawVals[1].replace("]","");
		
		Patterns[0] = Calendar;
		Patterns[1] = Keyword;
		
		return Patterns;
	}
	
	
	/**
	 * Like getSchedCaladdPattern, but the first field loses exactly one leading character rather
	 * than every '['.
	 */
	public static String[] getSchedStatusUpdatePattern(String s)
	{
		String[] RawVals = s.split(",");
		String[] Patterns = new String[2];
		
		String Pattern = RawVals[0].substring(1);
		String Status = RawVals[1].replace("]","");

		Patterns[0] = Pattern;
		Patterns[1] = Status;

		return Patterns;
	}

    /**
     * Accepts four digits forming a time in hhmm form: "0830" gives hour 8 and minute 30 and
     * passes, while "2400" and "0760" fail.
     */
    public static boolean checkValidTime(String s)
    {
    	if(s.length() != 4)
    		return false;
    	
    	// isInteger allows a leading minus, so "-123" gets past this check, but the hour then
    	// parses as -1 and the range test below rejects it.
    	if(isInteger(s) == false)
    		return false;
    	
    	int Hour = Integer.parseInt(s.substring(0, 2));
    	int Min = Integer.parseInt(s.substring(2,4));
    	
    	if(Hour <= 23 && Hour >= 0)
    	{
    		if(Min <= 59 && Min >= 0)
    		{
			return true;
    		}
    		else
    			return false;
    	}
    	else
    	{
    		return false;
    	}
    	
    }

// SyncMon [HostGroup, Period]	
	
	public static boolean checkSyncMonUpdatePattern(String s)
	{
		// Checks the bracketed pair as a non-empty first field and a second field that parses as
		// an int, so "[HG,30]" and "[HG,-5]" pass and "[HG, 30]" fails on the space. Fields after
		// the second are allowed.
		if(s == null)
			return false;
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		String Stripped = s.replaceAll("\\[", "").replaceAll("\\]","");	
		// Input without a comma has no RawArray[1] and is rejected here.
		String[] RawArray = Stripped.split(",");
		if(RawArray.length < 2)
			return false;

		
		try 
		{
		  // Parsed only to test it; the value is read again later from getSyncMonUpdatePattern.
		  Integer.parseInt(RawArray[1]);
		
		} 
		
		catch (NumberFormatException e) 
		{
			return false;
		}
		
		if(RawArray[0].equals(""))
			return false;
		
		return true;
	}

	
	/**
	 * Removes all brackets and returns every comma field, not just two, so callers rely on
	 * checkSyncMonUpdatePattern for the count.
	 */
	public static String[] getSyncMonUpdatePattern(String s)
	{
		String Stripped = s.replaceAll("\\[", "").replaceAll("\\]","");	
		return Stripped.split(",");
	}
	
	
/*
[500|SYSTEM|USER|DEV1|{"desc"|T|T|T|T|T|T|T|T},{F|F|F|F|F|F|F|F,F|F|F|F|F|F|F|F,F|F|F|F|F|F|F|F,T|T|T|T|T|T|T|T,F|F|F|F|F|F|F|F,F|F|F|F|F|F|F|F,F|F|F|F|F|F|F|F,F|F|F|F|F|F|F|F}]	
 */
	public static boolean checkUserAuthAddPattern(String s)
	{
		// After the bracket and regex tests, the string must split into exactly ten '|' fields and
		// nine ',' fields, the first '|' field without '[' must parse as an int, and the last '|'
		// field, less its final character, must be a comma list of true or false in any letter
		// case.
		if(s == null)
			return false;
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		//											x1|x2|x3|x4|x5|x6|x7|x8|x9|x10->Num00:x1|...|x10,x11,x12,x13,x14,x15,x16,x17,x18
		String RegEx = "\\[.*|.*|.*|.*|.*|.*|.*|.*|.*|.*,.*,.*,.*,.*,.*,.*,.*,.*\\]";
		
		if(s.matches(RegEx) == false)
		{
			System.out.println("s");
			return false;
		}
		
		// The integer parse runs before the field count is checked; this is safe because a split
		// always returns at least one element.
		String[] RawVals0 = s.split("\\|");
		try 
		{
			int Num00 = Integer.parseInt(RawVals0[0].replaceAll("\\[", ""));
		} 
		
		catch (NumberFormatException e) 
		{
			return false;
		}
		
		if(RawVals0.length != 10)
			return false;
		
		String[] RawVals1 = s.split(",");
		if(RawVals1.length != 9)
			return false;

		// Drops the final character, which is the closing ']', before the words are split.
		String Booleans = RawVals0[9].substring(0, RawVals0[9].length() - 1);
		String[] AllBooleans = Booleans.split(",");
		for(int i = 0; i < AllBooleans.length; i++)
		{
			if(AllBooleans[i].equalsIgnoreCase("false") || AllBooleans[i].equalsIgnoreCase("true"))
				; 
			else
				return false;
		}
		
		return true;
	}
	

	
	/**
	 * Returns the first nine '|' fields, the first without its leading '['; the tenth field, which
	 * holds the booleans, is read by getUserAuthAddPattern2 instead.
	 */
	public static String[] getUserAuthAddPattern1(String s)
	{
		String[] RawVals0 = s.split("\\|");

		String[] Patterns = new String[9];
		
		Patterns[0] = RawVals0[0].substring(1,RawVals0[0].length());
		Patterns[1] = RawVals0[1];
		Patterns[2] = RawVals0[2];
		Patterns[3] = RawVals0[3];
		Patterns[4] = RawVals0[4];
		Patterns[5] = RawVals0[5];
		Patterns[6] = RawVals0[6];
		Patterns[7] = RawVals0[7];
		Patterns[8] = RawVals0[8];
		
		return Patterns;
	}
	
	/**
	 * Reads nine flags from the comma split: the first flag is the text after the last '|' in
	 * field 0, and the last flag loses its trailing ']'. Any word other than true, in any letter
	 * case, becomes false, so "T" gives false.
	 */
	public static Boolean[] getUserAuthAddPattern2(String s)
	{
		String[] RawVals0 = s.split(",");
		Boolean[] Patterns = new Boolean[9];
		
		
		String[] tempList = RawVals0[0].split("\\|");
		
		Patterns[0] = tempList[tempList.length-1].equalsIgnoreCase("true") ? true : false;
		Patterns[1] = RawVals0[1].equalsIgnoreCase("true") ? true : false;
		Patterns[2] = RawVals0[2].equalsIgnoreCase("true") ? true : false;
		Patterns[3] = RawVals0[3].equalsIgnoreCase("true") ? true : false;
		Patterns[4] = RawVals0[4].equalsIgnoreCase("true") ? true : false;
		Patterns[5] = RawVals0[5].equalsIgnoreCase("true") ? true : false;
		Patterns[6] = RawVals0[6].equalsIgnoreCase("true") ? true : false;
		Patterns[7] = RawVals0[7].equalsIgnoreCase("true") ? true : false;
		Patterns[8] = RawVals0[8].substring(0, RawVals0[8].length()-1).equalsIgnoreCase("true") ? true : false;
		
		return Patterns;
	}
	
	
	/**
	 * Requires a bracketed string whose ",'" split has exactly three parts; on any other count the
	 * count is printed before returning false.
	 */
	public static boolean checkVaraStaticAddIAPattern(String s)
	{
		if( s == null   || s.equals(""))
			return false;
		
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		String[] RawVals = s.split(",'");
		
		if(RawVals.length != 3)
		{
			System.out.println(RawVals.length);
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * The regex demands six quoted fields in the form "['a','b','c','d','e','f']", and the ",'"
	 * split count of six then rejects values that themselves contain ",'".
	 */
	public static boolean checkVaraStaticAddPattern(String s)
	{
		if(s == null   || s.equals(""))
			return false;
		
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		String RegEx = "\\['.*','.*','.*','.*','.*','.*'\\]";
		
		if(s.matches(RegEx) == false)
		{
			System.out.println("s");
			return false;
		}
		
		String[] RawVals = s.split(",'");
		
		if(RawVals.length != 6)
			return false;
		
		return true;
	}

//[vName,Value,Secure,Type,Hidden,Desc] 
	public static String[] getVaraAddPattern(String s)
	{
		// Traced for "['X','1','N','S','N','d']": part 0 "['X'" loses its '[' and its quotes to
		// give X, the last part "d']" loses ']' and its quotes to give d, and the middle parts
		// only lose quotes.
		String[] RawVals = s.split(",'");
		
		String[] Patterns = new String[6];
		String Key    = RawVals[0].substring(1);
		String lastValue = RawVals[5].replace("]","");

		Patterns[0] = Key.replaceAll("'","");
		Patterns[1] = RawVals[1].replaceAll("'","");
		Patterns[2] = RawVals[2].replaceAll("'","");
		Patterns[3] = RawVals[3].replaceAll("'","");
		Patterns[4] = RawVals[4].replaceAll("'","");
		Patterns[5] = lastValue.replaceAll("'","");
		
		return Patterns;
	}
	
	//[vName,Value,Desc] 
		public static String[] getVaraAddPatternIA(String s)
		{
			// The same steps as getVaraAddPattern but for three fields; fewer than three parts
			// throw.
			String[] RawVals = s.split(",'");
			
			String[] Patterns = new String[3];
			String Key    = RawVals[0].substring(1);
			String lastValue = RawVals[2].replace("]","");

			Patterns[0] = Key.replaceAll("'","");
			Patterns[1] = RawVals[1].replaceAll("'","");
			Patterns[2] = lastValue.replaceAll("'","");
			
			return Patterns;
		}
	
	
	/**
	 * Brackets are removed before the ",'" split, and every quote is removed from each field.
	 * Fewer than four parts throw and extra parts are ignored, so this follows
	 * checkLongLoginStructure.
	 */
	public static String[] getLongLoginPattern(String s)
	{ 
		String[] RawVals = s.replaceAll("\\[", "").replaceAll("\\]","").split(",'");
		String Hostname = RawVals[0].replaceAll("'","");
		String Hosttype = RawVals[1].replaceAll("'","");
		String Login    = RawVals[2].replaceAll("'","");
		String Password = RawVals[3].replaceAll("'","");		
		
		String[] Patterns = new String[4]; //Hostname,Hosttype,Login,Password
		Patterns[0] = Hostname;
		Patterns[1] = Hosttype;
		Patterns[2] = Login;
		Patterns[3] = Password;
			
		return Patterns;
	}
	
	/**
	 * The same as getLongLoginPattern for three fields, with no password.
	 */
	public static String[] getShortLoginPattern(String s)
	{
		String[] RawVals = s.replaceAll("\\[", "").replaceAll("\\]","").split(",'");
		
		String[] Patterns = new String[3]; //Hostname,Hosttype,Login
		String Hostname = RawVals[0].replaceAll("'","");
		String Hosttype = RawVals[1].replaceAll("'","");
		String Login    = RawVals[2].replaceAll("'","");		
		
		
		Patterns[0] = Hostname;
		Patterns[1] = Hosttype;
		Patterns[2] = Login;
			
		return Patterns;
	}
	
	
	/**
	 * Besides the brackets and the comma regex, the ",'" split must give exactly four parts, and a
	 * fourth part of only "]" is rejected.
	 */
	public static boolean checkLongLoginStructure(String s)
	{
		//Check overall String
		if(s == null)
			return false;
		
		if(s.startsWith("[") && s.endsWith("]"))
			;
		else
			return false;
		
		//Test Commas
		String RegEx = "\\[.*,.*,.*,.*\\]";
		// s must hold at least three commas between its brackets.
		if(s.matches(RegEx))
			;
		else
			return false;
		
		//Test Length
		String[] RawVals = s.split(",'");
		// Counting ",'" rather than plain commas lets a quoted field such as a password hold plain
		// commas.
		if(RawVals.length != 4)
		return false;

		//Check Individual members for ']'
		if(RawVals[3].equals("]"))
			return false;
		
		return true;
	
	}
	
	public static boolean checkShortLoginStructure(String s)
	{
		//Check overall String
		if(s == null)
			return false;
		
		if(s.startsWith("[") && s.endsWith("]"))
			;
		else
			return false;
		
		//Test Commas
		String RegEx = "\\[.*,.*,.*\\]";
		// As in the long form, s must hold at least two commas between its brackets.
		if(s.matches(RegEx))
			;
		else
			return false;
		
		//Test Length
		String[] RawVals = s.split(",'");
		// Exactly three ",'" parts are required, and a bare "[" first part, an empty middle part
		// or a bare "]" last part is rejected.
		if(RawVals.length != 3)
		return false;

		//Check Individual members
		if(RawVals[0].equals("["))
			return false;
		if(RawVals[1].equals(""))
			return false;
		
		if(RawVals[2].equals("]"))
			return false;
		
		return true;
	
	}
	
	public static String ConvertIntToString(int i)
	{
		return Integer.toString(i);
	}
	
	
	/**
	 * Exactly two plain comma fields inside brackets, neither made only of a bracket; for example
	 * "[TASK,VALUE]" passes and "[,VALUE]" fails.
	 */
	public static boolean checkUpdTaskStructure(String s)
	{
		if(s == null)
			return false;
		
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		if(s.contains(","))
			;
		else
			return false;
		
		String[] RawVals = s.split(",");
		
		if(RawVals.length != 2)
			return false;
		
		if(RawVals[0].equals("["))
			return false;
		if(RawVals[1].equals("]"))
			return false;
		
		if(RawVals[0].equals(""))
			return false;
		
		if(RawVals[1].equals(""))
			return false;
		
		return true;		
	}
	


	
	/**
	 * Three comma fields with none empty or only a bracket; "[a,,b]" fails because the middle
	 * field is empty.
	 */
	public static boolean checkAddTaskStructure(String s)
	{
		if(s == null)
			return false;
		
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		if(s.contains(","))
			;
		else
			return false;
		
		String[] RawVals = s.split(",");
		
		if(RawVals.length != 3)
			return false;
		
		if(RawVals[0].equals("["))
			return false;
		if(RawVals[2].equals("]"))
			return false;
		
		if(RawVals[0].equals(""))
			return false;
		if(RawVals[1].equals(""))
			return false;
		if(RawVals[2].equals(""))
			return false;
		
		return true;		
	}
	
	
	/**
	 * The ",'" form of checkAddTaskStructure, where three quoted fields are required and none may
	 * be empty or only a bracket.
	 */
	public static boolean checkUpdPromptTaskStructure(String s)
	{
		if(s == null)
			return false;
		
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		if(s.contains(",'"))
			;
		else
			return false;
		
		String[] RawVals = s.split(",'");
		
		if(RawVals.length != 3)
			return false;
		
		if(RawVals[0].equals("["))
			return false;
		if(RawVals[2].equals("]"))
			return false;
		
		if(RawVals[0].equals(""))
			return false;
			
		if(RawVals[1].equals(""))
			return false;
		
		if(RawVals[2].equals(""))
			return false;
		
		return true;		
	}
	

	
	
	/**
	 * Both overloads delegate to checkValueStructure2; this one passes the debug flag through.
	 */
	public static boolean checkValueStructure(String s, boolean debug)
	{
		return checkValueStructure2(s, debug);
	}

	public static boolean checkValueStructure(String s)
	{
		return checkValueStructure2(s, false); // false = not debug mode
	}

	/**
	 * Returns an empty string when every listed privilege is valid and otherwise returns the first
	 * invalid name. Names are not trimmed, so a space after a comma makes the following name fail.
	 */
	public static String checkRawPrivilegeList(String s)
	{
		
		// ALL in any letter case and the literal ".+" skip the per-name check and count as valid.
		if ((s.equalsIgnoreCase("ALL")) || (s.equals(".+")))
			return "";
		
		String[] Privs = s.replaceAll("\\[", "").replaceAll("\\]","").split(",");
			
		for(int i = 0; i < Privs.length; i++)
		{
			String Priviege = Privs[i];
			
			if(isValidPrivilege(Priviege) == false)
				return Priviege;
		}
		
		return "";
	}
	
	/**
	 * Removes all brackets and splits on commas without validating; checkRawPrivilegeList does the
	 * validation.
	 */
	public static String[] getPrivilegeList(String s)
	{
		return s.replaceAll("\\[", "").replaceAll("\\]","").split(",");
	}
	
	/**
	 * Enum.valueOf matches a constant name exactly, including letter case, and throws
	 * IllegalArgumentException for any other name, which is turned into false here.
	 */
	private static boolean isValidPrivilege(String priv)
	{
		try
		{
			UserPrivileges.Privilege result = UserPrivileges.Privilege.valueOf(priv);
			if(result != null)
				return true;
		    else
		    	return false;
		}
		catch(IllegalArgumentException e)
		{
			return false;
		}
	}

	/**
	 * Always returns three entries: the first field plus the second and third when they are
	 * present, otherwise empty strings, so "['A']" gives A, "" and "". Quotes are removed and any
	 * fields after the third are dropped.
	 */
	public static String[] getPrptTaskUpdStructure(String s)
	{
		String[] RawVals = s.replaceAll("\\[", "").replaceAll("\\]","").split(",'");

		String[] Patterns = new String[3];
		Patterns[0] = RawVals[0].replaceAll("'","");
		Patterns[1] = "";
		Patterns[2] = "";
		
		if(RawVals.length > 1)
			Patterns[1] = RawVals[1].replaceAll("'","");
		if(RawVals.length > 2)
			Patterns[2] = RawVals[2].replaceAll("'","");

		return Patterns;		
	}
	
	
	/**
	 * Accepts one or three ",'" fields, so "['JOB']" and "['JOB','X','Y']" pass and two fields
	 * fail. After the brackets are stripped, "[]" leaves an empty first field and is rejected.
	 */
	public static boolean checkCALLOperatorStructure(String s)
	{
		if(s == null || s.equals(""))
			return false;
		
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		String[] RawVals = s.replaceAll("\\[", "").replaceAll("\\]","").split(",'");

		if(RawVals.length != 1 && RawVals.length != 3)
			return false;
		
		if(RawVals[0].equals(""))
			return false;
		
		return true;		
	}
	

	/**
	 * Has the same layout as getPrptTaskUpdStructure: missing second and third fields become empty
	 * strings.
	 */
	public static String[] getCALLOperatorStructure(String s)
	{		
		String[] RawVals = s.replaceAll("\\[", "").replaceAll("\\]","").split(",'");

		String[] Patterns = new String[3];
		Patterns[0] = RawVals[0].replaceAll("'","");
		Patterns[1] = "";
		Patterns[2] = "";
		
		if(RawVals.length > 1)
			Patterns[1] = RawVals[1].replaceAll("'","");
		if(RawVals.length > 2)
			Patterns[2] = RawVals[2].replaceAll("'","");

		return Patterns;		
	}
	
	
	public static boolean checkValueStructure2(String s, boolean debug)
	{
		// The debug line is shown before the null test, so a null input is logged as the text null
		// before false is returned.
		if(debug)
			StandardMessages.showDebug("String Being Parsed: " + s);
			
		if(s == null)
			return false;
		
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
				
		if(debug)
			StandardMessages.showDebug("String Check for [ and ] is Ok.");
		
		if(s.contains(",'"))
			;
		else
			return false;
		
		if(debug)
			StandardMessages.showDebug("String Check for , is Ok.");
	
		
		// Traced for "['old','new']", this gives "['old'" and "new']"; a value containing a
		// further ",'" raises the count above two and is rejected.
		String[] RawVals = s.split(",'");
		
		if(RawVals.length != 2)
			return false;
		
		if(debug)
			StandardMessages.showDebug("String Check for size (2) is Ok.");
		
		
		if(RawVals[0].equals("["))
			return false;
		if(RawVals[1].equals("]"))
			return false;
		
		if(RawVals[0].equals(""))
			return false;
		if(RawVals[1].equals(""))
			return false;
		
		return true;		
	}
	
	
	/**
	 * The same checks as the two-argument overload without debug output; the one-argument
	 * checkValueStructure calls the two-argument form instead.
	 */
	public static boolean checkValueStructure2(String s)
	{
		if(s == null)
			return false;
		
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		
		if(s.contains(",'"))
			;
		else
			return false;
		
		String[] RawVals = s.split(",'");
		
		if(RawVals.length != 2)
			return false;
		
		if(RawVals[0].equals("["))
			return false;
		if(RawVals[1].equals("]"))
			return false;
		
		if(RawVals[0].equals(""))
			return false;
		if(RawVals[1].equals(""))
			return false;
		
		return true;		
	}
	
	public static boolean checkAECredentials(String s)
	{
		if(s == null)
			return false;
		
		if(s.startsWith("["))
			;
		else
			return false;

		if(s.endsWith("]"))
			;
		else
			return false;
		//Can Still be Empty
		if(s.equalsIgnoreCase("[]"))
			return false;
		
		// All brackets are removed, so the credential text itself cannot contain '[' or ']'.
		String Credentials = s.replaceAll("\\[", "").replaceAll("\\]","");
		
		return checkCredString(Credentials);
		
	}
	
	
	/**
	 * Requires exactly three non-empty '/' fields, so "a/b/c" passes, "a//c" fails on the empty
	 * middle field, and "a/b/c/d" fails on the count.
	 */
	private static boolean checkCredString (String s)
	{
		String[] RawVals = s.split("/");
		
		if(RawVals.length != 3)
			return false;
		if(RawVals[0].equalsIgnoreCase(""))
			return false;
		if(RawVals[1].equalsIgnoreCase(""))
			return false;
		if(RawVals[2].equalsIgnoreCase(""))
			return false;
		
		return true;
	}
	
	
	

   /**
    * Turns "NAME['k':'v','k2':'v2']|NAME2[...]" into a map from each prompt name to a map of its
    * names and values. The name is the text before the first '[', and the values are the text
    * after it with every ']' removed. A later duplicate name replaces the earlier entry, and an
    * item without ':' throws, so input should first pass checkPromptPattern.
    */
   public static HashMap<String,HashMap<String,String>> parsePrompts(String s)
    
    { 
    	HashMap<String,HashMap<String,String>> map  = new HashMap<String,HashMap<String,String>>();
    	String[] AllPrompts = null;
    	
    	if(s.contains("|"))
    		AllPrompts = s.split("\\|");
    	else
    		AllPrompts = new String[]{s};
    	for(int i = 0; i < AllPrompts.length; i++)
    	{
    		String prpt = AllPrompts[i];
    		// Only the text between the first and second '[' is read as values, so a value
    		// containing '[' is cut short.
    		String PRPTNAME = prpt.split("\\[")[0];
        	HashMap<String,String> ArrayOfVars = new HashMap<>();
        	
        	String RAWPRPTVALS = prpt.split("\\[")[1].replace("]","");
        	String[] RAWPRPTVALSARRAY = RAWPRPTVALS.split(",'");
        	
        	for(int j = 0; j < RAWPRPTVALSARRAY.length; j++)
        	{
        		// The ",'" split consumes the opening quote of every item after the first, and
        		// putting it back lets each item be read alike. For "'A':'1','B':'x:y'" the second
        		// item "B':'x:y'" becomes "'B':'x:y'", which gives B and x:y.
        		if(RAWPRPTVALSARRAY[j].startsWith("'") == false)
        		{
        			RAWPRPTVALSARRAY[j] = "'" + RAWPRPTVALSARRAY[j];
        		}
        			
        		String tmp = RAWPRPTVALSARRAY[j];
        		String Name = tmp.split(":")[0].replaceAll("'", "");
        		// Split on the first ':' only, so a value may itself contain colons.
        		String Value = tmp.split(":", 2)[1].replaceAll("'", "");
        		ArrayOfVars.put(Name, Value);
        	}
        	map.put(PRPTNAME, ArrayOfVars);
        }
    	
    	return map;
    }
   
   
   /**
    * Checks each '|'-separated prompt for a closing ']', a non-empty name before the first '[',
    * and items in the form 'name':'value', where the name has at least one character and the value
    * may be empty.
    */
   public static boolean checkPromptPattern(String s)
   {
	   	if(s == null || s.equalsIgnoreCase(""))
	   		return false;
	   	
    	String[] AllPrompts = null;
    	
    	if(s.contains("|"))
    	{
    		AllPrompts = s.split("\\|");
    	}
    	else
    		AllPrompts = new String[]{s};
    	

    	for(int i = 0; i < AllPrompts.length; i++)
    	{
    		String prpt = AllPrompts[i];
    		
    		if(prpt.endsWith("]") == false)
    			return false;
    		
    		
    		String PRPTNAME = prpt.split("\\[")[0];
    		
    		if(PRPTNAME == null || PRPTNAME.equals(""))
    			return false;
        	
        	String RAWPRPTVALS = prpt.split("\\[")[1].replace("]","");
        	
        	String[] RAWPRPTVALSARRAY = RAWPRPTVALS.split(",'");
        	
        	if(RAWPRPTVALSARRAY.length < 1)
        		return false;
        	
        	for(int j = 0; j < RAWPRPTVALSARRAY.length; j++)
        	{
        		if(RAWPRPTVALSARRAY[j].startsWith("'") == false)
        		{
        			RAWPRPTVALSARRAY[j] = "'" + RAWPRPTVALSARRAY[j];
        		}
        			
        		String tmp = RAWPRPTVALSARRAY[j];
        		
        		// The item is tested after the quote is restored, so "'A':''" passes while
        		// "'':'x'" and an item without a colon fail.
        		if(tmp.matches("'.+':'.*'") == false)
        		{
        			return false;
        		}
        	}
    	}
    	

			return true;
    }

}
