/*
 * GetObjectArrayFromList takes either the list itself or the path of a file holding it. It splits
 * at the separator, trims each piece and drops empty pieces.
 */
package com.norvoria.parsers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ObjectListFileParserTest {

	@Test
	void namesFromTextSplitTrimmedWithoutEmpties() throws Exception {
		assertArrayEquals(new String[] { "A", "B", "C" }, ObjectListFileParser.GetObjectArrayFromList(" A;B;;C ", ";"));
		// With an empty separator the text still splits at the comma.
		assertArrayEquals(new String[] { "A", "B" }, ObjectListFileParser.GetObjectArrayFromList("A,B", ""));
	}

	@Test
	void namesFromFileByLineAndSeparator(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("objects.txt");
		// In a file each line is split again at the separator, and empty lines give no names.
		Files.write(file, "JOB1\nJOB2,JOB3\n\n".getBytes());
		assertArrayEquals(new String[] { "JOB1", "JOB2", "JOB3" }, ObjectListFileParser.GetObjectArrayFromList(file.toString(), ","));
	}
}
