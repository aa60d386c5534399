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

/**
 * Drives main end to end on files under test_data/MosaicReport, using slash paths. Console
 * output is checked by redirecting System.out to a file. Each check returns false on the first
 * mismatch and deletes its file only when every line matched.
 */
public class MosaicReportTest extends TestCase {

	public void redirectSystemOut(String fin){
		try{
			System.setOut(new PrintStream(new FileOutputStream(fin)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	// check usage
	public boolean checkUsage(String inFile) {
		File fin = new File(inFile);
		if ( !fin.exists() ) {
			return false;
		} else {
			try{
				BufferedReader b = new BufferedReader(new FileReader(fin));
				String str = b.readLine(); // first line: MosaicReport (v 1.0) - used to check for mosaicism.
				
				if ( str.startsWith("MosaicReport") == false || str.endsWith("used to check for mosaicism.") == false) {
					return false;
				}
				
	            str = b.readLine(); // second line
				if( str.startsWith("Usage") == false ) {
					return false;
				}
				
				str = b.readLine(); // third line
				if( str.trim().startsWith("-inFile [filename] CNAG output file") == false ) {
					return false;
				}
				
				str = b.readLine(); // fourth line
				if( str.trim().startsWith("-?  Usage") == false ) {
					return false;
				}
				
				b.close();
				fin.delete();
			}catch (IOException e) {
				return false;
			}
		} //end of the else branch
		return true;
	}
	
	// check valid input
	public boolean checkValidInfile(String inFile, String secondFile) {
		File fin = new File(inFile);
		File secondFin = new File(secondFile);
		if ( !fin.exists() || !secondFin.exists() ) {
			return false;
		} else {
			try{
				BufferedReader first = new BufferedReader(new FileReader(fin));
				String line = first.readLine(); // first comment line
				line = first.readLine(); // second comment line
				line = first.readLine(); //Chr, Arm, Start, End, MosaicAnalysis
				if( line.equals("Chr\tArm\tStart\tEnd\tMosaicAnalysis") == false) {
					return false;
				}
				// Skips rows 1p through 11q, 22 rows, to land on 12p.
				for(int i=0; i<22; i++){
					first.readLine();
				}
				line = first.readLine();
				//12,p,0,35400000, In Bounds;
				if(line.equals("12\tp\t0\t35400000\tIn Bounds")==false){
					return false;
				}
				// Skips 12q through 23p, 22 rows, to land on 23q.
				for(int i=0; i<22; i++){
					first.readLine();
				}
				line = first.readLine();
				//23,q,59400000,154824264, In Bounds
				if(line.equals("23\tq\t59400000\t154824264\tIn Bounds")==false){
					return false;
				}
				first.close();
				fin.delete();
				
				BufferedReader second = new BufferedReader(new FileReader(secondFin));
				line = second.readLine(); // first comment line
				line = second.readLine(); // second comment line
				line = second.readLine(); //Chr, Arm, Start, End, MosaicAnalysis
				if( line.equals("Chr\tArm\tStart\tEnd\tMosaicAnalysis") == false) {
					return false;
				}
				// Skips 1p through 12p, 23 rows, to land on 12q.
				for(int i=0; i<23; i++){
					second.readLine();
				}
				line = second.readLine();
				//12,q,35400000,132449811,-0.11175838334228923;
				if(line.equals("12\tq\t35400000\t132449811\t-0.11175838334228923")==false){
					return false;
				}
				// Skips 13p through 23p, 21 rows, to land on 23q.
				for(int i=0; i<21; i++){
					second.readLine();
				}
				line = second.readLine();
				//23,q,59400000,154824264,-0.35476947809005827
				if(line.equals("23\tq\t59400000\t154824264\t-0.35476947809005827")==false){
					return false;
				}
				second.close();
				secondFin.delete();
				
			}catch(IOException ex){
				
			}
		}// end of the else branch
		return true;
	}
	
	// check empty input
	public boolean checkEmptyInfile(String inFile) {
		File fin = new File(inFile);
		if ( !fin.exists() ) {
			return false;
		} else {
			try{
				BufferedReader b = new BufferedReader(new FileReader(fin));
				String str = b.readLine(); // first line: The file test_data/MosaicReport/tmp.txt is empty. Execution aborted.
				if( str.startsWith("The file") == false || str.endsWith("is empty. Execution aborted.") == false ) {
					return false;
				}
				b.close();
				fin.delete();
			}catch (IOException e) {
				return false;
			}
		}// end of the else branch
		return true;
	}
	
	// check non existing input file
	public boolean checkNonExistingInfile(String inFile) {
		File fin = new File(inFile);
		if ( !fin.exists() ) {
			return false;
		} else {
			try{
				BufferedReader b = new BufferedReader(new FileReader(fin));
				String str = b.readLine(); // first line: Unable to find test_data/MosaicReport/nonExistingFile.txt.
				// Exact match, so the argument in testMain must use this same slash path.
				if( str.equals("Unable to find test_data/MosaicReport/nonExistingFile.txt.") == false ) {
					return false;
				}
				b.close();
				fin.delete();
			}catch (IOException e) {
				return false;
			}
		} //end of the else branch
		return true;
	}
	
	// test main function
	public void testMain() {
		String fout = "test_data/MosaicReport/system_out.txt";
		PrintStream out = System.out;
		
	    redirectSystemOut(fout);
		MosaicReport.main(new String[]{"-?"});
		// The stream is closed before the file is read back, so the printed text has been written.
		System.out.close();

		if ( checkUsage(fout) == false )
			fail();

		System.setOut(out);
		MosaicReport.main(new String[]{"-inFile", "test_data/MosaicReport/filenames.txt"});
		// Expected reports are the input names plus "_mosaic.txt", written beside filenames.txt.
		if ( checkValidInfile("test_data/MosaicReport/PN07-1160NonSelf.txt_mosaic.txt", "test_data/MosaicReport/S0605_44NonSelf.txt_mosaic.txt") == false ){
			fail();
		}
		
		redirectSystemOut(fout);
		// tmp.txt must exist and be zero bytes, so checkParams prints the empty-file message.
		MosaicReport.main(new String[]{"-infile", "test_data/MosaicReport/tmp.txt"});
		System.out.close();
		if ( checkEmptyInfile(fout) == false )
			fail();
		
		redirectSystemOut(fout);
		MosaicReport.main(new String[]{"-infile", "test_data/MosaicReport/nonExistingFile.txt"});
		System.out.close();
		if ( checkNonExistingInfile(fout) == false )
			fail();
	}

	// Chromosome 12 has p-arm probes only and the file ends in the p arm of 23; the unreadable
	// file listed first is passed over.
	public void testEndsInPArmAndUnreadableFile() throws IOException {
		File dir = Files.createTempDirectory("mosaic").toFile();
		File data = new File(dir, "pend.txt");
		Files.write(data.toPath(), Arrays.asList("ID\tProbeSet\tdbSNP\tChr\tPosition\tLog2Ratio",
				"1\tA1\trs1\t12\t1000000\t0.5", "2\tA2\trs2\t23\t3000000\t0.3", "3\tA3\trs3\t23\t4000000\t0.5"));
		File list = new File(dir, "filenames.txt");
		Files.write(list.toPath(), Arrays.asList(new File(dir, "missing.txt").getPath(), data.getPath()));
		MosaicReport.main(new String[]{"-inFile", list.getPath()});
		File report = new File(dir, "pend.txt_mosaic.txt");
		List<String> rows = Files.readAllLines(report.toPath());
		assertEquals("12\tp\t0\t35400000\t0.5", rows.get(25));
		assertEquals("23\tp\t0\t59400000\t0.4", rows.get(47));
		assertEquals("23\tq\t59400000\t154824264\tIn Bounds", rows.get(48));
		report.delete(); data.delete(); list.delete(); dir.delete();
	}
}
