/*
 * Holds an empty main method.
 */
package ibg.math;

public class PointSetIOTester {

	public static void main(String[] args) {
	}
	
}
