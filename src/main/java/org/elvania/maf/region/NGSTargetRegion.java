package org.elvania.maf.region;

/**
 * Specialized class representing the NGS target regions.
 *
 */
public class NGSTargetRegion extends BasicRegion {

	
	/**
	 * The constructor sets none of these, so they keep their defaults: 0.0 for the doubles and
	 * null for the array and string.
	 */
	double med_coverage;
	double[] ratios;
	String allele;
	double confidence;
	
	/**
	 * Construct a region with the supplied positions.
	 * 
	 * @param chrom
	 * @param startPos
	 * @param endPos
	 * @param genome_build
	 */
	public NGSTargetRegion(String chrom, int startPos, int endPos, int genome_build)
			throws InvalidRegionException {
		super(chrom, startPos, endPos, genome_build);
	}
	
}
