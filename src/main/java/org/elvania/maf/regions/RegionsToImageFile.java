/*
 * Turns per-patient copy-number regions back into one row per array probe. Patient IDs come from a
 * fixed order file, regions from the input file via ExtendedRegion, and probe positions from the
 * mapping file, which is kept in file order. writeOut writes a header of patient IDs and then, for
 * each probe covered by at least one region, the probe, its chromosome, its position and one HMM
 * value per patient. A patient with no covering region gets 2. All state is static and is created
 * by init, which the constructor runs, so loading and writeOut depend on an instance having been
 * built first.
 */
package org.elvania.maf.regions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.elvania.maf.region.CNRegion;
import org.elvania.maf.region.ExtendedRegion;
import org.elvania.maf.region.InvalidRegionException;

public class RegionsToImageFile {

  private static final String DEFAULT_IN = "ALL_Dx-Rec_HMM_110108.txt";
  private static final String DEFAULT_Patient_order = "Patient_order.txt";
  private static final String DEFAULT_OUT = "RegionImage_290108.txt";
  /**
   * Tab-separated, one header line: probe name, chromosome and position in columns 0 to 2.
   */
  private static final String mappingFile = "Z:\\Plots\\Sorted_Mapping250K_Nsp240_annot.txt";

  private static final String version = "0.0.9";

  private static String inFilename;

  private static String outfile;

  private static Hashtable<String, ExtendedRegion> all_regions;

  private static Hashtable<String, CNRegion> mapping_hash;
  
  /**
   * Mapping keys in mapping-file order; this sets the row order of the output.
   */
  private static Vector<String> sorted_snps;

  /**
   * Patient IDs in the order they were read; this sets both the header order and the value order
   * on every row.
   */
  private static Vector<String> patients;

  public RegionsToImageFile() {
   init();
  }

  public void init() {
   inFilename = DEFAULT_IN;
   outfile = DEFAULT_OUT;
   all_regions = new Hashtable<String, ExtendedRegion>();
   mapping_hash = new Hashtable<String, CNRegion>();
   sorted_snps = new Vector<String>();
   patients = new Vector<String>();
  }

  public void printUsage() {

   System.out.println("RegionsToImageFile - used to take a region file and create an image file from, ie, back to individual per SNP values. version 0.0.9");
   System.out.println("Usage");
   System.out.println("\t-inFile [filename] list of individual regions");
   System.out.println("\t-outFile [filename] output file where regions will be written to");
   System.out.println("\t-?  Usage");

  }

  public void checkParams(String[] params) {

   try {
    if (params.length > 0 && params[0] != null) {
     // Arguments are read in flag/value pairs, so each flag must be followed by its value. Without
     // any arguments, usage is printed and the defaults stay in place.
     for (int i = 0; i < params.length; i = i + 2) {
      if (params[i].equalsIgnoreCase("-inFile")) {
       inFilename = params[i + 1];
       continue;
      }

      if (params[i].equalsIgnoreCase("-outFile")) {
       outfile = params[i + 1];
       continue;
      }

      // Any unknown flag, including "-?", prints usage and the loop carries on with the next pair.
      printUsage();
     }
    } else {
     printUsage();
    }
   } catch (NumberFormatException e) {
    printUsage();
   }

  }

  public void parseInFile(String filename) throws IOException {

   File f = new File(filename);

   if (!f.exists()) {
    System.out.println("Unable to locate file in:"+f.getAbsolutePath());
    return;
   }
   FileReader fr = new FileReader(f);
   BufferedReader br = new BufferedReader(fr);

   String dataLine = null;

   // read headers
   br.readLine();

   while (null != (dataLine = br.readLine())) {

    // Each input line is echoed to stderr before it is parsed.
    System.err.println(dataLine);
    ExtendedRegion reg = null;

    try {
     reg = ExtendedRegion.parseExtendedRegion(dataLine);
    } catch (InvalidRegionException e) {
     System.out.println("Can't create a valid region, InvalidRegionException "+e.getMessage());
     continue;
    } catch (ParseException e) {
     System.out.println("Can't create a valid region, parseException "+e.getMessage());
     e.printStackTrace();
     continue;
    }

    String key = reg.getKey();

    // A repeated region key stops the whole program here, before any output file is written.
    if (all_regions.get(key) != null) {
     System.err.println("VERY BAD DUPLICATE KEYS : "+key);
     System.exit(0);
    }
    all_regions.put(key, reg);

   }
   
  }

  /**
   * No header is skipped. Every line, blank ones included, becomes a patient ID, and repeats are
   * kept.
   */
  private void loadPatientID(String filename) throws IOException {

   File f = new File(filename);

   if (!f.exists()) {
    System.out.println("Unable to locate file in:"+f.getAbsolutePath());
    return;
   }
   FileReader fr = new FileReader(f);
   BufferedReader br = new BufferedReader(fr);

   String dataLine = null;

   while (null != (dataLine = br.readLine())) {
    patients.add(dataLine);
   }
   
   fr.close();
   
  }

  /**
   * Linear scan that appends ID only when absent, keeping first-seen order.
   */
  private void addPatientID(String ID) {

   for (int i = 0; i < patients.size(); i++) {
    if (patients.elementAt(i).equals(ID)) return;
   }
   patients.add(ID);

  }

