package org.elvania.maf.region;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * This adds sample details, an hmm value and a SNP count to CNRegion. The static parsers each read
 * one tab-separated format from fixed column positions.
 */
public class ExtendedRegion extends CNRegion{
	/**
	 * These are the 15 tab-separated column names of the segment output format.
	 */
	public static final String GTC_SEGMENT_HEADER = "Sample\tCN_State\tLoss/Gain\tChrom\tCytoband_Start" +
			"\tCytoband_End\tSize (kb)\tSize (#markers)\tAvg_Dist\tCNV_Overlap\t" +
			"Start_Pos\tEnd_Pos\tStart_Marker\tEnd_Marker\tCNV_Annot";
	private static final String UNKNOWN = "UNKNOWN";
	
	//Sample ID
	protected String patient_id;
	//Sample Name
	protected String patient_name;
	protected String trio_id;
	//sample Type
	protected String sample_type;
	//Hidden Markov model value
	protected int hmm;
	//Number of SNPs found in this regions
	protected int snps;
	public static final String SAMPLE_TYPE_PARENT="parent";
	public static final String SAMPLE_TYPE_PATIENT="child";
	public static final String REGION_TYPE_CONTROL="control";
	public static final String REGION_TYPE_DISEASE="disease";

	/**
	 * Initialisation method for extended regions without patient details.
	 * @param chrId
	 * @param startPosition
	 * @param endPosition
	 * @param line
	 */
	public ExtendedRegion(String chrId, int startPosition,
			int endPosition, String line) throws InvalidRegionException{
		// With this constructor hmm and snps stay 0 and all patient fields stay null.
		super(chrId, startPosition, endPosition, line);
	}
	

	public ExtendedRegion(int hmm, String chrId, int startPosition,
			int endPosition, int snps, String line, String patientid, String trioID, String sampleType, String patientName)throws InvalidRegionException{
		// The copy number itself is never assigned here.
		this(hmm, chrId, startPosition, endPosition, snps, line);
		this.patient_id = patientid;
		this.trio_id = trioID;
		this.sample_type = sampleType;
		this.patient_name = patientName;
	}
	
	/**
	 * Constructor that stores the hmm value and the number of snps.
	 * @param hmm
	 * @param chrId
	 * @param startPosition
	 * @param endPosition
	 * @param snps
	 * @param line
	 */
	public ExtendedRegion(int hmm, String chrId,
			int startPosition, int endPosition, int snps, String line)throws InvalidRegionException{
		super(chrId, startPosition, endPosition, line);
		this.hmm=hmm;
		this.snps=snps;
	}
	/**
	 * Full initializing constructor
	 * @param id
	 * @param hmm
	 * @param chrId
	 * @param startPosition
	 * @param endPosition
	 * @param snps
	 * @param line
	 */
	public ExtendedRegion(String id, int hmm, String chrId, int startPosition, int endPosition, int snps, String line, String patient_id, String trio_id, String sample_type,String patient_name, String firstProbe, String lastProbe) throws InvalidRegionException{
		this(hmm, chrId, startPosition, endPosition, snps, line, patient_id, trio_id, sample_type, patient_name);
		this.firstProbe = firstProbe;
		this.lastProbe = lastProbe;
		this.id=id;
	}
	public ExtendedRegion(String id,int hmm, String chrId, int startPosition, int endPosition, int snps, String line, String patient_id, String firstProbe, String lastProbe)throws InvalidRegionException{
		this(hmm, chrId,startPosition, endPosition, snps, line);
		this.patient_id = patient_id;
		this.firstProbe = firstProbe;
		this.lastProbe = lastProbe;	
		this.id=id;
	}
	public String getKey(){
		// This format has to stay in step with splitKey, which splits on dashes. A null patient_id
		// appears as "null".
		return chromosome+"-"+start_pos+"-"+end_pos+"-"+patient_id;
	}
	
