/*
 * Turns images into 2D point sets, and reads and writes point and vector sets as
 * whitespace-separated text with one point or vector per line. get2DSetFromImage collects the
 * pixels of one colour, taking coordinates relative to a chosen centre. The other methods draw,
 * bound, thin, copy or print such sets. main chains image reading, extraction and writing.
 */
package ibg.math;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;

public class PointSetIO {
	
	public enum ImageOrientation {
		STANDARD, VERTICAL_FLIP, HORIZONTAL_FLIP, BOTH_FLIP;
		
		public static String ERR_MSG_NOT_YET_SUPPORTED = "Non-standard orientations are not yet supported";
	}

	/**
	 * Keeps only pixels whose packed ARGB value equals pointColor's, so alpha must match too. With
	 * centre (10,5), pixel (12,3) becomes (2,-2). Image y grows downward, so a positive y lies
	 * below the centre. A given set is cleared and then returned as the same object.
	 */
	public static Set<Point2D> get2DSetFromImage(BufferedImage image, 
			Set<Point2D> set, Color pointColor, ImageOrientation orientation,
			int centerX, int centerY) {
		
		final int pointRGB = pointColor.getRGB();
		final int width = image.getWidth();
		final int height = image.getHeight();
		
		if (set == null)
			set = new HashSet<Point2D>();
		else
			set.clear();
		
		int pixelColor;
		for (int y=0; y<height; y++) {
			for (int x=0; x<width; x++) {
				pixelColor = image.getRGB(x, y);
				if (pixelColor == pointRGB) {
					
					double xx = x - centerX;
					double yy = y - centerY;
					
					// Only STANDARD is handled. Any other orientation throws at the first matching
					// pixel.
					if (orientation != ImageOrientation.STANDARD)
						throw new UnsupportedOperationException(ImageOrientation.ERR_MSG_NOT_YET_SUPPORTED);
					set.add(new Point2D(xx,yy));
				}
			}
		}
		
		return set;
		
	}
	
	public static void paintPointSet(Set<Point2D> set, Graphics g, Color color) {
		g.setColor(color);
		
		for (Point2D p: set) {
			// Math.round rounds half up, so 2.5 becomes 3 and -2.5 becomes -2. A line whose ends
			// are the same point paints one pixel.
			int x = (int) Math.round(p.getX());
			int y = (int) Math.round(p.getY());
			g.drawLine(x, y, x, y);
		}
	}
	
