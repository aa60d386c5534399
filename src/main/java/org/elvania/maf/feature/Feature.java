/*
 * Base of the typed features: subclasses set the name and order and supply a text form and a type
 * code, and compareTo sorts by ascending feature_order.
 */
package org.elvania.maf.feature;

public abstract class Feature implements Comparable<Feature>, Cloneable{
	
	protected String  feature_name = "";
	protected int feature_order = Integer.MAX_VALUE - 1;
	
	
	public String getFeatureName(){ return feature_name; }
	public int getFeatureOrder(){ return feature_order; }
	
	public int compareTo(Feature feature) {
		return (this.getFeatureOrder() - feature.getFeatureOrder());
	}
	
	public abstract String toString();
	public abstract int    getFeatureType();
	public abstract String getFeatureValueAsString();
}
