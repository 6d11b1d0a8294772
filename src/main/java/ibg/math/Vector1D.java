/*
 * Views a one-row or one-column Jama matrix as an indexed vector. Type's row and column factors
 * turn a component index i into the cell (i*rowFactor, i*colFactor). get, set and setMatrix all
 * rely on that mapping.
 */
package ibg.math;

import Jama.Matrix;

import java.util.Collection;

public abstract class Vector1D extends Matrix {

	final static boolean debug = false;
	/**
	 * The number of decimals printed by toString().
	 */
	final static int DEFAULT_PRECISION = 4;
	private static final long serialVersionUID = 8182164611507452180L;
	
	public enum Type {
		ROW, COLUMN;
		
		public static final Type DEFAULT = COLUMN;

		/**
		 * Is 0 for ROW, so every ROW index maps to row 0. COLUMN maps component i to row i.
		 */
		public int getRowFactor() {
			return (this == Type.ROW) ? 0 : 1; 
		}
		
		public int getColFactor() {
			return (this == Type.COLUMN) ? 0 : 1;
		}
		
		public String toString() {
			return (this == Type.COLUMN) ? "column" : "row";
		}
	}
	
	final Type type;
	
	
	public Vector1D(Matrix m) {
		// The size check comes after the copy because Java requires the super call first.
		super (m.getArrayCopy(), m.getRowDimension(), m.getColumnDimension());
		if (!(m.getRowDimension() == 1 || m.getColumnDimension() == 1))
			throw new IllegalArgumentException(
					"Matrix parameter must have either only one row or only one column");

		// A 1x1 matrix matches neither branch, so it keeps the default COLUMN type.
		Vector1D.Type type = Vector1D.Type.DEFAULT;
		if (m.getRowDimension() == 1 && m.getColumnDimension() != 1)
			type = Type.ROW;
		else if (m.getColumnDimension() == 1 && m.getRowDimension() != 1)
			type = Type.COLUMN;
		
		this.type = type;
	}
	
	protected Vector1D(Matrix m, Type type, int index) {
		this(getComponentVectorAsMatrix(m, type, index));
	}
	
	protected Vector1D(int numComponents, Type type) {
		super (parseNumRows(numComponents, type),
				parseNumColumns(numComponents, type));
		
		this.type = type;
	}
	
	/**
	 * For ROW, takes the whole row at index. Otherwise it takes the whole column at index.
	 */
	private final static Matrix getComponentVectorAsMatrix(Matrix m, Type type, int index) {
		if (type == null)
			throw new NullPointerException("Type cannot be null");
		if (index < 0)
			throw new IllegalArgumentException("Index of component vector must be nonnegative");
		int startRow = 0;
		int finalRow = m.getRowDimension()-1;
		int startCol = 0;
		int finalCol = m.getColumnDimension()-1;
		if (type == Vector1D.Type.ROW) {
			startRow = finalRow = index;
		}
		else {
			startCol = finalCol = index;
		}
		return m.getMatrix(startRow, finalRow, startCol, finalCol);
	}
	
	/**
	 * For COLUMN, numComponents rows; for ROW, one row. parseNumColumns mirrors this.
	 */
	private final static int parseNumRows(int numComponents, Type type) {
		int num = 1;
		//If it's a column vector
		if (type.getRowFactor() == 1 && type.getColFactor() == 0) {
			//The number of components is the number of rows
			num = numComponents;
		}
		return num;  
	}
	
	private final static int parseNumColumns(int numComponents, Type type) {
		int num = 1;
		//If it's a row vector
		if (type.getRowFactor() == 0 && type.getColFactor() == 1) {
			//The number of components is the number of columns, so the
			//	number of rows should be 1
			num = numComponents;
		}
		return num;  
	}
	
	public void set(int index, double value) {
		super.set(index * type.getRowFactor(), index * type.getColFactor(), value);
	}
	
