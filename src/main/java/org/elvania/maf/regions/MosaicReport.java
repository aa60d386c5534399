package org.elvania.maf.regions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.elvania.maf.interfaces.UtilityInterface;

/**
 * Reads a list of .mosaic file names, then for each file averages the log-ratio column per
 * chromosome arm and writes one report per input file. init resets instance state, but chrArms and
 * armsFile are static, so every instance shares them.
 */
public class MosaicReport implements UtilityInterface {
    // MosaicReport
    // specialised class for data analysis of .mosaic files
    // produces an analysis file for each file
    // needs chrArms_hg17.txt to produce the analysis file
    // The executable takes as input a file containing all the
    // file names of all the .mosaic files that the user wants
    // to analyse all together (filenames.txt)

	private static final String version = "1.0";
    private static final String DEFAULT_IN_FILE = "filenames.txt";
    private static final String DEFAULT_ARMS_FILE = "lib/chrArms_hg17.txt";
    /**
     * Static, so all instances share this value; both constructors assign it.
     */
    static String armsFile;
    String infile;
    Vector<String> filenames; // populated with the file names of the .mosaic files to be analysed
    /**
     * Keyed by chromosome number plus arm letter, e.g. "12p". The value is "start:end" for that
     * arm.
     */
    static Hashtable<String, String> chrArms; // used to populate the analysis files
    boolean okParams;
    String outDirectory; // output directory, taken from the path of the input file

    @Override
    public void init() {
        filenames      = null;
        infile         = DEFAULT_IN_FILE;
        armsFile       = DEFAULT_ARMS_FILE;
        okParams       = true;
        filenames      = new Vector<String>();
        chrArms        = new Hashtable<String, String>();
        outDirectory   = "";
    }

    /**
     * Constructor
     */
    public MosaicReport() {
        init();
    }
	
	/**
	 * infile stays null here, so the caller supplies the file list directly and can go straight to
	 * process.
	 */
	public MosaicReport(Vector<String> filenames, String armsFile, String outDirectory) {
		this.armsFile = armsFile;
		this.filenames = filenames;
		this.okParams = true;
		this.infile = null;
		this.chrArms = new Hashtable<String, String>();
		this.outDirectory = outDirectory;
	}
    
    /**
     * Extract filenames from infile
     */
    int extractFilenames(){
        try{
    		BufferedReader br = new BufferedReader(new FileReader(infile));
    		String line;
    		while ((line = br.readLine()) != null) {
    			// we need to check whether the line is empty
    			if(!line.matches("^\\s*$") && line.equals("\n") == false) {
    				filenames.add(line);
    			}
    		}
    		// Returns -1 both for a list with no names and for a read failure; main continues only
    		// on 0.
    		if(filenames.size() == 0){
        		System.out.println("The file " + infile + " is empty. Execution aborted.");
        		return -1;
    		}
    		else {
    			return 0;
    		}
    	} catch (IOException e) {
        	System.out.println("Unable to open file " + infile + ".");
             e.printStackTrace();
             return -1;
        }
    }

    /**
     * Check command line arguments
     */
    @Override
    public void checkParams(String[] args) {
        // Only args[0] is checked as a flag. The match ignores case, so "-inFile" as shown in the
        // usage text works. With no arguments the default filenames.txt is used.
        if (args.length > 0) {
            if ( ! args[0].equalsIgnoreCase("-infile") ){
            	if(args[0].equalsIgnoreCase("-?")){
					printUsage(); //usage
                    okParams = false;
                    return;
				}
				else {
					System.out.println("The option " + args[0] + " is not recognised.");
					okParams = false;
					printUsage();
					return;
				}
            }
            infile = args[1];
    	}
        File fin = new File(infile); 
		if ( ! fin.exists() ) { 
			System.out.println("Unable to find " + infile + ".");
			okParams = false;
			return;
		}
		if( (fin.length()) == 0){
    		System.out.println("The file " + infile + " is empty. Execution aborted.");
    		okParams = false;
    		return;
		}
        
    	// Reports go to the list file's directory, trailing separator included. For example
    	// "data/run1/filenames.txt" gives "data/run1/", and a bare name gives "", which means the
    	// working directory. Backslash is tested first, so a path containing one is split on it.
    	String path = fin.getPath();
    	
    	if( path.indexOf("\\") != -1 ) { // windows    		
    		outDirectory = path.substring(0, path.lastIndexOf("\\")+1);
    	} else if( path.indexOf("/") != -1 ) { // unix/linux/mac
    		outDirectory = path.substring(0, path.lastIndexOf("/")+1);		    		
		} else { // current directory
			outDirectory = "";
		}

    }

