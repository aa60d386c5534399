package org.elvania.maf.region;

import java.text.ParseException;
import java.util.HashMap;

import org.elvania.maf.util.Definitions;

/**
 * Copy-number variant. It adds a copy number (default -1) and a log ratio to a structural
 * variation, plus parsers for several caller output formats.
 */
public class CNV extends StructuralVariation {
	
	/**
	 * List of possible file formats
	 */
	private static HashMap<String,Integer> parseFormats = new HashMap<String, Integer>();
	
	static {
		// Format names map to the codes switched on in parseCNVline. Lookup is case-sensitive.
		parseFormats.put("Segment", new Integer(1));
		parseFormats.put("AnnotRegion", new Integer(2));
		parseFormats.put("VCF", new Integer(3));
		parseFormats.put("BreakDancer", new Integer(4));
		parseFormats.put("123SV", new Integer(5));
		parseFormats.put("DWACSeq", new Integer(6));
		parseFormats.put("GASV", new Integer(7));
		parseFormats.put("Conifer", new Integer(8));
		parseFormats.put("Contra", new Integer(9));
	}
	
	
	protected int copyNumber = -1;
	
	protected double logratio = 0;

	/**
	 * Size is end minus start, e.g. 100 and 250 give 150.
	 */
	public CNV(String inChromosome, int inStartPos, int inEndPos, 
			  String inId) throws InvalidRegionException {
				  super(inChromosome, inStartPos, inEndPos, inEndPos - inStartPos,
				  Definitions.SV_TYPE_CNV, inId);
			  }
	
	public CNV(String inChromosome, int inStartPos, int inEndPos, int inSize, 
			  String inId) throws InvalidRegionException {
				  super(inChromosome, inStartPos, inEndPos, inSize,
				  Definitions.SV_TYPE_CNV, inId);
			  }
	
	
	public CNV(String inChromosome, int inStartPos, int inEndPos, 
			  String inId, int inCopyNumber) throws InvalidRegionException {
				  super(inChromosome, inStartPos, inEndPos, inEndPos - inStartPos,
						  Definitions.SV_TYPE_CNV, inId);
				  this.copyNumber = inCopyNumber;
			  }
	
	public CNV(String inChromosome, int inStartPos, int inEndPos, 
			  String inId, int inCopyNumber, double inLogRatio) throws InvalidRegionException {
				  super(inChromosome, inStartPos, inEndPos, inEndPos - inStartPos,
						  Definitions.SV_TYPE_CNV, inId);
				  this.copyNumber = inCopyNumber;
				  this.logratio = inLogRatio;
			  }
	
	/**
	 * Copies position, copy number and log ratio under a new ID. Size is recomputed from the
	 * positions.
	 */
	public CNV(CNV inCNV, String inId) throws InvalidRegionException {
		super(inCNV.getChromosome(), inCNV.getStartPosition(), inCNV.getEndPosition(), 
				inCNV.getEndPosition() - inCNV.getStartPosition(),
				Definitions.SV_TYPE_CNV, inId);
		this.copyNumber = inCNV.copyNumber;
		this.logratio = inCNV.logratio;
	}
	
	
	/**
	 * Column order must match getHeader.
	 */
	@Override
	public String toString() {
		return super.toString() + "\t" + this.copyNumber+ "\t" +this.logratio+ "\t"+getID();
	}
	
	@Override
	public String getHeader() {
		return super.getHeader() + "\t" + "CopyNumber"+"\t"+"LogRatio"+"\t"+"SegmentID";
	}
	
	public String getID() {
		return this.id;
	}
	
	/**
	 * Set the average log ratio
	 * @param inLogRatio
	 */
	public void setAvgLogRatio(double inLogRatio) {
		
		//Set logratio
		this.logratio = inLogRatio;
		// The copy number always follows the log ratio, so any value set earlier is replaced.
		this.copyNumber = CNV.determineCNfromLog2(this.logratio);
		
	}
	
	
	/**
	 * Method that uses Z-Score to set the log ratio and copynumber
	 * 
	 * @param inZscore
	 */
	public void setAvgZscore(double inZscore) {
		//Transform the z-score to a logratio score and store it
		this.logratio = inZscore / 2.5;
		// Stores z / 2.5 as the log ratio (5.0 gives 2.0). The copy number comes from the z-score
		// itself.
		this.copyNumber = CNV.determineCNfromZScore(inZscore);
	}
	
