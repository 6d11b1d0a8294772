/*
 * Checks the reading of one numeric column from a delimited text file into floats, and the writing
 * of one or more histograms as comma-separated columns. Each test builds small histograms with
 * bins of width 1 from 0, writes into the JUnit temporary directory, and compares the lines read
 * back. The tests cover parse failures being skipped or collected, header names taken from labels,
 * the optional under and over rows, and the refusal of unusable input before any file is created.
 */
package ibg.math.stat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HistogramIOTest {
	@TempDir
	Path dir;

	/**
	 * Builds a histogram with the two bins [0,1) and [1,2); a null label leaves the header columns
	 * without a prefix.
	 */
	private static Histogram histogram(String label, float... data) {
		Histogram h = new Histogram(0f, 1f, 2);
		h.setLabel(label);
		h.process(data);
		return h;
	}

	/**
	 * Every call writes the same out.csv and reads all of its lines back; the four flags choose
	 * the NumLesser row, the NumGreater row, the frequency columns and the relative frequency
	 * columns.
	 */
	private List<String> written(boolean under, boolean over, boolean counts, boolean relFreqs,
			DataHistogram... histos) throws IOException {
		File out = dir.resolve("out.csv").toFile();
		HistogramIO.write(out, under, over, counts, relFreqs, histos);
		return Files.readAllLines(out.toPath());
	}

	@Test
	void readsAColumnAndWritesItsHistogram() throws IOException {
		// Only column 1 is read: " 0.5" parses despite its leading space, "b,x" does not parse and
		// "c" has no column 1, so both are dropped and four values remain.
		File in = Files.writeString(dir.resolve("in.csv"), "a, 0.5\nb,x\nc\nd,1.5\ne,1.7\nf,-1\n").toFile();
		float[] data = HistogramIO.readRawData(in, ",", 1);
		assertArrayEquals(new float[] { 0.5f, 1.5f, 1.7f, -1f }, data);
		File out = dir.resolve("h.csv").toFile();
		HistogramIO.write(out, histogram(null, data));
		// With 0.5 in bin 0, 1.5 and 1.7 in bin 1 and -1 below range, the relative frequencies
		// over four points are 1/4 = 0.25 and 2/4 = 0.5, printed with six decimals.
		assertEquals(List.of("Bin, Frequency, Relative_Frequency", "NumLesser, 1, 0.250000",
				"0.0, 1, 0.250000", "1.0, 2, 0.500000", "NumGreater, 0, 0.000000"),
				Files.readAllLines(out.toPath()));
	}

	@Test
	void readRawDataCollectsTheLinesItCannotParse() throws IOException {
		File in = Files.writeString(dir.resolve("in.txt"), "1;2\n3;;x\n4\n5;6\n").toFile();
		List<String> errors = new ArrayList<String>();
		// The parser returns null for an empty token, so "3;;x" fails on its empty column 1 and
		// "4" has no column 1; both whole lines are collected in errors.
		float[] data = HistogramIO.readRawData(in, ";", 1, token -> token.isEmpty() ? null : Double.valueOf(token), errors);
		assertArrayEquals(new float[] { 2f, 6f }, data);
		assertEquals(List.of("3;;x", "4"), errors);
	}

	@Test
	void columnChoicesSelectTheWrittenValues() throws IOException {
		Histogram a = histogram("a", 0.5f, 1.5f, 1.7f);
		Histogram b = histogram(null, 1.2f, 3f);
		// b has 1.2 in bin 1, and its 3 is above range; with both range flags off, no NumLesser or
		// NumGreater row is written.
		assertEquals(List.of("Bin, a_Frequency, Frequency", "0.0, 1, 0", "1.0, 2, 1"),
				written(false, false, true, false, a, b));
		// A failed write surfaces as an IOException.
		assertThrows(IOException.class, () -> HistogramIO.write(new File("/dev/full"), a));
		// For a the relative frequencies are 1/3 and 2/3, which print as 0.333333 and 0.666667.
		assertEquals(List.of("Bin, a_Relative_Frequency", "0.0, 0.333333", "1.0, 0.666667", "NumGreater, 0.000000"),
				written(false, true, false, true, a));
		// Each histogram contributes its frequency column and then its relative frequency column;
		// only the header and the NumLesser row are compared.
		assertEquals(List.of("Bin, a_Frequency, a_Relative_Frequency, Frequency, Relative_Frequency",
				"NumLesser, 0, 0.000000, 0, 0.000000"), written(true, false, true, true, a, b).subList(0, 2));
	}

	@Test
	void mismatchedOrNoHistogramsAreRefusedBeforeTheFileIsWritten() {
		File out = dir.resolve("none.csv").toFile();
		// Three bins against two are refused.
		assertThrows(IllegalArgumentException.class,
				() -> HistogramIO.write(out, histogram("a"), new Histogram(0f, 1f, 3)));
		// A bin width of 2 against 1 is refused.
		assertThrows(IllegalArgumentException.class,
				() -> HistogramIO.write(out, histogram("a"), new Histogram(0f, 2f, 2)));
		assertThrows(IllegalArgumentException.class, () -> HistogramIO.write(out));
		// None of the refused calls may have created the output file.
		assertFalse(out.exists());
	}
}
