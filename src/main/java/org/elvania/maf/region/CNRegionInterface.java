package org.elvania.maf.region;

/**
 * A region that also carries a label and an integer copy number.
 */
public interface CNRegionInterface extends RegionInterface {

	
	/**
	 * @return Label for this region (e.g. region_283)
	 */
	public String getLabel();
	
	/**
	 * Get the copy number for this structural variation
	 * @return
	 */
	public int getCopyNumber();

}
