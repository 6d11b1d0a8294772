/*
 * Draws evenly spaced grid lines across the plot plane, stepping outward in both directions from
 * the intercepts held by the shared Axes, then optionally draws tick marks and formatted
 * coordinate labels along those axes. paint draws the lines in plot coordinates and calls
 * paintLabels before paintTickMarks. Both convert each grid position to a pixel point with the
 * painter's transform and draw in absolute pixels, so tick lengths and paddings stay the same at
 * any zoom. Label placement around each tick comes from computeXAxisLabelPosition and
 * computeYAxisLabelPosition, using the position, alignment and padding settings that setDefaults
 * fills in.
 */
package ibg.math.plot;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

public class Grid extends PlotComponent {
	public static enum YAxisLabelPosition {
		LEFT, RIGHT;
		
		public static final YAxisLabelPosition DEFAULT = LEFT;
	}
	
	public static enum XAxisLabelPosition {
		ABOVE, BELOW;
		
		public static final XAxisLabelPosition DEFAULT = ABOVE;
	}
	
	/**
	 * Used only for y-axis labels, placing the text relative to its tick mark's pixel y.
	 */
	public static enum VerticalAlignment {
		TOP, MIDDLE, BOTTOM;
		
		public static final VerticalAlignment DEFAULT = MIDDLE;
	}
	
	/**
	 * Used only for x-axis labels: LEADING puts the text left of the tick, TRAILING right of it.
	 */
	public static enum HorizontalAlignment {
		LEADING, CENTER, TRAILING;
		
		public static final HorizontalAlignment DEFAULT = CENTER;
	}
	
	public static final Color DEFAULT_X_LABEL_COLOR = Color.black;
	public static final Color DEFAULT_Y_LABEL_COLOR = Color.black;
	public static final String DEFAULT_X_LABEL_FORMAT = "%.2f";
	public static final String DEFAULT_Y_LABEL_FORMAT = "%.2f";
	public static final int DEFAULT_PADDING = 3;
	public static final int DEFAULT_X_AXIS_LABEL_X_PADDING = DEFAULT_PADDING;
	public static final int DEFAULT_Y_AXIS_LABEL_X_PADDING = DEFAULT_PADDING; 
	public static final int DEFAULT_X_AXIS_LABEL_Y_PADDING = DEFAULT_PADDING;
	public static final int DEFAULT_Y_AXIS_LABEL_Y_PADDING = DEFAULT_PADDING;
	public static final int DEFAULT_TICK_MARK_LENGTH = 10; //total length (both directions from Axes)
	
	public static final boolean DEFAULT_X_AXIS_LABEL_VISIBILITY = true;
	public static final boolean DEFAULT_Y_AXIS_LABEL_VISIBILITY = true;
	public static final boolean DEFAULT_X_AXIS_TICK_MARK_VISIBILITY = true;
	public static final boolean DEFAULT_Y_AXIS_TICK_MARK_VISIBILITY = true;
	
	public static final Color DEFAULT_COLOR = Color.lightGray;
	public static final double DEFAULT_SPACING_FACTOR = 0.1;
	
	/**
	 * Distance in plot units between neighbouring grid lines, ticks and labels; it must be
	 * positive, since every drawing loop steps by it until it passes the plot bounds.
	 */
	protected double xSpacing;
	protected double ySpacing;
	/**
	 * The intercepts are read from this Axes on every paint, so moving the axes moves the whole
	 * grid; the tick marks also take its colour.
	 */
	protected Axes axes;
	
	protected Color xAxisLabelColor;
	protected Color yAxisLabelColor;
	protected String xAxisLabelFormat;
	protected String yAxisLabelFormat;
	protected XAxisLabelPosition xAxisLabelPosition;
	protected YAxisLabelPosition yAxisLabelPosition;
	protected HorizontalAlignment xAxisLabelAlignment;
	protected VerticalAlignment yAxisLabelAlignment;
	protected int xAxisLabelXPadding;
	protected int xAxisLabelYPadding;
	protected int yAxisLabelXPadding;
	protected int yAxisLabelYPadding;
	/**
	 * Full tick length in pixels; integer halving gives each side tickMarkLength / 2, so 10 draws
	 * 5 pixels each way and an odd 7 draws 3 each way.
	 */
	protected int tickMarkLength;
	protected boolean xAxisTickMarksVisible;
	protected boolean yAxisTickMarksVisible;
	protected boolean xAxisLabelsVisible;
	protected boolean yAxisLabelsVisible;
	
	public Grid(boolean visible, Color color, Axes axes, double xSpacing, double ySpacing){
		super(visible,color);
		this.axes = axes;
		this.xSpacing = xSpacing;
		this.ySpacing = ySpacing;
		// Runs after the spacing and axes are stored and sets every label and tick option; calling
		// it again later would undo any earlier setter calls.
		setDefaults();
	}
	
