/*
 * Checked exception with a message, declared by the FastaSequence constructor for its sequence
 * input.
 */
package org.elvania.maf.sequence;

public class InvalidSequenceException extends Exception {
	
	public InvalidSequenceException(String message){
		super(message);
	}
	
	private static final long serialVersionUID = 8768228496155013814L;

}
