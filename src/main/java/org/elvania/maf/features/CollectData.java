package org.elvania.maf.features;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.elvania.maf.region.SegmentRegion;

/**
 * CollectData reads data from an input file which can be one of four types:
 * 
 * <ol>
 * 
 * <li>cnchp type, which is the default output from Affymetrix CN analysis</li>
 * 
 * <li>A default text format in which data is separated by tabs and contains at
 * least the following columns (the following lines are example lines)</li>
 * 
 * <p>
 * <code>
 * # CNVid	ChrNr	BeginPos	EndPos	Length	Sort	?
 * </code> <br>
 * <code>
 * 4	1	71814	119032	47218	o	0
 * </code> <br>
 * <code>
 * 1255	12	133559617	133561198	1581	n	0
 * </code> <br>
 * where:
 * 
 * <ul>
 * 
 * <li></li>
 * 
 * <li>CNVid: is an integer number used internally as a region identifier.
 * Numbers are generated incrementally from 1 up to n, where n is the number
 * regions (see above). Hence this number may be used to index an
 * etc...</li>
 * 
 * <li>ChrNr: 1 to 22, or 23 for X, 24 for Y</li>
 * 
 * <li>BeginPos: start nucleotide position of the corresponding region</li>
 * 
 * <li>EndPos: end nucleotide position of the corresponding region</li>
 * 
 * <li>Length: length of the corresponding region</li>
 * 
 * <li>Sort: either 'n' (gain) or 'o' (loss)</li>
 * 
 * <li>(?): 0</li> Note: that all lines should be tab-delimited with no spaces.
 * 
 * </ul>
 * 
 * <li>A 60 SNP format</li>
 * 
 * <li>A 27M SNP format</li>
 * 
 * </ol>
 * 
 * The method testFileType(String FileName) can be used to verify which of the
 * four formats a file to be parsed is in.
 * 
 */
public class CollectData {
	static Logger logger = Logger.getLogger(CollectData.class);

	/**
	 * Indicates an unknown file type.
	 */
	public static final int UnknownFileType = -1;
	
	/**
	 * Indicates a default file type.
	 */
	public static final int DefaultFileType = 0;

	/**
	 * Indicates the Affymetrix 60 file type.
	 */
	public static final int Affymetrix60SegmentFileType = 1;

	/**
	 * Indicates the Affymetrix 27M file type.
	 */	
	public static final int Affymetrix27MSegmentFileType = 2;

	/*
	 * Affymetrix segment file format constants
	 */
	private static final String header_char = "#";

	private static final String header_char_27M = "#%";

	private static final String affy60_header_token = "#cnchp-file-identifier";

	private static final String default_header_token = "Status (?)";

	private static final String default_header_token2 = "MR";

	private static final String affy27M_determine_sex = "#%affymetrix-chipsummary-Y-gender-call=";

	private static final String affy27M_rownumber = "#%Rows=";

	private static final String default_header_27M = "#%GroupName=Segments";

	private static final String normal = "normal";

	private static final String gain = "Gain";

	private static final String loss = "Loss";

	private static final String male = "male";

	private static final String female = "female";

	private static final String chromx = "X";

	private static final String chromy = "Y";

	/**
	 * This counter is static; readAPTCHPFile sets it to 1 for each file, so ids from
	 * makeAffy27MCaseObject count from 1 in every file read in the same run.
	 */
	private static int CNV_number = 1;

	private static final int affy_header_size = 14;
	/**
	 * The value is 13. testFileType looks ahead 13 lines after a "#" line, while readCNCHPFile
	 * skips all 14 header lines.
	 */
	private static final int affy_token_index = affy_header_size - 1; // zero
																		// based

	private static final String unknown_CNV_type = "?";