	public static void writeSetToFile(Collection<? extends Vector1D> set, File outFile) throws IOException {
		
		// PrintWriter does not throw on write failures. The error flag is checked after close
		// instead.
		PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(outFile)));
		
		for (Vector1D v: set) {
			for (int i=0; i<v.size(); i++)
				out.format("%f ",v.get(i));
			out.println();
		}
		out.close();
		if (out.checkError())
			throw new IOException(String.format("could not write %s", outFile));
	}
	
	public static void writeAWTPointSetToFile(Collection<Point> set, File outFile) throws IOException {
		
		PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(outFile)));
		
		for (Point v: set) {
			out.println(String.format("%d %d", v.x, v.y));
		}
		out.close();
		if (out.checkError())
			throw new IOException(String.format("could not write %s", outFile));
	}
	

	/**
	 * Removes uniformly random elements one at a time until no more than targetSize remain. A set
	 * already small enough is left unchanged.
	 */
	public static void reduceSet(Set<?> set, int targetSize) {
		
		while (set.size() > targetSize) {
			int index = (int)(Math.random() * set.size());
			
			int n=0;
			for (Object obj: set) {
				if (n == index) {
					set.remove(obj);
					// Leaving the loop right after remove avoids continuing an iteration over a
					// modified set, which would throw ConcurrentModificationException.
					break;
				}
				n++;
			}
		}
	}
	
	/**
	 * Returns the axis-aligned box spanned by the extreme coordinates. For an empty set, the
	 * infinite start values stay, giving x and y of +infinity and a width and height of -infinity.
	 */
	public static Rectangle2D.Double getRectangleContaining(Set<Point2D> set) {
		double minX = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;
		
		for (Point2D p: set) {
			if (p.getX() < minX)
				minX = p.getX();
			if (p.getX() > maxX)
				maxX = p.getX();
			if (p.getY() < minY)
				minY = p.getY();
			if (p.getY() > maxY)
				maxY = p.getY();
		}
		
		return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
	}
	
	public static void dump(Collection<? extends Vector1D> set, PrintStream out) {
		
		for (Vector1D v: set) {
			out.println(v.toString());
		}
		
	}

	public static void copyPoints(Collection<Point2D> inSet, Collection<Point2D> outSet) {
		for (Point2D p: inSet)
			outSet.add(new Point2D(p.getX(), p.getY()));
	}
	
	/**
	 * Each line becomes one ColumnVector sized by its token count, so lines may differ in length.
	 * A null fieldDelim falls back to StringTokenizer's default whitespace delimiters. Vectors are
	 * appended to vectorList, which is created when null, and the same list is returned.
	 */
	public static List<ColumnVector> read(File inFile, String fieldDelim, List<ColumnVector> vectorList, boolean verbose) throws IOException {
		
		if (vectorList == null)
			vectorList = new ArrayList<ColumnVector>();
		
		BufferedReader in = new BufferedReader(new FileReader(inFile));
		
		String line = null;
		while ((line = in.readLine()) != null) {
			if (verbose) System.out.format("read: '%s', ", line);
			StringTokenizer s = null;
			if (fieldDelim != null)
				s = new StringTokenizer(line, fieldDelim);
			else
				s = new StringTokenizer(line);
			
			ColumnVector v = new ColumnVector(s.countTokens());
			if (verbose) System.out.format("%d tokens: ", s.countTokens());
			
			for (int i=0; s.hasMoreTokens(); i++) {
				
				double val = Double.NaN;
				try {
					val = Double.parseDouble(s.nextToken().trim());
				}
				catch (NumberFormatException e) {
					// unparseable tokens are stored as NaN
				}
				
				v.set(i, val);
				
				if (verbose) System.out.format("%f ", val);
			}
			
			if (verbose) System.out.println();
			
			vectorList.add(v);
		}
		
		in.close();
		
		return vectorList;
		
	}

	/**
	 * vectorList must be non-null, since it is appended to without a check. Each line is read by
	 * read and converted through toPoint2D.
	 */
	public static List<Point2D> read2DPoints(File inFile, String fieldDelim, List<Point2D> vectorList,
			boolean verbose) throws IOException {
		
		List<ColumnVector> vList = new ArrayList<ColumnVector> ();
		read(inFile, fieldDelim, vList, verbose);
		
		for (ColumnVector v : vList) {
			vectorList.add(v.toPoint2D(null));
		}
		
		return vectorList;
		
	}
	
	/**
	 * Only lines with exactly two whitespace-separated integers become points. Other lines are
	 * skipped.
	 */
	public static List<Point> readAWTPoints(File inFile, List<Point> pointList, boolean verbose) throws IOException {
		
		if (pointList == null)
			pointList = new ArrayList<Point>();
		
		BufferedReader in = new BufferedReader(new FileReader(inFile));
		
		String line = null;
		int linesRead = 0;
		while ((line = in.readLine()) != null) {
			Point p = null;
			try {
				StringTokenizer st = new StringTokenizer(line);
				if (st.countTokens() == 2) {
					int x = Integer.parseInt(st.nextToken());
					int y = Integer.parseInt(st.nextToken());
					p = new Point(x,y);
				}
			}
			catch (NumberFormatException e) {
				in.close();
				throw new NumberFormatException(
						String.format("Could not parse line %d \"%s\"\nException message: \n%s", 
								linesRead, line, e.getMessage()));
			}
			catch (Exception e) {
			}
			
			if (p != null)
				pointList.add(p);
			linesRead++;
		}
		in.close();
		return pointList;
	}
	
	/**
	 * args[0] names an image, and its white pixels are written to the file named by args[1]. The
	 * origin is the top-left corner.
	 */
	public static void main(String[] args) throws IOException {
		BufferedImage image = ImageIO.read(new File(args[0]));
		Set<Point2D> pointSet = get2DSetFromImage(image, new HashSet<Point2D>(), 
				Color.white, 
				ImageOrientation.STANDARD, 
				0, 0);
		
		writeSetToFile(pointSet, new File(args[1]));
	}
	
}
