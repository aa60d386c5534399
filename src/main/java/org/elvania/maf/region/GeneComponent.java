/*
 * Holds one numbered piece of a gene, such as an exon, as a stranded genomic region with its
 * number, the total piece count, the gene name and a coding frame. The four constructors fill
 * different subsets of these fields, and any field a constructor leaves unset keeps its default of
 * 0 or the empty string. Gene's parsers number pieces in strand direction.
 */
package org.elvania.maf.region;

import org.elvania.maf.util.Definitions;

public class GeneComponent extends GenomicRegion{

	protected int component_nr=0;
	protected String gene_name="";
	protected int total_components=0;
	//the number of the coding frame
	protected int coding_frame=0;
	
	public GeneComponent(String chromosome, int start_pos, int end_pos, char strand, int component_nr, int coding_frame, String gene_name) throws InvalidRegionException {
		super(chromosome, start_pos, end_pos, strand, Definitions.EXON_REGION);
		this.component_nr=component_nr;
		this.gene_name=gene_name;
		this.coding_frame=coding_frame;
		
	}

	/**
	 * The arguments come in the order coding_frame, total_components, the reverse of the
	 * nine-argument constructor, so this call swaps them back. The type is always set to an exon
	 * region.
	 */
	public GeneComponent(String chromosome, int start_pos, int end_pos, char strand, int component_nr, int coding_frame, int total_components, String gene_name) throws InvalidRegionException {
		this(chromosome, start_pos, end_pos, strand, component_nr, total_components, coding_frame, gene_name, Definitions.EXON_REGION);		
	}

	public GeneComponent(String chromosome, int start_pos, int end_pos, char strand, int component_nr, int total_components, int coding_frame, String gene_name, int type) throws InvalidRegionException {
		super(chromosome, start_pos, end_pos, strand, type);
		this.component_nr=component_nr;
		this.gene_name=gene_name;
		this.total_components=total_components;
		this.coding_frame=coding_frame;
	}

	/**
	 * Leaves coding_frame at 0.
	 */
	public GeneComponent(String chromosome, int start_pos, int end_pos, char strand, int component_nr, int total_components, String gene_name, int type) throws InvalidRegionException {
		super(chromosome, start_pos, end_pos, strand, type);
		this.component_nr=component_nr;
		this.gene_name=gene_name;
		this.total_components=total_components;
	}

	public void setType(int type){
		this.type=type;
	}
	
	public int getComponentNr() {
		return component_nr;
	}

	public String getGeneName() {
		return gene_name;
	}

	public int getComponentTotal() {
		return total_components;
	}

	public String toString(){
		return super.toString()+"\t"+type+"\t"+component_nr+"\t"+total_components;
	}
	

	public int getCodingFrame() {
		return this.coding_frame;
	}
	
	/**
	 * Only number 1 counts as first, whatever the strand, because the numbering already follows
	 * the strand.
	 */
	public boolean isFirstComponent(){
		if(this.component_nr==1){
			return true;
		}else{
			return false;
		}
	}
	
	
}
