/*
 * Drives Mutation's line parsers over one-row samples of each text format (VCF, SAM-style rows,
 * diffs files, catalog rows and others) and checks the positions, sequences, coverage and variant
 * percentages they yield. Indel rows check which side is empty and which lengths count as
 * frameshifts. SequenceMutation ties a diffs mutation to the reads of a ReferenceSequence segment.
 * Every parser is also given a row one column short, which must raise its own ParseException. The
 * helper for that check is static and package-visible, so the other test classes of the package
 * reuse it.
 */
package org.elvania.maf.region;

import java.text.ParseException;

import junit.framework.TestCase;

import org.elvania.maf.sequence.Sequence;

public class MutationTest extends TestCase {

	/**
	 * A functional shape whose method may throw checked exceptions, so the parsers can be passed
	 * as method references or lambdas; java.util.function.Function would not allow the throws
	 * clause.
	 */
	interface Parser { Object parse(String line) throws Exception; }

	/** A line one column short must give the parser's own ParseException. */
	static void assertParseException(Parser parser, String line) throws Exception {
		// Only ParseException is caught. An index or number error from the parser escapes and
		// errors the test, and the AssertionFailedError from fail is not caught either, so a row
		// that parses cleanly still fails.
		try {
			parser.parse(line);
			fail("no ParseException for " + line);
		} catch (ParseException expected) {
		}
	}

	public void testVCFLines() throws Exception {
		// A bare chromosome 1 comes back as chr1, DP gives the coverage, and AF=0.5 becomes the
		// percentage 50.
		Mutation snv = Mutation.parseVCFLine("1\t1000\t.\tA\tG\t50\t.\tDP=30;AF=0.5;QD=12.1");
		assertEquals("chr1:A>G", snv.getChromosome() + ":" + snv.getReferenceSequence() + ">" + snv.getMutationSequence());
		assertEquals(30, snv.getCoverage());
		assertEquals(50.0, snv.getPercentage_variation_reads(), 1e-9);
		// In AT>A the shared leading A is dropped, leaving T as the deleted reference; AF still
		// gives 50% without a QD field.
		Mutation del = Mutation.parseVCFLine("1\t2000\t.\tAT\tA\t40\tPASS\tDP=30;AF=0.5");
		assertTrue(del.isDeletion());
		assertEquals("T", del.getReferenceSequence().toString());
		assertEquals(50.0, del.getPercentage_variation_reads(), 1e-9);
		// The same deletion row without its INFO column.
		assertParseException(Mutation::parseVCFLine, "1\t2000\t.\tAT\tA\t40\tPASS");
	}

	public void testSAMRows() throws Exception {
		// R stands for A or G in the IUPAC codes, so with reference A the variant is G; the
		// expected 25% equals 10 of 40.
		Mutation snv = Mutation.parseSAMMutation2("chr1\t100\tA\t30\tR\tR\t10\t5").get(0);
		assertEquals("G", snv.getMutationSequence().toString());
		assertEquals(40, snv.getCoverage());
		assertEquals(25.0, snv.getPercentage_variation_reads(), 1e-9);
		Mutation del = Mutation.parseSAMMutation2("chr1\t200\t*\t30\t*/-CA\t.\t10\t5").get(0);
		assertTrue(del.isDeletion());
		assertEquals("CA", del.getReferenceSequence().toString());
		// In the space-separated form the insertion is expected to start at 200, the third column,
		// not at 199.
		Mutation ins = Mutation.parseSAMMutation("chr1 199 200 * +GT/* 1 45 1 20 255").get(0);
		assertTrue(ins.isInsertion());
		assertEquals("GT", ins.getMutationSequence().toString());
		assertEquals(200, ins.getStartPosition());
		assertEquals(5.0, ins.getPercentage_variation_reads(), 1e-9);
		// Eight columns are needed, and seven raise ParseException.
		assertParseException(Mutation::parseSAMMutation2, "chr1\t200\t*\t30\t+GT/*\t.\t10");
	}

	public void testSAMIndelsHaveAnEmptySide() throws Exception {
		// Frameshift follows the indel length here: the one-base T and two-base TC shift the
		// frame, and the three-base AGT and GGA do not, whether inserted or deleted.
		Mutation t = Mutation.parseSAMMutation2("chr1\t200\t*\t30\t*/+T\t.\t10\t5").get(0);
		assertTrue(t.isInsertion() && t.isInDel() && t.isFrameshift());
		Mutation agt = Mutation.parseSAMMutation("chr1 199 200 * +AGT/* 1 45 1 20 255").get(0);
		// An insertion has nothing on its reference side.
		assertEquals("", agt.getReferenceSequence().toString());
		assertTrue(agt.isInDel() && !agt.isFrameshift());
		Mutation gga = Mutation.parseSAMMutation2("chr1\t200\t*\t30\t*/-GGA\t.\t10\t5").get(0);
		assertTrue(gga.isInDel() && !gga.isFrameshift());
		Mutation tc = Mutation.parseSAMMutation("chr1 199 200 * -TC/* 1 45 1 20 255").get(0);
		assertTrue(tc.isDeletion() && tc.isFrameshift());
	}

