/*
 * Holds one genomic region, through its BasicRegion chromosome, start and end, together with the
 * overlap and count annotations gathered for a patient, and renders them as a tab-separated report
 * row. Callers build it with the region and patient fields, fill the rest through the protected
 * setters, then take getHeaders for the column line and getOutputString for each row. Both must
 * get the same simple flag for the columns to line up. parseFormattedInteger reads back numbers in
 * the grouped form those rows print.
 */
package org.elvania.maf.regions;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import org.elvania.maf.region.BasicRegion;
import org.elvania.maf.region.InvalidRegionException;

public class OverlapReportContainer 
extends BasicRegion {

	String patient_id;
	String patient_name;
	String trio_id;
	int hmm;
	int snps_in_region;
	
	/**
	 * Two parent overlap flags; if either one is true, the inherited column reads "yes".
	 */
	boolean overlap_parent1;
	boolean overlap_parent2;
	boolean cn_discrepancy;
	
	/**
	 * Cohort counts for copy number 0, 1, 3 and 4 or more; their sum fills the cohort sum column
	 * and decides present in cohort.
	 */
	int cohort_0_cn;
	int cohort_1_cn;
	int cohort_3_cn;
	int cohort_4_more_cn;
	
	/**
	 * Loss and gain counts printed in the loss and gain columns; their sum decides the last
	 * present column.
	 */
	int external_control_loss_count;
	int external_control_gain_count;

	int mr_overlap_count;
	/**
	 * Starts empty, so a row never shows null here when the setter is never called.
	 */
	String mr_overlap_comment = "";

	double max_overlap;

	public OverlapReportContainer(String chr, int start, int end, String patient_id, String patient_name, String trio_id, int hmm, int snps_in_region) 
	throws InvalidRegionException {
		
		// The region is validated in BasicRegion first, so an InvalidRegionException leaves no
		// object with half-set fields.
		super(chr, start, end);
		this.patient_id = patient_id;
		this.patient_name = patient_name;
		this.trio_id = trio_id;
		this.hmm = hmm;
		this.snps_in_region = snps_in_region;
	}
	
	protected void setOverlapParent(boolean overlap) {
		overlap_parent1 = overlap;
	}
	
	protected void setOverlapParent2(boolean overlap) {
		overlap_parent2 = overlap;
	}
	
	protected void setCNDiscrepancy(boolean discr) {
		cn_discrepancy = discr;
	}
	
	protected void setCohortHMM(int cohort_0_cn, int cohort_1_cn, int cohort_3_cn, int cohort_4_more_cn) {
		this.cohort_0_cn = cohort_0_cn;
		this.cohort_1_cn = cohort_1_cn;
		this.cohort_3_cn = cohort_3_cn;
		this.cohort_4_more_cn = cohort_4_more_cn;		
	}
	
	/**
	 * Returns the copy-number-1 count only when hmm is 1; every other value, including 0 or 4,
	 * gets the copy-number-3 count.
	 */
	protected int getCohortHMM(int hmm) {
		if ( hmm == 1 ) { return cohort_1_cn; }
		else { return cohort_3_cn; }
	}
	
	protected void setExternalControlCounts(int loss, int gain) {
		external_control_loss_count = loss; 
		external_control_gain_count = gain;
	}
	
	protected void setMROverlapCount(int count) {
		mr_overlap_count = count;
	}
	
	protected void setMROverlapComment(String comment) {
		// Null is stored as an empty string, so the comment column prints blank instead of "null".
		if(comment == null){
			mr_overlap_comment = "";
		}
		else {
			mr_overlap_comment = comment;
		}
	}
	
	/**
	 * Returns string with headers for output file.
	 */
    protected static String getHeaders(boolean simple) {
    	// The simple layout has 20 columns: it drops trio, the two parent overlaps, discrepancy
    	// and inherited, but keeps the SNP count. The full layout has 24 columns and no SNP count.
    	// Header cells carry a space on each side of the tab.
    	if ( simple ) {    		
    		return "RegionID \t " +
    				"Patient Name \t " +
    				"Chr \t " + 
    				"Start Pos \t " +
    				"End Pos \t " +
    				"Size \t " +
    				"HMM in Patient \t " +
    				"SNPS in Region \t " +
    				"Cohort CN 0 \t " +
    				"Cohort CN 1 \t " +
    				"Cohort CN 3 \t " +
    				"Cohort CN 4+ \t " + 
    				"Parent Cohort Sum \t " +
    				"Redon Loss \t " +
    				"Redon Gain \t " +
    				"Redon Sum \t " +
    				"MR Set Overlap \t " +
    				"MR Overlap Comment \t " +
    				" Present in cohort \t " +
    				"Present in Redon \n";
    		
    	} else {
    		return "RegionID \t " +
    				"Patient Name \t " +
    				"TrioID \t " +
    				"Chr \t " + 
    				"Start Pos \t " +
    				"End Pos \t " +
    				"Size \t " +
    				"HMM in Patient \t " +
    				"Overlap in Parent \t " +
    				"Overlap in Parent \t " +
    				"Discrepancy with Patient CN \t " +
    				"Cohort CN 0 \t " +
    				"Cohort CN 1 \t " +
    				"Cohort CN 3 \t " +
    				"Cohort CN 4+ \t " + 
    				"Parent Cohort Sum \t " +
    				"Redon Loss \t " +
    				"Redon Gain \t " +
    				"Redon Sum \t " +
    				"MR Set Overlap \t " +
    				"MR Overlap Comment \t " +
    				"inherited \t " +
    				"Present in cohort \t " +
    				"Present in Redon \n";
    	}
    		
    }
	
	/**
	 * Returns string formatted as output file (tab separated).
	 */
    protected String getOutputString(boolean simple) {
    	
    	// UK formatting groups thousands with commas, so a start of 1234567 prints as 1,234,567.
    	// Only size, start and end use it; the counts are printed plain.
    	NumberFormat nf = NumberFormat.getInstance(Locale.UK);
    	String size_str =(nf.format(getLength()));
    	// Example: cohort counts 0, 2, 0, 1 sum to 3, so present in cohort is "yes"; any nonzero
    	// sum gives "yes".
    	int cohort_sum = cohort_0_cn + cohort_1_cn + cohort_3_cn + cohort_4_more_cn;
    	int redon_sum = external_control_loss_count + external_control_gain_count;

    	String inherited;
    	String present_in_cohort;
    	String present_in_redon;
    	if( overlap_parent1 || overlap_parent2 ) {
    		inherited = "yes";
    	} else {
        	inherited = "no";
    	}

    	if ( cohort_sum == 0 ) {
    		present_in_cohort = "no";
    	}
    	else {
        	present_in_cohort = "yes";    		
    	}
    	
    	if ( redon_sum == 0 ) {
    		present_in_redon = "no";
    	}
    	else {
        	present_in_redon = "yes";    		
    	}
    	
    	// Rows end with a tab and carry no line break, unlike the header strings, which end in a
    	// newline.
    	if ( simple ) {
    		return patient_id + "\t" +
    				patient_name + "\t" +
    				this.getChromosome() + "\t" + 
    				nf.format(this.getStartPosition()) + "\t" +
    				nf.format(this.getEndPosition()) + "\t" +
    				size_str + "\t" +
    				Integer.toString(hmm) + "\t" +
    				Integer.toString(snps_in_region) + "\t" +
    				Integer.toString(cohort_0_cn) + "\t" +
    				Integer.toString(cohort_1_cn) + "\t" + 
    				Integer.toString(cohort_3_cn) + "\t" + 
    				Integer.toString(cohort_4_more_cn) + "\t" +
    				Integer.toString(cohort_sum) + "\t" +
    				Integer.toString(external_control_loss_count) + "\t" +
    				Integer.toString(external_control_gain_count) + "\t" +
    				Integer.toString(redon_sum) + "\t" +
    				mr_overlap_count + "\t" +
    				mr_overlap_comment + "\t" +    				
    				present_in_cohort + "\t" +
    				present_in_redon + "\t";
    	} else {
    		return patient_id + "\t" +
    				patient_name + "\t" +
    				trio_id + "\t" +
    				this.getChromosome() + "\t" + 
    				nf.format(this.getStartPosition()) + "\t" +
    				nf.format(this.getEndPosition()) + "\t" +
    				size_str + "\t" +
    				Integer.toString(hmm) + "\t" +
    				Boolean.toString(overlap_parent1) + "\t" +
    				Boolean.toString(overlap_parent2) + "\t" +    				
    				Boolean.toString(cn_discrepancy) + "\t" +
    				Integer.toString(cohort_0_cn) + "\t" +
    				Integer.toString(cohort_1_cn) + "\t" + 
    				Integer.toString(cohort_3_cn) + "\t" + 
    				Integer.toString(cohort_4_more_cn) + "\t" +
    				Integer.toString(cohort_sum) + "\t" +
    				Integer.toString(external_control_loss_count) + "\t" +
    				Integer.toString(external_control_gain_count) + "\t" +
    				Integer.toString(redon_sum) + "\t" +
    				mr_overlap_count + "\t" +
    				mr_overlap_comment + "\t" +
    				inherited + "\t" + 
    				present_in_cohort + "\t" +
    				present_in_redon + "\t";
    		
    	}
    	
    	
    }

    protected boolean getOverlapParent() {
    	return overlap_parent1;
    }

    protected boolean getOverlapParent2() {
    	return overlap_parent2;
    }

    /**
     * Reverses the row formatting: "1,234,567" gives 1234567. The parse reads the longest leading
     * number, so "12kb" gives 12, and intValue truncates "3.7" to 3. Text with no leading number
     * prints a message and returns 0, which cannot be told apart from a real zero.
     */
    public static int parseFormattedInteger(String n) {
    	NumberFormat nf = NumberFormat.getInstance(Locale.UK);
    	Number myNumber = null;

    	try {
    	    myNumber = nf.parse(n);
    	} catch (ParseException e) {
    		System.out.println("Could not parse string " + n + " as integer");
    		return 0;
    	}

    	return myNumber.intValue();    	
    }

}
