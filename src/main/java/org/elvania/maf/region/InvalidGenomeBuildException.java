/*
 * Checked exception with only a message; handlers for InvalidRegionException also catch it.
 */
package org.elvania.maf.region;

public class InvalidGenomeBuildException extends InvalidRegionException {

	private static final long serialVersionUID = -1208764355362627254L;

	public InvalidGenomeBuildException(String message) {
        super(message);
    }

}