	/**
	 * No check of start against end is made here.
	 */
	public void setStartPosition(int inStart) {
		this.start_pos = inStart;
	}
	
	public void setEndPosition(int inEnd) {
		this.end_pos = inEnd;
	}
	
	public void setCopyNumber(int inNum) {
		this.copyNumber = inNum;
	}
	
	public double getLog2Ratio() {
		return logratio;
	}
	
	public String getKey() {
		return chromosome + "-" + start_pos + "-" + end_pos;
	}
	
	
	/**
	 * @return The type (amp or del)
	 * @throws InvalidRegionException 
	 */
	public String getCNVType() throws InvalidRegionException {
		
		return Definitions.copyNumberAsString(this.copyNumber);
		
	}
	
	/**
	 * @return The copy number for this CNV
	 */
	public int getCopyNumber() {
		return this.copyNumber;
	}
	
	
	/**
	 * @return Amp or del depending on the copynumber
	 * @throws InvalidRegionException 
	 */
	public String getCNVdirection() throws InvalidRegionException {
		
		return Definitions.copyNumberDirection(this.copyNumber);
		
	}
	
	
	/**
	 * @param inFormat
	 * @return Whether the format is recognized
	 */
	public static boolean canParseFormat(String inFormat) {
		return parseFormats.containsKey(inFormat);
	}
	
	/**
	 * @return String containing the possible values for the format
	 */
	public static String getParseFormats() {
		// HashMap order is unspecified and a trailing comma is left, e.g. "[VCF,Segment,]".
		String result = "[";
		for(String format: parseFormats.keySet())
			result = result + format + ",";
		return result +"]";
	}
	
	/**
	 * Determine the CN state from log2 data
	 * @param inLog2
	 * @return
	 */
	public static int determineCNfromLog2(double inLog2) {
		// Later checks override earlier ones. Examples: 2.5 gives 4, 0.99 gives 2, -1.0 gives 1
		// and -2.0 gives 0.
		int result = 2;
		
		//Determine the severity of the region
		if(inLog2 >= 1.0)
			result = 3;
		if(inLog2 >= 2.0)
			result = 4;
		if(inLog2 >= 3.0)
			result = 5;
		if(inLog2 <= -1.0)
			result = 1;
		if(inLog2 <= -2.0)
			result = 0;
		
		return result;
	}
	
	/**
	 * Determine copynumber from z-score
	 * @param inZScore
	 * @return
	 */
	public static int determineCNfromZScore(double inZScore) {
		// Same pattern with z bounds: 1.4 gives 3, 2 gives 4, 3 gives 5, -1.4 gives 1 and -2 gives
		// 0. Values in between stay 2.
		int result = 2;
		
		//Determine the severity of the region
		if(inZScore >= 1.4)
			result = 3;
		if(inZScore >= 2)
			result = 4;
		if(inZScore >= 3)
			result = 5;
		if(inZScore <= -1.4)
			result = 1;
		if(inZScore <= -2)
			result = 0;
		
		return result;
	}
	
	
	/**
	 * Transform Z-Score to logratio.
	 * @param inZScore
	 * @return
	 */
	public static double transformZScoreToLogRatio(double inZScore) {
				
		// Example: 2.8 gives 2.0.
		return (inZScore / 1.4);
	}
	
	
	/**
	 * Parses the given segment line to a CNV 
	 * @param inSegmentLine
	 * @return
	 * @throws InvalidRegionException
	 */
	public static CNV parseSegmentLine(String inSegmentLine) throws InvalidRegionException {
		
		//If the line is null or empty we return null
		if (inSegmentLine == null || inSegmentLine.equals(""))
			return null;
		
		String[] els = null;
		
		// Null or empty input returns null. The sample ID is the third underscore-separated part
		// of column 0, and fewer parts throw ArrayIndexOutOfBoundsException.
		els = inSegmentLine.split("\t");
		
		//Sample identifier
		String sample_id = els[0].split("_")[2];
		
		String chromosome = "chr" + els[1];
		
		int start = Integer.parseInt(els[2]);
		int end = Integer.parseInt(els[3]);
		
		double logratio = Double.parseDouble(els[4]);
		
		//determine the CN
		double[] thresholds = {-5.0,-1.2,0,1.0,2.0,3.0,4.0,5.0,10};
		
		// Interval mapping: [-5,-1.2) gives 0, [-1.2,0) gives 1, [0,1) gives 2, [1,2) gives 3, and
		// so on up to [5,10), which gives 7. Values outside [-5,10) keep 2.
		int cn = 2;
		
		for(int i = 0; i < thresholds.length - 1; i++)
			if(logratio >= thresholds[i] && logratio < thresholds[i + 1]) {
				cn = i;				
			}

		CNV result = new CNV(chromosome,start,end,sample_id, cn);
		// Runs after construction and replaces cn with determineCNfromLog2 of the same value. For
		// example, -0.5 first gives 1 and ends as 2.
		result.setAvgLogRatio(logratio);

		return result;
		
	}
	
