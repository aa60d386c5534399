/*
 * Extends an amino acid sequence with an identifier, a list of gene names and a list of
 * ProteinDomain entries. Domains are looked up by position, optionally skipping those whose name
 * contains "CHAIN", and are summed or rendered in three string forms that all begin with the
 * residue letters and the id.
 */
package org.elvania.maf.sequence;

import java.util.Vector;

public class Protein extends AminoAcidSequence {

	private static final long serialVersionUID = 7360079146317326504L;

	protected String protein_id = "";
	protected Vector<String> gene_names = null;
	protected Vector<ProteinDomain> domains = null;

	protected static final String CHAIN_DOMAIN = "CHAIN";

	public Protein(String protein_id) {
		super();
		this.protein_id = protein_id;
		gene_names = new Vector<String>();
		domains = new Vector<ProteinDomain>();		
	}

	public Protein(String protein_id, String sequenceString) throws InvalidAminoAcidException {
		super(sequenceString);
		this.protein_id = protein_id;
		gene_names = new Vector<String>();
		domains = new Vector<ProteinDomain>();		
	}

	public Protein(String protein_id, AminoAcidSequence aminoAcidSequence) {
		super(aminoAcidSequence);
		this.protein_id = protein_id;
		gene_names = new Vector<String>();
		domains = new Vector<ProteinDomain>();		
	}

	public void addDomain(ProteinDomain protein_domain){
		domains.add(protein_domain);
	}
	
	public void addGeneNames(Vector<String> names){
		gene_names.addAll(names);
	}
	
	/**
	 * Returns the internal vector itself, so callers that change it change this protein;
	 * getDomains behaves the same way.
	 */
	public Vector<String> getGeneNames(){
		return gene_names;
	}
	
	public String getID(){
		return protein_id;
	}

	public Vector<ProteinDomain> getDomains(){
		return domains;
	}

	public int getTotalDomainSize(){
		int tot_size = 0;
		for(ProteinDomain prot_domain: domains){
			// Adds each domain's getLength with no overlap handling, so domains covering the same
			// residues each add their full length.
			tot_size+=prot_domain.getLength();
		}
		return tot_size;
	}

	public Vector<ProteinDomain> getDomainsAtPosition(int pos) {

		return getDomainsAtPosition(pos, false);

	}

	public Vector<ProteinDomain> getDomainsAtPosition(int pos, boolean ignore_chain) {

		Vector<ProteinDomain> matching_domains = new Vector<ProteinDomain>(); 

		for(ProteinDomain p_domain : domains){
			if(p_domain.overlapsPosition(pos)) {
				// With ignore_chain false every overlapping domain is kept; with true, any whose
				// name contains "CHAIN" (case-sensitive) is dropped.
				if(!ignore_chain || !(p_domain.getDomainName().contains(CHAIN_DOMAIN))){
					matching_domains.add(p_domain);
				}
			}
		}

		return matching_domains; 
	}

	public String getDescriptions(){
		String out = "";
		for(ProteinDomain prot_domain: domains){
			out += prot_domain.getDomainName() + " (" + prot_domain.getDescription() + "): " + 
					prot_domain.protein_start_pos + "-" + prot_domain.protein_end_pos + "; ";
		}
		return super.toString()+" "+protein_id+" "+out;	
	}

	public String getDomainsAsString(){
		String out = "";
		for(ProteinDomain prot_domain: domains){
			// Only print some sections
			if (prot_domain.getSection().equalsIgnoreCase("Regions") ||
				prot_domain.getSection().equalsIgnoreCase("Sites")){
				out += prot_domain.getDomainName() + " (" + prot_domain.getDescription() + "): " + 
					prot_domain.protein_start_pos + "-" + prot_domain.protein_end_pos + "; ";
			}
		}
		return super.toString()+" "+protein_id+" "+out;					
	}
	
	public String toString(){
		String out = "";
		for(ProteinDomain prot_domain: domains){
			out += prot_domain.toString() + ";";	
		}
		return super.toString()+" "+protein_id+" "+out;					
	}

	public String getSequenceAsString(){
		// Gives only the residue letters, without the id and domains that toString appends.
		return super.toString();
	}
}