	public static String[] splitKey(Object key){
		String[] values = new String[4];
		
		// Only the first two dashes and the last dash are used. "chr1-100-200-p7" splits into
		// chr1, 100, 200 and p7. This only works when the chromosome and patient id contain no
		// '-'. A key with fewer than three dashes throws StringIndexOutOfBoundsException, and a
		// key that is not a String throws ClassCastException.
		int beginIndex = ((String)key).indexOf("-");
		int secondIndex = ((String)key).indexOf("-", beginIndex+1);
		int thirdIndex = ((String)key).lastIndexOf("-");
		
		values[0] = ((String)key).substring(0, beginIndex);
		values[1] = ((String)key).substring(beginIndex+1,secondIndex);
		values[2] = ((String)key).substring(secondIndex+1, thirdIndex);
		values[3] = ((String)key).substring(thirdIndex+1);
		
		return values;
	}
	
	/**
	 * Setter method for patient details
	 * @param patientID
	 * @param trioID
	 * @param sampleType
	 * @param patientName
	 */
	public void setPatientDetails(String patientID, String trioID, String sampleType, String patientName){
		this.patient_id = patientID;
		this.patient_name = patientName;
		this.trio_id = trioID;
		this.sample_type = sampleType;
	}

	/**
	 * Sets the copy number to the hmm value.
	 */
	public void setCopyNumberBasedOnHmm(){
		// This overwrites whatever copy number the parser or constructor set.
		this.copyNumber = hmm;
	}
	public String getTrioID(){
		return this.trio_id;
	}
	public String getPatientID(){
		return this.patient_id;
	}
	public String getPatientName(){
		return this.patient_name;
	}
	public int getHMM(){
		return this.hmm;
	}
	public String getLabel(){
		return patient_id;
	}
	public int getSnps(){
		return this.snps;
	}
	
	public String getSampleType(){
		return this.sample_type;
	}
	public static ExtendedRegion parseExtendedRegionFromTestCases(String line)
	throws InvalidRegionException, NumberFormatException, Exception{
		 //"Sample_id	Lopp	Chr	Type	chromosome	Chromosome band	Cytoband	Minimum_Na	Maximum_Total	Minimum_position	Maximum_position	physical size of reg (Mb)	Gene within region
		//7399471	4	4	Loss	4	q34.3-q35.1qter	4q34.3-q35.1qter	0	0	172365750	190091554	18	
		
		
		String[] tokens = line.split("\\t");
		String patient_id = tokens[0];
		String type = tokens[3];
		int hmm = 0;
		// Matching ignores case. Only "loss" (hmm 1) and "gain" (hmm 3) are accepted, and any
		// other value throws.
		if(type.equalsIgnoreCase("loss")){
			hmm = 1;
		}else if(type.equalsIgnoreCase("gain")){
			hmm = 3;
		}else{
			throw new Exception("ERROR: unknown abberation type "+type+" at "+line);
		}
		String chromosome = "chr"+tokens[4];
		int startPos = Integer.parseInt(tokens[9]);
		int endPos = Integer.parseInt(tokens[10]);
		String trio_id = null;
		String sample_type=ExtendedRegion.SAMPLE_TYPE_PATIENT;
		String patient_name = null;
		// hmm ends up in the hmm field and -1 in snps, since the ten-argument constructor passes
		// its fifth int on as snps.
		return new ExtendedRegion(hmm, chromosome, startPos, endPos, -1, line, patient_id, trio_id, sample_type, patient_name);
		
		
	}
	public static ExtendedRegion parseExtendedRegionFromRefFile(String line) throws InvalidRegionException, ParseException{
		// Sample	Trio_ID	Type		Score	Pvalue	Distribution_Txt
		//bc30	tc8	parent	chr1 p32.2			30329094		30409941	**	****	**	5	466 - 	0.005	Early_Age_50dpi
		String tokens[] = line.split("\\t");
		String patient_id = tokens[0];
		String trio_id = tokens[1];
		String sample_type = tokens[2];
		String patient_name = tokens[3];
		String chromosome = "chr"+tokens[6];
		int snps=0;
		int hmm =0;
		int endPos=0,startPos=0;
		try{
			hmm = Integer.parseInt(tokens[8]);
			snps = Integer.parseInt(tokens[9]);
			endPos = Integer.parseInt(tokens[5]);
			startPos = Integer.parseInt(tokens[4]);
		}catch( NumberFormatException ex){
			// Any of the four integer failures is reported as a ParseException at offset 0, with
			// the whole line in the message.
			throw new ParseException("Could not parse integer values from "+line, 0);
		}
		return new ExtendedRegion(hmm, chromosome, startPos, endPos, snps, line, patient_id, trio_id, sample_type, patient_name);
	}
	