	public static CNV parseAnnotRegionLine(String inAnnotRegionLine) throws InvalidRegionException {
		//If the line is null or empty we return null
		if (inAnnotRegionLine == null || inAnnotRegionLine.equals(""))
			return null;
		
		String[] els = null;
		
		els = inAnnotRegionLine.split("\t");
		
		// The chromosome is used as given, without adding "chr". At least 15 columns are needed
		// since column 14 holds the log ratio.
		String chromosome = els[0];
		
		int start = Integer.parseInt(els[1]);
		int end = Integer.parseInt(els[2]);
		
		String id = els[3];
		
		int cn = Integer.parseInt(els[4]);
		
		CNV result = new CNV(chromosome, start, end, id, cn);
		// The copy number from column 4 is replaced by one derived from this log ratio.
		result.setAvgLogRatio(Double.parseDouble(els[14]));
		
		return result;
		
	}
	
	
	public static CNV parseVCFLine(String inVCFLine) {
		
		CNV result = null;
		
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
		
		// A rejected region is printed and null is returned instead of throwing.
		try {
			result = new CNV(chromosome, startpos, endpos, "Undefined");
		} catch (InvalidRegionException e) {
			e.printStackTrace();
		}
		
		return result;
			
	}
	
	
	/**
	 * Parses a line of the breakdancer v1.1 output.
	 * @param inBreakDancerLine
	 * @return
	 * @throws InvalidRegionException
	 */
	public static StructuralVariation parseBreakdancer_v1_1(String inBreakDancerLine) 
			throws InvalidRegionException {
		
		// Columns 0 and 1 give the first chromosome and start, columns 3 and 4 the second
		// chromosome and end, and column 6 the type.
		StructuralVariation result = null;
		
		//Break the line in pieces
		String[] elements = inBreakDancerLine.split("\t");
		//Select the right data
		String chr1 = "chr" + elements[0];
		int start1 = Integer.parseInt(elements[1]);
		int end2 = Integer.parseInt(elements[4]);

		// Size ignores direction: 500 and 300 give 200.
		int size = Math.abs(end2 - start1);
		
		//If a region is deleted:
		//start is lower, end is higher
		if(elements[6].equalsIgnoreCase("DEL")) {
			// Deletions get copy number 1.
			result = new CNV(chr1, start1, end2, size, Definitions.svTypeAsString(Definitions.SV_TYPE_DELETION));
			((CNV)(result)).setCopyNumber(1);
		} else if(elements[6].equalsIgnoreCase("INS")) {
			if (chr1.equals("chr" + elements[3])) {
				result = new StructuralVariation(chr1, start1, end2, size, Definitions.SV_TYPE_INSERTION, "-1");
			} else {
				System.err.println(inBreakDancerLine);
				// An insertion across chromosomes becomes a translocation whose breakpoints each
				// have start equal to end.
				result = new Translocation(chr1, start1, start1, Definitions.svTypeAsString(Definitions.SV_TYPE_TRANSLOCATION), "chr" + elements[3], 
						Integer.parseInt(elements[4]), Integer.parseInt(elements[4]));
			}
			
		} else if(elements[6].equalsIgnoreCase("INV")) {
			
			result = new StructuralVariation(chr1, start1, end2, size, Definitions.SV_TYPE_INVERSION,"-1");
		} else if(elements[6].equalsIgnoreCase("ITX")) {
			
			result = new Translocation(chr1, start1, start1, Definitions.svTypeAsString(Definitions.SV_TYPE_TRANSLOCATION), chr1, end2, end2);
		} else if(elements[6].equalsIgnoreCase("CTX")) {
			
			result = new Translocation(chr1, start1, start1, Definitions.svTypeAsString(Definitions.SV_TYPE_TRANSLOCATION), "chr"+elements[3], end2, end2);
		} else {
			// Unknown types become a CNV with start and end swapped.
			result = new CNV(chr1, end2, start1,"Undefined");
		}
		
			
		
		return result;
	}
	
	
	/**
	 * Parses a line of the breakdancer output using the v1.1 parser.
	 * @param inBreakDancerLine
	 * @return
	 * @throws InvalidRegionException
	 */
	public static StructuralVariation parseBreakDancerLine(String inBreakDancerLine) 
			throws InvalidRegionException {
		
		StructuralVariation result = null;
		
		result = parseBreakdancer_v1_1(inBreakDancerLine);
		
		return result;
	}
	
