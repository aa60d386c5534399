package org.elvania.maf.features;

import org.elvania.maf.region.InvalidRegionException;

public class BinaryFeature extends Feature{
	/**
	 * Only a strictly positive value maps to "yes". Zero, negatives and NaN all give "no", because
	 * NaN > 0.0 is false.
	 */
	public static final String FEATURE_VALUE_YES = "yes";
	public static final String FEATURE_VALUE_NO = "no";
	
	public BinaryFeature(String FeatureName, int FeatureNr,
			String ChrNr, int StartPos, int EndPos) throws InvalidRegionException {
		super(FeatureName, FeatureNr, ChrNr,StartPos, EndPos);
	}
	
	// in case we bin the original double values in our feature descriptors
	public static String toBinary(double value){
		if(value > 0.0){
			return FEATURE_VALUE_YES;
		} else {
			return FEATURE_VALUE_NO;
		}
		
	} 
	
	// in case we bin the original double values in our feature descriptors
	public static String toBinary(int value){
		// The int version uses the same threshold: 0 and negatives give "no".
		if(value > 0){
			return FEATURE_VALUE_YES;
		} else {
			return FEATURE_VALUE_NO;
		}
	
	}
}
