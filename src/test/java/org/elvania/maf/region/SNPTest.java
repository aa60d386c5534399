/*
 * Parses dbSNP table rows into ReferenceSNP and CNAG rows into MeasuredSNP. It checks their
 * printed forms, the strand-corrected mutation line and the measured values. A row missing its
 * last column must raise ParseException.
 */
package org.elvania.maf.region;

import junit.framework.TestCase;

public class SNPTest extends TestCase {

	public void testDbSNPAndCNAGRows() throws Exception {
		String db = "585\tchr1\t1000\t1001\trs123\t0\t+\tA\tA\tA/G\tgenomic\tsingle\tby-cluster\t0\t0\tintron\texact";
		ReferenceSNP ref = ReferenceSNP.parseReferenceSNP(db + "\t1");
		// Both positions print as 1001, the row's end column, and the observed A/G with reference
		// A gives the mutation G.
		assertEquals("rs123\tchr1\t1001\t1001\tA\tG", ref.toString());
		// Minus-strand observed C/T is G/A on '+'; the reference A is left out.
		String minus = "585\tchr1\t1000\t1001\trs9\t0\t-\tA\tA\tC/T\tgenomic\tsingle\tby-cluster\t0\t0\tintron\texact\t1";
		assertEquals("chr1\t1001\t1001\tA\tG\t0\t0\t0.0\trs9", ReferenceSNP.parseReferenceSNPs(minus).get(0).toMutation());
		String cnag = "ss1\tSNP_A-1\tchr1\trs5\t5000\t-0.3\t1\tAB";
		// The extra last column is the LOH value; without it the parse fails below.
		MeasuredSNP snp = MeasuredSNP.parseCNAGLine(cnag + "\t0.2");
		assertEquals("rs5\tchr1\t5000\t5000", snp.toString());
		assertEquals(-0.3, snp.getLog2Ratio(), 1e-9);
		assertEquals(0.2, snp.getLoh(), 1e-9);
		assertEquals("AB", snp.getGenotype());
		assertEquals("chr3", new MeasuredSNP("chr3", "SNP_A-2", "rs6", 700, "AA").getChromosome());
		assertEquals("rs7", new GenotypeCalls("chr4", "rs7", 800).getDbSNP_id());
		MutationTest.assertParseException(ReferenceSNP::parseReferenceSNP, db);
		MutationTest.assertParseException(MeasuredSNP::parseCNAGLine, cnag);
	}
}
