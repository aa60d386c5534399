package org.elvania.maf.region;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.elvania.maf.sequence.AminoAcidSequence;
import org.elvania.maf.sequence.InvalidAminoAcidException;
import org.elvania.maf.sequence.InvalidSequenceException;
import org.elvania.maf.sequence.Sequence;

/**
 * A genomic region that carries its DNA sequence and a strand. Genome coordinates passed to the
 * editing and codon methods are turned into 0-based offsets into that sequence by
 * getLocalPosition, so the result depends on the strand.
 */
public class MappedSequence extends BasicRegion {
	
	// logger
	private static Logger logger = Logger.getLogger(MappedSequence.class);

	
	// actual sequence
	protected Sequence seq                 = null;
	protected char strand                  = '+';		// to keep track of the direction of the sequence
	
	
	/**
	 * 
	 * @param reg
	 * @param seq
	 * @throws InvalidRegionException
	 */
	public MappedSequence(BasicRegion reg, Sequence seq) throws InvalidRegionException{
		// Only chromosome, start and end are taken from reg; the strand is always '+'.
		this(reg.getChromosome(), reg.getStartPosition(), reg.getEndPosition(), '+', seq);
	}
	
	
	/**
	 * 
	 * @param chromosome
	 * @param start_position
	 * @param end_position
	 * @param in_strand
	 * @param seq
	 * @throws InvalidRegionException
	 */
	public MappedSequence(String chromosome, int start_position, int end_position, char in_strand, Sequence seq) throws InvalidRegionException{
		super(chromosome, start_position, end_position);
		strand = in_strand;
		this.seq = seq;
	}
	
	
	/**
	 * 
	 * @return
	 */
	public Sequence getSequence(){
		return seq;
	}
	
