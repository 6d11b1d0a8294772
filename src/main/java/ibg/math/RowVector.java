package ibg.math;

import Jama.Matrix;

public class RowVector extends Vector1D {
	
	private static final long serialVersionUID = 2802994670662628891L;
	//The following final data members provide a mathematically concrete "gut feeling" definition
	//	of the TYPE, ROW_FACTOR, COL_FACTOR relationship
	protected static final Type TYPE = Type.ROW;
	/**
	 * ROW gives row factor 0 and column factor 1, so component i sits at (0, i).
	 */
	protected static final int ROW_FACTOR = TYPE.getRowFactor();
	protected static final int COL_FACTOR = TYPE.getColFactor();
	

	public RowVector(int numComponents) {
		super(numComponents, Type.ROW);
	}

	/**
	 * Copies row rowIndex of m.
	 */
	public RowVector(Matrix m, int rowIndex) {
		super(m, TYPE, rowIndex);
	}
	
	/**
	 * For example, RowVector(3, 1.5) is [1.5 1.5 1.5].
	 */
	public RowVector(int numComponents, double initValue) {
		this(numComponents);
		for (int i=0; i<this.size(); i++)
			this.set(i, initValue);
	}

}
