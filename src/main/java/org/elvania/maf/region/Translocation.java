/*
 * Represents a translocation as a primary breakpoint region paired with a partner region,
 * alt_region, that may lie on another chromosome. The balanced or unbalanced kind is kept as an
 * int type. The constructors differ in whether the type and genome build are given, and one builds
 * both regions by parsing a text line.
 */
package org.elvania.maf.region;

import org.elvania.maf.util.Definitions;
import org.elvania.maf.util.Organisms;

public class Translocation extends StructuralVariation {
	/**
	 * Stays -1 in the constructors without a type until setTlType is called, so isBalanced is false
	 * until then.
	 */
	private int transloc_type = -1;
	/**
	 * The partner side of the translocation; setOrganism keeps its organism in step with the
	 * primary region.
	 */
	private BasicRegion alt_region;
	
	public Translocation( String chromosome, int start_pos, int end_pos, String id, String alt_chromosome, int alt_start_pos, int alt_end_pos ) throws InvalidRegionException {
		super( chromosome, start_pos, end_pos, 0, Definitions.SV_TYPE_TRANSLOCATION, id );
		
		alt_region = new BasicRegion( alt_chromosome, alt_start_pos, alt_end_pos );
	}
	
	public Translocation( String chromosome, int start_pos, int end_pos, int transloc_type, int genome_build, String id, String alt_chromosome, int alt_start_pos, int alt_end_pos ) throws InvalidRegionException {
		super( chromosome, start_pos, end_pos, 0, genome_build, Definitions.SV_TYPE_TRANSLOCATION, id );
		this.transloc_type = transloc_type;
		
		alt_region = new BasicRegion( alt_chromosome, alt_start_pos, alt_end_pos, genome_build );
	}
	
	public Translocation( String chromosome, int start_pos, int end_pos, int transloc_type, String id, String alt_chromosome, int alt_start_pos, int alt_end_pos ) throws InvalidRegionException {
		super( chromosome, start_pos, end_pos, 0, Definitions.SV_TYPE_TRANSLOCATION, id );
		this.transloc_type = transloc_type;
		
		alt_region = new BasicRegion( alt_chromosome, alt_start_pos, alt_end_pos );
	}
	
	/**
	 * The line needs six columns separated by single whitespace characters: chromosome, start and
	 * end, then the partner's chromosome, start and end. "chr" is prefixed to both chromosome
	 * names and the id is "-1". Repeated whitespace yields empty fields, and parseInt then throws
	 * NumberFormatException.
	 */
	public Translocation ( String line ) throws InvalidRegionException {
		super  ( "chr"+( line.split( "\\s" ) )[0], Integer.parseInt( ( line.split( "\\s" ) )[1] ), Integer.parseInt( ( line.split( "\\s" ) )[2] ) , 0, Definitions.SV_TYPE_TRANSLOCATION, "-1");

		alt_region = new BasicRegion ( "chr"+( line.split( "\\s" ) )[3] , Integer.parseInt( ( line.split( "\\s" ) )[4] ), Integer.parseInt( ( line.split( "\\s" ) )[5] ) );
	}

	public boolean isInterChromosomal() {

		// This is an exact string comparison, so "chr1" and "1" count as different chromosomes.
		if (super.getChromosome().equals ( this.alt_region.getChromosome() ) )
			return false;
		
		return true;
	}
	
	public boolean isBalanced() {
		
		// Any value other than the balanced constant, including the initial -1, gives false.
		switch (transloc_type) {
		case Definitions.TRANSLOCATION_TYPE_BALANCED:
			return true;
		case Definitions.TRANSLOCATION_TYPE_UNBALANCED:
			return false;
		default:
			return false;
		}
	}
	
	public void setTlType( int tl_type ){
		this.transloc_type=tl_type;
		return;
	}
	
	/**
	 * Sets the organism on both ends so the partner region shares the primary's organism.
	 */
	public void setOrganism( Organisms organism ){
		this.organism=organism;
		this.alt_region.organism=organism;
		return;
	}
	
	public int getTlType(){
		return this.transloc_type;
	}

	public BasicRegion getAltRegion(){
		return this.alt_region;
	}

}