	/**
	 * Tests wheter a file is either of the four file types described in
	 * CollectData, a text file containing (in its first line) either of
	 * "Status(?)" (string representation of MR status can be yes, no, or ?) or
	 * the string "MR", or in the header of Affymetrix file types
	 * (files. CHP) we have the token "cnchp-file-identifier".
	 * 
	 * @param FileName
	 *            the name of the input file
	 * @return CollectData.DefaultFileType for the former type, or
	 *         CollectData.Affymetrix60SegmentFileType for the latter type, or
	 *         CollectData.Affymetrix27MSegmentFileType for the Affymetrix array
	 *         type, or CollectData.UnknownFileType otherwise
	 * @throws IOException
	 *             for some I/O error
	 */
	public static int testFileType(String FileName) throws IOException {
		int result = UnknownFileType;

		File f = new File(FileName);
		if(!f.exists()){
			throw new FileNotFoundException("Unable to locate file in:" + f.getAbsolutePath());
		}
		FileReader fr = new FileReader(f);
		BufferedReader br = new BufferedReader(fr);

		// Only the first line can select the default format: it must end with "Status (?)" or with
		// "MR".
		String line = br.readLine();

		if (line != null && line.endsWith(default_header_token)) {
			br.close();
			fr.close();
			return DefaultFileType;
		}
		if (line != null && line.endsWith(default_header_token2)) {
			br.close();
			fr.close();
			return DefaultFileType;
		}

		while (null != line) {
			// "#%" must be tested before "#", because every 27M header line also starts with "#".
			if (line.startsWith(header_char_27M)) {
				br.close();
				fr.close();
				return Affymetrix27MSegmentFileType;
			} else if (line.startsWith(header_char)) {
				// Looks ahead up to 13 more lines for the cnchp identifier. Without a match, the
				// loop resumes on the last line read, and a null line there ends the scan.
				for (int i = 0; i < affy_token_index; i++) {
					line = br.readLine();
					if (line != null && line.startsWith(affy60_header_token)) {
						br.close();
						fr.close();
						return Affymetrix60SegmentFileType;
					}
				}
				// go on with the last line read in the header block
				continue;
			}
			line = br.readLine();
		} // End of while loop

		br.close();
		fr.close();
		// An empty file, or one with neither header, yields UnknownFileType.
		return result;
	}

	/**
	 * Reads the content of a text file into a vector of deletion calls. Each
	 * line of the input file is tab-separated as follows:
	 * 
	 * 1253 12 133559617 133561198 1581 o 0
	 * 
	 * For deletions, State can either be n=normal or o=loss
	 * 
	 * @param input
	 *            Scanner to the text file
	 * @param fileName
	 *            the name of the text file
	 * @return a vector containing the calls
	 */
	public static Vector<CaseObject> readFile(Scanner input, String fileName) {
		Vector<CaseObject> CaseConstellation = new Vector<CaseObject>();
		String line;
		while (input.hasNextLine()) {
			// The first line is dropped as the header. Each later line goes to makeCaseObject,
			// which skips lines with fewer than seven tab fields.
			int i = 1;
			try {
				// skip header line first
				while (i == 1) {
					line = input.nextLine();
					i++;
				}
				while (input.hasNext()) {
					line = input.nextLine();
					CollectData.makeCaseObject(line, CaseConstellation);
				}
			} catch (NoSuchElementException e) {
				// The exception is only logged, so the caller gets the rows parsed before it.
				logger.error("\nDownload features for \"" + fileName + "\" :");
				logger.error(e);
			}
		}
		return (CaseConstellation);
	}

	/**
	 * Reads the content of an Affymetrix 60 file type
	 * 
	 * @param input
	 * @param fileName
	 * @return
	 */
	public static Vector<CaseObject> readCNCHPFile(Scanner input, String fileName) {
		Vector<CaseObject> CaseConstellation = new Vector<CaseObject>();
		String line;
		while (input.hasNextLine()) {
			int i = 1;
			try {
				// skip header line first
				while (i <= affy_header_size) {
					line = input.nextLine();
					i++;
				}
				/*
				 * now for the data lines, read until the input runs out
				 */
				while (i > affy_header_size) {
					line = input.nextLine();
					CollectData.makeAffyCaseObject(line, CaseConstellation, i);
					i++;
				}
			} catch (NoSuchElementException e) {
				logger.error("\nDownload features for \"" + fileName + "\" :");
				logger.error(e);
			}
		}
		return (CaseConstellation);
	}

