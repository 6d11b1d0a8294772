/*
 * Checks FiveNumSummary's quartiles, mean, variance and text forms for odd, even, single and empty
 * inputs, its column writer, and Statistics' means and population variances.
 */
package ibg.math.stat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class FiveNumSummaryTest {

	@Test
	void summarisesAndPrintsAnOddCount() {
		float[] data = { 5, 1, 3, 2, 4 };
		FiveNumSummary s = FiveNumSummary.compute(data, true);
		// compute leaves the caller's array in its original order.
		assertArrayEquals(new float[] { 5, 1, 3, 2, 4 }, data);
		// The values sort to 1 to 5, so Q1 1.5 and Q3 4.5 are the medians of the lower and upper
		// pairs, and the population variance is (4 + 1 + 0 + 1 + 4) / 5 = 2.
		assertArrayEquals(new double[] { 1, 1.5, 3, 4.5, 5, 3, 2 },
				new double[] { s.getMin(), s.getQ1(), s.getMedian(), s.getQ3(), s.getMax(), s.getMean(), s.getVariance() });
		assertEquals("min=1.0000, max=5.0000, median=3.0000, mean=3.0000, stddev=1.4142, N=5", s.toString());
		// The data row uses six decimals, in the order min, max, median, mean, standard deviation,
		// N.
		assertEquals("1.000000, 5.000000, 3.000000, 3.000000, 1.414214, 5", s.toDataRow());
		// A negative decimal count is refused.
		assertThrows(IllegalArgumentException.class, () -> s.toString(-1));

		s.setLabel("x");
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		FiveNumSummary.writeInColumns(new PrintStream(buffer, true), "stat", s, FiveNumSummary.compute(List.of(7)));
		// Each summary gets its own column, with an unlabelled one headed no_label; a single value
		// has standard deviation 0.
		assertEquals(List.of("stat, x, no_label", "min, 1.000000, 7.000000", "max, 5.000000, 7.000000",
				"median, 3.000000, 7.000000", "mean, 3.000000, 7.000000", "stdev, 1.414214, 0.000000", "N, 5, 1"),
				List.of(buffer.toString().split("\\R")));
	}

	@Test
	void evenSingleAndEmptyCounts() {
		FiveNumSummary even = FiveNumSummary.compute(List.of(4, 1, 3, 2));
		// For 1 2 3 4 the median is the mean of the middle pair, 2.5, while the quartiles come out
		// as 2 and 4.
		assertEquals(2.5, even.getMedian());
		assertEquals(2.0, even.getQ1());
		assertEquals(4.0, even.getQ3());

		FiveNumSummary single = FiveNumSummary.compute(new float[] { 7 }, false);
		assertEquals(7.0, single.getQ1());
		assertEquals(7.0, single.getQ3());

		FiveNumSummary empty = FiveNumSummary.compute(List.<Float>of());
		// An empty input gets its own summary rather than the shared TRIVIAL one, with a NaN mean
		// and a count of 0.
		assertNotSame(FiveNumSummary.TRIVIAL, empty);
		assertTrue(Double.isNaN(empty.getMean()));
		assertEquals(0, empty.getNumValues());
	}

	@Test
	void statisticsMeanAndPopulationVariance() {
		assertEquals(2.0, Statistics.mean(new double[] { 1, 3 }));
		assertEquals(1.0, Statistics.variance(new double[] { 1, 3 }, 2.0));
		assertEquals(1f, Statistics.variance(new float[] { 1, 3 }, 2f));
		assertTrue(Float.isNaN(Statistics.mean(new float[0])));
		Object[] rows = { new int[] { 1, 2, 3 }, new int[] { 4, 5, 6 } };
		// The range covers rows 0 and 1 and columns 1 and 2, so it averages 2, 3, 5 and 6 to give
		// 4.
		assertEquals(4.0, Statistics.mean(rows, 0, 2, 1, 2));
		assertEquals(5.0, Statistics.mean(new Object[] { new long[] { 5 } }, 0, 1, 0, 1));
		// An Integer[] row is refused, while int[] and long[] rows are accepted.
		assertThrows(IllegalArgumentException.class, () -> Statistics.mean(new Object[] { new Integer[] { 1 } }, 0, 1, 0, 1));
	}
}
