package ibg.math.plot;

import ibg.math.Point2D;
import ibg.math.PointSetIO;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Default-style 2D plot.
 */
public class Plot2D{

	/**
	 * Shared with Painter and Plane, which log under this same category.
	 */
	static final Log log = LogFactory.getLog(Plot2D.class);

	// default plot style
	static final Rectangle DEFAULT_IMAGE_BOUNDS = new Rectangle(0, 0, 500, 500);
	static final int DEFAULT_IMAGE_TYPE = BufferedImage.TYPE_INT_RGB;
	static final boolean DEFAULT_UNIT_PLANE_ASPECT_RATIO = true;
		
	
	protected Rectangle imageBounds;
	protected Axes axes;
	protected Grid grid;
	protected Plane plane;
	protected List<PlotDataSet> dataSets;
	protected double pixelsPerHorizontalUnit;
	protected double pixelsPerVerticalUnit;
	
	protected Painter painter;
	protected BufferedImage image;
	
	public Plot2D(BufferedImage image, Rectangle2D planeBounds){
		
		// create a default plane and other visual elements based on the plane limits
		Plane plane = new Plane(true, Plane.DEFAULT_COLOR, planeBounds);
		Axes axes = new Axes(true, Axes.DEFAULT_COLOR);
		// Grid spacing is one tenth of the larger plane side, for example 20 units for a 200x200
		// plane.
		double gridSpacing = Math.max(planeBounds.getWidth() * Grid.DEFAULT_SPACING_FACTOR,
				planeBounds.getHeight() * Grid.DEFAULT_SPACING_FACTOR);
		Grid grid = new Grid(true, Grid.DEFAULT_COLOR,
				axes, gridSpacing, gridSpacing);
		
		init(image, axes, grid, plane);
	}
	
	public Plot2D(Collection<ibg.math.Point2D> pointCollection){
		BufferedImage image =
			new BufferedImage(DEFAULT_IMAGE_BOUNDS.width,
					DEFAULT_IMAGE_BOUNDS.height, DEFAULT_IMAGE_TYPE);
		
		// create a default plane and other visual elements based on the point set data set
		Rectangle2D planeBounds = Plane.getDefaultBounds(pointCollection,
				DEFAULT_UNIT_PLANE_ASPECT_RATIO );
		Plane plane = new Plane(true, Plane.DEFAULT_COLOR, planeBounds);
		Axes axes = new Axes(true, Axes.DEFAULT_COLOR);
		double gridSpacing = Math.max(planeBounds.getWidth() * Grid.DEFAULT_SPACING_FACTOR,
				planeBounds.getHeight() * Grid.DEFAULT_SPACING_FACTOR);
		Grid grid = new Grid(true, Grid.DEFAULT_COLOR,
				axes, gridSpacing, gridSpacing);
		
		init(image, axes, grid, plane);

		// add the point set as data set
		PointSet pSet = new PointSet(true, PointSet.DEFAULT_SHAPE,
				PointSet.DEFAULT_POINT_WIDTH, PointSet.DEFAULT_POINT_HEIGHT,
				PointSet.DEFAULT_POINT_COLOR);
		pSet.addAll(pointCollection);
		addDataSet(pSet);
	}
	
	private void init(BufferedImage image, Axes axes, Grid grid, Plane plane){
		// The raster bounds start at (0, 0) and span the image's width and height.
		imageBounds = image.getData().getBounds();
		this.axes = axes;
		this.grid = grid;
		this.plane = plane;
		this.image = image;
		
		// This must run after plane and imageBounds are assigned, because it reads both.
		updatePixelsPerUnit();
		// The painter's transform is fixed here. Later changes to the plane bounds do not reach
		// the painter or the pixels-per-unit values.
		painter = new Painter(image.createGraphics(), imageBounds, plane);
		// The list is created last. The point-collection constructor adds its data set only after
		// init returns.
		dataSets = new ArrayList<PlotDataSet>();
	}
	
