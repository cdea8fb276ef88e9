package com.norvoria.std.utils;

/**
 * Ends the JVM with a return code, unless the caller's flag forbids it. When it is forbidden, the
 * code is kept in LASTEXITCODE and the call returns, so a test can see which exit was asked for.
 */
public class SystemExitHandler {

	/**
	 * Code of the last exit that was asked for while exiting was not allowed; -1 when none was.
	 */
	public static int LASTEXITCODE = -1;

	public static void HandleSystemExit(int code, boolean exitOk) {
		if (exitOk) {
			System.exit(code);
		}
		// Reached only when exitOk is false, since System.exit does not return. The code stays
		// until the next forbidden exit overwrites it.
		LASTEXITCODE = code;
	}
}
