/*
 * Checks input-format detection and CNV counting on the shipped example files in each of three
 * formats. It also checks that a file in none of them is reported with the input-not-valid
 * message.
 */
package org.elvania.maf.features;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

import junit.framework.TestCase;

public class CollectDataTest extends TestCase {

	/**
	 * The three input formats of the shipped example files, and their CNV counts.
	 */
	public void testFormatsAndCounts() throws IOException {
		assertEquals(CollectData.DefaultFileType, CollectData.testFileType("data/Unknownset.txt"));
		assertEquals(20, CollectData.getNumberRegions("data/Unknownset.txt"));
		assertEquals(CollectData.Affymetrix60SegmentFileType, CollectData.testFileType("data/UnknownsetCNCHP.txt"));
		assertEquals(10, CollectData.getNumberRegions("data/UnknownsetCNCHP.txt"));
		assertEquals(CollectData.Affymetrix27MSegmentFileType, CollectData.testFileType("data/UnknownsetAPT.txt"));
		// Three of the twelve segments have the normal copy number and are left out.
		assertEquals(9, CollectData.getNumberRegions("data/UnknownsetAPT.txt"));
		// A second read of a 27M file numbers its regions from 1 again.
		assertEquals(1, CollectData.readAPTCHPFile(new Scanner(new File("data/UnknownsetAPT.txt")), "apt").get(0).getCNVid());
	}

	public void testFileInNoFormat() throws IOException {
		assertEquals(CollectData.UnknownFileType, CollectData.testFileType("data/MRlist.txt"));
		try {
			// The file is refused with an IOException carrying the shared InputFileNotValid text,
			// not counted as 0.
			CollectData.getNumberRegions("data/MRlist.txt");
			fail();
		} catch (IOException e) {
			assertEquals(ErrorMessages.InputFileNotValid, e.getMessage());
		}
		new ErrorMessages();
		// getMessage puts the error number between asterisks before the message text.
		assertEquals("** Error 1.1 ** Input not valid.", ErrorMessages.getMessage(ErrorMessages.InputNotValid));
	}
}