	protected void setDefaults(){
		xAxisLabelColor = DEFAULT_X_LABEL_COLOR;
		yAxisLabelColor = DEFAULT_Y_LABEL_COLOR;
		xAxisLabelFormat = DEFAULT_X_LABEL_FORMAT;
		yAxisLabelFormat = DEFAULT_Y_LABEL_FORMAT;
		xAxisLabelPosition = XAxisLabelPosition.DEFAULT;
		yAxisLabelPosition = YAxisLabelPosition.DEFAULT;
		xAxisLabelAlignment = HorizontalAlignment.DEFAULT;
		yAxisLabelAlignment = VerticalAlignment.DEFAULT;
		xAxisLabelXPadding = DEFAULT_X_AXIS_LABEL_X_PADDING;
		xAxisLabelYPadding = DEFAULT_X_AXIS_LABEL_Y_PADDING;
		yAxisLabelXPadding = DEFAULT_Y_AXIS_LABEL_X_PADDING;
		yAxisLabelYPadding = DEFAULT_Y_AXIS_LABEL_Y_PADDING;
		tickMarkLength = DEFAULT_TICK_MARK_LENGTH;
		xAxisTickMarksVisible = DEFAULT_X_AXIS_TICK_MARK_VISIBILITY;
		yAxisTickMarksVisible = DEFAULT_Y_AXIS_TICK_MARK_VISIBILITY;
		xAxisLabelsVisible = DEFAULT_X_AXIS_LABEL_VISIBILITY;
		yAxisLabelsVisible = DEFAULT_Y_AXIS_LABEL_VISIBILITY;
	}
	
	public double getXSpacing() {
		return xSpacing;
	}

	public void setXSpacing(double spacing) {
		xSpacing = spacing;
	}

	public double getYSpacing() {
		return ySpacing;
	}

	public void setYSpacing(double spacing) {
		ySpacing = spacing;
	}

	@Override
	public void paint(Painter p, Plot2D plot) {
		Plot2D.log.trace(String.format("Drawing grid (x-spacing = %f, y-spacing = %f)\n",xSpacing,ySpacing));
		p.setColor(color);
		Rectangle2D bounds = plot.getPlane().getBounds();
		double horizX1 = bounds.getMinX();
		double horizX2 = bounds.getMaxX();
		double vertY1 = bounds.getMinY();
		double vertY2 = bounds.getMaxY();
		//verticals
		for(double x = axes.getXIntercept() + xSpacing; x < bounds.getMaxX(); x+=xSpacing){
			p.drawLine(x, vertY1, x, vertY2);
		}
		for(double x = axes.getXIntercept() - xSpacing; x > bounds.getMinX(); x-=xSpacing){
			p.drawLine(x, vertY1, x, vertY2);
		}
		//horizontals	
		for(double y = axes.getYIntercept() + ySpacing; y < bounds.getMaxY(); y+=ySpacing){
			p.drawLine(horizX1, y, horizX2, y);
		}
		for(double y = axes.getYIntercept() - ySpacing; y > bounds.getMinY(); y-=ySpacing){
			p.drawLine(horizX1, y, horizX2, y);
		}
		
		//toss up tick marks and labels
		if(xAxisLabelsVisible || yAxisLabelsVisible){
			paintLabels(p, plot);
		}
		
		if(xAxisTickMarksVisible || yAxisTickMarksVisible){
			paintTickMarks(p, plot);
		}
	}
	
	private void paintTickMarks(Painter p, Plot2D plot){
		Plot2D.log.trace(String.format("Drawing tick marks (x-spacing = %f, y-spacing = %f)\n",xSpacing,ySpacing));
		p.setColor(axes.getColor());
		Rectangle2D bounds = plot.getPlane().getBounds();
		double xIntercept = axes.getXIntercept();
		double yIntercept = axes.getYIntercept();
		// Tick marks are sized in pixels, so this half-length is applied only after each position
		// is transformed to screen coordinates.
		int halfLength = tickMarkLength / 2;

		if(xAxisTickMarksVisible){
			for(double x = xIntercept + xSpacing; x < bounds.getMaxX(); x+=xSpacing){
				Point midpoint = p.getTransformed(x, yIntercept);
				p.drawLineAbsolute(midpoint.x,  
						midpoint.y - halfLength,  
						midpoint.x, 
						midpoint.y + halfLength);
			}
			for(double x = xIntercept - xSpacing; x > bounds.getMinX(); x-=xSpacing){
				Point midpoint = p.getTransformed(x, yIntercept);
				p.drawLineAbsolute(midpoint.x,  
						midpoint.y - halfLength,  
						midpoint.x, 
						midpoint.y + halfLength);
			}
		}
		
		if(yAxisTickMarksVisible){
			for(double y = yIntercept + ySpacing; y < bounds.getMaxY(); y+=ySpacing){
				Point midpoint = p.getTransformed(xIntercept, y);
				p.drawLineAbsolute(midpoint.x - halfLength,  
						midpoint.y,  
						midpoint.x + halfLength, 
						midpoint.y);
			}
			for(double y = yIntercept - ySpacing; y > bounds.getMinY(); y-=ySpacing){
				Point midpoint = p.getTransformed(xIntercept, y);
				p.drawLineAbsolute(midpoint.x - halfLength,  
						midpoint.y,  
						midpoint.x + halfLength, 
						midpoint.y);
			}
		}
	}
	
