/*
 * Checked exception for a missing feature, whose getMessage wraps the stored text: passing "gene"
 * gives "Feature gene not available.". The other constructors store a Feature's name or the
 * definition's toString.
 */
package org.elvania.maf.feature;

import org.elvania.maf.util.AnnotationDefinitions;

public class FeatureNotAvailableException extends Exception{
	private static final long serialVersionUID = 3923507851293610309L;

	public FeatureNotAvailableException(String feature_name) {
		super(feature_name);
	}
	
	public FeatureNotAvailableException(Feature feature) {
		super(feature.getFeatureName());
	}
	
	public FeatureNotAvailableException(AnnotationDefinitions annotation_definition){
		super(annotation_definition.toString());
	}
	
	public String getMessage(){
		return "Feature " + super.getMessage() + " not available.";
	}

}
