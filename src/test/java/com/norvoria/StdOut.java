package com.norvoria;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** What tool code run in this JVM prints to standard output. */
public final class StdOut {

	public interface Step {
		void run() throws Exception;
	}

	private StdOut() {
	}

	/** What the step prints. */
	public static String printed(Step step) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			step.run();
		} finally {
			// Restored even when the step throws; what it printed is then lost with the exception.
			System.setOut(stdout);
		}
		return out.toString();
	}
}
