/*
 * Applies one configured test to a mutation and records the result by adding a positive or
 * negative code to the mutation's comma-separated "Filter information" feature. filter first
 * requires every code in conditions to be present already, so a filter acts only on mutations that
 * earlier filters have tagged. It then sends the three read-based feature names to
 * filterMutationFeatures and any other feature name to filterFeature, which reads that feature
 * from the mutation's table. parseFilter builds a filter from a tab-separated line.
 */
package org.elvania.maf.feature;

import java.text.ParseException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import org.elvania.maf.region.AnnotatedRegionSet;
import org.elvania.maf.region.Mutation;
import org.elvania.maf.util.ArrayConversions;

/**
 * Filter on a feature of a mutation that records its result as filter codes.
 *
 * @param <T>
 */
public class FilterFeature <T extends Mutation> {
	/**
	 * getComparisonValue turns the text EQUALS, NOT_EQUALS, GREATER_THAN, SMALLER_THAN and
	 * CONTAINS into these codes; BETWEEN has no text form there.
	 */
	public static final int FEATURE_EQUALS = 0;
	public static final int FEATURE_NOT_EQUALS = 1;
	public static final int FEATURE_GREATER_THAN = 2;
	public static final int FEATURE_SMALLER_THAN = 3;
	public static final int FEATURE_BETWEEN = 4;
	public static final int FEATURE_CONTAINS = 5;
	
	protected String filter_name = "";
	protected String feature = "";
	protected Vector<String> values = null;
	protected Vector<String> conditions = null; //filter codes from other/same filters
	protected int comparison = 0;
	protected String filter_code_positive = "";
	protected String filter_code_negative = "";
	
	/**
	 * parseFilter swaps this word, in any letter case, for an empty string inside the value list,
	 * so a filter can compare against an empty feature.
	 */
	protected static final String blanc_string = "blanc";
	/**
	 * These three names choose the read-based comparisons, and they are matched ignoring case both
	 * here and in filter.
	 */
	public static final String READS = "reads";
	public static final String MUTATION_VARIANT_READS = "variation reads";
	public static final String MUTATION_PERCENTAGE_VARIANT_READS = "% variation";
	
	protected boolean mutation_feature = false; //set when the feature is one of the read based mutation values
	
	public FilterFeature(){}
	
	/**
	 * Every constructor except the no-argument one ends in the seven-argument constructor. Missing
	 * codes become "", which means no code is recorded, and a missing name becomes "No name".
	 */
	public FilterFeature(String feature, Vector<String> values, String filter_code_positive, int comparison){
		this("No name", feature, values, filter_code_positive, "", comparison);
	}
	
	public FilterFeature(String filter_name, String feature, Vector<String> values, int comparison){
		this(filter_name, feature, values, "", "", comparison);
	}
	
	public FilterFeature(String filter_name, String feature, Vector<String> values, String filter_code_positive, int comparison){
		this(filter_name, feature, values, filter_code_positive, "", comparison);
	}
	
	public FilterFeature(String filter_name, String feature, Vector<String> values, String filter_code_positive, String filter_code_negative, int comparison){
		this(filter_name, feature, values, filter_code_positive, filter_code_negative, comparison, null);
	}
	
	public FilterFeature(String filter_name, String feature, Vector<String> values, String filter_code_positive, String filter_code_negative, int comparison, Vector<String> conditions){
		this.filter_name   = filter_name;
		this.feature       = feature;
		this.values        = values;
		this.filter_code_positive = filter_code_positive;
		this.filter_code_negative = filter_code_negative;
		this.comparison    = comparison;
		
		// A BETWEEN filter with the wrong number of values only prints a message and is still
		// built. filterFeature then always yields false for it, while filterMutationFeatures
		// throws.
		if(this.comparison == FEATURE_BETWEEN){
			if(values.size() != 2){
				System.out.println("The BETWEEN comparison requires precisely 2 values");
			}
		}
		
		if(feature.equalsIgnoreCase(READS) || feature.equalsIgnoreCase(MUTATION_VARIANT_READS) || feature.equalsIgnoreCase(MUTATION_PERCENTAGE_VARIANT_READS)){
			this.mutation_feature = true;
		}
		
		// Null conditions become an empty list, which matchFilterCodes accepts for every mutation.
		if(conditions == null) this.conditions = new Vector<String>();
		else				   this.conditions = conditions;
	}
	
	public FilterFeature(String feature, Vector<String> values, String filter_code_positive){
		this(feature, values, filter_code_positive, 0);
	}
	
	public String getFeatureName(){
		return feature;
	}
	
	public String getFilterName(){
		return filter_name;
	}
	
