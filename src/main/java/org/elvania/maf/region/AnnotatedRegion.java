package org.elvania.maf.region;

import java.text.ParseException;

import org.elvania.maf.feature.DoubleFeature;
import org.elvania.maf.feature.FeatureNotAvailableException;
import org.elvania.maf.feature.FeatureTable;
import org.elvania.maf.feature.IntFeature;
import org.elvania.maf.feature.StringFeature;
import org.elvania.maf.sequence.Sequence;

/**
 * This class represents a genomic region with arbitrary annotation (stored as key/value pairs). <br>
 *
 */
public class AnnotatedRegion extends BasicRegion implements AnnotatedRegionInterface
{
	
	/**
	 * "variable" parameters that describe regions in some way.
	 */
	public FeatureTable features = new FeatureTable();
	
	
	/**
	 * Uses genome build 2 through BasicRegion's three-argument constructor; the feature table
	 * starts empty.
	 */
	public AnnotatedRegion(String chromosome, int startPos, int endPos)
			throws InvalidRegionException
	{
		super(chromosome,startPos,endPos);
	}
	

	/**
	 * @param chromosome
	 * @param startPos
	 * @param endPos
	 * @param build
	 * @throws InvalidRegionException
	 */
	public AnnotatedRegion(String chromosome, int startPos, int endPos, int build)
			throws InvalidRegionException
	{
		super(chromosome,startPos,endPos, build);
	}


	/**
	 * Copies only chromosome, start and end, so the new region has build 2 and no organism,
	 * whatever the source had.
	 */
	public AnnotatedRegion(BasicRegion region) throws InvalidRegionException
	{
		super(region.getChromosome(), region.getStartPosition(), region.getEndPosition());
	}

	
	public String toString()
	{
		// Features follow the region columns, tab-separated, to line up with getHeader.
		return super.toString() + "\t" + features.toString();
	}
	
	public String getHeader()
	{
		return super.getHeader() + "\t" + 
				features.getFeatureNames();
	}

	
	public FeatureTable getFeatureTable() { return features; }
	

	
	///////////////////////////////////////////////////////////////////////////
	// STATIC PARSE METHODS   ( SPECIFIC FOR SOME KNOW FILE TYPES )
	// THEY LOOK LIKE WEIRD hacks to me, but do provide the necessary functionality 
	// for specific (maybe limited use) formats
	///////////////////////////////////////////////////////////////////////////


	/**
	 * Constructs an AnnotatedRegion from a line containing a chromosomal region (Ensembl format) and number of covered bases
	 * @return
	 * @throws ParseException 
	 * @throws InvalidRegionException 
	 */
	public static AnnotatedRegion parseCoveredRegion(String line, int col)
			throws InvalidRegionException, ParseException
	{
		// The region comes from columns 0, 1 and 2; a bad region is rejected here, before the
		// coverage column is read.
		BasicRegion reg = BasicRegion.parseBasicRegion(line);
		
		AnnotatedRegion ano_reg = new AnnotatedRegion(reg);

		String[] fields = line.split("\t");

		IntFeature bps = null;
		
		if(fields.length <= col)
		{
		    throw new ParseException("[AR] I need to see at least "+String.valueOf(col + 1)+" columns in " + line,0);
		}
		else
		{
		    try {
			// col is a zero-based index into the tab-split fields.
			bps = new IntFeature("Bps coverage", Integer.parseInt(fields[col]));
		    }
		    catch(NumberFormatException e)
		    {
			    throw new ParseException(e.getMessage(),0);
		    }		

		    // Covered bases divided by the inclusive region length, e.g. 50 bases on chr1 101-200
		    // (length 100) gives 0.5.
		    DoubleFeature avg = new DoubleFeature("Average coverage",
									 (double) Integer.parseInt(bps.getFeatureValueAsString()) /
									 reg.getLength()
			);

		ano_reg.features.addFeature(bps);
		ano_reg.features.addFeature(avg);
		}
		return ano_reg;
	
	}
	
	
	
