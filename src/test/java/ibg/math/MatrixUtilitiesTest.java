/*
 * Exercises MatrixUtilities and its companion types on small Jama matrices: reading a matrix from
 * text, summary statistics, row and column slices, the iterative square root, 2D transform
 * builders, point conversions and RelationalOperator comparisons. Each expected value is worked
 * out by hand from the tiny inputs.
 */
package ibg.math;

import static org.junit.jupiter.api.Assertions.*;

import Jama.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MatrixUtilitiesTest {
	private static final double EPS = 1e-6;

	/**
	 * Builds a matrix from literal rows.
	 */
	private static Matrix matrix(double[]... rows) {
		return new Matrix(rows);
	}

	@Test
	void readsAndDescribesAMatrix(@TempDir Path dir) throws IOException {
		File file = Files.writeString(dir.resolve("m.txt"), "4 1 2\n3 x 8\n").toFile();
		// With a null separator the two lines give a 2 by 3 matrix, and the unparsable x becomes
		// NaN instead of failing the read.
		Matrix m = MatrixUtilities.read(file, null, false);
		// Counts the process's open file descriptors through /proc, which exists on Linux; after
		// twenty failed reads fewer than ten more may be open, so read must close its file even
		// when it throws.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++)
			assertThrows(IllegalArgumentException.class, () -> MatrixUtilities.read(file, "x", false));
		assertTrue(new File("/proc/self/fd").list().length < open + 10, "files left open");
		assertEquals(2, m.getRowDimension());
		assertTrue(Double.isNaN(m.get(1, 1)));
		m.set(1, 1, 6);
		// Once the NaN is set to 6 the entries are 4 1 2 3 6 8: the mean is 24 / 6 = 4, and the
		// median is the middle pair of the sorted values, (3 + 4) / 2 = 3.5.
		assertEquals(4.0, MatrixUtilities.mean(m), EPS);
		assertEquals(3.5, MatrixUtilities.median(m), EPS);
		assertEquals(3.0, MatrixUtilities.median(matrix(new double[] { 5, 1, 3 })), EPS);
		assertEquals(1.0, MatrixUtilities.min(m));
		assertEquals(8.0, MatrixUtilities.max(m));
		assertEquals("M[2 3]: min = 1.0000, median = 3.5000, mean = 4.0000, max = 8.0000",
				new MatrixDescriptor(m).toString());
		// An empty matrix can still be described, and it reports NaN for both median and mean.
		assertTrue(new MatrixDescriptor(new Matrix(0, 0)).toString().contains("median = NaN, mean = NaN"));
		// A 201 by 200 matrix is refused by both the descriptor and sortedValueList.
		assertThrows(IllegalArgumentException.class, () -> new MatrixDescriptor(new Matrix(201, 200)));
		assertThrows(IllegalArgumentException.class, () -> MatrixUtilities.sortedValueList(new Matrix(201, 200)));

		// Column minima come back as a one-row matrix: min(4, 3) = 3, min(1, 6) = 1 and min(2, 8)
		// = 2.
		assertArrayEquals(new double[] { 3, 1, 2 }, MatrixUtilities.columnMinimum(m).getArrayCopy()[0]);
		assertArrayEquals(new double[] { 7, 7, 10 }, MatrixUtilities.columnSums(m));
		assertEquals("[1.0000 6.0000]^T", MatrixUtilities.getColumn(m, 1).toString());
		assertEquals("[3.0000 6.0000 8.0000]", MatrixUtilities.getRow(m, 1).toString());
		// Entries that meet the comparison become 1 and all others become 0.
		Matrix atLeastFour = MatrixUtilities.binaryEvaluation(m, RelationalOperator.IS_GREATER_THAN_OR_EQUAL_TO, 4);
		assertArrayEquals(new double[][] { { 1, 0, 0 }, { 0, 1, 1 } }, atLeastFour.getArray());

		ColumnMinima minima = new ColumnMinima(matrix(new double[] { 2, 5 }, new double[] { 1, 5 }));
		assertArrayEquals(new double[] { 1, 5 }, minima.getMinValue());
		// Column 1 ties at 5, and the index reported is row 0, the first of the tied rows.
		assertArrayEquals(new int[] { 1, 0 }, minima.getIndex());

		PrintStream stdout = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// print writes to System.out, so its output is captured in a buffer and System.out is
		// restored in finally even if print throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			MatrixUtilities.print(m);
		} finally {
			System.setOut(stdout);
		}
		assertTrue(buffer.toString().contains("4.00"), buffer.toString());
	}

	@Test
	void squareRootConvergesAndNeedsMatchingOutputs() {
		Matrix m = matrix(new double[] { 4, 0 }, new double[] { 0, 9 });
		Matrix sqrtInverse = new Matrix(2, 2);
		// For diag(4, 9) the root is diag(2, 3), and the third argument receives the inverse root,
		// so its (1, 1) entry is 1/3.
		Matrix sqrt = MatrixUtilities.findSquareRoot(m, MatrixUtilities.createCompatibleMatrix(m), sqrtInverse);
		assertEquals(2.0, sqrt.get(0, 0), EPS);
		assertEquals(3.0, sqrt.get(1, 1), EPS);
		assertEquals(1 / 3.0, sqrtInverse.get(1, 1), EPS);
		// Output matrices whose sizes do not agree are refused.
		assertThrows(IllegalArgumentException.class,
				() -> MatrixUtilities.findSquareRoot(m, new Matrix(2, 2), new Matrix(3, 3)));
		// Y·Y − M starts with entries of both signs, whose plain mean is zero after one step.
		Matrix mixed = matrix(new double[] { 2, -1 }, new double[] { -1, 2 });
		Matrix root = MatrixUtilities.findSquareRoot(mixed, new Matrix(2, 2), new Matrix(2, 2));
		// Squaring the root must give back the matrix's first row to within 1e-4.
		assertArrayEquals(mixed.getArray()[0], root.times(root).getArray()[0], 1e-4);
	}

	@Test
	void transformsDistancesAndConversions() {
		// Two points give the sum of their outer products, (1,2)(1,2)ᵀ + (0,1)(0,1)ᵀ = [[1, 2],
		// [2, 5]], with no centring and no division by the count.
		Matrix cov = MatrixUtilities.covarianceMatrix(Set.of(new Point2D(1, 2), new Point2D(0, 1)));
		assertArrayEquals(new double[][] { { 1, 2 }, { 2, 5 } }, cov.getArray());
		// scaleTransform(2, 0) gives the identity, and both shear transforms have determinant 1,
		// so they keep area.
		assertArrayEquals(Matrix.identity(2, 2).getArray(), MatrixUtilities.scaleTransform(2, 0).getArray());
		assertEquals(1.0, MatrixUtilities.shear1Transform(0.7).det(), EPS);
		assertEquals(1.0, MatrixUtilities.shear2Transform(0.7).det(), EPS);
		Matrix affine = MatrixUtilities.getAffineTransform2D(2, Math.PI / 2, 0, 0);
		// Scale 2 combined with a quarter-turn rotation gives the first row 2 · (cos π/2, −sin
		// π/2) = (0, −2).
		assertArrayEquals(new double[] { 0, -2 }, affine.getArray()[0], EPS);

		// The distance is the sum of absolute component differences: |1 − 0| + |2 − 4| = 3.
		assertEquals(3.0, MatrixUtilities.aggregateComponentwiseDistance(
				matrix(new double[] { 1, 2 }), matrix(new double[] { 0, 4 })));
		assertThrows(IllegalArgumentException.class,
				() -> MatrixUtilities.aggregateComponentwiseDistance(new Matrix(1, 2), new Matrix(2, 1)));

		// Each point becomes a row that holds its first two coordinates.
		Matrix rows = MatrixUtilities.toMatrix(List.of(new Point3D(1, 2, 3), new Point3D(4, 5, 6)), 2);
		assertArrayEquals(new double[][] { { 1, 2 }, { 4, 5 } }, rows.getArray());
		List<Point2D> points = new ArrayList<Point2D>(List.of(new Point2D()));
		// Afterwards the list holds only (7, 8), read from column 1 onward, so its earlier point
		// is not kept.
		MatrixUtilities.toVectorList(matrix(new double[] { 9, 7, 8 }), points, 1);
		assertEquals(1, points.size());
		assertEquals("[7.0000 8.0000]^T", points.get(0).toString());
	}

	@Test
	void relationalOperatorsCompareAsDoublesAndNaNIsOnlyUnequal() {
		assertTrue(RelationalOperator.EQUALS.evaluate(2, 2.0));
		assertTrue(RelationalOperator.IS_LESS_THAN_OR_EQUAL_TO.evaluate(2, 2.0));
		assertFalse(RelationalOperator.IS_LESS_THAN.evaluate(2, 2.0));
		assertTrue(RelationalOperator.IS_GREATER_THAN.evaluate(3, 2.5f));
		// Every operator compares int and float operands as doubles; when one operand is NaN, only
		// DOES_NOT_EQUAL holds.
		for (RelationalOperator op : RelationalOperator.values())
			assertEquals(op == RelationalOperator.DOES_NOT_EQUAL, op.evaluate(Double.NaN, 1), op.toString());
	}
}
