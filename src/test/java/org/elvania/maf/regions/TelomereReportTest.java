package org.elvania.maf.regions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * Drives TelomereReport.main end to end and checks its console output and report files.
 */
public class TelomereReportTest extends TestCase {

	/**
	 * The caller must close the stream to flush it before reading the capture file.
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
	 * Expects the four lines of printUsage in order. The capture file is deleted only when all of
	 * them match.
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
			// trim drops the leading tab that printUsage writes.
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
	 * Checks rows by counting reads in writeOut's order: 3 header lines, then 1p, 1q, 4q; five
	 * more reach 12q, six more reach 19p, four more reach 23p.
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
		TelomereReport.main(new String[] { "-?" });
		// Closing flushes the captured usage text before it is read back.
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
		// tmp.txt must exist. Either a zero-length file or one holding only blank lines yields the
		// expected "is empty" message.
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

}
