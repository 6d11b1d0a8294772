package ibg.math.stat;

import java.io.PrintStream;
import java.util.Arrays;

/**
 * A FiveNumSummary is an encapsulation of the statistics computed 
 * by Tukeys Five-Number Summary (min, q1, median, q3, max)
 * extended with the following two values: mean, and variance().
 * 
 *
 */
public class FiveNumSummary {
    public static final FiveNumSummary TRIVIAL = new FiveNumSummary(Double.NaN, Double.NaN, 
                    Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, 0);
    private static final int DEFAULT_PRECISION = 4;
    protected String label;
    protected int numValues;
    protected double min;
    protected double q1;
    protected double median;
    protected double q3;
    protected double max;
    protected double mean;
    protected double variance;

    /**
     * The column order matches toDataRow. q1 and q3 are not part of it.
     */
    public final static String HEADER_ROW = "min, max, median, mean, stddev, N";
    
    private FiveNumSummary(double min, double q1, double median, 
                    double q3, double max, double mean, double variance, int numValues) {
            this.min = min;
            this.q1 = q1;
            this.median = median;
            this.q3 = q3;
            this.max = max;
            this.mean = mean;
            this.variance = variance;
            this.numValues = numValues;
    }

    /**
     * 
     * @return the larrgest value for this summary
     */
    public double getMax() {
            return max;
    }

    /**
     * 
     * @return the average value for this summary
     */
    public double getMean() {
            return mean;
    }

    /**
     * The data point which falls at the linear location of the median of 
     * this summary's data.</Br>
     * When the data size is even so that there is no single median value,
     * the mean of the two middle data points is used.</Br>
     * When the data ssize is odd, only one value is used as the median value.
     * @return
     */
    public double getMedian() {
            return median;
    }

    /**
     * 
     * @return the smallest value for this summary
     */
    public double getMin() {
            return min;
    }

    /**
     * 
     * @return the statistical variance of this summary's data
     */
    public double getVariance() {
            return variance;
    }

    /**
     * The data is iterated twice, once to size the array and once to fill it, so it must yield the
     * same elements on both passes. Values are narrowed to float.
     */
    public static FiveNumSummary compute(Iterable<? extends Number> data) {
        int count = 0;
        for (Number n : data) {
            count += 1;
        }
        int index = 0;
        float dataArray[] = new float[count];
        for (Number n : data) {
            dataArray[index] = n.floatValue();
            index += 1;
        }
        return compute(dataArray, true);
    }
    
    /**
     * With doSort false the caller must pass ascending data, because min, max, median and
     * quartiles are read by position, and the array itself is used. With doSort true a sorted copy
     * is made and the caller's array is left unchanged.
     */
    public static FiveNumSummary compute(float[] data, boolean doSort) {
            // Empty input returns a new summary like TRIVIAL, with all statistics NaN and N 0, so
            // each can take its own label.
            if (data.length == 0)
                return new FiveNumSummary(Double.NaN, Double.NaN, 
                                Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, 0);
            float dataCopy[];
            if (doSort) {
                dataCopy = new float[data.length];
                System.arraycopy(data, 0, dataCopy, 0, data.length);
                Arrays.sort(dataCopy);
            } else {
                dataCopy = data;
            }
            
            float mean = Statistics.mean(dataCopy);
            float variance = Statistics.variance(dataCopy, mean);
            double median;
            
            // Even length averages the two middle elements, e.g. indices 1 and 2 for n=4. Odd
            // length takes the single middle, e.g. index 2 for n=5.
            if ((dataCopy.length % 2) == 0)
                    median = (dataCopy[(dataCopy.length - 1) / 2] 
                                    + dataCopy[dataCopy.length / 2]) / 2.0;
            else
                    median = dataCopy[(dataCopy.length) / 2];
            
            // Quartile positions are n/4 and 3n/4 into the sorted data. Example: n=8 gives 2.0 and
            // 6.0, so data[2] and data[6].
            float q1IndexFrac = dataCopy.length / 4.0f;
            float q3IndexFrac = dataCopy.length * 3.0f / 4.0f;
            
            double q1 = computeQValue(dataCopy, q1IndexFrac);
            double q3 = computeQValue(dataCopy,q3IndexFrac);

            return new FiveNumSummary(dataCopy[0], q1, median, q3, 
                            dataCopy[dataCopy.length-1], mean, variance, data.length);
    }

