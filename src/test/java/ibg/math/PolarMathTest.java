/*
 * Covers PolarMath's demo main, polar-to-Cartesian conversion into either this library's Point2D
 * or AWT's, and angleMod's wrapping of angles into the range −π to π.
 */
package ibg.math;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class PolarMathTest {

	@Test
	void mainPrintsTheDemoConversions() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// main prints to System.out, which is swapped for a buffer and restored in finally.
		System.setOut(new PrintStream(buffer, true));
		try {
			PolarMath.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		String out = buffer.toString();
		// The demo output includes a unit vector at π/4, printed in both point types.
		assertTrue(out.contains("[0.7071 0.7071]^T"), out);
		assertTrue(out.contains("Point2D.Float[0.70710677, 0.70710677]"), out);
	}

	@Test
	void toCartesianFillsEitherPointTypeOnly() {
		Point2D p = PolarMath.toCartesian(2f, (float) Math.PI, new Point2D());
		assertEquals(-2.0, p.getX(), 1e-6);
		java.awt.geom.Point2D awt = PolarMath.toCartesian(2f, 0f, new java.awt.geom.Point2D.Double());
		// An AWT target is filled too: radius 2 at angle 0 gives x = 2.
		assertEquals(2.0, awt.getX());
		assertThrows(IllegalArgumentException.class, () -> PolarMath.toCartesian(1f, 0f, "point"));
		// Any other target, including null, is refused.
		assertThrows(IllegalArgumentException.class, () -> PolarMath.toCartesian(1f, 0f, null));
	}

	@Test
	void angleModMapsIntoMinusPiToPi() {
		assertEquals(-Math.PI / 2, PolarMath.angleMod(3 * Math.PI / 2), 1e-12);
		assertEquals(Math.PI / 2, PolarMath.angleMod(-3 * Math.PI / 2), 1e-12);
		// The range is half-open: π maps to −π, and −π stays where it is.
		assertEquals(-Math.PI, PolarMath.angleMod(Math.PI));
		assertEquals(-Math.PI, PolarMath.angleMod(-Math.PI));
		assertEquals(1.0, PolarMath.angleMod(1.0 + 4 * Math.PI), 1e-12);
		// Very large angles agree with Math.IEEEremainder to within 1e-6.
		assertEquals(Math.IEEEremainder(1e9, 2 * Math.PI), PolarMath.angleMod(1e9), 1e-6);
		assertEquals(Math.IEEEremainder(-1e9, 2 * Math.PI), PolarMath.angleMod(-1e9), 1e-6);
		assertTrue(Double.isNaN(PolarMath.angleMod(Double.NaN)));
		// NaN and infinite angles give NaN.
		assertTrue(Double.isNaN(PolarMath.angleMod(Double.POSITIVE_INFINITY)));
	}
}
