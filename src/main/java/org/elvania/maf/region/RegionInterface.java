/*
 * Common view of a genomic region used by the sorter and region classes: coordinates, chromosome,
 * genome build, organism, type and an ordering.
 */
package org.elvania.maf.region;

import org.elvania.maf.util.Organisms;

public interface RegionInterface extends Comparable<RegionInterface> {

	public String getChromosome();
	public int getStartPosition();
	public int getEndPosition();
	public int getPosition();	
	public int getLength();
	public String toString();
	public int getChromosomeNumber() throws InvalidChromosomeException;
	public int getGenomeBuild();
	public Organisms getOrganism();
	public int getType();
}
