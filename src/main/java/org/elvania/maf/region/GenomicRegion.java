package org.elvania.maf.region;

import org.elvania.maf.util.Definitions;

/**
 * A stranded genomic region for annotation
 */
public class GenomicRegion extends BasicRegion {
	protected int type;
	protected char strand;
	
	public GenomicRegion(String chromosome, int start_pos, int end_pos, char strand, int type) throws InvalidRegionException {
		super(chromosome, start_pos, end_pos);
		this.strand=strand;
		this.type=type;
	}

	public String toString(){
		return (super.toString())+"\t"+strand+"\t"+String.valueOf(type);
	}
	
	public String getHeader(){
		return super.getHeader()+"\t"+"Strand"+"\t"+"Type";
	}
	
	/**
	 * Gets the type code integer ID of this genomic region
	 * @return the type code integer
	 */
	public int getType(){
		return this.type;
	}
	
	/**
	 * Returns the type of the genomic region as a string
	 * @return the type as a String
	 * @throws InvalidRegionTypeException 
	 */
	public String getTypeAsString() throws InvalidRegionTypeException {
		return Definitions.regionTypeAsString(this.type);
	}

	public char getStrand() {
		return strand;
	}
	
	public boolean equals(Object object){
		// An argument that is not a GenomicRegion throws ClassCastException instead of returning
		// false.
		GenomicRegion region = (GenomicRegion)object;
		return super.equals(region) && region.getType()==this.getType();
	}
	
	/**
	 * Gets the local position (relative to the start position), starting at 1
	 * does not require the new position to be within the current genomic region
	 * @param absolutePosition the absolute genomic position
	 * @return the position relative to the start of this genomic region
	 */
	public int getLocalPosition(int absolutePosition){
		// The result is 1-based. With start 100, position 100 gives 1 and position 99 gives 0.
		return absolutePosition-this.getStartPosition()+1;
	}
	
	/**
	 * Gets the position within this genomic region relative to its nearest border:
	 * positive (counted from the start) if the position is closer to the start,
	 * negative (counted from the end) if the position is closer to the end
	 * @param absolutePosition the absolute genomic position
	 * @return the offset relative to the current genomic region
	 */
	public int getRelativeLocalPosition(int absolutePosition){
		int localPosition = this.getLocalPosition(absolutePosition);
		// With start 100, end 110 and position 107, the local position is 8 and this value is 4,
		// so -4 is returned; the end itself gives -1. A tie goes to the start.
		int localPosition_rev = (this.getEndPosition()-absolutePosition+1);
		if(localPosition<=localPosition_rev){
			//set the local position towards the start
			return localPosition;
		}else{
			//set the local position towards the end
			return -1*localPosition_rev;
		}
	}

	/**
	 * Gets the local position (relative to the start position), starting at 1, in respect to the strand orientation.
	 * If this genomic region properties lie on a positive stranded gene region, the local position (from gene start) is given.
	 * If this genomic region properties lie on a negative stranded gene region, the offset from the gene end is given.
	 * @param absolutePosition the absolute genomic position (not strand inverted)
	 * @return the position relative to the start of this genomic region
	 */
	public int getLocalPositionInStrandDirection(int absolutePosition){
		if(strand=='+'){
			return getLocalPosition(absolutePosition);
		}else{
			// On the minus strand the result is measured from the end. With end 200, position 195
			// gives -5 and the end itself gives 0.
			return absolutePosition - end_pos;
		}
	}
	
}
