package org.elvania.maf.alignment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.Vector;

import org.elvania.maf.region.BasicRegion;
import org.elvania.maf.region.InvalidRegionException;

/**
 * One PSL alignment line: 21 tab-separated fields, read by position in the constructor and written
 * back in the same order by reformat().
 */
public class PSLformat  {

	protected int matches; //number of matching bases
	protected int misMatches; //number of misMatches
	protected int repMatches; //number of repMatches. "This is a count of number of bases "that match but are part of an occurrence of a repeat in this query. "
	protected int nCount; //number of N's
	protected int qNumInsert; //affect q: number of insertions to Query
	protected int qBaseInsert; //affect q: number of inserted bases
	protected int tNumInsert; //affect t: number of insertions to Target
	protected int tBaseInsert; //affect t: number of inserted bases
	protected char strand; //set to "+" or "-"
	protected String qName;
	protected int qSize;
	protected BasicRegion qRegion;
	protected String tName;
	protected int tSize;
	protected BasicRegion tRegion;
	protected int blockCount;
	protected Integer[] blockSizes; //Comma-separated list of sizes of each block
	protected Integer[] qStarts; //comma-separated list of starting position of each block in query 
	protected Integer[] tStarts; //comma-separated list of starting position of each block in target 

	
	
	/**
	 * Field indices are fixed. Only NumberFormatException and InvalidRegionException are turned
	 * into ParseException; other failures propagate.
	 */
	public PSLformat(String line) throws ParseException {
		// Creates PSLformat object from PSL formatted line.
		
		String fields[] = line.split("\t");
		try {
			matches = Integer.parseInt(fields[0]);
			misMatches = Integer.parseInt(fields[1]);
			repMatches = Integer.parseInt(fields[2]);
			nCount = Integer.parseInt(fields[3]);
			qNumInsert = Integer.parseInt(fields[4]);
			qBaseInsert = Integer.parseInt(fields[5]);
			tNumInsert = Integer.parseInt(fields[6]);
			tBaseInsert = Integer.parseInt(fields[7]);
			qSize = Integer.parseInt(fields[10]);
			tSize = Integer.parseInt(fields[14]);
			blockCount = Integer.parseInt(fields[17]);
			
			// Only the first character of the strand field is kept.
			strand = fields[8].toCharArray()[0];
			qName = fields[9];
			tName = fields[13];
			// The size fields are handed in but never read, so a region holds just the start and
			// end as written in the line.
			qRegion = parseRegionFields(fields[10],fields[11],fields[12],tName);
			tRegion = parseRegionFields(fields[14],fields[15],fields[16],tName);
			blockSizes = parseCommaArray(fields[18]);
			qStarts = parseCommaArray(fields[19]);
			tStarts = parseCommaArray(fields[20]);
			
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw new ParseException("Can't parse value(s) as integer",0);
		} catch (InvalidRegionException e) {
			e.printStackTrace();
			throw new ParseException("Invalid region detected",0);
		}
		
	}

	public String getTName() {
		return tName;
	}

	public String getQName() {
		return qName;
	}

	public int getMatches() {
		return matches;
	}

	public int getMisMatches() {
		return misMatches;
	}

	public BasicRegion getTRegion() {
		return tRegion;
	}

	public BasicRegion getQRegion() {
		return qRegion;
	}
	
	public void setQName(String qName) {
		this.qName = qName;
	}

	
	public String reformat() {
		String str = "";
		
		str += matches+"\t";
		str += misMatches+"\t";
		str += repMatches+"\t";
		str += nCount+"\t";
		str += qNumInsert+"\t";
		str += qBaseInsert+"\t";
		str += tNumInsert+"\t";
		str += tBaseInsert+"\t";
		str += strand+"\t";
		str += qName+"\t";
		str += qSize+"\t";
		str += qRegion.getStartPosition()+"\t";
		str += qRegion.getEndPosition()+"\t";
		str += tName+"\t";
		str += tSize+"\t";
		str += tRegion.getStartPosition()+"\t";
		str += tRegion.getEndPosition()+"\t";
		// No tab here: each makeCommaLine call adds its own leading tab.
		str += blockCount;
		str += makeCommaLine(blockSizes);
		str += makeCommaLine(qStarts);
		str += makeCommaLine(tStarts);
		
		str += "\n";
		
		return str;
		
	}
	
	/**
	 * Produces "\t" plus the values with no trailing comma, e.g. {10,20} gives "\t10,20". The
	 * array needs at least one element.
	 */
	protected String makeCommaLine(Integer[] in) {
		String str = "\t"+in[0];
		
		for (int i=1; i<in.length; i++) {
			str += ","+in[i];
		}
		
		return str; 
	}

	/**
	 * The first argument is ignored.
	 */
	protected BasicRegion parseRegionFields(String sizeStr, String startPosStr,String endPosStr, String chromosome) throws InvalidRegionException {
		// get start position and end position; the size field is not used
		int startPos = Integer.parseInt(startPosStr);
		int endPos = Integer.parseInt(endPosStr);
				
		return new BasicRegion(chromosome,startPos,endPos);		
	}
	
	/**
	 * split drops trailing empty strings, so "10,20," parses to [10,20]. An empty string yields
	 * one empty field, which throws NumberFormatException.
	 */
	protected Integer[] parseCommaArray(String strArray) throws NumberFormatException {
		String fields[] = strArray.split(",");
		
		Integer array[] = new Integer[fields.length];
		
		for (int i=0; i<fields.length; i++) {
			array[i] = Integer.parseInt(fields[i]);
		}
		
		return array;
		
	}
	
	
	
	public static Vector<PSLformat> readPSLfile(String filePath) {
		String line = "";
		
		Vector<PSLformat> regions = new Vector<PSLformat>();
		// try to open file
		try {
			BufferedReader fileBuffer = new BufferedReader(new FileReader(filePath));
			
			
			// first five lines are header info; the sixth read yields the first data line
			//psLayout version 4
			//
			//match	mis- 	rep. 	N's	Q gap	Q gap	T gap	T gap	strand	Q        	Q   	Q    	Q  	T        	T   	T    	T  	block	blockSizes 	qStarts	 	tStarts
			//     	match	match	   	count	bases	count	bases	      	name     	size	start	end	name     	size	start	end	count
			//---------------------------------------------------------------------------------------------------------------------------------------------------------------
			
			for (int i=0; i<6; i++)
				line = fileBuffer.readLine();
			
			
			// Unparseable lines are reported and skipped, so the result can hold fewer entries
			// than the file has data lines.
			while (line!=null) {
				try {
					regions.add(new PSLformat(line));
				}
				catch (ParseException e) {
					e.printStackTrace();
					System.out.println("PSL line could not be parsed: "+line);
				}

				line = fileBuffer.readLine();
			}
			
			fileBuffer.close();
		}
		catch (IOException e) {
			// Any read error also lands here. The entries parsed before it are still returned.
			e.printStackTrace();
			System.out.println("PSL file not found: "+filePath);
		}
		
		
		return regions;
	}
	
	/**
	 * Writes data lines only, with no header. Reading the file back with readPSLfile discards its
	 * first five lines as header.
	 */
	public static void writePSLfile(Vector<PSLformat> pslEntries, String filePath) {
		
		try {
			BufferedWriter fileWriter = new BufferedWriter(new FileWriter(filePath));
			for (int i=0; i<pslEntries.size(); i++)
				fileWriter.write(pslEntries.elementAt(i).reformat());
			
			fileWriter.close();
		}
		catch (IOException e) {
			e.printStackTrace();
			System.out.println("File: "+filePath+" could not be created");
		}
	}
	


}
