/*
 * Writes a one-chromosome FASTA file of 140 seeded random bases and reads regions and a gene's
 * coding exons back from it by position. It also checks that a missing chromosome file gives an
 * IOException and how delete behaves on the minus strand.
 */
package org.elvania.maf.region;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import junit.framework.TestCase;

import org.elvania.maf.sequence.Sequence;

public class MappedSequenceTest extends TestCase {

	public void testReferenceDNAForRegionAndGene() throws Exception {
		StringBuilder dna = new StringBuilder();
		Random random = new Random(7);
		// The fixed seed makes the bases the same on every run.
		for (int i = 0; i < 140; i++) dna.append("ACGT".charAt(random.nextInt(4)));
		File dir = Files.createTempDirectory("ref").toFile();
		File fasta = new File(dir, "ref_chr1.fa");
		FileWriter w = new FileWriter(fasta);
		w.write(">chr1\n" + dna.substring(0, 70) + "\n" + dna.substring(70) + "\n");
		w.close();
		String prefix = dir.getPath() + File.separator;

		// Positions are 1-based and inclusive; 68-72 spans the two fasta lines.
		MappedSequence region = MappedSequence.getCodingDNAForRegion(new BasicRegion("chr1", 68, 72), prefix, 70);
		// The 1-based positions 68 to 72 are string indexes 67 to 71.
		assertEquals(dna.substring(67, 72), region.getSequence().toString());
		// Offsets 1 to 3 within the region are zero-based and inclusive, so they select genomic
		// positions 69-71, which are string indexes 68-70.
		assertEquals(dna.substring(68, 71), region.getSubSequence(1, 3).toString());
		// On '-' a delete removes the same genomic bases as a substitute of that length.
		MappedSequence reversed = new MappedSequence("chr1", 100, 107, '-', new Sequence("ACGTACGT"));
		reversed.delete(102, 3);
		// The sequence is stored with position 107 at index 0, so bases 102-104 are indexes 5, 4
		// and 3, and removing them drops TAC from ACGTACGT.
		assertEquals("ACGGT", reversed.getSequence().toString());
		Gene gene = Gene.parseRefGene("0\tNM_1\tchr1\t+\t0\t140\t4\t130\t2\t0,80,\t20,140,\t0\tG1\tcmpl\tcmpl\t0,1,");
		// With zero-based starts, the coding part of exon 1 is 4-20 and that of exon 2 is 80-130,
		// since the coding region ends at 130.
		assertEquals(dna.substring(4, 20) + dna.substring(80, 130), MappedSequence.getCodingDNAForGene(gene, prefix).toString());
		try {
			// No ref_chr2.fa exists under the prefix.
			MappedSequence.getCodingDNAForRegion(new BasicRegion("chr2", 1, 5), prefix);
			fail();
		} catch (IOException expected) {
		}
		fasta.delete();
		dir.delete();
	}
}
