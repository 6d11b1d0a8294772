package ibg.math.plot;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class to abstract out the transformation/translation of coordinates
 * and to provide substantial wrapping of a Graphics2D instance.
 */
public class Painter{

	/**
	 * Logs under the Plot2D category, so Painter trace output is switched on and off together with
	 * Plot2D's.
	 */
	private static final Log log = LogFactory.getLog(Plot2D.class);

	/** Mode flag for filled draw operations. */
	static final boolean FILL = true;
	/** Mode flag for nonfilled draw operations. */
	static final boolean OUTLINE = false;
	
	private static final long serialVersionUID = 2088249518298460867L;
	
	protected Graphics2D g;
	protected AffineTransform xform;
	
	public Painter(Graphics2D g, Rectangle imageBounds, Plane plane){
		this.g = g;
		// The transform must exist before initTransform, which changes it in place rather than
		// replacing it.
		xform = new AffineTransform();
		initTransform(imageBounds, plane);
	}
	
	/**
	 * Sets the transformation matrix xform to implement scaling from the plane
	 * logical units into image pixels and translation such that the plane
	 * corner with minimum x and y coordinates maps to the image origin.
	 */
	private void initTransform(Rectangle imageBounds, Plane plane){
		Rectangle2D planeBounds = plane.getBounds();
		double xScale = imageBounds.getWidth() / planeBounds.getWidth();
		double yScale = imageBounds.getHeight() / planeBounds.getHeight();
		
		// Scale then translate means points are shifted first and scaled second: image = scale *
		// (plane - min). For plane (-100, -100, 200, 200) on a 500x500 image the scale is 2.5, so
		// (-100, -100) maps to (0, 0) and (100, 100) to (500, 500). There is no y flip, so larger
		// plane y is lower in the image.
		xform.scale(xScale, yScale);
		xform.translate(-planeBounds.getX(), -planeBounds.getY());
	}
	
	/**
	 * Draws the rectangle by stroking only the rectangle borderline.
	 * 
	 * @param rect
	 */
	public void drawRect(Rectangle2D rect){
		drawRect(rect, OUTLINE);
	}
	
	/**
	 * Fills the <code>Rectangle2D</code> rendering region with the current 
	 * <code>Color</code>.
	 * 
	 * @param rect
	 * 	The rectangle specifying the region to color.
	 */
	public void fillRect(Rectangle2D rect){
		drawRect(rect, FILL);
	}
	
	/**
	 * Draw a rectangle given in plane (logical) coordinates, transformed into
	 * image coordinates.
	 *  
	 * @param rect
	 * 	The rectangle to draw.
	 * @param fill
	 * 	The fill mode. One of <code>Painter.FILL</code> or <code>Painter.OUTLINE</code>.
	 */
	private void drawRect(Rectangle2D rect, boolean fill){
		
		// transform logical drawing (plane) coordinates to image coordinates
		Point2D initUpperLeft = new Point2D.Double(rect.getX(), rect.getY());
		
		// Both corners are transformed and the size is taken from their difference, so width and
		// height follow the same scaling as the position.
		Point2D initLowerRight =
			new Point2D.Double(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight());
		
		Point2D upperLeft = xform.transform(initUpperLeft, null);
		Point2D lowerRight = xform.transform(initLowerRight, null);
		
		// Rounding happens after subtracting the unrounded corners, so a rectangle's pixel size
		// does not depend on where it sits.
		int width = (int) Math.round(lowerRight.getX() - upperLeft.getX());
		int height = (int) Math.round(lowerRight.getY() - upperLeft.getY());
		
		// The guard skips String.format when trace logging is off.
		if(log.isTraceEnabled()){
			log.trace(String.format("Drawing rectangle [(%d, %d), %dx%d] %s\n",
					(int) Math.round(upperLeft.getX()),
					(int) Math.round(upperLeft.getY()), width, height,
					fill ? "filled" : "outline"));
		}
		
		// Per AWT, drawRect covers width + 1 by height + 1 pixels while fillRect covers width by
		// height. An outline reaches one pixel further right and down than the fill of the same
		// rectangle.
		if(!fill)
			g.drawRect((int) Math.round(upperLeft.getX()),
					(int) Math.round(upperLeft.getY()), width, height);
		else
			g.fillRect((int) Math.round(upperLeft.getX()),
					(int) Math.round(upperLeft.getY()), width, height);
	}
	
	/**
	 * Draws the shape by stroking only the ellipse bounding curve.
	 * 
	 * @param oval
	 */
	public void drawOval(Ellipse2D oval){
		drawOval(oval, OUTLINE);
	}
	
	/**
	 * Fills the <code>Ellipse2D</code> rendering region with the current 
	 * <code>Color</code>.
	 * 
	 * @param oval
	 */
	public void fillOval(Ellipse2D oval){
		drawOval(oval, FILL);
	}
	
