/*
 * Presents a view of an existing histogram restricted to the bins within a chosen number of
 * standard deviations of the mean, without copying bin counts. Bin indices passed in are shifted
 * onto the wrapped histogram, and the counts of the bins cut off on each side are tallied once at
 * construction.
 */
package ibg.math.stat;

public class TrimHistogram implements DataHistogram 
{
// fields
	protected Histogram histogram;
	
	protected final int firstBinIndex;
	protected final int lastBinIndex;
	protected int overCount;
	protected int underCount;
	protected final float minValue;
	protected final float maxValue;
	protected final int stdDevRange;
	
	protected String label;
	
// constructors
	public TrimHistogram(Histogram h, FiveNumSummary summary, int stdDevRange)
	{
		this.histogram = h;
		this.label = (h.getLabel() + "_trim");
		this.stdDevRange = stdDevRange;
		// Example: mean 10, variance 4 and stdDevRange 2 give a margin of 4, so the kept range
		// runs from 6 to 14.
		double margin = Math.sqrt(summary.getVariance()) * stdDevRange;		
		// Negative indices are clamped to 0 so the view starts at the histogram's first bin at the
		// earliest.
		this.firstBinIndex = Math.max(0, h.binIndexForRawDatum((float)(summary.getMean() - margin)));		
		// The lower bound is moved to the start of the first kept bin, while maxValue stays the raw
		// mean plus margin.
		this.minValue = h.getBinMin() + (this.firstBinIndex * h.getBinStep());
		this.maxValue = (float) (summary.getMean() + margin);
		// Clamped to the last bin so the view never reaches past the wrapped array.
		this.lastBinIndex = Math.min(this.histogram.bins.length - 1, h.binIndexForRawDatum(this.maxValue));
		
		/* count number discarded on either side */
		this.underCount = 0;
		for (int i = 0; i < firstBinIndex; ++i)
		{
			this.underCount += this.histogram.bins[i];
		}
		this.overCount = 0;
		for (int i = lastBinIndex + 1; i < this.histogram.bins.length; ++i)
		{
			this.overCount += this.histogram.bins[i];
		}
	}

// methods
	public int getBinCount(int binIndex) 
	{
		// Index 0 of this view maps to the first kept bin of the wrapped histogram.
		return this.histogram.getBinCount(binIndex + this.firstBinIndex);
	}

	public float getBinMin() 
	{
		return minValue;
	}

	public float getBinStep() 
	{
		return this.histogram.getBinStep();
	}

	public String getLabel() 
	{
		return this.label;
	}

	public int getNumBins() 
	{
		return this.lastBinIndex - this.firstBinIndex + 1;
	}

	public int getNumDataPoints() 
	{
		// This is the total of the whole wrapped histogram, so relative frequencies here still
		// count the trimmed-off points in the denominator.
		return this.histogram.getNumDataPoints();
	}

	public int getNumGreaterThanBinMax() 
	{
		return this.overCount;
	}

	public int getNumLessThanBinMin() 
	{
		return this.underCount;
	}

	public float getRelFreq(int binIndex) 
	{
		return (float)this.getBinCount(binIndex) / this.getNumDataPoints();
	}

	public boolean hasSameParameters(DataHistogram other) 
	{		
		return AbstractHistogram.haveSameParameters(this, other);
	}

	public void setLabel(String title) 
	{		
		this.label = title;
	}

}