	public double get(int index) {
		return super.get(index * type.getRowFactor(), index * type.getColFactor());
	}
	
	/**
	 * Euclidean distance: [0 0] to [3 4] gives sqrt(9 + 16) = 5.
	 */
	public double distance(Vector1D v) {
		if (this.size() != v.size())
			throw new IllegalArgumentException("Vectors must be same size");
		
		double sum = 0D;
		for (int i=0; i<this.size(); i++) {
			sum += Math.pow(this.get(i) - v.get(i), 2);
		}
		
		return Math.sqrt(sum);
	}
	
	public int size() {
		return getRowDimension() * getColumnDimension();
	}
	
	public String toString(int precision){

		String s = "[";
		String fmt = new StringBuilder("%.").append(precision).append("f").toString();
		
		for (int i=0; i<this.size(); i++) {
			s += String.format(fmt, this.get(i));
			if (i<this.size()-1)
				s += " ";
		}
		
		s += "]";
		return s;
	}

	public String toString() {
		return toString(DEFAULT_PRECISION);
	}

	public Vector1D.Type getType() {
		return type;
	}
	
	/**
	 * Returns null for an empty collection. Only sizes are checked, and the first vector sets the
	 * type of the result. The mean of [1 2] and [3 4] is [2 3]. An anonymous subclass is needed
	 * because Vector1D is abstract.
	 */
	public static Vector1D getMeanVector(Collection<? extends Vector1D> vectorSet) {
		
		if (vectorSet.isEmpty())
			return null;
		
		boolean allUnchecked = true;
		int vSize = 0; Vector1D.Type vType = null;
		for(Vector1D r : vectorSet) {
			if (allUnchecked) {
				vSize = r.size();
				vType = r.getType();
				allUnchecked = false;
			}
			else if (vSize != r.size()) {
				throw new IllegalArgumentException("All vectors in collection must have the same number of components");
			}
		}
		
		double[] total = new double[vSize];
		for (Vector1D v : vectorSet) {
			for (int index=0; index<v.size(); index++) {
				total[index] += v.get(index);
			}
		}
		Vector1D mean = new Vector1D(vSize, vType) {};
		for (int i=0; i<mean.size(); i++)
			mean.set(i, total[i] / vectorSet.size());
		return mean;
	}
	
	/**
	 * Padding [1 2] by 2 with 0 gives [1 2 0 0] of the same type.
	 */
	public Vector1D padded(int numAdditionalComponents, double value) {
		Vector1D v = new Vector1D(size() + numAdditionalComponents, this.type) {};
		v.setMatrix(0, size()-1, this);
		for (int i=size(); i<v.size(); i++)
			v.set(i, value);
		return v;
	}

	/**
	 * Indices are scaled by the type factors. For a ROW vector, startIndex..finalIndex become
	 * columns within row 0.
	 */
	public void setMatrix(int startIndex, int finalIndex, Vector1D v) {
		if (v.getType() != this.getType())
			throw new IllegalArgumentException("Conflicting row/column structure");
		super.setMatrix(
				startIndex * type.getRowFactor(), 
				finalIndex * type.getRowFactor(), 
				startIndex * type.getColFactor(), 
				finalIndex * type.getColFactor(), v);
	}
	
	public RowVector toRowVector() {
		RowVector v = new RowVector(this.size());
		for (int i=0; i<v.size(); i++)
			v.set(i, this.get(i));
		return v;
	}
	
	public ColumnVector toColumnVector() {
		ColumnVector v = new ColumnVector(this.size());
		for (int i=0; i<v.size(); i++)
			v.set(i, this.get(i));
		return v;
	}
	
	/**
	 * Returns the Euclidean length, so [3 4] gives 5.
	 */
	public double mod() {
		double sumOfSquares = 0;
		for (int i=0; i<size(); i++)
			sumOfSquares += get(i) * get(i);
		return Math.sqrt(sumOfSquares);
	}
	
}
