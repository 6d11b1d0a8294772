/*
 * Draws the two axis lines in the component's colour: a horizontal line at y = yIntercept and a
 * vertical line at x = xIntercept, each spanning the plot plane's full bounds in plot coordinates.
 * Grid reads these intercepts on every paint to place its lines, ticks and labels.
 */
package ibg.math.plot;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

public class Axes extends PlotComponent {
	public static final Color DEFAULT_COLOR = Color.darkGray;
	
	protected double xIntercept = 0;
	protected double yIntercept = 0;
	
	public Axes(boolean visible, Color color) {
		super(visible, color);
	}

	@Override
	public void paint(Painter p, Plot2D plot) {
		Plot2D.log.trace(String.format("Drawing axes (x-intercept = %f, y-intercept = %f\n",xIntercept,yIntercept));
		p.setColor(color);
		Rectangle2D bounds = plot.getPlane().getBounds();
		// xIntercept fixes where the vertical axis stands, not the horizontal one.
		p.drawLine(bounds.getMinX(), yIntercept, bounds.getMaxX(), yIntercept);
		p.drawLine(xIntercept, bounds.getMinY(), xIntercept, bounds.getMaxY());
	}

	public double getXIntercept() {
		return xIntercept;
	}

	public void setXIntercept(double intercept) {
		xIntercept = intercept;
	}

	public double getYIntercept() {
		return yIntercept;
	}

	public void setYIntercept(double intercept) {
		yIntercept = intercept;
	}
}
