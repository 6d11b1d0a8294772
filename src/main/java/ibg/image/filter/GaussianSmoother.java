package ibg.image.filter;

import java.awt.RenderingHints;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

public class GaussianSmoother extends ConvolveOp {
	public static final RenderingHints DEFAULT_RENDERING_HINTS = null;
	public static final int DEFAULT_EDGE_CONDITION = ConvolveOp.EDGE_NO_OP;

	public GaussianSmoother(float sigma, int kernelWidth, int kernelHeight) {
		// Pixels where the kernel would reach past the image edge are copied unchanged
		// (EDGE_NO_OP).
		super(generateKernel(sigma, kernelWidth, kernelHeight), DEFAULT_EDGE_CONDITION, DEFAULT_RENDERING_HINTS);
	}

	/**
	 * Generates a Java2D Kernel for the matlab equivalent of fspecial('gauss', ...) as long
	 * as the standard deviation is not zero (in which case an identity kernel is returned)
	 * The kernel is usually made odd, in which case the center pixel represents the output
	 * pixel
	 * @param sigma the standard deviation
	 */
	public static Kernel generateKernel(float sigma, int kernelWidth, int kernelHeight) {
		float[] data = new float[kernelWidth * kernelHeight];
		int xRadius = kernelWidth/2;
		int yRadius = kernelHeight/2;

		// A zero sigma would divide by zero below, so a single 1 at the center gives the identity
		// kernel.
		if ( sigma != 0 ) {
			// The loops end at size - radius, so an even size covers its size positions and no more.
			for (int y = -yRadius; y < kernelHeight - yRadius; y++) {
				for (int x = -xRadius; x < kernelWidth - xRadius; x++) {
					// With an odd size the center sits at (xRadius, yRadius); e.g. width 5 gives
					// radius 2 and offsets -2..2.
					data[(y + yRadius) * kernelWidth + (x + xRadius)] = (float) ( Math.exp(-(x*x + y*y)/( 2 * sigma * sigma )) / (2 * Math.PI * sigma * sigma) );
				}
			}
			// As with fspecial, the weights are scaled to sum to one, so smoothing keeps brightness
			// however much of the Gaussian the kernel cuts off.
			float sum = 0;
			for (float weight : data)
				sum += weight;
			for (int i = 0; i < data.length; i++)
				data[i] /= sum;
		} else {
			data[yRadius * kernelWidth + xRadius] = 1f;
		}

		return new Kernel(kernelWidth, kernelHeight, data);
	}
}
