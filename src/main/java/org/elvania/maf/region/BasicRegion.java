package org.elvania.maf.region;

import java.text.ParseException;

import org.elvania.maf.util.Definitions;
import org.elvania.maf.util.Organisms;

/**
 *
 * This is an abstract positional element in the genome. <br>
 * It implements RegionInterface and is Comparable to other regions. <br>
 * The class does not require any additional information. <br><br>
 * 
  */
public class BasicRegion implements RegionInterface {
	
	/**
	 * Chromosome is a string in the format chrN
	 */
	protected String chromosome;
	/**
	 * Both positions are inclusive; the constructor ensures start >= 0 and end >= start.
	 */
	public int start_pos, end_pos;
	protected int genome_build;
	/**
	 * While null, chromosome numbers come from Definitions.
	 */
	protected Organisms organism = null;


	/**
	 * Constructs a new region using genome build 2 <br>
	 * @param chromosome
	 * @param start_pos
	 * @param end_pos
	 * @throws InvalidRegionException
	 */
	public BasicRegion(String chromosome, int start_pos, int end_pos)
		throws InvalidRegionException
	{
		this(chromosome, start_pos, end_pos, Definitions.UCSC_HG19);
	}

	/**
	 * The default constructor <br>
	 * Catches a common error [end one below start (it adds 1 to end)] <br>
	 * But throws an InvalidRegionException if start>end<br>
	 * If the start and end position are equal, this creates a region with length 1 (i.e. only the "start")
	 * @param chromosome
	 * @param start_pos
	 * @param end_pos
	 * @param genome_build
	 * @throws InvalidRegionException
	 */
	public BasicRegion(String chromosome, int start_pos, int end_pos, int genome_build)
			throws InvalidRegionException
	{
		// Checked before the end adjustment, so a negative start is always rejected.
		if(start_pos<0)	
			throw new InvalidRegionException("Start position should be >= 0");
		
		// Example: start 100, end 99 becomes end 100, a single base.
		if((start_pos-1) == end_pos)
			end_pos++;
		
		if(end_pos<start_pos)
			throw new InvalidRegionException("End position (" + end_pos + ") should be greater than or equal to start position (" + start_pos + ")");
		
		if (!Definitions.isValidGenomeBuild(genome_build))
			throw new InvalidGenomeBuildException("Unknown genome build");

		// The chromosome needs "chr" plus at least one more character, so "chr" alone or "1" is
		// rejected; fields are set only after every check passes.
		if(chromosome.length()>=4 && chromosome.startsWith("chr"))
		{
			this.chromosome = chromosome;
			this.start_pos = start_pos;
			this.end_pos = end_pos;
			this.genome_build = genome_build;
		}
		else throw new InvalidRegionException("Chromosome should have format chrN, not " +chromosome);
	}


	

    /**
     * Gets the start position 
     * @return int
     */
    public int getStartPosition() { return start_pos; }
    
    /**
     * Gets the end position 
     * @return int
     */
    public int getEndPosition() { return end_pos; }


    /**
     * Gets the position proper <br>
     * Returns the start position, for now
     * @return int
     */
    public int getPosition() { return start_pos; }

    /**
     * Returns the length of this region <br>
     * Includes the start and end position, so is always +1
     * 
     */
	public int getLength() { return (getEndPosition()-getStartPosition()+1);}

    public String getChromosome() { return chromosome; }

	/**
	 * -1 for a plain region.
	 */
	public int getType() { return -1; }

	
    
	/**
	 * Returns the region as String <br>
	 * Object has format: chromosome +":"+ start +"-"+ end
	 *
	 */
	public String getPositionString()
	{
		String result = "";
		result += chromosome + ":" + start_pos + "-" + end_pos;
		return result;
    }
	
	
	public String toString()
	{
		// Three tab-separated columns, matching getHeader and the input of parseBasicRegion.
		return chromosome + "\t" + start_pos + "\t" + end_pos;
	}
	
	public String getHeader()
	{
		return "Chromosome\tStart position\tEnd position";
	}

	
	
