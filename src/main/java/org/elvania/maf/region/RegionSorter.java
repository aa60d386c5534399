/*
 * Orders regions in one of four ways chosen by two public flags. Both flags default to true, which
 * gives longest first. Chromosomes are compared by number, and when getChromosomeNumber throws,
 * the same ordering is redone comparing chromosome names as strings. Regions from different genome
 * builds only print a warning and are still compared.
 */
package org.elvania.maf.region;

import java.util.Comparator;

public class RegionSorter implements Comparator<RegionInterface> {

	/**
	 * sortOnLength puts length first. In the length modes, sortHighLow reverses the length order.
	 * In the position modes it sorts end, then start, descending within a chromosome instead of
	 * start, then end, ascending.
	 */
	public boolean sortOnLength = true;
	public boolean sortHighLow = true;
	
	@Override
	public int compare(RegionInterface o1, RegionInterface o2) {
		
		if (o1.getGenomeBuild() != o2.getGenomeBuild()) {
			System.out.println("YOU ARE COMPARING REGIONS FROM DIFFERENT GENOME BUILDS");
		}
				
		try {
			
			// Everything ascends: chr1:50-60 comes before chr1:50-80, which comes before
			// chr2:10-20.
			if (sortOnLength == false && sortHighLow == false) {
				if (o1.getChromosomeNumber() != o2.getChromosomeNumber())
					return o1.getChromosomeNumber() - o2.getChromosomeNumber(); 
				else if (o1.getStartPosition() != o2.getStartPosition())
					return o1.getStartPosition() - o2.getStartPosition();
				else if (o1.getEndPosition() != o2.getEndPosition())
					return o1.getEndPosition() - o2.getEndPosition();
				else 
					return 0;
			}
			else if (sortOnLength == false && sortHighLow == true) {
				// Chromosomes still ascend and only positions are reversed, so on one chromosome a
				// region ending at 200 comes before one ending at 150.
				if (o1.getChromosomeNumber() != o2.getChromosomeNumber())
					return o1.getChromosomeNumber() - o2.getChromosomeNumber(); 
				else if (o1.getEndPosition() != o2.getEndPosition())
					return o2.getEndPosition() - o1.getEndPosition();
				else if (o1.getStartPosition() != o2.getStartPosition())
					return o2.getStartPosition() - o1.getStartPosition();
				else 
					return 0;
			}
			else if (sortOnLength == true && sortHighLow == false) {
				// In both length modes ties go to chromosome, then start, both ascending; end is
				// never compared, so equal-length regions with the same start compare as 0.
				if (o1.getLength() != o2.getLength())
					return o1.getLength() - o2.getLength(); 
				else if (o1.getChromosomeNumber() != o2.getChromosomeNumber())
					return o1.getChromosomeNumber() - o2.getChromosomeNumber(); 
				else if (o1.getStartPosition() != o2.getStartPosition())
					return o1.getStartPosition() - o2.getStartPosition();
				else 
					return 0;
			}
			else if (sortOnLength == true && sortHighLow == true) {
				if (o1.getLength() != o2.getLength())
					return o2.getLength() - o1.getLength(); 
				else if (o1.getChromosomeNumber() != o2.getChromosomeNumber())
					return o1.getChromosomeNumber() - o2.getChromosomeNumber(); 
				else if (o1.getStartPosition() != o2.getStartPosition())
					return o1.getStartPosition() - o2.getStartPosition();
				else 
					return 0;
			}
			else return 0;
		}
		catch (InvalidChromosomeException e) {
			// The message prints on each comparison that hits an invalid chromosome. Names compare
			// lexicographically, so "chr10" sorts before "chr2".
			System.out.println("[BR] You should not compare regions with invalid chromosomes! " + e.getMessage());
			
			if (sortOnLength == false && sortHighLow == false) {
				if (!o1.getChromosome().equals(o2.getChromosome()))
					return o1.getChromosome().compareTo(o2.getChromosome()); 
				else if (o1.getStartPosition() != o2.getStartPosition())
					return o1.getStartPosition() - o2.getStartPosition();
				else if (o1.getEndPosition() != o2.getEndPosition())
					return o1.getEndPosition() - o2.getEndPosition();
				else 
					return 0;
			}
			else if (sortOnLength == false && sortHighLow == true) {
				if (!o1.getChromosome().equals(o2.getChromosome()))
					return o1.getChromosome().compareTo(o2.getChromosome()); 
				else if (o1.getEndPosition() != o2.getEndPosition())
					return o2.getEndPosition() - o1.getEndPosition();
				else if (o1.getStartPosition() != o2.getStartPosition())
					return o2.getStartPosition() - o1.getStartPosition();
				else 
					return 0;
			}
			else if (sortOnLength == true && sortHighLow == false) {
				if (o1.getLength() != o2.getLength())
					return o1.getLength() - o2.getLength(); 
				else if (!o1.getChromosome().equals(o2.getChromosome()))
					return o1.getChromosome().compareTo(o2.getChromosome()); 
				else if (o1.getStartPosition() != o2.getStartPosition())
					return o1.getStartPosition() - o2.getStartPosition();
				else 
					return 0;
			}
			else if (sortOnLength == true && sortHighLow == true) {
				if (o1.getLength() != o2.getLength())
					return o2.getLength() - o1.getLength(); 
				else if (!o1.getChromosome().equals(o2.getChromosome()))
					return o1.getChromosome().compareTo(o2.getChromosome()); 
				else if (o1.getStartPosition() != o2.getStartPosition())
					return o1.getStartPosition() - o2.getStartPosition();
				else 
					return 0;
			}
			else return 0;	
		}
	}

}
