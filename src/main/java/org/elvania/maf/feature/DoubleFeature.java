/*
 * Holds a named double and prints it through one DecimalFormat, so toString and
 * getFeatureValueAsString give the same text. The two-argument constructor takes its sort order
 * from AnnotationDefinitions.getFeatureOrder, and the three-argument one then overrides it.
 */
package org.elvania.maf.feature;

import java.text.DecimalFormat;

import org.elvania.maf.util.AnnotationDefinitions;

public class DoubleFeature extends Feature {

	double feature_value = 0.0;
	/**
	 * Prints at most three fraction digits and pads none: 2.5 prints "2.5" and 1.23456 prints
	 * "1.235".
	 */
	DecimalFormat df = new DecimalFormat("#####.###");
	
	public DoubleFeature(String feature_name, double feature_value, int feature_order){
		this(feature_name,feature_value);
		this.feature_order = feature_order;
	}
	
	public DoubleFeature(String feature_name, double feature_value){
		this.feature_name  = feature_name;
		this.feature_value = feature_value;
		this.feature_order = AnnotationDefinitions.getFeatureOrder(feature_name);
	}

	@Override
	public String toString() {
		return df.format(feature_value);
	}

	@Override
	public int getFeatureType() {
		return 1;
	}

	@Override
	public String getFeatureValueAsString() {
		return df.format(feature_value);
	}
	
}
