/*
 * Builds a temporary cache folder holding gzipped table dumps for two genome builds and points the
 * settings at it through an appended UCSCcache line. For hg18 the full path writes an ARFF file
 * and a gene list for one chr7 case; for hg19 the query methods are called directly. Each dump
 * puts some records inside the case's region and some outside it, by position or by chromosome, so
 * only overlapping records may count.
 */
package org.elvania.maf.features;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

import junit.framework.TestCase;

/**
 * The cached-file feature source: features from UCSC table dumps in the UCSCcache folder instead of
 * the database.
 */
public class GetCachedUCSCFeaturesTest extends TestCase {

	/**
	 * Closing the writer also finishes the gzip stream; without the close the file would lack its
	 * trailer and could not be read back.
	 */
	private static void gzip(File file, String... lines) throws Exception {
		Writer w = new OutputStreamWriter(new GZIPOutputStream(new FileOutputStream(file)));
		for (String line : lines) {
			w.write(line + "\n");
		}
		w.close();
	}

	public void testCachedFeatures() throws Exception {
		File cache = Files.createTempDirectory("ucsc_cache").toFile();
		File hg18 = new File(cache, "hg18");
		hg18.mkdir();
		// In these rows the chromosome, start and end are columns 5 to 7 and the repeat class is
		// column 11. The LINE at 1000-1400 overlaps the case's 1100-10000 at its left edge, and
		// the Alu at 5000-5300 lies inside it.
		gzip(new File(hg18, "chr7_rmsk.txt.gz"),
				"585\t1892\t83\t59\t14\tchr7\t1000\t1400\t-158820024\t+\tL1MB3\tLINE\tL1\t5800\t6200\t0\t1",
				"585\t2271\t93\t12\t10\tchr7\t5000\t5300\t-158816124\t-\tAluSx\tSINE\tAlu\t-10\t302\t1\t2",
				"586\t1500\t90\t10\t10\tchr7\t90000\t90300\t-158731124\t+\tAluY\tSINE\tAlu\t1\t300\t0\t3");
		gzip(new File(hg18, "genomicSuperDups.txt.gz"),
				"585\tchr7\t1200\t3000\tchr9:1-1800\t1000\t+\tchr9\t1\t1800\t141000000\t1\t1000\tN/A\tFilter not applied\t1800\t1800\t1800\t0\t1790\t10\t5\t5\t0.99\t0.99\t0.01\t0.01",
				"585\tchr8\t1200\t3000\tchr9:1-1800\t1000\t+\tchr9\t1\t1800\t141000000\t1\t1000\tN/A\tFilter not applied\t1800\t1800\t1800\t0\t1790\t10\t5\t5\t0.99\t0.99\t0.01\t0.01");
		gzip(new File(hg18, "refGene.txt.gz"),
				"585\tNM_000001\tchr7\t+\t2000\t8000\t2100\t7900\t2\t2000,7000,\t3000,8000,\t0\tGENEA\tcmpl\tcmpl\t0,1,",
				"586\tNM_000002\tchr7\t-\t50000\t60000\t50100\t59900\t1\t50000,\t60000,\t0\tGENEB\tcmpl\tcmpl\t0,");
		File config = new File(cache, "configfile.txt");
		Files.copy(new File("configfile.txt").toPath(), config.toPath());
		FileWriter fw = new FileWriter(config, true);
		// The leading newline keeps the new setting from joining the copied file's last line.
		fw.write("\nUCSCcache=" + cache.getPath() + File.separator + "\n");
		fw.close();
		Configuration.init(config.getPath());

		Vector<CaseObject> cases = new Vector<CaseObject>();
		// The case spans chr7 1100-10000, which the first two repeats, the chr7 duplication and
		// GENEA overlap.
		cases.add(new CaseObject(1, "chr7", 1100, 10000, "gain"));
		cases.get(0).setMR("?");
		File arff = new File(cache, "CachedFeatureResults.arff");
		GetFeatures.getCachedFeatures("hg18", cases, arff, cache.getPath() + File.separator, "Cached");

		BufferedReader reader = new BufferedReader(new FileReader(arff));
		String line = reader.readLine();
		// Skips the ARFF header; the first line after @DATA is the feature row of the single case.
		while (!line.equals("@DATA")) {
			line = reader.readLine();
		}
		String[] row = reader.readLine().split(",");
		reader.close();
		// Each rmsk feature counts the repeats of its class in the region; the AluY at 90000 lies
		// outside it, as do the chr8 duplication and GENEB.
		assertEquals("1.0", row[6]);
		assertEquals("1.0", row[8]);
		assertEquals("1.0", row[10]);
		assertEquals("1.0", row[12]);
		// The gene list has one line per case: its ID, chromosome, start and end, then the
		// overlapping transcript's name, all tab-separated.
		assertEquals("1\tchr7\t1100\t10000\tNM_000001", new BufferedReader(new FileReader(new File(cache, "CachedGeneList.txt"))).readLine());

		// The same chromosome in another build gives that build's elements.
		File hg19 = new File(cache, "hg19");
		hg19.mkdir();
		// The hg19 repeats sit in one rmsk file rather than one per chromosome as for hg18, and
		// both layouts are read.
		gzip(new File(hg19, "rmsk.txt.gz"), "585\t2271\t93\t12\t10\tchr7\t2000\t2100\t-1\t+\tAluY\tSINE\tAlu\t1\t100\t0\t1");
		// A row cut to its first five columns still reads, and its chr8 position keeps it out of
		// the count.
		gzip(new File(hg19, "genomicSuperDups.txt.gz"), "585\tchr8\t1200\t3000\tchr9:1-1800");
		gzip(new File(hg19, "refGene.txt.gz"), "585\tNM_000003\tchr7\t+\t3000\t4000\t3100\t3900\t1\t3000,\t4000,\t0\tGENEC\tcmpl\tcmpl\t0,");
		CaseObject c = cases.get(0);
		// The AluY at 2000-2100 is a SINE inside the region, so LINE gives 0 and SINE gives 1. The
		// only duplication is on chr8 and gives 0, and NM_000003 at 3000-4000 is the one gene.
		assertEquals("0 1 0 [NM_000003]", GetCachedUCSCFeatures.executeQueryRMSK(c, "LINE", "hg19") + " " + GetCachedUCSCFeatures.executeQueryRMSK(c, "SINE", "hg19")
				+ " " + GetCachedUCSCFeatures.executeQuerySEGDUP(c, "hg19") + " " + GetCachedUCSCFeatures.getGenes(c, "hg19"));
	}
}