	/**
	 * Add a data set to the plot. This procedure does not cause the data set
	 * to be painted. The data set is rendered for display when
	 * <code>paintDataSets()</code> is called.
	 * 
	 * @param dataSet
	 */
	public void addDataSet(PlotDataSet dataSet){
		dataSets.add(dataSet);
	}
	
	public Rectangle getImageBounds(){
		return imageBounds;
	}

	private void updatePixelsPerUnit(){
		pixelsPerHorizontalUnit = imageBounds.getWidth() / plane.getBounds().getWidth();
		pixelsPerVerticalUnit = imageBounds.getHeight() / plane.getBounds().getHeight();
	}
	
	public double getPixelsPerHorizontalUnit(){
		return pixelsPerHorizontalUnit;
	}

	public double getPixelsPerVerticalUnit(){
		return pixelsPerVerticalUnit;
	}

	/**
	 * Later components paint over earlier ones. The plane fill comes first so it does not cover
	 * the grid or axes.
	 */
	public void paintFixedComponents(){
		if(plane.isVisible())
			plane.paint(painter, this);
		if(grid.isVisible())
			grid.paint(painter, this);
		if(axes.isVisible())
			axes.paint(painter, this);
	}

	/**
	 * Data sets are drawn in the order they were added, so later sets appear on top. Repeated
	 * calls draw again over the same image.
	 */
	public void paintDataSets(){
		for(PlotDataSet dataSet : dataSets){
			if(dataSet.isVisible())
				dataSet.paint(painter, this);
		}
	}
	
	public BufferedImage getImage(){
		return image;
	}
	
	public Plane getPlane(){
		return plane;
	}
	
	public void clearDataSets(){
		dataSets.clear();
	}

	public void view(){
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run(){
            	
            	JFrame frame = new JFrame();
            	String title = String.format("IBG PlotViewer (%d data set%s)",
            			dataSets.size(), dataSets.size() == 1 ? "" : "s");
            	frame.setTitle(title);

            	// Closing the viewer window ends the whole JVM.
            	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE );

            	JLabel label = new JLabel();
            	label.setIcon(new ImageIcon(image));
            	frame.getContentPane().add(label);
            	frame.pack();
            	frame.setVisible(true);
            }
        });	
	}
	
	/**
	 * Default test method: read point set stored in a file, plot the points, show
	 * the plot, and save it as an image file.
	 * 
	 * @param args
	 * 	CLI argument flags. Args[0] should be valid path to an input point set file;
	 *  args[1] should be a valid path to an accessible file location for writing the
	 *  image.
	 * @throws IOException
	 */
	public static void testDefault(String[] args) throws IOException{
		File inFile = new File(args[0]);
		File outFile = new File(args[1]);

		List<ibg.math.Point2D> pointList = new ArrayList<ibg.math.Point2D>();
		PointSetIO.read2DPoints(inFile, null, pointList, false);
		
		Plot2D plot = new Plot2D(pointList);
		plot.paintFixedComponents();
		plot.paintDataSets();
		// The frame is built later on the event thread, while this thread goes on to write the
		// already painted image.
		plot.view();
		
		// The file extension picks the ImageIO format. With no dot in the name, lastIndexOf
		// returns -1 and the whole name is used. A format with no image writer is an error.
		String ext = outFile.getName().substring(outFile.getName().lastIndexOf(".") + 1);
		if (!ImageIO.write(plot.getImage(), ext, outFile))
			throw new IOException(String.format("no image writer for format \"%s\"", ext));
	}

	/**
	 * Usage: point file, then image file.
	 */
	public static void main(String[] args) throws IOException{
		testDefault(args);
	}

	public Axes getAxes() {
		return axes;
	}

	public Grid getGrid() {
		return grid;
	}

	public List<PlotDataSet> getDataSets() {
		return dataSets;
	}
}