	/**
	 * 
	 * @param mutation
	 * @return discrete classifications for non dynamic attributes, or filter scores
	 * @throws FeatureNotAvailableException
	 */
	public HashSet<String> getClassifications(T mutation) throws FeatureNotAvailableException{
		// Splits the stored codes on commas and drops empty parts, so "LOW,,PASS" gives {LOW,
		// PASS} and "" gives an empty set. Repeated codes collapse into one.
		HashSet<String> classifications = new HashSet<String>();
		Feature feature = mutation.getFeatureTable().get("Filter information");
		
		if(feature == null) throw new FeatureNotAvailableException("No classification annotation for "+mutation.toString());
		
		for(String classification : feature.toString().split(",")){
			if(!classification.equals("")) classifications.add(classification);
		}
		
		return classifications;
	}
	
	/**
	 * Joins the codes with commas. HashSet order is undefined, so {A, B} may come back as "A,B" or
	 * as "B,A".
	 */
	public String classifiactionsToString(HashSet<String> classifications){
		String tostring = "";
		
		if(classifications.size() == 0){
			return "";
		}
		
		Iterator<String> iter = classifications.iterator();
		
		while(iter.hasNext()){
			tostring += iter.next() + ",";
		}
		
		return tostring.substring(0, tostring.length()-1);
	}
	
	/**
	 * Each result is discarded, so only the codes written into each mutation remain. An exception
	 * stops the loop and leaves the mutations before it already updated.
	 */
	public void filter(AnnotatedRegionSet<T> annotated_region_set) throws Exception{
		for(T mutation : annotated_region_set){
			filter(mutation);
		}
	}
	
	/**
	 * Filter that excludes or includes mutations based on their features
	 * 
	 * @param mutation
	 * @throws Exception
	 */
	public boolean filter(T mutation) throws Exception{
		
		// With no entry the code list is empty, so any condition fails. An entry of "" parses to a
		// single empty code.
		Feature feature_information = mutation.getFeatureTable().get("Filter information");
		Vector<String> filter_codes = feature_information == null ? new Vector<String>() : parseFilterCodes(feature_information.toString());
		
		//if there is no match, skip this filter
		if(matchFilterCodes(filter_codes, conditions) == false)
			return false;
		
		if(feature.equalsIgnoreCase(READS)){
			return filterMutationReads(mutation);
		}else if(feature.equalsIgnoreCase(MUTATION_VARIANT_READS)){
			return filterMutationVariantReads(mutation);
		}else if(feature.equalsIgnoreCase(MUTATION_PERCENTAGE_VARIANT_READS)){
			return filterMutationVariation(mutation);
		}else{
			return filterFeature(mutation);
		}
	}
	
	/**
	 * Returns true if the input conditions are all found in filter codes
	 * 
	 * @param filter_codes
	 * @param conditions
	 */
	public boolean matchFilterCodes(Vector<String> filter_codes, Vector<String> conditions){
		
		// Codes are compared ignoring case, and an empty condition list always passes. Conditions
		// [PASS] with codes [pass, LOW] give true.
		boolean found = false;
		
		for(String condition : conditions){
			found = false;
			
			for(String filter_code : filter_codes){
				if(condition.equalsIgnoreCase(filter_code)){
					found = true;
					break;
				}
			}
			
			if(!found){
				return false;
			}
		}
		
		//all conditions met
		return true;
	}
	