	public void testDiffsReadsAndReferenceSegment() throws Exception {
		// The 8 bases after position 120 give the end 128, that is 120 + 8.
		ReferenceSequence segment = ReferenceSequence.parseDiffsReferenceLine("chr1|x 120, ACGTACGT more");
		assertEquals(128, segment.getEndPosition());
		// The boolean marks whether the read carries the variation: r1 is later listed among the
		// variation reads, and r2 only among all reads.
		segment.addDiffsReadLine("r1 (2) + ACGTAC 6", true);
		segment.addDiffsReadLine("r2 - ACGTA 5", false);
		Mutation snv = Mutation.parseDiffsMutationLine(">chr1\t122\t122\tG\tT\t40\t25.0%");
		// The variation read count comes from coverage and percentage: 25% of 40 is 10.
		assertEquals(10, snv.getNumberVariationReads());
		assertTrue(Mutation.parseDiffsMutationLine(">chr1\t123\t124\tTA\t-\t30\t10.0%").isDeletion());
		// A row without its percentage column gives null rather than a ParseException, unlike the
		// other parsers.
		assertNull(Mutation.parseDiffsMutationLine(">chr1\t122\t122\tG\tT\t40"));
		// Pairs the SNV with the segment's reads, and its output adds two columns to those of the
		// mutation.
		SequenceMutation sm = new SequenceMutation(snv, segment);
		assertEquals("[r1] [r1, r2]", sm.getVariationReadIds() + " " + sm.getReadIds());
		assertEquals(snv.getAnnotationHeaders() + "\tVariation reads\tOther reads", sm.getAnnotationHeaders());
		assertEquals(snv + "\t[r1]\t[r2]", sm.toString());
		// A minus-strand read with insertion marks, ten reads and no field after the sequence.
		MappedSequenceRead read = MappedSequenceRead.parseDiffsReadLine("r3 (10) - AC+GT", "chr1", 120);
		// With no count after the sequence, the 10 in parentheses is the read count, and the
		// insertion mark stays in the read's sequence.
		assertEquals("- AC+GT 10", read.getOrientation() + " " + read.getSequenceRead() + " " + read.getNumberOfReads());
	}

	public void testCatalogLinesAndSampleEquality() throws Exception {
		// The comma pair A,V gives the reference and mutation amino acids in that order, and the
		// last column gives the gene.
		Mutation coding = Mutation.parseCodingSNP("592\tchrMT\t10761\t10762\trs2853508\t0\t+\tT\tcodingSnp\tT,C\tA,V\tND4L");
		assertEquals("A V ND4L", coding.getFeatureTable().getFeatureValue("Reference Amino Acid") + " "
				+ coding.getFeatureTable().getFeatureValue("Mutation Amino Acid") + " " + coding.getGeneName());
		// A codon column without a pair leaves the amino acids out.
		Mutation hgmd = Mutation.parseHGMDMutation("H1\tCM1\tx\trs1\t+\tchr1:1000\tx\tx\tGENE\tdisease\tx\tACG(C/T)GA\tNA");
		// The gene name is still read, from the ninth column.
		assertEquals("GENE", hgmd.getGeneName());
		Mutation plain = new Mutation("chr1", 5, 5, new Sequence("A"), new Sequence("G"));
		// A SampleMutation does not equal the plain Mutation it was built from, even though the
		// position and bases are the same.
		assertFalse(new SampleMutation(plain, "s1").equals(plain));
	}

	public void testLineOneColumnShortGivesParseException() throws Exception {
		// Each parser is handed a row one column shorter than it needs; two of the parsers take a
		// second argument, given here as null.
		assertParseException(Mutation::parseSOAPIndelLine, "chr1\tsoap\tindel\t100\t101\t20\t.\t.");
		assertParseException(l -> Mutation.parseBHCMGLine(l, null), "1\t100\t100\tA\tG\thet\t30\t40\t32\t8");
		assertParseException(l -> Mutation.parseMutationLineMRNA(l, null), "chr1\t100\t100\tA\tG\t40\tx\t25.0");
		assertParseException(Mutation::parseDiBayesMutation, "chr1\t.\tSNP\t100\t100\t45\t+\t.\tA=R;R=A;C=40;a=1;b=2;c=3;N=10;S=5");
		assertParseException(Mutation::parseCodingSNP, "592\tchr1\t1000\t1001\trs1\tNM_1\t1\t2\tmissense\tA,G\tAAA,AGA");
	}
}
