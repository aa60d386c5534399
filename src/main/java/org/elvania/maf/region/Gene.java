package org.elvania.maf.region;

import java.text.ParseException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.elvania.maf.util.Definitions;

/**
 * A gene with possibly more than one transcript
 * An ensembl gene represents a gene where the exons and coding regions represent the multiple transcripts
 */
public class Gene extends Transcript{
	
	
	/**
	 * the gene name
	 */
	protected String geneName;
	/**
	 * the vector with all the transcripts
	 */
	protected Vector <Transcript> transcriptVector;
	/**
	 * Clone the ensembl gene
	 * @param gene
	 * @throws InvalidRegionException
	 */
	public Gene(Gene gene) throws InvalidRegionException{
		// The clone shares the source's transcript vector, so a transcript added to either gene
		// shows up in both. The vector that this() builds is discarded.
		this(gene.chromosome, gene.start_pos, gene.end_pos, gene.strand, gene.type, gene.id, gene.geneName);
		this.transcriptVector = gene.transcriptVector;
		this.exonVector = gene.getCopyOfExonVector();
	}
	
	
	/**
	 * Create the new ensembl gene
	 * @param chromosome the chromosome
	 * @param start_pos the start position
	 * @param end_pos the end position
	 * @param strand the strand
	 * @param type the type
	 * @param id the id
	 * @param geneName the gene's name
	 * @throws InvalidRegionException
	 */
	public Gene(String chromosome, int start_pos, int end_pos, char strand, int type, String id, String geneName) throws InvalidRegionException {
		super(chromosome, start_pos, end_pos, strand, type, id);
		this.geneName=geneName;
		transcriptVector = new Vector <Transcript>();
		//add the current set of exons and utrs to the transcript vector
		Transcript transcript = new Transcript(chromosome, start_pos, end_pos, strand, type, id);
		// Every gene created here starts with exactly one transcript, which has the gene's own
		// bounds and id. The parsers fill its exons later through index 0.
		transcriptVector.add(transcript);
	}
	
	public String toString(){
		return getGeneName()+"\t"+super.toString();
	}
	
	public String getHeader(){
		return "GeneName\t"+super.getHeader();
	}
	public String getGeneName(){
		return this.geneName;
	}

	public Vector <Transcript> getTranscriptVector(){
		return this.transcriptVector;
	}
	
	/**
	 * Gets the transcript specified by the id
	 * @return null if there is no transcript specified by the id
	 */
	public Transcript getTranscriptByID(String id){
		for(Transcript transcript : transcriptVector){
			if(transcript.getId().equals(id)){
				return transcript;
			}
		}
		return null;
	}
	
	/**
	 * The number of transcripts for this gene
	 */
	public int getNrOfTranscripts(){
		return this.transcriptVector.size();
	}

	/**
	 * Finds the longest transcript by genomic size
	 * Might not always return the 'real' longest transcript as it is not determined by the total active length of the transcript
	 * @return
	 */
	public Transcript getLongestTranscript(){
		if(this.transcriptVector.size()==0){
			return null;
		}
		
		// The comparison is strict, so on a tie the earlier transcript wins. The gene's own first
		// transcript wins all ties.
		Transcript  longestTranscript = transcriptVector.firstElement();
		for(Transcript transcript : this.transcriptVector){
			if(transcript.getLength()>longestTranscript.getLength()){
				longestTranscript = transcript;
			}
		}
		return longestTranscript;
	}
	
	/**
	 * Gets the transcript with the longest coding region (e.g. the transcript with the most active exons)
	 * @return the longest coding transcript
	 */
	public Transcript getLongestCodingTranscript(){
		if(this.transcriptVector.size()==0){
			return null;
		}
		
		Transcript  longestTranscript = transcriptVector.firstElement();
		for(Transcript transcript : this.transcriptVector){
			if(transcript.getCodingRegionLength()>longestTranscript.getCodingRegionLength()){
				longestTranscript = transcript;
			}
		}
		return longestTranscript;
	}

