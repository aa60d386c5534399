/*
 * Holds a named int and prints it with String.valueOf, so toString and getFeatureValueAsString
 * agree; its type code is 2. The two-argument constructor takes its order from
 * AnnotationDefinitions.getFeatureOrder, and the three-argument one then replaces it.
 */
package org.elvania.maf.feature;

import org.elvania.maf.util.AnnotationDefinitions;

public class IntFeature extends Feature {

	int feature_value = 0;
	
	public IntFeature(String feature_name, int feature_value, int feature_order){
		this(feature_name,feature_value);
		this.feature_order = feature_order;
	}
	
	public IntFeature(String feature_name, int feature_value){
		this.feature_name  = feature_name;
		this.feature_value = feature_value;
		this.feature_order = AnnotationDefinitions.getFeatureOrder(feature_name);
	}
	
	@Override
	public String toString() {
		return String.valueOf(feature_value);
	}

	@Override
	public int getFeatureType() {
		return 2;
	}

	@Override
	public String getFeatureValueAsString() {
		return String.valueOf(feature_value);
	}

}
