/*
 * Renders Plot2D images and checks chosen pixels against colors worked out from the plane-to-pixel
 * mapping. The tests cover the default plane around a point set; axes, grid lines, tick marks and
 * labels; image, line and point data sets; and Grid's label placement rules. In each test the
 * fixed components are painted before the data sets.
 */
package ibg.math.plot;

import static org.junit.jupiter.api.Assertions.*;

import ibg.math.Point2D;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Plot2DTest {
	private static final List<Point2D> POINTS = List.of(new Point2D(1, 1), new Point2D(3, 2), new Point2D(6, 5));

	/**
	 * Reports whether any pixel in the rectangle, scanned from its rounded-down corner, has
	 * exactly the given RGB.
	 */
	private static boolean hasColor(BufferedImage image, Rectangle2D area, Color color) {
		for (int x = (int) area.getMinX(); x < area.getMaxX(); x++)
			for (int y = (int) area.getMinY(); y < area.getMaxY(); y++)
				if (image.getRGB(x, y) == color.getRGB())
					return true;
		return false;
	}

	private static void assertPlotOfPoints(BufferedImage image) {
		// plane (-0.25, -0.75, 7.5, 7.5) on 500 pixels: x = 0 at column 17, y = 0 at row 50
		assertEquals(500, image.getWidth());
		assertEquals(Color.white.getRGB(), image.getRGB(150, 320));
		assertEquals(Axes.DEFAULT_COLOR.getRGB(), image.getRGB(17, 300));
		assertEquals(Axes.DEFAULT_COLOR.getRGB(), image.getRGB(300, 50));
		// Column 67 is x = 1, since (1 + 0.25) · 500 / 7.5 ≈ 67, so it holds a grid line; at row
		// 46 it holds a tick mark four pixels above the x axis.
		assertEquals(Grid.DEFAULT_COLOR.getRGB(), image.getRGB(67, 300));
		assertEquals(Axes.DEFAULT_COLOR.getRGB(), image.getRGB(67, 46), "tick mark");
		// x = 3 falls near column 217, so its label is expected in the band just above the axis.
		assertTrue(hasColor(image, new Rectangle2D.Double(200, 30, 35, 12), Grid.DEFAULT_X_LABEL_COLOR), "label 3.00");
		for (Point2D p : POINTS) {
			// The row is computed without flipping, so rows grow with plane y; for example (1, 1)
			// lands at column 83, row 117.
			int x = (int) Math.round((p.getX() + 0.25) * 500 / 7.5);
			int y = (int) Math.round((p.getY() + 0.75) * 500 / 7.5);
			assertEquals(PointSet.DEFAULT_POINT_COLOR.getRGB(), image.getRGB(x, y), p.toString());
		}
	}

	@Test
	void plotsAPointSetOnItsDefaultPlane() {
		Plot2D plot = new Plot2D(POINTS);
		// Fixed components are painted before the data sets.
		plot.paintFixedComponents();
		plot.paintDataSets();
		assertPlotOfPoints(plot.getImage());
	}

	@Test
	void defaultBoundsAddAMarginAroundTheCentre() {
		// The points span x 1 to 6 and y 1 to 5. With true, both sides take 1.5 times the larger
		// range, 7.5, around the centre (3.5, 3); with false, each axis takes 1.5 times its own
		// range, so y gets 6.
		assertEquals(new Rectangle2D.Double(-0.25, -0.75, 7.5, 7.5), Plane.getDefaultBounds(POINTS, true));
		assertEquals(new Rectangle2D.Double(-0.25, 0, 7.5, 6), Plane.getDefaultBounds(POINTS, false));
		// A single point has no range, so the plane becomes 200 wide around it; when only x has no
		// range, x takes the y side's size of 3.
		assertEquals(new Rectangle2D.Double(-95, -95, 200, 200), Plane.getDefaultBounds(List.of(new Point2D(5, 5)), false));
		assertEquals(new Rectangle2D.Double(-0.5, 0.5, 3, 3), Plane.getDefaultBounds(List.of(new Point2D(1, 1), new Point2D(1, 3)), false));
	}

	@Test
	void mainWritesThePlotImage(@TempDir Path dir) throws IOException {
		File points = Files.writeString(dir.resolve("points.txt"), "1 1\n3 2\n6 5\n").toFile();
		File image = dir.resolve("plot.png").toFile();
		// main reads the point file and writes the same plot as a PNG.
		Plot2D.main(new String[] { points.getPath(), image.getPath() });
		assertPlotOfPoints(ImageIO.read(image));
	}

	@Test
	void paintsImageLineAndPointDataSetsOnAGivenPlane() {
		// plane (-5, -5, 10, 10) on 100 pixels: 10 pixels a unit, plane point p at pixel 10 * (p + 5)
		Plot2D plot = new Plot2D(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB),
				new Rectangle2D.Double(-5, -5, 10, 10));
		// The vertical axis moves to x = 2, which is column 70.
		plot.getAxes().setXIntercept(2);
		plot.getGrid().setXAxisLabelsVisible(false);
		plot.getGrid().setYAxisLabelsVisible(false);
		plot.getGrid().setYAxisTickMarksVisible(false);

		BufferedImage tile = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		tile.setRGB(0, 0, Color.orange.getRGB());
		// The 1 by 1 image covers the unit square from (0, 0), which is pixels 50 to 60.
		plot.addDataSet(new ImagePlotData(tile));

		LineSet lines = new LineSet(true, Color.magenta);
		// The first endpoint, at pixel (5, 5), gets a filled 5 by 5 square, so pixel (3, 7) is
		// painted.
		lines.setEndpointProperties(PointShape.RECTANGLE_FILLED, 5, 5, PointShape.DOT, 1, 1);
		lines.add(new Line2D.Double(-4.5, -4.5, 4.5, -4.5));
		plot.addDataSet(lines);

		ColorIterator colors = new ColorIterator();
		PointSet outline = new PointSet();
		// ColorIterator's first color is red, and it is used for the outline.
		outline.setPointProperties(colors.next(), PointShape.RECTANGLE, 5, 5);
		outline.add(new Point2D(-2.5, 2.5));
		plot.addDataSet(outline);
		// This set is invisible, so its filled square over the same point is never painted, and
		// the outline's inside stays white.
		PointSet hidden = new PointSet(false, PointShape.RECTANGLE_FILLED, 9, 9, colors.next());
		hidden.add(new Point2D(-2.5, 2.5));
		plot.addDataSet(hidden);

		plot.paintFixedComponents();
		plot.paintDataSets();
		BufferedImage image = plot.getImage();

		assertEquals(Axes.DEFAULT_COLOR.getRGB(), image.getRGB(70, 90), "vertical axis at x = 2");
		assertEquals(Grid.DEFAULT_COLOR.getRGB(), image.getRGB(50, 90), "grid line at x = 0");
		assertEquals(Axes.DEFAULT_COLOR.getRGB(), image.getRGB(80, 47), "x tick mark");
		// Y tick marks are off, so three pixels left of the axis at y = −1 only the grid line
		// shows.
		assertEquals(Grid.DEFAULT_COLOR.getRGB(), image.getRGB(70 - 3, 40), "no y tick mark");
		assertEquals(Color.orange.getRGB(), image.getRGB(55, 55), "image pixel (0, 0)");
		assertEquals(Color.magenta.getRGB(), image.getRGB(30, 5), "line");
		assertEquals(Color.magenta.getRGB(), image.getRGB(3, 7), "filled endpoint");
		assertEquals(Color.red.getRGB(), image.getRGB(25, 73), "outline point edge");
		// The 5-pixel outline square is centred at pixel (25, 75), so its edge is at row 73 and
		// its centre stays white.
		assertEquals(Color.white.getRGB(), image.getRGB(25, 75), "outline point inside");

		for (int i = 2; i < 8; i++)
			colors.next();
		// After eight colors the iterator is back at red, so it cycles through eight colors.
		assertEquals(Color.red, colors.next());
		// remove is not supported.
		assertThrows(UnsupportedOperationException.class, colors::remove);
	}

	@Test
	void labelPositionsFollowTheirAlignment() {
		Grid grid = new Grid(true, Color.gray, new Axes(true, Color.black), 1, 1);
		Rectangle2D text = new Rectangle2D.Double(0, -12, 20, 12);
		// The text bounds are 20 wide and 12 tall above the baseline. By default the label is
		// centred on x (50 − 10 = 40), with its baseline 8 pixels above the axis row.
		assertEquals(new Point(40, 92), grid.computeXAxisLabelPosition(50, 100, text));
		grid.setXAxisLabelPosition(Grid.XAxisLabelPosition.BELOW);
		grid.setXAxisLabelAlignment(Grid.HorizontalAlignment.LEADING);
		// Below the axis the baseline moves to 100 + 8 + 12 = 120; leading alignment ends the text
		// 3 pixels before x (50 − 3 − 20 = 27), and trailing alignment starts it 3 pixels after
		// (53).
		assertEquals(new Point(27, 120), grid.computeXAxisLabelPosition(50, 100, text));
		grid.setXAxisLabelAlignment(Grid.HorizontalAlignment.TRAILING);
		assertEquals(53, grid.computeXAxisLabelPosition(50, 100, text).x);

		// Left of the axis the text ends 8 pixels before x (50 − 8 − 20 = 22) and is centred
		// vertically, with its baseline at 100 + 6.
		assertEquals(new Point(22, 106), grid.computeYAxisLabelPosition(50, 100, text));
		grid.setYAxisLabelPosition(Grid.YAxisLabelPosition.RIGHT);
		grid.setYAxisLabelAlignment(Grid.VerticalAlignment.TOP);
		// On the right the text starts at 50 + 8 = 58; top alignment puts the baseline 3 above the
		// row (97), and bottom alignment puts the text's top 3 below it (103 + 12 = 115).
		assertEquals(new Point(58, 97), grid.computeYAxisLabelPosition(50, 100, text));
		grid.setYAxisLabelAlignment(Grid.VerticalAlignment.BOTTOM);
		assertEquals(115, grid.computeYAxisLabelPosition(50, 100, text).y);
	}
}
