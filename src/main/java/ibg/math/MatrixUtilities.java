package ibg.math;

import Jama.Matrix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * A class containing some static utility methods for matrices, including user-friendly output capability.
 */
public class MatrixUtilities {
	public static final int DEFAULT_PRECISION = 2;
	public static final int DEFAULT_MAX_ITERATIONS = 100;
	public static final double DEFAULT_CONVERGENCE_THRESHOLD = 1e-5;
	
	/**
	 * The column width is the longest formatted entry, so all columns line up.
	 */
	public static void print(Matrix m, int precision) {
		if(m == null) {
			System.out.println("[null]");
			return;
		}
		
		String fmt = "%." + precision + "f";
		int maxLen = Integer.MIN_VALUE;
		
		for(int i = 0; i < m.getRowDimension(); i++) {
			for(int j = 0; j < m.getColumnDimension(); j++) {
				int len = String.format(fmt, m.get(i, j)).length();
				if(len > maxLen) maxLen = len;
			}
		}
		
		m.print(maxLen, precision);
	}
	
	public static void print(Matrix m) {
		print(m, DEFAULT_PRECISION);
	}
	
	public static boolean areCongruent(Matrix a, Matrix b) {
		return (a.getRowDimension() == b.getRowDimension() && 
				a.getColumnDimension() == b.getColumnDimension());
	}
	
	public static boolean areMultipliable(Matrix a, Matrix b) {
		return (a.getColumnDimension() == b.getRowDimension());
	}
	
	/**
	 * An iterative technique for finding the square root of a matrix.  It is
	 * based on the Babylonian method for finding square roots and is
	 * generalized to the matrix case.  Only works for square matrices.
	 * 
	 * The stopping criterion is controlled by two variables.  The first, <b>maxIterations</b>
	 * is the maximum number of iterations until the iteration process is halted, and the second
	 * is <b>convergenceThreshold</b>, which determines the cutoff value for the mean of the
	 * absolute component-wise difference between the square of the estimated root and M.
	 * 
	 * @param m The matrix for which to find the square root
	 * @param sqrt The square root approximation
	 * @param sqrtInverse The square root inverse approximation
	 * @param maxIterations Maximum number of iterations before the routine terminates
	 * @param convergenceThreshold Stop the routine when the mean absolute component-wise difference between
	 *           the square of the estimated square root matrix and M is not greater than this value.
	 */
	public static Matrix findSquareRoot(Matrix m, Matrix sqrt, Matrix sqrtInverse, int maxIterations, double convergenceThreshold) {
		// sqrt and sqrtInverse are outputs overwritten in place and must match m's dimensions.
		if( !(areCongruent(m, sqrt) && areCongruent(sqrt, sqrtInverse)) ) {
			throw new IllegalArgumentException("Invalid dimensions for result matrices");
		}
		
		int numRows = m.getRowDimension();
		int numCols = m.getColumnDimension();
		
		double convergenceValue = Double.POSITIVE_INFINITY;
		// The iteration starts from Y = M and Z = I.
		sqrt.setMatrix(0,numRows-1,0,numCols-1,m);
		sqrtInverse.setMatrix(0,numRows-1,0,numCols-1, Matrix.identity(numRows, numCols));
		
		int i = 0;
		while( i < maxIterations && convergenceValue > convergenceThreshold ) {
			// Calculate next iteration
			Matrix y = sqrt.plus( sqrtInverse.inverse() ).times(0.5);
			Matrix z = sqrtInverse.plus( sqrt.inverse() ).times(0.5);
			sqrt.setMatrix(0,numRows-1,0,numCols-1,y);
			sqrtInverse.setMatrix(0,numRows-1,0,numCols-1,z);
			
			// The loop stops once the mean absolute entry of Y·Y − M is at or below the threshold, or
			// after maxIterations.
			convergenceValue = aggregateComponentwiseDistance(sqrt.times(sqrt), m) / (numRows * numCols);
			
			i++;
		}
		
		return sqrt;
	}
	
	/**
	 * Calls the full version of <b>findSquareRoot</b> with the parameters <b>maxIterations</b>=100 and
	 * <b>convergenceThreshold</b>=1e-5.
	 */
	public static Matrix findSquareRoot(Matrix m, Matrix sqrt, Matrix sqrtInverse) {
		return findSquareRoot(m, sqrt, sqrtInverse, DEFAULT_MAX_ITERATIONS, DEFAULT_CONVERGENCE_THRESHOLD);
	}
	
	public static Matrix covarianceMatrix(Set<Point2D> pointSet)  {
		Matrix cov = new Matrix(2,2);
		
		for(Point2D p : pointSet) {
			// Sums the outer product p·pᵀ of each point. An empty set gives the 2×2 zero matrix.
			cov.plusEquals( p.times(p.transpose()) );
		}
		
		return cov;
	}
	