	/**
	 * Parses the line of the 123SV output.
	 * @param inFileLine
	 * @return
	 * @throws InvalidRegionException 
	 */
	public static CNV parse123SVLine(String inFileLine) throws InvalidRegionException {
		
		CNV result = null;
		
		//Break the line in pieces
		String[] elements = inFileLine.split("\t");
		//Select the right data
		String chr1 = "chr" + elements[0];
		int start1 = Integer.parseInt(elements[1]);
		int end2 = Integer.parseInt(elements[5]);
		
		//If a region is deleted:
		//start is lower, end is higher
		result = new CNV(chr1,start1,end2, "Undefined");
			
		
		return result;
	}

	/**
	 * Parses the line of the DWACSeq output.
	 * @param inFileLine
	 * @return
	 * @throws InvalidRegionException 
	 */
	public static CNV parseDWACSeqLine(String inFileLine) throws InvalidRegionException {
		
		CNV result = null;
		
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
			result = new CNV(chr1,start1,end1,"Undefined");
		} catch(InvalidRegionException ex) {
			//The region might be inverted
			result = new CNV(chr1,end1,start1, "Undefined");
		}
		
			
		
		return result;
	}	
	
	/**
	 * Adds an option for GASV SVs
	 * @param inGASVLine
	 * @return
	 * @throws InvalidRegionException
	 */
	public static CNV parseGASVLine(String inGASVLine) throws InvalidRegionException {
		
		CNV result = null;
		
		//Break the line in pieces
		String[] elements = inGASVLine.split("\t");
		//Select the right data
		String chr1 = "chr" + elements[1];
		int start1 = Integer.parseInt(elements[4].split(",")[0]);
		int end2 = Integer.parseInt(elements[6].split(",")[1]);

		//If a region is deleted:
		//start is lower, end is higher
		result = new CNV(chr1,start1,end2, "Undefined");
		
        return result;
	}
	
	/**
	 * Unlike the segment parser, empty input throws. Column 5 goes to determineCNfromZScore, then
	 * setAvgLogRatio replaces that copy number with the log2 one: 1.2 gives 2, then 3.
	 */
	public static CNV parseConiferLine(String inConiferLine) throws ParseException, InvalidRegionException {
		
		//If the line is null or empty we throw a ParseException
		if (inConiferLine == null || inConiferLine.equals(""))			
			throw new ParseException("[CNV] Can't parse empty CNV line", 0);
		
		
		String[] els = inConiferLine.split("\t");
		// At least six columns are needed since column 5 is read.
		if(els.length < 6)
			throw new ParseException("[CNV] Not enough elements in line, needs 6, got: "+els.length+"\n"+inConiferLine,0);
		
		
		//assign the variables (these can be unknown)
		String sample_id = null;
		String chromosome = null;
		int start = 0;
		int end = 0;
		
		double logratio = 0;
		
		sample_id = els[0];
		chromosome = els[1];
		// The prefix is added only when missing, so "chr1" and "1" both give "chr1".
		if(!chromosome.startsWith("chr"))
			chromosome = "chr" + chromosome;
		
		//Try to parse the start & end
		try {
			// A non-numeric start, end or value becomes a ParseException.
			start = Integer.parseInt(els[2]);
			end = Integer.parseInt(els[3]);
			logratio = Double.parseDouble(els[5]);
		} catch (NumberFormatException ex) {
			throw new ParseException("[CNV] Could not parse values from:\n" + inConiferLine, 0);
		}
		
		
		// -- LOG RATIO
		//determine the CN
		int cn = CNV.determineCNfromZScore(logratio);

		CNV result = new CNV(chromosome,start,end,sample_id, cn);
		
		result.setAvgLogRatio(logratio);
		
		return result;
	}
	
	
