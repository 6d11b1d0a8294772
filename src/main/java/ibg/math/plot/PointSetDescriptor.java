/*
 * Summarises a point collection by a bounding rectangle that PointSetIO computes once, at
 * construction, over a HashSet copy; the ranges are its width and height and the centre is its
 * midpoint, so later changes to the collection are not seen.
 */
package ibg.math.plot;

import ibg.math.Point2D;
import ibg.math.PointSetIO;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.HashSet;

/**
 * Extent and centre of a point collection, taken from its bounding box.
 */
public class PointSetDescriptor {
	protected final Rectangle2D bounds;
	
	public PointSetDescriptor(Collection<Point2D> pointCollection) {
		bounds = PointSetIO.getRectangleContaining(new HashSet<Point2D>(pointCollection));
	}
	
	public double getXRange() {
		return bounds.getWidth();
	}
	
	public double getYRange() {
		return bounds.getHeight();
	}
	
	public double getCenterX() {
		return bounds.getCenterX();
	}
	
	public double getCenterY() {
		return bounds.getCenterY();
	}
}