	/**
	 * Filtering non-mutation related features, this depends on the actual features. 
	 * @param mutated_gene
	 * @throws FeatureNotAvailableException
	 * @throws NumberFormatException
	 */
	public boolean filterFeature(T mutated_gene) throws FeatureNotAvailableException, NumberFormatException{
		// Throws before anything is recorded if the configured feature is missing from the table.
		Feature mutated_gene_feature = mutated_gene.getFeatureTable().get(getFeatureName());
		
		if(mutated_gene_feature == null){
			throw new FeatureNotAvailableException("No feature "+getFeatureName()+" in "+mutated_gene.toString());
		}
		
		boolean positive_result = false;
		
		// In the loops, one matching value is enough: EQUALS and CONTAINS ignore case, and
		// NOT_EQUALS is true once the feature differs from any one value.
		switch(comparison){
		case FEATURE_EQUALS:
			for(String value : values){
				if(mutated_gene_feature.toString().equalsIgnoreCase(value)){
					positive_result = true;
					break;
				}
			}
			break;
		case FEATURE_NOT_EQUALS:
			for(String value : values){
				if(!mutated_gene_feature.toString().equalsIgnoreCase(value)){
					positive_result = true;
					break;
				}
			}
			break;
		case FEATURE_CONTAINS:
			for(String value : values){
				if(mutated_gene_feature.toString().toLowerCase().contains(value.toLowerCase())){
					positive_result = true;
					break;
				}
			}
			break;
		// The feature text and each value are parsed as doubles, and a NumberFormatException
		// leaves the method before any code is recorded.
		case FEATURE_GREATER_THAN:
			for(String comparison_value : values){
				double value = Double.parseDouble(comparison_value);
				if(Double.parseDouble(mutated_gene_feature.toString()) > value){
					positive_result = true;
					break;
				}
			}
			break;
		case FEATURE_SMALLER_THAN:
			for(String comparison_value : values){
				double value = Double.parseDouble(comparison_value);
				if(Double.parseDouble(mutated_gene_feature.toString()) < value){
					positive_result = true;
					break;
				}
			}
			break;
		// The bounds are exclusive, so 5 between 5 and 10 is false.
		case FEATURE_BETWEEN:
			if(values.size() == 2){
				double lower_value = Double.parseDouble(values.get(0));
				double upper_value = Double.parseDouble(values.get(1));
				double sample_number = Double.parseDouble(mutated_gene_feature.toString());
				if(sample_number > lower_value && sample_number < upper_value) positive_result = true;
				break;
			}
			break;
		}
		
		HashSet<String> classifications = null;
		
		try{
			classifications = getClassifications(mutated_gene);
		}catch(FeatureNotAvailableException e){
			// A missing "Filter information" entry is created empty here rather than failing.
			mutated_gene.getFeatureTable().addFeature(new StringFeature("Filter information",""));
			classifications = new HashSet<String>();
			// The empty element makes the joined text "HIGH," or ",HIGH" once a code is added.
			// getClassifications drops that empty part the next time it reads the entry.
			classifications.add("");
		}
		
		if(positive_result){
			if(!filter_code_positive.equals(""))
				classifications.add(filter_code_positive);
		}else{
			if(!filter_code_negative.equals(""))
				classifications.add(filter_code_negative);
		}
		
		// Replaces the whole entry with the updated set of codes.
		mutated_gene.getFeatureTable().addFeature(new StringFeature("Filter information", classifiactionsToString(classifications)));
		return positive_result;
	}
	

	/**
	 * Filter that excludes or includes mutations based on a numeric mutation value
	 * 
	 * @param mutation
	 * @param comparison_value
	 * @throws NumberFormatException
	 * @throws FeatureNotAvailableException
	 */
	public boolean filterMutationFeatures(T mutation, double comparison_value) throws NumberFormatException, FeatureNotAvailableException{
		
		// Unlike filterFeature, the result of every value overwrites the one before, so the last
		// value decides. With GREATER_THAN, values [5,10] and a read value of 7, the result goes
		// true and then false. CONTAINS never sets the result, and every value must parse as a
		// number.
		boolean positive_result = false;
		
		//For between comparisons both values should be singled out
		if(comparison == FEATURE_BETWEEN){
			// Here a wrong value count throws instead of only being reported when the filter was
			// built.
			if(values.size() != 2) throw new FeatureNotAvailableException("There should be exactly 2 values for a BETWEEN comparison");
			else{
				double lower_value = Double.parseDouble(values.get(0));
				double upper_value = Double.parseDouble(values.get(1));
				if(comparison_value > lower_value && comparison_value < upper_value){
					positive_result = true;
				}
			}
		}else{
			for(String value : values){
				double number_given = Double.parseDouble(value);
		
				switch(comparison){
				case FEATURE_EQUALS:
					positive_result = comparison_value == number_given;
					break;
				case FEATURE_NOT_EQUALS:
					positive_result = comparison_value != number_given;
					break;
				case FEATURE_GREATER_THAN:
					positive_result = comparison_value > number_given;
					break;
				case FEATURE_SMALLER_THAN:
					positive_result = comparison_value < number_given;
					break;
				}
			}
		}
		
		// A mutation with no "Filter information" entry yet starts with no codes.
		HashSet<String> classifications = new HashSet<String>();
		if(mutation.getFeatureTable().get("Filter information") != null) classifications = getClassifications(mutation);
		
		if(positive_result){
			if(!filter_code_positive.equals(""))
				classifications.add(filter_code_positive);
		}else{
			if(!filter_code_negative.equals(""))
				classifications.add(filter_code_negative);
		}
		
		mutation.getFeatureTable().addFeature(new StringFeature("Filter information", classifiactionsToString(classifications)));
		
		return positive_result;
	}
	
	/**
	 * Filter based on absolute number of reads
	 */
	public boolean filterMutationReads(T mutation) throws NumberFormatException, FeatureNotAvailableException{
		// The read value of the mutation is the number that gets tested.
		return filterMutationFeatures(mutation, mutation.getNumberOfReads());
	}
	
