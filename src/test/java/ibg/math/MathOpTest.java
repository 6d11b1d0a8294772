/*
 * Checks MathOp's clamping, array mean and sliding-window maximum (dilation), including how they
 * handle NaN, empty arrays and invalid window or destination arguments.
 */
package ibg.math;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MathOpTest {

	@Test
	void constrainsAveragesAndDilates() {
		assertEquals(1.0, MathOp.constrained(1.0, 2.0, -5.0));
		assertEquals(2.0, MathOp.constrained(1.0, 2.0, 5.0));
		// NaN passes through instead of being clamped.
		assertTrue(Double.isNaN(MathOp.constrained(1.0, 2.0, Double.NaN)));
		assertEquals(3, MathOp.constrained(0, 3, 9));
		assertEquals(0L, MathOp.constrained(0L, 3L, -9L));
		assertEquals(1.5f, MathOp.constrained(0f, 3f, 1.5f));

		assertEquals(2.0, MathOp.meanOfArray(new int[] { 1, 2, 3 }));
		assertTrue(Double.isNaN(MathOp.meanOfArray(new double[0])));

		// Each output is the maximum over a 3-wide window that is clipped at the ends: index 0
		// sees 4 and 1, index 2 sees 1, 2 and 0, and index 3 sees 2, 0 and 7.
		assertArrayEquals(new int[] { 4, 4, 2, 7, 7 }, MathOp.dilation(new int[] { 4, 1, 2, 0, 7 }, 3, null));
	}

	@Test
	void dilationRefusesAnEvenWindowAndAWrongDestination() {
		int[] src = { 1, 2, 3 };
		assertThrows(IllegalArgumentException.class, () -> MathOp.dilation(src, 2, null));
		assertThrows(IllegalArgumentException.class, () -> MathOp.dilation(src, 3, new int[2]));
		int[] dest = new int[3];
		// A destination of the right length is filled and returned as the same object; a window of
		// 1 copies the source.
		assertSame(dest, MathOp.dilation(src, 1, dest));
		assertArrayEquals(src, dest);
	}
}
