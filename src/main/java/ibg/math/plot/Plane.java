package ibg.math.plot;

import ibg.math.Point2D;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

public class Plane extends PlotComponent{

	/**
	 * Centred on the origin, 200 units on each side.
	 */
	static final Rectangle2D.Double DEFAULT_PLANE_BOUNDS =
		new Rectangle2D.Double(-100, -100, 200, 200);		
	/**
	 * A range of 10 becomes 15, leaving 2.5 units of margin on each side.
	 */
	static final double DEFAULT_MARGIN_FACTOR = 1.5;
	
	public static Color DEFAULT_COLOR = Color.white;
	
	protected Rectangle2D bounds;

	public Plane(boolean visible, Color color, Rectangle2D bounds) {
		super(visible, color);
		this.bounds = bounds;
	}
	
	@Override
	public void paint(Painter p, Plot2D plot) {
		Plot2D.log.trace(String.format("painting plane (%s)", this.getClass().getName()));
		p.setColor(color);
		// The plane is filled over its own bounds, which equal the painter's full image area when
		// these bounds were used to build the painter.
		p.fillRect(bounds);
	}

	/**
	 * Computes the smallest (square) plane that provides clear visual context around the points
	 * in the point set.
	 * 
	 * @param pointCollection
	 * @param unitAspectRatio
	 * @return
	 */
	public static Rectangle2D getDefaultBounds(
			Collection<ibg.math.Point2D> pointCollection, boolean unitAspectRatio){
		PointSetDescriptor desc = new PointSetDescriptor(pointCollection);
		
		double tmpWidth = desc.getXRange() * DEFAULT_MARGIN_FACTOR;
		double tmpHeight = desc.getYRange() * DEFAULT_MARGIN_FACTOR;
		// A side with no extent, as for a single point or points in one line, takes the other side,
		// or the default plane's side when both are empty.
		if (tmpWidth == 0)
			tmpWidth = (tmpHeight == 0) ? DEFAULT_PLANE_BOUNDS.getWidth() : tmpHeight;
		if (tmpHeight == 0)
			tmpHeight = tmpWidth;
				
		double width = 0d;
		double height = 0d;
		
		// if aspect ratio of plane is fixed, make it square, so both units span as many pixels on
		// the square default image.
		if(unitAspectRatio){
			width = Math.max(tmpWidth, tmpHeight);
			height = Math.max(tmpWidth, tmpHeight);
		}else{
			width = tmpWidth;
			height = tmpHeight;
		}
		
		// The result is centred on the point set's centre, so the margin is split evenly between
		// opposite sides.
		Rectangle2D.Double planeBounds = new Rectangle2D.Double(
				desc.getCenterX() - width/2, desc.getCenterY() - height/2, width, height);
		
		return planeBounds;
	}
	
	public Rectangle2D getBounds() {
		return bounds;
	}

	public void setBounds(Rectangle2D bounds) {
		this.bounds = bounds;
	}

	@Override
	public void setColor(Color color) {
		this.color = color;
	}
}
