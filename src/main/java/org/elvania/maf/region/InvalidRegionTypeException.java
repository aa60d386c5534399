package org.elvania.maf.region;

/**
 * Exception that is thrown when a region type is not valid
 *
 */
public class InvalidRegionTypeException extends InvalidRegionException {


	private static final long serialVersionUID = -3719652277631020866L;

	/**
	 * Extends InvalidRegionException. getTypeAsString declares it for type codes that cannot be
	 * converted.
	 */
	public InvalidRegionTypeException(String message) {
	        super(message);
	    }
	
}
