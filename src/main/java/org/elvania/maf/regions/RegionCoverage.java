/*
 * Counts, for each region in a tab-separated regions file, how many array positions from a second
 * tab-separated file fall strictly inside it, and writes one row per region to the output file.
 * loadRegions and loadMapping fill two static Hashtables keyed by CNRegion.getKey(). main then
 * walks every region key and has getNoSnps scan every mapping key. main opens the output writer
 * before loading, so the output file is created even when an input file is missing; a missing
 * input only leaves its table empty. Rows come out in Hashtable iteration order, not in file
 * order.
 */
package org.elvania.maf.regions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.elvania.maf.region.CNRegion;
import org.elvania.maf.region.InvalidRegionException;

public class RegionCoverage {

  /**
   * Array information file: column 5 is the chromosome and column 8 is the position.
   */
  private static String array_info = "C:\\ADHD\\IMAGE\\snp_info.txt\\snp_info.txt";

  private static String regions = "500k_redon_freq.txt";

  private static String outfile = "regionCoverageOut.txt";

  /**
   * Regions keyed by getKey(); a later row with the same key replaces the earlier one.
   */
  private static Hashtable<String, CNRegion> regionHash = new Hashtable<String, CNRegion>();

  /**
   * Single-position entries built from the array file, read by getNoSnps.
   */
  private static Hashtable<String, CNRegion> mappingHash = new Hashtable<String, CNRegion>();

  /**
   * A missing file only prints its path and returns, so main goes on with an empty table and
   * writes just the header row.
   */
  private static void loadRegions() throws IOException {
   File f = new File(regions);
   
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
    // Each data row needs at least five tab fields, because index 4 is read and an
    // ArrayIndexOutOfBoundsException is not caught here.
    String[] data = dataLine.split("\\t");
    String chr = data[2];
    String startS = data[3];
    String endS = data[4];
    
    CNRegion reg;
    try {
     // Rows whose start or end is not a plain integer, or that CNRegion rejects, are reported and
     // skipped rather than stopping the load.
     reg = new CNRegion(chr, Integer.parseInt(startS), Integer.parseInt(endS), dataLine);
     String key = reg.getKey();
     regionHash.put(key, reg);
    } catch (InvalidRegionException e) {
     System.out.println(e.getMessage());
    }catch (NumberFormatException e){
     System.out.println("Could not parse int from start/end position");
    }
    
    
   }
   System.err.println("Region hash loaded: " + regionHash.size());

  }

  private static void loadMapping() throws IOException {
   File f = new File(array_info);
   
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
    String[] data = dataLine.split("\\t");
    String chr = data[5];
    String startS = data[8];
    // Start and end both come from column 8, so each entry is a zero-length region at one
    // position.
    String endS = data[8];
    
    CNRegion reg;
    try {
     reg = new CNRegion(chr, Integer.parseInt(startS), Integer.parseInt(endS), dataLine);
     String key = reg.getKey();
     mappingHash.put(key, reg);
    } catch (InvalidRegionException e) {
     System.out.println(e.getMessage());
    }catch (NumberFormatException e){
     System.out.println("Could not parse int from start/end position");
    }
    
    
   }
   System.err.println("Mapping hash loaded: " + mappingHash.size());

  }  
  
  /**
   * keys holds chromosome, start and end from a split region key. Every call scans the whole
   * mapping table, so the total work is the number of regions times the number of positions.
   */
  private static int getNoSnps(String[] keys){
   Enumeration<String> e = mappingHash.keys();
   int nsnps = 0;
   String chr = keys[0];
   int start = Integer.parseInt(keys[1]);
   int end = Integer.parseInt(keys[2]);
   
   while(e.hasMoreElements()){
    String[] iKeys = CNRegion.splitKey(e.nextElement()); 
    // Entries whose position field is empty are skipped before parsing.
    if (iKeys[1].length()>0){
     int checkPos = Integer.parseInt(iKeys[1]);
     // Both bounds are strict: for region 1-1000-2000 a position of 1500 is counted, but 1000 and
     // 2000 are not.
     if (iKeys[0].equals(chr) && start < checkPos && end > checkPos){
      nsnps++;
     }
    }
   }
   return nsnps;
  }
  
  public static void main(String[] args) {

   try {
    FileWriter fw = new FileWriter(outfile);
    
    loadRegions();
    loadMapping();
    Enumeration<String> e = regionHash.keys();
    String regionKey;

    fw.write("Chr \t Start \t End \t PerleGen snps \n");
    while (e.hasMoreElements()) {
     regionKey = e.nextElement();
     
     int noSNps = getNoSnps(CNRegion.splitKey(regionKey));
     System.err.println("Region "+regionKey+" Found "+noSNps );
     
     // The output columns come from splitting the key on "-", while counting uses
     // CNRegion.splitKey.
     String[] keys = regionKey.split("-");
     fw.write(keys[0]+"\t"+keys[1]+"\t"+keys[2]+"\t"+noSNps+"\n");
     System.err.println(keys[0]+"\t"+keys[1]+"\t"+keys[2]+"\t"+noSNps+"\n");
     
    }
    fw.flush();
    fw.close();
   } catch (IOException ex) {
    ex.printStackTrace();
   }

  }
}
