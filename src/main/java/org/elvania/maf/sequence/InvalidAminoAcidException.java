/*
 * Checked exception with a message, thrown when a letter, name or codon cannot be converted.
 */
package org.elvania.maf.sequence;

public class InvalidAminoAcidException extends Exception {
	
	public InvalidAminoAcidException(String message){
		super(message);
	}
	
	private static final long serialVersionUID = 8768228496155013814L;

}
