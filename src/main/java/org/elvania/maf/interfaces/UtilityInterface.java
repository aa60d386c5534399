package org.elvania.maf.interfaces;

/**
 * Forces program to implement a basic structure like this 
 *
 */
public interface UtilityInterface
{

	/**
	 * Do some initial stuff
	 */
	public void init();
	
	/**
	 * Prints how the program is meant to be called.
	 */
	public void printUsage();
	
	/**
	 * Receives the raw command-line arguments for validation.
	 */
	public void checkParams(String args[]);
	
}
