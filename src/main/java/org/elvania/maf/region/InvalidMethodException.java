package org.elvania.maf.region;

/**
 * Exception that is thrown when a wrong method is called
 *
 */
public class InvalidMethodException extends Exception {
	
	private static final long serialVersionUID = -6529432809298162341L;

	
	/**
	 * A checked exception unrelated to the region exceptions, so callers catch it on its own.
	 */
	public InvalidMethodException(String message){
		super(message);
	}
}
