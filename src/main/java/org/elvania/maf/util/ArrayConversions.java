/*
 * Static helpers that convert between Vectors, arrays and strings joined by tabs, spaces or
 * semicolons. Joins are built by repeated string concatenation. Some of them leave a trailing
 * delimiter and others strip it. The split helpers differ on whether trailing empty fields
 * survive.
 */
package org.elvania.maf.util;

import java.util.Vector;

public class ArrayConversions {
	
	/**
	 * Returns the index array: size 4 gives {0,1,2,3} and size 0 gives an empty array. A negative
	 * size throws NegativeArraySizeException.
	 */
	public static int[] conseqNrArray(int size) {
		
		int [] nrs = new int[size];
		for (int i=0; i<size; i++) {
			nrs[i] = i;
		}
		return nrs;
	}
	
	public static int[] integerVectorToIntArray(Vector<Integer> a) {
		
		int [] ia = new int[a.size()];
		for (int i=0; i<a.size(); i++) {
			// Unboxing a null element throws NullPointerException.
			ia[i] = a.get(i).intValue();
		}
		return ia;
	}
	
	public static Vector<String> doubleArrayToStringVector(double [] a) {
		
		Vector<String> d_vec = new Vector<String>();
		for (double d : a) {
			d_vec.add(String.valueOf(d));
		}
		return d_vec;
	}
	
	/**
	 * Each element is followed by a tab, so [a,b] gives "a\tb\t". An empty Vector gives "".
	 */
	public static String vectorToTabString(Vector<String> a) {
		
		String temp = "";
		for (String s : a) {
			temp += s + "\t";
		}
		return temp;
	}
	
	/**
	 * Follows the same trailing-delimiter rule as vectorToTabString, using a space.
	 */
	public static String vectorToSpaceString(Vector<String> a) {
		
		String temp = "";
		for (String s : a) {
			temp += s + " ";
		}
		return temp;
	}
	
	public static String vectorToSemicolumnString(Vector<String> a) {
		
		String temp = "";
		for (String s : a) {
			temp += s + ";";
		}
		return temp;
	}
	
	/**
	 * Consecutive spaces yield empty entries and trailing empty strings are dropped: "a  b " gives
	 * [a, "", b].
	 */
	public static Vector<String> spaceStringToVector(String temp) {
		
		Vector<String> vs = new Vector<String>();
		String [] sa = temp.split(" ");
		for (String s : sa) {
			vs.add(s);
		}
		return vs;
	}
	
	/**
	 * Convert a tab separated String into a Vector of Strings
	 */
	public static Vector<String> tabStringToVector(String temp) {
		
		Vector<String> vs = new Vector<String>();
		// The limit of 500 keeps trailing empty fields, so "a\tb\t\t" gives [a, b, "", ""]. It
		// also caps the result at 500 elements, with the last element holding the unsplit
		// remainder.
		String [] sa = temp.split("\t", 500);
		for (String s : sa) {
			vs.add(s);
		}
		return vs;
	}
	
	/**
	 * Convert a tab separated String into a String array.
	 */
	public static String[] tabStringToStringArray(String temp) {
		// With no limit, trailing empty fields are dropped, so "a\tb\t\t" gives [a, b], unlike
		// tabStringToVector.
		String [] sa = temp.split("\t");
		String [] r_sa = new String[sa.length];
		int _i = 0;
		
		for (String s : sa) {
			r_sa[_i++] = s;
		}
		return r_sa;
	}
	
	/**
	 * Convert a Vector of Strings into a double array.
	 */
	public static double[] vectorToDoubleArray(Vector<String> a) {
		
		double [] d = new double[a.size()];
		for (int i=0; i<a.size(); i++) {
			// A non-numeric entry throws NumberFormatException and aborts the whole conversion.
			d[i] = Double.parseDouble(a.get(i));
		}
		return d;
	}
	
	public static int[] vectorToIntArray(Vector<String> a) {
		
		int [] ia = new int[a.size()];
		for (int i = 0; i < a.size(); i++) {
			ia[i] = Integer.parseInt(a.get(i));						
		}
		return ia;
	}
	
	public static String[] vectorToStringArray(Vector<String> a) {
		
		String [] sa = new String[a.size()];
		for (int i = 0; i < a.size(); i++) {
			sa[i] = a.get(i);						
		}
		return sa;
	}
	
	public static Vector<String> stringArrayToVector(String [] a) {
		
		Vector<String> vs = new Vector<String>();
		
		for (String s : a) {
			vs.add(s);						
		}
		return vs;
	}
	
	public static String stringArrayToTabString(String [] a) {
		
		String temp = "";
		
		for (String s : a) {
			temp +=s + "\t";
		}		
		// strip the trailing tab, if any
		return temp.isEmpty() ? temp : temp.substring(0, temp.length()-1);
	}
	
	/**
	 * Convert a String array to a double array.
	 */
	public static double[] stringArrayToDoubleArray(String [] a) {
		
		int _i = 0;
		double [] d = new double[a.length];
		for (String s : a) {		
			try {
				// The index advances before parseDouble runs, so an unparseable entry leaves 0.0
				// in its own slot and later values stay aligned. Example: {"1.5","x","2"} gives
				// {1.5, 0.0, 2.0} and prints one message.
				d[_i++] = Double.parseDouble(s);
			} catch (NumberFormatException e) {
				System.out.println("Could not parse double from " + s);
			}
		}
		
		return d;
	}
	
	public static String charArrayToString(char [] a) {
		String temp = "";
		for (char c : a) {
			temp += c;
		}
		return temp;
	}
	
	public static String charArrayToTabString(char [] a) {
		String temp = "";
		for (char c : a) {
			// A char plus a String concatenates, so {'A','C'} gives "A\tC" once the trailing tab
			// is stripped.
			temp += c + "\t";
		}
		// strip the trailing tab, if any
		return temp.isEmpty() ? temp : temp.substring(0, temp.length()-1);
	}
}
