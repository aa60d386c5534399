/*
 * A mapped read as a region with an id, quality, alignment mismatch count and strand. The
 * three-argument constructor leaves these at an empty id, 0, 0 and '+'.
 */
package org.elvania.maf.region;

public class SOLIDRead extends BasicRegion {
	
	protected String id = "";
	protected int quality = 0;
	protected int alignmismatches = 0;
	protected char strand = '+';
	
	public SOLIDRead(String chromosome, int start, int end) throws InvalidRegionException {
		super(chromosome,start,end);
	}
	
	public SOLIDRead(String id, String chromosome, int start, int end, int quality, char strand, int alignmismatches) throws InvalidRegionException {
		super(chromosome,start,end);
		this.id = id;
		this.quality = quality;
		this.alignmismatches = alignmismatches;
		this.strand = strand;
	}

}
