package com.norvoria.utils;

/**
 * Decorates the messages the tools print: each method returns the text with its prefix and prints
 * nothing, except displayErrorString.
 */
public class Utils {

	/**
	 * " ++ " before the text, e.g. "UPDATE: Priority Change" gives "\t ++ UPDATE: Priority Change".
	 */
	public static String getSuccessString(String s) {
		return "\t ++ " + s;
	}

	public static String getWarningString(String s) {
		return " %% Warning: " + s;
	}

	public static String getErrorString(String s) {
		// Used by displayErrorString and by StandardMessages.showError, so changing this prefix
		// changes both.
		return " -- Error: " + s;
	}

	public static String getInfoString(String s) {
		return " %% => " + s;
	}

	/**
	 * Prints the error form of the text.
	 */
	public static void displayErrorString(String s) {
		System.out.println(getErrorString(s));
	}
}