	/**
	 * Returns the transcript (with coding length) that overlaps a given genomic region
	 * @param region
	 * @return
	 */
	public Transcript getLongestCodingOverlappingTranscript(BasicRegion region) {
		if(this.transcriptVector.size()==0){
			return null;
		}
		//as many transcripts may overlap this region, find the longest transcript of these
		Transcript  longestTranscript = null;
		// First pass: keep the transcript with the longest coding length among those whose coding
		// region holds the region. Ties keep the earlier transcript.
		for(Transcript transcript : this.transcriptVector){
			if(transcript.isWithinCodingRegion(region)){
				if(longestTranscript==null){
					longestTranscript=transcript;
				}else if(transcript.getCodingRegionLength()>longestTranscript.getCodingRegionLength()){
					longestTranscript = transcript;
				}
			}
		}
		
		
		
		//no transcript was found that contains the given region in one of its coding positions
		if(longestTranscript==null){
			// Second pass, used only when no coding match was found: apply the same selection to
			// transcripts whose splice site holds the region.
			for(Transcript transcript : this.transcriptVector){
				try {
					if(transcript.isWithinSpliceSite(region)){
						if(longestTranscript==null){
							longestTranscript=transcript;
						}else if(transcript.getCodingRegionLength()>longestTranscript.getCodingRegionLength()){
							longestTranscript = transcript;
						}
					}
				} catch (InvalidRegionException e) {
					//this is an unreachable piece of code
					System.out.println("This should never happen");
					// This returns at once and skips any transcripts that were not yet checked.
					return this.transcriptVector.firstElement();
				}
			}

			
		}
		// If neither pass matched, the first transcript is returned, so a non-empty gene never
		// gives null here.
		if(longestTranscript==null){
			//as a last resort return the first possible transcript vector
			return this.transcriptVector.firstElement();
		}
		return longestTranscript;
	}

