/*
 * Reads one column of a delimited text file into a float array, and writes one or more histograms
 * side by side as a comma-separated table. readRawData keeps only the lines whose chosen token
 * parses, optionally collecting the rest. write first checks that every pair of histograms has the
 * same bin count, minimum and step. It then prints a header, an optional under row, one row per
 * bin and an optional over row. The private helpers fill one row's cells across all histograms in
 * argument order, matching the header's column order.
 */
package ibg.math.stat;

import ibg.util.TextFile;
import ibg.util.TokenParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 
 * Reads raw data columns from delimited text files and writes histograms
 * as comma-separated tables, so that their values can be passed along to
 * outside tools for analysis or graphing.
 * 
 *
 */
public class HistogramIO {
    public static final String LESS_BIN_LABEL = "NumLesser";
    public static final String GREATER_BIN_LABEL = "NumGreater";
    public static final String FREQ_HEADER = "Frequency";
    public static final String REL_FREQ_HEADER = "Relative_Frequency";
    public static final String FREQUENCY_HEADERS = "Frequency, Relative_Frequency";
    public static final String BIN_HEADER = "Bin";
    public static final String HEADER_ROW = BIN_HEADER + ", " + FREQUENCY_HEADERS;
    private static final String REMAINDER_ROW_FMT = "%s, %d, %f";
    private static final String ROW_FMT = "%f, %d, %f";
    
    /**
     * Each token is trimmed and parsed with Float.parseFloat, and no error list is passed, so
     * unparseable lines are dropped without record.
     */
    public static float[] readRawData(File inFile, String delim, int columnIndex) 
                    throws IOException {
        return readRawData(inFile, delim, columnIndex, 
                        new TokenParser<Float>() {
                            public Float parse(String token) {
                                return Float.parseFloat(token.trim());
                            }
                        }, null);
    }
    
    /**
     * columnIndex is zero-based and counts tokens as StringTokenizer sees them: each character of
     * delim is a separator and runs of separators are merged, so empty fields are not counted.
     * With delim "," and columnIndex 2, the line "a,b,3.5" yields 3.5.
     */
    public static float[] readRawData(File inFile, String delim, int columnIndex, 
                    TokenParser<? extends Number> tokenParser, List<String> errorLines) 
                    throws IOException {
        List<Float> valueList = new Vector();
        TextFile textFile = new TextFile(inFile);

        while (textFile.isNotEOF()) {
            String line = textFile.nextLine();
	    StringTokenizer tokenizer = new StringTokenizer(line, delim);
	    Float value = null;
	    try {
                // A line with too few tokens throws NoSuchElementException here, which the catch
                // treats like a parse failure.
                for (int i = 0; i < columnIndex; ++i) {
                    tokenizer.nextToken();
                }
	        String token = tokenizer.nextToken();
	        value = tokenParser.parse(token).floatValue();
	    } catch (Exception e) {
                // The raw line text is recorded, not its number.
                if (errorLines != null)
                    errorLines.add(line);
	    } finally {
                // value is set only after a successful parse, so failed lines add nothing and the
                // output array may be shorter than the file's line count.
                if (value != null)
                    valueList.add(value);
	    }
	}

        float[] rawData = new float[valueList.size()];
        for (int i = 0; i < valueList.size(); ++i)
            rawData[i] = valueList.get(i);
        return rawData;
    }
    
