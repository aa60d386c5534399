/*
 * Parses copy-number and structural-variant regions from several line layouts and checks their
 * positions, types and derived fields. Chromosome names without "chr" get the prefix, and empty
 * columns at the end of a line are tolerated. Copy-number values decide the gain and deletion
 * types.
 */
package org.elvania.maf.region;

import junit.framework.TestCase;

import org.elvania.maf.util.Definitions;

public class CNVParserTest extends TestCase {

	public void testCopyNumberRegions() throws Exception {
		// The chromosome lacks "chr" and the marker count has a leading '>': both are accepted.
		ArrayCNV gtc = ArrayCNV.parseGTCSegmentLine("S1\t1\tLoss\t3\tp21\tp22\t50\t>25\t2\t0\t1000\t51000\tSNP_A\tSNP_B");
		assertEquals("chr3\t1000\t51000", gtc.getChromosome() + "\t" + gtc.getStartPosition() + "\t" + gtc.getEndPosition());
		assertEquals("p22", gtc.getFeatureTable().getFeatureValue("cytobandEnd"));
		assertEquals("HETEROZYGOUS_DELETION", gtc.getCNVType());

		CNRegion gain = new CNRegion("chr1", 100, 200, "P1", 3);
		assertEquals("Gain", gain.getCNVdirection());
		// Changing the copy number after construction also changes the type, from gain at 3 to
		// homozygous deletion at 0, so the type follows the current copy number.
		gain.setCopyNumber(0);
		assertEquals("HOMOZYGOUS_DELETION", gain.getCNVType());
		ExtendedRegion hmm = new ExtendedRegion(4, "chr2", 10, 20, 5, "line");
		// setCopyNumberBasedOnHmm fills the copy number from the region's HMM field, and here it
		// comes out as 4.
		hmm.setCopyNumberBasedOnHmm();
		assertEquals(4, hmm.getCopyNumber());

		SegmentRegion conifer = new SegmentRegion("chr1", 100, 200);
		// With 3.5 in the row's last column, the segment is classed as a gain.
		conifer.addConiferValues(new String[] { "S1", "chr1", "100", "200", "x", "3.5" }, 1);
		assertEquals(SegmentRegion.GAIN, conifer.getLossGain());
		// An older 21-column row: column 20 is the genome build, there is no relevancy.
		SegmentRegion older = new SegmentRegion("5\tchr1\t100\t200\t101\t10\t10\t3.1\t0.9\tCN\tp1\tp2\tA\tB\t0.0\t0\t0.0\t0\t3.0\t0.5\t1");
		assertEquals(1, older.getGenomeBuild());
		assertEquals(0, older.getRelevancy());
	}

	public void testExtendedRegionLayouts() throws Exception {
		ExtendedRegion ref = ExtendedRegion.parseExtendedRegionFromRefFile("bc30\ttc8\tparent\tname\t1000\t2000\t1\t\t3\t5");
		// Start and end come from columns 4 and 5 and chromosome 1 from column 6. The empty column
		// 7 before the HMM value 3 and the SNP count 5 is allowed.
		assertEquals("chr1:1000-2000\t3\t5", ref.getPositionString() + "\t" + ref.getHMM() + "\t" + ref.getSnps());
		ExtendedRegion test = ExtendedRegion.parseExtendedRegionFromTestCases(
				"7399471\t4\t4\tLoss\t4\tq34.3-q35.1qter\t4q34.3-q35.1qter\t0\t0\t172365750\t190091554\t18\t");
		assertEquals("chr4:172365750-190091554\t1", test.getPositionString() + "\t" + test.getHMM());
		ExtendedRegion nexus = ExtendedRegion.parseAberrationFromNexus(
				"0622710202\t12\tX\tX:101353927-101433424\t-0,4288\t-1\tchrX_P40408 chrX_P18781", "n1");
		// In this layout the position comes from the "X:start-end" column, which gets the "chr"
		// prefix, and the SNP count 12 comes from column 1.
		assertEquals("chrX:101353927-101433424\t12", nexus.getPositionString() + "\t" + nexus.getSnps());
		// Empty end marker and annotation columns at the end of the line.
		ExtendedRegion segment = ExtendedRegion.parseAberrationFromGTCSegmentsFile(
				"S1\t1\tLoss\t3\tp21\tp22\t50\t25\t2\t0\t1000\t51000\tSNP_A\t\t", "g1");
		assertEquals("chr3:1000-51000\tUNKNOW", segment.getPositionString() + "\t" + segment.getLastProbe());
	}

	public void testStructuralVariants() throws Exception {
		StructuralVariation vcf = StructuralVariation.parseVCFLine("1\t1000\t.\tN\t<DEL>\t.\tPASS\tEND=2000;SVTYPE=DEL");
		// The VCF chromosome "1" gets the "chr" prefix, and the end comes from the INFO key END.
		assertEquals("chr1\t1000\t2000", vcf.getChromosome() + "\t" + vcf.getStartPosition() + "\t" + vcf.getEndPosition());
		// END is found wherever it stands among the INFO entries, here after SVTYPE.
		assertEquals(2000, StructuralVariation.parseVCFLine("1\t1000\t.\tN\t<DEL>\t.\tPASS\tSVTYPE=DEL;END=2000").getEndPosition());
		assertEquals(2000, CNRegion.parseVCF("1\t1000\t.\tN\t<DEL>\t.\tPASS\tSVTYPE=DEL;END=2000").getEndPosition());

		Translocation built = new Translocation("chr1", 100, 200, 0, 1, "t1", "chr5", 300, 400);
		assertEquals(Definitions.SV_TYPE_TRANSLOCATION, built.getType());
		assertEquals(1, built.getGenomeBuild());
		assertTrue(built.isInterChromosomal());
		assertTrue(built.isBalanced());
		// The constructor without the extra int gives a balanced translocation as well.
		assertTrue(new Translocation("chr1", 100, 200, 0, "t2", "chr5", 300, 400).isBalanced());

		TranslocationSV parsed = TranslocationSV.parseStructVarsHit(">chr1\t103\t-->\tGENEA\tchr5\t202\t<--\tGENEB\t12\t0\t-\tTRANSLOC",
				new String[] { "q 100: ACGTACGT 107", "q 200: TTGGCCAA 207" });
		assertEquals("SV_TYPE_TRANSLOCATION", parsed.getTypeAsString());
		// The breakpoint 103 cuts the first read, which starts at 100, to its first four bases,
		// ACGT. The second read, 200 to 207, is cut to begin at the breakpoint 202, which leaves
		// the six bases GGCCAA.
		assertEquals("chr1\t100\t103\t-->\tACGT", parsed.getReads().get(0).toString());
		assertEquals("chr5\t202\t207\t<--\tGGCCAA", parsed.getReads().get(1).toString());
		// The two gene names are joined with a slash under the gene-name feature.
		assertEquals("GENEA/GENEB", parsed.getFeatureTable().getFeatureValue("Roche Gene name"));
	}
}
