package org.elvania.maf.region;

public interface GenomicRegionInterface extends RegionInterface {
	
	public int getType();

	public String getTypeAsString();
	
	
	/**
	 * Returns the strand of this genomic region
	 * @return
	 */
	public String getStrand();
	
}
