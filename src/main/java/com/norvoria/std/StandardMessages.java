package com.norvoria.std;

import com.norvoria.utils.Utils;

/**
 * Prints debug and error lines in the tools' standard form.
 */
public class StandardMessages {

	public static void showDebug(String s) {
		// Goes to standard output, like showError, not to standard error.
		System.out.println(" %% Debug: " + s);
	}

	public static void showError(String s) {
		System.out.println(Utils.getErrorString(s));
	}
}
