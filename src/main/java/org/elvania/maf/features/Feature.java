/*
 * A region from BasicRegion tagged with a feature name and number, plus a length kept in its own
 * field. The type constants "NUMERIC" and "{yes,no}" are the same strings Configuration stores for
 * each configured feature name.
 */
package org.elvania.maf.features;

import java.util.Vector;

import org.elvania.maf.region.BasicRegion;
import org.elvania.maf.region.InvalidRegionException;

/**
 * Describes a novel region, e.g., detected from experiments.
 * 
 */
public class Feature extends BasicRegion{
	public static final String FEATURE_TYPE_NUMERIC="NUMERIC";
	public static final String FEATURE_TYPE_YES_NO= "{yes,no}";
	
	public static final String CNV_Loss= "LOSS";
	public static final String CNV_Gain= "GAIN";
	
	private int FeatureNr;
	private String FeatureName;
	/**
	 * No constructor sets this, so it stays 0 until setLength is called; getLength returns it
	 * instead of the inherited length.
	 */
	private int length;


	public Feature(String FeatureName, int FeatureNr,String chromosome, int StartPos, int EndPos) throws InvalidRegionException{
		super(chromosome, StartPos,EndPos);
		this.FeatureName = FeatureName;
		this.FeatureNr = FeatureNr;
	}

	/**
	 * FeatureNr is not set here and stays 0 until setFeatureNr is called.
	 */
	public Feature(String FeatureName, Vector<UCSCFeature> ucsc_features,String chromosome, int StartPos, int EndPos) throws InvalidRegionException{
		super(chromosome, StartPos,EndPos);
		this.FeatureName = FeatureName;		
	}

	
	
	public void setFeatureNr(int FeatureNr) {
		this.FeatureNr = FeatureNr;
	}
	
	public int getFeatureNr() {
		return (this.FeatureNr);
	}
	
	public double getFeatureNrAsDouble() {
		return (this.FeatureNr);
	}
	
	public void setFeatureName(String FeatureName) {
		this.FeatureName = FeatureName;
	}
	
	public String getFeatureName() {
		return (this.FeatureName);
	}
	
	
	public void setLength(int length) {
		this.length = length;
	}


	@Override
	public int getLength(){
		return length;
	}
	
}
