/*
 * Tests run TelomereReport.main with given arguments, then check either the console text, captured
 * by swapping System.out for a file, or the report files written beside the input list. testMain
 * goes through four cases in a fixed order: usage, valid list, empty list and missing list. It
 * restores the original stream after the usage case, so the valid-list run prints to the real
 * console. The second test builds its own input in a temporary directory and checks the averages
 * row by row.
 */
package org.elvania.maf.regions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

public class TelomereReportTest extends TestCase {

	/**
	 * System.setOut changes the stream for the whole JVM until it is set again; if the file can't
	 * be opened, the old stream stays in place.
	 */
	public void redirectSystemOut(String fileName){
				try {
					PrintStream out = new PrintStream(new FileOutputStream(fileName));
					System.setOut(out);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
	}

	/**
	 * Compares the first four captured lines with what printUsage prints. The capture file is
	 * deleted only when all four match, so a failing run leaves it in place to inspect.
	 */
	public boolean checkUsage(String fileName){
		File file = new File(fileName);
		if(!file.exists()){
			return false;
		}
		
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			String line = in.readLine();
			if(!line.startsWith("TelomereReport") || !line.endsWith("used for telomere analysis.")){
				return false;
			}
			line = in.readLine();
			if(!line.startsWith("Usage")){
				return false;
			}
			line = in.readLine();
			// trim drops the leading tab that printUsage puts before each option.
			if(!line.trim().startsWith("-inFile [filename] File including the CNAG output files to be analysed")){
				return false;
			}
			line = in.readLine();
			if(!line.trim().startsWith("-?  Usage")){
				return false;
			}
			in.close();
			file.delete();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Reads both reports by position, relying on the fixed row order of writeOut: three header
	 * lines, then 1p, 1q, 4q and so on, with 23p last.
	 */
	public boolean checkValidInfile(String realResult, String testResult){
		File real = new File(realResult);
		File test = new File(testResult);
		if(real.exists() && test.exists()){
			try {
				BufferedReader in = new BufferedReader(new FileReader(real));
				// Read past the 2 comment lines..
				String line = in.readLine();
				line = in.readLine();
				line = in.readLine();
				if(!line.equals("Region\tTelomere_Analysis")){
					return false;
				}
				// Skip to 4q
				line = in.readLine();
				line = in.readLine();
				line = in.readLine();
				if(!line.equals("4q\tIn Bounds")){
					return false;
				}
				// Skip to 12q
				for(int i = 0; i < 5; i++){
					line = in.readLine();
				}
				if(!line.equals("12q\tIn Bounds")){
					return false;
				}
				// skip to 19p
				for(int i = 0; i < 6; i++){
					line = in.readLine();
				}
				if(!line.equals("19p\tIn Bounds")){
					return false;
				}
				//skip to 23p
				for(int i = 0; i < 4; i++){
					line = in.readLine();
				}
				if(!line.equals("23p\tIn Bounds")){
					return false;
				}
				in.close();
				
				in = new BufferedReader(new FileReader(test));
				line = in.readLine();
				line = in.readLine();
				line = in.readLine();
				if(!line.equals("Region\tTelomere_Analysis")){
					return false;
				}
				// 1p
				line = in.readLine();
				// In this report 1p is read directly after the header, so only two more reads are
				// needed to reach 4q.
				if(!line.equals("1p\t0.45")){
					return false;
				}
				// skip to 4q
				line = in.readLine();
				line = in.readLine();
				if(!line.equals("4q\tIn Bounds")){
					return false;
				}
				// Skip to 12q
				for(int i = 0; i < 5; i++){
					line = in.readLine();
				}
				if(!line.equals("12q\t-0.355")){
					return false;
				}
				// skip to 19p
				for(int i = 0; i < 6; i++){
					line = in.readLine();
				}
				if(!line.equals("19p\tIn Bounds")){
					return false;
				}
				//skip to 23p
				for(int i = 0; i < 4; i++){
					line = in.readLine();
				}
				if(!line.equals("23p\t0.5")){
					return false;
				}
				in.close();
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Passes when the first captured line is the "is empty" message from either checkParams
	 * (zero-length file) or extractFilenames (only blank lines).
	 */
	public boolean checkEmptyInfile(String fileName){
		File file = new File(fileName);
		if(!file.exists()){
			return false;
		}
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			String line = in.readLine();
			if(!line.startsWith("The file") || !line.endsWith("is empty. Execution aborted.")){
				return false;
			}
			in.close();
			file.delete();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	public boolean checkNonExistingInfile(String fileName){
		File file = new File(fileName);
		if(!file.exists()){
			return false;
		}
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			String line = in.readLine();
			// The message echoes the path exactly as passed in testMain, slashes included.
			if(!line.equals("Unable to find test_data/TelomereReport/nonExistingFile.txt.")){
				return false;
			}
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	
	public void testMain() {
		// Slash paths make checkParams set outDirectory to "test_data/TelomereReport/",
		// where the reports are then looked for.
		String systemOut = "test_data/TelomereReport/system_out.txt";
		PrintStream oldOut = System.out;
		// Test usage
		redirectSystemOut(systemOut);
		// "-?" sets okParams to false, so main stops before reading any list.
		TelomereReport.main(new String[] { "-?" });
		System.out.close();
		if (!checkUsage(systemOut)) {
			fail();
		}
		System.setOut(oldOut);
		
		// Test the case with valid infile
		TelomereReport.main(new String[] { "-inFile", "test_data/TelomereReport/filenames.txt" });
		if(!checkValidInfile("test_data/TelomereReport/PN07-1160NonSelf.txt_telomere_analysis.txt", 
				"test_data/TelomereReport/S0605_44NonSelf.txt_telomere_analysis.txt")){
			fail();
		}
		
		// Now test with an empty infile
		redirectSystemOut(systemOut);
		// The lowercase "-infile" is accepted because checkParams uses equalsIgnoreCase; tmp.txt
		// must exist, or the "Unable to find" message is printed instead.
		TelomereReport.main(new String[] { "-infile", "test_data/TelomereReport/tmp.txt" });
		System.out.close();
		if(!checkEmptyInfile(systemOut)){
			fail();
		}
		
		// Finally test the case where the given infile does not exist.
		redirectSystemOut(systemOut);
		TelomereReport.main(new String[] { "-infile", "test_data/TelomereReport/nonExistingFile.txt" });
		System.out.close();
		if(!checkNonExistingInfile(systemOut)){
			fail();
		}
	}

	// Chromosomes of three probes (the last one infinite) and of two, the last one ending the file
	// and starting with an infinite value; the unreadable file listed first is passed over.
	public void testFewProbesAndUnreadableFile() throws IOException {
		// Because the list path has a directory part, checkParams writes the report into this
		// temporary directory.
		File dir = Files.createTempDirectory("telomere").toFile();
		File data = new File(dir, "few.txt");
		Files.write(data.toPath(), Arrays.asList("ID\tProbeSet\tdbSNP\tChr\tPosition\tLog2Ratio",
				"1\tA1\trs1\t1\t1000\t0.4", "2\tA2\trs2\t1\t2000\t0.4", "3\tA3\trs3\t1\t3000\t-1.#INF00",
				"4\tB1\trs4\t4\t1000\t0.75", "5\tB2\trs5\t4\t2000\t0.25",
				"6\tC1\trs6\t23\t1000\t-1.#INF00", "7\tC2\trs7\t23\t2000\t0.5"));
		File list = new File(dir, "filenames.txt");
		// The missing file comes first: processFile catches the FileNotFoundException and returns
		// null, and process skips it and moves on to few.txt.
		Files.write(list.toPath(), Arrays.asList(new File(dir, "missing.txt").getPath(), data.getPath()));
		TelomereReport.main(new String[] { "-inFile", list.getPath() });
		File report = new File(dir, "few.txt_telomere_analysis.txt");
		List<String> rows = Files.readAllLines(report.toPath());
		// Chromosome 1: start (0.4+0.4)/2 = 0.4. At the end the third probe is infinite, so the
		// end mean falls back to probeValue2 = 0.4. Chromosome 4 has two probes: (0.75+0.25)/2 =
		// 0.5 for both start and end.
		assertEquals(Arrays.asList("1p\t0.4", "1q\t0.4", "4q\t0.5"), rows.subList(3, 6));
		// Index 20 is three header lines plus the eighteenth row. For 23p the infinite first probe
		// takes the second probe's 0.5, so the mean is 0.5.
		assertEquals("23p\t0.5", rows.get(20));
		report.delete(); data.delete(); list.delete(); dir.delete();
	}

}
