/*
 * Parses samtools-style pileup rows into PileupPosition and checks the variant each row yields,
 * the trio inheritance call and the quality-based counts. Read bases follow the pileup convention:
 * '.' and ',' match the reference on either strand, letters are other bases, and -2CT or +2CT
 * tokens mark indels that take no quality character.
 */
package org.elvania.maf.region;

import junit.framework.TestCase;

public class PileupPositionTest extends TestCase {

	public void testPileupCallsAndTrioInheritance() throws Exception {
		PileupPosition child = PileupPosition.parsePileupLine("chr1\t100\tA\t10\t....,,GGgg\tIIIIIIIIII");
		PileupPosition father = PileupPosition.parsePileupLine("chr1\t100\tA\t10\t..,,,GGGgg\tIIIIIIIIII");
		PileupPosition mother = PileupPosition.parsePileupLine("chr1\t100\tA\t10\t.....,,,,,\tIIIIIIIIII");
		// The child has 6 reference calls and 4 G calls, so 40% G; the father also shows G, and
		// the mother shows none.
		Mutation snv = child.getMutation();
		assertEquals("G", snv.getMutationSequence().toString());
		assertEquals(40.0, snv.getPercentage_variation_reads(), 1e-9);
		assertEquals("PATERNAL\t", PileupPosition.determineInheritance(child, father, mother, 5, 5, 80));
		// With the mother passed as both parents, no parent carries G.
		assertEquals("POSSIBLE de novo\t", PileupPosition.determineInheritance(child, mother, mother, 5, 5, 80));

		// Two of six reads (four calls plus two deletion tokens) carry the deletion.
		Mutation del = PileupPosition.parsePileupLine("chr1\t200\tA\t4\t.-2CT.-2CT,,\tIIII").getMutation();
		assertTrue(del.isDeletion());
		// 2 of 6 reads is one third.
		assertEquals(100.0 / 3, del.getPercentage_variation_reads(), 1e-9);
		MutationTest.assertParseException(PileupPosition::parsePileupLine, "chr1\t100\tA\t10\t....,,GGgg");
	}

	public void testIndelTokenRows() throws Exception {
		// The insertion token has no quality character: the A calls have 40 and 20.
		PileupPosition row = PileupPosition.parsePileupLine("chr1\t300\tA\t5\tGGG.+2CT.\tIIII5");
		// The expected 30.0 is the mean of those two qualities.
		assertEquals("30.0", row.getGenotype(1, 10)[3]);
		// Four calls have quality 40 (I), and the last A call has 20.
		assertEquals(4, row.getQualCalls(30));
		// G outnumbers the insertion, so the variant is a single base.
		assertEquals(301, row.getMutation().getEndPosition());
		// Reference N without A/C/G/T calls has no variant but still prints.
		assertTrue(PileupPosition.parsePileupLine("chr1\t100\tN\t2\tNN\tII").toString().startsWith("chr1:100 (N)"));
	}
}
