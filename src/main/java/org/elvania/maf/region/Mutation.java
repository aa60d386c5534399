/*
 * Represents one sequence variant: a chromosome region, a reference and a mutated sequence, the
 * read coverage, the share of reads that carry the variant, and a table of named features. Many
 * static parsers each turn one text line of a column-based or GFF-attribute-based variant format
 * into one Mutation, or into a Vector or AnnotatedRegionSet of them. Each parser splits the line,
 * parses positions and counts, builds Sequence objects and then adds format-specific features to
 * the new object's table. All parsers except the two mRNA ones build through the seven-argument
 * constructor, which also tags the change as insertion, deletion or substitution. The shared
 * helper parseGffAttributes turns key=value lists into a Hashtable for the VCF, GFF and indel
 * parsers. Instance methods classify the change, derive read counts and print tab-separated rows
 * whose columns follow the header methods.
 */
package org.elvania.maf.region;

import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.elvania.maf.feature.DoubleFeature;
import org.elvania.maf.feature.Feature;
import org.elvania.maf.feature.FeatureNotAvailableException;
import org.elvania.maf.feature.FeatureTable;
import org.elvania.maf.feature.IntFeature;
import org.elvania.maf.feature.StringFeature;
import org.elvania.maf.sequence.AminoAcid;
import org.elvania.maf.sequence.AminoAcidSequence;
import org.elvania.maf.sequence.InvalidAminoAcidException;
import org.elvania.maf.sequence.InvalidSequenceException;
import org.elvania.maf.sequence.Sequence;
import org.elvania.maf.util.Definitions;

/**
 * Cloneable is served by clone, which rebuilds a new object through the constructor and copies the
 * feature table instead of calling Object.clone.
 */
public class Mutation extends BasicRegion implements Cloneable, AnnotatedRegionInterface
{
	/**
	 * Shared logger for warnings about unparsable read counts or MAF values, and for errors from
	 * chromosome-name normalisation and missing indel attributes.
	 */
	private static Logger logger=Logger.getLogger("Mutation");
	/**
	 * ATTR_SCORE and LIFE_ATTR_SCORE are only tested for presence in checkAvailableAttributes; no
	 * parser reads their values.
	 */
	private static final String ATTR_SCORE 				= "experimental-zygosity-score";
	private static final String LIFE_ATTR_SCORE 		= "zygosity-score";
	/**
	 * Read as the variant read count in parseGff3Indel. checkAvailableAttributes does not require
	 * this key, so when it is absent Integer.parseInt(null) throws NumberFormatException, which
	 * becomes a ParseException.
	 */
	private static final String ATTR_MUTATION_READS 	= "no_nonred_reads";
	/**
	 * A comma-separated list; parseGff3Indel takes its second entry as the coverage.
	 */
	private static final String ATTR_NUM_READ			= "allele-counts";
	/**
	 * In parseLifescopeIndel this value holds the variant read counts, optionally inside brackets,
	 * and they are summed.
	 */
	private static final String LIFE_MUTATION_READS 	= "context-variant-reads";
	/**
	 * A slash-separated allele list: parseGff3Indel takes its first entry as the reference, while
	 * parseLifescopeIndel skips the first entry and reads the reference from the "reference"
	 * attribute.
	 */
	private static final String ATTR_ALLELES			= "allele-call";
	/**
	 * If ins_len or len is present, parseGff3Indel sets the end equal to the start; otherwise the
	 * first del_len entry sets the length of the deleted span.
	 */
	private static final String ATTR_INS_LEN 			= "ins_len";
	private static final String ATTR_DEL_LEN 			= "del_len";
	private static final String ATTR_LEN 				= "len";
	/**
	 * Start position for both GFF indel parsers, which do not use column 3 for it.
	 */
	private static final String ATTR_START_POS			= "allele-call-pos";
	private static final String ATTR_REFERENCE			= "reference";
	
	/**
	 * A fraction between 0 and 1; isHomozygous divides the stored percentage by 100 before
	 * comparing against it.
	 */
	public static final double HOMOZYGOUS_THRESHOLD = 0.95;
	
	/**
	 * isInsertion, isDeletion and isFrameshift read both sequences, so every constructor assigns
	 * them before it classifies the change.
	 */
	protected Sequence reference_sequence=null;
	protected Sequence mutation_sequence=null;
	
	/**
	 * The number of reads with the mutation versus the total number of reads
	 */
	protected double percentage_variation_reads=0;
	/**
	 * The total number of reads at mutation location
	 */
	protected int read_coverage=0;
	
	/**
	 * Each instance starts with its own empty table. The SequenceMutation constructor, clone and
	 * the feature-file branches of some parsers replace it with another table object instead of
	 * adding to it.
	 */
	protected FeatureTable features=new FeatureTable();
	protected int organism;
	
	/**
	 * Builds the object through the seven-argument constructor using the source's region,
	 * sequences, coverage and percentage.
	 */
	public Mutation (SequenceMutation seqmut) throws InvalidRegionException, InvalidAminoAcidException {
		this(seqmut.getChromosome(), seqmut.getStartPosition(), seqmut.getEndPosition(),
				seqmut.getReferenceSequence(), seqmut.getMutationSequence(),
				seqmut.getNumberOfReads(), seqmut.getPercentage_variation_reads());
		// Replacing the table drops the "Abberation" feature the delegated constructor just added,
		// and both objects now refer to the same table, so features added through one show up in
		// the other.
		this.features = seqmut.features;
	}
	
	/**
	 * @return the mutation_sequence
	 */
	public Sequence getMutationSequence() {
		return mutation_sequence;
	}
	
	/**
	 * @return the reference_sequence
	 */
	public Sequence getReferenceSequence() {
		return reference_sequence;
	}
	
	/**
	 * Leaves coverage and percentage at 0 and adds no features, so there is no "Abberation" tag.
	 */
	public Mutation(String chr, int begin_position, int end_position, Sequence reference_sequence, Sequence mutation_sequence) throws InvalidRegionException
	{
		super(chr, begin_position, end_position);
		this.reference_sequence=reference_sequence;
		this.mutation_sequence=mutation_sequence;
	}

	/**
	 * Used by the two mRNA parsers: stores the given identifier as "NM_number" and does not add
	 * the "Abberation" tag.
	 */
	public Mutation(String chr, int begin_position, int end_position, 
			Sequence reference_sequence, Sequence mutation_sequence,
			int read_coverage, double percentage_var_reads, String nmNumber) throws InvalidRegionException
	{
		super(chr,begin_position,end_position);
		this.reference_sequence=reference_sequence;
		this.mutation_sequence=mutation_sequence;
		this.read_coverage=read_coverage;
		this.percentage_variation_reads=percentage_var_reads;
		features.addFeature(new StringFeature("NM_number",nmNumber));
	}
	
	/**
	 * The constructor used by most parsers and by clone; the region checks happen in the
	 * BasicRegion constructor before any field here is set.
	 */
	public Mutation(String chr, int begin_position, int end_position, Sequence reference_sequence, Sequence mutation_sequence,
			int read_coverage, double percentage_var_reads) throws InvalidRegionException
	{
		super(chr,begin_position,end_position);
		this.reference_sequence=reference_sequence;
		this.mutation_sequence=mutation_sequence;
		this.read_coverage=read_coverage;
		this.percentage_variation_reads=percentage_var_reads;
		// Runs after both sequences are assigned because the tests read them. Insertion is tested
		// first, so a change that meets both tests is tagged insertion. Example: reference "" with
		// mutation "AT" gives insertion, "AC" to "A" gives deletion, and "A" to "G" gives
		// substitution.
		if (this.isInsertion()) features.addFeature(new StringFeature("Abberation","insertion"));
		else if (this.isDeletion()) features.addFeature(new StringFeature("Abberation","deletion"));
		else features.addFeature(new StringFeature("Abberation","substitution"));
	}
	
	/**
	 * The five added columns line up with what toString appends after the region text, but
	 * toString also appends the feature table, which has no header column here;
	 * getAnnotationHeaders covers that.
	 */
	public String getHeader()
	{
		return super.getHeader()+
			"\t"+"reference"+
			"\t"+"mutation"+
			"\t"+"reads"+
			"\t"+"variation reads"+
			"\t"+"% variation";
	}
	
	/**
	 * Reads a tab-separated consensus SNP line and returns one Mutation per non-reference allele
	 * of the genotype in column 3, sharing one coverage and quality value.
	 */
	public static Vector<Mutation> parseSOAPSNPLine(String line) throws ParseException, InvalidSequenceException, InvalidRegionException
	{
		String elements[]=line.split("\t");
		// The line is rejected before any column is indexed, although the highest index read is
		// 14.
		if (elements.length<18) throw new ParseException("Could not parse 18 columns from "+line, 0);
		
		String chr=elements[0];
		// The chromosome must already carry the "chr" prefix; unlike the VCF-style parsers, no
		// prefix is added here.
		if (!chr.startsWith("chr")) throw new ParseException("Could not parse chromsome from "+elements[0], 0);
		int start_pos=0;
		int end_pos=0;
		try
		{
			start_pos=Integer.parseInt(elements[1]);
			// Single-base calls: the end position is the start position.
			end_pos=start_pos;
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Could not parse position from "+elements[1], 0);
		}
		
		double mutation_percentage=0;
		int read_coverage=0;
		
		int var_reads1=0, var_reads2=0;
		try
		{
			read_coverage=Integer.parseInt(elements[13]);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Could not parse read coverage from "+elements[13], 0);
		}
		double p_value=0;
		try
		{
			// Despite the local name, this column-14 value is stored later as the "Novel allele
			// mean QV" feature.
			p_value=Double.parseDouble(elements[14]);
			
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Could not parse P-value from "+elements[14], 0);
		}
		
		try
		{
			// Column 8 holds the read count for the allele in column 5, and column 12 holds the
			// count used for any other allele.
			var_reads1=Integer.parseInt(elements[8]);
			var_reads2=Integer.parseInt(elements[12]);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Could not parse variant reads from "+elements[8]+" or "+elements[12], 0);
		}
		
		
		Sequence reference_sequence=new Sequence(elements[2]);
		// Allele1
		Sequence allele1=new Sequence(elements[5]);
		// The genotype code in column 3 is expanded into the sequences Sequence.translateIUBCode
		// returns, and each one is tested against the reference.
		Vector allelevector=Sequence.translateIUBCode(elements[3]);

		Vector<Mutation> result_vector=new Vector<Mutation>();
		for (int i=0; i<allelevector.size(); i++)
		{
			Sequence allele=(Sequence)allelevector.get(i);
			// A genotype that expands only to the reference yields an empty vector; a heterozygous
			// call with one novel allele yields one Mutation.
			if (allele.equals(reference_sequence))
			{
				// ignore the ref sequence
				continue;
			}
			int var_reads=0;
			// Example: if allele1 is "G", column 8 is 12 and column 12 is 3, a "G" allele uses 12
			// reads and any other non-reference allele uses 3.
			if (allele.equals(allele1)) var_reads=var_reads1;
			else var_reads=var_reads2;
			
			// Percentage example: 12 variant reads out of coverage 40 gives 30.0. Because the
			// division is in double, a coverage of 0 gives Infinity, or NaN when the variant count
			// is also 0.
			Mutation mutation=new Mutation (chr,start_pos,end_pos,reference_sequence,allele,read_coverage,
					((double)var_reads/read_coverage)*100.0);
			mutation.getFeatureTable().addFeature(new DoubleFeature("Novel allele mean QV",p_value));
			result_vector.add(mutation);
		}
		
		return result_vector;
	}
	
	/**
	 * Reads a tab-separated indel line whose ninth column holds key=value attributes, and returns
	 * a single Mutation.
	 */
	public static Mutation parseSOAPIndelLine(String line) throws ParseException, InvalidSequenceException, InvalidRegionException
	{
		String elements[]=line.split("\t");
		if (elements.length<9) throw new ParseException("Could not parse 9 columns from "+line, 0);
		
		String chr=elements[0];
		if (!chr.startsWith("chr")) throw new ParseException("Could not parse chromsome from "+elements[0], 0);

		int start_pos=0;
		int end_pos=0;
		Mutation mutation=null;
		int mutation_length=0;
		double mutation_percentage=0;
		int read_coverage=0;
		try
		{
			start_pos=Integer.parseInt(elements[3]);
			end_pos=Integer.parseInt(elements[4]);
			read_coverage=Integer.parseInt(elements[5]);
			
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Could not parse integer positions from "+
					elements[3]+" or "+elements[4]+" or "+elements[5]+" - "+nfe.getMessage(), 0);
		}
		
		
		Hashtable<String,String>annot_hash=parseGffAttributes(elements[8]);
		// All three attributes are needed: "Base" gives the indel sequence, "indelType" its
		// direction and "mutType" its zygosity.
		if (!(annot_hash.containsKey("Base") && annot_hash.containsKey("indelType") && annot_hash.containsKey("mutType")))
		{
			throw new ParseException("Could not find the \"base\" sequence or \"indelType\", or \"mutType\" in the annotation fields of "+
					line, 0);
		}
		
