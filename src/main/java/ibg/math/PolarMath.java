/*
 * Converts polar coordinates to Cartesian ones, and normalizes angles into one turn centred on
 * zero.
 */
package ibg.math;

public class PolarMath {

	public static final double MOD_BASE_MIN = -Math.PI;
	public static final double MOD_BASE_MAX = Math.PI;
	public static final double TWO_PI = Math.PI * 2.0;
	
	/**
	 * The cosine and sine are computed in double from float inputs. The point passed in is filled
	 * and returned. A null or any other type fails both instanceof tests and throws
	 * IllegalArgumentException.
	 */
	public static <P> P toCartesian(float r, float theta, P result) {
	
		double x = r * Math.cos(theta);
		double y = r * Math.sin(theta);
		
		if (result instanceof java.awt.geom.Point2D)
			((java.awt.geom.Point2D)result).setLocation(x, y);
		else if (result instanceof ibg.math.Point2D)
			((ibg.math.Point2D)result).set(x, y);
		else
			throw new IllegalArgumentException(
					"Result type must be java.awt.geom.Point2D or ibg.math.Point2D");
		
		return result;
	}
	
	/**
	 * Maps an angle into [-pi, pi). For example, 3pi/2 gives -pi/2, and pi gives -pi. Each call
	 * shifts by as many full turns as the angle lies outside the range. NaN and infinite angles
	 * give NaN.
	 */
	public static double angleMod(double angleInRadians) {
		
		if (angleInRadians >= MOD_BASE_MIN && angleInRadians < MOD_BASE_MAX) {
			return angleInRadians;
		}
		else if (!Double.isFinite(angleInRadians)) {
			return Double.NaN;
		}
		else if (angleInRadians < MOD_BASE_MIN) {
			// Adds the fewest full turns that reach the range. For -7pi/2, (-pi + 7pi/2) / 2pi =
			// 1.25, whose ceiling is 2, giving -7pi/2 + 4pi = pi/2.
			return angleMod(angleInRadians + TWO_PI * Math.ceil((MOD_BASE_MIN - angleInRadians) / TWO_PI));
		}
		else {
			// For 5pi, floor((5pi - pi) / 2pi) + 1 = 3, giving 5pi - 6pi = -pi. The recursive call
			// rechecks the bounds after the shift.
			return angleMod(angleInRadians - TWO_PI * (Math.floor((angleInRadians - MOD_BASE_MAX) / TWO_PI) + 1));
		}
		
	}
	
	/**
	 * Prints the conversion of r = 1, theta = pi/4 into five point types.
	 */
	public static void main(String[] args) {
		
		ibg.math.Point2D ibgP = new ibg.math.Point2D();
		java.awt.geom.Point2D superPd = new java.awt.geom.Point2D.Double();
		java.awt.geom.Point2D superPf = new java.awt.geom.Point2D.Float();
		java.awt.geom.Point2D.Double awtPd = new java.awt.geom.Point2D.Double();
		java.awt.geom.Point2D.Float awtPf = new java.awt.geom.Point2D.Float();
		
		float r = 1f, theta = (float) (Math.PI/4f);
		
		System.out.format("polar (%f, %f) = \n", r, theta);
		System.out.format("\t%s\n", toCartesian(r, theta, ibgP));
		System.out.format("\t%s\n", toCartesian(r, theta, superPd));
		System.out.format("\t%s\n", toCartesian(r, theta, superPf));
		System.out.format("\t%s\n", toCartesian(r, theta, awtPd));
		System.out.format("\t%s\n", toCartesian(r, theta, awtPf));
	}
	
}