    /**
     * Prints usage to stdout
     */
    @Override
    public void printUsage() {
    	System.out.println("MosaicReport (v 1.0) - used to check for mosaicism.");
        System.out.println("Usage");
        System.out.println("\t-inFile [filename] CNAG output file to be analysed");
        System.out.println("\t-?  Usage");
    }
    
    /**
	 * Report values on screen
	 */
	public void printRunInfo() {
		System.out.println("Running MosaicReport v(" + version + ") with the following parameters: ");
        System.out.println("File containing the files to be analysed: " + infile);
        System.out.println("File containing information about chromosome arms: " + armsFile);
        System.out.println("-----------------------");
	}
	
	// used to load the chromosome arms data
    int loadChromosomeArmsFile(){
        try{
        	System.out.println("Loading " + armsFile + "...");
        	BufferedReader br = new BufferedReader(new FileReader(armsFile)); // open .txt file
        	
        	String line_arm;
			String[] line_arm_split;
        	
    		while ((line_arm = br.readLine()) != null) {
    			
    			// Any line starting with "Chr" is treated as a header. Columns used: 0 chromosome,
    			// 1 start, 2 end, 3 arm letter. For example the row "12\t0\t35400000\tp" becomes
    			// key "12p" with value "0:35400000".
    			if(line_arm.startsWith("Chr")==false) { // skip header line
        			// need to check for blank lines
        			if(!line_arm.matches("^\\s*$")) { // valid, no blank lines
        				line_arm_split = line_arm.split("\t"); // split the line at "\t"
        				// populate the hashtable
        				chrArms.put(line_arm_split[0] + line_arm_split[3], line_arm_split[1] + ":" + line_arm_split[2]);    				
        			    
        			}
        		}
    		}
    		br.close(); // close the .txt file
    		System.out.println("Done.");
    		return 0;
    	} catch (IOException e) {
    		e.printStackTrace();
    		return -1;
    	}
    }

    // will return a hashtable containing mosaic information for the file passed in as argument
	Hashtable<String, String> processFile(String filename) {
    	// variables declaration
    	Hashtable<String, String> hash = new Hashtable<String, String>();
    	double sum = 0;
    	double no_values = 0;
    	try{
            System.out.println("Processing file " + filename + "...");
           	BufferedReader br = new BufferedReader(new FileReader(filename)); //open the .mosaic file

           	String line_mosaic;
        	String[] line_mosaic_split;
        	
        	line_mosaic = br.readLine();
        	if(line_mosaic.startsWith("ID")) {
        		//skip first line containing headers
        		line_mosaic = br.readLine();
        	}
        	line_mosaic_split = line_mosaic.split("\t");
        	// Every chromosome number in the file needs an "Np" entry in chrArms, or the boundary
        	// lookup below fails.
        	int chromosome_number = Integer.parseInt(line_mosaic_split[3]);

    		while (line_mosaic != null) {

    			int current_chromosome_number = chromosome_number;
    			int start_pos = Integer.parseInt(line_mosaic_split[4]);
    			int last_p_pos = Integer.parseInt((chrArms.get(chromosome_number+"p").split(":")[1]));
    		
    			while((current_chromosome_number == chromosome_number) && (start_pos < last_p_pos)) {
    				//we are on the same chromosome and within the boundaries of p arm
    				if(!line_mosaic_split[5].contains(".#INF00")){ // skip infinite values
    				sum += Double.parseDouble(line_mosaic_split[5]); 
    				no_values++;
    				}
					// Reads ahead. The line that ends this loop is the first q row or the next
					// chromosome, and the loop below consumes it; end of file ends it too.
					line_mosaic = br.readLine(); // move to next line
					if(line_mosaic == null) {
						break;
					}
					line_mosaic_split = line_mosaic.split("\t");
					chromosome_number = Integer.parseInt(line_mosaic_split[3]);
					start_pos = Integer.parseInt(line_mosaic_split[4]);
    			}
    			
    			// write to hashtable
    			if(no_values!=0) {
    				if( Math.abs(sum/no_values) <= 0.1 ){
            		    hash.put(current_chromosome_number+"p", "In Bounds");
            		} else {
            		    hash.put(current_chromosome_number+"p", "" + (sum / no_values));
            		}
    			} else hash.put(current_chromosome_number+"p", "In Bounds");
    			
    			// The sum and count are shared by both arms, so they are reset before the q arm.
    			sum = 0;
				no_values = 0;
				
				// Consumes the rest of this chromosome. End of file ends both this loop and the
				// outer one.
				while(line_mosaic != null && current_chromosome_number == chromosome_number) {
					if(!line_mosaic_split[5].contains(".#INF00")){ // skip infinite values
		    		   sum += Double.parseDouble(line_mosaic_split[5]);
	                   no_values++;
					}
				   	line_mosaic = br.readLine(); // move to next line
					if(line_mosaic == null) {
						break;
					}
					line_mosaic_split = line_mosaic.split("\t");
					chromosome_number = Integer.parseInt(line_mosaic_split[3]);
				}
				if(no_values!=0) {
					if( Math.abs(sum/no_values) <= 0.1 ){
						hash.put(current_chromosome_number+"q", "In Bounds");
	            	} else {
	            		hash.put(current_chromosome_number+"q", "" + (sum / no_values));
	            	} 
				} else {
            		hash.put(current_chromosome_number+"q", "In Bounds");
            	} 
            					
				sum = 0;
				no_values = 0;
    		}
    		br.close(); // close the .mosaic file
    		System.out.println("Done.");
    		return hash;
        } catch (IOException e) {
    		e.printStackTrace();
    		return null;
    	}
    }
    
