/*
 * Abstract base for anything painted onto a Plot2D through a Painter; each part has a visibility
 * flag fixed at construction and a color that can be changed later.
 */
package ibg.math.plot;

import java.awt.Color;

/**
 * A visual element of a plot, painted in its own color when it is visible.
 */
public abstract class PlotComponent {
	protected boolean visible;
	protected Color color;
	
	public PlotComponent(boolean visible, Color color) {
		this.visible = visible;
		this.color = color;
	}
	
	public abstract void paint(Painter p, Plot2D plot);
	
	public boolean isVisible() {
		return visible;
	}
	
	public Color getColor() {
		return color;
	}
	
	public void setColor(Color color) {
		this.color = color;
	}
}
