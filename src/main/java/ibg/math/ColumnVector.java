package ibg.math;

import Jama.Matrix;

/**
 * A column vector, used to represent a point in standard
 * Euclidean space, with an origin at (0, 0, ..., 0).
 */
public class ColumnVector extends Vector1D {
	public static final int INDEX_X = 0;
	public static final int INDEX_Y = 1;
	private static final long serialVersionUID = -5776559945030454902L;
	protected static final Type TYPE = Type.COLUMN;
	protected static final int ROW_FACTOR = TYPE.getRowFactor();
	protected static final int COL_FACTOR = TYPE.getColFactor();

	public ColumnVector(int numComponents) {
		super(numComponents, Type.COLUMN);
	}

	/**
	 * Every component starts at initValue, e.g. (3, 0.5) gives (0.5, 0.5, 0.5).
	 */
	public ColumnVector(int numComponents, double initValue) {
		this(numComponents);
		for(int i = 0; i < size(); i++) {
			set(i, initValue);
		}
	}

    /**
     * Constructs a column vector from the given Matrix M.
     * @param m A Matrix from which to get the columns of the
     * new column vector.
     * @param colIndex The column from M to use as the column vector
     */
    public ColumnVector(Matrix m, int colIndex) {
        super(m, TYPE, colIndex);
    }
    
    @Override
    public String toString() {
    	// The ^T suffix marks a column written out as a transposed row.
    	return super.toString() + "^T";
    }
	
	/**
	 * Copies the first two components into dest and returns it. A new point is created only when
	 * dest is null.
	 */
	public Point2D toPoint2D(Point2D dest) {
		if(dest == null) dest = new Point2D();
		
		dest.setX(get(INDEX_X));
		dest.setY(get(INDEX_Y));
		
		return dest;
	}
}
