package org.elvania.maf.region;

import org.elvania.maf.sequence.InvalidSequenceException;
import org.elvania.maf.sequence.SequenceRead;

/**
 * A mapped region holding one read sequence, a read count and an orientation string.
 */
public class MappedSequenceRead extends BasicRegion {
	
	protected SequenceRead sequence = null;
	protected int number_of_reads	= 0;
	protected String orientation	= "";	// don't care about direction, just +, - or NA
	
	/**
	 * 
	 * @param name
	 * @param chromosome
	 * @param start_pos
	 * @param end_pos
	 * @param orientationA
	 * @param number_of_reads
	 * @throws InvalidRegionException
	 * @throws InvalidSequenceException
	 * @throws InvalidSequenceException
	 */
	public MappedSequenceRead(String name, String chromosome, int start_pos, int end_pos, String orientationA, int number_of_reads) throws InvalidRegionException, InvalidSequenceException, InvalidSequenceException {
		this(name, chromosome, start_pos, end_pos, orientationA, number_of_reads, "");
	}
	
	/**
	 * 
	 * @param name
	 * @param chromosome
	 * @param start_pos
	 * @param orientationA
	 * @param sequence
	 * @throws InvalidRegionException
	 * @throws InvalidSequenceException
	 * @throws InvalidSequenceException
	 */
	public MappedSequenceRead(String name, String chromosome, int start_pos, String orientationA, String sequence) throws InvalidRegionException, InvalidSequenceException, InvalidSequenceException {
		// The end is derived from the sequence length: start 100 with a 4-base sequence gives end
		// 103, with one read.
		this(name, chromosome, start_pos, start_pos+sequence.length()-1, orientationA, 1, sequence);
	}
	
	/**
	 * 
	 * @param name
	 * @param chromosome
	 * @param start_pos
	 * @param end_pos
	 * @param orientationA
	 * @param number_of_reads
	 * @param sequence
	 * @throws InvalidRegionException
	 * @throws InvalidSequenceException
	 * @throws InvalidSequenceException
	 */
	public MappedSequenceRead(String name, String chromosome, int start_pos, int end_pos, String orientationA, int number_of_reads, String sequence) throws InvalidRegionException, InvalidSequenceException, InvalidSequenceException {
		super(chromosome, start_pos, end_pos);
		// The sequence is trimmed before it is stored. The region bounds are not recomputed from
		// it.
		this.sequence = new SequenceRead(name, sequence.trim());
		orientation = orientationA;
		this.number_of_reads = number_of_reads;
	}
	
	public static MappedSequenceRead parseDiffsReadLine(String line, String chromosomeA, int start_posA) throws InvalidRegionException, InvalidSequenceException {
		
		// <MSR-DB> parsing CAP3 input file
		// Read name has whitespace before '+' or '-' symbol
		// Quality is separated by '(', so no space in front, but readname is 'nvGnsCj (1) + CCC...
		// That (1) might indicate number of reads from CAP3
		
		/* 
		 * Format:
		 *   2        90     148      + AATCTACAGCTC+53.SiteC+98.SiteC+140.SiteC+142.SiteC+144.SiteC+147.SiteC-144
		 * 	  0  	   1         2      3      
		 *    readId   from      to     strand sequence (+insertions)
		 */
		
		// Make sure the line is valid
		String[] tokens = line.split(" +");
		// A '(' after the first character marks the form that carries a read count in tokens[1].
		boolean has_coverage = ( line.indexOf("(") > 0);
		// The strand is a sign followed by a space, so marks inside the sequence are passed over. A
		// '+' strand wins over a '-' one.
		int orientation_index = getOrientationIndex(line);
		int last_space = line.lastIndexOf(" ");
		String seq, orientation;
		if (orientation_index == -1 || last_space == -1){
			System.out.println("[MSR] Could not parse Mapped Sequence Read from "+line+"|");
			return null;
		}
		
		// The sequence is the token after the orientation sign, whether or not a field follows it.
		seq = line.substring(orientation_index+1).trim().split(" +")[0];
		orientation = line.substring(orientation_index, orientation_index+1);
		
		if (has_coverage){
			// The digits between '(' and ')' are read, so "(1)" gives 1 and "(10)" gives 10.
			return (new MappedSequenceRead(tokens[0], chromosomeA, start_posA, start_posA+seq.length()-1, orientation, Integer.parseInt(tokens[1].substring(1,tokens[1].indexOf(")"))), seq) );
		}
		else {
			// Without a count the read counts as 1, and its end comes from the sequence length.
			return (new MappedSequenceRead(tokens[0], chromosomeA, start_posA, orientation, seq));
		}
	}
	
	private static  int getOrientationIndex( String line ){
		int orientation_plus = line.indexOf("+ ");
		int orientation_min = line.indexOf("- ");
		if (orientation_plus == -1)
			return orientation_min; 
		else 
			return orientation_plus;
	}
	
	
	/* Wrapper for SequenceRead methods */
	public SequenceRead getSequenceRead(){
		return sequence;
	}
	
	public String getName(){
		return sequence.getName();
	}
	
	public double getGCContent(){
		return sequence.getGCContent();
	}
	
	public int getNumberOfInsertions(){
		return sequence.getNumberOfInsertions();
	}
	
	public int getNumberOfReads(){
		return number_of_reads;
	}
	
	public String getOrientation(){
		return orientation;
	}
	
	@Override
	public String toString(){
		String ret_line = this.chromosome+"\t"+this.start_pos+"\t"+this.end_pos;
		ret_line += "\t"+getOrientation();
		ret_line += "\t"+getSequenceRead();
		return ret_line;
	}
	

}
