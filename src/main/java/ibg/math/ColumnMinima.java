package ibg.math;

import Jama.Matrix;

/**
 * A class for finding the minima of each column in a Matrix, representing the results
 * as a double array always the same size as the matrix's column dimension.
 */
public class ColumnMinima {
	//the index (i.e. first coordinate (e.g. row, y)) of the column minimum values
	protected int[] index;
	//the column minimum values
	protected double[] minValue;

	/**
	 * Ties keep the earliest row because the comparison is strict. A column with no rows keeps
	 * +Infinity and index -1.
	 */
	public ColumnMinima(Matrix m) {
		minValue = new double[m.getColumnDimension()];
		index = new int[m.getColumnDimension()];
		
		for(int i = 0; i < m.getColumnDimension(); i++) {
			minValue[i] = Double.POSITIVE_INFINITY;
			index[i] = -1;
			for(int j = 0; j < m.getRowDimension(); j++) {
				if( m.get(j,i) < minValue[i] ) {
					minValue[i] = m.get(j, i);
					index[i] = j;
				}
			}
		}
	}

	/**
	 * Returns the internal array, so changes by the caller alter this object.
	 */
	public int[] getIndex() {
		return index;
	}

	public double[] getMinValue() {
		return minValue;
	}
}
