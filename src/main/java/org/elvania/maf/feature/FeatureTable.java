/*
 * Stores features by name, in the insertion order of a LinkedHashMap, and prints them as a
 * tab-separated row of names or values. The auto_sorted flag decides whether getFeatureNames and
 * toString first sort a copy by feature order. sort sets the flag and reorders the entries, while
 * resort and resortAndRetain clear it and apply a name order given by the caller. The parsers
 * build fresh tables from separated text, using StringFeature, IntFeature or DoubleFeature
 * entries.
 */
package org.elvania.maf.feature;

import java.text.ParseException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.elvania.maf.region.InvalidFeatureTypeException;

public class FeatureTable extends LinkedHashMap<String, Feature> {
	
	private static final long serialVersionUID = 5775152878411715589L;
	
	/**
	 * When true, printing sorts by feature order; when false, printing follows the map's insertion
	 * order.
	 */
	private boolean auto_sorted = true;

	public FeatureTable(){}
	public FeatureTable(boolean to_be_sorted){
		this.auto_sorted = to_be_sorted;
	}
	
	public boolean isAutoSorted(){
		return auto_sorted;
	}
	
	/**
	 * Rebuilds the map in the given name order and drops every feature that is not named. Names
	 * absent from the table are skipped, and a name listed twice keeps its first position, because
	 * re-putting a key does not move it.
	 */
	public void resortAndRetain(Vector<String> feature_names){
		auto_sorted = false;
		FeatureTable new_table = new FeatureTable(false);
		
		for(String feature_name : feature_names){
			Feature old_feature = get(feature_name);
			if(old_feature != null){
				new_table.addFeature(old_feature);
			}
		}
		
		// The map is emptied and refilled because re-putting existing keys would leave their old
		// insertion positions in place.
		clear();
		this.putAll(new_table);
	}
	
	/**
	 * Like resortAndRetain, but features not on the list are kept and appended after the listed
	 * ones in their previous order. For example, entries a,b,c with the list [c,x] become c,a,b.
	 */
	public void resort(Vector<String> feature_names){
		auto_sorted = false;
		FeatureTable new_table = new FeatureTable(false);
		
		Vector<Feature> tmp_features = new Vector<Feature>(values());
		
		for(String feature_name: feature_names){
			Feature old_feature = get(feature_name);
			if(old_feature != null){
				// Taken out of the leftover list so the appending loop below does not add it a
				// second time.
				tmp_features.remove(old_feature);
				new_table.addFeature(old_feature);
			}
		}
		
		for(Feature tmp_feature : tmp_features){
			new_table.addFeature(tmp_feature);
		}
		
		clear();
		this.putAll(new_table);
	}
	
	public String getFeatureNames(){
		if(this.size() == 0) return "";
		String names = "";
		Vector<Feature> features = new Vector<Feature>(this.values());
		// Only a copy is sorted here, so the map's own order stays as it is.
		if(auto_sorted){
			Collections.sort(features);
		}
		for(Feature feature : features){
			names += feature.getFeatureName() + "\t";
		}
		
		// The size check above ensures at least one name, so there is always a trailing tab to
		// cut: a and b give "a\tb".
		return names.substring(0, names.length()-1);
	}
	
	public String toString(){
		if(this.size() == 0) return "";
		
		Vector<Feature> features = new Vector<Feature>(this.values());
		if(auto_sorted){
			Collections.sort(features);
		}
		String tostring = "";
		
		for(Feature feature : features){
			tostring += feature.toString() + "\t";
		}
		
		return tostring.substring(0, tostring.length()-1);
	}
	
	public static FeatureTable parseFeatureTable(String features, String values) throws ParseException{
		return parseFeatureTable(features, values,0);
	}
	
	/**
	 * Turns a tab-separated header and one value line into StringFeatures, skipping the first
	 * required_column_offset columns. For example, header "id\tgene" with values "7\tx" and offset
	 * 1 gives the single feature gene=x.
	 */
	public static FeatureTable parseFeatureTable(String features, String values, int required_column_offset) throws ParseException{
		if(features == null || values == null || features.equals("") || values.equals(""))
			throw new ParseException("Can't parse from empty or null string",0);
		
		FeatureTable new_table = new FeatureTable();
		// Header "a\tb" with values "1\t" gives two columns on each side, with the values "1" and
		// "".
		String feature_header[] = features.split("\t");
		String feature_values[] = values.split("\t", -1); //needed for trailing tabs
		
		if(feature_header.length != feature_values.length) 
			throw new ParseException("Header and line don't contain equal amount of columns", 0);

		// An offset equal to the column count passes this check and produces an empty table.
		if(required_column_offset < 0 || required_column_offset > feature_values.length)
			throw new ParseException("Column offset should be greater than 0 and less than the amount of columns",0);
			
		
		for(int i=required_column_offset; i < feature_header.length; i++){
			if(i > feature_values.length - 1) //missing last columns get an empty value
				new_table.addFeature(new StringFeature(feature_header[i], ""));
			else 
				new_table.addFeature(new StringFeature(feature_header[i], feature_values[i]));
		}
		return new_table;
	}
	
