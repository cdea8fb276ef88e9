package com.norvoria.parsers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Turns a list of object names into an array. The list is either the names themselves or the
 * path of a file holding them.
 */
public class ObjectListFileParser {

	/**
	 * Default separator when none is given.
	 */
	public static String DEFAULT_SEPARATOR = ",";

	/**
	 * If LIST names an existing file, its content is read; otherwise LIST itself is split. Names
	 * are separated by SEPARATOR (taken literally) or by line breaks, are trimmed, and empty ones
	 * are dropped, so "A, B,,C" gives [A, B, C].
	 *
	 * @throws IOException if the file cannot be read
	 */
	public static String[] GetObjectArrayFromList(String LIST, String SEPARATOR) throws IOException {
		String Content = LIST;
		File ListFile = new File(LIST);
		// A LIST that matches an existing file path is always read as a file, never split. A
		// directory is not a file, so its path is split as text.
		if (ListFile.isFile()) {
			Content = new String(Files.readAllBytes(ListFile.toPath()), StandardCharsets.UTF_8);
		}
		// Null or empty falls back to the comma, because splitting on an empty quoted pattern
		// would cut the text between every character.
		String Sep = (SEPARATOR == null || SEPARATOR.equals("")) ? DEFAULT_SEPARATOR : SEPARATOR;

		ArrayList<String> Names = new ArrayList<String>();
		// \R matches \n, \r\n and \r, so a file from any platform gives one line per name row.
		for (String line : Content.split("\\R")) {
			for (String name : line.split(Pattern.quote(Sep))) {
				if (!name.trim().equals("")) {
					Names.add(name.trim());
				}
			}
		}
		return Names.toArray(new String[0]);
	}
}