	public boolean filterMutationVariantReads(T mutated_gene) throws NumberFormatException, FeatureNotAvailableException{
		return filterMutationFeatures(mutated_gene, mutated_gene.getNumberVariationReads());
	}
	
	public boolean filterMutationVariation(T mutated_gene) throws NumberFormatException, FeatureNotAvailableException{
		return filterMutationFeatures(mutated_gene, mutated_gene.getPercentage_variation_reads());
	}
	
	/**
	 * Each value carries a trailing comma, and BETWEEN prints as an empty comparison: "reads
	 * GREATER_THAN 10,".
	 */
	public String toString(){
		String value_string = "";
		
		for(String value : values){
			value_string += value + ","; 
		}
		
		return feature + " " + getComparisonValueAsString(comparison) + " " + value_string; 
	}

	
	public static int getComparisonValue(String string_comparison){
		if(string_comparison.equalsIgnoreCase("EQUALS")){
			return FEATURE_EQUALS;
		}else if(string_comparison.equalsIgnoreCase("NOT_EQUALS")){
			return FEATURE_NOT_EQUALS;
		}else if(string_comparison.equalsIgnoreCase("GREATER_THAN")){
			return FEATURE_GREATER_THAN;
		}else if(string_comparison.equalsIgnoreCase("SMALLER_THAN")){
			return FEATURE_SMALLER_THAN;
		}else if(string_comparison.equalsIgnoreCase("CONTAINS")){
			return FEATURE_CONTAINS;
		}else{
			return -1;
		}
	}
	
	public static String getComparisonValueAsString(int comparison){
		switch(comparison){
		case FEATURE_EQUALS:
			return "EQUALS";
		case FEATURE_NOT_EQUALS:
			return "NOT_EQUALS";
		case FEATURE_GREATER_THAN:
			return "GREATER_THAN";
		case FEATURE_SMALLER_THAN:
			return "SMALLER_THAN";
		case FEATURE_CONTAINS:
			return "CONTAINS";
		}
		return "";
	}
	
	/**
	 * The columns are name, feature, comma-separated values, comparison, then an optional positive
	 * code, negative code and conditions. The limit -1 keeps trailing empty columns, so a line
	 * ending in a tab counts one more column, with an empty code. This method ignores the state of
	 * the object it is called on.
	 */
	public FilterFeature<T> parseFilter(String tab_delimited_filter_feature_line) throws ParseException{
		String columns[] = tab_delimited_filter_feature_line.split("\t", -1);
		FilterFeature<T> filter;
		
		if(columns.length < 4) throw new ParseException("Can't parse filter from " + tab_delimited_filter_feature_line, 0);
		
		Vector<String> values = ArrayConversions.stringArrayToVector(columns[2].split(","));
		
		//Handle blanc values
		for(int i=0; i < values.size(); i++){
			if(values.get(i).equalsIgnoreCase(blanc_string)){
				// Removing and then inserting at the same index keeps each value in its place.
				values.remove(i);
				values.add(i,"");
			}
		}
		
		int comparison = getComparisonValue(columns[3]);
		if(comparison == -1) throw new ParseException("Can't parse comparison from " + columns[3],0);
		
		switch(columns.length){
		case 4:	filter = new FilterFeature<T>(columns[0],columns[1], values, comparison);break;
		case 5: filter = new FilterFeature<T>(columns[0],columns[1],values,columns[4], comparison);break;
		case 6: filter = new FilterFeature<T>(columns[0],columns[1],values,columns[4],columns[5],comparison);break;
		// An empty seventh column gives the single condition "". It matches only when the
		// mutation's codes contain an empty entry, such as a stored value of "" or one with a
		// leading comma.
		case 7: Vector<String> conditions = parseFilterCodes(columns[6]);
				filter = new FilterFeature<T>(columns[0],columns[1],values,columns[4],columns[5],comparison,conditions);break;
		default: throw new ParseException("Not enough of too many columns for line " + tab_delimited_filter_feature_line, 0);
		}
		
		return filter;
	}
	
	/**
	 * Parts are not trimmed, and String.split drops trailing empty parts but keeps inner ones:
	 * "A,,B" gives [A, "", B], "A," gives [A], and "" gives [""].
	 */
	public static Vector<String> parseFilterCodes(String comma_separated_filter_codes){
		return ArrayConversions.stringArrayToVector(comma_separated_filter_codes.split(","));
	}

	public String getFilterCodePositive() {
		return filter_code_positive;
	}

	
	public String getFilterCodeNegative() {
		return filter_code_negative;
	}
	
}
