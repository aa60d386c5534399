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
 * Reads a list of CNAG output file names and, for each file, reports the mean log2 ratio of the
 * first two and the last two probes of every chromosome.
 */
public class TelomereReport implements UtilityInterface{

	private static final String version = "1.0";
	private static final String DEFAULT_IN_FILE = "filenames.txt";
	
	// The contents of this file indicate the CNAG output files to be analysed.
	// The path to these Files can be absolute or relative to the directory
	// where the program runs. All named files must have the same format.
	// Each new Filename must be specified on a new line.
	String infile;
	
	// The output is written to the directory of the infile, using the name of each analysed file
	// followed by "_telomere_analysis.txt". If the infile path has no directory part, the output
	// is written to the directory from which the program is run.
	String outDirectory;
	
	// Contains all the names of the files within the infile.
	Vector<String> filenames;
	
	// Are the parameters ok?
	boolean okParams;

	/**
	 * Starts from the default list file; checkParams may later replace infile and sets
	 * outDirectory.
	 */
	public TelomereReport(){
		init();
		infile = DEFAULT_IN_FILE;
		outDirectory = "";
		filenames = new Vector<String>();
	}
	
	/**
	 * Takes the file list and output directory directly, so process can run without checkParams or
	 * extractFilenames.
	 */
	public TelomereReport(Vector<String> filenames, String outDir){
		init();
		this.filenames = filenames;
		this.outDirectory = outDir;
	}
	
	@Override
	public void init() {
		okParams = true;
	}

	@Override
	public void checkParams(String[] args) {
		// Only args[0] selects the option. The match ignores case, so the "-inFile" spelling shown
		// by printUsage is accepted. With no arguments the default list file is used.
		if(args.length > 0){
			if(args[0].equalsIgnoreCase("-infile")){
				infile = args[1];
			}
			else if(args[0].equalsIgnoreCase("-?")){
				printUsage();
				okParams = false;
				return;
			}
			else{
				System.out.println("The option " + args[0] + " is not recognised.");
				okParams = false;
				printUsage();
				return;
			}
		}
		// Does infile exist?
		File inFile = new File(infile);
		// Existence is checked before length because File.length() also returns 0 for a missing
		// file.
		if(!inFile.exists()){
			System.out.println("Unable to find " + infile + ".");
			okParams = false;
			return;
		}
		
		// Is infile empty?
		if(inFile.length() == 0){
			System.out.println("The file " + infile + " is empty. Execution aborted.");
			okParams = false;
			return;
		}
		
		//Set the output directory here.
		String absPath = inFile.getPath();
		// Backslash is tried before slash. The trailing separator is kept so a file name can be
		// appended directly, e.g. "data\\list.txt" gives "data\\".
		if(absPath.indexOf("\\") != -1){
			outDirectory = absPath.substring(0, absPath.lastIndexOf("\\") + 1);
		}
		else if(absPath.indexOf("/") != -1){
			outDirectory = absPath.substring(0, absPath.lastIndexOf("/") + 1);
		}
		else{
			outDirectory = "";
		}
		return;
	}

	public void printRunInfo(){
		System.out.println("Running TelomereReport v("+version+") with the following parameters: ");
		System.out.println("File containing the files to be analysed: " + infile);
		System.out.println("-----------------------");
	}

	@Override
	public void printUsage() {
		System.out.println("TelomereReport (v 1.0) - used for telomere analysis.");
		System.out.println("Usage");
		System.out.println("\t-inFile [filename] File including the CNAG output files to be analysed (one file name per line)");
		System.out.println("\t-?  Usage");
	}
	
	//Reads the filenames from the file described by infile.
	int extractFilenames(){
		BufferedReader in;
		String line = "";
		try {
			in = new BufferedReader(new FileReader(infile));
			while((line = in.readLine()) != null){
				// Whitespace-only lines are skipped. Every other line is kept verbatim as a path.
				if(!line.matches("^\\s*$") && !line.equals("\n")){
					filenames.add(line);
				}
			}
			// A list holding only blank lines passes the length check in checkParams but is
			// rejected here.
			if(filenames.size() == 0){
				System.out.println("The file " + infile + " is empty. Execution aborted.");
				return -1;
			}
		} catch (IOException e) {
			System.out.println("Unable to open file " + infile + ".");
			e.printStackTrace();
			return -1;
		}
		return 0;
	}
	
