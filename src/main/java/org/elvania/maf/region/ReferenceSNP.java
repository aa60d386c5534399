/*
 * Builds SNP records holding two alleles, a strand, validation and functional labels and optional
 * frequency data, mostly by parsing tab-separated lines. parseReferenceSNP makes one record per
 * line. parseReferenceSNPs and parseCodingReferenceSNPs make one record per allele that differs
 * from a reference allele. parsePyroSNP takes its position from an existing record once the ids
 * agree. On strand '-', toString and toMutation print both alleles complemented.
 */
package org.elvania.maf.region;

import java.text.ParseException;
import java.util.Vector;

import org.elvania.maf.sequence.InvalidSequenceException;
import org.elvania.maf.sequence.Sequence;

public class ReferenceSNP extends SNP {

	/**
	 * The parsers fill both alleles with empty sequences when a genotype has fewer than two parts.
	 */
	protected Sequence alleleA = null;
	protected Sequence alleleB = null;	
	protected char snp_strand = '*';

	/**
	 * Both stay 0.0 unless the eleven-argument constructor or setSnp_freq sets them;
	 * parseReferenceSNPs stores -1.0 here when a frequency can't be read.
	 */
	protected double snp_freq;
	protected double allele_count;
	protected String functional_category = "";
	protected String validation_status = "";


	
	/**
	 * SNP's single-position constructor uses the position as both start and end; both labels
	 * become "unknown".
	 */
	public ReferenceSNP(String dbSNP_id, String chromosome, int position, Sequence alleleA, Sequence allelB, char snp_strand) throws InvalidRegionException, InvalidSequenceException {
		this(dbSNP_id,chromosome,position,alleleA,allelB,snp_strand,"unknown","unknown");
	}
	
	public ReferenceSNP(String dbSNP_id, String chromosome, int position, Sequence alleleA, Sequence alleleB, char snp_strand, String validation_status, String functional_category) throws InvalidRegionException, InvalidSequenceException {
		super(dbSNP_id,chromosome,position);
		this.alleleA = alleleA;
		this.alleleB = alleleB;
		this.snp_strand = snp_strand;
		this.functional_category = functional_category;
		this.validation_status = validation_status;
	}
	
	/**
	 * Same as the start/end form below, with "unknown" labels and zero frequency and count.
	 */
	public ReferenceSNP(String dbSNP_id, String chromosome, int start, int end, Sequence alleleA, Sequence allelB, char snp_strand) throws InvalidRegionException, InvalidSequenceException {
		this(dbSNP_id,chromosome,start,end,alleleA,allelB,snp_strand,"unknown","unknown",0.0,0.0);
	}
	
