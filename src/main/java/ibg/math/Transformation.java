/*
 * A Jama matrix used as a linear map for 2D point sets, with conversion to a java.awt
 * AffineTransform.
 */
package ibg.math;

import Jama.Matrix;

import java.awt.geom.AffineTransform;
import java.util.HashSet;
import java.util.Set;

public class Transformation extends Matrix {

	private static final long serialVersionUID = 8664586050600413684L;
	
	public Transformation(Matrix m) {
		// Copies the array, so later changes to m do not reach this object.
		super(m.getArrayCopy());
	}
	
	/**
	 * An optional translation is added to each point before xform is applied. The output set is
	 * cleared even when it is supplied, and it is returned.
	 */
	public static Set<Point2D> transformSet(Set<Point2D> inputSet, Set<Point2D> outputSet, 
			Transformation xform, Point2D translation) {
		
		if (outputSet == null)
			outputSet = new HashSet<Point2D>();
		outputSet.clear();
		
		for (Point2D p: inputSet) {
			
			Point2D q = null;
			if (translation != null)
				q = new Point2D(p.getX() + translation.getX(), p.getY() + translation.getY());
			else
				q = p;
			
			outputSet.add(q.getTransformed(xform));
		}
		
		return outputSet;
	}
	
	public void print() {
		MatrixUtilities.print(this);
	}

	public static Transformation affineTransform2D(
			double scale, 
			double rotation,
			double shear1, double shear2) {
		return new Transformation(
				MatrixUtilities.getAffineTransform2D(
						scale, 
						rotation,
						shear1, 
						shear2));
	}
	
	/**
	 * AffineTransform reads the array as m00, m10, m01, m11, then m02, m12. A matrix with three or
	 * more columns therefore supplies column 2 as translation, and a 2x2 matrix gives none.
	 */
	public static AffineTransform toAffineTransform(Matrix matrix) {
		boolean specifiesTranslation = matrix.getColumnDimension() > 2;
		double[] flatmatrix = new double[specifiesTranslation ? 6 : 4];
		flatmatrix[0] = matrix.get(0,0);
		flatmatrix[1] = matrix.get(1,0);
		flatmatrix[2] = matrix.get(0,1);
		flatmatrix[3] = matrix.get(1,1);
		if (specifiesTranslation) {
			flatmatrix[4] = matrix.get(0,2);
			flatmatrix[5] = matrix.get(1,2);
		}
		
		return new AffineTransform(flatmatrix);
	}
	
}