	public String getUCSCBrowserLink() throws InvalidGenomeBuildException
	{
		return ("http://genome.ucsc.edu/cgi-bin/hgTracks?org=human&db=" + 
				Definitions.genomeBuildAsString(genome_build) + "&position=" + this.getPositionString());
	}
	
	
	/**
	 * 
	 * Parses a region 
	 * @param line
	 * @return
	 * @throws InvalidRegionException
	 * @throws ParseException
	 */
	public static BasicRegion parseBasicRegionString(String line) 
		throws ParseException, InvalidRegionException
	{
				
		if((line == null) || (line.compareTo("") == 0))
			throw new ParseException("Can't parse from a null value or empty string",0);
			 
		
		// Expects "chrN:start-end", e.g. "chr1:100-200"; the first ':' and the first '-' split the
		// parts.
		int pos_col = line.indexOf(":");
		int pos_dash = line.indexOf("-");
		
		String chrom = line.substring(0,pos_col);
		
		int start = 0;
		int end = 0;
		try {
			start =  Integer.parseInt(line.substring(pos_col+1,pos_dash));
		}
		catch(NumberFormatException e)
		{
			
			// The error offset points just after the colon.
			throw new ParseException("Could not parse start position from " + line, pos_col+1);
		}
		try {
			end =  Integer.parseInt(line.substring(pos_dash+1));
		}
		catch(NumberFormatException e)
		{
			throw new ParseException("Could not parse end position from " + line, pos_dash+1);
		}
		

		return new  BasicRegion(chrom, start, end);
	
	}
	
	
	
	
	
	/**
	 * Parses a chromosomal region from a line (normal ENSEMBL format) 
	 * @param line
	 * @return
	 * @throws ParseException 
	 * @throws InvalidRegionException 
	 */
	public static BasicRegion parseBasicRegion(String line) throws ParseException, InvalidRegionException
	{
	    // Columns 0, 1 and 2 hold chromosome, start and end.
	    return parseBasicRegion(line,0,1,2);
	}
	
		

	/**
	 * Parses a region (using whatever column indices). <br>
	 * Only the chromosome and region info will be used. <br>
	 * It is allowed to pass on a String with columns AFTER the region info. See the declared indices!
	 */
	public static BasicRegion parseBasicRegion(String line, int col_chrom, int col_start, int col_end) 
		throws InvalidRegionException, ParseException
	{

		if((line == null) || (line.compareTo("") == 0))
			throw new ParseException(" Can't parse from null or empty string", 0); 
		
		String[] fields = line.split("\t");

		// At least three columns are required, whatever indices are passed.
		if(fields.length < 3)
		    throw new ParseException("Less than three tab separated columns",0);
	
		String chrom = fields[col_chrom];
		int start_pos=0;
		int end_pos=0;
		
		try { 
			start_pos = Integer.parseInt(fields[col_start]);
			end_pos  = Integer.parseInt(fields[col_end]);
		}
		catch(NumberFormatException e)
		{
		    throw new ParseException("Can't parse start/end position as integers from:\n" + line,0);
		}


		// Always genome build 2.
		return new BasicRegion(chrom, start_pos, end_pos);
	}	
	
	
	/**
	 * Parses to basicregion, assuming position column and using position as start and end
	 * @param line
	 * @return
	 * @throws ParseException 
	 * @throws InvalidRegionException 
	 */
	public static BasicRegion parsePosition(String line) throws ParseException, InvalidRegionException
	{
		if((line == null) || (line.compareTo("") == 0))
			throw new ParseException(" Can't parse from null or empty string",0);
		
		String[] fields = line.split("\t");

		if(fields.length < 2)
		    throw new ParseException("Less than two tab separated columns",0);

		int pos = 0;
		
		try {
		pos = Integer.parseInt(fields[1]);
		}
		catch(NumberFormatException e)
		{
			throw new ParseException("Can't parse start/end position as integers",0);
		}
		
		// Column 0 is the chromosome and column 1 the position; the region covers that single
		// base.
		return new BasicRegion(fields[0], pos, pos);
	
	}



	
	 /**
	 * Gives you the number of the chromosome of this region, using the organism if one is set.
	 * .<br>
	 */
	public int getChromosomeNumber() throws InvalidChromosomeException
	{
		return getChromosomeNumber(this.getChromosome());
	}
	
	
	
	private int getChromosomeNumber(String chrom) throws InvalidChromosomeException
	{
		 if(chrom.length()>=4 && chrom.startsWith("chr"))
		 {
			if(organism != null)
			{
				// An organism set with setOrganism takes precedence over Definitions.
				return organism.getChromosomeNumber(chrom);
			}
			else
			{
				return Definitions.getChromosomeNumber(chrom);
			}
		 } 
		 else throw new InvalidChromosomeException("Chromosome should have format chrN, not " +chrom);
	}
	