  public void parseMappingFile() throws IOException {

   File f = new File(mappingFile);

   if (!f.exists()) {
    System.out.println("Unable to locate file in:"+f.getAbsolutePath());
    return;
   }
   FileReader fr = new FileReader(f);
   BufferedReader br = new BufferedReader(fr);

   String dataLine = null;

    //read headers
   br.readLine();

   while (null != (dataLine = br.readLine())) {
    String[] data = dataLine.split("\\t");
    String chr = data[1];
    String startS = data[2];
    // The single position column is used as both start and end, so each probe is a one-position
    // region.
    String endS = data[2];
    String probeName = data[0];
    CNRegion dReg;
    try {
     dReg = new CNRegion(chr, Integer.parseInt(startS), Integer.parseInt(endS), dataLine);
    } catch (InvalidRegionException e) {
     System.out.println(e.getMessage());
     continue;
    } catch (NumberFormatException e) {
     System.out.println("Could not parse int from start/end position");
     continue;
    }
    // The probe name is stored as both first and last probe, and writeOut reads it back with
    // getFirstProbe.
    dReg.setProbeNames(probeName, probeName);
    String key = dReg.getKey();
    mapping_hash.put(key, dReg);
    // A duplicated mapping key is added here twice while the table keeps only the later row, so
    // that probe is written twice under the later probe name.
    sorted_snps.addElement(key);
   }
   System.err.println("Mapping hash loaded: "+mapping_hash.size());
  }
  
  private static void writeHeaders(FileWriter fw ) throws IOException{
   
   // The two tabs plus the tab before the first ID leave three empty header cells, lining the IDs
   // up with the probe, chromosome and position columns of the data rows.
   fw.write("\t\t");
   for (int i=0; i < patients.size() ; i++){
    fw.write("\t"+patients.elementAt(i));
   }
   fw.write("\n");
  }
  
  /**
   * keys holds the probe's chromosome and position. Every region is scanned for each probe, with
   * inclusive bounds, so a region of 1000-2000 covers positions 1000 and 2000.
   */
  private static String getOutputLine(String[] keys, String probeID){
  
   Enumeration<String> e = all_regions.keys();
   String patientKeyi;
   String hmm = null;
   String chr = keys[0];
   int pos = Integer.parseInt(keys[1]);
   HashMap<String, String> HMMs = new HashMap<String, String>();
   String outLine = probeID;

   while (e.hasMoreElements()) {
    patientKeyi = e.nextElement();
    ExtendedRegion reg = all_regions.get(patientKeyi);
    String[] iKeys = ExtendedRegion.splitKey(patientKeyi);
    // check position
    if (iKeys[1].length() > 0) {
     int start = Integer.parseInt(iKeys[1]);
     int end = Integer.parseInt(iKeys[2]);
     
     // Chromosome names are compared exactly, so the region file and the mapping file must spell
     // them the same way. The X-to-23 rewrite happens only afterwards, in the output.
     if (iKeys[0].equals(chr) && start <= pos && end >= pos) {
      // When several regions of one patient cover the position, the one seen last in Hashtable
      // order wins.
      HMMs.put(reg.getPatientID(), Integer.toString(reg.getHMM()));
     }
    }
   }
   // Returning null tells writeOut to skip the probe, so probes covered by no region leave no row
   // at all.
   if (HMMs.size() == 0) {
    return null;
   }
   
   if (!"X".equals(chr)){
    outLine += "\t" + chr + "\t" + pos;
   }else{
    outLine += "\t" + "23" + "\t" + pos;
   }
   
   for (int i = 0; i < patients.size(); i++) {
    String patientID = patients.elementAt(i);
    hmm = HMMs.get(patientID);
    // For patients A and B where only A has HMM 3 here, the row reads "SNP1, 1, 1500, 3, 2" joined
    // by tabs.
    if (hmm == null){
     outLine += "\t"+2;
     continue;
    }
    else{
     System.err.println("inserted not normal HMM " + HMMs.get(patientID));
     outLine += "\t"+HMMs.get(patientID);
    }
   }
   return outLine;
  }
  
  /**
   * Depends on patients, all_regions, mapping_hash and sorted_snps having been loaded. It can run
   * with empty tables, and then it writes only the header.
   */
  public static void writeOut() throws IOException{
   
   FileWriter fw = new FileWriter(outfile);
   writeHeaders(fw);
   String key;
   
   for (int i=0 ; i<sorted_snps.size() ;i++){
    key = sorted_snps.elementAt(i);
    System.err.println("Processing Output for "+key);
    CNRegion r = mapping_hash.get(key);
    String probeID = r.getFirstProbe();
    String outputLine = getOutputLine(CNRegion.splitKey(key), probeID);
    // The newline is written only after a real row, so skipped probes leave no blank lines.
    if (outputLine != null) {
     System.err.println("None null line found "+outputLine);
     fw.write(outputLine);
    }else{
     continue;
    }
    
    fw.write("\n");
   }
  
   fw.flush();
   fw.close();
   System.err.println("Finished process " + patients.size());
   
  }
  
  public static void main(String[] args) {

   RegionsToImageFile regionsToImage = new RegionsToImageFile();
   
   regionsToImage.checkParams(args);
   
   try {
    // The patient order file is always the fixed default name. Only the region file and the output
    // file can be changed from the command line.
    regionsToImage.loadPatientID(DEFAULT_Patient_order);    
    regionsToImage.parseInFile(inFilename);
    regionsToImage.parseMappingFile();
    writeOut();

   } catch (IOException e1) {
    e1.printStackTrace();
   }

  }

}
