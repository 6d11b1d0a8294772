/*
 * Checks how a fixed-width histogram assigns values to bins, counts values below and above its
 * range, and skips NaN. It also checks the optional trace that reports the bin chosen for each
 * datum. Two derived views are tested as well: one that puts a constant in place of zero relative
 * frequencies, and one that keeps only the bins lying within a number of standard deviations of a
 * five-number summary.
 */
package ibg.math.stat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class HistogramTest {

	@Test
	void processCountsBinsUnderAndOverAndTracesEachDatum() {
		// The four bins of width 0.5 are [0,0.5), [0.5,1), [1,1.5) and [1.5,2).
		Histogram h = new Histogram(0f, 0.5f, 4);
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		h.setBinAssignmentStream(new PrintStream(trace, true));
		// Here -0.3 falls below range, 0 and 0.4 go to bin 0, 1.2 to bin 2 and 1.99 to bin 3,
		// while 2 is above range because the top edge is exclusive; NaN is not counted, so there
		// are 6 data points out of 7 values.
		h.process(new float[] { -0.3f, 0f, 1.2f, 1.99f, 2f, Float.NaN, 0.4f });
		assertArrayEquals(new int[] { 2, 0, 1, 1 }, new int[] { h.getBinCount(0), h.getBinCount(1), h.getBinCount(2), h.getBinCount(3) });
		assertEquals(1, h.getNumLessThanBinMin());
		assertEquals(1, h.getNumGreaterThanBinMax());
		assertEquals(6, h.getNumDataPoints());
		// A relative frequency is the bin count over all counted points, under and over included:
		// 2/6.
		assertEquals(2f / 6, h.getRelFreq(0));
		String[] lines = trace.toString().split("\\R");
		// The trace has one line for every datum, NaN included; a value below range is reported as
		// bin -1 and NaN as Integer.MIN_VALUE.
		assertEquals(7, lines.length);
		assertEquals("datum[0] = -0.300000 assigned to bin -1", lines[0]);
		assertEquals("datum[5] = NaN assigned to bin " + Integer.MIN_VALUE, lines[5]);
	}

	@Test
	void iterableInputSendsInfinitiesOutOfRangeAndEmptyGivesNaN() {
		Histogram h = new Histogram(0f, 1f, 2);
		// With no data the relative frequency is 0/0, which gives NaN.
		assertTrue(Float.isNaN(h.getRelFreq(0)));
		// Integer, Double and Float inputs are all accepted: 1 goes to bin 1, 5.0 and positive
		// infinity go above range, negative infinity below, and NaN is skipped, giving 4 points.
		h.process(List.of(1, 5.0, Double.NaN, Double.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY));
		assertEquals(1, h.getBinCount(1));
		assertEquals(1, h.getNumLessThanBinMin());
		assertEquals(2, h.getNumGreaterThanBinMax());
		assertEquals(4, h.getNumDataPoints());
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> h.getBinCount(2));
	}

	@Test
	void logReadyHistogramReplacesOnlyZeroRelativeFrequencies() {
		Histogram h = new Histogram(0f, 1f, 2);
		h.setLabel("h");
		// Built on an empty histogram, the NaN relative frequencies stay NaN because only zeros
		// are replaced.
		LogReadyHistogram empty = new LogReadyHistogram(h);
		assertTrue(Float.isNaN(empty.getRelFreq(0)));
		h.process(new float[] { 0.5f });
		LogReadyHistogram log = new LogReadyHistogram(h);
		assertEquals("h_chart", log.getLabel());
		assertEquals(1f, log.getRelFreq(0));
		// The empty bin's relative frequency becomes DEFAULT_VIRTUAL_ZERO, while its count stays
		// 0.
		assertEquals(LogReadyHistogram.DEFAULT_VIRTUAL_ZERO, log.getRelFreq(1));
		assertEquals(0, log.getBinCount(1));
		assertTrue(log.hasSameParameters(h));
	}

	@Test
	void trimHistogramKeepsTheBinsWithinTheStandardDeviations() {
		float[] data = { 0.5f, 1.5f, 2.5f, 2.6f, 3.5f, 4.5f, 5.5f, 6.5f, 7.5f, 8.5f, 9.5f };
		Histogram h = new Histogram(0f, 1f, 10);
		h.process(data);
		// With one standard deviation, bins 1 through 7 of the original are kept, so the range
		// becomes [1,8); 0.5 lies below it and 8.5 and 9.5 above.
		TrimHistogram trim = new TrimHistogram(h, FiveNumSummary.compute(data, true), 1);
		assertEquals("null_trim", trim.getLabel());
		assertEquals(1f, trim.getBinMin());
		assertEquals(7, trim.getNumBins());
		assertEquals(2, trim.getBinCount(1));
		// Trim bin 1 is original bin 2, which holds 2.5 and 2.6; its relative frequency still
		// divides by all 11 points.
		assertEquals(2f / 11, trim.getRelFreq(1));
		assertEquals(1, trim.getNumLessThanBinMin());
		assertEquals(2, trim.getNumGreaterThanBinMax());
		assertTrue(trim.hasSameParameters(new Histogram(1f, 1f, 7)));

		// Five standard deviations reach past the data, yet the range is never widened beyond the
		// original ten bins.
		TrimHistogram wide = new TrimHistogram(h, FiveNumSummary.compute(data, true), 5);
		assertEquals(10, wide.getNumBins());
		assertEquals(0f, wide.getBinMin());

		// bin 2 starts at 2.1f, which float arithmetic puts just below its own bin
		float[] shifted = { 0.6f, 1.6f, 2.6f, 3.6f, 4.6f, 5.6f, 6.6f, 7.6f, 8.6f, 9.6f };
		Histogram h2 = new Histogram(0.1f, 1f, 10);
		h2.process(shifted);
		TrimHistogram trim2 = new TrimHistogram(h2, FiveNumSummary.compute(shifted, true), 1);
		assertEquals(2.1f, trim2.getBinMin());
		// Here 0.6 and 1.6, from the original bins 0 and 1, are the two values below the trimmed
		// range.
		assertEquals(2, trim2.getNumLessThanBinMin());
		assertEquals(0, wide.getNumLessThanBinMin() + wide.getNumGreaterThanBinMax());
	}
}