    public void process() { // main method for data analysis
    	Hashtable<String, String> hash_table;
        
        // Arm boundaries must be loaded first, because processFile and writeOut both look them up.
        if ( loadChromosomeArmsFile() == -1 ) return;
        
    	for(int i=0;i<filenames.size();i++) {
    		String filename = filenames.get(i); // read in a file reference to analyse
            hash_table = processFile(filename); // passing in .mosaic file
            if (hash_table == null) continue; // unreadable file: no report, go on with the next
            // write the contents of hash_table to a tab-separated text file
            File inputFile = new File(filename);
            // Output is named after the input base name, e.g. "S0605_44NonSelf.txt" gives
            // "S0605_44NonSelf.txt_mosaic.txt" in outDirectory.
            writeOut(hash_table, outDirectory + inputFile.getName() + "_mosaic.txt"); 
    	}
    }
    
    // will write out to a text file all the contents of the hashtable passed in
    void writeOut(Hashtable<String, String> hash_table, String filename){
    	try{
    		BufferedWriter bw;
    		bw = new BufferedWriter(new FileWriter(filename));
    		
    		// write header to bw
    		bw.write("# File generated using the MosaicReport v1.0\n");
            bw.write("# If the average log ratio is between [-0.1, 0.1] then the result is \"In Bounds\"\n");
            
            bw.write("Chr\tArm\tStart\tEnd\tMosaicAnalysis\n"); 
    		
    		String result;
    		String[] startend;
    		
    		String start;
    		String end;
    		
    		// Chromosomes 1 to 23, p then q, give 46 rows after three header lines. chrArms must
    		// hold both arms of all 23. An arm absent from hash_table is printed as "null".
    		for(int i=1; i<24; i++) {
    			
    			// p arms
    			result = hash_table.get(i+"p");
    			
    			startend = chrArms.get(i+"p").split(":");
        		start = startend[0];
        		end = startend[1];
        		
    			bw.write(i + "\t" + "p" + "\t" + start + "\t" + end + "\t" + result + "\n");
    			
    			// q arms
    			result = hash_table.get(i+"q");
    			startend = chrArms.get(i+"q").split(":");
        		start = startend[0];
        		end = startend[1];
        		
    			bw.write(i + "\t" + "q" + "\t" + start + "\t" + end + "\t" + result + "\n");
    		
    		}
    		
    		bw.close();
    		
    	}catch(IOException e){
    		System.out.println("Error at writing "+filename);
    		e.printStackTrace();
    	}	
    }
    
    // on console write all the contents of the hash_table
	void printHashtable(Hashtable<String, String> hash_table){
		String result;
		for(int i = 1; i<24; i++) {
			result = hash_table.get(i+"p");
    		System.out.println(i+"p: " + result);
    		
    		result = hash_table.get(i+"q");
    		System.out.println(i+"q: " + result);
		}
	}
	
	/**
	 * Analysis runs only when the arguments are valid and the list names at least one file.
	 */
	public static void main(String[] args) {
    	MosaicReport mosaic_report = new MosaicReport();
    	
    	mosaic_report.checkParams(args);
    	if ( mosaic_report.okParams )
    		if(mosaic_report.extractFilenames() == 0) {
    			mosaic_report.printRunInfo();
    			mosaic_report.process();
    		}
	}
}