	/**
	 * Checks if the chromosome starts with 'chr' and has length >= 4
	 * @return
	 */
	public static boolean checkValidChromosome(String chromosome)
	{
		if (!(chromosome.length()>=4 && chromosome.startsWith("chr")))
			return false;
		
		return true;
	}
	
	
	
	
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 * 
	 * Orders by chromosome, then start position, then end position
	 * @return 0 if the regions are equal, 1 if o is null, otherwise the difference
	 */
	public int compareTo(RegionInterface o) {
		
		if(o==null)
		{
			return 1;
		}
		
		// Different builds only print a warning; the comparison still goes ahead.
		if(getGenomeBuild() != o.getGenomeBuild())
			System.out.println("YOU ARE COMPARING REGIONS FROM DIFFERENT GENOME BUILDS");
		
		try {
			// The results are plain differences, so only their sign is meaningful.
			if( this.getChromosomeNumber() == o.getChromosomeNumber())
			{
					if(this.getStartPosition() == o.getStartPosition())
					{
					  return (this.getEndPosition() - o.getEndPosition());  
					}
					else return(this.getStartPosition() - o.getStartPosition());
			}
			else return(this.getChromosomeNumber() - o.getChromosomeNumber());
		} catch (InvalidChromosomeException e)
		{
		System.out.println("[BR] You should not compare regions with invalid chromosomes! " + e.getMessage());
			// Without chromosome numbers, names are compared as strings, e.g. "chr10" sorts before
			// "chr2".
			if(this.getChromosome().equals(o.getChromosome()))
			{
					if(this.getStartPosition() == o.getStartPosition())
					{
					  return (this.getEndPosition() - o.getEndPosition());  
					}
					else return(this.getStartPosition() - o.getStartPosition());
			}
			else return(this.getChromosome().compareTo(o.getChromosome()));
		}
	}

	/**
	 * Returns a <b>clone</b> of the BasicRegion class.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		
		try {
			// The copy gets build 2 and no organism, whatever this region had.
			return new BasicRegion(this.chromosome, this.start_pos, this.end_pos);
		} catch (InvalidRegionException e) {
			System.out.println("[BR] Can't clone an invalid region");
		}
		
		// Reached only if the constructor rejects the fields, e.g. after start_pos or end_pos were
		// changed directly.
		return null;
	}


	/**
	 * @return the genomeBuild
	 */
	public int getGenomeBuild() {
		return genome_build;
	}

	
	public boolean equals(Object o)
	{
	    // Follows compareTo, so equal chromosome, start and end mean equal regardless of build or
	    // subclass; null gives false and a non-BasicRegion throws ClassCastException.
	    if(this.compareTo((BasicRegion) o) == 0)
		return true;
	    else return false;
	    
	}

	public int hashCode()
	{
	    // Equal regions share start and end, whatever the spelling of their chromosome.
	    return 31 * start_pos + end_pos;
	}



	
	
	/**
	 * SAM columns: reference name in 2, position in 3, read sequence in 9; the reference name must
	 * start with "chr".
	 */
	public static BasicRegion parseBasicRegionFromSAM(String line) throws ParseException, InvalidRegionException 
	{
		if((line == null) || (line.compareTo("") == 0))
			throw new ParseException(" Can't parse from null or empty string",0); 
		
		String[] fields = line.split("\t");

		if(fields.length < 10)
		    throw new ParseException("Less than ten tab separated columns",0);
	
		int start_pos=0;
		int end_pos=0;
		
		try { 
			start_pos = Integer.parseInt(fields[3]);
			// End is the position plus the read length minus 1, e.g. position 100 with a 50-base
			// read gives 100-149.
			end_pos  = start_pos + fields[9].length()-1;
		}
		catch(NumberFormatException e)
		{
			throw new ParseException("Can't parse start/end position as integers",0);
		}
		
		return new  BasicRegion(fields[2], start_pos, end_pos);
	
	}
	
	
	
	public void setOrganism(Organisms organism)
	{
		this.organism = organism;
	}
	
	public Organisms getOrganism()
	{
		return this.organism;
	}
	
	
	

	

}
