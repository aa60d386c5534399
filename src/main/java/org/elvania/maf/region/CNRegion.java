package org.elvania.maf.region;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Region with a copy number, free-text row data, overlap values and probe frequencies. Its label,
 * ID and region identifier all read the same field.
 */
public class CNRegion extends ArrayCNV implements CNRegionInterface {
	
	public final static String ABBERATION_TYPE_LOSS = "loss";
	
	public final static String ABBERATION_TYPE_GAIN = "gain";
		
	//full data
	protected String full_data;
	
	//Overlap
	protected double overlap_score = 0;
	protected double overlap_length = 0;
	
	//Probe Frequency score
	protected int frequency = 0;
	protected int down_frequency = 0;
	protected int up_frequency = 0;
	
	
	
	/**
	 * The label becomes "Undefined" and copynumber keeps -1, because no copy number is given.
	 */
	public CNRegion(String inChromosome, int inStartPos, int inEndPos, 
			  String inFullData) throws InvalidRegionException {
			
		super(inChromosome,inStartPos,inEndPos, "Undefined");
		this.full_data = inFullData;
		
	}
	
	public CNRegion(String inChromosome, int inStartPos, int inEndPos, 
			  String inLabel, int inCopyNumber) throws InvalidRegionException {
			
		super(inChromosome,inStartPos,inEndPos, inLabel);
		this.copyNumber = inCopyNumber;
		
	}
	
	public CNRegion(String inChromosome, int inStartPos, int inEndPos, 
			  		int inCopyNumber, String inLabel, String inFullData) throws InvalidRegionException {
			
		super(inChromosome,inStartPos,inEndPos, inLabel);
		this.copyNumber = inCopyNumber;
		this.full_data = inFullData;
		
	}
	
	/**
	 * Copies positions, probes, row data, overlap and frequencies, but not the label or copy
	 * number. The copy gets "Undefined" and -1.
	 */
	public CNRegion(CNRegion inRegion) throws InvalidRegionException {
		
		super(inRegion.getChromosome(), inRegion.getStartPosition(), inRegion.getEndPosition(), "Undefined");
		this.firstProbe = inRegion.firstProbe;
		this.lastProbe = inRegion.lastProbe;
		this.full_data = inRegion.full_data;
		this.overlap_score = inRegion.overlap_score;
		this.overlap_length = inRegion.overlap_length;
		this.frequency = inRegion.frequency;
		this.down_frequency = inRegion.down_frequency;
		this.up_frequency = inRegion.up_frequency;
		
	}
	

	@Override
	public String getID() {
		return this.id;
	}
	
	public void setFrequency(int inFrequency) {
		this.frequency = inFrequency;
	}
	
	/**
	 * The stderr message checks the up frequency held before this call as well as the new one. It
	 * must therefore run before the field is overwritten.
	 */
	public void setFrequency(int inFrequency, int inDownFrequency, int inUpFrequency) {
		
		if (this.up_frequency > 1 || inUpFrequency > 1)
			System.err.println("Processing the gain ");
			
		this.down_frequency = inDownFrequency;
		this.up_frequency = inUpFrequency;
		
		this.frequency = inFrequency;
	}
	
	public int getFrequency() {
		return this.frequency;
	}
	
	public int getDownFrequency() {
		return this.down_frequency;
	}
	
	public int getUpFrequency() {
		return this.up_frequency;
	}
	
	
	@Override
	public String getLabel() {
		return id;
	}
	
	@Override
	public String getKey() {
		// Keys look like "chr1-100-200", which is the format splitKey takes apart.
		return chromosome + "-" + start_pos + "-" + end_pos;
	}
	
	/**
	 * Splits the key in chromosome, start_pos and end_pos, returns array of Strings
	 * @param inKey
	 * @return
	 * @throws StringIndexOutOfBoundsException
	 */
	public static String[] splitKey(Object inKey) throws StringIndexOutOfBoundsException {
		
		// Splits at the first two dashes, so "chr1-100-200" gives {"chr1","100","200"}. With fewer
		// than two dashes a substring index is -1 and StringIndexOutOfBoundsException is thrown. A
		// non-String key gives ClassCastException.
		String[] results = new String[3];
		int firstDashindex = ((String)inKey).indexOf("-");
		int secondDashIndex = ((String)inKey).indexOf("-",firstDashindex+1);
		results[0] = ((String)inKey).substring(0, firstDashindex);
		results[1] = ((String)inKey).substring(firstDashindex + 1, secondDashIndex);
		results[2] = ((String)inKey).substring(secondDashIndex + 1);
		
		
		return results;
		
	}
	
	/**
	 * @return Full data for this region
	 */
	public String getFullData() {
		return this.full_data;
	}
	
	/**
	 * Sets the full data to be stored, e.g. when loading region from file.
	 * @param inFullData
	 */
	public void setFullData(String inFullData) {
		this.full_data = inFullData;
	}
	
