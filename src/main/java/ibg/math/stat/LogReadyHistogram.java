package ibg.math.stat;

/**
 * In the case when it could be desired to
 * graph a histogram on a logarithmic scale, but when
 * some bins have a relative frequency of 0, those values are
 * replaced with a "virtual zero" value.</Br>
 * 
 * @see Histogram for more details
 * 
 *
 */
public class LogReadyHistogram implements DataHistogram {
    /**
     * This is the value to use when an actual zero relative frequency is found
     */
    public static final float DEFAULT_VIRTUAL_ZERO = 1e-5f;
    
    /**
     * Always DEFAULT_VIRTUAL_ZERO, because the only constructor sets it.
     */
    protected final float virtualZero;
    protected final DataHistogram histogram;
    protected String label;
    
    public LogReadyHistogram(DataHistogram histogram) {
        virtualZero = DEFAULT_VIRTUAL_ZERO;
        this.histogram = histogram;
        // A wrapped histogram with a null label yields "null_chart", since string concatenation
        // turns null into "null".
        this.label = histogram.getLabel() + "_chart";
    }
    
    public int getBinCount(int binIndex) {
        return histogram.getBinCount(binIndex);
    }

    public float getBinMin() {
        return histogram.getBinMin();
    }

    public float getBinStep() {
        return histogram.getBinStep();
    }

    public String getLabel() {
        return label;
    }

    public int getNumBins() {
        return histogram.getNumBins();
    }

    public int getNumDataPoints() {
        return histogram.getNumDataPoints();
    }

    public int getNumGreaterThanBinMax() {
        return histogram.getNumGreaterThanBinMax();
    }

    public int getNumLessThanBinMin() {
        return histogram.getNumLessThanBinMin();
    }

    /**
     * Only the relative frequency is substituted. getBinCount still returns 0 for the same bin. A
     * NaN frequency, as with no data points, is not 0 and passes through unchanged.
     */
    public float getRelFreq(int binIndex) {
        float relFreq = histogram.getRelFreq(binIndex);
        return (relFreq == 0f) ? 
                        virtualZero :
                        relFreq;
    }

    /**
     * Compares the wrapped histogram's parameters, which this wrapper reports unchanged.
     */
    public boolean hasSameParameters(DataHistogram other) {
        return histogram.hasSameParameters(other);
    }

    public void setLabel(String title) {
        label = title;
    }
}
