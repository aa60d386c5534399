/*
 * A checked exception that carries only a message.
 */
package org.elvania.maf.region;

public class InvalidChromosomeException extends Exception {

	private static final long serialVersionUID = 8471931043068594750L;

	public InvalidChromosomeException(String message) {
        super(message);
    }
}