	//Returns a hashtable containing relevant data for a given CNAG output file, or null if reading fails.
	Hashtable<String, String> processFile(String fileName){
		double curStartMean = -50;
		double curEndMean = -50;
		double probeValue1 = -50;
		double probeValue2 = -50;
		boolean isInfinite1 = false;
		boolean isInfinite2 = false;
		Hashtable<String, String> result = new Hashtable<String, String>();
		BufferedReader in;
		try {
			System.out.println("Processing file " + fileName + "...");
			in = new BufferedReader(new FileReader(fileName));
			String line = in.readLine();
			// Skip the header line, if present.
			if(line.startsWith("ID")){
				line = in.readLine();
			}
			// Column 3 holds the chromosome and column 5 the log2 ratio.
			String[] record = line.split("\t");
			// The chromosome column must parse as an integer; a non-numeric value throws
			// NumberFormatException, which the IOException handler does not catch.
			int curChr = Integer.parseInt(record[3]);

			// As long as the current line is not null do the following:
			// 1. Get the first 2 lines with the same chromosome -> calculate mean (skipping infinite #INF00 values) and put the result underneath a specific key.
			//    If the mean is not within [-0.25, 0.25] then put the mean otherwise write "In Bounds".
			// 2. Walk through the lines with the same chromosome and keep the log2_ratios of the last 2 probes
			//    (skipping infinite #INF00 values), then average them.
			//    If the mean is not within the specified [-0.25, 0.25] bounds then put the mean underneath a specific key, otherwise
			//    put "In Bounds" as the result.
			while(line != null){
				// chr holds the chromosome being reported, while curChr follows the most recently
				// read line.
				int chr = curChr;
				
				// The first two probes are also the last two while no later probe of this chromosome
				// replaces them. An infinite #INF00 value takes the other probe's value (0 if both are).
				String secondRatio = in.readLine().split("\t")[5];
				probeValue1 = record[5].contains("#INF00") ? 0 : Double.parseDouble(record[5]);
				probeValue2 = secondRatio.contains("#INF00") ? probeValue1 : Double.parseDouble(secondRatio);
				if(record[5].contains("#INF00")) probeValue1 = probeValue2;
				isInfinite1 = false;
				isInfinite2 = false;
				// Calculate the mean
				curStartMean = (probeValue1 + probeValue2) / 2;
				// Exactly ±0.25 counts as In Bounds.
				if(Math.abs(curStartMean) > 0.25){
					result.put(chr + "_start", "" + curStartMean);
				}
				else{
					result.put(chr + "_start", "In Bounds");
				}
				
				// Find the last 2 probes of this chromosome.
				line = in.readLine();
				if(line != null){
					record = line.split("\t");
					curChr = Integer.parseInt(record[3]);
				}
				// Lines are consumed two at a time. On exit, record and curChr already describe
				// the first line of the next chromosome, which the outer loop reuses for its start
				// mean.
				while(line != null && curChr == chr){
					isInfinite1 = false;
					isInfinite2 = false;
					if(!record[5].contains("#INF00")){
						probeValue1 = Double.parseDouble(record[5]);
					}
					else{
						isInfinite1 = true;
					}
					line = in.readLine();
					if(line != null){
						record = line.split("\t");
						curChr = Integer.parseInt(record[3]);
						if(curChr == chr){
							if(record[5].contains("#INF00")){
								isInfinite2 = true;
							}
							else{
								probeValue2 = Double.parseDouble(record[5]);
							}
							line = in.readLine();
							if(line != null){
								record = line.split("\t");
								curChr = Integer.parseInt(record[3]);
							}
							
						}
					}
				}
				// Determine the end mean, ignoring infinite values.
				if(isInfinite1 && isInfinite2){
					curEndMean = 0;
				}
				else if(isInfinite1 && !isInfinite2){
					curEndMean = probeValue2;
				}
				else if(!isInfinite1 && isInfinite2){
					curEndMean = probeValue1;
				}
				else{
					curEndMean = (probeValue1 + probeValue2)/2;
				}
				if(Math.abs(curEndMean) > 0.25){
					result.put(chr + "_end", "" + curEndMean);
				}
				else{
					result.put(chr + "_end", "In Bounds");
				}
			}
			
			in.close();
			System.out.println("Done.");
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only when reading the file fails.
		return null;
	}
	
	public void process(){
		for(int i = 0; i < filenames.size(); i++){
			String fileName = filenames.get(i);
			Hashtable<String, String> theResults = processFile(fileName);
			if(theResults == null) continue; // unreadable file: no report, go on with the next
			File currentFile = new File(fileName);
			// Output name is outDirectory + base name + suffix, e.g. "data\\" + "S1.txt" +
			// "_telomere_analysis.txt".
			writeOut(theResults, outDirectory +  currentFile.getName() + "_telomere_analysis.txt");
		}
	}
	
	/**
	 * Fixed region list: p arms use the _start keys and q arms use the _end keys. A chromosome
	 * absent from the input prints "null".
	 */
	void writeOut(Hashtable<String, String> theResult, String outFile){
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(outFile));
			out.write("# File generated using the TelomereReport v"+version+"\n");
			out.write("# If the average log ratio between the last 2 probes is within [-0.25, 0.25] then the result is \"In Bounds\"\n");
			out.write("Region\tTelomere_Analysis\n");
			
			out.write("1p\t" + theResult.get("1_start") + "\n");
			
			out.write("1q\t" + theResult.get("1_end") + "\n");
			
			out.write("4q\t" + theResult.get("4_end") + "\n");
			
			out.write("5q\t" + theResult.get("5_end") + "\n");
			
			out.write("6q\t" + theResult.get("6_end") + "\n");
						
			out.write("10p\t" + theResult.get("10_start") + "\n");
			
			out.write("11p\t" + theResult.get("11_start") + "\n");
			
			out.write("12q\t" + theResult.get("12_end") + "\n");
			
			out.write("13q\t" + theResult.get("13_end") + "\n");
			
			out.write("16p\t" + theResult.get("16_start") + "\n");
					
			out.write("16q\t" + theResult.get("16_end") + "\n");
			
			out.write("17p\t" + theResult.get("17_start") + "\n");
			
			out.write("18p\t" + theResult.get("18_start") + "\n");
			
			out.write("19p\t" + theResult.get("19_start") + "\n");
			
			out.write("19q\t" + theResult.get("19_end") + "\n");
			
			out.write("21q\t" + theResult.get("21_end") + "\n");
			
			out.write("22q\t" + theResult.get("22_end") + "\n");
			
			out.write("23p\t" + theResult.get("23_start") + "\n");
			
			out.close();
		} catch (IOException e) {
			System.out.println("Error at writing " + outFile);
			e.printStackTrace();
		}
			
	
	}

	public static void main(String[] args) {
		TelomereReport tel = new TelomereReport();
		tel.checkParams(args);
		// Nothing runs unless checkParams accepted the arguments.
		if (tel.okParams) {
			tel.extractFilenames();
			tel.printRunInfo();
			tel.process();
		}
	}

}
