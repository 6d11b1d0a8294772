/*
 * Checks the vector and point types built on Jama matrices: element access, distances and norms,
 * padding and string forms, means and midpoints, conversion from AWT points, transformation,
 * slicing a matrix into vectors, and conversion to Complex.
 */
package ibg.math;

import static org.junit.jupiter.api.Assertions.*;

import Jama.Matrix;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class VectorsAndPointsTest {
	private static final double EPS = 1e-9;

	@Test
	void vectorsAndPointsComputeAndConvert() {
		// Every entry starts at 1.5; get takes either a single index or a row and column pair.
		RowVector row = new RowVector(2, 1.5);
		row.set(1, 4);
		assertEquals(1.5, row.get(0));
		assertEquals(4.0, row.get(0, 1));

		ColumnVector col = new ColumnVector(2, 0);
		col.set(1, 4);
		assertEquals(4.0, col.get(1, 0));
		// A Point2D works as a two-entry column vector, so its distance from the origin is √(3² +
		// 4²) = 5.
		assertEquals(5.0, new ColumnVector(2, 0).distance(new Point2D(3, 4)), EPS);
		assertEquals(5.0, new Point2D(3, 4).mod(), EPS);
		assertEquals(3.0, new Point3D(1, 2, 2).mod(), EPS);
		// A two-entry row vector cannot be measured against a Point3D.
		assertThrows(IllegalArgumentException.class, () -> row.distance(new Point3D()));

		assertEquals("[1.5000 4.0000]", row.toString());
		// Column vectors print with ^T; padded(1, 0) appends one zero, and toString(1) prints one
		// decimal.
		assertEquals("[1.5000 4.0000]^T", row.toColumnVector().toString());
		assertEquals("[1.5000 4.0000 0.0000]", row.padded(1, 0).toString());
		assertEquals("[1.5 4.0]", row.toColumnVector().padded(0, 0).toRowVector().toString(1));

		// The mean of (1, 2) and (3, 4) is (2, 3).
		Point2D mean = Point2D.getMeanPoint(List.of(new Point2D(1, 2), new Point2D(3, 4)));
		assertEquals("[2.0000 3.0000]^T", mean.toString());
		Point3D mean3 = Point3D.getMeanPoint(List.of(new Point3D(1, 2, 3), new Point3D(3, 4, 5)));
		assertEquals(4.0, mean3.getZ(), EPS);
		assertEquals("[1.0000 3.0000]^T", Point2D.midpoint(new Point2D(0, 2), new Point2D(2, 4)).toString());

		java.awt.geom.Point2D awt = new java.awt.geom.Point2D.Double(5, 6);
		assertEquals(6.0, Point2D.convert(awt).getY());
		assertEquals(5.0, Point2D.valueOf(awt).getX());
		List<Point2D> converted = Point2D.convertCollection(List.of(awt, awt), new ArrayList<Point2D>());
		assertEquals(2, converted.size());

		Point2D p = new Point2D(1, 0);
		// getTransformed returns a new point and leaves p as it was; a quarter turn maps (1, 0) to
		// (0, 1).
		Point2D turned = p.getTransformed(MatrixUtilities.rotation2D(Math.PI / 2));
		assertEquals(1.0, p.getX());
		assertEquals(0.0, turned.getX(), EPS);
		assertEquals(1.0, turned.getY(), EPS);
		// transform changes p in place.
		p.transform(MatrixUtilities.scaleTransform(2, 3));
		assertEquals(3.0, p.getX(), EPS);
	}

	@Test
	void meanVectorAndMatrixSlicesFollowTheirRules() {
		// An empty list has no mean vector and gives null; vectors of different lengths are
		// refused.
		assertNull(Vector1D.getMeanVector(new ArrayList<RowVector>()));
		assertThrows(IllegalArgumentException.class,
				() -> Vector1D.getMeanVector(List.of(new RowVector(2), new RowVector(3))));
		Vector1D mean = Vector1D.getMeanVector(List.of(new RowVector(2, 1), new RowVector(2, 3)));
		// The mean keeps the row type of its inputs.
		assertEquals(Vector1D.Type.ROW, mean.getType());
		assertEquals(2.0, mean.get(1));

		Matrix m = new Matrix(new double[][] { { 1, 2 }, { 3, 4 } });
		assertEquals("[3.0000 4.0000]", new RowVector(m, 1).toString());
		assertEquals("[2.0000 4.0000]^T", new ColumnVector(m, 1).toString());
		// A negative column index is refused.
		assertThrows(IllegalArgumentException.class, () -> new ColumnVector(m, -1));
		// A 2 by 2 matrix is neither a row nor a column, so it cannot become a vector; a 1 by 1
		// matrix counts as a column.
		assertThrows(IllegalArgumentException.class, () -> new Vector1D(m) {});
		assertEquals(Vector1D.Type.COLUMN, new Vector1D(new Matrix(1, 1)) {}.getType());
		// A column vector cannot be written into a row vector.
		assertThrows(IllegalArgumentException.class, () -> new RowVector(2).setMatrix(0, 1, new ColumnVector(2)));
	}

	@Test
	void pointsBecomeComplexNumbers() {
		// x becomes the real part and y the imaginary part.
		Complex c = new Point2D(3, -4).toComplex();
		assertEquals(3.0, c.getReal());
		assertEquals(-4.0, c.getImaginary());

		Set<Complex> set = Point2D.toComplex(Set.of(new Point2D(1, 2), new Point2D(5, 6)));
		assertEquals(2, set.size());
		// The set's order is not fixed, so the parts are summed and the totals compared.
		double realSum = 0, imaginarySum = 0;
		for (Complex z : set) {
			realSum += z.getReal();
			imaginarySum += z.getImaginary();
		}
		assertEquals(6.0, realSum);
		assertEquals(8.0, imaginarySum);
	}
}