	/**
	 * Draws an oval given in plane (logical) coordinates, transformed into
	 * image coordinates.
	 * 
	 * @param oval
	 * @param fill
	 */
	private void drawOval(Ellipse2D oval, boolean fill){
		
		// transform logical drawing (plane) coordinates to image coordinates
		Point2D initUpperLeft = new Point2D.Double(oval.getX(), oval.getY());
		Point2D initLowerRight =
			new Point2D.Double(oval.getX() + oval.getWidth(), oval.getY() + oval.getHeight());
		
		Point2D upperLeft = xform.transform(initUpperLeft, null);
		Point2D lowerRight = xform.transform(initLowerRight, null);
		
		int width = (int) Math.round(lowerRight.getX() - upperLeft.getX());
		int height = (int) Math.round(lowerRight.getY() - upperLeft.getY());
		
		if(log.isTraceEnabled()){
			log.trace(String.format("Drawing oval [(%d, %d), %dx%d] %s\n",
					(int) Math.round(upperLeft.getX()),
					(int) Math.round(upperLeft.getY()), width, height,
					fill ? "filled" : "outline"));
		}
		
		if(!fill)
			g.drawOval((int) Math.round(upperLeft.getX()),
					(int) Math.round(upperLeft.getY()), width, height);
		else
			g.fillOval((int) Math.round(upperLeft.getX()),
					(int) Math.round(upperLeft.getY()), width, height);
	}
	
	public void setColor(Color color){
		g.setColor(color);
	}
	
	/**
	 * Draws a line given points in plane (logical) coordinates.
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public void drawLine(double x1, double y1, double x2, double y2){
		Point2D a = new Point2D.Double(x1, y1);
		Point2D b = new Point2D.Double(x2, y2);
		
		// Endpoints are rounded to the nearest pixel after transforming, not before.
		Point c = round(xform.transform(a, null));
		Point d = round(xform.transform(b, null));

		log.trace(String.format("Drawing line (%d, %d) -> (%d, %d)\n",
				c.x, c.y, d.x, d.y));
		
		drawLineAbsolute(c.x, c.y, d.x, d.y);
	}
	
	/**
	 * Draws a line in absolute image coordinates.
	 * 
	 * @param a
	 * @param b
	 */
	public void drawLineAbsolute(Point a, Point b){
		drawLineAbsolute(a.x, a.y, b.x, b.y);
	}
	
	/**
	 * Draws a line in absolute image coordinates.
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public void drawLineAbsolute(int x1, int y1, int x2, int y2){
		g.drawLine(x1, y1, x2, y2);
	}
	
	/**
	 * Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
	 */
	private Point round(Point2D p){
		return new Point((int) Math.round(p.getX()), (int) Math.round(p.getY()));
	}
	
	private int round(double x){
		return (int) Math.round(x);
	}
	
	/**
	 * Draw a single point in plane (logical) coordinates.
	 * 
	 * @param p
	 */
	public void drawPoint(ibg.math.Point2D p){
		drawPoint(new Point2D.Double(p.getX(), p.getY()));
	}
	
	/**
	 * Draw a single point in plane (logical) coordinates.
	 * 
	 * @param p
	 */
	public void drawPoint(java.awt.geom.Point2D p){
		java.awt.geom.Point2D xP = xform.transform(p, null);
		drawAbsolutePoint(xP.getX(), xP.getY());
	}

	/**
	 * Draw a single point in image coordinates in the current drawing color.
	 * This is done by drawing a visible line segment of zero length.
	 * 
	 * @param x
	 * @param y
	 */
	private void drawAbsolutePoint(double x, double y){
		int xx = round(x);
		int yy = round(y);
		log.trace(String.format("Drawing point (%d, %d)\n", xx, yy));

		// With the default one-pixel stroke, a zero-length line colours the single pixel at (xx,
		// yy).
		drawLineAbsolute(xx, yy, xx, yy);
	}
	
	/**
	 * Draws a character string positioned in plane (logical) coordinates.
	 * The lower-left corner is transformed into image pixel coordinates.
	 * 
	 * @param lowerLeft
	 * 	Lower-left corner of character string in plane coordinates.
	 * @param str
	 */
	public void drawString(ibg.math.Point2D lowerLeft, String str){
		java.awt.geom.Point2D p = xform.transform(
			new Point2D.Double(lowerLeft.getX(), lowerLeft.getY()), null);
		// Graphics2D.drawString places y on the text baseline, so descenders extend below the
		// transformed point.
		drawStringAbsolute(str, round(p.getX()), round(p.getY()));
	}
	
	/**
	 * Draw a character string in absolute image coordinates.
	 * 
	 * @param str
	 * @param x
	 * 	Horizontal image coordinate of the lower-left corner of the string.
	 * @param y
	 * 	Vertical image coordinate of the lower-left corner of the string.
	 */
	public void drawStringAbsolute(String str, int x, int y){
		g.drawString(str, x, y);
	}
	
	/**
	 * Returns unrounded image coordinates. Use getTransformed(double, double) for whole pixels.
	 */
	public java.awt.geom.Point2D getTransformed(ibg.math.Point2D in){
		return xform.transform(new Point2D.Double(in.getX(), in.getY()), null);
	}
	
	public Point getTransformed(double x, double y){
		java.awt.geom.Point2D p = xform.transform(new Point2D.Double(x, y), null);
		return new Point(round(p.getX()), round(p.getY()));
	}
	
	public FontRenderContext getFontRenderContext(){
		return g.getFontRenderContext();
	}

	public Font getFont(){
		return g.getFont();
	}
	
	/**
	 * TextLayout bounds are relative to the baseline origin, so the y offset is usually negative,
	 * meaning above the baseline.
	 */
	public Rectangle2D getTextBounds(String str){
		TextLayout textLayout = new TextLayout(str, getFont(), getFontRenderContext());
		return textLayout.getBounds();
	}
	
	public void paintImage(BufferedImage image){
		// The image's pixel grid is treated as plane coordinates, so pixel (i, j) lands where
		// plane point (i, j) is drawn and is scaled by the same factors.
		g.drawRenderedImage(image, xform);
	}
}
