/*
 * Writes a sample sheet, reads it with Sample.readSampleFile and maps the samples back to their
 * data files. It then checks that a row of six columns is rejected with a ParseException.
 */
package org.elvania.maf.util;

import java.io.File;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.Arrays;

import junit.framework.TestCase;

public class SampleTest extends TestCase {

	public void testReadSampleFileAndShortLine() throws Exception {
		File data = File.createTempFile("sampleData", ".txt");
		File sheet = File.createTempFile("samples", ".txt");
		try {
			// The # line is skipped, and the first of the seven columns names the data file.
			Files.write(sheet.toPath(), Arrays.asList("# comment", data.getPath() + "\tF1\tS1\tP1\tM1\tmale\t2"));
			assertEquals(Arrays.asList(data), Sample.getFilesForSamples(Sample.readSampleFile(sheet.getPath())));
			Files.write(sheet.toPath(), Arrays.asList(data.getPath() + "\tF1\tS1\tP1\tM1\tmale"));
			try {
				Sample.readSampleFile(sheet.getPath());
				fail();
			} catch (ParseException e) {
				assertEquals("Their should be minimal 7 columns.", e.getMessage());
			}
		} finally {
			data.delete();
			sheet.delete();
		}
	}
}