	/**
	 * Parses a typical ConservedRegion
	 * @param line
	 * @return
	 * @throws InvalidRegionException
	 * @throws ParseException
	 */
	public static AnnotatedRegion parseConservedRegion(String line) 
		throws InvalidRegionException, ParseException
	{	
		// Assigned inside the try, so a normal return always carries a region; any failure leaves
		// by an exception.
		AnnotatedRegion reg = null;

		// Fixed layout: chromosome in column 0, start and end in 3 and 4, score in 5; columns 1
		// and 2 are ignored.
		int col_chrom = 0;
		int col_start = 3;
		int col_end = 4;
		int col_phylo = 5;

		
		int max_col = col_phylo;
		
		String[] fields = null;
		
		fields = line.split("\t");
		
		if(fields.length <=max_col)
		{
		    throw new ParseException("[AR] I need to see at least "+String.valueOf(max_col + 1)+" columns in " + line,0);
		}
		else
		{
		    // A bad number in start, end or score is rethrown as ParseException at offset 0.
		    try {
			String chrom = fields[col_chrom]; 
			int start = Integer.parseInt(fields[col_start]);
			int end =  Integer.parseInt(fields[col_end]);
			
			DoubleFeature score_feat = new DoubleFeature("Conserved region score", 
								 Double.parseDouble(fields[col_phylo]));
			// BasicRegion's rules apply: a negative start or an end below start minus one throws
			// InvalidRegionException.
			reg = new AnnotatedRegion(chrom,start,end);
			
			reg.getFeatureTable().addFeature(score_feat);
		    }
		    catch(NumberFormatException e)
		    {
			    throw new ParseException(e.getMessage(),0);
		    }		
		}
		
		
		return reg;
		
		
		
	}
	
	
	
	
	/**
	 * 
	 * Parses a LOF region 
	 * @param line
	 * @return
	 * @throws InvalidRegionException
	 * @throws ParseException
	 */
	public static AnnotatedRegion parseLOFRegion(String line) 
		throws InvalidRegionException, ParseException
	{
            // Builds a single-base region at the variant position, with a readable
            // loss-of-function summary and the gene name as features.
            AnnotatedRegion reg = null;
			// Default fields in pos_chrom, pos_bp, position, allele_ref, allele_obs, evidence, 
			//effect_consequence, read_depth, rs_number, SampleId
			// depending on the technique some might be filled in, or rs_number will be ".", most of the time.

		int col_chrom = 0;
		int col_pos = 1;
		int col_effcon = 9;
		int col_ref = 3,col_obs = 4;//OJO
		int col_functional_consequence = 8;
		int col_geneId = 6;
		
		int max_col = col_effcon;
		
	    String[] fields = null;
		int pos = 0;;
		String effcon,chrom,ref,obs,fun_con,gene_name;
		

		
		fields = line.split("\t");
		
		// At least 9 columns are required; the layout is then chosen by the exact column count.
		if(fields.length <max_col)
		{
		    throw new ParseException("[AR] I need to see at least "+String.valueOf(max_col)+" columns in " + line,0);
		}
			else
		{
		    try {
		    	// An 18-column line uses this layout; any other width uses the one below, which
		    	// reads the effect from column 7.
		    	if(fields.length==18)
		    	{
			    chrom = fields[col_chrom]; 
			    pos = Integer.parseInt(fields[col_pos]);
			    effcon = fields[col_effcon];
			    ref = fields[col_ref];
			    obs = fields[col_obs];
			    fun_con = fields[col_functional_consequence];
			    gene_name = fields[col_geneId];
			 
			    String nt = effcon + " - " + fun_con + " ( " + chrom + ":" + String.valueOf(pos) + " " + ref + " > " + obs + " )";
				StringFeature feat_effcon = new StringFeature("Loss of function", nt);
			  
			    StringFeature geneName_feat =  new StringFeature("Gene name", gene_name);
				
		
			    // Start and end are both pos, giving a region of length 1.
			    reg = new AnnotatedRegion(chrom, pos, pos);
				reg.getFeatureTable().addFeature(feat_effcon);
				reg.getFeatureTable().addFeature(geneName_feat);
		    	
		    	}
		    	else
		    	{
					col_chrom = 0;
					col_pos = 1;
					col_effcon = 7;
					col_ref = 3;
					col_obs = 4;
					col_functional_consequence = 8;
					col_geneId = 6;
				    chrom = fields[col_chrom]; 
				    pos = Integer.parseInt(fields[col_pos]);
				    effcon = fields[col_effcon];
				    ref = fields[col_ref];
				    obs = fields[col_obs];
				    fun_con = fields[col_functional_consequence];
				    gene_name = fields[col_geneId];
				 
				    {
				    
				    	// Example: effect "stop_gained", consequence "nonsense", chr1:100, A > T
				    	// gives "stop_gained - nonsense ( chr1:100 A > T )".
				    	String nt = effcon + " - " + fun_con + " ( " + chrom + ":" + String.valueOf(pos) + " " + ref + " > " + obs + " )";
					    StringFeature feat_effcon = new StringFeature("Loss of function", nt);
					  
					    StringFeature geneName_feat =  new StringFeature("Gene name", gene_name);
						
				
					    reg = new AnnotatedRegion(chrom, pos, pos);
						reg.getFeatureTable().addFeature(feat_effcon);
						reg.getFeatureTable().addFeature(geneName_feat);
				    	
				    }
		    	}
			 		}
		    catch(NumberFormatException e)
		    {
			    throw new ParseException(e.getMessage(),0);
		    }		
		}
		
		return reg;
		
	}



	
/**
 * Builds a region from columns 0-2 and turns every later column into a string feature named by the
 * matching header column.
 */
public static AnnotatedRegion parseAnnotatedRegion(String line, String header) throws ParseException, InvalidRegionException
{
	BasicRegion reg = BasicRegion.parseBasicRegion(line);
	AnnotatedRegion ano_reg = new AnnotatedRegion(reg);


	// Split line and header, which should have the same number of columns
	String[] fields = line.split("\t",100); // line could be empty|missing
	String[] headerfields = header.split("\t");
	
	// A column-count mismatch rejects the whole line.
	if(fields.length != headerfields.length)
		throw new ParseException("Header and line have different amount of columns",0);
	
	int col = 3; // the first 3 columns hold the region itself
			
	// Loop through all parameters
	while(col < fields.length)
	{
		// Every value is stored as a string, even if it looks numeric.
		StringFeature feat = new StringFeature(headerfields[col], fields[col]); // use default names, could be adapted
		ano_reg.getFeatureTable().addFeature(feat);
		
		col++;
	}
	return ano_reg;

}

	/**
	 * A plain annotated region carries no mutation class: these three always return false, isInDel
	 * always returns true and both sequence getters return null.
	 */
	public boolean isMisSense() throws FeatureNotAvailableException {
		return false;
	}
	

	public boolean isNonSense() throws FeatureNotAvailableException {
		return false;
	}

	public boolean isSynonymous() throws FeatureNotAvailableException {
		return false;
	}

	
	public boolean isInDel() {
		return true;
	}

	public Sequence getMutationSequence() {
	
		return null;
	}


	public Sequence getReferenceSequence() {
	
		return null;
	}
	

}