	/**
	 * Reads the contents of an Affymetrix 27M file type
	 * 
	 * @param input
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public static Vector<CaseObject> readAPTCHPFile(Scanner input, String fileName) throws IOException {
		Vector<CaseObject> CaseConstellation = new Vector<CaseObject>();
		String line;
		int i;
		int rownumber;
		String determine_sex = "";
		CNV_number = 1;

		// Empty input throws NoSuchElementException here, outside the catch.
		line = input.nextLine(); // parsing the first line
		while (input.hasNextLine()) {
			i = 1;
			if (line.startsWith(affy27M_determine_sex)) {
				// 39 is the length of the gender-call prefix, so the rest of the line, such as
				// "female", is kept.
				determine_sex = line.substring(39);
			}

			try {
				// After the segments marker, the third line must be "#%Rows=<n>", and the line
				// after it is skipped before the n data rows.
				if (line.startsWith(default_header_27M)) {
					line = input.nextLine();
					line = input.nextLine();
					line = input.nextLine();
					// A non-numeric row count throws NumberFormatException, which is not caught
					// here.
					rownumber = Integer.parseInt((line.replace(affy27M_rownumber, "")));
					System.out.println("rownumber is: " + rownumber);
					line = input.nextLine();

					while (i <= rownumber) {
						line = input.nextLine();
						// Every row receives the shared CNV_number. It advances only for kept
						// rows, so the stored ids are consecutive.
						CollectData.makeAffy27MCaseObject(line, CaseConstellation, CNV_number, determine_sex);
						i++;
					}
					// continue re-tests the last data row read rather than reading a new line.
					continue;
				}
				line = input.nextLine();
			} catch (NoSuchElementException e) {
				logger.error("\n NoSuchElementException Download features for \"" + fileName + "\" :");
				logger.error(e);
			}
		}

		return (CaseConstellation);
	}

	/**
	 * Method to return the number of regions in a given file
	 * @param fileName the name of the file to be parsed
	 * @return
	 * @throws IOException
	 */
	public static int getNumberRegions(String fileName) throws IOException {
		Vector<CaseObject> CaseConstellation = new Vector<CaseObject>();

		Scanner input = new Scanner(new File(fileName));
		CaseConstellation.clear();
		// Each branch calls testFileType again, which reopens and rescans the file. An
		// unrecognised file ends in IOException carrying the InputFileNotValid key.
		if (testFileType(fileName) == CollectData.DefaultFileType) {
			CaseConstellation = CollectData.readFile(input, fileName);
		} else if (testFileType(fileName) == CollectData.Affymetrix60SegmentFileType) {
			CaseConstellation = CollectData.readCNCHPFile(input, fileName);
		} else if (testFileType(fileName) == CollectData.Affymetrix27MSegmentFileType) {
			CaseConstellation = CollectData.readAPTCHPFile(input, fileName);
		} else {
			throw new IOException(ErrorMessages.InputFileNotValid);
		}

		return (CaseConstellation.size());
	}

	/**
	 * Creates a CaseObject from a given String and stores it into a given
	 * vector of CaseObjects
	 * 
	 * @param CaseObjectString
	 *            given String (tab-delimited)
	 * @param CaseConstellation
	 *            given vector where the newly created CaseObject is stored
	 */
	public static void makeCaseObject(String CaseObjectString, Vector<CaseObject> CaseConstellation) {
		String[] splits = CaseObjectString.split("\t");
		// A line with fewer than seven tab-separated fields is dropped silently, and extra fields
		// are ignored.
		if (splits.length < 7) {
			return;
		}
		int CNVid = Integer.parseInt(splits[0]);
		String ChrNr = splits[1];
		int StartPos = Integer.parseInt(splits[2]);
		int EndPos = Integer.parseInt(splits[3]);
		int Length = Integer.parseInt(splits[4]);
		String Sort = splits[5];
		String MR = splits[6];
		// Only "chr" is prepended, so "23" becomes "chr23", not "chrX", because setChrNr is
		// bypassed. The Length column then replaces the computed length.
		CaseObject newCaseObject = new CaseObject(CNVid, "chr" + ChrNr, StartPos, EndPos, Sort);
		newCaseObject.setLength(Length);
		newCaseObject.setMR(MR);
		CaseConstellation.addElement(newCaseObject);
	} // end of method makeCaseObject( )

