package org.elvania.maf.region;

import org.elvania.maf.feature.FeatureTable;
import org.elvania.maf.sequence.Sequence;

/** 
 * Interface that forces a class to implement the basic methods of AnnotatedRegion.
 * This can be an abstract annotated region in which we can store additional information
 * of any kind, e.g. 'p-value' or perhaps "gene associated with this region"
 */
public interface AnnotatedRegionInterface extends RegionInterface
{
	
	/**
	 * Returns the FeatureTable with all the features (key/value pairs) of this region.
	 */
	public FeatureTable getFeatureTable();


	/**
	 * Returns a header for the columns.
	 * @return
	 */
	public String getHeader();

		
	/**
	 * Returns the mutation sequence.
	 * 
	 */
	public Sequence getMutationSequence();

	/**
	 * Returns the reference sequence.
	 * 
	 */
	public Sequence getReferenceSequence();
	
	

}
