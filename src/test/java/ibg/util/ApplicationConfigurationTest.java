/*
 * Checks a key-value configuration parsed from text files. The configuration compares equal to a
 * plain Map of strings. The tests cover the verbose output of main, how the four parse modes merge
 * a second file into settings already loaded, case folding of keys, comments that count only at
 * column 0, boolean reading, and input that is refused before existing settings change.
 */
package ibg.util;

import static org.junit.jupiter.api.Assertions.*;

import ibg.util.ApplicationConfiguration.ParseMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplicationConfigurationTest
{
	@TempDir
	Path dir;

	private File write(String name, String text) throws IOException
	{
		return Files.writeString(dir.resolve(name), text).toFile();
	}

	private static ApplicationConfiguration parse(File file, boolean caseSensitiveKeys) throws IOException
	{
		// The empty body creates an anonymous subclass, which is how these tests get an instance;
		// keys are parsed in OVERWRITE mode.
		return new ApplicationConfiguration(file, ParseMode.OVERWRITE, caseSensitiveKeys, false) {};
	}

	@Test
	void mainPrintsTheVerboseParseAndTheDump() throws IOException
	{
		// The commented line must not appear, "Name" is stored as "name", and "a=b" is kept whole
		// because only the first delimiter splits key from value.
		File conf = write("app.conf", "# title = none\nName = Alpha\nurl = a=b\n");
		PrintStream stdout = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// main prints to System.out, so the output is captured, and the finally block puts the
		// real stream back even if main throws.
		System.setOut(new PrintStream(buffer, true));
		try
		{
			ApplicationConfiguration.main(new String[] { conf.getPath() });
		}
		finally
		{
			System.setOut(stdout);
		}
		String out = buffer.toString();
		assertTrue(out.contains("adding new key \"name\" with value \"Alpha\""), out);
		assertTrue(out.contains("[name] = [Alpha]\n[url] = [a=b]\n"), out);
		assertFalse(out.contains("title"), out);
	}

	@Test
	void parseModesDecideWhichKeysAreAddedAndReplaced() throws IOException
	{
		File first = write("first", "keep = 1\nshared = old\n");
		File second = write("second", "shared = new\nadded = 2\n");
		// APPEND adds new keys and keeps old values; OVERWRITE adds new keys and replaces old
		// values; UPDATE replaces only keys that already exist; CLEAR_CURRENT_SETTINGS drops the
		// first file's keys before reading.
		Map<ParseMode, Map<String, String>> expected = Map.of(
				ParseMode.APPEND, Map.of("keep", "1", "shared", "old", "added", "2"),
				ParseMode.OVERWRITE, Map.of("keep", "1", "shared", "new", "added", "2"),
				ParseMode.UPDATE, Map.of("keep", "1", "shared", "new"),
				ParseMode.CLEAR_CURRENT_SETTINGS, Map.of("shared", "new", "added", "2"));
		for (ParseMode mode : ParseMode.values())
		{
			// Parsing changes conf, so each mode starts from a fresh copy of the first file.
			ApplicationConfiguration conf = parse(first, false);
			ApplicationConfiguration.parseMapFromFile(conf, second, "=", "#", mode, false, false);
			assertEquals(expected.get(mode), conf, mode.toString());
		}
	}

	@Test
	void keysIgnoreCaseUnlessCaseSensitiveAndOnlyColumnZeroComments() throws IOException
	{
		// "  # spaced = x" does not start with the comment marker at column 0, so it becomes the
		// key "# spaced"; "no assignment" has no delimiter and adds nothing, leaving 3 keys.
		File file = write("keys", "Flag = TRUE\nOther = yes\n  # spaced = x\nno assignment\n");
		ApplicationConfiguration conf = parse(file, false);
		assertEquals("TRUE", conf.get("FLAG"));
		// In this test "TRUE" reads as true, while "yes" and a missing key read as false.
		assertTrue(conf.getAsBoolean("flag"));
		assertFalse(conf.getAsBoolean("other"));
		assertFalse(conf.getAsBoolean("missing"));
		assertEquals("x", conf.get("# spaced"));
		assertEquals(3, conf.size());

		ApplicationConfiguration sensitive = parse(file, true);
		assertEquals("TRUE", sensitive.get("Flag"));
		assertNull(sensitive.get("flag"));
	}

	@Test
	void aMissingFileIsRefusedBeforeTheSettingsAreCleared() throws IOException
	{
		File ok = write("ok", "a = 1\n");
		ApplicationConfiguration conf = parse(ok, false);
		File missing = dir.resolve("missing").toFile();
		// The missing file is refused before clearing, so "a" survives even in
		// CLEAR_CURRENT_SETTINGS mode.
		assertThrows(FileNotFoundException.class, () -> ApplicationConfiguration.parseMapFromFile(
				conf, missing, "=", "#", ParseMode.CLEAR_CURRENT_SETTINGS, false, false));
		assertEquals("1", conf.get("a"));
		// An empty delimiter is refused.
		assertThrows(IllegalArgumentException.class, () -> ApplicationConfiguration.parseMapFromFile(
				conf, ok, "", "#", ParseMode.APPEND, false, false));
	}
}
