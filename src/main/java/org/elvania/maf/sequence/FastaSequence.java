/*
 * Splits the header on spaces: the id is the first token without its first character, and
 * getHeader rejoins all tokens, each followed by a space.
 */
package org.elvania.maf.sequence;

public class FastaSequence extends Sequence {

	protected static String delim = " ";
	
	protected String id;
	protected String[] other;
	
	public FastaSequence(String header, String sequence) throws InvalidSequenceException {
		super(sequence);
		
		String[] tokens = header.split(delim);
		
		id = tokens[0].substring(1);
		other = tokens;
	}
		
	public String getId(){
		return id;
	}
	
	public String getHeader(){
		String str = "";
		for(String s : other){
			str += s + delim;
		}
		return str;
	}

}