	private void paintLabels(Painter p, Plot2D plot){
		Rectangle2D bounds = plot.getPlane().getBounds();
		double xIntercept = axes.getXIntercept();
		double yIntercept = axes.getYIntercept();
		p.setColor(xAxisLabelColor);
		Font font = p.getFont();
		FontRenderContext frc = p.getFontRenderContext();
		// This first loop starts at the intercept itself, so the origin gets one label per axis;
		// the second starts one spacing lower so it is not labelled twice. Label text comes from
		// the accumulated x, so the format's rounding hides small floating-point drift.
		if(xAxisLabelsVisible){
			for(double x = xIntercept; x < bounds.getMaxX(); x+=xSpacing){
				Point tickMark = p.getTransformed(x, yIntercept);
				String label = String.format(xAxisLabelFormat, x);
				// The measured text bounds give the width and height that the placement methods
				// need for alignment.
				TextLayout textLayout = new TextLayout(label,font,frc);
				Point pos = computeXAxisLabelPosition(tickMark.x,tickMark.y,textLayout.getBounds());
				p.drawStringAbsolute(label, pos.x, pos.y);
			}
			for(double x = xIntercept - xSpacing; x > bounds.getMinX(); x-=xSpacing){
				Point tickMark = p.getTransformed(x, yIntercept);
				String label = String.format(xAxisLabelFormat, x);
				TextLayout textLayout = new TextLayout(label,font,frc);
				Point pos = computeXAxisLabelPosition(tickMark.x,tickMark.y,textLayout.getBounds());
				p.drawStringAbsolute(label, pos.x, pos.y);
			}
		}
		
		if(yAxisLabelsVisible){
			// The colour switches here only when y labels are drawn; x labels were drawn in
			// xAxisLabelColor, set above.
			p.setColor(yAxisLabelColor);
			for(double y = yIntercept; y < bounds.getMaxY(); y+=ySpacing){
				Point tickMark = p.getTransformed(xIntercept, y);
				String label = String.format(yAxisLabelFormat,y);
				TextLayout textLayout = new TextLayout(label,font,frc);
				Point pos = computeYAxisLabelPosition(tickMark.x,tickMark.y,textLayout.getBounds());
				p.drawStringAbsolute(label, pos.x, pos.y);
			}
			for(double y = yIntercept - ySpacing; y > bounds.getMinY(); y-=ySpacing){
				Point tickMark = p.getTransformed(xIntercept, y);
				String label = String.format(yAxisLabelFormat,y);
				TextLayout textLayout = new TextLayout(label,font,frc);
				Point pos = computeYAxisLabelPosition(tickMark.x,tickMark.y,textLayout.getBounds());
				p.drawStringAbsolute(label, pos.x, pos.y);
			}
		}
	}
	
	/**
	 * The format must accept a single double, since paintLabels passes one coordinate to
	 * String.format.
	 */
	protected void setXAxisLabelFormat(String newFormat){
		xAxisLabelFormat = newFormat;
	}
	
	protected void setYAxisLabelFormat(String newFormat){
		yAxisLabelFormat = newFormat;
	}
	
	public void setXAxisLabelPrecision(int prec){
		setXAxisLabelFormat(getFloatFormat(prec));
	}
	
	public void setYAxisLabelPrecision(int prec){
		setYAxisLabelFormat(getFloatFormat(prec));
	}
	
	/**
	 * Builds a fixed-point format: precision 3 gives "%.3f", so 1.5 is labelled 1.500; a negative
	 * precision gives a format that String.format rejects when labels are painted.
	 */
	private String getFloatFormat(int prec){
		return new StringBuilder("%.").append(String.valueOf(prec)).append("f").toString();
	}
	