	/**
	 * Method that takes a line from input file and parses the Extended Region.
	 * @param line
	 * @return
	 */
	public static ExtendedRegion parseExtendedRegion(String line) throws InvalidRegionException, ParseException{
		//get chromosome cStart Cstop etc
		//WARNING THIS FUNCTION HAS SOME HARD CODED VALUES!
		String[] split = line.split("\t");
		// The line needs at least 13 fields because split[12] is read. String.split drops trailing
		// empty fields, so empty last columns also give null here, and callers must handle null.
		if(split.length<=12){
			System.out.println("Could not parse extended region from "+line);
			return null;
		}
		String chromosome = split[6];
		String trio_id=null,sample_type=null;
		int hmm = 0;
		int snps = 0;
		int endPos=0,startPos=0;
		try{
			startPos = Integer.parseInt(split[9]);
			endPos = Integer.parseInt(split[10]);
			hmm =  Integer.parseInt(split[4]);
			snps = Integer.parseInt(split[5]);
		}catch(NumberFormatException ex){
			throw new ParseException("Could not parse integers from "+
					line
					+split[4], 0);	
		}
		String patient = split[1];
		String sample = split[3];
		ExtendedRegion newRegion = new ExtendedRegion(hmm, chromosome, startPos, endPos, snps, line, 
				patient +"_"+ sample, trio_id, sample_type,sample);
		newRegion.setProbeNames(split[11],split[12]);
		return newRegion;
	}
	
	
	public static ExtendedRegion parseExtendedRegionFromTestFile(String line, String splitter, int idCount) throws ParseException, InvalidRegionException{
      //0	sampleID	logRratio	== 1	hmm	ComposedId	chr	Gene	position_overlap	geneSamp_Total	probe_start_overlap	gene_start	probe_stop_overlap	gene_stop
		String[] values = line.split(splitter);
		// Appending idCount keeps ids apart when the same sample appears on several lines, e.g.
		// "S1_3".
		String patient_id = values[1]+"_"+idCount;
		String sample_type = SAMPLE_TYPE_PATIENT;
		String patient_name = values[1];
		String chromosome = "chr"+values[5];
		int hmm = 0;
		int snps = 0;
		int endPos=0,startPos=0;
		// A UK format accepts grouping commas, so "1,234,567" gives 1234567. Parsing stops at the
		// first unreadable character and intValue truncates, so "12.7" gives 12. Text that is not
		// a number throws ParseException straight from parse.
		NumberFormat numberFormat = NumberFormat.getInstance(Locale.UK);
		try{
			startPos = numberFormat.parse(values[7]).intValue();
			endPos = numberFormat.parse(values[11]).intValue();
			hmm = Integer.parseInt(values[2]);
			snps =Integer.parseInt(values[4]);
		}catch(NumberFormatException ex){
			throw new ParseException("Could not parse integers from "+line, 0);
		}
		return new ExtendedRegion(hmm, chromosome, startPos, endPos, snps, line, patient_id, "", sample_type, patient_name);
	}
	public static ExtendedRegion parseExtendedRegionFromCNAGFile(String line) throws InvalidRegionException, ParseException{
		String[] split = line.split("\\t");
		String chromosome = split[6];
		int copyNumber = 0;
		int snps = 0;
		int hmm =0;
		int endPos=0;
		try{
			hmm = Integer.parseInt(split[8]);
			snps = Integer.parseInt(split[9]);
			copyNumber =  Integer.parseInt(split[4]);
			endPos = Integer.parseInt(split[5]);
		}catch(NumberFormatException ex){
			throw new ParseException("Could not parse integers from "+line, 0);
		}
		return new ExtendedRegion(copyNumber, chromosome, hmm,snps, endPos, line, split[3], split[1], split[2], split[3]);
	}
	
