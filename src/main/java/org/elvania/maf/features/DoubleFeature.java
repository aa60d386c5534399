/*
 * A region feature that carries one double value, taken either from explicit coordinates or from
 * the region of a CaseObject.
 */
package org.elvania.maf.features;

import org.elvania.maf.region.InvalidRegionException;

public class DoubleFeature extends Feature{
	/**
	 * NaN means no value was given, which is what the constructor without a value leaves.
	 */
	double feature_value =Double.NaN;
	
	public DoubleFeature(String FeatureName, int FeatureNr,
			String ChrNr, int StartPos, int EndPos) throws InvalidRegionException {
		super(FeatureName, FeatureNr, ChrNr,StartPos, EndPos);
	}
	
	/**
	 *  casting a feature with double information 
	 */
	public DoubleFeature(String FeatureName, double value,int FeatureNr,
			String ChrNr, int StartPos, int EndPos) throws InvalidRegionException {
		super(FeatureName, FeatureNr, ChrNr,StartPos, EndPos);
		feature_value = value;
	}
	
	/**
	 * Copies chromosome, start and end from the case, so the feature covers the same region.
	 */
	public DoubleFeature(String FeatureName, double value,
			int FeatureNr, CaseObject currCase) throws InvalidRegionException {
		super(FeatureName, FeatureNr ,currCase.getChrNr(), currCase.getStartPos(), currCase.getEndPos());
		feature_value = value;
	}
	
	public double getFeatureValue(){
		return feature_value;
	}
}
