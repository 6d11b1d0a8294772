package ibg.math;

import java.util.Collection;

/**
 * A class for representing a point in 3D Euclidean Space.  It is a special
 * case of <b>Vector1D</b> where the number of components is equal to 3.
 */
public class Point3D extends ColumnVector {
	public static final int NUM_COMPONENTS = 3;
	/**
	 * Z follows X and Y, which use indices 0 and 1 in ColumnVector.
	 */
	public static final int INDEX_Z = 2;
	private static final long serialVersionUID = 2802994670662628891L;

	/**
	 * Constructs a 3D Point that represents the origin.
	 */
	public Point3D() {
		super(NUM_COMPONENTS);
	}
	
	public Point3D(double x, double y, double z) {
		this();
		set(x, y, z);
	}
	
	public double getX() {
		return get(INDEX_X);
	}
	
	public double getY() {
		return get(INDEX_Y);
	}
	
	public double getZ() {
		return get(INDEX_Z);
	}
	
	public void set(double x, double y, double z) {
		setX(x);
		setY(y);
		setZ(z);
	}
	
	public void setX(double value) {
		super.set(INDEX_X,value);
	}
	
	public void setY(double value) {
		super.set(INDEX_Y,value);
	}
	
	public void setZ(double value) {
		super.set(INDEX_Z,value);
	}
	
	public static Point3D getMeanPoint(Collection<Point3D> pointSet) {
		Vector1D meanVector = Vector1D.getMeanVector(pointSet);
		Point3D meanPoint = new Point3D();
		// Builds the point from the first three components of the mean vector of the collection.
		meanPoint.set( meanVector.get(INDEX_X), meanVector.get(INDEX_Y), meanVector.get(INDEX_Z) );
		return meanPoint;
	}
}