	public static ExtendedRegion parseExtendedRegionFromGTCFile(String line) throws InvalidRegionException, ParseException{
		String[] split = line.split("\\t");
		// At least 12 fields are needed since split[11] is read. Shorter lines are skipped with a
		// warning and give null.
		if(split.length<12){
			System.err.println("WARNING: unregonized line:"+line);
			return null;
		}//Sample	CN State	LossGain	Chrom	Start	End	Size (kb)	#Probes	Avg Log2Ratio	Inherit1	Inherit2	StartProbe	EndProbe	StartGene	EndGene
			//GJH001N.151r	2	Lossloss	chr1	2q31.1		179704213	179880921	177	991	0.416241959	AA	Neutral	CEACAM5_X_1	SERPINB2_X_1	CEACAM5		SERPINB2
		//0 microdeletion-syndrome	1cn state	2 lossgain	3 Chr	4 ?start	start	6 ?end	7 end	8 size kb	9 nr_probes
		String chromosome = split[3];
		// Rows whose copy number column contains "Copy", such as a header row, give null instead
		// of failing in parseInt.
		if(split[1].indexOf("Copy")!=-1){
			return null;
		}
		int copyNumber = 0;
		int snps = 0;
		int hmm =0;
		int endPos=0;
		try{
			//TODO this may need to be changed because of different headers!
			hmm = Integer.parseInt(split[10]);
			snps = Integer.parseInt(split[11]);
			copyNumber = Integer.parseInt(split[1]);
			endPos = Integer.parseInt(split[7]);
		}catch(NumberFormatException ex){
			throw new ParseException("Could not parse integers from "+line,0);
		}
		return new ExtendedRegion(copyNumber, chromosome, hmm, snps, endPos, line, split[0], null, null, split[0]);
	}
	
	public static ExtendedRegion parseExtendedRegionFromHMMFile(String line) throws InvalidRegionException, ParseException{
		//sample_id TrioID	cn_state	loss	Signal_Peak_Start	End	SizeKb	Size_Markers	Average_Size (kbp)	Chromosome	Start_marker	END_marker	Start_Position	End_Position	Region_Type	Chromosome_Band	Cytoband_ID
		//0 105K_pos_SETD5_66kb	1 tc46	2 3	3 chr6 q12		66905147	66996139	91993	24	-1	-1	0.955667166	0	HMM	State Chain 0,0394 26719497	---)	0,0096 26739124	-+-)	-0,0169 66765326	--+)	chr6 q12	81
		
		String[] split = line.split("\\t");
		String patient_id = split[1];//TODO not sure if this is correct
		String sample_type = SAMPLE_TYPE_PATIENT;
		String patient_name = split[1];
		String chromosome = split[5];
		int copyNumber = 0;
		int snps = 0;
		int hmm =0;
		int endPos=0;
		try{
			hmm = Integer.parseInt(split[7]);
			snps = Integer.parseInt(split[11]);
			copyNumber =  Integer.parseInt(split[2]);
			endPos = Integer.parseInt(split[4]);
		}catch(NumberFormatException ex){
			throw new ParseException("Could not parse integers from "+line,0);
		}
		return new ExtendedRegion(copyNumber, chromosome, hmm, snps, endPos, line, patient_name, "", sample_type, patient_id);
	}
	
