/*
 * Bundles region tests into one JUnit suite; suite() builds it, adding only RegionComparatorTest's
 * test methods.
 */
package org.elvania.maf.region;

import junit.framework.Test;
import junit.framework.TestSuite;

public class BioInfoBaseTests extends TestSuite 
{
		
	public BioInfoBaseTests() 
	{}
	
	/**
	 * JUnit 3 runners call this static factory to obtain the suite to run.
	 */
	public static Test suite() 
	{
		TestSuite suite = new TestSuite("Test for BioInfoBase");

		suite.addTestSuite(RegionComparatorTest.class);

		return suite;
	}
}
