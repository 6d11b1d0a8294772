/*
 * Checks Transformation: applying an affine 2D transformation to a point set, optionally after a
 * translation, and turning a Jama matrix into an AWT AffineTransform.
 */
package ibg.math;

import static org.junit.jupiter.api.Assertions.*;

import Jama.Matrix;

import java.awt.geom.AffineTransform;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TransformationTest {

	@Test
	void transformsSetsWithAndWithoutTranslation() {
		Transformation doubling = Transformation.affineTransform2D(2, 0, 0, 0);
		Set<Point2D> input = Set.of(new Point2D(1, 0));
		Point2D moved = Transformation.transformSet(input, null, doubling, new Point2D(1, 1)).iterator().next();
		// (1, 0) becomes (4, 2), which is (1, 0) + (1, 1) doubled; doubling first and then adding
		// (1, 1) would give (3, 1).
		assertEquals(4.0, moved.getX(), 1e-9);
		assertEquals(2.0, moved.getY(), 1e-9);

		Set<Point2D> output = new HashSet<Point2D>(Set.of(new Point2D()));
		// A given output set is cleared, filled and returned as the same object.
		assertSame(output, Transformation.transformSet(input, output, doubling, null));
		assertEquals(1, output.size());
		assertEquals(2.0, output.iterator().next().getX(), 1e-9);
	}

	@Test
	void toAffineTransformReadsAThirdColumnAsTranslation() {
		Matrix m = new Matrix(new double[][] { { 1, 2, 5 }, { 3, 4, 6 } });
		// AffineTransform takes its entries in the order m00, m10, m01, m11, m02, m12, so the
		// third column (5, 6) is the translation; a 2 by 2 matrix gets no translation.
		assertEquals(new AffineTransform(1, 3, 2, 4, 5, 6), Transformation.toAffineTransform(m));
		assertEquals(new AffineTransform(1, 3, 2, 4, 0, 0), Transformation.toAffineTransform(m.getMatrix(0, 1, 0, 1)));
	}
}
