/*
 * Stores CNRegion values under chromosome-start-end-patient keys and checks getPatientKeys. That
 * method finds the stored keys for the same patient whose regions overlap the query key's region.
 */
package org.elvania.maf.regions;

import java.util.Collections;
import java.util.Vector;

import junit.framework.TestCase;

import org.elvania.maf.region.CNRegion;

public class RegionHashtableTest extends TestCase {

	public void testPatientKeys() throws Exception {
		RegionHashtable<CNRegion> table = new RegionHashtable<CNRegion>();
		table.put("chr1-100-200-P12", new CNRegion("chr1", 100, 200, "P12", 1));
		table.put("chr1-100-200-Q3", new CNRegion("chr1", 100, 200, "Q3", 3));
		table.put("chr2-100-200-P1", new CNRegion("chr2", 100, 200, "P1", 3));
		table.put("chr1-100-200-P1", new CNRegion("chr1", 100, 200, "P1", 1));
		// The patient id must match whole, and the region must overlap on the same chromosome; a
		// query inside the stored region overlaps it over its own length.
		assertEquals(Collections.singletonList("chr1-100-200-P1"), table.getPatientKeys("chr1-120-180-P1"));
		assertEquals("1.0", table.get("chr1-100-200-P1").getOverlapScore());
		// The 60.0 is 180 minus 120.
		assertEquals("60.0", table.get("chr1-100-200-P1").getOverlapRegion());
		// No overlap gives an empty Vector, not null.
		assertEquals(new Vector<String>(), table.getPatientKeys("chr1-300-400-P1"));
	}
}
