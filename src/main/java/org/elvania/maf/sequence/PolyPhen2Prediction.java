/*
 * Reads tab-separated prediction files and matches their rows against amino acid changes. Parsing
 * keeps state across lines: each line starting with "#" resets the column indices by header name,
 * and every other line becomes one prediction using the indices from the most recent header.
 * Unparsable numbers become -1 rather than failing the read. A prediction equals a change when
 * either identifier matches and the position and both residue strings agree.
 */
package org.elvania.maf.sequence;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.elvania.maf.feature.FeatureNotAvailableException;

/** 
 * PolyPhen2Prediction stores a polyphen2 prediction
 */

public class PolyPhen2Prediction{

	private static Logger logger = Logger.getLogger(PolyPhen2Prediction.class);

	/**
	 * Includes the "#" because the header's first token carries the comment marker.
	 */
	private static final String accession_token = "#o_acc";
	private static final String position_token = "o_pos";
	private static final String refenrence_token = "o_aa1";
	private static final String mutation_token = "o_aa2";
	private static final String prediction_token = "prediction";
	private static final String score_token = "pph2_prob";
	
	private String accession = null; // RefSeq, UniProt, or Ensembl ID of the protein
	private int pos = -1; // (1-based) position of the query amino acid residue in the protein
	private String ref = null; // wild-type amino acid
	private String mut = null; // mutant amino acid
	private String prediction = null; // prediction outcome
	private double score  = -1;// normalized probability of being damaging

	public PolyPhen2Prediction(String accession_id, int aa_pos, String reference_aa, String mutation_aa, String prediction, double score) {
		this.accession = accession_id;
		this.pos = aa_pos;
		this.ref = reference_aa;
		this.mut = mutation_aa;
		this.prediction = prediction;
		this.score = score;
	}
	
	/**
	 * Example: a prediction for accession P1, position 175, R to H matches a change whose protein
	 * accession or transcript id is P1, at position 175, with reference "R" and variant "H";
	 * multi-residue runs compare as joined strings.
	 */
	public boolean equals(AminoAcidChange aa_ch){
		
		String accession_id = null;
		String transcript_id = null;
		int aa_pos = -1;
		String reference_aa = null;
		String mutation_aa = null;

		accession_id = aa_ch.getProteinAccession();
		
		try {
			// A missing transcript id is only logged; it stays null and cannot match, leaving the
			// protein accession to decide.
			transcript_id = aa_ch.getTranscriptID();
		} catch (FeatureNotAvailableException e) {
			logger.error(e.getMessage());
		}
		
		aa_pos = aa_ch.getMutatedAminoAcidPosition();
		
		reference_aa = aa_ch.getReferenceAminoAcidSequence().toString();
		mutation_aa = aa_ch.getMutatedAminoAcidSequence().toString();

		// Either the protein accession or the transcript id should match
		if (
			(!(accession.equals(accession_id)) && 
			!(accession.equals(transcript_id))) ||
			// Positions should be the same
			(!(pos == aa_pos)) ||
			// Amino acids
			(!(mut.equals(mutation_aa))) ||
			(!(ref.equals(reference_aa)))			
		) { return false; } else { return true; }			

	}
	

	public String getPrediction(){
		return prediction;
	}
	
	public double getScore(){
		return score;
	}	
	
	public static Vector<PolyPhen2Prediction> parsePolyPhen2Predictions(File file) throws IOException{
		
		String line;

		Vector<PolyPhen2Prediction> preds = new Vector<PolyPhen2Prediction>();
		
		FileReader fr = new FileReader(file);
		BufferedReader br = new BufferedReader(fr);
		
		// These stay -1 until a header line sets them; a data line read before any header, or a
		// header lacking one of the names, makes toks[-1] throw ArrayIndexOutOfBoundsException.
		int col_acc = -1;
		int col_pos = -1;
		int col_ref = -1;
		int col_mut = -1;
		int col_pred = -1;
		int col_score = -1;
		
		String[] toks;
		
		while((line = br.readLine())!=null){
			toks = line.split("\t"); // tab delimited
			
			// Check for header
			if(line.startsWith("#")){
				// header
				col_acc = getColumnNumber(toks, accession_token);
				col_pos = getColumnNumber(toks, position_token);
				col_ref = getColumnNumber(toks, refenrence_token);
				col_mut = getColumnNumber(toks, mutation_token);
				col_pred = getColumnNumber(toks, prediction_token);
				col_score = getColumnNumber(toks, score_token);				
			} else {
				// Add to predictions vector
				preds.add( new PolyPhen2Prediction(
						toks[col_acc].trim(),
						parseInt(toks[col_pos].trim()),
						toks[col_ref].trim(),
						toks[col_mut].trim(),
						toks[col_pred].trim(),
						parseDouble(toks[col_score].trim())));
			}	
		}
		
		br.close();
		fr.close();
		
		return preds;
	}

	private static int getColumnNumber(String[] header_tokens, String search_token){
		
		for(int i = 0; i<header_tokens.length;i++){
			// Tokens are trimmed, so padded header names still match; the first matching column
			// wins.
			if(header_tokens[i].trim().equals(search_token)){
				return i;
			}				
		}	
		
		return -1;
	}

	private static int parseInt(String i){
		// An unparsable position becomes -1, the same value AminoAcidChange uses for an unknown
		// position, so such rows can match changes with no position.
		int out = -1;
		try{
		out = Integer.parseInt(i);
		} catch (NumberFormatException e){
			// keep -1 for unparsable values
		}
		return out;
	}

	private static double parseDouble(String i){
		// An unparsable score also becomes -1, which cannot be told apart from a literal -1 in the
		// file.
		double out = -1;
		try{
		out = Double.parseDouble(i);
		} catch (NumberFormatException e){
			// keep -1 for unparsable values
		}
		return out;
	}
}