	public static Matrix createCompatibleMatrix(Matrix m) {
		return new Matrix( m.getRowDimension(), m.getColumnDimension() );
	}
	
	public static Matrix rotation2D( double theta ) {
		double[][] data = {
				{ Math.cos(theta), -Math.sin(theta) },
				{ Math.sin(theta),  Math.cos(theta) }
		};
		
		return new Matrix(data);
	}
	
	public static Matrix scaleTransform(int dimension, double scalar) {
		// A zero scalar yields the identity, not the zero matrix.
		return ( (scalar != 0) ? (Matrix.identity(dimension,dimension).times(scalar)) : Matrix.identity(dimension,dimension) );
	}
	
	public static Matrix shear1Transform(double param) {
		Matrix s = new Matrix(2,2);
		// diag(e^p, e^-p) has determinant 1, so it stretches one axis and shrinks the other
		// without changing area.
		s.set(0,0, Math.exp(param));
		s.set(1,1, Math.exp(-param));
		return s;
	}
	
	public static Matrix shear2Transform(double param) {
		Matrix s = new Matrix(2,2);
		// cosh² − sinh² = 1, so this symmetric matrix also has determinant 1.
		double cosh = Math.cosh(param);
		double sinh = Math.sinh(param);
		s.set(0,0, cosh);
		s.set(1,1, cosh);
		s.set(0,1, sinh);
		s.set(1,0, sinh);
		return s;
	}
	
	public static double aggregateComponentwiseDistance(Matrix a, Matrix b) {
		if( !areCongruent(a,b) ) {
			throw new IllegalArgumentException("Matrices must be congruent");
		}
		
		int nRows = a.getRowDimension();
		// The column count may come from either matrix, since they were just checked to be
		// congruent.
		int nCols = b.getColumnDimension();
		
		double sum = 0;
		
		for(int i = 0; i < nRows; i++) {
			for(int j = 0; j < nCols; j++) {
				sum += Math.abs(a.get(i,j) - b.get(i,j));
			}
		}
		
		return sum;
	}
	
	public static Matrix getAffineTransform2D(double scale, double theta, double shear1, double shear2) {
		// Applied to a column vector, shear2 acts first and scaling acts last.
		return scaleTransform(2,scale).times(rotation2D(theta)).times(shear1Transform(shear1)).times(shear2Transform(shear2));
	}
	
	public static ColumnVector getColumn(Matrix m, int columnIndex) {
		ColumnVector col = new ColumnVector( m.getRowDimension() );
		for(int i = 0; i < m.getRowDimension(); i++) {
			col.set(i, m.get(i,columnIndex));
		}
		return col;
	}
	
	public static RowVector getRow(Matrix m, int rowIndex) {
		RowVector row = new RowVector( m.getColumnDimension() );
		for(int i = 0; i < m.getColumnDimension(); i++) {
			row.set(i, m.get(rowIndex,i));
		}
		return row;
	}

	/**
	 * This method returns a vector containing the minima (not absolute minimum,
	 * but individual column minima) of the column vectors in the matrix M
	 */
	public static RowVector columnMinimum(Matrix m) {
		RowVector min = new RowVector( m.getColumnDimension() );
		for(int i = 0; i < m.getColumnDimension(); i++) {
			min.set(i, columnMinimum(m, i));
		}
		return min;
	}
	
	/**
	 * A matrix with no rows returns +Infinity for the column.
	 */
	private static double columnMinimum(Matrix m, int columnIndex) {
		double min = Double.POSITIVE_INFINITY;
		for(int i = 0; i < m.getRowDimension(); i++) {
			if(m.get(i,columnIndex) < min) {
				min = m.get(i,columnIndex);
			}
		}
		return min;
	}

	/**
	 * Returns an array containing the sums of each column in M
	 */
	public static double[] columnSums(Matrix m) {
		double[] sums = new double[m.getColumnDimension()];
		// A matrix with no rows gives all zeros.
		for(int i = 0; i < m.getRowDimension(); i++) {
			for(int j = 0; j < m.getColumnDimension(); j++) {
				sums[j] += m.get(i, j);
			}
		}
		return sums;
	}

	public static Matrix toMatrix(List<? extends Vector1D> vList, int dimension) {
		// Each vector becomes one row, and only its first dimension components are copied.
		Matrix y = new Matrix(vList.size(), dimension);
		
		for(int i = 0; i < vList.size(); i++) {
			for(int j = 0; j < dimension; j++) {
				y.set(i,j,vList.get(i).get(j));
			}
		}
		return y;
	}
	
	public static void toVectorList(Matrix m, List<Point2D> vList, int startColumn) {
		// Any earlier contents of vList are discarded. Each matrix row then yields one point from
		// columns startColumn and startColumn + 1.
		if(vList.size() > 0) {
			vList.clear();
		}
		
		final int NUM_COMPONENTS = Point2D.NUM_COMPONENTS;
		
		double[][] data = m.getArray();
		for(int i = 0; i < data.length; i++) {
			Point2D p = new Point2D();
			for(int j = startColumn; j < startColumn + NUM_COMPONENTS; j++) {
				p.set(j-startColumn,data[i][j]);
			}
			vList.add(p);
		}
	}

