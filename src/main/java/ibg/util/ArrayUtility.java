/*
 * Static helpers over primitive int arrays; maxValue finds the largest value by keeping a running
 * maximum in a single pass.
 */
package ibg.util;

/**
 * Static helpers for primitive arrays.
 */
public class ArrayUtility
{
	/**
	 * The largest value of the array. An empty array gives Integer.MIN_VALUE.
	 */
	public static int maxValue(int ... values)
	{
		int max = Integer.MIN_VALUE;
		for (int value : values)
		{
			if (value > max)
			{
				max = value;
			}
		}
		return max;
	}
}