	/**
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	public Sequence getCodonAtPosition(int start, int end){
		return getCodonAtPosition(start, end, 0, '+');
	}
	
	/**
	 * Retrieves the triplet corresponding to coordinates <start> and <end>
	 * @param start
	 * @param end
	 * @param in_frame
	 * @param strand
	 * @return
	 */
	public Sequence getCodonAtPosition(int start, int end, int in_frame, char strand) throws StringIndexOutOfBoundsException{
		// Maps in_frame to a correction: 1 gives 2, 2 gives 1, and any other value gives 0.
		int frame=0;	// frame is relative correction to 0-based start position to create valid codon
		int seq_length = 0;
		if (in_frame == 1) frame = 2;
		else if (in_frame == 2) frame = 1;
		seq_length = end-start+1;
		int codon_pos = 0;
		// On '-' the local position counts back from the region end, so the end coordinate marks
		// the first base instead of start.
		if (strand == '+') codon_pos = getLocalPosition(start);		// convert raw positions to local positions
		else codon_pos = getLocalPosition(end);
		
		// Number of codons needed to cover seq_length bases, given where codon_pos falls inside
		// its codon. With frame 0: codon_pos 4 and length 1 gives 1 codon; codon_pos 5 and length
		// 2 gives 2 codons (offsets 3-5 and 6-8).
		int loops = 1+ (((seq_length - 1) + ((codon_pos-frame) % 3))/3);
		for (int i=frame; i<seq.getLength(); i+=3){
			// The first codon start i whose end i+3 lies past codon_pos is the codon that holds
			// codon_pos. If loops codons run past the sequence end, substring throws
			// StringIndexOutOfBoundsException.
			if (i+3 > codon_pos){	// i+3, because end is 'open'
				try {
					return new Sequence(seq.getSequence().substring(i, i+(3*loops)));
				} catch (InvalidSequenceException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Reached when no codon in the chosen frame ends past codon_pos.
		try {
			return new Sequence("");
		} catch (InvalidSequenceException e) {
			return null;
		}
	}
	
	/**
	 * Retrieves the local position of <position> related to this gene
	 * 
	 * @param position The position of any position, taken from the reference genome 
	 * @return The relative local position: if in positive strand: 0-based distance from start, or if in negative strand distance from end
	 */
	public int getLocalPosition(int position){
		// Region 100-200: position 195 gives 5 on '-' and 95 on '+'.
		if (strand == '-')
			return getEndPosition() - position;
		else
			return position - getStartPosition();
			
	}
	
	/**
	 * 
	 * @param position
	 * @param seq
	 */
	public void substitute(int position, Sequence seq){
		// On '-' the offset counts from the end, so the start moves back by the replacement length
		// minus one to cover the same bases. Offset 5 with a 3-base replacement writes at offset
		// 3.
		if (strand == '-')
			this.seq.substitute( getLocalPosition(position)-seq.getLength()+1, seq);
		else
			this.seq.substitute( getLocalPosition(position), seq);
	}
	
	
	/**
	 * 
	 * @param position
	 * @param length, the number of nucleotides to remove.
	 * @see substitute(int, Sequence), insert(int, Sequence)
	 */
	public void delete(int position, int length){
		// On '-' the start moves back by the length minus one, as in substitute.
		if (strand == '-')
			seq.delete( getLocalPosition(position)-length+1, length);
		else
			seq.delete( getLocalPosition(position), length);
	}
	
	/**
	 * 
	 * @param position
	 * @param seq
	 */
	public void insert(int position, Sequence seq){
		// The offset is used as is, with no length shift for '-', unlike substitute.
		this.seq.insert( getLocalPosition(position), seq);
	}
	
	/**
	 * 
	 */
	public void reverse(){
		// Toggling the strand makes later getLocalPosition calls count from the other end. Start
		// and end stay unchanged.
		seq.reverse();
		if (strand == '+') strand = '-';
		else strand = '+';
	}
	
	/**
	 * 
	 */
	public void complement(){
		// The strand is left unchanged, since only reverse toggles it.
		seq.complement();
	}
	
	/**
	 * 
	 */
	public void reverseComplement(){
		// reverseComplement therefore toggles the strand exactly once.
		reverse();
		complement();
	}
	
	/**
	 * 
	 * @param start_position
	 * @param length
	 * @return
	 */
	public Sequence getSubSequence(int start_position, int length){
		// start_position is a 0-based offset into the sequence, not a genome coordinate; no local
		// conversion is done.
		return seq.getSubSequence(start_position, start_position + length);
	}
	
	
	
	/**
	 * Translates the complete sequence using the provided frame
	 * @param frame 0-based frame
	 * @return
	 * @throws InvalidSequenceException, InvalidAminoAcidException
	 */
	public AminoAcidSequence getAminoAcidTranslation(int frame) throws InvalidSequenceException, InvalidAminoAcidException{
		return seq.getAminoAcidTranslation(frame);
	}
	
	/**
	 * 
	 * @return
	 * @throws InvalidSequenceException
	 * @throws InvalidAminoAcidException
	 */
	public AminoAcidSequence getAminoAcidTranslation() throws InvalidSequenceException, InvalidAminoAcidException{
		return seq.getAminoAcidTranslation();
	}
	
	// Convenience methods
	/**
	 * Fetches the genomic DNA sequence corresponding to the provided region. 
	 * @param region
	 * @param directory_name The path and get_fasta prefix for the fasta files. For example: 'tmp/reference_'
	 * @return A MappedSequence object carrying the actual sequence
	 */
	public static MappedSequence getCodingDNAForRegion(BasicRegion region, String directory_name) throws IOException {
		// Defaults to strand '+' and 70 bases per fasta line.
		return getCodingDNAForRegion(region, '+', directory_name, 70);
	}
	
	/**
	 * Fetches the genomic DNA sequence corresponding to the provided region. 
	 * @param region
	 * @param directory_name The path and get_fasta prefix for the fasta files. For example: 'tmp/reference_'
	 * @param fasta_line_length The length of the lines of sequence in the fasta file (without line delimiters)
	 * @return A MappedSequence object carrying the actual sequence
	 */
	public static MappedSequence getCodingDNAForRegion(BasicRegion region, String directory_name, int fasta_line_length) throws IOException {
		return getCodingDNAForRegion(region, '+', directory_name, fasta_line_length);
	}

	
	
	/**
	 * @deprecated
	 * Retrieves the coding DNA for each coding exon of the given transcripts from a single fasta file
	 * @param transcript_set
	 * @param directory_name The path of the fasta file
	 * @param filename The name of the fasta file, without the '.fa' extension
	 * @return The coding DNA sequences per transcript
	 */
	@Deprecated
	public static Hashtable<Transcript, Vector<Sequence>> getCodingDNAForTranscriptSet(Vector<Transcript> transcript_set, String directory_name, String filename) throws IOException {
		
		Hashtable<Transcript, Vector<Sequence>> transcript2seq_table = new Hashtable<Transcript, Vector<Sequence>>();
		
		Logger logger = Logger.getLogger("RunPipeline.AAPositionAnnotater");
		int fasta_line_length = 70;
		// This path has no "ref_" prefix, unlike the other readers here.
		String path_to_ref_fasta_file = directory_name+filename+".fa";
		File ref_fasta_file = new File(path_to_ref_fasta_file);
		if (!ref_fasta_file.exists()) throw new IOException("[AAA] Unable to locate file: "+path_to_ref_fasta_file);
		
		FileReader fr = new FileReader(ref_fasta_file);
		BufferedReader br = new BufferedReader(fr);
				
		String line = ""; 
		
		// Throwaway first description line
		line = br.readLine();
		// read complete file into memory
		Vector<String> seq_buffer = new Vector<String>();
		// The whole file after the header line is held in memory, one entry per line.
		while ( null != (line=br.readLine()) ){
			seq_buffer.add(line);
		}
		br.close();
		fr.close();
			
		// For each transcript
		for (Transcript t: transcript_set){
			Vector<Sequence> coding_DNA_vector = new Vector<Sequence>();
			// Reset for each transcript, so every transcript scans from the start of the file.
			// Within a transcript line_index only moves forward, so coding exons must come in
			// ascending position order.
			int seq_of_interest_pos 	= 0;	// track position to track when we're past the region of interest
			int line_index          	= 0;	// current line in the sequence buffer, kept across exons
			Vector<GeneComponent> exons	= t.getCodingExons(); // the relevant coding features
			int feature_pos 			= -1;	// index of the current exon
			
			for (GeneComponent feat: exons){
				
				feature_pos++;
				// Holds the exon's coding frame; exons with -1 are skipped.
				int cod_frame	= t.getCodingExons().get(feature_pos).getCodingFrame();
				
				if (cod_frame != -1){
					
					boolean is_started = false;
					String buffered_dna_line; // holds the current line of interest
					String  feature_dna = "";	// holds the cumulative feature sequence when attaching extra lines. 
					for (; line_index<seq_buffer.size(); line_index++){
						
						buffered_dna_line = seq_buffer.get(line_index);
						
						int line_length = buffered_dna_line.length();
						
						// make sure that it goes line by line when only setting the start
						if (!is_started){
							
							// As long as current sequence position is not exceeding fasta line end
							if (seq_of_interest_pos > feat.getStartPosition() - line_length - 1){
								is_started = true;
								// add the relevant part of the DNA
								int start_dna = feat.getStartPosition() -  seq_of_interest_pos - 1;
								// With line length 70, start 150 and end 160, the start line has
								// seq_of_interest_pos 140. That gives substring(9, 20), which is
								// positions 150 to 160: 11 bases.
								int length_dna = Math.min( (feat.getEndPosition()-seq_of_interest_pos), line_length);
								try {
									feature_dna = feature_dna + buffered_dna_line.substring(start_dna, length_dna).trim();
								}
								catch (IndexOutOfBoundsException ioobe){
									logger.error( "[AAA] Invalid substring indices. Could not retrieve DNA for "+feat.toString());
									continue;
								}
							}
							// Here the pointer moves by the real line length. The other readers
							// use a fixed fasta_line_length.
							seq_of_interest_pos += line_length;	// move the pointer up
						}
						else if (is_started) {
							
							// As long as the lines are not ending beyond the feature end region
							if (seq_of_interest_pos <= feat.getEndPosition() ){
								int start_dna = 0;
								// The substring end stops at the exon end. With end 250 and
								// pointer 210, it takes 40 bases, positions 211 to 250.
								int length_dna = Math.min((feat.getEndPosition() - seq_of_interest_pos), line_length);
								
								try {
									feature_dna = feature_dna + buffered_dna_line.substring(start_dna, length_dna).trim();
									seq_of_interest_pos += line_length;
								}
								catch (IndexOutOfBoundsException ioobe){
									logger.error("[AAA] Invalid substring indices when getting DNA for "+feat.toString());
									break;
								}
							}
							else{
								// go back one line and break
								line_index--;
								seq_of_interest_pos -= line_length;
								break;
							}
						}
						
						
					}
					try {
						coding_DNA_vector.add(new Sequence(feature_dna));
					} catch (InvalidSequenceException e) {
						logger.error("[AAA] Invalid sequence: "+feature_dna+" - Could not retrieve DNA for "+feat.toString());
						logger.error("Skipping transcript "+t.toString());
					}
					
					// The same vector is stored again after each coding exon, so the entry ends up
					// holding all of them. A transcript with no coding exon gets no entry.
					transcript2seq_table.put(t, coding_DNA_vector);
				} // end coding features
			}	// end exons for a transcript
		}	// end iteration over transcripts
		return transcript2seq_table;
	}
	
	/**
	 * Joins the coding exons of g in exon order, assuming exactly 70 bases per fasta line. Returns
	 * null if any substring is out of range or the joined DNA is not a valid Sequence.
	 */
	public static Sequence getCodingDNAForGene(Gene g, String directory_name) throws IOException {
		int fasta_line_length = 70;
		String path_to_ref_fasta_file = directory_name+"ref_"+g.getChromosome()+".fa";
		File ref_fasta_file = new File(path_to_ref_fasta_file);
		if (!ref_fasta_file.exists()) throw new IOException("[AAA] Unable to locate file: "+path_to_ref_fasta_file);
		
		FileReader fr = new FileReader(ref_fasta_file);
		BufferedReader br = new BufferedReader(fr);
		String line = "";
		// Throwaway first description line
		line = br.readLine();
		// read complete file into memory
		Vector<String> seq_buffer = new Vector<String>();
		while ( null != (line=br.readLine()) ){
			seq_buffer.add(line);
		}
		int seq_of_interest_pos 	= 0;	// track position to track when we're past the region of interest
		String complete_gene_dna = "";	// hold the cumulative DNA sequence from merging exons lines
		int line_index = 0;	// current line in the sequence buffer, kept across exons
		for (GeneComponent feat: g.getCodingExons()){
			int cod_frame = feat.getCodingFrame();
			boolean is_started = false;
			String  gene_dna = ""; // hold the exon sequence
			if (cod_frame != -1) {
				String buffered_dna_line = ""; // holds the current line of interest
				for (; line_index<seq_buffer.size(); line_index++){
					buffered_dna_line = seq_buffer.get(line_index);
					if (!is_started){
						// As long as current sequence position is not exceeding fasta line end
						if (seq_of_interest_pos > feat.getStartPosition() - fasta_line_length - 1){
							is_started = true;
							// add the relevant part of the DNA
							int start_dna = feat.getStartPosition() -  seq_of_interest_pos - 1;
							int length_dna = Math.min( (feat.getEndPosition()-seq_of_interest_pos), fasta_line_length);
							try {
								gene_dna = gene_dna + buffered_dna_line.substring(start_dna, length_dna).trim();
							}
							catch (IndexOutOfBoundsException ioobe){
								br.close();
								fr.close();
								return null;
							}
						}
						// The pointer moves one full line whether or not this line holds the
						// start.
						seq_of_interest_pos += fasta_line_length;	// move the pointer up always
					}
					else if (is_started) {
						// As long as the lines are not ending beyond the feature end region
						if (seq_of_interest_pos <= feat.getEndPosition() ){
							int start_dna = 0;
							int length_dna = Math.min((feat.getEndPosition() - seq_of_interest_pos), fasta_line_length);
							try {
								gene_dna = gene_dna + buffered_dna_line.substring(start_dna, length_dna).trim();
							}
							catch (IndexOutOfBoundsException ioobe){
								br.close();
								fr.close();
								return null;
							}
						}
						else{
							// go back one line and break
							line_index--;
							// At this point the pointer equals the bases before the line past the
							// end. Subtracting one line leaves it on the last line used, which
							// line_index now points to.
							seq_of_interest_pos -= fasta_line_length;
							break;
						}
						// Advances after each line taken while the exon is open.
						seq_of_interest_pos += fasta_line_length;
					}
				}
				complete_gene_dna = complete_gene_dna+gene_dna;
			} // if cod_frame != -1
		} // foreach feature
		br.close();
		fr.close();
		try {
			return new Sequence(complete_gene_dna);
		} catch (InvalidSequenceException e) {
			return null;
		}
	}
	
	/**
	 * Retrieves the DNA for a region from the reference file extracted by the ReferenceCreator utility
	 * @param region
	 * @param strand
	 * @param directory_name The path and get_fasta prefix for the fasta files. For example: 'tmp/reference_'
	 * @param fasta_line_length The length of the lines of sequence in the fasta file (without line delimiters)
	 * @return A MappedSequence object carrying the actual sequence
	 */
	public static MappedSequence getCodingDNAForRegion(BasicRegion region, char strand, String directory_name, int fasta_line_length) throws IOException {
		
		// prepare the file system to read the reference data 
		String path_to_ref_fasta_file = directory_name+"ref_"+region.getChromosome()+".fa";
		// The path is directory_name + "ref_" + chromosome + ".fa". The strand argument is not
		// read, and the result always gets '+' from the two-argument constructor.
		File ref_fasta_file = new File(path_to_ref_fasta_file);
		if (!ref_fasta_file.exists()) throw new IOException("[AAA] Unable to locate file: "+path_to_ref_fasta_file);
		
		FileReader fr = new FileReader(ref_fasta_file);
		BufferedReader br = new BufferedReader(fr);
			
		String line = ""; 
		
		// Throwaway first description line
		line = br.readLine();
		
		int seq_of_interest_pos = 0;	// track position
		boolean is_started = false;
		String  feature_dna = "";
		
		// Lines are read lazily; reading stops at the first line that starts after the region end.
		while ( null != (line=br.readLine()) ){
			
			/////////////////////////////////////////////////////////
			// REPEAT EACH NEW LINE UNTIL WE REACH THE START COORD //
			///////////////////////////////////////////////////////// 
			if (!is_started){
				// As long as current sequence position is not at the end of the (starting) line
				if (seq_of_interest_pos > region.getStartPosition() - fasta_line_length - 1){
					is_started = true;
					// add the relevant part of the DNA
					int start_dna = region.getStartPosition() -  seq_of_interest_pos - 1;
					int length_dna = Math.min( (region.getEndPosition()-seq_of_interest_pos), fasta_line_length);
					try {
						feature_dna = feature_dna + line.substring(start_dna, length_dna).trim();
					}
					catch (IndexOutOfBoundsException ioobe){
						logger.error("[AAA] Invalid substring indices. Could not retrieve DNA for "+region.toString());
						br.close();
						fr.close();
						return null;
					}
				}
				seq_of_interest_pos += fasta_line_length;	// move the pointer up always
			}
			else if (is_started) {
				// As long as the lines are not ending beyond the feature end region
				if (seq_of_interest_pos <= region.getEndPosition() ){
					int start_dna = 0;
					int length_dna = Math.min((region.getEndPosition() - seq_of_interest_pos), fasta_line_length);
					try {
						feature_dna = feature_dna + line.substring(start_dna, length_dna).trim();
						seq_of_interest_pos += fasta_line_length;
					}
					catch (IndexOutOfBoundsException ioobe){
						logger.error("[AAA] Invalid substring indices. Could not retrieve DNA for "+region.toString() );
						br.close();
						fr.close();
						return null;
					}
				}
				else{
					// Started and past end coord, break
					break;
				}
			}
		}
		br.close();
		fr.close();
		
		// Both a short and a long result are rejected with null, for example when the region runs
		// past the end of the file.
		if (feature_dna.length() != region.getLength()){
			logger.error("[AAA] Got less DNA sequence than the region length: "+(feature_dna.length())+" versus "+region.getLength());
			return null;
		}
		
		logger.debug("[AAA] Read "+feature_dna.length()+" base pairs of DNA sequence for "+region.toString());
		try {
			return new MappedSequence(region, new Sequence(feature_dna));
		} catch (InvalidRegionException e) {
			logger.error(e.getMessage());
		} catch (InvalidSequenceException e){
			logger.error("[AAA] Read invalid sequence "+feature_dna+" from fasta file "+path_to_ref_fasta_file);
		}
		return null;
	}
	
	// Convenience methods
	/**
	 * Fetches the genomic DNA sequence corresponding to the provided region. 
	 * @param region
	 * @param br The reader for the BufferedReader being used
	 * @param seq_pos The sequence position of the next line to be read
	 * @return A MappedSequence object carrying the actual sequence
	 */
	public static MappedSequence getCodingDNAForRegion(BasicRegion region, BufferedReader br, int seq_pos) throws IOException {
		return getCodingDNAForRegion(region, '+', br, 70, seq_pos);
	}
	
	/**
	 * Fetches the genomic DNA sequence corresponding to the provided region. 
	 * @param region
	 * @param br The reader for the BufferedReader being used
	 * @param fasta_line_length The length of the lines of sequence in the fasta file (without line delimiters)
	 * @param seq_pos The sequence position of the next line to be read
	 * @return A MappedSequence object carrying the actual sequence
	 */
	public static MappedSequence getCodingDNAForRegion(BasicRegion region, BufferedReader br, int fasta_line_length, int seq_pos) throws IOException {
		return getCodingDNAForRegion(region, '+', br, fasta_line_length, seq_pos);
	}

	/**
	 * Retrieves the DNA for a region from a reader on a reference fasta file
	 * @param region
	 * @param strand
	 * @param br The reader for the BufferedReader being used
	 * @param fasta_line_length The length of the lines of sequence in the fasta file (without line delimiters)
	 * @param seq_pos The sequence position of the next line to be read
	 * @return A MappedSequence object carrying the actual sequence
	 */
	public static MappedSequence getCodingDNAForRegion(BasicRegion region, char strand, BufferedReader br, int fasta_line_length, int seq_pos) throws IOException {
		
		String line = ""; 
		// seq_pos must be the number of bases before the next line br returns, so any header must
		// already be consumed. br is not closed. The line past the region end has been read and is
		// dropped, and the caller's count is not updated.
		int seq_of_interest_pos = seq_pos;	// track position
		boolean is_started = false;
		String  feature_dna = "";
		
		while ( null != (line=br.readLine()) ){
			
			/////////////////////////////////////////////////////////
			// REPEAT EACH NEW LINE UNTIL WE REACH THE START COORD //
			///////////////////////////////////////////////////////// 
			if (!is_started){
				// As long as current sequence position is not at the end of the (starting) line
				if (seq_of_interest_pos > region.getStartPosition() - fasta_line_length - 1){
					is_started = true;
					// add the relevant part of the DNA
					int start_dna = region.getStartPosition() -  seq_of_interest_pos - 1;
					int length_dna = Math.min( (region.getEndPosition()-seq_of_interest_pos), fasta_line_length);
					try {
						feature_dna = feature_dna + line.substring(start_dna, length_dna).trim();
					}
					catch (IndexOutOfBoundsException ioobe){
						logger.error("[AAA] Invalid substring indices. Could not retrieve DNA for "+region.toString());
						return null;
					}
				}
				seq_of_interest_pos += fasta_line_length;	// move the pointer up always
			}
			else if (is_started) {
				// As long as the lines are not ending beyond the feature end region
				if (seq_of_interest_pos <= region.getEndPosition() ){
					int start_dna = 0;
					int length_dna = Math.min((region.getEndPosition() - seq_of_interest_pos), fasta_line_length);
					try {
						feature_dna = feature_dna + line.substring(start_dna, length_dna).trim();
						seq_of_interest_pos += fasta_line_length;
					}
					catch (IndexOutOfBoundsException ioobe){
						logger.error("[AAA] Invalid substring indices. Could not retrieve DNA for "+region.toString() );
						return null;
					}
				}
				else{
					// Started and past end coord, break
					break;
				}
			}
		}
		// Any length mismatch gives null.
		if (feature_dna.length() != region.getLength()){
			logger.error("[AAA] Got less DNA sequence than the region length: "+(feature_dna.length())+" versus "+region.getLength());
			return null;
		}
		
		logger.debug("[AAA] Read "+feature_dna.length()+" base pairs of DNA sequence for "+region.toString());
		
		try {
			return new MappedSequence(region, new Sequence(feature_dna));
		} catch (InvalidRegionException e) {
			logger.error(e.getMessage());
		} catch (InvalidSequenceException e){
			logger.error("[AAA] Read invalid sequence "+feature_dna+" from fasta file");
		}
		return null;
	}
	
	
	
	
}
