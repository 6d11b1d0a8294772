/*
 * Checks line-based text file helpers: reading one line at a time with an end-of-file test,
 * dumping or substituting into another stream, reading all lines under an optional limit, and
 * writing a collection with optional header and numbering. The tests also check the count of
 * elements actually printed and that write failures surface as IOException.
 */
package ibg.util;

import static org.junit.jupiter.api.Assertions.*;

import ibg.util.TextFile.LineBufferOverflowException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextFileTest
{
	@TempDir
	Path dir;

	private File write(String name, String text) throws IOException
	{
		return Files.writeString(dir.resolve(name), text).toFile();
	}

	@Test
	void readsLineByLineDumpsAndReplaces() throws IOException
	{
		File file = write("in.txt", "one cat\ntwo cats\n");
		TextFile text = new TextFile(file);
		// isNotEOF stays true until the last line has been taken.
		assertTrue(text.isNotEOF());
		assertEquals("one cat", text.nextLine());
		assertTrue(text.isNotEOF());
		assertEquals("two cats", text.nextLine());
		assertFalse(text.isNotEOF());

		ByteArrayOutputStream dumped = new ByteArrayOutputStream();
		new TextFile(file).dump(new PrintStream(dumped, true));
		// Each line is printed with the platform line separator.
		assertEquals(String.format("one cat%ntwo cats%n"), dumped.toString());

		StringWriter replaced = new StringWriter();
		// Every occurrence of the substring is replaced, so "cats" becomes "dogs".
		new TextFile(file).replace("cat", "dog", new PrintWriter(replaced, true));
		assertEquals(String.format("one dog%ntwo dogs%n"), replaced.toString());
	}

	@Test
	void readOverflowsOnlyPastTheLineLimit() throws IOException
	{
		File three = write("three", "a\nb\nc\n");
		// A limit equal to the line count is still accepted.
		assertArrayEquals(new String[] { "a", "b", "c" }, TextFile.read(three, 3));
		assertArrayEquals(new String[] { "a", "b", "c" }, TextFile.read(three));

		// Going over the limit throws, and the exception carries the lines read up to the limit.
		LineBufferOverflowException e = assertThrows(LineBufferOverflowException.class,
				() -> TextFile.read(three, 2));
		assertArrayEquals(new String[] { "a", "b" }, e.getLinesRead());
	}

	@Test
	void writeNumbersEveryElementButCountsOnlyThoseItCouldPrint() throws IOException
	{
		Object broken = new Object()
		{
			@Override
			public String toString()
			{
				throw new IllegalStateException();
			}
		};
		File out = dir.resolve("out.txt").toFile();
		// With numbering on, each element is written as its index, a space and its text after the
		// header. The broken element and the real null both appear as "null", but only the real
		// null counts, so the return is 2.
		assertEquals(2, TextFile.write("header", Arrays.asList("x", broken, null), out, true));
		assertEquals(List.of("header", "0 x", "1 null", "2 null"), Files.readAllLines(out.toPath()));

		// Without a header or numbering only "7" is written, replacing the earlier content.
		assertEquals(1, TextFile.write(List.of(7), out, false));
		assertEquals(List.of("7"), Files.readAllLines(out.toPath()));
		// A write that fails surfaces as an IOException.
		assertThrows(IOException.class, () -> TextFile.write(List.of(7), new File("/dev/full"), false));
	}
}
