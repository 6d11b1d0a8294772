/*
 * Reads delimited text records and returns chosen columns of each line, in the order the column
 * indices were given. The constructor rejects duplicate indices, and each nextFieldArray call
 * consumes one line through the inherited one-line-ahead reader.
 */
package ibg.util;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

public class TextDataFile extends TextFile
{
	protected int[] fieldIndices;
	protected final String fieldDelim;
	protected final int maxFieldIndex;
	
	public TextDataFile(File file, String fieldDelim, int ... fieldIndices)
		throws IOException
	{
		super(file);
		this.fieldIndices = fieldIndices;
		checkSanity(fieldIndices);
		this.fieldDelim = fieldDelim;
		this.maxFieldIndex = ArrayUtility.maxValue(fieldIndices);
	}
	
	private static void checkSanity(int[] fieldIndexArray)
	{
		for (int i = 0; i < fieldIndexArray.length; ++i)
		{
			for (int j = 0; j < fieldIndexArray.length; ++j)
			{				
				// Both orders of each pair are checked, so the first report names the lower index
				// first.
				if ( j != i && fieldIndexArray[i] == fieldIndexArray[j])
				{
					throw new IllegalArgumentException(String.format("invalid field index array: array[%d] = %d and array[%d] = %d",
							i, fieldIndexArray[i], j, fieldIndexArray[j]));
				}
			}
		}
	}
	
	public String[] nextFieldArray()
		throws IOException
	{
		String line = this.nextLine();
		String[] fieldArray = new String[fieldIndices.length];
		// Each character of fieldDelim is a delimiter and runs of them count as one, so no empty
		// fields appear; null means whitespace.
		StringTokenizer tokenizer = (this.fieldDelim != null) ? new StringTokenizer(line, this.fieldDelim) : new StringTokenizer(line);		
		String[] tmpArray = new String[this.maxFieldIndex+1];
		
		// Stops after the highest wanted column; a short line leaves missing columns null.
		for (int i = 0; i <= this.maxFieldIndex && tokenizer.hasMoreTokens(); ++i)
		{
			String token = tokenizer.nextToken().trim();
			tmpArray[i] = token; 
		}

		for (int i = 0; i < fieldIndices.length; ++i)
		{
			// Example: line "a,b,c,d" with delimiter "," and indices 3, 1 gives {"d", "b"}.
			fieldArray[i] = tmpArray[fieldIndices[i]];	
		}
		
		return fieldArray;
	}
	
	public String[] skipHeader(int numHeaderRows, String[] headerRows)
		throws IOException
	{
		int numSkipped = 0;
		// Stops early at end of file; only as many lines as fit in headerRows are stored, and a
		// null array just skips.
		for ( numSkipped = 0; numSkipped < numHeaderRows && this.isNotEOF(); ++numSkipped)
		{
			String line = nextLine();
			if (headerRows != null && numSkipped < headerRows.length)
			{
				headerRows[numSkipped] = line;
			}
		}
		return headerRows;
	}
}