	public ReferenceSNP(String dbSNP_id, String chromosome, int start,int end, Sequence alleleA, Sequence alleleB, char snp_strand, String validation_status, String functional_category) throws InvalidRegionException, InvalidSequenceException {
		super(dbSNP_id,chromosome,start,end);
		this.alleleA = alleleA;
		this.alleleB = alleleB;
		this.snp_strand = snp_strand;
		this.functional_category = functional_category;
		this.validation_status = validation_status;
	}
	
	
	public ReferenceSNP(String dbSNP_id, String chromosome, int start,int end, Sequence alleleA, Sequence alleleB, char snp_strand, String validation_status, String functional_category, double snp_freq, double allele_count) throws InvalidRegionException, InvalidSequenceException {
		super(dbSNP_id,chromosome,start,end);
		this.alleleA = alleleA;
		this.alleleB = alleleB;
		this.snp_strand = snp_strand;
		this.functional_category = functional_category;
		this.validation_status = validation_status;
		this.snp_freq = snp_freq;
		this.allele_count = allele_count;
	}
	

	
	/**
	 * Uses field 1 as chromosome, 3 as position, 4 as id, 6 as strand, 9 as genotype, 12 as
	 * validation status and 15 as functional category; needs at least 18 tab-separated fields.
	 */
	public static ReferenceSNP parseReferenceSNP(String input) throws InvalidRegionException, InvalidSequenceException, ParseException {

		String[] s = input.split("\t");
		if (s.length < 18)
			throw new ParseException("[SG] Could not parse SNP genotype from " + input,0);
		
		// parse position
		int snp_start = 0;
		char snp_strand = '*';
		try {
			snp_start = Integer.parseInt(s[3]);
			// An empty strand field raises ParseException rather than keeping '*'.
			if (s[6].length() > 0)
				snp_strand = s[6].charAt(0);
			else
				throw new ParseException("[SG] Could not parse strand character from " + input, 0);
		}
		catch (NumberFormatException ex) {
			throw new ParseException("[SG] Could not parse position/quality from " + input,0);
		}
		
		// Only the first two genotype parts are used: "A/G/T" gives alleles A and G.
		String[] genotype = s[9].split("/");
		if (genotype.length < 2)
			return new ReferenceSNP(s[4],s[1],snp_start,new Sequence(""),new Sequence(""),snp_strand,s[12],s[15]);
		else {
			Sequence geno1 = new Sequence(genotype[0]);
			Sequence geno2 = new Sequence(genotype[1]);
			return new ReferenceSNP(s[4],s[1],snp_start,geno1,geno2,snp_strand,s[12],s[15]);
		}
			
	}
	
	
	/**
	 * Reads start and end from fields 2 and 3. With fewer than two genotype parts it returns
	 * exactly one record with empty alleles. Otherwise it adds one record per allele differing
	 * from field 8, so the vector may be empty.
	 */
	public static Vector<ReferenceSNP> parseReferenceSNPs(String input) throws ParseException, InvalidSequenceException, InvalidRegionException {
		
		Vector<ReferenceSNP> refs = new Vector<ReferenceSNP>();
		
		String[] s = input.split("\t");
		if (s.length < 18)
			throw new ParseException("[SG] Could not parse SNP genotype from " + input,0);
		
		double freq = 0.0;
		double count = 0.0;
		
		// parse position
		int snp_start = 0;
		int snp_end = 0;
		char snp_strand = '*';
		try {
			snp_start = Integer.parseInt(s[2]);
			snp_end = Integer.parseInt(s[3]);
			if (s[6].length() > 0)
				snp_strand = s[6].charAt(0);
			else
				throw new ParseException("[SG] Could not parse strand character from " + input, 0);
		}
		catch (NumberFormatException ex) {
			throw new ParseException("[SG] Could not parse position/quality from " + input,0);
		}
		
		String referenceAllele = s[8];
		String[] genotype = s[9].split("/");
		
		// Start always moves up by one, and end moves too only when field 8 is "-": fields 2 and 3
		// of 100 and 101 give 101..101 for reference "A", but 101..102 for "-".
		if (referenceAllele.equals("-")) {
			snp_start = snp_start + 1;
			snp_end = snp_end + 1;
		}
		else {
			snp_start = snp_start + 1;
		}
		
		// refAl only keeps the reference allele out of the frequency lookup. Text that isn't a
		// valid sequence becomes "N", and when field 6 is "-" it takes the text of its complement.
		String refAl = s[7];
		if(Sequence.isValidSequence(refAl))	{
			Sequence refSeq = new Sequence(refAl);
			if(s[6].equals("-")) {
				refSeq.complement();
				refAl = refSeq.toString();
			}
		}
		else {
			refAl = "N";
		}
				
		if (genotype.length < 2)	{
			// Fields 22, 23 and 24 are comma lists matched by index: allele, count and frequency.
			// They are read only when there are more than 24 fields and the line doesn't start
			// with "#bin".
			if (s.length > 24 && !input.startsWith("#bin")) {
				String alleles[] = s[22].split(",");
				String counts[] = s[23].split(",");
				String freqs[] = s[24].split(",");
				
				// The last matching index wins. Any exception, including a counts or freqs list
				// shorter than alleles, sets freq to -1.0 and count to 0.0.
				for (int i = 0; i < alleles.length; i++) {
					try	{
						if (alleles[i].equals(genotype[0]) && 
							!alleles[i].equals(refAl))	{
							freq = Double.parseDouble(freqs[i]);
							count = Double.parseDouble(counts[i]);
						}
					}
					catch (Exception e)	{
						freq = -1.0;
						count = 0.0;
					}
				}
			}
			
			Sequence geno11 = new Sequence("");
			Sequence geno22 = new Sequence("");
			refs.add(new ReferenceSNP(s[4],s[1],snp_start,snp_end,geno11,geno22,snp_strand,s[12],s[15],freq,count));		
		}
		else {
			// freq and count live outside this loop, so an allele with no match in field 22 keeps
			// the values found for an earlier allele.
			for (String g:genotype) {
				
				if (s.length > 24 && !input.startsWith("#bin")) {
					String alleles[] = s[22].split(",");
					String counts[] = s[23].split(",");
					String freqs[] = s[24].split(",");
					
					for (int i = 0; i < alleles.length; i++) {
						if (alleles[i].equals(g) && 
							!alleles[i].equals(refAl))	{
							try	{
								freq = Double.parseDouble(freqs[i]);
								count = Double.parseDouble(counts[i]);
							}
							catch (Exception e)	{
								freq = -1.0;
								count = 0.0;
							}
						}
					}
				}
				
				
				// Allele or reference text that Sequence rejects becomes "N" instead of aborting
				// the line.
				Sequence gg;
				
				try	{
					gg = new Sequence(g);
				}
				catch (Exception e)	{
					gg = new Sequence("N");
				}
				
				Sequence gref;
				
				try	{
					gref = new Sequence(referenceAllele);
				}
				catch (Exception e)	{
					gref = new Sequence("N");
				}
				
				// alleles of SNPs on the minus strand are complemented
				if (snp_strand == '-')	{
					gg = gg.getComplementSequence();
				}
				
				// The comparison is made after complementing, against the raw field 8 text. The record
				// keeps both alleles on the SNP's strand, as toString and toMutation complement them.
				if (!gg.toString().equals(referenceAllele))	{
					// Example on '+': field 8 "A" with field 9 "A/G" skips A and adds one record
					// with alleleA A and alleleB G.
					refs.add(new ReferenceSNP(s[4],s[1],snp_start,snp_end,snp_strand == '-' ? gref.getComplementSequence() : gref,snp_strand == '-' ? gg.getComplementSequence() : gg,snp_strand,s[12],s[15],freq,count));
				}
			}
		}
			
		return refs;
	}
	
	
	/**
	 * Needs at least 10 fields and reads start and end unchanged from fields 2 and 3. Splits field
	 * 9 on commas, uses "N" as the reference and fixes the strand at '+'. The seven-argument
	 * constructor leaves the labels "unknown" and frequency and count at 0.0.
	 */
	public static Vector<ReferenceSNP> parseCodingReferenceSNPs(String input) throws ParseException, InvalidSequenceException, InvalidRegionException {
		
		Vector<ReferenceSNP> refs = new Vector<ReferenceSNP>();
		
		String[] s = input.split("\t");
		if (s.length < 10)
			throw new ParseException("[SG] Could not parse SNP genotype from " + input,0);
		
		// parse position
		int snp_start = 0;
		int snp_end = 0;
		char snp_strand = '+';
		try {
			snp_start = Integer.parseInt(s[2]);
			snp_end = Integer.parseInt(s[3]);
		}
		catch (NumberFormatException ex) {
			throw new ParseException("[SG] Could not parse position/quality from " + input,0);
		}
		
		String referenceAllele = "N";
		String[] genotype = s[9].split(",");
		if (genotype.length < 2)	{
			Sequence geno1 = new Sequence("");
			Sequence geno2 = new Sequence("");
			refs.add(new ReferenceSNP(s[4],s[1],snp_start,snp_end,geno1,geno2,snp_strand));		
		}
		else {
			for (String g:genotype) {
				
				Sequence gg;
				
				try	{
					gg = new Sequence(g);
				}
				catch (Exception e)	{
					gg = new Sequence("N");
				}
				
				Sequence gref;
				
				try	{
					gref = new Sequence(referenceAllele);
				}
				catch (Exception e)	{
					gref = new Sequence("N");
				}
				
				if (snp_strand == '-')	{
					gg = gg.getComplementSequence();
				}
				
				// Each allele whose text isn't "N" becomes a record with alleleA "N", so field 9
				// "A,G" gives two records.
				if (!gg.toString().equals(referenceAllele))	{
					refs.add(new ReferenceSNP(s[4],s[1],snp_start,snp_end,gref,gg,snp_strand));
				}
			}
		}
			
		return refs;
	}

