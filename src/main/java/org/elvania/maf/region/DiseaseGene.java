/*
 * Extends a copied Gene with three disease annotation strings, which the constructor sets once and
 * which getters only read afterwards.
 */
package org.elvania.maf.region;

public class DiseaseGene extends Gene {
	
	/**
	 * The constructor always replaces these empty defaults with its arguments, null included.
	 */
	protected String disease = "";
	protected String omim_id = "";
	protected String inheritance = "";

	
	public DiseaseGene(Gene inGene, String inDisease, String inOmim_ID, String inInheritance) 
		throws InvalidRegionException {
		
		super(inGene);
		this.disease = inDisease;
		this.omim_id = inOmim_ID;
		this.inheritance = inInheritance;
		
	}
	
	
	public String getDisease() {
		return this.disease;
	}
	
	public String getOmim_id() {
		return this.omim_id;
	}
	
	public String getInheritance() {
		return this.inheritance;
	}
}
