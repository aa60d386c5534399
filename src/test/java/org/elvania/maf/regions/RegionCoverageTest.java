/*
 * Runs RegionCoverage.main on a small region list and a small probe annotation file. It checks
 * that each region is printed with the number of probes that lie strictly inside it on the same
 * chromosome.
 */
package org.elvania.maf.regions;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import junit.framework.TestCase;

public class RegionCoverageTest extends TestCase {

	// The fixed input and output names main uses, in the working directory.
	private final File regions = new File("500k_redon_freq.txt");
	private final File snps = new File("C:\\ADHD\\IMAGE\\snp_info.txt\\snp_info.txt");
	private final File out = new File("regionCoverageOut.txt");

	public void testMainCountsProbesStrictlyInsideEachRegion() throws Exception {
		// The finally block removes the fixed-name files even when main or an assertion fails,
		// since they sit outside any temporary directory.
		try {
			Files.write(regions.toPath(), Arrays.asList("CNVR\tType\tChr\tStart\tEnd\tFrequency",
					"CNVR1\tLoss\tchr1\t1000\t2000\t0.05", "CNVR2\tGain\tchr2\t500\t900\t0.01"));
			// The chr1 probes at 1500 and 1999 fall inside 1000–2000 and the one at 1000 does not,
			// which gives 2. The chr2 probe at 700 lies in 500–900, which gives 1. The chr3 probe
			// matches no region.
			Files.write(snps.toPath(), Arrays.asList("Probe_Set_ID\tAffy_SNP_ID\tdbSNP_RS_ID\tArray\tStrand\tChromosome\tCytoband\tBuild\tPhysical_Position",
					"SNP_A-1\t1\trs1\tNsp\t+\tchr1\tp36\t35\t1500",
					"SNP_A-2\t2\trs2\tNsp\t+\tchr1\tp36\t35\t1000",
					"SNP_A-3\t3\trs3\tNsp\t+\tchr1\tp36\t35\t1999",
					"SNP_A-4\t4\trs4\tSty\t-\tchr2\tp25\t35\t700",
					"SNP_A-5\t5\trs5\tSty\t-\tchr3\tp26\t35\t700"));
			RegionCoverage.main(new String[0]);
			List<String> lines = Files.readAllLines(out.toPath());
			assertEquals("Chr \t Start \t End \t PerleGen snps ", lines.get(0));
			// Bounds are exclusive (1000 is not counted) and the chromosome must match.
			assertEquals(new HashSet<String>(Arrays.asList("chr1\t1000\t2000\t2", "chr2\t500\t900\t1")),
					new HashSet<String>(lines.subList(1, lines.size())));
		} finally {
			regions.delete();
			snps.delete();
			out.delete();
		}
	}
}
