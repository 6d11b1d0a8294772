package ibg.math;

import Jama.Matrix;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A class for representing a point in the Euclidean Plane.  It is a special
 * case of <b>Vector1D</b> where the number of components is equal to 2.
 */
public class Point2D extends ColumnVector {
	public static final int NUM_COMPONENTS = 2;
	private static final long serialVersionUID = 2802994670662628891L;

	/**
	 * Constructs a 2D Point that represents the origin.
	 */
	public Point2D() {
		super(NUM_COMPONENTS);
	}
	
	public Point2D(double x, double y) {
		this();
		set(x, y);
	}
	
	public Point2D(java.awt.geom.Point2D p) {
		this(p.getX(), p.getY());
	}
	
	public double getX() {
		return get(INDEX_X);
	}
	
	public double getY() {
		return get(INDEX_Y);
	}
	
	public void set(double x, double y) {
		setX(x);
		setY(y);
	}
	
	public void setX(double value) {
		super.set(INDEX_X,value);
	}
	
	public void setY(double value) {
		super.set(INDEX_Y,value);
	}
	
	public static Point2D getMeanPoint(Collection<Point2D> pointSet) {
		// Only the first two components of the mean vector are used.
		Vector1D meanVector = Vector1D.getMeanVector(pointSet);
		return new Point2D( meanVector.get(INDEX_X), meanVector.get(INDEX_Y) );
	}

	/**
	 * Translates the given set of Point2D objects into Complex numbers.
	 */
	public static Set<Complex> toComplex(Set<Point2D> pointSet) {
		Set<Complex> complexSet = new HashSet<Complex>();
		
		for(Point2D p : pointSet) {
			complexSet.add(p.toComplex());
		}
		
		return complexSet;
	}
	
	/**
	 * Translates the this Point2D object into a Complex number.
	 */
	public Complex toComplex() {
		return new Complex(getX(),getY());
	}

	public void transform(Matrix transformation) {
		// The product is built into a new point before set, because this is also the operand of
		// the multiplication.
		Point2D p = new Vector1D( transformation.times(this) ) {}.toColumnVector().toPoint2D(null);
		set(p.getX(), p.getY());
	}
	
	/**
	 * Leaves this point unchanged and returns the transformed copy.
	 */
	public Point2D getTransformed(Matrix transformation) {
		return new Vector1D( transformation.times(this) ) {}.toColumnVector().toPoint2D(null);
	}
	
	public static Point2D convert(java.awt.geom.Point2D p) {
		return new Point2D( p.getX(), p.getY() );
	}
	
	/**
	 * Adds to outputCollection and returns that same collection. Whether duplicates survive
	 * depends on its type.
	 */
	public static <C extends Collection<Point2D>> C convertCollection(Collection<? extends java.awt.geom.Point2D> awtPointCollection,
			C outputCollection) {
		Point2D p;
		for(java.awt.geom.Point2D awtP : awtPointCollection) {
			p = new Point2D( awtP.getX(), awtP.getY() );
			outputCollection.add(p);
		}
		
		return outputCollection;
	}

	public static Point2D valueOf(java.awt.geom.Point2D p) {
		return new Point2D(p);
	}

	public static Point2D midpoint(Point2D p1, Point2D p2) {
		// E.g. (0, 0) and (2, 4) give (1, 2).
		return new Point2D( (p1.getX() + p2.getX())/2, (p1.getY() + p2.getY())/2 );
	}
}
