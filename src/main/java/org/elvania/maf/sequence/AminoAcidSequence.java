/*
 * An ordered list of AminoAcid objects with sequence-level helpers: building from a letter string
 * or from nucleotide codons, element-wise comparison, rendering to letters and checks for stop and
 * 'X' residues. isValidProtein combines tests on the first, last and inner residues.
 */
package org.elvania.maf.sequence;

import java.util.Vector;

public class AminoAcidSequence extends Vector<AminoAcid> {

	private static final long serialVersionUID = -298159592972478574L;

	public AminoAcidSequence() {
		super();
	}
	
	public AminoAcidSequence(String sequenceString) throws InvalidAminoAcidException {
		super();
		
		for(char letter : sequenceString.toCharArray()){
			// Each character goes through the char constructor, so one invalid or lowercase letter
			// aborts the whole sequence.
			add(new AminoAcid(letter));
		}
	}
	
	public AminoAcidSequence(AminoAcidSequence aminoAcidSequence) {
		super();
		
		clear();
		// Copies element references, so both sequences share the same AminoAcid objects.
		addAll(aminoAcidSequence);
	}

	public boolean equals(AminoAcidSequence aminoAcidSequence) {
		// Requires equal sizes, then the same letter at each index; two empty sequences are equal.
		if(size() == aminoAcidSequence.size()){
			for(int i=0; i<size();i++){
				if(!get(i).equals(aminoAcidSequence.get(i))){
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}
	
	public String toString(){
		String str = "";
		for(AminoAcid aa: this){
			str += aa.toString();
		}
		return str;
	}
	
	public boolean containsStopAminoAcid(){
		for(AminoAcid aa: this){
			if(aa.isStopAminoAcid()){
				return true;
			}
		}
		return false;
	}
	
	public boolean containsTruncatingAminoAcid(){
		for(AminoAcid aa: this){
			if(aa.isTruncatingAminoAcid()){
				return true;
			}
		}
		return false;		
	}

	public static AminoAcidSequence getAminoAcidSequenceFromCodons(Sequence sequence) throws InvalidAminoAcidException{
		if(sequence == null){
			return null;
		}
		return getAminoAcidSequenceFromCodons(sequence.getSequence());
	}

	public static AminoAcidSequence getAminoAcidSequenceFromCodons(String sequence) throws InvalidAminoAcidException{
		AminoAcidSequence aminoAcidSequence = new AminoAcidSequence();

		// An empty string passes and gives an empty sequence; "ATGTAA" gives M then *, while a
		// length of 4 throws.
		if(sequence.length()%3 == 0) {
			// Split in codons and translate to aa
			for(int i=0;i<sequence.length();i+=3){
				aminoAcidSequence.add(AminoAcid.getAminoAcidFromCodon(sequence.substring(i,i+3)));
			}
		} else {
			throw new InvalidAminoAcidException("Sequence has no multiple of 3bps");
		}

		return aminoAcidSequence;
	}

	public boolean isValidProtein(){
		return isValidProtein(false);
	}
	
	public boolean isValidProtein(boolean allow_truncating){
		
		// Needs more than two residues, M first and * last, and unless allow_truncating is set no
		// '*' before the last; "MK*" passes, "M*K*" fails.
		return (
				(this.size()>2)&& // Has a start and stop
				(this.firstElement().toString().equals("M"))&& // Starts with a Met
				(this.lastElement().toString().equals("*"))&& // Ends with a stop
				(
						(allow_truncating)||(!(this.toString().substring(0,this.size()-1).contains("*"))) // No stops in between		
						)
				);
	}
	
}
