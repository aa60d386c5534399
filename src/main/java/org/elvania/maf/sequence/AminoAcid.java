/*
 * Wraps a single one-letter amino acid code, with '-' meaning no residue, '*' a stop and 'X' the
 * truncating marker. Constructors accept a letter, a one-letter string or a three-letter name.
 * Each input is checked against isValidAminoAcid, and three-letter names first go through the name
 * table. The static helpers build the codon and name lookup tables afresh on every call, so
 * translating a codon means building the 64-entry table, looking up the upper-cased codon and
 * constructing an instance from the letter found.
 */
package org.elvania.maf.sequence;

import java.util.Arrays;
import java.util.Hashtable;

public class AminoAcid {
	
	/**
	 * Defaults to '-', which toString renders as an empty string, so gaps vanish from joined
	 * sequence strings.
	 */
	protected char amino_acid = '-';
	
	public AminoAcid(char letter) throws InvalidAminoAcidException{
		// The char is checked exactly as given, so a lowercase letter such as 'a' is rejected
		// because the valid set holds upper case only.
		if (!isValidAminoAcid(letter))
			throw new InvalidAminoAcidException(letter+" is not a valid AminoAcid");
		
		amino_acid = letter;
	}
	
	public AminoAcid(String aminoAcid) throws InvalidAminoAcidException{
		// An empty string yields the no-residue '-' rather than an error.
		if(aminoAcid.equals("")) {
			// no amino acid...
			amino_acid = '-';
		} else if(aminoAcid.length()==1 || aminoAcid.length()==3) {			
			if(aminoAcid.length()==1) {
				// Only the one-letter string form is upper-cased; for example "w" becomes 'W'.
				char letter = aminoAcid.toUpperCase().charAt(0);
				if(isValidAminoAcid(letter)) {
					amino_acid = letter;
					return;
				} else 
					throw new InvalidAminoAcidException(aminoAcid+" is not a valid AminoAcid");			
			} else if(aminoAcid.length()==3) {
				// Three-letter names match case-insensitively, e.g. "Trp" gives 'W'; an unknown
				// name throws from getAminoAcidLetter before the validity check runs.
				char letter = getAminoAcidLetter(aminoAcid);
				if(isValidAminoAcid(letter)) {
					amino_acid = letter;
					return;
				} else 
					throw new InvalidAminoAcidException(aminoAcid+" is not a valid AminoAcid");			
			}
		} else 
			throw new InvalidAminoAcidException(aminoAcid+" is not a valid AminoAcid");			
	}
	
	public String toString(){
		if(amino_acid=='-') return "";
		else return amino_acid+"";
	}
	
	public char getAminoAcid(){
		return amino_acid;
	}
	
	public static AminoAcid getAminoAcidFromCodon(String codon) throws InvalidAminoAcidException{
		// Upper-casing lets "atg" match the "ATG" key and yield an M instance; codons with other
		// letters or another length find no entry and throw.
		codon = codon.toUpperCase();
		String aa = getCodonTranslationTable().get(codon);
		if(aa==null) {
			throw new InvalidAminoAcidException("Can't convert codon "+codon+" to amino acid");
		} else {
			return new AminoAcid(aa);
		}
	}
	
	public static AminoAcid getAminoAcidFromCodon(Sequence seq) throws InvalidAminoAcidException{
		return getAminoAcidFromCodon(seq.getSequence());
	}
	