    public static void write(File outFile,
                    DataHistogram ...histos) throws IOException {
        // Writes under and over rows plus both count and relative-frequency columns for every
        // histogram.
        write(outFile, true, true, true, true, histos);
    }
    /**
     * 
     * @param outFile
     * @param writeUnderCount
     * @param writeOverCount
     * @param writeCounts writeFrequencies?
     * @param writeRelFreqs
     * @param histos
     * @throws IOException
     */
    public static void write(File outFile, boolean writeUnderCount, boolean writeOverCount,
                    boolean writeCounts, boolean writeRelFreqs, 
                    DataHistogram ...histos) throws IOException {
        
        // The pairwise check runs before the file is opened, so mismatched histograms throw
        // without creating or truncating the output file. An empty array passes these loops and is
        // rejected just below.
        for (int i=0; i<histos.length; ++i) {
            for (int j=i+1; j<histos.length; ++j) {
                if (!AbstractHistogram.haveSameParameters(histos[i], histos[j]))
                            throw new IllegalArgumentException("Histograms must have same parameters "
                                            + "to be written together; "
                                            + "conflicting:\n\t" + 
                                            String.format("%s\n\t%s", histos[i], histos[j]));
            }
        }
        
        if (histos.length < 1)
            throw new IllegalArgumentException("histogram array must have nonzero length");
        
        // FileWriter replaces any existing contents of outFile.
        PrintWriter out = new PrintWriter(new BufferedWriter(
                        new FileWriter(outFile)));
        // Taking bin parameters from the first histogram is valid for all of them once the check
        // above has passed.
        int numBins = histos[0].getNumBins();
        float binMin = histos[0].getBinMin();
        float binStep = histos[0].getBinStep();
        
        out.print(BIN_HEADER);
        
        for (int i=0; i<histos.length; ++i) {
            String label = histos[i].getLabel();
            // A non-null label is prefixed with an underscore separator, so label "ctl" with both
            // flags gives ", ctl_Frequency, ctl_Relative_Frequency". With both flags false no data
            // columns are written, and each row holds only its first cell.
            if (writeCounts && writeRelFreqs) {
                out.print(String.format(", %s%s, %s%s", 
                            //the only label we write is the histogram label
                            label != null ? label + "_" : "", 
                            FREQ_HEADER,
                            label != null ? label + "_" : "", 
                            REL_FREQ_HEADER));
            } else if (writeCounts) {
                out.print(String.format(", %s%s", 
                    label != null ? label + "_" : "", 
                    FREQ_HEADER));
            } else if (writeRelFreqs) {
                out.print(String.format(", %s%s", 
                    label != null ? label + "_" : "", 
                    REL_FREQ_HEADER));
            }
        }
        
        out.println();
        if (writeUnderCount) {
            out.print(LESS_BIN_LABEL);
            writeLessThanBinMinValues(out, writeCounts, writeRelFreqs, histos);
            out.println();
        }
        
        for (int i=0; i<numBins; ++i) {
            // Each row is keyed by its bin's lower bound, for example binMin 0, binStep 0.5 and i
            // 3 give 1.5. print(float) uses Float.toString, not the %f format used for the data
            // cells.
            float individualBinMin = binMin + (binStep * i);
            out.print(individualBinMin);
            writeFreqValues(out, i, writeCounts, writeRelFreqs, histos);
            out.println();
        }
        
        if (writeOverCount) {
            out.print(GREATER_BIN_LABEL);
            writeGreaterThanBinMaxValues(out, writeCounts, writeRelFreqs, histos);
            out.println();
        }
        
        // Closing flushes the buffered writer. Output written before this may not reach the file
        // until then, and a failed write shows only in checkError.
        out.close();
        if (out.checkError())
            throw new IOException(String.format("could not write %s", outFile));
    }
    
    private static void writeLessThanBinMinValues(PrintWriter out, 
                    boolean writeCount, boolean writeRelFreq,
                    DataHistogram...histos) {
        for (int i=0; i<histos.length; ++i) {
            // The under and over rows write the same columns as the header, count and fraction
            // as chosen. A histogram with no data points prints NaN for the fraction.
            if (writeCount)
                out.format(", %d", histos[i].getNumLessThanBinMin());
            if (writeRelFreq)
                out.format(", %f", histos[i].getNumLessThanBinMin() 
                    / ((float) histos[i].getNumDataPoints()));
        }
    }
    
    private static void writeGreaterThanBinMaxValues(PrintWriter out, 
                    boolean writeCount, boolean writeRelFreq,
                    DataHistogram...histos) {
        // Mirrors writeLessThanBinMinValues with the over count, so both rows have the same
        // columns as the header.
        for (int i=0; i<histos.length; ++i) {
            if (writeCount)
                out.format(", %d", histos[i].getNumGreaterThanBinMax());
            if (writeRelFreq)
                out.format(", %f", histos[i].getNumGreaterThanBinMax() 
                    / ((float) histos[i].getNumDataPoints()));
        }
    }
    
    private static void writeFreqValues(PrintWriter out, int binIndex,
                    boolean writeCount, boolean writeRelFreq,
                    DataHistogram...histos) {
        for (int i=0; i<histos.length; ++i) {
            // getRelFreq divides a bin's count by the histogram's total data points, which include
            // the under and over points, so the bin fractions alone may sum to less than 1.
            if (writeCount && writeRelFreq) {
                out.format(", %d, %f", 
                    histos[i].getBinCount(binIndex),
                    histos[i].getRelFreq(binIndex));
            } else if (writeCount) {
                out.format(", %d", histos[i].getBinCount(binIndex));
            } else if (writeRelFreq) {
                out.format(", %f", histos[i].getRelFreq(binIndex));
            }
        }
    }
}
