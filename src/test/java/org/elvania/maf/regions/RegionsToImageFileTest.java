/*
 * Runs RegionsToImageFile.main and checks the table it writes. There is one row for each probe
 * that some region covers, with the probe's name, chromosome and position. Those are followed by
 * one HMM state per patient, in the order of the patient order file.
 */
package org.elvania.maf.regions;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import junit.framework.TestCase;

public class RegionsToImageFileTest extends TestCase {

	public void testMainWritesHmmPerProbeAndPatient() throws Exception {
		// The patient order and mapping file names are fixed, in the working directory.
		File order = new File("Patient_order.txt");
		File mapping = new File("Z:\\Plots\\Sorted_Mapping250K_Nsp240_annot.txt");
		// Input and output go in a temporary directory, and only the two fixed-name files are
		// written to the working directory.
		File dir = Files.createTempDirectory("regionsToImage").toFile();
		File in = new File(dir, "regions.txt"), out = new File(dir, "image.txt");
		try {
			Files.write(order.toPath(), Arrays.asList("P1_Dx", "P2_Dx", "P3_Dx"));
			Files.write(mapping.toPath(), Arrays.asList("Probe\tChr\tPosition", "SNP_A-1\tchr1\t1000",
					"SNP_A-2\tchr1\t2600", "SNP_A-3\tchr1\t5000", "SNP_A-4\tchr2\t100"));
			// P1 (HMM 1) spans 1000–3000 and covers probes 1 and 2, while P2 (HMM 3) spans
			// 2500–4000 and covers probe 2 only. No region covers probe 3 at 5000 or the chr2
			// probe.
			Files.write(in.toPath(), Arrays.asList("ID\tPatient\tArray\tSample\tHMM\tSNPs\tChr\tCytoStart\tCytoEnd\tStart\tEnd\tFirstProbe\tLastProbe",
					"1\tP1\tNsp\tDx\t1\t3\tchr1\tp36\tp36\t1000\t3000\tSNP_A-1\tSNP_A-2",
					"2\tP2\tNsp\tDx\t3\t1\tchr1\tp36\tp36\t2500\t4000\tSNP_A-2\tSNP_A-2"));
			RegionsToImageFile.main(new String[] { "-inFile", in.getPath(), "-outFile", out.getPath() });
			// Bounds are inclusive, uncovered probes are left out, patients without a region get 2.
			assertEquals(Arrays.asList("\t\t\tP1_Dx\tP2_Dx\tP3_Dx", "SNP_A-1\tchr1\t1000\t1\t2\t2",
					"SNP_A-2\tchr1\t2600\t1\t3\t2"), Files.readAllLines(out.toPath()));
		} finally {
			order.delete();
			mapping.delete();
			in.delete();
			out.delete();
			dir.delete();
		}
	}
}
