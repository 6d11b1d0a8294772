/*
 * Checks GaussianSmoother two ways: by filtering a small grey image with ConvolveOp using its
 * kernel and edge condition, and by inspecting the weights generateKernel builds for several sizes
 * and sigmas.
 */
package ibg.image.filter;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

import org.junit.jupiter.api.Test;

class GaussianSmootherTest {

	@Test
	void smoothsAnImageWithItsKernel() {
		GaussianSmoother smoother = new GaussianSmoother(1f, 3, 3);
		BufferedImage image = new BufferedImage(5, 5, BufferedImage.TYPE_BYTE_GRAY);
		image.getRaster().setSample(2, 2, 0, 200);
		image.getRaster().setSample(4, 0, 0, 90);
		BufferedImage smooth = new ConvolveOp(smoother.getKernel(), smoother.getEdgeCondition(), null)
				.filter(image, null);
		float[] k = smoother.getKernel().getKernelData(null);
		// A lone bright pixel spreads out as a copy of the kernel: the centre keeps 200 times the
		// middle weight and a diagonal neighbour gets 200 times the corner weight, to within one
		// grey level of rounding.
		assertEquals(Math.round(200 * k[4]), smooth.getRaster().getSample(2, 2, 0), 1);
		assertEquals(Math.round(200 * k[0]), smooth.getRaster().getSample(1, 1, 0), 1);
		assertEquals(0, smooth.getRaster().getSample(3, 4, 0));
		// Pixels (3, 4) and (4, 0) lie on the border, where a 3 by 3 kernel does not fit; the 90
		// coming through unchanged shows that the edge condition copies border pixels rather than
		// zeroing them.
		assertEquals(90, smooth.getRaster().getSample(4, 0, 0));
	}

	@Test
	void kernelFollowsTheGaussianAndZeroSigmaIsTheIdentity() {
		float[] k = GaussianSmoother.generateKernel(2f, 5, 3).getKernelData(null);
		assertEquals(15, k.length);
		// With sigma 2 on a 5 by 3 kernel, index 7 is the centre and index 0 lies two columns and
		// one row away, so the ratio is exp(-(4 + 1) / (2 · 2²)) = exp(-5/8).
		assertEquals(Math.exp(-5 / 8.0), k[0] / k[7], 1e-6);
		assertEquals(k[0], k[14]);
		for (Kernel kernel : new Kernel[] { GaussianSmoother.generateKernel(2f, 5, 3),
				GaussianSmoother.generateKernel(10f, 3, 3), GaussianSmoother.generateKernel(1f, 4, 2) }) {
			double sum = 0;
			for (float weight : kernel.getKernelData(null))
				sum += weight;
			// Each kernel's weights sum to 1, even for the even-sized 4 by 2 window and for a
			// sigma far wider than the kernel.
			assertEquals(1, sum, 1e-6);
		}

		Kernel identity = GaussianSmoother.generateKernel(0f, 3, 3);
		// A sigma of zero puts all the weight on the centre, so filtering with this kernel leaves
		// the image unchanged.
		assertArrayEquals(new float[] { 0, 0, 0, 0, 1, 0, 0, 0, 0 }, identity.getKernelData(null));
	}
}
