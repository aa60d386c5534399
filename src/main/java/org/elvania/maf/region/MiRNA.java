package org.elvania.maf.region;

import java.text.ParseException;
import java.util.Iterator;
import java.util.Vector;

import org.elvania.maf.util.ArrayConversions;
import org.elvania.maf.util.Definitions;

/**
 * A miRNA region with its identifier, mature name, target genes and the cluster it belongs to.
 */
public class MiRNA extends GenomicRegion{

	private String id;
	private String name;
	private Vector<Gene> geneTargetsVector;
	private MiRNACluster cluster;
	
	/**
	 * Standard constructor
	 * @param chromosome
	 * @param start
	 * @param end
	 * @param strand
	 * @param featureType
	 * @param id
	 * @param name
	 */
	public MiRNA(String chromosome,
			 	 int start,
			 	 int end,
			 	 char strand,
			 	 int featureType,
			 	 String id,
			 	 String name)
			 throws InvalidRegionException {
		super(chromosome, start, end, strand, featureType);
		this.id = id;
		this.name = name;
		// Targets start empty. getTargets returns this same vector, so changes made through it
		// show up in toString.
		this.geneTargetsVector = new Vector<Gene>();
	}
	
	/**
	 * Formats the representation as MirBase ids TAB MirBase names
	 * TAB region TAB space separated target ids
	 */
	@Override
	public String toString(){
		return id+ "\t" + name +"\t" + super.toString() + "\t" + 
			ArrayConversions.vectorToSpaceString(this.getTargetsIds());
	}

	public Vector<Gene> getTargets(){
		return this.geneTargetsVector;
	}
	
	public Vector<String> getTargetsNames(){
		Vector<String> tempVector = new Vector<String>();
		for(Gene g: this.geneTargetsVector){
			tempVector.add(g.getGeneName());
		}
		return tempVector;
	}

	public Vector<String> getTargetsIds(){
		Vector<String> tempVector = new Vector<String>();
		for(Gene g: this.geneTargetsVector){
			tempVector.add(g.getId());
		}
		return tempVector;
	}
	
	public String getId(){
		return this.id;
	}

	public String getName(){
		return this.name;
	}
	

	/**
	 * Null until updateMiRNAsClusterInfo has seen a cluster that lists this miRNA.
	 */
	public MiRNACluster getCluster(){
		return this.cluster;
	}
	
	/**
	 * Factory style parsing
	 * @param line
	 * @return
	 * @throws InvalidRegionException
	 * @throws ParseException
	 */
	public static MiRNA parseMirBaseLine(String line)
		throws InvalidRegionException, ParseException{
		
		String [] tokens = line.split("\t");
		
		// Exactly nine tab-separated columns are required; column 8 holds the id attributes.
		if (tokens.length != 9){
			throw new ParseException("[MiRNA] parseMirBaseLine: Incorrect number of columns!" +
					" Expected columns 9 Found columns: " + tokens.length,
					0);
		}
		// The chromosome gets a "chr" prefix, so "1" becomes "chr1".
		String chromosome = "chr" + tokens[0];
		// A non-numeric start or end throws NumberFormatException, not ParseException.
		int start	= Integer.parseInt(tokens[3]);
		int end		= Integer.parseInt(tokens[4]);
		char strand	= tokens[6].charAt(0);
		// Every parsed miRNA gets type 13, whatever the file holds.
		int featureType = Definitions.MIRNA_REGION;
		
		/* The ids tokens array will consist of fetched miRBase Identifier and  
		 * Name of the RNA molecule when it matures (this is also sometime referred to as ACC)
		 */
		String[] ids = parseMirBaseIdLine(tokens[8]);
		String id = ids[0];
		String name = ids[1];
		
		return new MiRNA(chromosome, start, end, strand, featureType, id, name);
	}
	
	
	/**
	 * Parsing of the id field according to mirbase files formatting
	 * @param token
	 * @return identifier and mature rna name
	 * @throws ParseException
	 */
	public static String [] parseMirBaseIdLine(String token) throws ParseException{
		// Returns {id, name}. 'ID="b"' gives {"b", "NA"}; 'ACC="a"; ID="b"' gives {"b", "a"}.
		// Parts after the second are ignored.
		String[] ids = new String[2];
		String[] token_part_ids = token.split(";");
		token_part_ids[0] = token_part_ids[0].trim();
		if (token_part_ids.length > 1){
			token_part_ids[1] = token_part_ids[1].trim();
		}

		if(token_part_ids.length == 1){
			// A part shorter than 4 characters throws StringIndexOutOfBoundsException here, not
			// ParseException.
			if(!token_part_ids[0].substring(0,4).equals("ID=\"")){
				throw new ParseException("[MiRNA] parseMirBaseLine: Invalid Identifier: " + 
						token_part_ids[0].substring(0,4)  + " Expected: " + "ID=\"", 0);
			}
			// Drops the ID=" prefix and the last character, which is expected to be the closing
			// quote.
			ids[0] =token_part_ids[0].substring(
					4, token_part_ids[0].length() - 1);
			ids[1] =  "NA";
		}
		else{
			// A missing ACC prefix is only printed, and the name becomes "NA". A missing ID prefix
			// throws.
			if (token_part_ids[0].substring(0,5).equals("ACC=\"")){
				ids[1] = token_part_ids[0].substring(
						5, token_part_ids[0].length() - 1);
			}
			else{
				System.out.println("Invalid Identifier: " + 
					token_part_ids[0].substring(0,5) + " Expected: " + "ACC=\"" );
				ids[1] = "NA";
			}
			
			if (!token_part_ids[1].substring(0,4).equals("ID=\"")){
				throw new ParseException("[MiRNA] parseMirBaseLine: Invalid Identifier: " + 
						token_part_ids[1].substring(0,4) + " Expected: " +  "ID=\"", 0);
			}
			ids[0] = token_part_ids[1].substring(
					4, token_part_ids[1].length() - 1);
		}
		return ids;
	}
	

	/**
	 * Updates a {@link MiRNA} object with its corresponding {@link MiRNACluster} 
	 * @param clusters
	 */
	public static void updateMiRNAsClusterInfo(Vector<MiRNACluster> clusters) {
		
		// Sets each member's back-reference. A miRNA listed in several clusters keeps the last
		// one.
		for(MiRNACluster cluster: clusters){
			
			Iterator<MiRNA> iterator = cluster.getMiRNAs().iterator();
			while(iterator.hasNext()){
				MiRNA mirna = iterator.next();
				mirna.cluster = cluster;
			}
		}
	}
	
}