	/**
	 * A null current value is replaced. Otherwise the text is appended with no separator.
	 */
	public void concatData(String inFullData) {
		if (this.full_data == null)
			this.full_data = inFullData;
		else
			this.full_data = this.full_data.concat(inFullData);
	}
	
	
	/**
	 * Set the overlap in this class.
	 * 
	 * @param inOverlapScore
	 * @param inOverlapLength
	 */
	public void setOverlap(double inOverlapScore, double inOverlapLength , double blank) {
		
		this.overlap_score = inOverlapScore;
		this.overlap_length = inOverlapLength;
		
	}
	
	/**
	 * Formats the ratio as required
	 * @param inRatio
	 * @return
	 */
	public static String formatDouble(double inRatio) {
		// UK symbols keep "." as the decimal separator whatever the default locale is. Between 1
		// and 4 fraction digits are shown: 0.123456 gives "0.1235" and 2 gives "2.0".
		DecimalFormat formatter = new DecimalFormat();
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.UK);
		formatter.setDecimalFormatSymbols(symbols);
		
		formatter.setMaximumFractionDigits(4);
		formatter.setDecimalSeparatorAlwaysShown(true);
		formatter.setMinimumFractionDigits(1);
		
		return formatter.format(inRatio);
		
	}
	
	/**
	 * Returns the overlap score without formatting
	 */
	public String getOverlapScore() {
		return getOverlapScore(false);
	}
	
	/**
	 * Returns the overlap value
	 * @param inFormat True if format should be fixed
	 * @return
	 */
	public String getOverlapScore(boolean inFormat) {
		// No minimum fraction digits are set here. With the separator forced, a whole score such
		// as 2 prints as "2." rather than "2.0".
		if(inFormat) {
			DecimalFormat formatter = new DecimalFormat();
			DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.UK);
			formatter.setDecimalFormatSymbols(symbols);
			
			formatter.setMaximumFractionDigits(4);
			formatter.setDecimalSeparatorAlwaysShown(true);
			
			return formatter.format(this.overlap_score);
		}
		else
		{
			return Double.toString(overlap_score);
		}
	}
	
	/**
	 * Returns the size of the overlap region
	 * @return
	 */
	public String getOverlapRegion() {
		return Double.toString(this.overlap_length);
	}
	
	
	public void setRegionIdentifier(String inIdentifier) {
		this.id = inIdentifier;
	}
	
	public String getRegionIdentifier() {
		return this.id;
	}
	
	@Override
	public int getCopyNumber() {
		return this.copyNumber;
	}


	/**
	 * Checks if a region is within another region. RegionKey must be inside CompareKey
	 * or overlap for at least 50%
	 * @param inRegionKey
	 * @param inCompareKey
	 * @return
	 * @throws Exception
	 */
	public static boolean isSpanned(String inRegionKey, String inCompareKey) throws Exception {

		// Positions are parsed as doubles, so half of an odd length keeps its fraction.
		String[] region_split, compare_split;
		region_split = CNRegion.splitKey(inRegionKey);
		compare_split = CNRegion.splitKey(inCompareKey);

		double region_start, region_stop, compare_start, compare_stop, compare_length;
		region_start = Double.parseDouble(region_split[1]);
		region_stop = Double.parseDouble(region_split[2]);
		compare_start = Double.parseDouble(compare_split[1]);
		compare_stop = Double.parseDouble(compare_split[2]);
		compare_length = compare_stop - compare_start;


		// True when both regions are on the same chromosome, the region starts at or after the
		// compare start, and it ends no more than half the compare length past the compare end.
		// Example: compare 100-200 (length 100) and region 150-240 give 240 - 50 = 190 <= 200, so
		// true; region 150-260 gives false.
		if (region_split[0].equals(compare_split[0]) && compare_start <= region_start && ( 
				compare_stop >= region_stop || compare_stop >= region_stop - (compare_length / 2))) {
			return true;
		} else {
			return false;
		}

	}

	
	@Override
	public String toString() {
		
		// Probe columns and row data are appended only when row data is present.
		if (this.full_data == null)
			return super.toString();
		
		return super.toString() + "\t" + this.firstProbe + "\t" +this.lastProbe+
				"\t" + this.full_data;

	}
	
	
	/**
	 * Parses the given segment line to a CNRegion 
	 * @param inSegmentLine
	 * @return
	 * @throws InvalidRegionException
	 */
	public static CNRegion parseSegmentLine(String inSegmentLine, String inFormat) throws InvalidRegionException {
		
		//If the line is null or empty we return null
		if (inSegmentLine == null || inSegmentLine.equals(""))
			return null;
		
		String[] els = null;
		
		// The sample ID is the third underscore-separated part of column 0, e.g. "x_y_S1" gives
		// "S1"; fewer parts throw ArrayIndexOutOfBoundsException. At least seven columns are
		// needed since column 6 is read.
		els = inSegmentLine.split("\t");
		
		//Sample identifier
		String sample_id = els[0].split("_")[2];
		
		String chromosome = "chr" + els[1];
		
		int start = Integer.parseInt(els[2]);
		int end = Integer.parseInt(els[3]);
		
		double logratio = Double.parseDouble(els[4]);
		
		//determine the CN
		double[] thresholds = {-5.0,-1.2,0,1.0,2.0,3.0,4.0,5.0,10};
		
		// Log ratios in [-5,-1.2) give 0, [-1.2,0) give 1, [0,1) give 2, [1,2) give 3, and so on
		// up to [5,10), which gives 7. Values outside [-5,10) keep 2. Example: 1.5 gives 3.
		int cn = 2;
		
		for(int i = 0; i < thresholds.length - 1; i++)
			if(logratio >= thresholds[i] && logratio < thresholds[i + 1]) {
				cn = i;				
			}

		String fullData = els[6];

		CNRegion result = new CNRegion(chromosome,start,end,cn,sample_id,fullData);
		result.setAvgLogRatio(logratio);

		return result;
		
	}
	
	/**
	 * The start comes from column 1. The end comes from the "END=" entry of the INFO column
	 * (column 7). The label is "Undefined" and the row data is null.
	 */
	public static CNRegion parseVCF(String inVCFLine) throws InvalidRegionException {
		
		CNRegion result;
		//Results for storing data
		String chromosome = null;
		String endinfo = null;
		int endpos = 0;
		int startpos = 0;
		
		
		//Split the line
		String[] elements = inVCFLine.split("\t");
		
		//get the data
		chromosome = "chr" + elements[0];
		startpos = Integer.parseInt(elements[1]);
		String[] info_elements = elements[7].split(";");
		//END
		for (String info : info_elements)
			if (info.startsWith("END="))
				endinfo = info.substring(4);
		
		System.err.println(chromosome + ":" + endinfo);
		endpos = Integer.parseInt(endinfo);
		
		result = new CNRegion(chromosome, startpos, endpos, null);
		
		return result;
			
	}
	
	
	/**
	 * Parses a line of the breakdancer v1.1 output.
	 * @param inBreakDancerLine
	 * @return
	 * @throws InvalidRegionException
	 */
	public static CNRegion parseBreakdancer_v1_1(String inBreakDancerLine) throws InvalidRegionException {
		
		CNRegion result = null;
		
		//Break the line in pieces
		String[] elements = inBreakDancerLine.split("\t");
		//Select the right data
		String chr1 = "chr" + elements[0];
		// Column 1 gives the start, column 4 the end and column 6 the type.
		int start1 = Integer.parseInt(elements[1]);
		int end2 = Integer.parseInt(elements[4]);
		
		//If a region is deleted:
		//start is lower, end is higher
		if(elements[6].equalsIgnoreCase("DEL")) {

			result = new CNRegion(chr1,start1,end2,null);
		} else {
			// Every type other than DEL is built with the two positions swapped.
			result = new CNRegion(chr1, end2, start1, null);
			
		}
		
			
		
		return result;
	}
	
	/**
	 * Parses the line of the 123SV output.
	 * @param inFileLine
	 * @return
	 * @throws InvalidRegionException 
	 */
	public static CNRegion parse123SV(String inFileLine) throws InvalidRegionException {
		
		CNRegion result = null;
		
		//Break the line in pieces
		String[] elements = inFileLine.split("\t");
		//Select the right data
		String chr1 = "chr" + elements[0];
		int start1 = Integer.parseInt(elements[1]);
		// The end is taken from column 5.
		int end2 = Integer.parseInt(elements[5]);
		
		//If a region is deleted:
		//start is lower, end is higher
		result = new CNRegion(chr1,start1,end2,null);
			
		
		return result;
	}

	/**
	 * Parses the line of the DWACSeq output.
	 * @param inFileLine
	 * @return
	 * @throws InvalidRegionException 
	 */
	public static CNRegion parseDWACSeq(String inFileLine) throws InvalidRegionException {
		
		CNRegion result = null;
		
		//Break the line in pieces
		String[] elements = inFileLine.split("\t");
		//Select the right data
		String chr1 = "chr" + elements[0];
		int start1 = Integer.parseInt(elements[1]);
		int end1 = Integer.parseInt(elements[2]);
		
		//If a region is deleted:
		//start is lower, end is higher
		try {
			// If the positions are rejected, they are retried swapped. A second rejection
			// propagates.
			result = new CNRegion(chr1,start1,end1,null);
		} catch(InvalidRegionException ex) {
			//The region might be inverted
			result = new CNRegion(chr1,end1,start1,null);
		}
		
			
		
		return result;
	}	
	
	/**
	 * Adds an option for GASV SVs
	 * @param inGASVLine
	 * @return
	 * @throws InvalidRegionException
	 */
	public static CNRegion parseGASVLine(String inGASVLine) throws InvalidRegionException {
		
		CNRegion result = null;
		
		//Break the line in pieces
		String[] elements = inGASVLine.split("\t");
		//Select the right data
		String chr1 = "chr" + elements[1];
		// The start is the first comma-separated value of column 4 and the end is the second value
		// of column 6. The chromosome comes from column 1.
		int start1 = Integer.parseInt(elements[4].split(",")[0]);
		int end2 = Integer.parseInt(elements[6].split(",")[1]);
		
		//If a region is deleted:
		//start is lower, end is higher
		result = new CNRegion(chr1,start1,end2,null);
		
        return result;
	}

}