public static CNV parseContraLine(String inContraLine) throws ParseException, InvalidRegionException {
		
		//If the line is null or empty we throw a ParseException
		if (inContraLine == null || inContraLine.equals(""))			
			throw new ParseException("[CNV] Can't parse empty CNV line", 0);
		
		
		String[] els = inContraLine.split("\t");
		if(els.length < 8)
			throw new ParseException("[CNV] Not enough elements in line, needs 8, got: "+els.length+"\n"+inContraLine,0);
		
		
		//assign the variables (these can be unknown)
		String sample_id = null;
		String chromosome = null;
		int start = 0;
		int end = 0;
		
		double logratio = 0;
		
		// The sample ID is the last column. The chromosome, start, end and value are columns 3, 4,
		// 5 and 7.
		sample_id = els[els.length - 1];
		chromosome = els[3];
		if(!chromosome.startsWith("chr"))
			chromosome = "chr" + chromosome;
		
		//Try to parse the start & end
		try {
			start = Integer.parseInt(els[4]);
			end = Integer.parseInt(els[5]);
			logratio = Double.parseDouble(els[7]);
		} catch (NumberFormatException ex) {
			throw new ParseException("[CNV] Could not parse values from:\n" + inContraLine, 0);
		}
		
		
		// -- LOG RATIO
		//determine the CN
		int cn = CNV.determineCNfromZScore(logratio);

		CNV result = new CNV(chromosome,start,end,sample_id, cn);
		
		// This replaces the copy number derived from the z-score with the log2 one.
		result.setAvgLogRatio(logratio);
		
		return result;
	}
	

	
	/**
	 * Parse a given line of cnv input using the given format. Check canParseFormat for valid formats
	 * @param inCNVLine
	 * @param inFormat
	 * @return
	 * @throws InvalidRegionException 
	 * @throws ParseException 
	 */
	public static CNV parseCNVline(String inCNVLine, String inFormat) throws ParseException, InvalidRegionException {
		
		if(!CNV.canParseFormat(inFormat))
			throw new ParseException("[CNV] Can not parse this format:\t" + inFormat, 0);
		
		
		// Code 4 (BreakDancer) passes canParseFormat but has no case here, so it throws.
		// parseBreakDancerLine handles that format and may return non-CNV types.
		switch(parseFormats.get(inFormat).intValue()) {
		
			case 1: 
				return CNV.parseSegmentLine(inCNVLine);
			case 2:
				return CNV.parseAnnotRegionLine(inCNVLine);
			case 3:
				return CNV.parseVCFLine(inCNVLine);
			case 5:
				return CNV.parse123SVLine(inCNVLine);
			case 6:
				return CNV.parseDWACSeqLine(inCNVLine);
			case 7:
				return CNV.parseGASVLine(inCNVLine);
			case 8:
				return CNV.parseConiferLine(inCNVLine);
			case 9:
				return CNV.parseContraLine(inCNVLine);
			default:
				throw new ParseException("[CNV] Can not parse this format:\t" + inFormat, 0);
		}
	}

}