		Sequence reference_sequence=new Sequence(annot_hash.get("Base"));
		Sequence mutation_sequence=null;
		// A leading "-" in indelType marks a deletion (reference = Base, mutation empty); any
		// other value is an insertion, so the two sequences swap and the reference becomes empty.
		if (annot_hash.get("indelType").startsWith("-"))
		{
			mutation_sequence=new Sequence("");
		}
		else
		{
			mutation_sequence=reference_sequence;
			reference_sequence=new Sequence("");
		}
		
		double percentage=100;
		// Zygosity becomes the percentage: "Het", in any letter case, gives 50, and every other
		// mutType gives 100. Column 5 coverage is stored but not used here.
		if (annot_hash.get("mutType").equalsIgnoreCase("Het")) percentage=50;
		
		mutation=new Mutation(chr,start_pos,end_pos,reference_sequence,mutation_sequence,
				read_coverage,percentage);
		// Adds the quality feature with value 0 so that rows from this parser carry the same
		// feature name as the SNP parser.
		mutation.getFeatureTable().addFeature(new DoubleFeature("Novel allele mean QV",0));
	
		return mutation;
	}
	
	/**
	 * Equivalent to the two-argument version with no feature file, so the constructor's features
	 * are kept.
	 */
	public static Mutation parseMutationLine(String line) throws ParseException, InvalidRegionException, InvalidSequenceException, InvalidAminoAcidException
	{
		return parseMutationLine(line,null);
	}

	/**
	 * Parses one VCF data line (CHROM, POS, ID, REF, ALT, QUAL, FILTER, INFO) into a single
	 * Mutation, taking coverage from DP and the variant percentage from AF.
	 */
	public static Mutation parseVCFLine(String line) throws ParseException, InvalidRegionException, InvalidSequenceException, InvalidAminoAcidException
	{
		String elements[]=line.split("\t");
		if (elements.length<8) throw new ParseException("Could not parse 8 columns from "+line, 0);
		String chr=elements[0];
		
		// Example: chromosome "7" becomes "chr7", while "chr7" is kept as is.
		if (!chr.startsWith("chr")) chr="chr"+chr;
		
		int start_pos=0;
		int end_pos=0;
		int mutation_length=0;
		int read_coverage=0;
		int nr_ref_allele_reads=0;
		double mutation_percentage=0;
		String reference_allele="";
		String mutated_allele="";
		String annot=null;
		String info=null;
		String gene=null;
		double mutQualityScore=0;
		double mutQualityByDepth=0;
		try
		{
			start_pos=Integer.parseInt(elements[1]);
			info=elements[7];
			boolean isIndel=false;
			// Only a length difference between REF and ALT marks an indel, and then the first,
			// shared padding base is removed from both. Example: REF "AT" with ALT "A" gives
			// reference "T" and an empty mutation.
			if (elements[3].length() != elements[4].length())
			{
				isIndel=true;
			}
				
			if (isIndel) {
				reference_allele=elements[3].substring(1);
				mutated_allele=elements[4].substring(1);
			}				
			else 	{
				reference_allele=elements[3];
				mutated_allele=elements[4];
			}

			// An ALT of "." becomes the deletion marker character and forces the indel branch for
			// coverage and percentage below.
			if (elements[4].equals(".")) {
				mutated_allele=String.valueOf(Definitions.DELETION_BASE_CHARACTER);
				isIndel=true;
			}
				
			// A non-numeric QUAL, such as ".", is stored as -1 instead of failing the line.
			try
			{
				mutQualityScore = Double.parseDouble(elements[5]);
			}
			catch (NumberFormatException nfe)
			{
				mutQualityScore = -1;
			}
						
			// INFO entries without exactly one "=" (flags, for example) are dropped by
			// parseGffAttributes, so they can't satisfy the DP or AF lookups.
			Hashtable<String,String> info_hash=parseGffAttributes(info);
			try {
				String vd = info_hash.get("DP");
				String vf = info_hash.get("AF");
				// DP and AF are both required for every line, and the line is rejected without
				// them.
				if (vd == null || vf == null)
					throw new ParseException("Could not parse coverage from "+line, 0);
				String[] vfArr = vf.split(",");
				if (vfArr.length == 0)
					throw new ParseException("Could not parse variant frequency from "+line, 0);
				// For indels only the first AF entry is used, e.g. AF "0.25,0.5" gives 25.0. For
				// other lines the whole AF string is parsed, so a comma-separated AF fails there
				// and becomes a ParseException.
				if (isIndel)
				{
					read_coverage = Integer.parseInt(vd);
					mutation_percentage=Double.parseDouble(vfArr[0])*100;
				} 
				else {
					// QD is required only for non-indels, and it is stored as the "Quality by
					// Depth" feature; indels keep 0.
					String qd = info_hash.get("QD");
					if (qd == null) throw new ParseException ("Could not quality score (QD) from "+line,0);
					read_coverage = Integer.parseInt(vd);
					mutation_percentage=Double.parseDouble(vf)*100.0;
					mutQualityByDepth = Double.parseDouble(qd);
				}
				// A multi-allelic ALT is replaced by the INFO value stored under AA.
				if (mutated_allele.contains(","))
				{
					mutated_allele = info_hash.get("AA");
				}
			}
			catch (NumberFormatException nfe)
			{
				// The inner catch reports failures in the INFO numbers; the outer one below covers
				// the POS column.
				throw new ParseException("Can't parse integers in "+info, 0);
			}
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Can't parse integers in "+line, 0);
		}
		
		Sequence reference_sequence=new Sequence(reference_allele);
		Sequence mutation_sequence=new Sequence(mutated_allele);
		
		// The end follows the mutation length, not the reference length. Example: start 100 with
		// mutation "GTC" gives end 102, and an empty mutation gives end 100.
		end_pos=start_pos+Math.max(mutation_sequence.getLength()-1,0);

		Mutation mutation=new Mutation(chr,start_pos,end_pos,reference_sequence,mutation_sequence,read_coverage,mutation_percentage);
		mutation.getFeatureTable().addFeature(new DoubleFeature("Novel allele mean QV",mutQualityScore));
		mutation.getFeatureTable().addFeature(new DoubleFeature("Quality by Depth",mutQualityByDepth));
		return mutation;
	}
	
	/**
	 * Parses a VCF-style population frequency line and returns one Mutation per comma-separated
	 * ALT allele, each tagged with the MAF value and the amino-acid change text.
	 */
	public static Vector<Mutation> parseESPLine(String line) throws ParseException, InvalidRegionException, InvalidSequenceException, InvalidAminoAcidException
	{
		Vector<Mutation> result=new Vector<Mutation>();
		String elements[]=line.split("\t");
		if (elements.length<8) throw new ParseException("Could not parse 8 columns from "+line, 0);
		String chr=elements[0];
		
		if (!chr.startsWith("chr")) chr="chr"+chr;
		
		int start_pos=0;
		int end_pos=0;
		int mutation_length=0;
		int read_coverage=0;
		int nr_ref_allele_reads=0;
		double mutation_percentage=0;
		String reference_allele="";
		String mutated_allele="";
		String annot=null;
		String info=null;
		String gene=null;
		double mutQualityScore=0;
		double maf_value=0;
		double mQualityByDepth=0;
		Hashtable<String,String> info_hash=null;
		try
		{
			start_pos=Integer.parseInt(elements[1]);
			info=elements[7];
			boolean isIndel=false;
			// Unlike parseVCFLine, a multi-allelic ALT is never treated as an indel, so its
			// alleles keep their padding base.
			if (elements[3].length() != elements[4].length() && 
					!elements[4].contains(","))	isIndel=true;
				
			if (isIndel) {
				reference_allele=elements[3].substring(1);
				mutated_allele=elements[4].substring(1);
			}				
			else 	{
				reference_allele=elements[3];
				mutated_allele=elements[4];
			}
				
			if (elements[4].equals(".")) {
				isIndel=true;
				mutated_allele=String.valueOf(Definitions.DELETION_BASE_CHARACTER);
			}

			info_hash=parseGffAttributes(info);
			try {
				String vd = info_hash.get("DP");
				if (vd != null)
				{
					// An unparsable DP is only logged and the coverage stays 0, yet the percentage
					// is still set to 100 because DP was present.
					try {
					read_coverage = Integer.parseInt(vd);
					}
					catch (NumberFormatException nfe) {
						logger.warn("Could not parse read counts from "+vd);
					}
					mutation_percentage=100.0;
				} 
				else {
					mutation_percentage=0.0;
				}
				// The MAF attribute needs at least three comma-separated values and the third is
				// used. Example: "12.5,3.1,9.8" stores 9.8, while fewer values only log a warning
				// and keep 0.
				String maf = info_hash.get("MAF");
				if (maf != null)
				{
					String[] mafs = maf.split(",");
					if (mafs.length < 3)
						logger.warn("Can't parse MAF from "+maf);
					else
					{
						try {
							maf_value = Double.parseDouble(mafs[2]);
						}
						catch (NumberFormatException nfe) {
							logger.warn("Can't parse double MAF from "+maf);
						}
					}
				}
				
			}
			catch (NumberFormatException nfe)
			{
				throw new ParseException("Can't parse integers in "+info, 0);
			}
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Can't parse integers in "+line, 0);
		}
		
		Sequence reference_sequence=new Sequence(reference_allele);
		// Each allele gets its own Mutation and end position, and all of them share the same
		// reference Sequence object.
		String[] mutalleles = mutated_allele.split(",");
		for (String mutallele : mutalleles) {
			Sequence mutation_sequence=new Sequence(mutallele);
		
			end_pos=start_pos+Math.max(mutation_sequence.getLength()-1,0);
	
			Mutation mutation=new Mutation(chr,start_pos,end_pos,reference_sequence,mutation_sequence,read_coverage,mutation_percentage);
			mutation.getFeatureTable().addFeature(new DoubleFeature("MAF",maf_value));
			// If AAC is missing, Hashtable.get returns null and that null is passed on as the
			// feature value.
			mutation.getFeatureTable().addFeature(new StringFeature("ESP_AA_Change",info_hash.get("AAC")));
			result.add(mutation);
		}
		return result;
	}
	
	/**
	 * Parses a VCF-style line into one Mutation per ALT allele. Coverage and percentage stay 0 and
	 * QUAL plus every INFO key=value pair are copied as string features.
	 */
	public static Vector<Mutation> parseGONLLine(String line) throws ParseException, InvalidRegionException, InvalidSequenceException, InvalidAminoAcidException
	{
		Vector<Mutation> result=new Vector<Mutation>();
		String elements[]=line.split("\t");
		if (elements.length<8) throw new ParseException("Could not parse 8 columns from "+line, 0);
		String chr=elements[0];
		
		if (!chr.startsWith("chr")) chr="chr"+chr;
		
		int start_pos=0;
		int end_pos=0;
		int mutation_length=0;
		int read_coverage=0;
		int nr_ref_allele_reads=0;
		double mutation_percentage=0;
		String reference_allele="";
		String mutated_allele="";
		String annot=null;
		String info=null;
		String gene=null;
		double mutQualityScore=0;
		double maf_value=0;
		Hashtable<String,String> info_hash=null;
		try
		{
			start_pos=Integer.parseInt(elements[1]);
			info=elements[7];
			boolean isIndel=false;
			if (elements[3].length() != elements[4].length() && 
					!elements[4].contains(","))	isIndel=true;
				
			if (isIndel) {
				reference_allele=elements[3].substring(1);
				mutated_allele=elements[4].substring(1);
			}				
			else 	{
				reference_allele=elements[3];
				mutated_allele=elements[4];
			}
				
			if (elements[4].equals(".")) {
				isIndel=true;
				mutated_allele=String.valueOf(Definitions.DELETION_BASE_CHARACTER);
			}

			// Only the INFO text is parsed here. Nothing is read as coverage or frequency, so both
			// stay 0 for every allele.
			info_hash=parseGffAttributes(info);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Can't parse integers in "+line, 0);
		}
		
		Sequence reference_sequence=new Sequence(reference_allele);
		String[] mutalleles = mutated_allele.split(",");
		for (String mutallele : mutalleles) {
			Sequence mutation_sequence=new Sequence(mutallele);
		
			end_pos=start_pos+Math.max(mutation_sequence.getLength()-1,0);
	
			Mutation mutation=new Mutation(chr,start_pos,end_pos,reference_sequence,mutation_sequence,read_coverage,mutation_percentage);
			// Every parsed INFO pair becomes a StringFeature with the same key, repeated on each
			// allele's Mutation.
			mutation.getFeatureTable().addFeature(new StringFeature("QUAL",elements[5]));
			for (String infokey : info_hash.keySet()) {
				mutation.getFeatureTable().addFeature(new StringFeature(infokey,info_hash.get(infokey)));
			}
			result.add(mutation);
		}
		return result;
	}
	
	
	/**
	 * Parses a VCF line whose FILTER value chooses how coverage and the variant percentage are
	 * derived from DP, AB and the strand read counts.
	 */
	public static Mutation parseVCFLine2(String line) throws ParseException, InvalidRegionException, InvalidSequenceException, InvalidAminoAcidException
	{
	// CHROM POS ID REF ALT QUAL FILTER INFO (FORMAT/SAMPLES)
		String[] elements=line.split("\t");
		if (elements.length<8) throw new ParseException("Could not parse 8 columns from "+line, 0);
		String chr=elements[0];
		
		if (!chr.startsWith("chr")) chr="chr"+chr;
		
		int start_pos=0;
		int end_pos=0;
		int mutation_length=0;
		int read_coverage=0;
		double mutation_percentage=0;
		double mutLevel = 0;
		double qualityScore=0;
		double qualityByDepth=0;
		String referenceAllele=null;
		String mutatedAllele=null;
		String info=null;
		String gene=null;
		String identifier=null;
		String filter=null;
		try
		{
			start_pos=Integer.parseInt(elements[1]);
			identifier = elements[2];
			filter=elements[6];
			info=elements[7];
			boolean isIndel=false;
			// Only the REF/ALT length difference marks an indel, so a multi-allelic ALT of a
			// different length also has its first character removed.
			if (elements[3].length() != elements[4].length()) isIndel=true;
				
			if (isIndel) {
				referenceAllele=elements[3].substring(1);
				mutatedAllele=elements[4].substring(1);
			}				
			else 	{
				referenceAllele=elements[3];
				mutatedAllele=elements[4];
			}
				
			if (elements[4].equals(".")) {
				isIndel=true;
				mutatedAllele=String.valueOf(Definitions.DELETION_BASE_CHARACTER);
			}
			
			try
			{
				qualityScore = Double.parseDouble(elements[5]);
			}
			catch (NumberFormatException nfe)
			{
				qualityScore = -1;
			}
			
					
			Hashtable<String,String> info_hash=parseGffAttributes(info);
			String altrds = info_hash.get("ALTFWD");
			String refrds = info_hash.get("ALTREV");
			String altmut = info_hash.get("AB");
			String vd = info_hash.get("DP");
			
			try {
				// Only LowQual and PASS lines with a DP value set coverage and percentage; any
				// other FILTER value, or a missing DP, leaves both at 0.
				if (filter.equalsIgnoreCase("LowQual") && vd != null)
				{
					read_coverage = Integer.parseInt(vd);
					if (altmut != null) 
					{
						mutLevel = Double.parseDouble(altmut);
						// The stored percentage is one minus AB. Example: AB 0.3 gives 70.0.
						mutation_percentage=(1.0-mutLevel)*100.0;
					}
					else
					{
						mutation_percentage=100.0;
					}
				}
				
				// Used for non-indel PASS lines; only here can the percentage come from the strand
				// counts when AB is absent.
				if (filter.equalsIgnoreCase("PASS") && !isIndel && vd != null)
				{
					read_coverage = Integer.parseInt(vd);
					if (altmut != null) 
					{
						mutLevel = Double.parseDouble(altmut);
						mutation_percentage=(1.0-mutLevel)*100.0;
					}
					else
					{
						if (altrds != null && refrds != null)
						{
							// The ALTFWD and ALTREV values are summed and divided by DP. Example:
							// 12 + 8 reads at DP 40 gives 50.0; if the sum is 0, the check below
							// turns it into 100.
							mutation_percentage=(Double.parseDouble(altrds)+Double.parseDouble(refrds))/read_coverage*100.0;
						}
						else mutation_percentage=100.0;
						// If no mutation level available, no mutation result -> Assume homozygous mutation
						if (mutation_percentage == 0) mutation_percentage=100.0;
					}
				}
				// PASS indels follow the same rules as LowQual lines: AB when present, otherwise
				// 100.
				if (filter.equalsIgnoreCase("PASS") && isIndel && vd != null)
				{
					read_coverage = Integer.parseInt(vd);
					if (altmut != null) 
					{
						mutLevel = Double.parseDouble(altmut);
						mutation_percentage=(1.0-mutLevel)*100.0;
					}
					else
					{
						mutation_percentage=100.0;
					}
				}
				// QD is optional here and is stored as "Quality by Depth"; 0 stands for absent.
				String qd = info_hash.get("QD");
				if (qd != null) qualityByDepth = Double.parseDouble(qd);
				if (mutatedAllele.contains(","))
				{
					mutatedAllele = info_hash.get("AA");
				}
			}
			catch (NumberFormatException nfe)
			{
				throw new ParseException("Can't parse integers in "+info, 0);
			}
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Can't parse integers in "+line, 0);
		}
		
		Sequence reference_sequence=new Sequence(referenceAllele);
		Sequence mutation_sequence=new Sequence(mutatedAllele);
		
		end_pos=start_pos+Math.max(mutation_sequence.getLength()-1,0);

		Mutation mutation=new Mutation(chr,start_pos,end_pos,reference_sequence,mutation_sequence,read_coverage,mutation_percentage);
		mutation.getFeatureTable().addFeature(new DoubleFeature("Novel allele mean QV",qualityScore));
		mutation.getFeatureTable().addFeature(new DoubleFeature("Quality by Depth",qualityByDepth));
		return mutation;
	}
	
	/**
	 * Parses a VCF-style line that carries read counts in NR or DP and the variant percentage in
	 * PR, and copies the remaining INFO pairs as features.
	 */
	public static Mutation parseVCFLine3(String line) throws ParseException, InvalidRegionException, InvalidSequenceException, InvalidAminoAcidException
	{
		String elements[]=line.split("\t");
		if (elements.length<8) throw new ParseException("Could not parse 8 columns from "+line, 0);
		String chr=elements[0];
		
		if (!chr.startsWith("chr")) chr="chr"+chr;
		
		int start_pos=0;
		int end_pos=0;
		int mutation_length=0;
		int read_coverage=0;
		int nr_ref_allele_reads=0;
		double mutation_percentage=0;
		String reference_allele="";
		String mutated_allele="";
		String annot=null;
		String info=null;
		String gene=null;
		double score=0;
		double qualityByDepth=0;
		
		// A non-numeric POS throws NumberFormatException straight to the caller, because this
		// parser does not convert it into a ParseException.
		start_pos=Integer.parseInt(elements[1]);
		info=elements[7];
		
		// REF and ALT are used unchanged, so no padding base is removed even for indels.
		reference_allele=elements[3];
		mutated_allele=elements[4];
				
						
		Hashtable<String,String> info_hash=parseGffAttributes(info);
		read_coverage = getNrReadsFromInfo(info_hash);
		// The helper returns -1 when neither NR nor DP exists; that case is printed and the
		// coverage becomes 0.
		if (read_coverage == -1) { System.out.println("Number of reads has not been found"); read_coverage=0;}
		mutation_percentage=getPercentageVariationReads(info_hash);
		// A missing PR (-1.0) becomes 0.0. A literal PR of -1 is handled the same way, since the
		// two can't be told apart.
		if (mutation_percentage == -1.0) { System.out.println("Percentage of variation reads has not been found"); mutation_percentage=0.0;}
		
		Sequence reference_sequence=new Sequence(reference_allele);
		Sequence mutation_sequence=new Sequence(mutated_allele);
		
		// Unlike the other VCF parsers, the end follows the reference length. Example: REF "ACG"
		// at 500 gives end 502.
		end_pos=start_pos+Math.max(reference_sequence.getLength()-1,0);

		Mutation mutation=new Mutation(chr,start_pos,end_pos,reference_sequence,mutation_sequence,read_coverage,mutation_percentage);
		// Adds every INFO pair except the keys already used for coverage and percentage (NR, DP,
		// PR, VR).
		mutation.getFeatureTable().putAll(getInfoKeyValues(info_hash));
		
		return mutation;
	}
	
	/**
	 * Parses an 11-column tab-separated variant line. It returns null for "GL" contigs, so callers
	 * must expect null.
	 */
	public static Mutation parseBHCMGLine(String line, String feature_file) throws ParseException, InvalidRegionException, InvalidSequenceException, InvalidAminoAcidException
	{
		Mutation mutation=null;
		String elements[]=line.split("\t");
		String chr="chr";
		int start_pos=0;
		int end_pos=0;
		int mutation_length=0;
		int read_coverage=0;
		int base_count=0;
		double mutation_percentage=0;
		String snp_reference="";
		String snp_mutation="";
		String annot=null;
		String info=null;
		
		if (elements.length<11) throw new ParseException("BHCMG Mutation line should have 11 columns to parse "+line, 0);
		
		try
		{
			chr=chr+elements[0];
			// The null return happens before any parsing, so those lines produce no exception.
			if (elements[0].startsWith("GL")) return mutation;  // Ignore GL chromosomes
			// "MT" becomes "chrM"; any other name just gets the "chr" prefix, e.g. "X" gives
			// "chrX".
			if (elements[0].startsWith("MT")) chr="chrM";
			start_pos=Integer.parseInt(elements[1]);
			end_pos=Integer.parseInt(elements[2]);
			
			snp_reference=elements[3];
			// A "-" reference becomes "+" before the Sequence is built.
			if (snp_reference.equals("-")) 
			{
				snp_reference="+";
			}
			Sequence reference_sequence=new Sequence(snp_reference);
			Sequence mutation_sequence=new Sequence(elements[4]);
			read_coverage=Integer.parseInt(elements[8]);
			base_count=Integer.parseInt(elements[9]);
			// Example: 12 variant bases at coverage 48 gives 25.0. A coverage of 0 gives NaN or
			// Infinity because the division is in double.
			mutation_percentage=(base_count*1.0)/(read_coverage*1.0)*100.0;
			mutation=new Mutation(chr,start_pos,end_pos,reference_sequence,mutation_sequence,read_coverage,mutation_percentage);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Can't parse values in "+line, 0);
		}


		if (mutation!=null)
		{
			mutation.features.addFeature(new StringFeature("Zygosity",elements[5]));
			mutation.features.addFeature(new StringFeature("PHRED1",elements[6]));
			mutation.features.addFeature(new StringFeature("PHRED2",elements[7]));
			// elements[8] is read coverage and parsed above
			mutation.features.addFeature(new StringFeature("Pileup",elements[10]));
			if (feature_file!=null)
			{
				// A feature file replaces the whole table, including the four features just added,
				// with one parsed from the line starting at column 10.
				mutation.features=FeatureTable.parseFeatureTable(feature_file, line, 10);
			}
		}
		
		return mutation;
	}
	
	/**
	 * NR has priority over DP. A present but non-numeric value throws NumberFormatException to the
	 * caller, and -1 means neither key exists.
	 */
	protected static int getNrReadsFromInfo(Hashtable<String,String> info) throws NumberFormatException
	{
		final String[] numreads = { "NR", "DP" };
		for (String nr : numreads)
		{
			if (info.containsKey(nr))
				return Integer.parseInt(info.get(nr));
		}
		return -1;
	}
	
	/**
	 * Only PR is consulted; -1.0 means it is absent, and a non-numeric value throws
	 * NumberFormatException.
	 */
	protected static double getPercentageVariationReads(Hashtable<String,String> info) throws NumberFormatException
	{
		final String[] var_reads = {  "PR" };
		for (String vread : var_reads)
		{
			if (info.containsKey(vread))
				return Double.parseDouble(info.get(vread));
		}
		return -1.0;
	}
	
	
	
	
	/**
	 * Copies the INFO pairs into a new map so the caller's Hashtable is left unchanged, then
	 * converts the remainder into features.
	 */
	protected static HashMap<String,Feature> getInfoKeyValues (Hashtable<String,String> info) throws NumberFormatException
	{
		HashMap<String,String> result = new HashMap<String,String>();
		HashMap<String,Feature> temp = new HashMap<String,Feature>();
		
		result.putAll(info);
		// These keys are removed because their values already serve as coverage and percentage.
		if (result.containsKey("NR")) result.remove("NR");
		if (result.containsKey("DP")) result.remove("DP");
		if (result.containsKey("PR")) result.remove("PR");
		if (result.containsKey("VR")) result.remove("VR");

		return FeatureTable.getFeatureTableFromHashMap(result);
	}
	
	/**
	 * Parses a line from an SeattleSeq annotation file and creates the mutation object and its annotations
	 * @param line
	 * @param headers the column headers; columns from index 6 on are added as features
	 * @return A Mutation object
	 * @throws ParseException
	 * @throws InvalidRegionException 
	 * @throws InvalidSequenceException 
	 * @throws InvalidAminoAcidException 
	 */
	public static Mutation parseSeatleSeqLine(String line, Vector<String> headers) throws ParseException, InvalidRegionException, InvalidSequenceException, InvalidAminoAcidException
	{
		String[] elements=line.split("\t");

		if (elements.length<8) throw new ParseException("Could not parse 8 columns from "+line, 0);
		// In this format the chromosome is in the second column and the position in the third, so
		// column 0 is not read.
		String chr=elements[1];
		
		if (!chr.startsWith("chr")) chr="chr"+chr;
		
		int start_pos=0;
		int end_pos=0;
		int mutation_length=0;
		int read_coverage=0;
		int nr_ref_allele_reads=0;
		double mutation_percentage=0;
		String reference_allele=null;
		Sequence reference_sequence=null;
		Sequence mutation_sequence=null;
		
		try
		{
			start_pos=Integer.parseInt(elements[2]);
			end_pos=start_pos;
			reference_allele=elements[3];
			reference_sequence=new Sequence(reference_allele);
			
			// The genotype code is expanded, and the last expanded sequence that differs from the
			// reference as a string becomes the mutation; if all of them match the reference, the
			// mutation stays null.
			Vector ivect=Sequence.translateIUBCode(elements[4]);
			for (int i=0;i<ivect.size(); i++)
			{
				Sequence inucl=(Sequence)ivect.get(i);
				if (!inucl.toString().equals(reference_sequence.toString()))
					mutation_sequence=inucl;
			}
			
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Can't parse integers in "+line, 0);
		}
		
		Mutation mutation=new Mutation(chr,start_pos,end_pos,reference_sequence,mutation_sequence,read_coverage,mutation_percentage);
		
		// Header entries 0 to 5 are skipped. Each later header names a string feature whose value
		// is the matching data column; when the line has fewer columns than headers, the error
		// offset is that index.
		for (int i=6; i<headers.size(); i++)
		{
			if (elements.length<=i) throw new ParseException("Number of header items is larger than number of data items for line "+line,i);
			StringFeature feature=new StringFeature(headers.get(i),elements[i]);
			mutation.getFeatureTable().addFeature(feature);
		}
		
		return mutation;
	}
	
	/**
	 * Parses line from mutation annotations
	 * @param line
	 * @param feature_file
	 * @return A Mutation object
	 * @throws ParseException
	 * @throws InvalidRegionException 
	 * @throws InvalidSequenceException 
	 * @throws InvalidAminoAcidException 
	 */
	public static Mutation parseMutationLine(String line, String feature_file) throws ParseException, InvalidRegionException, InvalidSequenceException, InvalidAminoAcidException
	{
		// Columns: chromosome, start, end, reference, mutation, coverage, an unread column 6, and
		// the percentage in column 7.
		String elements[]=line.split("\t");
		Mutation mutation=null;
		
		int start_pos=0;
		int end_pos=0;
		int mutation_length=0;
		int read_coverage=0;
		int nr_ref_allele_reads=0;
		double mutation_percentage=0;
		String reference_allele=null;
		String mutation_allele=null;
		String annot=null;
		
		if (elements.length<8) throw new ParseException("Mutation line should have 8 columns to parse "+line, 0);
		try
		{
			start_pos=Integer.parseInt(elements[1]);
			end_pos=Integer.parseInt(elements[2]);
			read_coverage=Integer.parseInt(elements[5]);
			// Column 7 is already in percent units and is stored without scaling.
			mutation_percentage=Double.parseDouble(elements[7]);
			
			Sequence reference_sequence=new Sequence(elements[3]);
			Sequence mutation_sequence=new Sequence(elements[4]);
			
			mutation=new Mutation(elements[0],start_pos,end_pos,reference_sequence,mutation_sequence,read_coverage,mutation_percentage);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Can't parse integers in "+line, 0);
		}


		if (feature_file !=null && mutation != null)
		{
			// With a feature file, the table is rebuilt from the columns starting at index 8,
			// which replaces the "Abberation" feature set by the constructor.
			mutation.features=FeatureTable.parseFeatureTable(feature_file, line, 8);
		}
		
		else if (mutation==null) throw new ParseException("Can't parse mutation from "+line,0);
		
		return mutation;
	}
	
	/**
	 * Parses a tab-separated SNP detection line with slash-separated alleles in column 6 and
	 * per-allele percentages in column 9. It returns one Mutation per allele that differs from the
	 * reference.
	 */
	public static AnnotatedRegionSet<Mutation> parseCLCSNPDetectionLine (String line) throws ParseException, InvalidRegionException, InvalidSequenceException, InvalidAminoAcidException
	{
		AnnotatedRegionSet<Mutation> result = new AnnotatedRegionSet<Mutation>();
		
		String elements[]=line.split("\t");
		Mutation mutation=null;
		
		int start_pos=0;
		int end_pos=0;
		int mutation_length=0;
		int read_coverage=0;
		int nr_ref_allele_reads=0;
		double mutation_percentage=0;
		String reference_allele=null;
		String mutation_allele=null;
		String annot=null;
		String chr = elements[0];
		String strand = null;
		String comment = null;	
		try
		{
			String[] mutated_allele = elements[6].split("/");
			boolean alt=false;
			for (int i = 0; i < mutated_allele.length; i++)
			{
				String allele = mutated_allele[i];
				// The position column may be a plain integer or a pair; for pairs, the part after
				// "^" or ".." is used. Example: "1234^1235" gives 1235, and "100..102" gives 102.
				if (elements[1].split("\\^").length > 1)
					start_pos=Integer.parseInt(elements[1].split("\\^")[1]);
				else if (elements[1].split("\\.\\.").length > 1)
					start_pos=Integer.parseInt(elements[1].split("\\.\\.")[1]);
				else
					start_pos=Integer.parseInt(elements[1]);
				
				read_coverage=Integer.parseInt(elements[8]);

				// Column 9 must hold at least as many slash-separated values as column 6 has
				// alleles; the value at the same index is stored directly as the percentage.
				double readcoverage=Double.parseDouble(elements[9].split("/")[i]);
				mutation_percentage = readcoverage;
				reference_allele = elements[5];
				// The deletion marker stands for an empty sequence on either side, which makes the
				// pair an insertion or a deletion for the constructor.
				if (reference_allele.equals(String.valueOf(Definitions.DELETION_BASE_CHARACTER)))
				{
					reference_allele = "";
				}
				Sequence reference_sequence=new Sequence(reference_allele);
				if (allele.equals(String.valueOf(Definitions.DELETION_BASE_CHARACTER)))
				{
					allele = ""; alt = true;
				}
				Sequence allele_sequence=new Sequence(allele);
				// The end uses the raw column-5 length, so a deletion-marker reference of length 1
				// gives end = start.
				end_pos = start_pos + elements[5].length() - 1;
				if (!allele_sequence.equals(reference_sequence))
					result.add(new Mutation(chr,start_pos,end_pos,reference_sequence,allele_sequence,read_coverage,mutation_percentage));
			}
		
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("[M] Could not parse one of start, end, num reads, percentage var from "+line,0);
		}

		return result;
	}

	
	/**
	 * Parses a tab-separated difference line that starts with ">". It returns null after printing
	 * a message when the marker or enough columns are missing.
	 */
	public static Mutation parseDiffsMutationLine (String line) throws ParseException, InvalidRegionException, InvalidAminoAcidException, InvalidSequenceException
	{
		Mutation result = null;
		
		String[] elements = null;
		String chr = "";
		int start_pos=0;
		int end_pos=0;
		int mutation_length=0;
		int read_coverage=0;
		int nr_ref_allele_reads=0;
		double mutation_percentage=0;
		String reference_allele=null;
		String mutation_allele=null;
		String annot=null;
		String strand = null;
		String comment = null;
		
		String startFor = line.substring(0,1);

		if (startFor.compareTo(">")!=0) { 
			System.out.println("[M] Could not parse mutation from "+line);
			return result;
		}
		
		// A limit of -1 keeps trailing empty fields, so the column count includes empty columns at
		// the end.
		elements = line.split("\t",-1);
		if (elements.length < 7) {
			System.out.println("[M] Could not parse mutation from "+line);
			return result;
		}
		// The chromosome is column 0 without its leading ">".
		chr += elements[0].substring(1);
		try {
			start_pos = Integer.parseInt(elements[1]);
			end_pos = Integer.parseInt(elements[2]);
			read_coverage = Integer.parseInt(elements[5]);
			// The last character of column 6 (such as a "%" sign) is removed before parsing.
			// Example: "37.5%" gives 37.5.
			mutation_percentage = Double.parseDouble(elements[6].substring(0,elements[6].length()-1));
		}
		catch (NumberFormatException nfe) {
			throw new ParseException("[M] Could not parse one of start, end, num reads, percentage var from "+line,0);
		}
		Sequence reference_sequence = new Sequence(elements[3]);
		Sequence mutation_sequence = new Sequence(elements[4]);
		
		// Check for INDELS
		if (reference_sequence.toString().equals(String.valueOf(Definitions.INSERTION_BASE_CHARACTER)))
			reference_sequence = new Sequence("");
		// Both the insertion and the deletion marker become empty sequences on either side, so the
		// constructor tags the change as insertion or deletion by length.
		if (mutation_sequence.toString().equals(String.valueOf(Definitions.INSERTION_BASE_CHARACTER)))
			mutation_sequence = new Sequence("");
		if (reference_sequence.toString().equals(String.valueOf(Definitions.DELETION_BASE_CHARACTER)))
			reference_sequence = new Sequence("");
		if (mutation_sequence.toString().equals(String.valueOf(Definitions.DELETION_BASE_CHARACTER)))
			mutation_sequence = new Sequence("");

		result = new Mutation(chr,start_pos,end_pos,reference_sequence,mutation_sequence,read_coverage,mutation_percentage);
		
		return result;
	}
	
	/**
	 * Parses a line from an mRNA mutation file
	 * @param line
	 * @param feature_file
	 * @return A Mutation object
	 * @throws ParseException
	 * @throws InvalidRegionException 
	 * @throws InvalidSequenceException 
	 */
	public static Mutation parseMutationLineMRNA(String line, String feature_file) throws ParseException, InvalidRegionException, InvalidSequenceException
	{
		// Like parseMutationLine, but column 8 holds an identifier that the eight-argument
		// constructor stores as "NM_number", and no "Abberation" tag is added.
		String elements[]=line.split("\t");
		Mutation mutation=null;
		
		int start_pos=0;
		int end_pos=0;
		int mutation_length=0;
		int read_coverage=0;
		int nr_ref_allele_reads=0;
		double mutation_percentage=0;
		String reference_allele=null;
		String mutation_allele=null;
		String annot=null;
		
		if (elements.length<9) throw new ParseException("MRNA line should contain 9 columns to parse", 0);
		try
		{
			start_pos=Integer.parseInt(elements[1]);
			end_pos=Integer.parseInt(elements[2]);
			read_coverage=Integer.parseInt(elements[5]);
			mutation_percentage=Double.parseDouble(elements[7]);
			
			Sequence reference_sequence=new Sequence(elements[3]);
			Sequence mutation_sequence=new Sequence(elements[4]);
			
			mutation=new Mutation(elements[0],start_pos,end_pos,reference_sequence,mutation_sequence,read_coverage,mutation_percentage,elements[8]);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Could not parse integers in "+line, 0);
		}


		if (feature_file !=null)
		{
			// Feature columns for mRNA lines start at index 13, so columns 9 to 12 are not turned
			// into features.
			int first_anno_column=13;
			mutation.features=FeatureTable.parseFeatureTable(feature_file, line, first_anno_column);
		}
		return mutation;
	}
	
	/**
	 * Parses a complete line from the HGMD catalog.
	 * @param line
	 * @return
	 * @throws InvalidRegionException
	 * @throws ParseException
	 * @throws InvalidSequenceException 
	 * @throws InvalidAminoAcidException 
	 */
	public static Mutation parseHGMDMutation (String line) throws InvalidRegionException, ParseException, InvalidSequenceException, InvalidAminoAcidException
	{
		/*HGMD_ID      ACC_NUM SNP_ID  STRAND GENE    INSTITUL        
		POSITION                 SNPTYPE CODON_TRIPLET   ORIGIN      TYPE    DISEASE PHEN*/
		String elements[]=line.split("\t");
		// Column 5 holds "chromosome:position", optionally followed by more ":"-separated parts.
		// Example: "chr2:1500" gives chromosome "chr2" and position 1500.
		int i_colon_loc=elements[5].indexOf(":");
		if (i_colon_loc<0) throw new ParseException("Can't parse chromosome and position from "+elements[5], 0);
		
		String chr=elements[5].substring(0,i_colon_loc);
		int position=0;
		try
		{
			String[] position_element=elements[5].substring(i_colon_loc+1).split(":");
			position=Integer.parseInt(position_element[0]);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("Can't parse integer position from "+elements[5], 0);
		}
		
		
		// Now parse the sequence: the reference base follows the opening bracket, the mutated base two positions later
		String nucseq=elements[11];
		// A "(" is preferred; when the sequence has none, a "[" is used, and if neither exists the
		// line is rejected.
		int rparloc=nucseq.indexOf("(");
		if (nucseq.contains("(")) rparloc=nucseq.indexOf("(");
		else rparloc=nucseq.indexOf("[");
		Sequence seq1=null, seq2=null,ref_seq=null;
		if (rparloc<0) throw new ParseException("Can't parse sequence from "+elements[10], 0);
		else
		{
			// Example: "ACG(T/C)GA" gives reference "T" and mutation "C". Only single bases are
			// read, so longer alleles are cut to their first base.
			ref_seq=new Sequence(nucseq.substring(rparloc+1,rparloc+2));
			seq2=new Sequence(nucseq.substring(rparloc+3,rparloc+4));
		}
		
		// Now parse the codon triplet: ddd-ddd, where the d are (degenerate) bases
		String triplet=elements[12];
		int dashloc=triplet.indexOf("-");
		String amino_seq1=null, amino_seq2=null;
		AminoAcidSequence aminoseq1=null;
		AminoAcidSequence aminoseq2=null;
		if (dashloc>=0)
		{
			// Each side of "ddd-ddd" must be a key in AminoAcid.getCodonTranslationTable(); a side
			// that is missing rejects the line.
			amino_seq1=AminoAcid.getCodonTranslationTable().get(triplet.substring(0,dashloc));
			amino_seq2=AminoAcid.getCodonTranslationTable().get(triplet.substring(dashloc+1, triplet.length()));
			if (amino_seq1 == null || amino_seq2 ==null) throw new ParseException("Can't decocode sequence to amino acid "+triplet.substring(0,dashloc)+" or "+triplet.substring(dashloc+1, triplet.length()), 0);
			aminoseq1=new AminoAcidSequence(amino_seq1);
			aminoseq2=new AminoAcidSequence(amino_seq2);
		}
		
		double conservation=0;
		
		// Catalog entries carry no read data, so coverage and percentage are 0 and start equals
		// end.
		Mutation mutation=new Mutation(chr,position,position,ref_seq,seq2,0,conservation);
		// Amino acids are added only when the codon triplet column held a pair.
		if (dashloc>=0)
		{
			mutation.getFeatureTable().addFeature(new StringFeature("Reference Amino Acid", aminoseq1.toString()));
			mutation.getFeatureTable().addFeature(new StringFeature("Mutation Amino Acid", aminoseq2.toString()));
		}
		// Gene name, SNP id and disease come from columns 8, 3 and 9; amino acids are added only
		// when the triplet column held a pair.
		mutation.getFeatureTable().addFeature(new StringFeature("Gene name", elements[8]));
		mutation.getFeatureTable().addFeature(new StringFeature("SNP id", elements[3]));
		mutation.getFeatureTable().addFeature(new StringFeature("DISEASE", elements[9]));
		
		return mutation;
	}
	
	/**
	 * Reads chromosome, positions and alleles from columns 3 to 8 and stores no coverage or
	 * percentage.
	 */
	public static Mutation parseCGMutation (String line) throws InvalidRegionException, ParseException, InvalidSequenceException, InvalidAminoAcidException
	{
		String elements[]=line.split("\t");
		String chr=elements[3];
		int begin_position=0;
		int end_position=0;
		try
		{
			begin_position=Integer.parseInt(elements[4]);
			// The end column is exclusive, so 1 is subtracted. Example: columns 1000 and 1001 give
			// the single position 1000.
			end_position=Integer.parseInt(elements[5])-1;
		}
		catch (NumberFormatException nfe)
		{
			// Positions that can't be parsed are left unchanged
		}
		Sequence reference_sequence=new Sequence(elements[7]);
		Sequence mutation_sequence=new Sequence(elements[8]);
		
		return new Mutation(chr,begin_position,end_position, reference_sequence,mutation_sequence, 0,0);
	}
	
	
	/**
	 * Parses a GFF line whose attributes are read by position, not by key, and returns one
	 * Mutation per non-reference allele of the expanded allele code.
	 */
	public static AnnotatedRegionSet<Mutation> parseDiBayesMutation (String line) throws InvalidRegionException, ParseException, InvalidSequenceException
	{
//		##gff-version 3
//		 * ##attribute-ordering Read Starts=2;Coverage=4;Allele Quality Score=5
//		 * ##num-samples 1
//		 * ##seqname-source EnsEMBL
//		 * ##feature-source diBayes-2.1.1_60
//		 * ##score-source PER_SAMPLE_SCORE_TYPE=diBayes
//		 * 1	.	SNPposition	38702659	38702659	450.00000	-	.	Read Starts=37;Read Starts (plus strand)=20;Read Starts (minus strand)=17;Coverage=51;Ref Allele=T;Read Allele=T;Alleles=A,T;Allele Pair Posterior=0.000,1.000;Allele Pair Quality Score=33;Allele Frequency Spectrum=0.000,1.000;Evidence Ratio=-20.311,-4.436;Dominance Ratio=0.000,0.000,0.000,0.000,0.000,1.000,0.000,1.000,1.000,0.000;Dominance Ratio Read Starts=0.000,0.000,0.000,0.000,0.000,1.000,0.000,1.000,0.999,0.000


		AnnotatedRegionSet result = new AnnotatedRegionSet();
		
		String elements[]=line.split("\t");
		Mutation mutation=null;
		
		String chr = elements[0];
		try
		{
			// On a chromosome name that getChromosomeText rejects, the error is logged and the raw
			// column-0 name is kept.
			chr = Definitions.getChromosomeText(chr);
		}
		catch (InvalidChromosomeException icex)
		{
			logger.error(icex.getMessage());
		}
		
		int begin_position=0;
		int end_position=0;
		int num_secondary_reads=0;
		int num_coverage=0;
		int num_unique_starts=0;
		int num_reads=0;
		double percentageVariationReads=0;
		String ref_allele=null;
		String alleles=null;
		String annot=null;
		
		try
		{
			begin_position=Integer.parseInt(elements[3]);
			end_position=Integer.parseInt(elements[4]);
			
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException(nfe.getMessage(),0);
		}
		
		annot=elements[8];
		// Attributes are taken by their place in the ";" list, so their order in the line matters
		// and at least nine entries are required.
		String[] annotation=annot.split(";");
		if (annotation.length < 9) throw new ParseException("[M] Could not split attributes into columns for line "+line, 0);

		String[] e1 = annotation[0].split("=");
		String[] e2 = annotation[1].split("=");
		String[] e3 = annotation[2].split("=");
		String[] e6 = annotation[6].split("=");
		String[] e7 = annotation[7].split("=");
		String[] e8 = annotation[8].split("=");
		
		// In the meanwhile, analyze all SNP counts
		if (!(e3.length == 2 && e6.length == 2 && e2.length == 2 && e1.length == 2 && e8.length == 2))
		{
			// The first, second, third, seventh and ninth entries must each split into exactly one
			// key and one value.
			throw new ParseException("[M] Could not parse all attributes from line "+line, 0);
		}
		
		int variant_reads=0, quality_score=0;
		try {
			// The third entry gives the coverage and the seventh the variant read count.
			num_coverage=Integer.parseInt(e3[1]);
			num_reads = Integer.parseInt(e6[1]);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("[M] Could not parse number of reads from "+line, 0);

		}
		try {
			// The eighth entry is the unique-start count; the ninth, below, is the allele quality.
			num_unique_starts=Integer.parseInt(e7[1]);
		} catch (NumberFormatException nfe)
		{
			throw new ParseException("[M] Could not parse number of unique starts from "+line, 0);

		}
		try
		{
			quality_score=Integer.parseInt(e8[1]);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("[M] Could not parse allele quality score from "+line, 0);
		}
		
		// The second entry gives the reference allele and the first the allele code that is
		// expanded below.
		ref_allele=e2[1];
		alleles=e1[1];
		
		
		// Create the reference sequence
		Sequence reference_sequence=new Sequence(ref_allele);
		
		// Now translate the IUB codes
		Vector mutation_vect=Sequence.translateIUBCode(alleles);
		
		// Determine the percentage of reads with the variation vs. the number of overall reads
		
		percentageVariationReads=100*((double)num_reads/num_coverage);
		
		// Every non-reference sequence shares the same position, coverage and percentage. Example:
		// 20 reads out of coverage 50 gives 40.0.
		for (int i=0; i<mutation_vect.size(); i++)
		{
			Sequence mutation_sequence=(Sequence)mutation_vect.get(i);
			if (!mutation_sequence.equals(reference_sequence))
			{
				mutation=new Mutation(chr,begin_position,end_position,reference_sequence,mutation_sequence,num_coverage,percentageVariationReads);
				try
				{
					// Column 5 must be numeric for each emitted allele; otherwise the whole line
					// fails.
					mutation.getFeatureTable().addFeature(new DoubleFeature("Score",Double.parseDouble(elements[5])));
				}
				catch (NumberFormatException nfe)
				{
					throw new ParseException("[M] Could not parse score value from "+line,0);
				}
				mutation.getFeatureTable().addFeature(new IntFeature("Unique starts",num_unique_starts));
				mutation.getFeatureTable().addFeature(new IntFeature("Novel allele mean QV",quality_score));
				result.add(mutation);
			}
		}
		
		return result;
	}

	/**
	 * Parses a GFF line whose named attributes give reference, allele call, coverage and
	 * novel-allele counts, and returns one Mutation per allele that differs from the reference.
	 */
	public static AnnotatedRegionSet<Mutation> parseLifescopeMutation (String line) throws InvalidRegionException, ParseException, InvalidSequenceException
	{
		AnnotatedRegionSet<Mutation> result = new AnnotatedRegionSet<Mutation>();
		
		String elements[]=line.split("\t");
		Mutation mutation=null;
		
		String chr = elements[0];
		try
		{
			chr = Definitions.getChromosomeText(chr);
		}
		catch (InvalidChromosomeException icex)
		{
			logger.error(icex.getMessage());
		}
		
		int begin_position=0;
		int end_position=0;
		int num_secondary_reads=0;
		int num_coverage=0;
		int num_unique_starts=0;
		int num_reads=0;
		double percentageVariationReads=0;
		String ref_allele=null;
		String alleles=null;
		String annot=null;
		
		try
		{
			begin_position=Integer.parseInt(elements[3]);
			
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException(nfe.getMessage(),0);
		}
		
		annot=elements[8];
		Hashtable<String,String> annotation=parseGffAttributes(annot);
		// At least seven attribute pairs must parse; which keys they are is not checked here.
		if (annotation.size() < 7) throw new ParseException("[M] Could not split attributes into columns for line "+line, 0);

		ref_allele = annotation.get("reference");
		alleles = annotation.get("allele-call");
		// With a positive limit, trailing empty strings are kept, so "A/" gives "A" and "".
		String[] generalalleles = alleles.split("/",100);
		if (generalalleles.length < 1) throw new ParseException("[M] Can't get reference and mutation sequence from "+line,0);
		// Check the coverage
		String s_coverage = annotation.get("coverage");
		String s_readcount = annotation.get("novelAlleleCounts");
		String s_readstarts = annotation.get("novelAlleleStarts");
		String s_qualmean = annotation.get("novelAlleleMeanQV");

		int variant_reads=0, quality_score=0;
		try {
			// coverage, novelAlleleCounts, novelAlleleStarts and novelAlleleMeanQV must all be
			// integers; a missing one fails as parseInt(null) and becomes a ParseException.
			num_coverage=Integer.parseInt(s_coverage);
			num_reads = Integer.parseInt(s_readcount);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("[M] Could not parse number of reads from "+line, 0);

		}
		try {
			num_unique_starts=Integer.parseInt(s_readstarts);
		} catch (NumberFormatException nfe)
		{
			throw new ParseException("[M] Could not parse number of unique starts from "+line, 0);

		}
		try
		{
			quality_score=Integer.parseInt(s_qualmean);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("[M] Could not parse allele quality score from "+line, 0);
		}
		
		
		// Create the reference sequence
		Sequence reference_sequence=new Sequence(ref_allele);
		
		// Determine the percentage of reads with the variation vs. the number of overall reads
		percentageVariationReads=100*((double)num_reads/num_coverage);
		
		for (String allele : generalalleles)
		{
			// The comparison is by string, so an allele differing from the reference only in
			// letter case is kept as a mutation.
			if (allele.equals(reference_sequence.toString())) continue; // Ignore the ref sequence
			// The end follows the reference length. Example: a two-base reference at 300 gives end
			// 301.
			end_position = begin_position + reference_sequence.getLength() - 1;
			Sequence mutation_sequence=new Sequence(allele);
			mutation=new Mutation(chr,begin_position,end_position,reference_sequence,mutation_sequence,num_coverage,percentageVariationReads);
			try
			{
				mutation.getFeatureTable().addFeature(new DoubleFeature("Score",Double.parseDouble(elements[5])));
			}
			catch (NumberFormatException nfe)
			{
				throw new ParseException("[M] Could not parse score value from "+line,0);
			}
			mutation.getFeatureTable().addFeature(new IntFeature("Unique starts",num_unique_starts));
			mutation.getFeatureTable().addFeature(new IntFeature("Novel allele mean QV",quality_score));
			result.add(mutation);
		}
		
		return result;
	}
	


	
	
	
	
	/**
	 * Parses a GFF indel line whose allele-call lists the reference first and then the
	 * alternatives, and returns one Mutation per alternative that differs from the reference.
	 */
	public static AnnotatedRegionSet<Mutation> parseGff3Indel (String line) throws InvalidRegionException, ParseException, InvalidSequenceException
	{
		AnnotatedRegionSet<Mutation> result = new AnnotatedRegionSet<Mutation>();

		// Comment lines and lines starting with a quote return an empty set instead of failing.
		if (line.startsWith("#")||line.startsWith("\"")) return result;  // ignore header
		
		String elements[]=line.split("\t");
		Mutation mutation=null;
		
		String chr = elements[0];
		try
		{
			chr = Definitions.getChromosomeText(chr);
		}
		catch (InvalidChromosomeException icex)
		{
			logger.error(icex.getMessage());
		}
		
		int begin_position=0;
		int end_position=0;
		int num_secondary_reads=0;
		int num_coverage=0;
		int num_unique_starts=0;
		int num_reads=0;
		double percentageVariationReads=0;
		Sequence reference_sequence = null;
		String alleles=null;
		String annot=null;
		
		Hashtable<String,String> annotation = parseGffAttributes(elements[8]);
		// The required attributes are listed in checkAvailableAttributes; the read-count key used
		// below is not among them.
		if (!checkAvailableAttributes(annotation))
		{
			throw new ParseException("Can't get required attributes from "+elements[8],0);
		}

		String[] temparr;
		int length = 0;
		try
		{
			temparr = annotation.get(ATTR_NUM_READ).split(",");
			// If allele-counts has a single entry, the coverage stays 0.
			if (temparr.length > 1) num_coverage = Integer.parseInt(temparr[1]);
			
			num_reads=Integer.parseInt(annotation.get(ATTR_MUTATION_READS));
			begin_position=Integer.parseInt(annotation.get(ATTR_START_POS));
			// Insertions and "len" entries occupy one position; only a del_len entry widens the
			// span.
			if (annotation.containsKey(ATTR_LEN) || annotation.containsKey(ATTR_INS_LEN))
				end_position=begin_position;
			else
			{
				temparr = annotation.get(ATTR_DEL_LEN).split(",");
				if (temparr.length < 1)
					throw new ParseException("Can't parse length from "+annotation.get(ATTR_DEL_LEN),0);
				// Example: start 200 with del_len "3" gives end 202.
				end_position = begin_position + Integer.parseInt(temparr[0]) - 1;
			}
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("[M] Can't parse number: position, num reads or num var reads from "+line, 0);
		}
		
		// With coverage 0 this double division gives NaN or Infinity, which is stored as the
		// percentage.
		percentageVariationReads=100*((double)num_reads/num_coverage);

		
		alleles = annotation.get(ATTR_ALLELES);
		String[] generalalleles = alleles.split("/",100);
		// At least a reference and one alternative must be present.
		if (generalalleles.length < 2) throw new ParseException("[M] Can't get reference and mutation sequence from "+line,0);
		boolean ref = true;
		for (String allele : generalalleles)
		{
			// The first entry only sets the reference and is never emitted as a mutation.
			if (ref) { reference_sequence = new Sequence(allele); ref = false; continue; }
			Sequence mutation_sequence=new Sequence(allele);
			if (mutation_sequence.equals(reference_sequence)) continue; // Ignore the ref sequence
			mutation=new Mutation(chr,begin_position,end_position,reference_sequence,mutation_sequence,num_coverage,percentageVariationReads);
			try
			{
				mutation.getFeatureTable().addFeature(new DoubleFeature("Score",Double.parseDouble(elements[5])));
				mutation.getFeatureTable().addFeature(new IntFeature("Unique starts",0));
				mutation.getFeatureTable().addFeature(new IntFeature("Novel allele mean QV",0));
			}
			catch (NumberFormatException nfe)
			{
				throw new ParseException("[M] Could not parse score value from "+line,0);
			}
			result.add(mutation);
		}
		
		return result;
	}		




	/**
	 * Parses a GFF indel line with reference and variant read counts in separate attributes, and
	 * returns one Mutation per alternative allele.
	 */
	public static AnnotatedRegionSet<Mutation> parseLifescopeIndel (String line) throws InvalidRegionException, ParseException, InvalidSequenceException
	{
		AnnotatedRegionSet<Mutation> result = new AnnotatedRegionSet<Mutation>();

		if (line.startsWith("#")||line.startsWith("\"")) return result;  // ignore header
		
		String elements[]=line.split("\t");
		Mutation mutation=null;
		
		String chr = elements[0];
		try
		{
			chr = Definitions.getChromosomeText(chr);
		}
		catch (InvalidChromosomeException icex)
		{
			logger.error(icex.getMessage());
		}
		
		int begin_position=0;
		int end_position=0;
		int num_secondary_reads=0;
		int num_coverage=0;
		double percentageVariationReads=0;
		Sequence reference_sequence = null;
		String referenceAllele=null;
		String alleles=null;
		String annot=null;
		
		Hashtable<String,String> annotation = parseGffAttributes(elements[8]);
		if (!checkAvailableAttributes(annotation))
		{
			throw new ParseException("Can't get required attributes from "+elements[8],0);
		}

		int num_reads=0;
		int len = 0;
		try
		{
			// variant read counts, possibly enclosed in brackets
			String s_readFwd = annotation.get(LIFE_MUTATION_READS);
			String s_readRev = annotation.get(LIFE_MUTATION_READS);
			
			// Bracketed counts use only the text between the brackets. Example: "5(3,2)" gives
			// "3,2", which is summed to 5 below.
			if (s_readFwd.contains("("))
			{
				s_readFwd = s_readFwd.substring(s_readFwd.indexOf("(")+1, s_readFwd.indexOf(")"));
				s_readRev = s_readRev.substring(s_readRev.indexOf("(")+1, s_readRev.indexOf(")"));
			}
			String[] tempArr = s_readFwd.split(",");
			num_reads = 0;
			for (String s : tempArr) num_reads += Integer.parseInt(s);
			
			// Coverage is the sum of the reference reads and the variant reads. Example: 15
			// reference reads and 5 variant reads give 20 and a 25.0 percentage.
			num_coverage = Integer.parseInt(annotation.get("reference-reads")) + num_reads;
			begin_position=Integer.parseInt(annotation.get(ATTR_START_POS));
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException("[M] Can't parse number: position, num reads or num var reads from "+line, 0);
		}
		catch (NullPointerException npe)
		{
			// A NullPointerException from a missing value is only logged; parsing goes on with the
			// counts and start position reached so far.
			logger.error(npe.getMessage());
		}
		
		percentageVariationReads=100*((double)num_reads/num_coverage);

		
		alleles = annotation.get(ATTR_ALLELES);
		String[] generalalleles = alleles.split("/",100);
		if (generalalleles.length < 2) throw new ParseException("[M] Can't get reference and mutation sequence from "+line,0);
		// A "-" reference becomes an empty sequence, which makes the alternatives insertions.
		if (annotation.get("reference").equals("-")) reference_sequence = new Sequence("");
		else reference_sequence = new Sequence(annotation.get("reference"));
		// The first allele-call entry is skipped because the reference comes from the "reference"
		// attribute instead.
		for (String allele : Arrays.copyOfRange(generalalleles,1, generalalleles.length))
		{
			// "-" and "possibleOthers" both become empty sequences, so against a non-empty
			// reference they are deletions.
			if (allele.equals("-") || allele.equalsIgnoreCase("possibleOthers")) allele = "";
			Sequence mutation_sequence=new Sequence(allele);
			if (mutation_sequence.equals(reference_sequence)) continue; // Ignore the ref sequence
			end_position = begin_position;
			// Insertions, with an empty reference, occupy one position; otherwise the span covers
			// the reference. Example: "AT" at 50 gives 50 to 51.
			if (!reference_sequence.toString().equals("")) end_position = begin_position + reference_sequence.getLength() - 1;

			mutation=new Mutation(chr,begin_position,end_position,reference_sequence,mutation_sequence,num_coverage,percentageVariationReads);
			try
			{
				mutation.getFeatureTable().addFeature(new DoubleFeature("Score",Double.parseDouble(elements[5])));
				mutation.getFeatureTable().addFeature(new IntFeature("Unique starts",0));
				mutation.getFeatureTable().addFeature(new IntFeature("Novel allele mean QV",0));
			}
			catch (NumberFormatException nfe)
			{
				throw new ParseException("[M] Could not parse score value from "+line,0);
			}
			result.add(mutation);
		}
		
		return result;
	}
	
	/**
	 * True only if the attributes include a length key (del_len, ins_len or len), allele-call, a
	 * read-count key, a score key and allele-call-pos.
	 */
	private static boolean checkAvailableAttributes (Hashtable<String,String> attr)
	{
		if (!(attr.containsKey(ATTR_DEL_LEN) || attr.containsKey(ATTR_INS_LEN) || attr.containsKey(ATTR_LEN))) return false;
		if (!attr.containsKey(ATTR_ALLELES)) return false;
		if (!(attr.containsKey(ATTR_NUM_READ) || attr.containsKey(LIFE_MUTATION_READS))) return false;
		if (!(attr.containsKey(ATTR_SCORE) || attr.containsKey(LIFE_ATTR_SCORE))) return false;
		if (!attr.containsKey(ATTR_START_POS)) return false;
		return true;
	}
		
		
	/**
	 * Parses a tab-separated pileup-style variant line and returns one Mutation per allele that
	 * differs from the reference. Coverage is the sum of two count columns.
	 */
	public static AnnotatedRegionSet<Mutation> parseSAMMutation2 (String line) throws ParseException, InvalidSequenceException, InvalidRegionException
	{
		AnnotatedRegionSet<Mutation> result = new AnnotatedRegionSet<Mutation>();
		String[] elements = line.split("\t");
		if (elements.length < 8) throw new ParseException ("Can't parse mutation from "+line, 0);
		String chr = elements[0];
		int start = 0, stop = 0;
		try {
			start = Integer.parseInt(elements[1]);
			stop  = start;
		} catch (NumberFormatException nfe)
		{
			throw new ParseException (nfe.getMessage(),0);
		}
		String seq_ref = elements[2];
		Sequence ref = null;
		String altBase = null;
		Vector<Sequence> nucleotides = new Vector<Sequence>();
		// A "*" reference marks an indel line whose alleles in column 4 start with "+" for an
		// insertion or another sign for a deletion.
		if (seq_ref.equals("*"))
		{
			String[] alts = elements[4].split("/");
			for (String alt1 : alts)
			{
				// "*" entries stand for the unchanged allele and produce no Mutation.
				if (alt1.equals("*")) continue;
				Sequence alt = null;
				// is it an insertion or a deletion?
				if (alt1.substring(0,1).equals("+")) { ref = new Sequence(""); alt = new Sequence(alt1.substring(1)); }
				else { ref = new Sequence(alt1.substring(1)); alt = new Sequence(""); }
				// The reference is reassigned for each alternative, so with several alternatives
				// the reference from the last one is used for all.
				nucleotides.add(alt);
			}
		}
		else 
		{
			// Non-indel lines expand the genotype code in column 5.
			ref = new Sequence(seq_ref); nucleotides.addAll(Sequence.translateIUBCode(elements[5]));
		}
		int num_unique = 0;
		int num_duplicate = 0;
		int num_mismatch = 0;
		int cov = 0;
		double var_perc =0;
		
		try {
			num_unique = Integer.parseInt(elements[3]);
			num_duplicate = Integer.parseInt(elements[7]);
			num_mismatch = Integer.parseInt(elements[6]);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException(nfe.getMessage(),0);
		}
		// Example: 30 in column 3 and 10 in column 6 give coverage 40 and a 25.0 percentage.
		cov = num_unique + num_mismatch;
		var_perc = ((double)num_mismatch)/((double)cov)*100.0;
		
		for (Sequence nuc : nucleotides)
		{
			if ( nuc.equals(ref) ) continue;
			Mutation mut = new Mutation(chr,start,stop,ref,nuc,cov,var_perc);
			// The column-7 count is stored under the "Unique starts" name.
			mut.getFeatureTable().addFeature(new IntFeature("Unique starts",num_duplicate));
			result.add(mut);
		}
		
		return result;
	}
		
	/**
	 * Parses a space-separated pileup-style line: the positions come from columns 1 and 2, and one
	 * Mutation is built per non-reference allele.
	 */
	public static AnnotatedRegionSet<Mutation> parseSAMMutation (String line) throws ParseException, InvalidSequenceException, InvalidRegionException
	{
		// ABC	3009	3009	G /CA *	1	1	0	1	1	255
		AnnotatedRegionSet<Mutation> result = new AnnotatedRegionSet<Mutation>();
		// Fields are split on single spaces, so tab-separated lines end up in column 0.
		String[] elements = line.split(" ");
		String chr = elements[0];
		int start = 0, stop = 0;
		try {
			// Example: columns "3008" and "3009" give the single position 3009.
			start = Integer.parseInt(elements[1]) + 1;
			stop  = Integer.parseInt(elements[2]);
		} catch (NumberFormatException nfe)
		{
			throw new ParseException (nfe.getMessage(),0);
		}
		String seq_ref = elements[3];
		Sequence ref = null;
		String altBase = null;
		Vector<Sequence> nucleotides = new Vector<Sequence>();
		if (seq_ref.equals("*"))
		{
			String[] alts = elements[4].split("/");
			for (String alt1 : alts)
			{
				if (alt1.equals("*")) continue;
				Sequence alt = null;
				// is it an insertion or a deletion?
				if (alt1.substring(0,1).equals("+")) { ref = new Sequence(""); alt = new Sequence(alt1.substring(1)); }
				else { ref = new Sequence(alt1.substring(1)); alt = new Sequence(""); }
				nucleotides.add(alt);
			}
		}
		else 
		{
			// Non-indel lines expand the genotype code from column 4 here, not column 5 as in
			// parseSAMMutation2.
			ref = new Sequence(seq_ref); nucleotides.addAll(Sequence.translateIUBCode(elements[4]));
		}
		
		int cov=0;
		int mismatch=0;
		int mm_rd=0;
		int p_scr=0;
		double var_perc =0;
		
		try {
			cov = Integer.parseInt(elements[8]);
			mismatch = Integer.parseInt(elements[6]);
			mm_rd = Integer.parseInt(elements[7]);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException(nfe.getMessage(),0);
		}
		// Column 7 over column 8 gives the percentage; column 6 is stored as the quality feature
		// below.
		var_perc = ((double)mm_rd)/((double)cov)*100.0;
		
		for (Sequence nuc : nucleotides)
		{
			if ( nuc.equals(ref) ) continue;
			Mutation mut = new Mutation(chr,start,stop,ref,nuc,cov,var_perc);
			mut.getFeatureTable().addFeature(new IntFeature("Novel allele mean QV",mismatch));
			result.add( mut );
		}
		
		
		return result;
	}

	/**
	 * Parses an indel line from a SOLiD annotation file
	 * @param line
	 * @return
	 */
	public static Mutation parseSolidIndel (String line) throws InvalidRegionException, ParseException, InvalidSequenceException
	{
		// Reads positions from columns 1 and 2, alleles from columns 35 and 36 and read counts
		// from columns 14 and 15 of a wide tab-separated indel line.
		String elements[]=line.split("\t");
		
		String chr = "chr"+elements[0];
		
		int start_pos=0;
		int end_pos=0;
		int mutation_length=0;
		int read_coverage=0;
		int nr_ref_allele_reads=0;
		double mutation_percentage=0;
		String reference_allele=null;
		String mutation_allele=null;
		
		
		try
		{
			start_pos=Integer.parseInt(elements[1]);
			end_pos=Integer.parseInt(elements[2]);
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException(nfe.getMessage(), 0);
		}

		// Numbered sex and mitochondrial chromosomes are renamed. Example: "23" becomes "chrX" and
		// "25" becomes "chrM".
		if (chr.contains("chr23")) chr="chrX";
		if (chr.contains("chr24")) chr="chrY";
		if (chr.contains("chr25")) chr="chrM";
		
		reference_allele = (elements[35]);
		mutation_allele = elements[36];
		Sequence reference_sequence = new Sequence(reference_allele);
		Sequence mutation_sequence = new Sequence(mutation_allele);
		
		try
		{
			read_coverage=Integer.parseInt(elements[15]);
			nr_ref_allele_reads=Integer.parseInt(elements[14]);
			// Example: 6 in column 14 and 24 in column 15 give 25.0.
			mutation_percentage=((double)(nr_ref_allele_reads))/((double)read_coverage) * 100.0;
		}
		catch (NumberFormatException nfe)
		{
			throw new ParseException(nfe.getMessage(), 0);
		}
		
		return new Mutation(chr,start_pos,end_pos,reference_sequence,mutation_sequence,read_coverage,mutation_percentage);
		
	}

	/**
	 * Like parseDiffsMutationLine, but column 0 is a "|"-separated name, and the fourth part is
	 * stored as "NM_number".
	 */
	public static Mutation parseDiffsMutationLineMRNA (String line) throws InvalidRegionException, ParseException, InvalidSequenceException
	{
		Mutation result = null;
		
		String[] elements = null;
		String chr = "";
		String featureId = "";
		int start_pos=0;
		int end_pos=0;
		int read_coverage=0;
		double mutation_percentage=0;
		String reference_allele=null;
		String mutation_allele=null;
		
		String startFor = line.substring(0,1);

		if (startFor.compareTo(">")!=0) { 
			// Unlike parseDiffsMutationLine, a line without ">" returns null without printing
			// anything.
			return result;
		}
		
		elements = line.split("\t",-1);
		if (elements.length < 7) {
			System.out.println("[M] Could not parse mutation from "+line);
			return result;
		}
		// Example: ">a|b|c|d" gives chromosome "a|b" and feature id "d". Column 0 needs at least
		// four "|"-separated parts.
		chr += elements[0].split("\\|")[0]+"|"+elements[0].split("\\|")[1];
		chr=chr.replace(">", "");
		featureId = elements[0].split("\\|")[3];
		try {
			start_pos = Integer.parseInt(elements[1]);
			end_pos = Integer.parseInt(elements[2]);
			read_coverage = Integer.parseInt(elements[5]);
			mutation_percentage = Double.parseDouble(elements[6].substring(0,elements[6].length()-1));
		}
		catch (NumberFormatException nfe) {
			throw new ParseException("[M] Could not parse one of start, end, num reads, percentage var from "+line,0);
		}
		Sequence reference_sequence = new Sequence(elements[3]);
		Sequence mutation_sequence = new Sequence(elements[4]);
			
		result = new Mutation(chr,start_pos,end_pos,reference_sequence,mutation_sequence,read_coverage,mutation_percentage,featureId);
		return result;
	}
	
	/**
	 * Parses a coding-SNP table row: positions, comma-separated coding alleles and amino acids,
	 * gene and SNP id; coverage and percentage are 0.
	 */
	public static Mutation parseCodingSNP (String line) throws InvalidRegionException, ParseException, InvalidAminoAcidException, InvalidSequenceException
	{
		String elements[]=line.split("\t");
		if (elements.length < 12) throw new ParseException("Line should have 12 columns: "+line, 0);
		//#bin chrom chromStart chromEnd name score strand refNCBI type codingAllele aminoAcidReference aminoAcidAllele	
		//592 chrMT 10761 10762 rs2853508 0 + T codingSnp T,T A,V ND4L
		//592 chrMT 13374 13375 rs2853515 0 + T codingSnp C,C A,V ND5
		int readcoverage=0;
		double num_mutation=0;
		int begin_pos=0, end_pos=0;
		try {
			// Start and end are taken as written, without the +1 shift that parseSNP applies.
			begin_pos=Integer.parseInt(elements[2]);
			end_pos=Integer.parseInt(elements[3]);
		}
		catch (NumberFormatException nfe) {
			throw new ParseException("Can't parse positions from "+line,0);
		}

		// Only the first two comma-separated entries are used, as reference and mutation.
		String[] sequences = elements[9].split(",");
		if (sequences.length < 2) throw new ParseException("Can't parse alleles from "+line, 0);
		Sequence reference_seq=new Sequence(sequences[0]);
		Sequence mut_seq = new Sequence(sequences[1]);
		String chromosome = elements[1];
		
		// Now also parse the amino acid sequence
		String[] aminoseq = elements[10].split(",");
		if (aminoseq.length < 2) throw new ParseException("Can't parse amino acids from "+line, 0);
		AminoAcidSequence reference_aminoseq = new AminoAcidSequence(aminoseq[0]);
		AminoAcidSequence mutation_aminoseq = new AminoAcidSequence(aminoseq[1]);
		
		// The chromosome from column 1 is used without adding a "chr" prefix.
		Mutation mutation=new Mutation(elements[1],begin_pos,end_pos,reference_seq,mut_seq,readcoverage,num_mutation);
		mutation.getFeatureTable().addFeature(new StringFeature("Reference Amino Acid", reference_aminoseq.toString()));
		mutation.getFeatureTable().addFeature(new StringFeature("Mutation Amino Acid", mutation_aminoseq.toString()));
		mutation.getFeatureTable().addFeature(new StringFeature("Gene name", elements[11]));
		mutation.getFeatureTable().addFeature(new StringFeature("SNP id", elements[4]));
		
		return(mutation);
	}
	
	/**
	 * Parses a SNP table row with slash-separated alleles and returns one Mutation for an allele
	 * that differs from the reference column.
	 */
	public static Mutation parseSNP (String line) throws InvalidRegionException, ParseException, InvalidAminoAcidException, InvalidSequenceException
	{
		String elements[]=line.split("\t");
		if (elements.length < 11) throw new ParseException("Line should have 11 columns: "+line, 0);
		int readcoverage=0;
		double num_mutation=0;
		int begin_pos=0, end_pos=0;
		try {
			// Example: columns 999 and 1000 give the single position 1000.
			begin_pos=Integer.parseInt(elements[2])+1;
			end_pos=Integer.parseInt(elements[3]);
		}
		catch (NumberFormatException nfe) {
			throw new ParseException("Can't parse positions from "+line,0);
		}

		Sequence reference_seq=new Sequence(elements[8]);
		Sequence mut_seq = null;
		String[] alleles=elements[9].split("/");
		if (alleles.length < 2) throw new ParseException("Can't parse alleles from "+line, 0);
		// The last allele that differs from the reference is kept; if every allele matches the
		// reference, the line is rejected below.
		for (String allele : alleles)
		{
			if (!allele.equals(reference_seq.getSequence()))
				mut_seq=new Sequence(allele);
		}
		if (mut_seq==null) throw new ParseException("No mutation allele in line "+line,0);
		
		
		Mutation mutation=new Mutation(elements[1],begin_pos,end_pos,reference_seq,mut_seq,readcoverage,num_mutation);
		
		return(mutation);
	}
	
	/**
	 * Rounds coverage times percentage. Example: coverage 40 at 37.5 gives 15, and coverage 7 at
	 * 50.0 gives 3.5, which rounds to 4; a NaN percentage gives 0.
	 */
	public int getNumberVariationReads()
	{
		return (int)Math.round(read_coverage*(percentage_variation_reads/100.0));
	}

	public int getNumberOfReads()
	{
		return read_coverage;
	}
		
	/**
	 * Columns follow getAnnotationHeaders: region, reference, mutation, coverage, derived variant
	 * reads, percentage, then the feature table text.
	 */
	public String toString()
	{
		String result=super.toString();
		result=result.concat("\t"+reference_sequence);
		result=result.concat("\t"+mutation_sequence);
		result=result.concat("\t"+read_coverage);
		result=result.concat("\t"+getNumberVariationReads());
		result=result.concat("\t"+percentage_variation_reads);
		result=result.concat("\t"+features.toString());
		return result;
	}
	
	public String toUniqueString()
	{
		String result=super.toString();
		result=result.concat("\t"+reference_sequence);
		result=result.concat("\t"+mutation_sequence);
		result=result.concat("\t"+read_coverage);
		result=result.concat("\t"+getNumberVariationReads());
		result=result.concat("\t"+percentage_variation_reads);
		// An absent "Unique starts" feature is printed as "null" by string concatenation.
		result=result.concat("\t"+features.get("Unique starts"));
		return result;
	}
	
	/**
	 * Column header matching toUniqueString.
	 */
	public String getUniqueHeader() 
	{
		String result=super.getHeader();
		result=result.concat("\t"+"reference"+"\t"+"mutation"+"\t"+"reads"+"\t"+"variation reads"+"\t"+"% variation");
		result=result.concat("\t"+"Unique starts");
		return result;
	}	

	public String getFeatures()
	{
		return features.toString();
	}
	
	/**
	 * Header for toString output; the feature names come from this object's own table, so rows
	 * with other feature sets may not match.
	 */
	public String getAnnotationHeaders()
	{
		return (super.getHeader()+
				"\t"+"reference"+
				"\t"+"mutation"+
				"\t"+"reads"+
				"\t"+"variation reads"+
				"\t"+"% variation")
				+"\t"+features.getFeatureNames();
	}
	
	public String getFeautureNames()
	{
		return features.getFeatureNames();
	}
	
	/**
	 * Two mutations are equal when their position strings and mutation sequences match; reference,
	 * coverage and features are ignored. The argument must be a Mutation or null, or the cast
	 * fails.
	 */
	public boolean equals(Object other_object)
	{
		if (other_object==null) return false;
		Mutation otherMutation=(Mutation)other_object;
		return (getPositionString().compareTo(otherMutation.getPositionString())==0
				&& getMutationSequence().compareTo(otherMutation.getMutationSequence())==0);
	}
	
	/**
	 * The "SNP id" value is split on commas. Example: "id1,id2" gives two entries.
	 */
	public String[] getSNPIds() throws FeatureNotAvailableException
	{
		if (features.get("SNP id")==null) throw new FeatureNotAvailableException("SNP id");
		return features.get("SNP id").getFeatureValueAsString().split(",");
	}

	public String getSNPIdsAsString() throws FeatureNotAvailableException
	{
		if (features.get("SNP id")==null) throw new FeatureNotAvailableException("SNP id");
		return features.get("SNP id").getFeatureValueAsString();
	}
	
	/**
	 * Reads the "SNP reference" feature, which is not the "Reference Amino Acid" name the parsers
	 * set; an invalid value is printed and null is returned.
	 */
	public AminoAcidSequence getReferenceAminoAcids() throws FeatureNotAvailableException
	{
		if (features.get("SNP reference")==null) throw new FeatureNotAvailableException(new StringFeature("SNP reference",""));
		try 
		{ return new AminoAcidSequence(features.get("SNP reference").getFeatureValueAsString());
		}
		catch (InvalidAminoAcidException ex)
		{
			System.out.println(ex.getMessage());
		}
		return null;
	}
	
	public AminoAcidSequence getMutationAminoAcids() throws FeatureNotAvailableException
	{
		if (features.get("SNP variant")==null) throw new FeatureNotAvailableException(new StringFeature("SNP variant",""));
		try 
		{ return new AminoAcidSequence(features.get("SNP variant").getFeatureValueAsString());
		}
		catch (InvalidAminoAcidException ex)
		{
			System.out.println(ex.getMessage());
		}
		return null;
	}

	/**
	 * Set by parseHGMDMutation and parseCodingSNP; absent for other sources, which throw
	 * FeatureNotAvailableException.
	 */
	public String getGeneName() throws FeatureNotAvailableException
	{
		if (features.get("Gene name")==null) throw new FeatureNotAvailableException(new StringFeature("Gene name",""));
		return features.get("Gene name").getFeatureValueAsString();
	}

	public int getCoverage()
	{
		return read_coverage;
	}

	public String getCodingFrame() throws FeatureNotAvailableException
	{
		if (features.get("Roche coding frame")==null) throw new FeatureNotAvailableException(new StringFeature("Roche coding frame",""));
		return features.get("Roche coding frame").getFeatureValueAsString();
	}

	/**
	 * Returns the live table, so callers' additions change this object directly.
	 */
	public FeatureTable getFeatureTable()
	{
		return features; 
	}
	
	/**
	 * Rebuilds through the seven-argument constructor, which adds a fresh "Abberation" feature;
	 * the sequence objects are shared with the source, and a region error prints a message and
	 * returns null.
	 */
	public Mutation clone()
	{
		Mutation result=null;
		try
		{
			result= new Mutation (getChromosome(),getStartPosition(),getEndPosition(),reference_sequence,
				mutation_sequence,getCoverage(), percentage_variation_reads);
		}
		catch (InvalidRegionException ex)
		{
			System.out.println(ex.getMessage());
			return null;
		}
		
		// The rebuilt table is replaced by a clone of the source table, so later changes to either
		// table don't reach the other.
		result.features=features.clone();
		return result;
	}
	
	/**
	 * Checks if the mutation/polymorphism is an In-Del or not
	 * @return
	 */
	public boolean isInDel()
	{
		return (isDeletion() || isInsertion());
	}

	/**
	 * Either the reference Sequence reports itself as an insertion or it is shorter than the
	 * mutation. Example: "" to "AT" is an insertion.
	 */
	public boolean isInsertion() 
	{ 
		return (reference_sequence.isInsertion()||reference_sequence.getLength()<mutation_sequence.getLength()); }

	/**
	 * The deletion check mirrors insertion: the mutation Sequence reports a deletion, or it is
	 * shorter than the reference.
	 */
	public boolean isDeletion()
	{
		return (mutation_sequence.isDeletion()||reference_sequence.getLength()>mutation_sequence.getLength());
	}

	/**
	 * Example: "" to "AT" gives a difference of -2, whose remainder is not 0, so it is a
	 * frameshift, while "ATG" to "" gives 3 and is not. Substitutions are never frameshifts.
	 */
	public boolean isFrameshift()
	{
		return (isInDel() && ((reference_sequence.getLength()-mutation_sequence.getLength())%3 != 0));
	}

	/**
	 * Needs the "Mutation Amino Acid" feature and reports whether that amino-acid sequence
	 * contains a stop.
	 */
	public boolean isNonSense() throws FeatureNotAvailableException 
	{
		AminoAcidSequence mut_sequence = null;
		try
		{
			if (features.get("Mutation Amino Acid")==null) throw new FeatureNotAvailableException(new StringFeature("Mutation Amino Acid",""));
			mut_sequence= new AminoAcidSequence(features.get("Mutation Amino Acid").getFeatureValueAsString());
		}
		catch (InvalidAminoAcidException ex)
		{
			System.out.println(ex.getMessage());
		}
		return mut_sequence.containsStopAminoAcid();
		
	}

	public boolean isMisSense() throws FeatureNotAvailableException
	{
		AminoAcidSequence mut_sequence = null;
		try
		{
			if (features.get("Mutation Amino Acid")==null) throw new FeatureNotAvailableException(new StringFeature("Mutation Amino Acid",""));
			mut_sequence= new AminoAcidSequence(features.get("Mutation Amino Acid").getFeatureValueAsString());
		}
		catch (InvalidAminoAcidException ex)
		{
			System.out.println(ex.getMessage());
		}
		AminoAcidSequence ref_amino_sequence = null;
		try
		{
			if (features.get("Reference Amino Acid")==null) throw new FeatureNotAvailableException(new StringFeature("Reference Amino Acid",""));
			ref_amino_sequence = new AminoAcidSequence(features.get("Reference Amino Acid").getFeatureValueAsString());
		}
		catch (InvalidAminoAcidException ex)
		{
			System.out.println(ex.getMessage());
		}
		
		// True when both amino-acid features exist, the reference is non-empty and the two
		// sequences differ.
		return (! ref_amino_sequence.equals(mut_sequence) && ref_amino_sequence.size() != 0);
		
	}
	
	public boolean isSynonymous() throws FeatureNotAvailableException
	{
		AminoAcidSequence mut_sequence = null;
		try
		{
			if (features.get("Mutation Amino Acid")==null) throw new FeatureNotAvailableException(new StringFeature("Mutation Amino Acid",""));
			mut_sequence= new AminoAcidSequence(features.get("Mutation Amino Acid").getFeatureValueAsString());
		}
		catch (InvalidAminoAcidException ex)
		{
			System.out.println(ex.getMessage());
		}
		AminoAcidSequence ref_amino_sequence = null;
		try
		{
			if (features.get("Reference Amino Acid")==null) throw new FeatureNotAvailableException(new StringFeature("Reference Amino Acid",""));
			ref_amino_sequence = new AminoAcidSequence(features.get("Reference Amino Acid").getFeatureValueAsString());
		}
		catch (InvalidAminoAcidException ex)
		{
			System.out.println(ex.getMessage());
		}
		
		// The opposite test to isMisSense: both features exist, the reference is non-empty and the
		// two sequences are equal.
		return (ref_amino_sequence.equals(mut_sequence) && ref_amino_sequence.size() != 0);	
	}

	/**
	 * Only single-base pairs count, in any letter case (A with G, C with T, in either direction);
	 * indels and longer alleles give false.
	 */
	public boolean isTransition()
	{
		if (    (getReferenceSequence().toString().equalsIgnoreCase("A") && getMutationSequence().toString().equalsIgnoreCase("G")) ||
				(getReferenceSequence().toString().equalsIgnoreCase("C") && getMutationSequence().toString().equalsIgnoreCase("T")) ||
				(getReferenceSequence().toString().equalsIgnoreCase("G") && getMutationSequence().toString().equalsIgnoreCase("A")) ||
				(getReferenceSequence().toString().equalsIgnoreCase("T") && getMutationSequence().toString().equalsIgnoreCase("C")) )
			return true;
		
		return false;
	}

	/**
	 * Covers the eight single-base purine/pyrimidine swaps; like isTransition, multi-base alleles
	 * and indels give false.
	 */
	public boolean isTransversion()
	{
		if (    (getReferenceSequence().toString().equalsIgnoreCase("A") && getMutationSequence().toString().equalsIgnoreCase("C")) ||
				(getReferenceSequence().toString().equalsIgnoreCase("C") && getMutationSequence().toString().equalsIgnoreCase("A")) ||
				(getReferenceSequence().toString().equalsIgnoreCase("A") && getMutationSequence().toString().equalsIgnoreCase("T")) ||
				(getReferenceSequence().toString().equalsIgnoreCase("T") && getMutationSequence().toString().equalsIgnoreCase("A")) ||
				(getReferenceSequence().toString().equalsIgnoreCase("C") && getMutationSequence().toString().equalsIgnoreCase("G")) ||
				(getReferenceSequence().toString().equalsIgnoreCase("G") && getMutationSequence().toString().equalsIgnoreCase("C")) ||
				(getReferenceSequence().toString().equalsIgnoreCase("T") && getMutationSequence().toString().equalsIgnoreCase("G")) ||
				(getReferenceSequence().toString().equalsIgnoreCase("G") && getMutationSequence().toString().equalsIgnoreCase("T")) )
			return true;
		
		return false;
	}
	
	/**
	 * The comparison is strict. Example: 96.0 percent gives true, while exactly 95.0 gives false.
	 */
	public boolean isHomozygous()
	{
		// Heterozygous is about 50%, so homozygous is 100%
		// +5% error margin
		if (((percentage_variation_reads / 100.0) > HOMOZYGOUS_THRESHOLD)) 
			return true;
		else return false;
	}
	
	public double getPercentage_variation_reads() {
		return percentage_variation_reads;
	}
	
	/**
	 * Replaces both sequences with their complements; the positions and features stay unchanged.
	 */
	public void complementSequence()
	{
		reference_sequence=reference_sequence.getComplementSequence();
		mutation_sequence=mutation_sequence.getComplementSequence();
	}
	
	/**
	 * Split a string into key=value pairs, using the GFF Format
	 * @param atparam
	 * @return
	 */
	protected static Hashtable<String,String> parseGffAttributes(String atparam) throws ParseException
	{
		Hashtable<String,String> result = new Hashtable<String,String>();
		
		// A value that starts with a quote loses its first character and its last two. Example:
		// the text "a=1;b=2" in quotes followed by ";" becomes a=1;b=2.
		if (atparam.startsWith("\""))
			atparam = atparam.substring(1,atparam.length()-2);
	
		String[] temparr = atparam.split(";");
		for (String pair : temparr)
		{
			String[] pairarr = pair.split("=");
			// Entries without exactly one "=" are dropped, such as a bare flag, "a=b=c", or "a="
			// with an empty value.
			if (pairarr.length != 2) continue;
			// Keys and values are trimmed, and a repeated key keeps the last value.
			result.put(pairarr[0].trim(),pairarr[1].trim());
		}
		return result;
		
	}	
}
