package ibg.math.stat;

/**
 * A <code>Histogram</code> represents a finite number of bins and 
 * the number of data points falling into each.  Additionally, the
 * number of data points falling below the minimum of the histogram range, </Br>
 * and the number of data points falling above than the maximum of the histogram range is recorded.</Br>
 * 
 * @see DataHistogram
 * @see Histogram
 * 
 *
 */
public abstract class AbstractHistogram implements DataHistogram {
    /**
     * The lowerbound of the first bin.
     */
    protected float binMin;
    /**
     * Size of each histogram bin
     */
    protected float binStep;
    /**
     * An associated label for this histogram.</Br>
     * This value may be null.
     */
    protected String label;
    /**
     * How many data points fell less than the minimum bin value?
     */
    protected int numLessThanBinMin;
    /**
     * How many data points fell greater than the maximum bin value?
     */
    protected int numGreaterThanBinMax;
    /**
     * Frequencies for each bin
     */
    protected int[] bins;
    /**
     * Total number of data points processed
     */
    protected int numDataPoints;
    
    
    /**
     * 
     * @param binMin
     * @param binStep
     * @param numBins
     */
    public AbstractHistogram(float binMin, float binStep, int numBins) {
                this.binMin = binMin;
                this.binStep = binStep;
                // The number of bins is fixed here. A negative numBins throws
                // NegativeArraySizeException.
                bins = new int[numBins];
                numLessThanBinMin = 0;
                numGreaterThanBinMax = 0;
                numDataPoints = 0;
    }
    
    /**
     * The maximum value allowed for any bin
     * @return
     */
    protected float binMax() {
            // This is the exclusive upper bound, since a datum equal to it maps to index
            // bins.length. Example: binMin 0, binStep 0.5 and 10 bins give 5.0.
            return binMin + binStep * bins.length;
    }
    /**
     * 
     * @param datum
     * @return the index of the bin to which <code>datum</code> would be assigned.
     * Since datums and the histogram itself have upper bounds, this method may
     * return an index <i>outside</br> the bounds of the <code>bins</code> array.
     * This simplifies subclass implementations of the actual processing
     * of data so that determining location and incrementing the "under" or "over" bins
     * can be organized better.
     */
    protected int binIndexForRawDatum(float datum) {
            // Values below binMin give a negative index here. Floor is used instead of an int cast
            // because the cast truncates toward zero and would put them in bin 0. Example: binMin
            // 0, binStep 0.5, datum -0.3 gives -0.6 and index -1; datum 1.2 gives 2.4 and index 2.
            float adjDatum = datum - binMin;
            float binIndexFrac = adjDatum / binStep;
            int binIndex = (int) Math.floor(binIndexFrac);
            return binIndex;
    }
    
    protected abstract void process(float[] rawData);

    public float getBinMin() {
        return binMin;
    }

    public float getBinStep() {
        return binStep;
    }

    public int getNumDataPoints() {
        return numDataPoints;
    }

    public int getNumGreaterThanBinMax() {
        return numGreaterThanBinMax;
    }

    public int getNumLessThanBinMin() {
            return numLessThanBinMin;
    }
    
    public int getBinCount(int binIndex) {
            // An index outside 0..getNumBins()-1 throws ArrayIndexOutOfBoundsException.
            return bins[binIndex];
    }
    
    public float getRelFreq(int binIndex) {
            // The divisor counts the under and over data points too, so bin frequencies sum below
            // 1 when data fell outside the range. With no data points, float 0/0 yields NaN.
            return ((float) bins[binIndex]) / numDataPoints;
    }
    
    public int getNumBins() {
            return bins.length;
    }

    public boolean hasSameParameters(DataHistogram other) {
        return haveSameParameters(this, other);
    }
    
    public static boolean haveSameParameters(DataHistogram a, DataHistogram b) {
            int aNumBins = a.getNumBins();
            int bNumBins = b.getNumBins();
            float aBinMin = a.getBinMin();
            float bBinMin = b.getBinMin();
            float aBinStep = a.getBinStep();
            float bBinStep = b.getBinStep();
            
            // Parameters are compared with exact float ==, so a NaN binMin or binStep never
            // matches, even against itself.
            if ((aNumBins != bNumBins) || (aBinMin != bBinMin) || (aBinStep != bBinStep))
                    return false;
            else return true;
    }

    public String getLabel() {
            return label;
    }

    public void setLabel(String title) {
        this.label = title;
    }
    
    public String toString() {
        return String.format("%s[label=%s,numBins=%d,binMin=%f,binStep=%f]",
                super.toString(), label, bins.length, binMin, binStep);
    }
}
