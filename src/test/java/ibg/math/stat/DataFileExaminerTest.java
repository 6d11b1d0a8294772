/*
 * Tests DataFileExaminer on a small whitespace-separated file: parsing chosen columns, recording
 * failing lines and their exceptions, summarising each column, and binning values into a
 * histogram.
 */
package ibg.math.stat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataFileExaminerTest {

	@Test
	void examinesEachColumnAndRecordsTheLinesThatFail(@TempDir Path dir) throws IOException {
		File file = Files.writeString(dir.resolve("data.txt"), "1 10 a\n2 x b\n3\t30 c\n4\n").toFile();
		DataFileExaminer<Float> examiner = new DataFileExaminer<Float>(Float::valueOf, 0, 1);
		// Nothing has been examined yet, so no errors are recorded.
		assertTrue(examiner.examinedErrorFree());
		examiner.examine(file);

		assertFalse(examiner.examinedErrorFree());
		assertEquals(List.of(1, 3), examiner.getErrorLineNums());
		assertEquals(NumberFormatException.class, examiner.getExceptionList().get(0).getClass());
		assertEquals(NullPointerException.class, examiner.getExceptionList().get(1).getClass());
		FiveNumSummary[] summaries = examiner.getDataSummaries();
		// Column 1 keeps only 10 and 30, giving a mean of 20 and a population standard deviation
		// of 10.
		assertEquals("min=10.0000, max=30.0000, median=20.0000, mean=20.0000, stddev=10.0000, N=2", summaries[1].toString());
		// Column 0 keeps all four values, so a failure in one column does not drop the same line's
		// other columns.
		assertEquals(List.of(1f, 2f, 3f, 4f), examiner.getEntryLists().get(0));
	}

	@Test
	void computeHistogramBinsTheEntries() {
		// Two bins of width 10 start at 0: 5 goes in bin 0, both 15s go in bin 1, and 25 is
		// counted as above the last bin.
		Histogram h = DataFileExaminer.computeHistogram(new Histogram(0f, 10f, 2), new Vector<Integer>(List.of(5, 15, 15, 25)));
		assertEquals(1, h.getBinCount(0));
		assertEquals(2, h.getBinCount(1));
		assertEquals(1, h.getNumGreaterThanBinMax());
	}
}
