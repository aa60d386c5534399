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
		gain.setCopyNumber(0);
		assertEquals("HOMOZYGOUS_DELETION", gain.getCNVType());
		ExtendedRegion hmm = new ExtendedRegion(4, "chr2", 10, 20, 5, "line");
		hmm.setCopyNumberBasedOnHmm();
		assertEquals(4, hmm.getCopyNumber());
	}

	public void testStructuralVariants() throws Exception {
		StructuralVariation vcf = StructuralVariation.parseVCFLine("1\t1000\t.\tN\t<DEL>\t.\tPASS\tEND=2000;SVTYPE=DEL");
		assertEquals("chr1\t1000\t2000", vcf.getChromosome() + "\t" + vcf.getStartPosition() + "\t" + vcf.getEndPosition());

		Translocation built = new Translocation("chr1", 100, 200, 0, 1, "t1", "chr5", 300, 400);
		assertEquals(Definitions.SV_TYPE_TRANSLOCATION, built.getType());
		assertEquals(1, built.getGenomeBuild());
		assertTrue(built.isInterChromosomal());

		TranslocationSV parsed = TranslocationSV.parseStructVarsHit(">chr1\t103\t-->\tGENEA\tchr5\t202\t<--\tGENEB\t12\t0\t-\tTRANSLOC",
				new String[] { "q 100: ACGTACGT 107", "q 200: TTGGCCAA 207" });
		assertEquals("SV_TYPE_TRANSLOCATION", parsed.getTypeAsString());
		assertEquals("chr1\t100\t103\t-->\tACGT", parsed.getReads().get(0).toString());
		assertEquals("chr5\t202\t207\t<--\tAA", parsed.getReads().get(1).toString());
		assertEquals("GENEA/GENEB", parsed.getFeatureTable().getFeatureValue("Roche Gene name"));
	}
}
