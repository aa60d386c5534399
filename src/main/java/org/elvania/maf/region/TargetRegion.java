package org.elvania.maf.region;

public class TargetRegion extends BasicRegion
{
  /**
   * The first index selects the sample, so each sample has its own ratio array.
   */
  private double[][] ratios;
  private double[] zygosity;
  private double[] std;

  public TargetRegion(String chr, int start, int stop) throws InvalidRegionException
  {
    super(chr, start, stop);
  }
  
  public void setRatios(double[][] ratios)
  {
    this.ratios = ratios;
  }

  public void setZygosity(double[] zygosity)
  {
    this.zygosity = zygosity;
  }
  
    public void setSTD(double[] std)
  {
    this.std = std;
  }

  
  public double[] getSampleRatios(int sampleIndex)
  {
    return ratios[sampleIndex];
  }
    
  public double[] getSTDevs(int sampleIndex)
  {
    // sampleIndex is ignored, and the same standard-deviation array is returned for every sample.
    return std;
  }

  public double[] getZygosity(int sampleIndex)
  {
    // sampleIndex is ignored here as well, and one zygosity array is shared by all samples.
    return zygosity;
  }
}
