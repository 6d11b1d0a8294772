/*
 * Static helpers on primitive values: clamping a value into a range for four numeric types,
 * averaging a primitive numeric array, and a sliding-window maximum over int arrays.
 */
package ibg.math;

import java.lang.reflect.Array;

/**
 * A class containing some static methods that apply simple mathematical operations
 * to primitive Java types.
 */
public class MathOp {
	public static final double HALF_PI = Math.PI/2;
	public static final double QUARTER_PI = Math.PI/4;
	public static final double EIGHTH_PI = Math.PI/8;
	public static final double SIXTEENTH_PI = Math.PI/16;
	
	/**
	 * A value within min and max inclusive comes back as is, one below min gives min and one above
	 * max gives max, e.g. constrained(0, 10, 12) gives 10; a NaN value fails every comparison and
	 * is returned unchanged.
	 */
	public static double constrained(double min, double max, double val) {
		if(val >= min && val <= max) {
			return val;
		} else if(val < min) {
			return min;
		} else if(val > max) {
			return max;
		}
		
		return val;
	}
	
	public static int constrained(int min, int max, int val) {
		if(val >= min && val <= max) {
			return val;
		} else if(val < min) {
			return min;
		} else if(val > max) {
			return max;
		}
		
		return val;
	}
	
	public static long constrained(long min, long max, long val) {
		if(val >= min && val <= max) {
			return val;
		} else if(val < min) {
			return min;
		} else if(val > max) {
			return max;
		}
		
		return val;
	}
	
	public static float constrained(float min, float max, float val) {
		if(val >= min && val <= max) {
			return val;
		} else if(val < min) {
			return min;
		} else if(val > max) {
			return max;
		}
		
		return val;
	}
	
	/**
	 * Array.getDouble widens each element of a primitive numeric array to double; an empty array
	 * gives 0/0, which is NaN.
	 */
	public static double meanOfArray(Object array) {
		int len = Array.getLength(array);
		double sum = 0;
		for(int i = 0; i < len; i++) {
			sum += Array.getDouble(array, i);
		}
		return sum / len;
	}
	
	/**
	 * Each output cell holds the largest source value within windowLength/2 positions on either
	 * side, e.g. src {1,5,2} with window 3 gives {5,5,5}; a null dest is allocated to match src.
	 */
	public static int[] dilation(int[] src, int windowLength, int[] dest) {
		if(dest == null) {
			dest = new int[src.length];
		} else if(dest.length != src.length) {
			throw new IllegalArgumentException("Lengths of destination and source arrays must be equal");
		}
		
		// Only positive even lengths are rejected; a length of zero makes windowLength/2 = 0, so
		// each cell copies its own source value.
		if(windowLength > 0 && windowLength % 2 == 0) {
			throw new IllegalArgumentException("Window length must be odd");
		}
		
		for(int i = 0; i < src.length; i++) {
			int start = i - (windowLength/2);
			int stop = i + (windowLength/2) + 1;
			int max = Integer.MIN_VALUE;
			
			// positions outside the source array are skipped
			for(int j = start; j < stop; j++) {
				try {
					if( src[j] > max ) {
						max = src[j];
					}
				} catch(ArrayIndexOutOfBoundsException e) {}
			}
			dest[i] = max;
		}
		
		return dest;
	}
}
