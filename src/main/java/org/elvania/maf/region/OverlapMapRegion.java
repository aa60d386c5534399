package org.elvania.maf.region;

/**
 * Specialized class representing the overlap map regions.
 *
 */
public class OverlapMapRegion extends BasicRegion {

	/**
	 * By default these hold five zero counts and five null samples. setCNType reads indices 0 to
	 * 4, so replacement arrays need at least five entries.
	 */
	protected int[] states = new int[5];
	protected String[] samples = new String[5];
	protected String regionType = "";
	protected boolean isPure = false;
		
	/**
	 * Construct a region with the supplied positions.
	 * 
	 * @param chrom
	 * @param startPos
	 * @param endPos
	 */
	public OverlapMapRegion(String chrom, int startPos, int endPos) throws InvalidRegionException {
		super(chrom, startPos, endPos);
	}
	
	public void setStates(int[] states) {
		// Stores the caller's array itself, so later changes to it show up here.
		this.states = states;
	}

	public void setSamples(String[] samples) {
		this.samples = samples;
	}
		
	@Override
	public String toString() {
		String s = super.toString();
		for (int state: states)
			s += "\t" + state ;
		for (String sample: samples)
			s += "\t" + sample;		
		return s;
	}
	
	/**
	 * Returns the sum of all state counts.
	 * @return	The total count over all states.
	 */
	public int getSampleCount() {
		int tot = 0;
		for (int state: states)
			tot += state;
		return tot;
	}
	
	/**
	 * Whether is region type specific
	 * (ie copy-number mutations all in same direction)
	 */
	public boolean isTypeSpecific() {
		// Stays false until setCNType finds counts in only one direction.
		return isPure;
	}
	
	/**
	 * Determines the region type (mixed, del or dup) from the state counts.
	 */
	public void setCNType() {
		int lossStates = states[0];
		int gainStates = states[3]+states[4];
		
		// On chrY state 1 and on chrX state 2 count as gains; elsewhere state 1 counts as a loss.
		if (chromosome.equals("chrY"))
			gainStates += states[1];
		else if (chromosome.equals("chrX"))
			gainStates += states[2];
		else
			lossStates += states[1];
		
		// When both totals are zero, no branch matches and regionType keeps its previous value.
		if (lossStates > 0 && gainStates > 0)
			regionType = "mixed";
		if (lossStates > 0 && gainStates <= 0) {
			isPure = true;
			regionType = "del";
		}
		if (lossStates <= 0 && gainStates > 0) {
			isPure = true;
			regionType = "dup";
		}
	}
}
