/*
 * Holds images in a HashSet, starting visible and black with the constructor's image, and paints
 * each one whole through the painter; the set gives no drawing order.
 */
package ibg.math.plot;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashSet;

public class ImagePlotData extends PlotDataSet<BufferedImage> {
	
	public ImagePlotData(BufferedImage image){
		super(true,Color.black,new HashSet<BufferedImage>());
		this.add(image);
	}
	
	@Override
	public void paint(Painter painter, Plot2D plot) {
		Plot2D.log.trace("painting image data set");
		for(BufferedImage image : data){
			painter.paintImage(image);
		}
	}
}