	public double getSnpFreq() {
		return snp_freq;
	}

	public double getAlleleCount() {
		return allele_count;
	}

	public void setSnp_freq(double snp_freq) {
		this.snp_freq = snp_freq;
	}


	/**
	 * Field 1, minus its first four characters, must start with "rs" and equal ref's id. The
	 * result takes chromosome and start from ref, alleles from field 9 split on "/", and strand
	 * '+'. A field 1 shorter than four characters, or a genotype without '/', throws from
	 * substring or the array index.
	 */
	public static ReferenceSNP parsePyroSNP(String input, ReferenceSNP ref) throws Exception {
		
		String[] s = input.split("\t");
		if (s.length < 10)
			throw new ParseException("Could not parse pyro SNP from " + input,0);
		
		String dbSNPid = s[1].substring(4);
		if (!dbSNPid.startsWith("rs"))
			throw new ParseException("Invalid reference SNP ID (" + dbSNPid + ") from " + input,0);
		
		Sequence geno1 = new Sequence(s[9].split("/")[0]);
		Sequence geno2 = new Sequence(s[9].split("/")[1]);
		char strand = '+';
			
		if (dbSNPid.equals(ref.getDbSNP_id()))
			return new ReferenceSNP(ref.getDbSNP_id(),ref.getChromosome(),ref.getStartPosition(),geno1,geno2,strand);
		else
			throw new Exception("SNP ids of Pyro SNP and reference SNP don't match (" + dbSNPid + " != " + ref.getDbSNP_id() + ")");
			
	}
	
	
	
