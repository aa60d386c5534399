/*
 * Exercises the static helpers of GetFeatures with the settings that Configuration.init loads from
 * configfile.txt in the working directory; each test that reads gene lists, headers or features
 * calls it first. The tests count accessions in gene lists, take set names from paths, check the
 * ARFF header lines written for the configured features, and compute one chr4 loss case end to
 * end, comparing one line of the results file with a fixed expected line. Output files go to the
 * working directory under fixed names.
 */
package org.elvania.maf.features;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import junit.framework.TestCase;

import org.elvania.maf.region.InvalidRegionException;

/**
 * Tests for GetFeatures. Each test loads the project's settings from the working directory; the
 * features come from the UCSC stand-in database (stubs/ucsc-db.sh).
 */
public class GetFeaturesTest extends TestCase {


	/**
	 * Test case default configuration file location relative to the current directory.
	 */
	private static final String DEFAULT_Config = "configfile.txt";
		
	/**
	 * Test the number of genes found in the KEGG gene list.
	 */
	public void testKEGG() {
      
		Configuration.init(DEFAULT_Config);
              
		try{
		// A listed accession counts 1 and the NG_ accession, absent from the list, counts 0.
		assertEquals( GetFeatures.numberGenesInKeggGeneList("NM_000447"), 1);
		assertEquals( GetFeatures.numberGenesInKeggGeneList("NM_033295"), 1);
		assertEquals( GetFeatures.numberGenesInKeggGeneList("NG_033295"), 0);
		}catch (FileNotFoundException e){
				e.printStackTrace();
		}
        	
		
	}
	
	public void testPhenotypes() {
      
		Configuration.init(DEFAULT_Config);
              
		try{
		// NM_001044 is expected to count 2, so the method counts entries rather than reporting
		// presence.
		assertEquals( GetFeatures.numberGenesInPhenotypesGeneList("NM_001044"), 2);
		assertEquals( GetFeatures.numberGenesInPhenotypesGeneList("NM_033295"), 1);
		assertEquals( GetFeatures.numberGenesInPhenotypesGeneList("NG_033295"), 0);
		}catch (FileNotFoundException e){
				e.printStackTrace();
		}
        	
		
	}
	
	public void testExpressionList() {
      
		Configuration.init(DEFAULT_Config);
              
		try{
		assertEquals( GetFeatures.numberGenesInBrainExpressionList("NM_139241"), 1);
		assertEquals( GetFeatures.numberGenesInPhenotypesGeneList("NM_033295"), 1);
		assertEquals( GetFeatures.numberGenesInPhenotypesGeneList("NG_033295"), 0);
		}catch (FileNotFoundException e){
				e.printStackTrace();
		}
        	
		
	}
	
	/**
	 * A set's name is its file name, also in a path with a drive letter.
	 */
	public void testSetNames() {
		// Both separator styles work: the directory and the .txt extension are dropped, giving
		// Trainingset and Testset joined by a space.
		assertEquals("Trainingset Testset", GetFeatures.getFileName("C:/sets/Trainingset.txt") + " " + GetFeatures.getFileName("C:\\sets\\Testset.txt"));
	}

	public void testHeadersFeatureFile(){
		Configuration.init(DEFAULT_Config);
		String fileName= "UnitTest_Output.txt";
		BufferedWriter outputWriter;
		try {
			outputWriter = new BufferedWriter(new FileWriter(fileName));
			// The headers follow the feature list and index that Configuration.init loaded, so the
			// lines checked below hold only for that configuration.
			GetFeatures.writeHeaders(outputWriter, Configuration.getConfiguredFeatures(), Configuration.getFeatureIndex() );
			outputWriter.close();
			
			 	BufferedReader fileReader;
			 	fileReader = new BufferedReader (new FileReader( fileName ) );
			 	
			 	
			 	assertEquals( fileReader.readLine() , "@RELATION FeatureInformation");
			 	assertEquals( fileReader.readLine() , "@ATTRIBUTE CNVid NUMERIC");
			 	// The chromosome is a nominal attribute listing chr1 to chr22, then chrX and chrY.
			 	assertEquals( fileReader.readLine() , "@ATTRIBUTE ChrNr {chr1,chr2,chr3,chr4,chr5,chr6,chr7,chr8,chr9,chr10,chr11,chr12,chr13,chr14,chr15,chr16,chr17,chr18,chr19,chr20,chr21,chr22,chrX,chrY}");
			 	// skip the next three header lines
			 	fileReader.readLine();
			 	fileReader.readLine();
			 	fileReader.readLine();
				assertEquals( fileReader.readLine() , "@ATTRIBUTE Sort {GAIN,LOSS}");
				assertEquals( fileReader.readLine() , "@ATTRIBUTE NumberOfLINE NUMERIC");
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	public void testGetCachedFeatures() throws InvalidRegionException{
		Configuration.init(DEFAULT_Config);
		
		String resultsFileName= "UnitTest";
		
		File resultsFile = new File(resultsFileName + "FeatureResults.arff"); 
		
		Vector <CaseObject> cases=new Vector <CaseObject>();
		  
		CaseObject caseObject = new CaseObject(
				1, // CNV ID
				"chr4", // CNV chromosome
				93769725, // CNV start position
				99612792, // CNV end position
				"Loss" 	); 						// CNV type
		// The ? state reappears as the last value of the expected line.
		caseObject.setMR("?"); // Multireference state
		
	
		cases.add(caseObject);
	
		 
		try {
			GetFeatures.getCachedFeatures( "hg18" , cases , resultsFile,"", resultsFileName);
			BufferedReader reader = new BufferedReader(new FileReader(resultsFileName + "FeatureResults.arff"));
			
			String line = new String();
			

			// Each pass overwrites line, so after 24 reads it holds the file's 24th line, where
			// the single case's row is expected.
			for (int y=0;y<24;y++){
				line=reader.readLine();	
				
			}

			//Expected data line of the results file
			String linew="1,chr4,93769725,99612792,5843067,LOSS,2652.0,0.045387122892823234,2156.0,0.036898430225085564,7.0,1.1980009813339466E-4,21.0,3.59400294400184E-4,no,yes,0.1262699496666667,0.0,0.0,0.0,?";
			
			// In the expected line, 5843067 is 99612792 minus 93769725, LOSS is the case type in
			// upper case, and 2652.0 and 7.0 equal the LINE and segmental duplication counts that
			// GetUCSCFeaturesTest expects for this region.
			System.err.println(line);
			System.err.println(linew);
			
			assertEquals(line , linew);
			
			
		}catch (SQLException e){
			e.printStackTrace();			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

}
