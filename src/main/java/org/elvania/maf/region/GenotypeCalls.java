/*
 * A SNP whose constructor takes the chromosome before the SNP id and swaps them for SNP.
 */
package org.elvania.maf.region;

public class GenotypeCalls extends SNP{

	public GenotypeCalls(String chromosome, String snpID,  int position) throws InvalidRegionException {
		super(snpID, chromosome, position);
	}

	
}
