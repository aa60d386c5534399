package org.elvania.maf.region;

/**
 * Exception that is thrown when a region is tried to be created that is not valid
 *
 */

public class InvalidRegionException extends Exception {

	private static final long serialVersionUID = -1208764355362627254L;

	/**
	 * A checked exception. InvalidRegionTypeException and InvalidGenomeBuildException both extend
	 * it.
	 */
	public InvalidRegionException(String message) {
	        super(message);
	    }
	
}