	/**
	 * Adds the gene as a new transcript to this gene.
	 * The coding part of this gene is altered
	 * @param gene
	 * @return false if this gene does not have the same name as the given gene 
	 */
	public boolean addGeneAsTranscript(Gene gene){
		// Genes are merged only by exact name equality. The id and chromosome are not compared.
		if(!gene.getGeneName().equals(this.getGeneName())){
			return false;
		}
		//change the internal coding region if the new gene start/stop position lie outside this one
		if(gene.getStartPosition()<this.getStartPosition()){
			this.start_pos = gene.getStartPosition();
		}
		if(gene.getEndPosition()>this.getEndPosition()){
			this.end_pos = gene.getEndPosition();
		}
		//fill the exon vector
		for(GeneComponent c : gene.getExons()){
			// Duplicates are detected with GenomicRegion.equals, which needs the same region and
			// the same type. The merged exons are then put back into natural order.
			if(!exonVector.contains(c)){
				this.exonVector.add(c);
			}
		}
		//sort the exon vector
		Collections.sort(this.exonVector);
		//create a new transcript and add it to the transcriptvector
		try {
			// The new transcript keeps the added gene's own bounds, id and exons, not the merged
			// set.
			Transcript transcript = new Transcript(gene.getChromosome(), gene.getStartPosition(), gene.getEndPosition(), gene.getStrand(), gene.getType(), gene.getId());
			transcript.exonVector = gene.getCopyOfExonVector();
			this.transcriptVector.add(transcript);
		} catch (InvalidRegionException e) {//this is unreachable code, because the creation of the new gene did not give an exception
			System.out.println("Gene, addGeneAsTranscript: This is unreachable code. The Gene was created before so the creation of the Transcript will never give a InvalidRegionException.");
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public Vector<GeneComponent> getIntrons() throws InvalidRegionException{
		return super.getIntrons(getGeneName(), false);
	}

	public Vector<GeneComponent> getNonCodingRegions() throws InvalidRegionException{
		return super.getNonCodingRegions(getGeneName());
	}
	
	/**
	 * Returns true if the given exon is the first exon (5' region) of the exonVector. This is been decided on the exon number
	 * @param exon
	 * @return
	 */
	public boolean isFirstExon(GeneComponent exon){
		// An empty exon vector makes firstElement throw NoSuchElementException. Any exon numbered
		// at or below the 5' exon counts as first; on '-' that is the last stored exon.
		int firstExonnumber = (strand == '-' ? this.getExons().lastElement() : this.getExons().firstElement()).getComponentNr();
		return exon.getComponentNr()<=firstExonnumber;		
	}
	
	public static Gene parseEnsemblGene(String line) throws InvalidRegionException, ParseException {
		return parseRefGene(line);
	}
		
	/**
	 * Parse a refseq coding/non-coding gene
	 * Start and end positions in the file start at 0 and are converted to start at 1
	 * @param line
	 * @return
	 * @throws InvalidRegionException
	 * @throws ParseException
	 */
	public static Gene parseRefGene(String line) throws InvalidRegionException, ParseException{
		String seperator="\t";
		String digit="\\d+";
		String digitList="\\d+,[\\d+,]*";
		String statusOutputPattern = "[none|unk|incmpl|cmpl]{2,6}";
		String listOfdigit="(.+,)+";

		// Column order of the input line. No column pattern adds groups before exonFrames, so
		// group n is column n: group 2 is name, 13 is name2 and 16 is exonFrames.
		String[] RefGeneTypes={"bin", "name", "chrom", "strand", "txStart", "txEnd", "cdsStart", "cdsEnd", "exonCount", "exonStarts", "exonEnds", "id", "name2", "cdsStartStat", "cdsEndStat", "exonFrames"};
		Map <String,String> patternTypes = new HashMap<String, String>();
		patternTypes.put("bin", digit);
		patternTypes.put("name", ".+");
		patternTypes.put("chrom", "chr.+");
		patternTypes.put("strand", "[+|-]");
		patternTypes.put("txStart", digit);
		patternTypes.put("txEnd", digit);
		patternTypes.put("cdsStart", digit);
		patternTypes.put("cdsEnd", digit);
		patternTypes.put("exonCount", digit);
		patternTypes.put("exonStarts", digitList);
		patternTypes.put("exonEnds", digitList);
		patternTypes.put("id", digit);
		patternTypes.put("name2", ".*");
		patternTypes.put("cdsStartStat", statusOutputPattern);
		patternTypes.put("cdsEndStat", statusOutputPattern);
		patternTypes.put("exonFrames", listOfdigit);
		String pattern = "";
		for(String type : RefGeneTypes){
			pattern+="(" + patternTypes.get(type) + ")";
			// The identity comparison holds because both sides are the same string literal. find()
			// accepts the match anywhere in the line.
			if(type!="exonFrames"){//add a seperator to all but the last exon pattern
				pattern+=seperator;
			}
		}
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(line);
		if (!m.find()) {
			throw new ParseException("[G] Invalid format for line " + line, 0);
		}
		String ensemblID = m.group(2);
		String geneName = m.group(13);
		String chromosome = m.group(3);
		char strand = m.group(4).toCharArray()[0];
		//set the start position to start at 1 instead of at 0
		int start = Integer.parseInt(m.group(5))+1;
		int end = Integer.parseInt(m.group(6));
		//set the start position to start at 1 instead of 0
		int CDSStart = Integer.parseInt(m.group(7))+1;
		int CDSEnd = Integer.parseInt(m.group(8));
	
		Gene ensemblGene = new Gene(chromosome, start, end, strand, Definitions.GENE_REGION, ensemblID, geneName);
		int exonCount = Integer.parseInt(m.group(9));
		Vector <Integer> startPosition = new Vector <Integer>();
		Vector <Integer> endPosition = new Vector <Integer>();
		Vector <Integer> frameVector =new Vector <Integer>();
		
		String[] startPositions=m.group(10).split(",");
		String[] endPositions=m.group(11).split(",");
		String[] frames=m.group(16).split(",");
		try {
			// exonCount must not exceed the number of listed starts, ends or frames. Only
			// NumberFormatException is turned into a ParseException.
			for(int i=0;i<exonCount; i++){
				//set the start position to start at 1 instead of 0
				startPosition.add(Integer.parseInt(startPositions[i])+1);
				endPosition.add(Integer.parseInt(endPositions[i]));
				frameVector.add(Integer.parseInt(frames[i]));
			}
		} catch (NumberFormatException e) {
			throw new ParseException("[G] Could not parse start/end exon positions from " + line, 0);
		}

		//now walk through the list of exons
		int exonSize = startPosition.size();
		for(int i=0; i<exonSize ; i++){
			int exonStart = startPosition.get(i);
			int exonEnd =  endPosition.get(i);
			int frame = frameVector.get(i);
			int exonnr = 0;
			int status = Definitions.EXON_REGION;
			//establish the exon number in the direction of the strand
			if(strand=='+'){
				exonnr=i+1;
			}else{
				// On the minus strand the numbers run backwards. With 3 exons, list index 0
				// becomes exon 3 and index 2 becomes exon 1.
				exonnr=exonSize-i;
			}
			//check if the exon is located in the non-coding region
			if(exonEnd<CDSStart || exonStart > CDSEnd){
				status=Definitions.UNTRANSLATED_EXON_REGION;
			}
			GeneComponent exon;
			// This test must come first, because an exon that spans both borders would also
			// satisfy the 5' test. For example, with coding 150..250, exon 101..300 is clipped to
			// 150..250.
			if(exonStart < CDSStart && exonEnd >= CDSStart  && exonStart <= CDSEnd && exonEnd > CDSEnd){
				//exon runs outside both borders of the coding region
				exon = new GeneComponent(chromosome, CDSStart, CDSEnd, strand, exonnr, exonSize, frame, geneName, Definitions.EXON_REGION);
			}else if(exonStart < CDSStart && exonEnd >= CDSStart){
				//exon runs outside of the 5' border of the coding region
				exon = new GeneComponent(chromosome, CDSStart, exonEnd, strand, exonnr, exonSize, frame, geneName, Definitions.EXON_REGION);
			}else if(exonStart <= CDSEnd && exonEnd > CDSEnd){
				//exon runs outside of the 3' border of the coding region
				exon = new GeneComponent(chromosome, exonStart, CDSEnd, strand, exonnr, exonSize, frame, geneName, Definitions.EXON_REGION);			
			}else{
				//don't change the region type
				exon = new GeneComponent(chromosome, exonStart, exonEnd, strand, exonnr, exonSize, frame, geneName, status);
			}
			ensemblGene.exonVector.add(exon);
		}
		//add this set of exons to the ensembl transcript
		ensemblGene.getTranscriptVector().get(0).exonVector=ensemblGene.getCopyOfExonVector();		
		return ensemblGene;

	}
	
	/**
	 * Get the gene info from the Consensus Coding Sequence (CCDS) transcript database
	 * @param line
	 * @throws InvalidRegionException
	 */
	public static Gene parseCCDSGene(String line) throws InvalidRegionException, ParseException {		
		String[] info = line.split("\t");
		// The chromosome column lacks the prefix that the refGene pattern requires, so it is added
		// here.
		String chromosome = "chr"+info[0];
		String gene_name = info[2];
		String protein_id = info[3];
		// Both ends are shifted by one. The gene bounds are the coding start and end, not the
		// transcript bounds.
		int coding_start = Integer.parseInt(info[7])+1;
		int coding_end = Integer.parseInt(info[8])+1;
		char gene_strand = info[6].toCharArray()[0];
		
		//create the ensembl gene
		Gene ccdsGene = new Gene(chromosome, coding_start, coding_end, gene_strand, Definitions.GENE_REGION, protein_id, gene_name);
		//add all exons (<start_pos>-<end_position>) comma seperated to the ensembl gene
		String exon_string = info[9].substring(1, info[9].length()-1);
		String[] exons = exon_string.split(", ");
		//add all exons to the list
		int exontotal = exons.length;
		for(int i = 0 ; i< exontotal ; i++){
			String[] exon = exons[i].split("-");
			int start_pos = Integer.parseInt(exon[0])+1;
			int end_pos = Integer.parseInt(exon[1])+1;
			//create a new exon, defaulting to a 'coding' region
			GeneComponent exonComponent;
			int exon_nr = 0;
			int status=Definitions.EXON_REGION;
			//establish the exon number in the direction of the strand
			if(gene_strand=='+'){
				// Exons are numbered in strand direction as in parseRefGene. The frame is always 0
				// for this source.
				exon_nr=i+1;
			}else{
				exon_nr=exontotal-i;
			}
			//check if the exon is located in the non-coding region
			if(end_pos<coding_start || start_pos > coding_end){
				status=Definitions.UNTRANSLATED_EXON_REGION;
			}
			if(start_pos < coding_start && end_pos >= coding_start  && start_pos <= coding_end && end_pos > coding_end){
				//exon runs outside both borders of the coding region
				exonComponent = new GeneComponent(chromosome, coding_start, coding_end, gene_strand, exon_nr, exontotal, 0, gene_name, Definitions.EXON_REGION);
			}else if(start_pos < coding_start && end_pos >= coding_start){
				//exon runs outside of the 5' border of the coding region
				exonComponent = new GeneComponent(chromosome, coding_start, end_pos, gene_strand, exon_nr, exontotal, 0, gene_name, Definitions.EXON_REGION);
			}else if(start_pos <= coding_end && end_pos > coding_end){
				//exon runs outside of the 3' border of the coding region
				exonComponent = new GeneComponent(chromosome, start_pos, coding_end, gene_strand, exon_nr, exontotal, 0, gene_name, Definitions.EXON_REGION);			
			}else{
				//don't change the region type
				exonComponent = new GeneComponent(chromosome, start_pos, end_pos, gene_strand, exon_nr, exontotal, 0, gene_name, status);
			}
			ccdsGene.exonVector.add(exonComponent);
			
		}
		//add this set of exons to the ensembl transcript
		ccdsGene.getTranscriptVector().get(0).exonVector=ccdsGene.getCopyOfExonVector();		
		return ccdsGene;
	
		
	}
	
	
	/**
	 * 
	 * @param mutation
	 * @return
	 */
	public String getProteinPositionAnnotation(Mutation mutation){
		String annotation="";
		//mutation is a delins mutation
		if(mutation.getStartPosition()!=mutation.getEndPosition()){
			int startProtein=getProteinPosition(mutation.getStartPosition());
			int endProtein=getProteinPosition(mutation.getEndPosition());
			// A protein position of -1 means the position is not coding, and it is reported as
			// SPLICE/INTRONIC.
			if(startProtein==-1 || endProtein==-1){
				annotation="SPLICE/INTRONIC";
			}else if(mutation.getReferenceSequence().toString().equals("-")){
				annotation ="AA"+startProtein + "_AA"+endProtein+"fs";
			}else if(mutation.getMutationSequence().toString().equals("-")){
				annotation ="AA"+startProtein + "_AA"+endProtein+"delfs";
			}else{
				annotation ="AA"+startProtein + "_AA"+endProtein;
			}
		}else{
			int mutationProtein=getProteinPosition(mutation.getStartPosition());
			if(mutationProtein==-1){
				annotation="SPLICE/INTRONIC";
			}else if(mutation.getReferenceSequence().toString().equals("-")){
				annotation="AA"+mutationProtein+"ins";
			}else if(mutation.getMutationSequence().toString().equals("-")){
				annotation="AA"+mutationProtein+"del";
			}else{
				annotation="AA"+mutationProtein+"AA";
			}
		}
			
		return annotation;
	}
	
	public String getCdnaPositionAnnotation(Mutation mutation) throws Exception{
		String annotation="";
		//mutation is a delins mutation
		if(mutation.getStartPosition()!=mutation.getEndPosition()){
			int startCdna=getCdnaPosition(mutation.getStartPosition());
			int endCdna=getCdnaPosition(mutation.getEndPosition());
			// A cDNA position of -1 aborts with an exception, here and for a single position.
			if(startCdna==-1 || endCdna==-1){
				throw new Exception("Could not get a cdna position for "+mutation.toString());
			}else if(mutation.getReferenceSequence().toString().equals("-")){
				// For example, a range 10..12 with reference "-" and mutation "AG" gives
				// "10_12insAG".
				annotation =startCdna + "_"+endCdna+"ins"+mutation.getMutationSequence();
			}else if(mutation.getMutationSequence().toString().equals("-")){
				annotation =startCdna + "_"+endCdna+"del"+mutation.getReferenceSequence();
			}else{
				annotation =startCdna + "_"+endCdna+" "+mutation.getReferenceSequence() +">"+mutation.getMutationSequence();
			}
		}else{
			int mutationCdna=getCdnaPosition(mutation.getStartPosition());
			if(mutationCdna==-1){
				throw new Exception("Could not get a cdna position for "+mutation.toString());
			}else if(mutation.getReferenceSequence().toString().equals("-")){
				annotation=mutationCdna+"ins"+mutation.getMutationSequence();
			}else if(mutation.getMutationSequence().toString().equals("-")){
				annotation=mutationCdna+"del"+mutation.getReferenceSequence();
			}else{
				annotation=mutationCdna+" "+mutation.getReferenceSequence() +">"+mutation.getMutationSequence();
			}
		}
			
		return annotation;
	}	
}
