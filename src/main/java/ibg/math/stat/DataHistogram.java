package ibg.math.stat;

/**
 * A histogram can be though of as a sort of 'fuzzy' frequency
 * distribution.</Br>
 * From a more technical perspective, a DataHistogram represents
 * a function that maps bins to the number of data points 
 * which have been assigned to that bin.
 * 
 * <B>Implementers Note:</B></Br>
 * Specific histogram implementations are free to use any representation
 * internally.  A particular representation (e.g. logarithmic bins, or some
 * other non-linear scheme) may be chosen in order to make more efficient
 * use of data, or to provide nice and even bin sizes for convenient graphing. 
 * 
 *
 */
public interface DataHistogram {
    
    /**
     * @return the lower bound of the first bin of this histogram.
     */
    public float getBinMin();
    
    /**
     * 
     * @return The size of each bin in the histogram.
     */
    public float getBinStep();
    
    /**
     * The sum of <i>all</i> data points seen, regardless of whether they could be assigned
     * to their correct bins in the histogram.</Br>
     * These <i>may not</i> have been stored nor are they necessarily recoverable; they are
     * simply counted.
     * @return
     */
    public int getNumDataPoints();
    
    /**
     * 
     * @return how mnay data points were not added nor tallied in any of the regular
     * histogram bins because they were greater than the maximum allowed histogram range. 
     */
    public int getNumGreaterThanBinMax();
    /**
     * How many data points fell below getBinMin and were tallied in no regular bin.
     */
    public int getNumLessThanBinMin();
    public int getBinCount(int binIndex);
    /**
     * The ratio of a bin's count to getNumDataPoints, which includes the under and over counts.
     */
    public float getRelFreq(int binIndex);
    public int getNumBins();
    /**
     * The same number of bins, bin minimum and bin step. HistogramIO requires this before writing
     * histograms side by side.
     */
    public boolean hasSameParameters(DataHistogram other);
    public String getLabel();
    public void setLabel(String title);
}
