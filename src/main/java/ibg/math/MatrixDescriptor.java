/*
 * Computes the minimum, mean, median and maximum of a matrix's entries once, in the constructor,
 * and keeps them only for toString to format.
 */
package ibg.math;

import Jama.Matrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatrixDescriptor {
	public static final int SIZE_THRESHOLD = 200*200;
	
	protected final int nRows, nCols;
	protected double min, mean, median, max;
	
	public MatrixDescriptor(Matrix m) {
		this.nRows = m.getRowDimension();
		this.nCols = m.getColumnDimension();
		
		// Every entry is boxed into a list and sorted, so matrices over 200*200 = 40000 cells are
		// refused.
		if(this.nRows * this.nCols > SIZE_THRESHOLD) {
			throw new IllegalArgumentException("Matrix too large to compute statistics");
		}
		
		List<Double> list = new ArrayList<Double>();
		min = Double.POSITIVE_INFINITY;
		max = Double.NEGATIVE_INFINITY;
		double sum = 0;
		
		for(int i = 0; i < this.nRows; i++) {
			for(int j = 0; j < this.nCols; j++) {
				double val = m.get(i,j);
				list.add(val);
				if( val < min ) min = val;
				if( val > max ) max = val;
				sum += val;
			}
		}
		
		Collections.sort(list);
		int n = list.size();
		
		// For an empty matrix, min stays at positive infinity and max at negative infinity;
		// otherwise the median is the middle entry, or the mean of the two middle ones when n is
		// even, e.g. {1,2,3,4} gives 2.5.
		if(n != 0) {
			median = list.get(n/2);
			if(n % 2 == 0) {
				median = (list.get((n/2) - 1) + median ) / 2;
			}
			
			mean = sum / (nRows * nCols);
		} else {
			mean = Double.NaN;
			median = Double.NaN;
		}
	}
	
	@Override
	public String toString() {
		return String.format("M[%d %d]: min = %.4f, median = %.4f, mean = %.4f, max = %.4f", 
				nRows, nCols, min, median, mean, max);
	}
}
