/*
 * Extends a SNP with array measurements: a ratio (returned by getLog2Ratio), an hmm state, an loh
 * value, a genotype and two extra identifiers. parseCNAGLine splits one tab-separated line and
 * passes its columns to the full constructor. The short constructor sets only the affy_id and
 * genotype, leaving ratio and loh at 0, hmm at 2 and ss_id empty.
 */
package org.elvania.maf.region;

import java.text.ParseException;

public class MeasuredSNP extends SNP {
	
	protected double ratio		= 0;
	protected int hmm			= 2;
	protected double loh		= 0;
	protected String genotype	= "";
	protected String ss_id		= "";
	protected String affy_id	= "";
	
	
	public MeasuredSNP(String chromosome, String affy_id, String id, int position, String genotype) throws InvalidRegionException {
		super(id, chromosome, position);
		this.affy_id =  affy_id;
		this.genotype = genotype;
	}
	
	
	public MeasuredSNP(String chromosome, String ss_id, String affy_id, String id, int position, double ratio, int hmm, String genotype, double loh) throws InvalidRegionException {
		super(id, chromosome, position);
		this.ss_id = ss_id;
		this.affy_id = affy_id;
		this.ratio = ratio;
		this.hmm = hmm;
		this.genotype = genotype;
		this.loh = loh;
	}
	
	
	
	/**
	 * Factory-style parsing
	 * @param line
	 * @return
	 * @throws InvalidRegionException
	 * @throws ParseException
	 */
	public static MeasuredSNP parseCNAGLine(String line) throws InvalidRegionException, ParseException {
		
		String [] tokens = line.split("\t");
		// More than nine columns is accepted; only indices 0 through 8 are read.
		if (tokens.length < 9){
			throw new ParseException("Line does not contain nine columns to parse", 0);
		}
		
		int pos=0, hmm=0;
		double ratio=0.0d, loh=0.0d;
		try{
			pos = Integer.parseInt(tokens[4]);
			ratio = Double.parseDouble(tokens[5]);
			hmm = Integer.parseInt(tokens[6]);
			loh = Double.parseDouble(tokens[8]);
		}
		catch (NumberFormatException nfe){
			// A bad value in any of the four numeric fields rejects the whole line with offset 0,
			// so the caller cannot tell which column failed.
			throw new ParseException("Can't parse integer value for position, ratio, hmm or loh", 0);
		}
		
		// Column order: 0 ss_id, 1 affy_id, 2 chromosome, 3 id, 4 position, 5 ratio, 6 hmm, 7
		// genotype, 8 loh.
		return new MeasuredSNP(tokens[2], tokens[0], tokens[1], tokens[3], pos, ratio, hmm, tokens[7], loh);
	}
	
	public double getLog2Ratio(){
		return ratio;
	}
	
	public int getHmm(){
		return hmm;
	}
	
	public double getLoh(){
		return loh;
	}
	
	public String getGenotype(){
		return genotype;
	}
	
	public String getSs_id(){
		return ss_id;
	}
	
	public String getAffy_id(){
		return affy_id;
	}
}