    /**
     * An integral index is used directly. Otherwise the element at the rounded index is averaged
     * with the one below it. Example: n=5 gives q1 index 1.25, so data[0] and data[1], and q3
     * index 3.75, so data[3] and data[4].
     */
    private static double computeQValue(float[] data, float indexFrac) {
        double qTemp = Double.NaN;
        double q;
        try {
            if ( ((int) indexFrac) == indexFrac) {
                qTemp = data[(int) indexFrac];
            } else {
                int roundedIndex = Math.round(indexFrac);
                double val1, val2;
                try {
                    val1 = data[roundedIndex];
                    val2 = data[roundedIndex - 1];
                } catch (ArrayIndexOutOfBoundsException e) {
                    val1 = data[roundedIndex];
                    val2 = data[roundedIndex + 1];
                }

                qTemp = (val1 + val2) / 2.0;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            qTemp = Double.NaN;
        } finally {
                // fall back to the truncated index when no quartile value could be computed
                q = (Double.isNaN(qTemp)) ? data[(int) indexFrac] : qTemp;
        }
        return q;
    }

    private static String createSingleFormatSpecifier(int precision) {
        return new StringBuilder("%.").append(String.valueOf(precision)).append("f").toString();
    }
    
    private static String createFormatString(int precision) {
        if (precision < 0)
            throw new IllegalArgumentException("precision must be nonnegative");
        String spec = createSingleFormatSpecifier(precision);
        // Substitutes the specifier into the labels. Precision 4 gives "min=%.4f, max=%.4f,
        // median=%.4f, mean=%.4f, stddev=%.4f, N=%d".
        return String.format("min=%s, max=%s, median=%s, mean=%s, stddev=%s, N=%s",
                        spec, spec, spec, spec, spec, "%d");
    }

    /**
     * 
     * @param precision the number of decimal places for all float values in the summary are printed
     * @return the summary as a comma-separated list of labeled values.</Br>
     * This can be embedded in other strings, or used in a CSV-like format for a whole table 
     * of FiveNumberSummaries.
     */
    public String toString(int precision) {
            // The standard deviation printed is the square root of the stored variance. A negative
            // precision throws IllegalArgumentException.
            return String.format(createFormatString(precision), 
                            min, max, median, mean, Math.sqrt(variance), numValues);
    }
    
    /**
     * 
     * @return result of {@link #toString(int)}, given the default precision (4) with
     * which to print all float values in the summary. 
     */
    @Override
    public String toString() {
            return this.toString(DEFAULT_PRECISION);
    }
    
    /**
     * this data row includes the numValues field.
     * @return
     */
    public String toDataRow() {
        String spec = createSingleFormatSpecifier(6);
        return String.format(String.format("%s, %s, %s, %s, %s", spec, spec, spec, spec, spec) 
                        + ", %d", 
                        min, max, median, mean, Math.sqrt(variance), numValues);
     }
     
    public double getQ1() {
        return q1;
    }

    public double getQ3() {
        return q3;
    }
    
    public int getNumValues() {
        return numValues;
    }
    
    public static void writeInColumns(PrintStream outputStream, String cornerLabel, 
                    FiveNumSummary...summaries) {
        
        // One column per summary and one row per statistic. cornerLabel must be non-null, or new
        // String throws NullPointerException.
        String header = new String(cornerLabel);
        String s = ", %f";
        String minLine = "min";
        String maxLine = "max";
        String medianLine = "median";
        String meanLine= "mean";
        String stdevLine = "stdev";
        String nLine = "N";
        
        for (int i=0; i<summaries.length; ++i) {
            header += String.format(", %s", summaries[i].getLabel() == null ? 
                            "no_label" : summaries[i].getLabel());
            minLine += String.format(s, summaries[i].getMin());
            maxLine += String.format(s, summaries[i].getMax());
            medianLine += String.format(s, summaries[i].getMedian());
            meanLine += String.format(s, summaries[i].getMean());
            stdevLine += String.format(s, Math.sqrt(summaries[i].getVariance()));
            nLine += String.format(", %d", summaries[i].getNumValues());
        }
        
        outputStream.println(header);
        outputStream.println(minLine);
        outputStream.println(maxLine);
        outputStream.println(medianLine);
        outputStream.println(meanLine);
        outputStream.println(stdevLine);
        outputStream.println(nLine);
    }

    
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
