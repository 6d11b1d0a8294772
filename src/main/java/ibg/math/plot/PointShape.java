package ibg.math.plot;

import ibg.math.Point2D;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/**
 * Represents simple plotted point shapes. All graphical presentation of a
 * <code>Point2D</code> thus have <code>Color</code> and <code>PointShape</code>
 * properties, together representing the graphical "style" of the point
 * presentation.
 */
public enum PointShape{
	ELLIPSE,
	RECTANGLE,
	DOT,
	ELLIPSE_FILLED,
	RECTANGLE_FILLED;
	
	/**
	 * Gets a bounding box for this point shape. The <code>Rectangle2D</code> instance
	 * returned is specified in plane (logical) coordinates.
	 * 
	 * @param p
	 * 	Plane coordinates of the point.
	 * @param widthInPixels
	 * 	Width of bounding box in pixels.
	 * @param heightInPixels
	 * 	Height of bounding box in pixels.
	 * @return
	 */
	public Rectangle2D getBounds(Point2D p, int widthInPixels, int heightInPixels,
			double pixelsPerHorizontalUnit, double pixelsPerVerticalUnit){

		// DOT is one pixel in size and anchored at the point rather than centred on it. paint
		// draws a DOT as a single point and does not use these bounds.
		if(this == DOT)
			return new Rectangle2D.Double(
					p.getX(), p.getY(), 1d / pixelsPerHorizontalUnit, 1d / pixelsPerVerticalUnit);
		
		// This converts pixels to plane units. For example, 3 pixels at 2.5 pixels per unit gives
		// 1.2 units, so x = p.x - 0.6, centring the box on the point.
		double width = widthInPixels / pixelsPerHorizontalUnit;
		double height = heightInPixels / pixelsPerVerticalUnit;

		double x = p.getX() - width / 2;
		double y = p.getY() - height / 2;

		switch(this){
			case ELLIPSE:
			case ELLIPSE_FILLED:
				return new Rectangle2D.Double(x, y, width, height);
			case RECTANGLE:
			case RECTANGLE_FILLED:
				return new Rectangle2D.Double(x, y, width, height);
			default:
				return null;
		}
	}

	/**
	 * Only the two _FILLED constants are filled.
	 */
	public boolean isFilled() {
		if(this == ELLIPSE_FILLED || this == RECTANGLE_FILLED)
			return true;
		else
			return false;
	}

	
	public void paint(Painter painter, Point2D point, int pointWidth, int pointHeight,
			double pixelsPerHorizontalUnit, double pixelsPerVerticalUnit){
		
		Rectangle2D bounds = getBounds(point, pointWidth, pointHeight,
				pixelsPerHorizontalUnit, pixelsPerVerticalUnit);

		// Every constant has a case here, so each shape is drawn in the painter's current colour.
		switch(this){
		case ELLIPSE:
			painter.drawOval(new Ellipse2D.Double(
					bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
			break;
		case RECTANGLE:
			painter.drawRect(bounds);
			break;
		case DOT:
			painter.drawPoint(point);
			break;
		case ELLIPSE_FILLED:
			painter.fillOval(new Ellipse2D.Double(
					bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
			break;
		case RECTANGLE_FILLED:
			painter.fillRect(bounds);
			break;
		}
	}
}