	/**
	 * Returns a binary Matrix highlighting the cells of M that satisfy 
	 * M[i,j] op val
	 */
	public static Matrix binaryEvaluation(Matrix m, RelationalOperator op, double val) {
		// Cells start at 0 and become 1 where the relation holds.
		final Matrix result = new Matrix(m.getRowDimension(), m.getColumnDimension(), 0);
		// Boxed once here rather than once per cell.
		final Double comparisonValue = val;
		
		for(int i = 0; i < m.getRowDimension();i++) {
			for(int j = 0; j < m.getColumnDimension(); j++) {
				if( op.evaluate(m.get(i,j),comparisonValue) ) {
					result.set(i, j, 1);
				}
			}
		}
		return result;
	}
	
	public static Matrix read(File inFile, String fieldDelim, boolean verbose) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(inFile));
		String line = null;
		List<double[]> rowList = new ArrayList<double[]>();
		
		try {
			while( (line = in.readLine()) != null ) {
				if(verbose) System.out.format("read: '%s', ", line);
			
				StringTokenizer s = null;
				// A null delimiter uses StringTokenizer's default whitespace set.
				if(fieldDelim != null) {
					s = new StringTokenizer(line, fieldDelim);
				} else {
					s = new StringTokenizer(line);
				}
			
				// Each line becomes one row sized to its token count. A blank line gives an empty row.
				double[] row = new double[s.countTokens()];
			
				if(verbose) System.out.format("%d tokens: ", s.countTokens());
			
				for(int i = 0; s.hasMoreTokens(); i++) {
					double val = Double.NaN;
					try {
						val = Double.parseDouble( s.nextToken().trim() );
					} catch(NumberFormatException e) {
						val = Double.NaN;
					} finally {
						row[i] = val;
					}
				
					if(verbose) System.out.format("%f ", row[i]);
				}

				if(verbose) System.out.println();
				rowList.add(row);
			}
		} finally {
			in.close();
		}
		
		double[][] data = new double[ rowList.size() ][];
		for(int i = 0; i < rowList.size(); i++) {
			data[i] = rowList.get(i);
		}
		
		// Jama's constructor rejects rows of unequal length, so every line must hold the same
		// number of tokens.
		return new Matrix(data);
	}
	
	public static double mean(Matrix m) {
		double[][] a = m.getArray();
		double sum = 0;
		for(int i = 0; i < a.length; i++) {
			for(int j = 0; j < a[i].length; j++) {
				sum += m.get(i, j);
			}
		}
		// An empty matrix divides 0 by 0 and returns NaN.
		return sum / (m.getRowDimension() * m.getColumnDimension());
	}

	public static double median(Matrix m) {
		return median( sortedValueList(m) );
	}
	
	private static double median(List<Double> sortedValues) {
		int n = sortedValues.size();
		// Odd n takes the middle element and even n averages the two middle ones, e.g. n = 4
		// averages indices 1 and 2. An empty list throws here.
		double median = sortedValues.get(n/2);
		
		if(n % 2 == 0) {
			median = (sortedValues.get((n/2) - 1) + median ) / 2;
		}
		
		return median;
	}

	public static List<Double> sortedValueList(Matrix m) {
		// Same 40,000-entry limit as MatrixDescriptor, since every entry is boxed and sorted.
		final int nRows = m.getRowDimension();
		final int nCols = m.getColumnDimension();

		if(nRows * nCols > MatrixDescriptor.SIZE_THRESHOLD) {
			throw new IllegalArgumentException("Matrix too large to compute statistics");
		}

		List<Double> list = new ArrayList<Double>();

		for(int i = 0; i < nRows; i++) {
			for(int j = 0; j < nCols; j++) {
				list.add( m.get(i,j) );
			}
		}

		Collections.sort(list);

		return list;
	}

	public static double min(Matrix m) {
		// An empty matrix returns +Infinity. NaN entries never win the comparison.
		double minVal = Double.POSITIVE_INFINITY;

		for(int i = 0; i < m.getRowDimension(); i++) {
			for(int j = 0; j < m.getColumnDimension(); j++) {
				if( m.get(i,j) < minVal ) {
					minVal = m.get(i,j);
				}
			}
		}

		return minVal;
	}

	public static double max(Matrix m) {
		// An empty matrix returns -Infinity. NaN entries never win the comparison.
		double maxVal = Double.NEGATIVE_INFINITY;

		for(int i = 0; i < m.getRowDimension(); i++) {
			for(int j = 0; j < m.getColumnDimension(); j++) {
				if( m.get(i,j) > maxVal ) {
					maxVal = m.get(i,j);
				}
			}
		}

		return maxVal;
	}
}