	public Sequence getAlleleA() { return alleleA; }
	public Sequence getAlleleB() { return alleleB; }
	public char getSNPStrand() { return snp_strand; }
	/**
	 * Appends both alleles to SNP's text of the id and the region.
	 */
	public String toString() {
		if (snp_strand == '-')
			return super.toString() + "\t" + this.alleleA.getComplementSequence() + "\t" + this.alleleB.getComplementSequence();
		return super.toString() + "\t" + this.getAlleleA() + "\t" + this.getAlleleB();
	}

	/**
	 * Gives nine tab-separated columns: chromosome, start, end, the two alleles (complemented on
	 * '-'), the constants 0, 0 and 0.0, and the id.
	 */
	public String toMutation() {
		if (snp_strand == '-') {
			return this.getChromosome() + "\t" + 
			String.valueOf(this.getStartPosition()) + "\t" +
			String.valueOf(this.getEndPosition()) + "\t" + 
			this.alleleA.getComplementSequence() + "\t" +
			this.alleleB.getComplementSequence() + "\t" +
			"0\t0\t0.0\t" +
			this.getDbSNP_id();
		}
		else {
			return this.getChromosome() + "\t" + 
			String.valueOf(this.getStartPosition()) + "\t" +
			String.valueOf(this.getEndPosition()) + "\t" + 
			this.alleleA + "\t" +
			this.alleleB + "\t" +
			"0\t0\t0.0\t" +
			this.getDbSNP_id();
		}
		
	}

	public String getFunctional_category() {
		return functional_category;
	}

	public String getValidation_status() {
		return validation_status;
	}
	
	/**
	 * Each check compares functional_category case-insensitively to one word, so the "unknown"
	 * default from the shorter constructors makes all three false.
	 */
	public boolean isNonSense()	{
		return (this.functional_category.equalsIgnoreCase("nonsense"));
	}
	
	public boolean isMisSense()	{
		return (this.functional_category.equalsIgnoreCase("missense"));
	}
	
	public boolean isFrameShift() {
		return (this.functional_category.equalsIgnoreCase("frameshift"));
	}
}
