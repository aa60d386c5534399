/*
 * Wraps a Mutation with the name of its sample. It is rebuilt from the given mutation's
 * coordinates, sequences, coverage and variant-read percentage, and takes that mutation's feature
 * table.
 */
package org.elvania.maf.region;

public class SampleMutation extends Mutation {

	protected String sample = "";
	
	public String toString() { return sample + "\t" + super.toString(); }

	public SampleMutation(Mutation mutation, String sample) throws InvalidRegionException {
		super(mutation.getChromosome(),
			  mutation.getStartPosition(),
			  mutation.getEndPosition(),
			  mutation.getReferenceSequence(),
			  mutation.getMutationSequence(),
			  mutation.getCoverage(),
			  mutation.getPercentage_variation_reads());
		this.features = mutation.getFeatureTable();
		this.sample = sample;
	}

	public String getSampleName() { return sample; }

	/**
	 * Equal only to another SampleMutation that Mutation's equals accepts and that has the same
	 * sample name.
	 */
	public boolean equals(Object region) { 
		if (!(region instanceof SampleMutation)) return false;
		SampleMutation ref = (SampleMutation) region; 
		return super.equals(region) && this.getSampleName().equals(ref.getSampleName()); 
	}
	
	/**
	 * Prints the message and returns null if rebuilding from the cloned Mutation throws
	 * InvalidRegionException.
	 */
	public SampleMutation clone() {
		
		Mutation mutation = super.clone();
		
		try {
			return new SampleMutation(mutation,this.sample);
		} catch (InvalidRegionException e) {
			System.out.println(e.getMessage());
			return null;
		}
		
	}
	
}
