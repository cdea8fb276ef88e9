package com.norvoria;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

/**
 * Runs a main class in a new JVM, so a test can see the exit code of code that calls
 * System.exit. The class path is made of the locations the given classes were loaded from. On
 * POSIX systems only the low 8 bits of the code arrive (1000 becomes 232).
 */
public class ExitRun {

	public final int code;
	public final String output;

	private ExitRun(int code, String output) {
		this.code = code;
		this.output = output;
	}

	public static ExitRun run(Class<?> mainClass, Class<?>[] classPath, String... args) throws IOException, InterruptedException {
		return run(mainClass, classPath, new String[0], args);
	}

	/**
	 * As run, with also the roots the named resources (e.g. "com/uc4/translate/uc.msl") are loaded
	 * from on the class path.
	 */
	public static ExitRun run(Class<?> mainClass, Class<?>[] classPath, String[] resources, String... args) throws IOException, InterruptedException {
		// Keeps the given order and drops a location that is listed twice.
		LinkedHashSet<String> cp = new LinkedHashSet<String>();
		cp.add(location(mainClass));
		for (Class<?> c : classPath) {
			cp.add(location(c));
		}
		for (String name : resources) {
			Path root = Paths.get(location(ExitRun.class.getClassLoader().getResource(name)));
			// Climbs one level per name segment: "com/uc4/translate/uc.msl" has 4, which leads
			// from the file to the directory that holds com.
			for (int i = name.split("/").length; i > 0; i--) {
				root = root.getParent();
			}
			cp.add(root.toString());
		}
		String[] cmd = new String[4 + args.length];
		// The child runs on the same Java as the tests.
		cmd[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		cmd[1] = "-cp";
		cmd[2] = String.join(File.pathSeparator, cp);
		cmd[3] = mainClass.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// stderr is merged into stdout, and the output is read to its end before the wait, so a
		// full pipe cannot block the child.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroy();
		}
		return new ExitRun(p.exitValue(), out);
	}

	private static String location(Class<?> c) {
		return location(c.getProtectionDomain().getCodeSource().getLocation());
	}

	private static String location(URL url) {
		try {
			// A URL that is not a file path ends in IllegalStateException.
			return Paths.get(url.toURI()).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
