/*
 * Checks a reader that splits each line of a text file and returns only the chosen field indices,
 * in the order the indices were given. The tests cover skipping and capturing header lines, a null
 * entry for a field a short line lacks, whitespace splitting when no delimiter is given, and the
 * refusal of duplicate indices.
 */
package ibg.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextDataFileTest
{
	@TempDir
	Path dir;

	@Test
	void returnsTheChosenFieldsInIndexOrderAfterTheHeader() throws IOException
	{
		File file = Files.writeString(dir.resolve("data.csv"), "h1\nh2\nh3\nx,y,z,w\na,b\n").toFile();
		// Fields 2 and 0 are returned in that order, so "x,y,z,w" gives z then x.
		TextDataFile data = new TextDataFile(file, ",", 2, 0);
		String[] header = new String[2];
		// Three header lines are skipped, but only as many as the array holds (2) are stored; the
		// same array is returned.
		assertSame(header, data.skipHeader(3, header));
		assertArrayEquals(new String[] { "h1", "h2" }, header);
		assertArrayEquals(new String[] { "z", "x" }, data.nextFieldArray());
		// "a,b" has no field 2, so that slot is null.
		assertArrayEquals(new String[] { null, "a" }, data.nextFieldArray());
		assertFalse(data.isNotEOF());
	}

	@Test
	void whitespaceSplitsWithoutADelimiterAndDuplicateIndicesAreRefused() throws IOException
	{
		File file = Files.writeString(dir.resolve("data.txt"), " 1 \t 2  3\n").toFile();
		// A null delimiter splits on runs of spaces and tabs and ignores the leading blank, so
		// fields 1 and 2 are "2" and "3".
		assertArrayEquals(new String[] { "2", "3" }, new TextDataFile(file, null, 1, 2).nextFieldArray());
		// Index 0 given twice is refused.
		assertThrows(IllegalArgumentException.class, () -> new TextDataFile(file, null, 0, 1, 0));
	}
}
