/*
 * Parses refGene lines into genes and checks exons, introns, coding length, and the names given to
 * mutations by protein and cDNA position. refGene starts are zero-based and its ends count as
 * 1-based, so the exon from 99 to 150 covers 1-based 100-150. The minus-strand gene checks that
 * exon order and intron trimming follow the strand.
 */
package org.elvania.maf.region;

import java.util.Vector;

import junit.framework.TestCase;

import org.elvania.maf.sequence.Sequence;

public class GeneTest extends TestCase {

	// Three coding exons (1-based 100-150, 200-250, 300-398), 67 codons in all.
	private static final String REF_GENE = "0\tNM_1\tchr1\t+\t99\t398\t99\t398\t3\t99,199,299,\t150,250,398,\t0\tGENE\tcmpl\tcmpl\t0,0,0,";

	private static Mutation mutation(int start, int end, String ref, String alt) throws Exception {
		return new Mutation("chr1", start, end, new Sequence(ref), new Sequence(alt));
	}

	public void testRefGeneIntrons() throws Exception {
		Gene gene = Gene.parseRefGene(REF_GENE);
		assertEquals(3, gene.getNrOfExons());
		// The coding length is 51 + 51 + 99 = 201 bases, the 67 codons of the comment above.
		assertEquals(201, gene.getCodingRegionLength());
		Vector<GeneComponent> introns = gene.getIntrons();
		assertEquals(2, introns.size());
		GeneComponent second = introns.get(1);
		// The second intron runs from 251, the base after exon 2's end, to 299, the base before
		// exon 3's 1-based start of 300.
		assertEquals("chr1\t251\t299", second.getChromosome() + "\t" + second.getStartPosition() + "\t" + second.getEndPosition());
		assertEquals(10, second.getType());
		assertEquals(2, second.getComponentNr());
		assertEquals(3, second.getComponentTotal());
	}

	public void testDiseaseGeneKeepsExonsAndMinusStrandIntronsTrimByStrand() throws Exception {
		DiseaseGene disease = new DiseaseGene(Gene.parseRefGene(REF_GENE), "disease", "100000", "AD");
		assertEquals(3, disease.getNrOfExons());
		assertEquals(201, disease.getCodingRegionLength());
		// A DiseaseGene built from a gene answers the same way. Position 104 is coding base 104 -
		// 100 + 1 = 5, which lies in codon (5 - 1) / 3 + 1 = 2.
		assertEquals("AA2AA", disease.getProteinPositionAnnotation(mutation(104, 104, "A", "G")));

		Gene minus = Gene.parseRefGene("0\tNM_2\tchr1\t-\t5000\t5600\t5000\t5600\t2\t5000,5399,\t5200,5600,\t0\tMINUS\tcmpl\tcmpl\t0,0,");
		String spans = "";
		for (GeneComponent part : minus.getIntrons("NM_2", true)) spans += part.getStartPosition() + "-" + part.getEndPosition() + " ";
		// The one intron, 1-based 5201-5399, comes back in three parts: first the core 5221-5391,
		// then the 20 bases at its low end, then the 8 at its high end.
		assertEquals("5221-5391 5201-5220 5392-5399 ", spans);
	}

	public void testMinusStrandFirstExonAndEquality() throws Exception {
		Gene minus = Gene.parseRefGene("0\tNM_2\tchr1\t-\t5000\t5600\t5000\t5600\t2\t5000,5399,\t5200,5600,\t0\tMINUS\tcmpl\tcmpl\t0,0,");
		// Exon 1 of a minus-strand gene is the last one stored.
		assertTrue(minus.isFirstExon(minus.getExons().lastElement()));
		assertFalse(minus.isFirstExon(minus.getExons().firstElement()));
		// The region 5001-5600 covers the same bases as the gene, yet it is not equal to the gene.
		assertFalse(minus.equals(new BasicRegion("chr1", 5001, 5600)));
	}

	public void testProteinPositionAnnotation() throws Exception {
		Gene gene = Gene.parseRefGene(REF_GENE);
		assertEquals("AA2AA", gene.getProteinPositionAnnotation(mutation(104, 104, "A", "G")));
		assertEquals("AA2del", gene.getProteinPositionAnnotation(mutation(104, 104, "A", "-")));
		assertEquals("AA2ins", gene.getProteinPositionAnnotation(mutation(104, 104, "-", "T")));
		// The insertion spans 104 to 110, which is coding bases 5 to 11, so its ends fall in
		// codons 2 and (11 - 1) / 3 + 1 = 4.
		assertEquals("AA2_AA4fs", gene.getProteinPositionAnnotation(mutation(104, 110, "-", "T")));
		// A change off the coding sequence is named, not numbered.
		assertEquals("SPLICE/INTRONIC", gene.getProteinPositionAnnotation(mutation(175, 175, "A", "G")));
		// A change that reaches from an exon into the intron is also named SPLICE/INTRONIC.
		assertEquals("SPLICE/INTRONIC", gene.getProteinPositionAnnotation(mutation(104, 175, "A", "G")));
		assertEquals("5 A>G", gene.getCdnaPositionAnnotation(mutation(104, 104, "A", "G")));
		// Unlike the protein form, the cDNA form throws for a position off the coding sequence.
		try { gene.getCdnaPositionAnnotation(mutation(175, 175, "A", "G")); fail(); } catch (Exception expected) { }
	}
}
