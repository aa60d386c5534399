package org.elvania.maf.features;

import java.lang.management.ManagementFactory;
import java.sql.SQLException;

import com.sun.management.UnixOperatingSystemMXBean;

import junit.framework.TestCase;

import org.apache.log4j.BasicConfigurator;
import org.elvania.maf.region.InvalidRegionException;

/**
 * These tests query the UCSC stand-in database (stubs/ucsc-db.sh) for chr4:93769725-99612792. The
 * expected counts hold only for that database's contents. The overloads without a database name
 * connect to UCSChost as it is, so the settings of this test name the database there.
 */
public class GetUCSCFeaturesTest extends TestCase 
{
	 /**
	  * Test case default configuration file location relative to the current directory.
	  */
	 private static final String DEFAULT_Config = "test_data/GetUCSCFeaturesTest/configfile.txt";
	
	/**
	 * Sets up a basic log4j configuration so the logger output is shown.
	 */
	public GetUCSCFeaturesTest() {
	    // Sends log4j output to the console so the query errors become visible.
	    BasicConfigurator.configure();
	 }
	
	public void testQueryIntrons()  
	{
		Configuration.init(DEFAULT_Config);
        try {
        	CaseObject region = new CaseObject(1,"chr4",93769725,99612792,"Loss");
        	// The longest of the region's 164 intron rows.
        	assertEquals(38577, GetUCSCFeatures.executeQueryIntrons(region));
        	// Each call closes the connection it opened.
        	UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        	long open = os.getOpenFileDescriptorCount();
        	for (int i = 0; i < 3; i++) GetUCSCFeatures.executeQueryIntrons(region);
        	assertEquals(open, os.getOpenFileDescriptorCount());
        }
        catch (SQLException e) 
        {
           e.printStackTrace();  
           fail(e.getMessage()); 
        }
	}
	
	public void testQueryRMSK()  
	{
		Configuration.init(DEFAULT_Config);
        try {
        	int result = GetUCSCFeatures.executeQueryRMSK(
        			new CaseObject(1,"chr4",93769725,99612792,"Loss"),"LINE");
        	// 2652 is the same LINE count that appears in the expected feature line of
        	// GetFeaturesTest.
        	assertEquals(result,2652);
        }
        catch (SQLException e) 
        {
           e.printStackTrace();  
           fail(e.getMessage()); 
        }
	}
	
	public void testQuerySEGDUP()  
	{
		Configuration.init(DEFAULT_Config);
        try {
        	int result = GetUCSCFeatures.executeQuerySEGDUP(new CaseObject(1,"chr4",93769725,99612792,"Loss"));
            assertEquals(result,7);
        }
        catch (SQLException e) 
        {
           e.printStackTrace();  
           fail(e.getMessage()); 
        }
	}
	
	public void testQueryGenes() throws InvalidRegionException
	{
		Configuration.init(DEFAULT_Config);
        try {
        	assertEquals(GetUCSCFeatures.getGenes(
        			new CaseObject(1,"chr4",93769725,99612792,"Loss")).size(),21);
        }
        catch (SQLException e) 
        {
           // An SQLException is printed without calling fail, so this test passes when the
           // database cannot be reached.
           e.printStackTrace();  
        }
	}
	
	public void testDaemonFeatures() throws InvalidRegionException
	{
		Configuration.init(DEFAULT_Config);
		try {
			// Ten rounds open and close a fresh connection for every query. The gene count must
			// stay 21 in every round.
			for(int i=0;i< 10;i++){
	    	CaseObject caseObject = new CaseObject(
	    			1,				// CNV ID
	    			"chr4", 			// CNV chromosome
	    			93769725, 			// CNV start position
	    			99612792, 			// CNV end position
	    			"Loss" 	); 					// CNV type
			GetUCSCFeatures.executeQueryRMSK(caseObject, "LINE");
			GetUCSCFeatures.executeQueryRMSK(caseObject, "SINE");        
			GetUCSCFeatures.executeQuerySEGDUP(caseObject);
	        assertEquals(GetUCSCFeatures.getGenes(caseObject).size(),21);
			}
		}
        catch (SQLException e) 
        {
           e.printStackTrace();  
        }
	}

}