    /**
     * Returns the pixel point handed to drawStringAbsolute for an x-axis label, in screen
     * coordinates where y grows downward. ABOVE lifts it half a tick plus padding above the
     * midpoint; BELOW also adds the text height so the text clears the tick: midpoint y 100, tick
     * 10, padding 3 and height 12 give 100 + 5 + 3 + 12 = 120.
     */
    protected Point computeXAxisLabelPosition(int tickMarkMidpointX, int tickMarkMidpointY, Rectangle2D textBounds) {
		int y;
    	if(xAxisLabelPosition == XAxisLabelPosition.ABOVE){
    		y = tickMarkMidpointY - (tickMarkLength / 2) - xAxisLabelYPadding;
		}else{
			y = (int) Math.round(tickMarkMidpointY + (tickMarkLength / 2) + xAxisLabelYPadding + textBounds.getHeight());
		}
    	int x;
    	// With midpoint x 200, padding 3 and width 30: LEADING gives 167, so the text ends 3
    	// pixels left of the tick; CENTER gives 185; TRAILING gives 203.
    	if(xAxisLabelAlignment == HorizontalAlignment.LEADING){
    		x = (int) Math.round(tickMarkMidpointX - xAxisLabelXPadding - textBounds.getWidth());
		}else if(xAxisLabelAlignment == HorizontalAlignment.CENTER){
			x = (int) Math.round(tickMarkMidpointX - (textBounds.getWidth() / 2d));
		}else{
			x = tickMarkMidpointX + xAxisLabelXPadding;
		}
    	return new Point(x,y);
	}
	
	/**
	 * Mirrors the x-axis case for labels beside the vertical axis: LEFT puts the text's right edge
	 * half a tick plus padding left of the midpoint (midpoint x 200, tick 10, padding 3, width 30
	 * gives 162), and RIGHT starts it at 208.
	 */
	protected Point computeYAxisLabelPosition(int tickMarkMidpointX, int tickMarkMidpointY, Rectangle2D textBounds) {
    	int x;
    	if(yAxisLabelPosition == YAxisLabelPosition.LEFT){
    		x = (int) Math.round(tickMarkMidpointX - (tickMarkLength / 2) - yAxisLabelXPadding - textBounds.getWidth());
    	}else{
    		x = tickMarkMidpointX + (tickMarkLength / 2) + yAxisLabelXPadding;
    	}
		int y;
		// MIDDLE adds half the text height so the text is centred on the tick; TOP keeps it above
		// the tick by the padding, and BOTTOM keeps it below.
		if(yAxisLabelAlignment == VerticalAlignment.TOP){
    		y = tickMarkMidpointY - yAxisLabelYPadding;
		}else if(yAxisLabelAlignment == VerticalAlignment.BOTTOM){
			y = (int) Math.round(tickMarkMidpointY + yAxisLabelYPadding + textBounds.getHeight());
		}else{
			y = (int) Math.round(tickMarkMidpointY + (textBounds.getHeight() / 2d));
		}
		return new Point(x,y);
	}

	/**
	 * Takes effect on the next paint for both tick drawing and label placement, since both halve
	 * this value.
	 */
	public void setTickMarkLength(int tickMarkLength){
		this.tickMarkLength = tickMarkLength;
	}
	
	public void setXAxisLabelAlignment(HorizontalAlignment axisLabelAlignment) {
		xAxisLabelAlignment = axisLabelAlignment;
	}

	public void setXAxisLabelColor(Color axisLabelColor) {
		xAxisLabelColor = axisLabelColor;
	}

	public void setXAxisLabelPosition(XAxisLabelPosition axisLabelPosition) {
		xAxisLabelPosition = axisLabelPosition;
	}

	public void setXAxisLabelsVisible(boolean axisLabelsVisible) {
		xAxisLabelsVisible = axisLabelsVisible;
	}

	public void setXAxisLabelXPadding(int axisLabelXPadding) {
		xAxisLabelXPadding = axisLabelXPadding;
	}

	public void setXAxisLabelYPadding(int axisLabelYPadding) {
		xAxisLabelYPadding = axisLabelYPadding;
	}

	public void setXAxisTickMarksVisible(boolean axisTickMarksVisible) {
		xAxisTickMarksVisible = axisTickMarksVisible;
	}

	public void setYAxisLabelAlignment(VerticalAlignment axisLabelAlignment) {
		yAxisLabelAlignment = axisLabelAlignment;
	}

	public void setYAxisLabelColor(Color axisLabelColor) {
		yAxisLabelColor = axisLabelColor;
	}

	public void setYAxisLabelPosition(YAxisLabelPosition axisLabelPosition) {
		yAxisLabelPosition = axisLabelPosition;
	}

	public void setYAxisLabelsVisible(boolean axisLabelsVisible) {
		yAxisLabelsVisible = axisLabelsVisible;
	}

	public void setYAxisLabelXPadding(int axisLabelXPadding) {
		yAxisLabelXPadding = axisLabelXPadding;
	}

	public void setYAxisLabelYPadding(int axisLabelYPadding) {
		yAxisLabelYPadding = axisLabelYPadding;
	}

	public void setYAxisTickMarksVisible(boolean axisTickMarksVisible) {
		yAxisTickMarksVisible = axisTickMarksVisible;
	}
}