	/**
	 * Puts the same Feature objects into a new table, so the two tables share them. The copy
	 * starts with auto_sorted true whatever this table's flag is.
	 */
	public FeatureTable clone(){
		FeatureTable new_table = new FeatureTable();
		
		for(String feature_name : keySet()){
			new_table.put(feature_name, get(feature_name));
		}
		
		return new_table;
	}
	
	/**
	 * Keyed by the feature's own name, so adding a feature with an existing name replaces the
	 * value but keeps the old position.
	 */
	public void addFeature(Feature feature){
		put(feature.getFeatureName(), feature);
	}
	
	/**
	 * Reorders the stored entries by ascending feature order through a stable sort, and makes
	 * later printing sort as well.
	 */
	public void sort(){
		auto_sorted = true;
		Vector<Feature> list = new Vector<Feature>(values());
		Collections.sort(list);
		this.clear();
		
		for(Feature feature: list){
			put(feature.getFeatureName(), feature);
		}
	}
	
	public boolean hasFeature(String feature_name){
		return get(feature_name) != null;
	}
	
	public String getFeatureValue(String feature_name) throws FeatureNotAvailableException{
		if(!hasFeature(feature_name)){
			throw new FeatureNotAvailableException("No feature with name " + feature_name + " in feature table");
		}
		return get(feature_name).getFeatureValueAsString();
	}
	
	/**
	 * Builds a new typed table from one annotation line and does not read this table. Names and
	 * values are split on annotation_delimiter, which String.split treats as a regular expression,
	 * and types are split on "%". For example, header "g;p", types "S%I", line "x;17" and
	 * delimiter ";" give the StringFeature g=x and the IntFeature p=17.
	 */
	public FeatureTable annotationStringToFeatureTable(String feature_header, String feature_types_header, String annotation_line, String annotation_delimiter) throws ParseException, InvalidFeatureTypeException{
		FeatureTable new_table = new FeatureTable();
		String feature_values[] = annotation_line.split(annotation_delimiter);
		String feature_names[]  = feature_header.split(annotation_delimiter);
		String feature_types[]  = feature_types_header.split("%");
		
		if(feature_values.length != feature_names.length || feature_values.length != feature_types.length){
			throw new ParseException("Number of columns after splitting on delimiter should be equal for: header, annotation and featureTypes",0);
		}
		
		for(int i=0; i < feature_types.length; i++){
			
			// Only the first character of each type entry counts. An empty entry makes charAt
			// throw StringIndexOutOfBoundsException, which is not turned into a ParseException.
			char feature_type = feature_types[i].charAt(0);
			String feature_name = feature_names[i];
			String feature_value = feature_values[i];
			
			Feature feature = null;
			
			try{
				feature = createFeatureBasedOnType(feature_value, feature_type, feature_name);
			}catch(NumberFormatException e){
				// A value that does not fit its declared numeric type is reported as a
				// ParseException at offset 0 that names the feature and the type.
				throw new ParseException("Feature: " + feature_name + " can't be parsed to specified feature type: " + feature_type,0);
			}
			new_table.addFeature(feature);
		}
		
		return new_table;
	}	
	
	/**
	 * Type letters are case-sensitive, so 'd' is rejected as invalid. Double.parseDouble allows
	 * surrounding whitespace, while Integer.parseInt rejects it.
	 */
	public Feature createFeatureBasedOnType(String feature_value, char feature_type, String feature_name) throws ParseException, InvalidFeatureTypeException{
		switch (feature_type) {
		case 'D':
			double doubleFeatureValue = Double.parseDouble(feature_value);
			return new DoubleFeature(feature_name, doubleFeatureValue);
		case 'S':
			return new StringFeature(feature_name, feature_value);
		case 'I':
			int intFeatureValue = Integer.parseInt(feature_value);
			return new IntFeature(feature_name, intFeatureValue);
		default: throw new InvalidFeatureTypeException("Invalid feature type "+feature_type);
		}
	}
	
	/**
	 * Every value becomes a StringFeature, and the entry order follows HashMap iteration, which
	 * has no defined order.
	 */
	public static FeatureTable getFeatureTableFromHashMap(HashMap<String, String> new_feature_map) {
		FeatureTable new_table = new FeatureTable();
		
		for(String feature_name : new_feature_map.keySet()){
			new_table.addFeature(new StringFeature(feature_name, new_feature_map.get(feature_name)));
		}
		
		return new_table;
	}
	
}
