/*
 * Collects, for one ExtendedRegion, the child, mother and father alleles, the parents' error
 * counts and per-population frequency lists. setPopulationFrequencies fills three tables keyed by
 * population label. The getters read them back by that label and return null for a label never
 * seen.
 */
package org.elvania.maf.regions;

import java.util.Hashtable;
import java.util.Vector;

import org.elvania.maf.region.ExtendedRegion;

public class PopulationContainer {

	/**
	 * Population label in the same form as the last part of a frequency field, usable as the key
	 * for the getters.
	 */
	protected final static String CAUC = "Cauc";	
	ExtendedRegion region;
	String child_allele_1; 
	String child_allele_2; 
	String mother_allele_1; 
	String mother_allele_2;
	String father_allele_1; 
	String father_allele_2;	
	int mother_A1_error;
	int mother_A2_error;
	int father_A1_error;
	int father_A2_error;
	Hashtable<String, Vector<Double>> freq_A;
	Hashtable<String, Vector<Double>> freq_B;
	Hashtable<String, Vector<Double>> het;	
	
	
	public PopulationContainer(ExtendedRegion region) {
		this.region = region;
		freq_A = new Hashtable<String, Vector<Double>>();
		freq_B = new Hashtable<String, Vector<Double>>();
		het = new Hashtable<String, Vector<Double>>();
	}
	
	protected void setAlleles(String child_allele_1, String child_allele_2, String mother_allele_1, String mother_allele_2, String father_allele_1, String father_allele_2) {
		this.child_allele_1    = child_allele_1;
		this.child_allele_2    = child_allele_2;
		this.mother_allele_1   = mother_allele_1;
		this.mother_allele_2   = mother_allele_2;
		this.father_allele_1   = father_allele_1;
		this.father_allele_2   = father_allele_2;
	}
	
	protected void setErrorCounts(int mother_A1_error, int mother_A2_error, int father_A1_error, int father_A2_error) {
		this.mother_A1_error  = mother_A1_error;
		this.mother_A2_error  = mother_A2_error;
		this.father_A1_error  = father_A1_error;
		this.father_A2_error  = father_A2_error;
	}
	
	/**
	 * Each element must be a String of tab-separated fields. A field with three parts split on
	 * "//" is freqA//freqB//label and appends to freq_A and freq_B; any other field is het//label
	 * and appends to het, so it needs at least two parts. For "0.3//0.7//Cauc\t0.42//Cauc" this
	 * gives freq_A Cauc [0.3], freq_B Cauc [0.7] and het Cauc [0.42]. Lists only grow, so repeated
	 * calls append, and positions follow field order.
	 */
	protected void setPopulationFrequencies(Vector allele_freq_data) {
		for(int i=0;i<allele_freq_data.size();i++) {
			String freq_line = (String)allele_freq_data.elementAt(i);
			String[] freq_line_split = freq_line.split("\\t");
			for(int j=0;j<freq_line_split.length;j++) {
				String[] freq_split = freq_line_split[j].split("//");
				if(freq_split.length == 3) {
					double freqA  = Double.parseDouble(freq_split[0]);
					double freqB  = Double.parseDouble(freq_split[1]);
					String race = freq_split[2];
					// freq_A
					Vector allele_freq_A_vector = freq_A.get(race);
					if(allele_freq_A_vector == null) {
						allele_freq_A_vector = new Vector<Double>();
					}
					allele_freq_A_vector.addElement(new Double(freqA));
					freq_A.put(race, allele_freq_A_vector);
					// freq_B
					Vector allele_freq_B_vector = freq_B.get(race);
					if(allele_freq_B_vector == null) {
						allele_freq_B_vector = new Vector<Double>();
					}
					allele_freq_B_vector.addElement(new Double(freqB));
					freq_B.put(race, allele_freq_B_vector);
				} else { // heterozygosity freq data
					double het_i = Double.parseDouble(freq_split[0]);
					String race  = freq_split[1];
					Vector allele_het_vector = het.get(race);
					if(allele_het_vector == null) {
						allele_het_vector = new Vector<Double>();
					}
					allele_het_vector.addElement(new Double(het_i));
					het.put(race, allele_het_vector);
				}
			}
		}
	}

	protected Vector getFreqA(String race) {
		return freq_A.get(race);
	}
	
	protected Vector getFreqB(String race) {
		return freq_B.get(race);
	}
	
	protected Vector getHet(String race) {
		return het.get(race);
	}
}
