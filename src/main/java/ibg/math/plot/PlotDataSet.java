/*
 * Adds a data collection to a plot component; add and addAll write straight into the collection
 * given at construction, so the caller and this set share the same items.
 */
package ibg.math.plot;

import java.awt.Color;
import java.util.Collection;

/**
 * A plot component that paints a collection of data items. The collection type passed in decides
 * whether equal items are kept once.
 */
public abstract class PlotDataSet<T> extends PlotComponent {
	protected Collection<T> data;
	
	public PlotDataSet(boolean visible, Color color, Collection<T> data) {
		super(visible, color);
		this.data = data;
	}
	
	public void add(T item) {
		data.add(item);
	}
	
	public void addAll(Collection<? extends T> items) {
		data.addAll(items);
	}
}
