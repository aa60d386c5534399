/*
 * Models a protein-level mutation as a reference residue run, a variant run and a position, on top
 * of the inherited Protein sequence and id. It is built either directly or from an annotated
 * region whose feature table supplies the residues, position, accession and sequence. Only that
 * path links the region, which getAnnotatedRegion later needs in order to copy this object's
 * features back into the region's table. The classification methods compare the reference and
 * variant runs by size and content.
 */
package org.elvania.maf.sequence;

import org.elvania.maf.feature.FeatureNotAvailableException;
import org.elvania.maf.feature.FeatureTable;
import org.elvania.maf.feature.StringFeature;
import org.elvania.maf.region.AnnotatedRegionInterface;

/*
 * This class represents a coding base change
 */
public class AminoAcidChange extends Protein {

	private static final long serialVersionUID = 1L;
	/**
	 * Set only through linkAnnotatedRegion; stays null for objects built by the constructors
	 * alone.
	 */
	private AnnotatedRegionInterface ar = null;
	private FeatureTable feature_table = null;
	
	// Following vars are also present in annotated region
	protected AminoAcidSequence reference = null; // aa of reference before mutation
	protected AminoAcidSequence variant = null; // mutation in aa's
	protected int position = 0; // position of mutation in protein

	public AminoAcidChange(String proteinID, AminoAcidSequence proteinSequence, AminoAcidSequence reference, AminoAcidSequence variant, int position, String transcriptID) {		
		this(proteinID, proteinSequence, reference, variant, position);
		
		// Stores the transcript id under "Gene id", the key getTranscriptID reads back.
		getFeatureTable().addFeature(new StringFeature("Gene id", transcriptID));
	}
		
	public AminoAcidChange(String proteinID, AminoAcidSequence proteinSequence, AminoAcidSequence reference, AminoAcidSequence variant, int position) {		
		this(proteinID, proteinSequence, reference, variant, position, new FeatureTable());
	}

	public AminoAcidChange(String proteinID, AminoAcidSequence proteinSequence, AminoAcidSequence reference, AminoAcidSequence variant, int position, FeatureTable featureTable) {		
		// Call Protein constructor
		super(proteinID, proteinSequence);

		this.reference = reference;
		this.variant = variant;
		this.position = position;
		this.feature_table = featureTable;
	}

	public AminoAcidChange(AminoAcidSequence reference, AminoAcidSequence variant) {		
		// Call Protein constructor with proteinID  = "" and an empty proteinSequence
		super("", new AminoAcidSequence());

		this.reference = reference;
		this.variant = variant;
		// -1 marks an unknown position, the same default parseFromAnnotatedRegion uses.
		this.position = -1;
		feature_table = new FeatureTable();
	}

	public AminoAcidChange() {
		this(new AminoAcidSequence(),new AminoAcidSequence());
	}	

	public static AminoAcidChange parseFromAnnotatedRegion(AnnotatedRegionInterface ar) throws FeatureNotAvailableException, NumberFormatException, InvalidAminoAcidException{
		
		FeatureTable ft = ar.getFeatureTable();
		// Both residue features are required; the others are optional and fall back to an empty
		// id, an empty sequence and position -1.
		if(ft.hasFeature("Reference Amino Acid") && ft.hasFeature("Mutation Amino Acid")) { 
		
			String proteinID = "";
			if(ft.hasFeature("Protein Accession")){
				proteinID = ft.getFeatureValue("Protein Accession");
			}

			AminoAcidSequence protein = new AminoAcidSequence(); 
			
			if(ft.hasFeature("AA Sequence")){
				// Letters are taken one by one with their case unchanged, so lowercase residues in
				// this or the residue features throw InvalidAminoAcidException; a non-numeric
				// position throws NumberFormatException.
				protein = new AminoAcidSequence(ft.getFeatureValue("AA Sequence"));
			}
			
			int pos = -1;
			if(ft.hasFeature("AminoAcid position")){
				pos = Integer.parseInt(ft.getFeatureValue("AminoAcid position"));
			}
			
			AminoAcidChange aminoAcidChange;
			// The change is handed the table the region returns as its own feature table, rather
			// than a copy of its entries.
			aminoAcidChange = new AminoAcidChange(
					proteinID, 
					protein,
					new AminoAcidSequence(ft.getFeatureValue("Reference Amino Acid")),
					new AminoAcidSequence(ft.getFeatureValue("Mutation Amino Acid")),
					pos,
					ar.getFeatureTable()
			);
			
			aminoAcidChange.linkAnnotatedRegion(ar);
			return aminoAcidChange;
		} else {
			throw new FeatureNotAvailableException("No annotation for reference or mutation amino acid");
		}
	}

	protected void linkAnnotatedRegion(AnnotatedRegionInterface ar){
		this.ar = ar;
	}

	public AnnotatedRegionInterface getAnnotatedRegion(){
		// Merges this object's features into the region's table before returning it; throws
		// NullPointerException when no region was linked.
		ar.getFeatureTable().putAll(getFeatureTable());
		return ar;
	}
	
	public String getTranscriptID() throws FeatureNotAvailableException{
		return feature_table.getFeatureValue("Gene id");
	}
	
	public String getGeneName() throws FeatureNotAvailableException{
		return feature_table.getFeatureValue("Gene name");
	}
	
	/**
	 * Returns true if reference protein and mutated protein are the same 
	 * @return boolean
	 * @throws FeatureNotAvailableException 
	 */	
	public boolean isSynonymous() throws FeatureNotAvailableException{
		
		// Compares element by element through AminoAcidSequence.equals, so "R" against "R" is
		// synonymous and "R" against "" is not.
		return reference.equals(variant);
	}
	
	public boolean isSubstitution(){
		// Equal run lengths count as a substitution, e.g. "R" to "W"; "R" to "" or "R" to "RK"
		// does not.
		return (reference.size()==variant.size());
	}

	/**
	 * True only for a one-residue variant that is a stop, e.g. "Q" to "*"; a variant "*K" is not.
	 */
	public boolean isStop(){
		// Mutated aa is stop	
		return ((variant.size()==1)&&(variant.containsStopAminoAcid()));
	}
	
	public boolean isTruncating(){
		// True if any variant residue is 'X', whatever the variant's length.
		return (variant.containsTruncatingAminoAcid());
	}

	public String toString(){
		// Joins reference, position and variant, e.g. "R", 175 and "H" give "R175H"; an unknown
		// position shows as "R-1H".
		return reference.toString()+position+variant.toString();
	}

	public FeatureTable getFeatureTable(){
		return feature_table;
	}

	public AminoAcidSequence getReferenceAminoAcidSequence() {
		return reference;
	}

	public AminoAcidSequence getMutatedAminoAcidSequence() {
		return variant;
	}

	public int getMutatedAminoAcidPosition() {
		return position;
	}

	public String getProteinAccession(){
		return protein_id;
	}
	
}
