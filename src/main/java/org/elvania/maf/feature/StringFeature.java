/*
 * Holds a named text value and returns it unchanged from toString and getFeatureValueAsString; its
 * type code is 0. FeatureTable's text parsers and the "Filter information" codes of FilterFeature
 * store their values this way.
 */
package org.elvania.maf.feature;

import org.elvania.maf.util.AnnotationDefinitions;

public class StringFeature extends Feature {

	String feature_value = "";
	
	public StringFeature(String feature_name, String feature_value, int feature_order){
		this(feature_name,feature_value);
		this.feature_order = feature_order;
	}
	
	public StringFeature(String feature_name, String feature_value){
		this.feature_name  = feature_name;
		this.feature_value = feature_value;
		this.feature_order = AnnotationDefinitions.getFeatureOrder(feature_name);
	}
	
	@Override
	public String toString() {
		return feature_value;
	}

	@Override
	public int getFeatureType() {
		return 0;
	}

	@Override
	public String getFeatureValueAsString() {
		return feature_value;
	}

}
