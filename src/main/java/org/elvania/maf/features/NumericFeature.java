/*
 * Numeric features tied to a chromosome region: each constructor passes name, value or embedded
 * features, and region to Feature, and the int value is also kept here for getFeatureValue.
 */
package org.elvania.maf.features;

import java.util.Vector;

import org.elvania.maf.region.InvalidRegionException;

/**
 * 
 * This class builds upon Feature, by specifying number&name which are numerical
 * features.
 * 
 */
public class NumericFeature extends Feature {

	/**
	 * Stays -1 when the vector constructor is used, since only the two int constructors assign it.
	 */
	int feature_value = -1;

	public NumericFeature(String feature_name, int feature_value,
			String chromosome, int startPos, int endPos) throws InvalidRegionException {
		super(feature_name, feature_value, chromosome, startPos, endPos);
		this.feature_value = feature_value;
	}

	/**
	 * Chromosome and bounds come from the case object.
	 */
	public NumericFeature(String feature_name, int feature_nr, CaseObject case_object) throws InvalidRegionException {
		super(feature_name, feature_nr, case_object.getChrNr(), case_object.getStartPos(), case_object.getEndPos());
		this.feature_value = feature_nr;
	}

	public NumericFeature(String feature_name, Vector<UCSCFeature> embedded_features, String chromosome, int startPos, int endPos) throws InvalidRegionException {
		super(feature_name, embedded_features, chromosome, startPos, endPos);
	}

	public int getFeatureValue() {
		return feature_value;
	}
}
