package ibg.math.stat;

import ibg.util.TextDataFile;
import ibg.util.TokenParser;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * subclasses can add behavior or unpack the information as desired.
 * generates a report of how it went, whether there are errors etc. This is a purposely generic
 * object.
 * 
 *
 * @param <N>
 */
public class DataFileExaminer<N extends Number> {
    protected int[] columnIndices;
    protected TokenParser<N> tokenParser;
    protected FiveNumSummary[] dataSummaries;
    protected Vector<Vector<N>> entryLists;
    protected List<Integer> errorLineNums;
    protected List<Exception> exceptionList;
    
    /**
     * Result position i, in summaries and entry lists, corresponds to columnIndices[i].
     */
    public DataFileExaminer(TokenParser<N> tokenParser, int... columnIndices) {
        this.tokenParser = tokenParser;
        this.columnIndices = columnIndices;
        dataSummaries = new FiveNumSummary[columnIndices.length];
        errorLineNums = new Vector();
        exceptionList = new Vector();
    }
    
    public void examine(File textFile) throws IOException {
        TextDataFile dataFile = new TextDataFile(textFile, null, columnIndices);
        // setSize fills the Vector with nulls so that set(i, ...) below has a slot to replace.
        // Calling set on an empty Vector throws.
        entryLists = new Vector(columnIndices.length);
        entryLists.setSize(columnIndices.length);
        for (int i=0; i<columnIndices.length; ++i)
            entryLists.set(i, new Vector());
        
        N val;
        String tokenArray[];
        int lineNum = 0;
        while (dataFile.isNotEOF()) {
            try {
                tokenArray = dataFile.nextFieldArray();
                // Bounded by both lengths, so extra tokens are ignored and a short line fills only
                // its leading columns. Columns can therefore end up with different counts.
                for (int i=0; i<tokenArray.length && i<columnIndices.length; ++i) {
                    // A parse failure partway through a line leaves that line's earlier columns
                    // already added. The line is then recorded by its 0-based number.
                    val = tokenParser.parse(tokenArray[i]);
                    entryLists.get(i).add(val);
                }
            } catch (Exception e) {
                errorLineNums.add(lineNum);
                exceptionList.add(e);
            }
            ++lineNum;
        }
        
        List<N> entryList;
        for (int i=0; i<columnIndices.length; ++i) {
            entryList = entryLists.get(i);
            // A column with no parsed values gets an all-NaN summary with N 0.
            dataSummaries[i] = FiveNumSummary.compute(entryList);
        }
    }
    
    /**
     * This is also true before examine has been called.
     */
    public boolean examinedErrorFree() {
        if (errorLineNums == null || errorLineNums.size() == 0)
            return true;
        else return false;
    }
    
    public FiveNumSummary[] getDataSummaries() {
        return dataSummaries;
    }
    
    protected Vector<Vector<N>> getEntryLists() {
        return entryLists;
    }
    
    public List<Integer> getErrorLineNums() {
        return errorLineNums;
    }
    
    public List<Exception> getExceptionList() {
        return exceptionList;
    }
    
    /**
     * @param      <H> The type of Histogram you want to use
     * @param histogram
     * @param entryList
     * @return
     */
    protected static <H extends Histogram> H computeHistogram(H histogram, Vector<? extends Number> entryList) {
        // Values are narrowed to float before binning.
        float[] valueArray = new float[entryList.size()];
        for (int i=0; i<valueArray.length; ++i)
            valueArray[i] = entryList.get(i).floatValue();
        histogram.process(valueArray);//take in a list of values
        return histogram;
    }
}
