/*
 * Tests PointSetIO's conversions between images, point sets and text files: extracting the pixels
 * of one color as points, painting points, writing and reading point files, and helpers that
 * shrink, bound, copy and print sets. Files are written to a JUnit temporary directory, and two
 * write tests use /dev/full, which exists on Linux, to force a write to fail.
 */
package ibg.math;

import static org.junit.jupiter.api.Assertions.*;

import ibg.math.PointSetIO.ImageOrientation;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PointSetIOTest {
	@TempDir
	Path dir;

	/**
	 * Returns a 4 by 3 black image with white pixels at the given x, y pairs.
	 */
	private static BufferedImage imageWithWhiteAt(int... xy) {
		BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < xy.length; i += 2)
			image.setRGB(xy[i], xy[i + 1], Color.white.getRGB());
		return image;
	}

	@Test
	void mainWritesTheWhitePixelsAsPoints() throws IOException {
		File image = dir.resolve("in.png").toFile();
		ImageIO.write(imageWithWhiteAt(1, 2, 3, 0), "png", image);
		File out = dir.resolve("points.txt").toFile();
		PointSetIO.main(new String[] { image.getPath(), out.getPath() });
		// Each white pixel is written as one line of coordinates with six decimals and a trailing
		// space; the lines are compared as a set, so their order is not fixed.
		assertEquals(Set.of("1.000000 2.000000 ", "3.000000 0.000000 "),
				new HashSet<String>(Files.readAllLines(out.toPath())));
	}

	@Test
	void imagePointsAreShiftedByTheCentreAndOnlyStandardOrientationWorks() {
		Set<Point2D> set = new HashSet<Point2D>(Set.of(new Point2D()));
		// With centre (1, 1), the white pixel at (3, 2) becomes the point (2, 1).
		Set<Point2D> found = PointSetIO.get2DSetFromImage(imageWithWhiteAt(3, 2), set, Color.white,
				ImageOrientation.STANDARD, 1, 1);
		// The given set is returned, and its earlier point (0, 0) is gone, so the set is cleared
		// before it is filled.
		assertSame(set, found);
		assertEquals("[[2.0000 1.0000]^T]", found.toString());
		// A null set is replaced by a new one; VERTICAL_FLIP on an image with no matching pixel
		// returns an empty set without throwing, while BOTH_FLIP on an image with a matching pixel
		// throws.
		assertTrue(PointSetIO.get2DSetFromImage(imageWithWhiteAt(), null, Color.white,
				ImageOrientation.VERTICAL_FLIP, 0, 0).isEmpty());
		assertThrows(UnsupportedOperationException.class, () -> PointSetIO.get2DSetFromImage(
				imageWithWhiteAt(0, 0), null, Color.white, ImageOrientation.BOTH_FLIP, 0, 0));

		BufferedImage painted = imageWithWhiteAt();
		PointSetIO.paintPointSet(Set.of(new Point2D(2.5, -0.4)), painted.getGraphics(), Color.red);
		// The point (2.5, −0.4) lands on pixel (3, 0).
		assertEquals(Color.red.getRGB(), painted.getRGB(3, 0));
	}

	@Test
	void pointFilesRoundTrip() throws IOException {
		File file = dir.resolve("set.txt").toFile();
		PointSetIO.writeSetToFile(List.of(new Point2D(1, 2.5), new Point3D(1, 2, 3)), file);
		// A 3D point is written with all three coordinates on its line.
		assertEquals(List.of("1.000000 2.500000 ", "1.000000 2.000000 3.000000 "), Files.readAllLines(file.toPath()));
		// Reading the file back as 2D points keeps the first two values of each line, so the 3D
		// line gives (1, 2).
		List<Point2D> points = PointSetIO.read2DPoints(file, null, new ArrayList<Point2D>(), false);
		assertEquals("[[1.0000 2.5000]^T, [1.0000 2.0000]^T]", points.toString());
		// Writing to a full device must raise the IOException rather than hide it.
		assertThrows(IOException.class, () -> PointSetIO.writeSetToFile(List.of(new Point2D()), new File("/dev/full")));

		File csv = Files.writeString(dir.resolve("v.csv"), "1,x\n\n").toFile();
		// An unparsable field becomes NaN, and the empty line still yields a vector, of size 0.
		List<ColumnVector> vectors = PointSetIO.read(csv, ",", null, false);
		assertEquals(2, vectors.size());
		assertTrue(Double.isNaN(vectors.get(0).get(1)));
		assertEquals(0, vectors.get(1).size());

		File awt = dir.resolve("awt.txt").toFile();
		PointSetIO.writeAWTPointSetToFile(List.of(new Point(1, 2)), awt);
		Files.writeString(awt.toPath(), "3 4 5\n", java.nio.file.StandardOpenOption.APPEND);
		// The appended line of three values is skipped, so only (1, 2) is read back.
		assertEquals(List.of(new Point(1, 2)), PointSetIO.readAWTPoints(awt, null, false));
		assertThrows(IOException.class, () -> PointSetIO.writeAWTPointSetToFile(List.of(new Point()), new File("/dev/full")));
		Files.writeString(awt.toPath(), "skip\n1 2.5\n");
		NumberFormatException e = assertThrows(NumberFormatException.class,
				() -> PointSetIO.readAWTPoints(awt, null, false));
		assertTrue(e.getMessage().startsWith("Could not parse line 1 \"1 2.5\""), e.getMessage());
	}

	@Test
	void setsAreReducedBoundedCopiedAndDumped() {
		Set<Integer> numbers = new TreeSet<Integer>(List.of(1, 2, 3, 4, 5));
		// The sorted set is cut down to 2 elements; asking for more elements than it holds leaves
		// it unchanged.
		PointSetIO.reduceSet(numbers, 2);
		assertEquals(2, numbers.size());
		PointSetIO.reduceSet(numbers, 9);
		assertEquals(2, numbers.size());

		Set<Point2D> points = Set.of(new Point2D(1, 7), new Point2D(4, 2));
		// The rectangle runs from the smallest to the largest coordinates: x from 1 to 4 and y
		// from 2 to 7 give origin (1, 2), width 3 and height 5.
		assertEquals(new Rectangle2D.Double(1, 2, 3, 5), PointSetIO.getRectangleContaining(points));

		List<Point2D> copies = new ArrayList<Point2D>();
		PointSetIO.copyPoints(points, copies);
		assertEquals(2, copies.size());
		// The list gets two entries, and the source set does not report containing the first of
		// them.
		assertFalse(points.contains(copies.get(0)));

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PointSetIO.dump(List.of(new Point2D(1, 7)), new PrintStream(buffer, true));
		// Each point is printed with its toString on its own line, ending in the platform line
		// separator.
		assertEquals(String.format("[1.0000 7.0000]^T%n"), buffer.toString());
	}
}
