package ibg.math.stat;

import java.io.PrintStream;

/**
 * A <code>Histogram</code> represents a finite number of bins and 
 * the number of data points falling into each.  Additionally, the
 * number of data points falling below the minimum of the histogram range, </Br>
 * and the number of data points falling above than the maximum of the histogram range is recorded.</Br>
 * 
 * 
 * @see DataHistogram
 * @see AbstractHistogram
 * 
 */
public class Histogram extends AbstractHistogram {
	
    protected PrintStream binAssignmentStream;
    
    /**
     * 
     * @param binMin
     * @param binStep
     * @param numBins
     */
    public Histogram (float binMin, float binStep, int numBins) {
        super(binMin, binStep, numBins);
    }
    
    /**
     * This overload never writes to binAssignmentStream.
     */
    public void process(Iterable<? extends Number> rawData) {
        for (Number n : rawData) {
            processDatum(n.floatValue());
        }
    }
    
    /**
     * NaN is skipped entirely. It is not counted in numDataPoints and is reported as bin
     * Integer.MIN_VALUE. Out-of-range indices go to the under or over count by sign. Infinities
     * cast to Integer.MAX_VALUE or MIN_VALUE and land there too.
     */
    private int processDatum(float datum) {
        int binIndex;
        if (!Float.isNaN(datum)) {
            binIndex = binIndexForRawDatum(datum);
            try {
                bins[binIndex]++;
            } catch (ArrayIndexOutOfBoundsException e) {
                if (binIndex < 0)
                    numLessThanBinMin++;
                else
                    numGreaterThanBinMax++;
            }
            numDataPoints++;
	} else {
            binIndex = Integer.MIN_VALUE;
	}
	return binIndex;
    }
    
    public void process(float[] rawData) {
        for (int i=0; i<rawData.length; ++i) {
            int binIndex = processDatum(rawData[i]);
            // A null stream disables tracing. Otherwise each datum gets one line, NaN included,
            // with its bin index.
            if (this.binAssignmentStream != null) {
                binAssignmentStream.println(String.format("datum[%d] = %f assigned to bin %d", i, rawData[i], binIndex));
            }
        }
    }

    public void setBinAssignmentStream(PrintStream binAssignmentStream) {
        this.binAssignmentStream = binAssignmentStream;
    }
}