	public static Hashtable<String, String> getCodonTranslationTable(){
		// Returns a new table on each call, so a caller may change its copy without affecting
		// later lookups; the three stop codons map to "*".
		Hashtable<String, String> ht = new Hashtable<String, String>();
		
		// Table 1
		ht.put("TTT","F");
		ht.put("TTC","F");
		ht.put("TTA","L");
		ht.put("TTG","L");
		ht.put("TCT","S");
		ht.put("TCC","S");
		ht.put("TCA","S");
		ht.put("TCG","S");
		ht.put("TAT","Y");
		ht.put("TAC","Y");
		ht.put("TAA","*");
		ht.put("TAG","*");
		ht.put("TGT","C");
		ht.put("TGC","C");
		ht.put("TGA","*");
		ht.put("TGG","W");
		ht.put("CTT","L");
		ht.put("CTC","L");
		ht.put("CTA","L");
		ht.put("CTG","L");
		ht.put("CCT","P");
		ht.put("CCC","P");
		ht.put("CCA","P");
		ht.put("CCG","P");
		ht.put("CAT","H");
		ht.put("CAC","H");
		ht.put("CAA","Q");
		ht.put("CAG","Q");
		ht.put("CGT","R");
		ht.put("CGC","R");
		ht.put("CGA","R");
		ht.put("CGG","R");
		ht.put("ATT","I");
		ht.put("ATC","I");
		ht.put("ATA","I");
		ht.put("ATG","M");
		ht.put("ACT","T");
		ht.put("ACC","T");
		ht.put("ACA","T");
		ht.put("ACG","T");
		ht.put("AAT","N");
		ht.put("AAC","N");
		ht.put("AAA","K");
		ht.put("AAG","K");
		ht.put("AGT","S");
		ht.put("AGC","S");
		ht.put("AGA","R");
		ht.put("AGG","R");
		ht.put("GTT","V");
		ht.put("GTC","V");
		ht.put("GTA","V");
		ht.put("GTG","V");
		ht.put("GCT","A");
		ht.put("GCC","A");
		ht.put("GCA","A");
		ht.put("GCG","A");
		ht.put("GAT","D");
		ht.put("GAC","D");
		ht.put("GAA","E");
		ht.put("GAG","E");
		ht.put("GGT","G");
		ht.put("GGC","G");
		ht.put("GGA","G");
		ht.put("GGG","G");
		
		return ht;		
	}
	
	public static char getAminoAcidLetter(String aminoAcid) throws InvalidAminoAcidException{
		// The keys are lower case, so the name is lower-cased before lookup.
		String letter = getAminoAcidLetterTranslationTable().get(aminoAcid.toLowerCase());
		if(letter!=null) {
			return letter.toCharArray()[0];
		} else {
			throw new InvalidAminoAcidException(aminoAcid+" is not a valid codon for amino acid translation");
		}		
	}
	
	public static Hashtable<String, String> getAminoAcidLetterTranslationTable(){
		Hashtable<String, String> ht = new Hashtable<String, String>();
		
		ht.put("val","V");
		ht.put("tyr","Y");
		ht.put("trp","W");
		ht.put("thr","T");
		ht.put("ser","S");
		ht.put("pro","P");
		ht.put("phe","F");
		ht.put("met","M");
		ht.put("lys","K");
		ht.put("leu","L");
		ht.put("ile","I");
		ht.put("his","H");
		ht.put("gly","G");
		ht.put("gln","Q");
		ht.put("glu","E");
		ht.put("cys","C");
		ht.put("asp","D");
		ht.put("asn","N");
		ht.put("arg","R");
		ht.put("ala","A");
		
		return ht;
	}
	
	public static boolean isValidAminoAcid(char aminoAcidLetter){
		
		// Arrays.binarySearch needs this array in ascending char order ('*' before '-' before the
		// letters); a letter added out of order would make lookups miss.
		char[] aa_array = {'*','-','A','C','D','E','F','G','H','I','K','L','M','N','P','Q','R','S',
		'T','V','W','X','Y'};
		
		if(Arrays.binarySearch(aa_array, aminoAcidLetter)>=0)
			return true;
		else
			return false;
	}
	
	/**
	 * This overloads rather than overrides Object.equals, so it is picked only when the argument's
	 * static type is AminoAcid, as in AminoAcidSequence.equals; it compares the letters alone.
	 */
	public boolean equals(AminoAcid aminoAcid){
		if(amino_acid == aminoAcid.amino_acid)
			return true;
		else 
			return false;
	}
	
	public boolean isStopAminoAcid(){
		if(amino_acid == '*')
			return true;
		else
			return false;
	}
	
	/**
	 * Tests the same 'X' letter as isUnIdentifiedAminoAcid, so the two methods always give the
	 * same answer.
	 */
	public boolean isTruncatingAminoAcid(){
		if(amino_acid == 'X')
			return true;
		else
			return false;
	}
	
	public boolean isUnIdentifiedAminoAcid(){
		if(amino_acid == 'X')
			return true;
		else
			return false;
	}
	
	public boolean isNoAminoAcid(){
		if(amino_acid == '-')
			return true;
		else 
			return false;
	}
	
}
