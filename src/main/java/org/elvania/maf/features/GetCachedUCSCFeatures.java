/*
 * Counts repeat elements and segmental duplications that overlap a case's region, and lists the
 * IDs of genes that overlap it, using gzipped UCSC table dumps read from a local cache folder.
 * Each query method first calls its matching init method. That method parses the build's file once
 * per key and stores the matching regions in a static Hashtable. The query then scans that vector
 * linearly with RegionComparator.hasOverlap. The tables are never cleared, so later calls for the
 * same key reuse the parsed regions.
 */
package org.elvania.maf.features;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import org.apache.log4j.Logger;
import org.elvania.maf.region.BasicRegion;
import org.elvania.maf.region.Gene;
import org.elvania.maf.region.InvalidRegionException;
import org.elvania.maf.region.RegionComparator;
import org.elvania.maf.ucsc.ConnectionUCSC;

public class GetCachedUCSCFeatures extends ConnectionUCSC
{
	static Logger logger = Logger.getLogger(GetCachedUCSCFeatures.class);
	/**
	 * Files are looked up as lib_dir + build + separator + file name, so the UCSCcache folder must
	 * end with a separator and hold one subfolder per build.
	 */
	private static String lib_dir=Configuration.getUCSCCache();
	private static String hg19_rmsk_filename="rmsk.txt.gz";
	private static String hg18_rmsk_filename_suffix="_rmsk.txt.gz";
	private static String super_dup_filename="genomicSuperDups.txt.gz";
	private static String ref_gene_filename="refGene.txt.gz";
	/**
	 * Keys are the build and chromosome joined by a tab, with the repeat class added for rmsk.
	 * Entries are never removed, so memory grows with each distinct key queried.
	 */
	private static Hashtable<String, Vector<BasicRegion>> segDup_cache=new Hashtable<String,Vector<BasicRegion>>();
	private static Hashtable<String, Vector<BasicRegion>> rmsk_cache=new Hashtable<String,Vector<BasicRegion>>();
	private static Hashtable<String, Vector<Gene>> genes_cache=new Hashtable<String, Vector<Gene>>();
	/**
	 * hg19 reads one file holding all chromosomes, while hg18 reads one file per chromosome, e.g.
	 * chr1_rmsk.txt.gz. Any other build throws IOException before anything is cached.
	 */
	private static void initRmskCache(String chrNr, String genomeBuild, String repClass) throws IOException{
		GZIPInputStream iS=null;
		BufferedReader reader=null;
		if (genomeBuild.equalsIgnoreCase("hg19")){
			String filename=lib_dir + genomeBuild + File.separator + hg19_rmsk_filename;
			iS=new GZIPInputStream(new FileInputStream(filename));
			reader = new BufferedReader(new InputStreamReader(iS));
		} else if (genomeBuild.equalsIgnoreCase("hg18")){
			String filename=lib_dir + genomeBuild + File.separator + chrNr + hg18_rmsk_filename_suffix;
			iS=new GZIPInputStream(new FileInputStream(filename));
			reader = new BufferedReader(new InputStreamReader(iS));
		} else{

			throw new IOException("Unsupported Genome Build:" + genomeBuild);
		}
		
		// Nothing is cached for a null chromosome.
		if ( chrNr == null ) {
			logger.error("Not implemented");
		} else {
			// The cache key is the build, chromosome and repeat class, so each build and class keeps
			// its own elements. The file is opened even when the chromosome is cached, so it must
			// exist on every call.
			if (!rmsk_cache.containsKey(genomeBuild + "\t" + chrNr + "\t" + repClass)){
				logger.debug("Loading RMSK cache for " + chrNr);
				String line = new String();
				Vector<BasicRegion> currentList=new Vector<BasicRegion>();
				while ((line = reader.readLine())!= null ){
					try{

						// The split is on single whitespace characters. Column 5 is the
						// chromosome, columns 6 and 7 are the start and end, and column 11 is the
						// repeat class.
						String[] items=line.split("\\s");
						// equalsIgnoreCase lets "CHR1" match "chr1", for both the chromosome and
						// the class.
						if (items[5].equalsIgnoreCase(chrNr) && items[11].equalsIgnoreCase(repClass)){  //skip all seq other than chrNr and classes other than repClass
							currentList.addElement(new BasicRegion(items[5],Integer.parseInt(items[6]), Integer.parseInt(items[7])));
						}

					} catch (InvalidRegionException ex){
						// Only lines whose region BasicRegion rejects are logged here, and parsing
						// goes on with the next line.
						logger.warn("Skipping:" + line);
					}
				}
				// The list is stored even when empty, so a chromosome or class with no matches
				// gives a count of zero and its file is not scanned again.
				rmsk_cache.put(genomeBuild + "\t" + chrNr + "\t" + repClass, currentList);
			}
		}
		reader.close();
		iS.close();
	}
	/**
	 * Every overlapping repeat element of the class repClass (column repClass, e.g. LINE) adds one,
	 * however small the overlap.
	 */
	protected static int executeQueryRMSK(CaseObject caseObject, String repClass, String genomeBuild) throws SQLException, IOException, InvalidRegionException {
		int total = 0;
		String chrNr = caseObject.getChrNr();
		// Example: for a case on chr1 from 1000 to 2000, two LINE elements at 1500–1600 and
		// 1900–2500 give 2, provided hasOverlap reports both.
		initRmskCache(caseObject.getChrNr(),genomeBuild,repClass);
		Vector<BasicRegion> regions=rmsk_cache.get(genomeBuild + "\t" + caseObject.getChrNr() + "\t" + repClass);
		BasicRegion caseRegion=new BasicRegion(chrNr, caseObject.getStartPos(), caseObject.getEndPos());
		// Each call compares the case with every cached element of that chromosome and class.
		for(BasicRegion rmsk:regions){
			if (RegionComparator.hasOverlap(caseRegion, rmsk)){
				total++;
			}
		}
		return total;
	}
	private static void initSegDupCache(String chrNr, String genomeBuild) throws IOException{

		// One file serves all chromosomes of a build. No build is checked, so an unknown build
		// fails only when FileInputStream cannot open the file.
		String filename=lib_dir + genomeBuild + File.separator + super_dup_filename;
		GZIPInputStream iS = new GZIPInputStream(new FileInputStream(filename));
		BufferedReader reader = new BufferedReader(new InputStreamReader(iS));
		if ( chrNr == null ) {
			logger.error("Not implemented");
		} else {
			if (!segDup_cache.containsKey(genomeBuild + "\t" + chrNr)){
				logger.debug("Loading SegDup cache for " + chrNr);
				String line = new String();
				Vector<BasicRegion> currentList=new Vector<BasicRegion>();
				while ((line = reader.readLine())!= null ){
					try{
						// Column 1 is the chromosome, and columns 2 and 3 are the start and end.
						// Each record is cached as its own region.
						String[] items=line.split("\\s");
						if (items[1].equalsIgnoreCase(chrNr)){  //skip all seq other than chrNr
							currentList.addElement(new BasicRegion(items[1],Integer.parseInt(items[2]), Integer.parseInt(items[3])));
						}
					} catch (InvalidRegionException ex){
						logger.warn("Skipping:" + line);
					}

				}
				segDup_cache.put(genomeBuild + "\t" + chrNr, currentList);
			}
		}
		reader.close();
		iS.close();
	}
	/**
	 * Returns the number of cached duplication records on the case's chromosome that overlap its
	 * region.
	 */
	protected static int executeQuerySEGDUP(CaseObject caseObject, String genomeBuild) throws SQLException, IOException, InvalidRegionException {
		int total = 0;
		String chrNr = caseObject.getChrNr();
		initSegDupCache(caseObject.getChrNr(),genomeBuild);
		Vector<BasicRegion> regions=segDup_cache.get(genomeBuild + "\t" + caseObject.getChrNr());
		BasicRegion caseRegion=new BasicRegion(chrNr, caseObject.getStartPos(), caseObject.getEndPos());
		for(BasicRegion segDupRegion:regions){
			if (RegionComparator.hasOverlap(caseRegion, segDupRegion)){
				total++;
			}
		}
		return total;
	}
	private static void initGenes(String chrNr, String genomeBuild) throws IOException{

		String filename=lib_dir + genomeBuild + File.separator + ref_gene_filename;
		GZIPInputStream iS = new GZIPInputStream(new FileInputStream(filename));
		BufferedReader reader = new BufferedReader(new InputStreamReader(iS));

		if ( chrNr == null ) {
			logger.error("Not implemented");
		} else {
			if (!genes_cache.containsKey(genomeBuild + "\t" + chrNr)){
				logger.debug("Loading Gene cache for " + chrNr);
				String line = new String();
				Vector<Gene> currentList=new Vector<Gene>();
				while ((line = reader.readLine())!= null ){
					try{
						String[] items=line.split("\\s");
						// Column 2 is the chromosome. The whole line, not the split fields, is
						// handed to Gene.parseRefGene.
						if (items[2].equalsIgnoreCase(chrNr)){  //skip all seq other than chrNr
							currentList.addElement(Gene.parseRefGene(line));
						}
					} catch (InvalidRegionException ex){
						logger.warn("Skipping:" + line);
					} catch (ParseException ex){
						logger.warn("Skipping:" + line);
					}
				}
				genes_cache.put(genomeBuild + "\t" + chrNr, currentList);
			}
		}
		reader.close();
		iS.close();
	}
	/**
	 * IDs come back in file order and are not deduplicated, so an ID with several overlapping
	 * records appears once per record. An empty vector means no overlapping gene.
	 */
	protected static Vector<String> getGenes(CaseObject caseObject, String genomeBuild) throws SQLException, InvalidRegionException, IOException {
		Vector<String> genes=new Vector<String>();
		String chrNr = caseObject.getChrNr();
		initGenes(caseObject.getChrNr(),genomeBuild);
		Vector<Gene> genes_list=genes_cache.get(genomeBuild + "\t" + caseObject.getChrNr());
		BasicRegion caseRegion=new BasicRegion(chrNr, caseObject.getStartPos(), caseObject.getEndPos());
		for(Gene gene:genes_list){
			if (RegionComparator.hasOverlap(caseRegion, gene)){
				genes.add(gene.getId());
			}
		}
		return genes;
	}
}
