/*
 * Holds line segments in a set and paints each in the component's colour, first marking both
 * endpoints with their configured shapes and sizes, then drawing the connecting line in plot
 * coordinates.
 */
package ibg.math.plot;

import ibg.math.Point2D;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.util.HashSet;

public class LineSet extends PlotDataSet<Line2D> {
	PointShape p1Shape = PointShape.DOT;
	PointShape p2Shape = PointShape.DOT;
	/**
	 * Only p2Height gets its value from this declaration; the constructor sets the other three to
	 * 1, so every endpoint starts at 1 by 1.
	 */
	int p1Width, p1Height, p2Width, p2Height = 1;
	
	public LineSet(boolean visible, Color color) {
		super(visible, color, new HashSet<Line2D>());
		p2Width = 1; p1Height = 1; p1Width = 1;
	}
	
	public void setEndpointProperties(PointShape p1Shape, int p1Width, int p1Height, PointShape p2Shape, int p2Width, int p2Height){
		this.p1Shape = p1Shape;
		this.p1Width = p1Width;
		this.p1Height = p1Height;
		this.p2Shape = p2Shape;
		this.p2Width = p2Width;
		this.p2Height = p2Height;
	}

	@Override
	public void paint(Painter painter, Plot2D plot) {
		painter.setColor(color);
		for(Line2D p : data){
			paintLineInCurrentColor(painter,p,plot);
		}
	}

	private void paintLineInCurrentColor(Painter painter, Line2D line, Plot2D plot) {
		Point2D p1 = Point2D.valueOf(line.getP1());
		Point2D p2 = Point2D.valueOf(line.getP2());

		/* Paint the endpoints */
		p1Shape.paint(painter,p1,p1Width,p1Height,plot.getPixelsPerHorizontalUnit(),plot.getPixelsPerVerticalUnit());
		p2Shape.paint(painter,p2,p2Width,p2Height,plot.getPixelsPerHorizontalUnit(),plot.getPixelsPerVerticalUnit());
		
		/* Draw the line connecting them */
		painter.drawLine(line.getP1().getX(),line.getP1().getY(),line.getP2().getX(),line.getP2().getY());
	}
}
