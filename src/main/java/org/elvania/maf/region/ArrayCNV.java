package org.elvania.maf.region;

import java.text.ParseException;

import org.elvania.maf.feature.FeatureTable;

/**
 * A specific type of CNV that also keeps the marker count and the first and last probe names.
 * 
 * 
 */
public class ArrayCNV extends CNV 
{
	
	/**
	 * -1 and "Undefined" mark values the constructor used did not supply.
	 */
	protected int markerCount = -1;
	protected String firstProbe = "Undefined";
	protected String lastProbe = "Undefined";

	public ArrayCNV(String chromosome, int startPos, int endPos, String sampleId) throws InvalidRegionException
	{
		super(chromosome, startPos, endPos,sampleId);
		
	}

	public ArrayCNV(String chromosome, int startPos, int endPos,
			String sampleId, int copyNumber) throws InvalidRegionException
	{
		super(chromosome, startPos, endPos,sampleId, copyNumber);
	}
	

	public ArrayCNV(String chromosome, int startPos, int endPos,
			String sampleId, int copyNumber, double logRatio) throws InvalidRegionException
	{
		super(chromosome, startPos, endPos, sampleId, copyNumber, logRatio);
	}

	public ArrayCNV(String chromosome, int startPos, int endPos, String sampleId, int copyNumber, double logRatio, int markerCount) throws InvalidRegionException
	{
		super(chromosome, startPos, endPos, sampleId, copyNumber, logRatio);
		this.markerCount = markerCount;
	}

	
	public ArrayCNV(String chromosome, int startPos, int endPos,
			String sampleId, int copyNumber, double logRatio, int markerCount, 
			String firstProbe, String lastProbe) throws InvalidRegionException
	{
		super(chromosome, startPos, endPos,sampleId, copyNumber, logRatio);
		this.markerCount = markerCount;
		this.firstProbe = firstProbe;
		this.lastProbe = lastProbe;
	}

	public ArrayCNV(ArrayCNV reg, String sampleId) throws InvalidRegionException
	{
		// Copies region, copy number, log ratio, marker count and probe names under a new sample
		// id; features are not copied.
		super(reg.getChromosome(), reg.getStartPosition(), reg.getEndPosition(), sampleId, reg.copyNumber, reg.logratio);
		this.markerCount = reg.markerCount;
		this.firstProbe = reg.firstProbe;
		this.lastProbe = reg.lastProbe;
		
	}



	public String toString()
	{
		// Marker count and probe names follow CNV's columns, showing -1 or "Undefined" when unset.
		return super.toString() + "\t" + markerCount + "\t" + firstProbe + "\t" + lastProbe;
	}


	public String getFirstProbe() { return firstProbe; }
	public String getLastProbe() { return lastProbe; }
	
	/**
	 * Sets the probe names
	 * (they default to "Undefined")
	 * @param firstProbe
	 * @param lastProbe
	 */
	public void setProbeNames(String firstProbe, String lastProbe)
	{
		this.firstProbe = firstProbe;
		this.lastProbe = lastProbe;
	}


	/**
	 * Parses a tab separated segment line into an ArrayCNV with its extra columns as features.
	 * @throws InvalidMethodException 
	 * @throws NumberFormatException 
	 * @throws ParseException 
	 * 
	 */
	public static ArrayCNV parseGTCSegmentLine(String line) throws InvalidRegionException, NumberFormatException, ParseException, InvalidMethodException
	{

		// Layout: 0 sample id, 1 copy number, 2 type, 3 chromosome, 4-5 cytobands, 6 size, 7
		// marker count, 8 average distance, 9 overlap, 10-11 start and end, 12-13 probe names,
		// optional 14 annotation.
		String[] fields = line.split("\t");

		// The log ratio is not read from the line and stays 0.
		double logRatio = 0;
	    String sampleId = fields[0];
		int method = 0; // copy number calculation method
		int copyNumber;
		// make sure the chromosome has the "chr" prefix
		if(fields[3].indexOf("chr")==0)
			{
				 fields[3] = fields[3];
			}
			else  fields[3] = "chr"+fields[3];

		   // Method 0 passes the copy number through unchanged.
		   copyNumber = calculateCopyNumber(Integer.parseInt(fields[1]), method);
		  
		   int markerCount;
		   // "#N/A" or an empty marker count stores -1, the same value as unset.
		   if (fields[7].equals("#N/A") || fields[7].equals(""))
		   {
			   markerCount = -1;
		   }
		   else
		   {
			   // A leading '>' is dropped and only the number after it is kept, e.g. ">25" gives
			   // 25.
			   if(!fields[7].substring(0,1).equals(">"))
			   	{
				   markerCount = Integer.parseInt(fields[7]);
			   	}
			   else markerCount = Integer.parseInt(fields[7].substring(1));
		   }
		   
		   ArrayCNV cnv;
		   String chromosome; 
			int startPos;
			int endPos;
			String firstProbe;
			String lastProbe;
			
			String headerAll;
		    String rowAll;
		    
		    String type;
	    	String cytobandStart;
	    	String cytobandEnd;
	    	String size;
	    	String avgDist;
	    	String cnvOverlap;
	    	String cnvAnnotation;
		    
		    
		  
			chromosome = fields[3];
			startPos = Integer.parseInt(fields[10]);
			endPos =  Integer.parseInt(fields[11]);
			// Empty probe names become "UNKNOW", not the "Undefined" default.
			if(!fields[12].equalsIgnoreCase(""))
				firstProbe = fields[12];
			else firstProbe = "UNKNOW";
			if(!fields[13].equalsIgnoreCase(""))
				lastProbe = fields[13];
			else lastProbe = "UNKNOW";
		     type = fields[2];
		     cytobandStart = fields[4];
		     cytobandEnd = fields[5];
		     size = fields[6];
		     avgDist = fields[8];
		     cnvOverlap = fields[9];
		     
		     // Column 14 is optional; without it the cnvAnnotation feature is "Empty".
		     if(fields.length>14)
		    	 cnvAnnotation = fields[14];
		     else cnvAnnotation = "Empty";
		    
		    headerAll = "type\tcytobandStart\tcytobandEnd\tsize\tavgDist\tcnvOverlap\tcnvAnnotation\tsampleId";
			rowAll = type +"\t" +cytobandStart +"\t" +cytobandEnd +"\t" +size +"\t" +avgDist +"\t" +cnvOverlap +"\t" +cnvAnnotation+"\t"+sampleId;
		
			cnv = new ArrayCNV(chromosome, startPos, endPos, sampleId, copyNumber, logRatio, markerCount, firstProbe, lastProbe);
			// Replaces the empty feature table created by the constructor.
			cnv.features = FeatureTable.parseFeatureTable(headerAll, rowAll);
			return cnv;
	}

	/**
	 * Returns the copy number unchanged for the known methods (0, 1 and 2).
	 */
	public static int calculateCopyNumber(int copyNumber, int method) throws InvalidMethodException
	{

	switch (method) {
		case 0:
			return copyNumber;
		case 1:
			return copyNumber;
		case 2:
			return copyNumber;
		default:
			throw new InvalidMethodException("Invalid method " + String.valueOf(method));
	}
}



}