	public static void makeCaseObject(SegmentRegion seg, Vector<CaseObject> CaseConstellation, int CNV_count) {

		int segmentID = seg.getSegmentID();
		String chromosome = seg.getChromosome();
		int startPos = seg.getStartPosition();
		int endPos = seg.getEndPosition();
		int length = seg.getLength();
		String lossGain = seg.getLossGain();
		String MR = unknown_CNV_type;

		CaseObject newCaseObject = null;
		// "chr" is added only when missing, so "1" and "chr1" both give "chr1".
		if (chromosome.startsWith("chr")) {
			newCaseObject = new CaseObject(segmentID, chromosome, startPos, endPos, lossGain);
		} else {
			newCaseObject = new CaseObject(segmentID, "chr" + chromosome, startPos, endPos, lossGain);
		}
		newCaseObject.setLength(length);
		newCaseObject.setMR(MR);
		CaseConstellation.addElement(newCaseObject);

	}

	public static void makeAffyCaseObject(String AffyObjectString, Vector<CaseObject> CaseConstellation, int CNV_count) {
		// Fixed columns: sort at index 2, chromosome at 3, start and end at 10 and 11. A short
		// line throws ArrayIndexOutOfBoundsException, which the caller's catch does not handle.
		String[] splits = AffyObjectString.split("\t");

		int CNVid = CNV_count;
		String ChrNr = splits[3];
		int StartPos = Integer.parseInt(splits[10]);
		int EndPos = Integer.parseInt(splits[11]);
		int Length = EndPos - StartPos;
		String Sort = splits[2];
		String MR = unknown_CNV_type;

		CaseObject newCaseObject = new CaseObject(CNVid, "chr" + ChrNr, StartPos, EndPos, Sort);
		newCaseObject.setLength(Length);
		newCaseObject.setMR(MR);
		CaseConstellation.addElement(newCaseObject);

	}

	public static void makeAffy27MCaseObject(String AffyObjectString, Vector<CaseObject> CaseConstellation, int CNV_count,
			String sex) {

		String[] splits = AffyObjectString.split("\t");

		int CNVid = CNV_count;
		String ChrNr = splits[1];
		int StartPos = Integer.parseInt(splits[2]);
		int EndPos = Integer.parseInt(splits[3]);
		int Length = EndPos - StartPos;

		int copy_number = Integer.parseInt(splits[6]);
		String Sort = "";

		// Expected copy number is 2 for autosomes and female X, and 1 for male X and Y. For female
		// Y any copy is a gain. For X or Y with another sex value, Sort stays "".
		if (ChrNr.equals("X")) {
			if (sex.equals("female")) {
				if (copy_number > 2) {
					Sort = gain;
				} else if (copy_number == 2) {
					Sort = normal;
				} else {
					Sort = loss;
				}
			}

			if (sex.equals("male")) {
				if (copy_number > 1) {
					Sort = gain;
				} else if (copy_number == 1) {
					Sort = normal;
				} else {
					Sort = loss;
				}
			}
		} else if (ChrNr.equals("Y")) {
			if (sex.equals("female")) {
				if (copy_number > 0) {
					Sort = gain;
				} else {
					Sort = normal;
				}
			}

			if (sex.equals("male")) {
				if (copy_number > 1) {
					Sort = gain;
				} else if (copy_number == 1) {
					Sort = normal;
				} else {
					Sort = loss;
				}
			}
		} else {// chromosome 1-22
			if (copy_number > 2) {
				Sort = gain;
			} else if (copy_number == 2) {
				Sort = normal;
			} else {
				Sort = loss;
			}
		}
		// Only non-normal rows are stored and advance the counter. Normal, loss, gain starting at
		// 1 store ids 1 and 2, leaving the counter at 3. An empty Sort counts as non-normal.
		if(!Sort.equals(normal)){
			CaseObject newCaseObject = new CaseObject(CNVid, "chr" + ChrNr, StartPos, EndPos, Sort);
			CNV_number++;
			String MR = unknown_CNV_type;
			newCaseObject.setLength(Length);
			newCaseObject.setMR(MR);
			CaseConstellation.addElement(newCaseObject);
		}
	}
}
