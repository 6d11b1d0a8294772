/*
 * Stores plotted points and draws each in one colour and shape. paint sets the painter colour
 * once, then passes every point to the PointShape with the plot's pixels-per-unit scale, so marker
 * sizes given in pixels convert to plane units and keep their pixel size whatever the plane
 * bounds.
 */
package ibg.math.plot;

import ibg.math.Point2D;

import java.awt.Color;
import java.util.HashSet;

public class PointSet extends PlotDataSet<ibg.math.Point2D>{

	public static final PointShape DEFAULT_SHAPE = PointShape.ELLIPSE_FILLED;
	public static final int DEFAULT_POINT_WIDTH = 3;
	public static final int DEFAULT_POINT_HEIGHT = 3;
	public static final Color DEFAULT_POINT_COLOR = Color.blue;
	public static final PointShape DEFAULT_POINT_SHAPE = PointShape.DOT;
	
	private static final long serialVersionUID = -7338570489270118838L;

	protected PointShape pointShape;
	protected int pointWidth;
	protected int pointHeight;
	
	/**
	 * Uses DEFAULT_POINT_SHAPE, a DOT, which ignores the width and height.
	 */
	public PointSet(){
		this(true, DEFAULT_POINT_SHAPE, DEFAULT_POINT_WIDTH, DEFAULT_POINT_HEIGHT, DEFAULT_POINT_COLOR);
	}
	
	public PointSet(boolean visible, PointShape pointShape, int pointWidth, int pointHeight, Color pointColor){
		// A HashSet keeps equal points once, and drawing order is not fixed.
		super(visible, pointColor, new HashSet<Point2D>());
		
		this.pointShape = pointShape;
		this.pointWidth = pointWidth;
		this.pointHeight = pointHeight;
	}
	
	@Override
	public void paint(Painter painter, Plot2D plot) {
		painter.setColor(color);
		for(Point2D p : data)
			paintPointInCurrentColor(painter, p, plot);
	}

	/**
	 * With 500 pixels over a 200-unit plane, 2.5 pixels per unit, a 3-pixel width becomes 1.2
	 * plane units.
	 */
	protected void paintPointInCurrentColor(Painter painter, Point2D point, Plot2D plot){
		pointShape.paint(painter, point, pointWidth, pointHeight,
				plot.getPixelsPerHorizontalUnit(), plot.getPixelsPerVerticalUnit());
	}

	public int getPointHeight() {
		return pointHeight;
	}

	public void setPointHeight(int pointHeight) {
		this.pointHeight = pointHeight;
	}

	public PointShape getPointShape() {
		return pointShape;
	}
	
	public void setPointShape(PointShape pointShape) {
		this.pointShape = pointShape;
	}

	public int getPointWidth() {
		return pointWidth;
	}

	public void setPointWidth(int pointWidth) {
		this.pointWidth = pointWidth;
	}
	
	public void setPointProperties(Color color, PointShape shape, int width, int height){
		this.setColor(color);
		this.setPointShape(shape);
		this.setPointWidth(width);
		this.setPointHeight(height);
	}
}
