/*
 * Hands out an endless, repeating sequence of eight fixed colours, starting at RED for each new
 * instance; hasNext is always true, so callers must bound their own loops.
 */
package ibg.math.plot;

import java.awt.Color;
import java.util.Iterator;

public class ColorIterator implements Iterator<Color> {
	protected static final Color[] colors = new Color[]{Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.PINK, Color.CYAN, Color.MAGENTA, Color.ORANGE};
	protected int position = 0;
	
	public ColorIterator() {}
	
	@Override
	public boolean hasNext() {
		return true;
	}

	@Override
	public Color next() {
		Color nextColor = colors[position];
		position++;
		// Wraps after the last entry: after ORANGE at index 7, 8 % 8 resets position to 0 and RED
		// comes next.
		position = position % colors.length;
		return nextColor;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("Remove operation not supported for ColorIterator");
	}
	
}
