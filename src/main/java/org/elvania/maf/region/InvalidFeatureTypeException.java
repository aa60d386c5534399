/*
 * Checked exception with only a message, outside the InvalidRegionException hierarchy.
 */
package org.elvania.maf.region;

public class InvalidFeatureTypeException extends Exception {

	private static final long serialVersionUID = 8390870895089748066L;

	public InvalidFeatureTypeException(String message) {
        super(message);
    }

}
