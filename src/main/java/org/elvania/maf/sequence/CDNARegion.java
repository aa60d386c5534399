/*
 * Holds a gene id, an inclusive start-end range, a coding sequence length and its own feature
 * table; the range can be tested for membership and extended at its end only.
 */
package org.elvania.maf.sequence;

import org.elvania.maf.feature.FeatureTable;

/*
 * A CDNARegion is a region in a transcript
 */

public class CDNARegion  {

	protected String gene_id = "";
	protected int start = 0;
	protected int end = 0;
	protected int coding_sequence_length;
	
	protected FeatureTable features = new FeatureTable();
	
	public CDNARegion(String gene_id, int cdna_start, int cdna_end, int coding_sequence_length) {
		this.gene_id = gene_id;
		this.start = cdna_start;
		this.end = cdna_end;
		this.coding_sequence_length = coding_sequence_length;
	}
	
	public String toString(){
		return start+"-"+end;
	}
	
	public int getStart(){
		return start;
	}
	
	public int getEnd(){
		return end;
	}
	
	public String getGeneId(){
		return gene_id;
	}
	
	public FeatureTable getFeatureTable(){
		return features;
	}
	
	public int getCodingSequenceLength() {
		return coding_sequence_length;
	}

	public int getLength(){
		// Both ends are inclusive, so start 10 and end 12 give 3.
		return end-start+1;
	}
	
	public boolean isInregion(int position){
		if(position>=start && position<=end)
			return true;
		else 
			return false;
	}
	
	/**
	 * Make the region 1bp bigger
	 */
	public void grow(){
		grow(1);
	}
	
	/**
	 * Make the region {amount} bigger
	 * @param amount int
	 */
	public void grow(int amount){
		// Only end moves; grow(2) on 10-12 gives 10-14, and a negative amount shrinks the range.
		end +=amount;
	}
	
}