	public static ExtendedRegion parseAberrationFromNexus(String line, String id) throws InvalidRegionException, NumberFormatException{
		//ID	Num_Probes	Chromosome	Chromosome Range	logRatio (==0.1)	== +	Probe Names
		//0622710202	12	X	X:101353927-101433424	-0,4288	-1	chrX_P40408 ... chrX_P18781' '
		String[] split = line.split("\t");
		
		String patient_id = split[0];
		String chromosomerange = split[3];
		int pos_colon = chromosomerange.indexOf(":");
		int pos_dash = chromosomerange.indexOf("-");
		// The range is split at the first ':' and the first '-', so "X:101353927-101433424" gives
		// chromosome "chrX", start 101353927 and end 101433424.
		String chromosome_id = "chr"+chromosomerange.substring(0, pos_colon);
		
		int start_pos = Integer.parseInt(chromosomerange.substring(pos_colon+1,pos_dash));
		int end_pos = Integer.parseInt(chromosomerange.substring(pos_dash+1));
		
		int snps = Integer.parseInt(split[1]);
		String firstProbe = UNKNOWN, lastProbe = UNKNOWN;
		
		int copyNumber = -1;
		
		String annotation = split[3]+"\t"+split[5]+"\t"+split[5]+"\t"+split[4]+"\t"+split[6];
		return new ExtendedRegion(id, copyNumber, chromosome_id, start_pos, end_pos, snps, annotation, patient_id, firstProbe, lastProbe);
	}
	public static ExtendedRegion parseAberrationFromGTCSegmentsFile(String line,
			String id) throws InvalidRegionException, NumberFormatException {

		//sample_id TrioID	cn_state	loss	Signal_Peak_Start	End	SizeKb	Size_Markers	Average_Size (kbp)	Chromosome	Start_marker	END_marker	Start_Position	End_Position	Region_Type	Chromosome_Band	Cytoband_ID
		//0			1			2		3			4			5	6		7				8					9				10			11			12				13			14				15						16
		//sample_id TrioID	cn_state	loss	start		End	size	size_markers			Chromosome	Start_Position	End_Position	Average_Size(kbp)			Region_Type		Chromosome_Band	Cytoband_ID
		String[] split = line.split("\t");
		
		String patient_id = split[0];
		String chromosome;
		// The prefix is added only when it is missing, so "7" becomes "chr7" and "chr7" stays as
		// it is.
		if(split[3].indexOf("chr")==0){
			chromosome = split[3];
		}else{
			chromosome = "chr"+split[3];
		}
		
		int hmm = Integer.parseInt(split[1]);
		//#N/A or empty values become -1
		int snps;
		// The empty check must come before substring(0,1), which would throw on an empty string. A
		// leading '>' is removed, so ">4" gives 4.
		if(split[7].equals("#N/A") ||split[7].equals("")){
			snps = -1;
		}else if(!split[7].substring(0,1).equals(">")){
			snps = Integer.parseInt(split[7]); 
		}else{
			snps = Integer.parseInt(split[7].substring(1));
		}
		int startPos = Integer.parseInt(split[10]);
		int endPos = Integer.parseInt(split[11]);
		String firstProbe, lastProbe;
		// split drops trailing empty columns, so a missing column counts as empty. An empty probe
		// name is stored as "UNKNOW".
		if(split.length>12 && !split[12].equalsIgnoreCase("")){
			firstProbe = split[12];
		}else{
			firstProbe = "UNKNOW";
		}
		if(split.length>13 && !split[13].equalsIgnoreCase("")){
			lastProbe = split[13];
		}else{
			lastProbe = "UNKNOW";
		}
		
		String loss_gain =split[2];
		String cytoband_start = split[4];
		String cytoband_end = split[5];
		String size_kb = split[6];
		String avg_dist = split[8];
		String cnv_overlap = split[9];
		String cnv_annotation = "";
		// The fifteenth column is optional. When it is missing, "Empty" goes into the annotation.
		if(split.length>14){
			cnv_annotation = split[14];
		}else{
			cnv_annotation = "Empty";
		}
		String annotation = loss_gain+"\t"+cytoband_start+"\t"+cytoband_end+"\t"+size_kb
			+"\t"+avg_dist+"\t"+cnv_overlap+"\t"+cnv_annotation;
		return new ExtendedRegion(id, hmm, chromosome, startPos, endPos, snps, annotation, patient_id, firstProbe, lastProbe);		
	}


}
