/*
 * Computes arithmetic means and population variances of numeric data. The block mean walks a
 * rectangle of an array of primitive rows and reads each element as a double through the private
 * type enum, whatever the row's primitive type. Variance takes a precomputed mean, so callers call
 * mean first and pass its result in.
 */
package ibg.math.stat;

import java.lang.reflect.Array;

public class Statistics 
{
	private enum NumberType
	{
		INT,LONG,DOUBLE,FLOAT;
		
		/**
		 * Reads one element through reflection; long values are widened to double, which can round
		 * values above 2^53.
		 */
		public double getAsDouble(Object array, int index)
		{
			switch(this)
			{
				case INT:
					return Array.getInt(array, index);
				case LONG:
					return Array.getLong(array, index);					
				case DOUBLE:
					return Array.getDouble(array, index);
				case FLOAT:
					return Array.getFloat(array, index);
			}
			// The compiler does not treat the switch as exhaustive, so a statement after it is
			// required.
			throw new IllegalArgumentException(ERR_UNSUPPORTED_TYPE);
		}
	}
	
	private static final String ERR_UNSUPPORTED_TYPE = "Unsupported array type";
	
	private static NumberType getNumberType(Object array)
	{
		if (array instanceof int[])
		{
			return NumberType.INT;
		}
		else if (array instanceof double[])
		{
			return NumberType.DOUBLE;
		}
		else if (array instanceof float[])
		{
			return NumberType.FLOAT;
		}
		else if (array instanceof long[])
		{
			return NumberType.LONG;
		}
		throw new IllegalArgumentException(ERR_UNSUPPORTED_TYPE);
	}
	
	public static double mean(Object[] array2D, 
			int startRow, 
			int numRows,
			int startCol,
			int numCols )
	{
		double sum = 0;
		int stopRow = startRow + numRows;
		int stopCol = startCol + numCols;
		// The element type is taken from the first row only and reused for every later row.
		NumberType numberType = null;
		for(int row = startRow; row < stopRow; ++row)
		{
			if (numberType == null)
			{
				numberType = getNumberType(array2D[row]);
			}
			
			for(int col = startCol; col < stopCol; ++col)
			{				
				sum += numberType.getAsDouble(array2D[row], col);
			}
		}
		// Divides by the block size, e.g. 2 rows by 3 columns gives sum / 6.
		return sum / (numRows * numCols);
	}
	
	public static double mean(double[] data)
	{
		double sum = 0;
		for(int i = 0; i < data.length; ++i)
		{
			sum += data[i];
		}
		return sum / data.length;
	}
	
	public static float mean(float[] data)
	{
		float sum = 0;
		for(int i = 0; i < data.length; ++i)
		{
			sum += data[i];
		}
		return sum / data.length;
	}
	
	public static double variance(double[] data, double mean)
	{
		double sum = 0;
		for(int i = 0; i < data.length; ++i)
		{
			double diff = (data[i] - mean);
			sum += diff * diff;
		}
		// Divides by n, not n - 1, giving the population variance; an empty array gives 0/0, which
		// is NaN.
		return sum / data.length;
	}
	
	public static float variance(float[] data, float mean)
	{
		float sum = 0;
		for(int i = 0; i < data.length; ++i)
		{
			double diff = (data[i] - mean);
			// The compound assignment narrows the double square back to float on each step.
			sum += diff * diff;
		}
		return sum / data.length;
	}
}
